/*
 * Quote-subscription requests: the private user helper starts every parameter map with userKey and
 * userSecret, each method adds its own fields, and the QuoteService observable goes with the
 * caller's observer to RxUtil.subscribeIoObserveMain.
 */
package watt.api.web.quote.request;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.subscribe.service.QuoteService;

/**
 * Price notifications for a symbol (quote subscriptions): list, add and remove. The user is named
 * by the userKey/userSecret pair (user id and token).
 */
public class QuoteSubscribeApi {
    static QuoteService getService() {
        return ApiFactory.getService(QuoteService.class);
    }

    /**
     * Returns a new map each time, so callers can add their own keys without affecting other
     * requests.
     */
    private static Map<String, String> user(String userKey, String userSecret) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        return params;
    }

    public static void getSubscribeQuotes(String userKey, String userSecret, Observer observer) {
        RxUtil.subscribeIoObserveMain(getService().getSubscribeList(user(userKey, userSecret)), observer);
    }

    public static void deleteSubscribeQuotes(String userKey, String userSecret, String[] ids, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // Ids are joined with commas, e.g. {"3", "7"} becomes "3,7"; an empty array gives an empty
        // string.
        params.put("ids", String.join(",", ids));
        RxUtil.subscribeIoObserveMain(getService().unsubscribe(params), observer);
    }

    public static void subscribe(String userKey, String userSecret, String devId, String sessionKey, String symbol, String serverName,
                                 int mt4Id, ApiDic.QUOTE_TYPE quoteType, ApiDic.QUOTE_OP quoteOp, String quote,
                                 ApiDic.EXPIRE_TIME_TYPE expireTimeType, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // devId and sessionKey may be null and go as empty strings; symbol, serverName and quote
        // get no such treatment.
        params.put("devId", devId == null ? "" : devId);
        params.put("sessionKey", sessionKey == null ? "" : sessionKey);
        params.put("symbol", symbol);
        params.put("serverName", serverName);
        params.put("mt4Id", String.valueOf(mt4Id));
        // The three enums go as the numbers from getValue, so each must be non-null or the call
        // throws before any request is made.
        params.put("quoteType", String.valueOf(quoteType.getValue()));
        params.put("quoteOp", String.valueOf(quoteOp.getValue()));
        params.put("quote", quote);
        params.put("expireTimeType", String.valueOf(expireTimeType.getValue()));
        // platform is always the fixed string android.
        params.put("platform", "android");
        RxUtil.subscribeIoObserveMain(getService().subscribe(params), observer);
    }
}
