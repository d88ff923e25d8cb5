/*
 * Sends usage, account, action, time-zone, log, connection and ping reports to the statistics API.
 * Each method copies its arguments into a string map, builds the request from an API created
 * through WebApiFactory, and hands it to WebApiExecutor.execute. Only reportPingResults passes an
 * Observer, so it is the one report whose outcome reaches the caller; the rest return nothing.
 * Optional values are handled differently per method: reportUserAction drops them, while
 * reportConnectionStatus fills them with "-1".
 */
package watt.api.web.statistics;

import watt.framework.common.util.StringUtils;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watt.api.web.WebApiExecutor;
import watt.api.web.WebApiFactory;
import watt.api.web.WebApiResult;
import watt.api.web.subscribe.bean.ServicePingBean;
import watt.framework.common.util.JsonUtils;

public class StatisticsServiceAdapter {

    /**
     * Created from the factory on every call; this class keeps no instance.
     */
    public static StatisticsApi getStatisticsApi() {
        return WebApiFactory.create(StatisticsApi.class);
    }

    /**
     * 应用信息统计上报
     */
    public static void reportSession(String action, String userKey, String userSecret, String brokerCode) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("brokerCode", brokerCode);
        map.put("userKey", userKey);
        map.put("userSecret", userSecret);
        WebApiExecutor.execute(getStatisticsApi().reportSession(map));
    }

    /**
     * 账户信息统计上报
     */
    public static void reportAccountInfo(String userId, String brokerCode, int mt4Id,
                                         double balance, double credit, String serverName) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("brokerCode", brokerCode);
        // Numbers become decimal strings as String.valueOf gives them, so a balance of 1500.5 is
        // sent as "1500.5" and a whole 100 as "100.0".
        map.put("mt4Id", String.valueOf(mt4Id));
        map.put("balance", String.valueOf(balance));
        map.put("credit", String.valueOf(credit));
        map.put("serverName", serverName);
        WebApiExecutor.execute(getStatisticsApi().reportAccountInfo(map));
    }

    /**
     * 用户动作统计上报
     */
    public static void reportUserAction(String userKey, String userSecret, int mt4Id, String serverName,
                                        ACTION action) {
        Map<String, String> map = new HashMap<>();
        map.put("userKey", userKey);
        map.put("userSecret", userSecret);
        // An mt4Id of 0 is treated as absent, so the key is left out instead of being sent as "0".
        if (mt4Id != 0) {
            map.put("mt4Id", String.valueOf(mt4Id));
        }
        // Server names that StringUtils.isNotEmpty rejects are left out of the map.
        if (StringUtils.isNotEmpty(serverName)) {
            map.put("serverName", serverName);
        }
        // action must not be null. Its string value equals the constant's own name.
        map.put("action", action.getValue());
        WebApiExecutor.execute(getStatisticsApi().reportUserAction(map));
    }

    /**
     * Mt4服务器上报
     * @param timeZone 服务器时区
     */
    public static void reportTimeZone(String serverName, int timeZone) {
        Map<String, String> map = new HashMap<>();
        map.put("serverName", serverName);
        // Concatenation gives the plain decimal form, so -5 becomes "-5".
        map.put("timeZone", timeZone+"");
        WebApiExecutor.execute(getStatisticsApi().reportTimeZone(map));
    }

    public static void reportLog(String tag, String content, long clientTime) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        map.put("content", content);
        map.put("clientTime", clientTime + "");
        WebApiExecutor.execute(getStatisticsApi().reportLog(map));
    }

    /**
     * 通道检测状态上报
     */
    public static void reportPingResults(List<ServicePingBean> json, Observer<WebApiResult<Boolean>>
            observer) {
        Map<String,String> map=new HashMap<>();
        // This report is labelled with a fixed action string, not one of the ACTION values.
        map.put("action", "ALI_PUSH_NET");
        // The whole list is sent as one JSON string under "json" rather than as separate keys.
        map.put("json", JsonUtils.toJson(json));
        WebApiExecutor.execute(getStatisticsApi().reportPingResults(map), observer);
    }

    /**
     * 连接信息统计上报，缺失的值以 "-1" 上报
     */
    public static void reportConnectionStatus(String dc,
                                              String serverName,
                                              Integer mt4Id,
                                              String mt4DC,
                                              Integer mt4DCPort,
                                              Integer connectTime,
                                              Integer loginTime,
                                              Integer symbolTime,
                                              Integer pumpingTime,
                                              Integer netType,
                                              Integer netSubType) {
        Map<String, String> map = new HashMap<>();
        // dc is the one field whose missing value becomes an empty string rather than "-1". For
        // the other fields only null is replaced, so an empty serverName or mt4DC is sent as "".
        map.put("dc", StringUtils.isEmpty(dc) ? "" : dc);
        map.put("serverName", null == serverName ? "-1" : serverName);
        // For example, a null mt4Id is sent as "-1" and 12345 as "12345", so the map always holds
        // all eleven keys.
        map.put("mt4Id", null == mt4Id ? "-1" : String.valueOf(mt4Id));
        map.put("mt4DC", null == mt4DC ? "-1" : mt4DC);
        map.put("mt4DCPort", null == mt4DCPort ? "-1" : String.valueOf(mt4DCPort));
        map.put("connectTime", null == connectTime ? "-1" : String.valueOf(connectTime));
        map.put("loginTime", null == loginTime ? "-1" : String.valueOf(loginTime));
        map.put("symbolTime", null == symbolTime ? "-1" : String.valueOf(symbolTime));
        map.put("pumpingTime", null == pumpingTime ? "-1" : String.valueOf(pumpingTime));
        map.put("netType", null == netType ? "-1" : String.valueOf(netType));
        map.put("netSubType", null == netSubType ? "-1" : String.valueOf(netSubType));
        WebApiExecutor.execute(getStatisticsApi().reportConnectionStatus(map));
    }

    /**
     * The user actions accepted by reportUserAction. Each constant's string value matches its own
     * name, so REGISTER is sent as "REGISTER".
     */
    public enum ACTION {
        /**注册成功**/
        REGISTER("REGISTER"),
        /**分享**/
        SHARE("SHARE"),
        /**下单交易**/
        TRADE("TRADE"),
        /**预置止损/获利**/
        SL_TP("SL_TP"),
        /**设置挂单**/
        PENDING("PENDING"),
        /**收藏品种**/
        FAVORITE_SYMBOL("FAVORITE_SYMBOL"),
        /**订阅策略**/
        SUBSCRIBE_STRATEGY("SUBSCRIBE_STRATEGY"),
        /**设置报价提醒**/
        SUBSCRIBE_QUOTE("SUBSCRIBE_QUOTE"),
        /**添加真实账户**/
        ADD_REAL_ACCOUNT("ADD_REAL_ACCOUNT"),
        /**进行入金**/
        DEPOSIT("DEPOSIT");

        private String value;

        private ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
