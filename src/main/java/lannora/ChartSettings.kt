package lannora

import android.graphics.Typeface
import app.theme.ThemePalette
import app.theme.buildThemePalette
import app.theme.createTypeface
import app.theme.strategyTypeName
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.app.android.strategy.StrategyItem

/**
 * Theme and display settings of the strategy pages: the colours for the stored theme and rise
 * colour, the fonts, the type names, and the per-item values looked up by the item's symbol.
 */
object ChartSettings {

    @JvmField
    val instance = this

    fun currentTheme(): AppTheme = AppTheme(
        AppSp.getTheme() == AppDic.THEME.THEME_DARK,
        AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed,
    )

    fun defaultTheme(): AppTheme = currentTheme()

    fun currentPalette(): ThemePalette = buildThemePalette()

    fun typefaceForWeight(weight: Int): Typeface = createTypeface(weight)

    fun titleResFor(strategyType: Int): Int = strategyTypeName(strategyType)

    fun strategyTypeNameRes(strategyType: Int): Int = strategyTypeName(strategyType)

    /**
     * The first value found under the item's symbol, symbol code or standard code that lies in
     * range, else fallback.
     */
    private fun lookup(item: StrategyItem, values: Map<String, Int>, range: IntRange, fallback: Int): Int {
        for (code in listOf(item.symbol, item.symbolCode, item.standardCode)) {
            val value = values[code ?: continue] ?: continue
            if (value in range) return value
        }
        return fallback
    }

    /**
     * Price digits of the item's symbol (0..20), 2 when unknown.
     */
    fun digitsFor(item: StrategyItem, digits: Map<String, Int>): Int = lookup(item, digits, 0..20, 2)

    /**
     * Chart period index of the item's symbol (one of the 21 periods), 2 when unknown.
     */
    fun periodFor(item: StrategyItem, periods: Map<String, Int>): Int = lookup(item, periods, 0 until 21, 2)

    /**
     * The item's rank in the ranking list, 0 when it is not ranked.
     */
    fun resolveRank(item: StrategyItem, rankings: Map<StrategyItem, Int>): Int = rankings[item] ?: 0

    /**
     * 1 when a live quote is known for the item's symbol (the card shows it), 0 otherwise.
     */
    fun styleFor(item: StrategyItem, quotes: Map<String, String?>): Int =
        if (listOf(item.symbol, item.symbolCode, item.standardCode).any { it != null && !quotes[it].isNullOrBlank() }) 1 else 0

    /**
     * The item's strategy type when its symbol is one of the known products, else intraday (1).
     */
    fun resolveType(item: StrategyItem, products: Map<String, *>): Int =
        if (listOf(item.symbol, item.symbolCode, item.standardCode).any { it != null && products.containsKey(it) }) {
            item.strategyType ?: 1
        } else {
            1
        }
}
