/*
 * Bundles the screen's actions as lambdas passed in by the caller. subscriptions defaults to a
 * no-op, so callers may omit it.
 */
package watt.app.android.activities.strategy.view

import watt.app.android.strategy.StrategyItem

class StrategyCallbacks(
    val selectTab: (Int) -> Unit,
    val selectType: (Int) -> Unit,
    val refresh: () -> Unit,
    val guide: () -> Unit,
    val preferences: () -> Unit,
    val login: () -> Unit,
    val addProduct: () -> Unit,
    val openStrategy: (StrategyItem) -> Unit,
    val subscriptions: () -> Unit = { Unit },
)
