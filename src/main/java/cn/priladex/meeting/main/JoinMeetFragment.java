/*
 * Collects a room id and a display name, runs the checks needed before entering a room, and opens
 * the meeting screen when the join succeeds. A join click cleans up the room id and gets a room
 * token, trying the encrypted path first and the room-id path second. It then verifies the room in
 * roomCheck and fetches room parameters on a background thread. Next, joinMeeting() applies the
 * lock and password rules, and getHostThen() either starts the AVD engine or joins through the
 * static joinMeeting(Context). The room id, user name and mic and camera flags are static, so that
 * static method can run without a fragment instance. Rejections along the way dismiss the shared
 * wait dialog and report through a toast or N2MDialog.
 */
package cn.priladex.meeting.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.GetRoomTokenBean;
import cn.priladex.commonlib.beans.TokenBean;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.commonlib.utils.MyToast;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RequestToken;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.util.md5.MD5;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import java.util.List;

public class JoinMeetFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener,TextWatcher {
    private static final String TAG = "JoinMeetFragment";
    private View view;
    private Activity activity;
    private TextView tvTitle;
    private EditText etRoomid;
    private EditText etUserName;
    private TextView tvJoin;
    private ImageView ivMoreRoomId;
    private ImageView ivMeetSetMic;
    private ImageView ivMeetSetCamera;
    /**
     * Mic and camera choices, seeded from N2MSetting in onCreateView, flipped by the switch clicks
     * and passed to MeetingActivity as extras; in this class the toggles are never written back to
     * N2MSetting.
     */
    public static boolean isOpenMic;
    public static boolean isOpenCamera;
    /**
     * Static so the static joinMeeting(Context) can read them: roomId holds the id with separators
     * removed, and userName holds the trimmed, length-capped text kept by the name field's
     * watcher.
     */
    private static String roomId;
    private static String userName;
    private static final int FIRST_SEPARATOR_POSITION = 3;
    private static final int SECOND_SEPARATOR_POSITION = 7;
    private static final char SEPARATOR = '-';
    /**
     * Defaults to showing the password prompt; newInstance can turn it off so a password-protected
     * room uses inviteRoomPsdMd5 instead of asking.
     */
    boolean needShowRoomPsdDialog = true;
    private String inviteRoomPsdMd5 = "";
    private String linkRoomId;
    private LinearLayout llMoreRoomId;
    private LinearLayout llMeetSetMic;
    private LinearLayout llMeetSetCamera;
    /**
     * Packs the invite options into the argument bundle; the keys must match the ones onCreate
     * reads back, including the spelling "InvitaRoomPsdMd5".
     */
    public static JoinMeetFragment newInstance(boolean needShowRoomPsdDialog,String inviteRoomPsdMd5, String linkRoomId) {
        JoinMeetFragment fragment = new JoinMeetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_id", linkRoomId);
        bundle.putBoolean("needShowRoomPsdDialog",needShowRoomPsdDialog);
        bundle.putString("InvitaRoomPsdMd5", inviteRoomPsdMd5);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the field defaults stay: password prompt on, empty invite hash and no
        // link room id.
        if(getArguments() != null) {
            needShowRoomPsdDialog = getArguments().getBoolean("needShowRoomPsdDialog");
            inviteRoomPsdMd5 = getArguments().getString("InvitaRoomPsdMd5");
            linkRoomId = getArguments().getString("room_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.join_meet_fragment, container, false);
        initView();
        // The switch images mirror the stored settings when the view is built, before the user
        // toggles anything.
        isOpenMic=N2MSetting.getInstance().getOpenMic();
        ivMeetSetMic.setBackgroundResource(isOpenMic ? R.drawable.switch_open : R.drawable.switch_close);
        isOpenCamera=N2MSetting.getInstance().getOpenCamera();
        ivMeetSetCamera.setBackgroundResource(isOpenCamera ? R.drawable.switch_open : R.drawable.switch_close);
        tvTitle.setText(R.string.join_meet_str);
        N2MSetting.getInstance().getKeyRoomId();
        // 获取会议号
        List<String> roomIdList = N2MSetting.getInstance().getRoomIdList(activity).getRoomList();
        // A link room id wins, then the first stored entry, then an empty field; e.g. with
        // linkRoomId null and a stored list ["123456", "789012"] the field shows 123456.
        etRoomid.setText(StringUtils.isNotEmpty(linkRoomId) ? linkRoomId : roomIdList.size() > 0 ? roomIdList.get(0) : "");
        // Moves the cursor after the prefilled id so typing appends to it.
        etRoomid.setSelection(etRoomid.getText().toString().length());
        etRoomid.addTextChangedListener(this);
        // 获取用户昵称
        String userName = N2MSetting.getInstance().getKeyUserName();
        etUserName.setText(userName);
        etUserName.setSelection(etUserName.getText().toString().length());
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void initView() {
        tvTitle = view.findViewById(R.id.tv_title);
        etRoomid = view.findViewById(R.id.et_roomid);
        etUserName = view.findViewById(R.id.et_username);
        tvJoin = view.findViewById(R.id.tv_join);
        ivMoreRoomId = view.findViewById(R.id.iv_more_roomid);
        llMoreRoomId = view.findViewById(R.id.ll_more_roomid);
        ivMeetSetMic = view.findViewById(R.id.iv_meet_set_mic);
        llMeetSetMic = view.findViewById(R.id.ll_meet_set_mic);
        ivMeetSetCamera = view.findViewById(R.id.iv_meet_set_camera);
        llMeetSetCamera = view.findViewById(R.id.ll_meet_set_camera);
        // On TV builds the join button starts with focus, so focus-based navigation begins there.
        if(Constants.isTV){
            tvJoin.setFocusableInTouchMode(true);
            tvJoin.requestFocus();
        }
        tvJoin.setOnClickListener(this);
        ivMoreRoomId.setOnClickListener(this);
        ivMeetSetMic.setOnClickListener(this);
        ivMeetSetCamera.setOnClickListener(this);

        ivMoreRoomId.setOnFocusChangeListener(this);
        ivMeetSetMic.setOnFocusChangeListener(this);
        ivMeetSetCamera.setOnFocusChangeListener(this);
        // Keeps the static userName in step with the name field; the join click reads that field,
        // not the EditText.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userName = s.toString().trim();
                // When the StringUtils.getLength measure exceeds Constants.INPUT_MAX_LENGTH, the
                // trimmed name is cut with bSubstring.
                if(StringUtils.getLength(userName) > Constants.INPUT_MAX_LENGTH){
                    userName = StringUtils.bSubstring(userName, Constants.INPUT_MAX_LENGTH);
                    String newUserName = etUserName.getText().toString();
                    // The text is written back only when the field differs from the cut name. That
                    // setText runs this watcher again, which then sees the shortened text.
                    if(!newUserName.equals(userName)){
                        etUserName.setText(userName);
                        etUserName.setSelection(etUserName.getText().toString().length());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_join:
                // Sets the logging parameters only once, on the first join attempt that finds
                // logging not yet set up.
                if(!N2MApplication.getInstance().isInitLog()){
                    N2MApplication.getInstance().setLogParams();
                }
                roomId=etRoomid.getText().toString().trim();
                // Strips every '-' from the typed id, so "123-4567-890" becomes "1234567890"
                // before the empty check and the server calls.
                roomId = roomId.replace(SEPARATOR + "", "");
                if(StringUtils.isEmpty(roomId)){
                    SToast.shortToast(activity, R.string.meet_id_null);
                    break;
                }
                // A name made only of spaces is trimmed to empty by the watcher, so it is rejected
                // here.
                if (StringUtils.isEmpty(userName)){
                    SToast.shortToast(activity,R.string.user_account_null);
                    break;
                }
                // Guarding with isShowWaitDialog stops a repeated click from stacking dialogs; the
                // dialog stays up until a later step in the chain dismisses it.
                if(!LoadingDialogUtil.isShowWaitDialog()){
                    LoadingDialogUtil.showWaitDialog(activity,"",-1);
                }
                // Both token paths end in roomCheck(). Only a failure of the room-id fallback
                // stops the chain here.
                RequestToken.init(new RequestToken.RequestEvent() {
                    @Override
                    public void onCompleted(boolean bSuccess) {
                        if(bSuccess) {
                            roomCheck();
                        } else {
                            // 尝试用房间号获取token加入会议
                            Tlog.i(TAG, "获取加密的token失败，尝试通过房间号获取token！");
                            // The fallback sends the user name stored in N2MSetting, not the one
                            // typed in the field.
                            RequestServer.getInstance().getTokenMeeting(JoinMeetFragment.roomId, N2MSetting.getInstance().getKeyUserName(), new RequestServer.IRequestCallback() {
                                @Override
                                public void onNext(Object object) {
                                    TokenBean tokenBean = (TokenBean) object;
                                    if(tokenBean.getRet() == 0) {
                                        // The room token stored here is the one that roomCheck and
                                        // the parameter request read back.
                                        N2MSetting.getInstance().setKeyRoomToken(tokenBean.getRoom_token());
                                        roomCheck();
                                    } else {
                                        if(LoadingDialogUtil.isShowWaitDialog()){
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        N2MDialog.meetingDialog(getContext(), "获取Token失败", "获取Token失败");
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if(LoadingDialogUtil.isShowWaitDialog()){
                                        LoadingDialogUtil.dismissDialog();
                                    }
                                    N2MDialog.meetingDialog(getContext(), "获取Token接口报错", e.toString());
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.iv_more_roomid:
                // Re-reads the stored list so ids added by earlier joins appear; choosing one only
                // fills the field, and the join still needs a click.
                List<String> roomIdList = N2MSetting.getInstance().getRoomIdList(activity).getRoomList();
                N2MDialog.meetIdListDialog(activity, roomIdList, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(String str) {
                        etRoomid.setText(str);
                        return false;
                    }
                });
                break;
            case R.id.iv_meet_set_mic:
                // Only the local flag and its image change; the value reaches the meeting through
                // the intent extras.
                isOpenMic = !isOpenMic;
                ivMeetSetMic.setBackgroundResource(isOpenMic ? R.drawable.switch_open : R.drawable.switch_close);
                break;
            case R.id.iv_meet_set_camera:
                isOpenCamera = !isOpenCamera;
                ivMeetSetCamera.setBackgroundResource(isOpenCamera ? R.drawable.switch_open : R.drawable.switch_close);
                break;
        }
    }
    private void roomCheck() {
        // 房间检测
        RequestServer.getInstance().roomRead(N2MSetting.getInstance().getKeyRoomToken(), JoinMeetFragment.roomId, new RequestServer.IRequestCallback() {
            @Override
            public void onNext(Object object) {
                if(object instanceof GetRoomTokenBean) {
                    GetRoomTokenBean getRoomTokenBean = (GetRoomTokenBean) object;
                    if(getRoomTokenBean.getRet() == 0) {
                        // The parameter fetch runs on a new thread, so its callbacks and
                        // joinMeeting() may run off the main thread; joinMeeting() and
                        // MyValidatePsd() therefore post their UI work with runOnUiThread.
                        new Thread(getRoomParamsRunnable).start();
                    } else {
                        if(LoadingDialogUtil.isShowWaitDialog()){
                            LoadingDialogUtil.dismissDialog();
                        }
                        String msg = "";
                        // Code 40004 gets a room-does-not-exist message; any other non-zero ret is
                        // shown as its raw code, e.g. "错误码：500".
                        if (getRoomTokenBean.getRet() == 40004) {
                            msg = "房间号不存在：40004";
                        } else {
                            msg = "错误码：" + getRoomTokenBean.getRet();
                        }
                        N2MDialog.meetingDialog(getContext(), "房间异常", msg);
                    }
                }
            }
            @Override
            public void onComplete() {

            }
            @Override
            public void onError(Throwable e) {
                if(LoadingDialogUtil.isShowWaitDialog()){
                    LoadingDialogUtil.dismissDialog();
                }
                N2MDialog.meetingDialog(activity, "房间检测接口报错", e.getMessage());
            }
        });
    }

    /**
     * Created as a field with the no-argument constructor, so it uses the looper of the thread
     * that builds the fragment.
     */
    private Handler haveHostErrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "onClick -> joinMeeting() -> haveHostErrHandler.handleMessage()");
            if (LoadingDialogUtil.isShowWaitDialog()) {
                LoadingDialogUtil.dismissDialog();
            }
            // Maps msg.what codes to toasts; any code not listed, as well as 10000, shows the
            // generic network error.
            switch (msg.what) {
                case 10501:
                    SToast.shortToast(activity, R.string.tip_have_not_host); break;
                case 10000:
                    SToast.shortToast(activity, R.string.net_error); break;
                case 10507:
                    SToast.shortToast(activity, R.string.company_is_expired_error);break;
                case 10502:
                    SToast.shortToast(activity, R.string.meetid_error);break;
                default:
                    SToast.shortToast(activity, R.string.net_error); break;
            }
        }
    };
    /**
     * Goes straight to the engine and join step and clears the stored room-password hash, skipping
     * the lock and password checks in joinMeeting().
     */
    private void creatMeeting(){
        getHostThen();
        N2MSetting.getInstance().setKEY_ROOM_PSd_MD5("");
    }
    /**
     * 获取会议房间参数并判断是否加保密会议
     */
    Runnable getRoomParamsRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads roomId, the static field set by the join click, at the time the thread runs.
            RequestServer.getInstance().getRoomParams(N2MSetting.getInstance().getKeyRoomToken(), roomId, new RequestServer.IRequestCallback(){
                @Override
                public void onNext(Object object) {
                    if(object instanceof RoomParamsBean){
                        RoomParamsBean bean = (RoomParamsBean) object;
                        if (bean.getRet() != 0) {
                            // A non-zero ret clears the stored parameters; the request's own
                            // onComplete follows, so the join runs once.
                            fail(new Throwable("ret: " + bean.getRet() + ", msg: " + bean.getMsg()));
                        } else {
                            N2MApplication.getInstance().setRoomParams(bean);
                        }
                    }
                }
                @Override
                public void onComplete() {
                    if(LoadingDialogUtil.isShowWaitDialog()) {
                        LoadingDialogUtil.dismissDialog();
                    }
                    if(StringUtils.isNotEmpty(N2MSetting.getInstance().getUserPassword())&&isMyMeeting){
                        creatMeeting();
                    }else {
                        Log.i(TAG, "getRoomParamsRunnable");
                        joinMeeting();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // Calls onComplete itself, so a request error still goes on to the join step
                    // after fail() has cleared the parameters.
                    fail(e);
                    onComplete();
                }

                // Logs the stack trace, shows a toast and sets the application's room parameters
                // to null.
                private void fail(Throwable e) {
                    Tlog.w(TAG, AppUtil.getStackTraceString(e));
                    MyToast.showToast(activity, "获取房间参数失败！");
                    N2MApplication.getInstance().setRoomParams(null);
                }
            });
        }
    };
   /**
    * Together with a non-empty stored user password, it makes onComplete call creatMeeting()
    * instead of joinMeeting().
    */
   private boolean isMyMeeting = false;
    /**
     * 根据房间参数加入会议
     */
    private void joinMeeting() {
        Log.i(TAG, "onClick -> joinMeeting()");
        // After a failed fetch getRoomParams() keeps the previous or the built-in parameters.
        RoomParamsBean.DataBean roomParams = N2MApplication.getInstance().getRoomParams().getData();
        // Clears the stored session id before every join attempt made through this path.
        N2MSetting.getInstance().setKeySessionId("");
        // 检查会议是否被锁定
        if (roomParams.isIs_lock()) {
            // 该会议已锁定！
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(LoadingDialogUtil.isShowWaitDialog()){
                        LoadingDialogUtil.dismissDialog();
                    }
                    SToast.shortToast(activity, R.string.tip_room_lock);
                }
            });
            return;
        }
        // 检查会议是否要输入密码
        if (roomParams.isIs_have_password()) {
            if(needShowRoomPsdDialog) {
                MyValidatePsd(roomParams);
            }else{
                // The invite hash serves both as the password handed to Room.join and as the
                // stored hash.
                N2MSetting.getInstance().setRoomPassword(inviteRoomPsdMd5);
                N2MSetting.getInstance().setKEY_ROOM_PSd_MD5(inviteRoomPsdMd5);
                getHostThen();
            }
        } else {
            // Rooms without a password join right away, and the stored hash is cleared.
            getHostThen();
            N2MSetting.getInstance().setKEY_ROOM_PSd_MD5("");
        }
    }

    /**
     * Shows the password dialog on the UI thread and continues the join from the typed text.
     */
    private void MyValidatePsd(final RoomParamsBean.DataBean roomParams) {
        // 加保密对话框！
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                N2MDialog.roomPassValidateDialog(activity, new N2MDialog.SCallBack() {
                    @Override
                    public boolean OnCallBackStr(final String s) {
                        // The typed password is stored in plain form for Room.join. Its MD5 is
                        // stored separately after getHostThen(), all on a new thread so the dialog
                        // callback returns at once.
                        if(StringUtils.isNotEmpty(s)){
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    N2MSetting.getInstance().setRoomPassword(s);
                                    getHostThen();
                                    N2MSetting.getInstance().setKEY_ROOM_PSd_MD5(MD5.getStringMD5(s));
                                }
                            }).start();
                        }else{
                            if(LoadingDialogUtil.isShowWaitDialog()){
                                LoadingDialogUtil.dismissDialog();
                            }
                        }

                        return false;
                    }
                });
            }
        });
    }

    /**
     * Both branches act the same: if the AVD engine is not working it is initialized through the
     * application, otherwise the room is joined at once with the static joinMeeting(Context).
     */
    private void getHostThen(){
        Log.i(TAG, "getHostThen()");
        if (StringUtils.isEmpty(N2MSetting.getInstance().getUserPassword())) { // 输入用户名，用过token加会

            if (!AVDEngine.instance().isWorking()) {
                N2MApplication n2MApplication = (N2MApplication) activity.getApplication();
                n2MApplication.initAVDEngine(activity);
            } else {
                joinMeeting(activity);
                Log.i(TAG, "getHostThen() -> getRoomTokenTask -> joinMeeting(activity)");
            }
        } else {
            if (!AVDEngine.instance().isWorking()) {
                N2MApplication n2MApplication = (N2MApplication) activity.getApplication();
                n2MApplication.initAVDEngine(activity);
            }else{
                joinMeeting(activity);
            }
        }
    }
    /**
     * Joins the room named by the static roomId as the static userName, then opens
     * MeetingActivity. It is public and static so it can be called with any Context.
     */
    public static void joinMeeting(final Context context){
        Log.i(TAG, "joinMeeting(context)");
        // An empty roomId or a null Room.obtain result ends the call silently, with no message and
        // no dialog change.
        if(StringUtils.isEmpty(roomId)){
            return;
        }

        Room room = Room.obtain(roomId);
        if(room == null){
            return;
        }
        // Asks the room to use DTLS for media before joining.
        room.setOption(Room.Option.ro_media_use_dtls,"true");
        String userId = N2MSetting.getInstance().getKeyUserId();
        // With no stored user id the display name doubles as the id; e.g. a first join as "alice"
        // uses "alice" for both. A successful join then stores that id.
        if (TextUtils.isEmpty(userId)) {
            userId = userName;
        }
        User user = new User(userId, userName, "");

        // The password comes from N2MSetting, where joinMeeting() or MyValidatePsd() put it for
        // password rooms.
        room.join(user, N2MSetting.getInstance().getRoomPassword(), new Room.JoinResultListener() {
            @Override
            public void onJoinResult(int result) {
                if(LoadingDialogUtil.isShowWaitDialog()){
                    LoadingDialogUtil.dismissDialog();
                }
                // Known error codes map to specific strings: room missing, timeout or network, no
                // host, version mismatch and wrong password. Everything else shows the generic
                // join error.
                if(result != 0) {
                    String msg = "";
                    if (result == ErrorCode.Err_Room_None) {
                        msg = context.getResources().getString(R.string.meetid_error);
                    } else if (result == ErrorCode.Err_TimeOut || result == ErrorCode.Err_Network_Failure) {
                        msg = context.getResources().getString(R.string.net_error_join_meet);
                    } else  if (result == ErrorCode.Err_Room_Have_No_Host) {
                        msg = context.getResources().getString(R.string.tip_have_not_host);
                    } else {
                        if (result == ErrorCode.Err_Not_Match_Version) {
                            msg = context.getResources().getString(R.string.tip_not_match_version);
                        } else if (result == ErrorCode.Err_Room_PASSWORD) {
                            msg = context.getResources().getString(R.string.tip_room_password_error);
                        } else {
                            msg = context.getResources().getString(R.string.join_meet_error);
                        }
                    }
                    N2MDialog.meetingDialog(context,"加会失败",msg);
                }else{
                    // After a successful join the id the join used becomes the stored user id,
                    // and the room goes into the recent list.
                    N2MSetting.getInstance().setKeyUserId(user.getUserId()); // 在第一次登陆后再修改userId
                    N2MSetting.getInstance().addRoomId2List(context, roomId);

                    // The mic and camera flags read here are the static values as they stand when
                    // the join result arrives.
                    Intent intent = new Intent(context, MeetingActivity.class);
                    Log.i(TAG, "MeetingActivity");
                    intent.putExtra("roomId",roomId);
                    Log.i(TAG, "MeetingActivity"+roomId);
                    intent.putExtra("isOpenMic",isOpenMic);
                    intent.putExtra("isOpenCamera",isOpenCamera);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * For TV focus navigation, each focused switch outlines its surrounding LinearLayout instead
     * of itself.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.iv_more_roomid:
                AdaptTVUtil.setFocusBgStroke(llMoreRoomId, hasFocus);
                break;
            case R.id.iv_meet_set_mic:
                AdaptTVUtil.setFocusBgStroke(llMeetSetMic, hasFocus);
                break;
            case R.id.iv_meet_set_camera:
                AdaptTVUtil.setFocusBgStroke(llMeetSetCamera, hasFocus);
                break;
        }
    }

    private int getOneInvalidSeparatorIndex(String phoneNumber) {
        return -1;
    }

    private int parsePhoneNumber(String content) {
        return 0;
    }

    /**
     * These callbacks belong to the watcher registered on the room id field. They leave the text
     * as typed; the join click reads the field directly.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
