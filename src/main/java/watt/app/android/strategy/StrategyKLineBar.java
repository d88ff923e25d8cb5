/*
 * Immutable value object for one price bar: a timestamp with open, high, low, close and volume,
 * all fixed by the constructor. Equality and hashing cover all six fields, so two bars with
 * identical numbers are interchangeable as map keys or set members. Volume has no accessor and is
 * read only by equals, hashCode and toString.
 */
package watt.app.android.strategy;

/**
 * @className: StrategyKLineBar
 * @classDescription: this class provide the data model to strategy
 */

public final class StrategyKLineBar {

    private final long timestamp;
    private final double open;
    private final double high;
    private final double low;
    private final double close;
    private final double volume;

    public StrategyKLineBar(long timestamp, double open, double high, double low, double close, double volume) {
        this.timestamp = timestamp;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
    }

    public final double getClose() {
        return this.close;
    }

    public final double getHigh() {
        return this.high;
    }

    public final double getLow() {
        return this.low;
    }

    public final double getOpen() {
        return this.open;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Doubles are compared with Double.compare rather than ==, so two NaN prices count as equal
     * while 0.0 and -0.0 do not; the checks stop at the first field that differs.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StrategyKLineBar)) {
            return false;
        }
        StrategyKLineBar strategyKlineBar = (StrategyKLineBar) other;
        if (this.timestamp != strategyKlineBar.timestamp) {
            return false;
        }
        if (Double.compare(this.open, strategyKlineBar.open) != 0) {
            return false;
        }
        if (Double.compare(this.high, strategyKlineBar.high) != 0) {
            return false;
        }
        if (Double.compare(this.low, strategyKlineBar.low) != 0) {
            return false;
        }
        if (Double.compare(this.close, strategyKlineBar.close) != 0) {
            return false;
        }
        if (Double.compare(this.volume, strategyKlineBar.volume) != 0) {
            return false;
        }
        return true;
    }

    /**
     * A 31-multiplier fold over the same six fields in the same order as equals; Double.hashCode
     * works from the bit pattern, as Double.compare does, so bars that are equal always hash
     * alike.
     */
    public int hashCode() {
        return ((((Long.hashCode(this.timestamp) * 31 + Double.hashCode(this.open)) * 31 + Double.hashCode(this.high)) * 31 + Double.hashCode(this.low)) * 31 + Double.hashCode(this.close)) * 31 + Double.hashCode(this.volume);
    }

    public String toString() {
        return "StrategyKLineBar(timestamp=" + this.timestamp + ", open=" + this.open + ", high=" + this.high + ", low=" + this.low + ", close=" + this.close + ", volume=" + this.volume + ")";
    }
}
