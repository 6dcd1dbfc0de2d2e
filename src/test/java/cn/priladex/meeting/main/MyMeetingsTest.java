/*
 * Robolectric tests of the signed-in user's own and invited meetings. They cover starting the
 * personal meeting room, the grouped list of invited meetings and its refresh failures, the
 * details screen's password check and start button, and the invitation's copy and SMS options. The
 * rule starts a fresh server before each test, and setUp then signs in through the app's own
 * log-in.
 */
package cn.priladex.meeting.main;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.priladex.avd.Room;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.LoadingDialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyMeetingsTest {
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Host.logIn();
    }

    @Test
    public void startingMyMeetingOpensItsMeetingScreen() throws Exception {
        CreateMeetActivity create = Robolectric.buildActivity(CreateMeetActivity.class).setup().get();
        // The account's meeting id is shown dashed and started undashed; starting it records the
        // signed-in user as host in the room's app data.
        assertEquals("100-1001-001", ((TextView) create.findViewById(R.id.tv_meet_id)).getText().toString());
        create.findViewById(R.id.tv_create).performClick();
        MeetingActivity meeting = Host.launchNext();
        assertEquals("1001001001", meeting.getIntent().getStringExtra("roomId"));
        assertEquals("u1001", Room.obtain("1001001001").getAppData(AppDataUtil.MEETING_HOST));
    }

    @Test
    public void myMeetingStartsWithMyPasswordAfterJoiningAnotherRoomWithOne() throws Exception {
        // Restarts the server on a copy of the data whose first room has a password, then logs in
        // again against the new server.
        rule.server = Host.restartServer(rule.server, folder.newFile("data.json"),
                json -> json.getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("password", "112233"));
        Host.logIn();
        JoinMeetActivity join = Robolectric.buildActivity(JoinMeetActivity.class).setup().get();
        ((EditText) join.findViewById(R.id.et_roomid)).setText("1002002002");
        ((EditText) join.findViewById(R.id.et_username)).setText("Li Lei");
        join.findViewById(R.id.tv_join).performClick();
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        ((EditText) Host.dialog().findViewById(R.id.et_meet_pwd)).setText("246810");
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        MeetingActivity other = Host.launchNext();
        // Leaving needs the confirm tap in the leave dialog before the user's own meeting is
        // started.
        other.findViewById(R.id.tv_leave).performClick();
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        CreateMeetActivity create = Robolectric.buildActivity(CreateMeetActivity.class).setup().get();
        create.findViewById(R.id.tv_create).performClick();
        // nextStarted reads the start intent without building the meeting screen; that intent must
        // still name the user's own room, not the one just left.
        assertEquals("1001001001", Host.nextStarted().getStringExtra("roomId"));
    }

    /**
     * The invited list loads asynchronously, so this waits until the adapter has rows, up to
     * Host's ten-second limit, and returns the list either way.
     */
    private ListView invitedList(InvitedMeetingListActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lv_invited_list);
        Host.runUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void myInvitedMeetingsAreGroupedByDate() throws Exception {
        InvitedMeetingListActivity activity = Robolectric.buildActivity(InvitedMeetingListActivity.class).setup().get();
        ListView list = invitedList(activity);
        // There are four adapter rows in all: row 1 is marked as created by this user, and row 3
        // is the meeting in room 4004004004.
        assertEquals(4, list.getAdapter().getCount());
        TextView mine = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_is_my_meeting);
        assertEquals(activity.getString(R.string.my_create_meeting_str), mine.getText().toString());
        TextView other = list.getAdapter().getView(3, null, list).findViewById(R.id.tv_room_id);
        assertEquals("ID:4004004004", other.getText().toString());
    }

    @Test
    public void aFailedRefreshEmptiesTheList() throws Exception {
        InvitedMeetingListActivity activity = Robolectric.buildActivity(InvitedMeetingListActivity.class).setup().get();
        ListView list = invitedList(activity);
        // With the server stopped, a refresh must empty the list and show the network-error toast
        // rather than keep the old rows.
        rule.server.stop();
        activity.findViewById(R.id.iv_refresh).performClick();
        assertTrue(Host.runUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals(activity.getString(R.string.net_error_join_meet), Host.toast());
    }

    @Test
    public void noScheduledMeetingsIsSaid() throws Exception {
        // A user id with no scheduled meetings makes the list screen say so in a toast.
        N2MSetting.getInstance().setKeyUserId("nobody");
        InvitedMeetingListActivity activity = Robolectric.buildActivity(InvitedMeetingListActivity.class).setup().get();
        String none = activity.getString(R.string.no_meeting_scheduled);
        assertTrue(Host.runUntil(() -> none.equals(Host.toast())));
    }

    /**
     * Opens the invited list, taps the given row and returns the details screen it starts.
     */
    private InvitedMeetingInfoActivity details(int row) throws Exception {
        InvitedMeetingListActivity activity = Robolectric.buildActivity(InvitedMeetingListActivity.class).setup().get();
        shadowOf(invitedList(activity)).performItemClick(row);
        return Host.launchNext();
    }

    @Test
    public void joiningAnInvitedMeetingChecksItsPassword() throws Exception {
        InvitedMeetingInfoActivity info = details(3);
        assertEquals(info.getString(R.string.join_meet_str), ((TextView) info.findViewById(R.id.tv_join)).getText().toString());
        // Row 3's meeting shows a join button and a duration of one hour.
        assertEquals("1" + info.getString(R.string.hour), ((TextView) info.findViewById(R.id.tv_room_time)).getText().toString());
        info.findViewById(R.id.tv_join).performClick();
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        Dialog password = Host.dialog();
        ((EditText) password.findViewById(R.id.et_meet_pwd)).setText("111111");
        // A wrong password gives the password-error toast; the second attempt waits for a new
        // dialog, not the first one, before the right password is typed.
        password.findViewById(R.id.tv_sure).performClick();
        String wrong = info.getString(R.string.meet_psd_err);
        assertTrue(Host.runUntil(() -> wrong.equals(Host.toast())));
        info.findViewById(R.id.tv_join).performClick();
        Host.runUntil(() -> Host.dialog() != password && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        ((EditText) Host.dialog().findViewById(R.id.et_meet_pwd)).setText("135790");
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        MeetingActivity meeting = Host.launchNext();
        assertNotNull(meeting);
        assertEquals("4004004004", meeting.getIntent().getStringExtra("roomId"));
    }

    @Test
    public void aPasswordCheckWithTheServerDownSaysSo() throws Exception {
        InvitedMeetingInfoActivity info = details(3);
        info.findViewById(R.id.tv_join).performClick();
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        // The server goes down after the dialog is open, so the check itself fails; the error
        // toast must show and the wait dialog must be gone.
        rule.server.stop();
        ((EditText) Host.dialog().findViewById(R.id.et_meet_pwd)).setText("135790");
        Host.dialog().findViewById(R.id.tv_sure).performClick();
        String error = info.getString(R.string.net_error_join_meet);
        assertTrue(Host.runUntil(() -> error.equals(Host.toast())));
        assertFalse(LoadingDialogUtil.isShowWaitDialog());
    }

    @Test
    public void theOwnerStartingAScheduledMeetingIsItsHost() throws Exception {
        InvitedMeetingInfoActivity info = details(1);
        // Row 1 is the user's own scheduled meeting, so the button reads start, and starting it
        // makes the user the host.
        assertEquals(info.getString(R.string.start_meeting), ((TextView) info.findViewById(R.id.tv_join)).getText().toString());
        info.findViewById(R.id.tv_join).performClick();
        MeetingActivity meeting = Host.launchNext();
        assertEquals("3003003003", meeting.getIntent().getStringExtra("roomId"));
        assertEquals("u1001", Room.obtain("3003003003").getAppData(AppDataUtil.MEETING_HOST));
    }

    @Test
    public void invitingCopiesTheLinkOrSendsAnSms() throws Exception {
        CreateMeetActivity create = Robolectric.buildActivity(CreateMeetActivity.class).setup().get();
        create.findViewById(R.id.tv_invitation).performClick();
        // The copy option toasts and puts a link of the server's base URL plus the room path on
        // the clipboard; the SMS option starts an ACTION_SENDTO intent whose body holds the same
        // path.
        Host.dialog().findViewById(R.id.ll_send_url).performClick();
        assertEquals(create.getString(R.string.tip_copy_url), Host.toast());
        ClipboardManager clipboard = (ClipboardManager) create.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().contains(rule.server.getBaseUrl() + "/j?id=1001001001"));
        create.findViewById(R.id.tv_invitation).performClick();
        Host.dialog().findViewById(R.id.ll_send_msg).performClick();
        Intent sms = Host.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").contains("/j?id=1001001001"));
    }
}
