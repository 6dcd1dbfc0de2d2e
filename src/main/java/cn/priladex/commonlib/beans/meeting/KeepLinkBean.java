/*
 * Holds a sequence number and a nested message record with a room id and a message type. Each
 * value is set and read through plain accessors, with no checks.
 */
package cn.priladex.commonlib.beans.meeting;

public class KeepLinkBean extends BaseBean {
    private int seq_id;
    private MsgInfo msg_info;

    public int getSeq_id() {
        return seq_id;
    }

    public void setSeq_id(int seq_id) {
        this.seq_id = seq_id;
    }

    public MsgInfo getMsg_info() {
        return msg_info;
    }

    public void setMsg_info(MsgInfo msg_info) {
        this.msg_info = msg_info;
    }

    /**
     * MsgInfo is an inner class, not a static one, so each instance needs an enclosing
     * KeepLinkBean, as in outer.new MsgInfo().
     */
    public class MsgInfo {
        private String room_id;
        private String msg_type;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }
    }
}
