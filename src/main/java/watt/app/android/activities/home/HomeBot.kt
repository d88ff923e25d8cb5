/*
 * An immutable record for one trading bot shown on the home screen. It holds grid-style and
 * martingale-style parameters in one shape, and the martingale flag decides which of the two
 * optional entities HomeNavigator reads when opening a detail or create screen.
 */
package watt.app.android.activities.home

import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity

/**
 * gridEntity and martingaleEntity default to null. openBotDetail and openBotCreate return without
 * doing anything when the entity that matches the martingale flag is null.
 */
data class HomeBot(
    val martingale: Boolean,
    val id: Int,
    val symbol: String,
    val group: String?,
    val createTime: Long,
    val status: Int,
    val currency: String,
    val displayProfit: String,
    val gridType: Int,
    val gridCount: Int,
    val volume: Int,
    val upperPrice: Double,
    val lowerPrice: Double,
    val digits: Int,
    val direction: Int,
    val baseVolume: Int,
    val maxLevel: Int,
    val realizedProfit: Double,
    val moveUpperPrice: Double?,
    val moveLowerPrice: Double?,
    val stopUpperPrice: Double?,
    val stopLowerPrice: Double?,
    val gridStopSize: Int?,
    val totalProfitStop: Double,
    val totalLossStop: Double,
    val maxOrderVolume: Int,
    val basketTakeProfit: Double,
    val maxCycleLoss: Double,
    val volumeMultiplier: Double,
    val priceStep: Int,
    val scheduledStopSeconds: Long?,
    val stateProfit: Double,
    val stateError: Boolean,
    val gridEntity: GridTradingEntity? = null,
    val martingaleEntity: MartingaleStrategyEntity? = null,
)
