/*
 * Packs reporting data into string query maps and fires StatisticsService GET requests without
 * returning anything to the caller, because each request Observable goes to
 * RxSubscriptions.subscribeIgnoringResult. uploadAccountStatistics, report and
 * reportServerTimeZone only forward to reportMt4Account, reportLoginAction and syncServerTimeZone
 * with their arguments unchanged. ACTION lists string codes for the action parameter.
 */
package watt.app.android.webapi.statistics;

import app.network.RxSubscriptions;
import app.network.ApiServiceFactory;

import java.util.HashMap;
import java.util.Map;

public class StatisticsServiceAdapter {

    public static StatisticsService getStatisticsService() {
        return ApiServiceFactory.createService(StatisticsService.class);
    }

    /**
     * Sends to the statistics/mt4AccountNew path. Doubles are converted with String.valueOf, which
     * switches to scientific notation from 10^7 upward: a balance of 12345678.0 is sent as
     * "1.2345678E7", while 1234.5 is sent as "1234.5".
     */
    public static void reportMt4Account(
            String userKey,
            String userSecret,
            String brokerCode,
            long mt4Id,
            double balance,
            double credit,
            String serverName,
            int mtType,
            String currency,
            String groupName
    ) {
        // The String arguments go in unchanged, and Retrofit rejects a null value in a QueryMap,
        // so none of them may be null.
        Map<String, String> map = new HashMap<>();
        map.put("userKey", userKey);
        map.put("userSecret", userSecret);
        map.put("brokerCode", brokerCode);
        map.put("mt4Id", String.valueOf(mt4Id));
        map.put("balance", String.valueOf(balance));
        map.put("credit", String.valueOf(credit));
        map.put("serverName", serverName);
        map.put("mtType", String.valueOf(mtType));
        map.put("currency", currency);
        map.put("groupName", groupName);
        RxSubscriptions.subscribeIgnoringResult(getStatisticsService().mt4Account(map));
    }

    public static void reportLoginAction(String action, String userKey, String userSecret, String brokerCode) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        map.put("brokerCode", brokerCode);
        map.put("userKey", userKey);
        map.put("userSecret", userSecret);
        RxSubscriptions.subscribeIgnoringResult(getStatisticsService().statisticsLoginAction(map));
    }


    public static void uploadAccountStatistics(String userKey, String userSecret, String brokerCode, long mt4Id, double balance,
                                               double credit, String serverName, int mtType, String currency, String groupName) {
        reportMt4Account(userKey, userSecret, brokerCode, mt4Id, balance, credit, serverName, mtType, currency, groupName);
    }

    public static void report(String action, String userKey, String userSecret, String brokerCode) {
        reportLoginAction(action, userKey, userSecret, brokerCode);
    }

    public static void reportServerTimeZone(String serverName, int timeZone) {
        syncServerTimeZone(serverName, timeZone);
    }

    public static void syncServerTimeZone(String serverName, int timeZone) {
        // The map is a raw type, so passing it to updateTimeZone(Map<String, String>) compiles
        // with only an unchecked warning. timeZone is appended to "", so -5 becomes "-5".
        Map map = new HashMap<>();
        map.put("serverName", serverName);
        map.put("timeZone", timeZone + "");
        RxSubscriptions.subscribeIgnoringResult(getStatisticsService().updateTimeZone(map));
    }

    /**
     * Each constant's value equals its name, so getValue returns the same text as name().
     * reportLoginAction takes a plain String, so it accepts any value, not only these.
     */
    public enum ACTION {
        REGISTER("REGISTER"),
        SHARE("SHARE"),
        TRADE("TRADE"),
        SL_TP("SL_TP"),
        PENDING("PENDING"),
        FAVORITE_SYMBOL("FAVORITE_SYMBOL"),
        SUBSCRIBE_STRATEGY("SUBSCRIBE_STRATEGY"),
        SUBSCRIBE_QUOTE("SUBSCRIBE_QUOTE"),
        ADD_REAL_ACCOUNT("ADD_REAL_ACCOUNT"),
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
