/*
 * Backs a chat list view: each MyMessages record in allRecords becomes one row, inflated from a
 * left layout for received messages and a right layout for sent ones. getView fills the row's
 * sender and recipient labels, private marker, time and text, then calls isShowUserName to pick
 * the bubble background and whether the name strip shows. The name and time flags it reads are
 * stored on each record, and MyMessages' static helpers compute them. The constructor's list is
 * used directly, so changes to it show once the adapter is refreshed.
 */
package cn.priladex.meeting.meeting.chats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priladex.meeting.R;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount, getItem and getView always index the caller's
	 * current list.
	 */
	public List<MyMessages> allRecords = new ArrayList<MyMessages>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared across calls: getView sets it from the record's direction and reads it later in the
	 * same call to decide whether the failure icon exists.
	 */
	private boolean isRight;
	private String nowReceiveUserName = "";
	private String nowSendUserName = "";
	private String curTimeStr = "";
	private String lastTimeStr = "";

	public MessagesAdapter(Context context, List<MyMessages> allRecords) {

		this.context = context;
		this.allRecords = allRecords;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return allRecords.size();
	}

	@Override
	public Object getItem(int i) {

		return allRecords.get(i);
	}

	@Override
	public long getItemId(int i) {

		// The position is the id, so an item's id changes when rows are inserted before it.
		return i;
	}

	@Override
	public View getView(int i, View view, final ViewGroup parent) {
		final MyMessages mmRecord = allRecords.get(i);
		// A fresh row is inflated on every call and the recycled view argument is overwritten, so
		// left and right layouts never get mixed up.
		if (mmRecord.isReceiveMessage()) {
			isRight = false;

			view = inflater.inflate(R.layout.msg_list_item_left_layout, parent, false);
		} else {
			isRight = true;
			view = inflater.inflate(R.layout.msg_list_item_right_layout, parent, false);
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();

		if (viewHolder == null) {
			viewHolder = new ViewHolder();

			viewHolder.tvReceiveUserName = view.findViewById(R.id.tv_receive_username);
			viewHolder.tvSendUserName = view.findViewById(R.id.tv_send_username);
			viewHolder.tvMsg = view.findViewById(R.id.tv_msg);
			viewHolder.tvPrivate = view.findViewById(R.id.tv_private);
			viewHolder.llMsgUserInfo = view.findViewById(R.id.ll_msg_user_info);
			viewHolder.tvTime = view.findViewById(R.id.tv_time);
			// Only the sent layout has a failure icon; on received rows this field stays null, and
			// the isRight check below keeps them from touching it.
			if (isRight) {

				viewHolder.ivSendMesFailure = view.findViewById(R.id.iv_send_mes_failure);
			}
		}
		// 接收方
		String fromName = mmRecord.getChatMessage().getFromName();
		// Received: the sender is fromName, and the recipient is everyone for public messages or
		// "me" for private ones, which also shows the private marker.
		if (mmRecord.isReceiveMessage()) {
			nowSendUserName = fromName;
			if (mmRecord.isPublicMessage()) {
				nowReceiveUserName = context.getResources().getString(R.string.send2all);
				viewHolder.tvPrivate.setVisibility(View.GONE);
			} else {
				nowReceiveUserName = context.getResources().getString(R.string.chat_mine_str);
				viewHolder.tvPrivate.setVisibility(View.VISIBLE);
			}
		} else {
			// 发送方
			nowSendUserName = context.getResources().getString(R.string.chat_mine_str);
			// Sent: the sender is "me", and for a private message fromName is used as the
			// recipient, so a private message to B reads "me" to "B".
			if (mmRecord.isPublicMessage()) {
				nowReceiveUserName = context.getResources().getString(R.string.send2all);
				viewHolder.tvPrivate.setVisibility(View.GONE);
			} else {
				nowReceiveUserName = fromName;

				viewHolder.tvPrivate.setVisibility(View.VISIBLE);
			}
		}

		viewHolder.tvSendUserName.setText(nowSendUserName);
		viewHolder.tvReceiveUserName.setText(nowReceiveUserName);

		isShowUserName(mmRecord, viewHolder);

		// Only rows flagged by the time check show the time; the rest hide the view so no empty
		// gap remains.
		if (mmRecord.isShowTime()) {
			viewHolder.tvTime.setText(mmRecord.getDateTimeStr());
			viewHolder.tvTime.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvTime.setVisibility(View.GONE);
		}

		viewHolder.tvMsg.setText(mmRecord.getChatMessage().getMessage());
		if (isRight) {
			// The icon shows whenever isSendSuccess is false, including records built without the
			// success argument, which default to false.
			viewHolder.ivSendMesFailure.setVisibility(mmRecord.isSendSuccess() ? View.GONE : View.VISIBLE);
		}
		// Stores the holder so that a later getTag on this view returns it.
		view.setTag(viewHolder);
		return view;
	}

	/**
	 * Pairs name visibility with bubble style: rows that show the name use the first background
	 * variant for their side, and rows that follow the same sender use the second.
	 */
	private void isShowUserName(MyMessages mmRecord, ViewHolder viewHolder) {
		if (mmRecord.isShowName()) {
			viewHolder.llMsgUserInfo.setVisibility(View.VISIBLE);
			if (mmRecord.isReceiveMessage()) {
				viewHolder.tvMsg.setBackgroundResource(R.drawable.msg_bg_left_1);
			} else {
				viewHolder.tvMsg.setBackgroundResource(R.drawable.msg_bg_right_1);
			}
		} else {
			viewHolder.llMsgUserInfo.setVisibility(View.GONE);
			if (mmRecord.isReceiveMessage()) {
				viewHolder.tvMsg.setBackgroundResource(R.drawable.msg_bg_left_2);
			} else {
				viewHolder.tvMsg.setBackgroundResource(R.drawable.msg_bg_right_2);
			}
		}
	}

	private final class ViewHolder {

		private TextView tvSendUserName;
		private TextView tvReceiveUserName;

		private LinearLayout llMsgUserInfo;
		private TextView tvPrivate;
		private TextView tvTime;
		private TextView tvMsg;

		private ImageView ivSendMesFailure;
	}

}
