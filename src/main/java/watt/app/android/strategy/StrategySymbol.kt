/*
 * Builds symbol metadata from a JSON array, keyed by trimmed symbol, and chooses display names for
 * strategy items. Parsing accepts snake_case or camelCase keys through JsonHelper and drops
 * elements it cannot use. getLocalizedName mixes this symbol's localized names with fields of a
 * StrategyItem.
 */
package watt.app.android.strategy

data class StrategySymbol(
    val symbol: String,
    val symbolCode: String?,
    val standardCode: String?,
    val digits: Int?,
    val name: String?,
    val nameTw: String?,
    val nameEn: String?,
    val category: String?,
    val hot: Boolean?,
    val enabled: Boolean?,
    val signalTypes: List<String>,
    val enableWeekend: Boolean?
) {
    /**
     * "zh_cn" and "zh_tw", matched in any case, use name or nameTw. Any other language starts from
     * the item's standardCode. A blank value falls back through standardCode, strategyName,
     * symbol, symbolCode and finally "--". For example, "ZH_TW" with a blank nameTw and
     * standardCode " EURUSD " gives "EURUSD".
     */
    fun getLocalizedName(item: StrategyItem, language: String): String {
        return when (language.lowercase()) {
            "zh_cn" -> name?.takeIf { it.isNotBlank() }?.trim()
            "zh_tw" -> nameTw?.takeIf { it.isNotBlank() }?.trim()
            else -> item.standardCode?.takeIf { it.isNotBlank() }?.trim()
        } ?: item.standardCode?.takeIf { it.isNotBlank() }?.trim()
            ?: item.strategyName?.takeIf { it.isNotBlank() }?.trim()
            ?: item.symbol?.takeIf { it.isNotBlank() }?.trim()
            ?: item.symbolCode?.takeIf { it.isNotBlank() }?.trim()
            ?: "--"
    }

    companion object {
        fun parseSymbols(text: String): Map<String, StrategySymbol> {
            // Text that is not JSON, or not a JSON array, yields an empty map.
            val array = JsonHelper.parseJson(text)?.takeIf { it.isJsonArray }?.asJsonArray
                ?: return emptyMap()
            // associateBy keeps the last element for a repeated symbol.
            return array
                .mapNotNull { json ->
                    if (!json.isJsonObject) {
                        // Non-object array elements are skipped.
                        return@mapNotNull null
                    }

                    val obj = json.asJsonObject
                    // An element whose symbol is missing, non-primitive or blank after trimming is
                    // dropped. A digits value outside 0..20 becomes null. signalTypes keeps only
                    // primitive entries and is empty when absent.
                    StrategySymbol(
                        symbol = JsonHelper.getString(obj, "symbol")?.trim()?.takeIf { it.isNotEmpty() }
                            ?: return@mapNotNull null,
                        symbolCode = JsonHelper.getString(obj, "symbol_code", "symbolCode"),
                        standardCode = JsonHelper.getString(obj, "standard_code", "standardCode"),
                        digits = JsonHelper.getLong(obj, "digits")?.toInt()?.takeIf { it in 0..20 },
                        name = JsonHelper.getString(obj, "name"),
                        nameTw = JsonHelper.getString(obj, "name_tw", "nameTw"),
                        nameEn = JsonHelper.getString(obj, "name_en", "nameEn"),
                        category = JsonHelper.getString(obj, "category"),
                        hot = JsonHelper.getBoolean(obj, "hot"),
                        enabled = JsonHelper.getBoolean(obj, "enabled"),
                        signalTypes = JsonHelper.getJsonElement(obj, "signal_types", "signalTypes")
                            ?.takeIf { it.isJsonArray }
                            ?.asJsonArray
                            ?.mapNotNull { value -> value.takeIf { it.isJsonPrimitive }?.asString }
                            .orEmpty(),
                        enableWeekend = JsonHelper.getBoolean(obj, "enable_weekend", "enableWeekend")
                    )
                }
                .associateBy { it.symbol }
        }
    }
}
