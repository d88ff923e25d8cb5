/*
 * Builds trading strategy records from Gson JSON objects and turns them back into plain maps for
 * Flutter. fromJson passes both camelCase and snake_case names of each field to JsonHelper
 * lookups. Levels and signals are read from a JSON element when one is present, and otherwise from
 * the JSON text stored in the matching *Str field. The derived properties compute completion
 * state, a 0–100 confidence, a default type and a risk/reward ratio. parseList applies fromJson to
 * every object in an array.
 */
package watt.app.android.strategy

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.Serializable
import kotlin.math.roundToInt

data class StrategyItem(
    val createdTime: Long? = null,
    val id: Long? = null,
    val standardCode: String? = null,
    val marketStatus: String? = null,
    val marketSummary: String? = null,
    val provider: String? = null,
    val lang: String? = null,
    val resistanceLevels: List<Double>? = null,
    val strategyName: String? = null,
    val strategyReason: String? = null,
    val strategyType: Int? = null,
    val supportLevels: List<Double>? = null,
    val symbol: String? = null,
    val symbolCode: String? = null,
    val signal: StrategySignal? = null,
    val alternativeSignal: StrategySignal? = null,
    val confidence: Int? = null,
    val score: Double? = null,
    val validityHours: Int? = null,
    val expireTime: Long? = null,
    val isContinue: Boolean = true,
    val status: String? = null,
    val triggeredAt: Long? = null,
    val closedAt: Long? = null,
    val closedPrice: Double? = null,
    val nextReviewAt: Long? = null,
    val supportLevelsStr: String? = null,
    val resistanceLevelsStr: String? = null,
    val tradingSignalStr: String? = null,
    val alternativeSignalStr: String? = null,
) : Serializable {

    /**
     * The status is trimmed and lowercased before matching, so " Take_Profit " counts as
     * completed. A null status gives null, which is not in the list, so the result is false.
     */
    val completed: Boolean
        get() = status?.trim()?.lowercase() in listOf("closed", "take_profit", "stop_loss")

    /**
     * A positive confidence wins over score, and a positive score wins over a zero or negative
     * confidence. Score is scaled by 100 and rounded, so confidence 0 with score 0.734 gives 73.
     * Zero or negative values are used only when no positive value exists, and the clamp turns
     * them into 0. Returns null only when both fields are null.
     */
    val confidencePercent: Int?
        get() = when {
            confidence != null && confidence > 0 -> confidence.coerceIn(0, 100)
            score != null && score > 0.0 -> (score * 100).roundToInt().coerceIn(0, 100)
            confidence != null -> confidence.coerceIn(0, 100)
            score != null -> (score * 100).roundToInt().coerceIn(0, 100)
            else -> null
        }

    /**
     * A missing strategyType is treated as 1.
     */
    val effectiveType: Int
        get() = strategyType ?: 1

    /**
     * Null when the item has no id.
     */
    val strategyId: String?
        get() = id?.toString()

    /** Whether all required fields, including the main signal's fields, are present. */
    fun hasRequiredFields(): Boolean {
        // standardCode, lang, confidence, score and alternativeSignal are not checked. A null
        // signal turns all six signal entries into null, so the result is false.
        return listOf(
            createdTime, id, marketStatus, marketSummary, provider,
            resistanceLevels, strategyName, strategyReason,
            strategyType, supportLevels, symbol, symbolCode,
            signal?.direction, signal?.entry, signal?.reason,
            signal?.signalName, signal?.stopLoss, signal?.takeProfit,
        ).all { it != null }
    }

    /**
     * True only when identity, symbol and content are all absent. Blank strings count as absent,
     * and other fields such as status are ignored.
     */
    fun isEmptySnapshot(): Boolean {
        return id == null &&
            createdTime == null &&
            symbol.isNullOrBlank() &&
            symbolCode.isNullOrBlank() &&
            signal == null &&
            marketSummary.isNullOrBlank()
    }

    /**
     * Divides the distance from entry to takeProfit by the distance from entry to stopLoss.
     * Absolute values make the ratio the same for long and short setups. For example, entry 100,
     * stop 95 and target 110 give 10 / 5 = 2.0.
     */
    fun riskReward(): Double? {
        val entry = signal?.entry ?: return null
        // signal is smart-cast to non-null here because the previous line already returned when it
        // was null.
        val stopLoss = signal.stopLoss ?: return null
        val takeProfit = signal.takeProfit ?: return null
        val risk = kotlin.math.abs(stopLoss - entry)
        // Equal entry and stop prices give null instead of a division by zero.
        if (risk == 0.0) return null
        val reward = kotlin.math.abs(takeProfit - entry)
        val rr = reward / risk
        // Catches infinite or NaN results that come from infinite or NaN prices.
        return if (rr.isInfinite() || rr.isNaN()) null else rr
    }

    /**
     * Null values stay in the map as entries. The list and signal keys are "resistanceLevelsList",
     * "supportLevelsList", "tradingSignal" and "alternativeSignalList". These differ from the
     * property names but match names that fromJson reads.
     */
    fun toFlutterMap(): HashMap<String, Any?> {
        return hashMapOf(
            "createdTime" to createdTime,
            "id" to id,
            "standardCode" to standardCode,
            "marketStatus" to marketStatus,
            "marketSummary" to marketSummary,
            "provider" to provider,
            "lang" to lang,
            "resistanceLevelsList" to resistanceLevels,
            "strategyName" to strategyName,
            "strategyReason" to strategyReason,
            "strategyType" to strategyType,
            "supportLevelsList" to supportLevels,
            "symbol" to symbol,
            "symbolCode" to symbolCode,
            "tradingSignal" to signal?.toFlutterMap(),
            "alternativeSignalList" to alternativeSignal?.toFlutterMap(),
            "confidence" to confidence,
            "score" to score,
            "validityHours" to validityHours,
            "expireTime" to expireTime,
            "isContinue" to isContinue,
            "status" to status,
            "triggeredAt" to triggeredAt,
            "closedAt" to closedAt,
            "closedPrice" to closedPrice,
            "nextReviewAt" to nextReviewAt,
            "supportLevelsStr" to supportLevelsStr,
            "resistanceLevelsStr" to resistanceLevelsStr,
            "tradingSignalStr" to tradingSignalStr,
            "alternativeSignalStr" to alternativeSignalStr,
        )
    }

    companion object {
        /**
         * Every field is optional and a missing one becomes null, except isContinue, which
         * defaults to true. Integer fields are read as Long and narrowed with toInt, which keeps
         * only the low 32 bits of larger values. Parsed lists and signals are stored alongside the
         * raw *Str text, which is kept unchanged.
         */
        fun fromJson(json: JsonObject): StrategyItem {
            return StrategyItem(
                createdTime = json.getLong("createdTime", "created_time"),
                id = json.getLong("id"),
                standardCode = json.getString("standardCode", "standard_code"),
                marketStatus = json.getString("marketStatus", "market_status"),
                marketSummary = json.getString("marketSummary", "market_summary"),
                provider = json.getString("provider"),
                lang = json.getString("lang"),
                resistanceLevels = parseDoubleList(
                    json.get("resistanceLevelsList", "resistance_levels_list"),
                    json.getString("resistanceLevelsStr", "resistance_levels_str"),
                ),
                strategyName = json.getString("strategyName", "strategy_name"),
                strategyReason = json.getString("strategyReason", "strategy_reason"),
                strategyType = json.getLong("strategyType", "strategy_type")?.toInt(),
                supportLevels = parseDoubleList(
                    json.get("supportLevelsList", "support_levels_list"),
                    json.getString("supportLevelsStr", "support_levels_str"),
                ),
                symbol = json.getString("symbol"),
                symbolCode = json.getString("symbolCode", "symbol_code"),
                signal = StrategySignal.fromJsonElement(
                    json.get("tradingSignal", "trading_signal", "tradingSignalList", "trading_signal_list"),
                    json.getString("tradingSignalStr", "trading_signal_str"),
                ),
                alternativeSignal = StrategySignal.fromJsonElement(
                    json.get("alternativeSignalList", "alternative_signal_list"),
                    json.getString("alternativeSignalStr", "alternative_signal_str"),
                ),
                confidence = json.getLong("confidence")?.toInt(),
                score = json.getDouble("score"),
                validityHours = json.getLong("validityHours", "validity_hours")?.toInt(),
                expireTime = json.getLong("expireTime", "expire_time"),
                isContinue = json.getBoolean("isContinue", "is_continue") ?: true,
                status = json.getString("status"),
                triggeredAt = json.getLong("triggeredAt", "triggered_at"),
                closedAt = json.getLong("closedAt", "closed_at"),
                closedPrice = json.getDouble("closedPrice", "closed_price"),
                nextReviewAt = json.getLong("nextReviewAt", "next_review_at"),
                supportLevelsStr = json.getString("supportLevelsStr", "support_levels_str"),
                resistanceLevelsStr = json.getString("resistanceLevelsStr", "resistance_levels_str"),
                tradingSignalStr = json.getString("tradingSignalStr", "trading_signal_str"),
                alternativeSignalStr = json.getString("alternativeSignalStr", "alternative_signal_str"),
            )
        }

        /**
         * A null or non-array input gives an empty list. Non-object entries are dropped, so
         * [{"id":1}, 5] yields one item.
         */
        fun parseList(element: JsonElement?): List<StrategyItem> {
            val array = element?.takeIf { it.isJsonArray }?.asJsonArray ?: return emptyList()
            return array
                .filter { it.isJsonObject }
                .map { fromJson(it.asJsonObject) }
        }

        /**
         * The JSON text is parsed only when the element is null. If the element is present but not
         * an array, the text is not tried and the result is null.
         */
        private fun parseDoubleList(element: JsonElement?, jsonString: String?): List<Double>? {
            val candidate = element ?: JsonHelper.parseJson(jsonString)
            val array = candidate?.takeIf { it.isJsonArray }?.asJsonArray ?: return null
            // Each entry is read as a string, so both "1.5" and 1.5 are accepted. Non-primitive
            // entries, such as JsonNull or nested values, are skipped, as are unparseable strings.
            // For example, ["1.2","x",3] gives [1.2, 3.0].
            return array.mapNotNull { el ->
                val prim = if (el.isJsonPrimitive) el else null
                // Infinite and NaN values are dropped so that later level arithmetic stays finite.
                prim?.asString?.toDoubleOrNull()?.takeIf { !it.isInfinite() && !it.isNaN() }
            }
        }
    }
}

/**
 * Gson's own JsonObject.get(String) is a member function and takes precedence over this extension.
 * A single-key get would therefore bypass JsonHelper, which is why every call in this file passes
 * two or more keys.
 */
private fun JsonObject.get(vararg keys: String): JsonElement? = JsonHelper.getJsonElement(this, *keys)
private fun JsonObject.getString(vararg keys: String): String? = JsonHelper.getString(this, *keys)
private fun JsonObject.getBoolean(vararg keys: String): Boolean? = JsonHelper.getBoolean(this, *keys)
private fun JsonObject.getDouble(vararg keys: String): Double? = JsonHelper.getDouble(this, *keys)
private fun JsonObject.getLong(vararg keys: String): Long? = JsonHelper.getLong(this, *keys)
