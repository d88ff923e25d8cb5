package watt.app.android.indicator.param

import watt.app.android.indicator.config.WRConfig

/**
 * Reads a WRConfig's period through getPeriod, held as a function value.
 */
internal val WrPeriodGetter: (WRConfig) -> Int = WRConfig::getPeriod
