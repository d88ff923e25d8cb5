package watt.app.android.indicator.param

import watt.app.android.indicator.config.ZigZagConfig

/**
 * Supplies a new ZigZagConfig from its no-argument constructor on each invocation.
 */
internal val ZigZagConfigFactory: () -> ZigZagConfig = { ZigZagConfig() }
