/*
 * Holds display helpers: a dp-to-pixel conversion truncated to Int, a palette whose dark flag
 * follows the stored theme, and typefaces chosen by weight.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp

object UiHelper {

    fun Context.dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
    }

    fun createThemeStyle(): CloudAlertPalette {
        return CloudAlertPalette(AppSp.getTheme() == AppDic.THEME.THEME_DARK)
    }

    /**
     * Below API 28 the weight is approximated: 500 to 599 gives sans-serif-medium, 600 and up also
     * adds bold, and lower values give plain sans-serif.
     */
    fun getTypeface(weight: Int): Typeface {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.SANS_SERIF, weight, false)
        } else {
            val family = if (weight >= 500) "sans-serif-medium" else "sans-serif"
            Typeface.create(family, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
