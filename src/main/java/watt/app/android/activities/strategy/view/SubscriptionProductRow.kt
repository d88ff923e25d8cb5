package watt.app.android.activities.strategy.view

import watt.app.android.strategy.ProductSymbol

/**
 * Pending defaults to false and is kept separately from the subscribed flag.
 */
data class SubscriptionProductRow(
    val symbol: ProductSymbol,
    val name: String,
    val subscribed: Boolean,
    val pending: Boolean = false,
)
