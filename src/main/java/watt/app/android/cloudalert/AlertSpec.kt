/*
 * Holds an alert's indicator, event, two params and optional condition; isEventSupported requires
 * any condition to have type indicator, candle or price, a known indicator, and an event listed
 * for it.
 */
package watt.app.android.cloudalert

class AlertSpec(
    var indicator: String,
    var event: String,
    var param1: String,
    var param2: String,
    var condition: AlertNode? = null,
) {
    val isEventSupported: Boolean
        get() {
            if (condition != null && !setOf("indicator", "candle", "price").contains(condition?.type)) {
                return false
            }
            if (!CloudAlertLabels.indicatorNames.contains(indicator)) {
                return false
            }
            return CloudAlertLabels.indicatorEvents(indicator).any { it.event == event }
        }
}
