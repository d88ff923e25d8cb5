/*
 * Describes the newest app release: its numeric version code, display name, description text and
 * download URL.
 */
package watt.app.android.webapi.config.bean;

import java.io.Serializable;

public class LatestAppVersion implements Serializable {
    /**
     * This is a primitive int, so a missing key leaves it at 0. Any check of the form latest
     * greater than installed then never reports an update.
     */
    private int latestVersionCode;

    private String downloadUrl;

    private String latestVersionDes;

    private String latestVersionName;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getLatestVersionDes() {
        return latestVersionDes;
    }

    public String getLatestVersionName() {
        return latestVersionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLatestVersionCode(int latestVersionCode) {
        this.latestVersionCode = latestVersionCode;
    }

    public void setLatestVersionDes(String latestVersionDes) {
        this.latestVersionDes = latestVersionDes;
    }

    public void setLatestVersionName(String latestVersionName) {
        this.latestVersionName = latestVersionName;
    }
}
