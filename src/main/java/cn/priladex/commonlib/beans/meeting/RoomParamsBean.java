/*
 * Models a result made of an int code, a text message and a large set of room settings, plus a
 * JSON text constant whose keys line up with most of those settings. RoomParamsBean wraps a
 * DataBean, which in turn wraps a NetworkDataBean. Each level is a mutable holder with no checks:
 * values go in through setters and come out through getters and toString. Nothing here fills a
 * DataBean from DATA, or keeps values with the same name at different levels in step.
 */
package cn.priladex.commonlib.beans.meeting;

/**
 * Unlike LoginBean, KeepLinkBean and SiteIdBean, it does not extend BaseBean.
 */
public class RoomParamsBean {

    /**
     * Stays 0 when built with the no-arg constructor; only the int constructor or setRet changes
     * it.
     */
    private int ret;
    /**
     * Null until setMsg is called; neither constructor sets it.
     */
    private String msg;
    /**
     * Null until setData is called; it is not filled from DATA, so getData returns null on a fresh
     * instance.
     */
    private DataBean data;

    /**
     * JSON object text with one key per room setting, such as "frame_rate":25,
     * "resolution":"320*240" and "network_data":{}. Most keys match DataBean field names and value
     * types; for example, record_kind is given as the quoted string "1" to fit its String field.
     * Some keys, such as is_speeding, is_control and avc_setting, have no field in DataBean. The
     * fields is_simulcast_on and data_encrypt_type have no key here, so a DataBean filled by name
     * from this text keeps false and 0 for those two.
     */
    public static final String DATA ="{\"is_white_board\":true,\"is_host_audio_on\":true,\"have_miniprogram_liver\":false,\"is_user_white_board_on\":true,\"audio_codec\":\"isac\",\"video_codec\":\"h264\",\"singlescreen_maxuser_gallery\":16,\"is_user_invite_device_on\":false,\"force_use_site_params\":false,\"is_show_text\":false,\"videoquality_thumbnail\":\"low\",\"is_remote_control_on\":false,\"is_host_phone_call_on\":true,\"network_status\":false,\"is_host_video_on\":true,\"packet_loss_ratio\":20,\"only_host_phone_call\":true,\"is_auto_avc_mode\":false,\"is_lock\":false,\"loss_scale\":60,\"is_have_chat\":true,\"is_user_video_on\":true,\"is_speeding\":false,\"sampling_count\":5,\"force_use_client\":false,\"room_password\":\"\",\"is_user_audio_on\":true,\"is_user_have_liver\":false,\"videoquality_center\":\"high\",\"is_host_desktop_share_on\":true,\"min_bandwidth\":1200,\"avc_setting\":\"\",\"is_auto_record\":false,\"is_cloud_record\":true,\"is_control\":false,\"record_kind\":\"1\",\"is_have_inviting\":true,\"is_user_desktop_share_on\":true,\"have_dicom\":false,\"is_miniprogram_on\":false,\"resolution\":\"320*240\",\"is_have_password\":false,\"signal_level\":3,\"have_liver\":false,\"force_used\":true,\"room_type\":2,\"is_host_white_board_on\":true,\"is_meeting_code_on\":true,\"only_host_invite_device\":true,\"network_data\":{},\"max_bandwidth\":2000,\"sampling_time\":3,\"frame_rate\":25,\"only_host_desktop_share\":false,\"is_user_phone_call_on\":false,\"videoquality_gallery\":\"mid\",\"is_host_have_liver\":true,\"is_host_invite_device_on\":true}";

    /**
     * Declaring the int constructor removes Java's implicit no-arg one, so this one keeps new
     * RoomParamsBean() available; it leaves ret at 0 and msg and data null.
     */
    public RoomParamsBean(){
    }

    /**
     * Sets only ret; msg and data stay null.
     */
    public RoomParamsBean( int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Accepts any int; no range or meaning is checked here.
     */
    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * Returns null unless setMsg was called.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * May return null, so callers must check it before reading settings, as in
     * getData().getFrame_rate().
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one
     * DataBean, and later setter calls on it show through both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }



    /**
     * msg is quoted and data is not, so new RoomParamsBean(0).toString() gives
     * RoomParamsBean{ret=0, msg='null', data=null}. With data set, it embeds DataBean's own
     * toString text.
     */
    @Override
    public String toString() {
        return "RoomParamsBean{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without a RoomParamsBean. Its primitive fields start at
     * false or 0, and its String and NetworkDataBean fields start at null. No setter validates or
     * clamps, and no field depends on another.
     */
    public static class DataBean {
        /**
         * is_white_board : true
         * is_host_audio_on : true
         * have_miniprogram_liver : false
         * is_user_white_board_on : true
         * is_have_chat : true
         * is_user_video_on : true
         * is_host_video_on : true
         * packet_loss_ratio : 20
         * is_have_password : false
         * is_remote_control_on : false
         * record_kind : 1
         * is_have_inviting : true
         * is_user_desktop_share_on : true
         * have_dicom : false
         * is_miniprogram_on : false
         * resolution : 320*240
         * is_host_have_liver : true
         * is_host_invite_device_on : true
         * is_host_phone_call_on : true
         * only_host_invite_device : true
         * room_type : 2
         * is_meeting_code_on : true
         * is_host_white_board_on : true
         * only_host_phone_call : true
         * max_bandwidth : 2000
         * videoquality_gallery : mid
         */

        private boolean is_white_board;
        private boolean is_host_audio_on;
        private boolean have_miniprogram_liver;
        private boolean is_user_white_board_on;
        /**
         * NetworkDataBean declares its own sampling_time. A DataBean mapped from DATA holds 3
         * here, while its network_data, an empty object in DATA, holds 0.
         */
        private int sampling_time;
        private boolean is_cloud_record;
        /**
         * An int count with no upper bound checked; DATA gives 16.
         */
        private int singlescreen_maxuser_gallery;
        /**
         * Held as text even though DATA's value "1" looks numeric, so compare it with equals("1"),
         * not as a number.
         */
        private String record_kind;
        private boolean is_meeting_code_on;
        private boolean network_status;
        /**
         * Free text with no fixed set of values checked here. DATA uses "low" here, and "high" and
         * "mid" for videoquality_center and videoquality_gallery.
         */
        private String videoquality_thumbnail;
        private boolean is_user_video_on;
        private boolean is_host_video_on;
        /**
         * Separate from network_data's packet_loss_ratio; DATA gives 20 here.
         */
        private int packet_loss_ratio;
        private boolean is_have_password;
        private boolean is_remote_control_on;
        private boolean is_have_chat;
        /**
         * Codec name as plain text; DATA gives "h264", and "isac" for audio_codec.
         */
        private String video_codec;
        private boolean only_host_invite_device;
        private boolean is_show_text;
        private boolean is_user_invite_device_on;
        private int sampling_count;
        private boolean is_user_audio_on;
        private String audio_codec;
        private String videoquality_center;
        private boolean is_host_desktop_share_on;
        /**
         * Nothing keeps this at or below max_bandwidth. DATA pairs 1200 with 2000, but
         * setMin_bandwidth(3000) would be stored as is, leaving min above max.
         */
        private int min_bandwidth;
        /**
         * Independent of network_data's loss_scale; DATA gives 60 here.
         */
        private int loss_scale;
        private boolean is_auto_record;
        private int max_bandwidth;
        private boolean is_user_have_liver;
        private boolean is_have_inviting;
        /**
         * Has no key in DATA, so it stays false unless set.
         */
        private boolean is_simulcast_on;
        private boolean is_host_phone_call_on;
        private boolean is_user_desktop_share_on;
        private boolean is_lock;
        private boolean is_user_phone_call_on;
        private boolean have_dicom;
        /**
         * Width and height kept together in one string, such as DATA's "320*240"; nothing here
         * splits or checks it.
         */
        private String resolution;
        /**
         * Separate from network_data's signal_level; DATA gives 3 here.
         */
        private int signal_level;
        private boolean have_liver;
        private boolean is_miniprogram_on;
        /**
         * An int code with no set of allowed values checked; DATA gives 2.
         */
        private int room_type;
        private boolean is_host_white_board_on;
        private boolean only_host_phone_call;
        private String room_password;
        /**
         * Null until set. DATA's network_data is an empty object, so one mapped from it is
         * non-null with all five ints at 0.
         */
        private NetworkDataBean network_data;
        private boolean force_use_client;
        private boolean force_used;
        /**
         * DATA gives 25; any int, including 0 or a negative value, is accepted.
         */
        private int frame_rate;
        private boolean only_host_desktop_share;
        private boolean force_use_site_params;
        private String videoquality_gallery;
        private boolean is_host_have_liver;
        private boolean is_host_invite_device_on;
        private boolean is_auto_avc_mode;
        /**
         * Has no key in DATA, so it stays 0 unless set.
         */
        private int data_encrypt_type;

        /**
         * Returns false both when the flag is off and when it was never set, since boolean fields
         * start false; the same holds for every boolean getter here.
         */
        public boolean isIs_white_board() {
            return is_white_board;
        }

        public void setIs_white_board(boolean is_white_board) {
            this.is_white_board = is_white_board;
        }

        public boolean isIs_host_audio_on() {
            return is_host_audio_on;
        }

        public void setIs_host_audio_on(boolean is_host_audio_on) {
            this.is_host_audio_on = is_host_audio_on;
        }

        public boolean isHave_miniprogram_liver() {
            return have_miniprogram_liver;
        }

        public void setHave_miniprogram_liver(boolean have_miniprogram_liver) {
            this.have_miniprogram_liver = have_miniprogram_liver;
        }

        public boolean isIs_user_white_board_on() {
            return is_user_white_board_on;
        }

        public void setIs_user_white_board_on(boolean is_user_white_board_on) {
            this.is_user_white_board_on = is_user_white_board_on;
        }

        /**
         * Top-level value only; the nested NetworkDataBean keeps its own sampling_time, read
         * through getNetwork_data().
         */
        public int getSampling_time() {
            return sampling_time;
        }

        public void setSampling_time(int sampling_time) {
            this.sampling_time = sampling_time;
        }

        public boolean isIs_cloud_record() {
            return is_cloud_record;
        }

        public void setIs_cloud_record(boolean is_cloud_record) {
            this.is_cloud_record = is_cloud_record;
        }

        public int getSinglescreen_maxuser_gallery() {
            return singlescreen_maxuser_gallery;
        }

        public void setSinglescreen_maxuser_gallery(int singlescreen_maxuser_gallery) {
            this.singlescreen_maxuser_gallery = singlescreen_maxuser_gallery;
        }

        /**
         * May return null on a fresh DataBean.
         */
        public String getRecord_kind() {
            return record_kind;
        }

        public void setRecord_kind(String record_kind) {
            this.record_kind = record_kind;
        }

        public boolean isIs_meeting_code_on() {
            return is_meeting_code_on;
        }

        public void setIs_meeting_code_on(boolean is_meeting_code_on) {
            this.is_meeting_code_on = is_meeting_code_on;
        }

        public boolean isNetwork_status() {
            return network_status;
        }

        public void setNetwork_status(boolean network_status) {
            this.network_status = network_status;
        }

        public String getVideoquality_thumbnail() {
            return videoquality_thumbnail;
        }

        public void setVideoquality_thumbnail(String videoquality_thumbnail) {
            this.videoquality_thumbnail = videoquality_thumbnail;
        }

        public boolean isIs_user_video_on() {
            return is_user_video_on;
        }

        public void setIs_user_video_on(boolean is_user_video_on) {
            this.is_user_video_on = is_user_video_on;
        }

        public boolean isIs_host_video_on() {
            return is_host_video_on;
        }

        public void setIs_host_video_on(boolean is_host_video_on) {
            this.is_host_video_on = is_host_video_on;
        }

        public int getPacket_loss_ratio() {
            return packet_loss_ratio;
        }

        public void setPacket_loss_ratio(int packet_loss_ratio) {
            this.packet_loss_ratio = packet_loss_ratio;
        }

        public boolean isIs_have_password() {
            return is_have_password;
        }

        public void setIs_have_password(boolean is_have_password) {
            this.is_have_password = is_have_password;
        }

        public boolean isIs_remote_control_on() {
            return is_remote_control_on;
        }

        public void setIs_remote_control_on(boolean is_remote_control_on) {
            this.is_remote_control_on = is_remote_control_on;
        }

        public boolean isIs_have_chat() {
            return is_have_chat;
        }

        public void setIs_have_chat(boolean is_have_chat) {
            this.is_have_chat = is_have_chat;
        }

        public String getVideo_codec() {
            return video_codec;
        }

        public void setVideo_codec(String video_codec) {
            this.video_codec = video_codec;
        }

        public boolean isOnly_host_invite_device() {
            return only_host_invite_device;
        }

        public void setOnly_host_invite_device(boolean only_host_invite_device) {
            this.only_host_invite_device = only_host_invite_device;
        }

        public boolean isIs_show_text() {
            return is_show_text;
        }

        public void setIs_show_text(boolean is_show_text) {
            this.is_show_text = is_show_text;
        }

        public boolean isIs_user_invite_device_on() {
            return is_user_invite_device_on;
        }

        public void setIs_user_invite_device_on(boolean is_user_invite_device_on) {
            this.is_user_invite_device_on = is_user_invite_device_on;
        }

        /**
         * DATA gives 5 here; network_data's sampling_count is a different field.
         */
        public int getSampling_count() {
            return sampling_count;
        }

        public void setSampling_count(int sampling_count) {
            this.sampling_count = sampling_count;
        }

        public boolean isIs_user_audio_on() {
            return is_user_audio_on;
        }

        public void setIs_user_audio_on(boolean is_user_audio_on) {
            this.is_user_audio_on = is_user_audio_on;
        }

        public String getAudio_codec() {
            return audio_codec;
        }

        public void setAudio_codec(String audio_codec) {
            this.audio_codec = audio_codec;
        }

        public String getVideoquality_center() {
            return videoquality_center;
        }

        public void setVideoquality_center(String videoquality_center) {
            this.videoquality_center = videoquality_center;
        }

        public boolean isIs_host_desktop_share_on() {
            return is_host_desktop_share_on;
        }

        public void setIs_host_desktop_share_on(boolean is_host_desktop_share_on) {
            this.is_host_desktop_share_on = is_host_desktop_share_on;
        }

        public int getMin_bandwidth() {
            return min_bandwidth;
        }

        public void setMin_bandwidth(int min_bandwidth) {
            this.min_bandwidth = min_bandwidth;
        }

        public int getLoss_scale() {
            return loss_scale;
        }

        public void setLoss_scale(int loss_scale) {
            this.loss_scale = loss_scale;
        }

        public boolean isIs_auto_record() {
            return is_auto_record;
        }

        public void setIs_auto_record(boolean is_auto_record) {
            this.is_auto_record = is_auto_record;
        }

        public int getMax_bandwidth() {
            return max_bandwidth;
        }

        /**
         * Stores the value as given; setMax_bandwidth(1000) while min_bandwidth is 1200 leaves max
         * below min.
         */
        public void setMax_bandwidth(int max_bandwidth) {
            this.max_bandwidth = max_bandwidth;
        }

        public boolean isIs_user_have_liver() {
            return is_user_have_liver;
        }

        public void setIs_user_have_liver(boolean is_user_have_liver) {
            this.is_user_have_liver = is_user_have_liver;
        }

        public boolean isIs_have_inviting() {
            return is_have_inviting;
        }

        public void setIs_have_inviting(boolean is_have_inviting) {
            this.is_have_inviting = is_have_inviting;
        }

        /**
         * Named without the Is prefix used by the other boolean getters, so code reads this flag
         * with is_simulcast_on() and writes it with setIs_simulcast_on.
         */
        public boolean is_simulcast_on() {
            return is_simulcast_on;
        }

        public void setIs_simulcast_on(boolean is_simulcast_on) {
            this.is_simulcast_on = is_simulcast_on;
        }

        public boolean isIs_host_phone_call_on() {
            return is_host_phone_call_on;
        }

        public void setIs_host_phone_call_on(boolean is_host_phone_call_on) {
            this.is_host_phone_call_on = is_host_phone_call_on;
        }

        public boolean isIs_user_desktop_share_on() {
            return is_user_desktop_share_on;
        }

        public void setIs_user_desktop_share_on(boolean is_user_desktop_share_on) {
            this.is_user_desktop_share_on = is_user_desktop_share_on;
        }

        public boolean isIs_lock() {
            return is_lock;
        }

        public void setIs_lock(boolean is_lock) {
            this.is_lock = is_lock;
        }

        public boolean isIs_user_phone_call_on() {
            return is_user_phone_call_on;
        }

        public void setIs_user_phone_call_on(boolean is_user_phone_call_on) {
            this.is_user_phone_call_on = is_user_phone_call_on;
        }

        public boolean isHave_dicom() {
            return have_dicom;
        }

        public void setHave_dicom(boolean have_dicom) {
            this.have_dicom = have_dicom;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getSignal_level() {
            return signal_level;
        }

        public void setSignal_level(int signal_level) {
            this.signal_level = signal_level;
        }

        public boolean isHave_liver() {
            return have_liver;
        }

        public void setHave_liver(boolean have_liver) {
            this.have_liver = have_liver;
        }

        public boolean isIs_miniprogram_on() {
            return is_miniprogram_on;
        }

        public void setIs_miniprogram_on(boolean is_miniprogram_on) {
            this.is_miniprogram_on = is_miniprogram_on;
        }

        public int getRoom_type() {
            return room_type;
        }

        public void setRoom_type(int room_type) {
            this.room_type = room_type;
        }

        public boolean isIs_host_white_board_on() {
            return is_host_white_board_on;
        }

        public void setIs_host_white_board_on(boolean is_host_white_board_on) {
            this.is_host_white_board_on = is_host_white_board_on;
        }

        public boolean isOnly_host_phone_call() {
            return only_host_phone_call;
        }

        public void setOnly_host_phone_call(boolean only_host_phone_call) {
            this.only_host_phone_call = only_host_phone_call;
        }

        public String getRoom_password() {
            return room_password;
        }

        public void setRoom_password(String room_password) {
            this.room_password = room_password;
        }

        /**
         * Returns null on a fresh DataBean, so chained calls like
         * getNetwork_data().getLoss_scale() need a null check first.
         */
        public NetworkDataBean getNetwork_data() {
            return network_data;
        }

        /**
         * Keeps the given reference, so edits to that NetworkDataBean afterwards are seen through
         * this DataBean.
         */
        public void setNetwork_data(NetworkDataBean network_data) {
            this.network_data = network_data;
        }

        public boolean isForce_use_client() {
            return force_use_client;
        }

        public void setForce_use_client(boolean force_use_client) {
            this.force_use_client = force_use_client;
        }

        public boolean isForce_used() {
            return force_used;
        }

        public void setForce_used(boolean force_used) {
            this.force_used = force_used;
        }

        public int getFrame_rate() {
            return frame_rate;
        }

        public void setFrame_rate(int frame_rate) {
            this.frame_rate = frame_rate;
        }

        public boolean isOnly_host_desktop_share() {
            return only_host_desktop_share;
        }

        public void setOnly_host_desktop_share(boolean only_host_desktop_share) {
            this.only_host_desktop_share = only_host_desktop_share;
        }

        public boolean isForce_use_site_params() {
            return force_use_site_params;
        }

        public void setForce_use_site_params(boolean force_use_site_params) {
            this.force_use_site_params = force_use_site_params;
        }

        public String getVideoquality_gallery() {
            return videoquality_gallery;
        }

        public void setVideoquality_gallery(String videoquality_gallery) {
            this.videoquality_gallery = videoquality_gallery;
        }

        public boolean isIs_host_have_liver() {
            return is_host_have_liver;
        }

        public void setIs_host_have_liver(boolean is_host_have_liver) {
            this.is_host_have_liver = is_host_have_liver;
        }

        public boolean isIs_host_invite_device_on() {
            return is_host_invite_device_on;
        }

        public void setIs_host_invite_device_on(boolean is_host_invite_device_on) {
            this.is_host_invite_device_on = is_host_invite_device_on;
        }

        public boolean isIs_auto_avc_mode() {
            return is_auto_avc_mode;
        }

        public void setIs_auto_avc_mode(boolean is_auto_avc_mode) {
            this.is_auto_avc_mode = is_auto_avc_mode;
        }

        public int getData_encrypt_type() {
            return data_encrypt_type;
        }

        public void setData_encrypt_type(int data_encrypt_type) {
            this.data_encrypt_type = data_encrypt_type;
        }

        /**
         * Lists every field in declaration order and wraps String values in quotes, so a null
         * video_codec prints as video_codec='null'. network_data is rendered by NetworkDataBean's
         * toString, or as null when unset.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "is_white_board=" + is_white_board +
                    ", is_host_audio_on=" + is_host_audio_on +
                    ", have_miniprogram_liver=" + have_miniprogram_liver +
                    ", is_user_white_board_on=" + is_user_white_board_on +
                    ", sampling_time=" + sampling_time +
                    ", is_cloud_record=" + is_cloud_record +
                    ", singlescreen_maxuser_gallery=" + singlescreen_maxuser_gallery +
                    ", record_kind='" + record_kind + '\'' +
                    ", is_meeting_code_on=" + is_meeting_code_on +
                    ", network_status=" + network_status +
                    ", videoquality_thumbnail='" + videoquality_thumbnail + '\'' +
                    ", is_user_video_on=" + is_user_video_on +
                    ", is_host_video_on=" + is_host_video_on +
                    ", packet_loss_ratio=" + packet_loss_ratio +
                    ", is_have_password=" + is_have_password +
                    ", is_remote_control_on=" + is_remote_control_on +
                    ", is_have_chat=" + is_have_chat +
                    ", video_codec='" + video_codec + '\'' +
                    ", only_host_invite_device=" + only_host_invite_device +
                    ", is_show_text=" + is_show_text +
                    ", is_user_invite_device_on=" + is_user_invite_device_on +
                    ", sampling_count=" + sampling_count +
                    ", is_user_audio_on=" + is_user_audio_on +
                    ", audio_codec='" + audio_codec + '\'' +
                    ", videoquality_center='" + videoquality_center + '\'' +
                    ", is_host_desktop_share_on=" + is_host_desktop_share_on +
                    ", min_bandwidth=" + min_bandwidth +
                    ", loss_scale=" + loss_scale +
                    ", is_auto_record=" + is_auto_record +
                    ", max_bandwidth=" + max_bandwidth +
                    ", is_user_have_liver=" + is_user_have_liver +
                    ", is_have_inviting=" + is_have_inviting +
                    ", is_simulcast_on=" + is_simulcast_on +
                    ", is_host_phone_call_on=" + is_host_phone_call_on +
                    ", is_user_desktop_share_on=" + is_user_desktop_share_on +
                    ", is_lock=" + is_lock +
                    ", is_user_phone_call_on=" + is_user_phone_call_on +
                    ", have_dicom=" + have_dicom +
                    ", resolution='" + resolution + '\'' +
                    ", signal_level=" + signal_level +
                    ", have_liver=" + have_liver +
                    ", is_miniprogram_on=" + is_miniprogram_on +
                    ", room_type=" + room_type +
                    ", is_host_white_board_on=" + is_host_white_board_on +
                    ", only_host_phone_call=" + only_host_phone_call +
                    ", room_password='" + room_password + '\'' +
                    ", network_data=" + network_data +
                    ", force_use_client=" + force_use_client +
                    ", force_used=" + force_used +
                    ", frame_rate=" + frame_rate +
                    ", only_host_desktop_share=" + only_host_desktop_share +
                    ", force_use_site_params=" + force_use_site_params +
                    ", videoquality_gallery='" + videoquality_gallery + '\'' +
                    ", is_host_have_liver=" + is_host_have_liver +
                    ", is_host_invite_device_on=" + is_host_invite_device_on +
                    ", is_auto_avc_mode=" + is_auto_avc_mode +
                    ", data_encrypt_type=" + data_encrypt_type +
                    '}';
        }

        /**
         * Static nested inside DataBean. Its five ints share names with DataBean fields but are
         * separate storage, and nothing copies values between the two levels.
         */
        public static class NetworkDataBean {

            private int signal_level;
            private int loss_scale;
            private int packet_loss_ratio;
            private int sampling_time;
            private int sampling_count;

            /**
             * Returns 0 when no value was set, as with DATA's empty network_data, so 0 cannot tell
             * an absent value from a real zero.
             */
            public int getSignal_level() {
                return signal_level;
            }

            public void setSignal_level(int signal_level) {
                this.signal_level = signal_level;
            }

            public int getLoss_scale() {
                return loss_scale;
            }

            public void setLoss_scale(int loss_scale) {
                this.loss_scale = loss_scale;
            }

            public int getPacket_loss_ratio() {
                return packet_loss_ratio;
            }

            /**
             * Any int is stored unchanged, including negative values.
             */
            public void setPacket_loss_ratio(int packet_loss_ratio) {
                this.packet_loss_ratio = packet_loss_ratio;
            }

            public int getSampling_time() {
                return sampling_time;
            }

            public void setSampling_time(int sampling_time) {
                this.sampling_time = sampling_time;
            }

            public int getSampling_count() {
                return sampling_count;
            }

            public void setSampling_count(int sampling_count) {
                this.sampling_count = sampling_count;
            }

            /**
             * A fresh instance prints NetworkDataBean{signal_level=0, loss_scale=0,
             * packet_loss_ratio=0, sampling_time=0, sampling_count=0}.
             */
            @Override
            public String toString() {
                return "NetworkDataBean{" +
                        "signal_level=" + signal_level +
                        ", loss_scale=" + loss_scale +
                        ", packet_loss_ratio=" + packet_loss_ratio +
                        ", sampling_time=" + sampling_time +
                        ", sampling_count=" + sampling_count +
                        '}';
            }
        }
    }
}
