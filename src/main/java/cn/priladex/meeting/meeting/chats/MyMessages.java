/*
 * Wraps one chat message for display, adding its direction (received or sent), public or private
 * scope, a time string and three display flags. The adapter reads isShowName, isShowTime and
 * isSendSuccess for each row. The two static helpers compute the first two by comparing a new
 * message with the last one in a list, so they must run before the new message is appended.
 */
package cn.priladex.meeting.meeting.chats;

import cn.priladex.avd.MChat;
import cn.priladex.meeting.util.DateUtils;

import java.util.List;

public class MyMessages {

	private boolean isPublicMessage;
	private boolean isReceiveMessage;
	private MChat.Message chatMessage;
	private String dateTimeStr;
	private String lastTimeStr;
	private boolean isShowTime = false;
	private boolean isShowName = false;
	private boolean isSendSuccess = false;

	/**
	 * Stores only the two flags and dateTimeStr; type, title, message and url are ignored,
	 * chatMessage stays null and isSendSuccess stays false.
	 */
	public MyMessages(boolean isPublicMessage, boolean isReceiveMessage, int type, String title, String message,
			String url, String dateTimeStr) {
		super();
		this.isPublicMessage = isPublicMessage;
		this.isReceiveMessage = isReceiveMessage;

		this.dateTimeStr = dateTimeStr;
	}

	public MyMessages(boolean isPublicMessage, boolean isReceiveMessage, MChat.Message chatMessage, String dateTimeStr) {
		super();
		this.isPublicMessage = isPublicMessage;
		this.isReceiveMessage = isReceiveMessage;

		this.chatMessage = chatMessage;
		this.dateTimeStr = dateTimeStr;

	}

	public MyMessages(boolean isPublicMessage, boolean isReceiveMessage, MChat.Message chatMessage, String dateTimeStr, boolean isSendSuccess) {
		super();
		this.isPublicMessage = isPublicMessage;
		this.isReceiveMessage = isReceiveMessage;

		this.chatMessage = chatMessage;
		this.dateTimeStr = dateTimeStr;
		this.isSendSuccess = isSendSuccess;

	}

	public boolean isPublicMessage() {
		return isPublicMessage;
	}

	public void setPublicMessage(boolean isPublicMessage) {
		this.isPublicMessage = isPublicMessage;
	}

	public boolean isReceiveMessage() {
		return isReceiveMessage;
	}

	public void setReceiveMessage(boolean isReceiveMessage) {
		this.isReceiveMessage = isReceiveMessage;
	}

	public MChat.Message getChatMessage() {
		return chatMessage;
	}

	public void setChatMessage(MChat.Message chatMessage) {
		this.chatMessage = chatMessage;
	}

	public String getDateTimeStr() {
		return dateTimeStr;
	}

	public void setDateTimeStr(String dateTimeStr) {
		this.dateTimeStr = dateTimeStr;
	}

	public String getLastTimeStr() {
		return lastTimeStr;
	}

	public void setLastTimeStr(String lastTimeStr) {
		this.lastTimeStr = lastTimeStr;
	}

	public boolean isShowTime() {
		return isShowTime;
	}

	public void setShowTime(boolean isShowTime) {
		this.isShowTime = isShowTime;
	}

	public boolean isShowName() {
		return isShowName;
	}

	public void setShowName(boolean isShowName) {
		this.isShowName = isShowName;
	}

	public boolean isSendSuccess() {
		return isSendSuccess;
	}

	public void setSendSuccess(boolean isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

	/**
	 * A name is needed for the first message and whenever the scope, the direction or the sender's
	 * fromId differs from the previous message; two received public messages in a row from the
	 * same fromId give false.
	 */
	public static boolean isShowName(List<MyMessages> listRecords, MyMessages myMessage) {
		if (listRecords.size() == 0) {
			return true;
		}
		// The list's last element stands for the message just before myMessage, so calling this
		// after appending myMessage compares it with itself and returns false.
		MyMessages lastMyMessage = listRecords.get(listRecords.size() - 1);
		if (lastMyMessage.isPublicMessage() != myMessage.isPublicMessage()) {
			return true;
		}
		if (lastMyMessage.isReceiveMessage() != myMessage.isReceiveMessage()) {
			return true;
		}
		if (!lastMyMessage.getChatMessage().getFromId().equals(myMessage.getChatMessage().getFromId())) {
			return true;
		}

		return false;
	}

	public static boolean isShowTime(List<MyMessages> listRecords, MyMessages myMessage) {
		if (listRecords.size() == 0) {
			return true;
		}
		MyMessages lastMyMessage = listRecords.get(listRecords.size() - 1);

		// Compares the previous record's lastTimeStr, set only through its setter, with this
		// message's dateTimeStr through DateUtils.over1Minute.
		if (DateUtils.over1Minute(lastMyMessage.getLastTimeStr(), myMessage.getDateTimeStr())) {
			return true;
		}

		return false;
	}

}
