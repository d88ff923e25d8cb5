package app.theme

import lannora.AppTheme

/**
 * Colours of the strategy pages for one theme: the page background, the card surface, the
 * borders, the two text shades and the accent, taken from lannora.AppTheme so both palettes agree.
 * isRaiseRed tells whether rising prices are red.
 */
data class ThemePalette(val isDark: Boolean, val isRaiseRed: Boolean) {

    private val theme = AppTheme(isDark, isRaiseRed)

    val background: Int = theme.primaryColor
    val surface: Int = theme.secondaryColor
    val surfaceVariant: Int = theme.borderColor
    val textPrimary: Int = theme.shadowColor
    val textSecondary: Int = theme.textColor
    val accent: Int = theme.accentColor

    @JvmName("isDarkTheme")
    fun isDark(): Boolean = isDark

    fun backgroundColor(): Int = background

    fun pageBackgroundColor(): Int = background

    fun surfaceColor(): Int = surface

    fun cardBackgroundColor(): Int = surface

    fun primaryTextColor(): Int = textPrimary

    fun secondaryTextColor(): Int = textSecondary

    fun accentColor(): Int = accent
}
