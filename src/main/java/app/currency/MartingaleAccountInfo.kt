/*
 * Holds account currency, leverage, balance, credit and margin stop-out settings, each defaulting
 * to empty or zero.
 */
package app.currency

data class MartingaleAccountInfo(
    val currency: String = "",
    val leverage: Int = 0,
    val balance: Double = 0.0,
    val credit: Double = 0.0,
    val marginStopOut: Int = 0,
    val marginFreeMode: String = "",
    val marginStopOutMode: String = ""
)
