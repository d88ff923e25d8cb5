/*
 * Describes one selectable symbol, its tradability and an optional untyped source object.
 */
package watt.app.android.strategy

data class StrategySelectableSymbol(
    val symbol: String,
    val name: String,
    val canTrade: Boolean,
    val symbolCode: String? = null,
    val raw: Any? = null,
)
