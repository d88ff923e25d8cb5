/*
 * Names which of a side's linked inputs holds the user's value, or none.
 */
package watt.app.android.activities.trade.trade.v2

enum class LinkedTpSlFixedType {
    NONE,
    POINTS,
    PRICE,
    PROFIT
}
