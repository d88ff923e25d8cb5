/*
 * Bundles the sizing, step and limit settings for a martingale order preview into one immutable
 * value.
 */
package app.currency

import java.util.Date

/**
 * Stops, metadata, account info and the reference snapshot default to null and conversion
 * snapshots to an empty list, so callers may leave them out.
 */
data class MartingalePreviewInput(
    val symbol: String,
    val direction: Int,
    val baseLot: Double,
    val maxOrderVolume: Double,
    val volumeMultiplier: Double,
    val priceStep: Int,
    val maxLevel: Int,
    val basketTakeProfit: Double,
    val maxCycleLoss: Double,
    val totalProfitStop: Double? = null,
    val totalLossStop: Double? = null,
    val scheduledStopTime: Date? = null,
    val symbolMeta: AutoTradeSymbolMeta? = null,
    val accountInfo: MartingaleAccountInfo? = null,
    val conversionPriceSnapshots: List<MartingaleConversionPriceSnapshot> = emptyList(),
    val referencePriceSnapshot: MartingaleReferencePriceSnapshot? = null
)
