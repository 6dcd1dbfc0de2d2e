/*
 * Tests cover both directions of screen sharing in one room. The local share goes through the
 * system capture consent, which the test answers by hand. A remote member's share must appear on
 * the Meeting singleton and disappear when that member leaves.
 */
package cn.priladex.meeting.meeting;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.RemoteMember;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenSharingTest {
    private static final String ROOM = "1001001001";
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    @Test
    public void myScreenIsSharedAfterTheConsentAndStopped() throws Exception {
        MeetingActivity activity = Host.joinMeeting(ROOM, "Tester");
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        Host.choose(activity.findViewById(R.id.ll_share), R.id.tv_screen);
        // The share starts the consent screen for a result. Answering RESULT_OK with an empty
        // intent publishes the screen, and u2 must then see exactly one published screen. Choosing
        // the item again stops it.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, new Intent());
        assertTrue(Meeting.getInstance().mScreen.hasScreenPublished());
        assertEquals(1, MScreen.getScreen(bob.getRoom()).getPublishedScreens().size());
        Host.choose(activity.findViewById(R.id.ll_share), R.id.tv_screen);
        assertFalse(Meeting.getInstance().mScreen.hasScreenPublished());
    }

    @Test
    public void anotherMembersScreenShowsUntilTheyLeave() throws Exception {
        Host.joinMeeting(ROOM, "Tester");
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        bob.shareScreen(true);
        Meeting meeting = Meeting.getInstance();
        // The remote share must set hasScreen and leave exactly one subscribed screen. Leaving the
        // room clears hasScreen.
        assertTrue(Host.runUntil(() -> meeting.hasScreen && meeting.mScreen.getSubscribedScreens().size() == 1));
        bob.leave();
        assertTrue(Host.runUntil(() -> !meeting.hasScreen));
    }
}
