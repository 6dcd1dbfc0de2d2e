/*
 * Holds the parsed reply of a room-parameter request: an int ret code, a msg text and a data
 * object of room settings, with a nested NetworkDataBean for the network_data block. The three
 * classes are mutable beans whose instance fields are private and reached through plain getters
 * and setters, so they can be filled by name from JSON and printed through a toString chain that
 * runs from the model to data to network_data. DATA holds one full sample reply in the same JSON
 * shape, its keys spelled as the fields are.
 */
package cn.priladex.meeting.beans;

/**
 * Top level of the reply; no field has an initializer, so a fresh instance has ret 0 and null msg
 * and data until setters or a binder fill them, and a blank instance reads the same as a reply
 * that sent ret 0.
 */
public class GetRoomParamsModel {


    /**
     * ret : 0
     * msg : yes
     * data : {"is_white_board":false,"is_host_audio_on":true,"have_miniprogram_liver":false,"is_user_white_board_on":true,"sampling_time":3,"is_client_log_on":true,"video_codec":"h264","singlescreen_maxuser_gallery":16,"is_user_invite_device_on":false,"is_meeting_code_on":true,"is_remote_control_on":false,"network_status":false,"videoquality_thumbnail":"low","is_show_text":false,"is_user_phone_call_on":false,"is_host_phone_call_on":true,"is_have_chat":true,"is_host_video_on":true,"packet_loss_ratio":20,"is_user_video_on":false,"is_auto_avc_mode":false,"is_lock":false,"sampling_count":5,"is_speeding":false,"only_host_invite_device":true,"force_use_client":false,"is_user_have_liver":false,"force_use_site_params":false,"room_password":"","is_user_audio_on":true,"is_cloud_record":false,"videoquality_center":"high","is_host_desktop_share_on":true,"min_bandwidth":1000,"is_control":false,"is_auto_record":false,"record_kind":"1","is_have_inviting":true,"data_encrypt_type":1,"is_simulcast_on":false,"is_user_desktop_share_on":true,"have_dicom":false,"is_have_password":false,"resolution":"1280*720","is_miniprogram_on":false,"signal_level":3,"have_liver":false,"force_used":true,"room_type":2,"avc_setting":"","is_host_white_board_on":true,"only_host_phone_call":true,"network_data":{},"max_bandwidth":1500,"audio_codec":"isac","frame_rate":30,"only_host_desktop_share":false,"loss_scale":60,"videoquality_gallery":"low","is_host_have_liver":true,"is_host_invite_device_on":true}
     */

    private int ret;
    /**
     * Stored exactly as set; a reply without msg leaves it null, which toString prints as the text
     * null rather than throwing.
     */
    private String msg;
    /**
     * Nested settings object; it stays null when nothing sets it, so a caller must check it before
     * calling any DataBean getter, or it will get a NullPointerException.
     */
    private DataBean data;

    /**
     * ret is a primitive int, so a reply that omits the key and one that sends 0 both read back as
     * 0 here; the sample DATA itself sends 0, so ret alone cannot tell those two cases apart.
     */
    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole settings object; the previous DataBean is dropped from this model, not
     * merged field by field, and passing null clears it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // String concatenation turns a null msg into the text null and calls data.toString() only
        // when data is non-null, printing data=null otherwise, so logging a half-filled reply does
        // not throw.
        return "GetRoomParamsModel{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Flat room-settings record whose field names copy the JSON keys, underscores included, so
     * name-based binding needs no renaming; JSON booleans, numbers, strings and the network_data
     * object map to boolean, int, String and NetworkDataBean fields. Primitive fields fall back to
     * false or 0 when a key is absent, which reads the same as a sent false or 0.
     */
    public static class DataBean {


        /**
         * is_white_board : false
         * is_host_audio_on : true
         * have_miniprogram_liver : false
         * is_user_white_board_on : true
         * sampling_time : 3
         * is_client_log_on : true
         * video_codec : h264
         * singlescreen_maxuser_gallery : 16
         * is_user_invite_device_on : false
         * is_meeting_code_on : true
         * is_remote_control_on : false
         * network_status : false
         * videoquality_thumbnail : low
         * is_show_text : false
         * is_user_phone_call_on : false
         * is_host_phone_call_on : true
         * is_have_chat : true
         * is_host_video_on : true
         * packet_loss_ratio : 20
         * is_user_video_on : false
         * is_auto_avc_mode : false
         * is_lock : false
         * sampling_count : 5
         * is_speeding : false
         * only_host_invite_device : true
         * force_use_client : false
         * is_user_have_liver : false
         * force_use_site_params : false
         * room_password :
         * is_user_audio_on : true
         * is_cloud_record : false
         * videoquality_center : high
         * is_host_desktop_share_on : true
         * min_bandwidth : 1000
         * is_control : false
         * is_auto_record : false
         * record_kind : 1
         * is_have_inviting : true
         * data_encrypt_type : 1
         * is_simulcast_on : false
         * is_user_desktop_share_on : true
         * have_dicom : false
         * is_have_password : false
         * resolution : 1280*720
         * is_miniprogram_on : false
         * signal_level : 3
         * have_liver : false
         * force_used : true
         * room_type : 2
         * avc_setting :
         * is_host_white_board_on : true
         * only_host_phone_call : true
         * network_data : {}
         * max_bandwidth : 1500
         * audio_codec : isac
         * frame_rate : 30
         * only_host_desktop_share : false
         * loss_scale : 60
         * videoquality_gallery : low
         * is_host_have_liver : true
         * is_host_invite_device_on : true
         */

        private boolean is_white_board;
        /**
         * Host-side audio flag; its user-side counterpart is is_user_audio_on further down, and
         * the two are stored independently, with no rule here tying one to the other.
         */
        private boolean is_host_audio_on;
        private boolean have_miniprogram_liver;
        /**
         * User-side white-board flag, paired with is_host_white_board_on and with the plain
         * is_white_board at the top; the three booleans are set separately and nothing here
         * derives one from another.
         */
        private boolean is_user_white_board_on;
        /**
         * The same name and int type also appear inside NetworkDataBean; this copy and that one
         * are separate fields, and nothing here copies one into the other or keeps them equal.
         */
        private int sampling_time;
        private boolean is_cloud_record;
        /**
         * A count kept as int; nothing here caps it or checks that it is positive, so a zero or
         * negative value from a reply is stored as is.
         */
        private int singlescreen_maxuser_gallery;
        /**
         * Typed String because the sample sends this key as a quoted string, unlike the unquoted
         * numbers that bind to the int fields; comparing it to a number needs parsing first.
         */
        private String record_kind;
        private boolean is_meeting_code_on;
        private boolean network_status;
        /**
         * One of three quality settings, with videoquality_center and videoquality_gallery, held
         * as free text; no set of allowed words is checked here, so comparing them needs equals,
         * not ==.
         */
        private String videoquality_thumbnail;
        /**
         * User-side video flag, paired with is_host_video_on on the next line; both are plain
         * booleans with no dependency between them.
         */
        private boolean is_user_video_on;
        private boolean is_host_video_on;
        /**
         * Another of the five network values duplicated in NetworkDataBean; a caller reading the
         * loss ratio must pick one of the two copies, since they can differ.
         */
        private int packet_loss_ratio;
        private boolean is_have_password;
        private boolean is_remote_control_on;
        private boolean is_have_chat;
        /**
         * Codec name as text, like audio_codec below; the value is stored without validation, and
         * a missing key leaves null.
         */
        private String video_codec;
        private boolean only_host_invite_device;
        private boolean is_show_text;
        /**
         * User-side device-invite flag; is_host_invite_device_on and only_host_invite_device sit
         * elsewhere in the class, and the three are independent booleans with no consistency check
         * between them.
         */
        private boolean is_user_invite_device_on;
        /**
         * Duplicated by name in NetworkDataBean, like sampling_time; the two copies are set
         * separately.
         */
        private int sampling_count;
        private boolean is_user_audio_on;
        private String audio_codec;
        private String videoquality_center;
        /**
         * Host-side desktop-share flag; the user-side flag is is_user_desktop_share_on and the
         * restriction flag is only_host_desktop_share, all stored separately.
         */
        private boolean is_host_desktop_share_on;
        /**
         * Lower bandwidth bound as an int; nothing here requires it to stay at or below
         * max_bandwidth, so an inverted pair is kept as received.
         */
        private int min_bandwidth;
        /**
         * One more value that NetworkDataBean repeats under the same name; updating one copy
         * leaves the other unchanged.
         */
        private int loss_scale;
        private boolean is_auto_record;
        /**
         * Upper bandwidth bound; read it together with min_bandwidth, since no setter compares the
         * two.
         */
        private int max_bandwidth;
        /**
         * User-side flag paired with is_host_have_liver near the end of the field list, and
         * distinct from the plain have_liver and have_miniprogram_liver flags.
         */
        private boolean is_user_have_liver;
        private boolean is_have_inviting;
        private boolean is_simulcast_on;
        /**
         * Host-side phone-call flag; is_user_phone_call_on and only_host_phone_call are kept as
         * separate booleans.
         */
        private boolean is_host_phone_call_on;
        private boolean is_user_desktop_share_on;
        private boolean is_lock;
        private boolean is_user_phone_call_on;
        private boolean have_dicom;
        /**
         * Width and height arrive as one String joined by '*' rather than as two ints, so a caller
         * that needs numbers must split and parse it itself; a malformed value is stored
         * untouched.
         */
        private String resolution;
        /**
         * Also present in NetworkDataBean; both copies are plain ints with no range check.
         */
        private int signal_level;
        private boolean have_liver;
        private boolean is_miniprogram_on;
        /**
         * Room kind as an int code; no constants are defined in this class to name its values.
         */
        private int room_type;
        private boolean is_host_white_board_on;
        private boolean only_host_phone_call;
        private String room_password;
        /**
         * Nested network block; it stays null when nothing sets it, and an empty JSON object
         * leaves an instance whose five ints all read 0.
         */
        private NetworkDataBean network_data;
        private boolean force_use_client;
        private boolean force_used;
        /**
         * Frames per second as an int; zero is what a missing key leaves behind, so a reader
         * cannot tell it from a sent 0.
         */
        private int frame_rate;
        private boolean only_host_desktop_share;
        private boolean force_use_site_params;
        private String videoquality_gallery;
        private boolean is_host_have_liver;
        private boolean is_host_invite_device_on;
        /**
         * Declared last although the sample sends it earlier; declaration order only decides where
         * it appears in toString, not how it binds.
         */
        private boolean is_auto_avc_mode;

        /**
         * Boolean getters put is in front of the capitalized field name, giving names such as
         * isIs_white_board, which is the JavaBean form for a boolean property literally named
         * is_white_board.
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
         * Plain int read with no unit conversion; the value means whatever the reply sent.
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
         * Returns the String as stored; no conversion to a number happens here.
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

        /**
         * Returns the raw '*'-joined text; see the field for parsing needs.
         */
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
         * Returns the nested object held in the field itself, not a copy, so changes made through
         * it show up in this DataBean.
         */
        public NetworkDataBean getNetwork_data() {
            return network_data;
        }

        /**
         * Replaces the nested block by reference; passing null clears it.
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

        @Override
        public String toString() {
            // Lists fields in declaration order rather than JSON order, wraps each String value in
            // single quotes so null prints as 'null', and prints network_data through its own
            // toString or as null.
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
                    '}';
        }

        /**
         * Holds five ints only; every field starts at 0, so an empty JSON object, a missing key
         * for each value and a sent 0 all read the same.
         */
        public static class NetworkDataBean {
            private int signal_level;
            private int loss_scale;
            private int packet_loss_ratio;
            private int sampling_time;
            private int sampling_count;

            /**
             * Like the other getters here, returns the stored int with no check and no default
             * other than 0.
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

            @Override
            public String toString() {
                // Prints all five ints in declaration order; ints cannot be null, so this never
                // prints null for a field.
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

    /**
     * Sample reply in the shape the classes bind to, built by joining many literals in which the
     * escaped quotes mark JSON strings. It carries keys with no DataBean field, namely
     * is_client_log_on, is_speeding, is_control, data_encrypt_type and avc_setting, so a binder
     * that keeps only known fields drops them; network_data is sent as an empty object. Being
     * public static final, the string cannot be reassigned.
     */
    public static final String DATA = "{\"ret\":0,\"msg\":\"yes\",\"data\":{\"is_white_board\":false,\"is_host_audio_on\":true,\"have_miniprogram_liver\":false,\"is_user_white_board_on\":true,\"sampling_time\":3,\"is_client_log_on\":"
            + "true" + "," + "\"video_codec\"" + ":" + "\"h264\"" + "," +
            "\"singlescreen_maxuser_gallery\"" + ":" + "16" + "," +
            "\"is_user_invite_device_on\"" + ":" + "false" + "," +
            "\"is_meeting_code_on\"" + ":" + "true" + "," +
            "\"is_remote_control_on\"" + ":" + "false" + "," +
            "\"network_status\"" + ":" + "false" + "," +
            "\"videoquality_thumbnail\"" + ":" + "\"low\"" + "," +
            "\"is_show_text\"" + ":" + "false" + "," +
            "\"is_user_phone_call_on\"" + ":" + "false" + "," +
            "\"is_host_phone_call_on\"" + ":" + "true" + "," +
            "\"is_have_chat\"" + ":" + "true" + "," +
            "\"is_host_video_on\"" + ":" + "true" + "," +
            "\"packet_loss_ratio\"" + ":" + "20" + "," +
            "\"is_user_video_on\"" + ":" + "false" + "," +
            "\"is_auto_avc_mode\"" + ":" + "false" + "," +
            "\"is_lock\"" + ":" + "false" + "," +
            "\"sampling_count\"" + ":" + "5" + "," +
            "\"is_speeding\"" + ":" + "false" + "," +
            "\"only_host_invite_device\"" + ":" + "true" + "," +
            "\"force_use_client\"" + ":" + "false" + "," +
            "\"is_user_have_liver\"" + ":" + "false" + "," +
            "\"force_use_site_params\"" + ":" + "false" + "," +
            "\"room_password\"" + ":" + "\"\"" + "," + "\"is_user_audio_on\"" + ":" +
            "true" + "," +
            "\"is_cloud_record\"" + ":" + "false" + "," +
            "\"videoquality_center\"" + ":" + "\"high\"" + "," + "\"is_host_desktop_share_on\"" + ":" + "true" + ","
            + "\"min_bandwidth\"" + ":" + "1000" + "," +
            "\"is_control\"" + ":" + "false" + "," +
            "\"is_auto_record\"" + ":" + "false" + "," + "\"record_kind\"" + ":" + "\"1\"" + "," + "\"is_have_inviting\"" + ":" + "true" + ","
            + "\"data_encrypt_type\"" + ":" + "1" + "," + "\"is_simulcast_on\"" + ":" + "false" + ","
            + "\"is_user_desktop_share_on\"" + ":" + "true" + "," + "\"have_dicom\"" + ":" + "false" + ","
            + "\"is_have_password\"" + ":" + "false" + "," + "\"resolution\"" + ":" + "\"1280*720\"" + ","
            + "\"is_miniprogram_on\"" + ":" + "false" + "," + "\"signal_level\"" + ":" + "3" + ","
            + "\"have_liver\"" + ":" + "false" + "," + "\"force_used\"" + ":" + "true" + ","
            + "\"room_type\"" + ":" + "2" + "," + "\"avc_setting\"" + ":" + "\"\"" + ","
            + "\"is_host_white_board_on\"" + ":" + "true" + "," + "\"only_host_phone_call\"" + ":" + "true" + ","
            + "\"network_data\"" + ":{},\"max_bandwidth\":1500,\"audio_codec\":\"isac\",\"frame_rate\":30,\"only_host_desktop_share\":false,\"loss_scale\":60,\"videoquality_gallery\":\"low\",\"is_host_have_liver\":true,\"is_host_invite_device_on\":true}}";
    
    

}
