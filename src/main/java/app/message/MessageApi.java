package app.message;

import app.network.ApiServiceFactory;
import app.network.RxSubscriptions;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.message.service.MessageService;

public class MessageApi {

    public static MessageService getMessageService() {
        return ApiServiceFactory.createService(MessageService.class);
    }

    /**
     * 拉取未读消息总数
     */
    public static void fetchUnreadMsgTotal(String userKey, String userSecret, Integer appMsgId, Integer brokerMsgId, Integer strategyMsgId, Integer vipMsgId, Integer alertMsgId, Integer alertTradeMsgId, Integer followMsgId, Integer gridId, Integer backtestId, Observer resultSubscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        if (appMsgId != null) {
            params.put("appMsgId", String.valueOf(appMsgId));
        }
        if (brokerMsgId != null) {
            params.put("brokerMsgId", String.valueOf(brokerMsgId));
        }
        if (strategyMsgId != null) {
            params.put("strategyMsgId", String.valueOf(strategyMsgId));
        }
        if (vipMsgId != null) {
            params.put("vipMsgId", String.valueOf(vipMsgId));
        }
        if (alertMsgId != null) {
            params.put("alertMsgId", String.valueOf(alertMsgId));
        }
        if (alertTradeMsgId != null) {
            params.put("alertTradeMsgId", String.valueOf(alertTradeMsgId));
        }
        if (followMsgId != null) {
            params.put("followMsgId", String.valueOf(followMsgId));
        }
        if (gridId != null) {
            params.put("gridId", String.valueOf(gridId));
        }
        if (backtestId != null) {
            params.put("backtestId", String.valueOf(backtestId));
        }
        RxSubscriptions.subscribeOnMain(getMessageService().getUnreadMsgTotal(params), resultSubscriber);
    }

    /**
     * 已接收消息
     */
    public static void receiveMessage(String msgId) {
        Map<String, String> params = new HashMap<>();
        params.put("msgId", msgId);
        RxSubscriptions.subscribeIgnoringResult(getMessageService().receiveMsg(params));
    }

    public static void registerPush(String googleToken, String huaweiToken, String aliToken) {
        Map<String, String> params = new HashMap<>();
        if (googleToken != null) {
            params.put("googleToken", googleToken);
        }
        if (huaweiToken != null) {
            params.put("huaweiToken", huaweiToken);
        }
        if (aliToken != null) {
            params.put("aliToken", aliToken);
        }
        RxSubscriptions.subscribeIgnoringResult(getMessageService().registerPush(params));
    }
}
