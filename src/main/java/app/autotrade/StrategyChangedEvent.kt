/*
 * Event whose optional strategyType stays null unless one is given.
 */
package app.autotrade

data class StrategyChangedEvent(val strategyType: Int? = null)
