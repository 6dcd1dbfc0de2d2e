/*
 * Builds the settings panel: on/off switches for meeting defaults and audio options, a user
 * header, entries that open the language and video-decode choices, version text and a logout
 * action. Each switch keeps a boolean field that is written to N2MSetting on every tap, and the
 * switch image is redrawn from that field. The hardware-decode preference is snapshotted when the
 * panel becomes visible and compared when it is paused or hidden, so the AVDEngine option is
 * pushed only when it changed. Focus listeners outline a switch's row for TV navigation, and five
 * taps on the avatar open HintSetActivity.
 */
package cn.priladex.meeting.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.avd.AVDEngine;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.start.GuideActivity;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.CharAvatarView;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

public class SettingFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * These defaults are replaced from N2MSetting in initView, so they only matter before the view
     * is created.
     */
    private boolean isOpenMic = true, isOpenCamera = true
            , isShowTime = false
            , isEchoCancel = false
            , isShowCpuMonitor = false //检测是否显示cpu
            , isAudioAutoGain = true  //检测是否开启音频增益
            , isHighPassFilter = true  //检测是否开启音频降噪
            , isShowMsg = true; //检测是否开启聊天字幕信息
    /**
     * Hardware-decode setting as a string, captured on resume or when shown and compared with the
     * stored value on pause or hide to detect a change made in between.
     */
    private String lastVideoDecode = "";
    private String audioCodec = "";
    /**
     * Host activity saved in onAttach and used for dialogs, toasts and intents; it is null before
     * attach.
     */
    private Activity activity;

    public View view;
    private CharAvatarView ivMyIcon;
    private TextView tvMyName, tvMyEmail;
    private ImageView ivMeetSetMic, ivMeetSetCamera, ivShowTime, ivEchoCancel; //开关
    private LinearLayout llMeetSetMic, llMeetSetCamera, llShowTime, llEchoCancel; //默认设置，展示时间
    private LinearLayout llMyIcon;
    private ImageView ivCpuMonitor, ivSubtitles;
    private ImageView ivAudioAutoGain, ivHighPassFilter; //音频自动增益,音频降噪
    private LinearLayout llCpuMonitor;
    private RelativeLayout rlAudioAutoGain, rlHighPassFilter, rlLanguage, rlVideoDecode;
    private TextView tvVideoDecode, tvLanguage;

    private TextView tvLoginout, tvVersionName, tvSDKVersion;   //退出登陆，版本信息
    /**
     * Set by the one-argument constructor, which also keeps it in the arguments, so a fragment
     * re-created by the framework reads it back in onCreateView.
     */
    private boolean isHint = false;


    public SettingFragment() {}

    // isHint为true时隐藏邮箱和退出登录按钮
    @SuppressLint("ValidFragment")
    public SettingFragment(boolean hint) {
        isHint = hint;
        Bundle args = new Bundle();
        args.putBoolean("isHint", hint);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) isHint = getArguments().getBoolean("isHint");
        // Inflated without attaching to the container; initView reads the view field, so it must
        // be assigned first.
        view = inflater.inflate(R.layout.setting_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * Looks up every control and registers this fragment as click listener on the switches and
     * rows. It is focus listener only on the eight images that onFocusChange handles. It then
     * loads each switch state from N2MSetting.
     */
    private void initView() {
        ivMyIcon = view.findViewById(R.id.iv_my_icon);
        llMyIcon = view.findViewById(R.id.ll_my_icon);
        tvMyName = view.findViewById(R.id.tv_my_name);
        tvMyEmail = view.findViewById(R.id.tv_my_email);
        ivMeetSetMic = view.findViewById(R.id.iv_meet_set_mic);
        llMeetSetMic = view.findViewById(R.id.ll_meet_set_mic);
        ivMeetSetCamera = view.findViewById(R.id.iv_meet_set_camera);
        llMeetSetCamera = view.findViewById(R.id.ll_meet_set_camera);
        ivShowTime = view.findViewById(R.id.iv_showtime);
        llShowTime = view.findViewById(R.id.ll_showtime);
        ivEchoCancel = view.findViewById(R.id.iv_meet_echo_cancel);
        llEchoCancel = view.findViewById(R.id.ll_meet_echo_cancel);
        ivCpuMonitor = view.findViewById(R.id.iv_meet_cpuMonitor);
        llCpuMonitor = view.findViewById(R.id.ll_meet_cpuMonitor);
        tvVersionName = view.findViewById(R.id.tv_version_name);
        tvSDKVersion = view.findViewById(R.id.tv_sdk_version);
        rlVideoDecode = view.findViewById(R.id.rl_video_decode);
        rlLanguage = view.findViewById(R.id.rl_language);
        rlAudioAutoGain = view.findViewById(R.id.rl_audio_auto_gain);
        rlHighPassFilter = view.findViewById(R.id.rl_HighPassFilter);
        tvVideoDecode = view.findViewById(R.id.tv_video_decode);
        tvLanguage = view.findViewById(R.id.tv_language);
        ivAudioAutoGain = view.findViewById(R.id.iv_audioAutoGain);
        ivHighPassFilter = view.findViewById(R.id.iv_HighPassFilter);
        tvLoginout = view.findViewById(R.id.tv_loginout);
        ivSubtitles = view.findViewById(R.id.iv_subtitles);

        ivMeetSetMic.setOnClickListener(this);
        ivMeetSetCamera.setOnClickListener(this);
        ivShowTime.setOnClickListener(this);
        ivEchoCancel.setOnClickListener(this);
        ivCpuMonitor.setOnClickListener(this);
        ivAudioAutoGain.setOnClickListener(this);
        ivHighPassFilter.setOnClickListener(this);
        ivMyIcon.setOnClickListener(this);
        rlVideoDecode.setOnClickListener(this);
        rlLanguage.setOnClickListener(this);
        rlAudioAutoGain.setOnClickListener(this);
        rlHighPassFilter.setOnClickListener(this);
        tvLoginout.setOnClickListener(this);
        ivSubtitles.setOnClickListener(this);


        ivMeetSetMic.setOnFocusChangeListener(this);
        ivMeetSetCamera.setOnFocusChangeListener(this);
        ivShowTime.setOnFocusChangeListener(this);
        ivEchoCancel.setOnFocusChangeListener(this);
        ivCpuMonitor.setOnFocusChangeListener(this);
        ivAudioAutoGain.setOnFocusChangeListener(this);
        ivHighPassFilter.setOnFocusChangeListener(this);
        ivMyIcon.setOnFocusChangeListener(this);

        isOpenMic = N2MSetting.getInstance().getOpenMic();
        setSwitchImg(ivMeetSetMic, isOpenMic);

        isOpenCamera = N2MSetting.getInstance().getOpenCamera();
        setSwitchImg(ivMeetSetCamera, isOpenCamera);

        isShowTime = N2MSetting.getInstance().getShowTime();
        setSwitchImg(ivShowTime, isShowTime);

        // Echo cancellation is stored as a string, so any value other than exactly "true" reads as
        // off.
        isEchoCancel = N2MSetting.getInstance().getEchoCancel().equals("true");
        setSwitchImg(ivEchoCancel, isEchoCancel);

        isShowCpuMonitor = N2MSetting.getInstance().getShowCpuMonitor();
        setSwitchImg(ivCpuMonitor, isShowCpuMonitor);

        isAudioAutoGain = N2MSetting.getInstance().getAudioAutoGain();
        setSwitchImg(ivAudioAutoGain, isAudioAutoGain);

        isHighPassFilter = N2MSetting.getInstance().getHighPassFilter();
        setSwitchImg(ivHighPassFilter, isHighPassFilter);

        isShowMsg = N2MSetting.getInstance().isShowMsg();
        setSwitchImg(ivSubtitles, isShowMsg);

        String keyUserName = N2MSetting.getInstance().getKeyUserName();
        // An empty stored name falls back to "android" for both the avatar view and the name
        // label.
        if (StringUtils.isEmpty(keyUserName)) {
            keyUserName = "android";
        }
        ivMyIcon.setText(keyUserName);
        tvMyName.setText(keyUserName);
        if (isHint) {
            tvMyEmail.setText("");
            tvLoginout.setVisibility(View.GONE);
        } else {
            tvMyEmail.setText(N2MSetting.getInstance().getUserEmail());
        }

        tvVersionName.setText(String.format("%s%s", getResources().getString(R.string.version_code), N2MApplication.getAppVersionName()));
        // Replaces the "os:android build:" marker in the engine version string with a tab, then
        // prefixes "SDK：" for display.
        String sdkVer = AVDEngine.instance().getVersion().replace("os:android build:", "\t");
        tvSDKVersion.setText("SDK：" + sdkVer);
    }

    /**
     * The background drawable, not the image source, carries the on/off look.
     */
    private void setSwitchImg(ImageView iv, boolean isOpen) {
        if (isOpen) {
            iv.setBackgroundResource(R.drawable.switch_open);
        } else {
            iv.setBackgroundResource(R.drawable.switch_close);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snapshot taken each time the panel resumes, so onPause sees only changes made since
        // then.
        lastVideoDecode = N2MSetting.getInstance().getVideoHwDecoded();
        tvVideoDecode.setText(lastVideoDecode.equals("true") ? R.string.hw_video_decode :R.string.sw_video_decode);
        // SYSTEM shows the localized follow-system string; every other value shows its
        // Language.getValue() text.
        tvLanguage.setText(
                N2MSetting.getInstance().getLanguage() == N2MSetting.Language.SYSTEM ?
                        getContext().getResources().getString(R.string.follow_system) :
                        N2MSetting.getInstance().getLanguage().getValue());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen resets the avatar tap counter, so all five taps must happen in one
        // visit.
        num = 0;
        videoResolution = N2MSetting.getInstance().getVideoResolution();
        // Engine options are pushed only while AVDEngine reports it is working. When the stored
        // resolution value equals 2, hardware decode and encode are both forced to "true" whatever
        // the preference is. Otherwise decode is sent only if the stored preference differs from
        // the snapshot: for example, snapshot "false" and stored "true" sends "true".
        if (AVDEngine.instance().isWorking()) {
            if (videoResolution == 2) {
                AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, String.valueOf(true));
                AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, String.valueOf(true));
            } else {
                if (!lastVideoDecode.equals(N2MSetting.getInstance().getVideoHwDecoded())) {
                    AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, N2MSetting.getInstance().getVideoHwDecoded());
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding repeats the decode comparison from onPause but without the isWorking or
        // resolution checks. Showing takes a fresh snapshot and relabels the decode row, because
        // show and hide do not run onResume.
        if (hidden) {
            num = 0;
            if (!lastVideoDecode.equals(N2MSetting.getInstance().getVideoHwDecoded())) {
                AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode,
                        N2MSetting.getInstance().getVideoHwDecoded());
            }
        } else {
            lastVideoDecode = N2MSetting.getInstance().getVideoHwDecoded();
            tvVideoDecode.setText(lastVideoDecode.equals("true") ? R.string.hw_video_decode :R.string.sw_video_decode);
        }
    }

    int videoResolution = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every switch case follows the same order: flip the field, redraw the image, then
            // write the new value to N2MSetting, so the field and the stored value stay in step.
            case R.id.iv_HighPassFilter:
                isHighPassFilter = !isHighPassFilter;
                setSwitchImg(ivHighPassFilter, isHighPassFilter);
                N2MSetting.getInstance().setHighPassFilter(isHighPassFilter);
                break;
            case R.id.iv_audioAutoGain:
                isAudioAutoGain = !isAudioAutoGain;
                setSwitchImg(ivAudioAutoGain, isAudioAutoGain);
                N2MSetting.getInstance().setAudioAutoGain(isAudioAutoGain);
                break;
            case R.id.iv_meet_cpuMonitor:
                isShowCpuMonitor = !isShowCpuMonitor;
                setSwitchImg(ivCpuMonitor, isShowCpuMonitor);
                N2MSetting.getInstance().setShowCpuMonitor(isShowCpuMonitor);
                break;
            case R.id.iv_meet_echo_cancel:
                isEchoCancel = !isEchoCancel;
                setSwitchImg(ivEchoCancel, isEchoCancel);
                // Unlike the other switches, this one also pushes the stored string straight into
                // two AVDEngine options, without checking whether the engine is working.
                N2MSetting.getInstance().setEchoCancel(isEchoCancel ? "true" : "false");
                AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_Enable, N2MSetting.getInstance().getEchoCancel());
                AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_highpassFilter_Enable, N2MSetting.getInstance().getEchoCancel());
                break;
            case R.id.iv_meet_set_camera:
                isOpenCamera = !isOpenCamera;
                setSwitchImg(ivMeetSetCamera, isOpenCamera);
                N2MSetting.getInstance().setOpenCamera(isOpenCamera);
                break;
            case R.id.iv_meet_set_mic:
                isOpenMic = !isOpenMic;
                setSwitchImg(ivMeetSetMic, isOpenMic);
                N2MSetting.getInstance().setOpenMic(isOpenMic);
                break;
            case R.id.iv_my_icon:
                // Counts avatar taps; on the fifth it starts HintSetActivity with request code 100
                // and resets the count, so another five taps are needed.
                num++;
                if (num >= 5) {
                    num = 0;
                    Intent intent = new Intent(activity, HintSetActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.iv_showtime:
                isShowTime = !isShowTime;
                setSwitchImg(ivShowTime, isShowTime);
                N2MSetting.getInstance().setShowTime(isShowTime);
                break;
            case R.id.iv_subtitles:
                isShowMsg = !isShowMsg;
                setSwitchImg(ivSubtitles, isShowMsg);
                N2MSetting.getInstance().setShowMsg(isShowMsg);
                break;
            case R.id.rl_language:
                startActivity(new Intent(getActivity(), LanguageActivity.class));
                break;
            case R.id.rl_video_decode:
                // A value of 2 blocks the decode choice with a toast, matching onPause, which
                // forces hardware decode in that case. The setting is read here, so a change made
                // in the advanced settings counts at once.
                videoResolution = N2MSetting.getInstance().getVideoResolution();
                if (videoResolution == 2) {
                    SToast.shortToast(activity, activity.getResources().getString(R.string.tip_Err_Select_videoResolution));
                    return;
                }

                // The callback only relabels the row with the returned text and returns false; any
                // engine update waits for onPause or hide.
                N2MDialog.VideoDecodedDialog(activity, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(String str) {
                        tvVideoDecode.setText(str);
                        return false;
                    }
                });
                break;
            case R.id.tv_loginout:
                // On confirmation it logs out and starts GuideActivity with CLEAR_TOP and
                // SINGLE_TOP, so an existing GuideActivity in the task is reused and the
                // activities above it are cleared. It then finishes the host.
                N2MDialog.selectDialogCancelable(activity, getResources().getString(R.string.login_out), "", new N2MDialog.MCallBack() {
                    @Override
                    public boolean OnCallBackBoolean(Boolean bl_type) {
                        Meeting.loginOut();
                        Intent intent = new Intent(activity, GuideActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                        return false;
                    }
                });
                break;

        }
    }

    /**
     * Avatar tap counter; it is reset on pause, on hide and after it reaches five.
     */
    int num = 0;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Draws or removes a focus stroke on the row that holds each focused image; the subtitles
        // switch has no focus listener and so has no case here.
        switch (v.getId()) {
            case R.id.iv_HighPassFilter:
                AdaptTVUtil.setFocusBgStroke(rlHighPassFilter, hasFocus);
                break;
            case R.id.iv_audioAutoGain:
                AdaptTVUtil.setFocusBgStroke(rlAudioAutoGain, hasFocus);
                break;
            case R.id.iv_meet_cpuMonitor:
                AdaptTVUtil.setFocusBgStroke(llCpuMonitor, hasFocus);
                break;
            case R.id.iv_meet_echo_cancel:
                AdaptTVUtil.setFocusBgStroke(llEchoCancel, hasFocus);
                break;
            case R.id.iv_meet_set_camera:
                AdaptTVUtil.setFocusBgStroke(llMeetSetCamera, hasFocus);
                break;
            case R.id.iv_meet_set_mic:
                AdaptTVUtil.setFocusBgStroke(llMeetSetMic, hasFocus);
                break;
            case R.id.iv_my_icon:
                AdaptTVUtil.setFocusBgStroke(llMyIcon, hasFocus);
                break;
            case R.id.iv_showtime:
                AdaptTVUtil.setFocusBgStroke(llShowTime, hasFocus);
                break;
        }
    }
}
