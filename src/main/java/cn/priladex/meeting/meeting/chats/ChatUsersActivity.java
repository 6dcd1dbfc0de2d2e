/*
 * Lists the meeting's participants, led by an everyone entry, so the user can choose who
 * ChatActivity sends to. Tapping a row returns the chosen id and name as result extras and closes
 * the screen. While open, it takes the Meeting status listener role and also subscribes to RxBus
 * connection events. Both paths handle the reconnecting, reconnected and failed states the same
 * way the chat screen does. On failure or on leaving the meeting, it moves to JoinMeetActivity or
 * MainActivity instead of returning a result.
 */
package cn.priladex.meeting.meeting.chats;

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
import cn.priladex.avd.Room;
import cn.priladex.avd.User;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.view.AtMostListView;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ChatUsersActivity extends FragmentActivity implements AdapterView.OnItemClickListener, Meeting.MeetStatusListener {

    private static final String TAG="ChatUsersActivity";

    /**
     * Index 0 is always the everyone entry, followed by the participants in the order
     * getParticipants returns them. The list is filled once in onCreate, so people who join or
     * leave while this screen is open are not shown.
     */
    private List<User> users = new ArrayList<>();

    private AtMostListView lvChatUser;
    private TextView tvTitle;

    private Meeting meeting;
    private Disposable disposable;
    /**
     * Message code 1000 is posted one second after a reconnect when the local user owns the
     * meeting. It writes the local id as MEETING_HOST and records it as the last host. It then
     * starts audio level monitoring if needed and refreshes the meeting view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    meeting.room.updateAppData(AppDataUtil.MEETING_HOST,N2MSetting.getInstance().getKeyUserId());
                    N2MSetting.getInstance().setLastHost(N2MSetting.getInstance().getKeyUserId());
                    if(!meeting.mAudio.ismonitorAudioLevel())
                        meeting.mAudio.monitorAudioLevel();
                    SToast.shortToast(ChatUsersActivity.this,R.string.tip_you_host);
                    meeting.updateView();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Constants.isTV)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.chat_user_layout);
        meeting = Meeting.getInstance();
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.send2Title);
        lvChatUser = findViewById(R.id.lv_chat_user);
        //添加“全体”选项
        User allUser = new User("", getResources().getString(R.string.send2all), "");
        users.add(0, allUser);

        // Requests entries from index 0 up to getParticipantsCount, which is the whole participant
        // list at this moment.
        users.addAll(meeting.mUserManager.getParticipants(0, meeting.mUserManager.getParticipantsCount()));
        // The adapter shares this users list, so a position in onItemClick is the same index into
        // users.
        ChatUsersAdapter adapter = new ChatUsersAdapter(this, users);
        lvChatUser.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lvChatUser.setOnItemClickListener(this);
        RxBusMesHandlerInit();
    }

    @Override
    protected void onResume() {
        if (meeting == null) {
            Log.e(TAG, "onResume e:meeting==null");
            return;
        }
        // Takes over status callbacks while in front. ChatActivity registers itself again when it
        // resumes.
        meeting.setMeetStatusListener(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription, so connection events no longer reach this destroyed screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 列表点击结果返回
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller reads only the extras. The class named here starts nothing, because the
        // Intent only goes to setResult.
        Intent it = new Intent(this, ChatActivity.class);
        it.putExtra("receiveUserName", users.get(position).getUserName());
        it.putExtra("receiveUserId", users.get(position).getUserId());
        setResult(RESULT_OK, it);
        finish();
    }

    private void RxBusMesHandlerInit() {

        // Unlike the subscriber in ChatActivity, this one has no on-top check. It reacts to
        // connection events until onDestroy disposes it, even while another activity is in front.
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class).subscribe(new Consumer<RxBusMsgObj>() {
            @Override
            public void accept(RxBusMsgObj msg) throws Exception {

                switch (msg.getMsgTag()) {
                    case Meeting_OnConnectionStatus:

                        Object obj = msg.getMsgBody();
                        if (obj instanceof Room.ConnectionStatus) {
                            Room.ConnectionStatus connectionStatus = (Room.ConnectionStatus) obj;
                            // Shows the reconnect wait dialog only if none is already showing.
                            if (Room.ConnectionStatus.connecting == connectionStatus) {
                                if (!LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.showWaitDialog(ChatUsersActivity.this, getResources().getString(R.string.reconnecting), 40 * 1000);
                            } else if (Room.ConnectionStatus.connected == connectionStatus) {
                                if (LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.dismissDialog();
                                SToast.shortToast(ChatUsersActivity.this, R.string.reconnect_success);
                                // Host status is re-asserted through handler message 1000 only
                                // when the local user owns the meeting.
                                if (meeting.isMyMeeting())
                                    mHandler.sendEmptyMessageDelayed(1000, 1000);
                            } else if (Room.ConnectionStatus.connectFailed == connectionStatus) {
                                if (LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.dismissDialog();
                                SToast.shortToast(ChatUsersActivity.this, R.string.reconnect_failed);
                                // On failure this screen finishes without calling setResult, so
                                // ChatActivity receives no chosen recipient.
                                meeting.leaveOrClose(true);
                                Intent intent = new Intent(ChatUsersActivity.this, JoinMeetActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;

                }

            }
        });

    }

    @Override
    public void onHostUpdate(String hostId) {

    }

    @Override
    public void leaveMeet(int reason) {
        // The meeting is left first. Reason 804 starts MainActivity in a cleared new task; any
        // other reason returns to JoinMeetActivity and finishes this screen.
        meeting.leaveOrClose(true);
        if (reason == ErrorCode.Err_User_DuplicateJoin) {
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            Intent intent = new Intent(this, JoinMeetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void OnConnectionStatus(Room.ConnectionStatus connectionStatus) {
        // Uses the same three-state handling as the RxBus subscriber, reached here through the
        // Meeting status listener.
        if (Room.ConnectionStatus.connecting == connectionStatus) {
            if (!LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.showWaitDialog(this, getResources().getString(R.string.reconnecting), 40 * 1000);
        } else if (Room.ConnectionStatus.connected == connectionStatus) {
            if (LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.dismissDialog();
            SToast.shortToast(this, R.string.reconnect_success);
            if (meeting.isMyMeeting())
                mHandler.sendEmptyMessageDelayed(1000, 1000);
        } else if (Room.ConnectionStatus.connectFailed == connectionStatus) {
            if (LoadingDialogUtil.isShowWaitDialog())
                LoadingDialogUtil.dismissDialog();
            SToast.shortToast(this, R.string.reconnect_failed);
            meeting.leaveOrClose(true);
            Intent intent = new Intent(this, JoinMeetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with MultiLanguage.setLocal, so strings such as the everyone
        // label come from the app's chosen language.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
