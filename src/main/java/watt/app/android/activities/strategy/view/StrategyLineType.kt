/*
 * Lists the kinds of strategy line: entry, take-profit, stop-loss, close, resistance and support.
 */
package watt.app.android.activities.strategy.view

internal enum class StrategyLineType {
  ENTRY,
  TAKE_PROFIT,
  STOP_LOSS,
  CLOSE,
  RESISTANCE,
  SUPPORT,
}
