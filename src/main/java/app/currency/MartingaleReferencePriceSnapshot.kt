/*
 * Captures a symbol's quote fields in one value, picking a single reference price from them. Every
 * field defaults to zero.
 */
package app.currency

data class MartingaleReferencePriceSnapshot(
    val price: Double = 0.0,
    val ask: Double = 0.0,
    val bid: Double = 0.0,
    val previousClose: Double = 0.0,
    val open: Double = 0.0,
    val high: Double = 0.0,
    val low: Double = 0.0,
    val digits: Int = 0,
    val point: Double = 0.0
) {
    companion object {
        fun fromSymbol(symbol: AutoTradeSymbolMeta): MartingaleReferencePriceSnapshot =
            MartingaleReferencePriceSnapshot(
                price = when {
                    symbol.bid > 0.0 -> symbol.bid
                    symbol.ask > 0.0 -> symbol.ask
                    else -> symbol.prevClose
                },
                ask = symbol.ask,
                bid = symbol.bid,
                previousClose = symbol.prevClose,
                open = symbol.open,
                high = symbol.high,
                low = symbol.low,
                digits = symbol.digits,
                point = symbol.point
            )
    }
}
