/*
 * Adds one string field, room_token, to BaseBean's ret and msg, with a plain getter and setter.
 */
package cn.priladex.commonlib.beans;

import cn.priladex.commonlib.beans.meeting.BaseBean;

public class TokenBean extends BaseBean {
    private String room_token;

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }
}
