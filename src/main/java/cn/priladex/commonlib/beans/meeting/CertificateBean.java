/*
 * Adds a single string field, data, to BaseBean's ret and msg.
 */
package cn.priladex.commonlib.beans.meeting;

public class CertificateBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
