/*
 * Fetches the trading gateway list and its version from the WSDCConfigService that ApiFactory
 * provides. Each request is passed to RxUtil.subscribeIo together with the caller's observer.
 */
package dcapi;

import io.reactivex.Observer;

import java.util.HashMap;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.mt4.service.WSDCConfigService;

/**
 * The trading gateway list (DcProfile) and its version.
 */
public class DcApi {
    static WSDCConfigService getService() {
        return ApiFactory.getService(WSDCConfigService.class);
    }

    /**
     * Sends an empty parameter map. The result reaches the observer, since the method returns
     * nothing.
     */
    public static void fetchDcConfig(Observer observer) {
        RxUtil.subscribeIo(getService().getDCConfig(new HashMap<>()), observer);
    }

    public static void fetchDcVersion(Observer observer) {
        RxUtil.subscribeIo(getService().getDCConfigVersion(new HashMap<>()), observer);
    }
}
