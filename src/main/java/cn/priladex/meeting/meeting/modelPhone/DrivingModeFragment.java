/*
 * Shows a large talk button that turns the meeting's local microphone on and off, refusing with a
 * toast when host control or mute-all applies. When the page becomes visible it schedules a
 * delayed job on the shared Handler. If the meeting is still in driving mode with a room, that job
 * drops every video and screen subscription and stops publishing the local camera; hiding the page
 * cancels the job. Button and tip margins are set from the display shape when the view is created
 * and again on each configuration change. The Meeting and Handler arrive only through the
 * two-argument constructor.
 */
package cn.priladex.meeting.meeting.modelPhone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DensityUtil;
import cn.priladex.meeting.view.SToast;

public class DrivingModeFragment extends Fragment implements View.OnClickListener {


    private Context context;
    public TextView tvMicrophone;
    public TextView tvTipMicrophone;
    /**
     * Holds the microphone state after the last tap; initView reads it to pick labels and colors,
     * so it must be set before initView runs.
     */
    public boolean isOpenMic = false;
    private Meeting meeting;
    private Handler mHandler;
    /**
     * Read once at construction, so changing the setting later does not affect an existing
     * fragment.
     */
    private boolean isHostControl;

    /**
     * True only between a visible and a hidden call to setUserVisibleHint.
     */
    public boolean isInDrivingMode = false;

    public DrivingModeFragment() {

    }

    @SuppressLint("ValidFragment")
    public DrivingModeFragment(Meeting meeting, Handler mHandler) {
        super();
        this.meeting = meeting;
        this.mHandler = mHandler;
        this.isHostControl = N2MSetting.getInstance().getHostControl();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for getSystemService in onCreateView and for the host-control toast.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driving_mode_fragment, container, false);
        tvMicrophone = view.findViewById(R.id.tv_microphone);
        tvTipMicrophone = view.findViewById(R.id.tv_tip_microphone);
        tvMicrophone.setOnClickListener(this);

        // Uses the display size in pixels here, while onConfigurationChanged passes dp values;
        // initConfiguration only compares height with width, so both units work.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        initConfiguration(height, width);
        return view;
    }

    /**
     * 麦克风按钮点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_microphone:
                // With host control on and a meeting the user does not own, a tap only shows the
                // tip and the microphone is left alone.
                if(isHostControl && !meeting.isMyMeeting()){
                    SToast.shortToast(context, R.string.host_control_tip);
                }else {
                    // Refreshed from the audio module rather than trusting the field, so the
                    // toggle starts from the real microphone state.
                    isOpenMic = meeting.mAudio.isOpenMicrophone();
                    if(!meeting.IamTheHost()){
                        // A non-host with a closed microphone cannot open it while the last
                        // mute-all is in force; closing an open microphone is still allowed.
                        if (N2MSetting.getInstance().getLastMuteAudioAll() && !isOpenMic) {
                            SToast.shortToast(N2MApplication.getContextObject(), R.string.tip_mute_all);
                            return;
                        }
                    }
                    // The local copy is flipped to match the toggle below, so that initView shows
                    // the new state. For example, a closed microphone (false) becomes true and the
                    // button shows the stop-talk text.
                    isOpenMic=!isOpenMic;
                    meeting.openCloseLocalMicrophone();
                    initView();
                }

                break;
        }
    }

    /**
     * 初始化界面显示
     */
    public void initView() {
        if (isOpenMic) {
            tvTipMicrophone.setText(R.string.tip_open_microphone);
            tvTipMicrophone.setTextColor(getResources().getColor(R.color.drivingMainColor));
            tvMicrophone.setText(R.string.tip_stop_talk);
            tvMicrophone.setBackgroundResource(R.drawable.driving_mic_open);
            tvMicrophone.setTextColor(getResources().getColor(R.color.White));
        } else {
            tvTipMicrophone.setText(R.string.tip_close_microphone);
            tvTipMicrophone.setTextColor(getResources().getColor(R.color.White));

            tvMicrophone.setText(R.string.tip_talk);
            tvMicrophone.setBackgroundResource(R.drawable.driving_mic_close);
            tvMicrophone.setTextColor(getResources().getColor(R.color.drivingMainColor));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isInDrivingMode = true;
            // If the page is hidden before AUTO_UNSUB elapses, removeCallbacks in the else branch
            // cancels the teardown.
            mHandler.postDelayed(update_thread, Constants.AUTO_UNSUB);
        } else {
            isInDrivingMode = false;
            mHandler.removeCallbacks(update_thread);
        }
    }

    Runnable update_thread = new Runnable() {
        public void run() {
            // Mode and room are checked again when the job runs, because either may have changed
            // during the delay.
            if ((meeting.selectMode == Meeting.SelectMode.DrivingMode) && meeting.room != null) {
                meeting.unSubAllVideo();
                meeting.unSubScreen();
                meeting.mVideo.unpublishLocalCamera();
            }


        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // screenHeightDp and screenWidthDp are in dp, but only their ratio matters to
        // initConfiguration.
        initConfiguration(newConfig.screenHeightDp, newConfig.screenWidthDp);
    }

    private void initConfiguration(int height, int width) {
        RelativeLayout.LayoutParams tvMicrophoneLayoutParams = (RelativeLayout.LayoutParams) tvMicrophone.getLayoutParams();
        RelativeLayout.LayoutParams tvTipMicrophoneLayoutParams = (RelativeLayout.LayoutParams) tvTipMicrophone.getLayoutParams();
        // A portrait screen such as 1080x1920 gives a 100dp bottom margin on the button and a
        // 200dp top margin on the tip. Landscape or square shapes fall to the else branch with
        // 50dp for both.
        if (height > width) {
            tvMicrophoneLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 100));
            tvTipMicrophoneLayoutParams.setMargins(0, DensityUtil.dip2px(N2MApplication.getContextObject(), 200), 0, 0);
        } else {
            tvMicrophoneLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(N2MApplication.getContextObject(), 50));
            tvTipMicrophoneLayoutParams.setMargins(0, DensityUtil.dip2px(N2MApplication.getContextObject(), 50), 0, 0);
        }
        // The changed params are set back on each view so the new margins are applied.
        tvMicrophone.setLayoutParams(tvMicrophoneLayoutParams);
        tvTipMicrophone.setLayoutParams(tvTipMicrophoneLayoutParams);
    }
}
