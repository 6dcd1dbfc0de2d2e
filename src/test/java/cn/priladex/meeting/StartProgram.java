package cn.priladex.meeting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.priladex.meeting.start.StartActivity;
import meetingserver.MeetingServer;

/**
 * Starts the program under Robolectric, its host here: the meeting server's stand-in on a free
 * loopback port, the app's launcher activity, and then the screen the app reached.
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        MeetingServer server = Host.startServer();
        try {
            System.out.println("Meeting server stand-in at " + server.getBaseUrl());
            Robolectric.buildActivity(StartActivity.class).setup();
            Activity screen = Host.launchNext();
            System.out.println("The app reached: " + (screen == null ? "nothing (still on the start screen)" : screen.getClass().getSimpleName()));
            if (screen != null) {
                printTexts(screen.getWindow().getDecorView());
            }
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
