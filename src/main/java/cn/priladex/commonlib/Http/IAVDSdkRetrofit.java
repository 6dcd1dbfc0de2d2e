/*
 * Declares the HTTP endpoints as a Retrofit service. Each method returns an RxJava Observable that
 * performs its request on subscription and emits the response parsed into the named bean. Paths
 * without a scheme resolve against the base URL configured on the Retrofit instance. Paths under
 * avd2api/v1 cover login, room tokens, room parameters, passwords, locking, version checks and
 * keep-alive. Paths under sdkapi/v2 cover app and room tokens, room reads, the remote media player
 * and mixed or desktop recording. Most methods pass a token query parameter.
 */
package cn.priladex.commonlib.Http;

import cn.priladex.commonlib.beans.DeskTopRecordStartStopBean;
import cn.priladex.commonlib.beans.GetDesktopRecordBean;
import cn.priladex.commonlib.beans.GetRoomTokenBean;
import cn.priladex.commonlib.beans.MixRecordStartBean;
import cn.priladex.commonlib.beans.MixRecordStopBean;
import cn.priladex.commonlib.beans.MqttServerBean;
import cn.priladex.commonlib.beans.RemoteVideoPlayerControlBean;
import cn.priladex.commonlib.beans.RemoteVideoPlayerCreateBean;
import cn.priladex.commonlib.beans.RemoteVideoPlayerInfoBean;
import cn.priladex.commonlib.beans.RemoteVideoPlayerSwitchbean;
import cn.priladex.commonlib.beans.TokenBean;
import cn.priladex.commonlib.beans.meeting.CertificateBean;
import cn.priladex.meeting.beans.InvitedMeetingBean;
import cn.priladex.commonlib.beans.meeting.KeepLinkBean;
import cn.priladex.commonlib.beans.meeting.LockRoomBean;
import cn.priladex.commonlib.beans.meeting.LoginBean;
import cn.priladex.commonlib.beans.meeting.RestTokenBean;
import cn.priladex.commonlib.beans.meeting.RoomParamsBean;
import cn.priladex.commonlib.beans.meeting.SiteIdBean;
import cn.priladex.commonlib.beans.meeting.UpdateTokenBean;
import cn.priladex.commonlib.beans.meeting.VerficationRoomPasswordBean;
import cn.priladex.commonlib.beans.meeting.VersionNumBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IAVDSdkRetrofit {
    /**
     * Prefix for the avd2api endpoints. It has no leading slash, so it resolves under the base
     * URL's path. Retrofit requires that base URL to end with a slash. A leading slash here would
     * resolve from the host root instead.
     */
    String COMMON_URL = "avd2api/v1";
    /**
     * Holds the same value as COMMON_URL but is used only by getInviteList, so changing one
     * constant moves only the endpoints that use it.
     */
    String COMMON_URL01 = "avd2api/v1";


    /**
     * 获取会议列表
     *
     * @return
     */
    @GET(COMMON_URL01 + "/room/get_invited_list")
    Observable<InvitedMeetingBean> getInviteList(@Query("user_id") String user_id);

    /**
     * 获取Siteid
     * @return
     */
    @GET("get_site_id")
    Observable<SiteIdBean> getSiteId();

    /**
     * 获取Token
     * @param  accessKey
     * @param  secretKey
     * @return
     */
    @GET("sdkapi/v2/app/get_token")
    Observable<RestTokenBean> getToken(@Query("access_key") String accessKey,  @Query("secret_key") String secretKey);


    /**
     * 获取房间Token
     * @param  roomId
     * @param  userId
     * @return
     */
    @GET(COMMON_URL + "/auth/get_room_token")
    Observable<TokenBean> getTokenMeeting(@Query("room_id") String roomId, @Query("name") String userId);


    /**
     * 获取会议Token
     * @param  roomId
     * @param  userId
     * @param  siteId
     * @return
     */

    @GET(COMMON_URL + "/auth/get_token")
    Observable<TokenBean> getTokenMeeting(@Query("room_id") String roomId,
                                          @Query("name") String userId,
                                          @Query("site_id") int siteId);


    /**
     * 加入会议房间
     * @param token
     * @param roomId
     * @return
     */
    @GET("sdkapi/v2/room/read")
    Observable<GetRoomTokenBean> roomRead(@Query("token") String token,@Query("room_id") String roomId);

    /**
     * 检查用户登录
     * @param room_token
     * @param accountName
     * @param password
     * @return
     */
    @GET(COMMON_URL + "/auth/login")
    Observable<LoginBean> login(@Query("token") String room_token,
                                @Query("email") String accountName,
                                @Query("password") String password);

    /**
     * 获取证书
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST(COMMON_URL + "/certificate/get")
    Observable<CertificateBean> getCertificate(@Field("data") String data);

     /**
     * 获取版本信息
     *
     * @param appId
     * @return
     */
    @GET(COMMON_URL + "/system/get_version")
    Observable<VersionNumBean> getOnlineVersion(@Query("self_version") String appId,
                                                @Query("client_type") String client_type,
                                                @Query("site_id") int siteId,
                                                @Query("app_scheme") String app_scheme);


    /**
     * 创建远程视频播放器
     * @param roomToken
     * @param url
     * @param userId
     * @return
     */
    @GET("sdkapi/v2/media/create")
    Observable<RemoteVideoPlayerCreateBean> remoteVideoCreate(@Query("token") String roomToken,
                                                              @Query("room_id") String roomId,
                                                              @Query("name") String url,
                                                              @Query("user_id") String userId);

    /**
     * 远程播放器开始播放视频
     * @param roomToken
     * @param playId
     * @param url
     * @return
     */
    @GET("sdkapi/v2/media/play")
    Observable<RemoteVideoPlayerControlBean> remoteVideoPlay(@Query("token") String roomToken,
                                                             @Query("room_id") String roomId,
                                                             @Query("url") String url,
                                                             @Query("play_id") String playId);

    /**
     * 远程播放器暂停播放
     * @param roomToken
     * @param roomId
     * @param playId
     * @return
     */
    @GET("sdkapi/v2/media/pause")
    Observable<RemoteVideoPlayerControlBean> remoteVideoPause(@Query("token") String roomToken,
                                                              @Query("room_id") String roomId,
                                                              @Query("play_id") String playId);

    /**
     * 恢复远程播放器播放
     * @param roomToken
     * @param roomId
     * @param playId
     * @return
     */
    @GET("sdkapi/v2/media/resume")
    Observable<RemoteVideoPlayerControlBean> remoteVideoResume(@Query("token") String roomToken,
                                                               @Query("room_id") String roomId,
                                                               @Query("play_id") String playId);

    /**
     * 远程播放器切换视频源
     * @param roomToken
     * @param roomId
     * @param playId
     * @param url
     * @return
     */
    @GET("sdkapi/v2/media/switch")
    Observable<RemoteVideoPlayerSwitchbean> remoteVideoSwitch(@Query("token") String roomToken,
                                                              @Query("room_id") String roomId,
                                                              @Query("play_id") String playId,
                                                              @Query("url") String url);

    /**
     * 远程播放器关闭播放
     * @param roomToken
     * @param roomId
     * @param playId
     * @return
     */
    @GET("sdkapi/v2/media/stop")
    Observable<RemoteVideoPlayerControlBean> remoteVideoStop(@Query("token") String roomToken,
                                                             @Query("room_id") String roomId,
                                                             @Query("play_id") String playId);

    /**
     * 远程播放器重新播放
     * @param roomToken
     * @param roomId
     * @param playId
     * @param url
     * @return
     */
    @GET("sdkapi/v2/media/replay")
    Observable<RemoteVideoPlayerControlBean> remoteVideoReplay(@Query("token") String roomToken,
                                                               @Query("room_id") String roomId,
                                                               @Query("play_id") String playId,
                                                               @Query("url") String url);

    /**
     * 远程播放器获取视频信息列表
     * @param roomToken
     * @param roomId
     * @param playId
     * @param url
     * @return
     */
    @GET("sdkapi/v2/media/get_media_info")
    Observable<RemoteVideoPlayerInfoBean> getRemoteVideoInfo(@Query("token") String roomToken,
                                                                                        @Query("room_id") String roomId,
                                                                                        @Query("play_id") String playId,
                                                                                        @Query("url") String url);

    /**
     * 更新Token
     * @param room_token
     * @return
     */
    @GET(COMMON_URL + "/auth/refresh")
    Observable<UpdateTokenBean> updateToken(@Query("session_id") String session_id, @Query("room_token") String room_token);

    /**
     * 保持连接
     * @param siteId
     * @param account
     * @param roomId
     * @return
     */
    @GET(COMMON_URL + "/http/keep_link")
    Observable<KeepLinkBean> httpKeepLink(@Query("site_id") int siteId,
                                                @Query("user_account") String account,
                                                @Query("room_id") String roomId,
                                                @Query("status")  int st,
                                                @Query("seq_id")  int seq_id,
                                                @Query("last_recv_seq_id") int last_recv_seq_id);

    /**
     * 获取房间参数
     * @param token
     * @return
     */

    @GET(COMMON_URL + "/room/get_room_params")
    Observable<RoomParamsBean> getRoomParams(@Query("token") String token,
                                             @Query("room_id") String roomId);

    /**
     * 校验房间密码
     * @param roomId
     * @param password
     * @return
     */
    @GET(COMMON_URL + "/room/room_pass_validate")
    Observable<VerficationRoomPasswordBean> verificationRoomPassword(@Query("room_id") String roomId,
                                                               @Query("password") String password);

    /**
     * 锁定房间
     * @param token
     * @param roomId
     * @param isLock
     * @return
     */
    @GET(COMMON_URL + "/room/room_lock")
    Observable<LockRoomBean> lockRoom(@Query("token") String token, @Query("session_id") String sessionId, @Query("room_id") String roomId, @Query("is_lock") boolean isLock);

    /**
     * 开始混合录制
     * @param token
     * @param roomId
     * @param enableRealtimeTranscode
     * @param base_file_name
     * @param videoResolution 画面质量
     * @param videoBitrate 视频码率
     * @param videoFramerate 视频帧率
     * @param enableOsdtsRecord 时间戳开关，是否录制并叠加时间戳OSD到视频中
     * @param forceTranscode 强制转码
     * @param fileName 录制文件名
     * @param audioRecord 是否录音
     * @param videos
     * @param osds
     * @return
     */
    @POST("sdkapi/v2/room/mix_record/start")
    Observable<MixRecordStartBean> startMixRecord(@Query("token") String token,
                                                       @Query("room_id") String roomId,
                                                       @Query("enable_realtime_transcode") boolean enableRealtimeTranscode,
                                                       @Query("name") String base_file_name,
                                                       @Query("video_resolution") String videoResolution,
                                                       @Query("video_bitrate") int videoBitrate,
                                                       @Query("video_framerate") int videoFramerate,
                                                       @Query("enable_osdts_record") boolean enableOsdtsRecord,
                                                       @Query("force_transcode") boolean forceTranscode,
                                                       @Query("file_name") String fileName,
                                                       @Query("enable_audio_record") boolean audioRecord,
                                                       @Query("videos") String videos,
                                                       @Query("osds") String osds);

    /**
     * 结束混合录制
     * @param token
     * @param roomId
     * @return
     */
    @POST("sdkapi/v2/room/mix_record/stop")
    Observable<MixRecordStopBean> stopMixRecord(@Query("token") String token, @Query("room_id") String roomId);


    /**
     * 开始共享桌面录制
     * @param token
     * @param room_id
     * @param enableRealtimeTranscode
     * @param name
     * @param resource_id
     * @return
     */
    @GET("sdkapi/v2/room/desktop_record/start")
    Observable<DeskTopRecordStartStopBean> startDesktopRecord(@Query("token") String token,
                                                           @Query("room_id") String room_id,
                                                           @Query("enable_realtime_transcode") boolean enableRealtimeTranscode,
                                                           @Query("name") String name,
                                                           @Query("resource_id") String resource_id);

    /**
     * 结束共享桌面录制
     * @param token
     * @param room_id
     * @return
     */
    @GET("sdkapi/v2/room/desktop_record/stop")
    Observable<DeskTopRecordStartStopBean> stopDesktopRecord(@Query("token") String token, @Query("room_id") String room_id);

    /**
     * 获取混合录制信息
     * @param token
     * @param room_id
     * @return
     */
    @POST("sdkapi/v2/room/mix_record/get")
    Observable<GetDesktopRecordBean> getMixRecordFile(@Query("token")  String token,
                                                              @Query("room_id") String room_id);

    /**
     * 获取共享桌面录制信息
     * @param token
     * @param room_id
     * @param name
     * @return
     */
    @GET("sdkapi/v2/room/desktop_record/get")
    Observable<GetDesktopRecordBean> getDesktopRecord(@Query("token") String token,
                                                       @Query("room_id") String room_id, @Query("name") String name);



    @Streaming
    @GET
    Observable<ResponseBody> loadImage(@Url String url);

    /**
     * Same request shape and rules as loadImage: the caller supplies the whole URL and must read
     * and close the streamed body.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);


    /**
     * 获取MQTT服务
     * @param token
     * @return
     */
    @GET("sdk/mqtt/serverinfo")
    Observable<MqttServerBean> getMqttServer(@Query("token") String token);
}
