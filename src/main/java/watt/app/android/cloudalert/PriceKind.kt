package watt.app.android.cloudalert

/**
 * Declaration order sets the ordinals, so reordering changes their values.
 */
internal enum class PriceKind {
    VALUE,
    PERIOD,
    PERCENT,
}
