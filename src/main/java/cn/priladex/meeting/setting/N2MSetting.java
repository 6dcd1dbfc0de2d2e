/*
 * Stores the meeting app's settings and session values in shared preferences through a lazily
 * created singleton obtained from getInstance(). Nearly every accessor pair writes or reads one
 * key via SharePreferenceDataUtil with N2MApplication's context, so values outlive the process;
 * getters that pass a default return it for an unset key. setLoginReturnModel spreads one login
 * result over the room, user and session keys and also saves it whole as JSON. The video option
 * builders map a resolution index to a capture-size JSON string and record that index in
 * Constants.SetResolution, while camera type and speaker-mode flags live only in memory on the
 * instance.
 */
package cn.priladex.meeting.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.priladex.avd.MVideo;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.beans.RoomListBean;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.GsonUtil;
import cn.priladex.meeting.util.SharePreferenceDataUtil;
import cn.priladex.meeting.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is the implicit public one, so a second instance could be created; it would read
 * and write the same persisted keys but have its own camera and speaker-mode fields, which is why
 * callers go through getInstance().
 */
public class N2MSetting {
    private static final String TAG = "N2MSetting";

    /*设置*/
    private static final String SITE_ID = "SITE_ID";
    /**
     * The string values, not the constant names, are the preference keys: renaming a constant is
     * harmless, but changing its value stops the app from finding data already saved under the old
     * key. Keys are case-sensitive, so the mixed upper and lower case values must be kept exactly
     * as written.
     */
    private static final String IS_HOST_CONTROL = "IS_HOST_CONTROL";
    private static final String IS_ROOM_LOCK = "IS_ROOM_LOCK";
    private static final String IS_ROOM_PSD = "IS_ROOM_PSD";
    private static final String MSG_COUNT = "MSG_COUNT";
    private static final String INVITED_MEETING_IS_MINE = "INVITED_MEETING_IS_MINE";
    private static final String SET_OPEN_MIC = "set_open_mic";
    private static final String SET_OPEN_CAMERA = "set_open_camera";
    private static final String SET_SHOW_TIME = "set_show_time";
    private static final String SET_ECHO_CANCEL = "set_echo_cancel";
    private static final String SET_SHOW_CPU_MONITOR = "set_show_CpuMonitor";
    /**
     * The EO_ keys hold booleans and numbers as text such as "true" or "80", so their accessors
     * take and return String, unlike the SET_ keys beside them, which use boolean storage.
     */
    private static final String EO_VIDEO_RESOLUTION_16BALIGN = "eo_video_resolution_16balign";
    private static final String EO_AUDIO_AEC = "eo_audio_aec";
    private static final String EO_AUDIO_AGC = "eo_audio_agc";
    private static final String EO_AUDIO_AEC_DAE = "eo_audio_aec_DAE";
    private static final String EO_AUDIO_AEC_LowLatencyModeDelayEstimate = "eo_audio_aec_LowLatencyModeDelayEstimate";
    private static final String EO_AUDIO_AEC_HighLatencyModeDelayEstimate = "eo_audio_aec_HighLatencyModeDelayEstimate";
    private static final String EO_AUDIO_AEC_AudioDelayOffset = "eo_audio_aec_AudioDelayOffset";
    private static final String IS_TV = "is_TV";
    private static final String ROOM_PASSWORD = "ROOM_PASSWORD";
    private static final String IS_INITAVD_Engine = "IS_INITAVD_Engine";
    private static final String LANGUAGE = "LANGUAGE";

    /*比例*/
    private static final String VIDEO_RESOLUTION = "videoResolution";

    /*开发者模式*/
    private static final String LOG_LEVEL = "log_level";
    private static final String LAST_VERSION = "last_version";
    private static final String IS_SKIP_VERSION = "is_skip_version";
    private static final String BASE_URL = "BASE_URL";
    private static final String CALL_DEVICE_PATH = "CALL_DEVICE_PATH";
    private static final String VIDEO_CODE_PRIORITY = "VIDEO_CODE_PRIORITY";
    private static final String VIDEO_HW_ENCODE = "VIDEO_HW_ENCODE";
    private static final String VIDEO_HW_DECODED = "VIDEO_HW_DECODED";
    private static final String AUDIO_AUTO_GAIN = "AUDIO_AUTO_GAIN";
    private static final String HIGH_PASS_FILTER = "HIGH_PASS_FILTER";
    private static final String LAST_HOST = "LAST_HOST";

    /*界面信息*/
    private static final String SHOW_SMALL_VIEW = "SHOW_SMALL_VIEW";
    private static final String PAGER_POSITION = "PAGER_POSITION";
    private static final String PHONE_MEET_BASE_PAGE_NUM = "phoneMeetBasepageNum";

    /*上次会议设置信息*/
    private static final String LAST_FOCUS_VIDEO_USER_ID = "LAST_FOCUS_VIDEO_USER_ID";
    private static final String LAST_MUTE_AUDIO_All = "LAST_MUTE_AUDIO_All";
    private static final String SHOW_MSG = "show_message";
    private static final String LAST_GET_TOKEN_TIME = "LAST_GET_TOKEN_TIME";
    private static final String LAST_FORBIDDEN_CAMERA_All = "LAST_FORBIDDEN_CAMERA_All";


    //进入会议信息
    private static final String KEY_ROOM_SERVER = "room_server";
    private static final String KEY_ROOM_TOKEN = "room_token";
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_ROOM_PSD = "room_password";
    /**
     * Holds the Gson JSON of a whole LoginBean; only setLoginReturnModel writes it and only
     * getLoginReturnModel reads it.
     */
    private static final String KEY_LOGIN_RETURN_MODEL = "login_return_model";
    /**
     * Its value "room_password_md5" is a different key from KEY_ROOM_PSD's "room_password", so the
     * plain and MD5 forms are stored independently.
     */
    private static final String KEY_ROOM_PSd_MD5 = "room_password_md5";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_DEVICE_ID = "device_id";

    //登录账号密码信息
    private static final String USER_EMAIL = "user_email";
    private static final String USER_PSD = "user_psd";


    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static N2MSetting instance;

    /**
     * Builds the shared instance on first use; every later call returns that same object, so its
     * in-memory camera and speaker fields last for the life of the process.
     */
    public static N2MSetting getInstance() {
        if (instance == null) {
            instance = new N2MSetting();
        }
        return instance;
    }

    /**
     * setLanguage persists a constant by name(), not by its display label, so renaming a constant
     * stops getLanguage from reading back a value saved under the old name.
     */
    public enum Language {
        /**
         * 跟随系统
         */
        SYSTEM("跟随系统"),
        /**
         * 中文
         */
        CHINESE("简体中文"),
        /**
         * 英文
         */
        ENGLISH("English");

        private String value;

        Language(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Enum constants are single shared objects, so this changes the label seen by every user
         * of that constant; the change is held in memory only and is not saved.
         */
        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * This pair logs each write and read under TAG, which the other accessors do not.
     */
    public void setInvitedMeetingIsMine(boolean invited) {
        Log.i(TAG, "setInvitedMeetingIsMine:" + invited);
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), INVITED_MEETING_IS_MINE, invited);
    }

    public boolean getInvitedMeetingIsMine() {
        // An unset key reads as false here, because this call passes an explicit default.
        boolean b = SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), INVITED_MEETING_IS_MINE, false);
        Log.i(TAG, "getInvitedMeetingIsMine:" + b);
        return b;
    }


    public void setShowMsg(boolean showMsg) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SHOW_MSG, showMsg);
    }

    public boolean isShowMsg() {
        // Defaults to true, so messages show until setShowMsg(false) is stored.
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SHOW_MSG, true);
    }

    public void setBasepageNum(int width) {
        // The argument is stored under phoneMeetBasepageNum whatever its name; getBasepageNum
        // returns 2 until something is written.
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), PHONE_MEET_BASE_PAGE_NUM, width);
    }

    public int getBasepageNum() {
        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), PHONE_MEET_BASE_PAGE_NUM, 2);
    }

    public void setHostControl(boolean isHostControl) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), IS_HOST_CONTROL, isHostControl);
    }

    public boolean getHostControl() {

        // This call passes no default, so an unset key yields whatever SharePreferenceDataUtil's
        // no-default overload returns; the same holds for every getter below that omits a default.
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), IS_HOST_CONTROL);
    }

    public void setIsRoomLock(boolean isHostControl) {
        // The value lands under IS_ROOM_LOCK despite the parameter being named isHostControl.
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), IS_ROOM_LOCK, isHostControl);
    }

    public boolean IsRoomLock() {

        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), IS_ROOM_LOCK);
    }

    public void setIsRoomPsd(boolean IsRoomPsd) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), IS_ROOM_PSD, IsRoomPsd);
    }

    public boolean IsRoomPsd() {

        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), IS_ROOM_PSD);

    }

    public void setSiteId(int id) {
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), SITE_ID, id);
    }

    public int getSiteId() {

        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), SITE_ID);
    }

    public void setShowSmallView(boolean isShow) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SHOW_SMALL_VIEW, isShow);
    }

    public boolean getShowSmallView() {

        // Defaults to true when nothing has been stored yet.
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SHOW_SMALL_VIEW, true);

    }

    public void setEoVideoResolution16balign(boolean is16balign) {
        // Converts the flag to the literal text "true" or "false" so it matches the string form of
        // the other EO_ keys and the "true" default that the getter uses.
        String eo_video_resolution_16balign = "true";
        if (!is16balign) {
            eo_video_resolution_16balign = "false";
        }

        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_VIDEO_RESOLUTION_16BALIGN, eo_video_resolution_16balign);
    }

    public String getEoVideoResolution16balign() {

        // Returns text, "true" if never set; a caller needing a boolean has to compare or parse
        // the string itself.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_VIDEO_RESOLUTION_16BALIGN, "true");

    }


    public void setPagerPosition(int pagerPosition) {
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), PAGER_POSITION, pagerPosition);
    }

    public int getPagerPosition() {

        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), PAGER_POSITION);

    }

    public void setMsgCount(int pagerPosition) {
        // Stored under MSG_COUNT even though the parameter is named pagerPosition.
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), MSG_COUNT, pagerPosition);
    }

    public int getMsgCount() {

        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), MSG_COUNT);

    }

    public void setLastMuteAudioAll(boolean isMuteAudioAll) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), LAST_MUTE_AUDIO_All, isMuteAudioAll);

    }

    public boolean getLastMuteAudioAll() {

        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), LAST_MUTE_AUDIO_All);

    }

    public void setLastForbiddenCameraAll(boolean ForbiddenCameraAll) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), LAST_FORBIDDEN_CAMERA_All, ForbiddenCameraAll);
    }

    public boolean getLastForbiddenCameraAll() {

        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), LAST_FORBIDDEN_CAMERA_All);

    }

    public void setLastFocusVideoUserId(String userId) {

        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), LAST_FOCUS_VIDEO_USER_ID, userId);
    }


    public String getLastFocusVideoUserId() {
        // Returns an empty string rather than a no-default result when nothing was stored.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), LAST_FOCUS_VIDEO_USER_ID, "");
    }

    public void setKeyRoomServer(String key_room_server) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_SERVER, key_room_server);
    }

    public String getKeyRoomServer() {
        // Falls back to Constants.BASE_URL, the same default as getBaseUrl, so both return that
        // value until one of them is set; the two keys are otherwise independent.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_SERVER, Constants.BASE_URL);
    }

    public void setKeyRoomToken(String key_room_token) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_TOKEN, key_room_token);
    }

    public String getKeyRoomToken() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_TOKEN);
    }

    public void setKeyRoomId(String key_room_id) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_ID, key_room_id);
    }

    public String getKeyRoomId() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_ID);
    }

    public void setKeySessionId(String key_session_id) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_SESSION_ID, key_session_id);
    }

    public String getKeySessionId() {
        // An unset session id comes back as the text "0", not a number.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_SESSION_ID, "0");
    }

    public void setKEY_ROOM_PSd(String KEY_ROOM_PSd) {
        // setLoginReturnModel fills this key from LoginBean.getCheck_str().
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_PSD, KEY_ROOM_PSd);
    }

    public String getKEY_ROOM_PSd() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_PSD);
    }

    public void setKEY_ROOM_PSd_MD5(String KEY_ROOM_PSd_MD5) {
        // The constant is qualified with the class name because the parameter has the same name
        // and shadows it; without the qualifier the argument's value would be used as the key.
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), N2MSetting.KEY_ROOM_PSd_MD5, KEY_ROOM_PSd_MD5);
    }

    public String getKEY_ROOM_PSd_MD5() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_ROOM_PSd_MD5);
    }

    public void setKeyUserName(String key_user_name) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_USER_NAME, key_user_name);
    }

    public String getKeyUserName() {
        // Reads the stored name; if StringUtils.isEmpty reports it empty, the device brand from
        // StringUtils.getDeviceBrand() is returned instead. The fallback is not written back, so
        // it is recomputed on each call until setKeyUserName stores a real name, for example
        // "guest".
        String userName = SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_USER_NAME);
        if (StringUtils.isEmpty(userName)) {
            userName = StringUtils.getDeviceBrand();
        }
        return userName;
    }

    public void setKeyUserId(String key_user_id) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_USER_ID, key_user_id);
    }

    public String getKeyUserId() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_USER_ID);
    }

    public void setKeyDeviceName(String key_user_name) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_DEVICE_NAME, key_user_name);
    }

    public String getKeyDeviceName() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_DEVICE_NAME);
    }

    public void setKeyDeviceId(String key_user_id) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_DEVICE_ID, key_user_id);
    }

    public String getKeyDeviceId() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_DEVICE_ID);
    }

    public void setUserEmail(String email) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), USER_EMAIL, email);
    }

    public String getUserEmail() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), USER_EMAIL);
    }

    public void setUserPassword(String psd) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), USER_PSD, psd);
    }

    public String getUserPassword() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), USER_PSD);
    }


    public void setOpenMic(boolean isOpenMic) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SET_OPEN_MIC, isOpenMic);
    }

    public boolean getOpenMic() {
        // Microphone and camera both default to on, so a fresh install starts with each enabled
        // until the user turns it off.
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SET_OPEN_MIC, true);
    }

    public void setOpenCamera(boolean isOpenMic) {
        // The value lands under SET_OPEN_CAMERA despite the parameter being named isOpenMic.
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SET_OPEN_CAMERA, isOpenMic);
    }

    public boolean getOpenCamera() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SET_OPEN_CAMERA, true);
    }

    public void setShowTime(boolean isShow) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SET_SHOW_TIME, isShow);
    }

    public boolean getShowTime() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SET_SHOW_TIME, true);
    }

    public void setEchoCancel(String isEcho) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), SET_ECHO_CANCEL, isEcho);

    }

    public String getEchoCancel() {
        // Kept as text like the EO_ keys; the default is "true".
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), SET_ECHO_CANCEL, "true");
    }

    public void setShowCpuMonitor(boolean isEcho) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), SET_SHOW_CPU_MONITOR, isEcho);
    }

    public boolean getShowCpuMonitor() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), SET_SHOW_CPU_MONITOR, false);
    }

    public void setEoAudioAec(String aec) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC, aec);
    }

    public String getEoAudioAec() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC, "true");
    }


    public void setEoAudioAecDae(String aec) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_DAE, aec);
    }

    public String getEoAudioAecDae() {
        // Unlike the neighbouring AEC and AGC getters, which default to "true", this one passes no
        // default.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_DAE);
    }


    public void setEoAudioAgc(String agc) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AGC, agc);
    }

    public String getEoAudioAgc() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AGC, "true");
    }

    public void setEO_AUDIO_AEC_LowLatencyModeDelayEstimate(String eo_audio_aec_LowLatencyModeDelayEstimate) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_LowLatencyModeDelayEstimate, eo_audio_aec_LowLatencyModeDelayEstimate);
    }

    public String getEO_AUDIO_AEC_LowLatencyModeDelayEstimate() {
        // The value is numeric text; the default "80" is returned when nothing is stored, and
        // callers must parse it to a number themselves.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_LowLatencyModeDelayEstimate, "80");
    }


    public void setEO_AUDIO_AEC_HighLatencyModeDelayEstimate(String eo_audio_aec_HighLatencyModeDelayEstimate) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_HighLatencyModeDelayEstimate, eo_audio_aec_HighLatencyModeDelayEstimate);
    }

    public String getEO_AUDIO_AEC_HighLatencyModeDelayEstimate() {
        // Numeric text as well, defaulting to "160" when unset.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_HighLatencyModeDelayEstimate, "160");
    }


    public void setEO_AUDIO_AEC_AudioDelayOffset(String eo_audio_aec_AudioDelayOffset) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_AudioDelayOffset, eo_audio_aec_AudioDelayOffset);
    }

    public String getEO_AUDIO_AEC_AudioDelayOffset() {
        // Numeric text, defaulting to "0" when unset.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), EO_AUDIO_AEC_AudioDelayOffset, "0");
    }


    public void setIsTV(boolean is_TV) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), IS_TV, is_TV);
    }

    public boolean getIsTV() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), IS_TV);
    }

    public void setVideoResolution(int videoResolution) {
        // Holds the resolution index read by getVideoResolutionOption() and both bitrate getters:
        // 1 selects 1280x720, 2 selects 1920x1080 and any other value selects the smallest size.
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), VIDEO_RESOLUTION, videoResolution);
    }

    public int getVideoResolution() {
        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), VIDEO_RESOLUTION);
    }

    public void setLogLevel(int log_level) {
        SharePreferenceDataUtil.setSharedIntData(N2MApplication.getContextObject(), LOG_LEVEL, log_level);
    }

    public int getLogLevel() {
        // An unset level reads as 0.
        return SharePreferenceDataUtil.getSharedIntData(N2MApplication.getContextObject(), LOG_LEVEL, 0);
    }

    public void setLastVersion(String version) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), LAST_VERSION, version);
    }

    public String getLastVersion() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), LAST_VERSION);
    }

    public void setIsSkipVersion(boolean isSkip) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), IS_SKIP_VERSION, isSkip);
    }

    public boolean getIsSkipVersion() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), IS_SKIP_VERSION);
    }

    public void setBaseUrl(String baseUrl) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), BASE_URL, baseUrl);
    }

    public String getBaseUrl() {
        // Constants.BASE_URL is returned until a base URL is stored.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), BASE_URL, Constants.BASE_URL);
    }

    public void setLastHost(String host) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), LAST_HOST, host);
    }

    public String getLastHost() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), LAST_HOST);
    }

    public void setVideoCodePriority(String language) {
        // The argument is stored as the codec priority despite being named language; the getter
        // defaults to "h264".
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), VIDEO_CODE_PRIORITY, language);
    }

    public String getVideoCodePriority() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), VIDEO_CODE_PRIORITY, "h264");
    }

    public void setVideoHwEncode(String hw_encode) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), VIDEO_HW_ENCODE, hw_encode);
    }

    public String getVideoHwEncode() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), VIDEO_HW_ENCODE, "true");
    }

    public void setVideoHwDecoded(String hw_decode) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), VIDEO_HW_DECODED, hw_decode);
    }

    public void setRoomPassword(String hw_decode) {
        // Writes key "ROOM_PASSWORD", which differs only in case from KEY_ROOM_PSD's
        // "room_password"; since keys are case-sensitive these are two separate values.
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), ROOM_PASSWORD, hw_decode);
    }

    public String getRoomPassword() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), ROOM_PASSWORD);
    }

    public void setLanguage(Language language) {
        // Stores the constant's name(), for example "ENGLISH"; a null argument throws
        // NullPointerException at name() before anything is written.
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), LANGUAGE, language.name());
    }

    public void setAudioAutoGain(boolean audioAutoGain) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), AUDIO_AUTO_GAIN, audioAutoGain);
    }

    public void setHighPassFilter(boolean highPassFilter) {
        SharePreferenceDataUtil.setSharedBooleanData(N2MApplication.getContextObject(), HIGH_PASS_FILTER, highPassFilter);
    }

    public String getVideoHwDecoded() {
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), VIDEO_HW_DECODED, "true");
    }

    public boolean getAudioAutoGain() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), AUDIO_AUTO_GAIN, true);

    }

    public Language getLanguage() {
        // Defaults to CHINESE, not SYSTEM, when nothing is stored. Language.valueOf accepts only
        // an exact constant name, so the stored text must be one that setLanguage wrote; any other
        // text makes valueOf throw IllegalArgumentException.
        return Language.valueOf(SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), LANGUAGE, Language.CHINESE.name()));
    }

    public boolean getHighPassFilter() {
        return SharePreferenceDataUtil.getSharedBooleanData(N2MApplication.getContextObject(), HIGH_PASS_FILTER, true);
    }

    public String getVideoResolutionOption() {
        int resolution = getVideoResolution();
        // Uses 20 unless the room params carry data, in which case the room's frame rate replaces
        // it.
        int frameRate = 20;
        if (N2MApplication.getInstance().getRoomParams().getData() != null) {
            frameRate = N2MApplication.getInstance().getRoomParams().getData().getFrame_rate();
        }
        // Builds the JSON by string concatenation. Example: stored index 1 and room frame rate 15
        // give {"width":1280,"height":720,"maxFPS":15}; index 0 or 5 with no room data gives
        // {"width":640,"height":480,"maxFPS":20}.
        String videoResolution = "{\"width\":640,\"height\":480,\"maxFPS\":" + frameRate + "}";

        if (1 == resolution) {
            videoResolution = "{\"width\":1280,\"height\":720,\"maxFPS\":" + frameRate + "}";
        }

        if (2 == resolution) {
            videoResolution = "{\"width\":1920,\"height\":1080,\"maxFPS\":" + frameRate + "}";
        }
        // Each call overwrites the shared static Constants.SetResolution with the stored index,
        // including 0 or an out-of-range value.
        Constants.SetResolution = resolution;
        return videoResolution;
    }


    /**
     * Uses the room frame rate whenever the room params and their data are present. Falls back to
     * 20 fps otherwise;
     * resolution 0 or any value other than 1 and 2 gives 640x480.
     */
    public String getVideoResolutionOption(int resolution) {
        int frameRate = 20;
        if (N2MApplication.getInstance().getRoomParams() != null && N2MApplication.getInstance().getRoomParams().getData() != null) {
            frameRate = N2MApplication.getInstance().getRoomParams().getData().getFrame_rate();
        }
        String videoResolution = "{\"width\":640,\"height\":480,\"maxFPS\":" + frameRate + "}";

        if (1 == resolution) {
            videoResolution = "{\"width\":1280,\"height\":720,\"maxFPS\":" + frameRate + "}";
        }

        if (2 == resolution) {
            videoResolution = "{\"width\":1920,\"height\":1080,\"maxFPS\":" + frameRate + "}";
        }
        // Records the argument, not the stored getVideoResolution() value, so after this call
        // Constants.SetResolution can differ from the saved setting.
        Constants.SetResolution = resolution;
        return videoResolution;
    }


    /**
     * The frameRate argument is only a fallback: it is replaced by the room frame rate whenever
     * the room params and their data are present. The default size here is 640x360, not the
     * 640x480 used by the
     * other two overloads, so resolution 0 differs by overload.
     */
    public String getVideoResolutionOption(int resolution, int frameRate) {

        if (N2MApplication.getInstance().getRoomParams() != null && N2MApplication.getInstance().getRoomParams().getData() != null) {
            frameRate = N2MApplication.getInstance().getRoomParams().getData().getFrame_rate();
        }
        String videoResolution = "{\"width\":640,\"height\":360,\"maxFPS\":" + frameRate + "}";

        // Example: (1, 25) with a room frame rate of 30 gives
        // {"width":1280,"height":720,"maxFPS":30}; with no room data it gives maxFPS 25 instead.
        if (1 == resolution) {
            videoResolution = "{\"width\":1280,\"height\":720,\"maxFPS\":" + frameRate + "}";
        }

        if (2 == resolution) {
            videoResolution = "{\"width\":1920,\"height\":1080,\"maxFPS\":" + frameRate + "}";
        }
        // Like the other overloads, this overwrites Constants.SetResolution, here with the
        // argument.
        Constants.SetResolution = resolution;
        return videoResolution;
    }

    public void setCallDevicePath(String callDevicePath) {
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), CALL_DEVICE_PATH, callDevicePath);
    }

    public String getCallDevicePath() {
        // Returns an empty string when no path is stored.
        return SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), CALL_DEVICE_PATH, "");
    }

    public int getVideoBitrateMin() {
        // Derives the value from the stored index, not from Constants.SetResolution, so the
        // overloads that take an explicit resolution do not affect it. Index 0 or any unmatched
        // value gives 500000, 1 gives 1000000 and 2 gives 2000000.
        int resolution = getVideoResolution();

        int videoBitrate = 500000;

        if (1 == resolution) {
            videoBitrate = 1000000;
        }

        if (2 == resolution) {
            videoBitrate = 2000000;
        }
        return videoBitrate;
    }

    public int getVideoBitrateMax() {
        // Paired with getVideoBitrateMin for the same stored index: index 1 gives the range
        // 1000000 to 1500000, index 2 gives 2000000 to 4000000, and any other value gives 500000
        // to 800000.
        int resolution = getVideoResolution();

        int videoBitrate = 800000;

        if (1 == resolution) {
            videoBitrate = 1500000;
        }

        if (2 == resolution) {
            videoBitrate = 4000000;
        }
        return videoBitrate;
    }


    /**
     * 增加会议号
     *
     * @param context
     * @param roomId
     * @return
     */
    public boolean addRoomId2List(Context context, String roomId) {
        // Removing the id before inserting it at index 0 keeps each id once, most recent first.
        // Example: [A, B, C] plus B becomes [B, A, C], and plus D becomes [D, A, B, C]; the list
        // has no length limit.
        List<String> strings = getRoomIdList(context).getRoomList();
        strings.remove(roomId);
        strings.add(0, roomId);
        String json = GsonUtil.toJson(new RoomListBean(strings));
        // The list lives in its own preference file "ingoreList" under key "roomList";
        // getRoomIdList and clearRoomIdList must use the same two names.
        SharedPreferences sp = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("roomList", json);
        // commit writes synchronously and returns whether the write succeeded, which becomes this
        // method's result.
        return editor.commit();
    }

    /**
     * 读取会议号列表
     *
     * @param context
     * @return
     */
    public RoomListBean getRoomIdList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        // A missing key and a list cleared by clearRoomIdList both read as an empty string here.
        String json = sp.getString("roomList", "");
        RoomListBean RoomList = GsonUtil.parseJsonWithGson(json, RoomListBean.class);
        // A null parse result is replaced by a bean around a new empty list, so this method never
        // returns null.
        if (RoomList == null) {
            RoomList = new RoomListBean(new ArrayList<>());
        }
        return RoomList;
    }


    /**
     * 清空所有会议号
     *
     * @param context
     */
    public void clearRoomIdList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ingoreList", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes an empty string instead of removing the key; getRoomIdList then turns it into an
        // empty list. apply returns before the write reaches storage, unlike the commit in
        // addRoomId2List.
        editor.putString("roomList", "");
        editor.apply();
    }


    /**
     * Held only in memory on the instance, never persisted, so it resets to front when the process
     * restarts.
     */
    MVideo.CameraType currCameraType = MVideo.CameraType.front;

    public MVideo.CameraType getCurrCameraType() {
        return currCameraType;
    }

    public void setCurrCameraType(boolean isFront) {
        // true maps to the front camera and false to the back camera.
        if (isFront) {
            currCameraType = MVideo.CameraType.front;
        } else {
            currCameraType = MVideo.CameraType.back;
        }
    }


    public void setCurrCameraType(MVideo.CameraType currCameraType) {
        this.currCameraType = currCameraType;
    }

    /**
     * Held only in memory; it starts false, the Java default for an unset boolean field, and is
     * not saved.
     */
    boolean speakerModeCamera;

    public void setSpeakerModeCamera(boolean speakerModeCamera) {
        this.speakerModeCamera = speakerModeCamera;
    }

    public boolean getSpeakerModeCamera() {
        return speakerModeCamera;
    }

    /**
     * Same as speakerModeCamera: memory only, starting false.
     */
    boolean speakerModeMic;

    public void setSpeakerModeMic(boolean speakerModeMic) {
        this.speakerModeMic = speakerModeMic;
    }

    public boolean getSpeakerModeMic() {
        return speakerModeMic;
    }

    public static void setLoginReturnModel(LoginBean model) {
        // The flag is set before any field is read, so a null model throws at getRoom_token() only
        // after Meeting.isLogined is already true; the keys are then written one by one through
        // the instance setters.
        Meeting.isLogined = true;
        N2MSetting.getInstance().setKeyRoomToken(model.getRoom_token());
        N2MSetting.getInstance().setKeyRoomId(model.getRoom_id());
        // getKeyUserName returns this name afterwards unless it is empty, in which case the device
        // brand is used.
        N2MSetting.getInstance().setKeyUserName(model.getName());
        N2MSetting.getInstance().setKeyUserId(model.getUser_id());
        N2MSetting.getInstance().setKEY_ROOM_PSd(model.getCheck_str());
        N2MSetting.getInstance().setKeySessionId(model.getSession_id());
        // Saving the whole bean lets getLoginReturnModel rebuild every LoginBean field, including
        // ones not copied into the separate keys above.
        SharePreferenceDataUtil.setSharedStringData(N2MApplication.getContextObject(), KEY_LOGIN_RETURN_MODEL, GsonUtil.toJson(model));
    }

    /** The login result that setLoginReturnModel saved last. */
    public static LoginBean getLoginReturnModel() {
        // Later calls to the individual setters such as setKeyUserName do not update this JSON, so
        // the returned bean can disagree with the separate keys written alongside it.
        return GsonUtil.parseJsonWithGson(SharePreferenceDataUtil.getSharedStringData(N2MApplication.getContextObject(), KEY_LOGIN_RETURN_MODEL), LoginBean.class);
    }

}
