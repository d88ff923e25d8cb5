/*
 * Supplies a fresh WFConfig from its no-argument constructor on each call.
 */
package watt.app.android.indicator.param

import watt.app.android.indicator.config.WFConfig

internal val WfConfigFactory: () -> WFConfig = { WFConfig() }
