/*
 * Requests Android runtime permissions through RxPermissions and sorts each result into one of
 * three outcomes: granted, refused, or refused with "never ask again". Each result updates four
 * static flags for camera and microphone, shows a centred toast when camera or microphone is
 * denied, and goes to one static PermissionRequestCallback. The batch request calls that callback
 * directly from the subscriber, while the single-permission request passes the outcome through a
 * Handler message. The constructor clears the callback, so addPermissionResuestCallback has to run
 * after construction and before a request.
 */
package cn.priladex.meeting.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RequestPermissions {

    /**
     * Recreated on every request and set to null by dispose.
     */
    private RxPermissions rxPermissions;
    private Activity activity;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so an
     * instance has to be built on a thread that has one, such as the main thread.
     */
    private Handler handler;

    /**
     * Static, so every instance shares one callback; the latest constructor,
     * addPermissionResuestCallback or dispose call on any instance replaces or clears it.
     */
    private static PermissionRequestCallback callback;

    //相机权限请求被拒绝
    private static boolean isCameraPermisRefused = false;
    //麦克风权限请求被拒绝
    private static boolean isRecordAudioPermisRefused = false;
    //相机权限请求且勾选不再提示
    private static boolean isCameraPermisNoAsk = false;
    //麦克风权限请求且勾选不再提示
    private static boolean isRecordAudioPermisNoAsk = false;

    /**
     * Maps message codes to callback methods: 1 is granted, 2 is refused and 3 is don't ask again,
     * with msg.obj holding the permission name. It reads the static callback when the message is
     * delivered, so a callback cleared after posting gets no notification, and other codes are
     * ignored.
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback != null) {
                switch (msg.what) {
                    case 1:
                        callback.onGranted((String) msg.obj);
                        break;
                    case 2:
                        callback.onRefused((String) msg.obj);
                        break;
                    case 3:
                        callback.onDontAskAgain((String) msg.obj);
                        break;
                }
            }

        }
    }

    public RequestPermissions(Activity activity) {
        this.activity = activity;
        handler = new MyHandler();
        // Clears a callback left by an earlier instance, since the field is static.
        callback = null;
    }

    /**
     * requestEach emits one Permission per name, so the subscriber runs once for each of the six
     * permissions and the callback can fire up to six times. Disposing the returned Disposable
     * stops further delivery.
     */
    public Disposable requestPermissions() {
        rxPermissions = new RxPermissions(activity);
        Disposable disposable = rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // A grant clears both flags for camera or microphone, so it overrides an
                        // earlier refusal.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            switch (permission.name) {
                                case Manifest.permission.CAMERA:
                                    isCameraPermisRefused = false;
                                    isCameraPermisNoAsk = false;
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisRefused = false;
                                    isRecordAudioPermisNoAsk = false;
                                    break;
                            }
                            if (callback != null) {
                                callback.onGranted(permission.name);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            switch (permission.name) {
                                // Only camera and microphone get a flag and a toast; the other
                                // four permissions only reach the callback. The NoAsk flag is left
                                // as it was.
                                case Manifest.permission.CAMERA:
                                    isCameraPermisRefused = true;
                                    Toast startFailed = Toast.makeText(activity, "获取“相机”权限失败，该功能将不可用！", Toast.LENGTH_SHORT);
                                    startFailed.setGravity(Gravity.CENTER, 0, 0);
                                    startFailed.show();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisRefused = true;
                                    Toast startFailedAudio = Toast.makeText(activity, "获取“麦克风”权限失败，该功能将不可用！", Toast.LENGTH_SHORT);
                                    startFailedAudio.setGravity(Gravity.CENTER, 0, 0);
                                    startFailedAudio.show();
                                    break;
                            }
                            // Called on the subscriber's thread, not through the handler.
                            if (callback != null) {
                                callback.onRefused(permission.name);
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            switch (permission.name) {
                                // Sets only the NoAsk flag, so the Refused flag keeps whatever an
                                // earlier result set. The toast also points the user to the system
                                // settings, since the dialog will no longer appear.
                                case Manifest.permission.CAMERA:
                                    isCameraPermisNoAsk = true;
                                    Toast startFailed = Toast.makeText(activity, "获取“相机”权限失败，该功能将不可用，请前往[设置]进行修改！", Toast.LENGTH_SHORT);
                                    startFailed.setGravity(Gravity.CENTER, 0, 0);
                                    startFailed.show();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisNoAsk = true;
                                    Toast startFailedAudio = Toast.makeText(activity, "获取“麦克风”权限失败，该功能将不可用，请前往[设置]进行修改！", Toast.LENGTH_SHORT);
                                    startFailedAudio.setGravity(Gravity.CENTER, 0, 0);
                                    startFailedAudio.show();
                                    break;
                            }
                            if (callback != null) {
                                callback.onDontAskAgain(permission.name);
                            }
                        }
                    }
                });

        return disposable;
    }

    /**
     * Requests one permission and reports through MyHandler, so the callback runs later on the
     * handler's thread instead of inside the subscriber.
     */
    @SuppressLint("CheckResult")
    public Disposable requestPermissions(String permisStr) {
        rxPermissions = new RxPermissions(activity);
        Disposable disposable = rxPermissions.requestEach(permisStr)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // Message.obtain takes a message from the system pool. what is set below
                        // to 1, 2 or 3 to match the cases in MyHandler.
                        Message msg = Message.obtain();
                        msg.obj = permission.name;
                        if (permission.granted) {
                            // 用户已经同意该权限
                            msg.what = 1;
                            switch (permission.name) {
                                case Manifest.permission.CAMERA:
                                    isCameraPermisRefused = false;
                                    isCameraPermisNoAsk = false;
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisRefused = false;
                                    isRecordAudioPermisNoAsk = false;
                                    break;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            msg.what = 2;
                            switch (permission.name) {
                                case Manifest.permission.CAMERA:
                                    isCameraPermisRefused = true;
                                    Toast startFailed = Toast.makeText(activity, "获取“相机”权限失败，该功能将不可用！", Toast.LENGTH_SHORT);
                                    startFailed.setGravity(Gravity.CENTER, 0, 0);
                                    startFailed.show();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisRefused = true;
                                    Toast startFailedAudio = Toast.makeText(activity, "获取“麦克风”权限失败，该功能将不可用！", Toast.LENGTH_SHORT);
                                    startFailedAudio.setGravity(Gravity.CENTER, 0, 0);
                                    startFailedAudio.show();
                                    break;
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            msg.what = 3;
                            switch (permission.name) {
                                case Manifest.permission.CAMERA:
                                    isCameraPermisNoAsk = true;
                                    Toast startFailed = Toast.makeText(activity, "获取“相机”权限失败，该功能将不可用，请前往[设置]进行修改！", Toast.LENGTH_SHORT);
                                    startFailed.setGravity(Gravity.CENTER, 0, 0);
                                    startFailed.show();
                                    break;
                                case Manifest.permission.RECORD_AUDIO:
                                    isRecordAudioPermisNoAsk = true;
                                    Toast startFailedAudio = Toast.makeText(activity, "获取“麦克风”权限失败，该功能将不可用，请前往[设置]进行修改！", Toast.LENGTH_SHORT);
                                    startFailedAudio.setGravity(Gravity.CENTER, 0, 0);
                                    startFailedAudio.show();
                                    break;
                            }
                        }
                        // Posted after the flags and the toast are updated, so a callback that
                        // reads the static flags already sees this result.
                        handler.sendMessage(msg);

                    }
                });

        return disposable;
    }

    /**
     * The flags are static, so they can be read or set without an instance and last for the life
     * of the process. Only request results and these setters change them.
     */
    public static boolean isCameraPermisRefused() {
        return isCameraPermisRefused;
    }

    public static void setCameraPermisRefused(boolean cameraPermisRefused) {
        isCameraPermisRefused = cameraPermisRefused;
    }

    public static boolean isRecordAudioPermisRefused() {
        return isRecordAudioPermisRefused;
    }

    public static void setRecordAudioPermisRefused(boolean recordAudioPermisRefused) {
        isRecordAudioPermisRefused = recordAudioPermisRefused;
    }

    public static boolean isCameraPermisNoAsk() {
        return isCameraPermisNoAsk;
    }

    public static void setCameraPermisNoAsk(boolean cameraPermisNoAsk) {
        isCameraPermisNoAsk = cameraPermisNoAsk;
    }

    public static boolean isRecordAudioPermisNoAsk() {
        return isRecordAudioPermisNoAsk;
    }

    public static void setRecordAudioPermisNoAsk(boolean recordAudioPermisNoAsk) {
        isRecordAudioPermisNoAsk = recordAudioPermisNoAsk;
    }

    /**
     * Replaces the shared callback for every instance and returns this so it can be chained before
     * requestPermissions.
     */
    public RequestPermissions addPermissionResuestCallback(PermissionRequestCallback callback) {
        RequestPermissions.callback = callback;
        return this;
    }

    /**
     * Drops the RxPermissions reference and the shared callback, but does not dispose a Disposable
     * returned by a request. Results still arriving update the flags and show toasts, but reach no
     * callback.
     */
    public void dispose() {
        rxPermissions = null;
        callback = null;
    }


    /**
     * Receives the permission name. The code checks granted first, then
     * shouldShowRequestPermissionRationale, to choose which method fires.
     */
    public interface PermissionRequestCallback {
        void onRefused(String perStr);

        void onDontAskAgain(String perStr);

        void onGranted(String perStr);
    }

}
