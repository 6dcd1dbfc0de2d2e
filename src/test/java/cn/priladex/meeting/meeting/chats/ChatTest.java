/*
 * Tests cover the chat between the local member and a remote member u2, through the meeting's
 * message tip, the chat screen, the recipient picker and the member list. The helper bob adds u2
 * and records every message it receives in bobGot, public or private, in arrival order. That list
 * lets the tests assert what u2 received. One test checks, without the server, the rule that
 * decides when a time row appears.
 */
package cn.priladex.meeting.meeting.chats;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import cn.priladex.avd.MChat;
import cn.priladex.avd.RemoteMember;
import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.meeting.users.UsersActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<MChat.Message> bobGot = new ArrayList<>();

    private RemoteMember bob() throws InterruptedException {
        RemoteMember bob = Host.remote("1001001001", "u2", "Bob");
        MChat.getChat(bob.getRoom()).setListener(new MChat.Listener() {
            @Override
            public void onPublicMessage(MChat.Message message) {
                bobGot.add(message);
            }

            @Override
            public void onPrivateMessage(MChat.Message message) {
                bobGot.add(message);
            }
        });
        return bob;
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_msg)).setText(text);
        chat.findViewById(R.id.tv_send_msg).performClick();
    }

    @Test
    public void messagesGoBothWaysThroughTheTipAndTheChatScreen() throws Exception {
        MeetingActivity meeting = Host.joinMeeting("1001001001", "Tester");
        RemoteMember bob = bob();
        bob.chat("hello all");
        TextView tip = meeting.findViewById(R.id.tv_msg);
        // One public message from u2 must show its text in the tip, make the tip visible and set
        // the count to 1.
        assertTrue(Host.runUntil(() -> "hello all".equals(tip.getText().toString())));
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_msg_tip).getVisibility());
        assertEquals("1", ((TextView) meeting.findViewById(R.id.tv_msg_count)).getText().toString());
        meeting.findViewById(R.id.ll_msg_tip).performClick();
        ChatActivity chat = Host.launchNext();
        ListView list = chat.findViewById(R.id.lv_chat);
        // The chat screen opens with that one received message. The message sent from here must
        // reach u2 with Tester as the sender.
        assertEquals(1, list.getAdapter().getCount());
        send(chat, "hi Bob");
        assertTrue(Host.runUntil(() -> bobGot.size() == 1));
        assertEquals("hi Bob", bobGot.get(0).getMessage());
        assertEquals("Tester", bobGot.get(0).getFromName());
        // Row 1 is the sent message. The check only requires that its layout holds the
        // failure-icon view, not that the view is visible.
        assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.iv_send_mes_failure));
    }

    @Test
    public void aPrivateMessageGoesToThePickedMemberOnly() throws Exception {
        Host.joinMeeting("1001001001", "Tester");
        RemoteMember bob = bob();
        // An empty receiveUserId opens the chat to everyone. Tapping the recipient label starts
        // the picker for a result, which the test builds by hand from the same intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("receiveUserId", "")).setup().get();
        chat.findViewById(R.id.tv_send_user).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        ChatUsersActivity users = Robolectric.buildActivity(ChatUsersActivity.class, pick).setup().get();
        ListView list = users.findViewById(R.id.lv_chat_user);
        shadowOf(list).performItemClick(1);
        // The picker's result intent after row 1 is clicked is handed back to the chat, and the
        // recipient label must show Bob.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_send_user)).getText().toString());
        send(chat, "just you");
        assertTrue(Host.runUntil(() -> bobGot.size() == 1));
        bob.leave();
        Host.idle();
        // After u2 has left, a private message is refused with u2's name followed by
        // chat_no_user_str.
        send(chat, "still there?");
        assertEquals("Bob" + chat.getString(R.string.chat_no_user_str), Host.toast());
    }

    @Test
    public void withManyMessagesTheSendRowStaysAtTheBottom() throws Exception {
        Host.joinMeeting("1001001001", "Tester");
        RemoteMember bob = bob();
        // Twelve messages fill the list past the screen. The send row's bottom must still equal
        // the root height.
        for (int i = 0; i < 12; i++) {
            bob.chat("a few words, number " + i);
        }
        Host.idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("receiveUserId", "")).setup().get();
        Host.idle();
        assertEquals(chat.findViewById(R.id.root_layout).getHeight(), chat.findViewById(R.id.rl_send).getBottom());
    }

    @Test
    public void anEmptyMessageIsRefusedAndALongPressCopies() throws Exception {
        Host.joinMeeting("1001001001", "Tester");
        bob().chat("copy me");
        Host.idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("receiveUserId", "")).setup().get();
        // Text made only of spaces is refused with seng_null_tip.
        send(chat, "  ");
        assertEquals(chat.getString(R.string.seng_null_tip), Host.toast());
        ListView list = chat.findViewById(R.id.lv_chat);
        // A long press on row 0, the received message, opens a dialog whose title view copies the
        // text to the clipboard.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Host.dialog().findViewById(R.id.tv_title).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getText().toString());
    }

    @Test
    public void chatIsRefusedWhereTheRoomSwitchesItOff() throws Exception {
        // Room 5005005005 switches chat off, so the member list's chat button only shows
        // not_have_function.
        Host.joinMeeting("5005005005", "Tester");
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, new Intent().putExtra("roomId", "5005005005")).setup().get();
        users.findViewById(R.id.tv_chat).performClick();
        assertEquals(users.getString(R.string.not_have_function), Host.toast());
    }

    @Test
    public void aTimeRowComesAfterAMinute() {
        MyMessages first = new MyMessages(true, true, new MChat.Message(0, "u2", "Bob", "a"), "2026-12-18 10:00:00");
        // The first message's last shown time is seeded with its own time. A message 59 seconds
        // later gets no time row, and one exactly 60 seconds later gets one.
        first.setLastTimeStr(first.getDateTimeStr());
        List<MyMessages> list = new ArrayList<>();
        list.add(first);
        assertFalse(MyMessages.isShowTime(list, new MyMessages(true, true, first.getChatMessage(), "2026-12-18 10:00:59")));
        assertTrue(MyMessages.isShowTime(list, new MyMessages(true, true, first.getChatMessage(), "2026-12-18 10:01:00")));
    }
}
