/*
 * Static entry points for push reporting, each forwarding its arguments unchanged to a static call
 * inherited from MessageApi; nothing is stored or transformed here.
 */
package push;

import io.reactivex.Observer;

import app.message.MessageApi;

/**
 * Push tokens, received messages and unread counts: the MessageApi calls.
 */
public class PushReporter extends MessageApi {
    public static void reportTokens(String googleToken, String huaweiToken, String aliToken) {
        registerPush(googleToken, huaweiToken, aliToken);
    }

    public static void reportReceived(String msgId) {
        receiveMessage(msgId);
    }

    /**
     * The credentials, the nine Integer values and the observer go on in the same order; boxed
     * Integers let a caller pass null, which is forwarded as is, and the total reaches the caller
     * only through the observer.
     */
    public static void fetchUnreadCount(String userKey, String userSecret, Integer appMsgId, Integer brokerMsgId, Integer strategyMsgId,
                                        Integer vipMsgId, Integer alertMsgId, Integer alertTradeMsgId, Integer followMsgId,
                                        Integer gridId, Integer backtestId, Observer observer) {
        fetchUnreadMsgTotal(userKey, userSecret, appMsgId, brokerMsgId, strategyMsgId, vipMsgId, alertMsgId, alertTradeMsgId,
                followMsgId, gridId, backtestId, observer);
    }
}
