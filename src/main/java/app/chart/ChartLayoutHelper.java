package app.chart;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.ranges.RangesKt;

/**
 * A helper class used to compute the various bounds and scales of a chart axis.
 */
public final class ChartLayoutHelper {

    /**
     * The single instance of the {@link ChartLayoutHelper}.
     */
    public static final ChartLayoutHelper INSTANCE = new ChartLayoutHelper();

    private ChartLayoutHelper() {
    }

    /**
     * Computes a visible range whose start is clamped to [-0.5, limit] unless {@code unclamped} is set.
     *
     * @return The computed start and end values.
     */
    public final Pair<Float, Float> computeBounds(float start, float limit, float barWidth, float totalBarWidth, boolean unclamped) {
        // Span never exceeds the incoming limit, which is then overwritten. Example: barWidth 9.5,
        // totalBarWidth 0.5, limit 30 gives span 20, new limit -0.5.
        float span = Math.min(limit, this.computeScale(barWidth, totalBarWidth));
        limit = barWidth + totalBarWidth * span - span;
        if (!unclamped) {
            // coerceAtLeast keeps the upper clamp at or above -0.5, since coerceIn throws when max
            // is below min.
            start = RangesKt.coerceIn(start, -0.5F, RangesKt.coerceAtLeast(limit, -0.5F));
        } else {
            start = limit;
        }

        return TuplesKt.to(start, start + span);
    }

    /**
     * Computes the scale to apply to the axis bounds.
     *
     * @return The computed scale.
     */
    public final float computeScale(float barWidth, float totalBarWidth) {
        // Example: 9.5 and 0.5 give 10 / 0.5 = 20; totalBarWidth of 1 divides by zero.
        return (barWidth - -0.5F) / (1.0F - totalBarWidth);
    }

    /**
     * Computes the axis position for the given index.
     *
     * @return The computed position.
     */
    public final float computeOffset(int index, boolean hasBothNegativeAndPositiveValuesFilter) {
        return (float) index - (hasBothNegativeAndPositiveValuesFilter ? 1.0F : 0.5F);
    }

    /**
     * Computes a ratio limited to [0, 0.95], or 1/12 when either input is not positive.
     */
    public final float computeBarWidth(float bounds, float barWidth) {
        // Example: bounds 24, barWidth 4 gives 24 / 12 / 4 = 0.5.
        return !(bounds <= 0.0F) && !(barWidth <= 0.0F)
                ? RangesKt.coerceIn(bounds / 12.0F / barWidth, 0.0F, 0.95F)
                : 0.083333336F;
    }
}
