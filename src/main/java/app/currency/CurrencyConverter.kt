/*
 * Converts one unit of a currency into an account currency using quotes from symbol metadata, and
 * builds evenly spaced price levels. buildLegs normalizes the codes and, through findLeg, finds
 * either a direct pair or a two-leg route via USD. convert multiplies or divides by each leg's
 * quote and applies cent scaling, and findSymbols exposes the symbols of the route. The level
 * helpers all take their spacing from stepSize.
 */
package app.currency

import java.util.Locale

object CurrencyConverter {
    /**
     * Gives the distinct non-empty codes of the route's symbols; a missing route or equal
     * currencies give an empty set.
     */
    fun collectSymbols(
        valueCurrency: String,
        accountCurrency: String,
        symbolMeta: List<AutoTradeSymbolMeta>
    ): Set<String> = findSymbols(valueCurrency, accountCurrency, symbolMeta)
        .mapNotNull { it.symbolCode.takeIf(String::isNotEmpty) }
        .toSet()

    fun findSymbols(
        valueCurrency: String,
        accountCurrency: String,
        symbolMeta: List<AutoTradeSymbolMeta>
    ): List<AutoTradeSymbolMeta> = buildLegs(
        normalizeCurrency(valueCurrency),
        normalizeCurrency(accountCurrency),
        symbolMeta
    )?.map(ConversionLeg::symbol) ?: emptyList()

    // Formats value with as many decimals as referencePrice needs (at most 8).
    fun formatPrice(
        value: Double,
        referencePrice: Double
    ): String {
        val rawPriceStr = String.format(Locale.US, "%.8f", referencePrice)
        // Example: 1.2345 prints as 1.23450000, trims to 1.2345 and gives 4 decimals; 100.0 trims
        // to "100." and gives 0.
        val trimmedPriceStr = rawPriceStr.replace(Regex("0+$"), "")
        val dotIndex = trimmedPriceStr.indexOf('.')
        val decimals = if (dotIndex < 0) 0 else trimmedPriceStr.length - dotIndex - 1
        return String.format(Locale.US, "%.${decimals.coerceIn(0, 8)}f", value)
    }

    fun buildPriceLevels(
        start: Double,
        end: Double,
        logic: Int,
        logic2: Int
    ): List<Double> {
        val step = stepSize(start, end, logic)
        if (step <= 0.0) {
            return emptyList()
        }

        // Example with start 1.0, end 2.0 and logic 4 (step 0.25): mode 1 gives 1.0 to 1.75,
        // stopping one step short of end; any mode other than 1 or 2 gives the first (4+1)/2 = 2
        // levels.
        return when(logic2) {
            1 -> {
                buildList(logic) {
                    repeat(logic) { add(start + it * step) }
                }
            }

            2 -> {
                emptyList()
            }

            else -> {
                val midLogic = (logic + 1) / 2
                buildList(midLogic) {
                    repeat(midLogic) { add(start + it * step) }
                }
            }
        }
    }

    fun convert(
        sourceValue: String,
        accountCurrency: String,
        symbolMeta: List<AutoTradeSymbolMeta>,
        quoteMetaPicker: ((AutoTradeSymbolMeta) -> Number)?
    ): Double? {
        val raw = sourceValue.trim().uppercase(Locale.US)
        val account = accountCurrency.trim().uppercase(Locale.US)

        if (raw.isEmpty() || account.isEmpty()) {
            return null
        }
        val legs = buildLegs(
            normalizeCurrency(raw),
            normalizeCurrency(account),
            symbolMeta
        ) ?: return null

        // Starts at 0.01 for a USC source, and accountScale multiplies by 100 for a USC account,
        // so USD to USC has no legs and gives 100.
        var value = scaleOf(raw)
        legs.forEach { leg ->
            val quote = if (quoteMetaPicker != null) {
                quoteMetaPicker(leg.symbol).toDouble()
            } else {
                midPrice(leg.symbol)
            }
            // A non-finite or non-positive quote on any leg fails the whole conversion.
            if (quote.isInfinite() || quote.isNaN() || quote <= 0.0) {
                return null
            }

            // A pair quoted from-then-to, such as EURUSD for EUR to USD, multiplies by the quote;
            // the inverted pair divides by it.
            value *= if (leg.multiply) quote else 1.0 / quote
        }
        return value * accountScale(account)
    }

    fun calculateLevel(
        start: Double,
        end: Double,
        logic: Int,
        logic2: Int
    ): Double {
        val step = stepSize(start, end, logic)
        if (step <= 0.0) {
            return 0.0
        }

        // With start 1.0, end 2.0 and logic 4, mode 1 returns 2.0, mode 2 returns 1.0, and other
        // modes return 1.0 + 0.25 * 2 = 1.5.
        val endLogic = when(logic2) {
            1 -> return end
            2 -> return start
            else -> (logic + 1) / 2
        }
        return start + step * endLogic
    }

    fun resolveCode(symbol: AutoTradeSymbolMeta): String {
        // With profitMode 0, a six-letter standard code yields its last three letters, so EUR/USD
        // gives USD; otherwise the calculation currency is used.
        if (symbol.profitMode == 0) {
            val normalized = symbol.standardCode.normalizeSymbol()
            if (normalized.length == 6) {
                return normalized.substring(3, 6)
            }
        }
        return symbol.calculationCurrency.trim().uppercase(Locale.US)
    }

    // Cent accounts (USC) convert through USD.
    fun normalizeCurrency(currency: String): String {
        return when(val value = currency.trim().uppercase(Locale.US)){
            "USC" -> "USD"
            else -> value
        }
    }

    fun buildOffsetLevels(
        start: Double,
        end: Double,
        grid: Int,
        logic: Int
    ): List<Double> {
        val step = stepSize(start, end, grid)
        if (step <= 0.0) {
            return emptyList()
        }

        // With start 1.0, end 2.0 and grid 4, mode 2 gives 1.25 to 2.0; any mode other than 1 or 2
        // starts at step index (4+1)/2 + 1 = 3, giving 1.75 and 2.0.
        val pairStart = when(logic) {
            1 -> return emptyList()
            2 -> {
                return buildList {
                    repeat(grid) { add(start + (it + 1) * step) }
                }
            }

            else -> (grid + 1) / 2
        }
        val pairCount = (grid - pairStart).coerceAtLeast(0)
        return buildList(pairCount) {
            repeat(pairCount) { add(start + (pairStart + 1 + it) * step) }
        }
    }

    private data class ConversionLeg(
        val symbol: AutoTradeSymbolMeta,
        val multiply: Boolean
    )

    private fun findLeg(
        source: String,
        account: String,
        symbolMeta: List<AutoTradeSymbolMeta>
    ): ConversionLeg? {
        /**
         * The first matching symbol in list order wins.
         */
        symbolMeta.forEach { symbol ->
            val codes = setOf(
                symbol.standardCode.normalizeSymbol(),
                symbol.symbolCode.normalizeSymbol(),
                symbol.symbol.normalizeSymbol()
            )
            when {
                "$source$account" in codes ->
                    return ConversionLeg(symbol, true)

                "$account$source" in codes ->
                    return ConversionLeg(symbol, false)
            }
        }
        return null
    }

    private fun buildLegs(
        sourceCode: String,
        accountCode: String,
        symbolMeta: List<AutoTradeSymbolMeta>
    ): List<ConversionLeg>? {
        // An empty list means no conversion is needed; null means no route was found.
        if (sourceCode.isEmpty() || accountCode.isEmpty()) {
            return emptyList()
        }
        if (sourceCode == accountCode) {
            return emptyList()
        }

        findLeg(sourceCode, accountCode, symbolMeta)?.let { leg ->
            return listOf(leg)
        }
        // A USD route is tried only when neither side is USD, and it needs both legs, for example
        // GBP to JPY via GBPUSD then USDJPY.
        if ("USD" in setOf(sourceCode, accountCode)) {
            return null
        }
        return listOf(
            findLeg(sourceCode, "USD", symbolMeta) ?: return null,
            findLeg("USD", accountCode, symbolMeta) ?: return null
        )
    }

    /**
     * Takes the mean of bid and ask when both are positive, otherwise a positive bid, otherwise
     * the ask unchecked; convert rejects a non-positive result.
     */
    private fun midPrice(symbol: AutoTradeSymbolMeta): Double = when {
        symbol.bid > 0.0 && symbol.ask > 0.0 -> (symbol.bid + symbol.ask) / 2.0
        symbol.bid > 0.0 -> symbol.bid
        else -> symbol.ask
    }

    /**
     * Returns 0.0 for a non-positive count, non-finite bounds or an end not above start; callers
     * then return no levels or 0.0.
     */
    private fun stepSize(
        start: Double,
        end: Double,
        logic: Int
    ) = if (
        logic <= 0 ||
        start.isInfinite() ||
        start.isNaN() ||
        end.isInfinite() ||
        end.isNaN() ||
        end <= start
    ) {
        0.0
    } else {
        (end - start) / logic
    }

    /**
     * Drops non-letters and keeps at most six letters, so EURUSD.m becomes EURUSD; null becomes
     * empty.
     */
    private fun String?.normalizeSymbol(): String = this
        .orEmpty()
        .trim()
        .uppercase(Locale.US)
        .replace(Regex("[^A-Z]"), "")
        .let { if (it.length >= 6) it.substring(0, 6) else it }

    private fun scaleOf(currency: String): Double = when (currency.trim().uppercase(Locale.US)) {
        "USC" -> 0.01
        else -> 1.0
    }

    private fun accountScale(currency: String): Double = when (currency.trim().uppercase(Locale.US)) {
        "USC" -> 100.0
        else -> 1.0
    }
}
