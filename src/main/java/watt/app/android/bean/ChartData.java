package watt.app.android.bean;

/**
 * The bar series under the name the older chart fragments use; the same data as {@link BarData}.
 */
public class ChartData extends BarData {

    public ChartData(WtSymbol symbol, int period) {
        super(symbol, period);
    }

    public ChartData(BarSeries series) {
        super(series);
    }
}
