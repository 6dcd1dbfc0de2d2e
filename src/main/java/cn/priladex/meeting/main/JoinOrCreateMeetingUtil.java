/*
 * Routes a request to start or enter a meeting through the checks it needs and ends by joining the
 * room in the media engine. joinMeeting reads the room parameters cached by the application: a
 * locked room only gets a toast, a room with a password goes through an input dialog and a server
 * check, and any other room goes straight to the join. getHostThen starts the engine first when it
 * is not working and joins from the callback it gives to initAVDEngine. joinRoom takes the user
 * id, name and room password from N2MSetting, opens MeetingActivity on success and shows a toast
 * for each error code. The join result and most failure paths close the shared wait dialog from
 * LoadingDialogUtil if it is showing.
 */
package cn.priladex.meeting.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.AVDEngine;
import cn.priladex.avd.Room;
import cn.priladex.avd.Tlog;
import cn.priladex.avd.User;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.commonlib.beans.meeting.VerficationRoomPasswordBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.modelPhone.MeetingActivity;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.util.md5.MD5;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

/**
 * 入会与创建会议的工具类
 */
public class JoinOrCreateMeetingUtil {
    /**
     * 创建会议
     *
     * @param activity Activity
     * @param roomId      会议号
     */
    public static void creatMeeting(final Activity activity, String roomId) {
        // Creating a meeting uses the same join path as joining, with no password, so the stored
        // password MD5 is cleared; the clear runs right after the join is started, and while the
        // engine is still starting the join itself happens later from the init callback.
        getHostThen(activity,roomId);
        N2MSetting.getInstance().setKEY_ROOM_PSd_MD5("");
    }

    private static void getHostThen(final Activity activity,String roomId){
        // isWorking decides whether initAVDEngine must run first; the join is passed as its
        // callback so it runs after start-up, and the empty user name makes joinRoom fall back to
        // the saved name.
        if (!AVDEngine.instance().isWorking()) {
            //引擎未工作时先初始化
            ((N2MApplication) activity.getApplication()).initAVDEngine(activity, () -> joinRoom(activity, roomId, ""));
        } else {
            //加入会议
            joinRoom(activity,roomId,"");
        }
    }

    /**
     * Maps three numeric codes to toasts (10000 is a network failure per its comment); any other
     * code shows nothing.
     */
    private static void showErrorTip(int code, Activity activity) {
        switch (code) {
            case 10000:  //网络不通
                SToast.shortToast(activity, R.string.net_error);
                break;
            case 10501:
                SToast.shortToast(activity, R.string.tip_have_not_host);
                break;
            case 10502:
                SToast.shortToast(activity, R.string.meetid_error);
                break;
        }
    }

    /**
     * 加入会议，房间锁定时提示锁定，房间有密码时先校验密码
     * @param roomId
     */
    public static void joinMeeting(final Activity activity,final String roomId) {
        // Room parameters come from the application's cached RoomParamsBean, so they must be
        // loaded before this call; the lock check is made before the password check.
        final RoomParamsBean.DataBean roomParams = N2MApplication.getInstance().getRoomParams().getData();
        if(roomParams.isIs_lock()){//先看是否锁定房间
            // Posted to the UI thread because the dialog and toast need it; the wait dialog is
            // closed so the user is not left waiting on a locked room.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(LoadingDialogUtil.isShowWaitDialog()){
                        LoadingDialogUtil.dismissDialog();
                    }
                    SToast.shortToast(activity, R.string.tip_room_lock);
                }
            });
        }else{
            if(roomParams.isIs_have_password()){//房间有密码
                MyValidatePsd(activity,roomId);
            }else{//房间没密码
                // No password is involved, so the stored MD5 is cleared after the join is started.
                getHostThen(activity,roomId);
                N2MSetting.getInstance().setKEY_ROOM_PSd_MD5("");
            }
        }
    }

    /**弹框输入会议密码并校验*/
    public static void MyValidatePsd(final Activity activity, final String roomId){
            // The password dialog is built on the UI thread. A non-empty entry starts a worker
            // thread for the server check; an empty entry only closes the wait dialog.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    N2MDialog.roomPassValidateDialog(activity, new N2MDialog.SCallBack() {
                        @Override
                        public boolean OnCallBackStr(String password) {
                            if (StringUtils.isNotEmpty(password)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The plain password is saved before the check because
                                        // joinRoom later passes getRoomPassword to Room.join; the
                                        // server only receives its MD5 hash, and that same hash is
                                        // kept in settings.
                                        N2MSetting.getInstance().setRoomPassword(password);
                                        validateRoomPsd(activity,roomId, MD5.getStringMD5(password));
                                        //用户输入密码的MD5持久化
                                        N2MSetting.getInstance().setKEY_ROOM_PSd_MD5(MD5.getStringMD5(password));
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

    //密码校验
    public static  void validateRoomPsd(final Activity activity, final String roomId, String pd){
        //验证密码
        RequestServer.getInstance().verificationRoomPassword(roomId, pd, new RequestServer.IRequestCallback() {
            @Override
            public void onNext(Object o) {
                // Only a VerficationRoomPasswordBean result is handled; ret 0 means the password
                // was accepted, and any other ret is logged with its message and shown as a wrong
                // password.
                if (o instanceof VerficationRoomPasswordBean) {
                    final VerficationRoomPasswordBean resultModel = (VerficationRoomPasswordBean) o;
                    if (resultModel.getRet() == 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SToast.shortToast(activity, R.string.meet_psd_success);
                                // After the success toast on the UI thread, the engine start-up
                                // and join move to a new thread so they stay off the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHostThen(activity,roomId);
                                    }
                                }).start();
                            }
                        });
                    } else {
                        Tlog.w("JoinOrCreateMeetingUtil", "ret: " +resultModel.getRet() +", msg: "+resultModel.getMsg());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(LoadingDialogUtil.isShowWaitDialog()){
                                    LoadingDialogUtil.dismissDialog();
                                }
                                SToast.shortToast(activity, R.string.meet_psd_err);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A request failure is logged with its stack trace, the wait dialog is closed and
                // the user sees a network error for joining.
                Tlog.w("JoinOrCreateMeetingUtil", AppUtil.getStackTraceString(e));
                if(LoadingDialogUtil.isShowWaitDialog()){
                    LoadingDialogUtil.dismissDialog();
                }
                SToast.shortToast(activity, R.string.net_error_join_meet);
            }
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加入会议
     *
     * @param context    Context
     * @param roomId 需要加入的会议号
     * @param userName   名称
     */
    public static void joinRoom(final Context context, final String roomId, String userName) {
        // An empty user name falls back to the saved one; an empty room id, or a room Room.obtain
        // cannot supply, ends the call with no toast.
        if (StringUtils.isEmpty(userName)) {
            userName = N2MSetting.getInstance().getKeyUserName();
        }
        if (StringUtils.isEmpty(roomId)) {
            return;
        }
        final Room room = Room.obtain(roomId);
        if (room == null) {
            return;
        }
        // DTLS for media is turned on for the room before the join request.
        room.setOption(Room.Option.ro_media_use_dtls, "true");
        // The user is identified by the saved user id and name; the password is the plain one
        // stored in settings, which MyValidatePsd sets for protected rooms.
        room.join(new User(N2MSetting.getInstance().getKeyUserId(), userName, ""), N2MSetting.getInstance().getRoomPassword(), new Room.JoinResultListener() {
            @Override
            public void onJoinResult(int i) {
                // Every outcome arrives here, so the wait dialog is closed before branching on the
                // result code.
                if(LoadingDialogUtil.isShowWaitDialog()){
                    LoadingDialogUtil.dismissDialog();
                }
                switch (i) {
                    // Result 0 is success: the room id is added to the saved history list, and
                    // MeetingActivity opens with the room id and the saved microphone and camera
                    // choices as extras.
                    case 0: {
                        N2MSetting.getInstance().addRoomId2List(context,roomId);
                        Intent intent = new Intent(context, MeetingActivity.class);
                        intent.putExtra("roomId", roomId);
                        boolean isOpenMic = N2MSetting.getInstance().getOpenMic();
                        boolean isOpenCamera = N2MSetting.getInstance().getOpenCamera();
                        intent.putExtra("isOpenMic", isOpenMic);
                        intent.putExtra("isOpenCamera", isOpenCamera);
                        context.startActivity(intent);
                        return;
                    }
                    case ErrorCode.Err_Room_Have_No_Host:
                        SToast.shortToast(context, R.string.tip_have_not_host);
                        break;
                    case ErrorCode.Err_Room_None:// ResultCode.rc_room_not_exist
                        SToast.shortToast(context, R.string.meetid_error);
                        break;
                    // Timeout and network failure share one message.
                    case ErrorCode.Err_TimeOut:
                    case ErrorCode.Err_Network_Failure://网络异常
                        SToast.shortToast(context, R.string.net_error_join_meet);
                        break;
                    case ErrorCode.Err_Not_Match_Version://版本不匹配
                        SToast.shortToast(context, R.string.tip_not_match_version);
                        break;
                    default://其他错误
                        SToast.shortToast(context, R.string.join_meet_error);
                        break;
                }
            }
        });
    }


}
