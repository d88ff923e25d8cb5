/*
 * Checks alert parameters for indicator signals and returns a localized error string through
 * CloudAlertContext, or null when the value passes. toParamKey turns an indicator and signal pair
 * into a logical parameter key; defaultValues uses that key, and getPriceKind and crossSignals
 * help decide it. The numeric checks all go through toFiniteDouble, which accepts a Number or a
 * numeric String and rejects NaN and Infinity, so JSON values and text input face the same tests.
 * paramsEqual and isSameRule compare edited state with the initial state. The object holds no
 * mutable state, so its methods can be called in any order.
 */
package watt.app.android.cloudalert

import com.pelrivio.R

/**
 * 参数校验（纯逻辑）；消息通过 [CloudAlertContext] 本地化。
 */
object AlertParamValidator {

    /** ADX 中只需周期参数的信号。 */
    val crossSignals = setOf("di_golden_cross", "di_death_cross", "turn_up", "turn_down")

    /**
     * Returns the fallback list 5, 10, 20, 60 unless the value is a list of at least two finite
     * numbers. Whole-valued entries become Int and the others stay Double, so [5.0, 7.5] becomes
     * [5, 7.5].
     */
    fun toIntList(value: Any?): List<Number> = toIntListOrDefault(value)

    /** 判断别名下信号属于哪一类。 */
    fun getPriceKind(signal: String): PriceKind = when (signal) {
        "breakout_up", "breakout_down", "new_high", "new_low",
        "support_break", "platform_breakout", -> PriceKind.PERIOD
        "change_pct_up", "change_pct_down" -> PriceKind.PERCENT
        else -> PriceKind.VALUE
    }

    /** MA 数组校验：至少 2 个，均为 3~200 的整数且不重复。 */
    fun checkMaList(r: CloudAlertContext, v: Any?): String? {
        val arr = v as? List<*> ?: return r.getString(R.string.cloud_alert_v2_err_ma_not_array)
        if (arr.size < 2) return r.getString(R.string.cloud_alert_v2_err_ma_min_count)
        // The set is used only to detect duplicates, because add returns false when the value is
        // already present.
        val seen = LinkedHashSet<Int>()
        for (item in arr) {
            // The checks stop at the first failure, so [5, 10, 5] gives only the duplicate
            // message, at the third item.
            val d = toFiniteDouble(item) ?: return r.getString(R.string.cloud_alert_v2_err_ma_not_number)
            // Values such as 5.5 are rejected here, before the range checks, while 5.0 passes as
            // 5.
            if (d != d.toLong().toDouble()) return r.getString(R.string.cloud_alert_v2_err_ma_not_int)
            val n = d.toInt()
            if (n < 3) return r.getString(R.string.cloud_alert_v2_err_ma_min)
            if (n > 200) return r.getString(R.string.cloud_alert_v2_err_ma_max)
            if (!seen.add(n)) return r.getString(R.string.cloud_alert_v2_err_ma_duplicate)
        }
        return null
    }

    /** 字段值校验：字段名为空时跳过；值不可为空且必须为数字；intOnly 时须为整数。 */
    fun checkFieldValue(r: CloudAlertContext, value: String, fieldName: String, intOnly: Boolean): String? {
        // An empty field name means there is nothing to check, so any value passes.
        if (fieldName.isEmpty()) return null
        val name = displayFieldName(r, fieldName)
        val trimmed = value.trim()
        // The name is stripped of its parenthesized suffix before it goes into the message, and
        // the max AF label is swapped for its own display name.
        if (trimmed.isEmpty()) return r.getString(R.string.cloud_alert_v2_err_field_empty, name)
        val d = trimmed.toDoubleOrNull() ?: return r.getString(R.string.cloud_alert_v2_err_field_not_number, name)
        if (d.isInfinite() || d.isNaN()) return r.getString(R.string.cloud_alert_v2_err_field_not_number, name)
        if (intOnly && d != d.toLong().toDouble()) return r.getString(R.string.cloud_alert_v2_err_field_not_int, name)
        return null
    }

    /** 两个键都存在且为数字时，要求前者小于后者，否则返回 inversionMsg。 */
    fun checkOrdered(p: Map<String, Any?>, shortKey: String, middleKey: String, inversionMsg: String): String? {
        // A missing key or a non-numeric value gives no error here; validateNumberRange reports
        // type problems.
        if (!p.containsKey(shortKey) || !p.containsKey(middleKey)) return null
        val s = toFiniteDouble(p[shortKey]) ?: return null
        val m = toFiniteDouble(p[middleKey]) ?: return null
        // Equal values also count as inverted, so short 20 with middle 20 returns inversionMsg.
        return if (s < m) null else inversionMsg
    }

    /** 去掉字段名中的 `(...)` 部分。 */
    fun stripParentheses(fieldName: String): String = stripParenthesized(fieldName)

    /** 比较条件列表是否一致。 */
    fun isSameRule(initialName: String?, initialEvent: String?, tree: AlertTree, initialTree: AlertTree?): Boolean {
        // With no initial name or tree, the rule is treated as new and never the same.
        if (initialName.isNullOrEmpty() || initialTree == null) return false
        // The logic of the initial tree must equal initialEvent.
        if (initialTree.logic != initialEvent) return false
        if (initialTree.children.size != tree.children.size) return false
        // Children are compared by position on type, event and name only, so a reordering counts
        // as a change and parameter edits do not.
        for (i in initialTree.children.indices) {
            val a = initialTree.children[i]
            val b = tree.children[i]
            if (a.type != b.type || a.event != b.event || a.name != b.name) return false
        }
        return true
    }

    /** 填入指标某信号时的默认参数。返回 (param1, param2)。 */
    fun defaultValues(indicator: String, signal: String): Pair<String, String> {
        // Indicators with no special mapping keep their own name as the key, which is why "RSI",
        // "BOLL", "MACD" and "SAR" appear below; unknown keys get two empty strings.
        val key = toParamKey(indicator, signal)
        return when (key) {
            "ma_cross" -> if (indicator == "EMA") ("20" to "60") else ("5" to "20")
            "ma_pullback" -> "20" to "1"
            "ma_deviation" -> "20" to "5"
            "ma_alignment" -> "" to ""
            "kd_threshold" -> "5" to (if (signal.contains("overbought")) "80" else "20")
            "kd_cross" -> "5" to "3"
            "RSI" -> "14" to (if (signal.contains("overbought")) "70" else "30")
            "wr_ob" -> "14" to "-20"
            "wr_os" -> "14" to "-80"
            "BOLL" -> "20" to "2.0"
            "MACD" -> "12" to "26"
            "SAR" -> "0.02" to "0.2"
            "vol_expand" -> "5" to "1.5"
            "vol_shrink" -> "5" to "0.6"
            "vol_period" -> "5" to ""
            "vol_count" -> "3" to ""
            "vol_lookback" -> "20" to ""
            "adx_threshold" -> "14" to "25"
            "adx_period" -> "14" to ""
            "price_period" -> "20" to ""
            "price_percent" -> "1" to ""
            "price_value" -> "" to ""
            "candle_count" -> "3" to ""
            "candle_none" -> "" to ""
            "ma_period" -> "20" to ""
            "rsi_cross" -> "6" to "12"
            else -> "" to ""
        }
    }

    /**
     * 单参数数值校验。
     *
     * [minExclusive] 开启时下限不含等号。
     * [integer] 开启时要求为整数。
     */
    fun validateParam(
        r: CloudAlertContext,
        p: Map<String, Any?>,
        key: String,
        name: String,
        min: Double? = null,
        max: Double? = null,
        minExclusive: Boolean = false,
        integer: Boolean = false,
    ): String? = validateNumberRange(r, p, key, name, min, max, minExclusive, integer)

    /** 数值区间校验：键未出现跳过；isNaN/Infinity → 不是数字；intOnly 非整数 → 须为整数。 */
    fun validateNumberRange(
        r: CloudAlertContext,
        p: Map<String, Any?>,
        key: String,
        name: String,
        minInclusive: Double? = null,
        maxInclusive: Double? = null,
        minExclusive: Boolean = false,
        intOnly: Boolean = false,
    ): String? {
        // An absent key is not an error, so optional parameters can be checked without guards.
        if (!p.containsKey(key)) return null
        // Null, non-numeric, NaN and infinite values all produce the same not-a-number message.
        val d = toFiniteDouble(p[key])
            ?: return r.getString(R.string.cloud_alert_v2_err_field_not_number, name)
        // The integer check runs before the range checks, so 2.5 with a minimum of 3 reports
        // not-integer.
        if (intOnly && d != d.toLong().toDouble())
            return r.getString(R.string.cloud_alert_v2_err_field_not_int, name)
        if (minInclusive != null) {
            // minExclusive turns the lower bound into a strict one: with a bound of 0.0, the value
            // 0 fails.
            val bad = if (minExclusive) d <= minInclusive else d < minInclusive
            if (bad) {
                // An exclusive bound of zero gets the greater-than-zero message; any other bound
                // is formatted, for example 3.0 is shown as "3".
                return if (minExclusive && minInclusive == 0.0)
                    r.getString(R.string.cloud_alert_v2_err_field_gt_zero, name)
                else
                    r.getString(R.string.cloud_alert_v2_err_field_min, name, formatNumber(minInclusive))
            }
        }
        // The upper bound is always inclusive, so 200 passes with a maximum of 200.
        if (maxInclusive != null && d > maxInclusive)
            return r.getString(R.string.cloud_alert_v2_err_field_max, name, formatNumber(maxInclusive))
        return null
    }

    /** 把 signal/event 映射为逻辑参数键，便于筛别名达到一致参数语义。 */
    fun toParamKey(indicator: String, signal: String): String {
        // MA and EMA share the same keys; any signal not listed falls back to "ma_period".
        if (indicator == "MA" || indicator == "EMA") {
            return when (signal) {
                "golden_cross", "death_cross" -> "ma_cross"
                "bullish_alignment_formed", "bearish_alignment_formed" -> "ma_alignment"
                "pullback_hold" -> "ma_pullback"
                "deviation_above", "deviation_below" -> "ma_deviation"
                else -> "ma_period"
            }
        }
        // Only the RSI cross signals get their own key; other RSI signals return "RSI".
        if (indicator == "RSI" && (signal == "golden_cross" || signal == "death_cross")) return "rsi_cross"
        if (indicator == "KD") {
            return if (signal == "enter_overbought" || signal == "enter_oversold") "kd_threshold" else "kd_cross"
        }
        // The ADX cross and turn signals take only a period; all other ADX signals take a
        // threshold as well.
        if (indicator == "ADX") return if (signal in crossSignals) "adx_period" else "adx_threshold"
        // Any VOL signal not listed, such as an expansion signal, maps to "vol_expand".
        if (indicator == "VOL") {
            return when (signal) {
                "consecutive_expand" -> "vol_count"
                "volume_below", "shrink" -> "vol_shrink"
                "lowest", "highest" -> "vol_lookback"
                "price_volume_up", "price_volume_down", "price_volume_divergence" -> "vol_period"
                else -> "vol_expand"
            }
        }
        // WR signals are split by whether the name contains "oversold".
        if (indicator == "WR") return if (signal.contains("oversold")) "wr_os" else "wr_ob"
        if (indicator == "PRICE") {
            return when (getPriceKind(signal)) {
                PriceKind.PERIOD -> "price_period"
                PriceKind.PERCENT -> "price_percent"
                PriceKind.VALUE -> "price_value"
            }
        }
        if (indicator == "CANDLE") {
            return if (signal == "consecutive_bullish" || signal == "consecutive_bearish") "candle_count" else "candle_none"
        }
        return indicator
    }

    /** 两个参数 map 是否语义相同（数字 1 与 1.0 视为同；列表元素同理）。 */
    fun paramsEqual(a: Map<String, Any?>, b: Map<String, Any?>): Boolean {
        // Matching sizes plus a lookup of each key of a in b make the check symmetric.
        if (a.size != b.size) return false
        for ((k, va) in a) {
            if (!b.containsKey(k)) return false
            if (!valuesEqual(va, b[k])) return false
        }
        return true
    }

    /** 单个参数值按数字/列表语义相等（数字 1 与 1.0 视为同）。 */
    private fun valuesEqual(a: Any?, b: Any?): Boolean {
        val na = toFiniteDouble(a); val nb = toFiniteDouble(b)
        // Lists are excluded so they are compared element by element; numeric strings compare by
        // value, so "1" equals 1.0.
        if (na != null && nb != null && a !is List<*> && b !is List<*>) return na == nb
        if (a is List<*> && b is List<*>) {
            if (a.size != b.size) return false
            // Elements are compared in order, so [5, 10] and [10, 5] differ.
            for (i in a.indices) if (!valuesEqual(a[i], b[i])) return false
            return true
        }
        // Other values fall back to equals, so two nulls are equal and non-numeric strings must
        // match exactly.
        return a == b
    }

    // ── 内部工具 ──

    private fun stripParenthesized(s: String) = s.replace(Regex("\\s*\\([^)]*\\)"), "").trim()

    private fun displayFieldName(r: CloudAlertContext, fieldName: String): String {
        val stripped = stripParenthesized(fieldName)
        // The label for max AF is compared after stripping too, so the field matches with or
        // without a parenthesized note.
        if (stripped == stripParenthesized(r.getString(R.string.cloud_alert_v2_field_max_af)))
            return r.getString(R.string.cloud_alert_v2_field_max_af_name)
        return stripped
    }

    /** 数字小数去掉末尾 0（20.0 → "20"；0.5 → "0.5"）。 */
    private fun formatNumber(d: Double): String {
        val l = d.toLong()
        // Whole numbers print with no decimal part: 20.0 becomes "20".
        if (d == l.toDouble()) return l.toString()
        // Trailing zeros and then a trailing dot are removed from the string form, so 0.5 stays
        // "0.5".
        return d.toString().trimEnd('0').trimEnd('.')
    }

    /** 把 JSON 数组转为数字列表，失败时回退为默认。 */
    private fun toIntListOrDefault(v: Any?): List<Number> {
        val def: List<Number> = listOf(5, 10, 20, 60)
        val arr = v as? List<*> ?: return def
        // Lists with fewer than two entries fall back to the default.
        if (arr.size < 2) return def
        return arr.map { item ->
            val d = toFiniteDouble(item) ?: return def
            if (d == d.toLong().toDouble()) d.toInt() else d
        }
    }

    /** 解析为有限数字，失败时返回 fallback。 */
    fun parseDoubleOrDefault(input: String, fallback: Double): Double {
        val s = input.trim()
        if (s.isEmpty()) return fallback
        val d = s.toDoubleOrNull() ?: return fallback
        // Blank input, text that does not parse, and NaN or Infinity all give the fallback, so
        // "abc" with fallback 14.0 returns 14.0.
        if (d.isInfinite() || d.isNaN()) return fallback
        return d
    }

    /** 解析为整数；带整数值的小数（如 "5.0"）也接受。 */
    fun parseIntegerOrNull(input: String): Int? {
        val s = input.trim()
        if (s.isEmpty()) return null
        // Plain integers are tried first; after that "5.0" parses as a double and is accepted as
        // 5, while "5.5" gives null.
        s.toIntOrNull()?.let { return it }
        val d = s.toDoubleOrNull() ?: return null
        if (d.isInfinite() || d.isNaN() || d != d.toLong().toDouble()) return null
        return d.toInt()
    }

    /**
     * Strings are trimmed before parsing, and values that are neither numbers nor strings, such as
     * lists or booleans, give null.
     */
    private fun toFiniteDouble(v: Any?): Double? = when (v) {
        is Number -> v.toDouble().takeIf { !it.isInfinite() && !it.isNaN() }
        is String -> v.trim().toDoubleOrNull()?.takeIf { !it.isInfinite() && !it.isNaN() }
        else -> null
    }
}
