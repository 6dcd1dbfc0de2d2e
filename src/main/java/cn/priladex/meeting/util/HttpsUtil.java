/*
 * Performs blocking GET requests over HTTP or HTTPS and parses each JSON reply into a model class
 * through GsonUtil, with one helper per endpoint whose URL comes from Constants. Before each
 * request, a process-wide default SSL socket factory is installed whose trust manager forwards
 * every check to the platform default. A failed request sets the shared isConnectServerFail flag
 * and returns null. A separate download path fetches a file with OkHttp, reports progress to
 * ProgressDialog through a main-looper Handler, then starts the package installer and ends the
 * process.
 */
package cn.priladex.meeting.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import cn.priladex.meeting.N2MApplication;
import cn.priladex.meeting.beans.BaseBean;
import cn.priladex.meeting.beans.GetRoomParamsModel;
import cn.priladex.meeting.beans.InvitedMeetingBean;
import cn.priladex.meeting.beans.KeepLinkBean;
import cn.priladex.meeting.beans.LoginReturnModel;
import cn.priladex.meeting.beans.SiteIdModel;
import cn.priladex.meeting.beans.VersionModel;
import cn.priladex.meeting.setting.N2MSetting;
import cn.priladex.meeting.util.md5.MD5;
import cn.priladex.meeting.view.ProgressDialog;
import cn.priladex.meeting.view.SToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpsUtil {
    /**
     * Set to true by any failed setPathAndModel call; nothing in this class sets it back to false.
     */
    public static boolean isConnectServerFail = false;

    /**
     * Passes each check to the platform default hostname verifier and returns its answer.
     */
    final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Builds a TLS context whose only trust manager forwards every check to the default one, then
     * installs its socket factory as the HttpsURLConnection default for connections created
     * afterwards in the whole process. Because setPathAndModel calls this method every time, the
     * factory is replaced on each request.
     */
    public static void trustAllHosts() {
        final String TAG = "trustAllHosts";
        // 证书校验交给系统默认的 TrustManager
        final X509TrustManager defaultTrustManager;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            defaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            e.printStackTrace();
            // If no default trust manager can be obtained, the existing default socket factory
            // stays in place.
            return;
        }
        X509TrustManager easyTrustManager = new X509TrustManager() {
            public void checkClientTrusted(
                    X509Certificate[] chain,
                    String authType) throws CertificateException {
                Log.i(TAG, "checkClientTrusted");
                defaultTrustManager.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(
                    X509Certificate[] chain,
                    String authType) throws CertificateException {
                Log.i(TAG, "checkServerTrusted");
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null,
                    new TrustManager[]{easyTrustManager},
                    new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs the given full URL, reads the whole body as UTF-8, applies two text rewrites and parses
     * the result into model. Any exception thrown while connecting, reading or parsing is logged,
     * sets isConnectServerFail and gives null, so callers must check for null.
     */
    public static <T> T setPathAndModel(String jsonPathAddition, Class<T> model) {
        try {
            URL url = new URL(jsonPathAddition);
            HttpsURLConnection conn;
            HttpURLConnection con;

            trustAllHosts();
            // Only the https scheme gets the HttpsURLConnection cast and the hostname verifier.
            // Any other scheme is opened as a plain HttpURLConnection, so a non-HTTP URL fails
            // that cast and ends in the catch block.
            if (url.getProtocol().toLowerCase().equals("https")) {
                conn = (HttpsURLConnection) url.openConnection();
                conn.setHostnameVerifier(DO_NOT_VERIFY);
                con = conn;
            } else {
                con = (HttpURLConnection) url.openConnection();
            }

            con.setConnectTimeout(5000);
            con.setRequestMethod("GET");
            // Sends the request. The status code is not checked; for an error status,
            // getInputStream throws below instead.
            con.getResponseCode();
            InputStream is = con.getInputStream();

            // 将流转换为字符串。
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // The whole body is buffered before it is decoded, so a multi-byte UTF-8 character
            // split across two 1024-byte reads still decodes correctly.
            while ((len = is.read(buffer)) != -1) {
                bos .write(buffer, 0, len);
            }
            String result = bos.toString("UTF-8");
            // room_list 为空对象时改为含一个空对象的数组
            if (result.equals("{\"ret\":0,\"msg\":\"success\",\"data\":{\"room_list\":{}}}")) {
                result = "{\"ret\":0,\"msg\":\"success\",\"data\":{\"room_list\":[{}]}}";
            }

            // Only true followed by a comma becomes 1. A false value, or true as the last field
            // with no trailing comma, stays boolean.
            result = result.replaceAll("\"sampling_time\":true,", "\"sampling_time\":1,");
            T t = GsonUtil.parseJsonWithGson(result, model);
            bos.close();
            is.close();
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            isConnectServerFail = true;
            Log.e("setPathAndModel", "Exception.e=" + e.toString());
            return null;
        }
    }

    public static LoginReturnModel login(String email, String passWord) {
        // Only the MD5 hash of the password goes into the URL.
        return setPathAndModel(Constants.getLoginUrl(email, MD5.getStringMD5(passWord)), LoginReturnModel.class);
    }

    public static LoginReturnModel getRoomToken(String meetingId, String passWord) {
        return setPathAndModel(Constants.getRoomTokenUrl(meetingId, passWord), LoginReturnModel.class);
    }

    public static KeepLinkBean getKeepLink(String sessionId, String token, int sessionValidTime, int tokenValidTime, int serverHoldTime) {
        return setPathAndModel(Constants.getKeepLinkUrl(sessionId, token, sessionValidTime, tokenValidTime, serverHoldTime), KeepLinkBean.class);
    }

    public static BaseBean refreshSessionIdAndToken() {
        // Takes the session id and room token currently stored in N2MSetting, not parameters.
        return setPathAndModel(Constants.refreshUrl(N2MSetting.getInstance().getKeySessionId(), N2MSetting.getInstance().getKeyRoomToken()),
                BaseBean.class);
    }

    public static BaseBean validateRoomPass(String meetingId, String passWord) {
        return setPathAndModel(Constants.validateRoomPsdUrl(meetingId, passWord),
                BaseBean.class);
    }

    public static BaseBean setRoomLock(String roomId, String passWord, boolean isLock) {
        // Uses the three-argument URL builder, which carries the lock flag in addition to the room
        // and password.
        return setPathAndModel(Constants.validateRoomPsdUrl(roomId, passWord, isLock), BaseBean.class);
    }

    public static VersionModel getVersion(String sessionId) {
        return setPathAndModel(Constants.getVersionUrl(sessionId, N2MApplication.getAppVersionName(), Constants.APP_SCHEME), VersionModel.class);
    }

    public static SiteIdModel getSiteId() {
        return setPathAndModel(Constants.getSiteIdUrl(), SiteIdModel.class);
    }

    public static GetRoomParamsModel getRoomParams(String roomToken) {
        return setPathAndModel(Constants.getRoomParamsUrl(roomToken), GetRoomParamsModel.class);
    }

    public static InvitedMeetingBean getInvitedList() {
        String userId = N2MSetting.getInstance().getKeyUserId();
        return setPathAndModel(Constants.getInvitedListUrl(N2MSetting.getInstance().getKeySessionId(), userId), InvitedMeetingBean.class);
    }

    /**
     * Shows the progress dialog, then fetches path asynchronously with a new OkHttpClient. The
     * file is saved in the app download directory under the last path segment, so .../app.apk is
     * saved as app.apk. A completed download goes straight to the installer.
     */
    public static void download(String path, final Context context) {
        ProgressDialog.dialogShow(context);
        final String DEST_FILE_NAME = path.substring(path.lastIndexOf("/") + 1);
        OkHttpClient okHttpClient = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("Connection", "close")
                .url(path)
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Log.d(("文件下载"), "" + e);
                // Message 101 makes the main-thread handler dismiss the dialog and show the
                // failure toast.
                mHandler.sendEmptyMessageDelayed(101, 0);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int len = 0;
                byte[] buf = new byte[2048];
                String destFileDir = N2MApplication.getTee3DownloadDir();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long contentLength = response.body().contentLength();
                    File dir = new File(destFileDir);
                    File file = new File(dir, DEST_FILE_NAME);//文件名取自下载地址的最后一段
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Posts one progress message per chunk of up to 2048 bytes, carrying sum /
                    // contentLength × 100 truncated to an int. For example, 1024 of 4096 bytes
                    // sends 25.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        float progress = (sum * 1.0f / contentLength) * 100;
                        msg.arg1 = (int) progress;
                        mHandler.sendMessage(msg);
                    }
                    fos.flush();
                    Log.d(("文件下载"), "文件下载成功");
                    // Message 100 dismisses the dialog and shows the success toast on the main
                    // thread, while instalApk runs at once on this callback thread.
                    mHandler.sendEmptyMessageDelayed(100, 0);
                    instalApk(file, context);
                } catch (Exception e) {
                    Log.d(("文件下载"), "文件下载失败");
                    mHandler.sendEmptyMessageDelayed(101, 0);
                } finally {
                    try {
                        if (is != null) is.close();

                    } catch (IOException e) {mHandler.sendEmptyMessageDelayed(101, 0);}
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {mHandler.sendEmptyMessageDelayed(101, 0);}
                }
            }
        });
    }

    /**
     * Hands the file to the system installer through an ACTION_VIEW intent typed as an Android
     * package, then kills this app's own process right after starting the activity.
     */
    private static void instalApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required whenever context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "cn.priladex.meeting.fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(
                    Uri.fromFile(file), "application/vnd.android.package-archive" );
        }
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs on the main looper, so the ProgressDialog views are changed only on the UI thread.
     * Message 1 carries the percentage in arg1, 100 means success and 101 means failure.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ProgressDialog.fileSeekBar.setProgress(msg.arg1);
                    ProgressDialog.tv_progress.setText(msg.arg1 + "%");
                    break;
                case 100:
                    ProgressDialog.dialogView.dismiss();
                    SToast.shortToast(N2MApplication.getContextObject(), "下载成功！");
                    break;
                case 101:
                    ProgressDialog.dialogView.dismiss();
                    SToast.shortToast(N2MApplication.getContextObject(), "下载失败！");
                    break;
                default:
                    break;
            }
        }
    };
}
