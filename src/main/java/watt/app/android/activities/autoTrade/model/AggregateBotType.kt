/*
 * Names the two bot strategies; parse accepts any value whose trimmed, uppercased string is GRID
 * or MARTINGALE, e.g. " grid ", and returns null otherwise.
 */
package watt.app.android.activities.autoTrade.model

import java.util.Locale

enum class AggregateBotType(val apiValue: String) {
    GRID("GRID"),
    MARTINGALE("MARTINGALE");

    companion object {
        fun parse(value: Any?): AggregateBotType? {
            return when (value?.toString()?.trim()?.uppercase(Locale.ROOT)) {
                "GRID" -> GRID
                "MARTINGALE" -> MARTINGALE
                else -> null
            }
        }
    }
}
