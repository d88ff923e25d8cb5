/*
 * Describes one level of a previewed martingale order ladder.
 */
package app.currency

data class MartingalePreviewOrder(
    val level: Int,
    val price: Double,
    val volume: Double,
    val distancePoints: Int,
    val estimatedFloatingLoss: Double?,
    val openImmediately: Boolean
)
