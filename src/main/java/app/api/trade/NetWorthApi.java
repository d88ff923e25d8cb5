/*
 * Static wrappers that turn plain arguments into string-keyed request maps for the
 * NetWorthGuardianService calls nvGet, nvHistoryList, nvSet, nvStart and nvStop. Every method puts
 * the same five keys (userKey, userSecret, serverName, mt4Id, mtType), adds any extras it needs,
 * then passes the service call and the caller's observer to RxUtil.subscribeIoObserveMain. Nothing
 * is returned, so results reach the caller only through that observer. No state is kept between
 * calls.
 */
package app.api.trade;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.cloud.service.NetWorthGuardianService;

public class NetWorthApi {

    /**
     * Looks the service up through ApiFactory every time it is called; each request method below
     * calls it once rather than keeping it in a field.
     */
    public static NetWorthGuardianService getNetWorthService() {
        return ApiFactory.getService(NetWorthGuardianService.class);
    }

    /**
     * 获取止损保护信息
     *
     * @param server    mt4服务器
     * @param accountId mt4账户ID
     */
    public static void fetchNetWorth(String userKey, String userSecret, String server, long accountId, int mtType, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", server);
        // The numeric account ID goes under the key mt4Id whatever mtType is, as decimal text, so
        // accountId 12345 becomes "12345".
        params.put("mt4Id", String.valueOf(accountId));
        params.put("mtType", String.valueOf(mtType));
        // The observer is raw-typed, so the element type that nvGet emits is not checked here and
        // the caller must expect the right one.
        RxUtil.subscribeIoObserveMain(getNetWorthService().nvGet(params), observer);
    }

    /**
     * 获取历史记录列表
     *
     * @param server    mt4服务器
     * @param accountId mt4账户ID
     */
    public static void fetchHistoryList(String userKey, String userSecret, String server, long accountId, int page, int pageSize, int mtType, Observer observer) {
        // A fresh map is built per call, so separate calls share no request state.
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", server);
        params.put("mt4Id", String.valueOf(accountId));
        // Page index and size are forwarded as given with no range check, so a zero or negative
        // value reaches the service unchanged.
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("mtType", String.valueOf(mtType));
        RxUtil.subscribeIoObserveMain(getNetWorthService().nvHistoryList(params), observer);
    }

    /**
     * 更新止损点位
     *
     * @param server    mt4服务器
     * @param accountId mt4账户ID
     */
    public static void updateSettings(String userKey, String userSecret, String server, long accountId, double slValue, double tpValue,
                                      boolean isNotice, boolean isClose, int mtType, final Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", server);
        params.put("mt4Id", String.valueOf(accountId));
        // String.valueOf on a double always keeps a decimal part, so a stop-loss of 50 is sent as
        // "50.0" and 0.5 as "0.5".
        params.put("slValue", String.valueOf(slValue));
        params.put("tpValue", String.valueOf(tpValue));
        // Both flags are sent as the words "true" or "false".
        params.put("isNotice", String.valueOf(isNotice));
        params.put("isClose", String.valueOf(isClose));
        params.put("mtType", String.valueOf(mtType));
        RxUtil.subscribeIoObserveMain(getNetWorthService().nvSet(params), observer);
    }

    /**
     * 打开止损策略
     *
     * @param server    mt4服务器
     * @param accountId mt4账户ID
     */
    public static void startGuardian(String userKey, String userSecret, String server, long accountId, int mtType, final Observer observer) {
        // Sends the same five keys as fetchNetWorth and no settings; only the service call,
        // nvStart here and nvStop below, tells the two requests apart.
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", server);
        params.put("mt4Id", String.valueOf(accountId));
        params.put("mtType", String.valueOf(mtType));
        RxUtil.subscribeIoObserveMain(getNetWorthService().nvStart(params), observer);
    }

    /**
     * 关闭止损策略
     *
     * @param server    mt4服务器
     * @param accountId mt4账户ID
     */
    public static void stopGuardian(String userKey, String userSecret, String server, long accountId, int mtType, final Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", server);
        params.put("mt4Id", String.valueOf(accountId));
        params.put("mtType", String.valueOf(mtType));
        RxUtil.subscribeIoObserveMain(getNetWorthService().nvStop(params), observer);
    }
}
