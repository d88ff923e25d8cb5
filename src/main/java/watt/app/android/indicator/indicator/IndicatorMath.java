package watt.app.android.indicator.indicator;

import watt.app.android.bean.BarSeries;

/**
 * Shared numeric helpers for indicator calculations over a bar series or a plain value array. The
 * per-bar accessors return 0 for an index outside the series. Window functions return NaN until
 * enough bars exist and 0 for a non-positive period. Step functions advance a running average by
 * one bar, so callers can fill arrays incrementally. The class holds no fields.
 */
public class IndicatorMath {

    /**
     * For the first bar there is no previous close, so it returns 0 instead of a pressure value.
     */
    public double buyingPressure(BarSeries data, int i) {
        if (i < 1) {
            return 0.0;
        }
        return closeAt(data, i) - Math.min(lowAt(data, i), closeAt(data, i - 1));
    }

    public double closeAt(BarSeries data, int i) {
        if (i < 0 || i >= data.getBarCount()) {
            return 0d;
        }
        return data.getCloses()[i];
    }

    protected double closeChange(BarSeries data, int i) {
        if (i < 1) {
            return 0.0;
        }
        return closeAt(data, i) - closeAt(data, i - 1);
    }

    /**
     * Applies one EMA update with weight 2/(period+1). Period 9 gives weight 0.2, so a previous
     * value of 10 and a price of 15 yield 0.2*15 + 0.8*10 = 11.
     */
    protected double emaStep(double previousEma, double price, int period) {
        double alpha = 2.0 / (period + 1.0);
        return alpha * price + (1.0 - alpha) * previousEma;
    }

    public double highAt(BarSeries data, int i) {
        if (i < 0 || i >= data.getBarCount()) {
            return 0d;
        }
        return data.getHighs()[i];
    }

    /**
     * Starts from the newest high and compares the older period-1 bars of the window. A window
     * that would start before bar 0 returns NaN instead.
     */
    public double highestHigh(BarSeries data, int i, int period) {
        if (period <= 0) return 0;
        int end = i;
        if (end < period - 1) return Double.NaN;
        double max = highAt(data, end);
        int p = end - period + 1;
        while (p < end) {
            if (highAt(data, p) > max) {
                max = highAt(data, p);
            }
            p++;
        }
        return max;
    }

    protected double lowAt(BarSeries data, int i) {
        if (i < 0 || i >= data.getBarCount()) {
            return 0d;
        }
        return data.getLows()[i];
    }

    protected double lowestLow(BarSeries data, int i, int period) {
        if (period <= 0) return 0;
        int end = i;
        if (end < period - 1) return Double.NaN;
        double min = lowAt(data, end);
        int p = end - period + 1;
        while (p < end) {
            if (lowAt(data, p) < min) {
                min = lowAt(data, p);
            }
            p++;
        }
        return min;
    }

    protected double volumeAt(BarSeries data, int i) {
        if (i < 0 || i >= data.getBarCount()) {
            return 0d;
        }
        return data.getVolumes()[i];
    }

    /**
     * Moves the previous value 1/period of the way toward the price. A period of 0 or less returns
     * the price unchanged.
     */
    protected double smoothStep(double previous, double currentPrice, int period) {
        if (period <= 0) return currentPrice;
        return previous + (currentPrice - previous) / period;
    }

    /**
     * Sums the period values ending at index by reading backwards from index, then divides by
     * period.
     */
    public double sma(double[] values, int index, int period) {
        if (period <= 0) return 0;
        int end = index;
        if (end < period - 1) return Double.NaN;

        double sum = 0;
        int p = 0;
        while (p < period) {
            sum = sum + values[end - p];
            p++;
        }

        return sum / period;
    }

    /**
     * Rolling-window update of a simple average. With window 2, 4, 6 averaging 4, dropping 2 and
     * adding 8 gives 4 - (2 - 8)/3 = 6, the average of 4, 6, 8.
     */
    protected double smoothDrop(double previous, double oldestPrice, double newestPrice, int period) {
        return previous - (oldestPrice - newestPrice) / period;
    }

    /**
     * Population standard deviation, dividing by the value count. For 1, 2, 3 with period 3 the
     * mean is 2 and the result is sqrt(2/3), about 0.816. The mean comes from sma, so a short
     * window yields NaN even though start is clamped to 0.
     */
    public double stdDev(double[] values, int index, int period) {
        int start = index - period + 1;
        if (start < 0) {
            start = 0;
        }

        double mean = sma(values, index, period);
        double total = 0.0;
        int count = 0;
        int i = start;
        while (i <= index) {
            double diff = values[i] - mean;
            total = total + (diff * diff);
            count++;
            i++;
        }
        if (count != 0) {
            total /= count;
        }
        return Math.sqrt(total);
    }

    protected double sum(double[] values, int index, int period) {
        if (period <= 0) return 0;
        int end = index;
        if (end < period - 1) return Double.NaN;
        double value = 0;
        // The increment runs before each read, so the loop adds values[end-period+1] through
        // values[end].
        for (int p = end - period; ++p <= end; ) {
            value += values[p];
        }
        return value;
    }

    public double typicalPrice(BarSeries data, int i) {
        return (highAt(data, i) + lowAt(data, i) + closeAt(data, i)) / 3.0;
    }

    public double trueRange(BarSeries data, int i) {
        if (i < 1) {
            return highAt(data, i) - lowAt(data, i);
        }

        double high = highAt(data, i);
        double low = lowAt(data, i);
        double previousClose = closeAt(data, i - 1);

        // The range stretches to include the previous close. High 12, low 9 and previous close 13
        // give 13 - 9 = 4.
        return Math.max(high, previousClose) - Math.min(low, previousClose);
    }

    protected double openAt(BarSeries data, int i) {
        if (i < 0 || i >= data.getBarCount()) {
            return 0d;
        }
        return data.getOpens()[i];
    }

    /**
     * Returns NaN before index period-1 and seeds with a simple average at period-1. After that it
     * applies smoothStep to previousAverages[index-1], so that array must already hold the result
     * for the prior index.
     */
    protected double smoothedAverage(double[] values, double[] previousAverages, int index, int period) {
        if (period <= 0) return values[index];

        int start = period - 1;
        if (index < start) return Double.NaN;

        if (index == start) return sma(values, index, period);

        return smoothStep(previousAverages[index - 1], values[index], period);
    }
}
