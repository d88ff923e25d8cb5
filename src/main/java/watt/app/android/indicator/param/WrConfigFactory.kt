package watt.app.android.indicator.param

import watt.app.android.indicator.config.WRConfig

/**
 * Supplies a fresh WRConfig from its no-argument constructor on each call.
 */
internal val WrConfigFactory: () -> WRConfig = { WRConfig() }
