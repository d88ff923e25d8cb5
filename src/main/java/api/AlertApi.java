/*
 * Builds a flat map of request fields for each cloud alert call and passes the matching
 * CloudAlertService request, with the caller's observer, to RxSubscriptions.subscribeOnMain. user
 * starts every map, account adds the trading-account fields, and byId adds just the alert id for
 * the delete calls. The add calls never send a sign but always send a device id; the update calls
 * and the ...Alert deletes take a sign, while deleteQuote, deletePoint and deleteIndicator send
 * none. The observer gets whatever the service observable emits, not unwrapped, since send adds no
 * mapping.
 */
package api;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiServiceFactory;
import app.network.RxSubscriptions;

import watt.app.android.webapi.cloudAlert.service.CloudAlertService;

/**
 * Cloud alerts of the first version: price (quote), point and indicator alerts. Each call names
 * the user by user id and token (the userKey/userSecret pair that signs the request) and passes
 * the cloud token or the device id it is given.
 */
public class AlertApi {
    /**
     * A service instance is requested from ApiServiceFactory on every call; nothing here keeps
     * one.
     */
    static CloudAlertService getService() {
        return ApiServiceFactory.createService(CloudAlertService.class);
    }

    /**
     * The parameter names shift between layers: userId goes out as userKey, token as userSecret,
     * and sign as token. When sign is null the token key is left out rather than sent empty; for
     * example user("42", "abc", null) yields only userKey=42 and userSecret=abc.
     */
    private static Map<String, String> user(String userId, String token, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userId);
        params.put("userSecret", token);
        if (sign != null) {
            params.put("token", sign);
        }
        return params;
    }

    /**
     * Adds to the map it is given and returns that same map, so it is applied to the result of
     * user. Numbers go out as decimal text: mtType 5 and mt4Id 1001 become "5" and "1001"; a null
     * serverName is stored as null.
     */
    private static Map<String, String> account(Map<String, String> params, int mtType, long mt4Id, String serverName) {
        params.put("mtType", String.valueOf(mtType));
        params.put("mt4Id", String.valueOf(mt4Id));
        params.put("serverName", serverName);
        return params;
    }

    private static void send(Observable observable, Observer observer) {
        RxSubscriptions.subscribeOnMain(observable, observer);
    }

    public static void addPriceAlert(String symbol, int digits, int quoteType, String value, int mtType, long mt4Id, String serverName,
                                     String userId, String token, String deviceId, Observer observer) {
        Map<String, String> params = account(user(userId, token, null), mtType, mt4Id, serverName);
        params.put("symbol", symbol);
        params.put("digits", String.valueOf(digits));
        params.put("type", String.valueOf(quoteType));
        params.put("value", value);
        // A null device id is sent as an empty string, so the devId field is always present.
        params.put("devId", deviceId == null ? "" : deviceId);
        send(getService().quoteAdd(params), observer);
    }

    public static void addPointAlert(String symbol, int timeFrame, String point, int mtType, long mt4Id, String serverName,
                                     String userId, String token, String deviceId, Observer observer) {
        Map<String, String> params = account(user(userId, token, null), mtType, mt4Id, serverName);
        params.put("symbol", symbol);
        params.put("timeFrame", String.valueOf(timeFrame));
        params.put("point", point);
        params.put("devId", deviceId == null ? "" : deviceId);
        send(getService().pointAdd(params), observer);
    }

    public static void addIndicatorAlert(int indicatorType, String symbol, int timeFrame, String conditions, int mtType, long mt4Id,
                                         String serverName, String userId, String token, String deviceId, Observer observer) {
        // Copied into a Map<String, Object> because that is the map type the indicator add call is
        // given here; every value put into it is still a string.
        Map<String, Object> params = new HashMap<>(account(user(userId, token, null), mtType, mt4Id, serverName));
        params.put("indicatorType", String.valueOf(indicatorType));
        params.put("symbol", symbol);
        params.put("timeFrame", String.valueOf(timeFrame));
        params.put("conditions", conditions);
        params.put("devId", deviceId == null ? "" : deviceId);
        send(getService().indicatorAdd(params), observer);
    }

    public static void updateQuoteAlert(Integer id, String symbol, int quoteType, String value, int mtType, long mt4Id, String serverName,
                                        String userId, String token, String sign, Observer observer) {
        Map<String, String> params = account(user(userId, token, sign), mtType, mt4Id, serverName);
        // String.valueOf on the boxed id gives its digits, or the text "null" when id is null.
        params.put("id", String.valueOf(id));
        params.put("symbol", symbol);
        params.put("type", String.valueOf(quoteType));
        params.put("value", value);
        send(getService().quoteUpdate(params), observer);
    }

    public static void updatePointAlert(Integer id, int mtType, long mt4Id, String serverName, String point,
                                        String userId, String token, String sign, Observer observer) {
        Map<String, String> params = account(user(userId, token, sign), mtType, mt4Id, serverName);
        params.put("id", String.valueOf(id));
        params.put("point", point);
        send(getService().pointUpdate(params), observer);
    }

    /**
     * Unlike the quote and point updates, this sends no mtType, mt4Id or serverName, only the user
     * fields and the indicator's settings.
     */
    public static void updateIndicatorAlert(Integer id, String conditions, int timeFrame, int indicatorType,
                                            String userId, String token, String sign, Observer observer) {
        Map<String, Object> params = new HashMap<>(user(userId, token, sign));
        params.put("id", String.valueOf(id));
        params.put("conditions", conditions);
        params.put("timeFrame", String.valueOf(timeFrame));
        params.put("indicatorType", String.valueOf(indicatorType));
        send(getService().indicatorUpdate(params), observer);
    }

    /**
     * Takes Object so that both the Integer ids of the ...Alert deletes and the int ids of
     * deleteQuote, deletePoint and deleteIndicator fit; an int is boxed, and both print as plain
     * digits.
     */
    private static Map<String, String> byId(Object id, String userId, String token, String sign) {
        Map<String, String> params = user(userId, token, sign);
        params.put("id", String.valueOf(id));
        return params;
    }

    public static void deleteQuoteAlert(Integer id, String userId, String token, String sign, Observer observer) {
        send(getService().quoteDelete(byId(id, userId, token, sign)), observer);
    }

    public static void deletePointAlert(Integer id, String userId, String token, String sign, Observer observer) {
        send(getService().pointDelete(byId(id, userId, token, sign)), observer);
    }

    public static void deleteIndicatorAlert(Integer id, String userId, String token, String sign, Observer observer) {
        send(getService().indicatorDelete(byId(id, userId, token, sign)), observer);
    }

    /**
     * Sends the same quote delete request as deleteQuoteAlert, with the arguments in a different
     * order and no sign field.
     */
    public static void deleteQuote(String userId, String token, int id, Observer observer) {
        send(getService().quoteDelete(byId(id, userId, token, null)), observer);
    }

    public static void deletePoint(String userId, String token, int id, Observer observer) {
        send(getService().pointDelete(byId(id, userId, token, null)), observer);
    }

    public static void deleteIndicator(String userId, String token, int id, Observer observer) {
        send(getService().indicatorDelete(byId(id, userId, token, null)), observer);
    }

    /**
     * All three lists in one CloudAlertList.
     */
    public static void getAlertList(String userId, String token, Observer observer) {
        // Sends the same request as queryAlerts but without the sign, so the map carries only
        // userKey and userSecret.
        send(getService().managerGetList(user(userId, token, null)), observer);
    }

    /**
     * All three lists in one CloudAlertList, for the user named by user id, token and sign, as the
     * delete calls name it.
     */
    public static void queryAlerts(String userId, String token, String sign, Observer observer) {
        send(getService().managerGetList(user(userId, token, sign)), observer);
    }
}
