/*
 * Serializable holder of one site_id string, read by getSite_id and written by the method named
 * String.
 */
package cn.priladex.meeting.beans;

import java.io.Serializable;

public class SiteIdModel extends BaseBean implements Serializable {

     private String site_id;

    public String getSite_id() {
        return site_id;
    }

    public void String(String site_id) {
        this.site_id = site_id;
    }

}
