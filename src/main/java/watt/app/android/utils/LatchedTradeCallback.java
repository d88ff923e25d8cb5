/*
 * Carries the caller's result references, the outer TradeCallback and a CountDownLatch, and hands
 * each history result, together with all of them, to TradeHistoryHelper.onMt4LoginResult. The
 * fields hold the caller's own objects, so whatever that helper does with them is seen by the code
 * that created them.
 */
package watt.app.android.utils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.model.TradeCallback;
import watt.app.android.tradeSdk.common.pftc.TradeHistoryCallback;
import watt.app.android.tradeSdk.common.pftc.TradeService;

/**
 * 将历史结果回调转交给 TradeHistoryHelper 处理
 */
public final class LatchedTradeCallback implements TradeHistoryCallback {
    public final AtomicReference resultRef;
    public final AtomicReference messageRef;
    public final AtomicReference extraRef;
    public final AtomicReference dataRef;
    public final TradeCallback callback;
    public final CountDownLatch latch;

    public LatchedTradeCallback(AtomicReference resultRef, AtomicReference messageRef,
                                AtomicReference extraRef, AtomicReference dataRef,
                                TradeCallback callback, CountDownLatch latch) {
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
        // Every argument is passed on unchanged; this class adds nothing beyond the holders it was
        // built with.
        TradeHistoryHelper.onMt4LoginResult(resultRef, messageRef, extraRef, dataRef, callback,
                latch, tradeService, success, message, extra, data);
    }
}
