/*
 * Turns StrategyItem data and the app's theme settings into display values: formatted prices and
 * times, score colours, type-name resources, icon drawable ids and status badge styles.
 * buildThemePalette reads the theme and rise-colour preferences from AppSp into a ThemePalette.
 * strategyStatusStyle combines that palette with the item's normalised status and passes one
 * colour set to createStatusColors. Empty or out-of-range input gives "--", null, 2 or a default
 * string resource instead of an exception.
 */
package app.theme

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import com.pelrivio.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import lannora.ColorUtils
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategySymbol

/*
 * 策略模块共享样式工具（无状态、无 Activity 依赖）。
 */

/** 样式常量集合。 */
object StrategyStyle {
    // 品种品类默认值。
    const val CAT_FOREX = 2

    // 策略状态 key（小写）。
    const val STATUS_WAITING_TRIGGER = "waiting_trigger"
    /**
     * strategyStatusStyle matches these keys against the trimmed, lower-cased status, so they must
     * stay lower case or no badge is produced.
     */
    const val STATUS_TRACKING = "tracking"
    const val STATUS_TAKE_PROFIT = "take_profit"
    const val STATUS_STOP_LOSS = "stop_loss"
    const val STATUS_EXPIRED = "expired"
    const val STATUS_INVALIDATED = "invalidated"
    const val STATUS_CLOSED = "closed"

    // drawable 名称片段。
    const val SN_VARIANT_DARK = "dark"
    /**
     * strategySnDrawableId builds resource names as sn_<variant>_<name> from these fragments, so
     * renaming them requires renaming the drawables too.
     */
    const val SN_VARIANT_LIGHT = "light"
}

/** 按当前主题与涨跌色设置构建调色板。 */
fun buildThemePalette(): ThemePalette =
    ThemePalette(
        isDark = AppSp.getTheme() == AppDic.THEME.THEME_DARK,
        isRaiseRed = AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed,
    )

/** 按平台版本创建字体（API 28 以下按字重回退到命名字体）。 */
fun createTypeface(weight: Int): Typeface =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // On API 28 and above the numeric weight is passed through directly, with italic off.
        Typeface.create(Typeface.SANS_SERIF, weight, false)
    } else {
        val name = if (weight >= 500) "sans-serif-medium" else "sans-serif"
        // Older platforms only get named families plus a style flag: weight 400 gives sans-serif
        // NORMAL, 500 gives sans-serif-medium NORMAL, and 600 gives sans-serif-medium BOLD.
        Typeface.create(name, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
    }

/** 按指定小数位格式化价格，小数位须在 0..20 内。 */
fun formatStrategyPrice(value: Double?, digits: Int): String {
    // The 0..20 bound keeps the format pattern valid; for example formatStrategyPrice(1.2345, 2)
    // gives "1.23", while digits = 21 gives "--".
    if (value == null || value.isInfinite() || value.isNaN() || digits !in 0..20) return "--"
    // Locale.US keeps the decimal separator a dot whatever the device language is.
    return String.format(Locale.US, "%." + digits + "f", value)
}

/** 按分值取色：空值或 60..79 为橙，80 及以上为绿，其余为红。 */
fun strategyPnlColor(value: Int?): Int {
    val base = when {
        value == null -> 0xFFA726
        value in 60..79 -> 0xFFA726
        value >= 80 -> 0x18C08B
        else -> 0xFF5252
    }
    return ColorUtils.withOpaqueAlpha(base)
}

/**
 * 依次以 symbol、symbolCode、standardCode 查找品种，取首个在 0..20 内的 digits，否则返回 2。
 */
fun resolveStrategySymbolCategory(
    item: StrategyItem,
    symbols: Map<String, StrategySymbol>,
): Int {
    // Order matters: symbol is tried before symbolCode and standardCode, and null codes are
    // skipped.
    val codes = listOf(item.symbol, item.symbolCode, item.standardCode)
    for (code in codes) {
        if (code == null) continue
        val digits = symbols[code]?.digits ?: continue
        // A digits value outside 0..20 does not end the search; for example symbol → 25 and
        // symbolCode → 5 returns 5.
        if (digits in 0..20) return digits
    }
    return StrategyStyle.CAT_FOREX
}

/** 策略品种 SN 图标按名称 + 暗/亮模式解析 drawable id。 */
fun strategySnDrawableId(context: Context, name: String, isDark: Boolean): Int {
    val variant = if (isDark) StrategyStyle.SN_VARIANT_DARK else StrategyStyle.SN_VARIANT_LIGHT
    // getIdentifier returns 0 when no drawable has this name, so callers receive 0 rather than an
    // exception; for example name "x" in dark mode looks up sn_dark_x.
    return context.resources.getIdentifier("sn_${variant}_${name}", "drawable", context.packageName)
}

/** 策略类型名称资源（2=波段，3=趋势，其余=日内）。 */
fun strategyTypeName(type: Int): Int =
    when (type) {
        2 -> R.string.strategy_native_swing
        3 -> R.string.strategy_native_trend
        else -> R.string.strategy_native_intraday
    }

/** 格式化 MM-dd HH:mm：已完成用 closedAt，活跃用 createdTime。 */
fun formatStrategyTime(item: StrategyItem): String {
    // A completed item with no closedAt gets 0 and therefore "--", while an active item falls back
    // from createdTime to closedAt.
    val ms = if (item.completed) {
        item.closedAt ?: 0L
    } else {
        item.createdTime ?: item.closedAt ?: 0L
    }
    if (ms <= 0) return "--"
    // A new formatter is created on each call and uses the default time zone; Locale.US fixes the
    // digits.
    val format = SimpleDateFormat("MM-dd HH:mm", Locale.US)
    return format.format(Date(ms))
}

/** 策略状态标签样式映射。 */
fun strategyStatusStyle(item: StrategyItem, palette: ThemePalette): BadgeStyle? {
    // Normalising makes " Tracking " match tracking; a null status, or any key not listed below,
    // yields null so no badge is shown.
    val key = item.status?.trim()?.lowercase(Locale.US) ?: return null
    return when (key) {
        StrategyStyle.STATUS_TRACKING -> createStatusColors(
            R.string.strategy_native_tracking, palette.isDark,
            dark = 0x2A2216, light = 0xFFF7E6,
            darkText = 0x7A5A24, light2 = 0xF0B74E,
            darkBorder = 0xFFC861, light3 = 0xA86B00,
        )
        StrategyStyle.STATUS_TAKE_PROFIT, StrategyStyle.STATUS_STOP_LOSS -> {
            val isTakeProfit = key == StrategyStyle.STATUS_TAKE_PROFIT
            val title = if (isTakeProfit) R.string.strategy_native_take_profit_status
                        else R.string.strategy_native_stop_loss_status
            // The green-style set is chosen when the outcome's direction differs from the rise
            // colour: take profit with isRaiseRed false, or stop loss with isRaiseRed true; take
            // profit under raise-red gets the second set.
            if (isTakeProfit != palette.isRaiseRed) {
                createStatusColors(
                    title, palette.isDark,
                    dark = 0x13281F, light = 0xEAF8F1,
                    darkText = 0x2E8B61, light2 = 0x63C99A,
                    darkBorder = 0x64D99B, light3 = 0x1B8A5A,
                )
            } else {
                createStatusColors(
                    title, palette.isDark,
                    dark = 0x301A1D, light = 0xFFF0F0,
                    darkText = 0x9A3E3E, light2 = 0xF08A8A,
                    darkBorder = 0xFF7B7B, light3 = 0xD14343,
                )
            }
        }
        StrategyStyle.STATUS_EXPIRED -> createStatusColors(
            R.string.strategy_native_expired, palette.isDark,
            dark = 0x20242B, light = 0xF3F4F6,
            darkText = 0x4B5563, light2 = 0xD1D5DB,
            darkBorder = 0x9CA3AF, light3 = 0x6B7280,
        )
        StrategyStyle.STATUS_WAITING_TRIGGER -> createStatusColors(
            R.string.strategy_native_waiting, palette.isDark,
            dark = 0x17213A, light = 0xEEF4FF,
            darkText = 0x3F5FAE, light2 = 0x7FAAFF,
            darkBorder = 0x7EA2FF, light3 = 0x2F6DEB,
        )
        StrategyStyle.STATUS_INVALIDATED -> createStatusColors(
            R.string.strategy_native_invalidated, palette.isDark,
            dark = 0x241B34, light = 0xF5EEFF,
            darkText = 0x6D4DA3, light2 = 0xB88AF0,
            darkBorder = 0xC59BFF, light3 = 0x7A3FC2,
        )
        StrategyStyle.STATUS_CLOSED -> createStatusColors(
            R.string.strategy_native_closed, palette.isDark,
            dark = 0x122932, light = 0xEAFBFF,
            darkText = 0x2F8EA4, light2 = 0x71CDE3,
            darkBorder = 0x64D7F2, light3 = 0x117C95,
        )
        else -> null
    }
}

/** 按暗/亮选取 dark 或 light 的一组颜色，构建 BadgeStyle。 */
private fun createStatusColors(
    titleRes: Int,
    isDark: Boolean,
    dark: Int, light: Int,
    darkText: Int, light2: Int,
    darkBorder: Int, light3: Int,
): BadgeStyle =
    BadgeStyle(
        titleRes,
        ColorUtils.withOpaqueAlpha(if (isDark) dark else light),
        ColorUtils.withOpaqueAlpha(if (isDark) darkText else light2),
        ColorUtils.withOpaqueAlpha(if (isDark) darkBorder else light3),
    )
