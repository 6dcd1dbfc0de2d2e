/*
 * Lists USB devices as rows of a list-item layout, one row per device. Each row shows the product
 * name on API 21 and up, and the device name on older versions.
 */
package cn.priladex.meeting.view;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.priladex.meeting.R;

import java.util.ArrayList;
import java.util.List;

public class USBDeviceListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list and keeps that same object.
	 * Changes the caller makes to it show up after notifyDataSetChanged.
	 */
	private List<UsbDevice> allRecords = new ArrayList<UsbDevice>();
	private	Context context;
	private LayoutInflater inflater;

	public USBDeviceListAdapter(Context context, List<UsbDevice> allData )
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.allRecords = allData;
	}

	@Override
	public int getCount() {
		return this.allRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return this.allRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.meet_id_list_item_layout,parent,false);
		}
		viewHolder = (ViewHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
		}
		// The TextView is looked up on every call, even when the holder comes from the tag.
		viewHolder.tvRoomId = convertView.findViewById(R.id.tv_room_id);

		String deviceName = "";
		// getProductName exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			deviceName = allRecords.get(position).getProductName();
		} else {
			deviceName = allRecords.get(position).getDeviceName();

		}
		viewHolder.tvRoomId.setText(deviceName);
		convertView.setTag(viewHolder);
		return convertView;
	}

	private final class ViewHolder {
		private TextView tvRoomId;
	}

}
