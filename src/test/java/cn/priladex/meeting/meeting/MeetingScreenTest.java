/*
 * Robolectric tests drive the phone meeting screen against the stub server that the ServerRule
 * supplies, joining a room with Host.joinMeeting and adding remote members with Host.remote. Each
 * test acts on the activity's views or on the Meeting singleton's audio and video devices. It then
 * polls with Host.runUntil for the asynchronous outcome before asserting. Icons are compared by
 * the resource id their background drawable came from, and the activity lifecycle is driven
 * through Host.controller. Tests that change N2MSetting flags set them before joining.
 */
package cn.priladex.meeting.meeting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.priladex.avd.Device;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.RemoteMember;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.MyService;
import cn.priladex.meeting.view.NoScrollViewPager;
import cn.priladex.meeting.view.T3VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    /**
     * JUnit requires a rule field to be public. The rule wraps every test in this class.
     */
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    /**
     * Depth-first search for the first shown T3VideoView whose user id matches; it returns null
     * when there is none. A matching view that is not shown is skipped, and hidden pager pages are
     * passed over the same way.
     */
    private static T3VideoView find(View view, String userId) {
        if (view instanceof T3VideoView && userId.equals(((T3VideoView) view).getUserIdByT3View()) && view.isShown()) {
            return (T3VideoView) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T3VideoView found = find(((ViewGroup) view).getChildAt(i), userId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the background was inflated from, so
     * tests can compare icons such as white_spot by id.
     */
    private static int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void galleryPagesAndDotsFollowTheMembers() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        LinearLayout dots = activity.findViewById(R.id.ll_indicator);
        // With only the local member the pager has two pages. The dot count moves with the page
        // count: 2 alone, 4 after four members join, 3 after one of them leaves.
        assertEquals(2, pager.getAdapter().getCount());
        // The dot under the current page carries white_spot, which marks the page being shown.
        assertEquals(R.drawable.white_spot, drawable(dots.getChildAt(pager.getCurrentItem())));
        RemoteMember[] others = {Host.remote("1001001001", "u2", "Bob"), Host.remote("1001001001", "u3", "Cai"),
                Host.remote("1001001001", "u4", "Dan"), Host.remote("1001001001", "u5", "Eve")};
        assertTrue(Host.runUntil(() -> pager.getAdapter().getCount() == 4 && dots.getChildCount() == 4));
        others[3].leave();
        assertTrue(Host.runUntil(() -> pager.getAdapter().getCount() == 3 && dots.getChildCount() == 3));
    }

    @Test
    public void toolBarsHideAfterFiveSeconds() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        View tools = activity.findViewById(R.id.ll_bottom_tool);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // The 8000 ms bound leaves room for the five-second hide timer. Both the bottom and the
        // top bars must be gone afterwards.
        assertTrue(Host.runUntil(() -> tools.getVisibility() == View.GONE, 8000));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top_tool).getVisibility());
    }

    @Test
    public void aDoubleTapOnAGalleryVideoGoesToSpeakerMode() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        // u2 opens its camera, so a video view for u2 exists in the gallery.
        Host.remote("1001001001", "u2", "Bob").openCamera(true);
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // A condition that never holds makes the call just let 300 ms pass, so page 2 can lay out
        // before the search. The result is ignored.
        Host.runUntil(() -> false, 300);
        T3VideoView bob = find(activity.getWindow().getDecorView(), "u2");
        // Both taps share one downTime t. The events fall at t, t+30, t+100 and t+130 ms, which
        // forms a double tap. They go straight to the view's onTouchEvent and bypass the
        // activity's dispatch.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            bob.onTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 20, 20, 0));
            bob.onTouchEvent(MotionEvent.obtain(t, t + 100 * i + 30, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        // Page 1 is the speaker-mode page.
        assertTrue(Host.runUntil(() -> pager.getCurrentItem() == 1, 2000));
    }

    @Test
    public void withHostControlTheSpeakerPageHasItsDot() throws Exception {
        // In room 5005005005 the tests expect host control. The pager starts on page 0 with its
        // dot lit, and a microphone tap only shows the host-control toast.
        MeetingActivity activity = Host.joinMeeting("5005005005", "Tester");
        LinearLayout dots = activity.findViewById(R.id.ll_indicator);
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(R.drawable.white_spot, drawable(dots.getChildAt(0)));
        activity.findViewById(R.id.ll_microphone).performClick();
        assertEquals(activity.getString(R.string.host_control_tip), Host.toast());
    }

    @Test
    public void withHostControlATapOnTheFirstGalleryPageTogglesTheBars() throws Exception {
        MeetingActivity activity = Host.joinMeeting("5005005005", "Tester");
        Host.remote("5005005005", "u2", "Bob");
        NoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        // One remote member gives two pages. Page 1 is then chosen without a scroll animation.
        assertTrue(Host.runUntil(() -> pager.getAdapter().getCount() == 2));
        pager.setCurrentItem(1, false);
        View tools = activity.findViewById(R.id.ll_bottom_tool);
        // The bars must hide first, so that the tap's effect shows as their return.
        assertTrue(Host.runUntil(() -> tools.getVisibility() == View.GONE, 8000));
        // The first tap only clears the click that the granted microphone and camera left.
        for (int i = 0; i < 2; i++) {
            // Each tap is preceded by a 500 ms pause, far longer than the 100 ms spacing of the
            // double tap above.
            Host.runUntil(() -> false, 500);
            long t = SystemClock.uptimeMillis();
            // The tap at (100, 300) goes through the activity's normal touch dispatch to whatever
            // view lies under that point.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        }
        assertTrue(Host.runUntil(() -> tools.getVisibility() == View.VISIBLE, 1000));
    }

    @Test
    public void aMeetingScreenRestoredFromItsSavedStateOpens() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        Bundle saved = new Bundle();
        // The running screen's state is saved through the controller. A new activity is then built
        // with the same intent and the saved bundle, and it must still show two gallery pages.
        Host.controller.saveInstanceState(saved);
        MeetingActivity restored = Robolectric.buildActivity(MeetingActivity.class, activity.getIntent()).setup(saved).get();
        assertEquals(2, ((NoScrollViewPager) restored.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void microphoneCameraAndSpeakerFollowTheirDevices() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        Meeting meeting = Meeting.getInstance();
        // The starting microphone state depends on settings, so it is recorded first. One click
        // must invert it: published becomes muted with the closed icon, and anything else becomes
        // published with the open icon.
        boolean talking = meeting.mAudio.getMicrophoneStatus() == Device.DeviceStatus.published;
        activity.findViewById(R.id.ll_microphone).performClick();
        assertTrue(Host.runUntil(() -> meeting.mAudio.getMicrophoneStatus() == (talking ? Device.DeviceStatus.muted : Device.DeviceStatus.published)
                && drawable(activity.findViewById(R.id.iv_microphone)) == (talking ? R.drawable.img_close_microphone : R.drawable.img_open_microphone)));
        // If the camera already publishes, one click closes it first, so the next click is always
        // an opening.
        if (meeting.mVideo.ispublishedLocalCamera()) {
            activity.findViewById(R.id.ll_camera).performClick();
            assertEquals(R.drawable.img_close_camera, drawable(activity.findViewById(R.id.iv_camera)));
        }
        activity.findViewById(R.id.ll_camera).performClick();
        assertTrue(Host.runUntil(() -> meeting.mVideo.ispublishedLocalCamera()
                && drawable(activity.findViewById(R.id.iv_camera)) == R.drawable.img_open_camera));
        activity.findViewById(R.id.iv_switch_camera).performClick();
        // After one switch the current camera must be the back one.
        assertEquals(MVideo.CameraType.back, meeting.mVideo.getCurrentCameraType());
        boolean handFree = meeting.mAudio.isHandFree();
        activity.findViewById(R.id.iv_speaker).performClick();
        assertEquals(!handFree, meeting.mAudio.isHandFree());
        // The icon shows the state after the toggle. Leaving hand-free gives the closed speaker
        // icon, and entering it gives the open one.
        assertEquals(handFree ? R.drawable.img_close_speaker : R.drawable.img_open_speaker, drawable(activity.findViewById(R.id.iv_speaker)));
    }

    @Test
    public void aHostsMuteAllAndCameraBanRefuseMyDevices() throws Exception {
        // Both devices are set off before joining, so neither starts open. A remote member then
        // writes the mute-all and camera-ban room data, and Host.idle lets those updates arrive.
        N2MSetting.getInstance().setOpenMic(false);
        N2MSetting.getInstance().setOpenCamera(false);
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        RemoteMember host = Host.remote("1001001001", "u2", "Bob");
        host.getRoom().updateAppData(AppDataUtil.MEETING_MUTE_AUDIO_All, "true");
        host.getRoom().updateAppData(AppDataUtil.MEETING_FORBIDDEN_CAMERA_ALL, "true");
        Host.idle();
        activity.findViewById(R.id.ll_microphone).performClick();
        assertEquals(activity.getString(R.string.tip_mute_all), Host.toast());
        activity.findViewById(R.id.ll_camera).performClick();
        assertEquals(activity.getString(R.string.tip_forbiddenCamera_all), Host.toast());
        // Both refused clicks must leave the microphone closed and the camera unpublished.
        assertFalse(Meeting.getInstance().mAudio.isOpenMicrophone() || Meeting.getInstance().mVideo.ispublishedLocalCamera());
    }

    @Test
    public void drivingModeTalksWithTheLargeButton() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        ((NoScrollViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(0);
        Host.idle();
        TextView talk = activity.findViewById(R.id.tv_microphone);
        boolean open = Meeting.getInstance().mAudio.isOpenMicrophone();
        talk.performClick();
        assertTrue(Host.runUntil(() -> Meeting.getInstance().mAudio.isOpenMicrophone() != open));
        // The label states the next action: a microphone that was open and is now closed shows
        // tip_talk, and otherwise the label shows tip_stop_talk.
        assertEquals(activity.getString(open ? R.string.tip_talk : R.string.tip_stop_talk), talk.getText().toString());
    }

    @Test
    public void timerAndCpuFiguresShowWhenSwitchedOn() throws Exception {
        N2MSetting.getInstance().setShowTime(true);
        N2MSetting.getInstance().setShowCpuMonitor(true);
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        TextView time = activity.findViewById(R.id.tv_time);
        TextView cpu = activity.findViewById(R.id.tv_CPU_MEM);
        // The pattern 00:00:0 plus one digit only accepts a timer under ten seconds after joining.
        assertTrue(time.getText().toString().matches("00:00:0\\d"));
        assertEquals(View.VISIBLE, cpu.getVisibility());
        assertTrue(Host.runUntil(() -> cpu.getText().toString().contains("MEM")));
    }

    @Test
    public void aMemberLeavesAfterConfirming() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        RemoteMember bob = Host.remote("1001001001", "u2", "Bob");
        activity.findViewById(R.id.tv_leave).performClick();
        // tv_sure confirms leaving in the dialog. Afterwards u2's view of the room must no longer
        // list Tester.
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MUserManager.getUserManager(bob.getRoom()).hasUser("Tester"));
    }

    @Test
    public void theHostEndsTheMeetingForAll() throws Exception {
        // The logged-in user joins, and the remaining steps act as host.
        Host.logIn();
        MeetingActivity activity = Host.joinMeeting("1001001001", "Li Lei");
        RemoteMember bob = Host.remote("1001001001", "u2", "Bob");
        activity.findViewById(R.id.tv_leave).performClick();
        // The first dialog chooses ending the meeting for everyone, and the second confirms it. u2
        // is then gone from its own room view.
        Host.dialog().findViewById(R.id.tv_close).performClick();
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(MUserManager.getUserManager(bob.getRoom()).hasUser("u2"));
    }

    @Test
    public void aDuplicateJoinSendsTheFirstOneAway() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        // A remote member joins with the same user id Tester.
        Host.remote("1001001001", "Tester", "Tester");
        String message = activity.getString(R.string.tip_Err_User_DuplicateJoin);
        assertTrue(Host.runUntil(() -> message.equals(Host.toast())));
        // Either outcome passes: the screen finishes, or another screen is started.
        assertTrue(activity.isFinishing() || Host.nextStarted() != null);
    }

    @Test
    public void inTheBackgroundTheNotificationServiceRuns() throws Exception {
        MeetingActivity activity = Host.joinMeeting("1001001001", "Tester");
        // Pausing and stopping the screen must start MyService. The test builds that service, runs
        // one start command and reads the content intent of its foreground notification.
        Host.controller.pause().stop();
        Intent service = shadowOf(Host.application()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        MyService running = Robolectric.buildService(MyService.class, service).create().startCommand(0, 1).get();
        Intent back = shadowOf(shadowOf(running).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(MeetingActivity.class.getName(), back.getComponent().getClassName());
        // The notification reopens MeetingActivity, declared singleTask, so the running task is
        // brought back instead of a second screen being stacked. Starting the screen again stops
        // the service.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, activity.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        Host.controller.start();
        assertEquals(MyService.class.getName(), shadowOf(Host.application()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aClosedMeetingScreenNoLongerStartsTheService() throws Exception {
        MeetingActivity first = Host.joinMeeting("1001001001", "Tester");
        // The first screen is destroyed and the record of started services is cleared.
        // Backgrounding a second screen must then record exactly one start, so the destroyed
        // screen adds none.
        Host.controller.pause().stop().destroy();
        shadowOf(Host.application()).clearStartedServices();
        Robolectric.buildActivity(MeetingActivity.class, first.getIntent()).setup().pause().stop();
        assertNotNull(shadowOf(Host.application()).getNextStartedService());
        assertNull(shadowOf(Host.application()).getNextStartedService());
    }
}
