/*
 * Tests cover the meeting screen's More menu and network icon: video info, room lock, the masked
 * password line, calling a device and the network dialog. The helper more opens the menu and picks
 * an item through Host.choose. The lock state is checked three ways: by the lock icon, by the
 * room's app data, and by the room-params JSON that the stub server returns over HTTP.
 */
package cn.priladex.meeting.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.priladex.avd.Room;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.util.AppDataUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    private static final String ROOM = "1001001001";
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    private static void more(MeetingActivity activity, int item) {
        Host.choose(activity.findViewById(R.id.ll_more), item);
    }

    /**
     * The \A delimiter makes Scanner return the whole body as one token. The text search is
     * literal, so "is_lock": true with a space would not match. The stream is closed by
     * try-with-resources.
     */
    private boolean serverSaysLocked() throws Exception {
        try (InputStream in = new URL(rule.server.getBaseUrl() + "/avd2api/v1/room/get_room_params?room_id=" + ROOM).openStream()) {
            return new Scanner(in).useDelimiter("\\A").next().contains("\"is_lock\":true");
        }
    }

    @Test
    public void videoInfoShowsTheNetworkFigures() throws Exception {
        MeetingActivity activity = Host.joinMeeting(ROOM, "Tester");
        TextView network = activity.findViewById(R.id.tv_network);
        more(activity, R.id.tv_video_info);
        // The first pick turns video info on and the network line fills with figures that contain
        // the ↑ arrow. The second pick turns it off, and the line empties.
        assertTrue(Meeting.getInstance().isShowVideoInfo());
        assertTrue(Host.runUntil(() -> network.getText().toString().contains("↑")));
        more(activity, R.id.tv_video_info);
        assertTrue(Host.runUntil(() -> network.getText().length() == 0));
    }

    @Test
    public void lockingMyMeetingReachesEveryoneAndTheServer() throws Exception {
        Host.logIn();
        MeetingActivity activity = Host.joinMeeting(ROOM, "Li Lei");
        more(activity, R.id.tv_is_lock);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_room_lock).getVisibility());
        assertEquals("true", Room.obtain(ROOM).getAppData(AppDataUtil.MEETING_LOCK));
        // Any request failure counts as false, so runUntil keeps polling until the server answers
        // with the lock.
        assertTrue(Host.runUntil(() -> {
            try {
                return serverSaysLocked();
            } catch (Exception e) {
                return false;
            }
        }));
        more(activity, R.id.tv_is_lock);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_room_lock).getVisibility());
        assertTrue(Host.runUntil(() -> {
            try {
                return !serverSaysLocked();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void aMemberSeesThePasswordLineMasked() throws Exception {
        // Room 1002002002 asks for a password, so the test fills the password dialog after
        // runUntil waits for it. The result of that wait is ignored. The More dialog then shows
        // the hint label, a colon and six asterisks.
        JoinMeetActivity join = Robolectric.buildActivity(JoinMeetActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.et_roomid)).setText("1002002002");
        ((EditText) join.findViewById(R.id.et_username)).setText("Tester");
        join.findViewById(R.id.tv_join).performClick();
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        ((EditText) Host.dialog().findViewById(R.id.et_meet_pwd)).setText("246810");
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        MeetingActivity activity = Host.launchNext();
        activity.findViewById(R.id.ll_more).performClick();
        TextView password = Host.dialog().findViewById(R.id.tv_room_psd);
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(activity.getString(R.string.login_pas_hint) + ":******", password.getText().toString());
    }

    @Test
    public void callingADeviceReportsItsStatusAndKeepsTheTitle() throws Exception {
        MeetingActivity activity = Host.joinMeeting(ROOM, "Tester");
        more(activity, R.id.tv_callDevice);
        EditText address = Host.dialog().findViewById(R.id.et_path);
        // An empty address is refused with a literal toast, and no call is made. A filled address
        // reaches the stub server, whose failure toast must begin with failed_to_join_sip_room.
        address.setText("");
        Host.dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("呼叫地址不能为空", Host.toast());
        address.setText("sip:projector@meeting.example");
        Host.dialog().findViewById(R.id.btn_positive).performClick();
        String failed = activity.getString(R.string.failed_to_join_sip_room);
        assertTrue(Host.runUntil(() -> Host.toast().startsWith(failed)));
        // The title keeps the room id grouped as 100-1001-001 after the failed call.
        assertEquals("100-1001-001", ((TextView) activity.findViewById(R.id.tv_tooltitle)).getText().toString());
    }

    @Test
    public void theNetworkIconOpensItsDialog() throws Exception {
        MeetingActivity activity = Host.joinMeeting(ROOM, "Tester");
        View icon = activity.findViewById(R.id.iv_network_state);
        assertEquals(View.VISIBLE, icon.getVisibility());
        boolean published = Meeting.getInstance().mVideo.ispublishedLocalCamera();
        Host.choose(icon, R.id.tv_send);
        // Picking tv_send in the network dialog must flip whether the local camera is published.
        assertFalse(Meeting.getInstance().mVideo.ispublishedLocalCamera() == published);
    }
}
