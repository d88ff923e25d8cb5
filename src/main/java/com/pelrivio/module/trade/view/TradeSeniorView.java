package com.pelrivio.module.trade.view;

import com.pelrivio.bean.forex.HistoryDayInfo;
import com.pelrivio.util.MyPrefs;

/**
 * The quick-trade screen: the side chosen and its price, the day's prices, the margin of the
 * volume entered, and the figures of the symbol and the account.
 */
public interface TradeSeniorView {

    /** The stored settings whose user key the requests carry. */
    MyPrefs getMyPrefs();

    void showBuyPrice();

    void showSellPrice();

    void onSideChanged(boolean isBuy, boolean isSell);

    /** The day's prices, keyed by symbol. */
    void onHistoryInfo(HistoryDayInfo info);

    /** The volume changed by a step; the screen shows the margin it takes. */
    void onMarginChanged(double volume);

    void onMinMarginChanged(double minMargin);

    /** The account's free margin, the most an order may take. */
    void onMaxMarginChanged(double maxMargin);

    void onLeverageChanged(double leverage);

    /** The spread in points. */
    void onSpreadChanged(double pip);

    void onCommissionChanged(double commission);

    void showMessage(Object message);
}
