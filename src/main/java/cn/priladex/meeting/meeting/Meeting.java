/*
 * Drives one conference session on top of the room SDK as a process-wide singleton. initRoom
 * obtains the room and its video, audio, screen, whiteboard, user and chat modules and applies
 * room parameters; initData then registers this object as the listener for all of them. SDK
 * callbacks (joins, leaves, publishes, subscribe results, app-data keys, audio levels) update
 * shared state such as lastLecturer, selectUserId, hasScreen and values cached in N2MSetting, then
 * call updateView, which redraws whichever layout selectMode names. Each layout picks a user per
 * T3VideoView, and setViewByUser subscribes that user's camera and attaches it through
 * myAttachRender, which records the view-to-device pairing in attachMap. leaveOrClose tears the
 * session down, and onRelease drops the SDK references and uninitialises the engine.
 */
package cn.priladex.meeting.meeting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MChat;
import cn.priladex.avd.MScreen;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.MWhiteboard;
import cn.priladex.avd.NetworkStats;
import cn.priladex.avd.RolePrivilege;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.avd.VideoDevice;
import cn.priladex.avd.VideoOptions;
import cn.priladex.avd.WhiteboardView;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.HCLayoutController;
import cn.priladex.meeting.beans.HandsDownBean;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.meeting.chats.MyMessages;
import cn.priladex.meeting.meeting.modelPhone.DrivingModeFragment;
import cn.priladex.meeting.meeting.modelPhone.GalleryModeFragment;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.meeting.modelPhone.SpeakerModeFragment;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Base64Utils;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DateUtils;
import cn.priladex.meeting.util.GsonUtil;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.util.ScreenDimension;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.SToast;
import cn.priladex.meeting.view.T3VideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the SDK listener interfaces directly makes this one object the receiver for room,
 * video, audio, user, chat and whiteboard callbacks once initData registers it. Screen callbacks
 * arrive through an anonymous listener instead, and the two whiteboard view interfaces are wired
 * in attachWhiteboardView.
 */
public class Meeting implements
        MVideo.Listener,
        MAudio.Listener,
        MUserManager.Listener,
        Room.Listener,
        MChat.Listener,
        MWhiteboard.Listener,
        WhiteboardView.IOnTouchEventListener,
        WhiteboardView.IDrawToolbarListener {

//====================================================成员常量

    private static final String TAG = "Meeting";

//====================================================成员变量

    public static boolean isLogined;

    //----SDK实体----
    public MVideo mVideo;
    public MAudio mAudio;
    /**
     * Secondary audio listener. The only callback forwarded to it is onMicrophoneStatusNotify, and
     * only when the id belongs to the local user.
     */
    private MAudio.Listener mAudioListener;
    public MScreen mScreen;
    public MWhiteboard mWhiteboard;
    public Room room;
    public User user;
    public MUserManager mUserManager;
    public MChat mChat;
    private static Meeting INSTANCE = null;

    //----参数----
    private Context context;
    /**
     * Activity of the current meeting screen, replaced on each initRoom; switchGalleryMode reads
     * the screen size in pixels from it.
     */
    private Activity activity;

    //----显示控件----
    private T3VideoView smallView, bigView, videoViewMine, videoView1, videoView2, videoView3;
    private List<T3VideoView> galleryVideoViews = new ArrayList<>();  //===在画廊模式中，保存对应的所有显示控件
    /**
     * Extra small views for the host-controlled speaker layout, where entry i-1 shows entry i of
     * showUserIds; paramsInit replaces the list with an empty one.
     */
    private List<T3VideoView> speakerVideoViews = new ArrayList<>();
    /**
     * Layout being drawn: updateView dispatches on it, and mySubscribeVideo, myAttach and the
     * detach helpers pick thumbnail or gallery stream quality from it.
     */
    public SelectMode selectMode = SelectMode.SpeakerMode;

    //----其他----
    private Handler mHandler = new Handler();
    private boolean isShowInfo = false;
    private String roomId = "";
    /**
     * Device id each view renders. Iterators of a ConcurrentHashMap tolerate removals, which
     * myDetachRender(String) relies on when it removes entries while walking the key set.
     */
    private Map<T3VideoView, String> attachMap = new ConcurrentHashMap<>();
    /**
     * True while a remote user's screen share is published; switchShowBigSmall and the small-view
     * single tap refuse to swap while it is set, and bigView's sign text is cleared.
     */
    public boolean hasScreen = false;
    /**
     * Chat history appended by onPublicMessage and onPrivateMessage whether or not a chat listener
     * is registered; paramsInit starts a new list.
     */
    public List<MyMessages> messages = new ArrayList<>();

    //----房间参数----
    private RoomParamsBean.DataBean roomParamsModel;
    /**
     * Default tile count; initRoom overwrites it with the room's single-screen gallery maximum.
     */
    private int MaxUserGallery = 9;
    private RelativeLayout rlSmallViews;
    private RelativeLayout rlGalleryViews;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set from the room type in initRoom and stored in N2MSetting; it changes the page offset used
     * by addOrRemoveGalleryFragment.
     */
    private boolean isHostControl;
    /**
     * addOrRemoveGalleryFragment adds this to pageId to get the pager position of the current
     * gallery page.
     */
    private int phoneMeetBasepageNum = 2; //基础的页数
    private boolean is_lock = false;
    private boolean canSubVideo = true;     //是否允许订阅远程摄像头
    private boolean testUpdateCameraData = true; // 是否测试视频帧更新数据（视频标题）
    /**
     * Device id and quality last pushed for the big view. showSpeakerModeView calls
     * changeSubscribedVideoQuality only when one of them differs; showGalleryModeView and
     * onRelease reset both so the next speaker layout pushes center quality again.
     */
    private String bigViewVideoIdPre = "";
    private VideoOptions.VideoQuality bigViewVideoQualityPre;
    /**
     * Stream qualities for small speaker views, the big view and gallery tiles; null until
     * initRoom parses low, mid or high from the room parameters.
     */
    private VideoOptions.VideoQuality videoquality_thumbnail, videoquality_center, videoquality_gallery;
    private String audioCodecType;

    //----lecturer等数据----
    private String selectUserId = "";
    /**
     * Focus user id copied from N2MSetting at the start of every showSpeakerModeView; the
     * meeting_focusVideo app data key sets it for everyone.
     */
    private String focusViewUserId = "";
    /**
     * Current active speaker id, shared through the meeting_lecturer app data key; empty when
     * there is none. Speaker layouts fall back to this user after focus and pin.
     */
    private String lastLecturer = "";
    /**
     * Owner of the remote screen share, so userLeaveEvent can clear hasScreen when that owner
     * leaves.
     */
    private String screenUserId = "";
    /**
     * True after the user swapped big and small views; speaker redraws then pass smallView as the
     * big slot and bigView as the small one, so the swap survives updateView.
     */
    private boolean isSpeakerModeSwitchView = false;
    private User bigViewUser = null;
    private User smallViewUser = null;
    /**
     * Zero-based gallery page; page p shows participants 3p to 3p+2 beside the local user.
     */
    int pageId = 0;
    /**
     * Page count baseline; changedGalleryPages reports the difference from it and then advances
     * it.
     */
    int lastPageNum = 0;
    /**
     * Id of the subscribed remote screen share, set to empty when it ends. A non-empty value stops
     * the small-view tap from swapping views.
     */
    private String screenId = null;
    /**
     * Set on entering driving mode so the next initSpeakerModeView restores the saved microphone
     * and camera state once.
     */
    boolean needReset = false;
    int startSmallViewCount = 0;

    //----布局控制参数----
    private int type = 0;
    private List<String> showUserIds = new ArrayList<>();
    private String screenSmallViewUserId = "";
    /**
     * Tile count requested by the layout controller; galleryVideoViewsLayout receives
     * galleryModel-1.
     */
    private int galleryModel = 2;
    /**
     * Corner code for the small view over a shared screen, read by HCScreenSmallViewLayout: 0
     * hides it, 1 to 4 pick a corner.
     */
    private int smallVideoLocation = 4;

    //----主讲人切换计时----
    private long lecturerStartTime = 0L;
    long lecturerCurrentTime = 0L;

    //----监听器----
    private MeetListener meetListener;
    private MeetUserListListener meetUserListListener;
    private MeetStatusListener meetStatusListener;
    private MeetChatListener meetChatListener;
    private HandStatusListener handStatusListener;
    private IOnUserLeaveNotifyMeeting userLeaveNotify;
    private IWhiteboardNotifyListener whiteboardCreateOrCloseListener;
    private PublishLocalResult publishLocalResult;
    /**
     * Called directly by onOutgoingInviteStatusNotify, so it must be set through
     * setSipInviteNotify before inviting a device.
     */
    private IOutgoingInviteStatusListener sipNotiy;

//====================================================成员枚举

    public enum SelectMode{
        /**
         * onAppDataNotify flips between the two HC modes by the layout controller's type but never
         * moves a phone mode into them; updateView draws each mode with its own method.
         */
        DrivingMode,
        SpeakerMode,
        GalleryMode,
        HCSpeakerMode,
        HCGalleryMode,
    }

//====================================================成员接口

    //----MeetListener----
    public interface MeetListener{
        /**
         * Tool states are keyed by the strings Microphone, Camera and meeting_lock;
         * showDrivingTools receives DrivingMode or SpeakerMode.
         */
        void showDrivingTools(String mode);
        void changedGalleryPages(int afterPages, int pageId);
        void setToolsState(String item,boolean state);
        void publishScreen();
        void dbClickView(String videoId);
    }

    //----MeetUserListListener----
    public interface MeetUserListListener{
        /**
         * Roster callbacks for mic and camera changes, user list changes and per-user audio levels
         * keyed by user id, the local user's input level included.
         */
        void onMicrophoneOpenCloseNotify();
        void onCameraOpenCloseNotify();
        void onUserListUpdate();
        void onShowUserAudioLevel(Map<String, Integer> levels);
    }

    //----MeetStatusListener----
    public interface MeetStatusListener{
        /**
         * leaveMeet gets the SDK's leave reason after a toast; onHostUpdate gets the new host's
         * user id. onConnectionStatus posts connection changes to RxBus and does not call this
         * interface.
         */
        void leaveMeet(int reason);
        void OnConnectionStatus(final Room.ConnectionStatus status);
        void onHostUpdate(String value);
    }

    //----MeetChatListener----
    public interface MeetChatListener{
        void onPublicMessageEvent(String fromName, String message);
        void onPrivateMessageEvent(String fromId, String fromName, String message);
    }

    //----HandStatusListener----
    public interface HandStatusListener{
        void onUserHandUpEvent(String userId);
        void onUserHandDownEvent(String userId);
    }

    //----IOnUserLeaveNotifyMeeting----
    public interface IOnUserLeaveNotifyMeeting{
        void onUserLeave(User user);
    }

    //----IWhiteboardNotifyListener----
    public interface IWhiteboardNotifyListener{
        void onCreateWhiteboard();
        void onCloseWhiteboard();
    }

    //----IJoinRoomListener----
    public interface IJoinRoomListener{
        /**
         * Receives the outcome of initRoom, delivered synchronously by setJoinRoomListener.
         */
        void onSuccess(Meeting meeting);
        void onError(Meeting meeting);
    }

    //----PublishLocalResult----
    public interface PublishLocalResult{
        void onPublishLocalResult(boolean result);
    }

    //----IOutgoingInviteStatusListener----
    public interface IOutgoingInviteStatusListener{
        void onSipInviteStatus(String callId, int reason);
    }

//====================================================成员单例函数

    public static Meeting getInstance() {
        // Holder-class idiom: the JVM creates Builder.INSTANCE on first use, so construction is
        // lazy and happens once under the class-initialisation lock.
        return Meeting.Builder.INSTANCE;
    }

    private static class Builder {
        private static final Meeting INSTANCE = new Meeting();
    }

    /**
     * Uses the application context until initRoom supplies the meeting screen's context.
     */
    private Meeting() {
        context = N2MApplication.getContextObject();
    }

//====================================================成员函数 - 监听设置

    public boolean setListener(MeetListener meetListener){
        // Plain setter; the boolean result is always true.
        this.meetListener = meetListener;
        return true;
    }

    public boolean setMeetUserListListener(MeetUserListListener meetUserListListener){
        this.meetUserListListener = meetUserListListener;
        return true;
    }

    public void setMeetStatusListener(MeetStatusListener listener){
        this.meetStatusListener = listener;
    }

    public void setMeetChatListener(MeetChatListener meetChatListener){
        this.meetChatListener = meetChatListener;
    }

    public void setHandStatusListener(HandStatusListener handStatusListener){
        this.handStatusListener = handStatusListener;
    }

    public void setMAudioListener(MAudio.Listener listener) {
        this.mAudioListener = listener;
    }

//====================================================成员函数 - SDK接口操作

    //----初始化房间----

    private void paramsInit() {
        // Resets per-session state before joining another room, including meetListener through
        // handStatusListener, so screens must register those after initRoom. userLeaveNotify, the
        // whiteboard, SIP, publish-result and extra audio listeners keep their values, as do
        // selectUserId, focusViewUserId and screenUserId.
        mVideo = null;
        mAudio = null;
        mScreen = null;
        mWhiteboard = null;
        room = null;
        mUserManager = null;
        mChat = null;
        user = null;
        smallView = null;
        bigView = null;
        videoViewMine = null;
        videoView1 = null;
        videoView2 = null;
        videoView3 = null;
        galleryVideoViews = new ArrayList<T3VideoView>();
        speakerVideoViews = new ArrayList<T3VideoView>();
        meetListener = null;
        meetUserListListener = null;
        meetStatusListener = null;
        meetChatListener = null;
        handStatusListener = null;
        selectMode = SelectMode.SpeakerMode;
        mHandler = new Handler();
        isShowInfo = false;
        roomId = "";
        attachMap = new ConcurrentHashMap<>();
        hasScreen = false;
        videoquality_thumbnail = null;
        videoquality_center = null;
        videoquality_gallery = null;
        messages = new ArrayList<MyMessages>();
        speakerModeFragment = null;
        roomParamsModel = null;
        MaxUserGallery = 9;
        rlSmallViews = null;
        rlGalleryViews = null;
        mScreenWidth = 0;
        mScreenHeight = 0;
        isHostControl = false;
        phoneMeetBasepageNum = 2;
        is_lock = false;
        canSubVideo = true;
    }

    /**
     * Outcome of the last initRoom, reported by setJoinRoomListener.
     */
    private boolean isJoinRoomSuccess;

    /**
     * Must run before any other session method. It always returns this; failure is signalled only
     * by isJoinRoomSuccess and leaves later SDK fields null, so check it through
     * setJoinRoomListener before using the meeting.
     */
    public Meeting initRoom(String roomId , Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        paramsInit();
        this.roomId = roomId;
        //----初始化----
        room = Room.obtain(roomId);
        // Room.obtain may return null; that case ends below with a failed join and every module
        // left null.
        Log.i(TAG, "initRoom: "+roomId+room);

        //----检查房间----
        if(room == null){
            Tlog.e(TAG,"room.obtain() == null,roomId:"+roomId);
            isJoinRoomSuccess = false;
            return this;
        }
        //----初始化----
        mVideo = MVideo.getVideo(room);
        mUserManager = MUserManager.getUserManager(room);
        user = mUserManager.getSelfUser();
        mScreen = MScreen.getScreen(room);
        mAudio = MAudio.getAudio(room);

        // Runs before the SDK checks below: in the user's own room the user writes itself as host
        // into room app data and caches it locally, so IamTheHost is true at once.
        if (isMyMeeting()) {
            room.updateAppData(AppDataUtil.MEETING_HOST, user.getUserId());
            N2MSetting.getInstance().setLastHost(user.getUserId());
        }

        //----检查SDK----
        if(mVideo == null || mAudio == null){
            if (mVideo == null) {
                Tlog.e(TAG,"mVideo == null");
            }
            if(mAudio == null){
                Tlog.e(TAG,"mAudio == null");
            }
            isJoinRoomSuccess = false;
            return this;
        }
        //----设置SDK----
        mWhiteboard = MWhiteboard.getWhiteboard(room).showToolbar(true);    // ◆显示白板工具栏
        // Stats are enabled so getVideoInfo can read per-stream bitrate, frame rate and size from
        // room.getMediaStats.
        mChat = MChat.getChat(room);
        room.enableStats(true);                                             // ◆打开性能统计
        List<MScreen.ScreenWindow> publishedScreens = mScreen.getPublishedScreens();
        List<MVideo.Camera> publishedCameras = mVideo.getPublishedCameras();
        if (publishedScreens != null && publishedScreens.size() > 0) {
        }else if(publishedCameras != null && publishedCameras.size() > 0) {
        }

        //----更新房间设置----
        roomParamsModel = N2MApplication.getInstance().getRoomParams().getData();
        // Room parameters must already be loaded into the application object; every later read of
        // roomParamsModel depends on this assignment.
        Log.i(TAG, "initRoom: 当前为混频模式"+roomParamsModel.isIs_auto_avc_mode());
        audioCodecType = roomParamsModel.getAudio_codec();
        room.setOption(Room.Option.ro_audio_option_codec, roomParamsModel.getAudio_codec());
        room.setOption(Room.Option.ro_room_rejoin_times,"-1");
        // An unrecognised quality string leaves the value passed in, which paramsInit has just set
        // to null.
        videoquality_thumbnail = setVideoQualityByRoomParams(videoquality_thumbnail, roomParamsModel.getVideoquality_thumbnail());
        videoquality_center = setVideoQualityByRoomParams(videoquality_center, roomParamsModel.getVideoquality_center());
        videoquality_gallery = setVideoQualityByRoomParams(videoquality_gallery, roomParamsModel.getVideoquality_gallery());
        MaxUserGallery = roomParamsModel.getSinglescreen_maxuser_gallery();

        // A room type carrying flag 8 makes a host-controlled meeting with one base page before
        // the gallery pages; other rooms have two.
        isHostControl = RolePrivilege.hasFlag(roomParamsModel.getRoom_type(), 8);
        N2MSetting.getInstance().setHostControl(isHostControl);
        if (isHostControl) {  //主持人可控的会议
            phoneMeetBasepageNum = 1;
        } else {
            phoneMeetBasepageNum = 2;
        }
        // Lock and password flags go into N2MSetting here; later meeting_lock app data only
        // changes the tool button through meetListener, not these stored values.
        is_lock = roomParamsModel.isIs_lock();
        boolean hasPsd = roomParamsModel.isIs_have_password();
        N2MSetting.getInstance().setIsRoomPsd(hasPsd);
        N2MSetting.getInstance().setIsRoomLock(is_lock);
        N2MSetting.getInstance().setKEY_ROOM_PSd(roomParamsModel.getRoom_password());
        // initData registers listeners and starts the stats loop, so it must follow the null
        // checks above.
        initData();
        isJoinRoomSuccess = true;
        Tlog.d(TAG,"Meeting.initRoom("+roomId+")");
        return this;
    }

    /**
     * Calls the listener at once with the stored result, so call it right after initRoom; it never
     * waits for a later join.
     */
    public Meeting setJoinRoomListener(@NonNull IJoinRoomListener listener) {
        if (isJoinRoomSuccess) {
            listener.onSuccess(this);
        } else {
            listener.onError(this);
        }
        return this;
    }

    /**
     * Does nothing before a successful initRoom; once a board view is attached, this object
     * receives its touch, zoom and toolbar callbacks and posts them to RxBus.
     */
    public void attachWhiteboardView(WhiteboardView whiteboard) {
        if (mWhiteboard != null) {
            //------------------------------//
            whiteboard.setBackgroundColor(Color.BLACK);
            whiteboard.setWhiteboardColor(Color.WHITE);
            whiteboard.setDrawType(WhiteboardView.DrawType.KEEP_WIDTH_HEIGHT_RATIO);
            //------------------------------//
            mWhiteboard.onAttachView(whiteboard);
            mWhiteboard.setOnTouchEventListener(this);
            mWhiteboard.setOnDrawToolVisibleListener(this);
        }
    }

    public void initData() {
        // All modules must be non-null here, which initRoom guarantees only on success. TV builds
        // skip the whiteboard listener, so board share and close events are not delivered there.
        room.setListener(this);
        mVideo.setListener(this);
        mAudio.setListener(this);
        mUserManager.setListener(this);
        mChat.setListener(this);

        if( ! N2MApplication.getInstance().isTV() ) {
            mWhiteboard.setListener(this);
        }

        // Screen shares use an anonymous listener because this class does not implement
        // MScreen.Listener itself.
        mScreen.setListener(new MScreen.Listener() {

            @Override
            public void onPublishScreenNotify(final MScreen.ScreenWindow screenWindow) { // 检测到有人上线桌面共享, 就自动订阅别人桌面共享, 自己的桌面共享不包括在内
                // The local share is tagged with a fixed name blob in screen data;
                // onConnectionStatus sends the same blob again.
                if (testUpdateCameraData && mScreen.isSelfDevice(screenWindow.getId())) {
                    mScreen.updateScreenData(screenWindow.getId(), 0, "{\"video_name\":\"android_screen\"}");
                }

                if (mUserManager.isSelfDevice(screenWindow.getId())) {
                    // Own share gets a raised bitrate window in bits per second: room bandwidths
                    // are in kbps, so min 100 and max 2000 give 1,300,000 to 3,500,000.
                    mVideo.setVideoBitrate(screenWindow.getId(), 1200*1000 + roomParamsModel.getMin_bandwidth() * 1000, 1500*1000 + roomParamsModel.getMax_bandwidth() * 1000);
                } else {
                    // Remote share: hasScreen blocks view swaps, and screenUserId lets
                    // userLeaveEvent clear the flag if the owner leaves.
                    hasScreen = true;
                    screenUserId = mVideo.getOwnerId(screenWindow.getId());
                }

                if (mUserManager.getSelfUserId().equals(mVideo.getOwnerId(screenWindow.getId()))) { return; } // 这张流是自己的, 自己不订阅

                SToast.shortToast( context, mScreen.getOwnerName(screenWindow.getId()) + context.getResources().getString(R.string.tip_screen1));
                // A zero return only means the request was accepted; the stream is attached to
                // bigView later in this listener's onSubscribeResult.
                int ret = mScreen.subscribe(screenWindow.getId());
                if (ret == 0) {
                    screenId = screenWindow.getId();
                    Tlog.i(TAG, "onScreenPublishNotify: ret= " + ret + ", id=" + screenWindow.getId());
                    // Speaker mode needs nothing more here; gallery mode asks the meeting screen
                    // to switch through publishScreen, and driving mode only shows a toast.
                    if(selectMode != SelectMode.SpeakerMode){
                        if(selectMode == SelectMode.GalleryMode){
                            SToast.shortToast( context, mScreen.getOwnerName(screenWindow.getId()) + context.getResources().getString(R.string.tip_screen2));
                            meetListener.publishScreen();
                        }else if( selectMode == SelectMode.DrivingMode ) {
                            SToast.shortToast( context, mScreen.getOwnerName(screenWindow.getId()) + context.getResources().getString(R.string.tip_screen1));
                        }
                    }
                } else {
                    SToast.shortToast( context, mScreen.getOwnerName(screenWindow.getId()) + context.getResources().getString(R.string.sub_failed));
                }
            }

            @Override
            public void onUnpublishScreenNotify(final MScreen.ScreenWindow screenWindow) {
                // A remote share ending clears the share flags; the local share ending restores
                // the normal window, e.g. 100 to 2000 kbps becomes 100,000 to 2,000,000 bps.
                if(!mUserManager.isSelfDevice(screenWindow.getId())) {
                    hasScreen = false;
                    screenId = "";
                }else{
                    mVideo.setVideoBitrate( screenWindow.getId(),  roomParamsModel.getMin_bandwidth()*1000, roomParamsModel.getMax_bandwidth()*1000);
                }
                // After unsubscribing, bigView is detached and refilled with users, honouring a
                // big/small swap made before the share.
                mScreen.unsubscribe(screenWindow.getId());
                myDetachRender(bigView);

                //--- 共享屏幕结束后大小视图改为显示其他视频 ---
                List<User> users = mUserManager.getParticipants(0, mUserManager.getParticipantsCount()) ;
                if (isSpeakerModeSwitchView) {
                    showBigView(smallView, users);
                    showSmallView(bigView, users);
                } else {
                    showBigView(bigView, users);
                    showSmallView(smallView, users);
                }
            }

            @Override
            public void onScreenStatusNotify(Device.DeviceStatus deviceStatus, String fromId) {
                Log.i(TAG, "onScreenStatusNotify: " + deviceStatus + "fromid" + fromId);
            }

            @Override
            public void onScreenDataNotify(int type, String fromId, String data) {
                Log.i(TAG, "onScreenDataNotify: " + fromId + "fromid" + data);
            }

            @Override
            public void onSubscribeResult(int result, String deviceId) {
                Log.i(TAG, "onScreenSubscribeResult result:" + result + " deviceId:" + deviceId);
                // A failed screen subscription shows the SDK's code; success attaches the share to
                // bigView with its owner's overlay whatever the current mode.
                if (result != 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.sub_failed) + "："+ result, Toast.LENGTH_LONG).show();
                    return;
                }
                myAttachRender(bigView, deviceId, mUserManager.getUser(mVideo.getOwnerId(deviceId)));
            }

            @Override
            public void onUnsubscribeResult(int result, String screenId) {
                // Only a successful unsubscribe detaches the views that showed the share and
                // redraws; the parameter shadows the screenId field.
                if (result != 0)  return;
                myDetachRender(screenId);
                updateView();
            }
        });

        // Seeds the active speaker from room app data at join time; meeting_lecturer notifications
        // update it later.
        lastLecturer = room.getAppData(AppDataUtil.MEETING_LECTURER);  // 获得 当前主讲人ID
        // Starts the once-a-second stats loop, which reposts itself while mHandler is non-null.
        mHandler.postDelayed(run_showVideoInfo, 0);
    }

    /**
     * True only when a whiteboard is shared and its drawing toolbar is visible.
     */
    public boolean isNoScroll2Whiteboard(){
        Log.w(TAG, "Meeting.isNoScroll2Whiteboard() -> mWhiteboard.hasWhiteboardShared()="+mWhiteboard.hasWhiteboardShared()+", mWhiteboard.isDrawToolVisible()="+mWhiteboard.isDrawToolVisible());
        return mWhiteboard.hasWhiteboardShared() && mWhiteboard.isDrawToolVisible();
    }

    /**
     * 房间参数的视频质量："low"、"mid"、"high"；其他值保留传入的质量。
     */
    private VideoOptions.VideoQuality setVideoQualityByRoomParams(VideoOptions.VideoQuality quality, String param) {
        if ("low".equals(param)) {
            return VideoOptions.VideoQuality.low;
        } else if ("mid".equals(param)) {
            return VideoOptions.VideoQuality.mid;
        } else if ("high".equals(param)) {
            return VideoOptions.VideoQuality.high;
        }
        // Example: null or "ultra" returns quality unchanged.
        return quality;
    }

    /**
     * Fragment of the last speaker layout; paramsInit clears it.
     */
    private SpeakerModeFragment speakerModeFragment;

    //----切换视频页面----

    public void switchDrivingMode(DrivingModeFragment fragment){
        // selectMode is set first so updateView calls from callbacks draw nothing while driving
        // mode is shown.
        selectMode = SelectMode.DrivingMode;
        initDrivingModeView();
        fragment.isOpenMic = false;
        fragment.initView();
    }

    /**
     * Saves whether the mic is open and the local camera published before closing the mic, so
     * initSpeakerModeView can restore both; the camera itself stays published here.
     */
    private void initDrivingModeView() {
        needReset = true;
        N2MSetting.getInstance().setSpeakerModeMic(mAudio.isOpenMicrophone());
        N2MSetting.getInstance().setSpeakerModeCamera(mVideo.ispublishedLocalCamera());
        mAudio.closeMicrophone();
        meetListener.showDrivingTools("DrivingMode");
        isSpeakerModeSwitchView = false;
    }

    /**
     * Unsubscribes every subscribed camera; myUnSubscribeVideo skips local devices, and screen
     * shares are left to unSubScreen.
     */
    public void unSubAllVideo() {
        if (mScreen == null || mVideo == null) { return; }

        List<MVideo.Camera> subscribedCameras = mVideo.getSubscribedCameras();
        if (subscribedCameras != null && subscribedCameras.size() > 0){
            for (int i = 0; i < subscribedCameras.size(); i++) {
                myUnSubscribeVideo(false, subscribedCameras.get(i).getId());
            }
        }
    }

    /**
     * Unsubscribes every subscribed screen share; cameras stay subscribed.
     */
    public void unSubScreen(){
        if (mScreen == null || mVideo == null) { return; }

        List<MScreen.ScreenWindow> subscribedScreens =  mScreen.getSubscribedScreens();
        if(subscribedScreens != null && subscribedScreens.size() > 0){
            for (int j = 0; j < subscribedScreens.size(); j++) {
                myUnSubscribeVideo(true, subscribedScreens.get(j).getId());
            }
        }
    }

    /**
     * Adopts the fragment's big and small views, restores devices after driving mode, redraws and
     * installs tap handlers. isSpeakerModeSwitchView is cleared only after the redraw, so that
     * redraw still honours an earlier swap.
     */
    public void switchSpeakerMode(SpeakerModeFragment fragment){
        speakerModeFragment = fragment;
        selectMode = SelectMode.SpeakerMode;
        fragment.toShowSmallT3(MeetingActivity.isShowTools);

        bigView = fragment.T3ViewBig;
        smallView = fragment.T3ViewSmall;

        initSpeakerModeView();
        showSpeakerModeView();

        setTouchView(bigView);
        setTouchView(smallView);
        setDoubleTap( bigView );
        setDoubleTap( smallView );
        isSpeakerModeSwitchView = false;
    }

    private void initSpeakerModeView(){ // 从驾驶模式返回时恢复麦克风和摄像头状态
        // Runs once per return from driving mode because needReset is cleared at the end; an early
        // return for a missing audio or video module leaves it set, so the restore is tried again
        // next time.
        if(needReset){
            boolean isOpenMic = N2MSetting.getInstance().getSpeakerModeMic();
            boolean isOpenCame = N2MSetting.getInstance().getSpeakerModeCamera();
            if(mAudio == null){ return; }

            if(isOpenMic && !mAudio.isOpenMicrophone()){
                meetListener.setToolsState("Microphone",true);
                mAudio.openMicrophone();
            }

            if(mVideo == null){ return; }
            // The saved camera state wins: saved true republishes with the stored camera type if
            // needed, saved false unpublishes even a camera opened while driving.
            if(isOpenCame){
                if(!mVideo.ispublishedLocalCamera()){
                    mVideo.publishLocalCamera( N2MSetting.getInstance().getCurrCameraType() );
                }
                meetListener.setToolsState("Camera",true);
            }else{
                mVideo.unpublishLocalCamera();
                meetListener.setToolsState("Camera",false);
            }
            meetListener.showDrivingTools("SpeakerMode");
            needReset = false;
        }
    }

    /**
     * Chooses what the speaker layout shows: a published screen goes to bigView with a chosen user
     * in smallView; otherwise showBigView and showSmallView choose users and bigView's stream is
     * raised to center quality. updateView calls this on every change in speaker mode.
     */
    public void showSpeakerModeView(){
        selectMode = SelectMode.SpeakerMode;
        focusViewUserId = N2MSetting.getInstance().getLastFocusVideoUserId();
        // Focus id is copied before this guard, so it stays current even when the views are not
        // ready.
        if (smallView == null || bigView == null || mScreen == null || mUserManager == null){ return; }

        String bigVideoId = bigView.getVideoId();
        String smallVideoId = smallView.getVideoId();
        if (!TextUtils.isEmpty(bigVideoId) && !TextUtils.isEmpty(smallVideoId) && focusViewUserId.equals(bigVideoId)) { return; }

        // Coming from gallery mode, the four gallery views are detached and their device ids
        // cleared so their renders stop.
        if (videoViewMine != null && videoView1 != null && videoView2 != null && videoView3 != null) {
            myDetachRender( videoViewMine );
            myDetachRender( videoView1 );
            myDetachRender( videoView2 );
            myDetachRender( videoView3 );

            videoViewMine.setVideoByDeviceId(null);
            videoView1.setVideoByDeviceId(null);
            videoView2.setVideoByDeviceId(null);
            videoView3.setVideoByDeviceId(null);
        }
        smallView.setVisibility(View.VISIBLE);
        bigView.setVisibility(View.VISIBLE);
        bigView.enableHandleTouchEvent(true);

        List<MScreen.ScreenWindow> publishedScreens = mScreen.getPublishedScreens();
        List<User> participants = mUserManager.getParticipants(0, mUserManager.getParticipantsCount());
        if (publishedScreens != null && publishedScreens.size() > 0 && !mScreen.hasScreenPublished()) { // 优先显桌面
            // Showing a share clears the pin and any big/small swap so the share lands in bigView.
            selectUserId = "";
            isSpeakerModeSwitchView = false;
            Device screen = publishedScreens.get(0);

            ScreenShowVideo(screen);
            Log.i(TAG, "ScreenShowVideo: " + screen.getId());
        } else {
            String bigVideoId2 = bigView.getVideoId();
            // If bigView shows the local user's own video while others are present, it is detached
            // so showBigView can put a remote user there.
            if (!TextUtils.isEmpty(bigVideoId2) && mUserManager.getOwnerId(bigVideoId2).equals(mUserManager.getSelfUserId()) && participants.size() > 0) {
                myDetachRender(bigView);
            }

            // After a manual swap the big choice renders into smallView and the local user into
            // bigView.
            if (isSpeakerModeSwitchView) {
                showBigView(smallView, participants);
                showSmallView(bigView, participants);
            } else {
                showBigView(bigView, participants);
                showSmallView(smallView, participants);
            }

            // The quality change is sent only when the big view's device or the center quality
            // changed since the last push, so redraws do not repeat the request.
            if (!TextUtils.isEmpty(bigView.getVideoId()) && (!bigViewVideoIdPre.equals(bigView.getVideoId()) || bigViewVideoQualityPre != videoquality_center)) {
                bigViewVideoIdPre = bigView.getVideoId();
                bigViewVideoQualityPre = videoquality_center;
                mVideo.changeSubscribedVideoQuality(bigView.getVideoId(), videoquality_center);
            }
        }
        setShowVideoInfo(isShowInfo);
    }

    /**
     * The share itself is subscribed now and attached in the screen onSubscribeResult, or attached
     * at once if already subscribed; the small view meanwhile gets focus, pin, lecturer or self in
     * that order.
     */
    private void ScreenShowVideo(Device screen){
        if (hasDeviceIdAndUser(focusViewUserId) ) {
            selectUserId = "";
            setViewByUser(mUserManager.getUser(focusViewUserId), smallView); // 优先显焦点视频
        } else if (StringUtils.isNotEmpty(selectUserId) && hasDeviceIdAndUser(selectUserId)) {
            setViewByUser(mUserManager.getUser(selectUserId), smallView); // 其次显锁定视频
        } else if ( hasDeviceIdAndUser(lastLecturer) ) {
            setViewByUser(mUserManager.getUser(lastLecturer), smallView); // 再次显主讲人
        } else {
            setViewByUser(mUserManager.getSelfUser(), smallView); // 其他情况显示自己
        }
        if ( !mScreen.isScreenSubscribed(screen.getId())) {
            Log.i(TAG, "ScreenShowVideo:2 sub " + screen.getId());
            mySubscribeVideo(screen);
        } else { // 如果已经订阅, 就直接显示
            Log.i(TAG, "ScreenShowVideo:3 att" + screen.getId());
            myAttachRender(bigView, screen.getId(), mUserManager.getUser(mUserManager.getOwnerId(screen.getId())));
        }
    }

    private void showBigView ( T3VideoView T3View, List<User> users){
        String videoId = T3View.getVideoId();
        // Returns early when T3View already shows the first subscribed screen, so a share is not
        // replaced by a camera.
        List<MScreen.ScreenWindow> screenWindows = mScreen.getSubscribedScreens();
        if (screenWindows.size() > 0) {
            String screenId = screenWindows.get(0).getId();
            if (!TextUtils.isEmpty(videoId) && videoId.equals(screenId == null ? "" : screenId)) { return; }
        }
        if (users != null && users.size() != 0) {

            // Mixer mode: every participant whose agent is the mixer string is set in turn, so the
            // last such user ends up in the view.
            if (roomParamsModel.isIs_auto_avc_mode()){
                //当前为混频模式
                Log.i(TAG, "当前为混频模式1: " +  users.size());
                for(User user:users ){
                    if(user.getUserAgent().equals("avd_media_mixer")){
                        Log.i(TAG, "当前为混频模式2: "  +user.getUserName()+user.getUserAgent());
                        setViewByUser(user, T3View);
                    }
                }
            }else{
                // Priority: focus, pin, lecturer unless it is the local user, the current camera,
                // the first user with a published camera, then the first participant. A focus hit
                // clears the pin.
                if (hasDeviceIdAndUser(focusViewUserId)){
                    Log.i(TAG, "当前为混频模式focusViewUserId1焦点视频: "  +  users.size());
                    selectUserId = "";
                    setViewByUser(mUserManager.getUser(focusViewUserId), T3View);
                } else if (StringUtils.isNotEmpty(selectUserId) && hasDeviceIdAndUser(selectUserId)) {
                    Log.i(TAG, "当前为混频模式focusViewUserId2:锁定视频 "  +  users.size());
                    setViewByUser(mUserManager.getUser(selectUserId), T3View);
                } else if( hasDeviceIdAndUser(lastLecturer) && ! lastLecturer.equals(mUserManager.getSelfUserId()) ) {
                    Log.i(TAG, "当前为混频模式focusViewUserId3:语音激励 "  +  users.size());
                    setViewByUser(mUserManager.getUser(lastLecturer), T3View);
                }else if (users.size() > 0) {
                    // A view already showing any published camera keeps it, so the big view does
                    // not jump between users on every redraw.
                    if(!TextUtils.isEmpty(videoId)) {
                        List<MVideo.Camera> myCameras = mVideo.getPublishedCameras();
                        for (MVideo.Camera cameraT : myCameras) {
                            if (videoId.equals(cameraT.getId())) { return; }
                        }
                    }
                    for (User user : users) {
                        if(getVideoByUserId(user.getUserId())!=null){
                            setViewByUser(user, T3View);
                            return;
                        }
                    }
                    // Nobody publishes a camera: the first participant is shown by name with no
                    // video, because setViewByUser attaches an empty device id.
                    setViewByUser(users.get(0), T3View);
                }
            }
        } else {
            // Alone in the room: the local user fills the big slot and smallView is hidden, even
            // after a swap.
            setViewByUser(mUserManager.getSelfUser(), T3View);          // 没有其他人, 直接显示自己
            smallView.setVisibility(View.GONE);
        }
    }

    /**
     * The small slot always shows the local user. Its visibility check reads smallView even when
     * T3View is bigView after a swap; mixer mode hides smallView instead.
     */
    private void showSmallView( T3VideoView T3View, List<User> users){
        if(roomParamsModel.isIs_auto_avc_mode()){
            smallView.setVisibility(View.GONE);
        }else if (users != null && smallView.getVisibility() == View.VISIBLE){
            setViewByUser(mUserManager.getSelfUser(), T3View);
        }
    }

    //手动切换大小视图
    public void switchShowBigSmall(){
        // Refuses while either view has no user or a remote share exists. Both renders are
        // detached and their device ids cleared before reattaching, because setViewByUser skips a
        // view already showing the same device.
        bigViewUser = bigView.getUser();
        smallViewUser = smallView.getUser();

        if (bigViewUser == null  || smallViewUser == null  || hasScreen ) {
            return;
        }
        // The flag keeps the swap so later redraws in showSpeakerModeView keep the users swapped.
        isSpeakerModeSwitchView = !isSpeakerModeSwitchView;
        User temp = bigViewUser;
        bigViewUser = smallViewUser;
        smallViewUser = temp;
        bigView.cleanZoom();

        mVideo.detachRender(smallView.getRender());
        mVideo.detachRender(bigView.getRender());

        smallView.setVideoByDeviceId(null);
        bigView.setVideoByDeviceId(null);

        setViewByUser(smallViewUser, smallView);
        setViewByUser(bigViewUser, bigView);
    }

    /**
     * Keeps only what the speaker layout needs: devices rendered in bigView or smallView and
     * screens still published stay subscribed; every other subscribed device is passed to
     * myUnSubscribeVideo.
     */
    public void unSubExceptSpeakerModeVideo(){
        if(mScreen == null || mVideo == null){ return; }

        List<MScreen.ScreenWindow> subscribedScreens = mScreen.getSubscribedScreens();
        List<MVideo.Camera> subscribedCameras = mVideo.getSubscribedCameras();
        List<Device> devices = new LinkedList<>(); //创建一个集合,保存已订阅的屏幕+摄像头
        if(subscribedScreens != null && subscribedScreens.size() > 0){
            devices.addAll(subscribedScreens);
        }
        if(subscribedCameras != null && subscribedCameras.size() > 0){
            devices.addAll(subscribedCameras);
        }

        // Nothing subscribed means nothing to release.
        if(devices.size() == 0){ return; }  //集合没有订阅的Id则不需要取消订阅
        if(StringUtils.isNotEmpty( bigView.getVideoId() )){
            for(int j = 0;j < devices.size();j++){
                if(bigView.getVideoId().equals( devices.get(j).getId() )){
                    devices.remove(j);
                }
            }
        }
        if(StringUtils.isNotEmpty( smallView.getVideoId() )){
            for(int j = 0;j < devices.size();j++){
                if(smallView.getVideoId().equals( devices.get(j).getId() )){
                    devices.remove(j);
                }
            }
        }
        // A subscribed screen that is still published is kept even when no view shows it.
        for(int i  = 0;i < devices.size();i++){
            boolean flag = false;
            Device device = devices.get( i );
            List<MScreen.ScreenWindow> screens = mScreen.getPublishedScreens();
            for(MScreen.ScreenWindow screen : screens){
                if(screen.getId().equals( device.getId() )){
                    flag = true;
                    break;      //正在共享的屏幕不取消订阅
                }
            }

            if(!flag){ myUnSubscribeVideo(false, device.getId()); }
        }
    }

    //----画廊模式----

    public void switchGalleryMode(int pageId, GalleryModeFragment fragment,boolean isShow){
        // Does nothing when isShow is false. Screen size is read again so split layouts match the
        // current orientation, and pageId selects which three participants fill the remote tiles.
        if (isShow) {
            selectMode = SelectMode.GalleryMode;
            this.pageId = pageId;
            videoViewMine = fragment.videoViewMine;
            videoView1 = fragment.videoView1;
            videoView2 = fragment.videoView2;
            videoView3 = fragment.videoView3;
            //------------------------------//
            mScreenWidth = ScreenDimension.getScreenWidthPx(activity);
            mScreenHeight = ScreenDimension.getScreenHeightPx(activity);
            //------------------------------//
            showGalleryModeView();
            setShowVideoInfo(isShowInfo);

            setTouchView(videoViewMine);
            setTouchView(videoView1);
            setTouchView(videoView2);
            setTouchView(videoView3);

            setDoubleTap( videoViewMine );
            setDoubleTap( videoView1 );
            setDoubleTap( videoView2 );
            setDoubleTap( videoView3 );
        }
    }

    /**
     * Leaves the speaker layout: detaches big and small views and resets the big-view quality
     * cache, then shows the local user in videoViewMine and fills the three remote tiles for
     * pageId.
     */
    private void showGalleryModeView() {
        if (bigView != null && smallView != null) {
            myDetachRender(bigView);
            myDetachRender(smallView);
            bigView.setVideoByDeviceId(null);
            smallView.setVideoByDeviceId(null);
            bigViewVideoIdPre = "";
            bigViewVideoQualityPre = null;
        }
        selectMode = SelectMode.GalleryMode;
        // Without a user manager the mode is switched but nothing is drawn.
        if(mUserManager == null) return;

        List<User> users = mUserManager.getParticipants(0, mUserManager.getParticipantsCount());

        // 设置自己的视频
        setViewByUser(mUserManager.getSelfUser(), videoViewMine);
        // Tile order is fixed: videoView1, videoView2 and videoView3 hold the page's first, second
        // and third participant.
        galleryVideoViews.clear();
        galleryVideoViews.add(videoView1);
        galleryVideoViews.add(videoView2);
        galleryVideoViews.add(videoView3);
        initGalleryModeView(users);
        setShowVideoInfo(isShowInfo);
    }

    private void initGalleryModeView(List<User> users){//初始化参会成员视频, 每页3人
        int i = 0;
        videoViewMine.setVisibility(View.VISIBLE);
        // Example: 7 participants on page 1 gives 7 >= 6, a 2x2 grid with participants 3, 4, 5; on
        // page 2, 7 < 9, so setView_SplitScreen2or3(7-6+1 = 2) shows the local user and
        // participant 6, and the two unused tiles are cleared below.
        if (users.size()>=(pageId+1)*3) {
            setView_SplitScreen4();
            videoView1.setNameViewRight(true);
            videoView3.setNameViewRight(true);
            for (int j=pageId*3;j<(pageId+1)*3;j++,i++) {
                galleryVideoViews.get(i).setVisibility(View.VISIBLE);  //显示其他人的图像
                setViewByUser(users.get(j), galleryVideoViews.get(i));
            }
        } else  {
            setView_SplitScreen2or3(users.size()-pageId*3+1);
            for (int j=pageId*3;j<users.size();j++,i++) {
                galleryVideoViews.get(i).setVisibility(View.VISIBLE);  //显示其他人的图像
                setViewByUser(users.get(j), galleryVideoViews.get(i));
            }
        }
        // Unfilled tiles are hidden and their info text cleared; their renders are not detached
        // here.
        if(i < 3) {
            while (i < galleryVideoViews.size()) {
                cleanThisView(galleryVideoViews.get(i));
                galleryVideoViews.get(i).showVideoInfo(false);
                i++;
            }
        }
    }

    // 屏幕方向变化时重新调整画廊模式各 VideoView 的位置和大小
    public void initViewConfigurationChanged() {
        // Uses the stored mScreenWidth and mScreenHeight, so callers must update them through
        // setmScreenWidth and setmScreenHeight before calling after a rotation.
        List<User> users = mUserManager.getParticipants(0, mUserManager.getParticipantsCount());
        if (users.size()>=(pageId+1)*3) {
            setView_SplitScreen4();
        } else  {
            setView_SplitScreen2or3(users.size()-pageId*3+1);
        }
    }

    /**
     * Example: portrait 1080x1920 with 2 users gives gap 960 and tiles at top 0 and 960. All four
     * views are sized, so views past num_users land beyond the screen edge; zero returns early to
     * avoid dividing by zero.
     */
    private void setView_SplitScreen2or3(int num_users) { // 2,3个视频平均分屏
        if(num_users == 0){
            return;
        }
        int gap = 0;
        RelativeLayout.LayoutParams params ;
        List<T3VideoView> views = new ArrayList<>();
        int i = 0;
        views.clear();
        views.add(0, videoViewMine);
        views.addAll(galleryVideoViews);
        if(mScreenHeight > mScreenWidth){
            gap = mScreenHeight / num_users;
            for (T3VideoView videoView : views) {
                videoView.setNameViewRight(false);
                params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = mScreenWidth;
                params.height = gap;
                params.setMargins(0, gap * i, 0, 0);
                videoView.setLayoutParams(params);
                i++;
            }
        } else {
            gap = mScreenWidth / num_users;
            for (T3VideoView videoView : views) {
                videoView.setNameViewRight(false);
                params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                params.width = gap;
                params.height = mScreenHeight;
                params.setMargins(gap * i, 0, 0, 0);
                videoView.setLayoutParams(params);
                i++;
            }
        }
    }
    /**
     * Index 0 is top-left, 1 top-right, 2 bottom-left, 3 bottom-right; a 1080x1920 screen gives
     * 540x960 tiles with view 3 at margin (540, 960).
     */
    private void setView_SplitScreen4() { // 4个视频平均分成2x2
        int wid = mScreenWidth / 2;
        int hei = mScreenHeight / 2;
        int i = 0;
        List<T3VideoView> views = new ArrayList<>();
        views.clear();
        views.add(0, videoViewMine);
        views.addAll(galleryVideoViews);
        for (T3VideoView videoView : views) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.width = wid;
            params.height = hei;
            int w = i==1||i==3 ? wid : 0;
            int h = i==2||i==3 ? hei : 0;
            params.setMargins(w, h, 0, 0);
            videoView.setLayoutParams(params);
            i++;
        }
    }

    /**
     * Ceiling of participants over three, e.g. 7 gives 3 and 6 gives 2; zero without a user
     * manager. isFlag stores the result as the baseline for changedGalleryPages.
     */
    public int getGalleryPages(boolean isFlag) {
        int users = 0;
        if (mUserManager != null) {
            users = mUserManager.getParticipantsCount();
            int pages = 0;
            if (users % 3 == 0) {
                pages =  users / 3;
            } else {
                pages = users / 3 + 1;
            }
            if (isFlag) {
                lastPageNum = pages;
            }
            return pages;
        } else {
            return 0;
        }
    }

    /**
     * 取消订阅当前画廊页以外的视频.
     * 先把当前页显示的视频找出来并保留, 其余已订阅的视频都取消订阅.
     */
    public void unSubExceptNowGalleryModeVideo(){
        if(mScreen == null || mVideo == null){ return; }

        List<MScreen.ScreenWindow> subScreens = mScreen.getSubscribedScreens();
        List<MVideo.Camera> subCameras = mVideo.getSubscribedCameras();

        // Every subscribed screen is dropped first, including an active share, since the gallery
        // tiles never show screens.
        if(subScreens != null && subScreens.size() > 0){
            for(int i = 0; i < subScreens.size(); i++){
                myUnSubscribeVideo(true, subScreens.get(i).getId());
            }
        }

        // Cameras shown on the remote tiles are taken out of the list so only the rest are
        // unsubscribed; videoViewMine is not checked because myUnSubscribeVideo skips local
        // devices.
        for(int i = 0; i < galleryVideoViews.size(); i++){
            if(StringUtils.isNotEmpty( galleryVideoViews.get(i).getVideoId() )){
                if(subCameras == null || subCameras.size() == 0){ continue; }
                for(int j = 0; j < subCameras.size(); j++){
                    if(galleryVideoViews.get(i).getVideoId().equals(subCameras.get(j).getId())){
                        subCameras.remove(j);
                    }
                }
            }
        }

        if(subCameras != null && subCameras.size() > 0){
            for(int i = 0; i < subCameras.size(); i++){
                myUnSubscribeVideo(false, subCameras.get(i).getId());
            }
        }
    }

    //----hcSDK----

    // JSON to java object
    public static HCLayoutController getLayoutController(Room room, String str) {
        // An empty string falls back to the layout stored in room app data, so room must be
        // non-null then; null comes back when neither holds JSON.
        if(StringUtils.isEmpty(str)) {
            str = room.getAppData(AppDataUtil.MEETING_LAYOUT_CONTROLLER);
        }
        if(StringUtils.isNotEmpty(str)) {
            return GsonUtil.parseJsonWithGson(str, HCLayoutController.class);
        }
        return null;
    }

    /**
     * Maps a zero-based count index to columns x rows; paired cases pick the wider grid in
     * landscape. Example: index 5 gives 3x2 in landscape and 2x3 in portrait; 20 and above give
     * 5x5; index 0 gives 1x1, which lays nothing out.
     */
    private void galleryVideoViewsLayout( int galleryModel){
        int width = 1;
        int height = 1;
        switch( galleryModel ) {
            case 0:
                width = 1;
                height = 1;
                break;
            case 1:
            case 2:
                if(mScreenWidth > mScreenHeight ) {
                    width = galleryModel + 1;
                    height = 1;
                    break;
                }
                width = 1;
                height = galleryModel + 1;
                break;
            case 3:
                width = 2;
                height = 2;
                break;
            case 4:
            case 5:
                if(mScreenWidth > mScreenHeight ) {
                    width = 3;
                    height = 2;
                    break;
                }
                width = 2;
                height = 3;
                break;
            case 6:
            case 7:
            case 8:
                width = 3;
                height = 3;
                break;
            case 9:
            case 10:
            case 11:
                if(mScreenWidth > mScreenHeight ) {
                    width = 4;
                    height = 3;
                    break;
                }
                width = 3;
                height = 4;
                break;
            case 12:
            case 13:
            case 14:
            case 15:
                width = 4;
                height = 4;
                break;
            case 16:
            case 17:
            case 18:
            case 19:
                width = 5;
                height = 4;
                break;
            default:
                width = 5;
                height = 5;
                break;
        }

        galleryVideoViewsInitLayout( width, height);
    }

    /**
     * Lays tiles row by row, tile num at (j*widthPx, i*heightPx). galleryVideoViews needs at least
     * width*height entries, and rlGalleryViews must exist for views not yet in a parent. Tiles
     * beyond the grid are detached and hidden.
     */
    private void galleryVideoViewsInitLayout( int width, int height  ) {
        if(width == 1 && height == 1) {
            return;
        }

        T3VideoView t3View;
        int widthPx;
        int heightPx;
        widthPx = mScreenWidth/width;
        heightPx = mScreenHeight/height;
        int num = 0;

        RelativeLayout.LayoutParams layoutParams;
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                t3View = galleryVideoViews.get(num);
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);
                layoutParams.width = widthPx;
                layoutParams.height = heightPx;
                layoutParams.setMargins(widthPx * j, heightPx * i, 0, 0);
                t3View.setLayoutParams(layoutParams);
                t3View.setZOrderOnTop(true);

                if(t3View.getParent()== null) {
                    rlGalleryViews.addView(t3View);
                }
                num++;
            }
        }
        //剩余的都不显示了, 并断开渲染
        for(int j = (height*width); j < galleryVideoViews.size(); j++) {
            myDetachRender(galleryVideoViews.get(j));
            cleanThisView(galleryVideoViews.get(j));
        }
    }
    // 计算TV画廊模式页数
    public int getTVGalleryPages(boolean isFlag, int m_MaxUserGallery) {
        // Each page holds m_MaxUserGallery-1 participants, so the value must exceed 1. Example: 17
        // participants with 9 per screen gives 8 per page, 17/8 = 2 remainder 1, so 3 pages; no
        // participants gives 0.
        int users = mUserManager.getParticipantsCount();
        int pages = 0;
        if( users > 0 ) {
            if (users % (m_MaxUserGallery-1) == 0) {
                pages = users / (m_MaxUserGallery-1);
            } else {
                pages = users / (m_MaxUserGallery-1) + 1;
            }
        }
        if (isFlag) {
            lastPageNum = pages;
        }
        return pages;
    }

    /**
     * Needs a non-null controller, which getLayoutController returns only when layout JSON exists;
     * type is reset to 0 rather than copied.
     */
    private void initHCLayoutController( HCLayoutController layoutController){
        type = 0;
        showUserIds = layoutController.getShowUserIds();
        screenSmallViewUserId = layoutController.getScreenSmallViewUserId();
        galleryModel = layoutController.getGalleryModel();
        smallVideoLocation = layoutController.getSmallVideoLocation();
    }

    /**
     * Unlike myDetachRender, HcDetachRenderAnUnsub also drops the subscription, so every tile's
     * stream is released.
     */
    private void detachGalleryVideoViews() {
        if(galleryVideoViews != null && galleryVideoViews.size() > 0) {
            for(int i =0; i < galleryVideoViews.size();i++) {
                HcDetachRenderAnUnsub( galleryVideoViews.get(i) );
                cleanThisView( galleryVideoViews.get(i) );
            }
        }
    }

    private void detachSpeakerVideoViews() {
        if(speakerVideoViews != null && speakerVideoViews.size() > 0) {
            for(int i =0; i < speakerVideoViews.size();i++) {
                HcDetachRenderAnUnsub( speakerVideoViews.get(i) );
                cleanThisView( speakerVideoViews.get(i) );
            }
        }
    }

    //vconf
    private void showHCSpeakerView() {
        // The first controller id goes to bigView and id i to speakerVideoViews entry i-1; a
        // published screen instead takes bigView with the controller's small-view user. Nothing is
        // drawn without ids.
        selectMode = SelectMode.HCSpeakerMode;
        detachGalleryVideoViews();

        HCLayoutController layoutController = getLayoutController(room, "");
        initHCLayoutController( layoutController );

        if(showUserIds != null && showUserIds.size() > 0) {
            if(bigView == null || mScreen == null || mUserManager == null) {
                return;
            }
            List<MScreen.ScreenWindow> publishedScreens = mScreen.getPublishedScreens();
            if (publishedScreens.size()>0){ // 优先显桌面

                detachSpeakerVideoViews();
                HCScreenShowVideo( publishedScreens.get(0) );

            } else {
                User user;
                // smallView is cleared because this layout shows the other users in
                // speakerVideoViews.
                user = mUserManager.getUser( showUserIds.get(0) );
                HcDetachRenderAnUnsub( smallView );
                cleanThisView( smallView );

                if(showUserIds!= null && showUserIds.size() > 1) {
                    for(int i = 1; i < showUserIds.size(); i++) {
                        // An empty id clears its slot; the hasUser check that follows then finds
                        // no user.
                        if(StringUtils.isEmpty(showUserIds.get(i))) {
                            HcDetachRenderAnUnsub(speakerVideoViews.get(i- 1));
                            cleanThisView(speakerVideoViews.get(i - 1));
                        }
                        if(mUserManager.hasUser(showUserIds.get(i))) {
                            speakerVideoViews.get(i - 1).setVisibility(View.VISIBLE);
                            setViewByUser(mUserManager.getUser(showUserIds.get(i)), speakerVideoViews.get(i - 1));
                        }
                    }
                }
                // Views not yet in a parent are added to rlSmallViews, so that container must be
                // set when the list is non-empty.
                for(int i = 0; i < speakerVideoViews.size(); i++) {
                    if (speakerVideoViews.get(i).getParent()== null) {
                        rlSmallViews.addView(speakerVideoViews.get(i));
                    }
                }
                // An unknown first id gives a null user, and setViewByUser then detaches and
                // unsubscribes bigView.
                setViewByUser(user, bigView);
            }
            setShowVideoInfo(isShowInfo);
        }
    }

    /**
     * Same share handling as ScreenShowVideo, but the small view shows the controller's chosen
     * user and is sized and placed by smallVideoLocation.
     */
    private void HCScreenShowVideo(Device screen) {
        if ( ! mScreen.isScreenSubscribed(screen.getId()) ) {
            mySubscribeVideo( screen );
        } else {
            myAttachRender(bigView, screen.getId(), mUserManager.getUser(mUserManager.getOwnerId(screen.getId())));
        }
        setViewByUser(mUserManager.getUser(screenSmallViewUserId), smallView);
        HCScreenSmallViewLayout(smallVideoLocation);
    }

    private void HCScreenSmallViewLayout(int location) {
        RelativeLayout.LayoutParams layoutParams = null;
        // The small view is a third of the width at 16:9, e.g. 1920 wide gives 640x360. Location 0
        // clears it, 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right; other codes apply the
        // new size with the old margins.
        int widthPx = mScreenWidth/3;
        int heightPx = widthPx*9/16;

        layoutParams = (RelativeLayout.LayoutParams) smallView.getLayoutParams();
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        switch( location ) {
            case 0:
                HcDetachRenderAnUnsub( smallView );
                cleanThisView( smallView );
                break;
            case 1:
                layoutParams.setMargins(0, 0, 0, 0);
                break;
            case 2:
                layoutParams.setMargins( mScreenWidth - widthPx, 0, 0, 0);
                break;
            case 3:
                layoutParams.setMargins(0, mScreenHeight -  heightPx, 0, 0);
                break;
            case 4:
                layoutParams.setMargins( mScreenWidth - widthPx, mScreenHeight -  heightPx, 0, 0);
                break;
            default:
                break;
        }
        smallView.setLayoutParams(layoutParams);
    }

    //vconf
    private void showHCGalleryView() {
        // Without controller ids or a user manager it returns before touching any view. A
        // published screen clears small views and tiles; otherwise big and small views are
        // released and the grid is sized from galleryModel-1.
        selectMode = SelectMode.HCGalleryMode;
        HCLayoutController layoutController = getLayoutController(room, "");
        initHCLayoutController( layoutController );

        if(showUserIds == null || showUserIds.size() == 0) {
            return;
        }
        if(mUserManager == null) {
            return;
        }
        detachSpeakerVideoViews();

        List<MScreen.ScreenWindow> publishedScreens = mScreen.getPublishedScreens();
        if (publishedScreens.size()>0){ // 优先显桌面
            if(rlSmallViews != null){rlSmallViews.removeAllViews();}
            detachGalleryVideoViews();
            HCScreenShowVideo( publishedScreens.get(0) );
        } else {
            if(bigView != null){
                HcDetachRenderAnUnsub( bigView );
                cleanThisView( bigView );
            }
            if(smallView != null){
                HcDetachRenderAnUnsub( smallView );
                cleanThisView( smallView );
            }
            galleryVideoViewsLayout(galleryModel-1);
            showHCGalleryVideoView();
        }
        setShowVideoInfo(isShowInfo);
    }

    // vconf,显示多个视频
    private void showHCGalleryVideoView() {
        // Id i maps to galleryVideoViews entry i, so the list needs at least as many views as ids;
        // empty ids clear their tile.
        for(int i = 0; i < showUserIds.size(); i++) {
            if(StringUtils.isEmpty(showUserIds.get(i))) {
                HcDetachRenderAnUnsub(galleryVideoViews.get(i));
                cleanThisView(galleryVideoViews.get(i));
            }
            if(mUserManager.hasUser(showUserIds.get(i))) {
                setViewByUser(mUserManager.getUser(showUserIds.get(i)), galleryVideoViews.get(i));
            }
        }
    }

    //----选择重新刷新视频页面----

    public void updateView(){
        // Single redraw entry used by join, leave, publish, subscribe and app-data callbacks;
        // driving mode draws nothing.
        if(selectMode == SelectMode.DrivingMode){
            return;
        }
        if(selectMode == SelectMode.SpeakerMode){
            showSpeakerModeView();
        }else if(selectMode == SelectMode.GalleryMode){
            showGalleryModeView();
        }else if(selectMode == SelectMode.HCSpeakerMode) {
            showHCSpeakerView();
        }else if(selectMode == SelectMode.HCGalleryMode) {
            showHCGalleryView();
        }
    }

    // 判断SDK是否已有这个用户
    private boolean hasDeviceIdAndUser(String userId) {
        // True when the id is non-empty and the SDK knows the user; whether that user has a device
        // is not checked.
        return StringUtils.isNotEmpty(userId) && mUserManager.hasUser(userId);
    }

    //----单双击----

    private void setDoubleTap( T3VideoView view ) {
        // One callback per view; it compares the captured view with the current bigView and
        // smallView fields at tap time.
        view.setGestureDetectorCallBack( new T3VideoView.GestureDetectorCallBack() {

            // 双击锁定视频
            @Override
            public boolean OnGestureDetectorCallBack( boolean tag ) {
                // Double tap on bigView cancels the pin only when bigView shows the pinned user;
                // on smallView or videoViewMine it is ignored; on any other view it pins that
                // view's user and reports it through dbClickView.
                if (view != null) {
                    if (view == bigView) { // 仅当锁定视频时才取消
                        if (StringUtils.isNotEmpty(selectUserId) && StringUtils.isNotEmpty(bigView.getUserIdByT3View()) && bigView.getUserIdByT3View().equals( selectUserId ) ) {
                            cleanThisView(bigView);
                            selectUserId = "";
                            showSpeakerModeView();
                        }
                    } else if (view == smallView || view == videoViewMine) {
                        return false;
                    } else {
                        // No redraw here; the pin shows on the next updateView.
                        selectUserId = view.getUserIdByT3View();
                        if(selectUserId != null && meetListener != null) {
                            meetListener.dbClickView(selectUserId);
                        }
                    }
                }
                // Always returns false, whatever branch ran.
                return false;
            }

            // Swapping needs both an empty screenId and no remote share; on TV builds smallView
            // also gets the focus border. A bigView tap first hides a visible message tip.
            @Override
            public void onSingleTapConfirmed(View v) {
                // 单击小视图切换大小视图, 单击大视图显示/隐藏工具栏
                if( v == smallView && StringUtils.isEmpty(screenId) && ! hasScreen ) {
                    switchShowBigSmall();
                    if( Constants.isTV){ smallView.setBackgroundResource(R.drawable.focus_stroke);}
                } else if( v == bigView ) {
                    if(MeetingActivity.llMsgTip != null && MeetingActivity.llMsgTip.getVisibility() == View.VISIBLE)
                        MeetingActivity.llMsgTip.setVisibility(View.GONE);
                    MeetingActivity.showOrHideTools();
                }

            }
        } );
    }

    //----画廊页数变化----

    public int changedGalleryPages(){
        // Returns the change in page count since the last call and moves the baseline: 2 pages
        // before and 7 participants now gives +1; dropping back to 6 gives -1.
        int pages = getGalleryPages(false) - lastPageNum;
        lastPageNum = lastPageNum + pages;
        return pages;
    }

    //----SDK辅助函数----

    private VideoDevice getVideoByUserId(String userId){
        // Returns the first published camera whose owner is userId, the local user's own camera
        // included; null when that user publishes none.
        if (userId == null) return null;
        VideoDevice videoDevice;
        List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
        if (cameras != null && cameras.size() != 0) {
            for (MVideo.Camera camera : cameras) {
                if (userId.equals(mVideo.getOwnerId(camera.getId()))) {
                    videoDevice = camera;
                    return videoDevice;
                }
            }
        }
        return null;
    }

    /**
     * Null or id-less users clear the view. Otherwise the user's published camera is subscribed
     * when remote and attached; a user without a camera gets an empty device id, so the view shows
     * the name overlay without video.
     */
    public void setViewByUser(User user, T3VideoView videoView){
        if (user == null || StringUtils.isEmpty( user.getUserId() )) {
            HcDetachRenderAnUnsub(videoView);
            cleanThisView(videoView);
            return;
        }
        VideoDevice camera = getVideoByUserId(user.getUserId());
        String id = "";
        if (camera != null) {
            id = camera.getId();
            if (! user.getUserId().equals(mUserManager.getSelfUserId())) {
                // Subscribing runs before the same-device guard below; mySubscribeVideo returns
                // early for cameras already subscribed.
                mySubscribeVideo(camera);
            }
        }

        if(!TextUtils.isEmpty(id ) && id.equals( videoView.getVideoId() == null ? "" : videoView.getVideoId() )   ) { return; }      // 某个view相同的视频不订阅两次
        myAttachRender(videoView, id, user);
    }

    /**
     * Refreshes the overlay: mic icon, name, stored user, device id and border. A null user leaves
     * the previous overlay untouched.
     */
    private void setT3ViewBg(String deviceId, T3VideoView t3View,User user){
        if(user == null || StringUtils.isEmpty(user.getUserId())){

            return;
        }
        boolean isScreen = false;
        if (deviceId != null) {
            isScreen = isScreenByDeviceId(deviceId);
        }
        setT3ViewMicIamgeView(t3View, user);
        setT3ViewUserName(t3View, user, isScreen);
        t3View.setUser(user);
        t3View.setVideoByDeviceId(deviceId);
        setT3ViewSign(false, t3View, user);
    }

    /**
     * Shows the mic icon at 32x32 px whenever the microphone status is anything but published, on
     * the side given by isRight; a published mic shows no icon.
     */
    private void setT3ViewMicIamgeView(T3VideoView view,User user){
        if(view.tvUserName == null) return;

        Device.DeviceStatus microphoneStatus;
        if(mUserManager.isSelfUser(user.getUserId())){
            microphoneStatus = mAudio.getMicrophoneStatus();
        }else{
            microphoneStatus  = mAudio.getRemoteMicrophoneStatus(user.getUserId()); //视图里面其他人的麦克风状态
        }
        //麦克风已发布时不显示图标
        boolean isPublished = microphoneStatus == Device.DeviceStatus.published;
        if(isPublished){
            view.tvUserName.setCompoundDrawables(null,null,null,null);
        }else{
            Drawable micImage = view.getResources().getDrawable(R.drawable.img_t3view_mic);
            micImage.setBounds(0,0,32,32);
            if(view.isRight){
                view.tvUserName.setCompoundDrawables(null,null,micImage,null);
            }else{
                view.tvUserName.setCompoundDrawables(micImage,null,null,null);
            }
        }
    }

    /**
     * Example: the host viewing their own tile sees name(host, me) built from string resources,
     * with a screen owner's suffix placed before it. Host comes from room app data, me from the
     * stored user id; the mixer user gets an empty name.
     */
    private void setT3ViewUserName(T3VideoView view, User user, boolean isScreen) {
        boolean isHost = room.getAppData(AppDataUtil.MEETING_HOST).equals(user.getUserId()); //是主持人
        boolean isMe = N2MSetting.getInstance().getKeyUserId().equals(user.getUserId());
        String newName;

        view.tvUserName.setVisibility(View.VISIBLE);

        String userName = user.getUserName();
        if (isScreen) {
            userName += context.getResources().getString(R.string.screen_owner);
        }
        if (isHost && isMe) {
            newName = userName + "(" + context.getResources().getString(R.string.host) + ", " +
                    context.getResources().getString(R.string.me) + ")";
        } else if(isHost) {
            newName = userName + "(" + context.getResources().getString(R.string.host) + ")";
        } else if(isMe) {
            newName = userName + "(" + context.getResources().getString(R.string.me) + ")";
        } else {
            newName = userName + "";
        }

        //avd_media_mixer混音代表不显示姓名
        if( user.getUserAgent().equals("avd_media_mixer")) newName = "";

        view.tvUserName.setText(newName);

        view.setUser(user);
    }


    /**
     * Every call in this class passes false for b. smallView then hides its name and gets the
     * white stroke; bigView shows the focus sign or else the pin sign, none during a remote share;
     * other views show the same signs plus a green border for the lecturer.
     */
    private void setT3ViewSign(boolean b, T3VideoView view,User user) {
        view.setBackgroundResource(R.drawable.focus_bg_stroke_wihte);

        view.tvViewSign.setText("");
        view.tvViewSign.setVisibility(View.GONE);
        if (!b && view == smallView) {
            view.tvUserName.setVisibility(View.GONE);
            view.setBackgroundResource(R.drawable.glview_stroke_white);
        } else if (view == bigView) {
            if (hasScreen) {
                view.tvViewSign.setText(""); //只显示姓名
            }
            else if (StringUtils.isNotEmpty(N2MSetting.getInstance().getLastFocusVideoUserId())) { setFocusVideoSign(view, user); }
            else if (StringUtils.isNotEmpty(selectUserId)) { setSelectVideoSign(b, view, user); }
            view.setBackgroundResource(R.drawable.bg_null);
        } else {
            if( StringUtils.isNotEmpty(lastLecturer) && lastLecturer.equals(user.getUserId()) ){
                view.setBackgroundResource(R.drawable.focus_bg_stroke_green);
            }
            if (StringUtils.isNotEmpty(N2MSetting.getInstance().getLastFocusVideoUserId())) { setFocusVideoSign(view, user); }
            else if (StringUtils.isNotEmpty(selectUserId)) { setSelectVideoSign(b, view, user); }
        }
    }

    /**
     * Shows the focus label only on the tile of the focused user.
     */
    private void setFocusVideoSign(T3VideoView view, User user) {
        if (N2MSetting.getInstance().getLastFocusVideoUserId().equals(user.getUserId())) {
            view.tvViewSign.setText(R.string.focus_video);
            view.tvViewSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * focusable true turns the big-view label into a clickable cancel that clears the pin and
     * redraws; false shows a plain cancel hint. Other views only show the pin label.
     */
    private void setSelectVideoSign(boolean focusable, T3VideoView view, User user) {
        if (selectUserId.equals(user.getUserId())) {
            view.tvViewSign.setText(R.string.select_video);
            view.tvViewSign.setVisibility(View.VISIBLE);
            if (view == bigView) {
                if (focusable) {
                    view.tvViewSign.setFocusable(true);
                    view.tvViewSign.setText(R.string.cancel_select_video_tv);
                    view.tvViewSign.setBackgroundResource(R.drawable.focus_bg_null);
                    view.tvViewSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectUserId = "";
                            updateView();
                        }
                    });
                } else {
                    view.tvViewSign.setFocusable(false);
                    view.tvViewSign.setText(R.string.cancel_select_video);
                }
            }
        }
    }

    //----SDk辅助接口----

    public void setCanSubVideo(boolean state){
        // false stops new camera subscriptions in mySubscribeVideo; screen shares and existing
        // subscriptions are unaffected.
        canSubVideo = state;
    }

    // 订阅
    private void mySubscribeVideo(Device device) {
        // Ignores null and local devices. Screens are subscribed only when not yet subscribed and
        // the video module reports the id as published. Cameras need canSubVideo and no existing
        // subscription; they start at thumbnail quality in speaker modes and gallery quality in
        // gallery modes, and any nonzero return shows its code in a toast.
        if (device == null) {
            return;
        }
        if (mVideo.isSelfDevice(device.getId())) {
            return;
        }

        if (device instanceof MScreen.ScreenWindow) {
            if (! mScreen.isScreenSubscribed(device.getId()) ) {
                if (mVideo.isCameraPublished(device.getId())) {
                    mScreen.subscribe(device.getId());
                }
            }
        } else {
            if(canSubVideo){
                if (!mVideo.isCameraSubscribed(device.getId())) {
                    int ret = -1;
                    if(selectMode == SelectMode.SpeakerMode || selectMode == SelectMode.HCSpeakerMode){
                        ret = mVideo.subscribeWithVideoQuality(device.getId(), videoquality_thumbnail);
                    }else if(selectMode == SelectMode.GalleryMode|| selectMode == SelectMode.HCGalleryMode){
                        ret = mVideo.subscribeWithVideoQuality(device.getId(), videoquality_gallery);
                    }
                    if(ret != 0)Toast.makeText(context, context.getResources().getString(R.string.sub_failed) + "："+ ret, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only subscribed shares count, so a share that is published but not yet subscribed is treated
     * as a camera.
     */
    private boolean isScreenByDeviceId(String deviceId) { // 判断流是否是屏幕共享

        if (mScreen == null) {
            return false;
        } else {
            List<MScreen.ScreenWindow> screens = mScreen.getSubscribedScreens();
            if (screens != null && screens.size() > 0) {
                for (int i = 0; i < screens.size(); i++) {
                    if (screens.get(i).getId().equals(deviceId)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
    }

    /**
     * Attach, then overlay: myAttach switches the render, setT3ViewBg updates labels, and the
     * pairing is recorded for myDetachRender(String) when a device id exists.
     */
    private void myAttachRender(T3VideoView t3View, String deviceId, User user) {
        if(t3View == null){ return; }

        if(!canSubVideo){
            user.getUserId().equals(mUserManager.getSelfUserId());
        }
        myAttach( deviceId, t3View);
        setT3ViewBg(deviceId, t3View, user);

        if(!TextUtils.isEmpty(deviceId) && ! hasAttachThisView(t3View)) {
            attachMap.put(t3View, deviceId);
        }
    }

    /**
     * Detaches whatever the view showed unless it already shows deviceId; an empty id leaves the
     * view detached. Cameras are then set to center quality in bigView and otherwise to the mode's
     * thumbnail or gallery quality.
     */
    public void myAttach(String deviceId,T3VideoView t3View) {
        if (t3View.hasVideo()) {
            if(t3View.getVideoId() != null && t3View.getVideoId().equals(deviceId)) return;  // ----已经显示了deviceId的视频,则不需要再显示了.-----
            if( t3View == bigView){ bigView.cleanZoom(); }
            mVideo.detachRender(t3View.getRender());
        }
        if(TextUtils.isEmpty(deviceId)) { return; }

        if (isScreenByDeviceId(deviceId)) {
            mVideo.attachRender(deviceId, t3View.getRender());
        } else {
            mVideo.attachRender(deviceId, t3View.getRender());
            if (bigView != null && t3View == bigView) {
                mVideo.changeSubscribedVideoQuality(deviceId, videoquality_center);
            } else if(selectMode == SelectMode.SpeakerMode || selectMode == SelectMode.HCSpeakerMode){
                mVideo.changeSubscribedVideoQuality(deviceId, videoquality_thumbnail);
            }else if(selectMode == SelectMode.GalleryMode || selectMode == SelectMode.HCGalleryMode){
                mVideo.changeSubscribedVideoQuality(deviceId, videoquality_gallery);
            }
        }
    }

    /**
     * Reverse of myAttach: a camera leaving bigView in speaker or gallery mode drops back to
     * thumbnail or gallery quality, as it is no longer centred; the render is blacked and its id
     * cleared.
     */
    public void myDetach(String deviceId,T3VideoView t3View) {
        if (null != t3View && null != t3View.getRender() && t3View.hasVideo()) {

            if( isScreenByDeviceId(deviceId)) {
                mVideo.detachRender(t3View.getRender());
                t3View.getRender().setVideoId(null);
            } else {
                mVideo.detachRender(t3View.getRender());
                if(bigView != null && bigView == t3View) {
                    if(selectMode == SelectMode.SpeakerMode){
                        mVideo.changeSubscribedVideoQuality(deviceId, videoquality_thumbnail);
                    }else if(selectMode == SelectMode.GalleryMode){
                        mVideo.changeSubscribedVideoQuality(deviceId, videoquality_gallery);
                    }
                }
            }

            t3View.getRender().fillBlack();
            t3View.getRender().setVideoId(null);
            attachMap.remove(t3View);
        }
    }

    /**
     * Never touches local devices and only unsubscribes what is actually subscribed, so repeated
     * calls send nothing extra.
     */
    public void myUnSubscribeVideo(boolean isScreen,String deviceId) {
        if (mVideo.isSelfDevice(deviceId)) {
            return;
        }
        if (isScreen) {
            if (mScreen.isScreenSubscribed(deviceId)) {
                mScreen.unsubscribe(deviceId);
            }

        } else {
            if (mVideo.isCameraSubscribed(deviceId)) {
                mVideo.unsubscribe(deviceId);
            }
        }
    }

    //手动删除订阅 对象
    private void myDetachRender(String deviceId) {
        // Detaches every view recorded with this device id, lowers quality if it was bigView,
        // blacks the render and redraws the overlay with an empty device id for the stream's
        // owner. Called when an unsubscribe succeeds.
        T3VideoView view;

        boolean isShare = isScreenByDeviceId(deviceId);
        for(Iterator<T3VideoView> keys = attachMap.keySet().iterator(); keys.hasNext(); ) {
            view = keys.next();
            if(view.getVideoId().equals(deviceId)) {
                if (bigView != null && view == bigView) {
                    bigView.cleanZoom();
                }
                if (isShare) {
                    mVideo.detachRender(view.getRender());
                } else {
                    mVideo.detachRender(view.getRender());
                    if(bigView != null && bigView == view) {
                        if(selectMode == SelectMode.SpeakerMode || selectMode == SelectMode.HCSpeakerMode){
                            mVideo.changeSubscribedVideoQuality(view.getVideoId(), videoquality_thumbnail);
                        }else if(selectMode == SelectMode.GalleryMode|| selectMode == SelectMode.HCGalleryMode){
                            mVideo.changeSubscribedVideoQuality(view.getVideoId(), videoquality_gallery);
                        }
                    }
                }
                attachMap.remove(view);
                view.getRender().fillBlack();
                view.getRender().setVideoId(null);
                setT3ViewBg("", view, mUserManager.getUser(mUserManager.getOwnerId(deviceId)));
            }
        }
    }

    /**
     * Unlike the device-id version, it neither blacks the render nor clears its id or overlay, and
     * the subscription stays; it only clears zoom, detaches, lowers big-view quality and forgets
     * the pairing.
     */
    public void myDetachRender(T3VideoView view) {
        if (null != view && null != view.getRender() && view.hasVideo()) {
            view.cleanZoom();
            mVideo.detachRender(view.getRender());

            if (bigView != null && view == bigView) {
                if (selectMode == SelectMode.SpeakerMode) {
                    mVideo.changeSubscribedVideoQuality(view.getVideoId(), videoquality_thumbnail);
                } else if (selectMode == SelectMode.GalleryMode) {
                    mVideo.changeSubscribedVideoQuality(view.getVideoId(), videoquality_gallery);
                }
            }
            attachMap.remove(view);
        }
    }

    /**
     * Detaches and unsubscribes. Only bigView is checked for a shared screen, so any other view's
     * stream is unsubscribed through the video module.
     */
    public void HcDetachRenderAnUnsub(T3VideoView view) {
        if (null != view && null != view.getRender() && view.hasVideo()) {
            boolean isShare = false;
            //如果是bigView view 显示的是一个共享桌面,则将isShare设成true.
            if (bigView != null && bigView == view) {
                isShare = isScreenByDeviceId(view.getVideoId());
            }
            if( view == bigView) { bigView.cleanZoom(); }

            if (isShare) {
                mVideo.detachRender(view.getRender());
                if(StringUtils.isNotEmpty(view.getVideoId())) {
                    mScreen.unsubscribe(view.getVideoId());
                }
            } else {
                mVideo.detachRender(view.getRender());
                if(StringUtils.isNotEmpty(view.getVideoId())) {
                    mVideo.unsubscribe(view.getVideoId());
                }
            }
            attachMap.remove(view);
            view.getRender().fillBlack();
        }
    }

    private void setTouchView(T3VideoView view) {
    }

    /**
     * bigView is never hidden here. Other views lose surface, name, background and sign, but the
     * render stays attached, so callers detach first when needed.
     */
    private void cleanThisView(T3VideoView t3View) {
        if(t3View == bigView) {
            return;
        }
        t3View.glView.setVisibility(View.GONE);
        t3View.tvUserName.setVisibility(View.GONE);
        t3View.llVovideoBg.setVisibility(View.GONE);
        t3View.tvViewSign.setVisibility(View.GONE);
        t3View.setBackgroundResource(R.drawable.bg_null);
        t3View.updateVideoInfo("");
    }

    //----视频信息----

    public boolean isShowVideoInfo(){
        return isShowInfo;
    }

    /**
     * Example: 15 fps, 640x360 and 512,000 bps give 512Kbps, a tab, 15fps, a newline and 640x360;
     * zero values show --. Local devices show the sent rate, remote ones the received rate;
     * missing stats clear the text.
     */
    private void getVideoInfo(T3VideoView view) {
        if(room == null)
            return;
        NetworkStats.MediaStats mediaStats = room.getMediaStats( view.getVideoId() );
        if ( mediaStats != null ) {
            int kbps = mediaStats.getBps_sent()/1000;
            int fps = mediaStats.getFrame_rate();
            int w = mediaStats.getFrame_width();
            int h = mediaStats.getFrame_height();
            int kbps_recv = mediaStats.getBps_received()/1000;

            String tempStr;
            if( fps > 0)	tempStr = "" + fps; else tempStr = "--";
            String frameInfo = tempStr + "fps\n";
            if( w > 0)	tempStr = "" + w; else tempStr = "--";
            frameInfo += tempStr + "x";
            if( h > 0)	tempStr = "" + h; else tempStr = "--";
            frameInfo += tempStr ;

            if( kbps > 0)	tempStr = "" + kbps; else tempStr = "--";
            String info = tempStr + "Kbps\t" + frameInfo;

            if( kbps_recv > 0)	tempStr = "" + kbps_recv; else tempStr = "--";
            String info_recv = tempStr + "Kbps\t" + frameInfo;

            if( mVideo.isSelfDevice( view.getVideoId()) ) {
                view.updateVideoInfo(info);   //info为发包信息 info_recv为收包信息
            } else {
                view.updateVideoInfo(info_recv);
            }
        } else {
            view.updateVideoInfo("");
        }

    }

    /**
     * Applies to bigView, videoViewMine and the gallery tiles; smallView and speakerVideoViews
     * keep their state.
     */
    public void setShowVideoInfo(boolean isShowInfo) {
        this.isShowInfo = isShowInfo;

        if (bigView != null) {
            bigView.showVideoInfo( isShowInfo );
        }

        if (videoViewMine != null) {
            videoViewMine.showVideoInfo( isShowInfo );
        }

        if( galleryVideoViews != null  && galleryVideoViews.size() > 0 ) {
            for(Iterator<T3VideoView> iter = galleryVideoViews.iterator(); iter.hasNext(); ) {
                T3VideoView t3View = iter.next();
                t3View.showVideoInfo( isShowInfo );
            }
        }
    }

    /**
     * Runs every 1000 ms while mHandler is non-null; when info is hidden it only reposts. Gallery
     * tiles are polled only while they have video.
     */
    private Runnable run_showVideoInfo = new Runnable() {
        @Override
        public void run() {
            if (mHandler == null) {
                return;
            }

            if (!isShowInfo) {
                mHandler.postDelayed(this, 1000);
                return;
            }

            if (bigView != null) { getVideoInfo(bigView); }
            if (videoViewMine != null ) { getVideoInfo(videoViewMine); }
            for (Iterator<T3VideoView> iter = galleryVideoViews.iterator(); iter.hasNext(); ) {
                T3VideoView view = iter.next();
                if (view.hasVideo()) {
                    if (view != null) { getVideoInfo(view); }
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    //----操作SDK----

    public boolean openCloseLocalMicrophone() { // 开/关麦克风. true: 开麦克风, false: 关麦克风
        // Published mutes rather than closes; muted unmutes; ready opens; any other status returns
        // true without a call.
        Device.DeviceStatus mic = mAudio.getMicrophoneStatus();
        boolean status = false;
        if (mic == Device.DeviceStatus.published) {
            status = false;
            mAudio.muteMicrophone();
        } else {
            if (mic == Device.DeviceStatus.muted) {
                mAudio.unmuteMicrophone();
            } else if (mic == Device.DeviceStatus.ready) {
                mAudio.openMicrophone();
            }
            status = true;
        }

        return status;
    }

    /**
     * Toggles hands-free and returns the new state; without audio it returns true and changes
     * nothing.
     */
    public boolean setSpeaker() {
        if (mAudio == null) { return true; }

        boolean status = !mAudio.isHandFree();
        mAudio.setHandFree(status);
        return status;
    }

    /**
     * True only when publishing returns 0; closing always returns false. The final result also
     * arrives in onPublishLocalResult.
     */
    public boolean openCloseLocalCamera() {
        if (mVideo == null) { return false; }

        int res = -1;
        boolean isOpen = false;
        if ( mVideo.ispublishedLocalCamera() ) {
            mVideo.unpublishLocalCamera();
        } else {
            res = mVideo.publishLocalCamera(N2MSetting.getInstance().getCurrCameraType());
            if(res == 0) isOpen = true;
        }
        return isOpen;
    }

    public void setPublishLocalResult(PublishLocalResult publishLocalResult) {
        this.publishLocalResult = publishLocalResult;
    }

    /**
     * Switches front and back once per published camera owned by this device and stores the new
     * type for later publishes.
     */
    public void switchCamera() {
        List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
        for (int i = 0; i < cameras.size(); i++) {
            if (mVideo.isSelfDevice(cameras.get(i).getId())) {
                mVideo.switchToLocalCamera();    // 切换前后摄像头
                N2MSetting.getInstance().setCurrCameraType(mVideo.getCurrentCameraType());
            }
        }
    }

    /**
     * Compares with the host id cached in N2MSetting, updated by initRoom and the meeting_host app
     * data key, not with live room data.
     */
    public boolean IamTheHost(){
        if(mUserManager == null)
            return false;
        if(StringUtils.isEmpty(mUserManager.getSelfUserId()))
            return false;
        return mUserManager.getSelfUserId().equals( N2MSetting.getInstance().getLastHost() );
    }

    public boolean isMyMeeting(){
        // 根据房间ID判断是自己的房间，或自己发起的预约会议
        return room != null && room.getRoomId() != null && (room.getRoomId().equals(N2MSetting.getInstance().getKeyRoomId()+"")
                || N2MSetting.getInstance().getInvitedMeetingIsMine());
    }

    /**
     * Static variant: only the room id comparison, without the invited-meeting flag.
     */
    public static boolean isMyMeeting(String roomid){
        return !TextUtils.isEmpty(roomid) && roomid.equals(N2MSetting.getInstance().getKeyRoomId()+""); // 根据房间ID判断是自己的房间
    }

    //----SDK辅助函数----

    private boolean hasAttachThisViewAndDevice(T3VideoView view, String deviceId) {
        // Needs a non-null deviceId; true when the view is mapped to exactly that device.
        return hasAttachThisView(view) && deviceId.equals(attachMap.get(view));
    }

    /**
     * Linear scan of mapped device ids; false for an empty map.
     */
    private boolean hasAttachThisDevice(String deviceId) {
        String value;
        if(attachMap == null || attachMap.size() == 0) {
            return false;
        }
        for(Iterator<Map.Entry<T3VideoView, String>>  it = attachMap.entrySet().iterator(); it.hasNext();) {

            value = it.next().getValue();
            if(value.equals(deviceId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Identity scan of the mapped views; false for an empty map.
     */
    private boolean hasAttachThisView(T3VideoView attachView) {
        T3VideoView view;
        if(attachMap == null || attachMap.size() == 0) {
            return false;
        }
        for(Iterator<Map.Entry<T3VideoView, String>>  it= attachMap.entrySet().iterator(); it.hasNext();) {

            view = it.next().getKey();
            if(view == attachView) {
                return true;
            }
        }
        return false;
    }

    //==================================================== SDK 回调

    //----MUserManager----

    @Override
    public void onUserStatusNotify(int status, String userId) {
    }

    @Override
    public void onJoinResult(int result) {
    }

    /**
     * Page count is recalculated before the redraw so the pager and tiles agree; room params are
     * read again to check the join-toast setting.
     */
    @Override
    public void onUserJoinNotify(User user) {
        RoomParamsBean.DataBean roomParamsModel = N2MApplication.getInstance().getRoomParams().getData();
        if( roomParamsModel.isIs_show_text() ){
            SToast.shortToast( context, user.getUserName() + context.getResources().getString(R.string.tip_user_join));
        }
        addOrRemoveGalleryFragment();
        updateView();

        if (meetUserListListener != null){ meetUserListListener.onUserListUpdate(); }
    }

    @Override
    public void onUserUpdateNotify(User user) {
        if (meetUserListListener != null){ meetUserListListener.onUserListUpdate(); }
    }

    /**
     * Hand events are handled only when a hand listener exists. A non-empty handup value means
     * raised, and handUpByMySelf's true reads back as "true". The empty object from
     * handDownByMySelf has no handup key, so getString throws, the exception is caught, and the
     * user is reported as hand down.
     */
    @Override
    public void onUserDataNotify(String userData, String fromId) {
        if(handStatusListener != null){
            boolean isHandUp = false;
            try {
                JSONObject jsonObject = new JSONObject(userData);
                isHandUp = StringUtils.isNotEmpty(jsonObject.getString("handup"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(isHandUp){
                handStatusListener.onUserHandUpEvent(fromId);
            }else {
                handStatusListener.onUserHandDownEvent(fromId);
            }

            if (meetUserListListener != null){ meetUserListListener.onUserListUpdate(); }
        }
    }

    /**
     * Order: toast, leave callback, page update, clearing state tied to the user, then redraw and
     * roster refresh.
     */
    @Override
    public void onUserLeaveNotify(User user) {
        RoomParamsBean.DataBean roomParamsModel = N2MApplication.getInstance().getRoomParams().getData();
        if( roomParamsModel.isIs_show_text() )
            SToast.shortToast( context, user.getUserName() + context.getResources().getString(R.string.tip_user_leave));

        if (userLeaveNotify != null) {
            userLeaveNotify.onUserLeave(user);
        }

        addOrRemoveGalleryFragment();
        userLeaveEvent(user);
        updateView();

        if (meetUserListListener != null){ meetUserListListener.onUserListUpdate(); }
    }

    @Override
    public void onUserLeaveNotify(int i, User user) {

    }

    /**
     * Tells the meeting screen how many pages were added or removed and the current pager
     * position. Example: not host-controlled, gallery page 1 gives 1 + 2 = 3, speaker gives 1,
     * driving 0; under host control only gallery mode gets pageId + 1. The baseline moves even
     * without a listener.
     */
    private void addOrRemoveGalleryFragment() {  //增加或者减少页码
        int pageNum = changedGalleryPages();
        if (pageNum == 0 || meetListener == null) {
            return;
        }

        int currentPage = 0;
        if (isHostControl) { // 主持人控制会议
            if (selectMode == SelectMode.GalleryMode){
                currentPage = pageId + phoneMeetBasepageNum;
            }
        } else {
            if (selectMode == SelectMode.DrivingMode ) {
            } else if (selectMode == SelectMode.SpeakerMode  ) {
                currentPage = 1;
            } else if (selectMode == SelectMode.GalleryMode){
                currentPage = pageId + phoneMeetBasepageNum;
            }
        }
        meetListener.changedGalleryPages(pageNum, currentPage);
    }

    /**
     * Clears share, pin, focus and lecturer state owned by the leaving user; as host it also
     * clears the shared focus and lecturer keys so every client drops them.
     */
    private void userLeaveEvent(User user) { // 离开订阅视频判断
        if (StringUtils.isNotEmpty(screenUserId) && screenUserId.equals(user.getUserId())) {  // 离开桌面订阅判断
            hasScreen = false;
        }

        if (StringUtils.isNotEmpty(selectUserId) && (user.getUserId()).equals(selectUserId)) {// 离开锁定视频判断
            selectUserId = "";
        }

        String id = N2MSetting.getInstance().getLastFocusVideoUserId();                 // 焦点视频订阅判断
        if (StringUtils.isNotEmpty(id) && id.equals(user.getUserId())) {
            N2MSetting.getInstance().setLastFocusVideoUserId("");
            if (IamTheHost()) {
                room.updateAppData(AppDataUtil.MEETING_FOCUS_VIDEO, "");
            }
        }

        if (StringUtils.isNotEmpty(lastLecturer) && lastLecturer.equals(user.getUserId())) {  // 主讲人离开判断
            lastLecturer = "";
            if (IamTheHost()) {
                room.updateAppData(AppDataUtil.MEETING_LECTURER, "");
            }
        }
    }

    //----MAudio----

    @Override
    public void onOpenMicrophoneResult(int result){
        // Marks the Microphone tool on and redraws so mic icons refresh; nothing happens without
        // meetListener and the audio module.
        if(meetListener == null || mAudio == null){ return; }
        if (meetUserListListener != null){ meetUserListListener.onMicrophoneOpenCloseNotify(); }

        meetListener.setToolsState("Microphone",true);
        updateView();
    }

    /**
     * The id is matched against user ids here. The host clears the lecturer for everyone when that
     * lecturer's mic returns to ready. In gallery mode only the affected mic icons are refreshed
     * instead of a full redraw.
     */
    @Override
    public void onMicrophoneStatusNotify(Device.DeviceStatus status, String deviceId) {

        if (IamTheHost() && deviceId.equals(lastLecturer)) { // 主讲人关闭麦克风后清除主讲人
            if (status == Device.DeviceStatus.ready) {
                room.updateAppData(AppDataUtil.MEETING_LECTURER, "");
                lastLecturer = "";
                updateView();
            }
        }

        if(mUserManager.isSelfUser(deviceId)){
            if (mAudioListener != null) {mAudioListener.onMicrophoneStatusNotify(status,deviceId); }
        }
        if (meetUserListListener != null){ meetUserListListener.onMicrophoneOpenCloseNotify(); }
        //如果当前是画廊模式,就单独更新
        if(selectMode == SelectMode.GalleryMode) {
            //移动端画廊模式更新麦克风图标状态
            if (mUserManager.isSelfUser(deviceId)) {
                setT3ViewMicIamgeView(videoViewMine,mUserManager.getUser(deviceId));
            } else {
                for(T3VideoView view : galleryVideoViews){
                    if (view.getUser() != null && view.getUser().getUserId().equals(deviceId)) {
                        setT3ViewMicIamgeView(view,mUserManager.getUser(deviceId));
                    }
                }
            }
        }
    }

    /**
     * Marks the Microphone tool off, closes the mic and redraws; needs both meetListener and the
     * audio module.
     */
    @Override
    public void onCloseMicrophoneResult(int result) {
        if(meetListener == null || mAudio == null) return;
        if (meetUserListListener != null){ meetUserListListener.onMicrophoneOpenCloseNotify(); }

        meetListener.setToolsState("Microphone",false);
        mAudio.closeMicrophone();
        updateView();
    }

    //Lecturer是演讲者, 根据音量大小来确定演讲者
    private boolean has3second(){
        // Rate limiter: true at most once per 3000 ms, and each true restarts the window; with the
        // start at 0 the first call passes.
        lecturerCurrentTime = System.currentTimeMillis();
        if( lecturerCurrentTime - lecturerStartTime >= 3000){
            lecturerStartTime = lecturerCurrentTime ;
            return true;
        }else{
            return false;
        }
    }

    //根据音量大小来确定演讲者
    public static String getMaxLevel(final Map<String, Integer> map) {
        // Returns the key with the highest level; the strict comparison keeps the earlier entry in
        // iteration order on ties, and an empty map gives null. Starting at -1 lets a map of all
        // zeros still return a key.
        int max = -1;
        String maxKey = null;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() > max) {
                maxKey = entry.getKey();
                if (maxKey != null) {
                    max = entry.getValue();
                }
            }
        }
        return maxKey;
    }

    /**
     * Only the host decides, at most once per three seconds. Example: lecturer at 2 and loudest at
     * 4 keeps the lecturer (gap 2), loudest at 6 switches. A lecturer above 3 is never replaced,
     * one at exactly 3 is replaced by the loudest user, and a missing lecturer or one absent from
     * the levels is replaced at once.
     */
    private void selectLecturer(Map<String, Integer> levels) {
        if(StringUtils.isEmpty(N2MSetting.getInstance().getLastHost())) return; // data 尚未有更新进入会议
        if(!IamTheHost()) return;                         // 主持人解析语音激励

        if(!has3second()) return;    //每三秒最多检测一次语音激励

        String userId = getMaxLevel(levels);
        if(StringUtils.isEmpty(userId))  return;//没有任何用户发声, 不用作任何处理
        if( !mUserManager.hasUser(userId)) return;

        // A loudest level of 0 means silence, so nothing changes.
        int userLel = levels.get(userId);
        if(userLel == 0) return;

        if(StringUtils.isEmpty(lastLecturer)){ // 当前没有主讲人, 直接切换
            changeLecturer(userId);
            return;
        }

        if(userId.equals(lastLecturer)) return;  //与当前主讲人一致,不用切换主讲人
        if(!levels.containsKey(lastLecturer)) {
            changeLecturer(userId);
            return;
        }

        int myLevel = levels.get(lastLecturer);
        if (myLevel > 3) return;

        if(myLevel < 3){
            if( userLel - myLevel < 3){
                return;
            }
        }
        changeLecturer(userId);
    }

    /**
     * Writing app data shares the new lecturer; lastLecturer is set first, so if the change comes
     * back through onAppDataNotify it returns early instead of redrawing twice.
     */
    private void changeLecturer(String userId) {
        room.updateAppData(AppDataUtil.MEETING_LECTURER, userId);
        lastLecturer = userId;
        updateView();
    }

    /**
     * Adds the local input level under the local user id to the SDK's map, then feeds that map to
     * the roster and to voice activation. monitorAudioLevel is called when this user becomes host
     * through app data.
     */
    @Override
    public void onAudioLevelMonitorNotify(MAudio.AudioInfo audioInfo) {
        int selfNumber = audioInfo.getInputLevel();
        Map<String, Integer> levels = audioInfo.getActiveStreams();
        if(mUserManager == null){ return; }

        levels.put(mUserManager.getSelfUserId(), selfNumber);
        if(meetUserListListener != null){
            meetUserListListener.onShowUserAudioLevel(levels);
        }

        selectLecturer(levels);
    }

    //----MVideo----

    @Override
    public void onPublishCameraNotify(final MVideo.Camera camera) {
        // The local camera only updates the Camera tool when a listener exists; without one it
        // falls through to a redraw. Remote cameras trigger a roster refresh and a redraw so
        // layouts can pick them up.
        if (mVideo.isSelfDevice(camera.getId()) && meetListener != null) {
            meetListener.setToolsState("Camera", true);
            return;
        }
        if (meetUserListListener != null) {
            meetUserListListener.onCameraOpenCloseNotify();
        }
        updateView();
    }

    /**
     * Remote cameras are unsubscribed before the redraw; views are detached once
     * onUnsubscribeResult succeeds.
     */
    @Override
    public void onUnpublishCameraNotify(final MVideo.Camera camera) {
        if (mVideo.isSelfDevice(camera.getId()) && meetListener != null) {
            meetListener.setToolsState("Camera",false);
            return;
        }
        if (meetUserListListener != null){ meetUserListListener.onCameraOpenCloseNotify(); }

        myUnSubscribeVideo(false, camera.getId());
        updateView();
    }

    /**
     * Success redraws because attaching happens in the layout code; failure only shows the code.
     */
    @Override
    public void onSubscribeResult(final int result, String deviceId) {  //订阅结果
        Log.i(TAG, "onSubscribeResult result: fromId=" + deviceId + result + "user:" + mUserManager.getOwnerName(deviceId));
        if( result == 0 )
            updateView();
        else
            SToast.shortToast(context,  context.getResources().getString(R.string.sub_video_error) + ": " + result);
    }

    /**
     * Success detaches views showing the device and redraws; failures are ignored.
     */
    @Override
    public void onUnsubscribeResult(int result, String fromId) {
        Log.i(TAG, "onUnsubscribeResult:result:" + result + " fromId=" + fromId + "user" + mUserManager.getOwnerName(fromId));
        if (result != 0) { return; }
        myDetachRender(fromId);
        updateView();
    }

    /**
     * Failure reports false; the device-occupied code retries publishing with the same camera type
     * at once, and each failed retry arrives here again.
     */
    @Override
    public void onPublishLocalResult(final int result, String deviceId) {
        if (result != 0) {
            Tlog.w(TAG, "publishLocalCam failure!");

            if(publishLocalResult != null){ publishLocalResult.onPublishLocalResult( false ); }

            if (result == ErrorCode.Err_DeviceOccupied) {
                mVideo.publishLocalCamera(N2MSetting.getInstance().getCurrCameraType());
            }
            return;
        } else {
            // Tags the camera with the user's name as JSON; GsonUtil.toJson quotes and escapes it,
            // e.g. Ann gives {"video_name":"Ann"}.
            if (testUpdateCameraData) {
                mVideo.updateCameraData(deviceId, 0, "{\"video_name\":" + GsonUtil.toJson(mUserManager.getSelfUser().getUserName()) + "}");
            }

            // The bitrate window comes from room parameters in kbps times 1000 (300 becomes
            // 300,000) when room resolution is selected, otherwise from stored settings used as
            // given.
            if( Constants.RoomParamsResolution == Constants.SetResolution ) {
                mVideo.setVideoBitrate(deviceId, roomParamsModel.getMin_bandwidth() * 1000, roomParamsModel.getMax_bandwidth() * 1000);
            } else {
                mVideo.setVideoBitrate(deviceId, N2MSetting.getInstance().getVideoBitrateMin(), N2MSetting.getInstance().getVideoBitrateMax());
            }

            if (meetUserListListener != null){ meetUserListListener.onCameraOpenCloseNotify(); }

            if(publishLocalResult != null){ publishLocalResult.onPublishLocalResult( true ); }
            updateView();
        }
    }

    @Override
    public void onAudioData(String userId, long timestamp, int samplerate, int samplebit, byte[] data, int size) {
    }

    @Override
    public void onCameraStatusNotify(Device.DeviceStatus status, String deviceId) {
    }

    /**
     * Reports the camera change and detaches views showing that device whatever the result.
     */
    @Override
    public void onUnpublishLocalResult(int result, String fromId) {
        if (meetUserListListener != null){ meetUserListListener.onCameraOpenCloseNotify(); }

        myDetachRender(fromId);
    }

    @Override
    public void onCameraDataNotify(int i, String s, String s1) {

    }

    //----Room----

    @Override
    public void onRoomStatusNotify(RoomInfo.RoomStatus status) {

    }

    /**
     * Without a status listener nothing is shown. Each known code picks its own tip, any other
     * code reuses the kick-off tip, and leaveMeet then gets the reason.
     */
    @Override
    public void onLeaveIndication(int reason, String str) {
        if(meetStatusListener == null){ return; }
        Log.i(TAG, "onLeaveIndication reason:" + reason);
        if (808 == reason) {
            SToast.shortToast(context, context.getResources().getString(R.string.tip_Kickoff));
        } else if (804 == reason) {
            SToast.shortToast( context, context.getResources().getString(R.string.tip_Err_User_DuplicateJoin));
        } else if (809 == reason) {
            SToast.shortToast( context, context.getResources().getString(R.string.tip_Err_Room_OutofLicense));
        } else if (810 == reason) {
            SToast.shortToast( context, context.getResources().getString(R.string.tip_Err_Room_closed));
        } else if (807 == reason) {
            SToast.shortToast( context, context.getResources().getString(R.string.tip_Err_User_DataConnection_Failed));
        } else {
            SToast.shortToast( context, context.getResources().getString(R.string.tip_Kickoff));
        }
        meetStatusListener.leaveMeet(reason);
    }

    /**
     * The payload is Base64 of HandsDownBean JSON, mirroring allHandsDown; a 101 command lowers
     * the local hand.
     */
    @Override
    public void onPublicData(byte[] bytes, int i, String userId) {
        if(bytes == null || i <=0) { return; }
        byte[] data  = Base64Utils.decode( new String(bytes) );
        HandsDownBean broadcastBean = GsonUtil.parseJsonWithGson( new String(data) , HandsDownBean.class);
        if(broadcastBean.getCmd() == 101){
            handDownByMySelf();
        }
    }

    /**
     * A 100 command lowers the local hand only when its content names the local user.
     */
    @Override
    public void onPrivateData(byte[] bytes, int i, String userId) {
        if(bytes == null || i <=0) { return; }
        byte[] data  = Base64Utils.decode( new String(bytes) );
        HandsDownBean handsDownBean = GsonUtil.parseJsonWithGson( new String(data) , HandsDownBean.class);

        if(handsDownBean.getCmd() == 100 && mUserManager.getSelfUserId().equals( handsDownBean.getContent().getUserId() )){
            handDownByMySelf();
        }
    }

    /**
     * Each key is compared with its cached value first, so repeated notifications do nothing;
     * unknown keys are ignored.
     */
    @Override
    public void onAppDataNotify(String key, String value) {
        if ( mUserManager == null || mAudio == null) { return; }

        switch (key) {
            // Becoming host starts audio-level monitoring, which drives voice activation, and
            // lowers the local hand; the new host is cached for IamTheHost before the redraw.
            case "meeting_host":
                if (N2MSetting.getInstance().getLastHost().equals(value)) { return; }

                if (value.equals(N2MSetting.getInstance().getKeyUserId())) {
                    if (mAudio != null) {
                        mAudio.monitorAudioLevel();
                        SToast.shortToast( context, R.string.tip_you_host);
                    }

                    handDownByMySelf();
                } else {
                    SToast.shortToast( context, mUserManager.getUserName(value) + context.getResources().getString(R.string.tip_other_host));
                }

                N2MSetting.getInstance().setLastHost(value);
                if (meetStatusListener != null){ meetStatusListener.onHostUpdate(value); }
                updateView();
                break;
            case "meeting_muteAudioAll":
                if (N2MSetting.getInstance().getLastMuteAudioAll() == value.equals("true")) { return; } // 防止收到2个消息

                // Muting applies only to an open, unmuted mic; lifting it does not unmute, it only
                // shows a toast.
                if (value.equals("true")) {
                    if (mAudio.isOpenMicrophone() && (!mAudio.ismuteMicrophone())) {
                        mAudio.muteMicrophone();
                    }

                    if (meetListener != null) { meetListener.setToolsState("Microphone", false); }
                    SToast.shortToast( context, R.string.mute_all);
                    N2MSetting.getInstance().setLastMuteAudioAll(true);
                } else {
                    SToast.shortToast(context, R.string.not_mute_all);
                    N2MSetting.getInstance().setLastMuteAudioAll(false);
                }
                break;
            case "meeting_forbiddenCameraAll":
                if (N2MSetting.getInstance().getLastForbiddenCameraAll() == value.equals("true")) { return; } // 防止收到2个消息

                // Forbidding unpublishes the local camera; lifting it only shows a toast and does
                // not republish.
                if (value.equals("true")) {
                    mVideo.unpublishLocalCamera();
                    if(meetListener != null){
                        meetListener.setToolsState("Camera",false);
                        SToast.shortToast( context, R.string.tip_forbiddenCamera_all);
                    }
                    N2MSetting.getInstance().setLastForbiddenCameraAll(true);
                } else {
                    SToast.shortToast( context, R.string.tip_not_forbiddenCamera_all);
                    N2MSetting.getInstance().setLastForbiddenCameraAll(false);
                }
                break;
            case "meeting_focusVideo":
                if (N2MSetting.getInstance().getLastFocusVideoUserId().equals(value)) { return; }
                // A non-empty focus id must belong to a known user, since its name is read for the
                // toast; an empty value clears focus.
                if (StringUtils.isNotEmpty(value)) {
                    SToast.shortToast( context,
                            mUserManager.getUser(value).getUserName() + context.getResources().getString(R.string.tip_focus_video));}

                N2MSetting.getInstance().setLastFocusVideoUserId(value);
                updateView();
                break;
            // Adopts the shared lecturer and redraws; the same value returns early.
            case "meeting_lecturer":
                if(lastLecturer.equals(value)) return;
                lastLecturer = value;
                updateView();
                break;
            case "meeting_layout_controller":
                HCLayoutController layoutController = getLayoutController(room, value);
                if(layoutController == null) {
                    return;
                }
                // Applies only on clients with a stored device id. Type 1 moves HC speaker to HC
                // gallery and type 0 the reverse; phone modes stay as they are but still redraw.
                if(StringUtils.isEmpty( N2MSetting.getInstance().getKeyDeviceId())) {
                    return;
                }
                if(selectMode == SelectMode.HCSpeakerMode){
                    if(layoutController.getType() == 1) {
                        selectMode = SelectMode.HCGalleryMode;
                    }
                } else if(selectMode == SelectMode.HCGalleryMode){
                    if( layoutController.getType() == 0 ) {
                        selectMode = SelectMode.HCSpeakerMode;
                    }
                }
                updateView();
                break;
            // Only the tool button follows the lock, and the value must be exactly true to show
            // locked.
            case "meeting_lock": //------------has locked meeting by host------------//
                if ( meetListener != null) {
                    if ( StringUtils.isNotEmpty( value) && value.equals("true") ) {
                        meetListener.setToolsState("meeting_lock", true);
                    } else {
                        meetListener.setToolsState("meeting_lock", false);
                    }
                }
                break;
        }
    }

    @Override
    public void onConnectionStatus(final Room.ConnectionStatus status) {
        if( testUpdateCameraData) {
            // After reconnecting, the camera name tag is sent again.
            if(status == Room.ConnectionStatus.connected && mVideo.ispublishedLocalCamera()){
                // 重连之后，将cameraData发送设置给服务器
                String cameraId = mVideo.getCurrentCameraId();
                mVideo.updateCameraData(cameraId, 0, "{\"video_name\":" + GsonUtil.toJson(mUserManager.getSelfUser().getUserName()) + "}");
            }

            // Local screen tags are resent on every status change, not only on connect.
            List<MScreen.ScreenWindow> screenWindows = mScreen.getPublishedScreens();
            for (MScreen.ScreenWindow screenWindow : screenWindows){
                if (mUserManager.isSelfDevice(screenWindow.getId())){
                    mScreen.updateScreenData(screenWindow.getId(), 0, "{\"video_name\":\"android_screen\"}");
                }
            }
        }
        Log.i(TAG, "onConnectionStatus,status=" + status);
        // Every open meeting screen handles the change from the bus, each once.
        RxBus.getInstance().post(new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_OnConnectionStatus, status));

        Log.i(TAG, "Meeting -> onConnectionStatus()");
    }

    @Override
    public void onStreamKeepAliveTimeoutNotify(final String deviceId, final String userId, int mediaType, final String streamId, int duration) {

    }

    @Override
    public void onMediaPlayNotify(String userId, String userName, String fileName, int ret) {

    }

    @Override
    public void onMediaPlayProgressNotify(int progress) {

    }

    @Override
    public void onOutgoingInviteStatusNotify(int call, String callId, String uri, int code, String msg) {
        Log.i(TAG, "onOutgoingInviteStatusNotify: " + call+ callId + uri + code + msg);
        // Forwards the SIP response code to sipNotiy, which must be set.
        sipNotiy.onSipInviteStatus(callId,code);
    }

    //----MChat----

    @Override
    public void onPublicMessage(MChat.Message message) {
        // MyMessages decides whether this message shows the sender's name and a time header; a
        // message without a header inherits the previous message's time string. Messages are
        // stored even without a chat listener.
        if(messages == null){
            messages = new ArrayList<MyMessages>();
        }
        MyMessages msg = new MyMessages(true, true, message, DateUtils.getTodayDateTime());

        if(MyMessages.isShowName(messages, msg)){
            msg.setShowName(true);
        }else{
            msg.setShowName(false);
        }
        if(MyMessages.isShowTime(messages, msg)){
            msg.setLastTimeStr(msg.getDateTimeStr()) ;
            msg.setShowTime(true);
        }else {
            msg.setLastTimeStr( messages.get(messages.size()-1).getLastTimeStr() );
            msg.setShowTime(false);
        }
        messages.add(msg);
        if(meetChatListener == null){ return; }
        meetChatListener.onPublicMessageEvent(message.getFromName(), message.getMessage());
    }

    @Override
    public void onPrivateMessage(MChat.Message message) {
        if(messages == null){
            messages = new ArrayList<MyMessages>();
        }

        // The first argument false marks a private message; grouping works as for public ones.
        MyMessages msg = new MyMessages(false, true, message, DateUtils.getTodayDateTime());
        if(MyMessages.isShowName(messages, msg)){
            msg.setShowName(true);
        }else{
            msg.setShowName(false);
        }
        if(MyMessages.isShowTime(messages, msg)){
            msg.setLastTimeStr(msg.getDateTimeStr()) ;
            msg.setShowTime(true);
        }else {
            msg.setLastTimeStr( messages.get(messages.size()-1).getLastTimeStr() );
            msg.setShowTime(false);
        }

        messages.add( msg );
        if(meetChatListener == null){ return; }
        meetChatListener.onPrivateMessageEvent(message.getFromId(), message.getFromName(), message.getMessage());
    }

    //----MWhiteboard.Listener----

    @Override
    public void onCreateBoardNotify(MWhiteboard.Whiteboard whiteboard) {
        Log.i(TAG, "meeting -> onCreateBoardNotify()");
    }

    @Override
    public void onRemoveBoardNotify(String deviceId) {
        Log.i(TAG, "onRemoveBoardNotify:" + deviceId);
    }

    @Override
    public void onUpdateBoardNotify(MWhiteboard.Whiteboard whiteboard) {
        Log.i(TAG, "onUpdateBoardNotify:" + whiteboard.toString());
    }

    /**
     * Sharing a board, not creating it, tells the screen to show it; closing tells it to hide.
     */
    @Override
    public void onShareBoardNotify(MWhiteboard.Whiteboard whiteboard) {
        Log.i(TAG, "meeting -> onShareBoardNotify:" + whiteboard.toString());
        if(whiteboardCreateOrCloseListener != null){ whiteboardCreateOrCloseListener.onCreateWhiteboard(); }
    }

    @Override
    public void onCloseBoardNotify(String id) {
        Log.i(TAG, "meeting -> onCloseBoardNotify()");
        if(whiteboardCreateOrCloseListener != null){ whiteboardCreateOrCloseListener.onCloseWhiteboard(); }
    }

    //----WhiteboardView.IOnTouchEventListener----

    @Override
    public void onStartZoomOperation() {
        // Zoom and tap events are posted to RxBus with their own tags for any subscriber.
        Log.i(TAG, "Meeting -> onStartZoomOperation()");
        RxBus.getInstance().post( new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_Whiteboard_onStartZoomOperation) );
    }

    @Override
    public void onStopZoomOperation() {
        Log.i(TAG, "Meeting -> onStopZoomOperation()");
        RxBus.getInstance().post( new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_Whiteboard_onStopZoomOperation) );
    }

    @Override
    public void onSingleClick() {
        Log.i(TAG, "meeting -> onSingleClick() -> singleClickEvent");
        RxBus.getInstance().post( new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_Whiteboard_onSingleClick) );
    }

    //----WhiteboardView.IDrawToolbarListener----

    @Override
    public void isDrawToolbarVisibleNotify(boolean isVisible) {
        // Posted with the setNoScrollViewPager tag and the visibility flag as payload.
        Log.i(TAG, "meeting -> isDrawToolbarVisible() -> isVisible");
        RxBus.getInstance().post( new RxBusMsgObj(RxBusMsgObj.MsgTag.Meeting_Whiteboard_setNoScrollViewPager, isVisible) );
    }

//==================================================== 成员函数 - 添加删除白板

    //----创建白板----

    public void createWhiteBoard(){
        // Creates a local board titled with the stored user name, empty data and an opaque white
        // color (alpha, red, green and blue all 255).
        String username = N2MSetting.getInstance().getKeyUserName();
        String data = "";
        int color = Color.argb(255, 255, 255, 255);
        mWhiteboard.createLocalWhiteboard(username, data, color);
    }

    public void closeWhiteboard() {
        mWhiteboard.closeLocalBoard();
    }

//==================================================== 成员函数 - 离开会议

    public void leaveOrClose(boolean leave) {
        // Clears the stored room token first. leave true only destroys the local room; false also
        // closes the room before destroying it. Then the camera is unpublished, published streams
        // unsubscribed, and onRelease drops every SDK reference, so initRoom is needed before
        // reuse.
        if( room == null )
            return;

        N2MSetting.getInstance().setKeyRoomToken("");
        if(leave) {
            Log.i(TAG, "leaveOrClose: " + roomId + room);
            Room.destoryRoom(room);
        } else {
            room.close();
            Room.destoryRoom(room);
        }

        if(mVideo.ispublishedLocalCamera()) {
            mVideo.unpublishLocalCamera();
        }

        List<MVideo.Camera> cameras = mVideo.getPublishedCameras();
        if(cameras != null && cameras.size() > 0) {
            for(MVideo.Camera camera: cameras) {
                mVideo.unsubscribe(camera.getId());
            }
        }

        List<MScreen.ScreenWindow> screenWindows = mScreen.getPublishedScreens();
        if(screenWindows != null && screenWindows.size() > 0) {
            for(MScreen.ScreenWindow screenWindow: screenWindows) {
                mScreen.unsubscribe(screenWindow.getId());
            }
        }

        onRelease();
    }

    /**
     * Needs the modules from a successful initRoom. Releases the whiteboard, detaches listeners,
     * uninitialises the engine and nulls module references; the big-view quality cache is reset so
     * a new session pushes center quality again.
     */
    public void onRelease(){
        if(mWhiteboard != null){
            mWhiteboard.release();
            mWhiteboard = null;
        }

        mVideo.setListener(null);
        mScreen.setListener(null);
        mUserManager.setListener(null);
        mAudio.setListener(null);
        AVDEngine.instance().uninit();
        mVideo = null;
        mScreen = null;
        mUserManager = null;
        mAudio = null;
        room = null;

        bigViewVideoIdPre = "";
        bigViewVideoQualityPre = null;
        Tlog.i(TAG, "Meeting -> onRelease()");
    }

    /**
     * Clears cached login and room fields in N2MSetting and the static login flag; no SDK calls
     * are made.
     */
    public static void loginOut(){
        isLogined = false;
        N2MSetting.getInstance().setUserPassword("");
        N2MSetting.getInstance().setUserEmail("");
        N2MSetting.getInstance().setKeyUserName("");
        N2MSetting.getInstance().setKeyUserId("");
        N2MSetting.getInstance().setKeyRoomToken("");
        N2MSetting.getInstance().setKeyRoomId("");
        N2MSetting.getInstance().setKeySessionId("");
        N2MSetting.getInstance().setKEY_ROOM_PSd("");
    }

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    //-----举手------

    private byte[] str2Base64byte(String str){
        // JSON text is encoded to Base64 and sent as the Base64 string's bytes; onPublicData and
        // onPrivateData decode the reverse way. getBytes uses the platform default charset.
        return Base64Utils.encode( str.getBytes() ).getBytes();
    }

    /** 全部举手放下 (cmd 101, 公共数据广播) */
    public void allHandsDown(){
        // Broadcast to everyone; each receiver's onPublicData lowers its own hand.
        if(room == null) return;
        HandsDownBean broadcastBean = new HandsDownBean();
        broadcastBean.setCmd(101);
        broadcastBean.setFromUserId( mUserManager.getSelfUserId() );
        broadcastBean.setContent(new HandsDownBean.MyContent());
        byte[] data = str2Base64byte(GsonUtil.toJson(broadcastBean));
        room.sendPublicData(data, data.length);
    }

    /**
     * 放下某人的小手 (cmd 100, 私有数据发给该用户)
     * @param userId 用户id
     */
    public void handDownByHost(String userId) {
        // Sent privately to that user, whose onPrivateData lowers the hand only if the content
        // names it.
        if(room == null) return;
        HandsDownBean broadcastBean = new HandsDownBean();
        broadcastBean.setCmd(100);
        broadcastBean.setFromUserId( mUserManager.getSelfUserId() );
        HandsDownBean.MyContent content = new HandsDownBean.MyContent();
        content.setUserId(userId);
        broadcastBean.setContent(content);

        byte[] data = str2Base64byte(GsonUtil.toJson(broadcastBean));
        room.sendPrivateData(data, data.length, userId);
    }

    /**
     * Stores handup true in the user's data; others see it through onUserDataNotify.
     */
    public void handUpByMySelf(){
        mUserManager.updateSelfUserData("{\"handup\":true}");
        if (meetUserListListener != null){
            meetUserListListener.onUserListUpdate();
        }
    }

    /**
     * Replaces user data with an empty object, which onUserDataNotify reads as hand down.
     */
    public void handDownByMySelf(){
        mUserManager.updateSelfUserData("{}");
        if (meetUserListListener != null){
            meetUserListListener.onUserListUpdate();
        }
    }

    /**
     * Builds a call id from the scheme before the first colon when it has 3 or 4 letters: an
     * address starting sip: gives sip- plus milliseconds modulo 1000, e.g. sip-427; other
     * addresses use device-. The same id goes in as call id and final argument; empty addresses
     * are ignored.
     */
    public void inviteDeviceJoinMeeting(String address){
        if(!TextUtils.isEmpty(address)) {
            String callID = "device-";
            int colPos = address.indexOf(":");
            if(colPos==3 || colPos == 4) {
                callID = address.substring(0, colPos)+"-";
            }
            callID += System.currentTimeMillis()%1000;
            AVDEngine.instance().callOutgoingDevice(callID,roomId, address, callID );
        }
    }

    /**
     * These setters return this so they can be chained after initRoom.
     */
    public Meeting setOnUserLeaveNotify(IOnUserLeaveNotifyMeeting listener){
        this.userLeaveNotify = listener;
        return this;
    }

    public Meeting setWhiteboardNotifyListener(IWhiteboardNotifyListener listener){
        this.whiteboardCreateOrCloseListener = listener;
        return this;
    }

    public Meeting setSipInviteNotify(IOutgoingInviteStatusListener listener){
        this.sipNotiy = listener;
        return this;
    }
}
