/*
 * Holds SuperTrend parameters: an ATR period of 10 and a multiplier of 3.0.
 */
package watt.app.android.indicator.config

open class SuperTrendConfig : IndicatorConfig() {
    var atrLength: Int = 10
    var multiplier: Double = 3.0
}
