/*
 * Declares no fields of its own; it carries only BaseBean's ret and msg.
 */
package cn.priladex.commonlib.beans.meeting;

public class LockRoomBean extends BaseBean {
}
