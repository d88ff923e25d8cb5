/*
 * Builds a string map for each strategy request, gets the StrategyService observable and routes it
 * through send, which unwraps the WebApiResult before the observer sees it. The two user overloads
 * start the map with userKey and userSecret, and optionally symbolCode; getStrategies,
 * getFeaturedStrategies, getStrategy and getProducts send no user fields. Several public methods
 * are extra names that forward to another method unchanged: getStrategyList, getSubscribeCount,
 * subscribeStrategy, unsubscribeStrategy and unsubscribe.
 */
package api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiServiceFactory;
import app.network.RxSubscriptions;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.subscribe.service.StrategyService;

/**
 * Trading strategies: the lists, one strategy, past signals, favourites and subscriptions. The
 * observer receives the unwrapped result; a refused request arrives as an error with the
 * server's message. The user is named by the userKey/userSecret pair (user id and token).
 */
public class StrategyApi {
    /**
     * A new service is requested from ApiServiceFactory on each call.
     */
    static StrategyService getService() {
        return ApiServiceFactory.createService(StrategyService.class);
    }

    private static Map<String, String> user(String userKey, String userSecret) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        return params;
    }

    /**
     * Builds on the two-field overload, so the map holds userKey, userSecret and symbolCode; a
     * null symbolCode is stored as null.
     */
    private static Map<String, String> user(String userKey, String userSecret, String symbolCode) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("symbolCode", symbolCode);
        return params;
    }

    /**
     * map runs on each emitted WebApiResult. A failed result is thrown as an
     * IllegalArgumentException, which RxJava passes to the observer's onError; a successful one is
     * replaced by its inner result. Because RxJava 2's map rejects null, a success whose result is
     * null also reaches onError, as a NullPointerException.
     */
    private static void send(Observable<? extends WebApiResult<?>> observable, Observer observer) {
        RxSubscriptions.subscribeOnMain(observable.map(result -> {
            if (!result.isSuccess()) {
                throw new IllegalArgumentException(result.getMessage());
            }
            return result.getResult();
        }), observer);
    }

    /**
     * Sends no user fields: the page is chosen by the two numbers alone, sent as text, so
     * pageIndex 2 and pageSize 20 become "2" and "20".
     */
    public static void getStrategies(int pageIndex, int pageSize, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        send(getService().getStrategyList(params), observer);
    }

    public static void getFeaturedStrategies(Observer observer) {
        // An empty map is sent, so the request carries no fields.
        send(getService().getRecommendList(new HashMap<>()), observer);
    }

    public static void getStrategy(String symbolCode, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("symbolCode", symbolCode);
        send(getService().getStrategyDetail(params), observer);
    }

    /**
     * Unlike getStrategies, this pages through one strategy's past signals for the user, keyed by
     * symbolCode.
     */
    public static void getPastStrategies(String userKey, String userSecret, String symbolCode, int pageIndex, int pageSize, Observer observer) {
        Map<String, String> params = user(userKey, userSecret, symbolCode);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        send(getService().getStrategyHistory(params), observer);
    }

    /**
     * Sends the history request of getPastStrategies, not the getStrategyList service request used
     * by getStrategies.
     */
    public static void getStrategyList(String userKey, String userSecret, String symbolCode, int pageIndex, int pageSize, Observer observer) {
        getPastStrategies(userKey, userSecret, symbolCode, pageIndex, pageSize, observer);
    }

    /** The user's strategy service expiry (0 when the user has none). */
    public static void getStrategyExpiration(String userKey, String userSecret, Observer observer) {
        send(getService().getStrategyExpiration(user(userKey, userSecret)), observer);
    }

    /** The strategy service products on sale: months of service and the Play product id of each. */
    public static void getProducts(Observer observer) {
        send(getService().getProducts(new HashMap<>()), observer);
    }

    /** Has the server check a Play purchase (its receipt in Base64 and Play's signature); answers the new expiry. */
    public static void verifyPurchase(String userKey, String userSecret, String data, String signature, Observer observer) {
        // data and signature are passed unchanged, with no encoding or check here.
        Map<String, String> params = user(userKey, userSecret);
        params.put("data", data);
        params.put("signature", signature);
        send(getService().verifyPurchase(params), observer);
    }

    public static void getFavoriteList(String userKey, String userSecret, Observer observer) {
        send(getService().getFavoriteList(user(userKey, userSecret)), observer);
    }

    public static void addFavorite(String userKey, String userSecret, String symbolCode, Observer observer) {
        send(getService().addFavorite(user(userKey, userSecret, symbolCode)), observer);
    }

    public static void removeFavorite(String userKey, String userSecret, String symbolCode, Observer observer) {
        send(getService().removeFavorite(user(userKey, userSecret, symbolCode)), observer);
    }

    public static void getSubscriptions(String userKey, String userSecret, Observer observer) {
        send(getService().getSubscribeList(user(userKey, userSecret)), observer);
    }

    /**
     * 1 when the user subscribes to this strategy, else 0.
     */
    public static void querySubscribe(String userKey, String userSecret, String symbolCode, Observer observer) {
        send(getService().getSubscribe(user(userKey, userSecret, symbolCode)), observer);
    }

    /**
     * Forwards to querySubscribe and so sends the same single-strategy subscription query.
     */
    public static void getSubscribeCount(String userKey, String userSecret, String symbolCode, Observer observer) {
        querySubscribe(userKey, userSecret, symbolCode, observer);
    }

    public static void addSubscribe(String userKey, String userSecret, String devId, String symbolCode, String symbol, Observer observer) {
        Map<String, String> params = user(userKey, userSecret, symbolCode);
        // A null device id is sent as an empty string, so the devId field is always present.
        params.put("devId", devId == null ? "" : devId);
        params.put("symbol", symbol);
        send(getService().subscribe(params), observer);
    }

    /**
     * Another name for addSubscribe, taking the same arguments in the same order.
     */
    public static void subscribeStrategy(String userKey, String userSecret, String devId, String symbolCode, String symbol, Observer observer) {
        addSubscribe(userKey, userSecret, devId, symbolCode, symbol, observer);
    }

    public static void cancelSubscribe(String userKey, String userSecret, String symbolCode, Observer observer) {
        send(getService().unsubscribe(user(userKey, userSecret, symbolCode)), observer);
    }

    /**
     * unsubscribeStrategy and unsubscribe both send the same request as cancelSubscribe.
     */
    public static void unsubscribeStrategy(String userKey, String userSecret, String symbolCode, Observer observer) {
        cancelSubscribe(userKey, userSecret, symbolCode, observer);
    }

    public static void unsubscribe(String userKey, String userSecret, String symbolCode, Observer observer) {
        cancelSubscribe(userKey, userSecret, symbolCode, observer);
    }
}
