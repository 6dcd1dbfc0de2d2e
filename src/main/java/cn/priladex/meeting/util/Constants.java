/*
 * Holds process-wide mutable settings for meetings and video, plus builders for the server API
 * URLs. Every builder prefixes the base address from N2MSetting, not the BASE_URL field here.
 * SITE_ID is shared state: getRoomTokenUrl and getRoomParamsUrl refresh it from
 * HttpsUtil.getSiteId before building. The other builders use whatever value it already holds, so
 * they carry the default "1" until one of those two has run with a non-null result.
 */
package cn.priladex.meeting.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.priladex.meeting.beans.HaveHostModel;
import cn.priladex.meeting.beans.SiteIdModel;
import cn.priladex.meeting.setting.N2MSetting;

public class Constants {
    private static String TAG = "ConstantsUrl";
	public static boolean LANGUAGE_CHANGED = false;

    // 会议讨论模式 - 小视图个数
    public static int GALLERY_FC_MODE_SMALLVIEW_COUNT = 6;
    // 讲者模式 - 小视图个数
    public static int SPEAKER_TV_MODE_SMALLVIEW_COUNT = 5;

    /// @note FPS设置
    ///     此 FPS 必须大于远端用户设置的 FPS，否则会发现，来自远端的高帧率的视频，在本地渲染时，出现大量的卡顿。
    public static int MAX_FPS = 20;

    /// @note 分辨率设置，默认 0：使用当前设备的摄像头最新支持的分辨率; 8：360P的分辨率
    public static int SetResolution = 0;
	
	/*-----会议自动取消订阅的时间设置-----*/
    /// @note 设置会议中没有收到视频的视频流自动取消订阅的参数，取消订阅的时间区间为 [AutoUnsub * 2, AutoUnsub * 4] ms。
    ///     此参数设置为了精准管理订阅的数量，提升订阅的稳定性，默认设置为 8000ms。
    ///     如果不喜欢自动取消订阅的机制，可以将其设置为负值：-1; 但是设置为负值的时候，在会议过程中会有 30 秒的高 CPU，高内存连接的过程。
    ///     订阅成功之后，原则上没有订阅失败的问题，特殊情况如收到 TEEFuncId_UserDisconnect 消息的时候，清理不及时。
    ///     建议自行处理：在收到TEEFuncId_UserDisconnect消息的时候，调用此接口：TEEConfRMMgr.sharedRoomMgr().detachRemoteVideoStream();
    public static int AUTO_UNSUB = 8000;
    public static int AUTO_DETACH = 0;
	/*-----会议自动取消订阅的时间设置-----*/
	/*-----onSetResolution的使用设置-----*/
    public static int RoomParamsResolution;
    /*-----onSetResolution的使用设置-----*/

    // 房间号、房间密码输入最大长度
    public static int INPUT_MAX_LENGTH = 16;

    // scheme 参数，短信分享时，用于区分环境。
    public static String APP_SCHEME = "jh";
    public static String SITE_ID = "1";

    public static boolean isTV = false;


    // 访问地址
    public static String BASE_URL = "https://meeting.example";

	/* 接口请求的地址*/

	/**
	 * 登录
	 */
	public static String getLoginUrl(String userName ,String password){
		// Both credentials are URL-encoded: user "a b" and password "p&q" become
		// email=a+b&password=p%26q, so a literal & cannot split the query.
		return N2MSetting.getInstance().getBaseUrl() + "/avd2api/v1/auth/login?email="+ encodeParam(userName) +"&password=" + encodeParam(password);
	}

	/**
	 * Returns null for null input, which string concatenation then writes as the text "null"; if
	 * UTF-8 were unsupported, the raw value is passed through unchanged.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}


	/**
	 * 输入房间号获得房间token
	 *
	 */
	public static String getRoomTokenUrl(String roomId ,String name){
		SiteIdModel id = HttpsUtil.getSiteId();
		if (id != null) {
			SITE_ID = id.getSite_id();
		}
		return N2MSetting.getInstance().getBaseUrl() + "/avd2api/v1/auth/get_room_token?room_id="+encodeParam(roomId) +"&name="+ encodeParam(name) +"&site_id=" + SITE_ID;
	}

	/**
	 * 获取版本号 （请求更新）
	 */
	public static String getVersionUrl(String client_type,String self_version,String app_scheme){
		// The parameters here are appended as given, without encodeParam, so any reserved
		// characters in them reach the query unchanged.
		return  N2MSetting.getInstance().getBaseUrl() + "/avd2api/v1/system/get_version?self_version=" + self_version +"&client_type=" + client_type + "&site_id=" + SITE_ID + "&app_scheme=" + app_scheme ;
	}

	/**
	 * 获取站点ID
	 */
	public static String getSiteIdUrl(){
		return  N2MSetting.getInstance().getBaseUrl()+"/get_site_id";
	}

	/**
	 * 获取房间参数
	 */
	public static String getRoomParamsUrl(String roomId){
		SiteIdModel id = HttpsUtil.getSiteId();
		if (id != null) {
			SITE_ID = id.getSite_id();
		}
		// The session id is read from N2MSetting at call time rather than passed in by the caller.
		String sessionId = N2MSetting.getInstance().getKeySessionId();

		return  N2MSetting.getInstance().getBaseUrl()+"/avd2api/v1/room/get_room_params?room_id="+roomId + "&session_id=" + sessionId + "&site_id=" + SITE_ID;
	}
	/**
	 * 获取KeepLink的URL
	 */
	public static String getKeepLinkUrl(String ua,String roomId,int curEvent,int seqId,int lastRecvSeqId){
		// Status, sequence id and last received sequence id are ints rendered as decimal text; the
		// user account and room id are appended unencoded.
		return N2MSetting.getInstance().getBaseUrl() +"/avd2api/v1/http/keep_link?site_id="+ SITE_ID+"&user_account="+ua+"&room_id=" + roomId + "&status=" + curEvent+"&seq_id=" + seqId+"&last_recv_seq_id=" + lastRecvSeqId;
	}

    /**
     * 校验房间密码的链接
     */
    public static String validateRoomPsdUrl(String roomId,String password){
        return  N2MSetting.getInstance().getBaseUrl()+"/avd2api/v1/room/room_pass_validate?room_id="+encodeParam(roomId) +"&password=" + encodeParam(password);
    }

    /**
     * 上锁的链接
     */
    public static String validateRoomPsdUrl(String sessionId,String roomId,boolean lock) {
        // This overload shares the password-check name but builds the room-lock request; the
        // boolean renders as "true" or "false" in is_lock.
        return N2MSetting.getInstance().getBaseUrl() + "/avd2api/v1/room/room_lock?session_id=" + sessionId + "&room_id="
                + roomId + "&is_lock="+lock;
    }

    /**
	 * 刷新房间token的链接
	 */
	public static String refreshUrl(String sId,String roomToken){
		return  N2MSetting.getInstance().getBaseUrl()+"/avd2api/v1/auth/refresh?session_id=" + sId + "&room_token="+ roomToken;
	}

	/**
	 * 获取邀请列表的链接
	 */
	public static String getInvitedListUrl(String sId,String userId){
		return  N2MSetting.getInstance().getBaseUrl()+"/avd2api/v1/room/get_invited_list?session_id=" + sId + "&user_id="+ userId;
	}

    public static String getHaveHost(String sId){
        return  N2MSetting.getInstance().getBaseUrl()+"/avd2api/v1/room/have_host?room_id="+sId+"&session_id="+SITE_ID;
    }

    /**
     * 通过指定的REST地址查询房间是否有主持人
     *
     */
    public static String getHaveHost(HaveHostModel host,String sId){
        // Uses plain http and the host's own REST address instead of the N2MSetting base,
        // appending that model's options value as given.
        return  "http://"+host.getRest_addr()+"/avd2api/v1/room/have_host?room_id="+sId+"&session_id="+SITE_ID+"&options="+host.getOptions();
    }
}
