/*
 * Bundles callbacks for tab and type selection, refresh, login, guide, preferences, adding
 * products and opening strategies; subscriptions defaults to nothing.
 */
package app.strategy.subscription

import watt.app.android.strategy.StrategyItem

class SubscriptionActions(
    val selectTab: (Int) -> Unit,
    val selectType: (Int) -> Unit,
    val refresh: () -> Unit,
    val guide: () -> Unit,
    val preferences: () -> Unit,
    val login: () -> Unit,
    val addProduct: () -> Unit,
    val openStrategy: (StrategyItem) -> Unit,
    val subscriptions: () -> Unit = {},
)
