/*
 * Maps backend error codes to localized messages by passing resource keys to the caller-supplied
 * localize function, which may itself return null. localizeErrorCode matches known codes
 * case-insensitively and sends any HTTP_5 code to one unavailable message. localizeErrorOrDefault
 * adds a non-empty fallback and then a generic message on top.
 */
package app.zenledor

/**
 * 将后端返回的错误码映射为用户可读提示。
 */
fun localizeErrorCode(code: String?, localize: (String) -> String?): String? {
    when ((code ?: "").uppercase()) {
        "UNAUTHORIZED" -> return localize("grid_backtest_err_unauthorized")
        "SYMBOL_NOT_SUPPORTED" -> return localize("grid_backtest_err_symbol")
        "MISSING_PARAMETERS" -> return localize("grid_backtest_err_missing_params")
        "NUMBER_OVER_LIMIT" -> return localize("grid_backtest_err_number_over_limit")
        "NO_VIP_PERMISSION" -> return localize("grid_backtest_err_no_vip")
        "INVALID_PARAMETER" -> return localize("grid_backtest_err_invalid_param")
        "BACKTEST_NOT_FOUND" -> return localize("grid_backtest_err_not_found")
        "SYSTEM_ERROR" -> return localize("grid_backtest_err_system")
    }
    // Checked only after the exact codes. For example, http_503 upper-cases to HTTP_503 and gives
    // the unavailable message, while a null code becomes empty and returns null.
    if ((code ?: "").uppercase().startsWith("HTTP_5")) return localize("grid_backtest_err_unavailable")
    return null
}

fun localizeErrorOrDefault(code: String?, fallback: String? = null, localize: (String) -> String?): String? {
    return localizeErrorCode(code, localize)
        ?: fallback?.takeIf { it.isNotEmpty() }
        ?: localize("grid_backtest_err_generic")
}

/**
 * 将网格创建时的止盈/止损错误码映射为本地化提示。
 */
fun localizeStopError(code: String?, localize: (String) -> String?): String? {
    // Unlike localizeErrorCode, matching here is exact and case-sensitive, and a null code returns
    // null.
    return when (code) {
        "GRID_INVALID_TOTAL_PROFIT_STOP" -> localize("CreateGridPage_InvalidTotalProfitStop")
        "GRID_INVALID_TOTAL_LOSS_STOP" -> localize("CreateGridPage_InvalidTotalLossStop")
        else -> null
    }
}
