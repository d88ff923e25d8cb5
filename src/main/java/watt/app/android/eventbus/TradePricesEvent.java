package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

/**
 * Take-profit and stop-loss prices chosen on the order screen; 0 means none.
 */
public class TradePricesEvent extends BaseEvent {
    private final double takeProfit;
    private final double stopLoss;

    public TradePricesEvent(double takeProfit, double stopLoss) {
        this.takeProfit = takeProfit;
        this.stopLoss = stopLoss;
    }

    public double getTakeProfit() {
        return takeProfit;
    }

    public double getStopLoss() {
        return stopLoss;
    }
}
