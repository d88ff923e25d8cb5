/*
 * Describes labels for two input fields, decimal flags for each, a sign flag for the second only,
 * and an optional hint.
 */
package watt.app.android.cloudalert

data class AlertParamFields(
    val label1: String = "",
    val label2: String = "",
    val decimal1: Boolean = false,
    val decimal2: Boolean = false,
    val signed2: Boolean = false,
    val hint: String? = null,
)
