package watt.app.android.bean;

import java.util.List;

/**
 * The chart's bar series as the chart, its data source and the indicators see it: a
 * {@link BarSeries} (parallel arrays, oldest bar first, times in seconds) with the names those
 * callers use.
 */
public class BarData extends BarSeries {

    public BarData(WtSymbol symbol, int period) {
        super(symbol, period);
    }

    /**
     * Copies every array, so later changes to either series do not affect the other.
     */
    public BarData(BarSeries series) {
        super(series);
    }

    /** Inserts loaded bars (TCBarData) at pos, resampled to the series' period. */
    public void addBars(int pos, List bars) {
        insertBars(pos, bars);
    }

    /** Folds a quote into the last bar, or opens a new bar when the quote starts a new period. */
    public void mergeQuote(WtQuote quote) {
        updateWithQuote(quote);
    }

    public int size() {
        return getBarCount();
    }

    public int getCount() {
        return getBarCount();
    }

    public int count() {
        return getBarCount();
    }

    /** Bar open times in seconds. */
    public long[] getTimes() {
        return getTimestamps();
    }

    public long[] times() {
        return getTimestamps();
    }

    public double[] highs() {
        return getHighs();
    }

    public double[] lows() {
        return getLows();
    }

    public double[] volumes() {
        return getVolumes();
    }

    /** The period in minutes. */
    public int timeframe() {
        return getPeriod();
    }

    public AppDic.CHART_MODE getMode() {
        return getChartMode();
    }

    /**
     * A series with no symbol, or whose arrays do not all hold one entry per bar, cannot take
     * quotes or be drawn.
     */
    public boolean isInvalid() {
        int n = getBarCount();
        return getSymbol() == null
                || getOpens().length != n || getHighs().length != n || getLows().length != n
                || getCloses().length != n || getVolumes().length != n || getTimestamps().length != n;
    }
}
