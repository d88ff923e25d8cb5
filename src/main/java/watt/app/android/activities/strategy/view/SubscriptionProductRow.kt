/*
 * Holds a symbol's name and subscribed flag; pending defaults to false.
 */
package watt.app.android.activities.strategy.view

import watt.app.android.strategy.StrategySymbol

data class SubscriptionProductRow(
    val symbol: StrategySymbol,
    val name: String,
    val subscribed: Boolean,
    val pending: Boolean = false,
)
