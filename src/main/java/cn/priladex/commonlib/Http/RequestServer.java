package cn.priladex.commonlib.Http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.priladex.commonlib.beans.GlobalBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Description: The type Request server.
 * <BR/>
 */
public class RequestServer {
    private static final String TAG = "RequestServer";
    private IAVDSdkRetrofit retrofit;
    private CompositeDisposable compositeDisposable;
    private String baseUrl;

    private RequestServer() {
    }

    /**
     * Get instance request server.
     *
     * @return the request server
     */
    public static RequestServer getInstance() {
        // The first call creates the single shared instance through the holder class, so it is
        // built lazily and once; each call then runs the no-argument init, which only builds the
        // service when no CompositeDisposable exists.
        return Builder.INSTANCE.init();
    }

    /**
     * Uses the null CompositeDisposable as the "not set up" marker; dispose() runs it again, so the
     * service is then rebuilt against GlobalBean.serverURI, not against any base URL passed
     * earlier.
     */
    private RequestServer init() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            retrofit = HttpManager.getInstance().getRetrofitService(GlobalBean.serverURI, IAVDSdkRetrofit.class);
        }
        return this;
    }

    /**
     * Init request server.
     *
     * @param baseUrl the base url
     * @return the request server
     */
    public RequestServer init(String baseUrl) {
        // Unlike reInit(String), this replaces the CompositeDisposable without disposing the old
        // one, so requests already added to it keep running and can no longer be cancelled through
        // dispose().
        this.baseUrl = baseUrl;
        compositeDisposable = new CompositeDisposable();
        retrofit = HttpManager.getInstance().getRetrofitService(baseUrl, IAVDSdkRetrofit.class);
        return this;
    }

    /**
     * Re init request server.
     *
     * @param baseUrl the base url
     * @return the request server
     */
    public RequestServer reInit(String baseUrl) {
        // An empty or null URL, or the URL already in use, leaves everything as it is; only a
        // different URL cancels pending requests and rebuilds the service.
        if (!TextUtils.isEmpty(baseUrl)) {
            if (this.baseUrl == null || !this.baseUrl.equals(baseUrl)) {
                if (compositeDisposable != null && !compositeDisposable.isDisposed()) dispose();
                this.baseUrl = baseUrl;
                compositeDisposable = new CompositeDisposable();
                retrofit = HttpManager.getInstance().getRetrofitService(baseUrl, IAVDSdkRetrofit.class);
            }
        }
        return this;
    }

    /**
     * Re init request server.
     *
     * @return the request server
     */
    public RequestServer reInit() {
        // Rebuilds only the service and keeps the CompositeDisposable, so pending requests are not
        // cancelled; a URL stored by init(String) or reInit(String) takes precedence over
        // GlobalBean.serverURI.
        if (baseUrl != null)
            retrofit = HttpManager.getInstance().getRetrofitService(baseUrl, IAVDSdkRetrofit.class);
        else
            retrofit = HttpManager.getInstance().getRetrofitService(GlobalBean.serverURI, IAVDSdkRetrofit.class);
        return this;
    }

    /**
     * Set logging interceptor.
     *
     * @param loggingListener the logging listener
     */
    public void setLoggingInterceptor(HttpLoggingInterceptor.Logger loggingListener) {
        HttpManager.getInstance().setLoggingInterceptor(loggingListener);
    }

    /**
     * Set download interceptor listener.
     *
     * @param downloadInterceptorListener the download interceptor listener
     */
    public void setDownloadInterceptorListener(ProgressResponseBody.DownloadInterceptorListener downloadInterceptorListener) {
        // Has no effect when HttpManager has no progress response body yet, so the listener is
        // dropped, not kept for later.
        ProgressResponseBody responseBody = HttpManager.getProgressResponseBody();
        if (responseBody != null) responseBody.setDownloadInterceptorListener(downloadInterceptorListener);
    }

    /**
     * Shared path for every request: runs the call on the IO scheduler and delivers all three
     * callbacks on the Android main thread.
     */
    private void load(Observable observable, final IRequestCallback callback) {
        // A null callback still sends the request; its answer is then dropped.
        if (compositeDisposable == null)
            init();
        // Adding to the CompositeDisposable is what lets dispose() cancel the request; once
        // cancelled, none of the callbacks run.
        compositeDisposable.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onNext(Object resultBean) {
                        if (callback != null) callback.onNext(resultBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) callback.onComplete();
                    }
                }));
    }


    /**
     * 开启桌面录制
     *
     * @param roomId   the room id
     * @param isMobile the is mobile
     * @param layout   the layout
     * @param flvUrl   the flv url
     * @param callback 回调
     */
    public void startDesktopRecord(String roomId, boolean isMobile, String layout, String flvUrl, final IRequestCallback callback) {
        // With no token, or with a null flvUrl, the call returns without sending a request and
        // without calling the callback, so the caller gets no signal.
        if (TextUtils.isEmpty(GlobalBean.token) || flvUrl == null)
            return;
        load(retrofit.startDesktopRecord(GlobalBean.token, roomId, isMobile, layout, flvUrl), callback);
    }

    /**
     * 关闭桌面录制
     *
     * @param roomId   the room id
     * @param callback 回调
     */
    public void stopDesktopRecord(String roomId, final IRequestCallback callback) {
        // This token check, and the same one in each recording and playback method below, returns
        // silently and never calls the callback.
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.stopDesktopRecord(GlobalBean.token, roomId), callback);
    }

    /**
     * 获取桌面录制结果
     *
     * @param roomId   the room id
     * @param recordId the record id
     * @param callback 回调
     */
    public void getDesktopRecord(String roomId, String recordId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.getDesktopRecord(GlobalBean.token, roomId, recordId), callback);
    }

    /**
     * 开启混合输录制任务<用于后台录制使用>
     *
     * @param roomId   the room id
     * @param is2mp4   the is 2 mp 4
     * @param fileUrl  the file url
     * @param layout   the layout
     * @param width    the width
     * @param height   the height
     * @param hasA     the has a
     * @param hasV     the has v
     * @param aLayout  the a layout
     * @param aEnabled the a enabled
     * @param vLayout  the v layout
     * @param vAddr    the v addr
     * @param callback the callback
     */
    public void startMixRecord(String roomId, boolean is2mp4, String fileUrl, String layout, int width, int height,
                               boolean hasA, boolean hasV, String aLayout, boolean aEnabled, String vLayout, String vAddr, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.startMixRecord(GlobalBean.token, roomId, is2mp4, fileUrl, layout, width, height, hasA, hasV, aLayout, aEnabled, vLayout, vAddr), callback);
    }

    /**
     * 停止混合录制<用于后台录制使用>
     *
     * @param roomId   the room id
     * @param callback 回调
     */
    public void stopMixRecord(String roomId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.stopMixRecord(GlobalBean.token, roomId), callback);
    }

    /**
     * 读取混合录制得到的文件
     *
     * @param roomId   the room id
     * @param callback 回调
     */
    public void getMixRecordFile(String roomId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.getMixRecordFile(GlobalBean.token, roomId), callback);
    }

    /**
     * 桌面录制状态
     */
    public enum DesktopRecordStatus {
        /**
         * Started desktop record status.
         */
        Started,
        /**
         * Stopped desktop record status.
         */
        Stopped
    }

    /**
     * Only changed by updateDesktopRecordStatus; nothing in this class sets it after a start or
     * stop request, so the caller must keep it in step.
     */
    private DesktopRecordStatus desktopRecordStatus = DesktopRecordStatus.Stopped;

    /**
     * 更新桌面录制状态<用于后台录制使用>
     *
     * @param desktopRecordStatus the desktop record status
     * @return the request server
     */
    public RequestServer updateDesktopRecordStatus(DesktopRecordStatus desktopRecordStatus) {
        this.desktopRecordStatus = desktopRecordStatus;
        return this;
    }

    /**
     * 获取桌面录制状态
     *
     * @return the desktop record status
     */
    public DesktopRecordStatus getDesktopRecordStatus() {
        return desktopRecordStatus;
    }

    /**
     * 手动创建读取录播的session
     *
     * @param roomId   房间ID
     * @param fileName 录播文件名（含后缀）
     * @param callback 回调
     */
    public void remoteVideoCreate(String roomId, String fileName, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        // Besides the token, this request also sends GlobalBean.userAccount, so the account set
        // there must match the caller.
        load(retrofit.remoteVideoCreate(GlobalBean.token, roomId, fileName, GlobalBean.userAccount), callback);
    }

    /**
     * 播放录播
     *
     * @param roomId    房间ID
     * @param sessionId sessionId
     * @param offset    定位到播放时间
     * @param callback  回调
     */

    public void remoteVideoPlay(String roomId, String sessionId, String offset, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.remoteVideoPlay(GlobalBean.token, roomId, sessionId, offset), callback);
    }

    /**
     * 停止录播
     *
     * @param roomId    房间ID
     * @param sessionId session ID
     * @param callback  回调
     */
    public void remoteVideoStop(String roomId, String sessionId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.remoteVideoStop(GlobalBean.token, roomId, sessionId), callback);
    }

    /**
     * 暂停录播
     *
     * @param roomId    房间ID
     * @param sessionId session ID
     * @param callback  回调
     */
    public void remoteVideoPause(String roomId, String sessionId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.remoteVideoPause(GlobalBean.token, roomId, sessionId), callback);
    }

    /**
     * 恢复暂停录播
     *
     * @param roomId    房间ID
     * @param sessionId session ID
     * @param callback  回调
     */
    public void remoteVideoResume(String roomId, String sessionId, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.remoteVideoResume(GlobalBean.token, roomId, sessionId), callback);
    }

    /**
     * 重播录播
     *
     * @param roomId    房间ID
     * @param sessionId session ID
     * @param offset    定位到播放时间
     * @param callback  回调
     */
    public void remoteVideoReplay(String roomId, String sessionId, String offset, final IRequestCallback callback) {
        if (TextUtils.isEmpty(GlobalBean.token))
            return;
        load(retrofit.remoteVideoReplay(GlobalBean.token, roomId, sessionId, offset), callback);
    }


    /**
     * 获取 token
     *
     * @param account  用户ID
     * @param password 密码
     * @param appkey   appKey
     * @param callback the callback
     */
    public RequestServer getTokenMeeting(String account, String password, int appkey, @NonNull final IRequestCallback callback) {
        // The token and login calls below do not check GlobalBean.token, because they run before a
        // token exists; they return this so calls can be chained.
        load(retrofit.getTokenMeeting(account, password, appkey), callback);
        return this;
    }

    /**
     * 获取 token
     *
     * @param access_key the access key
     * @param secret_key the secret key
     * @param callback   the callback
     */
    public RequestServer getTokenMeeting(String access_key, String secret_key, @NonNull final IRequestCallback callback) {
        load(retrofit.getTokenMeeting(access_key, secret_key), callback);
        return this;
    }

    /**
     * 获取 RSA提加密的token
     *
     * @param access_key the access key
     * @param secret_key the secret key
     * @param callback   the callback
     */
    public RequestServer getToken(String access_key, String secret_key, @NonNull final IRequestCallback callback) {
        load(retrofit.getToken(access_key, secret_key), callback);
        return this;
    }

    /**
     * 版本更新
     *
     * @param app_id   应用ID
     * @param platform 平台
     * @param version  当前版本
     * @param product  产品标注
     * @param callback the callback
     */
    public RequestServer getOnlineVersion(String app_id, String platform, int version, String product, @NonNull final IRequestCallback callback) {
        load(retrofit.getOnlineVersion(app_id, platform, version, product), callback);
        return this;
    }

    /**
     * 控制台账号登录接口
     *
     * @param account  账号
     * @param password 密码
     * @param appkey   app key
     * @param callback the callback
     */
    public RequestServer login(String account, String password, String appkey, @NonNull final IRequestCallback callback) {
        load(retrofit.login(account, password, appkey), callback);
        return this;
    }

    /**
     * 获取服务节点信息
     *
     * @param callback the callback
     */
    public RequestServer getSiteId(@NonNull final IRequestCallback callback) {
        load(retrofit.getSiteId(), callback);
        return this;
    }

    /**
     * 获取房间参数接口
     *
     * @param roomId   房间ID
     * @param password 房间密码
     * @param callback the callback
     */
    public RequestServer getRoomParams(String roomId, String password, @NonNull final IRequestCallback callback) {
        load(retrofit.getRoomParams(roomId, password), callback);
        return this;
    }

    /**
     * 请求房间邀请列表
     *
     * @param session_id the session id
     * @param callback   the callback
     */
    public RequestServer getInviteList(String session_id, @NonNull final IRequestCallback callback) {
        load(retrofit.getInviteList(session_id), callback);
        return this;
    }

    /**
     * 房间加锁
     *
     * @param session_id session_id
     * @param token      token
     * @param room_id    房间ID
     * @param status     是否加锁
     * @param callback   the callback
     */
    public RequestServer lockRoom(String session_id, String token, String room_id, boolean status, @NonNull final IRequestCallback callback) {
        load(retrofit.lockRoom(session_id, token, room_id, status), callback);
        return this;
    }

    /**
     * HTTP isLinkUp
     *
     * @param keep_type the keep type
     * @param room_id   the room id
     * @param session   the session
     * @param token     the token
     * @param timestamp the timestamp
     * @param id        the id
     * @param callback  the callback
     */
    public RequestServer httpKeepLink(int keep_type, String room_id, String session, int token, int timestamp, int id, @NonNull final IRequestCallback callback) {
        load(retrofit.httpKeepLink(keep_type, room_id, session, token, timestamp, id), callback);
        return this;
    }

    /**
     * 刷新session_id接口
     *
     * @param session_id the session id
     * @param room_id    the room id
     * @param callback   the callback
     */
    public RequestServer refreshSessionIdAndToken(String session_id, String room_id, @NonNull final IRequestCallback callback) {
        load(retrofit.updateToken(session_id, room_id), callback);
        return this;
    }

    /**
     * 验证房间密码
     *
     * @param session_id session id
     * @param password   room password
     * @param callback   the callback
     */
    public RequestServer verificationRoomPassword(String session_id, String password, @NonNull final IRequestCallback callback) {
        load(retrofit.verificationRoomPassword(session_id, password), callback);
        return this;
    }

    /**
     * 发送消息回执接口
     *
     * @param session_id session id
     * @param message_id message id
     * @param callback   the callback
     */
    public RequestServer roomRead(String session_id, String message_id, @NonNull final IRequestCallback callback) {
        load(retrofit.roomRead(session_id, message_id), callback);
        return this;
    }

    /**
     * 读取证书接口<一次托管>
     *
     * @param path_name the path name
     * @param callback  the callback
     */
    public RequestServer getCertificate(String path_name, @NonNull final IRequestCallback callback) {
        load(retrofit.getCertificate(path_name), callback);
        return this;
    }

    /**
     * 实时下载接口<用于预览文件>
     *
     * @param path_name the path name
     * @param callback  the callback
     */
    public RequestServer download(String path_name, @NonNull final IRequestCallback callback) {
        load(retrofit.download(path_name), callback);
        return this;
    }

    /**
     * Download image 2 stream request server.
     *
     * @param url      the url
     * @param callback the callback
     * @return the request server
     */
    public RequestServer downloadImage2Stream(String url, @NonNull final IRequestCallback callback) {
        load(retrofit.loadImage(url), callback);
        return this;
    }


    /**
     * 解除绑定
     */
    public void dispose() {
        // Cancels every pending request and rebuilds the service against GlobalBean.serverURI, so
        // the instance stays usable and the stored base URL no longer claims another server.
        compositeDisposable.clear();
        compositeDisposable.dispose();
        compositeDisposable = null;
        baseUrl = null;
        init();
    }

    /**
     * 说明：重Observer方法回调接口定义.
     * <BR/>
     */
    public interface IRequestCallback {
        /**
         * On next.
         *
         * @param data the data
         */
        void onNext(Object data);

        /**
         * On error.
         *
         * @param e the e
         */
        void onError(Throwable e);

        /**
         * On complete.
         */
        void onComplete();
    }

    /**
     * Holder class: the JVM creates INSTANCE the first time Builder is used, which makes the
     * singleton lazy and created only once without explicit locking.
     */
    private static class Builder {
        private static final RequestServer INSTANCE = new RequestServer();
    }
}
