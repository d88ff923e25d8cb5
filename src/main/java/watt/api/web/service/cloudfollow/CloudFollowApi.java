/*
 * Copy-trading requests: most methods start from user(userKey, userSecret), add the ids or
 * settings the screen passes, and hand the CloudFollowService observable with the caller's
 * observer to RxUtil.subscribeIoObserveMain. Every value is a String put in as given, so the
 * screens own formatting and encryption. Argument order is not uniform: getAccounts,
 * bindByFollowCode and updatePassword take userSecret before userKey, the rest take userKey first,
 * and addFollowAccount takes no userKey at all.
 */
package watt.api.web.service.cloudfollow;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.cloud.service.CloudFollowService;

/**
 * Cloud follow (copy trading) calls as the cloud-follow screens make them. The user is named by
 * userKey/userSecret; ids, codes and settings go through as the strings the screens build.
 */
public class CloudFollowApi {

    /**
     * Looked up through ApiFactory on each call; nothing is cached in this class.
     */
    static CloudFollowService getService() {
        return ApiFactory.getService(CloudFollowService.class);
    }

    /**
     * New map per call, so the methods below can add keys without touching each other's requests.
     */
    private static Map<String, String> user(String userKey, String userSecret) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        return params;
    }

    /** The user's follow and trader accounts. */
    public static void getAccounts(String userSecret, String userKey, Observer observer) {
        // Both credentials go through user() in key-then-secret order even though the parameters
        // arrive secret first.
        RxUtil.subscribeIoObserveMain(getService().getAccounts(user(userKey, userSecret)), observer);
    }

    /** Adds an MT4 account as a follow account; the trade password goes encrypted. */
    public static void addFollowAccount(String userSecret, String accountId, String serverName, String mt4Id,
                                        String encryptedPassword, Observer observer) {
        // The only method that builds its own map: it sends userSecret alone, with no userKey,
        // plus accountId.
        Map<String, String> params = new HashMap<>();
        params.put("userSecret", userSecret);
        params.put("accountId", accountId);
        params.put("serverName", serverName);
        // The key is lowercase mt4id here and in the other MT4 requests, unlike the Java name
        // mt4Id.
        params.put("mt4id", mt4Id);
        params.put("password", encryptedPassword);
        RxUtil.subscribeIoObserveMain(getService().addFollowAccount(params), observer);
    }

    /** Adds an MT4 account as a trader account; the investor password goes encrypted. */
    public static void createTraderAccount(String userKey, String userSecret, String serverName, String mt4Id,
                                           String encryptedPassword, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("serverName", serverName);
        // Same mt4id and password keys as addFollowAccount, but with both credentials and no
        // accountId.
        params.put("mt4id", mt4Id);
        params.put("password", encryptedPassword);
        RxUtil.subscribeIoObserveMain(getService().createTraderAccount(params), observer);
    }

    public static void bindByFollowCode(String userSecret, String userKey, String followCode, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // The follow code travels under the key code, as in getTraderByFollowCode and
        // addFollowRelation.
        params.put("code", followCode);
        RxUtil.subscribeIoObserveMain(getService().bindByFollowCode(params), observer);
    }

    public static void updatePassword(String userSecret, String userKey, String fuid, String mt4Id, String serverName,
                                      String encryptedPassword, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("fuid", fuid);
        params.put("mt4id", mt4Id);
        params.put("serverName", serverName);
        // Pass the password already encrypted; it is put in the map unchanged.
        params.put("password", encryptedPassword);
        RxUtil.subscribeIoObserveMain(getService().updatePassword(params), observer);
    }

    public static void deleteFollowAccount(String userKey, String userSecret, String fuid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // fuid names the follow account; delete and reconnect send the same two-credential map
        // plus fuid and differ only in the service call.
        params.put("fuid", fuid);
        RxUtil.subscribeIoObserveMain(getService().deleteFollowAccount(params), observer);
    }

    public static void reconnectFollowAccount(String userKey, String userSecret, String fuid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("fuid", fuid);
        RxUtil.subscribeIoObserveMain(getService().reconnectFollowAccount(params), observer);
    }

    /** The trader accounts that the follow account fuid follows. */
    public static void getTraderAccounts(String userKey, String userSecret, String fuid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // No isTrader key is sent here, unlike the overload below, which calls the same service
        // method.
        params.put("fuid", fuid);
        RxUtil.subscribeIoObserveMain(getService().getTraderAccounts(params), observer);
    }

    /** The same list, asked for from either side of the relation (isTrader: fuid is the trader). */
    public static void getTraderAccounts(String userKey, String userSecret, boolean isTrader, String fuid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // String.valueOf gives "true" or "false"; e.g. isTrader true with fuid "42" sends
        // isTrader=true and fuid=42.
        params.put("isTrader", String.valueOf(isTrader));
        params.put("fuid", fuid);
        RxUtil.subscribeIoObserveMain(getService().getTraderAccounts(params), observer);
    }

    /** One page of the accounts that follow the trader account fuid. */
    public static void getFollowerAccounts(String userKey, String userSecret, String fuid, String pageIndex, String pageSize,
                                           Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("fuid", fuid);
        // Paging values are strings as the screen formats them; nothing here checks that they are
        // numbers or positive.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        RxUtil.subscribeIoObserveMain(getService().getFollowerAccounts(params), observer);
    }

    public static void getTraderByFollowCode(String userKey, String userSecret, String followCode, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("code", followCode);
        RxUtil.subscribeIoObserveMain(getService().getTraderByFollowCode(params), observer);
    }

    /** Lets the follow account fuid follow the trader with followCode, by trade type and rule. */
    public static void addFollowRelation(String userKey, String userSecret, String followCode, String fuid, String tradeType,
                                         String frType, String ruleValue, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // code picks the trader and fuid the follow account; tradeType, frType and ruleValue go as
        // the strings the screen built, with no conversion from the Dic enums here.
        params.put("code", followCode);
        params.put("fuid", fuid);
        params.put("tradeType", tradeType);
        params.put("frType", frType);
        params.put("ruleValue", ruleValue);
        RxUtil.subscribeIoObserveMain(getService().addFollowRelation(params), observer);
    }

    public static void deleteFollowRelation(String userKey, String userSecret, String frid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // frid names one follow relation; deleteFollowRelation, getRelationAccount and
        // getRelationOrders all send just the credentials and frid.
        params.put("frid", frid);
        RxUtil.subscribeIoObserveMain(getService().deleteFollowRelation(params), observer);
    }

    public static void getRelationAccount(String userKey, String userSecret, String frid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("frid", frid);
        RxUtil.subscribeIoObserveMain(getService().getRelationAccount(params), observer);
    }

    public static void getRelationOrders(String userKey, String userSecret, String frid, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        params.put("frid", frid);
        RxUtil.subscribeIoObserveMain(getService().getRelationOrders(params), observer);
    }

    public static void updateFollowSettings(String userKey, String userSecret, String frid, String tradeType, String frType,
                                            String ruleValue, Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // Unlike addFollowRelation, the relation is picked by frid, so no follow code or fuid is
        // sent.
        params.put("frid", frid);
        params.put("tradeType", tradeType);
        params.put("frType", frType);
        params.put("ruleValue", ruleValue);
        RxUtil.subscribeIoObserveMain(getService().updateFollowSettings(params), observer);
    }

    /** Limits of the follow account fuid: lots, floating profit, slippage, floating loss. */
    public static void updateRiskSettings(String userKey, String userSecret, String fuid, String maxLots,
                                          String maxFloatProfitMoney, String slippage, String maxFloatLossMoney,
                                          Observer observer) {
        Map<String, String> params = user(userKey, userSecret);
        // The four limits go unchanged; an empty or null string is put in the map as it is.
        params.put("fuid", fuid);
        params.put("maxLots", maxLots);
        params.put("maxFloatProfitMoney", maxFloatProfitMoney);
        params.put("slippage", slippage);
        params.put("maxFloatLossMoney", maxFloatLossMoney);
        RxUtil.subscribeIoObserveMain(getService().updateRiskSettings(params), observer);
    }
}
