package watt.app.android.indicator.param

import watt.app.android.indicator.config.ZigZagConfig

/**
 * Keeps a property reference to ZigZagConfig's deviation member for generic access.
 */
internal val ZigZagDeviationProperty = ZigZagConfig::deviation
