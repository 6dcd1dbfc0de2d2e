package cn.priladex.commonlib.beans.meeting;

import java.io.Serializable;

/**
 * Description: ret and msg, common to every reply of the server.
 * <BR/>
 */
public class BaseBean implements Serializable {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
