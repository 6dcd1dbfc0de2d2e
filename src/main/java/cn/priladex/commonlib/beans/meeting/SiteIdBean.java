/*
 * Holds one int site id, 0 until set, in a class marked Serializable for Java serialization.
 */
package cn.priladex.commonlib.beans.meeting;

import java.io.Serializable;

public class SiteIdBean extends BaseBean implements Serializable{
    private int site_id;

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }
}
