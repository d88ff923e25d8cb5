package watt.app.android.indicator.param

import watt.app.android.bean.AppDic
import watt.app.android.indicator.IndicatorTier
import watt.app.android.indicator.config.IndicatorConfig

/**
 * Immutable descriptor of an indicator's parameter schema.
 *
 *  - [code]: the indicator code.
 *  - [window]: the chart window the indicator draws in.
 *  - [factory]: creates the [IndicatorConfig] that [build] fills in.
 *  - [params]: the ordered list of user-facing parameters.
 *
 * The spec does NOT hold any value state itself; it only describes the
 * schema and offers [defaults]/[build] helpers that the runtime uses
 * against a value store.
 */
class IndicatorSpec(
    val code: String,
    private val window: AppDic.INDICATOR_WINDOW,
    private val tier: IndicatorTier,
    val version: Int,
    private val factory: () -> IndicatorConfig,
    val params: List<Param>,
    /** Minimum number of switched-on [BoolParam]s after build; below it all switches reset to their defaults. */
    val minEnabled: Int = 0,
) {
    /**
     * Holds raw, uncoerced defaults. If two params share a key, the last one's default wins.
     */
    val defaults: Map<String, Any?> = params.associate { it.key to it.default }

    fun build(values: Map<String, Any?>): IndicatorConfig {
        val cfg = factory()
        for (p in params) {
            // Keys not in params are ignored, and an explicit null gets the default.
            val v = values[p.key] ?: p.default
            p.apply(cfg, v ?: continue)
        }
        // Runs after every param is applied. With minEnabled = 1 and all switches off, all
        // switches reset to their defaults, not just one.
        if (minEnabled > 0) {
            val switches = params.filterIsInstance<BoolParam>()
            val enabledCount = switches
                .count { it.readValue(cfg) == true }
            if (enabledCount < minEnabled) switches.forEach { it.apply(cfg, it.defaultValue) }
        }
        return cfg
    }

    /**
     * With duplicate keys, the first matching param is returned.
     */
    fun findParam(key: String): Param? = params.find { it.key == key }
}
