/*
 * Immutable pair of float bounds for a Y axis, with value equality and a finiteness and order
 * check.
 */
package app.chart;

public final class AxisYBounds {

    private final float min;
    private final float max;

    public AxisYBounds(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public final float getMax() {
        return this.max;
    }

    public final float getMin() {
        return this.min;
    }

    /**
     * Both bounds must be finite and min <= max, so (0, NaN) and (5, 2) fail while (3, 3) passes.
     */
    public final boolean isValid() {
        return !Float.isInfinite(this.min) && !Float.isNaN(this.min) && !Float.isInfinite(this.max) && !Float.isNaN(this.max) && this.min <= this.max;
    }

    /**
     * Float.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches Float.hashCode.
     */
    public boolean equals(Object other) {
        return this == other || (other instanceof AxisYBounds)
                && Float.compare(this.min, ((AxisYBounds)other).min) == 0
                && Float.compare(this.max, ((AxisYBounds)other).max) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.min) * 31 + Float.hashCode(this.max);
    }

    public String toString() {
        return "AxisYBounds(min=" + this.min + ", max=" + this.max + ')';
    }
}
