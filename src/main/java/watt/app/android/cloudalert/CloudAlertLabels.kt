/*
 * Turns alert indicator codes, event keys and scene keys into localized label text, and every
 * lookup returns the raw key when nothing matches. Indicator metadata comes from getIndicators and
 * each indicator's selectable events come from indicatorEvents. The describe functions search
 * those tables and resolve the matching string resource through CloudAlertContext.getString. Price
 * events sit in one private list: the PRICE branch of indicatorEvents returns it, and
 * describePriceEvent searches it before trying its extra alias keys. The object holds no mutable
 * state, so its functions can be called in any order.
 */
package watt.app.android.cloudalert

import com.pelrivio.R
import watt.app.android.cloudalert.AlertEventOption as EventEntry
import watt.app.android.cloudalert.AlertIndicatorInfo as IndicatorGroup
import java.util.Locale

object CloudAlertLabels {

    /**
     * Holds the same thirteen upper-case codes, in the same order, as the groups built by
     * getIndicators. Adding an indicator means updating this list, getIndicators and a branch in
     * indicatorEvents. Without the branch, the new indicator falls to the else case and offers
     * only the generic trigger entry.
     */
    val indicatorNames: List<String> = listOf(
        "PRICE", "MA", "EMA", "MACD", "RSI", "BOLL", "VOL", "KD", "WR", "ADX", "SAR", "SUPERTREND", "CANDLE"
    )

    /**
     * Seven ascending values. Nothing in this object reads them, so their meaning is set wholly by
     * the code that consumes the list.
     */
    val periods: List<Int> = listOf(1, 5, 15, 30, 60, 240, 1440)

    /**
     * Each entry pairs an event key with a label resource and a tag resource. The list is built
     * once, so indicatorEvents("PRICE") returns this same instance on every call, and
     * describePriceEvent searches it before its alias table. Renaming a key here changes both the
     * options offered for PRICE and how that key is described.
     */
    private val priceEvents = listOf(
        EventEntry("cross_up", R.string.cloud_alert_v2_pe_cross_up, R.string.cloud_alert_v2_tag_break_up),
        EventEntry("cross_down", R.string.cloud_alert_v2_pe_cross_down, R.string.cloud_alert_v2_tag_break_down),
        EventEntry("above", R.string.cloud_alert_v2_pe_above, R.string.cloud_alert_v2_tag_running_high),
        EventEntry("below", R.string.cloud_alert_v2_pe_below, R.string.cloud_alert_v2_tag_running_low),
        EventEntry("new_high", R.string.cloud_alert_v2_pe_new_high, R.string.cloud_alert_v2_tag_new_high),
        EventEntry("new_low", R.string.cloud_alert_v2_pe_new_low, R.string.cloud_alert_v2_tag_new_low),
        EventEntry("change_pct_up", R.string.cloud_alert_v2_pe_change_pct_up, R.string.cloud_alert_v2_tag_surge),
        EventEntry("change_pct_down", R.string.cloud_alert_v2_pe_change_pct_down, R.string.cloud_alert_v2_tag_plunge),
    )

    /**
     * Builds a fresh list on every call. Each group carries the indicator code, a display-name
     * resource and a category resource. Several codes share a category: MA, EMA, ADX, SAR and
     * SUPERTREND all use the trend category, and RSI and WR share the overbought/oversold one.
     * PRICE uses a type resource rather than a category resource.
     */
    fun getIndicators(): List<IndicatorGroup> = listOf(
        IndicatorGroup("PRICE", R.string.cloud_alert_v2_price_name, R.string.cloud_alert_v2_type_price),
        IndicatorGroup("MA", R.string.cloud_alert_v2_ind_ma, R.string.cloud_alert_v2_cat_trend),
        IndicatorGroup("EMA", R.string.cloud_alert_v2_ind_ema, R.string.cloud_alert_v2_cat_trend),
        IndicatorGroup("MACD", R.string.cloud_alert_v2_ind_macd, R.string.cloud_alert_v2_cat_momentum),
        IndicatorGroup("RSI", R.string.cloud_alert_v2_ind_rsi, R.string.cloud_alert_v2_cat_overbought_oversold),
        IndicatorGroup("BOLL", R.string.cloud_alert_v2_ind_boll, R.string.cloud_alert_v2_cat_channel),
        IndicatorGroup("VOL", R.string.cloud_alert_v2_ind_vol, R.string.cloud_alert_v2_cat_volume_price),
        IndicatorGroup("KD", R.string.cloud_alert_v2_ind_kd, R.string.cloud_alert_v2_cat_oscillator),
        IndicatorGroup("WR", R.string.cloud_alert_v2_ind_wr, R.string.cloud_alert_v2_cat_overbought_oversold),
        IndicatorGroup("ADX", R.string.cloud_alert_v2_ind_adx, R.string.cloud_alert_v2_cat_trend),
        IndicatorGroup("SAR", R.string.cloud_alert_v2_ind_sar, R.string.cloud_alert_v2_cat_trend),
        IndicatorGroup("SUPERTREND", R.string.cloud_alert_v2_ind_supertrend, R.string.cloud_alert_v2_cat_trend),
        IndicatorGroup("CANDLE", R.string.cloud_alert_v2_ind_candle, R.string.cloud_alert_v2_cat_candlestick),
    )

    /**
     * Scans the groups from getIndicators for the first code equal to the input, ignoring case,
     * and returns that group's name text. If no group matches, the input comes back unchanged. For
     * example, "macd" matches "MACD" and yields the ind_macd string, while an unlisted "OBV"
     * returns "OBV". Each call rebuilds the indicator list before searching it.
     */
    fun getIndicatorLabel(copy: CloudAlertContext, indicator: String): String {
        return getIndicators().firstOrNull { it.code.equals(indicator, ignoreCase = true) }
            ?.let { copy.getString(it.name) }
            ?: indicator
    }

    // Returns the selectable events of an indicator with their label and tag resources
    fun indicatorEvents(indicator: String): List<EventEntry> {
        return when (indicator.uppercase(Locale.US)) {
            "PRICE" -> priceEvents
            "MA", "EMA" -> listOf(
                EventEntry("golden_cross", R.string.cloud_alert_v2_ie_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                EventEntry("death_cross", R.string.cloud_alert_v2_ie_death_cross, R.string.cloud_alert_v2_tag_bearish),
                EventEntry("price_cross_up", R.string.cloud_alert_v2_ie_price_cross_up, R.string.cloud_alert_v2_tag_breakout),
                EventEntry("price_cross_down", R.string.cloud_alert_v2_ie_price_cross_down, R.string.cloud_alert_v2_tag_breakdown),
                EventEntry("bullish_alignment_formed", R.string.cloud_alert_v2_ie_bullish_alignment, R.string.cloud_alert_v2_tag_confluence),
                EventEntry("bearish_alignment_formed", R.string.cloud_alert_v2_ie_bearish_alignment, R.string.cloud_alert_v2_tag_confluence),
                EventEntry("rising", R.string.cloud_alert_v2_ie_rising, R.string.cloud_alert_v2_tag_turn),
                EventEntry("falling", R.string.cloud_alert_v2_ie_falling, R.string.cloud_alert_v2_tag_turn),
                EventEntry("pullback_hold", R.string.cloud_alert_v2_ie_pullback_hold, R.string.cloud_alert_v2_tag_stabilize),
                EventEntry("deviation_above", R.string.cloud_alert_v2_ie_deviation_above, R.string.cloud_alert_v2_tag_deviation),
                EventEntry("deviation_below", R.string.cloud_alert_v2_ie_deviation_below, R.string.cloud_alert_v2_tag_deviation),
            )
            "MACD" -> listOf(
                EventEntry("golden_cross", R.string.cloud_alert_v2_ie_macd_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                EventEntry("death_cross", R.string.cloud_alert_v2_ie_macd_death_cross, R.string.cloud_alert_v2_tag_bearish),
                EventEntry("dif_cross_up_zero", R.string.cloud_alert_v2_ie_macd_cross_up_zero, R.string.cloud_alert_v2_tag_strengthen),
                EventEntry("dif_cross_down_zero", R.string.cloud_alert_v2_ie_macd_cross_down_zero, R.string.cloud_alert_v2_tag_weaken),
                EventEntry("above_zero", R.string.cloud_alert_v2_ie_macd_above_zero, R.string.cloud_alert_v2_tag_long),
                EventEntry("below_zero", R.string.cloud_alert_v2_ie_macd_below_zero, R.string.cloud_alert_v2_tag_short),
                EventEntry("bullish_or_equal", R.string.cloud_alert_v2_ie_macd_bullish_or_equal, R.string.cloud_alert_v2_tag_long_bias),
                EventEntry("bearish_or_equal", R.string.cloud_alert_v2_ie_macd_bearish_or_equal, R.string.cloud_alert_v2_tag_short_bias),
                EventEntry("hist_turn_positive", R.string.cloud_alert_v2_ie_macd_hist_turn_positive, R.string.cloud_alert_v2_tag_turn_positive),
                EventEntry("hist_turn_negative", R.string.cloud_alert_v2_ie_macd_hist_turn_negative, R.string.cloud_alert_v2_tag_turn_negative),
                EventEntry("hist_expand", R.string.cloud_alert_v2_ie_macd_hist_expand, R.string.cloud_alert_v2_tag_expand),
                EventEntry("hist_shrink", R.string.cloud_alert_v2_ie_macd_hist_shrink, R.string.cloud_alert_v2_tag_fade),
            )
            "RSI" -> listOf(
                EventEntry("enter_oversold", R.string.cloud_alert_v2_ie_rsi_enter_oversold, R.string.cloud_alert_v2_tag_oversold),
                EventEntry("enter_overbought", R.string.cloud_alert_v2_ie_rsi_enter_overbought, R.string.cloud_alert_v2_tag_overbought),
                EventEntry("leave_oversold", R.string.cloud_alert_v2_ie_rsi_leave_oversold, R.string.cloud_alert_v2_tag_rebound),
                EventEntry("leave_overbought", R.string.cloud_alert_v2_ie_rsi_leave_overbought, R.string.cloud_alert_v2_tag_pullback),
                EventEntry("cross_above", R.string.cloud_alert_v2_ie_rsi_cross_above, R.string.cloud_alert_v2_tag_cross_up),
                EventEntry("cross_below", R.string.cloud_alert_v2_ie_rsi_cross_below, R.string.cloud_alert_v2_tag_cross_down),
                EventEntry("above", R.string.cloud_alert_v2_ie_rsi_above, R.string.cloud_alert_v2_tag_strong),
                EventEntry("below", R.string.cloud_alert_v2_ie_rsi_below, R.string.cloud_alert_v2_tag_weak),
                EventEntry("golden_cross", R.string.cloud_alert_v2_ie_rsi_golden_cross, R.string.cloud_alert_v2_cond_golden_cross),
                EventEntry("death_cross", R.string.cloud_alert_v2_ie_rsi_death_cross, R.string.cloud_alert_v2_cond_death_cross),
            )
            "BOLL" -> listOf(
                EventEntry("price_cross_up_upper", R.string.cloud_alert_v2_ie_boll_cross_up_upper, R.string.cloud_alert_v2_tag_upper_break),
                EventEntry("price_cross_down_upper", R.string.cloud_alert_v2_ie_boll_cross_down_upper, R.string.cloud_alert_v2_tag_upper_reject),
                EventEntry("price_cross_up_middle", R.string.cloud_alert_v2_ie_boll_cross_up_middle, R.string.cloud_alert_v2_tag_mid_break),
                EventEntry("price_cross_down_middle", R.string.cloud_alert_v2_ie_boll_cross_down_middle, R.string.cloud_alert_v2_tag_mid_break_down),
                EventEntry("price_cross_up_lower", R.string.cloud_alert_v2_ie_boll_cross_up_lower, R.string.cloud_alert_v2_tag_lower_hold),
                EventEntry("price_cross_down_lower", R.string.cloud_alert_v2_ie_boll_cross_down_lower, R.string.cloud_alert_v2_tag_lower_break),
                EventEntry("squeeze", R.string.cloud_alert_v2_ie_boll_squeeze, R.string.cloud_alert_v2_tag_squeeze),
                EventEntry("open", R.string.cloud_alert_v2_ie_boll_open, R.string.cloud_alert_v2_tag_band_expand),
            )
            "VOL" -> listOf(
                EventEntry("volume_above", R.string.cloud_alert_v2_ie_vol_above, R.string.cloud_alert_v2_tag_volume_up),
                EventEntry("volume_below", R.string.cloud_alert_v2_ie_vol_below, R.string.cloud_alert_v2_tag_volume_down),
                EventEntry("highest", R.string.cloud_alert_v2_ie_vol_highest, R.string.cloud_alert_v2_tag_volume_peak),
                EventEntry("lowest", R.string.cloud_alert_v2_ie_vol_lowest, R.string.cloud_alert_v2_tag_volume_dry),
                EventEntry("price_volume_up", R.string.cloud_alert_v2_ie_vol_price_volume_up, R.string.cloud_alert_v2_tag_pv_confirm),
                EventEntry("price_volume_down", R.string.cloud_alert_v2_ie_vol_price_volume_down, R.string.cloud_alert_v2_tag_pv_confirm),
                EventEntry("price_volume_divergence", R.string.cloud_alert_v2_ie_vol_price_volume_divergence, R.string.cloud_alert_v2_tag_pv_diverge),
                EventEntry("consecutive_expand", R.string.cloud_alert_v2_ie_vol_consecutive_expand, R.string.cloud_alert_v2_tag_volume_step),
            )
            "KD" -> listOf(
                EventEntry("golden_cross", R.string.cloud_alert_v2_ie_kd_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                EventEntry("death_cross", R.string.cloud_alert_v2_ie_kd_death_cross, R.string.cloud_alert_v2_tag_bearish),
                EventEntry("enter_overbought", R.string.cloud_alert_v2_ie_kd_enter_overbought, R.string.cloud_alert_v2_tag_overbought),
                EventEntry("enter_oversold", R.string.cloud_alert_v2_ie_kd_enter_oversold, R.string.cloud_alert_v2_tag_oversold),
            )
            "WR" -> listOf(
                EventEntry("enter_overbought", R.string.cloud_alert_v2_ie_wr_enter_overbought, R.string.cloud_alert_v2_tag_overbought),
                EventEntry("enter_oversold", R.string.cloud_alert_v2_ie_wr_enter_oversold, R.string.cloud_alert_v2_tag_oversold),
                EventEntry("leave_overbought", R.string.cloud_alert_v2_ie_wr_leave_overbought, R.string.cloud_alert_v2_tag_pullback),
                EventEntry("leave_oversold", R.string.cloud_alert_v2_ie_wr_leave_oversold, R.string.cloud_alert_v2_tag_rebound),
            )
            "ADX" -> listOf(
                EventEntry("trend_start", R.string.cloud_alert_v2_ie_adx_trend_start, R.string.cloud_alert_v2_tag_trend_start),
                EventEntry("cross_above", R.string.cloud_alert_v2_ie_adx_cross_above, R.string.cloud_alert_v2_tag_trend_form),
                EventEntry("cross_below", R.string.cloud_alert_v2_ie_adx_cross_below, R.string.cloud_alert_v2_tag_trend_fade),
                EventEntry("above", R.string.cloud_alert_v2_ie_adx_above, R.string.cloud_alert_v2_tag_strong_trend),
                EventEntry("turn_up", R.string.cloud_alert_v2_ie_adx_turn_up, R.string.cloud_alert_v2_tag_firming),
                EventEntry("turn_down", R.string.cloud_alert_v2_ie_adx_turn_down, R.string.cloud_alert_v2_tag_softening),
                EventEntry("di_golden_cross", R.string.cloud_alert_v2_ie_adx_di_golden_cross, R.string.cloud_alert_v2_cond_golden_cross),
                EventEntry("di_death_cross", R.string.cloud_alert_v2_ie_adx_di_death_cross, R.string.cloud_alert_v2_cond_death_cross),
            )
            "SAR" -> listOf(
                EventEntry("bullish_flip", R.string.cloud_alert_v2_ie_sar_bullish_flip, R.string.cloud_alert_v2_tag_flip_long),
                EventEntry("bearish_flip", R.string.cloud_alert_v2_ie_sar_bearish_flip, R.string.cloud_alert_v2_tag_flip_short),
            )
            "SUPERTREND" -> listOf(
                EventEntry("bullish_flip", R.string.cloud_alert_v2_ie_supertrend_bullish_flip, R.string.cloud_alert_v2_tag_flip_long),
                EventEntry("bearish_flip", R.string.cloud_alert_v2_ie_supertrend_bearish_flip, R.string.cloud_alert_v2_tag_flip_short),
            )
            "CANDLE" -> listOf(
                EventEntry("bullish", R.string.cloud_alert_v2_ie_candle_bullish, R.string.cloud_alert_v2_tag_bull_candle),
                EventEntry("bearish", R.string.cloud_alert_v2_ie_candle_bearish, R.string.cloud_alert_v2_tag_bear_candle),
                EventEntry("doji", R.string.cloud_alert_v2_ie_candle_doji, R.string.cloud_alert_v2_tag_reversal),
                EventEntry("long_upper_shadow", R.string.cloud_alert_v2_ie_candle_long_upper_shadow, R.string.cloud_alert_v2_tag_spike_fade),
                EventEntry("long_lower_shadow", R.string.cloud_alert_v2_ie_candle_long_lower_shadow, R.string.cloud_alert_v2_tag_dip_rebound),
                EventEntry("bullish_engulfing", R.string.cloud_alert_v2_ie_candle_bullish_engulfing, R.string.cloud_alert_v2_tag_rev_long),
                EventEntry("bearish_engulfing", R.string.cloud_alert_v2_ie_candle_bearish_engulfing, R.string.cloud_alert_v2_tag_rev_short),
                EventEntry("gap_up", R.string.cloud_alert_v2_ie_candle_gap_up, R.string.cloud_alert_v2_tag_gap_up),
                EventEntry("gap_down", R.string.cloud_alert_v2_ie_candle_gap_down, R.string.cloud_alert_v2_tag_gap_down),
                EventEntry("consecutive_bullish", R.string.cloud_alert_v2_ie_candle_consecutive_bullish, R.string.cloud_alert_v2_tag_consec_bull),
                EventEntry("consecutive_bearish", R.string.cloud_alert_v2_ie_candle_consecutive_bearish, R.string.cloud_alert_v2_tag_consec_bear),
            )
            else -> listOf(EventEntry("trigger", R.string.cloud_alert_v2_type_price, R.string.cloud_alert_v2_tag_trigger))
        }
    }

    /**
     * Converts an indicator's event key to its label text. PRICE goes through describePriceEvent
     * so its alias keys are also recognized. Other indicators search their own event list and
     * return the key itself when it is absent.
     */
    fun describeIndicatorEvent(copy: CloudAlertContext, indicator: String, event: String): String {
        // This comparison is case-sensitive, unlike indicatorEvents. Lower-case "price" therefore
        // skips describePriceEvent and reaches the same price list through indicatorEvents, but
        // without the alias table. So ("price", "target_up") returns "target_up", while ("PRICE",
        // "target_up") returns the cross-up text.
        if (indicator == "PRICE") return describePriceEvent(copy, event)
        // The event key must match exactly and the first match wins. Because the list is chosen by
        // indicator, ("RSI", "golden_cross") gives the ie_rsi_golden_cross label, not MACD's label
        // for the same key.
        val entry = indicatorEvents(indicator).firstOrNull { it.event == event }
        // With no match the caller sees the raw key. For an unknown indicator the only matching
        // key is "trigger", which resolves to the price type text.
        return if (entry != null) copy.getString(entry.label) else event
    }

    /**
     * Resolves a price event key to label text in two stages: first the shared price list, then a
     * table of alias keys. Matching is exact and case-sensitive throughout. Keys found in neither
     * stage are returned unchanged.
     */
    fun describePriceEvent(copy: CloudAlertContext, event: String): String {
        // The early return means every key present in priceEvents is described by that list's
        // label. Only keys missing from the list reach the alias table. There, "target_up" shares
        // the cross-up text and "target_down" the cross-down text. "support_break" and
        // "breakout_down" both give the breakout-down text, and "platform_breakout" and
        // "breakout_up" both give the breakout-up text.
        priceEvents.firstOrNull { it.event == event }?.let { return copy.getString(it.label) }
        // Event keys outside the price event list map to related labels
        return when (event) {
            "target_up", "cross_up" -> copy.getString(R.string.cloud_alert_v2_pe_cross_up)
            "target_down", "cross_down" -> copy.getString(R.string.cloud_alert_v2_pe_cross_down)
            "support_break", "breakout_down" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_down)
            "platform_breakout", "breakout_up" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_up)
            "above" -> copy.getString(R.string.cloud_alert_v2_pe_above)
            "below" -> copy.getString(R.string.cloud_alert_v2_pe_below)
            "new_high" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_up)
            "new_low" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_down)
            "change_pct_up" -> copy.getString(R.string.cloud_alert_v2_pe_change_pct_up)
            "change_pct_down" -> copy.getString(R.string.cloud_alert_v2_pe_change_pct_down)
            else -> event
        }
    }

    /**
     * Maps a scene key to its scene label text by exact, case-sensitive match, returning unknown
     * keys unchanged. Scene keys form their own namespace, even though "platform_breakout" and
     * "trend_start" are also event keys. describeScene("platform_breakout") yields the
     * scene_platform_breakout string, whereas describePriceEvent with the same key yields the
     * breakout-up event text.
     */
    fun describeScene(copy: CloudAlertContext, scene: String): String {
        return when (scene) {
            "platform_breakout" -> copy.getString(R.string.cloud_alert_v2_scene_platform_breakout)
            "trend_break" -> copy.getString(R.string.cloud_alert_v2_scene_trend_break)
            "trend_start" -> copy.getString(R.string.cloud_alert_v2_scene_trend_start)
            "trend_continue" -> copy.getString(R.string.cloud_alert_v2_scene_trend_continue)
            "bullish_alignment" -> copy.getString(R.string.cloud_alert_v2_scene_bullish_alignment)
            "overbought_pullback" -> copy.getString(R.string.cloud_alert_v2_scene_overbought_pullback)
            "boll_squeeze" -> copy.getString(R.string.cloud_alert_v2_scene_boll_squeeze)
            "oversold_rebound" -> copy.getString(R.string.cloud_alert_v2_scene_oversold_rebound)
            else -> scene
        }
    }
}
