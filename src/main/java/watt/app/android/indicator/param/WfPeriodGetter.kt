package watt.app.android.indicator.param

import watt.app.android.indicator.config.WFConfig

/**
 * Reads a WFConfig's period through getPeriod, held as a function value.
 */
internal val WfPeriodGetter: (WFConfig) -> Int = WFConfig::getPeriod
