/*
 * Holds tuning settings for automatic trend lines, each with a default value. Callers may build it
 * with any numbers and then call normalized to clamp the integer settings into working ranges.
 */
package app.trend

import watt.app.android.indicator.trend.AutoTrendLineSize

data class AutoTrendParams(
    val lookbackBars: Int = 200,
    val lineSize: AutoTrendLineSize = AutoTrendLineSize.BOTH,

    val breakoutCloses: Int = 3,

    val smallAtrLength: Int = 14,
    val largeAtrLength: Int = 24,

    val smallLeft: Int = 4,
    val smallRight: Int = 4,
    val smallMinSwingAtr: Double = 1.2,

    val largeLeft: Int = 8,
    val largeRight: Int = 8,
    val largeMinSwingAtr: Double = 2.4,

    val touchLeft: Int = 3,
    val touchRight: Int = 3,
    val touchAtrFraction: Double = 0.50,

    val smallMaxPivotsPerRole: Int = 96,
    val largeMaxPivotsPerRole: Int = 32,
    val maxBrokenHistoryPerRole: Int = 2,
) {
    /**
     * Returns a copy with the integers clamped: for example, lookbackBars 20 becomes 50, 900
     * becomes 500, and breakoutCloses 0 becomes 1. lineSize and all Double fields pass through
     * unchanged, so negative or NaN ratios stay as given.
     */
    fun normalized(): AutoTrendParams = copy(
        lookbackBars = lookbackBars.coerceIn(50, 500),
        breakoutCloses = breakoutCloses.coerceIn(1, 10),
        smallAtrLength = smallAtrLength.coerceAtLeast(1),
        largeAtrLength = largeAtrLength.coerceAtLeast(1),
        smallLeft = smallLeft.coerceAtLeast(1),
        smallRight = smallRight.coerceAtLeast(1),
        largeLeft = largeLeft.coerceAtLeast(1),
        largeRight = largeRight.coerceAtLeast(1),
        touchLeft = touchLeft.coerceAtLeast(1),
        touchRight = touchRight.coerceAtLeast(1),
        smallMaxPivotsPerRole = smallMaxPivotsPerRole.coerceAtLeast(2),
        largeMaxPivotsPerRole = largeMaxPivotsPerRole.coerceAtLeast(2),
        maxBrokenHistoryPerRole = maxBrokenHistoryPerRole.coerceAtLeast(0),
    )

    /**
     * The empty companion lets extension members be declared on AutoTrendParams.Companion.
     */
    companion object
}
