/*
 * Flattens a list of meetings into rows for a sectioned list: a date header row, then the meetings
 * of that date, each row tagged with its type and date key. getData walks the meetings in their
 * given order, so a date gets a single header only when its meetings sit next to each other; an
 * empty list gives no rows.
 */
package cn.priladex.meeting.beans;

import cn.priladex.meeting.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会议列表的一行：type 为 1 是日期标题（key 为 yyyy.MM.dd），为 0 是一场会议（detail）。
 */
public class PinnedSectionBean {
    private static final int ITEM = 0;
    private static final int SECTION = 1;

    private final int type;
    private final String key;
    private final InvitedMeetingBean.MyMeetingBean detail;

    private PinnedSectionBean(int type, String key, InvitedMeetingBean.MyMeetingBean detail) {
        this.type = type;
        this.key = key;
        this.detail = detail;
    }

    /**
     * 每当会议的日期与上一场不同，先加一行日期标题。
     */
    public static List<PinnedSectionBean> getData(List<InvitedMeetingBean.MyMeetingBean> meetings) {
        List<PinnedSectionBean> rows = new ArrayList<>();
        String lastKey = null;
        for (InvitedMeetingBean.MyMeetingBean meeting : meetings) {
            String key = DateUtils.getTimehhmm(meeting.getStart_time(), "yyyy.MM.dd");
            // lastKey starts as null, so the first meeting always gets a header; e.g. meetings on
            // days A, A, B give header A, item, item, header B, item.
            if (!key.equals(lastKey)) {
                rows.add(new PinnedSectionBean(SECTION, key, null));
                lastKey = key;
            }
            rows.add(new PinnedSectionBean(ITEM, key, meeting));
        }
        return rows;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public InvitedMeetingBean.MyMeetingBean getDetail() {
        return detail;
    }
}
