/*
 * Robolectric tests of the join screen: joining by a plain or dashed room id, refusing empty
 * fields and unknown, locked or password-protected rooms, joining from an invitation link, and the
 * recent-room history. Each test gets a fresh server from Host.ServerRule.
 */
package cn.priladex.meeting.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.md5.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    /**
     * Builds the join screen, optionally from an intent, fills the fields and taps join; a null
     * room id leaves that field as the intent set it, while the name is always typed.
     */
    private JoinMeetActivity join(Intent intent, String roomId, String name) {
        JoinMeetActivity activity = Robolectric.buildActivity(JoinMeetActivity.class, intent).setup().get();
        if (roomId != null) {
            ((EditText) activity.findViewById(R.id.et_roomid)).setText(roomId);
        }
        ((EditText) activity.findViewById(R.id.et_username)).setText(name);
        activity.findViewById(R.id.tv_join).performClick();
        return activity;
    }

    /**
     * Host.alert waits for an AlertDialog that is not a wait dialog, so the message read here is
     * the final outcome.
     */
    private static String alertMessage() throws InterruptedException {
        return shadowOf(Host.alert()).getMessage().toString();
    }

    @Test
    public void joiningByRoomIdOpensTheMeetingAndRemembersTheRoom() throws Exception {
        // The dashed form "100-1001-001" must reach the meeting as "1001001001", and that id must
        // go first in the saved history.
        join(null, "100-1001-001", "Tester");
        MeetingActivity meeting = Host.launchNext();
        assertNotNull(meeting);
        assertEquals("1001001001", meeting.getIntent().getStringExtra("roomId"));
        assertEquals("Tester", N2MSetting.getInstance().getKeyUserId());
        assertEquals("1001001001", N2MSetting.getInstance().getRoomIdList(meeting).getRoomList().get(0));
    }

    @Test
    public void aRecreatedJoinScreenHoldsOneForm() {
        ActivityController<JoinMeetActivity> join = Robolectric.buildActivity(JoinMeetActivity.class).setup();
        // Recreating the activity must not add the join form to its container a second time.
        join.recreate();
        assertEquals(1, ((ViewGroup) join.get().findViewById(R.id.ll_fragment)).getChildCount());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        JoinMeetActivity activity = join(null, "", "Tester");
        assertEquals(activity.getString(R.string.meet_id_null), Host.toast());
        join(null, "1001001001", "");
        assertEquals(activity.getString(R.string.user_account_null), Host.toast());
    }

    @Test
    public void anUnknownRoomShowsTheRoomError() throws Exception {
        // Room 999 is unknown to the server, and the server's error code appears in the alert
        // text.
        join(null, "999", "Tester");
        assertEquals("房间号不存在：40004", alertMessage());
    }

    @Test
    public void aWrongPasswordIsRefusedByTheEngine() throws Exception {
        JoinMeetActivity activity = join(null, "1002002002", "Tester");
        // Room 1002002002 asks for a password, so the test waits for the dialog that has the
        // password field.
        Host.runUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.et_meet_pwd) != null);
        Dialog password = Host.dialog();
        ((EditText) password.findViewById(R.id.et_meet_pwd)).setText("12");
        password.findViewById(R.id.tv_sure).performClick();
        assertEquals(activity.getString(R.string.meet_psd_length_err), Host.toast());
        ((EditText) password.findViewById(R.id.et_meet_pwd)).setText("111111");
        password.findViewById(R.id.tv_sure).performClick();
        assertEquals(activity.getString(R.string.tip_room_password_error), alertMessage());
    }

    @Test
    public void aLockedRoomIsRefused() throws Exception {
        // Locks the room through the test server's HTTP endpoint before joining; the refusal toast
        // arrives asynchronously, hence runUntil.
        new URL(rule.server.getBaseUrl() + "/avd2api/v1/room/room_lock?room_id=1001001001&is_lock=true").openStream().close();
        JoinMeetActivity activity = join(null, "1001001001", "Tester");
        String locked = activity.getString(R.string.tip_room_lock);
        assertTrue(Host.runUntil(() -> locked.equals(Host.toast())));
    }

    @Test
    public void anInvitationLinkJoinsWithItsRoomAndPassword() throws Exception {
        // The link carries the room id and the MD5 hash of the password, so no password is typed;
        // only the name is.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://meeting.example/j?room_id=1002002002&pwd=" + MD5.getStringMD5("246810")));
        JoinMeetActivity activity = join(link, null, "Guest");
        assertEquals("1002002002", ((EditText) activity.findViewById(R.id.et_roomid)).getText().toString());
        MeetingActivity meeting = Host.launchNext();
        assertEquals("1002002002", meeting.getIntent().getStringExtra("roomId"));
    }

    @Test
    public void theRoomHistoryFillsTheFieldAndClears() throws Exception {
        // The history is stored newest first, so after adding 1001001001 and then 3003003003, row
        // 1 is 1001001001.
        N2MSetting.getInstance().addRoomId2List(Host.application(), "1001001001");
        N2MSetting.getInstance().addRoomId2List(Host.application(), "3003003003");
        JoinMeetActivity activity = Robolectric.buildActivity(JoinMeetActivity.class).setup().get();
        activity.findViewById(R.id.iv_more_roomid).performClick();
        ListView list = Host.dialog().findViewById(R.id.lv_room_id_list);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("1001001001", ((EditText) activity.findViewById(R.id.et_roomid)).getText().toString());
        activity.findViewById(R.id.iv_more_roomid).performClick();
        // Clearing from the reopened history dialog must empty the stored list, not just the view.
        Host.dialog().findViewById(R.id.tv_clear).performClick();
        assertEquals(0, N2MSetting.getInstance().getRoomIdList(activity).getRoomList().size());
    }
}
