/*
 * Delegates each call to the top-level functions of the same package so that callers can reach
 * them through one object, and it holds no state.
 */
package app.theme

import android.content.Context
import android.graphics.Typeface
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategySymbol

/**
 * The strategy style helpers of StrategyStyleHelper.kt under the object name the screens call.
 */
object StrategyStyleHelper {

    fun buildPalette(): ThemePalette = buildThemePalette()

    /**
     * The fully qualified name is needed here, because an unqualified createTypeface would resolve
     * to this member and call itself.
     */
    fun createTypeface(weight: Int): Typeface = app.theme.createTypeface(weight)

    fun getSnDrawableId(context: Context, name: String, isDark: Boolean): Int =
        strategySnDrawableId(context, name, isDark)

    fun resolveSymbolCategory(item: StrategyItem, symbols: Map<String, StrategySymbol>): Int =
        resolveStrategySymbolCategory(item, symbols)
}
