/*
 * Static wrappers for TailSLService that build a string map with serverName, mt4Id, userKey,
 * userSecret and mtType, then hand the service call and the caller's observer to
 * RxUtil.subscribeIoObserveMain. Unlike NetWorthApi, the account ID arrives as a String and is put
 * into the map unchanged.
 */
package app.api.trade;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.cloud.service.TailSLService;

public class TailSLApi {

    public static void fetchTailSLList(String userKey, String userSecret, String server, String accountId, int mtType, final Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("serverName", server);
        params.put("mt4Id", accountId);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("mtType", String.valueOf(mtType));

        RxUtil.subscribeIoObserveMain(getTailSLService().getTailSLList(params), observer);
    }

    public static TailSLService getTailSLService() {
        return ApiFactory.getService(TailSLService.class);
    }

    /**
     * The order ticket goes out under orderNo and the pull-back distance under step; these, like
     * point, are the caller's strings, sent with no parsing, so the caller decides their format.
     */
    public static void updateTailSL(String userKey, String userSecret, String serverName, String accountId, String ticket,
                                    String point, String pullBack, int mtType, final Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("serverName", serverName);
        params.put("mt4Id", accountId);
        params.put("orderNo", ticket);
        params.put("point", point);
        params.put("step", pullBack);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("mtType", String.valueOf(mtType));

        RxUtil.subscribeIoObserveMain(getTailSLService().setTailSL(params), observer);
    }
}
