/*
 * Holds the inputs for a grid backtest request, checks them, and turns them into a flat string map
 * for submission. validate runs its checks in a fixed order and returns the localized text for the
 * first failure, or null when all pass. toParamMap trims text fields and snaps the start and end
 * times to day boundaries in the given time zone. Both use resolveStandardCode, so the checked
 * standard code matches the one sent. toParamMap performs no checks, so unchecked values pass
 * straight into the map.
 */
package app.zenledor

import java.util.Calendar
import java.util.TimeZone

/**
 * 网格回测提交参数。
 */
data class GridBacktestAddParam(
    val token: String = "",
    val sourceGridId: Long? = null,
    val mtId: Long,
    val serverName: String,
    val mtType: Int,
    val symbol: String,
    val standardCode: String,
    val volume: Int,
    val gridType: Int,
    val gridCount: Int,
    val upperPrice: String,
    val lowerPrice: String,
    val moveType: Int = 3,
    val moveUpperPrice: String = "0",
    val moveLowerPrice: String = "0",
    val gridStopSize: Long = 0,
    val stopUpperPrice: String = "0",
    val stopLowerPrice: String = "0",
    val totalProfitStop: String = "0",
    val totalLossStop: String = "0",
    val startTime: Long,
    val endTime: Long,
    val timeframe: Int,
    val initialBalance: String
) {
    /**
     * Converts epoch seconds to millis, clears the time of day in the given zone, and returns
     * epoch seconds again; for example, 14:30 local becomes 00:00 of that same local date.
     */
    private fun startOfDay(seconds: Long, zoneId: TimeZone): Long {
        return Calendar.getInstance(zoneId).apply {
            timeInMillis = seconds * 1000L
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000L
    }

    /**
     * Moves to 23:59:00 of the same local date, not 23:59:59, because seconds are zeroed; an input
     * at 08:00 maps to 23:59:00 that day.
     */
    private fun endOfDay(seconds: Long, zoneId: TimeZone): Long {
        return Calendar.getInstance(zoneId).apply {
            timeInMillis = seconds * 1000L
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 1000L
    }

    /**
     * A blank or whitespace-only standard code falls back to the trimmed symbol.
     */
    private fun resolveStandardCode(): String {
        return standardCode.trim().ifEmpty { symbol.trim() }
    }

    fun toParamMap(timeZone: TimeZone): Map<String, String> {
        // linkedMapOf keeps insertion order, so the map iterates in the listed order; the token is
        // the only text field passed untrimmed.
        val params = linkedMapOf(
            "token" to token,
            "mt_id" to mtId.toString(),
            "server_name" to serverName.trim(),
            "mt_type" to mtType.toString(),
            "symbol" to symbol.trim(),
            "standard_code" to resolveStandardCode(),
            "volume" to volume.toString(),
            "grid_type" to gridType.toString(),
            "grid_count" to gridCount.toString(),
            "upper_price" to upperPrice.trim(),
            "lower_price" to lowerPrice.trim(),
            "move_type" to moveType.toString(),
            "move_upper_price" to moveUpperPrice.trim(),
            "move_lower_price" to moveLowerPrice.trim(),
            "grid_stop_size" to gridStopSize.toString(),
            "stop_upper_price" to stopUpperPrice.trim(),
            "stop_lower_price" to stopLowerPrice.trim(),
            "total_profit_stop" to totalProfitStop.trim(),
            "total_loss_stop" to totalLossStop.trim(),
            "start_time" to startOfDay(startTime, timeZone).toString(),
            "end_time" to endOfDay(endTime, timeZone).toString(),
            "timeframe" to timeframe.toString(),
            "initial_balance" to initialBalance.trim()
        )
        // The source grid key is added only when an id is present, after all other keys.
        sourceGridId?.let { params["source_grid_id"] = it.toString() }
        return params
    }

    /**
     * localize may itself return null for a key, which a caller cannot tell apart from a pass.
     */
    fun validate(localize: (String) -> String?): String? {
        val server = serverName.trim()
        if (server.isEmpty()) return localize("grid_backtest_val_server_empty")
        if (server.length > 100) return localize("grid_backtest_val_server_len")
        val symbolTrim = symbol.trim()
        if (symbolTrim.isEmpty()) return localize("grid_backtest_val_symbol_empty")
        if (symbolTrim.length > 45) return localize("grid_backtest_val_symbol_len")
        val standard = resolveStandardCode()
        if (standard.isEmpty()) return localize("grid_backtest_val_standard_empty")
        if (standard.length > 45) return localize("grid_backtest_val_standard_len")
        if (mtId <= 0) return localize("grid_backtest_val_mt_id")
        if (mtType != 1 && mtType != 2) return localize("grid_backtest_val_mt_type")
        if (volume <= 0) return localize("grid_backtest_val_volume")
        if (gridType !in listOf(0, 1, 2)) return localize("grid_backtest_val_grid_type")
        if (gridCount <= 0) return localize("grid_backtest_val_grid_count")
        val up = upperPrice.toDoubleOrNull()
        val lo = lowerPrice.toDoubleOrNull()
        if (up == null || lo == null || up.isNaN() || lo.isNaN() || up.isInfinite() || lo.isInfinite()) {
            return localize("grid_backtest_val_price")
        }
        if (up <= lo) return localize("grid_backtest_val_price_order")
        if (moveType !in 0..3) return localize("grid_backtest_err_invalid_param")
        // The upper bound is the largest unsigned 32-bit value.
        if (gridStopSize !in 0..4_294_967_295L) return localize("grid_backtest_err_invalid_param")
        // Each of the four optional prices must parse to a finite, non-negative number; zero is
        // allowed and counts as unset in the order checks below.
        listOf(
            moveUpperPrice.toDoubleOrNull(),
            moveLowerPrice.toDoubleOrNull(),
            stopUpperPrice.toDoubleOrNull(),
            stopLowerPrice.toDoubleOrNull()
        ).forEach { value ->
            if (value == null || value.isNaN() || value.isInfinite() || value < 0.0) {
                return localize("grid_backtest_val_price")
            }
        }
        if (moveType == 3 && moveUpperPrice.toDouble() > 0.0 && moveLowerPrice.toDouble() > 0.0 &&
            moveUpperPrice.toDouble() < moveLowerPrice.toDouble()
        ) {
            return localize("CreateGridPage_CreateGridErrorTips_5")
        }
        // Stop limits are compared only when both are positive, whatever the move type.
        if (stopUpperPrice.toDouble() > 0.0 && stopLowerPrice.toDouble() > 0.0 &&
            stopUpperPrice.toDouble() < stopLowerPrice.toDouble()
        ) {
            return localize("CreateGridPage_CreateGridErrorTips_6")
        }
        // Profit and loss stops must be plain non-negative decimals with 1 to 20 integer digits
        // and at most two decimals: "12.5" passes, while "1.234" and "-1" fail.
        if (!totalProfitStop.trim().matches(decimalPattern) || !totalLossStop.trim().matches(decimalPattern)) {
            return localize("grid_backtest_err_invalid_param")
        }
        val balance = initialBalance.toDoubleOrNull()
        if (balance == null || balance.isNaN() || balance.isInfinite() || balance <= 0.0) {
            return localize("grid_backtest_val_balance")
        }
        if (startTime < 0 || endTime < 0) return localize("grid_backtest_val_time_negative")
        if (startTime > endTime) return localize("grid_backtest_val_time_order")
        // 2678340 seconds is 31 days minus 60 seconds. The check uses the raw times, not the
        // day-snapped ones sent by toParamMap.
        if (endTime - startTime > 2678340L) return localize("grid_backtest_val_span")
        if (timeframe !in validTimeframes) return localize("grid_backtest_val_timeframe")
        // A null source id passes; a given one must be positive.
        if (sourceGridId != null && sourceGridId <= 0L) return localize("grid_backtest_val_source")
        return null
    }

    companion object {
        private val validTimeframes = setOf(1, 5, 15, 30, 60)
        private val decimalPattern = Regex("^\\d{1,20}(\\.\\d{1,2})?$")
    }
}
