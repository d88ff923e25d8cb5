/*
 * Holds a pivot's bar index, price, role and confirmation bar; its scale may be null.
 */
package app.trend

import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale

data class RawPivot(
    val index: Int,
    val price: Double,
    val role: AutoTrendRole,
    val confirmedAt: Int,
    val scale: AutoTrendScale?,
)
