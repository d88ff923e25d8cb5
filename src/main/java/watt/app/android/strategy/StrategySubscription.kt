/*
 * Represents a strategy subscription read from an AiSubscribeStrategyEntity and matched against
 * StrategySymbol entries by their symbolCode or symbol field.
 */
package watt.app.android.strategy

import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity

data class StrategySubscription(
    val symbolCode: String,
    val provider: String,
    val strategyType: Int,
    val devId: String,
    val createdTime: Long?,
    val tc: Boolean = false,
    val fallbackName: String = symbolCode,
) {
    /**
     * Returns false whenever tc is set, whatever the codes.
     */
    fun matchesSymbol(symbol: StrategySymbol): Boolean = !tc &&
        (symbolCode == symbol.symbolCode || symbolCode == symbol.symbol)

    /**
     * Prefers the matching symbol's non-blank symbolCode, otherwise returns this subscription's
     * own symbolCode.
     */
    fun resolveDisplayName(symbols: Collection<StrategySymbol>): String = symbols
        .firstOrNull { it.symbolCode == symbolCode || it.symbol == symbolCode }
        ?.symbolCode
        ?.takeIf { it.isNotBlank() }
        ?: symbolCode

    companion object {
        fun fromEntity(record: AiSubscribeStrategyEntity): StrategySubscription {
            // Null symbol and provider become trimmed empty strings, strategyType defaults to 0,
            // devId is not trimmed, and fallbackName defaults to the trimmed symbolCode.
            return StrategySubscription(
                symbolCode = record.symbol.orEmpty().trim(),
                provider = record.provider.orEmpty().trim(),
                strategyType = record.strategyType ?: 0,
                devId = record.devId.orEmpty(),
                createdTime = record.createTime,
            )
        }
    }
}
