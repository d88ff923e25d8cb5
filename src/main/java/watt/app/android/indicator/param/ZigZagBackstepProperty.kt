package watt.app.android.indicator.param

import watt.app.android.indicator.config.ZigZagConfig

/**
 * Keeps a property reference to ZigZagConfig's backstep member for generic access.
 */
internal val ZigZagBackstepProperty = ZigZagConfig::backstep
