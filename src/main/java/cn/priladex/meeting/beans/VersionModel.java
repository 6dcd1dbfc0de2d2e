/*
 * Serializable record of an upgrade check: the latest version string, two upgrade flags and a
 * download address, each reached through plain accessors with no logic.
 */
package cn.priladex.meeting.beans;

import java.io.Serializable;

public class VersionModel extends BaseBean implements Serializable {

    private String last_version;
    /**
     * Both flags default to false, and nothing here enforces any relation between them, such as
     * must_upgrade implying need_upgrade.
     */
    private boolean need_upgrade;
    private boolean must_upgrade;
    private String apk_download_uri;

    public String getLast_version() {
        return last_version;
    }

    public void setLast_version(String last_version) {
        this.last_version = last_version;
    }

    public boolean isNeed_upgrade() {
        return need_upgrade;
    }

    public void setNeed_upgrade(boolean need_upgrade) {
        this.need_upgrade = need_upgrade;
    }

    public boolean isMust_upgrade() {
        return must_upgrade;
    }

    public void setMust_upgrade(boolean must_upgrade) {
        this.must_upgrade = must_upgrade;
    }

    public String getApk_download_uri() {
        return apk_download_uri;
    }

    public void setApk_download_uri(String apk_download_uri) {
        this.apk_download_uri = apk_download_uri;
    }


}
