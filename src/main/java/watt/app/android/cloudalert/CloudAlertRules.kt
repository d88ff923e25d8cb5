/*
 * Turns editable alert drafts into condition nodes and back, renders nodes and trees as localized
 * text through CloudAlertContext, and range-checks their parameters. An AlertSpec carries
 * indicator, event, two raw text fields and the node it came from: toDraft fills one from an
 * AlertNode, selectIndicator and updateEvent mutate it in place, and buildNode turns it back into
 * a node, merging the old node's params so keys without a text field survive editing.
 * validateDraft checks the raw text first and then calls validateCondition, which sends each node
 * to a per-indicator checker that returns the first error message or null. buildTree runs
 * buildNode over every draft and, when the rule matches the original tree, also records which
 * children changed their params.
 */
package watt.app.android.cloudalert

import com.pelrivio.R
import java.util.Locale

/**
 * 云预警条件：构建、展示文本与参数校验。
 */
object CloudAlertRules {

    // ── 条件树 → 展示文本 ─────────────────────────────────────────
    fun describeTree(copy: CloudAlertContext, tree: AlertTree): String {
        // An empty tree gets a placeholder text, so the caller never receives an empty string from
        // the join below.
        if (tree.children.isEmpty()) {
            return copy.resolve(R.string.cloud_alert_v2_scene_empty)
        }
        // Only the exact string "OR" picks the OR separator; "AND", lowercase "or" or any other
        // value all join with the AND separator.
        val logic = copy.resolve(
            if (tree.logic == "OR") R.string.cloud_alert_v2_logic_or_sep
            else R.string.cloud_alert_v2_logic_and_sep,
        )
        // Children keep their list order, and describeCondition renders each one, so a two-child
        // OR tree reads "first<or-sep>second".
        return tree.children.joinToString(logic) { describeCondition(copy, it) }
    }

    // ── 切换指标：重置事件与参数 ─────────────────────────────────
    fun selectIndicator(draft: AlertSpec, indicator: String) {
        // Changing indicator drops the old node, which keeps buildNode from merging params that
        // belong to a different indicator.
        draft.indicator = indicator
        draft.condition = null
        // The first event listed for the indicator becomes the current one; when the indicator has
        // no events the event is set to "" rather than left at the old indicator's value.
        draft.event = CloudAlertLabels.indicatorEvents(indicator).firstOrNull()?.event ?: ""
        // The defaults are looked up for the new indicator and event pair, so both text fields
        // match the event chosen on the line above.
        val def = AlertParamValidator.defaultValues(indicator, draft.event)
        draft.param1 = def.first; draft.param2 = def.second
    }

    // ── 画布草稿 → 单条 AlertNode ────────────────────────────────
    fun buildNode(draft: AlertSpec): AlertNode {
        // 事件不受支持时直接返回原节点
        if (!draft.isEventSupported && draft.condition != null) {
            // This early return needs an existing node; an unsupported event with no stored
            // condition falls through and is built from the text fields like any other draft.
            return draft.condition!!
        }
        // PRICE nodes always carry exactly one of period, threshold_pct or value, chosen by the
        // price kind of the event.
        if (draft.indicator == "PRICE") {
            val params = mutableMapOf<String, Any>()
            val prev = draft.condition
            // Old params are reused only for the same type and the same event, so keys that have
            // no text field, such as reference_price, survive an edit of the visible field.
            if (prev != null && prev.type == "price" && prev.event == draft.event) {
                params.putAll(prev.params)
            }
            // Each branch removes the other two keys before writing its own, so switching kind
            // never leaves a stale key; for example a PERCENT event with param1 "2.5" gives
            // threshold_pct 2.5, and unparsable text falls back to 1.0.
            val kind = AlertParamValidator.getPriceKind(draft.event)
            when (kind) {
                PriceKind.PERIOD -> {
                    params.remove("value"); params.remove("threshold_pct")
                    // Period text that does not parse as an integer becomes 20.
                    params["period"] = AlertParamValidator.parseIntegerOrNull(draft.param1) ?: 20
                }
                PriceKind.PERCENT -> {
                    params.remove("value"); params.remove("period")
                    params["threshold_pct"] = AlertParamValidator.parseDoubleOrDefault(draft.param1, 1.0)
                }
                PriceKind.VALUE -> {
                    params.remove("period"); params.remove("threshold_pct")
                    params["value"] = AlertParamValidator.parseDoubleOrDefault(draft.param1, 0.0)
                }
            }
            // Price nodes get a null name, so toDraft later rebuilds the indicator as "PRICE" from
            // the uppercased type.
            return AlertNode(type = "price", name = null, event = draft.event, params = params)
        }
        // A node is reused only if its event matches and its identity matches the indicator, with
        // the name taken first and the uppercased type used when the name is null; for example a
        // candle node with a null name counts as "CANDLE".
        val prev = draft.condition?.takeIf {
            it.event == draft.event && (it.name ?: it.type.uppercase(Locale.US)) == draft.indicator
        }
        val params = mutableMapOf<String, Any>()
        if (prev != null) params.putAll(prev.params)
        // CANDLE becomes type "candle" with no name, and every other indicator becomes type
        // "indicator" named by the indicator code.
        val type = if (draft.indicator == "CANDLE") "candle" else "indicator"
        if (draft.indicator == "CANDLE") {
            // The three candle event groups each keep only their own key; for any other candle
            // event the carried params are left exactly as they were.
            when (draft.event) {
                "consecutive_bullish", "consecutive_bearish" -> {
                    params.remove("body_ratio"); params.remove("shadow_ratio")
                    // Count comes from param1 and defaults to 3 when the text is not an integer.
                    params["count"] = AlertParamValidator.parseIntegerOrNull(draft.param1) ?: 3
                }
                "doji" -> {
                    // Doji has no text field for body_ratio, so a stored ratio is kept and 0.1 is
                    // written only when none exists.
                    if (!params.containsKey("body_ratio")) params["body_ratio"] = 0.1
                    params.remove("count"); params.remove("shadow_ratio")
                }
                "long_upper_shadow", "long_lower_shadow" -> {
                    // Shadow events likewise keep a stored shadow_ratio and fall back to 0.5.
                    if (!params.containsKey("shadow_ratio")) params["shadow_ratio"] = 0.5
                    params.remove("count"); params.remove("body_ratio")
                }
            }
            return AlertNode(type = type, name = null, event = draft.event, params = params)
        }
        // The helper mutates params in place; it writes the keys bound to param1 and param2 on
        // every call and fills fieldless keys only when they are missing.
        fillIndicatorParams(draft, prev, params)
        // The name is set so that validateCondition and describeCondition can dispatch on it;
        // toDraft also reads it back as the indicator.
        return AlertNode(type = type, name = draft.indicator, event = draft.event, params = params)
    }

    /**
     * Works on a map that may already hold the previous node's params. MA, EMA, VOL and part of
     * RSI, KD, ADX and BOLL remove keys that do not fit the event, so one node never carries two
     * layouts at once. An indicator not listed here leaves the map unchanged.
     */
    private fun fillIndicatorParams(draft: AlertSpec, prev: AlertNode?, params: MutableMap<String, Any>) {
        val ind = draft.indicator
        val ev = draft.event
        val p1 = draft.param1
        val p2 = draft.param2
        when {
            ind == "MA" || ind == "EMA" -> {
                // 清理 MA 相关参数，再按事件写入
                listOf("fast_period", "slow_period", "period", "tolerance_pct", "threshold_pct", "periods")
                    .forEach { params.remove(it) }
                when (ev) {
                    "golden_cross", "death_cross" -> {
                        // Cross defaults differ by indicator: EMA falls back to 20 and 60, MA to 5
                        // and 20. Both pairs lie inside the fast 3–100 and slow 10–200 ranges that
                        // maParams enforces.
                        params["fast_period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: if (ind == "EMA") 20 else 5
                        params["slow_period"] = AlertParamValidator.parseIntegerOrNull(p2) ?: if (ind == "EMA") 60 else 20
                    }
                    "pullback_hold" -> {
                        // Pullback uses a single MA period (default 20) and a tolerance percentage
                        // (default 1.0) from param2.
                        params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 20
                        params["tolerance_pct"] = AlertParamValidator.parseDoubleOrDefault(p2, 1.0)
                    }
                    "deviation_above", "deviation_below" -> {
                        params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 20
                        // Deviation events use a default threshold of 5.0 percent, inside
                        // maParams' 1–50 range.
                        params["threshold_pct"] = AlertParamValidator.parseDoubleOrDefault(p2, 5.0)
                    }
                    "bullish_alignment_formed", "bearish_alignment_formed" -> {
                        // Periods have no text field and were just removed along with the other MA
                        // keys, so the list comes only from the previous node; without one,
                        // toIntList receives null.
                        params["periods"] = AlertParamValidator.toIntList(prev?.params?.get("periods"))
                    }
                    else -> {
                        params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 20
                    }
                }
            }
            // MACD removes nothing first; signal_period has no text field, so a stored value is
            // kept and 9 is used only when none exists.
            ind == "MACD" -> {
                params["fast_period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 12
                params["slow_period"] = AlertParamValidator.parseIntegerOrNull(p2) ?: 26
                if (!params.containsKey("signal_period")) params["signal_period"] = 9
            }
            // This branch must stay above the plain RSI branch because when takes the first
            // matching condition; cross events use short and long periods instead of period and
            // threshold.
            ind == "RSI" && (ev == "golden_cross" || ev == "death_cross") -> {
                params.remove("period"); params.remove("threshold")
                params["short_period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 6
                params["long_period"] = AlertParamValidator.parseIntegerOrNull(p2) ?: 12
            }
            ind == "RSI" -> {
                params.remove("short_period"); params.remove("long_period")
                params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 14
                // The threshold default is 30 for every non-cross event; updateEvent is what moves
                // param2 to 70 or 30 when the event switches between overbought and oversold.
                params["threshold"] = AlertParamValidator.parseDoubleOrDefault(p2, 30.0)
            }
            ind == "BOLL" -> {
                // Both spellings are removed and only "stddev" is written back, so a node read
                // under "std_dev" leaves here with the single key stddev.
                params.remove("std_dev"); params.remove("stddev")
                params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 20
                params["stddev"] = AlertParamValidator.parseDoubleOrDefault(p2, 2.0)
                // Only the squeeze event carries the bandwidth pair; stored values are kept and
                // missing ones default to 8 and 5, which satisfy bollParams' rule that to_pct
                // stays below from_pct.
                if (ev == "squeeze") {
                    if (!params.containsKey("from_pct")) params["from_pct"] = 8
                    if (!params.containsKey("to_pct")) params["to_pct"] = 5
                } else {
                    params.remove("from_pct"); params.remove("to_pct")
                }
            }
            ind == "VOL" -> {
                // Every VOL key is cleared first, so only the keys written by the branch for the
                // current event remain.
                listOf("period", "multiplier", "lookback", "count").forEach { params.remove(it) }
                when (ev) {
                    "highest", "lowest" -> {
                        // For highest and lowest the averaging period is fixed at 5 and param1
                        // feeds lookback instead, with 20 as the default.
                        params["period"] = 5
                        params["lookback"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 20
                    }
                    "consecutive_expand" -> {
                        params["period"] = 5
                        // Consecutive expansion also fixes period at 5 and reads the bar count
                        // from param1, defaulting to 3.
                        params["count"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 3
                    }
                    "price_volume_up", "price_volume_down", "price_volume_divergence" -> {
                        params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 5
                    }
                    else -> {
                        params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 5
                        // The multiplier default depends on the event: 0.6 for volume_below and
                        // shrink, 1.5 for every other VOL event that reaches this branch.
                        params["multiplier"] = AlertParamValidator.parseDoubleOrDefault(
                            p2, if (ev == "volume_below" || ev == "shrink") 0.6 else 1.5,
                        )
                    }
                }
            }
            ind == "KD" -> {
                params["fastk_period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 5
                // For the two enter events param2 is the threshold (80 when the event contains
                // "overbought", else 20) and slowk_period keeps its stored value or 3; for other
                // events param2 is slowk_period and the threshold is removed.
                if (ev == "enter_overbought" || ev == "enter_oversold") {
                    params["threshold"] = AlertParamValidator.parseDoubleOrDefault(
                        p2, if (ev.contains("overbought")) 80.0 else 20.0,
                    )
                    if (!params.containsKey("slowk_period")) params["slowk_period"] = 3
                } else {
                    params["slowk_period"] = AlertParamValidator.parseIntegerOrNull(p2) ?: 3
                    params.remove("threshold")
                }
                // slowd_period has no text field, so it is filled with 3 only when missing.
                if (!params.containsKey("slowd_period")) params["slowd_period"] = 3
            }
            ind == "WR" -> {
                params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 14
                // The WR threshold is negative, with a default of -20 when the event contains
                // "overbought" and -80 otherwise, matching the -100 to 0 range in wrParams.
                params["threshold"] = AlertParamValidator.parseDoubleOrDefault(
                    p2, if (ev.contains("overbought")) -20.0 else -80.0,
                )
            }
            ind == "ADX" -> {
                params["period"] = AlertParamValidator.parseIntegerOrNull(p1) ?: 14
                // Cross signals carry no threshold, so the key is dropped; adxParams then skips
                // the threshold check for them.
                if (ev in AlertParamValidator.crossSignals) {
                    params.remove("threshold")
                } else {
                    params["threshold"] = AlertParamValidator.parseDoubleOrDefault(p2, 25.0)
                }
            }
            ind == "SAR" -> {
                // SAR reads both fields as decimals, defaulting to 0.02 and 0.2, and writes them
                // without removing any key.
                params["acceleration"] = AlertParamValidator.parseDoubleOrDefault(p1, 0.02)
                params["maximum"] = AlertParamValidator.parseDoubleOrDefault(p2, 0.2)
            }
        }
    }

    // ── 草稿校验 ─────────────────────────────────────────────────
    fun validateDraft(copy: CloudAlertContext, draft: AlertSpec): String? {
        // The raw text is checked only for supported events, and the integer flag passed on is the
        // inverse of the field's decimal flag. The first error found is returned, so param2 is not
        // checked while param1 is invalid.
        if (draft.isEventSupported) {
            val spec = fieldSpec(copy, draft.indicator, draft.event)
            AlertParamValidator.checkFieldValue(copy, draft.param1, spec.label1, !spec.decimal1)
                ?.let { return it }
            AlertParamValidator.checkFieldValue(copy, draft.param2, spec.label2, !spec.decimal2)
                ?.let { return it }
        }
        // After the text checks, the node is built and range-checked. For an unsupported event
        // that already has a stored condition, buildNode returns that node as it is, so only its
        // stored params are validated.
        return validateCondition(copy, buildNode(draft))
    }

    // ── 更新画布参数 ─────────────────────────────────────────────
    fun updateEvent(draft: AlertSpec, value: String) {
        // An empty value or a repeat of the current event changes nothing.
        if (value.isEmpty() || value == draft.event) return
        val origEvent = draft.event
        // Param keys group events that share a field layout. When the key changes, the node and
        // both fields are reset to the new event's defaults; when it stays the same, the user's
        // inputs are kept.
        val origKey = AlertParamValidator.toParamKey(draft.indicator, draft.event)
        draft.event = value
        val newKey = AlertParamValidator.toParamKey(draft.indicator, value)
        if (newKey != origKey) {
            draft.condition = null
            val def = AlertParamValidator.defaultValues(draft.indicator, value)
            draft.param1 = def.first; draft.param2 = def.second
        } else if (draft.indicator == "RSI" && value.contains("overbought") && !origEvent.contains("overbought")) {
            draft.param2 = "70"
        } else if (draft.indicator == "RSI" && value.contains("oversold") && !origEvent.contains("oversold")) {
            draft.param2 = "30"
        } else if (draft.indicator == "KD" && value.contains("overbought") && !origEvent.contains("overbought")) {
            draft.param2 = "80"
        } else if (draft.indicator == "KD" && value.contains("oversold") && !origEvent.contains("oversold")) {
            draft.param2 = "20"
        }
    }

    // ── AlertNode → 画布草稿 ─────────────────────────────────────
    fun toDraft(node: AlertNode): AlertSpec {
        // A null name falls back to the uppercased type, so a node of type "price" becomes
        // indicator "PRICE". param2 stays "" for every layout that has a single field.
        val indicator = node.name ?: node.type.uppercase(Locale.US)
        val event = node.event
        val p = node.params
        var param2 = ""
        val param1: String = when {
            // A VALUE price event with no stored value gives an empty param1 rather than "0".
            indicator == "PRICE" -> when (AlertParamValidator.getPriceKind(event)) {
                PriceKind.PERIOD -> (p["period"] ?: 20).toString()
                PriceKind.PERCENT -> (p["threshold_pct"] ?: 1).toString()
                PriceKind.VALUE -> (p["value"] ?: "").toString()
            }
            indicator == "MA" || indicator == "EMA" -> when (event) {
                "golden_cross", "death_cross" -> {
                    // Here both MA and EMA fall back to 5 and 20, and the other MA events read
                    // period first and fast_period second.
                    param2 = (p["slow_period"] ?: 20).toString()
                    (p["fast_period"] ?: 5).toString()
                }
                "pullback_hold" -> {
                    param2 = (p["tolerance_pct"] ?: 1).toString()
                    (p["period"] ?: p["fast_period"] ?: 20).toString()
                }
                "deviation_above", "deviation_below" -> {
                    param2 = (p["threshold_pct"] ?: 5).toString()
                    (p["period"] ?: p["fast_period"] ?: 20).toString()
                }
                "bullish_alignment_formed", "bearish_alignment_formed" -> ""
                else -> (p["period"] ?: p["fast_period"] ?: 20).toString()
            }
            indicator == "RSI" && (event == "golden_cross" || event == "death_cross") -> {
                // RSI cross events read long_period and then threshold for param2 (default 12),
                // and short_period and then period for param1 (default 6).
                param2 = (p["long_period"] ?: p["threshold"] ?: 12).toString()
                (p["short_period"] ?: p["period"] ?: 6).toString()
            }
            indicator == "RSI" -> {
                // The RSI threshold fallback follows the event, 70 for overbought events and 30
                // otherwise, the same values updateEvent writes.
                param2 = (p["threshold"] ?: if (event.contains("overbought")) 70 else 30).toString()
                (p["period"] ?: 14).toString()
            }
            indicator == "BOLL" -> {
                // The bandwidth deviation is read from stddev, then std_dev, then 2.0; a Double
                // prints with its decimal point, so the default appears as "2.0".
                param2 = (p["stddev"] ?: p["std_dev"] ?: 2.0).toString()
                (p["period"] ?: 20).toString()
            }
            // For highest and lowest the field shows lookback, then period, then 20, matching the
            // slot buildNode writes from param1.
            indicator == "VOL" && (event == "highest" || event == "lowest") ->
                (p["lookback"] ?: p["period"] ?: 20).toString()
            indicator == "VOL" && event == "consecutive_expand" -> (p["count"] ?: 3).toString()
            indicator == "VOL" && event in setOf("price_volume_up", "price_volume_down", "price_volume_divergence") ->
                (p["period"] ?: 5).toString()
            // Any other VOL event falls back to period 5 and multiplier 1.5; shrink events get 1.5
            // here as well when no multiplier is stored.
            indicator == "VOL" -> {
                param2 = (p["multiplier"] ?: 1.5).toString()
                (p["period"] ?: 5).toString()
            }
            indicator == "MACD" -> {
                param2 = (p["slow_period"] ?: 26).toString()
                (p["fast_period"] ?: 12).toString()
            }
            indicator == "KD" -> {
                // The meaning of param2 switches with the event, the same way buildNode reads it:
                // threshold for the two enter events, slowk_period otherwise.
                param2 = if (event == "enter_overbought" || event == "enter_oversold") {
                    (p["threshold"] ?: if (event.contains("overbought")) 80 else 20).toString()
                } else {
                    (p["slowk_period"] ?: 3).toString()
                }
                (p["fastk_period"] ?: p["period"] ?: 5).toString()
            }
            indicator == "WR" -> {
                param2 = (p["threshold"] ?: if (event.contains("overbought")) -20 else -80).toString()
                (p["period"] ?: 14).toString()
            }
            indicator == "ADX" -> {
                // ADX cross signals have no threshold field, so param2 stays "".
                if (event !in AlertParamValidator.crossSignals) {
                    param2 = (p["threshold"] ?: 25).toString()
                }
                (p["period"] ?: 14).toString()
            }
            indicator == "SAR" -> {
                param2 = (p["maximum"] ?: 0.2).toString()
                (p["acceleration"] ?: 0.02).toString()
            }
            // Every candle event gets a count text, default "3"; buildNode reads param1 only for
            // the consecutive events, so for the others this value is unused.
            indicator == "CANDLE" -> (p["count"] ?: 3).toString()
            else -> ""
        }
        // The source node is passed in as the draft's condition, which lets buildNode merge its
        // params back and lets updateEvent reset it when the layout changes.
        return AlertSpec(indicator, event, param1, param2, node)
    }

    // ── 单条件 → 展示文本 ────────────────────────────────────────
    fun describeCondition(copy: CloudAlertContext, node: AlertNode): String {
        val p = node.params
        // High and low price events all use the lookback template; a missing period is shown as
        // 20.
        if (node.type == "price") {
            if (node.event in setOf("new_high", "breakout_up", "platform_breakout")) {
                return copy.format(R.string.cloud_alert_v2_desc_price_high, (p["period"] ?: 20).toString())
            }
            if (node.event in setOf("new_low", "breakout_down", "support_break")) {
                return copy.format(R.string.cloud_alert_v2_desc_price_low, (p["period"] ?: 20).toString())
            }
            val label = CloudAlertLabels.describePriceEvent(copy, node.event)
            // A label equal to the raw event code is treated as untranslated, and the generic
            // price fallback text is shown instead.
            if (label == node.event) return copy.resolve(R.string.cloud_alert_v2_desc_price_fallback)
            // A percent node reads like "label 2.5%". Otherwise the value is appended, and trim
            // keeps a node without a value from ending in a space.
            if (p.containsKey("threshold_pct")) return "$label ${p["threshold_pct"]}%"
            return "$label ${p["value"] ?: ""}".trim()
        }
        if (node.type == "candle") {
            // Candle events map one-to-one to fixed strings; only the two consecutive events add
            // their count (default 3), and unknown events get the candle fallback.
            return when (node.event) {
                "bullish" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_bullish)
                "bearish" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_bearish)
                "bullish_engulfing" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_bullish_engulfing)
                "bearish_engulfing" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_bearish_engulfing)
                "doji" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_doji)
                "long_upper_shadow" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_long_upper_shadow)
                "long_lower_shadow" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_long_lower_shadow)
                "consecutive_bullish" -> copy.format(
                    R.string.cloud_alert_v2_cond_candle_consecutive_bullish,
                    (p["count"] ?: 3).toString(),
                )
                "consecutive_bearish" -> copy.format(
                    R.string.cloud_alert_v2_cond_candle_consecutive_bearish,
                    (p["count"] ?: 3).toString(),
                )
                "gap_up" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_gap_up)
                "gap_down" -> copy.resolve(R.string.cloud_alert_v2_ie_candle_gap_down)
                else -> copy.resolve(R.string.cloud_alert_v2_desc_candle_fallback)
            }
        }
        // A node with no name is shown under a localized generic name, which then goes through the
        // same label lookup and formatting as a named indicator.
        val name = node.name ?: copy.resolve(R.string.cloud_alert_v2_fallback_indicator_name)
        var label = CloudAlertLabels.describeIndicatorEvent(copy, name, node.event)
        // As with prices, a label equal to the event code means no translation, so only the
        // indicator name is shown in the fallback template.
        if (label == node.event) return copy.format(R.string.cloud_alert_v2_desc_indicator_fallback, name)
        // Cross events use the shared golden and death cross labels whatever label the lookup
        // returned.
        label = when (node.event) {
            "golden_cross" -> copy.resolve(R.string.cloud_alert_v2_cond_golden_cross)
            "death_cross" -> copy.resolve(R.string.cloud_alert_v2_cond_death_cross)
            else -> label
        }
        // Parameters are printed as stored, with a default for each missing key; for example a
        // MACD node with empty params reads "MACD(12, 26, 9) label". WR always falls back to -20,
        // BOLL prefers stddev over std_dev, and shrink-type volume events fall back to multiplier
        // 1.
        return when (name) {
            "RSI" -> {
                if (node.event == "golden_cross" || node.event == "death_cross") {
                    "RSI(${p["short_period"] ?: 6}, ${p["long_period"] ?: 12}) $label"
                } else {
                    // The RSI threshold fallback follows the event, 70 for overbought and 30
                    // otherwise, and is shown after a middle dot.
                    val th = p["threshold"] ?: if (node.event.contains("overbought")) 70 else 30
                    "RSI(${p["period"] ?: 14}) $label · ${copy.format(R.string.cloud_alert_v2_cond_threshold, th.toString())}"
                }
            }
            "MACD" -> "MACD(${p["fast_period"] ?: 12}, ${p["slow_period"] ?: 26}, ${p["signal_period"] ?: 9}) $label"
            "KD" -> {
                // For the two KD enter events the text shows only the K period plus the threshold;
                // other KD events show K and slow-K periods with no threshold.
                if (node.event == "enter_overbought" || node.event == "enter_oversold") {
                    "KD(${p["fastk_period"] ?: p["period"] ?: 5}) $label · ${copy.format(R.string.cloud_alert_v2_cond_threshold, (p["threshold"] ?: if (node.event.contains("overbought")) 80 else 20).toString())}"
                } else {
                    "KD(${p["fastk_period"] ?: p["period"] ?: 5}, ${p["slowk_period"] ?: 3}) $label"
                }
            }
            "WR" -> "WR(${p["period"] ?: 14}) $label · ${copy.format(R.string.cloud_alert_v2_cond_threshold, (p["threshold"] ?: -20).toString())}"
            "BOLL" -> "BOLL(${p["period"] ?: 20}, ${p["stddev"] ?: p["std_dev"] ?: 2}) $label"
            "VOL" -> when (node.event) {
                "highest", "lowest" -> "$label · ${copy.format(R.string.cloud_alert_v2_cond_recent_bars, (p["lookback"] ?: 20).toString())}"
                "consecutive_expand" -> "$label · ${copy.format(R.string.cloud_alert_v2_cond_consecutive_bars, (p["count"] ?: 3).toString())}"
                "price_volume_up", "price_volume_down", "price_volume_divergence" -> label
                "shrink", "volume_below" -> "$label · ${copy.format(R.string.cloud_alert_v2_cond_vol_multiple, (p["period"] ?: 5).toString(), (p["multiplier"] ?: 1).toString())}"
                else -> "$label · ${copy.format(R.string.cloud_alert_v2_cond_vol_multiple, (p["period"] ?: 5).toString(), (p["multiplier"] ?: 1.5).toString())}"
            }
            "SAR" -> "SAR(${p["acceleration"] ?: 0.02}, ${p["maximum"] ?: 0.2}) $label"
            "ADX" -> {
                // ADX cross signals omit the threshold suffix, consistent with buildNode removing
                // that key for them.
                if (node.event in AlertParamValidator.crossSignals) {
                    "ADX(${p["period"] ?: 14}) $label"
                } else {
                    "ADX(${p["period"] ?: 14}) $label · ${copy.format(R.string.cloud_alert_v2_cond_threshold, (p["threshold"] ?: 25).toString())}"
                }
            }
            "MA", "EMA" -> when (node.event) {
                "golden_cross", "death_cross" -> "$name(${p["fast_period"] ?: 5}, ${p["slow_period"] ?: 20}) $label"
                "pullback_hold" -> "$name(${p["period"] ?: 20}) $label · ${copy.format(R.string.cloud_alert_v2_cond_tolerance, (p["tolerance_pct"] ?: 1).toString())}"
                "deviation_above", "deviation_below" -> "$name(${p["period"] ?: 20}) $label · ${copy.format(R.string.cloud_alert_v2_cond_deviation, (p["threshold_pct"] ?: 5).toString())}"
                "bullish_alignment_formed", "bearish_alignment_formed" -> "$name $label"
                else -> "$name(${p["period"] ?: p["fast_period"] ?: 20}) $label"
            }
            else -> "$name $label"
        }
    }

    /**
     * Zero bars yields the "no cooldown" text; any other count is converted into total minutes of
     * chart time.
     */
    fun cooldownText(copy: CloudAlertContext, bars: Int, minutesPerBar: Int): String {
        if (bars == 0) return copy.resolve(R.string.cloud_alert_v2_cooldown_none)
        val totalMinutes = bars * minutesPerBar
        // The largest whole unit wins: 6 bars × 240 min = 1440 gives 1 day, 3 × 60 = 180 gives 3
        // hours, and 3 × 15 = 45 stays 45 minutes.
        val period = when {
            totalMinutes % (24 * 60) == 0 -> copy.format(R.string.cloud_alert_v2_period_days, (totalMinutes / (24 * 60)).toString())
            totalMinutes % 60 == 0 -> copy.format(R.string.cloud_alert_v2_period_hours, (totalMinutes / 60).toString())
            else -> copy.format(R.string.cloud_alert_v2_period_minutes, totalMinutes.toString())
        }
        return copy.format(R.string.cloud_alert_v2_cooldown_bars, bars.toString(), period)
    }

    /**
     * The four named frames get fixed codes and every other minute count is prefixed with M, so 15
     * becomes "M15" and 1440 becomes "D1".
     */
    fun timeframeCode(minutes: Int): String = when (minutes) {
        60 -> "H1"
        240 -> "H4"
        1440 -> "D1"
        10080 -> "W1"
        else -> "M$minutes"
    }

    fun validateCondition(copy: CloudAlertContext, node: AlertNode): String? {
        // The name is uppercased before dispatch, so a node named "rsi" is checked as RSI; a null
        // name becomes "" and falls into the else branch.
        val indName = (node.name ?: "").uppercase(Locale.US)
        val p = node.params
        val ev = node.event
        // Price type is checked first, and candles are matched either by type or by the name
        // CANDLE. Any type other than indicator passes with null.
        if (node.type == "price") return priceParams(copy, ev, p)
        if (node.type == "candle" || indName == "CANDLE") return candleParams(copy, ev, p)
        if (node.type != "indicator") return null
        // An indicator name with no checker returns null, so its params go through without any
        // range check.
        return when (indName) {
            "MA", "EMA" -> maParams(copy, ev, p)
            "RSI" -> rsiParams(copy, ev, p)
            "MACD" -> macdParams(copy, p)
            "BOLL" -> bollParams(copy, p)
            "KD" -> stochasticParams(copy, ev, p)
            "WR" -> wrParams(copy, p)
            "ADX" -> adxParams(copy, ev, p)
            "VOL" -> volumeParams(copy, ev, p)
            "SAR" -> sarParams(copy, p)
            else -> null
        }
    }

    // ── 参数字段说明 ─────────────────────────────────────────────

    fun fieldSpec(copy: CloudAlertContext, indicator: String, event: String): AlertParamFields {
        // For PRICE only the first field exists; it is a decimal field for the percent and value
        // kinds and an integer field for the lookback kind.
        if (indicator == "PRICE") {
            val kind = AlertParamValidator.getPriceKind(event)
            val labelRes = when (kind) {
                PriceKind.PERIOD -> R.string.cloud_alert_v2_field_lookback_bars
                PriceKind.PERCENT -> R.string.cloud_alert_v2_field_change_pct
                PriceKind.VALUE -> R.string.cloud_alert_v2_field_target_price
            }
            return AlertParamFields(
                label1 = copy.resolve(labelRes),
                decimal1 = kind != PriceKind.PERIOD,
            )
        }
        // Only the consecutive candle events expose a count field; every other candle event shows
        // a hint instead of inputs, since its ratios are not edited here.
        if (indicator == "CANDLE") {
            if (event == "consecutive_bullish" || event == "consecutive_bearish") {
                return AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_candle_count))
            }
            return AlertParamFields(hint = copy.resolve(R.string.cloud_alert_v2_hint_candle_auto))
        }
        if (indicator == "MA" || indicator == "EMA") {
            // MA and EMA choose labels by param key rather than by event, so events that share a
            // layout also share labels; the alignment key shows only a hint.
            val key = AlertParamValidator.toParamKey(indicator, event)
            return when (key) {
                "ma_cross" -> AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_fast_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_slow_period),
                )
                "ma_pullback" -> AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_ma_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_tolerance_pct),
                    decimal2 = true,
                )
                "ma_deviation" -> AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_ma_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_deviation_pct),
                    decimal2 = true,
                )
                "ma_alignment" -> AlertParamFields(hint = copy.resolve(R.string.cloud_alert_v2_hint_ma_alignment))
                else -> AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_ma_period))
            }
        }
        if (indicator == "MACD") {
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_fast_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_slow_period),
            )
        }
        if (indicator == "RSI") {
            if (event == "golden_cross" || event == "death_cross") {
                return AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_short_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_long_period),
                )
            }
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_rsi_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_trigger_threshold),
                decimal2 = true,
            )
        }
        if (indicator == "BOLL") {
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_middle_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_std_dev),
                decimal2 = true,
            )
        }
        if (indicator == "VOL") {
            // VOL picks labels by param key; any key not listed falls to the expansion layout with
            // a decimal multiplier field.
            val key = AlertParamValidator.toParamKey(indicator, event)
            return when (key) {
                "vol_shrink" -> AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_avg_vol_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_vol_shrink_mult),
                    decimal2 = true,
                )
                "vol_count" -> AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_consecutive_bars))
                "vol_lookback" -> AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_lookback_bars))
                "vol_period" -> AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_compare_period))
                else -> AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_avg_vol_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_vol_expand_mult),
                    decimal2 = true,
                )
            }
        }
        if (indicator == "KD") {
            if (event == "enter_overbought" || event == "enter_oversold") {
                return AlertParamFields(
                    label1 = copy.resolve(R.string.cloud_alert_v2_field_k_period),
                    label2 = copy.resolve(R.string.cloud_alert_v2_field_ob_os_threshold),
                    decimal2 = true,
                )
            }
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_k_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_smooth_period),
            )
        }
        if (indicator == "WR") {
            // The WR threshold field is marked signed because the valid range, checked in
            // wrParams, runs from -100 to 0.
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_wr_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_ob_os_threshold),
                decimal2 = true,
                signed2 = true,
            )
        }
        if (indicator == "ADX") {
            if (event in AlertParamValidator.crossSignals) {
                return AlertParamFields(label1 = copy.resolve(R.string.cloud_alert_v2_field_adx_period))
            }
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_adx_period),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_trend_threshold),
                decimal2 = true,
            )
        }
        if (indicator == "SAR") {
            return AlertParamFields(
                label1 = copy.resolve(R.string.cloud_alert_v2_field_af),
                label2 = copy.resolve(R.string.cloud_alert_v2_field_max_af),
                decimal1 = true,
                decimal2 = true,
            )
        }
        // Unknown indicators get two generic labels, and both fields keep the non-decimal setting,
        // so they are checked as integers.
        return AlertParamFields(
            label1 = copy.resolve(R.string.cloud_alert_v2_field_param1),
            label2 = copy.resolve(R.string.cloud_alert_v2_field_param2),
        )
    }

    fun parseFieldInput(copy: CloudAlertContext, event: String, text: String): String? {
        // This checks one PRICE text field and returns an error message or null. The label used in
        // messages follows the price kind, with parentheses stripped from the percent label.
        val kind = AlertParamValidator.getPriceKind(event)
        val label = when (kind) {
            PriceKind.PERIOD -> copy.resolve(R.string.cloud_alert_v2_field_lookback_bars)
            PriceKind.PERCENT -> AlertParamValidator.stripParentheses(copy.resolve(R.string.cloud_alert_v2_field_change_pct))
            PriceKind.VALUE -> copy.resolve(R.string.cloud_alert_v2_field_target_price)
        }
        val trimmed = text.trim()
        // Blank or whitespace-only text is reported as empty before any parsing.
        if (trimmed.isEmpty()) return copy.format(R.string.cloud_alert_v2_err_field_empty, label)
        if (kind == PriceKind.PERIOD) {
            // Text that is rejected as an integer but parses as a finite double, such as a
            // decimal, gets the "not an integer" message; anything else gets "not a number".
            val period = AlertParamValidator.parseIntegerOrNull(trimmed)
                ?: return if (trimmed.toDoubleOrNull()?.isFinite() == true) {
                    copy.format(R.string.cloud_alert_v2_err_field_not_int, label)
                } else {
                    copy.format(R.string.cloud_alert_v2_err_field_not_number, label)
                }
            // The number is then range-checked through a temporary price node, so the lookback
            // events get the 5–200 rule from priceParams.
            return validateCondition(copy, AlertNode("price", null, event, mutableMapOf("period" to period)))
        }
        val number = trimmed.toDoubleOrNull()
        if (number == null || java.lang.Double.isFinite(number) == false || java.lang.Double.isNaN(number)) {
            return copy.format(R.string.cloud_alert_v2_err_field_not_number, label)
        }
        // Percent input is checked under threshold_pct and value input under value, the same keys
        // buildNode writes for those kinds.
        val key = if (kind == PriceKind.PERCENT) "threshold_pct" else "value"
        return validateCondition(copy, AlertNode("price", null, event, mutableMapOf(key to number)))
    }

    // ── PRICE 单参数输入解析 ─────────────────────────────────────
    fun parseInputValue(event: String, text: String): Map<String, Any>? {
        // Returns a one-entry map with the kind's key, or null when the text does not parse or is
        // not above zero; for example "0" and "-3" both give null, and "2.5" for a percent event
        // gives threshold_pct 2.5.
        return when (AlertParamValidator.getPriceKind(event)) {
            PriceKind.PERIOD -> {
                val n = AlertParamValidator.parseIntegerOrNull(text) ?: return null
                if (n > 0) mapOf("period" to n) else null
            }
            PriceKind.PERCENT -> {
                val n = text.trim().toDoubleOrNull() ?: return null
                if (n <= 0 || java.lang.Double.isFinite(n) == false) null
                else mapOf("threshold_pct" to n)
            }
            PriceKind.VALUE -> {
                val n = text.trim().toDoubleOrNull() ?: return null
                if (n <= 0 || java.lang.Double.isFinite(n) == false) null
                else mapOf("value" to n)
            }
        }
    }

    // ── 构建条件树 ───────────────────────────────────────────────
    fun buildTree(
        scene: String?,
        logic: String,
        drafts: List<AlertSpec>,
        original: AlertTree?,
    ): AlertCreateSelection {
        // Every draft is rebuilt, so the tree reflects the current field text even when nothing
        // was edited.
        val children = drafts.map { buildNode(it) }
        val tree = AlertTree(logic = logic, children = children)
        // When the rule differs from the original, no scene or override params are returned and
        // only the new tree is passed back.
        val sameRule = AlertParamValidator.isSameRule(scene, logic, tree, original)
        if (!sameRule) return AlertCreateSelection(false, null, null, tree)
        // The loop below indexes the original's children by position, so it relies on isSameRule
        // returning true only when an original exists with children that line up with the new
        // ones.
        val base = original!!
        val sceneParams = mutableMapOf<String, Any>()
        tree.children.forEachIndexed { i, n ->
            if (!AlertParamValidator.paramsEqual(n.params, base.children[i].params)) {
                // Changed children are keyed by lowercase name, or by type when the name is null,
                // plus the event: an MA cross gives "ma.golden_cross" and a price node gives
                // "price.new_high". Two children with the same key keep only the later one's
                // params.
                val key = (n.name ?: n.type).lowercase(Locale.US)
                sceneParams["$key.${n.event}"] = n.params
            }
        }
        // When no child's params differ, the override map is null rather than empty.
        return AlertCreateSelection(true, scene, sceneParams.takeIf { it.isNotEmpty() }, tree)
    }

    /**
     * An empty tree counts as an indicator tree; the tree is "price" only when every child is a
     * price node.
     */
    fun treeKind(tree: AlertTree): String {
        if (tree.children.isEmpty()) return "indicator"
        return if (tree.children.all { it.type == "price" }) "price" else "indicator"
    }

    /**
     * Known server codes map to fixed messages; a null or unknown code returns null.
     */
    fun apiErrorMessage(copy: CloudAlertContext, code: String?, message: String?): String? {
        return when (code) {
            "AUTH_SIGN_INVALID" -> copy.resolve(R.string.cloud_alert_v2_err_auth_sign)
            "UNAUTHORIZED" -> copy.resolve(R.string.cloud_alert_v2_err_unauthorized)
            "NO_VIP_PERMISSION" -> copy.resolve(R.string.cloud_alert_v2_err_no_vip)
            "SYMBOL_NOT_SUPPORTED" -> copy.resolve(R.string.cloud_alert_v2_err_symbol_not_supported)
            "EXIST_CLOUD_POINT" -> copy.resolve(R.string.cloud_alert_v2_err_exist_point)
            "EXIST_CLOUD_QUOTE" -> copy.resolve(R.string.cloud_alert_v2_err_exist_quote)
            "EXIST_CLOUD_INDICATOR" -> copy.resolve(R.string.cloud_alert_v2_err_exist_indicator)
            "NUMBER_OVER_LIMIT" -> copy.resolve(R.string.cloud_alert_v2_err_number_over_limit)
            "INVALID_PARAMETER" -> {
                // Invalid-parameter errors are split on the message text, matched
                // case-insensitively: one mentioning revision or conflict is shown as an edit
                // conflict, and a missing message counts as a general invalid parameter.
                val msg = message?.lowercase(Locale.US) ?: ""
                if (msg.contains("revision") || msg.contains("conflict")) {
                    copy.resolve(R.string.cloud_alert_v2_err_conflict)
                } else {
                    copy.resolve(R.string.cloud_alert_v2_err_invalid_param)
                }
            }
            "MISSING_PARAMETERS" -> copy.resolve(R.string.cloud_alert_v2_err_missing_params)
            "SYSTEM_ERROR" -> copy.resolve(R.string.cloud_alert_v2_err_system)
            else -> null
        }
    }

    /**
     * Each argument is optional and a null one is skipped. Checks run in a fixed order and the
     * first failure is returned: period must be one of the listed minute counts, confirm mode
     * close or realtime, cooldown 0–100 bars, cross percent a finite 0–10, logic AND or OR.
     */
    fun validateFields(
        copy: CloudAlertContext,
        period: Int? = null,
        cooldownBars: Int? = null,
        crossPct: Double? = null,
        confirmMode: String? = null,
        cloudCode: String? = null,
        cloudName: String? = null,
        serverId: String? = null,
        conditionLogic: String? = null,
        conditionsCount: Int? = null,
        enforceMaxThree: Boolean = false,
    ): String? {
        if (period != null && period !in setOf(1, 5, 15, 30, 60, 240, 1440)) {
            return copy.resolve(R.string.cloud_alert_v2_err_period_range)
        }
        if (confirmMode != null && confirmMode != "close" && confirmMode != "realtime") {
            return copy.resolve(R.string.cloud_alert_v2_err_confirm_mode_range)
        }
        if (cooldownBars != null && cooldownBars < 0) return copy.resolve(R.string.cloud_alert_v2_err_cooldown_min)
        if (cooldownBars != null && cooldownBars > 100) return copy.resolve(R.string.cloud_alert_v2_err_cooldown_max)
        if (crossPct != null && (!java.lang.Double.isFinite(crossPct) || java.lang.Double.isNaN(crossPct))) {
            return copy.resolve(R.string.cloud_alert_v2_err_cross_pct_nan)
        }
        if (crossPct != null && crossPct < 0) return copy.resolve(R.string.cloud_alert_v2_err_cross_pct_min)
        if (crossPct != null && crossPct > 10) return copy.resolve(R.string.cloud_alert_v2_err_cross_pct_max)
        if (conditionLogic != null && conditionLogic != "AND" && conditionLogic != "OR") {
            return copy.resolve(R.string.cloud_alert_v2_err_logic_invalid)
        }
        // The three-condition cap applies only when the caller asks for it with enforceMaxThree.
        if (enforceMaxThree && conditionsCount != null && conditionsCount > 3) {
            return copy.resolve(R.string.cloud_alert_v2_err_max_conditions)
        }
        // Lengths are String.length, which counts UTF-16 code units: name and code up to 64,
        // server id up to 255.
        if (cloudName != null && cloudName.length > 64) return copy.resolve(R.string.cloud_alert_v2_err_symbol_len)
        if (cloudCode != null && cloudCode.length > 64) return copy.resolve(R.string.cloud_alert_v2_err_code_len)
        if (serverId != null && serverId.length > 255) return copy.resolve(R.string.cloud_alert_v2_err_server_len)
        return null
    }

    /**
     * Price events are checked in three groups: target value, lookback period (integer 5–200) and
     * percent change (0.1–50). Any other price event passes with null.
     */
    private fun priceParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? {
        if (ev in setOf("above", "below", "cross_up", "cross_down", "target_up", "target_down")) {
            return AlertParamValidator.validateParam(copy, p, "value", copy.resolve(R.string.cloud_alert_v2_field_target_price), 0.0, null, true)
        }
        if (ev in setOf("new_high", "new_low", "breakout_up", "breakout_down", "platform_breakout", "support_break")) {
            return AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_lookback_bars), min = 5.0, max = 200.0, integer = true)
        }
        if (ev == "change_pct_up" || ev == "change_pct_down") {
            AlertParamValidator.validateParam(copy, p, "threshold_pct", AlertParamValidator.stripParentheses(copy.resolve(R.string.cloud_alert_v2_field_change_pct)), min = 0.1, max = 50.0)?.let { return it }
            AlertParamValidator.validateParam(copy, p, "reference_price", copy.resolve(R.string.cloud_alert_v2_field_reference_price), 0.0, null, true)?.let { return it }
            // A previous_close flag is optional, but when present it must be a Boolean.
            if (p.containsKey("previous_close") && p["previous_close"] !is Boolean) {
                return copy.resolve(R.string.cloud_alert_v2_err_prev_close_bool)
            }
        }
        return null
    }

    /**
     * Each branch chains checks with the elvis operator, so the first error wins, and the
     * fast-before-slow order is checked only after both periods pass their ranges.
     */
    private fun maParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? = when (ev) {
        "golden_cross", "death_cross" -> {
            AlertParamValidator.validateParam(copy, p, "fast_period", copy.resolve(R.string.cloud_alert_v2_field_fast_period), min = 3.0, max = 100.0, integer = true)
                ?: AlertParamValidator.validateParam(copy, p, "slow_period", copy.resolve(R.string.cloud_alert_v2_field_slow_period), min = 10.0, max = 200.0, integer = true)
                ?: AlertParamValidator.checkOrdered(p, "fast_period", "slow_period", copy.resolve(R.string.cloud_alert_v2_err_fast_lt_slow))
        }
        "bullish_alignment_formed", "bearish_alignment_formed" -> if (!p.containsKey("periods")) null else AlertParamValidator.checkMaList(copy, p["periods"])
        "pullback_hold" -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_ma_period), min = 5.0, max = 200.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "tolerance_pct", AlertParamValidator.stripParentheses(copy.resolve(R.string.cloud_alert_v2_field_tolerance_pct)), min = 0.0, max = 5.0)
        "deviation_above", "deviation_below" -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_ma_period), min = 5.0, max = 200.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "threshold_pct", AlertParamValidator.stripParentheses(copy.resolve(R.string.cloud_alert_v2_field_deviation_pct)), min = 1.0, max = 50.0)
        else -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_ma_period), min = 5.0, max = 200.0, integer = true)
    }

    /**
     * RSI crosses need short 3–30 and long 10–50, checked in that order; other RSI events need
     * period 5–50 and a threshold from 0 to 100.
     */
    private fun rsiParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? {
        if (ev == "golden_cross" || ev == "death_cross") {
            return AlertParamValidator.validateParam(copy, p, "short_period", copy.resolve(R.string.cloud_alert_v2_field_short_period), min = 3.0, max = 30.0, integer = true)
                ?: AlertParamValidator.validateParam(copy, p, "long_period", copy.resolve(R.string.cloud_alert_v2_field_long_period), min = 10.0, max = 50.0, integer = true)
                ?: AlertParamValidator.checkOrdered(p, "short_period", "long_period", copy.resolve(R.string.cloud_alert_v2_err_short_lt_long))
        }
        return AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_rsi_period), min = 5.0, max = 50.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "threshold", copy.resolve(R.string.cloud_alert_v2_field_trigger_threshold), min = 0.0, max = 100.0)
    }

    /**
     * MACD ranges are fast 8–30, slow 20–60 and signal 5–20, all integers, followed by the
     * fast-before-slow order check.
     */
    private fun macdParams(copy: CloudAlertContext, p: Map<String, Any>): String? =
        AlertParamValidator.validateParam(copy, p, "fast_period", copy.resolve(R.string.cloud_alert_v2_field_fast_period), min = 8.0, max = 30.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "slow_period", copy.resolve(R.string.cloud_alert_v2_field_slow_period), min = 20.0, max = 60.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "signal_period", copy.resolve(R.string.cloud_alert_v2_field_signal_period), min = 5.0, max = 20.0, integer = true)
            ?: AlertParamValidator.checkOrdered(p, "fast_period", "slow_period", copy.resolve(R.string.cloud_alert_v2_err_fast_lt_slow))

    /**
     * The deviation is checked under stddev when that key exists and under std_dev otherwise. The
     * bandwidth pair is checked only when at least one of its keys is present, and to_pct must
     * come before from_pct.
     */
    private fun bollParams(copy: CloudAlertContext, p: Map<String, Any>): String? {
        return AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_middle_period), min = 10.0, max = 100.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, if (p.containsKey("stddev")) "stddev" else "std_dev", copy.resolve(R.string.cloud_alert_v2_field_std_dev), min = 1.0, max = 3.0)
            ?: if (!p.containsKey("from_pct") && !p.containsKey("to_pct")) null
            else AlertParamValidator.validateParam(copy, p, "from_pct", copy.resolve(R.string.cloud_alert_v2_field_initial_bandwidth), min = 1.0, max = 50.0)
                ?: AlertParamValidator.validateParam(copy, p, "to_pct", copy.resolve(R.string.cloud_alert_v2_field_target_bandwidth), min = 0.0, max = 30.0)
                ?: AlertParamValidator.checkOrdered(p, "to_pct", "from_pct", copy.resolve(R.string.cloud_alert_v2_err_bandwidth_order))
    }

    /**
     * All three KD periods are checked first, in order fast K, slow K, slow D.
     */
    private fun stochasticParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? {
        AlertParamValidator.validateParam(copy, p, "fastk_period", copy.resolve(R.string.cloud_alert_v2_field_k_period), min = 3.0, max = 20.0, integer = true)?.let { return it }
        AlertParamValidator.validateParam(copy, p, "slowk_period", copy.resolve(R.string.cloud_alert_v2_field_smooth_period), min = 3.0, max = 10.0, integer = true)?.let { return it }
        AlertParamValidator.validateParam(copy, p, "slowd_period", copy.resolve(R.string.cloud_alert_v2_field_d_period), min = 3.0, max = 10.0, integer = true)?.let { return it }
        if (ev == "enter_overbought" || ev == "enter_oversold") {
            // The enter events require a threshold, so a node without one fails here with the
            // empty-threshold message.
            if (!p.containsKey("threshold")) return copy.resolve(R.string.cloud_alert_v2_err_ob_os_empty)
            return AlertParamValidator.validateParam(copy, p, "threshold", copy.resolve(R.string.cloud_alert_v2_field_ob_os_threshold), min = 0.0, max = 100.0)
        }
        AlertParamValidator.validateParam(copy, p, "threshold", copy.resolve(R.string.cloud_alert_v2_field_ob_os_threshold), min = 0.0, max = 100.0)?.let { return it }
        // A zone, when present, must be exactly "oversold" or "overbought".
        if (p.containsKey("zone")) {
            val zone = p["zone"]
            if (zone != "oversold" && zone != "overbought") return copy.resolve(R.string.cloud_alert_v2_err_zone_invalid)
        }
        return null
    }

    private fun wrParams(copy: CloudAlertContext, p: Map<String, Any>): String? {
        // WR period must be an integer from 5 to 50, and the threshold must lie between -100 and
        // 0.
        AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_wr_period), min = 5.0, max = 50.0, integer = true)?.let { return it }
        return AlertParamValidator.validateParam(copy, p, "threshold", copy.resolve(R.string.cloud_alert_v2_field_ob_os_threshold), min = -100.0, max = 0.0)
    }

    private fun adxParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? {
        AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_adx_period), min = 7.0, max = 50.0, integer = true)?.let { return it }
        // Cross signals without a threshold pass; if a cross node still has one, it gets the 10–50
        // range check like the other ADX events.
        if (ev in AlertParamValidator.crossSignals && !p.containsKey("threshold")) return null
        return AlertParamValidator.validateParam(copy, p, "threshold", copy.resolve(R.string.cloud_alert_v2_field_trend_threshold), min = 10.0, max = 50.0)
    }

    /**
     * Volume checks follow the buildNode layouts: consecutive expansion needs period 3–50 and
     * count 2–10, highest and lowest need period 3–50 and lookback 10–200, and the rest need a
     * multiplier from 0.1 to 5. buildNode's fixed period of 5 falls inside these ranges.
     */
    private fun volumeParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? = when (ev) {
        "consecutive_expand" -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_avg_vol_period), min = 3.0, max = 50.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "count", copy.resolve(R.string.cloud_alert_v2_field_consecutive_bars), min = 2.0, max = 10.0, integer = true)
        "price_volume_up", "price_volume_down", "price_volume_divergence" -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_compare_period), 0.0, 200.0, true, true)
        "highest", "lowest" -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_avg_vol_period), min = 3.0, max = 50.0, integer = true)
            ?: AlertParamValidator.validateParam(copy, p, "lookback", copy.resolve(R.string.cloud_alert_v2_field_lookback_bars), min = 10.0, max = 200.0, integer = true)
        else -> AlertParamValidator.validateParam(copy, p, "period", copy.resolve(R.string.cloud_alert_v2_field_avg_vol_period), min = 3.0, max = 50.0, integer = true)
            ?: AlertParamValidator.validateParam(
                copy,
                p,
                "multiplier",
                copy.resolve(if (ev == "volume_below" || ev == "shrink") R.string.cloud_alert_v2_field_vol_shrink_mult else R.string.cloud_alert_v2_field_vol_expand_mult),
                min = 0.1,
                max = 5.0,
            )
    }

    /**
     * Acceleration must lie in 0.01–0.1 and maximum in 0.1–0.5, and acceleration must come before
     * maximum; for example 0.1 with 0.1 passes both ranges and then goes to checkOrdered.
     */
    private fun sarParams(copy: CloudAlertContext, p: Map<String, Any>): String? {
        AlertParamValidator.validateParam(copy, p, "acceleration", AlertParamValidator.stripParentheses(copy.resolve(R.string.cloud_alert_v2_field_af)), min = 0.01, max = 0.1)?.let { return it }
        AlertParamValidator.validateParam(copy, p, "maximum", copy.resolve(R.string.cloud_alert_v2_field_max_af_name), min = 0.1, max = 0.5)?.let { return it }
        return AlertParamValidator.checkOrdered(p, "acceleration", "maximum", copy.resolve(R.string.cloud_alert_v2_err_af_lt_max))
    }

    /**
     * Only the count and ratio keys that buildNode writes are range-checked; candle events without
     * parameters pass with null.
     */
    private fun candleParams(copy: CloudAlertContext, ev: String, p: Map<String, Any>): String? = when (ev) {
        "consecutive_bullish", "consecutive_bearish" -> AlertParamValidator.validateParam(copy, p, "count", copy.resolve(R.string.cloud_alert_v2_field_consecutive_count), min = 2.0, max = 10.0, integer = true)
        "doji" -> AlertParamValidator.validateParam(copy, p, "body_ratio", copy.resolve(R.string.cloud_alert_v2_field_body_ratio), min = 0.05, max = 0.2)
        "long_upper_shadow", "long_lower_shadow" -> AlertParamValidator.validateParam(copy, p, "shadow_ratio", copy.resolve(R.string.cloud_alert_v2_field_shadow_ratio), min = 0.3, max = 0.7)
        else -> null
    }
}
