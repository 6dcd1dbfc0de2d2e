/*
 * Speaker-mode page with a large video view, a small video view and a whiteboard. On view creation
 * it labels both views, registers the whiteboard with the Meeting and, when the meeting is in
 * speaker mode, lets switchSpeakerMode fill the views. On TV builds the small view's border
 * follows its focus. When the page becomes visible it queues an unsubscribe of videos other than
 * the speaker-mode ones and cancels any pending detach. toShowSmallT3 moves the small view and the
 * whiteboard to make room for content below them.
 */
package cn.priladex.meeting.meeting.modelPhone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.priladex.avd.Tlog;
import cn.priladex.avd.WhiteboardView;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DensityUtil;
import cn.priladex.meeting.view.T3VideoView;

public class SpeakerModeFragment extends Fragment implements View.OnFocusChangeListener {
    private static final String TAG = "SpeakerModeFragment";

    //    大屏显示
    public T3VideoView T3ViewBig;
    //    小屏显示
    public T3VideoView T3ViewSmall;
    //    白板界面
    public WhiteboardView whiteboardView;
    private static boolean isInited;


    private Activity activity;
    private Meeting meeting;
    private Handler mHandler;
    private View view;

    public boolean isReady = false;
    private int[] test = new int[0];

    public SpeakerModeFragment() {
        Tlog.d(TAG, "SpeakerModeFragment");
    }

    @SuppressLint("ValidFragment")
    public SpeakerModeFragment(Meeting meeting, Handler mHandler) {
        super();
        this.meeting = meeting;
        this.mHandler = mHandler;
        Tlog.d(TAG, "SpeakerModeFragment2");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.speaker_mode_fragment, container, false);

        Tlog.d(TAG, "SpeakerModeFragment.onCreateView");
        T3ViewBig = view.findViewById(R.id.vv_big);
        // Labels the two views "big" and "small" so they can be told apart.
        T3ViewBig.setName("big");
        T3ViewSmall = view.findViewById(R.id.vv_small);
        T3ViewSmall.setName("small");
        T3ViewSmall.setBackgroundResource(R.drawable.bg_stroke_white);
        // The small view ignores touch handling, so gestures are not handled by it.
        T3ViewSmall.enableHandleTouchEvent(false);
        T3ViewSmall.enableHandleTouchEvent(false);
        whiteboardView = view.findViewById(R.id.whiteboardView);
        // The whiteboard is registered before switchSpeakerMode runs, so the Meeting already holds
        // it when it fills this page.
        meeting.attachWhiteboardView(whiteboardView);

        if (meeting.selectMode == Meeting.SelectMode.SpeakerMode) {
            meeting.switchSpeakerMode(this);
        }
        // Only TV builds get the focus listener, which swaps the small view's border as focus
        // moves.
        if (Constants.isTV) {
            T3ViewSmall.setOnFocusChangeListener(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isReady = true;
            // A zero delay still runs the job later on the Handler's queue, after this call
            // returns, rather than inline.
            mHandler.postDelayed(unsub_thread, 0);

            mHandler.removeCallbacks(detach_thread);
        }
    }

    Runnable unsub_thread = new Runnable() {
        @Override
        public void run() {
            // Unsubscribes only if the meeting is still in speaker mode with a room when the job
            // runs.
            if ((meeting.selectMode == Meeting.SelectMode.SpeakerMode) && meeting.room != null) {
                meeting.unSubExceptSpeakerModeVideo();
            }
        }
    };

    Runnable detach_thread = new Runnable() {
        @Override
        public void run() {
            detachThisView();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root's children are removed before the video views are disposed.
        if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).removeAllViews();
        }
        Tlog.d(TAG, "SpeakerModeFragment.onDestroyView");
        T3ViewBig.dispose();
        T3ViewSmall.dispose();
    }

    public void detachThisView() {
        meeting.myDetachRender(T3ViewBig);
        meeting.myDetachRender(T3ViewSmall);
    }

    /**
     * 调整小窗口及白板的边距
     */
    public void toShowSmallT3(boolean b) {
        // With b true, the small view gets 10dp right and 70dp bottom margins and the whiteboard a
        // 50dp bottom margin. With b false they get 10dp and 10dp, and the whiteboard's margins
        // return to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) T3ViewSmall.getLayoutParams();
        if (b) {
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 10), DensityUtil.dip2px(N2MApplication.getContextObject(), 70));
            RelativeLayout.LayoutParams whiteboardLayout = (RelativeLayout.LayoutParams) whiteboardView.getLayoutParams();
            whiteboardLayout.setMargins(0, 0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 50));
        } else {
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 10), DensityUtil.dip2px(N2MApplication.getContextObject(), 10));
            RelativeLayout.LayoutParams whiteboardLayout = (RelativeLayout.LayoutParams) whiteboardView.getLayoutParams();
            whiteboardLayout.setMargins(0, 0, 0, 0);
        }
        T3ViewSmall.setLayoutParams(layoutParams);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus shows the focus border; losing it restores the white stroke set in
        // onCreateView.
        if (b) {
            T3ViewSmall.setBackgroundResource(R.drawable.focus_stroke);
        } else {
            T3ViewSmall.setBackgroundResource(R.drawable.bg_stroke_white);
        }
    }
}
