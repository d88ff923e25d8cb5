/*
 * Event carrying whether the running tab should be revealed; it defaults to false.
 */
package app.autotrade

data class AutoTradeBotsChangedEvent @JvmOverloads constructor(
    val revealRunningTab: Boolean = false
)
