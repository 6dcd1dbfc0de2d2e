/*
 * Shows the details of one meeting, passed in the intent under the key meetingBean, and lets the
 * user join it, or start it when the current user is the owner. onCreate binds the fields and
 * builds a duration string from the end time minus the start time. Each tap on the join button
 * runs getRoomParamsRunnable on a new thread, which asks RequestServer for the room parameters and
 * stores them in N2MApplication when ret is 0. onComplete then either creates or joins the
 * meeting, depending on ownership.
 */
package cn.priladex.meeting.main;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.priladex.avd.Tlog;
import cn.priladex.commonlib.Http.RequestServer;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.commonlib.utils.AppUtil;
import cn.priladex.commonlib.utils.MyToast;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.InvitedMeetingBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.DateUtils;
import cn.priladex.meeting.util.DisplayDimension;

import com.github.jokar.multilanguages.library.MultiLanguage;

public class InvitedMeetingInfoActivity extends FragmentActivity implements View.OnClickListener {
    private TextView tvTitle, tv_join;
    private TextView tv_start_time, tv_topic, tv_room_id, tv_room_time;
    private InvitedMeetingBean.MyMeetingBean meetingBean;
    private String roomId, ownerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayDimension.setDarkStatusWhite(this,true);
        if (Constants.isTV) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.invited_info_layout);

        tvTitle = findViewById(R.id.tv_title);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_topic = findViewById(R.id.tv_topic);
        tv_room_id = findViewById(R.id.tv_room_id);
        tv_room_time = findViewById(R.id.tv_room_time);
        tv_join = findViewById(R.id.tv_join);
        tv_join.setOnClickListener(this);

        // This extra is required: meetingBean, roomId and ownerId are all used below without null
        // checks.
        meetingBean = (InvitedMeetingBean.MyMeetingBean)getIntent().getSerializableExtra("meetingBean");
        roomId = meetingBean.getRoom_id();
        ownerId = meetingBean.getOwner_id();
        tvTitle.setText(R.string.meeting_info);
        tv_join.setText(R.string.join_meet_str);
        // Owners see a start label instead of join, and the same ownership test in onComplete
        // decides which action runs.
        if (ownerId.equals(N2MSetting.getInstance().getKeyUserId())){
            tv_join.setText(R.string.start_meeting);
        }
        tv_start_time.setText(DateUtils.getTimehhmm(meetingBean.getStart_time(),"yyyy.MM.dd HH:mm"));
        tv_topic.setText(meetingBean.getTopic());
        tv_room_id.setText(meetingBean.getRoom_id());
        // Both times are numeric strings, and the divisions below treat their difference as
        // seconds. For example, 5400 gives hour 1 and minute 30, while 3600 gives hour 1 and
        // minute 0, so only the hour part is shown. Seconds left over under a minute are dropped.
        long endTime = Long.valueOf(meetingBean.getEnd_time()) - Long.valueOf(meetingBean.getStart_time());
        long hour = endTime / 60 / 60;
        long minute = endTime % 3600/60;
        String time = "";
        // Zero parts are left out, so a duration under one minute leaves the text empty.
        if (hour > 0){
            time = hour + getResources().getString(R.string.hour);
        }

        if (minute > 0){
            time = time + minute +  getResources().getString(R.string.minute);
        }
        tv_room_time.setText(time);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_join){
            // Every tap starts a new thread and a new request, so repeated taps send repeated
            // requests.
            new Thread(getRoomParamsRunnable).start();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with MultiLanguage.setLocal, so the resource strings used
        // here follow the language chosen through that library.
        super.attachBaseContext(MultiLanguage.setLocal(newBase));
    }

    Runnable getRoomParamsRunnable = new Runnable() {
        @Override
        public void run() {
            RequestServer.getInstance().getRoomParams(N2MSetting.getInstance().getKeyRoomToken(), roomId,
                    new RequestServer.IRequestCallback() {
                        @Override
                        public void onNext(Object result) {
                            // Results of any other type are ignored, which leaves the stored room
                            // parameters as they were.
                            if (result instanceof RoomParamsBean) {
                                RoomParamsBean roomParamsBean = (RoomParamsBean) result;
                                int ret = roomParamsBean.getRet();
                                if (0 == ret) {
                                    // A successful result is stored application-wide through
                                    // N2MApplication.
                                    N2MApplication.getInstance().setRoomParams(roomParamsBean);
                                } else {
                                    // A non-zero ret is routed through onError for the log and the
                                    // toast, and any previously stored parameters are then
                                    // replaced with null.
                                    onError(new Throwable("ret: " + ret + ", msg: " + roomParamsBean.getMsg()));
                                    N2MApplication.getInstance().setRoomParams(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Tlog.w("InvitedMeetingInfoActivity", AppUtil.getStackTraceString(e));
                            MyToast.showToast(InvitedMeetingInfoActivity.this, "获取房间参数失败！");
                        }

                        @Override
                        public void onComplete() {
                            // The owner creates the room, and the setting records that the invited
                            // meeting is the user's own; anyone else joins by roomId.
                            if (ownerId.equals(N2MSetting.getInstance().getKeyUserId())){
                                JoinOrCreateMeetingUtil.creatMeeting(InvitedMeetingInfoActivity.this,roomId);
                                N2MSetting.getInstance().setInvitedMeetingIsMine(true);
                            }else {
                                JoinOrCreateMeetingUtil.joinMeeting(InvitedMeetingInfoActivity.this,roomId);
                            }
                        }
                    });
        }
    };
}
