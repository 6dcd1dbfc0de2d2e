/*
 * Builds and shows the meeting app's modal dialogs: confirmations, upgrade prompts, login,
 * recent-meeting and USB pickers, in-meeting share and "more" menus, a per-user action sheet,
 * settings pickers and a network-state panel. Each static method creates a dialog, shows it, wires
 * its views to click listeners, and reports the user's choice through one of the small callback
 * interfaces and enums declared at the end. No fields are kept, so separate calls share nothing
 * except the N2MSetting singleton, which many handlers read and write. userItemDialog also drives
 * the room's audio, video and app data directly instead of only reporting back.
 */
package cn.priladex.meeting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.priladex.avd.Device;
import cn.priladex.avd.MAudio;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.Room;
import cn.priladex.avd.User;
import cn.priladex.commonlib.utils.MyToast;
import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.R;
import cn.priladex.meeting.meeting.Meeting;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.AnimationUtils;
import cn.priladex.meeting.util.AppDataUtil;
import cn.priladex.meeting.util.Constants;
import cn.priladex.meeting.util.NetWorkStateUtils;
import cn.priladex.meeting.util.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tee3.webrtc.MediaCodecVideoEncoder;

/**
 * Static-only holder. Dialog state lives in the locals captured by each method's listeners, so it
 * is gone once the dialog closes.
 */
public class N2MDialog {

    /**
     * Dismissing by back or by an outside touch makes no call, so the callback fires only when the
     * title is tapped, and it always passes true.
     */
    public static void copyMsgDialog(Context mContext, final MCallBack callBack) {
        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView, and every findViewById below depends on that content
        // being set, so the view lookups must stay after setContentView.
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.copy_msg_dialog);
        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callBack.OnCallBackBoolean(true);
            }
        });
    }

    /**
     * Generic yes/no prompt. Only tv_sure calls back, always with true. Cancel, back and outside
     * taps close it silently, and the callback's return value is ignored. userItemDialog uses it
     * with an empty msg to confirm focus, host and kick actions.
     */
    public static void selectDialogCancelable(Context mContext, String title, String msg, final MCallBack callBack) {
        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.select_dialog);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_msg = window.findViewById(R.id.tv_msg);
        tv_title.setText(title);
        tv_msg.setText(msg);

        TextView tv_sure = window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callBack.OnCallBackBoolean(true);
            }
        });

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same select_dialog layout and the same button handling as selectDialogCancelable.
     * Only a tap on tv_sure reaches the callback.
     */
    public static void permissionRequestDialog(Context mContext, String title, String msg, final MCallBack callBack) {
        final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.select_dialog);

        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_msg = window.findViewById(R.id.tv_msg);
        tv_title.setText(title);
        tv_msg.setText(msg);

        TextView tv_sure = window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callBack.OnCallBackBoolean(true);
            }
        });

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    //强制更新版本
    public static void MustUpgradeDialog(Context context, String version, final MCallBack callBack) {
        // Not cancellable by back or by an outside touch, and its only button reports true. The
        // prompt therefore stays up until the user confirms.
        final Dialog mDialog = new Dialog(context, R.style.loading_dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        Window window = mDialog.getWindow();
        window.setContentView(R.layout.must_upgrade_dialog);
        TextView tv_msg = window.findViewById(R.id.tv_msg);
        // The message is have_new_version, then the version argument, then must_upgrade, joined
        // with no separator. With version "2.1.0", the text is the first resource string
        // immediately followed by "2.1.0".
        tv_msg.setText(context.getResources().getString(R.string.have_new_version) + version + context.getResources().getString(R.string.must_upgrade));
        TextView tv_sure = window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                callBack.OnCallBackBoolean(true);
            }
        });
    }

    //更新版本对话框
    public static void NeedUpgradeDialog(Context context, final String last_version, final MCallBack callBack) {
        // Also not cancellable by back or by an outside touch, so one of the three buttons must be
        // used. Sure reports true, cancel closes silently, and skip records the skip in settings
        // without calling back.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.need_upgrade_dialog);
        TextView tv_msg = window.findViewById(R.id.tv_msg);
        tv_msg.setText(context.getResources().getString(R.string.have_new_version) + last_version + context.getResources().getString(R.string.need_upgrade));
        TextView tv_sure = window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnCallBackBoolean(true);
            }
        });
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_skip = window.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stores the skip flag together with the version that was offered. Because there
                // is no callback, the caller can see a skip only through N2MSetting.
                N2MSetting.getInstance().setIsSkipVersion(true);
                N2MSetting.getInstance().setLastVersion(last_version);
            }
        });

    }

    //离开或者结束会议
    public static void LeaveAndCloseRoom(Context context, final SCallBack callBack) {
        // Reports the fixed strings "leaveMeet" or "closeMeet", so callers must compare against
        // these exact literals. Cancel, back or an outside tap produce no callback.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.close_meet_dialog);

        TextView tv_leave = window.findViewById(R.id.tv_leave);
        //离开会议
        tv_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnCallBackStr("leaveMeet");
            }
        });

        TextView tv_close = window.findViewById(R.id.tv_close);
        //结束会议
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnCallBackStr("closeMeet");
            }
        });

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //分享会议号码
    public static void inviteDialog(Context context, final SCallBack callBack) {
        // Reports "sendMsg" or "sendUrl". There is no cancel button; back or an outside touch
        // closes the dialog without a callback.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.invite_dialog);
        LinearLayout ll_send_msg = window.findViewById(R.id.ll_send_msg);
        LinearLayout ll_send_url = window.findViewById(R.id.ll_send_url);
        ll_send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnCallBackStr("sendMsg");
            }
        });
        ll_send_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnCallBackStr("sendUrl");
            }
        });
    }

    //登陆Dialog
    public static void loginDialog(final Context context, final LoginCallBack loginCallBack) {
        // Login form. Validation failures show a toast and keep the dialog open for correction;
        // only valid input dismisses it and passes the email and password to the callback.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.login_dialog);
        final EditText et_user_email = window.findViewById(R.id.et_user_email);
        final EditText et_user_psd = window.findViewById(R.id.et_user_psd);
        // Prefills the email last saved to settings. The password field starts empty.
        String lastUserEmail = N2MSetting.getInstance().getUserEmail();
        et_user_email.setText(lastUserEmail);
        TextView tv_login = window.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so surrounding spaces do not count toward the checks
                // below.
                String email = et_user_email.getText().toString().trim();
                String psd = et_user_psd.getText().toString().trim();
                if (StringUtils.isEmpty(email)) {
                    SToast.shortToast(context, R.string.user_account_null);
                    return;
                }
                // The email is saved before the password checks run. A rejected password still
                // leaves the typed email prefilled the next time the dialog opens.
                N2MSetting.getInstance().setUserEmail(email);
                if (StringUtils.isEmpty(psd)) {
                    SToast.shortToast(context, R.string.user_psd_null);
                    return;
                }
                // The trimmed password needs at least six characters: "12345" shows user_psd_min
                // and returns, while "123456" passes.
                if (psd.length() < 6) {
                    SToast.shortToast(context, R.string.user_psd_min);
                    return;
                }
                // Reached only after all three checks pass, because each failed check returns
                // before this point.
                dialog.dismiss();
                loginCallBack.OnCallBackLoginStr(email, psd);
            }
        });
    }

    //最近入会
    public static void meetIdListDialog(final Context context, final List<String> list, final SCallBack callBack) {
        // Lists recent meeting ids with RoomIdListAdapter. Tapping a row reports that id, and
        // clear wipes the stored list in settings and closes the dialog without a callback.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.meet_id_list_dialog);
        AtMostListView lv_room_id_list = window.findViewById(R.id.lv_room_id_list);
        final RoomIdListAdapter adapter = new RoomIdListAdapter(context, list);
        lv_room_id_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_room_id_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes the same list the adapter was built from. The list must not
                // change while the dialog is open, or the reported id and the shown row can
                // differ.
                callBack.OnCallBackStr(list.get(position));
            }
        });
        TextView tv_clear = window.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No callback is made after clearing, so any list the caller is showing elsewhere
                // is not refreshed by this dialog.
                N2MSetting.getInstance().clearRoomIdList(context);
            }
        });
    }

    //USB设备列表
    public static void usbDeviceListDialog(Context context, final List<UsbDevice> list, final USBCallBack callBack) {
        // Reuses the meeting-id list layout for USB devices. Tapping a row reports the UsbDevice
        // at that position.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.meet_id_list_dialog);
        AtMostListView lv_room_id_list = window.findViewById(R.id.lv_room_id_list);
        final USBDeviceListAdapter adapter = new USBDeviceListAdapter(context, list);
        lv_room_id_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_room_id_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                callBack.OnCallBackUsb(list.get(position));
            }
        });
        TextView tv_title = window.findViewById(R.id.tv_title);
        // The title is set directly in code, and the clear button is hidden because this list is
        // not user-clearable.
        tv_title.setText("USB列表");
        TextView tv_clear = window.findViewById(R.id.tv_clear);
        tv_clear.setVisibility(View.GONE);
    }

    //分享Tool（共享白板，共享屏幕）
    public static void toolShareDialog(Context context, final boolean isWhiteboardOn, final boolean isScreenOn, final ShareOperationCallBack callBack) {
        // Each label shows the action a tap will perform, based on the current share states. The
        // dialog closes itself after five seconds if nothing is chosen.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.share_dialog);

        View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the null check, so every button closes it even
                // when no callback was given.
                dialog.cancel();
                if (callBack == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        dialog.cancel();
                        break;
                    case R.id.tv_screen:
                        // When isScreenOn is true, the label reads stop_screen and a tap sends
                        // STOP_SCREEN. When it is false, a tap sends SHARE_SCREEN. The whiteboard
                        // case works the same way.
                        callBack.OnShareCallBack(isScreenOn ? ShareOperation.STOP_SCREEN : ShareOperation.SHARE_SCREEN);
                        break;
                    case R.id.tv_whiteboard:
                        callBack.OnShareCallBack(isWhiteboardOn ? ShareOperation.STOP_WHITEBOARD : ShareOperation.SHARE_WHITEBOARD);
                        break;
                }
            }
        };

        final Resources resources = context.getResources();
        window.findViewById(R.id.tv_whiteboard).setOnClickListener(shareClickListener);
        ((TextView) window.findViewById(R.id.tv_whiteboard)).setText(resources.getString(isWhiteboardOn ? R.string.stop_whiteboard : R.string.create_whiteboard));
        window.findViewById(R.id.tv_screen).setOnClickListener(shareClickListener);
        ((TextView) window.findViewById(R.id.tv_screen)).setText(resources.getString(isScreenOn ? R.string.stop_screen : R.string.share_screen));
        window.findViewById(R.id.tv_cancel).setOnClickListener(shareClickListener);

        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread. The isShowing check skips cancel if the
        // user already closed the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        }, 5 * 1000);
    }

    //更多（其他）Tool
    public static void toolMoreDialog(final Context context, final boolean isHost, boolean canLockRoom, final boolean isShowInfo, final boolean isShowSmallView, boolean isSmallViewHidden, final boolean isHandUp, int handCount, final MoreCallBack moreCallBack) {
        // Each item reports a MoreFunction plus a boolean. For the info and small-view toggles,
        // the boolean is the requested new state. The isHost, canLockRoom, isSmallViewHidden and
        // handCount parameters only decide which items are visible.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.more_dialog);
        TextView tv_video_info = window.findViewById(R.id.tv_video_info);
        TextView tv_show_small_view = window.findViewById(R.id.tv_show_small_view);
        TextView tv_all_hands_down = window.findViewById(R.id.tv_all_hands_down);
        TextView tv_hand_up = window.findViewById(R.id.tv_hand_up);
        TextView tv_is_lock = window.findViewById(R.id.tv_is_lock);
        // Labels name the action a tap performs. When info is already shown, the label offers
        // hint_info, and a tap sends false.
        String show_info = isShowInfo ? context.getResources().getString(R.string.hint_info) : context.getResources().getString(R.string.show_info);
        String show_small_view = isShowSmallView ? context.getResources().getString(R.string.hint_small_video) : context.getResources().getString(R.string.show_small_video);
        tv_video_info.setText(show_info);
        tv_video_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negated flag is the requested state, and the callback runs before the dialog
                // is dismissed.
                moreCallBack.OnMoreCallBack(MoreFunction.SHOW_INFO, !isShowInfo);
                dialog.dismiss();
            }
        });
        tv_show_small_view.setText(show_small_view);
        tv_show_small_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreCallBack.OnMoreCallBack(MoreFunction.SHOW_SMALL_VIEW, !isShowSmallView);
                dialog.dismiss();
            }
        });
        // When isSmallViewHidden is set, the toggle is removed whatever isShowSmallView says.
        if (isSmallViewHidden) {
            tv_show_small_view.setVisibility(View.GONE);
        } else {
            tv_show_small_view.setVisibility(View.VISIBLE);
        }

        tv_all_hands_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-shot command, so the flag is always true.
                moreCallBack.OnMoreCallBack(MoreFunction.ALL_HANDS_DOWN, true);
                dialog.dismiss();
            }
        });
        tv_hand_up.setText(isHandUp ? R.string.hand_down : R.string.hand_up);
        tv_hand_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHandUp picks HANDS_DOWN or HANDS_UP, and the boolean is always true. The
                // receiver tells the two apart by the enum value.
                if (isHandUp) {
                    moreCallBack.OnMoreCallBack(MoreFunction.HANDS_DOWN, true);
                } else {
                    moreCallBack.OnMoreCallBack(MoreFunction.HANDS_UP, true);
                }
                dialog.dismiss();
            }
        });
        // The lock state comes from settings, not from a parameter, and the label offers the
        // opposite action. A tap sends IS_LOCK with the negated stored state: when the room is
        // locked (true), a tap sends false.
        boolean is_lock = N2MSetting.getInstance().IsRoomLock();
        tv_is_lock.setText(is_lock ? R.string.room_unlock : R.string.room_lock);
        tv_is_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_lock) {
                    moreCallBack.OnMoreCallBack(MoreFunction.IS_LOCK, !is_lock);
                } else {
                    moreCallBack.OnMoreCallBack(MoreFunction.IS_LOCK, !is_lock);
                }
                dialog.dismiss();
            }
        });

        TextView tv_room_psd = window.findViewById(R.id.tv_room_psd);
        // The password row appears only when the room has a password. Callers with canLockRoom see
        // the stored password; everyone else sees six asterisks after the hint label.
        boolean is_add_psd = N2MSetting.getInstance().IsRoomPsd();
        if (is_add_psd) {
            tv_room_psd.setVisibility(View.VISIBLE);
            String str = context.getResources().getString(R.string.login_pas_hint) + ":";
            str = canLockRoom ? str + N2MSetting.getInstance().getKEY_ROOM_PSd() : str + "******";
            tv_room_psd.setText(str);
        } else {
            tv_room_psd.setVisibility(View.GONE);
        }
        if (canLockRoom) {
            tv_is_lock.setVisibility(View.VISIBLE);
        } else {
            tv_is_lock.setVisibility(View.GONE);
        }

        // For a host, the hand-up item is hidden and all-hands-down appears only when handCount >
        // 0: with 0 raised hands it stays hidden, and with 3 it shows. A non-host sees hand-up and
        // never sees all-hands-down.
        if (isHost) {
            tv_all_hands_down.setVisibility(View.GONE);
            if (handCount > 0) {
                tv_all_hands_down.setVisibility(View.VISIBLE);
            }
            tv_hand_up.setVisibility(View.GONE);
        } else {
            tv_all_hands_down.setVisibility(View.GONE);
            tv_hand_up.setVisibility(View.VISIBLE);
        }


        //呼叫设备入口
        window.findViewById(R.id.tv_callDevice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this menu, then opens callDeviceDialog prefilled with the saved path. On
                // confirmation, the entered path is written to settings and CALL_DEVICE is
                // reported with false, so the receiver reads the address from N2MSetting, not from
                // the callback.
                dialog.dismiss();
                N2MDialog.callDeviceDialog(context, N2MSetting.getInstance().getCallDevicePath(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // callDeviceDialog passes its EditText as the view argument, and this cast
                        // relies on that.
                        String devicePath = ((EditText) v).getText().toString();
                        N2MSetting.getInstance().setCallDevicePath(devicePath);
                        moreCallBack.OnMoreCallBack(MoreFunction.CALL_DEVICE, false);
                    }
                });
            }
        });
    }

    //用户列表 dialog
    public static void userItemDialog(final Context context, final User user, final String roomId, final boolean isHandUp, final UserCallBack callBack) {
        // Per-user action sheet. It works out the selected user's mic, camera, focus and host
        // state, sets labels and visibility by role, then acts directly on MAudio, MVideo and Room
        // for mic, camera, focus, host and kick. Hand, chat and rename actions are reported
        // through UserFunction.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.user_dialog);

        final TextView tv_close_mic = window.findViewById(R.id.tv_close_mic);
        TextView tv_chat = window.findViewById(R.id.tv_chat);
        final TextView tv_focus = window.findViewById(R.id.tv_focus);
        final TextView tv_host = window.findViewById(R.id.tv_host);
        final TextView tv_camera = window.findViewById(R.id.tv_camera);
        TextView tv_change_name = window.findViewById(R.id.tv_change_name);
        TextView tv_remove = window.findViewById(R.id.tv_remove);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_title = window.findViewById(R.id.tv_title);
        TextView tv_hand_up = window.findViewById(R.id.tv_hand_up);
        tv_title.setText(user.getUserName());


        // The room and its media handles are fetched before the Meeting check. If there is no
        // Meeting instance, the method returns with the dialog shown and titled but no listeners
        // attached; back or an outside touch still close it.
        final Room room = Room.obtain(roomId);
        final MVideo mVideo = MVideo.getVideo(room);
        final MAudio mAudio = MAudio.getAudio(room);
        final String selectUserId = user.getUserId();
        final Meeting meeting = Meeting.getInstance();
        if (meeting == null) {
            return;
        }
        // For the local user, the flag is the local microphone's open state. For anyone else, the
        // mic counts as open only when its remote status is published, so muted or ready count as
        // closed.
        boolean selectUserMicIsOpen = false;
        if (meeting.mUserManager.isSelfUser(user.getUserId())) {
            selectUserMicIsOpen = meeting.mAudio.isOpenMicrophone();
        } else {
            if (meeting.mAudio.getRemoteMicrophoneStatus(user.getUserId()) == Device.DeviceStatus.published) {
                selectUserMicIsOpen = true;
            }
        }

        boolean selectUserCameraIsOpen = user.getStatus().isVideoOn();
        // The selected user is the focus only when their id equals the focus id saved in settings.
        final boolean selectIsLastFocus = (selectUserId.equals(N2MSetting.getInstance().getLastFocusVideoUserId()));
        final boolean isLockMeet = N2MSetting.getInstance().getHostControl();
        final String mySelfId = N2MSetting.getInstance().getKeyUserId();


        // Both labels name the action: an open mic shows userlist_close_mic.
        tv_close_mic.setText(selectUserMicIsOpen ? R.string.userlist_close_mic : R.string.userlist_open_mic);
        tv_camera.setText(selectUserCameraIsOpen ? R.string.userlist_close_camera : R.string.userlist_open_camera);

        //是否可设置当前用户为焦点视频
        tv_focus.setText(selectIsLastFocus ? R.string.userlist_set_nofocus : R.string.userlist_set_focus);
        // The focus item is offered only while the user's camera is on.
        tv_focus.setVisibility(selectUserCameraIsOpen ? View.VISIBLE : View.GONE);
        // The current focus user keeps the item even with the camera off, so focus can still be
        // released.
        if (selectIsLastFocus) {
            tv_focus.setVisibility(selectIsLastFocus ? View.VISIBLE : View.GONE);
        }

        tv_hand_up.setText(isHandUp ? R.string.hand_down : R.string.hand_up);


        // Host status is derived by comparing the saved host id with this client's own id, not
        // from the User object.
        final boolean isHost = N2MSetting.getInstance().getLastHost().equals(mySelfId);
        boolean isMe = selectUserId.equals(mySelfId);
        // Copied into final locals so the anonymous listeners below can capture them.
        final boolean finalSelectUserMicIsOpen = selectUserMicIsOpen;
        // true when the camera is currently off, i.e. the action is to open it
        final boolean finalSelectUserCameraIsOpen = !selectUserCameraIsOpen;
        // For a host, the hand item appears only when this user's hand is up, and its handler then
        // sends HANDS_DOWN_BY_HOST. On their own row, a host also loses chat, remove and host
        // transfer.
        if (isHost) {
            tv_hand_up.setVisibility(View.GONE);
            if (isHandUp) {
                tv_hand_up.setVisibility(View.VISIBLE);
            }

            if (isMe) {
                tv_chat.setVisibility(View.GONE);
                //主持人不能踢出自己
                tv_remove.setVisibility(View.GONE);
                tv_host.setVisibility(View.GONE);
            }
        } else {
            // A non-host can never remove users or transfer host. On their own row, focus stays
            // only if they already are the focus, so it can be released but not set. On another
            // user's row, every item this method touches is hidden except chat and cancel.
            tv_remove.setVisibility(View.GONE);
            tv_host.setVisibility(View.GONE);
            if (isMe) {
                tv_focus.setVisibility(N2MSetting.getInstance().getLastFocusVideoUserId().equals(selectUserId) ? View.VISIBLE : View.GONE);
                tv_chat.setVisibility(View.GONE);
                tv_hand_up.setVisibility(View.VISIBLE);
                //主持人锁定时隐藏麦克风和摄像头选项
                if (isLockMeet) {
                    tv_close_mic.setVisibility(View.GONE);
                    tv_camera.setVisibility(View.GONE);
                }
            } else {
                tv_close_mic.setVisibility(View.GONE);
                tv_focus.setVisibility(View.GONE);
                tv_camera.setVisibility(View.GONE);
                tv_change_name.setVisibility(View.GONE);
                tv_hand_up.setVisibility(View.GONE);
            }
        }

        // A host always sends HANDS_DOWN_BY_HOST, because the item is only visible to a host when
        // the hand is up. A non-host sends HANDS_DOWN or HANDS_UP based on isHandUp.
        tv_hand_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isHost) {
                    callBack.OnUserCallBack(UserFunction.HANDS_DOWN_BY_HOST);
                } else {
                    if (isHandUp) {
                        callBack.OnUserCallBack(UserFunction.HANDS_DOWN);
                    } else {
                        callBack.OnUserCallBack(UserFunction.HANDS_UP);
                    }
                }
            }
        });

        tv_close_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isMe) {
                    //全员禁言
                    if (N2MSetting.getInstance().getLastMuteAudioAll() && !finalSelectUserMicIsOpen && !isHost) {
                        // Blocks only a non-host from opening their own mic while mute-all is set.
                        // Closing is still allowed, because the check requires the mic to be
                        // currently closed.
                        SToast.shortToast(N2MApplication.getContextObject(), R.string.tip_mute_all);
                        return;
                    }
                    if (!finalSelectUserMicIsOpen) {
                        //打开麦克风
                        if (meeting.mAudio.getMicrophoneStatus() == Device.DeviceStatus.ready) {
                            // A ready microphone is opened and a muted one is unmuted. Any other
                            // status does nothing. Closing mutes the mic rather than closing it.
                            mAudio.openMicrophone();
                        } else if (meeting.mAudio.getMicrophoneStatus() == Device.DeviceStatus.muted) {
                            //取消静音
                            mAudio.unmuteMicrophone();
                        }
                    } else {
                        //关闭麦克风
                        mAudio.muteMicrophone();
                    }
                } else {
                    //远程遥控开麦或关麦
                    if (!finalSelectUserMicIsOpen) {
                        //远程开麦
                        if (meeting.mAudio.getRemoteMicrophoneStatus(user.getUserId()) == Device.DeviceStatus.ready) {
                            // Remote control follows the local pattern, using the remote user's
                            // mic status: ready gets a remote open, muted gets a remote unmute,
                            // and an open mic gets a remote mute.
                            mAudio.remotecmdOpenMicrophone(user.getUserId());
                        } else if (meeting.mAudio.getRemoteMicrophoneStatus(user.getUserId()) == Device.DeviceStatus.muted) {
                            //远程取消静音
                            mAudio.remotecmdUnmuteMicrophone(user.getUserId());
                        }
                    } else {
                        //远程关麦
                        mAudio.remotecmdMuteMicrophone(user.getUserId());
                    }
                }
            }
        });
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnUserCallBack(UserFunction.CHAT);
            }
        });
        // True when the tap should set focus, and false when it should release the current focus.
        final boolean finalSelectIsLastFocus = !selectIsLastFocus;
        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting focus first asks for confirmation. This sheet stays open behind the
                // prompt and is dismissed only if the user confirms; cancelling the prompt leaves
                // the sheet up.
                if (finalSelectIsLastFocus) {
                    //设置焦点视频
                    N2MDialog.selectDialogCancelable(context, context.getResources().getString(R.string.dialog_set_focus1)
                            + user.getUserName() + context.getResources().getString(R.string.dialog_set_focus2), "", new MCallBack() {
                        @Override
                        public boolean OnCallBackBoolean(Boolean value) {
                            // selectDialogCancelable only ever passes true, and the return value
                            // is ignored.
                            if (value) {
                                dialog.dismiss();
                                // The focus id is published to the room as app data and mirrored
                                // in settings, which selectIsLastFocus reads the next time this
                                // sheet opens.
                                room.updateAppData(AppDataUtil.MEETING_FOCUS_VIDEO, selectUserId);
                                N2MSetting.getInstance().setLastFocusVideoUserId(selectUserId);
                                SToast.shortToast(N2MApplication.getContextObject(), user.getUserName() + context.getResources().getString(R.string.tip_focus_video));
                            }
                            return false;
                        }
                    });
                } else {
                    //释放焦点视频
                    dialog.dismiss();
                    // Release needs no confirmation. An empty string clears both the room app data
                    // and the local copy, and the focus checks here then match no user id.
                    room.updateAppData(AppDataUtil.MEETING_FOCUS_VIDEO, "");
                    N2MSetting.getInstance().setLastFocusVideoUserId("");
                }

            }
        });
        // Host transfer asks for confirmation first. On confirm, it writes the room app data,
        // updates the saved host, stops audio level monitoring, and only then reports CHANGE_HOST,
        // so the receiver already sees the new host in N2MSetting.
        tv_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为主持人
                N2MDialog.selectDialogCancelable(context, context.getResources().getString(R.string.dialog_set_host1) + user.getUserName() + context.getResources().getString(R.string.dialog_set_host2), "", new MCallBack() {
                    @Override
                    public boolean OnCallBackBoolean(Boolean value) {
                        if (value) {
                            dialog.dismiss();
                            room.updateAppData(AppDataUtil.MEETING_HOST, selectUserId);
                            N2MSetting.getInstance().setLastHost(selectUserId);
                            mAudio.unmonitorAudioLevel();
                            callBack.OnUserCallBack(UserFunction.CHANGE_HOST);
                            SToast.shortToast(N2MApplication.getContextObject(), user.getUserName() + context.getResources().getString(R.string.tip_other_host));
                        }
                        return false;
                    }
                });
            }
        });
        // The captured flag is true when the action is to turn the camera on. The local user
        // publishes or unpublishes their own camera; for others, remote commands are sent.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isMe) {
                    //打开摄像
                    if (N2MSetting.getInstance().getLastForbiddenCameraAll() && finalSelectUserCameraIsOpen && !isHost) {
                        // Blocks only a non-host from opening their own camera while forbid-all is
                        // set. Turning it off is still allowed.
                        SToast.shortToast(N2MApplication.getContextObject(), R.string.tip_forbiddenCamera_all);
                        return;
                    }
                    if (finalSelectUserCameraIsOpen) {
                        // Publishes the camera type currently saved in settings.
                        mVideo.publishLocalCamera(N2MSetting.getInstance().getCurrCameraType());
                    } else {
                        mVideo.unpublishLocalCamera();
                    }
                } else {
                    //远程开启或关闭摄像
                    List<MVideo.Camera> list = mVideo.getRemoteCameras(selectUserId);
                    // With no remote cameras listed, the tap only closes the sheet.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    if (!finalSelectUserCameraIsOpen) {
                        // To turn a camera off, it picks the first camera whose status is
                        // published or muted.
                        String id = "";
                        for (MVideo.Camera c : list) {
                            if (c.getStatus() == Device.DeviceStatus.published || c.getStatus() == Device.DeviceStatus.muted) {
                                id = c.getId();
                                break;
                            }
                        }
                        mVideo.remotecmdUnpublishCamera(id);
                    } else {
                        //取默认找到的第一个
                        mVideo.remotecmdPublishCamera(list.get(0));
                    }
                }
            }
        });
        tv_change_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.OnUserCallBack(UserFunction.UPDATE_USER_NAME);
            }
        });
        // Kicking asks for confirmation. On confirm, it calls kickoutUser with a fixed numeric
        // code and the user's id. No UserFunction is reported.
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                N2MDialog.selectDialogCancelable(context, context.getResources().getString(R.string.dialog_kickout_user1) + user.getUserName() + context.getResources().getString(R.string.dialog_kickout_user2), "", new MCallBack() {
                    @Override
                    public boolean OnCallBackBoolean(Boolean value) {
                        if (value) {
                            dialog.dismiss();
                            room.kickoutUser(808, user.getUserId());
                        }
                        return false;
                    }
                });
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //用户修改用户名称Dialog
    public static void updateUserNameDialog(final Context context, final User user, final SCallBack sCallBack) {
        // Rename form. It reports the trimmed name, or an empty string with a toast when the name
        // is blank. Cancel closes silently.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.update_username_dialog);

        final EditText et_user_name = window.findViewById(R.id.et_user_name);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_sure = window.findViewById(R.id.tv_sure);
        et_user_name.setText(user.getUserName());
        // Puts the cursor after the prefilled name.
        et_user_name.setSelection(et_user_name.getText().toString().length());
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims the text and caps it at Constants.INPUT_MAX_LENGTH, measured by
                // StringUtils.getLength and cut with bSubstring. setText fires this watcher again,
                // and the equality check ends that re-entry once the field already holds the cut
                // string.
                String string = s.toString().trim();
                if (StringUtils.getLength(string) > Constants.INPUT_MAX_LENGTH) {
                    string = StringUtils.bSubstring(string, Constants.INPUT_MAX_LENGTH);
                    if (!et_user_name.getText().toString().equals(string)) {
                        et_user_name.setText(string);
                    }

                }
                if (StringUtils.isNotEmpty(string)) {
                    // setText moves the cursor, so it is put back at the end after each change
                    // that leaves text.
                    et_user_name.setSelection(et_user_name.getText().toString().length());
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a blank name cannot be corrected here.
                // The caller must treat an empty string as no change.
                dialog.dismiss();
                String string = et_user_name.getText().toString().trim();
                if (StringUtils.isEmpty(string)) {
                    SToast.shortToast(context, R.string.user_name_null);
                    sCallBack.OnCallBackStr("");
                } else {
                    sCallBack.OnCallBackStr(string);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //验证会议口令
    public static void roomPassValidateDialog(final Context context, final SCallBack sCallBack) {
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.validate_room_pass_dialog);

        final EditText et_meet_pwd = window.findViewById(R.id.et_meet_pwd);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_sure = window.findViewById(R.id.tv_sure);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed password must be 3 to 8 characters: "ab" and "123456789" are
                // rejected, and "abcd" passes. Every rejection and the cancel button report an
                // empty string, and the dialog is already closed, so retrying means opening it
                // again.
                dialog.dismiss();
                String string = et_meet_pwd.getText().toString().trim();
                if (StringUtils.isEmpty(string)) {
                    SToast.shortToast(context, R.string.meet_psd_null);
                    sCallBack.OnCallBackStr("");
                } else if (string.length() < 3 || string.length() > 8) {
                    SToast.shortToast(context, R.string.meet_psd_length_err);
                    sCallBack.OnCallBackStr("");
                } else {
                    sCallBack.OnCallBackStr(string);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sCallBack.OnCallBackStr("");
            }
        });
    }

    //分辨率设置
    public static void videoResolutionDialog(final Context context, final SCallBack callBack) {
        // Maps the stored resolution index to a radio button: 0 is 640, 1 is 720, and any other
        // value checks 1080. With a stored 5, the 1080 option is checked.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.select_dialog_layout);
        TextView tv_title = window.findViewById(R.id.tv_title);
        RadioGroup rg_select = window.findViewById(R.id.rg_select);
        RadioButton rb_one = window.findViewById(R.id.rb_one);
        RadioButton rb_two = window.findViewById(R.id.rb_two);
        RadioButton rb_three = window.findViewById(R.id.rb_three);
        tv_title.setText(R.string.videoresolution);
        rb_one.setText(R.string.videoresolution_640);
        rb_two.setText(R.string.videoresolution_720);
        rb_three.setText(R.string.videoresolution_1080);
        rb_three.setVisibility(View.VISIBLE);
        int resolution = N2MSetting.getInstance().getVideoResolution();
        if (resolution == 0) {
            // The initial check happens before the listener is attached, so opening the dialog
            // does not save a value or dismiss it.
            rg_select.check(R.id.rb_one);
        } else if (1 == resolution) {
            rg_select.check(R.id.rb_two);
        } else {
            rg_select.check(R.id.rb_three);
        }
        // Any change saves the new index, closes the dialog and reports the localized label.
        // Tapping the button that is already checked fires no change, so the dialog stays open.
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                dialog.dismiss();
                switch (checkedId) {
                    case R.id.rb_one:
                        N2MSetting.getInstance().setVideoResolution(0);
                        callBack.OnCallBackStr(context.getString(R.string.videoresolution_640));
                        break;
                    case R.id.rb_two:
                        N2MSetting.getInstance().setVideoResolution(1);
                        callBack.OnCallBackStr(context.getString(R.string.videoresolution_720));
                        break;
                    case R.id.rb_three:
                        N2MSetting.getInstance().setVideoResolution(2);
                        callBack.OnCallBackStr(context.getString(R.string.videoresolution_1080));
                        break;
                }
            }
        });
    }

    //视频编码类型
    public static void VideoEncodedDialog(final Context context, final SCallBack callBack) {
        // Each option stores a pair of strings in settings: the codec, "h264" or "h265", and the
        // hardware flag, "true" or "false". The callback receives the option's label.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.select_dialog_layout);
        TextView tv_title = window.findViewById(R.id.tv_title);
        RadioGroup rg_select = window.findViewById(R.id.rg_select);
        RadioButton rb_one = window.findViewById(R.id.rb_one);
        RadioButton rb_two = window.findViewById(R.id.rb_two);
        RadioButton rb_three = window.findViewById(R.id.rb_three);
        RadioButton rb_four = window.findViewById(R.id.rb_four);
        tv_title.setText(R.string.video_encode);
        rb_one.setText(R.string.h264_sw_video_encode);
        rb_two.setText(R.string.h264_hw_video_encode);
        rb_three.setText(R.string.h265_sw_video_encode);
        rb_four.setText(R.string.h265_hw_video_encode);
        rb_three.setVisibility(View.VISIBLE);
        rb_four.setVisibility(View.VISIBLE);

        // The hardware H.264 option is offered only when the encoder reports hardware support.
        if (MediaCodecVideoEncoder.isH264HwSupported()) {
            rb_two.setVisibility(View.VISIBLE);
        } else {
            rb_two.setVisibility(View.GONE);
        }
        // This GONE is the last visibility applied to rb_four, so it does not appear in the list.
        // A stored h265/true pair still checks it below.
        rb_four.setVisibility(View.GONE);


        // Values are compared as exact strings. Any other codec or flag combination leaves no
        // button checked.
        String video_codePriority = N2MSetting.getInstance().getVideoCodePriority();
        String video_hw_encode = N2MSetting.getInstance().getVideoHwEncode();
        if (video_codePriority.equals("h264")) {
            if (video_hw_encode.equals("false")) {
                rg_select.check(R.id.rb_one);
            } else if (video_hw_encode.equals("true")) {
                rg_select.check(R.id.rb_two);
            }
        } else if (video_codePriority.equals("h265")) {
            if (video_hw_encode.equals("false")) {
                rg_select.check(R.id.rb_three);
            } else if (video_hw_encode.equals("true")) {
                rg_select.check(R.id.rb_four);
            }
        }
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                dialog.dismiss();
                switch (checkedId) {
                    case R.id.rb_one:
                        N2MSetting.getInstance().setVideoCodePriority("h264");
                        N2MSetting.getInstance().setVideoHwEncode("false");
                        callBack.OnCallBackStr(context.getString(R.string.h264_sw_video_encode));
                        break;
                    case R.id.rb_two:
                        N2MSetting.getInstance().setVideoCodePriority("h264");
                        N2MSetting.getInstance().setVideoHwEncode("true");
                        callBack.OnCallBackStr(context.getString(R.string.h264_hw_video_encode));
                        break;
                    case R.id.rb_three:
                        N2MSetting.getInstance().setVideoCodePriority("h265");
                        N2MSetting.getInstance().setVideoHwEncode("false");
                        callBack.OnCallBackStr(context.getString(R.string.h265_sw_video_encode));
                        break;
                    case R.id.rb_four:
                        N2MSetting.getInstance().setVideoCodePriority("h265");
                        N2MSetting.getInstance().setVideoHwEncode("true");
                        callBack.OnCallBackStr(context.getString(R.string.h265_hw_video_encode));
                        break;
                }
            }
        });
    }

    //视频解码类型
    public static void VideoDecodedDialog(final Context context, final SCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.select_dialog_layout);
        TextView tv_title = window.findViewById(R.id.tv_title);
        RadioGroup rg_select = window.findViewById(R.id.rg_select);
        RadioButton rb_one = window.findViewById(R.id.rb_one);
        RadioButton rb_two = window.findViewById(R.id.rb_two);
        tv_title.setText(R.string.video_decode);
        rb_one.setText(R.string.sw_video_decode);
        rb_two.setText(R.string.hw_video_decode);

        // The stored decode flag is the string "true" or "false". Any other value leaves both
        // options unchecked.
        String video_hw_decode = N2MSetting.getInstance().getVideoHwDecoded();
        if (video_hw_decode.equals("false")) {
            rg_select.check(R.id.rb_one);
        } else if (video_hw_decode.equals("true")) {
            rg_select.check(R.id.rb_two);
        }

        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                dialog.dismiss();
                switch (checkedId) {
                    case R.id.rb_one:
                        N2MSetting.getInstance().setVideoHwDecoded("false");
                        callBack.OnCallBackStr(context.getString(R.string.sw_video_decode));
                        break;
                    case R.id.rb_two:
                        N2MSetting.getInstance().setVideoHwDecoded("true");
                        callBack.OnCallBackStr(context.getString(R.string.hw_video_decode));
                        break;
                }
            }
        });
    }

    //日志等级设置
    public static void logLevelDialog(final Context context, final SCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.select_dialog_layout);
        TextView tv_title = window.findViewById(R.id.tv_title);
        RadioGroup rg_select = window.findViewById(R.id.rg_select);
        RadioButton rb_one = window.findViewById(R.id.rb_one);
        RadioButton rb_two = window.findViewById(R.id.rb_two);
        RadioButton rb_three = window.findViewById(R.id.rb_three);
        tv_title.setText(R.string.loglevel);
        rb_one.setText(R.string.loglevel_verbose);
        rb_two.setText(R.string.loglevel_info);
        rb_three.setText(R.string.loglevel_warning);
        rb_three.setVisibility(View.VISIBLE);
        // Log levels are stored as 0, 1 or 2. Any value other than 0 or 1 checks the warning
        // option.
        int temp = N2MSetting.getInstance().getLogLevel();
        if (temp == 0) {
            rg_select.check(R.id.rb_one);
        } else if (1 == temp) {
            rg_select.check(R.id.rb_two);
        } else {
            rg_select.check(R.id.rb_three);
        }
        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                dialog.dismiss();
                switch (checkedId) {
                    case R.id.rb_one:
                        N2MSetting.getInstance().setLogLevel(0);
                        callBack.OnCallBackStr(context.getString(R.string.loglevel_verbose));
                        break;
                    case R.id.rb_two:
                        N2MSetting.getInstance().setLogLevel(1);
                        callBack.OnCallBackStr(context.getString(R.string.loglevel_info));
                        break;
                    case R.id.rb_three:
                        N2MSetting.getInstance().setLogLevel(2);
                        callBack.OnCallBackStr(context.getString(R.string.loglevel_warning));
                        break;
                }
            }
        });
    }

    //网络状态小窗口
    public static Dialog netWorkStateDialog(final Context context, boolean isPubVideo, int sendLostPercent, boolean isSubVideo, int receivedLostPercent, boolean isAuto, int dialogShowPercent, final NetWorkCallBack callBack) {
        // Returns the dialog so the caller can keep and close it. The three toggles live in
        // single-element arrays because the anonymous listeners must change them but can only
        // capture final locals. Every tap reports all three current values together.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.network_state_dialog);

        final boolean[] myPubVideo = {isPubVideo};
        final boolean[] mySubVideo = {isSubVideo};
        final boolean[] myIsAuto = {isAuto};
        ImageView iv_lostPercent_received = window.findViewById(R.id.iv_lostPercent_received);
        // NetWorkStateUtils picks each direction's icon from its loss percentage.
        NetWorkStateUtils.setNetworkStateView(iv_lostPercent_received, receivedLostPercent);
        ImageView iv_lostPercent_send = window.findViewById(R.id.iv_lostPercent_send);
        NetWorkStateUtils.setNetworkStateView(iv_lostPercent_send, sendLostPercent);

        final TextView tv_send = window.findViewById(R.id.tv_send);
        tv_send.setText(myPubVideo[0] ? R.string.close_local_video : R.string.open_local_video);
        final TextView tv_received = window.findViewById(R.id.tv_received);
        tv_received.setText(mySubVideo[0] ? R.string.sub_other_video : R.string.unsub_other_video);
        final ImageView iv_select = window.findViewById(R.id.iv_select);
        // When auto is true, the image is img_no_select, and when it is false, the image is
        // img_select.
        iv_select.setImageResource(myIsAuto[0] ? R.drawable.img_no_select : R.drawable.img_select);


        //文本框停止闪动效果
        AnimationUtils.stopFlick(tv_send);
        AnimationUtils.stopFlick(tv_received);
        //判断网络是否在良好范围和是否在人为设置范围内
        if (sendLostPercent <= dialogShowPercent) {
            // Each label flickers when its loss is at or below dialogShowPercent: with a threshold
            // of 10, a loss of 10 flickers and a loss of 11 does not.
            AnimationUtils.startFlick(tv_send);
        }
        if (receivedLostPercent <= dialogShowPercent) {
            AnimationUtils.startFlick(tv_received);
        }

        //网络状态改变后，关闭或者开启本地视频
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stops the flicker, flips the publish flag, reports the full state, then
                // relabels the item to offer the opposite action.
                AnimationUtils.stopFlick(tv_send);
                myPubVideo[0] = !myPubVideo[0];
                callBack.OnCallBackNetWork(myPubVideo[0], mySubVideo[0], myIsAuto[0]);
                tv_send.setText(myPubVideo[0] ? R.string.close_local_video : R.string.open_local_video);
            }
        });
        tv_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for receiving: stop flicker, flip the subscribe flag, report,
                // relabel.
                AnimationUtils.stopFlick(tv_received);
                mySubVideo[0] = !mySubVideo[0];
                callBack.OnCallBackNetWork(myPubVideo[0], mySubVideo[0], myIsAuto[0]);
                tv_received.setText(mySubVideo[0] ? R.string.sub_other_video : R.string.unsub_other_video);
            }
        });
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.stopFlick(tv_received);
                // Flips the auto flag and reports it together with the current publish and
                // subscribe values.
                myIsAuto[0] = !myIsAuto[0];
                callBack.OnCallBackNetWork(myPubVideo[0], mySubVideo[0], myIsAuto[0]);
                iv_select.setImageResource(myIsAuto[0] ? R.drawable.img_no_select : R.drawable.img_select);
            }
        });
        //自动隐藏
        final Timer[] timer = {new Timer()};
        // The first run, after 8000 ms, dismisses the dialog and cancels the timer, so the 9000 ms
        // repeat period never produces a second run. The timer is kept in an array so the task can
        // clear its own reference.
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.dismiss();
                if (timer[0] != null) {
                    timer[0].cancel();
                    timer[0] = null;
                }
            }
        }, 8000, 9000);
        return dialog;
    }

    /**
     * Plain informational AlertDialog. Both buttons only dismiss it, and nothing is reported to
     * the caller.
     */
    public static void meetingDialog(Context context, String title, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    //呼叫设备地址输入dialog
    public static void callDeviceDialog(final Context context, final String path, final View.OnClickListener listener) {

        // Inflated with no parent, so the root layout's own params are not applied. The view is
        // then handed to the AlertDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sip, null);

        final Dialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        // getWindow() is called after create(), and the transparent window background lets the
        // inflated layout supply its own look.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final EditText etPath = view.findViewById(R.id.et_path);
        etPath.setText(path);
        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // An empty address shows a toast and keeps the dialog open. Otherwise the
                    // dialog is cancelled and the EditText itself, not its text, is passed to the
                    // listener, which reads the value from that view.
                    case R.id.btn_positive:
                        String text = etPath.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            MyToast.showToast(context, "呼叫地址不能为空", true, false);
                            return;
                        }
                        dialog.cancel();
                        listener.onClick(etPath);
                        break;
                    case R.id.btn_negative:
                        dialog.cancel();
                        break;
                    case R.id.tv_close:
                        dialog.cancel();
                        break;
                }
            }
        };

        view.findViewById(R.id.btn_positive).setOnClickListener(mListener);
        view.findViewById(R.id.btn_negative).setOnClickListener(mListener);
        view.findViewById(R.id.tv_close).setOnClickListener(mListener);
    }

    /**
     * themeResId is used as a layout resource to inflate, and that layout must contain et_path.
     * With a null root, LayoutInflater ignores attachToRoot and returns the inflated view.
     */
    public static void callDeviceDialog(Context context, String path, int themeResId, final View.OnClickListener listener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(themeResId, null, true);

        final EditText etPath = view.findViewById(R.id.et_path);
        etPath.setText(path);
        // The custom view is attached only on API 21 and above. On older versions, the dialog
        // shows just the title and buttons, and OK still passes the off-screen EditText holding
        // the prefilled path.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.setView(view);
        }
        dialog.setTitle("邀请设备")
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first. The listener then receives etPath, the
                        // same contract as the three-argument variant.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(etPath);
                        }
                    }
                }).create().show();
    }

    //dialog回调监听
    public interface OnClickListener {
        void onPositiveButton(DialogInterface dialogInterface, int Which);

        void onNegativeButton(DialogInterface dialogInterface, int Which);

        void onSingleChoice(DialogInterface dialogInterface, int Which);
    }

    /**
     * The boolean results of this and the other callbacks are ignored by every caller in this
     * class, so the return value has no effect here.
     */
    public interface MCallBack {
        boolean OnCallBackBoolean(Boolean b);
    }

    /**
     * Called only with a non-empty email and a trimmed password of at least six characters.
     */
    public interface LoginCallBack {
        boolean OnCallBackLoginStr(String email, String psd);
    }

    /**
     * Carries either a fixed command literal or the chosen or entered text. The password and
     * rename dialogs use an empty string to mean no valid value.
     */
    public interface SCallBack {
        boolean OnCallBackStr(String string);
    }

    /**
     * Receives the UsbDevice at the tapped row of the list given to usbDeviceListDialog.
     */
    public interface USBCallBack {
        boolean OnCallBackUsb(UsbDevice device);
    }

    /**
     * Called with the full current state after each toggle, not just the value that changed.
     */
    public interface NetWorkCallBack {
        boolean OnCallBackNetWork(boolean pubVideo, boolean subVideo, boolean auto);
    }

    public interface UserCallBack {
        boolean OnUserCallBack(UserFunction function);
    }

    /**
     * isOn is the requested new state for SHOW_INFO, SHOW_SMALL_VIEW and IS_LOCK. It is always
     * true for hand actions and false for CALL_DEVICE.
     */
    public interface MoreCallBack {
        boolean OnMoreCallBack(MoreFunction function, boolean isOn);
    }

    public interface ShareOperationCallBack {
        /**
         * Receives a single ShareOperation, chosen from the current share state when the item is
         * tapped.
         */
        void OnShareCallBack(ShareOperation operation);
    }

    public interface ShareCallBack {
        void OnStopCallBack();

        void OnShareCallBack();

        void OnPublishScreenCallBack();

        void OnUnPublishScreenCallBack();
    }

    public enum ShareOperation {
        /**
         * Each value is chosen as the opposite of the current state passed to toolShareDialog.
         */
        SHARE_WHITEBOARD, SHARE_SCREEN, STOP_WHITEBOARD, STOP_SCREEN
    }

    public enum MoreFunction {
        /**
         * Items sent from toolMoreDialog. CALL_DEVICE signals that a new address has been saved in
         * settings.
         */
        SHOW_INFO, SHOW_SMALL_VIEW, ALL_HANDS_DOWN, HANDS_UP, HANDS_DOWN, IS_LOCK, CALL_DEVICE
    }

    public enum UserFunction {
        /**
         * Only these actions reach the caller. Mic, camera, focus and kick are carried out inside
         * userItemDialog, and CHANGE_HOST is sent after the new host is already stored.
         */
        CHAT, CHANGE_HOST, UPDATE_USER_NAME, HANDS_UP, HANDS_DOWN, HANDS_DOWN_BY_HOST
    }
}
