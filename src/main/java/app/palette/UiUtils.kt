/*
 * UI helpers for dp-to-pixel conversion, a palette matching the saved theme, and weighted
 * sans-serif typefaces.
 */
package app.palette

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp

internal object UiUtils {
    fun dpToPx(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics,
        ).toInt()
    }

    fun createThemeConfig(): CloudAlertPalette {
        // Only the dark theme passes true; any other stored theme gives false.
        return CloudAlertPalette(AppSp.getTheme() == AppDic.THEME.THEME_DARK)
    }

    fun createTypeface(weight: Int): Typeface {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.SANS_SERIF, weight, false)
        } else {
            // Before API 28 the weight can't be set directly, so it is approximated. Below 500
            // gives plain, 500 to 599 gives medium, and 600 and up gives medium bold.
            val family = if (weight >= 500) "sans-serif-medium" else "sans-serif"
            val style = if (weight >= 600) Typeface.BOLD else Typeface.NORMAL
            Typeface.create(family, style)
        }
    }
}
