/*
 * Nests a reply's payload: a data object holding room_list, a list of meetings, each with its room
 * id, owner id, topic and start and end times kept as strings. Both nested classes are
 * Serializable, like BaseBean, so a whole reply or a single meeting can be serialized.
 */
package cn.priladex.meeting.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 我的会议列表：我发起或被邀请的预约会议。
 */
public class InvitedMeetingBean extends BaseBean {
    /**
     * Left null when the JSON has no data field, since Gson assigns only the fields it finds; the
     * same holds for room_list inside it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<MyMeetingBean> room_list;

        public List<MyMeetingBean> getRoom_list() {
            return room_list;
        }
    }

    /**
     * 一场会议；start_time 与 end_time 为秒数。
     */
    public static class MyMeetingBean implements Serializable {
        private String room_id;
        private String owner_id;
        private String topic;
        private String start_time;
        private String end_time;

        public String getRoom_id() {
            return room_id;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public String getTopic() {
            return topic;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
