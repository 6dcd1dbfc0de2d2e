/*
 * Settings screen for the server address and media engine options. onCreate loads each value from
 * the N2MSetting singleton into its view. A click opens an N2MDialog picker, flips a switch flag
 * kept only in a field (AEC, DAE, AGC), or writes straight to N2MSetting (camera type, 16balign,
 * CPU monitor). onPause commits the rest: the AEC delay texts are always saved, then the URL is
 * validated. A changed URL resets the room token, base URL and HTTP client and uninitialises a
 * working engine; an unchanged one pushes the audio switches and stored video and log options into
 * AVDEngine. onBackPressed tells the caller whether the typed URL differs from the saved one.
 */
package cn.priladex.meeting.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.MVideo;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.utils.MyToast;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

public class HintSetActivity extends FragmentActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Trimmed server text captured in onPause and compared with the stored base URL there.
     */
    private String hintServer = "";
    private EditText etHint;
    private TextView tvTitle;
    private RelativeLayout rlVideoResolution;
    private TextView tvVideoResolution;
    private RelativeLayout rlLogLevel;
    private TextView tvLogLevel;
    private ImageView ivAudiooptionAudioAec;
    /**
     * Pending switch state; persisted and applied only in onPause, and only when the URL is valid
     * and unchanged.
     */
    private boolean isAudioAec = false;
    private ImageView ivAudiooptionAudioAecDae;
    private boolean isAudioAecDae = false;
    private ImageView ivAudiooptionAudioAgc;
    private boolean isAudioAgc = false;
    private RelativeLayout rlVideoEncoded;
    private TextView tvVideoEncoded;
    private ImageView ivSetCameraType;
    /**
     * Unlike the audio switches, this and the two flags below are written to N2MSetting as soon as
     * they are clicked.
     */
    private boolean isFront;
    private ImageView iv16Balign;
    private boolean is16Balign;
    private ImageView ivCpuMonitor;
    private boolean isShowCpuMonitor;

    /**
     * Snapshot taken in onCreate; onPause compares it with the stored level to decide whether log
     * parameters must be reapplied.
     */
    private int logLevel;
    private EditText etLowLatencyModeDelayEstimate;
    private EditText etHighLatencyModeDelayEstimate;
    private EditText etAudioDelayOffset;

    private LinearLayout llAudiooptionAudioAec;
    private LinearLayout llAudiooptionAudioAecDae;
    private LinearLayout llAudiooptionAudioAgc;
    private LinearLayout llSetCameraType;
    private LinearLayout ll16Balign;
    private LinearLayout llCpuMonitor;

    /**
     * Intent extra key carrying whether the server URL text was edited.
     */
    public static final String IS_URL_CHANGED = "IS_URL_CHANGED";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayDimension.setDarkStatusWhite(this,true);
        // TV builds are locked to landscape, everything else to portrait.
        if (Constants.isTV) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.hint_set_layout);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.set_server_address));
        etHint = findViewById(R.id.et_hint);
        // Prefilled with the saved base URL; both onBackPressed and onPause compare the trimmed
        // text against it.
        etHint.setText(N2MSetting.getInstance().getBaseUrl());
        rlVideoResolution = findViewById(R.id.rl_video_resolution);
        tvVideoResolution = findViewById(R.id.tv_video_resolution);
        rlLogLevel = findViewById(R.id.rl_log_level);
        tvLogLevel = findViewById(R.id.tv_log_level);
        ivAudiooptionAudioAec = findViewById(R.id.iv_audiooption_audio_aec);
        llAudiooptionAudioAec = findViewById(R.id.ll_audiooption_audio_aec);
        ivAudiooptionAudioAecDae = findViewById(R.id.iv_audiooption_audio_aec_dae);
        llAudiooptionAudioAecDae = findViewById(R.id.ll_audiooption_audio_aec_dae);
        ivAudiooptionAudioAgc = findViewById(R.id.iv_audiooption_audio_agc);
        llAudiooptionAudioAgc = findViewById(R.id.ll_audiooption_audio_agc);
        rlVideoEncoded = findViewById(R.id.rl_video_encoded);
        tvVideoEncoded = findViewById(R.id.tv_video_encoded);
        ivSetCameraType = findViewById(R.id.iv_set_camera_type);
        llSetCameraType = findViewById(R.id.ll_set_camera_type);
        iv16Balign = findViewById(R.id.iv_16_balign);
        ll16Balign = findViewById(R.id.ll_16_balign);
        ivCpuMonitor = findViewById(R.id.iv_cpuMonitor);
        llCpuMonitor = findViewById(R.id.ll_cpuMonitor);

        etLowLatencyModeDelayEstimate = findViewById(R.id.et_aec_LowLatencyModeDelayEstimate);
        etHighLatencyModeDelayEstimate = findViewById(R.id.et_aec_HighLatencyModeDelayEstimate);
        etAudioDelayOffset = findViewById(R.id.et_aec_AudioDelayOffset);

        rlVideoResolution.setOnClickListener(this);
        rlLogLevel.setOnClickListener(this);
        ivAudiooptionAudioAec.setOnClickListener(this);
        ivAudiooptionAudioAecDae.setOnClickListener(this);
        ivAudiooptionAudioAgc.setOnClickListener(this);
        rlVideoEncoded.setOnClickListener(this);
        ivSetCameraType.setOnClickListener(this);
        iv16Balign.setOnClickListener(this);
        ivCpuMonitor.setOnClickListener(this);
        // Focus listeners only draw a stroke on the enclosing LinearLayout, giving remote-control
        // users a visible focus on TV.
        ivAudiooptionAudioAec.setOnFocusChangeListener(this);
        ivAudiooptionAudioAecDae.setOnFocusChangeListener(this);
        ivAudiooptionAudioAgc.setOnFocusChangeListener(this);
        ivSetCameraType.setOnFocusChangeListener(this);
        iv16Balign.setOnFocusChangeListener(this);
        ivCpuMonitor.setOnFocusChangeListener(this);

        // Stored 0 shows the 640 label, 1 the 720 label, and any other value the 1080 label.
        int videoResolution = N2MSetting.getInstance().getVideoResolution();
        if (videoResolution == 0) {
            tvVideoResolution.setText(R.string.videoresolution_640);
        } else if (1 == videoResolution) {
            tvVideoResolution.setText(R.string.videoresolution_720);
        } else {
            tvVideoResolution.setText(R.string.videoresolution_1080);
        }

        String videoCodePriority = N2MSetting.getInstance().getVideoCodePriority();
        String videoHwEncode = N2MSetting.getInstance().getVideoHwEncode();
        // Only the exact string "true" counts as hardware; the label is the codec priority
        // followed by " Hardware" or " Software".
        if (videoHwEncode.equals("true")) videoHwEncode=" Hardware";
        else videoHwEncode=" Software";
        tvVideoEncoded.setText(videoCodePriority + videoHwEncode);

        logLevel = N2MSetting.getInstance().getLogLevel();
        if (logLevel == 0) {
            tvLogLevel.setText(R.string.loglevel_verbose);
        } else if (1 == logLevel) {
            tvLogLevel.setText(R.string.loglevel_info);
        } else {
            tvLogLevel.setText(R.string.loglevel_warning);
        }

        // Switch flags are stored as strings; anything other than exactly "true" reads as off.
        isAudioAec = N2MSetting.getInstance().getEoAudioAec().equals("true");
        setSwitchImg(ivAudiooptionAudioAec, isAudioAec);
        isAudioAecDae = N2MSetting.getInstance().getEoAudioAecDae().equals("true");
        setSwitchImg(ivAudiooptionAudioAecDae, isAudioAecDae);
        isAudioAgc = N2MSetting.getInstance().getEoAudioAgc().equals("true");
        setSwitchImg(ivAudiooptionAudioAgc, isAudioAgc);
        isFront = N2MSetting.getInstance().getCurrCameraType() == MVideo.CameraType.front;
        setSwitchImg(ivSetCameraType, isFront);
        is16Balign = N2MSetting.getInstance().getEoVideoResolution16balign().equals("true");
        setSwitchImg(iv16Balign, is16Balign);
        isShowCpuMonitor = N2MSetting.getInstance().getShowCpuMonitor();
        setSwitchImg(ivCpuMonitor,isShowCpuMonitor);

        etLowLatencyModeDelayEstimate.setText(N2MSetting.getInstance().getEO_AUDIO_AEC_LowLatencyModeDelayEstimate());
        etHighLatencyModeDelayEstimate.setText(N2MSetting.getInstance().getEO_AUDIO_AEC_HighLatencyModeDelayEstimate());
        etAudioDelayOffset.setText(N2MSetting.getInstance().getEO_AUDIO_AEC_AudioDelayOffset());
    }

    /**
     * Shows the open or closed switch drawable; used both for the initial state and after each
     * toggle.
     */
    private void setSwitchImg(ImageView imageView, boolean isOpen) {
        if (isOpen) {
            imageView.setBackgroundResource(R.drawable.switch_open);
        } else {
            imageView.setBackgroundResource(R.drawable.switch_close);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_video_resolution:
                // After the dialog reports a choice, the label is updated and the stored
                // resolution is read; if it is 2, a warning tip is shown.
                N2MDialog.videoResolutionDialog(this, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(String value) {
                        tvVideoResolution.setText(value);
                        if (N2MSetting.getInstance().getVideoResolution() == 2) {
                            SToast.shortToast(HintSetActivity.this, getResources().getString(R.string.tip_Err_Select_videoResolution));
                        }
                        return false;
                    }
                });
                break;
            case R.id.rl_video_encoded:
                // With the stored resolution at 2, the encoding dialog is not opened and only the
                // tip is shown.
                if (N2MSetting.getInstance().getVideoResolution() == 2) {
                    SToast.shortToast(HintSetActivity.this, getResources().getString(R.string.tip_Err_Select_videoResolution));
                    break;
                }
                N2MDialog.VideoEncodedDialog(this, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(String value) {
                        tvVideoEncoded.setText(value);
                        return false;
                    }
                });
                break;
            case R.id.rl_log_level:
                N2MDialog.logLevelDialog(this, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(String value) {
                        tvLogLevel.setText(value);
                        return false;
                    }
                });
                break;
            // Flips the field and image only; if onPause later finds an invalid URL, this change
            // is neither saved nor applied.
            case R.id.iv_audiooption_audio_aec:
                isAudioAec = !isAudioAec;
                setSwitchImg(ivAudiooptionAudioAec, isAudioAec);
                break;
            case R.id.iv_audiooption_audio_aec_dae:
                isAudioAecDae = !isAudioAecDae;
                setSwitchImg(ivAudiooptionAudioAecDae, isAudioAecDae);
                break;
            case R.id.iv_audiooption_audio_agc:
                isAudioAgc = !isAudioAgc;
                setSwitchImg(ivAudiooptionAudioAgc, isAudioAgc);
                break;
            // Saved immediately, so it persists even if the URL check in onPause fails.
            case R.id.iv_set_camera_type:
                isFront = !isFront;
                N2MSetting.getInstance().setCurrCameraType(isFront);
                setSwitchImg(ivSetCameraType, isFront);
                break;
            case R.id.iv_16_balign:
                is16Balign = !is16Balign;
                N2MSetting.getInstance().setEoVideoResolution16balign(is16Balign);
                setSwitchImg(iv16Balign, is16Balign);
                break;
            case R.id.iv_cpuMonitor:
                isShowCpuMonitor = !isShowCpuMonitor;
                N2MSetting.getInstance().setShowCpuMonitor(isShowCpuMonitor);
                setSwitchImg(ivCpuMonitor, isShowCpuMonitor);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Maps each focusable switch image to its row container so the focus outline follows the
        // remote-control cursor.
        switch (view.getId()) {
            case R.id.iv_audiooption_audio_aec:
                AdaptTVUtil.setFocusBgStroke(llAudiooptionAudioAec, hasFocus);
                break;
            case R.id.iv_audiooption_audio_aec_dae:
                AdaptTVUtil.setFocusBgStroke(llAudiooptionAudioAecDae, hasFocus);
                break;
            case R.id.iv_audiooption_audio_agc:
                AdaptTVUtil.setFocusBgStroke(llAudiooptionAudioAgc, hasFocus);
                break;
            case R.id.iv_set_camera_type:
                AdaptTVUtil.setFocusBgStroke(llSetCameraType, hasFocus);
                break;
            case R.id.iv_16_balign:
                AdaptTVUtil.setFocusBgStroke(ll16Balign, hasFocus);
                break;
            case R.id.iv_cpuMonitor:
                AdaptTVUtil.setFocusBgStroke(llCpuMonitor, hasFocus);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The result is set only when logged in. Back runs before onPause, so the stored URL here
        // is still the previous one and the flag reflects the user's edit.
        if (Meeting.isLogined) {
            Intent intent = new Intent();
            String currentUrl = etHint.getText().toString().trim();
            String oldUrl = N2MSetting.getInstance().getBaseUrl();
            if (!currentUrl.equals(oldUrl)) {
                intent.putExtra(IS_URL_CHANGED, true);
            } else {
                intent.putExtra(IS_URL_CHANGED, false);
            }
            // Result code 100 with the IS_URL_CHANGED extra; the caller reads it when this
            // activity finishes.
            setResult(100, intent);
        }
        super.onBackPressed();
    }

    /**
     * All three checks must pass: non-empty, accepted by URLUtil.isValidUrl, and a full match of
     * Patterns.WEB_URL. An empty string fails at the first test.
     */
    public static boolean urlCheck(String httpUrl) {
        boolean result = false;
        if (!TextUtils.isEmpty(httpUrl) && URLUtil.isValidUrl(httpUrl) && Patterns.WEB_URL.matcher(httpUrl).matches()){
            result = true;
        }else{
            result = false;
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        hintServer = etHint.getText().toString().trim();
        // The delay estimates are saved before validation, so they persist even when the URL is
        // rejected.
        N2MSetting.getInstance().setEO_AUDIO_AEC_LowLatencyModeDelayEstimate(etLowLatencyModeDelayEstimate.getText().toString().trim());
        N2MSetting.getInstance().setEO_AUDIO_AEC_HighLatencyModeDelayEstimate(etHighLatencyModeDelayEstimate.getText().toString().trim());
        N2MSetting.getInstance().setEO_AUDIO_AEC_AudioDelayOffset(etAudioDelayOffset.getText().toString().trim());

        // An invalid address shows an error toast and returns, so the URL, the audio switches and
        // the engine options are all left as they were.
        boolean checkServer = urlCheck(hintServer);
        if (!checkServer) {
            MyToast.showToast(HintSetActivity.this, "服务器地址错误，请输入有效地址！", true);
            return;
        }

        // A new server invalidates the old room token. The HTTP client is reinitialised with a
        // trailing slash appended when missing, and a working engine is uninitialised. Audio
        // switch changes are not pushed in this branch.
        if (!hintServer.equals(N2MSetting.getInstance().getBaseUrl())) {
            N2MSetting.getInstance().setKeyRoomToken("");// 配置变化后，会议令牌默认无效
            N2MSetting.getInstance().setBaseUrl(hintServer); // 记住服务器地址
            RequestServer.getInstance().reInit(hintServer.endsWith("/") ? hintServer : hintServer + "/");
            if (AVDEngine.instance().isWorking()){
                AVDEngine.instance().uninit();
            }
        } else {
            // Unchanged server: each audio switch is turned into "true"/"false", pushed to the
            // engine and stored.
            String audioAec = isAudioAec ? "true" : "false";
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_Enable, audioAec);
            N2MSetting.getInstance().setEoAudioAec(audioAec);
            String audioAecDae = isAudioAecDae ? "true" : "false";
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_DAEcho_Enable, audioAecDae);
            N2MSetting.getInstance().setEoAudioAecDae(audioAecDae);
            String audioAgc = isAudioAgc ? "true" : "false";
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_autoGainControl_Enable, audioAgc);
            N2MSetting.getInstance().setEoAudioAgc(audioAgc);

            // Log parameters are reapplied only when the stored level differs from the onCreate
            // snapshot, i.e. after the log dialog changed it.
            if (logLevel != N2MSetting.getInstance().getLogLevel()) {
                N2MApplication.getInstance().setLogParams();
            }

            // Codec, hardware encode, default capture capability, 16balign and the AEC delay
            // values are pushed from N2MSetting, so choices made through the dialogs take effect
            // in the engine here.
            AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, N2MSetting.getInstance().getVideoCodePriority());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, N2MSetting.getInstance().getVideoHwEncode());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, N2MSetting.getInstance().getVideoResolutionOption());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_video_resolution_16balign, N2MSetting.getInstance().getEoVideoResolution16balign());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_LowLatencyModeDelayEstimate,N2MSetting.getInstance().getEO_AUDIO_AEC_LowLatencyModeDelayEstimate());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_HighLatencyModeDelayEstimate,N2MSetting.getInstance().getEO_AUDIO_AEC_HighLatencyModeDelayEstimate());
            AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_AudioDelayOffset,N2MSetting.getInstance().getEO_AUDIO_AEC_AudioDelayOffset());
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the chosen app language before any resources are loaded, so
        // strings in this screen follow that locale.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));//绑定语言
    }
}
