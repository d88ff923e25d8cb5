/*
 * Reads deviation from an ENVConfig as a single (ENVConfig) -> Double function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ENVConfig

internal object ENVDeviationGetter : (ENVConfig) -> Double {
    override fun invoke(config: ENVConfig): Double = config.deviation
}
