package com.pelrivio.mvp.trade.view;

import android.content.Context;

import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.util.ChartDataSource;

/**
 * A symbol's trade screen: it shows the day's open, high, low and yesterday's close, and follows
 * the bid and ask and the order button's wording.
 */
public interface TradeSeniorView {

    Context getContext();

    ChartDataSource getDataSource();

    void onHistoryDayInfo(HistoryDayInfo historyDayInfo);

    void onAskPrice(double askPrice);

    void onBidPrice(double bidPrice);

    void onPriceRaise(double newPrice);

    void onPriceDrop(double newPrice);

    void onAskRaise(double newPrice);

    void onAskDrop(double newPrice);

    void resetBidColor();

    void resetAskColor();

    /** pending picks the pending-order wording; buy picks buy-up over buy-down. */
    void updateOrderButton(boolean pending, boolean buy);
}
