/*
 * Carries a message with an int cmd code, a sender user id and a content object holding a second
 * user id, set and read through plain accessors with no check between the two ids.
 */
package cn.priladex.meeting.beans;

public class HandsDownBean {


    private int cmd;
    private String fromUserId;
    private MyContent content;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public MyContent getContent() {
        return content;
    }

    public void setContent(MyContent content) {
        this.content = content;
    }

    /**
     * A static nested class, so a MyContent can be built without any HandsDownBean instance.
     */
    public static class MyContent {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
