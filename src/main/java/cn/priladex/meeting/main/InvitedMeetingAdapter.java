/*
 * Turns a flat list of PinnedSectionBean rows into list rows of two kinds: a row whose type is 1
 * becomes a date header, and every other row becomes a meeting entry. The constructor keeps the
 * caller's list by reference, so the owner can change that list and call notifyDataSetChanged to
 * refresh the view. getView picks a layout by type and fills a holder for it. It then binds either
 * the header text or the meeting fields taken from the row's detail.
 */
package cn.priladex.meeting.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priladex.meeting.R;
import cn.priladex.meeting.beans.InvitedMeetingBean;
import cn.priladex.meeting.beans.PinnedSectionBean;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvitedMeetingAdapter extends BaseAdapter {
    private Context  context;
    /**
     * The constructor always replaces this empty list with the caller's list, so size and contents
     * are whatever the caller currently holds.
     */
    private List<PinnedSectionBean> allRecords = new ArrayList<>();

    private LayoutInflater inflater;

    public InvitedMeetingAdapter(Context context, List<PinnedSectionBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allRecords = list;
    }

    @Override
    public int getCount() {
        return allRecords.size();
    }

    /**
     * Returns the same type value that getView branches on.
     */
    public int getType(int position) {
        return allRecords.get(position).getType();
    }

    @Override
    public Object getItem(int position) {
        return allRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        PinnedSectionBean bean = allRecords.get(position);
        int type = bean.getType();
        // Only one of these holders is set below, and whichever one is non-null later selects the
        // binding branch.
        ViewHolder holder = null;
        YViewHolder holderTitle = null;

        // type 1 is a date section title, anything else a meeting item
        if(type == 1){
            holderTitle = new YViewHolder();
            // A fresh view is inflated on each call, and the incoming convertView is overwritten.
            convertView = inflater
                    .inflate(R.layout.invited_meeting_list_title_layout, parent, false);
            holderTitle.tv_title = convertView.findViewById(R.id.tv_title);

            convertView.setTag(holderTitle);
        }else {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.invited_meeting_list_item_layout, parent, false);
            holder.tv_start_time = convertView.findViewById(R.id.tv_start_time);
            holder.tv_topic = convertView.findViewById(R.id.tv_topic);
            holder.tv_room_id = convertView.findViewById(R.id.tv_room_id);
            holder.tv_is_my_meeting = convertView.findViewById(R.id.tv_is_my_meeting);

            convertView.setTag(holder);
        }

        if (holderTitle != null){
            // Header keys are compared against today's date in the same yyyy.MM.dd form. An exact
            // match shows the localized today string; any other key shows the key, two spaces and
            // the weekday from DateUtils.getWeek.
            Date date  = new Date();
            String yearmonthday  = new SimpleDateFormat("yyyy.MM.dd").format(date);
            String title = "";
            if (yearmonthday.equals(bean.getKey())){
                title = context.getResources().getString(R.string.today);
            }else {
                title = bean.getKey() + "  " + DateUtils.getWeek(bean.getKey());
            }
            holderTitle.tv_title.setText(title);

        }else {
            InvitedMeetingBean.MyMeetingBean invitedMeetingBean = bean.getDetail();

            holder.tv_topic.setText(invitedMeetingBean.getTopic());
            holder.tv_room_id.setText("ID:" + invitedMeetingBean.getRoom_id());
            // Only the hour and minute of the start time appear here, because the date is carried
            // by the section header above the row.
            holder.tv_start_time.setText(DateUtils.getTimehhmm(invitedMeetingBean.getStart_time(),"HH:mm"));
            // This marks meetings the logged-in user owns. Otherwise the label is cleared, so an
            // empty label means someone else owns the meeting.
            if (N2MSetting.getInstance().getKeyUserId().equals(invitedMeetingBean.getOwner_id())){
                holder.tv_is_my_meeting.setText(R.string.my_create_meeting_str);
            }else {
                holder.tv_is_my_meeting.setText("");
            }
        }



        return convertView;
    }

    /**
     * The holder is attached to the row view as its tag, which keeps the looked-up TextViews
     * together with that view.
     */
    private final class ViewHolder {
        private TextView tv_start_time;
        private TextView tv_topic;
        private TextView tv_room_id;
        private TextView tv_is_my_meeting;
    }

    private final class YViewHolder {
        private TextView tv_title;
    }
}
