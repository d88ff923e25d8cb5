/*
 * Holds one balance and equity sample of a backtest, parsed from JSON. The string amounts are
 * converted to Double on demand, falling back to 0.0 when not numeric.
 */
package watt.app.android.activities.autoTrade.model

import app.zenledor.JsonFields
import java.util.Date
import org.json.JSONObject

data class GridBacktestPointEntity(
    val snapshotTime: Long,
    val balance: String,
    val equity: String,
    val priceTime: Long? = null
) {
    val balanceValue: Double get() = balance.toDoubleOrNull() ?: 0.0
    val equityValue: Double get() = equity.toDoubleOrNull() ?: 0.0
    /**
     * snapshotTime is in seconds and Date expects milliseconds, so 1700 becomes 1700000 ms.
     */
    val snapshotDate: Date get() = Date(snapshotTime * 1000)

    companion object {
        // Missing balance or equity becomes "0"; a missing priceTime stays null.
        fun parse(json: JSONObject): GridBacktestPointEntity = GridBacktestPointEntity(
            snapshotTime = JsonFields.optLongOrNull(json, "snapshot_time") ?: 0L,
            balance = JsonFields.optStringOrNull(json, "balance") ?: "0",
            equity = JsonFields.optStringOrNull(json, "equity") ?: "0",
            priceTime = JsonFields.optLongOrNull(json, "price_time")
        )
    }
}
