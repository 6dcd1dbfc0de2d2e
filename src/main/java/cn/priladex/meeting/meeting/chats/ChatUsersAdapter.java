/*
 * Turns a list of User objects into rows that show each user's name and a character avatar drawn
 * from that name. The list is held by reference, so changes the owner makes appear after
 * notifyDataSetChanged.
 */
package cn.priladex.meeting.meeting.chats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priladex.avd.User;
import cn.priladex.meeting.R;
import cn.priladex.meeting.view.CharAvatarView;

import java.util.ArrayList;
import java.util.List;

public class ChatUsersAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<User> allRecords = new ArrayList<>();

    /**
     * Keeps the caller's list itself in place of the empty default, so later changes by the owner
     * are visible here.
     */
    public ChatUsersAdapter(Context context, List<User> allRecords) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.allRecords = allRecords;
    }

    public int getCount() {
        return allRecords.size();

    }

    public Object getItem(int position) {
        return allRecords.get(position);
    }


    /**
     * Reuses a recycled row when given one, and reuses its ViewHolder tag if one is present. Both
     * child views are still looked up again on every call before the name is bound to them.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_user_list_item_layout, parent, false);
        }
        holder = (ViewHolder) convertView.getTag();
        if (holder == null)
            holder = new ViewHolder();
        User user = allRecords.get(position);

        holder.tvUserName = convertView.findViewById(R.id.tv_username);
        holder.cavUserIcon = convertView.findViewById(R.id.iv_user_icon);
        holder.tvUserName.setText(user.getUserName());
        holder.cavUserIcon.setText(user.getUserName());
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * The row id is just the position, so ids are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }


    private final class ViewHolder {
        private TextView tvUserName;
        private CharAvatarView cavUserIcon;
    }
}
