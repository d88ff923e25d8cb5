/*
 * The MT5 counterpart of the MT4 forwarder: it keeps the caller's result references, an
 * Mt5WebSocketClient and a CountDownLatch, and passes each history result with them to
 * TradeHistoryHelper.onMt5LoginResult. The fields hold the caller's own objects, so any changes
 * that helper makes are visible to whoever created them.
 */
package watt.app.android.utils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import watt.app.android.tradeSdk.common.pftc.TradeHistoryCallback;
import watt.app.android.tradeSdk.common.pftc.TradeService;
import watt.app.android.tradeSdk.mt5.websocket.Mt5WebSocketClient;

/**
 * 将历史结果回调转交给 TradeHistoryHelper 处理（MT5）
 */
public final class LatchedTradeCallbackMt5 implements TradeHistoryCallback {
    public final AtomicReference resultRef;
    public final AtomicReference messageRef;
    public final AtomicReference extraRef;
    public final AtomicReference dataRef;
    public final Mt5WebSocketClient callback;
    public final CountDownLatch latch;

    public LatchedTradeCallbackMt5(AtomicReference resultRef, AtomicReference messageRef,
                                   AtomicReference extraRef, AtomicReference dataRef,
                                   Mt5WebSocketClient callback, CountDownLatch latch) {
        this.resultRef = resultRef;
        this.messageRef = messageRef;
        this.extraRef = extraRef;
        this.dataRef = dataRef;
        this.callback = callback;
        this.latch = latch;
    }

    @Override
    public final void onHistoryResult(TradeService tradeService, boolean success, String message,
                                      String extra, List data) {
        // The socket client takes the callback's place in the argument list; the other arguments
        // are passed through unchanged.
        TradeHistoryHelper.onMt5LoginResult(resultRef, messageRef, extraRef, dataRef, callback,
                latch, tradeService, success, message, extra, data);
    }
}
