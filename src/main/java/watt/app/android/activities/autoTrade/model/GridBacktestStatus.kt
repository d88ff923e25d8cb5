/*
 * Backtest lifecycle states with lowercase codes; parse matches codes case-insensitively and falls
 * back to UNKNOWN, never returning null.
 */
package watt.app.android.activities.autoTrade.model

import java.util.Locale

enum class GridBacktestStatus(val code: String) {
    QUEUED("queued"),
    RUNNING("running"),
    COMPLETED("completed"),
    FAILED("failed"),
    CANCELLED("cancelled"),
    UNKNOWN("unknown");

    /**
     * Maps each state to a localization key and returns whatever the caller's localize function
     * gives for it.
     */
    fun displayName(localize: (String) -> String): String {
        return when (this) {
            QUEUED -> localize("grid_backtest_status_queued")
            RUNNING -> localize("grid_backtest_status_running")
            COMPLETED -> localize("grid_backtest_status_completed")
            FAILED -> localize("grid_backtest_status_failed")
            CANCELLED -> localize("grid_backtest_status_cancelled")
            UNKNOWN -> localize("grid_backtest_status_unknown")
        }
    }

    /**
     * COMPLETED, FAILED and CANCELLED are terminal; QUEUED, RUNNING and UNKNOWN are not.
     */
    fun isTerminal(): Boolean {
        return this == COMPLETED || this == FAILED || this == CANCELLED
    }

    /**
     * Narrower than isTerminal: only COMPLETED qualifies.
     */
    val canFetchCurve: Boolean
        get() {
            return this == COMPLETED
        }

    companion object {
        fun parse(code: String?): GridBacktestStatus {
            // A null code stays null and matches nothing, giving UNKNOWN; "Failed" lowercases to
            // match FAILED.
            val normalized = code?.lowercase(Locale.ROOT)
            return entries.firstOrNull { it.code == normalized } ?: UNKNOWN
        }
    }
}
