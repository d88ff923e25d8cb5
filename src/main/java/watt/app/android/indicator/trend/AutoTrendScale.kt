/*
 * Two trend scales, each carrying a stroke width in dp: 1.0 and 2.5.
 */
package watt.app.android.indicator.trend

enum class AutoTrendScale(val strokeWidthDp: Float) {
    SMALL(1.0f),
    LARGE(2.5f)
}
