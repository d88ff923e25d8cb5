/*
 * Three price kinds, with ordinals 0 VALUE, 1 PERIOD, 2 PERCENT.
 */
package watt.app.android.cloudalert

enum class PriceKind {
    VALUE,
    PERIOD,
    PERCENT,
}
