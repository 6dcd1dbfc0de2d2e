/*
 * Starts the user's own meeting: it shows the saved room id, toggles the camera choice, and on
 * create obtains a room token, starts the AVD engine when needed, joins the room and then opens
 * MeetingActivity. Each step continues in a callback: the token result leads to joinRoom,
 * onInitResult to joinMeeting, room.join to onJoinResult, which runs getRoomParamsRunnable, whose
 * onComplete launches the meeting. The fields roomId, isOpenCamera and isOpenMic carry state
 * through that chain.
 */
package cn.priladex.meeting.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.Room;
import cn.priladex.avd.RoomInfo;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.TokenBean;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.commonlib.utils.MyToast;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.invitation.InvitationUtil;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AdaptTVUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DisplayDimension;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RequestToken;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.List;

/**
 * Registers itself as click listener, focus listener and the join result listener handed to
 * room.join, so all three callback kinds land in this instance.
 */
public class CreateMeetActivity extends Activity implements View.OnClickListener,
                                                            View.OnFocusChangeListener,
        Room.JoinResultListener {

    private static final String TAG = "CreateMeetActivity";
    /**
     * Copied from settings in onCreate; no control on this screen changes it, and it is forwarded
     * unchanged to MeetingActivity.
     */
    private boolean isOpenMic;
    /**
     * Starts from the saved setting and is flipped by the camera switch; this class never writes
     * it back to N2MSetting, so the change only affects the meeting launched from here.
     */
    private boolean isOpenCamera;

    private TextView tvTitle;

    private TextView tvMeetId;
    private TextView tvInvitation;

    private LinearLayout llMeetSetCamera;
    private ImageView ivMeetSetCamera;

    private TextView tvCreate;

    /**
     * Holds the room id without dashes; this form goes to the token and room parameter requests,
     * Room.obtain, the invite dialog and the MeetingActivity extra.
     */
    private String roomId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayDimension.setDarkStatusWhite(this, true);

        if (Constants.isTV) {
            //TV中固定横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //手机中固定方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.create_meet_layout);

        initView();

        tvTitle.setText(R.string.create_meet_str);

        roomId = N2MSetting.getInstance().getKeyRoomId();

        roomId = StringUtils.roomIdInsertDash(roomId);
        tvMeetId.setText(roomId);

        // The dashed form is only for display; this step strips every dash again, including any
        // that were already in the stored id.
        roomId = roomId.replace("-", "");

        isOpenCamera = N2MSetting.getInstance().getOpenCamera();
        if (isOpenCamera) {
            ivMeetSetCamera.setBackgroundResource(R.drawable.switch_open);
        } else {
            ivMeetSetCamera.setBackgroundResource(R.drawable.switch_close);
        }

        isOpenMic = N2MSetting.getInstance().getOpenMic();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMeetId = findViewById(R.id.tv_meet_id);
        tvInvitation = findViewById(R.id.tv_invitation);
        ivMeetSetCamera = findViewById(R.id.iv_meet_set_camera);
        llMeetSetCamera = findViewById(R.id.ll_meet_set_camera);
        tvCreate = findViewById(R.id.tv_create);
        tvInvitation.setOnClickListener(this);
        ivMeetSetCamera.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        ivMeetSetCamera.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_meet_set_camera:
                isOpenCamera = !isOpenCamera;

                if (isOpenCamera) {
                    ivMeetSetCamera.setBackgroundResource(R.drawable.switch_open);
                } else {
                    ivMeetSetCamera.setBackgroundResource(R.drawable.switch_close);
                }
                break;
            case R.id.tv_create:

                // Checks first so repeated taps do not open a second wait dialog; the token
                // request still starts on every tap.
                if (!LoadingDialogUtil.isShowWaitDialog()) {
                    LoadingDialogUtil.showWaitDialog(this, "", 8000);
                }
                // A true result means an encrypted token was obtained and the join proceeds at
                // once; false falls back to asking the server for a token by room id and user
                // name.
                RequestToken.init(new RequestToken.RequestEvent() {
                    @Override
                    public void onCompleted(boolean isTrue) {
                        if (isTrue) {
                            Tlog.i(TAG, "获取加密的token成功！");
                            joinRoom();

                        } else {
                            Tlog.i(TAG, "获取加密的token失败，尝试通过房间号获取token！");

                            RequestServer.getInstance().getTokenMeeting(roomId, N2MSetting.getInstance().getKeyUserName(), new RequestServer.IRequestCallback() {
                                @Override
                                public void onNext(Object object) {
                                    TokenBean tokenBean = (TokenBean) object;

                                    // ret 0 means success: the token is saved to N2MSetting before
                                    // joinRoom because setupEngine and getRoomParamsRunnable both
                                    // read it from there.
                                    if (tokenBean.getRet() == 0) {
                                        N2MSetting.getInstance().setKeyRoomToken(tokenBean.getRoom_token());

                                        joinRoom();
                                    } else {
                                        // A nonzero ret or a request error closes the wait dialog
                                        // and reports the failure instead of joining.
                                        if (LoadingDialogUtil.isShowWaitDialog()) {
                                            LoadingDialogUtil.dismissDialog();
                                        }
                                        N2MDialog.meetingDialog(CreateMeetActivity.this, "获取Token失败", "获取Token失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (LoadingDialogUtil.isShowWaitDialog()) {
                                        LoadingDialogUtil.dismissDialog();
                                    }
                                    N2MDialog.meetingDialog(CreateMeetActivity.this, "获取Token接口报错", e.toString());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                    }
                });

                break;

            case R.id.tv_invitation:

                // Inviting is allowed only when the room parameters held by N2MApplication set
                // is_have_inviting; getRoomParamsRunnable replaces those parameters, or sets them
                // to null, after each successful join.
                if (!N2MApplication.getInstance().getRoomParams().getData().isIs_have_inviting()) {

                    N2MDialog.meetingDialog(this, "加会失败", "当前会议没有邀请权限");
                } else {

                    String meetingId = roomId;
                    InvitationUtil.showInviteDialog(this, meetingId, N2MSetting.getInstance().getKeyUserName());
                }

                break;
            default:
        }
    }

    /**
     * Joining needs a working engine: when it is not yet working, setupEngine starts it and
     * joinMeeting runs later from onInitResult; otherwise the join happens at once.
     */
    private void joinRoom() {
        if (!AVDEngine.instance().isWorking()) {
            setupEngine();
        } else {
            joinMeeting();
        }
    }

    /**
     * 初始化引擎
     */
    private void setupEngine() {

        // A nonzero return means init failed at once, while zero means the outcome arrives in
        // onInitResult; the base URL and room token are read from N2MSetting here, so the token
        // must be saved first.
        int ret = AVDEngine.instance().init(N2MApplication.getContext(), new AVDEngine.Listener() {
            @Override
            public void onCallOutgoingDeviceResult(int result, String id) {

            }

            @Override
            public void onScheduleRoomResult(int result, String roomId) {

            }

            @Override
            public void onCancelRoomResult(int result, String roomId) {

            }

            @Override
            public void onFindRoomsResult(int result, List<RoomInfo> roomInfos) {

            }

            @Override
            public void onGetRoomResult(int result, RoomInfo roomInfo) {

            }

            @Override
            public void onInitResult(int ret) {
                // ret 0 continues to joinMeeting; any other code closes the wait dialog and shows
                // that code appended to the message.
                if (ret == 0) {
                    joinMeeting();

                } else {
                    if (LoadingDialogUtil.isShowWaitDialog()) LoadingDialogUtil.dismissDialog();
                    N2MDialog.meetingDialog(CreateMeetActivity.this, "初始化引擎失败", "回调错误码：" + ret);
                }
            }

            @Override
            public void onUninitResult(int result) {

            }
        }, N2MSetting.getInstance().getBaseUrl(), N2MSetting.getInstance().getKeyRoomToken());

        if (ret != 0) {
            if (LoadingDialogUtil.isShowWaitDialog()) LoadingDialogUtil.dismissDialog();
            N2MDialog.meetingDialog(this, "初始化引擎失败", "返回错误码：" + ret);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.iv_meet_set_camera:
                AdaptTVUtil.setFocusBgStroke(llMeetSetCamera, hasFocus);
                break;

            default:
        }
    }

    private void joinMeeting() {

        // Room.obtain can return null; then a toast and a log report it and no join is attempted.
        // The messages quote getKeyRoomId from settings rather than the stripped roomId field.
        Room room = Room.obtain(roomId);
        if (null == room) {
            SToast.shortToast(this,
                    "Join conference room is null. RoomId=" + N2MSetting.getInstance().getKeyRoomId());
            Log.e(this.getClass().getName(), "Join Conference room is null. RoomId=" + N2MSetting.getInstance().getKeyRoomId());
            return;
        }

        room.setOption(Room.Option.ro_media_use_dtls, "true");

        String userName = N2MSetting.getInstance().getKeyUserName();
        User self = new User(N2MSetting.getInstance().getKeyUserId(), userName, "");

        // My own room joins with the account's password from the login reply; the join screen
        // overwrites getRoomPassword with the passwords of other rooms.
        String roomPassword = N2MSetting.getLoginReturnModel().getCheck_str();
        room.join(self, roomPassword, this);
    }

    @Override
    public void onJoinResult(int result) {

        Log.i(TAG, "join result=" + result);
        // The wait dialog is closed before the result is examined, so both success and failure
        // leave it dismissed.
        if (LoadingDialogUtil.isShowWaitDialog()) {
            LoadingDialogUtil.dismissDialog();
        }
        // 404 gives meetid_error, 438 gives tip_room_password_error, and 1014, 1016 or any other
        // nonzero code keep net_error_join_meet; e.g. result 438 shows the password error text.
        if (0 != result) {
            String errorMsg = getResources().getString(R.string.net_error_join_meet);
            if (404 == result) {
                errorMsg = getResources().getString(R.string.meetid_error);
            } else if (1014 == result || 1016 == result) {
                errorMsg = getResources().getString(R.string.net_error_join_meet);
            } else if (438 == result) {
                errorMsg = getResources().getString(R.string.tip_room_password_error);
            }

            Log.e(TAG, "join error result=" + result);
            N2MDialog.meetingDialog(this, "加会失败", errorMsg);
            return;
        } else {

            // On success the settings form of the room id is added to the saved room list before
            // any further request.
            N2MSetting.getInstance().addRoomId2List(CreateMeetActivity.this, N2MSetting.getInstance().getKeyRoomId());

            // An empty roomId stops here, so no room parameters are fetched and MeetingActivity is
            // not opened.
            if (StringUtils.isEmpty(roomId)) {
                return;
            }

            new Thread(getRoomParamsRunnable).start();


        }
    }

    /**
     * Fetches the room parameters with the saved room token and stores them in N2MApplication; the
     * meeting screen is opened from its onComplete.
     */
    Runnable getRoomParamsRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "个人会议: 房间参数" + roomId);

            RequestServer.getInstance().getRoomParams(N2MSetting.getInstance().getKeyRoomToken(), roomId, new RequestServer.IRequestCallback() {
                @Override
                public void onNext(Object object) {

                    if (object instanceof RoomParamsBean) {
                        RoomParamsBean roomParamsBean = (RoomParamsBean) object;

                        // A nonzero ret becomes a Throwable, e.g. ret 5 with msg x gives "ret: 5,
                        // msg: x", which onError logs and toasts; the stored parameters are then
                        // cleared to null.
                        if (roomParamsBean.getRet() != 0) {
                            Throwable e = new Throwable("ret: " + roomParamsBean.getRet() + ", msg: " + roomParamsBean.getMsg());
                            onError(e);
                            N2MApplication.getInstance().setRoomParams(null);
                        } else {
                            N2MApplication.getInstance().setRoomParams(roomParamsBean);
                        }

                    }

                }

                @Override
                public void onError(Throwable e) {
                    Tlog.w(TAG, AppUtil.getStackTraceString(e));
                    MyToast.showToast(CreateMeetActivity.this, "获取房间参数失败！");
                }

                @Override
                public void onComplete() {
                    // The extras read the fields at this moment, so a camera toggle made while the
                    // requests ran is carried into MeetingActivity.
                    Intent intent = new Intent(CreateMeetActivity.this, MeetingActivity.class);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("isOpenCamera", isOpenCamera);
                    intent.putExtra("isOpenMic", isOpenMic);
                    startActivity(intent);

                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through MultiLanguage.setLocal before the activity uses it, so
        // resource strings here follow the locale that setLocal applies.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
