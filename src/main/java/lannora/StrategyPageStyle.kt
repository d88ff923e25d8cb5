package lannora

import android.graphics.Typeface
import app.theme.ThemePalette
import app.theme.buildThemePalette
import app.theme.createTypeface
import app.theme.strategyTypeName
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp

/**
 * Theme and display settings of the strategy pages: the colours for the stored theme and rise
 * colour, the fonts and the type names.
 */
object StrategyPageStyle {

    fun currentTheme(): AppTheme = AppTheme(
        AppSp.getTheme() == AppDic.THEME.THEME_DARK,
        AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed,
    )

    fun defaultTheme(): AppTheme = currentTheme()

    fun currentPalette(): ThemePalette = buildThemePalette()

    fun typefaceForWeight(weight: Int): Typeface = createTypeface(weight)

    fun titleResFor(strategyType: Int): Int = strategyTypeName(strategyType)

    fun strategyTypeNameRes(strategyType: Int): Int = strategyTypeName(strategyType)
}
