package cn.priladex.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.HttpHandle;
import meetingserver.MeetingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: the meeting server's stand-in, the server-address setting pointed at it, the
 * main looper run while the app's requests complete, and the activities the app starts.
 */
public class Host {

    /** Starts the server and saves its address as the server-address screen does. */
    public static MeetingServer startServer() throws Exception {
        return startServer(new File("stubs/meetingserver/data.json"));
    }

    public static MeetingServer startServer(File dataFile) throws Exception {
        MeetingServer server = MeetingServer.start(dataFile);
        N2MSetting.getInstance().setBaseUrl(server.getBaseUrl());
        RequestServer.getInstance().reInit(server.getBaseUrl() + "/");
        return server;
    }

    /** Signs in as the data file's first account, through the app's own log-in. */
    public static void logIn() throws InterruptedException {
        boolean[] done = {false};
        HttpHandle.login("lilei@example.com", "123456", new HttpHandle.LoginCallback() {
            @Override
            public void onMessage(LoginBean model) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
                done[0] = true;
            }
        });
        runUntil(() -> done[0]);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The dialog shown last, with its content view's text views. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The latest alert the app showed, once there is one that is not a wait dialog. */
    public static AlertDialog alert() throws InterruptedException {
        runUntil(() -> dialog() instanceof AlertDialog && !(dialog() instanceof ProgressDialog));
        return dialog() instanceof ProgressDialog ? null : (AlertDialog) dialog();
    }

    public static android.app.Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Launches the next activity the app started, once it has started one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchNext() throws Exception {
        Intent next = nextStarted();
        if (next == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The next activity the app started, passing over the platform's permission requests. */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> {
            do {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null && next[0].getData() == null);
            return next[0] != null;
        });
        return next[0];
    }
}
