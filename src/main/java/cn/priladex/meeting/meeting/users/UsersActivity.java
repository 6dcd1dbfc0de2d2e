/*
 * Shows the meeting's participant list and, for the host, a bottom toolbar of room-wide controls.
 * onCreate resolves the Room and its MUserManager from the "roomId" extra and wires the adapter,
 * click handling and the RxBus subscription only when both exist. initUserList rebuilds the full
 * ordered list in sortedUsers, and add2users copies it into users 20 entries at a time for the
 * adapter, with onLoad adding each further page. Meeting callbacks and RxBus messages trigger
 * rebuilds or connection handling. isUsersActivityWorkOnTop, set in onResume and cleared in
 * onPause, makes RxBus connection events act only while this screen is visible.
 */
package cn.priladex.meeting.meeting.users;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.MUserManager;
import cn.priladex.avd.Room;
import cn.priladex.avd.User;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.meeting.chats.ChatActivity;
import cn.priladex.meeting.meeting.invitation.InvitationUtil;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.LoadListView;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Meeting.MeetUserListListener, Meeting.MeetStatusListener, LoadListView.ILoadListener {
    private static final String TAG = "UsersActivity";
    private LoadListView lvUsers;
    /**
     * Rows the adapter displays: only the pages copied so far from sortedUsers, so click positions
     * index into this list, not sortedUsers.
     */
    private List<User> users = new ArrayList<>();
    private MUserManager mUserManager;
    private Room room;
    private String roomId;
    private UsersAdapter usersAdapter;
    private TextView tvInvitation, tvTitle, tvChat, tvMuteAudio, tvNotMuteAudio, tvAllHandsDown, tv_forbidden_camera;
    private Meeting meeting;
    //判断说话人
    private Map<String, Integer> audioActives = new HashMap<>();
    //全员禁止摄像头
    private boolean isForbiddenCamera = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TV 端横屏，其他竖屏
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.users_layout);
        // Must be read before initMUsers, which uses it to obtain the Room.
        roomId = getIntent().getStringExtra("roomId");

        meeting = Meeting.getInstance();
        initMUsers();
        initView();
        // Without a room and user manager no adapter, item listener or RxBus subscription is set
        // up, so the list stays empty.
        if (mUserManager != null && room != null) {
            // The adapter must exist before initUserList, because add2users ends by calling
            // notifyDataSetChanged on it.
            usersAdapter = new UsersAdapter(this, users, room, audioActives);
            lvUsers.setAdapter(usersAdapter);
            initUserList();
            // The count is the size of sortedUsers, i.e. every listed participant, not just the
            // page loaded so far.
            tvTitle.setText(getResources().getString(R.string.tool_users) + "(" + sortedUsers.size() + ")");
            lvUsers.setOnItemClickListener(this);
            initHostBottomTool();
            RxBusMesHandlerInit();
        }
    }

    /**
     * 初始化布局内容
     */
    private void initView() {
        lvUsers = findViewById(R.id.lv_users);
        tvInvitation = findViewById(R.id.tv_invitation);
        tvTitle = findViewById(R.id.tv_title);
        tvChat = findViewById(R.id.tv_chat);
        tvMuteAudio = findViewById(R.id.tv_mute_audio);
        tvNotMuteAudio = findViewById(R.id.tv_not_mute_audio);
        tvAllHandsDown = findViewById(R.id.tv_all_hands_down);
        tv_forbidden_camera = findViewById(R.id.tv_forbidden_camera);
        tvChat.setOnClickListener(this);
        tvInvitation.setOnClickListener(this);
        tvMuteAudio.setOnClickListener(this);
        tvNotMuteAudio.setOnClickListener(this);
        tvAllHandsDown.setOnClickListener(this);
        tv_forbidden_camera.setOnClickListener(this);
        // Registers this activity's onLoad as the list's load-more callback.
        lvUsers.setInterface(this);
        isForbiddenCamera = N2MSetting.getInstance().getLastForbiddenCameraAll();
        // The label offers the opposite action: while cameras are forbidden the button reads as
        // lifting the ban.
        tv_forbidden_camera.setText(isForbiddenCamera ? R.string.not_forbiddenCamera_all : R.string.forbiddenCamera_all);
        if (meeting.IamTheHost()) {
            tvAllHandsDown.setVisibility(View.VISIBLE);
            tv_forbidden_camera.setVisibility(View.VISIBLE);
        } else {
            tvAllHandsDown.setVisibility(View.GONE);
            tv_forbidden_camera.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化参数
     */
    private void initMUsers() {
        // On failure only a log is written; mUserManager stays null, which onCreate checks before
        // building the list.
        room = Room.obtain(roomId);
        if (room == null) {
            Log.e(TAG, "joinConference room is null. RoomId=" + roomId);
            return;
        }
        mUserManager = MUserManager.getUserManager(room);
    }


    /**
     * 初始化底部视图
     */
    private void initHostBottomTool() {
        // Also called on host changes, so the four host tools follow the current role; the mute
        // buttons keep their layout default until this first runs.
        if (meeting.IamTheHost()) {
            tvMuteAudio.setVisibility(View.VISIBLE);
            tvNotMuteAudio.setVisibility(View.VISIBLE);
            tvAllHandsDown.setVisibility(View.VISIBLE);
            tv_forbidden_camera.setVisibility(View.VISIBLE);
        } else {
            tvMuteAudio.setVisibility(View.GONE);
            tvNotMuteAudio.setVisibility(View.GONE);
            tvAllHandsDown.setVisibility(View.GONE);
            tv_forbidden_camera.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the chosen language so resources resolve in it.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invitation:
                // Invitations are offered only when the room parameters enable them; otherwise a
                // toast explains and nothing opens.
                if (!N2MApplication.getInstance().getRoomParams().getData().isIs_have_inviting()) {
                    SToast.longToast(this, getResources().getString(R.string.not_have_function));
                    return;
                }
                InvitationUtil.showInviteDialog(this, roomId, N2MSetting.getInstance().getKeyUserName());
                break;
            case R.id.tv_chat:

                if (!N2MApplication.getInstance().getRoomParams().getData().isIs_have_chat()) {
                    SToast.longToast(this, getResources().getString(R.string.not_have_function));
                    return;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                // An empty receiveUserId, unlike the per-user chats below, names no single
                // recipient.
                intent.putExtra("receiveUserId", "");
                startActivity(intent);
                break;
            case R.id.tv_mute_audio:
                SToast.shortToast(this, R.string.mute_all);
                // Mute-all is published to everyone as room app data with the string "true" and
                // also remembered locally.
                room.updateAppData(AppDataUtil.MEETING_MUTE_AUDIO_All, "true");
                N2MSetting.getInstance().setLastMuteAudioAll(true);
                break;
            case R.id.tv_not_mute_audio:
                SToast.shortToast(this, R.string.not_mute_all);
                room.updateAppData(AppDataUtil.MEETING_MUTE_AUDIO_All, "false");
                N2MSetting.getInstance().setLastMuteAudioAll(false);
                break;
            case R.id.tv_all_hands_down:
                meeting.allHandsDown();
                break;
            case R.id.tv_forbidden_camera:
                // Flip, persist, publish as "true"/"false", then relabel. From false: the value
                // becomes true, the label becomes not_forbiddenCamera_all and the toast shows
                // forbiddenCamera_all.
                isForbiddenCamera = !isForbiddenCamera;
                N2MSetting.getInstance().setLastForbiddenCameraAll(isForbiddenCamera);
                room.updateAppData(AppDataUtil.MEETING_FORBIDDEN_CAMERA_ALL, isForbiddenCamera ? "true" : "false");
                tv_forbidden_camera.setText(isForbiddenCamera ? R.string.not_forbiddenCamera_all : R.string.forbiddenCamera_all);
                SToast.shortToast(this, isForbiddenCamera ? R.string.forbiddenCamera_all : R.string.not_forbiddenCamera_all);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes users, the same list the adapter shows.
        User user = users.get(i);
        boolean ismySelf = user.getUserId().equals(mUserManager.getSelfUserId());
        // The host gets the action dialog for anyone; other users get it only for themselves and
        // open a private chat for everyone else.
        if (meeting.IamTheHost()) {
            userDialogShow(user);
        } else {
            if (ismySelf) {
                userDialogShow(user);
            } else {
                if (!N2MApplication.getInstance().getRoomParams().getData().isIs_have_chat()) {
                    SToast.longToast(this, getResources().getString(R.string.not_have_function));
                    return;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("receiveUserId", users.get(i).getUserId());
                startActivity(intent);
            }
        }
    }

    private void userDialogShow(User user) {
        // The hand state is read once when the dialog opens and passed in, so the dialog reflects
        // it at that moment.
        boolean handUp = isHandUp(meeting, user.getUserId());
        N2MDialog.userItemDialog(this, user, roomId, handUp, new N2MDialog.UserCallBack() {
            @Override
            public boolean OnUserCallBack(N2MDialog.UserFunction userFunction) {
                if (userFunction == N2MDialog.UserFunction.CHANGE_HOST) {
                    // Host tools are hidden at once rather than waiting for onHostUpdate, and the
                    // list is rebuilt so host ordering changes.
                    tvMuteAudio.setVisibility(View.GONE);
                    tvNotMuteAudio.setVisibility(View.GONE);
                    tvAllHandsDown.setVisibility(View.GONE);
                    tv_forbidden_camera.setVisibility(View.GONE);
                    initUserList();
                } else if (userFunction == N2MDialog.UserFunction.UPDATE_USER_NAME) {
                    N2MDialog.updateUserNameDialog(UsersActivity.this, user, new N2MDialog.SCallBack() {
                        @Override
                        public boolean OnCallBackStr(String s) {
                            // Blank names are ignored; after a rename the list is rebuilt so the
                            // row shows the new name.
                            if (StringUtils.isNotEmpty(s)) {
                                mUserManager.updateUserName(user.getUserId(), s);
                                initUserList();
                            }
                            return false;
                        }
                    });
                } else if (userFunction == N2MDialog.UserFunction.CHAT) {
                    if (!N2MApplication.getInstance().getRoomParams().getData().isIs_have_chat()) {
                        SToast.longToast(UsersActivity.this, UsersActivity.this.getResources().getString(R.string.not_have_function));
                        return false;
                    }
                    Intent intent = new Intent(UsersActivity.this, ChatActivity.class);
                    intent.putExtra("receiveUserId", user.getUserId());
                    UsersActivity.this.startActivity(intent);
                } else if (userFunction == N2MDialog.UserFunction.HANDS_DOWN_BY_HOST) {
                    // Lowers another user's hand, as opposed to HANDS_DOWN below, which lowers
                    // this user's own hand.
                    meeting.handDownByHost(user.getUserId());
                } else if (userFunction == N2MDialog.UserFunction.HANDS_DOWN) {
                    meeting.handDownByMySelf();
                } else if (userFunction == N2MDialog.UserFunction.HANDS_UP) {
                    meeting.handUpByMySelf();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds from scratch: users is cleared and the page counter reset, so only the first page
     * is shown again until more is loaded.
     */
    private void initUserList() {
        users.clear();
        List<User> userlist = new ArrayList<>();
        // Fetches every participant, from index 0 up to the manager's current count.
        List<User> list = mUserManager.getParticipants(0, mUserManager.getParticipantsCount());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) != null) {
                String userAgent = list.get(i).getUserAgent();
                // Participants with these user agents are left out of the list.
                if (!userAgent.equals(USER_AGENT_AVD_MEDIA_MIXER)
                        && !userAgent.equals(USER_AGENT_AVD_MEDIA_MIXER_ADMIN)
                        && !userAgent.equals(USER_AGENT_AVD_THROWING_SCREEN_ANONYM)) {
                    userlist.add(list.get(i));
                }
            }
        }
        // Reset so add2users starts again at page 0.
        index = 0;
        sortedUsers.clear();
        sortedUsers.addAll(sortUsers(userlist));
        // Self goes first after sorting, so it leads the list whatever its hand state.
        sortedUsers.add(0, mUserManager.getSelfUser());
        //非主持人时，将主持人排在自己之后
        if (!meeting.IamTheHost()) {
            // Non-hosts move the host just after themselves. Example: [self, A, H, B] becomes
            // [self, A, B] and then [self, H, A, B].
            sortedUsers.remove(mUserManager.getUser(N2MSetting.getInstance().getLastHost()));
            if (sortedUsers.size() == 0) {
                sortedUsers.add(0, mUserManager.getUser(N2MSetting.getInstance().getLastHost()));
            } else {
                User currentHostUser = mUserManager.getUser(N2MSetting.getInstance().getLastHost());
                // The host is reinserted only if the looked-up user has a non-empty id.
                if (!StringUtils.isEmpty(currentHostUser.getUserId())) {
                    sortedUsers.add(1, currentHostUser);
                }
            }
        }
        add2users();
        tvTitle.setText(getResources().getString(R.string.tool_users) + "(" + sortedUsers.size() + ")");
    }

    /**
     * Page n covers sortedUsers[20n, 20n+20). With 45 entries, calls add 0–19, 20–39, then 40–44;
     * later calls add nothing but still advance index and notify.
     */
    private void add2users() {

        // With nothing sorted it returns before advancing the page or notifying the adapter.
        if (sortedUsers == null || sortedUsers.size() == 0) {
            return;
        }
        for (int i = index * 20; i < (index + 1) * 20; i++) {
            if (i >= sortedUsers.size()) {
                break;
            }
            users.add(sortedUsers.get(i));
        }
        index++;
        usersAdapter.notifyDataSetChanged();
    }

    /**
     * sortedUsers holds the full ordered list; index is the number of the next page add2users will
     * copy.
     */
    List<User> sortedUsers = new ArrayList<>();
    int index = 0;


    /**
     * Sorts the given list in place and returns it. Raised hands come first; ties return 0, and
     * Collections.sort is stable, so order within each group is kept. Example: [A, B(up), C,
     * D(up)] becomes [B, D, A, C].
     */
    public List<User> sortUsers(List<User> users) {
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User o1, User o2) {
                boolean handUp = isHandUp(meeting, o1.getUserId());
                boolean handUp1 = isHandUp(meeting, o2.getUserId());
                if (handUp && !handUp1) {
                    return -1;
                } else if (!handUp && handUp1) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return users;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (meeting != null && meeting.mAudio != null) {
            meeting.setMeetUserListListener(this);
            meeting.setMeetStatusListener(this);
            // Non-hosts monitor audio levels only while this screen is visible; onPause turns it
            // off again. A host's monitoring is left as it is.
            if (!meeting.IamTheHost() && !meeting.mAudio.ismonitorAudioLevel()) {
                meeting.mAudio.monitorAudioLevel();
            }
        }
        // Lets the RxBus handler ignore connection events while another screen is on top.
        isUsersActivityWorkOnTop=true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (meeting != null && meeting.mAudio != null) {
            if (!meeting.IamTheHost() && meeting.mAudio.ismonitorAudioLevel()) {
                meeting.mAudio.unmonitorAudioLevel();
            }
        }
        isUsersActivityWorkOnTop=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wait dialog is dismissed and the RxBus subscription disposed so neither outlives the
        // activity.
        if (LoadingDialogUtil.isShowWaitDialog()) {
            LoadingDialogUtil.dismissDialog();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onUserListUpdate() {

        Log.i(TAG, "onUserListUpdate: 用户列表更新1");
        initUserList();
    }

    @Override
    public void onHostUpdate(String userId) {
        initUserList();
        initHostBottomTool();
    }

    @Override
    public void onShowUserAudioLevel(Map<String, Integer> audioActives) {
        // Only redraws rows with the new levels; the user list itself is not rebuilt.
        usersAdapter.setAudioActives(audioActives);
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCameraOpenCloseNotify() {
        initUserList();
    }

    @Override
    public void onMicrophoneOpenCloseNotify() {
        initUserList();
    }

    @Override
    public void leaveMeet(int state) {
        // The meeting is left before navigating. State 804 clears the whole task and opens
        // MainActivity; any other state returns to an existing JoinMeetActivity and finishes this
        // one.
        meeting.leaveOrClose(true);
        if (state == ErrorCode.Err_User_DuplicateJoin) {
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent intent1 = new Intent(this, JoinMeetActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent1);
            finish();
        }
    }

    @Override
    public void OnConnectionStatus(Room.ConnectionStatus status) {
        if (Room.ConnectionStatus.connecting == status) {
            // Shown only if not already visible, so repeated connecting events don't stack
            // dialogs.
            if (!LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.showWaitDialog(this, getResources().getString(R.string.reconnecting), 40000);
        } else if (Room.ConnectionStatus.connected == status) {
            if (LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.dismissDialog();
            SToast.shortToast(this, R.string.reconnect_success);
            if (meeting.isMyMeeting()) {
                // After reconnecting, the meeting's owner reclaims the host role via mHandler
                // message 1000, posted after 1000 ms.
                mHandler.sendEmptyMessageDelayed(1000, 1000);
            }
        } else if (Room.ConnectionStatus.connectFailed == status) {
            if (LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.dismissDialog();
            SToast.shortToast(this, R.string.reconnect_failed);
            // A failed reconnect leaves the meeting and returns to JoinMeetActivity, like a
            // non-804 leaveMeet.
            meeting.leaveOrClose(true);
            Intent intent1 = new Intent(this, JoinMeetActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Set by RxBusMesHandlerInit and disposed in onDestroy.
     */
    private Disposable disposable;
    //用于判断当前UsersActivity是否处于最上层
    private boolean isUsersActivityWorkOnTop = false;

    private void RxBusMesHandlerInit() {
        // Handles two message tags: connection status changes and requests to refresh the user
        // list view.
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class).subscribe(rxBusMsgObj -> {
            switch (rxBusMsgObj.getMsgTag()) {
                case Meeting_OnConnectionStatus://会议室链接状态改变
                    // Only the visible screen shows dialogs or navigates for connection events.
                    if (!isUsersActivityWorkOnTop) {
                        return;
                    }
                    Object body = rxBusMsgObj.getMsgBody();
                    // Any other payload type is ignored, so the cast below cannot fail.
                    if (!(body instanceof Room.ConnectionStatus)) {
                        return;
                    }
                    Room.ConnectionStatus status = (Room.ConnectionStatus) body;
                    if (Room.ConnectionStatus.connecting == status) {
                        if (!LoadingDialogUtil.isShowWaitDialog())
                            LoadingDialogUtil.showWaitDialog(this, getResources().getString(R.string.reconnecting), 40000);
                    } else if (Room.ConnectionStatus.connected == status) {
                        if (LoadingDialogUtil.isShowWaitDialog())
                            LoadingDialogUtil.dismissDialog();
                        SToast.shortToast(this, R.string.reconnect_success);
                        if (meeting.isMyMeeting()) {
                            mHandler.sendEmptyMessageDelayed(1000, 1000);
                        }
                    } else if (Room.ConnectionStatus.connectFailed == status) {
                        if (LoadingDialogUtil.isShowWaitDialog())
                            LoadingDialogUtil.dismissDialog();
                        SToast.shortToast(this, R.string.reconnect_failed);
                        meeting.leaveOrClose(true);
                        Intent intent1 = new Intent(this, JoinMeetActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent1);
                        finish();
                    }
                    break;
                case UserActivity_updateUserListView:
                    // Rebuilds both the list and the host toolbar, as a host change would.
                    initUserList();
                    initHostBottomTool();
                    break;

            }
        });
    }

    /**
     * Created during activity construction, so it is bound to the main thread's looper. Message
     * 1000 publishes this user's id as MEETING_HOST, records it as the last host, turns on
     * audio-level monitoring if needed, shows a toast and refreshes the meeting view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    Log.i(TAG, "onUserListUpdate: 用户列表更新2");
                    meeting.room.updateAppData(AppDataUtil.MEETING_HOST, N2MSetting.getInstance().getKeyUserId());
                    N2MSetting.getInstance().setLastHost(N2MSetting.getInstance().getKeyUserId());
                    if (!meeting.mAudio.ismonitorAudioLevel()) {
                        meeting.mAudio.monitorAudioLevel();
                    }
                    SToast.shortToast(UsersActivity.this, R.string.tip_you_host);
                    meeting.updateView();
                    break;

            }
        }
    };

    /**
     * 判断是否已举手
     */
    public static boolean isHandUp(Meeting meeting, String userId) {
        // Returns false when there is no meeting, the user is unknown, or the user data is not
        // JSON or lacks "handup" (getString throws JSONException). Any non-empty value counts:
        // {"handup":"1"} is true, {"handup":""} is false.
        boolean isHandUp = false;
        if (meeting == null) {
            return isHandUp;
        }
        User user = meeting.mUserManager.getUser(userId);
        if (user == null) {
            return isHandUp;
        }
        String userData = user.getUserData();
        try {
            isHandUp = StringUtils.isNotEmpty(new JSONObject(userData).getString("handup"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isHandUp;
    }

    /**
     * User agents excluded from the participant list in initUserList.
     */
    public static String USER_AGENT_AVD_MEDIA_MIXER = "avd_media_mixer";
    public static String USER_AGENT_AVD_MEDIA_MIXER_ADMIN = "avd_media_mixer_admin";
    public static String USER_AGENT_AVD_THROWING_SCREEN_ANONYM = "avd_throwing_screen_anonym";

    @Override
    public void onLoad() {
        add2users();
        lvUsers.loadComplete();
    }
}
