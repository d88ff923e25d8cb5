/*
 * A symbol is usable unless enabled is false, null counting as enabled, and only if its symbolCode
 * has text.
 */
package watt.app.android.strategy

fun StrategySymbol.isSymbolUsable(): Boolean = enabled != false && !symbolCode.isNullOrBlank()
