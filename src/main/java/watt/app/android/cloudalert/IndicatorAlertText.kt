/*
 * Turns alert codes stored as plain strings (indicator codes, per-indicator event codes and scene
 * codes) into localized text by resolving string resource IDs through CloudAlertContext.getString.
 * The `indicators` table supplies each indicator's name and category resources. getIndicatorEvents
 * supplies, per indicator, event options that carry a label resource and a tag resource.
 * formatEvent picks the event list by indicator and reads the label, handing exact "PRICE" off to
 * formatPriceEvent, which adds extra price aliases. The lookups keep no mutable state, so the
 * methods can be called in any order, and every formatter returns its input unchanged when nothing
 * matches.
 */
package watt.app.android.cloudalert

import com.pelrivio.R
import java.util.Locale

/**
 * Maps alert indicator, event and scene codes to display strings through a CloudAlertContext. Any
 * code it does not recognise comes back as the raw code, never as an error or an empty string.
 */
object IndicatorAlertText {
    /**
     * Holds the same codes in the same order as the `indicators` table, but as a separate list.
     * Adding an indicator means editing both lists and adding a branch to getIndicatorEvents;
     * without that branch the indicator gets only the generic "trigger" event.
     */
    val indicatorCodes = listOf("PRICE", "MA", "EMA", "MACD", "RSI", "BOLL", "VOL", "KD", "WR", "ADX", "SAR", "CANDLE")
    /**
     * Because this is a custom getter, a fresh list is built on every read, including on each
     * getIndicatorName call. Each entry pairs a code with a name resource and a category resource,
     * and categories are shared: MA, EMA, ADX and SAR all use the trend category.
     */
    val indicators
        get() = listOf(
            AlertIndicatorInfo("PRICE", R.string.cloud_alert_v2_price_name, R.string.cloud_alert_v2_type_price),
            AlertIndicatorInfo("MA", R.string.cloud_alert_v2_ind_ma, R.string.cloud_alert_v2_cat_trend),
            AlertIndicatorInfo("EMA", R.string.cloud_alert_v2_ind_ema, R.string.cloud_alert_v2_cat_trend),
            AlertIndicatorInfo("MACD", R.string.cloud_alert_v2_ind_macd, R.string.cloud_alert_v2_cat_momentum),
            AlertIndicatorInfo("RSI", R.string.cloud_alert_v2_ind_rsi, R.string.cloud_alert_v2_cat_overbought_oversold),
            AlertIndicatorInfo("BOLL", R.string.cloud_alert_v2_ind_boll, R.string.cloud_alert_v2_cat_channel),
            AlertIndicatorInfo("VOL", R.string.cloud_alert_v2_ind_vol, R.string.cloud_alert_v2_cat_volume_price),
            AlertIndicatorInfo("KD", R.string.cloud_alert_v2_ind_kd, R.string.cloud_alert_v2_cat_oscillator),
            AlertIndicatorInfo("WR", R.string.cloud_alert_v2_ind_wr, R.string.cloud_alert_v2_cat_overbought_oversold),
            AlertIndicatorInfo("ADX", R.string.cloud_alert_v2_ind_adx, R.string.cloud_alert_v2_cat_trend),
            AlertIndicatorInfo("SAR", R.string.cloud_alert_v2_ind_sar, R.string.cloud_alert_v2_cat_trend),
            AlertIndicatorInfo("CANDLE", R.string.cloud_alert_v2_ind_candle, R.string.cloud_alert_v2_cat_candlestick),
        )
    /**
     * A fixed ascending list of period values from 1 to 1440; nothing in this object reads it.
     */
    val periods = listOf(1, 5, 15, 30, 60, 240, 1440)

    /**
     * Resolves an indicator's display name, ignoring case in the code match, so "macd", "Macd" and
     * "MACD" all resolve to the MACD name resource.
     */
    fun getIndicatorName(copy: CloudAlertContext, indicator: String): String {
        // find takes the first matching entry. With no match the chain yields null and the elvis
        // returns the caller's string as given, so "FOO" comes back as "FOO" rather than an empty
        // string.
        return indicators.find { it.code.equals(indicator, true) }?.name?.let { copy.getString(it) } ?: indicator
    }

    /**
     * The event is formatted in the context of its indicator because the same event code has
     * different labels per indicator. For example, "golden_cross" resolves to the MACD, RSI, KD or
     * MA/EMA label depending on the indicator passed.
     */
    fun formatEvent(copy: CloudAlertContext, indicator: String, event: String): String {
        // This comparison is case-sensitive, so only exactly "PRICE" reaches formatPriceEvent and
        // its alias table. "price" instead goes through getIndicatorEvents, which upper-cases it
        // to reach the same priceEvents list, but there it matches only the eight listed codes, so
        // "target_up" comes back raw.
        if (indicator == "PRICE") {
            return formatPriceEvent(copy, event)
        }
        // Event codes match case-sensitively, and the inner return exits as soon as a label is
        // resolved. An unknown indicator still gets the generic list, so formatEvent(copy, "FOO",
        // "trigger") returns the price type string, while any other event under "FOO" falls
        // through.
        getIndicatorEvents(indicator).find { it.event == event }?.label?.let { copy.getString(it) }?.let { return it }
        // Reached when the chosen list has no event with this code; for example, "golden_cross"
        // under "WR" returns "golden_cross" unchanged.
        return event
    }

    /**
     * Maps a scene code to its label with an exact, case-sensitive match; the result does not
     * depend on any indicator.
     */
    fun formatScene(copy: CloudAlertContext, scene: String): String {
        // Eight scene codes are recognised. Anything else, including an empty string or a
        // different casing such as "Trend_Start", is returned as the scene code itself.
        return when (scene) {
            "trend_start" -> copy.getString(R.string.cloud_alert_v2_scene_trend_start)
            "platform_breakout" -> copy.getString(R.string.cloud_alert_v2_scene_platform_breakout)
            "overbought_pullback" -> copy.getString(R.string.cloud_alert_v2_scene_overbought_pullback)
            "trend_continue" -> copy.getString(R.string.cloud_alert_v2_scene_trend_continue)
            "trend_break" -> copy.getString(R.string.cloud_alert_v2_scene_trend_break)
            "oversold_rebound" -> copy.getString(R.string.cloud_alert_v2_scene_oversold_rebound)
            "boll_squeeze" -> copy.getString(R.string.cloud_alert_v2_scene_boll_squeeze)
            "bullish_alignment" -> copy.getString(R.string.cloud_alert_v2_scene_bullish_alignment)
            else -> scene
        }
    }

    /**
     * Returns the selectable events for an indicator, each built through createEvent from a code,
     * a label resource and a tag resource. Every branch except PRICE builds new lists on each
     * call, while PRICE returns the single shared priceEvents instance.
     */
    fun getIndicatorEvents(indicator: String): List<AlertEventOption> {
        return when (indicator.uppercase(Locale.US)) {
            "MACD" -> listOf(
                createEvent("golden_cross", R.string.cloud_alert_v2_ie_macd_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                createEvent("death_cross", R.string.cloud_alert_v2_ie_macd_death_cross, R.string.cloud_alert_v2_tag_bearish),
                createEvent("dif_cross_up_zero", R.string.cloud_alert_v2_ie_macd_cross_up_zero, R.string.cloud_alert_v2_tag_strengthen),
                createEvent("dif_cross_down_zero", R.string.cloud_alert_v2_ie_macd_cross_down_zero, R.string.cloud_alert_v2_tag_weaken),
                createEvent("above_zero", R.string.cloud_alert_v2_ie_macd_above_zero, R.string.cloud_alert_v2_tag_long),
                createEvent("below_zero", R.string.cloud_alert_v2_ie_macd_below_zero, R.string.cloud_alert_v2_tag_short),
                createEvent(
                    "bullish_or_equal",
                    R.string.cloud_alert_v2_ie_macd_bullish_or_equal,
                    R.string.cloud_alert_v2_tag_long_bias
                ),
                createEvent(
                    "bearish_or_equal",
                    R.string.cloud_alert_v2_ie_macd_bearish_or_equal,
                    R.string.cloud_alert_v2_tag_short_bias
                ),
                createEvent(
                    "hist_turn_positive",
                    R.string.cloud_alert_v2_ie_macd_hist_turn_positive,
                    R.string.cloud_alert_v2_tag_turn_positive
                ),
                createEvent(
                    "hist_turn_negative",
                    R.string.cloud_alert_v2_ie_macd_hist_turn_negative,
                    R.string.cloud_alert_v2_tag_turn_negative
                ),
                createEvent("hist_expand", R.string.cloud_alert_v2_ie_macd_hist_expand, R.string.cloud_alert_v2_tag_expand),
                createEvent("hist_shrink", R.string.cloud_alert_v2_ie_macd_hist_shrink, R.string.cloud_alert_v2_tag_fade)
            )
            "RSI" -> listOf(
                createEvent("enter_oversold", R.string.cloud_alert_v2_ie_rsi_enter_oversold, R.string.cloud_alert_v2_tag_oversold),
                createEvent("enter_overbought", R.string.cloud_alert_v2_ie_rsi_enter_overbought, R.string.cloud_alert_v2_tag_overbought),
                createEvent("leave_oversold", R.string.cloud_alert_v2_ie_rsi_leave_oversold, R.string.cloud_alert_v2_tag_rebound),
                createEvent("leave_overbought", R.string.cloud_alert_v2_ie_rsi_leave_overbought, R.string.cloud_alert_v2_tag_pullback),
                createEvent("cross_above", R.string.cloud_alert_v2_ie_rsi_cross_above, R.string.cloud_alert_v2_tag_cross_up),
                createEvent("cross_below", R.string.cloud_alert_v2_ie_rsi_cross_below, R.string.cloud_alert_v2_tag_cross_down),
                createEvent("above", R.string.cloud_alert_v2_ie_rsi_above, R.string.cloud_alert_v2_tag_strong),
                createEvent("below", R.string.cloud_alert_v2_ie_rsi_below, R.string.cloud_alert_v2_tag_weak),
                createEvent("golden_cross", R.string.cloud_alert_v2_ie_rsi_golden_cross, R.string.cloud_alert_v2_cond_golden_cross),
                createEvent("death_cross", R.string.cloud_alert_v2_ie_rsi_death_cross, R.string.cloud_alert_v2_cond_death_cross)
            )
            "KD" -> listOf(
                createEvent("golden_cross", R.string.cloud_alert_v2_ie_kd_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                createEvent("death_cross", R.string.cloud_alert_v2_ie_kd_death_cross, R.string.cloud_alert_v2_tag_bearish),
                createEvent(
                    "enter_overbought",
                    R.string.cloud_alert_v2_ie_kd_enter_overbought,
                    R.string.cloud_alert_v2_tag_overbought
                ),
                createEvent(
                    "enter_oversold",
                    R.string.cloud_alert_v2_ie_kd_enter_oversold,
                    R.string.cloud_alert_v2_tag_oversold
                )
            )
            "WR" -> listOf(
                createEvent("enter_overbought", R.string.cloud_alert_v2_ie_wr_enter_overbought, R.string.cloud_alert_v2_tag_overbought),
                createEvent("enter_oversold", R.string.cloud_alert_v2_ie_wr_enter_oversold, R.string.cloud_alert_v2_tag_oversold),
                createEvent("leave_overbought", R.string.cloud_alert_v2_ie_wr_leave_overbought, R.string.cloud_alert_v2_tag_pullback),
                createEvent("leave_oversold", R.string.cloud_alert_v2_ie_wr_leave_oversold, R.string.cloud_alert_v2_tag_rebound)
            )
            "BOLL" -> listOf(
                createEvent(
                    "price_cross_up_upper",
                    R.string.cloud_alert_v2_ie_boll_cross_up_upper,
                    R.string.cloud_alert_v2_tag_upper_break
                ),
                createEvent(
                    "price_cross_down_upper",
                    R.string.cloud_alert_v2_ie_boll_cross_down_upper,
                    R.string.cloud_alert_v2_tag_upper_reject
                ),
                createEvent(
                    "price_cross_up_middle",
                    R.string.cloud_alert_v2_ie_boll_cross_up_middle,
                    R.string.cloud_alert_v2_tag_mid_break
                ),
                createEvent(
                    "price_cross_down_middle",
                    R.string.cloud_alert_v2_ie_boll_cross_down_middle,
                    R.string.cloud_alert_v2_tag_mid_break_down
                ),
                createEvent(
                    "price_cross_up_lower",
                    R.string.cloud_alert_v2_ie_boll_cross_up_lower,
                    R.string.cloud_alert_v2_tag_lower_hold
                ),
                createEvent(
                    "price_cross_down_lower",
                    R.string.cloud_alert_v2_ie_boll_cross_down_lower,
                    R.string.cloud_alert_v2_tag_lower_break
                ),
                createEvent(
                    "squeeze",
                    R.string.cloud_alert_v2_ie_boll_squeeze,
                    R.string.cloud_alert_v2_tag_squeeze
                ),
                createEvent("open", R.string.cloud_alert_v2_ie_boll_open, R.string.cloud_alert_v2_tag_band_expand)
            )
            "ADX" -> listOf(
                createEvent("trend_start", R.string.cloud_alert_v2_ie_adx_trend_start, R.string.cloud_alert_v2_tag_trend_start),
                createEvent("cross_above", R.string.cloud_alert_v2_ie_adx_cross_above, R.string.cloud_alert_v2_tag_trend_form),
                createEvent("cross_below", R.string.cloud_alert_v2_ie_adx_cross_below, R.string.cloud_alert_v2_tag_trend_fade),
                createEvent("above", R.string.cloud_alert_v2_ie_adx_above, R.string.cloud_alert_v2_tag_strong_trend),
                createEvent("turn_up", R.string.cloud_alert_v2_ie_adx_turn_up, R.string.cloud_alert_v2_tag_firming),
                createEvent("turn_down", R.string.cloud_alert_v2_ie_adx_turn_down, R.string.cloud_alert_v2_tag_softening),
                createEvent("di_golden_cross", R.string.cloud_alert_v2_ie_adx_di_golden_cross, R.string.cloud_alert_v2_cond_golden_cross),
                createEvent("di_death_cross", R.string.cloud_alert_v2_ie_adx_di_death_cross, R.string.cloud_alert_v2_cond_death_cross)
            )
            "CANDLE" -> listOf(
                createEvent("bullish", R.string.cloud_alert_v2_ie_candle_bullish, R.string.cloud_alert_v2_tag_bull_candle),
                createEvent("bearish", R.string.cloud_alert_v2_ie_candle_bearish, R.string.cloud_alert_v2_tag_bear_candle),
                createEvent("doji", R.string.cloud_alert_v2_ie_candle_doji, R.string.cloud_alert_v2_tag_reversal),
                createEvent("long_upper_shadow", R.string.cloud_alert_v2_ie_candle_long_upper_shadow, R.string.cloud_alert_v2_tag_spike_fade),
                createEvent("long_lower_shadow", R.string.cloud_alert_v2_ie_candle_long_lower_shadow, R.string.cloud_alert_v2_tag_dip_rebound),
                createEvent("bullish_engulfing", R.string.cloud_alert_v2_ie_candle_bullish_engulfing, R.string.cloud_alert_v2_tag_rev_long),
                createEvent("bearish_engulfing", R.string.cloud_alert_v2_ie_candle_bearish_engulfing, R.string.cloud_alert_v2_tag_rev_short),
                createEvent("gap_up", R.string.cloud_alert_v2_ie_candle_gap_up, R.string.cloud_alert_v2_tag_gap_up),
                createEvent("gap_down", R.string.cloud_alert_v2_ie_candle_gap_down, R.string.cloud_alert_v2_tag_gap_down),
                createEvent("consecutive_bullish", R.string.cloud_alert_v2_ie_candle_consecutive_bullish, R.string.cloud_alert_v2_tag_consec_bull),
                createEvent("consecutive_bearish", R.string.cloud_alert_v2_ie_candle_consecutive_bearish, R.string.cloud_alert_v2_tag_consec_bear)
            )
            "VOL" -> listOf(
                createEvent("volume_above", R.string.cloud_alert_v2_ie_vol_above, R.string.cloud_alert_v2_tag_volume_up),
                createEvent("volume_below", R.string.cloud_alert_v2_ie_vol_below, R.string.cloud_alert_v2_tag_volume_down),
                createEvent("highest", R.string.cloud_alert_v2_ie_vol_highest, R.string.cloud_alert_v2_tag_volume_peak),
                createEvent("lowest", R.string.cloud_alert_v2_ie_vol_lowest, R.string.cloud_alert_v2_tag_volume_dry),
                createEvent("price_volume_up", R.string.cloud_alert_v2_ie_vol_price_volume_up, R.string.cloud_alert_v2_tag_pv_confirm),
                createEvent("price_volume_down", R.string.cloud_alert_v2_ie_vol_price_volume_down, R.string.cloud_alert_v2_tag_pv_confirm),
                createEvent("price_volume_divergence", R.string.cloud_alert_v2_ie_vol_price_volume_divergence, R.string.cloud_alert_v2_tag_pv_diverge),
                createEvent("consecutive_expand", R.string.cloud_alert_v2_ie_vol_consecutive_expand, R.string.cloud_alert_v2_tag_volume_step)
            )
            "PRICE" -> priceEvents
            "MA", "EMA" -> listOf(
                createEvent("golden_cross", R.string.cloud_alert_v2_ie_golden_cross, R.string.cloud_alert_v2_tag_bullish),
                createEvent("death_cross", R.string.cloud_alert_v2_ie_death_cross, R.string.cloud_alert_v2_tag_bearish),
                createEvent("price_cross_up", R.string.cloud_alert_v2_ie_price_cross_up, R.string.cloud_alert_v2_tag_breakout),
                createEvent("price_cross_down", R.string.cloud_alert_v2_ie_price_cross_down, R.string.cloud_alert_v2_tag_breakdown),
                createEvent(
                    "bullish_alignment_formed",
                    R.string.cloud_alert_v2_ie_bullish_alignment,
                    R.string.cloud_alert_v2_tag_confluence
                ),
                createEvent(
                    "bearish_alignment_formed",
                    R.string.cloud_alert_v2_ie_bearish_alignment,
                    R.string.cloud_alert_v2_tag_confluence
                ),
                createEvent("rising", R.string.cloud_alert_v2_ie_rising, R.string.cloud_alert_v2_tag_turn),
                createEvent("falling", R.string.cloud_alert_v2_ie_falling, R.string.cloud_alert_v2_tag_turn),
                createEvent("pullback_hold", R.string.cloud_alert_v2_ie_pullback_hold, R.string.cloud_alert_v2_tag_stabilize),
                createEvent(
                    "deviation_above",
                    R.string.cloud_alert_v2_ie_deviation_above,
                    R.string.cloud_alert_v2_tag_deviation
                ),
                createEvent(
                    "deviation_below",
                    R.string.cloud_alert_v2_ie_deviation_below,
                    R.string.cloud_alert_v2_tag_deviation
                )
            )
            else -> listOf(
                createEvent("trigger", R.string.cloud_alert_v2_type_price, R.string.cloud_alert_v2_tag_trigger)
            )
        }
    }

    /**
     * Formats a price event in two stages: an exact match in priceEvents wins first, and codes not
     * found there go through a fixed alias table.
     */
    fun formatPriceEvent(copy: CloudAlertContext, event: String): String {
        // The return inside let leaves the function with the resolved label; only a missing entry
        // reaches the table below. Worked cases: "target_up" has no priceEvents entry, so it gets
        // the cross_up label. "platform_breakout", which is also a scene code, gets the
        // breakout_up label. "support_break" gets breakout_down, and an unrecognised code is
        // returned as given.
        priceEvents.find { it.event == event }?.label?.let { return copy.getString(it) }
        // Event codes outside priceEvents fall back to the closest price event label
        return when (event) {
            "cross_up", "target_up" -> copy.getString(R.string.cloud_alert_v2_pe_cross_up)
            "cross_down", "target_down" -> copy.getString(R.string.cloud_alert_v2_pe_cross_down)
            "new_high" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_up)
            "new_low" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_down)
            "above" -> copy.getString(R.string.cloud_alert_v2_pe_above)
            "below" -> copy.getString(R.string.cloud_alert_v2_pe_below)
            "change_pct_up" -> copy.getString(R.string.cloud_alert_v2_pe_change_pct_up)
            "change_pct_down" -> copy.getString(R.string.cloud_alert_v2_pe_change_pct_down)
            "breakout_up", "platform_breakout" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_up)
            "breakout_down", "support_break" -> copy.getString(R.string.cloud_alert_v2_pe_breakout_down)
            else -> event
        }
    }

    /**
     * The eight price events are built once when the object is initialised and are shared by
     * getIndicatorEvents("PRICE"), formatEvent and formatPriceEvent. Because formatPriceEvent
     * searches this list first and returns early, its alias branches change the result only for
     * codes missing from this list.
     */
    private val priceEvents = listOf(
        createEvent("cross_up", R.string.cloud_alert_v2_pe_cross_up, R.string.cloud_alert_v2_tag_break_up),
        createEvent("cross_down", R.string.cloud_alert_v2_pe_cross_down, R.string.cloud_alert_v2_tag_break_down),
        createEvent("above", R.string.cloud_alert_v2_pe_above, R.string.cloud_alert_v2_tag_running_high),
        createEvent("below", R.string.cloud_alert_v2_pe_below, R.string.cloud_alert_v2_tag_running_low),
        createEvent("new_high", R.string.cloud_alert_v2_pe_new_high, R.string.cloud_alert_v2_tag_new_high),
        createEvent("new_low", R.string.cloud_alert_v2_pe_new_low, R.string.cloud_alert_v2_tag_new_low),
        createEvent(
            "change_pct_up",
            R.string.cloud_alert_v2_pe_change_pct_up,
            R.string.cloud_alert_v2_tag_surge
        ),
        createEvent(
            "change_pct_down",
            R.string.cloud_alert_v2_pe_change_pct_down,
            R.string.cloud_alert_v2_tag_plunge
        )
    )

    /**
     * Passes the code, label resource and tag resource to AlertEventOption positionally, so this
     * argument order must match that constructor. Lookups in this object read only the event code
     * and the label, never the tag.
     */
    private fun createEvent(code: String, labelRes: Int, tagRes: Int): AlertEventOption {
        return AlertEventOption(code, labelRes, tagRes)
    }
}
