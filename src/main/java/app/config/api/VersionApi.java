/*
 * Looks up VersionService through ApiFactory and asks it for the latest app version with an empty
 * parameter map, delivering the result to the caller's Observer through RxUtil.
 */
package app.config.api;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;

import watt.app.android.webapi.config.service.VersionService;

public class VersionApi {
    public static VersionService getVersionService() {
        return ApiFactory.getService(VersionService.class);
    }

    /**
     * Same call as checkLatestVersion.
     */
    public static void checkVersion(Observer observer) {
        checkLatestVersion(observer);
    }

    public static void checkLatestVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIoObserveMain(getVersionService().getAppLatestAppVersion(params), observer);
    }
}
