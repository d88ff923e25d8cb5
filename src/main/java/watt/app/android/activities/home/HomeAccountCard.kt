/*
 * Holds one account card's display texts, plus a flag marking an empty card.
 */
package watt.app.android.activities.home

data class HomeAccountCard(
    val empty: Boolean,
    val mtIndex: String,
    val mtId: String,
    val assetText: String,
    val profitText: String
)
