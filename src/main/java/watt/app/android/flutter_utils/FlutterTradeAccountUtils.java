/*
 * Handles native events that Flutter sends, choosing what to do by the message's event_name entry.
 * For getTCAccountList it reads the profile's account list and drops preset accounts and hidden
 * brokers. It then turns each remaining account into a serializable summary that includes the
 * broker icon URL, and sends the whole list back to Flutter as one JSON string. For
 * appsFlyerAnalysis it passes a named event on to the analytics reporter.
 */
package watt.app.android.flutter_utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.flutter.host.NativeEventHandler;

import app.session.TradeAccountManager;

import watt.app.android.profile.ProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.framework.common.util.GsonUtil;

public class FlutterTradeAccountUtils {

    /**
     * Shared instance that holds the handler below.
     */
    public static FlutterTradeAccountUtils instance = new FlutterTradeAccountUtils();
    public String defaultEventName = "other_event_native";
    final String eventNameKey = "event_name";

    /**
     * The pigeon flag is never read, and event names other than the two handled here are ignored.
     * The message must carry an event_name entry, because toString is called on it directly.
     */
    public NativeEventHandler eventHandler = (isFlutterCallByPigeon, message) -> {

        if (message.get("event_name").toString().equals("getTCAccountList")) {

            List<MT4Info> list = ProfileManager.getInstance().getMt4InfoList();
            List<SimpleTradeAccount> tcAccounts = new ArrayList<>();
            for (MT4Info accountInfo : list) {
                // 跳过被排除的账号和经纪商
                if (TradeAccountManager.getInstance().isPresetAccount(accountInfo.getServerName(), accountInfo.getMt4Id())
                        || TradeAccountManager.getInstance().isHiddenBroker(accountInfo.getBrokerCode())) {
                    continue;
                }

                tcAccounts.add(new SimpleTradeAccount(
                        accountInfo.getId(),
                        accountInfo.getBrokerCode(),
                        accountInfo.isEnableTrade(),
                        accountInfo.getAuditStatus(),
                        accountInfo.getServerName(),
                        accountInfo.getMt4Id(),
                        BrokerDisplayUtils.getIconUrl(accountInfo.getServerName(), accountInfo.getBrokerCode()),
                        accountInfo.getMt4Index(),
                        accountInfo.getMtType())
                );
            }

            // The reply goes out under other_event_flutter with the whole list, serialized in one
            // piece, as the tcAccountList value. A list that is empty or fully filtered is still
            // sent.
            Map map = new HashMap();
            map.put("tcAccountList", GsonUtil.toJson(tcAccounts));

            FlutterBridge.INSTANCE.sendEvent("other_event_flutter", map);

        } else if (message.get("event_name").toString().equals("appsFlyerAnalysis")) { //AppsFlyer bi发送埋点

            // The name of the event to report comes from the appsFlyer_analysis_event_name entry,
            // which must be present.
            AnalyticsUtils.reportEvent(message.get("appsFlyer_analysis_event_name").toString());
        }
    };

    /**
     * Plain holder whose fields are serialized into the JSON list. logo holds the icon URL from
     * BrokerDisplayUtils, and the other fields are copied straight from the account.
     */
    class SimpleTradeAccount implements Serializable {

        public SimpleTradeAccount(int id, String brokerCode, boolean enableTrade, int auditStatus, String serverName, long mt4Id, String logo, int mt4Index, int mtType) {
            this.id = id;
            this.brokerCode = brokerCode;
            this.enableTrade = enableTrade;
            this.auditStatus = auditStatus;
            this.serverName = serverName;
            this.mt4Id = mt4Id;
            this.logo = logo;
            this.mt4Index = mt4Index;
            this.mtType = mtType;
        }

        int id;
        // 经纪商
        String brokerCode;
        // 是否可以交易
        boolean enableTrade;
        // 账户审核状态
        int auditStatus;

        // 服务器地址
        String serverName;
        // 账号
        long mt4Id;
        String logo;
        int mt4Index;
        // MT类型
        int mtType;

    }
}
