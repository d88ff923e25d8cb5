/*
 * Lists five line kinds: upper, lower, rise, down and pivot.
 */
package watt.app.android.activities.strategy.view

enum class StrategyTradeBotLineType {
    UPPER,
    LOWER,
    RISE,
    DOWN,
    PIVOT,
}
