/*
 * Holds the fields of a room-token result as a mutable data object: each field has a getter and
 * setter that only read or store the value, with no checks or conversion. The nested DeviceInfo
 * groups a device's identity, status numbers and audio/video send and receive settings, and is
 * reached through device_info. Until a setter runs, reference fields stay null and int fields stay
 * 0, so a 0 can't be told apart from a value that was never set.
 */
package cn.priladex.commonlib.beans;

public class GetRoomTokenBean {

    /**
     * msg and ret have no access modifier, so any class in this package can read or change them
     * directly without going through the setters.
     */
    String msg;
    int ret;
    private String room_password;
    private String room_token;
    private String session_id;
    /**
     * The getter and setter hand over this array reference itself, not a copy, so changing an
     * element through either side also changes what this bean holds.
     */
    private String[] room_servers;
    private String name;
    private String room_id;
    private String user_id;
    /**
     * Stays null until setDevice_info is called, so callers must check it before reading any
     * device setting.
     */
    private DeviceInfo device_info;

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

    public String getRoom_password() {
        return room_password;
    }

    public void setRoom_password(String room_password) {
        this.room_password = room_password;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String[] getRoom_servers() {
        return room_servers;
    }

    public void setRoom_servers(String[] room_servers) {
        this.room_servers = room_servers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public DeviceInfo getDevice_info() {
        return device_info;
    }

    public void setDevice_info(DeviceInfo device_info) {
        this.device_info = device_info;
    }

    /**
     * DeviceInfo is a non-static inner class, so each instance is bound to an enclosing
     * GetRoomTokenBean; code outside this class must create one as outer.new DeviceInfo().
     */
    public class DeviceInfo {
        private String id;
        /**
         * Shadows the outer bean's name field, so getName and setName inside DeviceInfo touch only
         * the device's own name.
         */
        private String name;
        private String tag;
        private int occupy_status;
        private String device_type;
        private int site_id;
        private int protocol_type;
        private String addr;
        private String send_video;
        private String recv_video;
        private String recv_audio;
        private String send_audio;
        private String send_resolution;
        private String recv_resolution;
        private int recv_max_framerate;
        private int send_max_framerate;
        /**
         * The send bitrate limit is a String while the receive limit below is an int, so comparing
         * the two needs a conversion first.
         */
        private String send_max_bitrate;
        private int recv_max_bitrate;
        private int manufacture_id;
        private int online_status;
        /**
         * occupy_status, online_status and status are plain ints with no checks, so any int value
         * is stored as given.
         */
        private int status;

        public String getSend_audio() {
            return send_audio;
        }

        public void setSend_audio(String send_audio) {
            this.send_audio = send_audio;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSend_video() {
            return send_video;
        }

        public void setSend_video(String send_video) {
            this.send_video = send_video;
        }

        public String getRecv_audio() {
            return recv_audio;
        }

        public void setRecv_audio(String recv_audio) {
            this.recv_audio = recv_audio;
        }

        public String getRecv_video() {
            return recv_video;
        }

        public void setRecv_video(String recv_video) {
            this.recv_video = recv_video;
        }

        public String getSend_max_bitrate() {
            return send_max_bitrate;
        }

        public void setSend_max_bitrate(String send_max_bitrate) {
            this.send_max_bitrate = send_max_bitrate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public int getOccupy_status() {
            return occupy_status;
        }

        public void setOccupy_status(int occupy_status) {
            this.occupy_status = occupy_status;
        }

        public int getRecv_max_framerate() {
            return recv_max_framerate;
        }

        public void setRecv_max_framerate(int recv_max_framerate) {
            this.recv_max_framerate = recv_max_framerate;
        }

        public String getSend_resolution() {
            return send_resolution;
        }

        public void setSend_resolution(String send_resolution) {
            this.send_resolution = send_resolution;
        }

        public String getRecv_resolution() {
            return recv_resolution;
        }

        public void setRecv_resolution(String recv_resolution) {
            this.recv_resolution = recv_resolution;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getSend_max_framerate() {
            return send_max_framerate;
        }

        public void setSend_max_framerate(int send_max_framerate) {
            this.send_max_framerate = send_max_framerate;
        }

        public int getSite_id() {
            return site_id;
        }

        public void setSite_id(int site_id) {
            this.site_id = site_id;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public int getProtocol_type() {
            return protocol_type;
        }

        public void setProtocol_type(int protocol_type) {
            this.protocol_type = protocol_type;
        }

        public int getManufacture_id() {
            return manufacture_id;
        }

        public void setManufacture_id(int manufacture_id) {
            this.manufacture_id = manufacture_id;
        }

        public int getRecv_max_bitrate() {
            return recv_max_bitrate;
        }

        public void setRecv_max_bitrate(int recv_max_bitrate) {
            this.recv_max_bitrate = recv_max_bitrate;
        }

        /**
         * Returns the device's name field, not the enclosing bean's name, even though both getters
         * share the same name.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
