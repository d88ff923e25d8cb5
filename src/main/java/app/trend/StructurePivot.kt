/*
 * Like RawPivot, but the scale is required and a committedAt bar index is added.
 */
package app.trend

import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale

data class StructurePivot(
    val index: Int,
    val price: Double,
    val role: AutoTrendRole,
    val scale: AutoTrendScale,
    val confirmedAt: Int,
    val committedAt: Int,
)
