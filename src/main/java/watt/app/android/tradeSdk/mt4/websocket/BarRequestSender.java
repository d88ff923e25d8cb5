package watt.app.android.tradeSdk.mt4.websocket;

import callback.Mt4Callback;
import tradeclient.TradeClient;

/**
 * The MT4 websocket client as the rest of the app holds it: a trading client that also takes the
 * pushes of its MT4Lib session.
 */
public interface BarRequestSender extends Mt4Callback, TradeClient {
}
