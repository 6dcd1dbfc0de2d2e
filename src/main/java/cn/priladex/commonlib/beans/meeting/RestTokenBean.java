/*
 * Adds one string field, token, to BaseBean's ret and msg.
 */
package cn.priladex.commonlib.beans.meeting;

public class RestTokenBean extends BaseBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
