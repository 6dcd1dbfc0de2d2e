package cn.priladex.meeting.beans;

/**
 * Description: ret and msg, common to every reply of the server.
 * <BR/>
 */
public class BaseBean extends cn.priladex.commonlib.beans.meeting.BaseBean {
}
