package app.autotrade;

/**
 * New take-profit and stop-loss levels to draw on the chart; 0 means none.
 */
public class TradeTPSLChangeEvent extends BaseEvent {
    private final double takeProfit;
    private final double stopLoss;

    public TradeTPSLChangeEvent(double takeProfit, double stopLoss) {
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
