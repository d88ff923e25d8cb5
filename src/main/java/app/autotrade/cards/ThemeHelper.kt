/*
 * Shared helpers for the auto-trade cards: color math on packed ARGB ints, dp-to-pixel conversion,
 * palette colors picked by a numeric kind, drawable lookup by name, right-to-left detection and
 * font weights. createPalette builds the palette from the theme and raise color mode saved in
 * AppSp, and isRtl also reads AppSp's language code. The object holds no state, and instance
 * simply returns the object itself.
 */
package app.autotrade.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import java.util.Locale
import kotlin.math.roundToInt
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.framework.common.util.LanguageDic

typealias ColorPalette = AutoTradePalette

object ThemeHelper {
    val instance: ThemeHelper get() = this

    fun withAlpha(color: Int, alpha: Float): Int {
        // An alpha of 0.5 gives round(127.5) = 128 in the top byte; the color's own alpha bits are
        // discarded.
        val a = (alpha.coerceIn(0f, 1f) * 255).roundToInt() and 0xFF
        return (a shl 24) or (color and 0x00FFFFFF)
    }

    fun withFullAlpha(color: Int): Int = color or 0xFF000000.toInt()

    fun dpToPx(context: Context, dp: Float): Int {
        // Rounds to the nearest pixel, so 1.5dp at density 2.0 gives 3; dpToPxExact keeps the
        // fraction.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    fun dpToPxExact(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Kinds 0 and 2 both give tabColor and kind 6 gives badgeColor; any other value, including 5,
     * falls back to shadowColor.
     */
    fun paletteColor(kind: Int, palette: ColorPalette): Int {
        if (kind == 0) return palette.tabColor
        if (kind == 1) return palette.hintColor
        if (kind == 2) return palette.tabColor
        if (kind == 6) return palette.badgeColor
        return palette.shadowColor
    }

    /**
     * This differs from paletteColor: kind 5 gives badgeColor and kind 6 gives tabColor.
     */
    fun paletteColorVariant(kind: Int, palette: ColorPalette): Int {
        return when (kind) {
            0 -> palette.tabColor
            1 -> palette.hintColor
            2 -> palette.tabColor
            5 -> palette.badgeColor
            6 -> palette.tabColor
            else -> palette.shadowColor
        }
    }

    fun blendColors(from: Int, to: Int, fraction: Float): Int {
        val t = fraction.coerceIn(0f, 1f)
        // Each channel moves linearly, so halfway from alpha 0 to 255 gives 0 + round(127.5) =
        // 128.
        val a = Color.alpha(from) + ((Color.alpha(to) - Color.alpha(from)) * t).roundToInt()
        val r = Color.red(from) + ((Color.red(to) - Color.red(from)) * t).roundToInt()
        val g = Color.green(from) + ((Color.green(to) - Color.green(from)) * t).roundToInt()
        val b = Color.blue(from) + ((Color.blue(to) - Color.blue(from)) * t).roundToInt()
        return Color.argb(a, r, g, b)
    }

    fun getIconResId(context: Context, name: String, dark: Boolean): Int {
        val prefix = if (dark) "at_dark_" else "at_light_"
        // getIdentifier returns 0 when no drawable has that name.
        return context.resources.getIdentifier("$prefix$name", "drawable", context.packageName)
    }

    fun isRtl(context: Context): Boolean {
        // A saved language code starting with "ar" decides first, then the language lookup, and
        // only then the system layout direction.
        val code = (AppSp.getLanguageCode() ?: "").lowercase(Locale.ROOT)
        if (code.startsWith("ar")) return true
        if (LanguageDic.get(AppSp.getLanguageCode()) == LanguageDic.ARABIC) return true
        return context.resources.configuration.layoutDirection == android.view.View.LAYOUT_DIRECTION_RTL
    }

    fun getLayoutDirectionFlag(context: Context): Int {
        return if (isRtl(context)) android.view.View.LAYOUT_DIRECTION_RTL else android.view.View.LAYOUT_DIRECTION_LTR
    }

    fun createTypeface(weight: Int): Typeface {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.SANS_SERIF, weight, false)
        } else {
            // Before API 28, weights of 500 and up choose the medium family, and weights of 600
            // and up also add bold.
            Typeface.create(if (weight >= 500) "sans-serif-medium" else "sans-serif", if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    fun createPalette(): ColorPalette = ColorPalette(
        AppSp.getTheme() == AppDic.THEME.THEME_DARK,
        AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed
    )
}
