/*
 * Wraps a list of room numbers as its one field; the list passed in is kept as is, not copied.
 */
package cn.priladex.meeting.beans;

import java.util.List;

/**
 * 最近入会的会议号列表，以 JSON 保存在本地。
 */
public class RoomListBean {
    private List<String> roomList;

    public RoomListBean(List<String> roomList) {
        this.roomList = roomList;
    }

    public List<String> getRoomList() {
        return roomList;
    }
}
