/*
 * Wraps configuration endpoints of ConfigService: each method builds a string parameter map, looks
 * the service up through ApiFactory and hands the resulting stream and the caller's Observer to
 * RxUtil, which subscribes it. Nothing is returned; results and errors reach only the Observer.
 */
package app.config.api;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.config.service.ConfigService;

public class ConfigApi {
    /**
     * Returns the typed service; every call below goes through this lookup.
     */
    public static ConfigService getConfigService() {
        return ApiFactory.getService(ConfigService.class);
    }

    /**
     * The symbols list becomes one comma-separated value by stripping the brackets from its
     * toString, so for a standard list [EURUSD, XAUUSD] is sent as "EURUSD, XAUUSD"; brackets
     * inside an element are stripped too. Unlike the other calls this uses subscribeIo, not
     * subscribeIoObserveMain.
     */
    public static void addUnknownSymbols(String server, List symbols, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("serverName", server);
        params.put("symbols", symbols.toString().replace("[", "").replace("]", ""));
        RxUtil.subscribeIo(getConfigService().addUnKnowSymbol(params), observer);
    }

    public static void sendFeedback(ApiDic.FEED_BACK_TYPE feedBackType, String contact, String content, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", contact);
        params.put("content", content);
        params.put("type", String.valueOf(feedBackType.getValue()));
        RxUtil.subscribeIoObserveMain(getConfigService().feedBack(params), observer);
    }

    /**
     * Alias of getAppDownloadUrl; both send an empty parameter map.
     */
    public static void getAppDownUrl(Observer observer) {
        getAppDownloadUrl(observer);
    }

    public static void getAppDownloadUrl(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIoObserveMain(getConfigService().getAppDownurl(params), observer);
    }
}
