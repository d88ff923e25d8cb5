/*
 * Turns raw autotrading values into display text and colours: prices with a currency symbol and a
 * sign-based colour, Unix timestamps as dates, durations as localized day/hour/minute text, and
 * side, direction, status and error codes as localized labels. Text comes from the
 * LocalizedStrings passed in and colours from the AutoTradePalette passed in. The object holds no
 * state, so its functions can be called in any order.
 */
package app.autotrade.cards

import app.currency.CurrencyFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Стиль значений автотрейдинга: цены/валюты, время и направления. */
object ValueFormatter {
    val instance: ValueFormatter get() = this

    /** Текст цены через [CurrencyFormatter], цвет результата — через палитру автотрейдинга. */
    fun formatPrice(value: Double?, currency: String?, palette: AutoTradePalette): Pair<String, Int> {
        // Null, NaN and infinite values all give "--" with the neutral colour.
        val safe = value?.takeIf(Double::isFinite) ?: return "--" to palette.neutralBorder
        // The colour is chosen from the unrounded value, so 0.003 gets the buy colour even though
        // it prints as 0.00.
        val color = when {
            safe > 0.0 -> palette.buyColor
            safe < 0.0 -> palette.sellColor
            else -> palette.neutralBorder
        }
        // Magnitudes under half a cent become zero, so -0.004 prints as 0.00 with no minus sign.
        val rounded = if (kotlin.math.abs(safe) < 0.005) 0.0 else safe
        val sign = if (rounded < 0) "-" else ""
        val number = String.format(Locale.US, "%.2f", kotlin.math.abs(rounded))
        // A null or blank currency falls back to USD, and codes are trimmed and upper-cased, so "
        // eur " is looked up as EUR.
        val code = currency.orEmpty().trim().uppercase(Locale.US).ifEmpty { "USD" }

        // For example, -12.5 with "usd" gives "-", then the symbol for USD, then "12.50"; the
        // minus sign goes before the symbol.
        return ("$sign${CurrencyFormatter.symbolFor(code)}$number") to color
    }

    /** Формат `yyyy/MM/dd`; секунды Unix переводятся в миллисекунды. */
    fun formatTimestamp(value: Long): String {
        if (value <= 0L) return "--"

        // Values below 10^12 are taken as seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms;
        // larger values are used as milliseconds.
        val millis = if (value < 1_000_000_000_000L) value * 1000L else value

        // SimpleDateFormat uses the device's default time zone, so the same instant can show
        // different dates on different devices.
        return SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date(millis))
    }

    fun sideLabel(strings: LocalizedStrings, side: Int): String =
        if (side == 2) {
            strings.text("MyGridPage_Short")
        } else {
            strings.text("MyGridPage_Long")
        }

    fun sideColor(side: Int, palette: AutoTradePalette): Int =
        if (side == 2) palette.sellColor else palette.buyColor

    fun directionColor(direction: Int, palette: AutoTradePalette): Int =
        when (direction) {
            1 -> palette.buyColor
            2 -> palette.sellColor
            else -> DigitNormalizer.withFullAlpha(0x505364)
        }

    fun gridStatusLabel(strings: LocalizedStrings, status: Int): String =
        when (status) {
            // Here 6 shares the starting text and 5 is paused, unlike statusText in
            // LocalizedStrings, which maps 6 to paused.
            0, 6 -> strings.text("MyGridPage_Starting")
            1 -> strings.text("MyGridPage_Running")
            2 -> strings.text("MyGridPage_Terminating")
            3 -> strings.text("MyGridPage_Terminated")
            5 -> strings.text("MyGridPage_Paused")
            else -> strings.text("MyGridPage_AbnormalOperation")
        }

    fun myGridTypeLabel(strings: LocalizedStrings, type: Int): String =
        when (type) {
            1 -> strings.text("MyGridPage_Long")
            2 -> strings.text("MyGridPage_Short")
            else -> strings.text("MyGridPage_Neutral")
        }

    /**
     * Unknown codes are returned as the raw code string, not as localized text.
     */
    fun martingaleErrorMessage(strings: LocalizedStrings, code: String): String =
        when (code) {
            "MARTINGALE_PENDING_ORDER_FAILED" -> strings.text("MartingaleError_PendingOrderFailed")
            else -> code
        }

    /**
     * Any code not listed is shown as the raw code string.
     */
    fun gridErrorMessage(strings: LocalizedStrings, code: String): String =
        when (code) {
            "GRID_INVALID_BALANCE" -> strings.text("ActiveGridsPage_InsufficientAccountBalance")
            "GRID_BAD_CONFIG" -> strings.text("ActiveGridsPage_IncorrectGridConfiguration")
            "GRID_BAD_SYMBOL" -> strings.text("ActiveGridsPage_InvalidSymbol")
            "GRID_MOVE_FAILED" -> strings.text("ActiveGridsPage_GridMoveFailed")
            "GRID_READ_ONLY_LOGIN" -> strings.text("ActiveGridsPage_ReadOnlyAccountCannotTrade")
            "GRID_BOT_MAX_RECONNECTS_REACHED" -> strings.text("ActiveGridsPage_AccountCannotBeLinked")
            "GRID_ORDER_LAYER_MISMATCH" -> strings.text("ActiveGridsPage_OrderQuantityMismatch")
            else -> code
        }

    /** Длительность между двумя отметками времени (секунды или миллисекунды): дни, часы, минуты. */
    fun formatDuration(strings: LocalizedStrings, stopTime: Long, endTime: Long): String {
        if (stopTime <= 0L || endTime <= 0L) return strings.text("CreateGridPage_NotSet")
        var start = stopTime
        var end = endTime
        // Each time is normalized to seconds on its own, so a millisecond value and a seconds
        // value can be mixed.
        if (start > 1_000_000_000_000L) start /= 1000L
        if (end > 1_000_000_000_000L) end /= 1000L
        if (end < start) return strings.text("CreateGridPage_NotSet")
        val total = end - start
        val days = total / 86_400L
        val hours = (total % 86_400L) / 3_600L
        var minutes = (total % 3_600L) / 60L
        // Spans under a minute are shown as one minute, so a 30-second span reads as 1 minute.
        if (days == 0L && hours == 0L && minutes == 0L) minutes = 1L

        // For example, 90 061 s gives 1 day, 1 hour and 1 minute and uses the full pattern, while
        // 3 700 s gives 0 days, 1 hour and 1 minute and uses ActiveGridsPage_Date_1.
        return when {
            days == 0L && hours == 0L -> strings.format("ActiveGridsPage_Date_2", minutes.toString())
            days == 0L -> strings.format("ActiveGridsPage_Date_1", hours.toString(), minutes.toString())
            else -> strings.format("ActiveGridsPage_Date", days.toString(), hours.toString(), minutes.toString())
        }
    }
}
