/*
 * Declares no fields of its own; it carries only BaseBean's ret and msg.
 */
package cn.priladex.commonlib.beans;

import cn.priladex.commonlib.beans.meeting.BaseBean;

public class RemoteVideoPlayerInfoBean extends BaseBean {
}
