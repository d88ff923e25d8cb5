/*
 * Static pass-throughs that forward the user's key, secret and symbol arguments unchanged to
 * StrategyApi, which reports back through the caller's Observer.
 */
package app.subscribe;

import io.reactivex.Observer;

import api.StrategyApi;

/**
 * Strategy subscriptions of the symbol search: the StrategyApi calls.
 */
public class SubscribeApi {
    public static void subscribe2(String userKey, String userSecret, String devId, String symbolCode, String symbol, Observer observer) {
        StrategyApi.addSubscribe(userKey, userSecret, devId, symbolCode, symbol, observer);
    }

    /**
     * Unlike subscribe2, this takes no devId and no symbol name, so only the symbol code
     * identifies the subscription to cancel.
     */
    public static void unsubscribe2(String userKey, String userSecret, String symbolCode, Observer observer) {
        StrategyApi.cancelSubscribe(userKey, userSecret, symbolCode, observer);
    }

    public static void getSubscribeList2(String userKey, String userSecret, Observer observer) {
        StrategyApi.getSubscriptions(userKey, userSecret, observer);
    }
}
