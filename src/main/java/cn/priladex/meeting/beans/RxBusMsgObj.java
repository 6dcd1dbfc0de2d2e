/*
 * Carries a MsgTag naming an event and an untyped body; the one-argument constructor leaves the
 * body null.
 */
package cn.priladex.meeting.beans;

public class RxBusMsgObj {
    private MsgTag msgTag;
    private Object msgBody;

    public RxBusMsgObj(MsgTag msgTag) {
        this.msgTag=msgTag;
    }

    public RxBusMsgObj( MsgTag msgTag,Object msgBody) {
        this.msgTag=msgTag;
        this.msgBody = msgBody;
    }

    public MsgTag getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(MsgTag msgTag) {
        this.msgTag = msgTag;
    }

    public Object getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Nothing here ties a tag to a body type, so sender and receiver must agree on what each tag's
     * body holds.
     */
    public enum MsgTag {
        Meeting_Whiteboard_onStartZoomOperation,
        Meeting_Whiteboard_onStopZoomOperation,
        Meeting_Whiteboard_onSingleClick,
        Meeting_Whiteboard_setNoScrollViewPager,//禁止viewpager滚动
        Meeting_OnConnectionStatus,
        UserActivity_updateUserListView,

    }
}
