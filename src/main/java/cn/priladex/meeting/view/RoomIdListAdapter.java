/*
 * Adapts a list of room-id strings for a ListView by inflating one row layout per item and putting
 * the id into its text view.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priladex.meeting.R;

import java.util.List;

/**
 * 最近入会的会议号列表。
 */
public class RoomIdListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what getCount
     * and getView report the next time they run.
     */
    private final List<String> roomIds;
    private final LayoutInflater inflater;

    public RoomIdListAdapter(Context context, List<String> roomIds) {
        this.inflater = LayoutInflater.from(context);
        this.roomIds = roomIds;
    }

    @Override
    public int getCount() {
        return roomIds.size();
    }

    @Override
    public Object getItem(int position) {
        return roomIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list offers no recycled row; a reused row just gets its text
        // replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meet_id_list_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_room_id)).setText(roomIds.get(position));
        return convertView;
    }
}
