/*
 * Robolectric tests of whiteboard sharing on the meeting screen. In one test the local user opens
 * a board, draws a stroke that the remote member's room receives as annotations, then clears and
 * closes it; in the other, a board shared by a remote member appears locally and a tap on it hides
 * the tool bars. Host.ServerRule supplies the test server for each test, and Host's looper helpers
 * let asynchronous work finish before each assertion.
 */
package cn.priladex.avd;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.priladex.meeting.Host;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.view.NoScrollViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing a whiteboard from the meeting screen; here for WhiteboardView's strokes. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardSharingTest {
    /**
     * This is one of the room ids that Host.finish destroys after each test, so no room state
     * carries over between tests.
     */
    private static final String ROOM = "1001001001";
    @Rule
    public final Host.ServerRule rule = new Host.ServerRule();

    /**
     * Lays the view out at 400 by 400 first so that the points (10,10), (100,120) and (200,220)
     * fall inside it, then sends one down-move-up gesture, which the board should record as a
     * single line.
     */
    private static void stroke(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 120, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 220, 0));
    }

    /** A tap on the view, given to the screen as the window hands it on. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Aims at the horizontal middle and three quarters of the way down, in window coordinates
        // because the activity routes the event from its window; a 400 by 400 view at (0,100) is
        // hit at (200,400).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() * 3 / 4f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aWhiteboardIsSharedDrawnOnAndClosed() throws Exception {
        Host.logIn();
        MeetingActivity activity = Host.joinMeeting(ROOM, "Li Lei");
        RemoteMember bob = Host.remote(ROOM, "u2", "Bob");
        Host.choose(activity.findViewById(R.id.ll_share), R.id.tv_whiteboard);
        WhiteboardView board = Meeting.getInstance().mWhiteboard.getWhiteboardView();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top_tool).getVisibility());
        WhiteboardDrawView canvas = board.drawView;
        assertEquals(Color.WHITE, ((ColorDrawable) canvas.getBackground()).getColor());
        // With the draw tool checked and the looper idled, the view pager must refuse touches, so
        // a stroke is not taken as a page swipe.
        board.toolView.rb_draw_tool.setChecked(true);
        Host.idle();
        assertFalse(((NoScrollViewPager) activity.findViewById(R.id.viewpager)).onTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        stroke(canvas);
        assertEquals(1, board.getLines().size());
        // The remote member's room must hold the same lines under this board id, which shows the
        // stroke was sent out.
        assertEquals(board.getLines(), bob.getRoom().annotation.getAnnotationList(board.getWhiteboard()._boardId));
        board.toolView.ll_draw_tool.getChildAt(0).performClick();
        assertEquals(0, board.getLines().size());
        Host.choose(activity.findViewById(R.id.ll_share), R.id.tv_whiteboard);
        assertEquals(View.GONE, board.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top_tool).getVisibility());
    }

    @Test
    public void aBoardAnotherMemberSharesShowsHereAndATapOnItTogglesTheBars() throws Exception {
        MeetingActivity activity = Host.joinMeeting(ROOM, "Tester");
        Host.remote(ROOM, "u2", "Bob").shareWhiteboard(true);
        WhiteboardView board = Meeting.getInstance().mWhiteboard.getWhiteboardView();
        assertTrue(Host.runUntil(() -> board.getVisibility() == View.VISIBLE));
        // A board shared by another member has an id ending in that member's user id.
        assertTrue(board.getWhiteboard()._boardId.endsWith("u2"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_top_tool).getVisibility());
        List<RxBusMsgObj.MsgTag> posted = new ArrayList<>();
        RxBus.getInstance().toObservable(RxBusMsgObj.class).subscribe(message -> posted.add(message.getMsgTag()));
        tap(activity, board);
        assertTrue(Host.runUntil(() -> posted.contains(RxBusMsgObj.MsgTag.Meeting_Whiteboard_onSingleClick)));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom_tool).getVisibility());
    }

}
