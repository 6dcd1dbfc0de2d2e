/*
 * Pairs an integer id with an arbitrary payload object, both fixed by the constructor; the class
 * declares no accessors for them.
 */
package cn.priladex.meeting.beans;

public class RxBusMsgBase {
    public static final int Meeting_Toolbar_Visible=0x01;
    public static final int Meeting_Fragment_Scrollable=0x01;//标识fragment中是否可以滚动

    private int id;
    private Object msg;

    public RxBusMsgBase(int id, Object msg) {

        this.id=id;
        this.msg=msg;
    }

}
