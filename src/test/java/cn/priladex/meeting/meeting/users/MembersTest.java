/*
 * Tests cover the member list and the host's tools against one room on the stub server. joinAsHost
 * logs in before joining, so the joiner holds the host role that the tools need. Remote members
 * from Host.remote change state, and the tests check the list rows, the room's app data, each
 * remote member's own view and the hands banner. The last test stops the server and starts it
 * again to check the reconnect path.
 */
package cn.priladex.meeting.meeting.users;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.RemoteMember;
import cn.priladex.avd.Room;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.chats.ChatActivity;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.util.AppDataUtil;
import meetingserver.MeetingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    private static final String ROOM = "1001001001";
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    private MeetingActivity joinAsHost() throws Exception {
        Host.logIn();
        return Host.joinMeeting(ROOM, "Li Lei");
    }

    private UsersActivity members() {
        return Robolectric.buildActivity(UsersActivity.class, new Intent().putExtra("roomId", ROOM)).setup().get();
    }

    /**
     * The row is built fresh from the adapter, so it does not depend on which rows the ListView
     * has laid out.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_username)).getText().toString();
    }

    /**
     * Clicking a row opens a dialog, and action is the id of the view to click in it.
     */
    private static void tapMember(UsersActivity users, int row, int action) {
        shadowOf((ListView) users.findViewById(R.id.lv_users)).performItemClick(row);
        Host.dialog().findViewById(action).performClick();
    }

    @Test
    public void theListPutsMeThenRaisedHandsAndFollowsJoins() throws Exception {
        joinAsHost();
        Host.remote(ROOM, "u2", "Bob");
        Host.remote(ROOM, "u3", "Cai").raiseHand(true);
        Host.idle();
        UsersActivity users = members();
        ListView list = users.findViewById(R.id.lv_users);
        // The list puts self first and the raised hand second, ahead of u2, who joined earlier.
        // The title carries the count, here (3).
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Li Lei", name(list, 0));
        assertEquals("Cai", name(list, 1));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_hand_up).getVisibility());
        assertEquals(users.getString(R.string.tool_users) + "(3)", ((TextView) users.findViewById(R.id.tv_title)).getText().toString());
        Host.remote(ROOM, "u4", "Dan");
        assertTrue(Host.runUntil(() -> list.getAdapter().getCount() == 4));
    }

    @Test
    public void theHostMutesRenamesAndRemovesAMemberAndHandsOnTheRole() throws Exception {
        joinAsHost();
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        bob.openMicrophone(true);
        Host.remote(ROOM, "u3", "Cai");
        Host.idle();
        UsersActivity users = members();
        ListView list = users.findViewById(R.id.lv_users);
        // The order of u2 and u3 is not fixed, so u2's row is found by name. 3 - bobRow picks the
        // other row: 1 becomes 2, and 2 becomes 1.
        int bobRow = "Bob".equals(name(list, 1)) ? 1 : 2;
        tapMember(users, bobRow, R.id.tv_close_mic);
        assertEquals(Device.DeviceStatus.muted, MAudio.getAudio(bob.getRoom()).getMicrophoneStatus());
        tapMember(users, bobRow, R.id.tv_change_name);
        ((EditText) Host.dialog().findViewById(R.id.et_user_name)).setText("Robert");
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("Robert", MUserManager.getUserManager(bob.getRoom()).getSelfUser().getUserName());
        Host.idle();
        // Removing u3 leaves self and u2, so u2 sits in row 1 when the host role is handed on. The
        // room's MEETING_HOST must then read u2.
        tapMember(users, 3 - bobRow, R.id.tv_remove);
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(MUserManager.getUserManager(Room.obtain(ROOM)).hasUser("u3"));
        tapMember(users, 1, R.id.tv_host);
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        assertEquals("u2", Room.obtain(ROOM).getAppData(AppDataUtil.MEETING_HOST));
    }

    @Test
    public void aMemberTappingAnotherOpensAPrivateChat() throws Exception {
        Host.joinMeeting(ROOM, "Tester");
        Host.remote(ROOM, "u2", "Bob");
        Host.idle();
        UsersActivity users = members();
        shadowOf((ListView) users.findViewById(R.id.lv_users)).performItemClick(1);
        // For a member who is not host, tapping another member opens a private chat addressed to
        // u2.
        Intent chat = Host.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("receiveUserId"));
    }

    @Test
    public void theHostsToolsForEveryone() throws Exception {
        joinAsHost();
        UsersActivity users = members();
        // Mute-all shows the mute_all toast and writes true to the room data. The camera ban
        // writes its own flag, and the invitation opens a dialog with a send-link row.
        users.findViewById(R.id.tv_mute_audio).performClick();
        assertEquals(users.getString(R.string.mute_all), Host.toast());
        assertEquals("true", Room.obtain(ROOM).getAppData(AppDataUtil.MEETING_MUTE_AUDIO_All));
        users.findViewById(R.id.tv_forbidden_camera).performClick();
        assertEquals("true", Room.obtain(ROOM).getAppData(AppDataUtil.MEETING_FORBIDDEN_CAMERA_ALL));
        users.findViewById(R.id.tv_invitation).performClick();
        assertTrue(Host.dialog().findViewById(R.id.ll_send_url) != null);
    }

    @Test
    public void theHostsBannerCountsRaisedHandsOnce() throws Exception {
        MeetingActivity meeting = joinAsHost();
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        RemoteMember cai = Host.remote(ROOM, "u3", "Cai");
        TextView banner = meeting.findViewById(R.id.tv_hand_up_user);
        bob.raiseHand(true);
        // The banner shows a name while one hand is up and a count such as (2) for several. A
        // second raise by u2 does not add to the count.
        assertTrue(Host.runUntil(() -> "Bob".equals(banner.getText().toString())));
        bob.raiseHand(true);
        cai.raiseHand(true);
        assertTrue(Host.runUntil(() -> "(2)".equals(banner.getText().toString())));
        bob.raiseHand(false);
        // Lowering u2's hand leaves Cai's name alone on the banner.
        assertTrue(Host.runUntil(() -> "Cai".equals(banner.getText().toString())));
    }

    @Test
    public void aMemberWhoLeavesIsTakenOffTheHandsBanner() throws Exception {
        MeetingActivity meeting = joinAsHost();
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        Host.remote(ROOM, "u3", "Cai").raiseHand(true);
        bob.raiseHand(true);
        TextView banner = meeting.findViewById(R.id.tv_hand_up_user);
        assertTrue(Host.runUntil(() -> "(2)".equals(banner.getText().toString())));
        bob.leave();
        // A member who leaves with a raised hand is dropped, so the count (2) falls back to Cai's
        // name.
        assertTrue(Host.runUntil(() -> "Cai".equals(banner.getText().toString())));
    }

    @Test
    public void aLostConnectionIsShownUntilTheServerAnswersAgain() throws Exception {
        MeetingActivity meeting = Host.joinMeeting(ROOM, "Tester");
        // The port is kept so the new server can listen where the client reconnects. The new
        // server replaces rule.server.
        int port = rule.server.getPort();
        rule.server.stop();
        assertTrue(Host.runUntil(() -> Host.dialog() instanceof ProgressDialog && Host.dialog().isShowing()));
        rule.server = MeetingServer.start(new File("stubs/meetingserver/data.json"), port);
        String back = meeting.getString(R.string.reconnect_success);
        assertTrue(Host.runUntil(() -> back.equals(Host.toast())));
        // After reconnect_success the progress dialog must be dismissed.
        assertFalse(Host.dialog().isShowing());
    }
}
