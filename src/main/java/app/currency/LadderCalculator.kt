/*
 * Builds a preview of a martingale order ladder. It takes a reference price, tick size and base
 * lot, and lays out up to 30 grid orders whose volumes grow by a multiplier and whose prices step
 * away from the reference against the trade direction. For each level it estimates the floating
 * loss of the earlier orders at that level's price. Afterwards it totals the volume, estimates
 * margin, and finds the point distance at which cumulative loss reaches maxCycleLoss. Volumes are
 * kept as integer hundredths of a lot and divided by 100 only when stored. Account-currency values
 * use a rate from CurrencyConverter, fed by a picker built over the conversion snapshots.
 */
package app.currency

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.withSign

object LadderCalculator {
    fun calculate(input: MartingalePreviewInput): MartingalePreviewSnapshot {
        val baseLot = input.baseLot

        val symbol = input.symbolMeta

        // A direction of 2 means sell; any other value is treated as buy, and the snapshot reports
        // it as 1.
        val isBuy = input.direction != 2
        val decimals = decimals(symbol, input.referencePriceSnapshot)
        val point = tickSize(symbol, input.referencePriceSnapshot, decimals)
        val reference = roundedPrice(input, decimals)
        val accountCurrency = quoteCurrency(input)
        val lookupRate = lookupRate(input, accountCurrency)
        // Zero or negative maxLevel yields an empty ladder; anything above 30 is cut to 30.
        val maxLevel = input.maxLevel.coerceIn(0, 30)
        val levels = ArrayList<MartingalePreviewOrder>(maxLevel)

        if (maxLevel > 0 && baseLot > 0.0) {
            // A multiplier below 1.0 is replaced by 1.0, so with CEILING rounding a level's volume
            // is never smaller than the one before it, except where a cap applies.
            val multiplier = if (input.volumeMultiplier < 1.0) 1.0 else input.volumeMultiplier
            // A tiny base lot still gives one hundredth, e.g. 0.004 becomes 0.4, which rounds to 0
            // and is raised to 1 (0.01 lot).
            var cents = max(1, toHundredths(baseLot))
            val maxOrderCents = if (input.maxOrderVolume > 0.0) toHundredths(input.maxOrderVolume) else 0
            val lotMaxCents = if (symbol != null && symbol.lotMax > 0.0) toHundredths(symbol.lotMax) else 0
            for (index in 0 until maxLevel) {
                // Growth starts from the previous, already clamped value, so once a cap is hit
                // every later level stays at the cap. Example with 0.01 lot and multiplier 1.5: 1,
                // 2, 3, 5 hundredths.
                if (index > 0) cents = growHundredths(cents, multiplier)
                cents = clampStep(cents, maxOrderCents, lotMaxCents)
                // A negative priceStep counts as 0, which puts every level at the reference price.
                val gridPoints = max(input.priceStep, 0) * index
                // Buy ladders step down and sell ladders step up, e.g. priceStep 50 at index 2
                // with point 0.0001 gives 100 points, or 0.01 below the reference for a buy.
                val signedPoints = if (isBuy) -gridPoints else gridPoints
                val gridPrice = roundTo(
                    reference + signedPoints * point,
                    decimals,
                )
                // Computed before the current level is added, so each level's loss covers only
                // earlier orders. The first level gets 0.0 from the empty-list check.
                val withdrawal = weightedTotal(
                    input = input,
                    levels = levels,
                    price = gridPrice,
                    point = point,
                    lookupRate = lookupRate,
                )
                levels.add(
                    MartingalePreviewOrder(
                        level = index + 1,
                        price = gridPrice,
                        volume = cents / 100.0,
                        distancePoints = signedPoints,
                        estimatedFloatingLoss = withdrawal,
                        openImmediately = index == 0,
                    ),
                )
            }
        }

        val total = levels.fold(0.0) { sum, order -> sum + order.volume }
        return MartingalePreviewSnapshot(
            symbol = input.symbol,
            direction = if (input.direction == 2) 2 else 1,
            referencePrice = reference,
            digits = decimals,
            pointSize = point,
            orders = levels,
            maxCumulativeVolume = total,
            maxDrawdownPoints = findCrossing(input, levels, point, lookupRate),
            estimatedMargin = convertedWeight(input, levels, accountCurrency),
            currency = accountCurrency,
            basketTakeProfit = input.basketTakeProfit,
            maxCycleLoss = input.maxCycleLoss,
            totalProfitStop = positiveOrNull(input.totalProfitStop),
            totalLossStop = positiveOrNull(input.totalLossStop),
            scheduledStopTime = input.scheduledStopTime,
            lotMin = symbol?.lotMin ?: 0.0,
            lotStep = symbol?.lotStep ?: 0.0,
        )
    }

    /**
     * Rounds half away from zero, e.g. 0.125 lot gives 12.5, which becomes 13 hundredths.
     */
    fun toHundredths(value: Double): Int = (value * 100.0).roundHalfUp().toInt()

    private fun growHundredths(cents: Int, multiplier: Double): Int {
        // BigDecimal.valueOf throws on NaN or infinity, so non-finite multipliers take the plain
        // Double path; clampStep then bounds the result.
        if (!multiplier.finite()) return ceil(cents * multiplier).toInt()
        // BigDecimal.valueOf uses the decimal form of the multiplier, so 1.1 × 10 gives exactly
        // 11. The binary product 11.000000000000002 would have ceiled to 12.
        return BigDecimal.valueOf(multiplier).multiply(BigDecimal.valueOf(cents.toLong()))
            .setScale(0, RoundingMode.CEILING).toDouble().toInt()
    }

    /**
     * With profitMode 0, returns letters 3–6 of the six-letter standard code (for "EURUSD",
     * "USD"); otherwise, or without such a code, the upper-cased calculationCurrency.
     */
    fun baseCurrency(symbol: AutoTradeSymbolMeta): String =
        if (symbol.profitMode == 0) {
            extractCurrencyCode(symbol.standardCode).takeIf { it.isNotEmpty() }?.substring(3, 6)
                ?: symbol.calculationCurrency.trim().uppercase(Locale.US)
        } else {
            symbol.calculationCurrency.trim().uppercase(Locale.US)
        }

    /**
     * Empty when neither standardCode nor symbol yields exactly six letters.
     */
    fun currencyCodeOf(symbol: AutoTradeSymbolMeta): String =
        extractCurrencyCode(symbol.standardCode).ifEmpty { extractCurrencyCode(symbol.symbol) }

    /**
     * Returns the direct and inverse pair names. When neither side is USD it also adds both legs
     * through USD, e.g. EUR and JPY give EURJPY, JPYEUR, EURUSD, USDEUR, USDJPY, JPYUSD. The list
     * is empty for invalid or equal codes.
     */
    fun currencyPairs(valueCurrency: String, accountCurrency: String): List<String> {
        val source = normalizeCurrency(valueCurrency)
        val quote = normalizeCurrency(accountCurrency)
        if (!source.isCurrencyCode() || !quote.isCurrencyCode() || source == quote) return emptyList()
        return linkedSetOf<String>().apply {
            add("$source$quote")
            add("$quote$source")
            if (source != "USD" && quote != "USD") {
                add("${source}USD")
                add("USD$source")
                add("USD$quote")
                add("$quote" + "USD")
            }
        }.toList()
    }

    /**
     * Returns null without symbol meta. Otherwise each conversion snapshot becomes a minimal meta
     * keyed by its six-letter code, with the snapshot's mid price as its rate.
     */
    private fun lookupRate(input: MartingalePreviewInput, quote: String): Double? {
        val symbol = input.symbolMeta ?: return null
        val from = normalizeCurrencyCode(baseCurrency(symbol))
        val to = normalizeCurrencyCode(quote)
        if (from.isEmpty() || to.isEmpty()) return null
        val map = HashMap<AutoTradeSymbolMeta, Double>()
        val convertibles = ArrayList<AutoTradeSymbolMeta>().apply { add(symbol) }
        input.conversionPriceSnapshots.forEach { entry ->
            val code = extractCurrencyCode(entry.pairCode).takeIf { it.isNotEmpty() } ?: return@forEach
            val meta = AutoTradeSymbolMeta(symbol = code, standardCode = code)
            map[meta] = midPrice(entry.referencePrice)
            convertibles.add(meta)
        }
        return CurrencyConverter.convert(
            sourceValue = from,
            accountCurrency = to,
            symbolMeta = convertibles,
            quoteMetaPicker = { rateFor(map, symbol, input, it) },
        )
    }

    private fun rateFor(
        map: HashMap<AutoTradeSymbolMeta, Double>,
        symbol: AutoTradeSymbolMeta,
        input: MartingalePreviewInput,
        from: AutoTradeSymbolMeta,
    ): Double {
        // A conversion snapshot's rate wins. Otherwise a meta sharing a name with the traded
        // symbol uses the traded symbol's own mid price, and anything else gets 0.0.
        map[from]?.let { return it }
        return if (sharesCurrency(from, symbol)) midPrice(input.referencePriceSnapshot) else 0.0
    }

    private fun sharesCurrency(left: AutoTradeSymbolMeta, right: AutoTradeSymbolMeta): Boolean {
        // Blank names are dropped on the right side, so an empty field on the left can never count
        // as a match.
        val rightNames = listOf(right.standardCode, right.symbolCode, right.symbol)
            .map { it.trim().uppercase(Locale.US) }.filter { it.isNotEmpty() }.toSet()
        return listOf(left.standardCode, left.symbolCode, left.symbol)
            .map { it.trim().uppercase(Locale.US) }.any { it in rightNames }
    }

    private fun weightedTotal(
        input: MartingalePreviewInput,
        levels: List<MartingalePreviewOrder>,
        price: Double,
        point: Double,
        lookupRate: Double?,
    ): Double? {
        // This check comes before the null checks, so the first level reports 0.0 even when no
        // symbol meta or rate exists.
        if (levels.isEmpty()) return 0.0
        val symbol = input.symbolMeta ?: return null
        if (point <= 0.0 || lookupRate == null) return null
        val perPoint = symbol.scaleByUnit(point)
        if (!perPoint.finite() || perPoint <= 0.0) return null
        return levels.sumOf { level ->
            val withdrawal = if (input.direction == 2) price - level.price else level.price - price
            if (withdrawal <= 0.0) 0.0 else (withdrawal / point) * perPoint * level.volume
        } * lookupRate
    }

    private fun convertedWeight(
        input: MartingalePreviewInput,
        levels: List<MartingalePreviewOrder>,
        quote: String,
    ): Double? {
        val symbol = input.symbolMeta ?: return null
        val leverage = input.accountInfo?.leverage ?: 0
        // Null when leverage is missing or non-positive, the contract size is not positive, or the
        // ladder is empty.
        if (levels.isEmpty() || symbol.contractSize <= 0.0 || leverage <= 0) return null
        val lookupRate = lookupRate(input, quote) ?: return null
        val firstLevel = levels.first().price
        if (firstLevel <= 0.0) return null
        val totalVolume = levels.sumOf { it.volume }
        // Margin is total volume × contract size × first-level price ÷ leverage. Example: 0.3 lot
        // × 100000 × 1.1 ÷ 100 = 330, then scaled by the rate.
        return (totalVolume * symbol.contractSize * firstLevel) / leverage.toDouble() * lookupRate
    }

    // Distance in points at which the accumulated ladder loss reaches maxCycleLoss.
    private fun findCrossing(
        input: MartingalePreviewInput,
        levels: List<MartingalePreviewOrder>,
        point: Double,
        lookupRate: Double?,
    ): Double? {
        val symbol = input.symbolMeta ?: return null
        // A non-finite or non-positive maxCycleLoss means no crossing is reported.
        if (levels.isEmpty() || point <= 0.0 || lookupRate == null || !input.maxCycleLoss.finite() || input.maxCycleLoss <= 0.0) {
            return null
        }
        val perPoint = symbol.scaleByUnit(point)
        if (!perPoint.finite() || perPoint <= 0.0) return null
        val perVolume = perPoint * lookupRate
        if (!perVolume.finite() || perVolume <= 0.0) return null

        // Between consecutive levels, loss grows linearly at perVolume × the volume opened so far,
        // and the crossing is interpolated inside the segment where the running loss reaches the
        // limit. Example: perVolume 10 and 0.1 lot at 0 points, next level at 100 points, limit
        // 50. The rate is 1, the segment loss 100, so the result is 50 points.
        var volume = 0.0
        var loss = 0.0
        var previousDistance = 0.0
        levels.indices.forEach { index ->
            val current = abs(levels[index].distancePoints).toDouble()
            if (index > 0) {
                val segmentRate = perVolume * volume
                val segmentLoss = segmentRate * (current - previousDistance)
                // Requiring a positive rate keeps the interpolation from dividing by zero.
                if (segmentRate > 0.0 && loss + segmentLoss >= input.maxCycleLoss) {
                    return previousDistance + (input.maxCycleLoss - loss) / segmentRate
                }
                loss += segmentLoss
                previousDistance = current
            }
            volume += levels[index].volume
        }
        // If the limit is not reached inside the ladder, the distance is extrapolated past the
        // last level at the full ladder volume.
        val rate = perVolume * volume
        if (!rate.finite() || rate <= 0.0) return null
        return previousDistance + (input.maxCycleLoss - loss) / rate
    }

    // Value of a price move per lot, depending on the symbol's profit calculation mode.
    private fun AutoTradeSymbolMeta.scaleByUnit(withdrawal: Double): Double =
        when (profitMode) {
            // Modes 0 and 1 scale the distance by contract size; mode 2 counts ticks times
            // tickValue, e.g. 0.0001 with tickSize 0.00001 and tickValue 1 gives 10. Other modes
            // give 0.0, which callers turn into null.
            0, 1 -> contractSize * withdrawal
            2 -> if (tickSize > 0.0) (withdrawal / tickSize) * tickValue else 0.0
            else -> 0.0
        }

    private fun roundTo(value: Double, digits: Int): Double {
        // Example: 1.23456 at 4 digits becomes 12345.6, rounds to 12346, and yields 1.2346.
        val scale = 10.0.pow(digits)
        return (value * scale).roundHalfUp() / scale
    }

    private fun Double.roundHalfUp(): Double {
        val absolute = abs(this)
        // Rounding the absolute value and restoring the sign sends ties away from zero, so -2.5
        // becomes -3.0.
        val rounded = floor(absolute).let { whole -> if (absolute - whole >= 0.5) whole + 1.0 else whole }
        return rounded.withSign(this)
    }

    private fun decimals(symbol: AutoTradeSymbolMeta?, reference: MartingaleReferencePriceSnapshot?): Int =
        symbol?.digits?.takeIf { it > 0 } ?: reference?.digits?.takeIf { it > 0 } ?: 2

    private fun tickSize(symbol: AutoTradeSymbolMeta?, reference: MartingaleReferencePriceSnapshot?, digits: Int): Double =
        symbol?.point?.takeIf { it > 0.0 } ?: reference?.point?.takeIf { it > 0.0 } ?: 10.0.pow(-digits)

    private fun roundedPrice(input: MartingalePreviewInput, digits: Int): Double {
        val side = input.direction != 2
        // Buys prefer ask and sells bid. It tries the snapshot first, then the symbol meta, then a
        // fixed 100.0, each rounded to the symbol's digits.
        return referencePrice(input.referencePriceSnapshot, side)
            .takeIf { it > 0.0 }
            ?.let { roundTo(it, digits) }
            ?: symbolReferencePrice(input.symbolMeta, side)
                .takeIf { it > 0.0 }
                ?.let { roundTo(it, digits) }
            ?: roundTo(100.0, digits)
    }

    private fun quoteCurrency(input: MartingalePreviewInput): String =
        input.accountInfo?.currency?.trim()?.takeIf { it.isNotEmpty() }
            ?: input.symbolMeta?.let { baseCurrency(it) }.orEmpty().ifEmpty { "USD" }

    private fun clampStep(value: Int, accountLimit: Int, symbolLimit: Int): Int {
        var result = value
        // A limit of 0 means no cap; both caps apply in turn, and the result never drops below one
        // hundredth.
        if (accountLimit > 0 && result > accountLimit) result = accountLimit
        if (symbolLimit > 0 && result > symbolLimit) result = symbolLimit
        return max(result, 1)
    }

    private fun referencePrice(reference: MartingaleReferencePriceSnapshot?, preferAsk: Boolean): Double {
        reference ?: return 0.0
        val direct = pickPositive(reference.bid, reference.ask, preferAsk)
        // Falls back in turn to previous close, open, the high/low average, then the raw price,
        // returning 0.0 when none is positive.
        return when {
            direct > 0.0 -> direct
            reference.previousClose.positive() > 0.0 -> reference.previousClose
            reference.open.positive() > 0.0 -> reference.open
            reference.high > 0.0 || reference.low > 0.0 ->
                averageOfPositive(reference.high, reference.low).takeIf { it > 0.0 } ?: reference.price.positive()
            else -> reference.price.positive()
        }
    }

    private fun midPrice(reference: MartingaleReferencePriceSnapshot?): Double {
        reference ?: return 0.0
        val bid = reference.bid.positive()
        val ask = reference.ask.positive()
        return when {
            // Unlike referencePrice, averages bid and ask when both are positive, before the same
            // fallback chain.
            bid > 0.0 && ask > 0.0 -> (bid + ask) / 2.0
            bid > 0.0 -> bid
            ask > 0.0 -> ask
            reference.previousClose.positive() > 0.0 -> reference.previousClose
            reference.open.positive() > 0.0 -> reference.open
            reference.high > 0.0 || reference.low > 0.0 ->
                averageOfPositive(reference.high, reference.low).takeIf { it > 0.0 } ?: reference.price.positive()
            else -> reference.price.positive()
        }
    }

    private fun symbolReferencePrice(symbol: AutoTradeSymbolMeta?, preferAsk: Boolean): Double {
        symbol ?: return 0.0
        val direct = pickPositive(symbol.bid, symbol.ask, preferAsk)
        return when {
            direct > 0.0 -> direct
            symbol.prevClose.positive() > 0.0 -> symbol.prevClose
            symbol.open.positive() > 0.0 -> symbol.open
            else -> averageOfPositive(symbol.high, symbol.low)
        }
    }

    private fun pickPositive(bid: Double?, ask: Double?, preferAsk: Boolean): Double {
        val bidValue = bid.positive()
        val askValue = ask.positive()
        // With preferAsk it returns ask when positive, else bid; without it, bid when positive,
        // else ask; 0.0 when neither is positive.
        return if (if (preferAsk) askValue <= 0.0 else bidValue > 0.0) bidValue else askValue
    }

    private fun averageOfPositive(high: Double?, low: Double?): Double {
        val highValue = high.positive()
        val lowValue = low.positive()
        return when {
            highValue > 0.0 && lowValue > 0.0 -> (highValue + lowValue) / 2.0
            highValue > 0.0 -> highValue
            else -> lowValue
        }
    }

    /**
     * Null, NaN, infinite and non-positive values all become 0.0.
     */
    private fun Double?.positive(): Double = if (this != null && finite() && this > 0.0) this else 0.0

    private fun Double.finite(): Boolean = !(isNaN() || isInfinite())

    private fun positiveOrNull(value: Double?): Double? = value.takeUnless { it == null || it <= 0.0 }

    private fun normalizeCurrency(value: String): String {
        val trimmed = value.trim().uppercase(Locale.US)
        // USDT is mapped to USD before CurrencyConverter normalizes the code.
        return CurrencyConverter.normalizeCurrency(if (trimmed == "USDT") "USD" else trimmed)
    }

    private fun normalizeCurrencyCode(value: String): String =
        value.trim().uppercase(Locale.US).let { if (it == "USDT") "USD" else it }

    private fun extractCurrencyCode(value: String?): String =
        (value ?: "").trim().uppercase(Locale.US).replace(Regex("[^A-Z]"), "").takeIf { it.length == 6 }.orEmpty()

    /**
     * True only for exactly three upper-case Latin letters.
     */
    private fun String.isCurrencyCode(): Boolean = matches(Regex("^[A-Z]{3}$"))
}
