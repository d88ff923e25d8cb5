/*
 * Holds the store and package download links for the app, one per channel: App Store, Google Play
 * and a direct APK.
 */
package watt.app.android.webapi.config.bean;

import java.io.Serializable;

public class AppDownUrl implements Serializable {
    /**
     * There are no serialized-name annotations, so any field-name-based JSON mapping expects the
     * keys appStore, googlePlay and apk exactly.
     */
    private String appStore;

    private String googlePlay;

    private String apk;

    public String getApk() {
        return apk;
    }

    public String getAppStore() {
        return appStore;
    }

    public String getGooglePlay() {
        return googlePlay;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public void setGooglePlay(String googlePlay) {
        this.googlePlay = googlePlay;
    }
}
