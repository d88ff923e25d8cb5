/*
 * Reads period from an ENVConfig as a single (ENVConfig) -> Int function object.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.ENVConfig

internal object ENVPeriodGetter : (ENVConfig) -> Int {
    override fun invoke(config: ENVConfig): Int = config.period
}
