package watt.app.android.indicator.param

import watt.app.android.indicator.config.WFConfig

/**
 * Writes an Int into a WFConfig's period property, returning nothing.
 */
internal val WfPeriodSetter: (WFConfig, Int) -> Unit = { config, value -> config.period = value }
