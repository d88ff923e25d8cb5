/*
 * Sends a trade notice setting for one mt4Id. The arguments become a string map passed to the
 * service's setTrade call. That call is subscribed through RxSubscriptions with the caller's
 * observer.
 */
package app.trade2;

import app.network.ApiServiceFactory;
import app.network.RxSubscriptions;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.tradeNotice.service.TradeNoticeService;

public class TradeNoticeApi {

    public static TradeNoticeService getTradeNoticeService() {
        return ApiServiceFactory.createService(TradeNoticeService.class);
    }

    /**
     * Same as setTradeNotice; the arguments are forwarded unchanged.
     */
    public static void setTrade2(String userKey, String userSecret, String serverName, long mt4Id, Boolean enable, int mtType, Observer observer) {
        setTradeNotice(userKey, userSecret, serverName, mt4Id, enable, mtType, observer);
    }

    public static void setTradeNotice(String userKey, String userSecret, String serverName, long mt4Id, Boolean enable, int mtType, Observer observer) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userKey", userKey);
        maps.put("userSecret", userSecret);
        maps.put("serverName", serverName);
        maps.put("mt4Id", String.valueOf(mt4Id));
        // A null enable is sent as the string "null"; true and false are sent as "true" and
        // "false".
        maps.put("enable", String.valueOf(enable));
        maps.put("mtType", String.valueOf(mtType));
        RxSubscriptions.subscribeOnMain(getTradeNoticeService().setTrade(maps), observer);
    }
}
