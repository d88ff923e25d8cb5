package app.chart

import com.github.mikephil.charting.components.YAxis

/**
 * YAxis subclass that falls back to a valid range when [calculate]
 * receives non-finite or inverted bounds.
 */
class ClampedYAxis(dependency: YAxis.AxisDependency) : YAxis(dependency) {
    override fun calculate(min: Float, max: Float) {
        // Guard against non-finite, inverted or overflowing ranges.
        if (min.isInfinite() || min.isNaN() || max.isInfinite() || max.isNaN() || min > max || (max - min).isInfinite() || (max - min).isNaN()) {
            // Use the custom bounds when present; otherwise keep a
            // one-unit range anchored at zero.
            val effectiveMin = when {
                // With only a custom minimum the range becomes [axisMinimum, axisMinimum + 1].
                isAxisMinCustom -> axisMinimum
                // With only a custom maximum the range becomes [axisMaximum - 1, axisMaximum];
                // with neither custom it is 0 to 1.
                isAxisMaxCustom -> axisMaximum - 1f
                else -> 0f
            }
            val effectiveMax = if (isAxisMaxCustom) axisMaximum else effectiveMin + 1f
            super.calculate(effectiveMin, effectiveMax)
            return
        }
        // Finite ordered bounds pass through unchanged, including min equal to max.
        super.calculate(min, max)
    }
}
