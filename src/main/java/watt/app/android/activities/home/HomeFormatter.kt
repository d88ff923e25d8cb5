/*
 * Stateless helpers turn raw home-screen values into display text, colors, drawable ids and
 * typefaces. Colors come from a HomeTheme palette that createPalette builds from saved theme and
 * raise-color preferences. Preferences are read from AppSp on each call, so a changed setting
 * shows up on the next call. Drawable lookups yield 0 when no resource matches.
 */
package watt.app.android.activities.home

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp

object HomeFormatter {
    /**
     * A code missing here is shown as the raw code prefixed to the amount.
     */
    private val CURRENCY_SYMBOLS = mapOf(
        "USD" to "\$",
        "EUR" to "€",
        "GBP" to "£",
        "CHF" to "Fr",
        "CNY" to "CNY ¥",
        "JPY" to "JPY ¥",
        "AUD" to "A$",
        "RUB" to "₽",
        "PLN" to "zł",
        "HUF" to "Ft",
        "ZAR" to "R",
        "SGD" to "S$",
        "USC" to "¢"
    )

    fun formatDecimal(value: Double, decimals: Int): String {
        // Negative precision is clamped, e.g. (2.6, -1) becomes "%.0f" and gives "3"; Locale.US
        // keeps a dot separator.
        val safe = decimals.coerceAtLeast(0)
        return String.format(Locale.US, "%.${safe}f", value)
    }

    fun getAmountColor(amount: String, palette: HomeTheme): Int {
        // Non-numeric text and exactly zero both get the neutral textColor.
        val v = amount.toDoubleOrNull() ?: return palette.textColor
        return when {
            v == 0.0 -> palette.textColor
            v > 0.0 -> palette.upBarColor
            else -> palette.downBarColor
        }
    }

    fun getProfitTextColor(profitText: String, palette: HomeTheme): Int {
        // Drops the first character, expected to be a sign, so "+0.00" compares as "0.00" and gets
        // the neutral color.
        val absValue = if (profitText.length > 1) profitText.substring(1) else profitText
        return when {
            absValue == "0.00" -> palette.textColor
            profitText.contains("-") -> palette.downBarColor
            else -> palette.upBarColor
        }
    }

    fun getIconResId(context: Context, iconName: String?): Int {
        // Blank names skip the lookup; "BTC" resolves drawable "icon_btc".
        if (iconName.isNullOrBlank()) return 0
        return context.resources.getIdentifier(
            "icon_${iconName.lowercase(Locale.US)}",
            "drawable",
            context.packageName
        )
    }

    fun getHnIconResId(context: Context, name: String, isDark: Boolean): Int {
        // The name is used as given, without lowercasing.
        val prefix = if (isDark) "hn_dark_" else "hn_light_"
        return context.resources.getIdentifier(prefix + name, "drawable", context.packageName)
    }

    fun formatAmountWithCurrency(amount: String, currencyCode: String, language: String): String {
        if (amount == "--") return amount
        val value = amount.toDoubleOrNull() ?: return amount
        // Separators follow the language, e.g. "de" turns 12.5 into "12,50"; grouping is off, so
        // 1234 gives "1234,00".
        val decimalFormat = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale(language)))
        decimalFormat.isGroupingUsed = false
        val formattedAmount = decimalFormat.format(value)
        val symbol = CURRENCY_SYMBOLS[currencyCode] ?: return "$currencyCode$formattedAmount"
        // A three-character symbol is placed after the amount, any other before it, e.g. ("12.5",
        // "USD", "en") gives "$12.50".
        return when {
            symbol.length == 3 -> "$formattedAmount$symbol"
            else -> "$symbol$formattedAmount"
        }
    }

    fun getLanguageCode(): String {
        // "zh_CN" and "pt-BR" reduce to "zh" and "pt"; a null or blank code falls back to "en".
        val raw = AppSp.getLanguageCode().orEmpty().substringBefore('_').substringBefore('-')
        return raw.ifBlank { "en" }
    }

    fun createPalette(): HomeTheme = HomeTheme(
        isDark = AppSp.getTheme() == AppDic.THEME.THEME_DARK,
        isInverted = AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed,
    )

    fun createTypeface(weight: Int): Typeface {
        // API 28+ honors the exact weight; older devices map 600+ to bold medium, 500–599 to
        // regular medium, and lower to plain sans-serif.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.SANS_SERIF, weight, false)
        } else {
            when {
                weight >= 600 -> Typeface.create("sans-serif-medium", Typeface.BOLD)
                weight >= 500 -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
                else -> Typeface.SANS_SERIF
            }
        }
    }
}
