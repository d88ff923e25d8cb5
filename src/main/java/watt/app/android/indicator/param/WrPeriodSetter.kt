package watt.app.android.indicator.param

import watt.app.android.indicator.config.WRConfig

/**
 * Writes an Int into a WRConfig's period property, returning nothing.
 */
internal val WrPeriodSetter: (WRConfig, Int) -> Unit = { config, value -> config.period = value }
