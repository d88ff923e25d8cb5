/*
 * Pairs an event string with an Int label and an optional tag that defaults to zero.
 */
package watt.app.android.cloudalert

data class AlertEventOption(
    val event: String,
    val label: Int,
    val tag: Int = 0,
)
