/*
 * Shares a meeting invitation as text, either through an SMS app or by copying it to the
 * clipboard, as picked in a dialog. Both paths build the same message: app name, invite text, base
 * URL plus "/j?id=" and the room id, an optional "&pwd=" value, and a closing join phrase.
 */
package cn.priladex.meeting.meeting.invitation;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.StringUtils;
import cn.priladex.meeting.util.md5.MD5;
import cn.priladex.meeting.view.N2MDialog;
import cn.priladex.meeting.view.SToast;

public class InvitationUtil {
	public static void showInviteDialog(final Context context, final String roomId,
			final String str4UserID) {
		N2MDialog.inviteDialog(context, new N2MDialog.SCallBack() {
			@Override
			public boolean OnCallBackStr(String str) {
				// Only these two labels do anything; any other string is ignored, and false is
				// always returned to the dialog.
				switch (str) {
				case "sendMsg":
					sendSMS4Invitation(context, roomId);
					break;
				case "sendUrl":
					copyUrl4Invitation(context, roomId, str4UserID);
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 短信邀请
	 */
	private static void sendSMS4Invitation(Context context, String roomId) {
		Resources res = context.getResources();
		String appName = res.getString(R.string.app_name);
		String invite = res.getString(R.string.meet_invite);
		String smsString = appName + invite
				+ N2MSetting.getInstance().getBaseUrl() + "/j?id="
				+ roomId;
		// With room passwords on, the host's own room appends the MD5 of the plain saved password,
		// while other rooms append the stored getKEY_ROOM_PSd_MD5 value as is; an empty value adds
		// no pwd parameter.
		if (N2MSetting.getInstance().IsRoomPsd()) {
			if (Meeting.isMyMeeting(roomId)) {
				String psd = N2MSetting.getInstance().getKEY_ROOM_PSd();
				if (StringUtils.isNotEmpty(psd)) {
					smsString += "&pwd=" + MD5.getStringMD5(psd);
				}
			} else {
				String psdMd5 = N2MSetting.getInstance().getKEY_ROOM_PSd_MD5();
				if (StringUtils.isNotEmpty(psdMd5)) {
					smsString += "&pwd=" + psdMd5;
				}
			}
		}
		smsString += res.getString(R.string.to_join_meet);
		// SENDTO with a bare "smsto:" target opens a messaging app with the text prefilled from
		// sms_body and no recipient set.
		Uri uri = Uri.parse("smsto:");
		Intent shareIntent = new Intent(Intent.ACTION_SENDTO, uri);
		shareIntent.putExtra("sms_body", smsString);

		context.startActivity(shareIntent);
	}

	/**
	 * 复制链接邀请
	 */
	private static void copyUrl4Invitation(Context context, String roomId,
			String str4UserID) {
		Resources res = context.getResources();
		// The toast is shown before the text is built and copied.
		SToast.shortToast(context, R.string.tip_copy_url);
		String appName = res.getString(R.string.app_name);
		String invite = res.getString(R.string.meet_invite);
		String smsString = appName + invite
				+ N2MSetting.getInstance().getBaseUrl() + "/j?id="
				+ roomId;
		if (N2MSetting.getInstance().IsRoomPsd()) {
			if (Meeting.isMyMeeting(roomId)) {
				String psd = N2MSetting.getInstance().getKEY_ROOM_PSd();
				if (StringUtils.isNotEmpty(psd)) {
					smsString += "&pwd=" + MD5.getStringMD5(psd);
				}
			} else {
				String psdMd5 = N2MSetting.getInstance().getKEY_ROOM_PSd_MD5();
				if (StringUtils.isNotEmpty(psdMd5)) {
					smsString += "&pwd=" + psdMd5;
				}
			}
		}
		smsString += res.getString(R.string.to_join_meet);

		// 使用剪切板
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the clipboard content with the whole invitation text, not just the link.
		clipboard.setText(smsString);
	}
}
