package com.pelrivio.mvp.trade.view;

import android.content.Context;

import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.util.MyPrefs;

/**
 * A symbol's trade screen: it shows the day's open, high, low and yesterday's close, and follows
 * the bid and ask and the order button's wording. The order form (the trade fragment) also shows
 * the presenter's messages and the price of the chosen side; a screen without the form leaves
 * those, and the form leaves the quote screen's price colours, as they are.
 */
public interface TradeSeniorView {

    Context getContext();

    MyPrefs getMyPrefs();

    void onHistoryDayInfo(HistoryDayInfo historyDayInfo);

    /** pending picks the pending-order wording; buy picks buy-up over buy-down. */
    void updateOrderButton(boolean pending, boolean buy);

    default void showToast(Object msg) {
    }

    /** The sell (buy-down) price of the last quote. */
    default void showLastQuote() {
    }

    /** The buy (buy-up) price of the last quote, with the spread over the sell price. */
    default void showQuotePrice() {
    }

    default void onTargetChanged(double value) {
    }

    default void updateMarginText(double value) {
    }

    default void onStopLossChanged(double value) {
    }

    default void onTakeProfitChanged(double value) {
    }

    default void onPendingPriceChanged(double value) {
    }

    default void onPendingVolumeChanged(double value) {
    }

    default void onAskPrice(double askPrice) {
    }

    default void onBidPrice(double bidPrice) {
    }

    default void onPriceRaise(double newPrice) {
    }

    default void onPriceDrop(double newPrice) {
    }

    default void onAskRaise(double newPrice) {
    }

    default void onAskDrop(double newPrice) {
    }

    default void resetBidColor() {
    }

    default void resetAskColor() {
    }
}
