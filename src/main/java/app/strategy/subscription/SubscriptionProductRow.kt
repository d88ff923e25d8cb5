/*
 * One product row: symbol, name, subscribed flag, and a pending flag defaulting to false.
 */
package app.strategy.subscription

import watt.app.android.strategy.StrategySymbol

data class SubscriptionProductRow(val symbol: StrategySymbol, val name: String, val subscribed: Boolean, val pending: Boolean = false)
