/*
 * Stand-in for the real-time SDK's engine (cn.priladex.avd), the maker's SDK that no registry
 * serves. It keeps the meeting server's address and the token it was started with, and asks that
 * server about a room before anyone joins it, through the same endpoints the app uses. Options
 * and log settings are kept; media is not processed.
 */
package cn.priladex.avd;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AVDEngine {

    public enum Option {
        eo_audio_aec_Enable, eo_audio_aec_DAEcho_Enable, eo_audio_autoGainControl_Enable,
        eo_audio_highpassFilter_Enable, eo_audio_aec_LowLatencyModeDelayEstimate,
        eo_audio_aec_HighLatencyModeDelayEstimate, eo_audio_aec_AudioDelayOffset,
        eo_camera_mode_frontback, eo_camera_capability_default, eo_video_resolution_16balign,
        eo_video_renderusecapture, eo_video_codec_priority, eo_video_codec_hw_encode,
        eo_video_codec_hw_decode, eo_video_enable_simulcast
    }

    public interface Listener {
        void onInitResult(int result);

        void onUninitResult(int result);

        void onGetRoomResult(int result, RoomInfo roomInfo);

        void onFindRoomsResult(int result, List<RoomInfo> rooms);

        void onScheduleRoomResult(int result, String roomId);

        void onCancelRoomResult(int result, String roomId);

        void onCallOutgoingDeviceResult(int result, String endpoint);
    }

    private static final String VERSION = "os:android build:stand-in 1.0";
    private static final AVDEngine INSTANCE = new AVDEngine();
    private static String systemInfo;
    private final Map<Option, String> options = new EnumMap<>(Option.class);
    private Context context;
    private Listener listener;
    private String baseUrl;
    private String token;
    private boolean working;
    private int audioSampleRate;
    private int dataCryptoType;
    private String dumpFile;
    private String logParams;
    private String logFile;

    public static AVDEngine instance() {
        return INSTANCE;
    }

    public static void setSystemInfo(String json) {
        systemInfo = json;
    }

    /**
     * Answers onInitResult on the main thread: 0 with a server address and a token, else an
     * error code.
     */
    public int init(Context context, final Listener listener, String baseUrl, String token) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        final int result;
        if (baseUrl == null || baseUrl.isEmpty()) {
            result = ErrorCode.Err_Invalid_Arg;
        } else if (token == null || token.isEmpty()) {
            result = ErrorCode.Err_No_Token;
        } else {
            result = ErrorCode.AVD_OK;
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            this.token = token;
            working = true;
            AudioRoute.instance().init();
        }
        Room.post(() -> listener.onInitResult(result));
        return ErrorCode.AVD_OK;
    }

    public void uninit() {
        if (!working) {
            return;
        }
        working = false;
        AudioRoute.instance().uninit();
        final Listener l = listener;
        Room.post(() -> {
            if (l != null) {
                l.onUninitResult(ErrorCode.AVD_OK);
            }
        });
    }

    public boolean isWorking() {
        return working;
    }

    public Context getContext() {
        return context;
    }

    public String getVersion() {
        return VERSION;
    }

    public void setOption(Option option, String value) {
        options.put(option, value);
    }

    public void setAudioSampleRate(int rate) {
        audioSampleRate = rate;
    }

    public void setDumpFile(String file) {
        dumpFile = file;
    }

    public void setLogParams(String params, String file) {
        logParams = params;
        logFile = file;
    }

    public void setDataCryptoType(int type) {
        dataCryptoType = type;
    }

    /**
     * No device can be called from here: the room hears that the invitation failed.
     */
    public void callOutgoingDevice(final String callId, String roomId, final String address, String displayName) {
        final Room room = Room.obtain(roomId);
        Room.post(() -> {
            if (room != null && room.listener != null) {
                room.listener.onOutgoingInviteStatusNotify(0, callId, address, ErrorCode.Err_Not_Available, "no device reachable");
            }
        });
    }

    /**
     * Asks the server: the room must exist (else 404) and the password must be the room's
     * (else 438); a password given as its MD5, as an invitation link carries it, is sent as it
     * is. Runs off the main thread.
     */
    int checkRoom(String roomId, String password) {
        try {
            JSONObject read = get("sdkapi/v2/room/read?token=" + enc(token) + "&room_id=" + enc(roomId));
            if (read.optInt("ret", -1) != 0) {
                return ErrorCode.Err_Room_None;
            }
            String md5 = password == null || password.isEmpty() ? "" : password.matches("[0-9a-f]{32}") ? password : md5(password);
            JSONObject pass = get("avd2api/v1/room/room_pass_validate?room_id=" + enc(roomId) + "&password=" + enc(md5));
            return pass.optInt("ret", -1) == 0 ? ErrorCode.AVD_OK : ErrorCode.Err_Room_PASSWORD;
        } catch (Exception e) {
            Tlog.w("AVDEngine", "checkRoom: " + e);
            return ErrorCode.Err_Network_Failure;
        }
    }

    private JSONObject get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
