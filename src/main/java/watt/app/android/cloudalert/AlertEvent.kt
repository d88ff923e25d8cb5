/*
 * Records one alert event, linked to its alert by alertId, with a trigger time and a delivery
 * status.
 */
package watt.app.android.cloudalert

data class AlertEvent(
    val id: Int,
    val alertId: Int,
    val triggerTime: Long,
    val deliveryStatus: String,
)
