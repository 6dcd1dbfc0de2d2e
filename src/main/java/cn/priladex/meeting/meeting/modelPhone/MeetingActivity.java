/*
 * Runs the in-meeting phone screen: it joins the room through the shared Meeting object, builds a
 * ViewPager of an optional driving page, a speaker page and gallery pages, and wires the top and
 * bottom toolbars to microphone, camera, speaker, sharing, member, chat and leave actions. Meeting
 * callbacks, RxBus messages, permission results, phone-call state, network-quality reports and
 * camera events all flow back into the same toolbar icons, badges and page state. Several fields
 * are static (viewPager, the toolbars, speakerModeFragment, time, isShowTools) so the static
 * show/hide helpers can use them, and each onCreate overwrites them with the newest activity's
 * views. Toolbar auto-hiding and message-tip hiding run as one-second runnables on mHandler,
 * started in onResume and removed in onPause.
 */
package cn.priladex.meeting.meeting.modelPhone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.meeting.chats.ChatActivity;
import cn.priladex.meeting.meeting.users.UsersActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.CpuMonitor;
import cn.priladex.meeting.util.ForegroundCallbacks;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.MyService;
import cn.priladex.meeting.util.NetWorkStateUtils;
import cn.priladex.meeting.util.RequestPermissions;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.util.Sampler;
import cn.priladex.meeting.util.ScreenDimension;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.util.TimerUtils;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.NoScrollViewPager;
import cn.priladex.meeting.view.SToast;
import cn.priladex.meeting.view.ViewPagerIndicator;

import com.github.jokar.multilanguages.library.MultiLanguage;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tee3.webrtc.CameraVideoCapturer;

/**
 * Full-screen meeting activity that registers itself with Meeting for media, status, chat,
 * hand-raise, whiteboard, user-leave, SIP-invite and publish-result callbacks, with
 * NetWorkStateUtils for quality reports, with RequestPermissions for permission outcomes and with
 * Sampler for CPU and memory text.
 */
public class MeetingActivity extends FragmentActivity implements View.OnClickListener
        , View.OnFocusChangeListener //TV用
        , Meeting.MeetListener, Meeting.MeetStatusListener
        , Meeting.MeetChatListener, Meeting.HandStatusListener, NetWorkStateUtils.NetWorkStateListener
        , Meeting.IWhiteboardNotifyListener, Meeting.IOnUserLeaveNotifyMeeting, Meeting.IOutgoingInviteStatusListener
        , RequestPermissions.PermissionRequestCallback, Sampler.CPU_MEM_Info_Notify
        , Meeting.PublishLocalResult {

    private static final String TAG = "MeetingActivity";

    /**
     * Backs modeAdapter in page order: the driving page (only when host control is off), then the
     * speaker page, then one page per gallery screen; changedGalleryPages appends and removes only
     * at the tail, so the first pages keep their indexes.
     */
    private List<Fragment> fragments;
    private TextView tvToolTitle, tvTime, tvNetwork, tvMsgCount;
    private ImageView ivSpeaker, ivSwitchCamera, ivMicrophone, ivCamera, ivRoomLock, ivRoomPsd;
    private TextView tvLeave;
    /**
     * Static so the static showOrHideTools and autoHideTools, and the timer-driven
     * hideBottomToolHandler, can hide and show the bottom bar without an activity reference.
     */
    private static LinearLayout llMicrophone, llBottomTool;
    private LinearLayout llUsers, llCamera, llMore, llShare, llSpeaker, llSwitchCamera;
    private static RelativeLayout rlTopTool;
    /**
     * Filled in initToolState from the room's app data; only the exact string "true" sets it, and
     * an empty value leaves it false.
     */
    private boolean isMuteAudioAll = false;
    private boolean isForbiddenCamera = false;
    /**
     * One-based page number of the speaker page: 2 when the driving page sits before it, 1 when
     * host control removes the driving page. Code selects the speaker page with
     * setCurrentItem(phoneMeetBasepageNum - 1), for example item 1 when the driving page exists
     * and item 0 when it does not.
     */
    private int phoneMeetBasepageNum = 2;//演讲者模式所在的页码
    /**
     * Set in onPause so the next onResume calls meeting.updateView once and then clears it.
     */
    private boolean isRefresh = false;
    private boolean is_lock = false;
    private boolean is_psd = false;
    /**
     * Unread chat message count, mirrored into N2MSetting so showCount can read it back; onDestroy
     * resets the stored value to 0.
     */
    public int count = 0;
    /**
     * Receiver id of the last private message shown in the tip, or "" after a public one; passed
     * to ChatActivity when the tip is tapped.
     */
    private String selectUserId = ""; //消息对象
    /**
     * Seconds the message tip has been visible; msgTipThread counts it up and showMsgTip resets it
     * to 0 so each new message gets the full display time.
     */
    private int time4ShowMsg = 0;

    /**
     * Static and public; msgTipThread reads it through a null check.
     */
    public static LinearLayout llMsgTip;
    private TextView tvReceiveUsername, tvSendUsername, tvMsg, tvPrivate;
    private LinearLayout llIndicator;
    private ViewPagerIndicator viewPagerIndicator;
    private FragmentAdapter modeAdapter;
    /**
     * Values shown in, and written back from, the network dialog: pub mirrors whether the local
     * camera is published, sub is passed to subOrUnsubVideo as its isUnsub flag, and isAuto gates
     * the automatic popup in onNetWorkState.
     */
    private boolean pub = false;
    private boolean sub = false;
    private boolean isAuto = true;
    private TextView tvHandUpUser, tvUnSubTip;
    private LinearLayout llHandUpUser;
    private ImageView ivNetworkState;
    /**
     * Host-control setting read from N2MSetting in onCreate; when true the driving page is not
     * created and non-hosts are refused microphone and camera toggles.
     */
    private boolean isHostControl;
    /**
     * When false, incoming messages still raise the badge count but the floating tip is not shown.
     */
    private boolean isShowMsg;
    /**
     * Timer that re-allows the automatic network dialog; stopTimer cancels it and sets it to null,
     * so onNetWorkState creates a new one for the next 60-second wait.
     */
    Timer timer = new Timer();
    /**
     * Send and receive levels start at 5 and signal level at 3; onNetWorkState overwrites the
     * first two and onCreate may replace signalLevel from the room's network data.
     */
    private int sendLevel = 5;
    private int receivedLevel = 5;
    private int signalLevel = 3;
    /**
     * Network settings from the room parameters; stays null when the room has network status
     * disabled, and is passed as-is to NetWorkStateUtils.
     */
    private RoomParamsBean.DataBean.NetworkDataBean networkData = null;
    /**
     * Ids of participants with a raised hand, kept only while this user is host; rebuilt by
     * initHandUpUserIds and edited incrementally by the hand-up and hand-down events.
     */
    private List<String> handUpUserIds = new ArrayList<>();
    /**
     * Requested initial device states from the launching intent, default true; after a permission
     * grant they decide whether onGranted toggles the device on.
     */
    private boolean isOpenMic;
    private boolean isOpenCamera;
    private TimerUtils mTimerUtils;
    private NetWorkStateUtils netWorkStateUtils;
    private RequestPermissions permissions;
    private RxPermissions rxPermissions;
    /**
     * Kept so onDestroy can dismiss the network dialog if it is still showing.
     */
    private Dialog showNetWorkDialog = null;
    public Meeting meeting;
    private String roomId;
    /**
     * Receives the empty message posted from MyTimerTask, which runs on a Timer thread, and hides
     * both toolbars and the small speaker view from this handler's thread instead.
     */
    @SuppressLint("HandlerLeak")
    private Handler hideBottomToolHandler = new Handler() {


        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            llBottomTool.setVisibility(View.GONE);
            rlTopTool.setVisibility(View.GONE);
            speakerModeFragment.toShowSmallT3(false); //隐藏小屏
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed refresh for the user's own meeting: records this user as last host, starts
            // audio-level monitoring once, shows the host toast, rebuilds the hand-raise list,
            // asks the user list screen to refresh over RxBus and redraws the video views.
            if (msg.what == 1000) { //自己的会议进入后延时刷新
                // The room may already be gone by the time the delayed message arrives.
                if (meeting == null || meeting.room == null)
                    return;

                N2MSetting.getInstance().setLastHost(N2MSetting.getInstance().getKeyUserId());
                if (!meeting.mAudio.ismonitorAudioLevel()) {
                    meeting.mAudio.monitorAudioLevel();
                }
                SToast.shortToast(MeetingActivity.this, R.string.tip_you_host);
                initHandUpUserIds();
                RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.UserActivity_updateUserListView));
                meeting.updateView();
            }
        }
    };

    /**
     * Text view for CPU and memory figures; found in initCpuMonitor, which also makes this
     * activity the Sampler callback.
     */
    private TextView cpuMem;
    /**
     * Moves the text built in update() onto the looper this handler was created with before it
     * reaches cpuMem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String s = (String) msg.obj;
            cpuMem.setText(s);
        }
    };
    /**
     * Stays null unless initCpuMonitor ran and CpuMonitor reports support, which is why onStart
     * and onStop check for null.
     */
    private CpuMonitor cpuMonitor;
    /**
     * True from onResume until onPause (and set once when the RxBus subscription starts); RxBus
     * connection-status events are ignored while it is false.
     */
    private boolean isMeetingActivityWorkOnTop;

    /**
     * Builds the meeting screen: joins the room, reads intent extras and settings, creates views
     * and pages, schedules permission requests, initialises toolbar state and registers the RxBus,
     * camera-event, foreground and gesture listeners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The pages need this meeting, so none is restored from a saved state; all are built
        // below.
        super.onCreate(null);
        setContentView(R.layout.meeting_main_layout);
        // roomId from the intent is both the room to join and the initial toolbar title.
        Intent it = getIntent();
        roomId = it.getStringExtra("roomId");
        // On a successful join the leave, whiteboard and SIP-invite listeners are attached to the
        // joined meeting; on a join error the activity simply finishes.
        meeting = Meeting.getInstance().initRoom(roomId, this, this).
                setJoinRoomListener(new Meeting.IJoinRoomListener() {

                    @Override
                    public void onSuccess(Meeting meeting) {
                        meeting.setOnUserLeaveNotify(MeetingActivity.this).
                                setWhiteboardNotifyListener(MeetingActivity.this);
                        meeting.setSipInviteNotify(MeetingActivity.this);
                    }

                    @Override
                    public void onError(Meeting meeting) {
                        finish();
                    }
                });
        meeting.setPublishLocalResult(this);
        meeting.setMAudioListener(mAudioListener);

        // Both default to true when the launching intent omits them.
        isOpenMic = it.getBooleanExtra("isOpenMic", true);
        isOpenCamera = it.getBooleanExtra("isOpenCamera", true);
        // Without the media modules nothing below runs, so views, pages and listeners stay
        // uninitialised.
        if (meeting == null || meeting.mAudio == null || meeting.mVideo == null)
            return;
        isHostControl = N2MSetting.getInstance().getHostControl();
        isShowMsg = N2MSetting.getInstance().isShowMsg();

        // Toolbars start visible, so the static flag is reset for this new activity.
        isShowTools = true;
        initView();
        listenPhoneState();

        // Network-status handling is enabled only when the room parameters say so; signalLevel
        // comes from the network data when it exists, otherwise keeps its default of 3.
        if (null != N2MApplication.getInstance().getRoomParams()) {
            netWorkStatus = N2MApplication.getInstance().getRoomParams().getData().isNetwork_status();
            if (netWorkStatus) {
                networkData = N2MApplication.getInstance().getRoomParams().getData().getNetwork_data();
                if (null != networkData)
                    signalLevel = networkData.getSignal_level();
            }
        }
        // Hidden network icon plus a false netWorkStatus also make onNetWorkState return at once.
        ivNetworkState.setVisibility(netWorkStatus ? View.VISIBLE : View.GONE);
        showTimeAndNetWork();
        // Sampling runs only while the CPU-monitor setting shows its figures.
        if (N2MSetting.getInstance().getShowCpuMonitor()) {
            initCpuMonitor(true);
        }
        fragments = new ArrayList<>();
        // Without host control a driving page occupies index 0 and pushes the speaker page to
        // index 1.
        if (!isHostControl) {
            phoneMeetBasepageNum = 2;
            drivingModeFragment = new DrivingModeFragment(meeting, mHandler);
            fragments.add(drivingModeFragment);
        } else {
            phoneMeetBasepageNum = 1;
        }
        // Stored so other screens can locate the speaker page with the same offset.
        N2MSetting.getInstance().setBasepageNum(phoneMeetBasepageNum);
        speakerModeFragment = new SpeakerModeFragment(meeting, mHandler);
        fragments.add(speakerModeFragment);
        Log.i(TAG, "onCreate: " + N2MApplication.getInstance().getRoomParams().getData().isIs_auto_avc_mode());
        // Gallery pages are prebuilt only when automatic AVC mode is off; each fragment gets its
        // zero-based gallery index i, and a count of zero or less adds none.
        if (!N2MApplication.getInstance().getRoomParams().getData().isIs_auto_avc_mode()) {
            int num = this.meeting.getGalleryPages(true);
            if (0 < num) {
                for (int i = 0; i < num; i++) {
                    GalleryModeFragment galleryModeFragment = new GalleryModeFragment(i, meeting, mHandler);
                    fragments.add(galleryModeFragment);
                }
            }
        }
        // The indicator listens for page changes to move its dots; the pager then opens on the
        // speaker page, for example item 1 when fragments are [driving, speaker, gallery0].
        modeAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(modeAdapter);
        viewPagerIndicator = new ViewPagerIndicator(MeetingActivity.this, llIndicator, fragments, this.meeting, viewPager);
        viewPager.setOnPageChangeListener(viewPagerIndicator);
        viewPager.setCurrentItem(phoneMeetBasepageNum - 1);
        //动态自定义权限申请类的生成
        permissions = new RequestPermissions(this).addPermissionResuestCallback(this);
        // Permission requests start 1.5 seconds later on the main looper; the returned Disposable
        // is kept so onDestroy can dispose it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                disposablePermissions = permissions.requestPermissions();
            }
        }, 1500);
        //工具栏的状态初始化
        initToolState();
        // Subscribes to RxBus for whiteboard, click and reconnection messages; the Disposable is
        // released in onDestroy.
        RxBusMesHandlerInit();

        //camera event callback
        MVideo.setCameraEventListener(myCameraEventsHandler);

        //add app status listener（check in front ground or background）
        initForeground();
        // Used by dispatchTouchEvent for every touch to detect single taps on gallery pages.
        gestureDetector = new GestureDetector(this, new SimpleGestureListener());//处理单击隐藏显示问题
    }

    /**
     * Shows or hides the CPU/memory label, starts the Sampler at an interval of 100 with this
     * activity as its notify target, and creates a CpuMonitor when supported; update() reads that
     * monitor's figures.
     */
    private void initCpuMonitor(boolean show) {
        cpuMem = findViewById(R.id.tv_CPU_MEM);
        if (show) {
            cpuMem.setVisibility(View.VISIBLE);
        } else {
            cpuMem.setVisibility(View.GONE);
        }

        Sampler.getInstance().init(this, 100); //初始化采样间隔（频率）
        Sampler.getInstance().start(); //开启采样
        Sampler.setNotify(this); //设置回调为当前类，可以设置其他类

        if (CpuMonitor.isSupported()) {
            cpuMonitor = new CpuMonitor(this);
        }
    }

    /**
     * Resumes CPU sampling while visible; paired with the pause in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != cpuMonitor) {
            cpuMonitor.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != cpuMonitor) {
            cpuMonitor.pause();
        }
    }


    /**
     * Registers an application-wide foreground listener: going to the background starts MyService,
     * returning to the foreground stops it. Each call adds another listener to the
     * ForegroundCallbacks instance.
     */
    private ForegroundCallbacks.Listener foregroundListener;

    public void initForeground() {

        ForegroundCallbacks.init(this.getApplication());
        //add listener
        ForegroundCallbacks.get().addListener(foregroundListener =
                new ForegroundCallbacks.Listener() {

                    @Override
                    public void onBecameForeground() {
                        stopService(new Intent(MeetingActivity.this, MyService.class));
                    }

                    @Override
                    public void onBecameBackground() {
                        //start service
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // From Android O on, starting a service from the background must go
                            // through startForegroundService, which is why the two calls differ by
                            // API level.
                            startForegroundService(new Intent(MeetingActivity.this, MyService.class));
                        } else {
                            startService(new Intent(MeetingActivity.this, MyService.class));
                        }

                    }
                });


    }

    /**
     * Sampler callback: prefixes the info with current and average CPU usage, giving "tag
     * All(cur/ave): cur/ave - info", and posts it to handler so cpuMem is written on the handler's
     * looper.
     */
    @Override
    public void update(String tag, String info) {
        String more = cpuMonitor == null ? " - " : " All(cur/ave): " + cpuMonitor.getCpuUsageCurrent() + "/" + cpuMonitor.getCpuUsageAverage() + " - ";
        Message message = Message.obtain();
        message.obj = tag + more + info;
        handler.sendMessage(message);
    }


    /**
     * Sets TV focus order and share visibility, shows the lock and password icons from saved
     * settings, records the room's app-data flags in N2MSetting, schedules the own-meeting refresh
     * and switches audio to hands-free.
     */
    private void initToolState() {
        if (Constants.isTV) {
            // On TV, moving focus left from members lands on camera and right from camera lands on
            // members.
            llUsers.setNextFocusLeftId(R.id.ll_camera);
            llCamera.setNextFocusRightId(R.id.ll_users);
        }
        llShare.setVisibility(Constants.isTV ? View.GONE : View.VISIBLE);
        tvLeave.setText(R.string.leaveRoomStr);
        is_lock = N2MSetting.getInstance().IsRoomLock();
        is_psd = N2MSetting.getInstance().IsRoomPsd();
        ivRoomPsd.setVisibility(is_psd ? View.VISIBLE : View.GONE);
        ivRoomLock.setVisibility(is_lock ? View.VISIBLE : View.GONE);
        tvToolTitle.setText(roomId);
        // Room-dependent state below is skipped if the room is not available; the lock, password
        // and title set above still apply.
        if (meeting == null || meeting.room == null)
            return;
        // The value stored under MEETING_MUTE_AUDIO_All sets isMuteAudioAll and the value under
        // MEETING_FORBIDDEN_CAMERA_ALL sets isForbiddenCamera; anything other than "true" sets
        // false, and an empty value leaves the default.
        String muteAudioAll = meeting.room.getAppData(AppDataUtil.MEETING_MUTE_AUDIO_All);
        if (StringUtils.isNotEmpty(muteAudioAll))
            isMuteAudioAll = muteAudioAll.equals("true");
        String forbiddenCamera = meeting.room.getAppData(AppDataUtil.MEETING_FORBIDDEN_CAMERA_ALL);
        if (StringUtils.isNotEmpty(forbiddenCamera))
            isForbiddenCamera = forbiddenCamera.equals("true");
        //记录本地
        N2MSetting.getInstance().setLastMuteAudioAll(isMuteAudioAll);
        // closeOpenMicrophone and closeOpenCamera read these saved flags to stop non-hosts from
        // reopening devices.
        N2MSetting.getInstance().setLastForbiddenCameraAll(isForbiddenCamera);
        N2MSetting.getInstance().setLastHost(meeting.room.getAppData(AppDataUtil.MEETING_HOST));
        N2MSetting.getInstance().setLastFocusVideoUserId(meeting.room.getAppData(AppDataUtil.MEETING_FOCUS_VIDEO));

        //自己的会议延时刷新页面
        if (meeting.isMyMeeting()) {
            // The refresh runs one second later as message 1000 on mHandler.
            mHandler.sendEmptyMessageDelayed(1000, 1000);

        }
        // Sets hands-free once the meeting is set up; the phone listener sets it again after a
        // call ends.
        meeting.mAudio.setHandFree(true);
    }

    /**
     * Starts the elapsed-time display only when the setting allows it, and always starts
     * NetWorkStateUtils, whose reports come back through onNetWorkState.
     */
    private void showTimeAndNetWork() {
        if (N2MSetting.getInstance().getShowTime()) {
            mTimerUtils = new TimerUtils(tvTime);
            mTimerUtils.updateTimer();
        }

        netWorkStateUtils = new NetWorkStateUtils(tvNetwork, meeting, networkData);
        netWorkStateUtils.updateNetWorkState();
        netWorkStateUtils.setNetWorkStateListener(this);
    }

    /**
     * Looks up every toolbar and tip view and attaches click and focus listeners. On TV, share is
     * removed from layout while speaker and switch-camera become INVISIBLE and keep their space.
     */
    private void initView() {
        rlTopTool = findViewById(R.id.rl_top_tool);
        llBottomTool = findViewById(R.id.ll_bottom_tool);
        llIndicator = findViewById(R.id.ll_indicator);
        ivSpeaker = findViewById(R.id.iv_speaker);
        llSpeaker = findViewById(R.id.ll_speaker);
        ivSwitchCamera = findViewById(R.id.iv_switch_camera);
        llSwitchCamera = findViewById(R.id.ll_switch_camera);
        ivMicrophone = findViewById(R.id.iv_microphone);
        ivCamera = findViewById(R.id.iv_camera);
        ivRoomLock = findViewById(R.id.iv_room_lock);
        ivRoomPsd = findViewById(R.id.iv_room_psd);
        tvLeave = findViewById(R.id.tv_leave);
        tvToolTitle = findViewById(R.id.tv_tooltitle);
        tvTime = findViewById(R.id.tv_time);
        tvNetwork = findViewById(R.id.tv_network);
        llMicrophone = findViewById(R.id.ll_microphone);
        llUsers = findViewById(R.id.ll_users);
        llCamera = findViewById(R.id.ll_camera);
        llMore = findViewById(R.id.ll_more);
        llShare = findViewById(R.id.ll_share);
        tvMsgCount = findViewById(R.id.tv_msg_count);
        llMsgTip = findViewById(R.id.ll_msg_tip);
        tvPrivate = findViewById(R.id.tv_private);
        tvSendUsername = findViewById(R.id.tv_send_username);
        tvReceiveUsername = findViewById(R.id.tv_receive_username);
        tvMsg = findViewById(R.id.tv_msg);
        tvHandUpUser = findViewById(R.id.tv_hand_up_user);
        llHandUpUser = findViewById(R.id.ll_hand_up_user);
        ivNetworkState = findViewById(R.id.iv_network_state);
        tvUnSubTip = findViewById(R.id.tv_unsub_tip);
        llShare.setVisibility(Constants.isTV ? View.GONE : View.VISIBLE);
        llSpeaker.setVisibility(Constants.isTV ? View.INVISIBLE : View.VISIBLE);
        llSwitchCamera.setVisibility(Constants.isTV ? View.INVISIBLE : View.VISIBLE);

        ivSpeaker.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        llMicrophone.setOnClickListener(this);
        llUsers.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvLeave.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llMsgTip.setOnClickListener(this);
        llHandUpUser.setOnClickListener(this);
        ivNetworkState.setOnClickListener(this);

        // Focus listeners exist only for these two image buttons, so onFocusChange can draw a
        // stroke around their parent layouts on TV.
        ivSpeaker.setOnFocusChangeListener(this);
        ivSwitchCamera.setOnFocusChangeListener(this);

    }

    /**
     * Reads the unread count from N2MSetting into count and renders the badge: hidden at 0 or
     * below, the number at size 11 for 1 to 99, and "99+" at size 8 above that, so 150 shows
     * "99+".
     */
    private void showCount() {
        count = N2MSetting.getInstance().getMsgCount();
        if (count > 0) {
            tvMsgCount.setVisibility(View.VISIBLE);
            if (count <= 99) {
                tvMsgCount.setText(count + "");
                tvMsgCount.setTextSize(11);
            } else if (count > 99) {
                tvMsgCount.setText("99+");
                tvMsgCount.setTextSize(8);
            }

        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the tool and message-tip loops while another screen is on top and marks that views
     * need a refresh on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isRefresh = true;
        // On TV the tools loop is never started, so there is nothing to remove.
        if (!Constants.isTV) {
            mHandler.removeCallbacks(toolsThread);
        }
        mHandler.removeCallbacks(msgTipThread);
        isMeetingActivityWorkOnTop = false;
    }

    /**
     * Re-registers this activity as the meeting's media, status, chat and hand listeners every
     * time it returns to the front, then restarts both one-second loops from zero.
     */
    @Override
    protected void onResume() {
        if (meeting == null)
            return;
        meeting.setListener(this);
        meeting.setMeetStatusListener(this);
        meeting.setMeetChatListener(this);
        meeting.setHandStatusListener(this);
        super.onResume();
        time = 0;
        if (!Constants.isTV) {
            mHandler.postDelayed(toolsThread, 0);
        }
        time4ShowMsg = 0;
        mHandler.postDelayed(msgTipThread, 0);
        // One refresh of all video views after returning from another screen.
        if (isRefresh) {
            meeting.updateView();
            isRefresh = false;
        }
        showCount();
        initHandUpUserIds();
        isMeetingActivityWorkOnTop = true;
        // A camera failure while in the background closed the camera through onClick; clicking
        // again here reopens it, subject to the same permission and host-control checks.
        if (backstageCameraError) {//后台出错的摄像头回到前台时重新处理
            backstageCameraError = false;
            onClick(llCamera);
        }
    }

    /**
     * Rebuilds handUpUserIds from the full participant list (indexes 0 to the participant count)
     * when this user is host, clears it otherwise, then updates the banner.
     */
    private void initHandUpUserIds() {
        if (meeting == null || meeting.mUserManager == null) {
            return;
        }
        if (meeting.IamTheHost()) {
            if (null == handUpUserIds) {
                handUpUserIds = new ArrayList<>();
            }
            handUpUserIds.clear();
            List<User> usersList = meeting.mUserManager.getParticipants(0, meeting.mUserManager.getParticipantsCount());
            for (int i = 0; i < usersList.size(); i++) {
                if (UsersActivity.isHandUp(meeting, usersList.get(i).getUserId())) {
                    handUpUserIds.add(usersList.get(i).getUserId());
                }
            }
        } else {
            handUpUserIds.clear();
        }
        initHandUpMsg();
    }

    /**
     * Resets the stored unread count, closes any wait or network dialog, stops network timing,
     * clears the invited-meeting flag, and releases the RxBus subscription, the permission request
     * and the whiteboard-click timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        N2MSetting.getInstance().setMsgCount(0);
        if (foregroundListener != null) {
            ForegroundCallbacks.get().removeListener(foregroundListener);
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        stopTimer();
        if (LoadingDialogUtil.isShowWaitDialog()) {
            LoadingDialogUtil.dismissDialog();
        }
        if (showNetWorkDialog != null && showNetWorkDialog.isShowing()) {
            showNetWorkDialog.dismiss();
        }
        //停止计时
        if (netWorkStateUtils != null) {
            netWorkStateUtils.clearNetWorkState();
        }
        N2MSetting.getInstance().setInvitedMeetingIsMine(false);
        //防止内存泄漏
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (disposablePermissions != null && !disposablePermissions.isDisposed()) {
            permissions.dispose();
            disposablePermissions.dispose();
            disposablePermissions = null;
            permissions = null;
        }

        // RxBusTimer and task are created together in the whiteboard single-click handler, so both
        // are cancelled and cleared together.
        if (RxBusTimer != null) {
            RxBusTimer.cancel();
            RxBusTimer = null;
            task.cancel();
            task = null;
        }
    }


    /**
     * Dispatches toolbar clicks. Every click restarts the auto-hide countdown and sets isClicked,
     * so the single-tap-confirmed event that follows the same tap does not also toggle the
     * toolbars.
     */
    @Override
    public void onClick(View v) {
        time = 0; //有点击，即手动重置隐藏的等待时间
        isClicked = true;//解决点击某些控件时出现的隐藏问题，即单击动作判定
        switch (v.getId()) {

            case R.id.iv_network_state:
                showNetWorkDialog();
                break;
            // 扬声器
            case R.id.iv_speaker:
                if (this.meeting == null)
                    return;
                // setSpeaker returns the new speaker state, which picks the icon.
                boolean isSpeakerOpen = meeting.setSpeaker();
                ivSpeaker.setBackgroundResource(isSpeakerOpen ? R.drawable.img_open_speaker : R.drawable.img_close_speaker);
                break;
            // 切换摄像头
            case R.id.iv_switch_camera:
                if (this.meeting == null)
                    return;
                meeting.switchCamera();
                break;
            // 麦克风
            case R.id.ll_microphone:
                // Permanently denied audio permission only forces the closed icon; a refused one
                // shows closed, sets isOpenMic so onGranted will switch the microphone on, and
                // asks again.
                if (RequestPermissions.isRecordAudioPermisNoAsk()) {//关闭麦克风，避免对应权限回收时出现的UI未经记录的问题（没有按下过关闭的UI变化，图标从关闭变成打开）
                    ivMicrophone.setBackgroundResource(R.drawable.img_close_microphone);
                    return;
                } else if (RequestPermissions.isRecordAudioPermisRefused()) {
                    ivMicrophone.setBackgroundResource(R.drawable.img_close_microphone);//关闭麦克风，避免对应权限回收时出现的UI未经记录的问题（没有按下过关闭的UI变化，图标从关闭变成打开）
                    isOpenMic = true;
                    permissions.requestPermissions(Manifest.permission.RECORD_AUDIO);
                    return;
                }
                // Under host control only the host may toggle devices.
                if (isHostControl && !meeting.IamTheHost()) {
                    SToast.shortToast(MeetingActivity.this, R.string.host_control_tip);
                    return;
                }
                if (meeting == null || meeting.mAudio == null)
                    return;
                closeOpenMicrophone();
                break;
            // 摄像头
            case R.id.ll_camera:
                // Same permission handling as the microphone, for the camera.
                if (RequestPermissions.isCameraPermisNoAsk()) {//关闭摄像头，避免对应权限回收时出现的UI未经记录的问题（没有按下过关闭的UI变化，图标从关闭变成打开）
                    ivCamera.setBackgroundResource(R.drawable.img_close_camera);
                    return;
                } else if (RequestPermissions.isCameraPermisRefused()) {
                    isOpenCamera = true;
                    ivCamera.setBackgroundResource(R.drawable.img_close_camera);//关闭摄像头，避免对应权限回收时出现的UI未经记录的问题（没有按下过关闭的UI变化，图标从关闭变成打开）
                    permissions.requestPermissions(Manifest.permission.CAMERA);
                    return;
                }
                if (this.meeting == null)
                    return;
                if (isHostControl && !meeting.IamTheHost()) {
                    SToast.shortToast(MeetingActivity.this, R.string.host_control_tip);
                    return;
                }
                closeOpenCamera();
                break;
            // 成员
            case R.id.ll_users:
            // The hand-raise banner and the members button both open the member list for this
            // room.
            case R.id.ll_hand_up_user:
                Intent intent2 = new Intent(MeetingActivity.this, UsersActivity.class);
                intent2.putExtra("roomId", roomId);
                startActivity(intent2);
                break;
            // 分享
            case R.id.ll_share:
                // The shared whiteboards and published screens are read once when the share dialog
                // opens; the callback uses these lists to allow only one share at a time.
                List boards = meeting.mWhiteboard.getSharedWhiteBoards();
                List screens = meeting.mScreen.getPublishedScreens();
                N2MDialog.toolShareDialog(MeetingActivity.this,
                        meeting.mWhiteboard.hasLocalWhiteboardShared(), //判断白板是否已经打开
                        meeting.mScreen.hasScreenPublished(),   //判断共享屏幕是否已经打开
                        new N2MDialog.ShareOperationCallBack() {

                            @Override
                            public void OnShareCallBack(N2MDialog.ShareOperation operation) {
                                Resources res = getResources();
                                switch (operation) {
                                    // Creating a whiteboard needs no other share in progress and
                                    // the room parameter for the user's role (host or
                                    // participant); then the pager moves to item 1 and both
                                    // toolbars and the small view are hidden before creation.
                                    case SHARE_WHITEBOARD://创建白板
                                        if (boards.size() > 0 || screens.size() > 0) {
                                            Toast.makeText(MeetingActivity.this, res.getString(R.string.only_one_to_share),
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        if (meeting.IamTheHost()) {
                                            if (!N2MApplication.getInstance().getRoomParams().getData().isIs_host_white_board_on()) {
                                                Toast.makeText(MeetingActivity.this, res.getString(R.string.not_have_whiteboard_function), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        } else {
                                            if (!N2MApplication.getInstance().getRoomParams().getData().isIs_user_white_board_on()) {
                                                Toast.makeText(MeetingActivity.this, res.getString(R.string.participants_not_have_whiteboard_function), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }
                                        if (viewPager.getCurrentItem() != phoneMeetBasepageNum - 1) {
                                            viewPager.setCurrentItem(phoneMeetBasepageNum - 1, true);
                                        }
                                        llBottomTool.setVisibility(View.GONE);
                                        rlTopTool.setVisibility(View.GONE);
                                        speakerModeFragment.toShowSmallT3(false); //隐藏小屏
                                        meeting.createWhiteBoard();

                                        break;
                                    case STOP_WHITEBOARD://停止白板
                                        meeting.closeWhiteboard();

                                        break;
                                    // Screen sharing needs no other share, the role-specific room
                                    // permission, and host status when only hosts may share; then
                                    // the system capture consent is requested.
                                    case SHARE_SCREEN://共享屏幕
                                        if (boards.size() > 0 || screens.size() > 0) {
                                            Toast.makeText(MeetingActivity.this, res.getString(R.string.only_one_to_share),
                                                    Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        if (meeting.IamTheHost()) {//是否拥有共享屏幕权限判断
                                            if (!N2MApplication.getInstance().getRoomParams().getData().isIs_host_desktop_share_on()) {
                                                Toast.makeText(MeetingActivity.this, res.getString(R.string.host_not_have_screen_function), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        } else {
                                            if (!N2MApplication.getInstance().getRoomParams().getData().isIs_user_desktop_share_on()) {
                                                Toast.makeText(MeetingActivity.this, res.getString(R.string.user_not_have_screen_function), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }
                                        if (N2MApplication.getInstance().getRoomParams().getData().isOnly_host_desktop_share()) {
                                            if (!meeting.IamTheHost()) {//是否仅主持人可共享屏幕检测
                                                Toast.makeText(MeetingActivity.this, res.getString(R.string.only_host_can_share_screen), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                        }

                                        startScreenCapture();


                                        break;
                                    case STOP_SCREEN://停止共享屏幕
                                        meeting.mScreen.unpublishedScreens();
                                }
                            }
                        });
                break;
            // 退出会议
            case R.id.tv_leave:
                onLeaveOrCloseMeet();
                break;
            // 更多
            case R.id.ll_more:
                if (this.meeting == null)
                    return;
                boolean showVideoInfo = meeting.isShowVideoInfo();
                boolean isHost = meeting.IamTheHost();
                boolean isMyMeet = meeting.isMyMeeting();
                boolean isHandUp = UsersActivity.isHandUp(meeting, meeting.mUserManager.getSelfUserId());
                int handUpCount = handUpUserIds != null ? handUpUserIds.size() : 0;
                N2MDialog.toolMoreDialog(MeetingActivity.this,
                        isHost,
                        isMyMeet,
                        showVideoInfo,
                        false,
                        true,
                        isHandUp,
                        handUpCount,
                        new N2MDialog.MoreCallBack() {
                            @Override
                            public boolean OnMoreCallBack(N2MDialog.MoreFunction function, boolean isChecked) {
                                // Toggling video info updates the meeting, the network display and
                                // the room's statistics reporting together.
                                if (function == N2MDialog.MoreFunction.SHOW_INFO) {
                                    meeting.setShowVideoInfo(isChecked);
                                    netWorkStateUtils.setShowShowInfo(isChecked);
                                    meeting.room.enableStats(isChecked);

                                } else if (function == N2MDialog.MoreFunction.ALL_HANDS_DOWN) {//一键全部放下
                                    meeting.allHandsDown();
                                } else if (function == N2MDialog.MoreFunction.HANDS_UP) {//举手
                                    meeting.handUpByMySelf();
                                } else if (function == N2MDialog.MoreFunction.HANDS_DOWN) {//放下
                                    meeting.handDownByMySelf();
                                } else if (function == N2MDialog.MoreFunction.IS_LOCK) {//房间锁
                                    ivRoomLock.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                    N2MSetting.getInstance().setIsRoomLock(isChecked);
                                    meeting.room.updateAppData(AppDataUtil.MEETING_LOCK, String.valueOf(isChecked));
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isMyMeet) {
                                                String accessToken = N2MSetting.getInstance().getKeyRoomToken();
                                                String deviceId = N2MSetting.getInstance().getKeySessionId();
                                                RequestServer.getInstance().lockRoom(accessToken, deviceId, roomId, isChecked, null);
                                            }

                                        }
                                    }).start();
                                } else if (function == N2MDialog.MoreFunction.CALL_DEVICE){
                                    String call_device_address = N2MSetting.getInstance().getCallDevicePath();
                                    meeting.inviteDeviceJoinMeeting(call_device_address);
                                }
                                // The callback always returns false.
                                return false;
                            }
                        });
                break;
            // 消息提示
            case R.id.ll_msg_tip:
                // An empty receiveUserId is passed after a public message.
                Intent intent1 = new Intent(MeetingActivity.this, ChatActivity.class);
                intent1.putExtra("receiveUserId", selectUserId + "");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Asks the system for screen-capture consent with request code 1; the answer arrives in
     * onActivityResult. Below Lollipop only a toast is shown.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(
                    Context.MEDIA_PROJECTION_SERVICE);

            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1);
        } else {
            Toast.makeText(this, "Android 5.0 以下系统共享屏幕不可用", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Request code 1 is the screen-capture consent: on RESULT_OK the consent intent goes to the
     * video module and screens are published at 1080P with 30 and true; any other result shows a
     * denial toast.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    meeting.mVideo.sendScreenIntent(data);
                    meeting.mScreen.publishedScreens(MScreen.ScreenResolution.SCREEN_1080P, 30, true);
                } else {
                    Toast.makeText(this, "user denied sharing", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * 打开关闭麦克风
     */
    private void closeOpenMicrophone() {
        boolean isOpenMicrophone = meeting.mAudio.isOpenMicrophone();
        //除主持人之外，记录全体静音情况下，不可自行打开
        if (!meeting.IamTheHost() && N2MSetting.getInstance().getLastMuteAudioAll() && !isOpenMicrophone) {
            SToast.shortToast(MeetingActivity.this, R.string.tip_mute_all);
            return;
        }
        boolean openCloseLocalMicrophone = meeting.openCloseLocalMicrophone();
        ivMicrophone.setBackgroundResource(openCloseLocalMicrophone ? R.drawable.img_open_microphone : R.drawable.img_close_microphone);
    }

    /**
     * 打开关闭摄像头
     */
    private void closeOpenCamera() {
        boolean ispublishedLocalCamera = meeting.mVideo.ispublishedLocalCamera();
        //除主持人之外，记录全体禁用摄像头情况下，不可自行打开
        if (!meeting.IamTheHost() && N2MSetting.getInstance().getLastForbiddenCameraAll() && !ispublishedLocalCamera) {
            SToast.shortToast(MeetingActivity.this, R.string.tip_forbiddenCamera_all);
            return;
        }
        boolean openCloseLocalCamera = meeting.openCloseLocalCamera();
        ivCamera.setBackgroundResource(openCloseLocalCamera ? R.drawable.img_open_camera : R.drawable.img_close_camera);
    }

    /**
     * Refreshes pub from the real camera state, then opens the network dialog with the current
     * levels; the callback acts only on values that changed, toggling the camera, the remote
     * subscription or the auto-popup flag.
     */
    private void showNetWorkDialog() {
        if (null != meeting && null != meeting.mVideo)
            pub = meeting.mVideo.ispublishedLocalCamera();
        showNetWorkDialog = N2MDialog.netWorkStateDialog(MeetingActivity.this, pub, sendLevel, sub, receivedLevel, isAuto, signalLevel, new N2MDialog.NetWorkCallBack() {
            @Override
            public boolean OnCallBackNetWork(boolean pubLocal, boolean subRemote, boolean isAutoPreview) {
                if (pub != pubLocal) {
                    pub = pubLocal;
                    meeting.openCloseLocalCamera();
                }
                if (sub != subRemote) {
                    sub = subRemote;
                    subOrUnsubVideo(sub);
                }
                if (isAuto != isAutoPreview) {
                    isAuto = isAutoPreview;
                }
                return false;
            }
        });
    }

    /**
     * A true argument stops subscribing to remote video, unsubscribes all of it and shows the tip;
     * false allows subscription again and redraws views so streams are re-requested.
     */
    private void subOrUnsubVideo(boolean isUnsub) {
        if (isUnsub) {

            meeting.setCanSubVideo(false);
            meeting.unSubAllVideo();
            tvUnSubTip.setVisibility(View.VISIBLE);
        } else {
            meeting.setCanSubVideo(true);
            meeting.updateView();
            tvUnSubTip.setVisibility(View.GONE);
        }
    }

    /**
     * Draws or clears a focus stroke on the parent layout of the focused image button, for TV
     * navigation.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.iv_speaker:
                AdaptTVUtil.setFocusBgStroke(llSpeaker, hasFocus);
                break;
            case R.id.iv_switch_camera:
                AdaptTVUtil.setFocusBgStroke(llSwitchCamera, hasFocus);
                break;
        }
    }

    /**
     * 触摸屏幕
     */
    private GestureDetector gestureDetector = null;//单击

    /**
     * Every touch goes to the gesture detector first and is then dispatched normally; the
     * detector's result is ignored so child views still receive the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        gestureDetector.onTouchEvent(ev);//手势识别，单击
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Static toolbar visibility shared by the loop, the gesture handler and the mode callbacks.
     */
    public static boolean isShowTools = true;//工具栏是否显示
    /**
     * Every second while the toolbars are shown, counts time and hides them at 5 seconds, for
     * example five ticks after the last click. Without host control the driving page exists and
     * keeps the toolbars while in driving mode; with host control drivingModeFragment is never
     * created, so that branch does not consult it. The runnable reposts itself until onPause
     * removes it.
     */
    Runnable toolsThread = new Runnable() {
        public void run() {
            if (isShowTools) {
                time++;
                if (isHostControl) {
                    if (time >= 5) {
                        autoHideTools();
                        time = 0;
                    }
                } else {
                    if (time >= 5 && !drivingModeFragment.isInDrivingMode) { //开车模式下展示
                        autoHideTools();
                        time = 0;
                    }
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    //消息提示显示5秒后自动隐藏
    Runnable msgTipThread = new Runnable() {
        public void run() {
            if (llMsgTip != null) {
                time4ShowMsg++;
                if (llMsgTip.getVisibility() == View.VISIBLE && time4ShowMsg >= 5) {
                    llMsgTip.setVisibility(View.GONE);
                    time4ShowMsg = 0;
                }
            }
            mHandler.postDelayed(msgTipThread, 1000);
        }
    };

    /**
     * Flips toolbar visibility, keeping focus on the pager, and shows or hides the speaker page's
     * small view with them; showing restarts the auto-hide countdown.
     */
    public static void showOrHideTools() {
        isShowTools = !isShowTools;
        if (isShowTools) {
            viewPager.requestFocus();
            rlTopTool.setVisibility(View.VISIBLE);
            llBottomTool.setVisibility(View.VISIBLE);
            if (speakerModeFragment != null) {
                speakerModeFragment.toShowSmallT3(true);
            }
            time = 0; //弹出工具栏后重新计算自动隐藏时间
        } else {
            viewPager.requestFocus();
            if (speakerModeFragment != null) {
                speakerModeFragment.toShowSmallT3(false);
            }
            rlTopTool.setVisibility(View.GONE);
            llBottomTool.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both toolbars and resets the countdown; the small view is hidden only once the speaker
     * fragment reports it is ready.
     */
    private static void autoHideTools() {
        time = 0;
        rlTopTool.setVisibility(View.GONE);
        llBottomTool.setVisibility(View.GONE);
        isShowTools = false;
        if (speakerModeFragment != null && speakerModeFragment.isReady) {
            speakerModeFragment.toShowSmallT3(false);
        }
    }

    /**
     * Seconds since the last interaction; shared by the static helpers, the tools loop and
     * onClick.
     */
    static int time = 0;


    /**
     * 主持人离开或结束会议
     */
    private void onLeaveOrCloseMeet() {
        if (meeting == null || meeting.room == null)
            return;
        String host = meeting.room.getAppData(AppDataUtil.MEETING_HOST);
        isLeaveDialogShowed = true;
        if (host.equals(N2MSetting.getInstance().getKeyUserId())) {
            showLeaveAndCloseRoom();
        } else {
            showLeaveDialog();
        }
    }

    /**
     * Only a confirmed answer stops the timer, leaves with leaveOrClose(true) and finishes;
     * cancelling just clears the dialog flag.
     */
    private void showLeaveDialog() {
        N2MDialog.selectDialogCancelable(MeetingActivity.this, getResources().getString(R.string.exit_tip), ""
                , new N2MDialog.MCallBack() {
                    @Override
                    public boolean OnCallBackBoolean(Boolean isOk) {
                        isLeaveDialogShowed = false;
                        if (isOk) {
                            if (mTimerUtils != null) {
                                mTimerUtils.clearTimer();
                            }
                            //离开会议
                            meeting.leaveOrClose(true);
                            MeetingActivity.this.finish();
                        }
                        return false;
                    }
                });
    }

    /**
     * "leaveMeet" stops level monitoring and leaves with leaveOrClose(true); "closeMeet" asks for
     * a second confirmation and then calls leaveOrClose(false). Both stop the elapsed timer and
     * finish afterwards.
     */
    private void showLeaveAndCloseRoom() {
        N2MDialog.LeaveAndCloseRoom(MeetingActivity.this, new N2MDialog.SCallBack() {
            @Override
            public boolean OnCallBackStr(String s) {
                isLeaveDialogShowed = false;
                switch (s) {
                    case "leaveMeet":
                        if (mTimerUtils != null) {
                            mTimerUtils.clearTimer();
                        }
                        if (meeting.mAudio.ismonitorAudioLevel()) {
                            meeting.mAudio.unmonitorAudioLevel();
                        }
                        //离开会议
                        meeting.leaveOrClose(true);
                        MeetingActivity.this.finish();
                        break;
                    case "closeMeet":
                        //关闭会议
                        N2MDialog.selectDialogCancelable(MeetingActivity.this, getResources().getString(R.string.close_meet)
                                , getResources().getString(R.string.close_meet_tip)
                                , new N2MDialog.MCallBack() {
                                    @Override
                                    public boolean OnCallBackBoolean(Boolean isOk) {
                                        if (isOk) {
                                            if (mTimerUtils != null) {
                                                mTimerUtils.clearTimer();
                                            }
                                            //关闭会议
                                            if (meeting.mAudio.ismonitorAudioLevel()) {
                                                meeting.mAudio.unmonitorAudioLevel();
                                            }
                                            meeting.leaveOrClose(false);
                                            MeetingActivity.this.finish();
                                        }
                                        return false;
                                    }
                                });
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Back never finishes directly; it goes through the same leave or close dialogs.
     */
    @Override
    public void onBackPressed() {
        onLeaveOrCloseMeet();
    }

    /**
     * Passes the new window width and height to the meeting after rotation; only gallery mode
     * recomputes its layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);//屏幕宽高是根据窗口发生改变的，刷新媒体界面需要这些参数
        meeting.setmScreenWidth(ScreenDimension.getScreenWidthPx(this));
        meeting.setmScreenHeight(ScreenDimension.getScreenHeightPx(this));

        if (meeting != null && meeting.selectMode == Meeting.SelectMode.GalleryMode) { //画廊模式旋转屏幕后重新计算画面
            meeting.initViewConfigurationChanged();
        }

    }

    /**
     * Called by Meeting with a tool key: "Microphone" also refreshes the driving page when in
     * driving mode, "Camera" shows switch-camera only while the camera is open, and "meeting_lock"
     * shows the lock icon.
     */
    @Override
    public void setToolsState(String tool, boolean isOpen) {
        switch (tool) {
            case "Microphone":
                if (meeting.selectMode == Meeting.SelectMode.DrivingMode) {
                    if (drivingModeFragment != null) {
                        drivingModeFragment.isOpenMic = isOpen;
                        drivingModeFragment.initView();
                    }
                }
                ivMicrophone.setBackgroundResource(isOpen ? R.drawable.img_open_microphone : R.drawable.img_close_microphone);
                break;
            case "Camera":
                ivCamera.setBackgroundResource(isOpen ? R.drawable.img_open_camera : R.drawable.img_close_camera);
                ivSwitchCamera.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                break;
            case "meeting_lock":
                ivRoomLock.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Subscribes phoneStateListener to call-state changes.
     */
    private void listenPhoneState() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Ringing or an answered call mutes microphone and speaker; when the line goes idle each is
     * unmuted only if it is muted, then hands-free is set again.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNum) {
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    if (meeting != null && meeting.mAudio != null) {
                        meeting.mAudio.muteMicrophone();
                        meeting.mAudio.muteSpeaker();
                    }
                    break;
                //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (meeting != null && meeting.mAudio != null) {
                        meeting.mAudio.muteMicrophone();
                        meeting.mAudio.muteSpeaker();
                    }
                    break;
                //电话挂机
                case TelephonyManager.CALL_STATE_IDLE:
                    if (meeting != null && meeting.mAudio != null) {
                        if (meeting.mAudio.ismuteMicrophone()) {
                            meeting.mAudio.unmuteMicrophone();
                        }
                        if (meeting.mAudio.ismuteSpeaker()) {
                            meeting.mAudio.unmuteSpeaker();
                        }
                        meeting.mAudio.setHandFree(true);
                    }
                    break;
            }
            super.onCallStateChanged(state, phoneNum);
        }
    };

    /**
     * Static so showOrHideTools and the gesture listener can reach the pager.
     */
    public static NoScrollViewPager viewPager;
    private static SpeakerModeFragment speakerModeFragment;
    /**
     * Null when host control is on, because no driving page is created then.
     */
    private DrivingModeFragment drivingModeFragment;

    /**
     * Called when the visible page changes mode. "DrivingMode" hides the bottom bar, time,
     * hand-raise banner and network icon and clears isSpeakerMode so no network popup appears;
     * "SpeakerMode" restores them, restarts the countdown and sets the camera controls from the
     * published camera state.
     */
    @Override
    public void showDrivingTools(String layoutMode) {
        switch (layoutMode) {
            case "DrivingMode":
                isShowTools = true;
                llBottomTool.setVisibility(View.GONE);

                ivSwitchCamera.setVisibility(View.GONE);
                rlTopTool.setVisibility(View.VISIBLE);
                tvToolTitle.setText(R.string.drivingModeStr);
                tvTime.setVisibility(View.GONE);//不展示时间
                llHandUpUser.setVisibility(View.GONE);
                ivNetworkState.setVisibility(View.GONE);
                isSpeakerMode = false;
                break;
            case "SpeakerMode":
                time = 0; //从其他模式返回，重新计算
                isShowTools = true;
                llMicrophone.requestFocus();
                llBottomTool.setVisibility(View.VISIBLE);
                boolean hasCamera = meeting.mVideo.ispublishedLocalCamera();//根据摄像头状态展示或不展示切换摄像头按钮
                ivSwitchCamera.setVisibility(hasCamera ? View.VISIBLE : View.GONE);
                ivCamera.setBackgroundResource(hasCamera ? R.drawable.img_open_camera : R.drawable.img_close_camera);
                rlTopTool.setVisibility(View.VISIBLE);
                tvToolTitle.setText(StringUtils.roomIdInsertDash(roomId));
                tvTime.setVisibility(View.VISIBLE);
                // Network icon and automatic network popups come back only when the room has
                // network status enabled.
                if (netWorkStatus) {
                    ivNetworkState.setVisibility(View.VISIBLE);
                    isSpeakerMode = true;

                }
                break;
        }
    }

    /**
     * Gate for the automatic network dialog: cleared after it pops up and set again by the timer
     * 60 seconds later.
     */
    boolean isCanShow = true;
    boolean isSpeakerMode = true; //当前页是否为演讲者模式。动态调整网络状态的
    private boolean netWorkStatus;

    /**
     * Runs on a Timer thread three seconds after a whiteboard tap showed the toolbars; only reads
     * visibility here and lets hideBottomToolHandler do the hiding.
     */
    class MyTimerTask extends TimerTask {

        public void run() {
            //底部工具栏可见时隐藏
            if (llBottomTool.getVisibility() == View.VISIBLE) {
                hideBottomToolHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Replaced on every whiteboard tap that shows the toolbars; a cancelled TimerTask cannot be
     * scheduled again, so a new task is made each time.
     */
    private Timer RxBusTimer = null;
    private MyTimerTask task = null;
    private boolean isToastVisible;

    /**
     * A confirmed single tap toggles the toolbars only on gallery pages, from index
     * phoneMeetBasepageNum, and only if no control was clicked. Because onClick runs on touch-up
     * and the confirmation comes after the
     * double-tap timeout, isClicked is already set for a button tap and is cleared here instead of
     * toggling.
     */
    private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {//单击
            if (viewPager.getCurrentItem() >= phoneMeetBasepageNum && !isClicked) {//画廊页生效
                showOrHideTools();
                return true;
            }
            isClicked = false;
            return false;
        }
    }


    /**
     * Rebuilds gallery pages when their count changes (skipped in automatic AVC mode). A positive
     * count appends fragments whose index is the number of existing gallery pages: with
     * phoneMeetBasepageNum 2 and four fragments the new page gets index 2. A negative count
     * removes that many from the end. Zero leaves pages alone and jumps to item 1.
     */
    @Override
    public void changedGalleryPages(int pagesCount, int curPage) {
        if (N2MApplication.getInstance().getRoomParams().getData().isIs_auto_avc_mode()) {
            return;
        }
        int newCurPage;
        if (pagesCount >= 0) {//页面增加
            newCurPage = 1;
            for (int i = 0; i < pagesCount; i++) {
                int index = fragments.size() - phoneMeetBasepageNum;//除开新增的页面前已经存在的画廊页面的个数
                GalleryModeFragment galleryModeFragment = new GalleryModeFragment(index, meeting, mHandler);
                fragments.add(galleryModeFragment);
                viewPagerIndicator.addView();
                N2MSetting.getInstance().setPagerPosition(0);
                newCurPage = curPage;
            }
        } else {//页面减少
            for (int i = 0; i < -pagesCount; i++) {
                fragments.remove(fragments.size() - 1);
                viewPagerIndicator.removeView();
            }
            // If the current page was removed, step back one: with 4 fragments left and curPage 4
            // the pager goes to 3.
            if (fragments.size() <= curPage) {
                newCurPage = curPage - 1;
            } else {
                newCurPage = curPage;
            }
            N2MSetting.getInstance().setPagerPosition(1);

        }
        // After the adapter update the listener and current item are set again.
        modeAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(viewPagerIndicator);
        viewPager.setCurrentItem(newCurPage);
    }

    /**
     * True while a leave dialog is open, so onConnectionStatus does not cover it with the
     * reconnecting spinner.
     */
    private boolean isLeaveDialogShowed;
    private Disposable disposable;
    private Disposable disposablePermissions;
    private MediaProjectionManager mediaProjectionManager;
    boolean isClicked;
    /**
     * Set when the camera failed or disconnected while published and this screen closed it;
     * onResume reopens the camera once and clears it.
     */
    private boolean backstageCameraError;

    /**
     * A double-clicked video jumps to the speaker page, except while a screen is shared or a focus
     * video is saved; an empty user id does nothing.
     */
    @Override
    public void dbClickView(String videoUserId) {
        if (meeting.hasScreen || StringUtils.isNotEmpty(N2MSetting.getInstance().getLastFocusVideoUserId()))//屏幕共享或已设定焦点视频时不切换页面
            return;
        if (StringUtils.isNotEmpty(videoUserId)) {
            viewPager.setCurrentItem(phoneMeetBasepageNum - 1);
        }
    }

    @Override
    public void publishScreen() {
        viewPager.setCurrentItem(phoneMeetBasepageNum - 1);
    }

    /**
     * Stops audio-level monitoring and leaves. Code 804 restarts MainActivity with CLEAR_TASK and
     * NEW_TASK, which removes every activity in the task; any other code just finishes this one.
     */
    @Override
    public void leaveMeet(int i) {
        if (meeting.mAudio.ismonitorAudioLevel()) {
            meeting.mAudio.unmonitorAudioLevel();
        }
        meeting.leaveOrClose(true);

        if (i == ErrorCode.Err_User_DuplicateJoin) { //804错误直接跳转到主界面
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            finish();
        }
    }

    /**
     * Reconnect handling: connecting shows a wait dialog with 40000 unless one is showing or a
     * leave dialog is open; connected dismisses it, rebuilds a local whiteboard and its scroll
     * lock, then refreshes; connectFailed leaves the meeting and finishes.
     */
    @Override
    public void OnConnectionStatus(Room.ConnectionStatus status) { //会议中掉线重连的状态通知
        Log.w(TAG, "MeetingActivity -> OnConnectionStatus()");

        if (Room.ConnectionStatus.connecting == status) {
            if (!LoadingDialogUtil.isShowWaitDialog()) {
                if (!isLeaveDialogShowed) { //会议中掉线重连中，连续点击离开，不弹出菊花
                    LoadingDialogUtil.showWaitDialog(MeetingActivity.this,
                            MeetingActivity.this.getResources().getString(R.string.reconnecting), 40000);
                }
            }
        } else if (Room.ConnectionStatus.connected == status) {
            if (LoadingDialogUtil.isShowWaitDialog()) {
                LoadingDialogUtil.dismissDialog();
            }
            SToast.shortToast(MeetingActivity.this, R.string.reconnect_success);
            if (meeting.mWhiteboard.hasLocalWhiteboardShared()) {
                meeting.mWhiteboard.rebuildLocalWhiteboard(); //重连后重建本地白板
                // While the draw tools are visible on the speaker page, swiping is disabled so
                // strokes are not taken as page swipes.
                if (viewPager.getCurrentItem() == phoneMeetBasepageNum - 1 && meeting.mWhiteboard.isDrawToolVisible())//绘图工具可见时禁止ViewPager滑动
                    viewPager.setNoScroll(true);
                else
                    viewPager.setNoScroll(false);
            }

            // The own meeting gets the delayed message-1000 refresh plus a hand-raise rebuild;
            // other meetings just redraw views.
            if (meeting.isMyMeeting()) {
                mHandler.sendEmptyMessageDelayed(1000, 1000);
                initHandUpUserIds();
            } else {
                meeting.updateView();
            }
        } else if (Room.ConnectionStatus.connectFailed == status) {
            if (LoadingDialogUtil.isShowWaitDialog()) {
                LoadingDialogUtil.dismissDialog();
            }
            SToast.shortToast(MeetingActivity.this, R.string.reconnect_failed);
            meeting.leaveOrClose(true);
            finish();

        }
    }

    /**
     * A host change may add or remove this user's host rights, so the hand-raise list is rebuilt
     * from scratch.
     */
    @Override
    public void onHostUpdate(String userId) {
        initHandUpUserIds();
    }

    @Override
    public void onPublicMessageEvent(String sender, String msgData) {
        // Public messages pass an empty receiver, which showMsgTip treats as sent to all.
        showMsgTip("", sender, msgData);
    }

    @Override
    public void onPrivateMessageEvent(String receiver, String sender, String msgData) {
        showMsgTip(receiver, sender, msgData);
    }


    /**
     * Fills the tip labels, chooses the private or public label from whether receiver is empty,
     * and stores the chat target. The tip is shown only outside driving mode with tips enabled,
     * but the unread count always goes up by one.
     */
    private void showMsgTip(String receiver, String sender, String msgData) {
        time4ShowMsg = 0;
        //私聊
        if (StringUtils.isNotEmpty(receiver)) {
            tvPrivate.setVisibility(View.VISIBLE);
            tvReceiveUsername.setText(getResources().getString(R.string.chat_mine_str));
            selectUserId = receiver;
        } else {
            tvPrivate.setVisibility(View.GONE);
            tvReceiveUsername.setText(getResources().getString(R.string.send2all));
            selectUserId = "";
        }
        if (null == meeting)
            return;

        if (meeting.selectMode != Meeting.SelectMode.DrivingMode && isShowMsg) {
            llMsgTip.setVisibility(View.VISIBLE);
        }
        count++;
        N2MSetting.getInstance().setMsgCount(count);
        showCount();
        tvSendUsername.setText(sender);
        tvMsg.setText(StringUtils.getMsgTipStr(msgData));
    }

    /**
     * Adds a member once, however often its user data repeats the raised hand.
     */
    @Override
    public void onUserHandUpEvent(String userId) {
        if (!handUpUserIds.contains(userId)) {
            handUpUserIds.add(userId);
        }
        initHandUpMsg();

    }

    @Override
    public void onUserHandDownEvent(String userId) {
        handUpUserIds.remove(userId);
        initHandUpMsg();

    }


    /**
     * Hides the banner when nobody has a raised hand; non-hosts return before showing it. One
     * raiser shows that user's name, several show the count, for example "(3)".
     */
    private void initHandUpMsg() {
        if (handUpUserIds.size() == 0) {
            llHandUpUser.setVisibility(View.GONE);
        } else {
            if (meeting == null || meeting.mUserManager == null || !meeting.IamTheHost())
                return;

            llHandUpUser.setVisibility(View.VISIBLE);
            if (handUpUserIds.size() == 1) {
                String userName = meeting.mUserManager.getUserName(handUpUserIds.get(0));
                tvHandUpUser.setText(userName);
            } else {
                tvHandUpUser.setText("(" + handUpUserIds.size() + ")");
            }

        }
    }


    /**
     * 停止计时;清空计时器和计时任务
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


    /**
     * Ignored unless the room enables network status. The icon uses the lower of the two speeds,
     * for example 4 and 2 give 2. With auto on, the gate open, the speaker page active and isShow
     * true, the dialog pops up and the gate closes.
     */
    @Override
    public void onNetWorkState(int sendSpeed, int receivedSpeed, boolean isShow) {
        if (!netWorkStatus) {//不满足网络状态自动切换条件
            return;
        }
        // receivedLevel takes sendSpeed and sendLevel takes receivedSpeed; these then feed the
        // network dialog.
        receivedLevel = sendSpeed;
        sendLevel = receivedSpeed;
        int level = sendSpeed;
        if (sendSpeed > receivedSpeed) {
            level = receivedSpeed;
        }

        NetWorkStateUtils.setNetworkStateView(ivNetworkState, level);
        if (isAuto && isCanShow && isSpeakerMode && isShow) {
            showNetWorkDialog();
            isCanShow = false;
            if (timer == null) {
                timer = new Timer();
            }
            //60秒后才允许再次弹出网络状态提醒
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isCanShow = true;
                    stopTimer();
                }
            }, 1000 * 60, 1000 * 70);

        }
    }

    /**
     * A newly granted permission toggles the device through the same click path, but only when
     * opening it was requested.
     */
    @Override
    public void onGranted(String permission) { //被允许的权限列表
        switch (permission) {
            case Manifest.permission.CAMERA:
                if (isOpenCamera) {
                    onClick(llCamera);
                }
                break;
            case Manifest.permission.RECORD_AUDIO:
                if (isOpenMic) {
                    onClick(llMicrophone);

                }

                break;
        }

    }

    /**
     * A refused or permanently denied permission only forces the matching closed icon.
     */
    @Override
    public void onRefused(String permission) { //被拒绝的权限列表
        switch (permission) {
            case Manifest.permission.CAMERA:
                ivCamera.setBackgroundResource(R.drawable.img_close_camera);
                break;
            case Manifest.permission.RECORD_AUDIO:
                ivMicrophone.setBackgroundResource(R.drawable.img_close_microphone);
                break;
        }

    }

    @Override
    public void onDontAskAgain(String permission) { //被永久拒绝的权限列表
        switch (permission) {
            case Manifest.permission.CAMERA:
                ivCamera.setBackgroundResource(R.drawable.img_close_camera);
                break;
            case Manifest.permission.RECORD_AUDIO:
                ivMicrophone.setBackgroundResource(R.drawable.img_close_microphone);
                break;
        }
    }

    /**
     * Handles app-wide RxBus messages for whiteboard zoom, whiteboard taps, pager scroll locking
     * and reconnection while this screen is on top.
     */
    private void RxBusMesHandlerInit() {
        isMeetingActivityWorkOnTop = true;
        disposable = RxBus.getInstance()
                .toObservable(RxBusMsgObj.class)
                .subscribe(new Consumer<RxBusMsgObj>() {
                    @Override
                    public void accept(RxBusMsgObj rxBusMsgObj) {
                        switch (rxBusMsgObj.getMsgTag()) {
                            // Zooming a shared whiteboard on the speaker page locks swiping so the
                            // gesture is not taken as a page change.
                            case Meeting_Whiteboard_onStartZoomOperation:
                                if (viewPager.getCurrentItem() == phoneMeetBasepageNum - 1 && meeting.mWhiteboard.hasWhiteboardShared()) {
                                    viewPager.setNoScroll(true);
                                } else {
                                    viewPager.setNoScroll(false);
                                }
                                break;

                            case Meeting_Whiteboard_onStopZoomOperation:
                                viewPager.setNoScroll(false);
                                Log.i(TAG, "MeetingActivity.RxBusMesHandlerInit() -> onStopZoomOperation");
                                break;
                            // A whiteboard tap hides visible toolbars and cancels the pending
                            // timer, or shows hidden ones and schedules MyTimerTask to hide them
                            // 3000 ms later, replacing any earlier timer and task.
                            case Meeting_Whiteboard_onSingleClick:
                                if (llBottomTool.getVisibility() == View.VISIBLE) { //若底部工具栏可见，则直接隐藏
                                    if (RxBusTimer != null) {
                                        RxBusTimer.cancel();
                                    }
                                    llBottomTool.setVisibility(View.GONE);
                                    rlTopTool.setVisibility(View.GONE);
                                    speakerModeFragment.toShowSmallT3(false); //隐藏小屏

                                } else {   //不可见，则显示并启动定时器，3秒后自动隐藏
                                    llBottomTool.setVisibility(View.VISIBLE);
                                    rlTopTool.setVisibility(View.VISIBLE);
                                    speakerModeFragment.toShowSmallT3(true); //显示小屏

                                    if (RxBusTimer != null) {
                                        RxBusTimer.cancel();
                                        RxBusTimer = null;
                                        task.cancel();  //TimerTask取消后不能再次使用
                                        task = null;
                                    }
                                    RxBusTimer = new Timer();
                                    task = new MyTimerTask();
                                    RxBusTimer.schedule(task, 3000);
                                }
                                break;
                            case Meeting_Whiteboard_setNoScrollViewPager:
                                if (viewPager.getCurrentItem() == phoneMeetBasepageNum - 1 && meeting.isNoScroll2Whiteboard()) {
                                    viewPager.setNoScroll(true);
                                } else {
                                    viewPager.setNoScroll(false);
                                }
                                break;

                            // Same steps as onConnectionStatus, minus the leave-dialog check, and
                            // the whiteboard scroll lock uses isNoScroll2Whiteboard.
                            case Meeting_OnConnectionStatus:
                                if (!isMeetingActivityWorkOnTop) {//在其他界面时，不会执行重连相关事件响应。
                                    return;
                                }
                                Log.i(TAG, "MeetingActivity -> RxBusMesHandlerInit()");
                                Object msgBody = rxBusMsgObj.getMsgBody();
                                if (msgBody instanceof Room.ConnectionStatus) {
                                    Room.ConnectionStatus status = (Room.ConnectionStatus) msgBody;

                                    if (Room.ConnectionStatus.connecting == status) {
                                        if (!LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.showWaitDialog(MeetingActivity.this,
                                                    MeetingActivity.this.getResources().getString(R.string.reconnecting), 40000);
                                        }
                                    } else if (Room.ConnectionStatus.connected == status) {
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        SToast.shortToast(MeetingActivity.this, R.string.reconnect_success);
                                        if (meeting.mWhiteboard.hasLocalWhiteboardShared()) {
                                            meeting.mWhiteboard.rebuildLocalWhiteboard(); //重连后重建本地白板
                                            if (viewPager.getCurrentItem() == phoneMeetBasepageNum - 1 && meeting.isNoScroll2Whiteboard())
                                                viewPager.setNoScroll(true);
                                            else
                                                viewPager.setNoScroll(false);
                                        }

                                        if (meeting.isMyMeeting()) {
                                            mHandler.sendEmptyMessageDelayed(1000, 1000);
                                            initHandUpUserIds();
                                        } else {
                                            meeting.updateView();
                                        }

                                    } else if (Room.ConnectionStatus.connectFailed == status) {
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        SToast.shortToast(MeetingActivity.this, R.string.reconnect_failed);
                                        meeting.leaveOrClose(true);
                                        finish();

                                    }
                                }

                                break;
                        }
                    }
                });
    }


    /**
     * After local publishing, each flag follows the real device state unless its permission is
     * refused or permanently denied, in which case the requested value is kept so onGranted can
     * still open it. Icons follow the flags, and the saved host and focus-video ids are refreshed
     * from room app data.
     */
    @Override
    public void onPublishLocalResult(boolean resultOk) {
        if (!RequestPermissions.isRecordAudioPermisRefused() && !RequestPermissions.isRecordAudioPermisNoAsk()) {
            isOpenMic = meeting.mAudio.isOpenMicrophone();
        }
        if (!RequestPermissions.isCameraPermisRefused() && !RequestPermissions.isCameraPermisNoAsk()) {
            isOpenCamera = meeting.mVideo.ispublishedLocalCamera();
        }
        ivMicrophone.setBackgroundResource(isOpenMic ? R.drawable.img_open_microphone : R.drawable.img_close_microphone);
        ivCamera.setBackgroundResource(isOpenCamera ? R.drawable.img_open_camera : R.drawable.img_close_camera);
        ivSwitchCamera.setVisibility(isOpenCamera ? View.VISIBLE : View.GONE);
        N2MSetting.getInstance().setLastHost(meeting.room.getAppData(AppDataUtil.MEETING_HOST));
        N2MSetting.getInstance().setLastFocusVideoUserId(meeting.room.getAppData(AppDataUtil.MEETING_FOCUS_VIDEO));
    }

    /**
     * 白板创建或关闭时调整界面
     */
    private void createOrCloseWhiteboardViewInit(boolean is_created) {
        if (is_created) {
            llIndicator.setVisibility(View.GONE);
            rlTopTool.setVisibility(View.GONE);
            if (viewPager.getCurrentItem() == phoneMeetBasepageNum - 1) {
                viewPager.setNoScroll(true);
            } else {
                viewPager.setCurrentItem(phoneMeetBasepageNum - 1);
                meeting.mWhiteboard.getWhiteboardView().toolView.setVisibility(View.VISIBLE);
                meeting.mWhiteboard.getWhiteboardView().toolView.ll_draw_tool.setVisibility(View.VISIBLE);
                meeting.mWhiteboard.getWhiteboardView().toolView.rb_draw_tool.setChecked(true);
                viewPager.setNoScroll(false);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            llIndicator.setVisibility(View.VISIBLE);
            rlTopTool.setVisibility(View.VISIBLE);
            viewPager.setNoScroll(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    @Override
    public void onCreateWhiteboard() {
        createOrCloseWhiteboardViewInit(true);
    }

    @Override
    public void onCloseWhiteboard() {
        createOrCloseWhiteboardViewInit(false);
    }

    @Override
    public void onUserLeave(User user) {
        // 离开的成员不再举手
        onUserHandDownEvent(user.getUserId());
        if (meeting.mWhiteboard == null) {
            return;
        }
        if (!meeting.mWhiteboard.isVisible()) {
        }
    }

    //主要是拨打SIP之后状态的反馈
    @Override
    public void onSipInviteStatus(String callId, int errorCode) {
        tvToolTitle.setText(StringUtils.roomIdInsertDash(roomId));
        if (errorCode != 0) {
            Toast.makeText(MeetingActivity.this, getResources().getString(R.string.failed_to_join_sip_room) + ", errorCode=" + errorCode, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * camera event callback
     */
    private CameraVideoCapturer.CameraEventsHandler myCameraEventsHandler = new CameraVideoCapturer.CameraEventsHandler() {
        @Override
        public void onCameraError(String s) {
            Tlog.w(TAG, "onCameraError: " + s);
            if ("Camera device could not be opened due to a device policy.".equals(s)) {
                if (!backstageCameraError && meeting != null && meeting.mVideo.ispublishedLocalCamera()) {
                    backstageCameraError = true;
                    onClick(llCamera);
                }
            }
        }

        @Override
        public void onCameraDisconnected() {
            Tlog.w(TAG, "onCameraDisconnected");
            if (!backstageCameraError && meeting != null && meeting.mVideo.ispublishedLocalCamera()) {
                backstageCameraError = true;
                onClick(llCamera);
            }
        }

        @Override
        public void onCameraFreezed(String s) {

        }

        @Override
        public void onCameraOpening(String s) {

        }

        @Override
        public void onFirstFrameAvailable() {

        }

        @Override
        public void onCameraClosed() {

        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {

        }

        @Override
        public boolean onConfigured(CameraCaptureSession cameraCaptureSession, CaptureRequest.Builder builder) {
            return false;
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {

        }

    };

    /**
     * Wraps the base context with the saved language so this activity's resources use it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    /**
     * Only microphone status is used: muted or ready show the closed icon and published shows the
     * open one; the other audio events are ignored.
     */
    MAudio.Listener mAudioListener = new MAudio.Listener() {
        @Override
        public void onOpenMicrophoneResult(int i) {

        }

        @Override
        public void onCloseMicrophoneResult(int i) {

        }

        @Override
        public void onMicrophoneStatusNotify(Device.DeviceStatus deviceStatus, String s) {
            if (deviceStatus == Device.DeviceStatus.muted || deviceStatus == Device.DeviceStatus.ready) { //静音或未发布时显示关闭
                ivMicrophone.setBackgroundResource(R.drawable.img_close_microphone);
            } else if (deviceStatus == Device.DeviceStatus.published) {//已发布时显示打开
                ivMicrophone.setBackgroundResource(R.drawable.img_open_microphone);
            }
        }

        @Override
        public void onMediaPlayNotify(String s, String s1, String s2, int i) {

        }

        @Override
        public void onMediaPlayProgressNotify(int i) {

        }

        @Override
        public void onAudioLevelMonitorNotify(MAudio.AudioInfo audioInfo) {

        }

        @Override
        public void onAudioData(String s, long l, int i, int i1, byte[] bytes, int i2) {

        }
    };

}
