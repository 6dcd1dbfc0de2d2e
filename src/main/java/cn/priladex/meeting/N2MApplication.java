/*
 * Sets up the meeting app when the process starts. It applies the chosen UI language, configures
 * the AVD media engine's audio and video options, log file and dump file, and starts crash
 * reporting. It deletes log files that are more than seven calendar days old and points the HTTP
 * request server at a checked base URL. Other code later calls initAVDEngine, and the engine
 * reports back through onInitResult, which runs either a pending join or the join screen's join.
 * Room parameters live in a static field that falls back to a built-in default set, and
 * setOptionByRoomParams pushes them into engine options and saved settings.
 */
package cn.priladex.meeting;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.meeting.language.LocalManageUtil;
import cn.priladex.meeting.main.JoinMeetFragment;
import cn.priladex.meeting.setting.HintSetActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.CommentUtils;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.GsonUtil;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.LanguageLocalListener;
import com.github.jokar.multilanguages.library.MultiLanguage;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tee3.webrtc.Logging;

/**
 * Acts as the process Application and as the engine's listener, so init results for every
 * initAVDEngine variant arrive in onInitResult here.
 */
public class N2MApplication extends Application implements AVDEngine.Listener {

  private static final String TAG = "N2MApplication";

  private boolean isTV = false;

  private static N2MApplication n2MApplication;
  /**
   * A join waiting for a successful init. The two-argument initAVDEngine sets it, the other
   * initAVDEngine(Context) clears it, and onInitResult uses it at most once.
   */
  private Runnable joinOnInit;

  /**
   * Filled by GetFiles and read once in onCreate to decide which log files to delete.
   */
  private ArrayList<File> listLogFile = new ArrayList<>();

  /**
   * The running application, assigned in onCreate. Only a call before onCreate makes a plain
   * object that was never attached by the system.
   */
  public static N2MApplication getInstance() {
    if (n2MApplication == null) {
      n2MApplication = new N2MApplication();
    }
    return n2MApplication;
  }

  private boolean isInitLog = false;
  /**
   * Starts as the application context. initAVDEngine(Context) and reInitAVDEngine replace it with
   * the caller's context, which later goes to joinMeeting, the timeout toast and the static
   * helpers.
   */
  private static Context context;
  private static boolean isXiaomiTV = false;
  /**
   * Maximum volume of the music stream, or 0 until volumeInit runs.
   */
  private static int maxValuem = 0;
  /**
   * Static, so it is shared by every reference to the application. It stays null until
   * setRoomParams, getRoomParams or setOptionByRoomParams fills it.
   */
  private static RoomParamsBean roomParams;

  private boolean isCompanyExpired = false;

  /**
   * Each startup step runs in order on the main thread, and the engine itself is not initialised
   * here. The instance is stored first so getInstance returns this object during the later steps.
   */
  @Override
  public void onCreate() {
    super.onCreate();
    n2MApplication = this;

    context = getApplicationContext();
    initMultiLanguage(this);

    CommentUtils.getComment(context);
    initEngineOption();

    setLogParams();

    CrashReport.initCrashReport(context);

    // Creates the log directory if needed and collects every regular file in it and in
    // subdirectories whose path has no "/." segment.
    isExist(getTee3LogDir());
    if (listLogFile != null && listLogFile.size() > 0) {
      Date dateNow = new Date();
      for (int i = 0; i < listLogFile.size(); i++) {
        File file = listLogFile.get(i);
        // A null entry stops the loop instead of skipping it.
        if (file == null) {
          break;
        }
        Date date = new Date(file.lastModified());
        try {
          // Both dates are cut to whole days first. A file last modified 8 days ago gives 8 and is
          // deleted, while one from 7 days ago gives 7 and is kept. The result of delete is
          // ignored.
          int days = daysBetween(date, dateNow);
          if (days > 7) {
            file.delete();
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
    // A saved URL that fails urlCheck is replaced by Constants.BASE_URL, and that value is saved
    // back. A trailing slash is then added, so "host/api" becomes "host/api/" before reInit.
    String baseUrl = N2MSetting.getInstance().getBaseUrl();
    if(!HintSetActivity.urlCheck(baseUrl)){
      N2MSetting.getInstance().setBaseUrl(Constants.BASE_URL);
      baseUrl = Constants.BASE_URL;
    }
    if(!baseUrl.endsWith("/")){
      baseUrl = baseUrl + "/";
    }
    RequestServer.getInstance().reInit(baseUrl);
    volumeInit();

  }

  @Override
  protected void attachBaseContext(Context base) {
    //保存系统选择语言
    LocalManageUtil.saveSystemCurrentLanguage(base);
    super.attachBaseContext(MultiLanguage.setLocal(base));
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    //保存系统选择语言
    LocalManageUtil.saveSystemCurrentLanguage(newConfig);
    MultiLanguage.onConfigurationChanged(getApplicationContext());
  }

  /*
   * 初始化语言配置
   * */
  private void initMultiLanguage(Context context) {
    // The library asks this listener for the locale, so the user's saved choice from
    // LocalManageUtil wins over the system one.
    MultiLanguage.init(new LanguageLocalListener() {
      @Override
      public Locale getSetLanguageLocale(Context context) {
        return LocalManageUtil.getSetLanguageLocale(context);
      }
    });
    MultiLanguage.setApplicationLanguage(context);
  }

  /**
   * setOption takes strings, so boolean settings are turned into "true" or "false". The
   * echo-cancel value is passed exactly as stored. DA echo and render-use-capture are forced off
   * and front/back camera mode is forced on, whatever the settings say.
   */
  private void initEngineOption() {
    AVDEngine.instance().setAudioSampleRate(16000);
    String echoCancel = N2MSetting.getInstance().getEchoCancel();
    AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_Enable, echoCancel);
    AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_aec_DAEcho_Enable, "false");
    AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_mode_frontback, "true");
    boolean audioAutoGain = N2MSetting.getInstance().getAudioAutoGain();
    AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_autoGainControl_Enable, audioAutoGain ? "true" : "false");
    boolean highPassFilter = N2MSetting.getInstance().getHighPassFilter();
    AVDEngine.instance().setOption(AVDEngine.Option.eo_audio_highpassFilter_Enable, highPassFilter ? "true" : "false");
    AVDEngine.instance().setOption(AVDEngine.Option.eo_video_resolution_16balign, N2MSetting.getInstance().getEoVideoResolution16balign());
    AVDEngine.instance().setOption(AVDEngine.Option.eo_video_renderusecapture, "false");


  }

  public static Context getContext() {
    return context;
  }

  public void setIsTV(boolean isTV) {
    this.isTV = isTV;
  }

  public boolean isTV() {
    return isTV;
  }

  /**
   * 音量设置
   */
  private void volumeInit(){
    // The brand must equal "Xiaomi" exactly after trimming; the match is case-sensitive. Every
    // other brand leaves the flag false.
    if (Build.BRAND.trim().equals("Xiaomi")){
      isXiaomiTV = true;
    }
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    maxValuem = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  public static boolean isXiaomiTV() {
    return isXiaomiTV;
  }

  public static int getMaxValuem() {
    return maxValuem;
  }


  /**
   * mkdir creates only the last path level, so a missing parent leaves the directory uncreated.
   * Either way, GetFiles then scans the path.
   */
  public void isExist(String path) {
    File file = new File(path);
    if (!file.exists()) {
      file.mkdir();
      GetFiles(path, true);
    } else {
      GetFiles(path, true);
    }
  }


  /**
   * Recurses depth-first. With IsIterative true it adds every file it finds. With false it returns
   * after adding the first file it meets at any depth. listFiles returns null for a missing or
   * unreadable path, and then nothing is added.
   */
  public void GetFiles(String Path, boolean IsIterative) {
    File[] files = new File(Path).listFiles();
    if(files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        File f = files[i];
        if (f.isFile()) {
          listLogFile.add(f);
          if (!IsIterative)
            return;
        } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1)
          GetFiles(f.getPath(), IsIterative);
      }
    }
  }


  /**
   * Formatting each date to yyyy-MM-dd and parsing it back drops the time of day in the default
   * time zone. So 23:59 on one day and 00:01 on the next give 1. The division truncates, and the
   * result is negative when smdate is later than bdate.
   */
  public static int daysBetween(Date smdate,Date bdate) throws ParseException
  {
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    smdate=sdf.parse(sdf.format(smdate));
    bdate=sdf.parse(sdf.format(bdate));
    Calendar cal = Calendar.getInstance();
    cal.setTime(smdate);
    long time1 = cal.getTimeInMillis();
    cal.setTime(bdate);
    long time2 = cal.getTimeInMillis();
    long between_days=(time2-time1)/(1000*3600*24);
    return Integer.parseInt(String.valueOf(between_days));
  }


  /**
   * The dump file goes in getTee3Dir and the log file in getTee3LogDir, both named avd_meeting
   * plus a yyyyMMdd_HHmmss stamp. Level 0, 1 or 2 appends verbose, info or warning. Any other
   * level leaves the string ending in a space with no level word.
   */
  public void setLogParams() {
    String dumpDir = getTee3Dir();

    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String dumpFile = dumpDir + "avd_meeting" + dateFormat.format(new Date()) + ".dump";

    AVDEngine.instance().setDumpFile(dumpFile);

    String mLogFolder = getTee3LogDir() + "avd_meeting" + dateFormat.format(new Date()) + ".log";
    String logParams = "";
    int level = N2MSetting.getInstance().getLogLevel();
    logParams += "debug stats append realtstamp ";
    if (0 == level) {
      logParams += "verbose";
    }
    if (1 == level) {
      logParams += "info";
    }
    if (2 == level) {
      logParams += "warning";
    }
    isInitLog = true;
    Tlog.enableLog2SDK(true);
    AVDEngine.instance().setLogParams(logParams, mLogFolder);
  }

  public boolean isInitLog() {
    return isInitLog;
  }

  public static Context getContextObject() {
    return context;
  }

  /**
   * The engine gets the application context, the saved base URL and the room token. A nonzero
   * return is only logged. On a zero return the outcome arrives later in onInitResult, which will
   * fall back to joinMeeting because the pending join was just cleared.
   */
  public void initAVDEngine(Context context) {
    this.context = context;
    joinOnInit = null;
    int ret = AVDEngine.instance().init(getApplicationContext(), this, N2MSetting.getInstance().getBaseUrl(),
        N2MSetting.getInstance().getKeyRoomToken());
    if (0 != ret) {
      Log.e(TAG, "onCreateWhiteboard, init AVDEngine failed. ret=" + ret);
      return;
    }
  }

  /**
   * Starts the engine and, once it works, runs the given join instead of the join screen's.
   */
  public void initAVDEngine(Context context, Runnable join) {
    // The pending join must be stored after the delegate call, because that call clears it. It is
    // stored even when init returns nonzero.
    initAVDEngine(context);
    joinOnInit = join;
  }

  /**
   * Unlike the other variants, this passes the stored static context to the engine and leaves any
   * pending join in place.
   */
  public void initAVDEngine() {
    int ret = AVDEngine.instance().init(context, this, N2MSetting.getInstance().getBaseUrl(),
        N2MSetting.getInstance().getKeyRoomToken());
    if (0 != ret) {
      Log.e(TAG, "onCreateWhiteboard, init AVDEngine failed. ret=" + ret);
      return;
    }
  }

  /**
   * Always calls uninit before init. The result of init is not checked here, and any pending join
   * is kept.
   */
  public void reInitAVDEngine(Context context) {
    this.context = context;
    Log.i(getClass().getName(), "reInitAVDEngine");
    AVDEngine.instance().uninit();
    AVDEngine.instance().init(getApplicationContext(), this, N2MSetting.getInstance().getBaseUrl(),
        N2MSetting.getInstance().getKeyRoomToken());
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    AVDEngine.instance().uninit();
    Log.i(TAG, "onTerminate, after uninit AVDEngine ");
  }

  /**
   * Tries a folder under the data directory and falls back to "/sdcard/" when it cannot be
   * created. Both paths end in a slash so that file names can be appended directly.
   */
  public static String getTee3Dir() {
    String dirTee3 = Environment.getDataDirectory().getPath() + "/cn.priladex.avd_meeting/";
    if (isFolderExists(dirTee3)) {
      return dirTee3;
    } else {
      return "/sdcard/";
    }
  }

  /**
   * Same pattern for logs under external storage, falling back to "/sdcard/logs/".
   * getTee3DownloadDir below does the same for downloads, falling back to "/sdcard/download/".
   */
  public static String getTee3LogDir() {
    String dirTee3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cn.priladex.avd_meeting" + File.separator + "logs/";
    if (isFolderExists(dirTee3)) {
      return dirTee3;
    } else {
      return "/sdcard/logs/";
    }
  }

  public static String getTee3DownloadDir() {
    String dirTee3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cn.priladex.avd_meeting" + File.separator + "download/";
    if (isFolderExists(dirTee3)) {
      return dirTee3;
    } else {
      return "/sdcard/download/";
    }
  }

  /**
   * Returns true when the path already exists, even as a regular file, or when mkdirs creates it.
   * It returns false only when creation fails.
   */
  static boolean isFolderExists(String strFolder) {
    File file = new File(strFolder);
    if (!file.exists()) {
      if (file.mkdirs()) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Any loading dialog is closed whatever the result. On success the pending join is cleared
   * before it runs, so it can never run twice, and a new join set during run is kept for the next
   * init. A timeout shows a toast with the code, while other failures are only logged.
   */
  @Override
  public void onInitResult(int result) {
    Log.i(TAG, "onInitResult result:" + result);

    if(LoadingDialogUtil.isShowWaitDialog()){
      LoadingDialogUtil.dismissDialog();
    }

    if (result == 0 && joinOnInit != null){
      Runnable join = joinOnInit;
      joinOnInit = null;
      join.run();
    } else if (result == 0){
      JoinMeetFragment.joinMeeting(getContextObject());
    }
    if (result == ErrorCode.Err_TimeOut){
      SToast.shortToast(context, getResources().getString(R.string.initialization_failed) + ": " + result);
    }




  }

  /**
   * The remaining engine callbacks are left empty, so those results are not acted on in this
   * class.
   */
  @Override
  public void onUninitResult(int result) {

  }

  @Override
  public void onGetRoomResult(int result, RoomInfo roomInfo) {

  }

  @Override
  public void onFindRoomsResult(int result, List<RoomInfo> rooms) {

  }

  @Override
  public void onScheduleRoomResult(int result, String roomId) {

  }

  @Override
  public void onCancelRoomResult(int result, String roomId) {

  }

  @Override
  public void onCallOutgoingDeviceResult(int result, String endpoint) {

  }

  /**
   * Builds the JSON by joining strings, giving for example {"os":"Android 12 - API 31"
   * ,"net":"WIFI","endpoint":"<maker> <model>"}. The values are inserted without escaping.
   */
  public static void setJoinInfo(Context context) {

    String netWork = getNetworkType(context);

    String osInfo = "Android " + Build.VERSION.RELEASE + " - API " + Build.VERSION.SDK_INT;

    String endpoint = Build.MANUFACTURER + " " + Build.MODEL;

    String info = "{\"os\":\"" + osInfo + "\" ,\"net\":\"" + netWork + "\",\"endpoint\":\"" + endpoint + "\"}";
    AVDEngine.setSystemInfo(info);
  }


  /**
   * Returns "NONE" when there is no active network, and keeps "NONE" for types other than Wi-Fi
   * and mobile. For mobile, LTE counts as 4G only when not roaming. Any subtype not listed,
   * including LTE while roaming, falls through to "5G".
   */
  public static String getNetworkType(Context context) {
    String netType = "NONE";
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    if (networkInfo == null) {
      return netType;
    }
    int nType = networkInfo.getType();
    if (nType == ConnectivityManager.TYPE_WIFI) {
      netType = "WIFI";
    } else if (nType == ConnectivityManager.TYPE_MOBILE) {
      int nSubType = networkInfo.getSubtype();
      TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
              && !mTelephony.isNetworkRoaming()) {
        netType = "4G";
      } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
              || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
              || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony
              .isNetworkRoaming())) {
        netType = "3G";
      } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
              || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
              || (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephony
              .isNetworkRoaming())) {
        netType = "2G";
      } else {
        netType = "5G";
      }
    }
    return netType;
  }

  /**
   * With no parameters, the default set is loaded but this call applies only the saved hardware
   * encode and decode settings. Otherwise it saves the room password, then chooses resolution and
   * codec. It then applies the simulcast flag and data encryption type from the parameters.
   */
  public void setOptionByRoomParams() {

    if (roomParams == null) {
      initRoomParams();
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, N2MSetting.getInstance().getVideoHwEncode());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, N2MSetting.getInstance().getVideoHwDecoded());
      Logging.w(TAG, "userLocalParams");
    } else {

      N2MSetting.getInstance().setKEY_ROOM_PSd(roomParams.getData().getRoom_password());
      int resolution = 0;
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, N2MSetting.getInstance().getVideoHwEncode());
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, N2MSetting.getInstance().getVideoHwDecoded());
      // Forced parameters map the resolution string to an index: "640*360" gives 0 and "1280*720"
      // gives 1. Any other non-empty value gives 2. An empty value keeps 0 and leaves
      // Constants.RoomParamsResolution unchanged.
      if (roomParams.getData().isForce_used()) {
        Logging.w(TAG, "force use service roomParams, resolution=" + roomParams.getData().getResolution());
        if (StringUtils.isNotEmpty(roomParams.getData().getResolution())) {
          switch (roomParams.getData().getResolution()) {
            case "640*360":
              resolution = 0;
              Constants.RoomParamsResolution = 0;
              break;
            case "1280*720":
              resolution = 1;
              Constants.RoomParamsResolution = 1;
              break;
            default:
              resolution = 2;
              Constants.RoomParamsResolution = 2;
              break;
          }

        }
        AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, N2MSetting.getInstance().getVideoResolutionOption(resolution, roomParams.getData().getFrame_rate()));
      } else {
        Logging.w(TAG, "do not force use service roomParams, resolution=" + N2MSetting.getInstance().getVideoResolutionOption());
        AVDEngine.instance().setOption(AVDEngine.Option.eo_camera_capability_default, N2MSetting.getInstance().getVideoResolutionOption());
        AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, N2MSetting.getInstance().getVideoCodePriority());
      }

      // Prefixing "" turns a null codec into "null", so the switch does not throw and simply
      // matches no case. vp8 forces software coding in the engine and the settings. h264 and h265
      // save hardware encode as "true" but leave this call's engine option as already set.
      switch ("" + roomParams.getData().getVideo_codec()) {
        case "vp8":
          AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, "vp8");
          AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_decode, "false");
          AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_hw_encode, "false");
          N2MSetting.getInstance().setVideoCodePriority("vp8");
          N2MSetting.getInstance().setVideoHwEncode("false");
          break;
        case "h264":
          AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, "h264");
          N2MSetting.getInstance().setVideoCodePriority("h264");
          N2MSetting.getInstance().setVideoHwEncode("true");
          break;
        case "h265":
          AVDEngine.instance().setOption(AVDEngine.Option.eo_video_codec_priority, "h265");
          N2MSetting.getInstance().setVideoCodePriority("h265");
          N2MSetting.getInstance().setVideoHwEncode("true");
          break;
      }
      AVDEngine.instance().setOption(AVDEngine.Option.eo_video_enable_simulcast, String.valueOf(roomParams.getData().is_simulcast_on()));
      AVDEngine.instance().setDataCryptoType(roomParams.getData().getData_encrypt_type());
    }

  }


  /**
   * Returns "" when the version name is null or empty, and also when the lookup throws; the
   * exception is logged.
   */
  public static String getAppVersionName() {

    String versionName = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionName = packageInfo.versionName;
      if (versionName == null || versionName.length() <= 0) {
        return "";
      }
    } catch (Exception e) {
      Log.e("VersionInfo", "Exception", e);
    }
    return versionName;
  }

  /**
   * 返回int类型的版本Code信息。
   */
  public static int getAppVersionCode() {

    // Returns 0 when the package lookup fails.
    int versionCode = 0;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      versionCode = packageInfo.versionCode;
    } catch (Exception e) {
      Log.e("VersionInfo", "Exception", e);
    }
    return versionCode;
  }

  /**
   * Finds this process's entry by pid and returns "" when none matches.
   */
  public static String getAppProcessName() {
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
      if (appProcess.pid == pid) {
        return appProcess.processName;
      }
    }
    return "";
  }

  /**
   * 默认的会议参数
   */
  public void initRoomParams() {

    // The default set uses video_codec h264, resolution 1280*720, frame_rate 30 and force_used
    // true. Traced through setOptionByRoomParams, that gives resolution index 1, h264 priority and
    // simulcast "false".
    roomParams = GsonUtil.parseJsonWithGson("{\"ret\":0,\"msg\":\"yes\",\"data\":{\"is_white_board\":false,\"is_host_audio_on\":true,\"have_miniprogram_liver\":false,\"is_user_white_board_on\":true,\"sampling_time\":3,\"is_client_log_on\":true,\"video_codec\":\"h264\",\"singlescreen_maxuser_gallery\":16,\"is_user_invite_device_on\":false,\"is_meeting_code_on\":true,\"is_remote_control_on\":false,\"network_status\":false,\"videoquality_thumbnail\":\"low\",\"is_show_text\":false,\"is_user_phone_call_on\":false,\"is_host_phone_call_on\":true,\"is_have_chat\":true,\"is_host_video_on\":true,\"packet_loss_ratio\":20,\"is_user_video_on\":false,\"is_auto_avc_mode\":false,\"is_lock\":false,\"sampling_count\":5,\"is_speeding\":false,\"only_host_invite_device\":true,\"force_use_client\":false,\"is_user_have_liver\":false,\"force_use_site_params\":false,\"room_password\":\"\",\"is_user_audio_on\":true,\"is_cloud_record\":false,\"videoquality_center\":\"high\",\"is_host_desktop_share_on\":true,\"min_bandwidth\":1000,\"is_control\":false,\"is_auto_record\":false,\"record_kind\":\"1\",\"is_have_inviting\":true,\"data_encrypt_type\":1,\"is_simulcast_on\":false,\"is_user_desktop_share_on\":true,\"have_dicom\":false,\"is_have_password\":false,\"resolution\":\"1280*720\",\"is_miniprogram_on\":false,\"signal_level\":3,\"have_liver\":false,\"force_used\":true,\"room_type\":2,\"avc_setting\":\"\",\"is_host_white_board_on\":true,\"only_host_phone_call\":true,\"network_data\":{},\"max_bandwidth\":1500,\"audio_codec\":\"isac\",\"frame_rate\":30,\"only_host_desktop_share\":false,\"loss_scale\":60,\"videoquality_gallery\":\"low\",\"is_host_have_liver\":true,\"is_host_invite_device_on\":true}}", RoomParamsBean.class);
  }

  /**
   * 设置会议参数
   */
  public void setRoomParams(RoomParamsBean roomParams) {
    // A null argument keeps existing parameters and returns without applying them again. With none
    // stored, it loads the defaults and applies them. A non-null argument replaces the stored set
    // and is applied.
    if (roomParams == null) {
      if (null != this.roomParams){
        return;
      } else {
        initRoomParams();
      }
    } else {
      this.roomParams = roomParams;
    }

    setOptionByRoomParams();
  }

  public RoomParamsBean getRoomParams() {

    // Never returns null: the default set is loaded on first use, but it is not applied to the
    // engine.
    if (roomParams == null) {
      initRoomParams();
    }
    return roomParams;
  }

  public boolean isCompanyExpired() {
    return isCompanyExpired;
  }

  public void setCompanyExpired(boolean companyExpired) {
    isCompanyExpired = companyExpired;
  }
}
