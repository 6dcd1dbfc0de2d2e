/*
 * Shows the meeting's shared chat history and lets the user send a message either to everyone or
 * to one chosen participant. The history lives in Meeting.getInstance().messages. This screen
 * appends its own outgoing entries to that list, and refreshes the adapter when the chat listener
 * reports incoming ones. The recipient is picked in ChatUsersActivity, started for a result; the
 * returned id and name replace receiveUserId and send2userName for later sends. Connection changes
 * arrive both through the Meeting status listener and an RxBus subscription. Each path shows a
 * reconnect wait dialog, re-asserts host after reconnecting, or leaves the meeting on failure.
 */
package cn.priladex.meeting.meeting.chats;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priladex.avd.ErrorCode;
import cn.priladex.avd.MChat;
import cn.priladex.avd.Room;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.RxBusMsgObj;
import cn.priladex.meeting.main.JoinMeetActivity;
import cn.priladex.meeting.main.MainActivity;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DateUtils;
import cn.priladex.meeting.util.LoadingDialogUtil;
import cn.priladex.meeting.util.RxBus;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.view.AtMostListView;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

import com.github.jokar.multilanguages.library.MultiLanguage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Registers itself as the Meeting chat and status listener in onResume, and nothing here
 * unregisters it in onPause. Callbacks can therefore still reach this activity while another
 * screen is in front.
 */
public class ChatActivity extends Activity implements AdapterView.OnItemLongClickListener, Meeting.MeetChatListener, Meeting.MeetStatusListener, View.OnClickListener,View.OnLayoutChangeListener {

    private static final String TAG="ChatActivity";

    private AtMostListView lvChat;
    private EditText etMsg;
    private TextView tvTitle, tvSendUser, tvSendMsg;
    private LinearLayout llSendUser;
    private RelativeLayout rlSend;
    /**
     * An empty receiveUserId means a public message to everyone, and a non-empty one targets a
     * single participant privately. send2userName is only the label shown in tvSendUser and in the
     * missing-user toast.
     */
    private String receiveUserId = "", send2userName = "";

    private Meeting meeting;
    private MessagesAdapter messagesAdapter;
    private Disposable disposable;
    /**
     * True between onResume and onPause. The RxBus handler drops connection events while it is
     * false.
     */
    private boolean isChatActivityWorkOnTop;

    private View activityRootView;
    //键盘已弹出的高度
    private int screenHeight = 0, keyHeight = 0;

    /**
     * Message code 1000 is posted with a one-second delay after a reconnect, but only when
     * meeting.isMyMeeting() is true. It writes the local user id as the room's MEETING_HOST app
     * data and records it as the last host. It then starts audio level monitoring if it is off and
     * refreshes the meeting view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    meeting.room.updateAppData(AppDataUtil.MEETING_HOST, N2MSetting.getInstance().getKeyUserId());
                    N2MSetting.getInstance().setLastHost(N2MSetting.getInstance().getKeyUserId());
                    // Checked first so that monitoring is started only when it is not already
                    // running.
                    if (!meeting.mAudio.ismonitorAudioLevel())
                        meeting.mAudio.monitorAudioLevel();
                    SToast.shortToast(ChatActivity.this, R.string.tip_you_host);
                    meeting.updateView();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is fixed before the layout is inflated, so the screen height read later
        // in initView does not change with rotation.
        if (Constants.isTV)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.chat_layout);
        // This is null when the launching Intent carries no such extra, which is how the screen
        // opens in send-to-everyone mode.
        receiveUserId = getIntent().getStringExtra("receiveUserId");
        meeting = Meeting.getInstance();
        initView();
        // The adapter wraps meeting.messages itself rather than a copy. Appending to that list and
        // calling notifyDataSetChanged is enough to show a new entry.
        messagesAdapter = new MessagesAdapter(this, meeting.messages);
        lvChat.setAdapter(messagesAdapter);
        lvChat.setOnItemLongClickListener(this);
        messagesAdapter.notifyDataSetChanged();
        // Jumps the list to its end, so the newest message is visible when the screen opens.
        lvChat.setSelection(messagesAdapter.getCount());
        // The subscription is kept in disposable and released in onDestroy.
        RxBusMesHandlerInit();
    }

    /**
     * 初始化view
     */
    private void initView() {
        activityRootView=findViewById(R.id.root_layout);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The threshold is one quarter of the display height, so smaller layout shifts are not
        // mistaken for the keyboard.
        keyHeight = screenHeight / 4;
        tvTitle = findViewById(R.id.tv_title);
        tvSendUser = findViewById(R.id.tv_send_user);
        tvSendMsg = findViewById(R.id.tv_send_msg);
        lvChat = findViewById(R.id.lv_chat);
        etMsg = findViewById(R.id.et_msg);
        llSendUser = findViewById(R.id.ll_send_user);
        rlSend = findViewById(R.id.rl_send);
        tvSendUser.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        // Layout changes of the root view drive keyboard detection in onLayoutChange.
        activityRootView.addOnLayoutChangeListener(this);
        tvTitle.setText(R.string.chat_str);
        // With no target id, the label shows the send-to-everyone string. Otherwise the label is
        // the target's name, looked up from the participant list.
        if (!StringUtils.isNotEmpty(receiveUserId)) {
            send2userName = getResources().getString(R.string.send2all);
        } else {
            send2userName = meeting.mUserManager.getUserName(receiveUserId);
        }
        tvSendUser.setText(send2userName);

    }

    @Override
    protected void onResume() {
        if (meeting == null) {
            Log.e(TAG, "onResume e:meeting==null");
            return;
        }
        // ChatUsersActivity registers itself as status listener in its own onResume. Registering
        // again here on return points the callbacks back at this screen.
        meeting.setMeetChatListener(this);
        meeting.setMeetStatusListener(this);
        //打开聊天界面，未读消息置零
        N2MSetting.getInstance().setMsgCount(0);
        // Set before super.onResume, so RxBus connection events are handled again from this point.
        isChatActivityWorkOnTop = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isChatActivityWorkOnTop = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a reconnect dialog still showing. It also ends the RxBus subscription so the
        // handler no longer acts on this destroyed activity.
        if (LoadingDialogUtil.isShowWaitDialog())
            LoadingDialogUtil.dismissDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_user:
                // Request code 10000 is matched in onActivityResult to read the chosen recipient.
                startActivityForResult(new Intent(this, ChatUsersActivity.class), 10000);
                break;
            case R.id.tv_send_msg:
                // Trimmed text is what gets sent, so input made only of spaces counts as empty and
                // just shows a toast. The field is cleared in both cases.
                String msg = etMsg.getText().toString().trim();
                if (StringUtils.isNotEmpty(msg)) {
                    sendMsg(msg, receiveUserId);
                } else {
                    SToast.shortToast(this, R.string.seng_null_tip);
                }
                etMsg.setText("");
                break;

        }
    }

    /**
     * 接收选中的发送对象的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                // -1 is Activity.RESULT_OK, which ChatUsersActivity sets when a row is picked.
                // Backing out gives RESULT_CANCELED and leaves the current recipient as it was.
                if (-1 == resultCode) {
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Picking the everyone row returns an empty id, which switches later sends
                        // back to public messages.
                        receiveUserId = bundle.getString("receiveUserId");
                        send2userName = bundle.getString("receiveUserName");
                        tvSendUser.setText(send2userName);
                    }
                }
                break;
        }
    }

    /**
     * Sends through meeting.mChat and records the message locally in either case. A nonzero return
     * code from the send call is kept as isSendSuc false on the entry; the entry is not dropped. A
     * private target that is no longer in the user list stops the send with a toast and adds
     * nothing.
     */
    private void sendMsg(String msg, String sendToId) {
        String sender;
        boolean isSendSuc, is_public = true;
        if (StringUtils.isNotEmpty(sendToId)) {
            // Checked before sending, so a participant who left after being picked is reported
            // instead of being sent to.
            if (!meeting.mUserManager.hasUser(sendToId)) {
                SToast.shortToast(this, send2userName + getResources().getString(R.string.chat_no_user_str));
                return;
            }
            isSendSuc = meeting.mChat.sendPrivateMessage(msg, sendToId) == 0;
            is_public = false;
        } else {
            isSendSuc = meeting.mChat.sendPublicMessage(msg) == 0;
        }
        sender = meeting.mUserManager.getUserName(sendToId);
        // The current timestamp and the send target's id are wrapped into the MChat.Message that
        // the list entry carries.
        MChat.Message chatMsg = new MChat.Message(DateUtils.getTimeStamp(), sendToId, sender, msg);
        MyMessages newMessage = new MyMessages(is_public, false, chatMsg, DateUtils.getTodayDateTime(), isSendSuc);
        //判断和上一条消息是否为同一个人发的
        if (MyMessages.isShowName(meeting.messages, newMessage)) {
            newMessage.setShowName(true);
        } else {
            newMessage.setShowName(false);
        }
        //判断是否需要显示时间
        if (MyMessages.isShowTime(meeting.messages, newMessage)) {
            newMessage.setLastTimeStr(newMessage.getDateTimeStr());
            newMessage.setShowTime(true);
        } else {
            // When no time header is shown, the entry carries forward the previous entry's
            // lastTimeStr. A run of messages under one header therefore shares a single
            // lastTimeStr.
            newMessage.setLastTimeStr(meeting.messages.get(meeting.messages.size() - 1).getLastTimeStr());
            newMessage.setShowTime(false);
        }
        // Appended to the shared list, after which the adapter is refreshed and the list jumps to
        // the end.
        meeting.messages.add(newMessage);
        messagesAdapter.notifyDataSetChanged();
        lvChat.setSelection(messagesAdapter.getCount());
    }

    private void RxBusMesHandlerInit() {

        // Only Meeting_OnConnectionStatus tags are acted on; any other tag falls through the
        // switch and nothing happens.
        disposable = RxBus.getInstance().toObservable(RxBusMsgObj.class).subscribe(new Consumer<RxBusMsgObj>() {
            @Override
            public void accept(RxBusMsgObj msg) throws Exception {

                switch (msg.getMsgTag()) {
                    case Meeting_OnConnectionStatus:
                        if (!isChatActivityWorkOnTop) {
                            return;
                        }
                        Object obj = msg.getMsgBody();
                        // The body is type-checked before the cast, so a message with any other
                        // payload type is ignored.
                        if (obj instanceof Room.ConnectionStatus) {
                            Room.ConnectionStatus connectionStatus = (Room.ConnectionStatus) obj;
                            if (Room.ConnectionStatus.connecting == connectionStatus) {
                                // This guard stops repeated connecting events from stacking a
                                // second wait dialog.
                                if (!LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.showWaitDialog(ChatActivity.this, getResources().getString(R.string.reconnecting), 40 * 1000);
                            } else if (Room.ConnectionStatus.connected == connectionStatus) {
                                if (LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.dismissDialog();
                                SToast.shortToast(ChatActivity.this, R.string.reconnect_success);
                                // Host status is re-asserted only when the local user owns the
                                // meeting, after a one-second delay, through handler message 1000.
                                if (meeting.isMyMeeting())
                                    mHandler.sendEmptyMessageDelayed(1000, 1000);
                            } else if (Room.ConnectionStatus.connectFailed == connectionStatus) {
                                if (LoadingDialogUtil.isShowWaitDialog())
                                    LoadingDialogUtil.dismissDialog();
                                SToast.shortToast(ChatActivity.this, R.string.reconnect_failed);
                                // On failure the meeting is left and the user returns to
                                // JoinMeetActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
                                // JoinMeetActivity in the back stack and removes the activities
                                // above it.
                                meeting.leaveOrClose(true);
                                Intent intent = new Intent(ChatActivity.this, JoinMeetActivity.class);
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
    public void onPublicMessageEvent(String senderId, String message) {
        // The message arguments are not used here. The adapter reads meeting.messages, so
        // refreshing and scrolling to the end is all that shows the new entry.
        messagesAdapter.notifyDataSetChanged();
        lvChat.setSelection(messagesAdapter.getCount());
    }

    @Override
    public void onPrivateMessageEvent(String sendId, String receiveId, String message) {
        // Handled the same way as public messages, because private ones sit in the same shared
        // list.
        messagesAdapter.notifyDataSetChanged();
        lvChat.setSelection(messagesAdapter.getCount());
    }

    @Override
    public void leaveMeet(int reason) {
        // The meeting is left first, whatever the reason. For reason 804, MainActivity starts in a
        // new task that clears every existing activity. Any other reason returns to
        // JoinMeetActivity and finishes this screen.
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
        // Uses the same three-state handling as the RxBus subscriber. This copy is reached through
        // the Meeting status listener and has no on-top check.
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
    public void onLayoutChange(View v,int left,int top,int right,int bottom,int oldLeft,int oldTop,int oldRight,int oldBottom) {
        /*bottom<oldBottom，说明键盘弹出，滚动到最后一个*/

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            lvChat.smoothScrollToPosition(messagesAdapter.getCount());
            messagesAdapter.notifyDataSetChanged();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Long-pressing a row opens a copy dialog, and a true from its callback puts that row's
        // text on the system clipboard. position indexes meeting.messages directly, which matches
        // the rows because the adapter wraps that same list.
        N2MDialog.copyMsgDialog(this, new N2MDialog.MCallBack() {
            @Override
            public boolean OnCallBackBoolean(Boolean isShow) {
                if (isShow) {
                    // The clipboard service is fetched from the application context rather than
                    // from this activity.
                    ClipboardManager clipboardManager = (ClipboardManager) N2MApplication.getContextObject().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(meeting.messages.get(position).getChatMessage().getMessage());
                }
                return false;
            }
        });
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with MultiLanguage.setLocal, so the resource strings used on this
        // screen come from the app's chosen language.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

}
