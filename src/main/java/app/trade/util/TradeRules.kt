package app.trade.util

import com.pelrivio.R
import watt.app.android.bean.CustomTpSl
import watt.app.android.bean.CustomVolume
import watt.app.android.bean.WtSymbol
import watt.app.android.bean.WtTradeRecord
import watt.app.android.preference.AppSp
import watt.app.android.tradeSdk.common.pftc.TCAccount

/**
 * Trade rules: account and storage keys, order signatures, position filters, volume validation,
 * price comparison and label/icon resources.
 *
 * Stored volumes are read and written through AppSp in [loadStoredValue], [saveStoredValue] and [getLotSize].
 */
object TradeRules {

    /** Stop type: stop loss / take profit */
    private const val STOP_MODE_SL = 1
    /**
     * These are the only stopMode values shouldApplyStop accepts.
     */
    private const val STOP_MODE_TP = 2

    // ---- Composite account key ----------------------------------------------------------------

    /**
     * Build a composite account identity key:
     * `mtType : accountId : len(server) : server`.
     *
     * The length prefix keeps a `:` inside the server name from making two keys collide.
     *
     * Returns null when there is no real account (accountId <= 0). The server name is trimmed and
     * a null name is treated as "".
     */
    @JvmStatic
    fun buildAccountKey(mtType: Int, accountId: Long, serverName: String?): String? {
        if (accountId <= 0L) {
            return null
        }
        val server = serverName?.trim() ?: ""
        // mtType 5, id 123 and server "a:b" give "5:123:3:a:b". The 3 tells where the server name
        // starts and ends.
        return "$mtType:$accountId:${server.length}:$server"
    }

    /** Composite key of [account]; null for a missing or pocket-quote account. */
    @JvmStatic
    fun accountKey(account: TCAccount?): String? {
        // Returning null here gives no storage key, so getLotSize falls back to lotMin.
        if (account == null || account.tc_isPocketQuoteAccount()) {
            return null
        }
        return buildAccountKey(account.tc_accountMtType(), account.tc_accountId(), account.tc_accountServerName())
    }

    // ---- Order signature ----------------------------------------------------------------------

    /**
     * Signature of the account, [symbol], [state] and the [targets].
     *
     * Targets are written as `order:volume`, sorted by order and joined with `,`. The server name
     * and the symbol are length-prefixed so adjacent fields cannot alias.
     */
    @JvmStatic
    fun orderSignature(
        account: TCAccount,
        symbol: String,
        state: Int,
        targets: List<WtTradeRecord>,
    ): String {
        // Sorting by order makes the signature independent of list order. Orders 7 (0.1) and 3
        // (0.2) give "3:0.2,7:0.1".
        val targetPart = targets.sortedWith(compareBy { it.order }).joinToString(",") { "${it.order}:${it.volume}" }
        val serverName = account.tc_accountServerName().orEmpty()
        // Uses the same layout as buildAccountKey but does not trim the server name or reject
        // accountId <= 0. For the same account it can differ from accountKey when the name has
        // surrounding spaces.
        val keyPart = "${account.tc_accountMtType()}:${account.tc_accountId()}:${serverName.length}:$serverName"
        val symbolPart = "${symbol.length}:$symbol"
        return "$keyPart:$symbolPart:$state:$targetPart"
    }

    // ---- Batch positions ----------------------------------------------------------------------

    /**
     * Positions of [positions] matching the batch [state]: all, in profit, in loss, buy or sell.
     * An unknown state matches none.
     */
    @JvmStatic
    fun filterPositions(state: Int, positions: List<WtTradeRecord>): List<WtTradeRecord> =
        positions.filter { record ->
            when (state) {
                /**
                 * A position with profiting exactly 0 matches neither profit nor loss, only all,
                 * buy or sell.
                 */
                STATE_PROFIT -> record.profiting > 0
                STATE_LOSS -> record.profiting < 0
                STATE_ALL -> true
                STATE_BUY -> record.isBuy
                STATE_SELL -> !record.isBuy
                else -> false
            }
        }

    // ---- Volume storage and validation --------------------------------------------------------

    /**
     * Preference key `"accountKey|symbol"`, or null when either part is missing (the symbol is trimmed).
     */
    @JvmStatic
    fun storageKey(accountKey: String?, symbol: String?): String? {
        if (accountKey.isNullOrEmpty()) {
            return null
        }
        // Trimming lets "ABC" and " ABC " share one stored volume.
        val symbolName = symbol?.trim().orEmpty()
        if (symbolName.isEmpty()) {
            return null
        }
        return "$accountKey|$symbolName"
    }

    /**
     * Stored volume for ([accountKey], [symbol]), or null when the key cannot be built.
     */
    @JvmStatic
    fun loadStoredValue(accountKey: String?, symbol: String?): Double? {
        val key = storageKey(accountKey, symbol)
        return if (key == null) {
            null
        } else {
            AppSp.getLastOrderVolume(key)
        }
    }

    /**
     * Persist [volume] under ([accountKey], [symbol]), rounded to 4 decimal places.
     *
     * Non-finite or non-positive volumes and missing keys are ignored.
     */
    @JvmStatic
    fun saveStoredValue(accountKey: String?, symbol: String?, volume: Double) {
        if (volume.isInfinite() || volume.isNaN() || volume <= 0.0) {
            return
        }
        val key = storageKey(accountKey, symbol) ?: return
        // Rounds to 4 places, so 0.12346 is stored as 0.1235. A positive volume below 0.00005
        // rounds to 0.0 and is still saved.
        AppSp.saveLastOrderVolume(key, Math.rint(volume * 10000.0) / 10000.0)
    }

    /**
     * Volume to use for [symbol] on [account].
     *
     * The stored volume when remembering the last volume is on and it passes [isValidVolume];
     * otherwise lotMin, or [DEFAULT_LOT] when lotMin is not positive or [symbol] is null.
     */
    @JvmStatic
    fun getLotSize(symbol: WtSymbol?, account: TCAccount?): Double {
        if (symbol == null) {
            return DEFAULT_LOT
        }
        val stored = loadStoredValue(accountKey(account), symbol.symbol)
        return resolveVolume(
            remember = AppSp.isRememberLastOrderVolume(),
            stored = stored,
            lotMin = symbol.lotMin,
            lotMax = symbol.lotMax,
            lotStep = symbol.lotStep,
        )
    }

    /**
     * [stored] when [remember] is on and it is a valid volume; otherwise lotMin,
     * or [DEFAULT_LOT] when lotMin is not positive.
     */
    @JvmStatic
    fun resolveVolume(remember: Boolean, stored: Double?, lotMin: Double, lotMax: Double, lotStep: Double): Double {
        val minLot = if (lotMin > 0.0) lotMin else DEFAULT_LOT
        // A stored value that no longer fits the symbol's limits is ignored here but stays in
        // storage.
        return if (remember && stored != null && isValidVolume(stored, minLot, lotMax, lotStep)) {
            stored
        } else {
            minLot
        }
    }

    /**
     * Is the volume valid:
     * - NaN/infinite -> false
     * - below lotMin (tolerance 1e-9) -> false; a non-positive lotMin is treated as [DEFAULT_LOT]
     * - lotMax >= lotMin and above lotMax (tolerance 1e-9) -> false
     * - lotStep > 1e-9 and (v - lotMin) / lotStep not a whole number (tolerance 1e-6) -> false
     */
    @JvmStatic
    fun isValidVolume(volume: Double, lotMin: Double, lotMax: Double, lotStep: Double): Boolean {
        val minLot = if (lotMin > 0.0) lotMin else DEFAULT_LOT
        // The 1e-9 slack lets values that carry float error, such as 0.1 + 0.2 against a minimum
        // of 0.3, still pass.
        if (volume.isNaN() || volume.isInfinite() || volume < minLot - 1e-9) {
            return false
        }
        // A lotMax below the minimum, such as 0, turns the upper bound off.
        if (lotMax >= minLot && volume > lotMax + 1e-9) {
            return false
        }
        if (lotStep > 1e-9) {
            // Steps are counted from minLot, not from zero. With lotMin 0.01 and step 0.01, 0.25
            // gives ratio 24 and is valid, while 0.255 gives 24.5 and is rejected.
            val ratio = (volume - minLot) / lotStep
            if (kotlin.math.abs(ratio - Math.rint(ratio)) >= 1e-6) {
                return false
            }
        }
        return true
    }

    // ---- Limit price change detection ---------------------------------------------------------

    /**
     * Whether the entered price differs from [openPrice].
     *
     * - Blank input: changed when |openPrice| > 1e-6;
     * - Otherwise [decimalSeparator] and `,` are replaced by `.` and the text is parsed; unparsable
     *   or non-positive text counts as changed, else changed when |current - open| > 1e-6.
     */
    @JvmStatic
    fun isDifferentFrom(currentText: String?, openPrice: Double, decimalSeparator: String): Boolean {
        val text = currentText?.trim().orEmpty()
        if (text.isEmpty()) {
            // A blank field against an open price of 0 counts as unchanged.
            return kotlin.math.abs(openPrice) > VOLUME_EPSILON
        }
        val normalized = text.replace(decimalSeparator, ".").replace(",", ".")
        // With separator "," the text "1,5" becomes "1.5". Text such as "1.234,5" becomes
        // "1.234.5", fails to parse and counts as changed.
        val amount = normalized.toDoubleOrNull() ?: return true
        if (amount <= 0.0) {
            return true
        }
        return kotlin.math.abs(amount - openPrice) > VOLUME_EPSILON
    }

    // ---- Problem icon -------------------------------------------------------------------------

    /** Problem icon for the dark or light theme. */
    @JvmStatic
    fun problemIconRes(isDark: Boolean): Int =
        if (isDark) R.drawable.at_dark_icon_problem else R.drawable.at_light_icon_problem

    // ---- Price compare ------------------------------------------------------------------------

    /**
     * Compares take profit [tp] and stop loss [sl] with [price]; a value <= 0 counts as unset.
     *
     * - both set: tp > price && sl < price -> true; tp < price && sl > price -> false; else tp > sl
     * - only sl set: sl < price
     * - only tp set: tp > price
     * - neither set: true
     */
    @JvmStatic
    fun isPriceBetter(price: Double, tp: Double, sl: Double): Boolean {
        val hasTp = tp > 0.0
        val hasSl = sl > 0.0
        return when {
            // For price 100: tp 110 with sl 90 gives true, and tp 90 with sl 110 gives false. When
            // both are on one side, as with tp 120 and sl 110, the result is tp > sl.
            hasTp && hasSl -> if (tp > price && sl < price) true else if (tp < price && sl > price) false else tp > sl
            hasSl -> sl < price
            hasTp -> tp > price
            else -> true
        }
    }

    /**
     * Whether the stop price should be applied.
     *
     * - not enabled or one-price mode -> false
     * - mode is neither stop loss nor take profit -> false
     * - no order, no new price, or new price <= 0 -> false
     * - no previous price, or the new price differs from the stored one (> 1e-9) -> true
     * - otherwise false
     */
    @JvmStatic
    fun shouldApplyStop(
        enabled: Boolean,
        isOnePrice: Boolean,
        stopMode: Int,
        hasOrder: Boolean,
        dStoredOpSt: Double,
        dSl: Double,
        hasPreviousSt: Boolean,
        hasSl: Boolean,
    ): Boolean {
        if (!enabled || isOnePrice) {
            return false
        }
        if (stopMode != STOP_MODE_SL && stopMode != STOP_MODE_TP) {
            return false
        }
        if (!hasOrder || !hasSl || dSl <= 0.0) {
            return false
        }
        // Re-entering the same price as before does not apply it again. The first price after no
        // previous one always applies.
        return !hasPreviousSt || kotlin.math.abs(dSl - dStoredOpSt) > 1e-9
    }

    // ---- Mode checks --------------------------------------------------------------------------

    @JvmStatic
    fun isOneMode(dollarEntryMode: Int): Boolean = dollarEntryMode == 1

    @JvmStatic
    fun isOneState(state: Int): Boolean = state == 1

    /** True when forced, or when not hidden. */
    @JvmStatic
    fun shouldShow(force: Boolean, hide: Boolean): Boolean = force || !hide

    /**
     * Always false when subSlTp is 2, whatever the mode.
     */
    @JvmStatic
    fun isSecondTypeOnly(subSlTp: Int, mode: Int): Boolean = subSlTp != 2 && mode == 2

    @JvmStatic
    fun isSecondTypeOnlyCheck(subSlTp: Int, mode: Int): Boolean = subSlTp != 2 && mode == 2

    // ---- Label resources ----------------------------------------------------------------------

    /**
     * Label for the take-profit/stop-loss input mode:
     * - price    -> trade_price
     * - profit   -> volume_mode_currency
     * - else     -> trade_points
     */
    @JvmStatic
    fun tpSlLabelRes(tpSl: CustomTpSl?): Int = when {
        // isPrice is checked first, so when both flags are set the price label wins.
        tpSl?.isPrice == true -> R.string.trade_price
        tpSl?.isProfit == true -> R.string.volume_mode_currency
        else -> R.string.trade_points
    }

    /**
     * Label for the volume input mode:
     * - currency -> volume_mode_currency
     * - balance  -> volume_mode_balance
     * - else     -> volume_mode_lot
     */
    @JvmStatic
    fun volumeLabelRes(customVolume: CustomVolume?): Int = when {
        // isCurrency is checked first, so when both flags are set the currency label wins.
        customVolume?.isCurrency == true -> R.string.volume_mode_currency
        customVolume?.isBalance == true -> R.string.volume_mode_balance
        else -> R.string.volume_mode_lot
    }

    // Batch position filter states
    private const val STATE_ALL = 1
    private const val STATE_PROFIT = 2
    private const val STATE_LOSS = 3
    private const val STATE_BUY = 4
    private const val STATE_SELL = 5

    /** Fallback volume when lotMin is not positive or there is no symbol. */
    private const val DEFAULT_LOT = 0.01

    /**
     * Also used as the tolerance for price comparison in isDifferentFrom.
     */
    private const val VOLUME_EPSILON = 1e-6
}
