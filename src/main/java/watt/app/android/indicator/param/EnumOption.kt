/*
 * Holds one choice: its string value and an integer label reference.
 */
package watt.app.android.indicator.param

data class EnumOption(val value: String, val labelRes: Int)
