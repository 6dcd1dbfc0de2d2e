/*
 * Binds the meeting's user list to list rows. Each row shows the name, an avatar built from the
 * name, a host/me tag, microphone and camera indicators and a hand-up mark. getView reads live
 * state on every call: the room's host app data, the local user id from N2MSetting, and the
 * Meeting singleton's user and audio managers. So a row only changes when the list is redrawn.
 * Audio levels come from the audioActives map, which the owner swaps in through setAudioActives;
 * showUserAudioLevel turns a level into one of six microphone images.
 */
package cn.priladex.meeting.meeting.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priladex.avd.Device;
import cn.priladex.avd.Room;
import cn.priladex.avd.User;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.view.CharAvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsersAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, so changes the caller makes appear on the next
     * getCount/getView once the list is redrawn.
     */
    private List<User> allRecords = new ArrayList<>();// 所有的数据
    private LayoutInflater inflater;// 转换器
    private Context context;
    private Room room;
    private Meeting meeting;
    /**
     * Maps user id to audio level; may be null or empty, in which case every level reads as 0.
     */
    private Map<String, Integer> audioActives = new HashMap<>();
    /**
     * Re-read from the room's app data for every row, so a host change shows on the next redraw.
     */
    private String hostUserId;


    /**
     * Only swaps the reference; nothing is redrawn here, so the caller must refresh the list for
     * new levels to appear.
     */
    public void setAudioActives(Map<String,Integer> audioActives){
        this.audioActives = audioActives;
    }

    public UsersAdapter(Context context, List<User> allUsers,Room room,Map<String, Integer> audioActives) {
        this.audioActives = audioActives;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.allRecords = allUsers;
        this.room = room;
        this.meeting = Meeting.getInstance();
    }


    @Override
    public int getCount() {
        return allRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return allRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when users are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.user_list_item_layout, parent, false);
        }
        // A recycled row carries its holder in the tag; the view lookups below still run on every
        // call.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder();
        }

        User user = allRecords.get(position);
        holder.tvUserName = view.findViewById(R.id.tv_username);
        holder.cavUserIcon = view.findViewById(R.id.iv_user_icon);
        holder.ivUserMic = view.findViewById(R.id.iv_user_mic);
        holder.ivUserCamera = view.findViewById(R.id.iv_user_camera);
        holder.tvUserSign = view.findViewById(R.id.tv_user_sign);
        holder.ivHandUp = view.findViewById(R.id.iv_hand_up);

        holder.tvUserName.setText(user.getUserName());
        holder.cavUserIcon.setText(user.getUserName());

        hostUserId = room.getAppData(AppDataUtil.MEETING_HOST);

        boolean isHost = hostUserId.equals(user.getUserId());
        boolean isMe = N2MSetting.getInstance().getKeyUserId().equals(user.getUserId());
        // Both flags give a combined tag such as "(host, me)" from localized strings; a row that
        // is neither gets an empty tag so a recycled row does not keep an old label.
        if (isHost && isMe) {
            holder.tvUserSign.setText(String.format("(%s, %s)", context.getResources().getString(R.string.host), context.getResources().getString(R.string.me)));
        } else if (isHost) {
            holder.tvUserSign.setText(String.format("(%s)", context.getResources().getString(R.string.host)));
        } else if (isMe) {
            holder.tvUserSign.setText(String.format("(%s)", context.getResources().getString(R.string.me)));
        } else {
            holder.tvUserSign.setText("");
        }

        if (user.getStatus().hasMicrophone()) {
            holder.ivUserMic.setVisibility(View.VISIBLE);
            // The mic counts as sending only when, for the local user, it is open and not muted,
            // or, for a remote user, its device status is published.
            boolean status = false;
            if (meeting.mUserManager.isSelfUser(user.getUserId())) {
                if (meeting.mAudio.isOpenMicrophone()) {
                    if (!meeting.mAudio.ismuteMicrophone()) {
                        status = true;
                    }
                }
            } else {
                Device.DeviceStatus deviceStatus = meeting.mAudio.getRemoteMicrophoneStatus(user.getUserId());
                if (deviceStatus == Device.DeviceStatus.published) {
                    status = true;
                }
            }

            // Level images are used only while sending; otherwise the closed-mic image is shown
            // whatever the level.
            if (status) {
                int level = getUserAudioLevel(user.getUserId());
                showUserAudioLevel(holder.ivUserMic, level);
            } else {
                holder.ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_close);
            }

        } else {
            holder.ivUserMic.setVisibility(View.GONE);
        }

        if (user.getStatus().hasCamera()) {
            holder.ivUserCamera.setVisibility(View.VISIBLE);
            holder.ivUserCamera.setBackgroundResource(user.getStatus().isVideoOn()
                    ? R.drawable.img_user_camera_open : R.drawable.img_user_camera_close);
        } else {
            holder.ivUserCamera.setVisibility(View.GONE);
        }

        // Hand-up state comes from UsersActivity's static check against the same Meeting instance.
        boolean isHandUp = UsersActivity.isHandUp(meeting, user.getUserId());
        holder.ivHandUp.setVisibility(isHandUp ? View.VISIBLE : View.GONE);

        // Storing the holder lets the next reuse of this row skip creating one.
        view.setTag(holder);

        return view;
    }

    private final class ViewHolder {
        private TextView tvUserName;
        private CharAvatarView cavUserIcon;
        private ImageView ivUserMic;
        private ImageView ivUserCamera;
        private TextView tvUserSign;
        private ImageView ivHandUp;
    }

    /**
     * The hasThisUser check matters: get on a missing key returns null, and unboxing that to int
     * would throw. A user absent from the map therefore gets level 0.
     */
    private int getUserAudioLevel(String userId){
        if (null == audioActives || 0 == audioActives.size() || !hasThisUser(userId)){
            return 0;
        }
        return audioActives.get(userId);
    }

    private boolean hasThisUser(String userId){
        if (null == audioActives || 0 == audioActives.size()){
            return false;
        }
        return audioActives.containsKey(userId);
    }

    /**
     * Buckets levels in pairs: 0 gives the plain open image, 1–2 open1, 3–4 open2, 5–6 open3, 7–8
     * open4. Anything else, including negatives or 9 and above, gives open5; for example, level 4
     * shows open2.
     */
    private void showUserAudioLevel(ImageView ivUserMic, int level) {
        switch (level) {
            case 0:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open);
                break;
            case 1:
            case 2:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open1);
                break;
            case 3:
            case 4:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open2);
                break;
            case 5:
            case 6:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open3);
                break;
            case 7:
            case 8:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open4);
                break;
            default:
                ivUserMic.setBackgroundResource(R.drawable.img_user_microphone_open5);
                break;
        }
    }
}
