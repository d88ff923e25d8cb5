/*
 * Fetches an account's deal history for a time range and hands it to a callback on the main
 * thread. queryHistory moves work onto one background thread. There it either asks TCLoginHelper
 * for the history of the account already current, or finds the target among stored and preset
 * accounts and opens a temporary MT4 or MT5 connection only to request history. Those temporary
 * logins block the background thread on a latch while socket callbacks fill atomic holders, then
 * close the connection. Every path, including lookup failures, ends in postResult;
 * queryHistoryByDate first widens dates to whole days.
 */
package watt.app.android.utils

import android.os.Handler
import android.os.Looper
import watt.app.android.tradeSdk.mt4.websocket.Mt4TCClient
import app.session.TradeAccountManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.bean.MT4Account
import watt.app.android.bean.MT5Account
import watt.app.android.tradeSdk.common.pftc.TCClient
import watt.app.android.tradeSdk.common.pftc.TCAccount
import watt.app.android.tradeSdk.mt4.websocket.Mt4WebSocketClient
import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

object TradeHistoryFetcher {

    /**
     * Upper bound, in seconds, that each short login waits on its latch; it also appears in the
     * timeout message, giving "(12s)".
     */
    private const val SHORT_LOGIN_TIMEOUT_SECONDS = 12

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread produced the
     * result.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker runs queued queries one at a time, so a short login waiting out its timeout
     * delays every query queued behind it.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()


    /**
     * records is untyped because it carries whatever list the helper or socket client returned; it
     * defaults to empty, so failure results still hold a list rather than null.
     */
    data class TradeHistoryResult(
        val isSuccess: Boolean,
        val records: List<*> = emptyList<Any>(),
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    /**
     * Declared as a fun interface so Kotlin and Java lambdas can be passed directly.
     */
    fun interface ResultCallback {
        fun onResult(result: TradeHistoryResult)
    }

    // Logs in to a non-current MT4 account just long enough to fetch its history.
    private fun shortLoginMt4(from: Long, to: Long, targetAccount: MT4Account, callback: ResultCallback?) {
        // The socket callback thread writes these holders and this thread reads them once the
        // latch opens; recordsHolder starts as an empty list so a read without records still
        // yields a list.
        val resultHolder = AtomicReference<Any>()
        val errHolder = AtomicReference<Any>()
        val msgHolder = AtomicReference<Any>()
        val recordsHolder = AtomicReference<Any>(emptyList<Any>())
        // A count of one: either the history callback or the login-failure branch opens it, and
        // the first countDown releases the wait.
        val latch = CountDownLatch(1)

        val client = Mt4WebSocketClient(targetAccount)
        client.setUseDirectLogin(true)
        // Investor login is enabled only when the account's tc_accountDcToken() is non-null and
        // non-empty.
        client.setInvestorLogin(
            !targetAccount.tc_accountDcToken().isNullOrEmpty()
        )

        client.loginWithSavedAccounts { sender, loginOk, errCode, errMsg ->
            if (loginOk && sender != null && sender.isConnected()) {
                sender.requestHistoryTrades(from, to) { info, success, code, message, list ->
                    onMt4LoginResult(resultHolder, recordsHolder, errHolder, msgHolder, sender, latch, info, success, code, message, list)
                }
            } else {
                resultHolder.set(false)
                // When the login reports no code or message, fixed fallback values are stored so
                // the caller still gets an error code.
                errHolder.set(if (errCode != null) errCode else "MT4_SHORT_LOGIN_FAILED")
                msgHolder.set(if (errMsg != null) errMsg else "MT4 short login failed")
                if (sender != null) {
                    sender.close()
                }
                latch.countDown()
            }
        }

        // A false return means the timeout elapsed; the client is closed and a timeout result is
        // posted, ignoring anything the holders contain.
        if (!latch.await(SHORT_LOGIN_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)) {
            client.close()
            postResult(
                callback,
                TradeHistoryResult(
                    false,
                    emptyList<Any>(),
                    "MT4_SHORT_LOGIN_TIMEOUT",
                    "MT4 short login timed out (" + SHORT_LOGIN_TIMEOUT_SECONDS + "s)"
                )
            )
            return
        }

        // A never-set resultHolder reads as null and becomes false; a null records value becomes
        // an empty list.
        postResult(
            callback,
            TradeHistoryResult(
                resultHolder.get() as Boolean? ?: false,
                (recordsHolder.get() as List<*>?) ?: emptyList<Any>(),
                errHolder.get() as String?,
                msgHolder.get() as String?
            )
        )
    }

    // Logs in to a non-current MT5 account just long enough to fetch its history.
    private fun shortLoginMt5(from: Long, to: Long, targetAccount: MT5Account, callback: ResultCallback?) {
        // Same flow as shortLoginMt4, except that it uses WsMt5Client, logs in with
        // loginWithStoredDcs and ends the connection with disconnect() instead of close().
        val resultHolder = AtomicReference<Any>()
        val errHolder = AtomicReference<Any>()
        val msgHolder = AtomicReference<Any>()
        val recordsHolder = AtomicReference<Any>(emptyList<Any>())
        val latch = CountDownLatch(1)

        val client = WsMt5Client(targetAccount)
        client.setUseDirectLogin(true)
        client.setInvestorLogin(
            !targetAccount.tc_accountDcToken().isNullOrEmpty()
        )

        client.loginWithStoredDcs { sender, loginOk, errCode, errMsg ->
            if (loginOk && sender != null && sender.isConnected()) {
                sender.requestHistoryTrades(from, to) { info, success, code, message, list ->
                    onMt5LoginResult(resultHolder, recordsHolder, errHolder, msgHolder, sender, latch, info, success, code, message, list)
                }
            } else {
                resultHolder.set(false)
                errHolder.set(if (errCode != null) errCode else "MT5_SHORT_LOGIN_FAILED")
                msgHolder.set(if (errMsg != null) errMsg else "MT5 short login failed")
                if (sender != null) {
                    sender.close()
                }
                latch.countDown()
            }
        }

        if (!latch.await(SHORT_LOGIN_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)) {
            // Unlike the MT4 path, the timed-out client is disconnected rather than closed.
            client.disconnect()
            postResult(
                callback,
                TradeHistoryResult(
                    false,
                    emptyList<Any>(),
                    "MT5_SHORT_LOGIN_TIMEOUT",
                    "MT5 short login timed out (" + SHORT_LOGIN_TIMEOUT_SECONDS + "s)"
                )
            )
            return
        }

        postResult(
            callback,
            TradeHistoryResult(
                resultHolder.get() as Boolean? ?: false,
                (recordsHolder.get() as List<*>?) ?: emptyList<Any>(),
                errHolder.get() as String?,
                msgHolder.get() as String?
            )
        )
    }

    /**
     * Asks the login helper for the current account's history without a temporary connection, and
     * without a latch, so the worker thread returns at once and the result is posted whenever the
     * helper calls back.
     */
    private fun loginCurrentAccount(from: Long, to: Long, accountManager: TradeAccountManager, callback: ResultCallback?) {
        val currentAccount = accountManager.getCurrentAccount()
        if (currentAccount == null) {
            postResult(
                callback,
                TradeHistoryResult(
                    false,
                    emptyList<Any>(),
                    "NO_CURRENT_ACCOUNT",
                    "Current account is null"
                )
            )
            return
        }

        TCLoginHelper.requestHistoryTrades(
            from,
            to,
            currentAccount.tc_accountDcToken()
        ) { _, loginOk, errorCode, errorMessage, tCDealHistoryInfoList ->
            postResult(
                callback,
                TradeHistoryResult(loginOk, tCDealHistoryInfoList ?: emptyList<Any>(), errorCode, errorMessage)
            )
        }
    }

    /**
     * Routes on both tc_accountMtType() and the runtime class: an account with type 1 that is not
     * an MT4Account, for example, falls through to UNSUPPORTED_MT_TYPE.
     */
    private fun loginTargetAccount(
        from: Long, to: Long, accountId: Long, mtServerName: String,
        accountManager: TradeAccountManager, callback: ResultCallback?
    ) {
        val targetAccount = findAccount(accountManager, accountId, mtServerName)
        if (targetAccount == null) {
            postResult(
                callback,
                TradeHistoryResult(
                    false,
                    emptyList<Any>(),
                    "ACCOUNT_NOT_FOUND",
                    "Target account not found: $mtServerName/$accountId"
                )
            )
            return
        }

        if (targetAccount.tc_accountMtType() == 1 && targetAccount is MT4Account) {
            shortLoginMt4(from, to, targetAccount, callback)
            return
        }

        if (targetAccount.tc_accountMtType() == 2 && targetAccount is MT5Account) {
            shortLoginMt5(from, to, targetAccount, callback)
            return
        }

        postResult(
            callback,
            TradeHistoryResult(
                false,
                emptyList<Any>(),
                "UNSUPPORTED_MT_TYPE",
                "Unsupported account type: ${targetAccount.tc_accountMtType()}"
            )
        )
    }

    /**
     * Stored accounts are searched before preset ones and the first match is returned, so a stored
     * account hides a preset one with the same id and server. Ids must match exactly; server names
     * are compared ignoring case, so "Demo" matches "demo".
     */
    private fun findAccount(accountManager: TradeAccountManager, accountId: Long, mtServerName: String): TCAccount? {
        val candidates = ArrayList<TCAccount>()
        candidates.addAll(accountManager.getAccounts())
        candidates.addAll(accountManager.getPresetAccounts())
        for (account in candidates) {
            if (account.tc_accountId() == accountId && account.tc_accountServerName()
                    .equals(mtServerName, ignoreCase = true)
            ) {
                return account
            }
        }
        return null
    }

    @JvmStatic
    fun queryHistory(
        from: Long,
        to: Long,
        accountId: Long,
        serverName: String,
        callback: ResultCallback?
    ) {
        // The caller returns immediately; the account lookup and any login happen on the worker
        // thread.
        executor.execute {
            val accountManager = TradeAccountManager.getInstance()
            // Only this check decides between the helper path and a temporary login.
            val isCurrentAccount = accountManager.isCurrentAccount(serverName, accountId)

            if (isCurrentAccount) {
                loginCurrentAccount(from, to, accountManager, callback)
                return@execute
            }

            loginTargetAccount(from, to, accountId, serverName, accountManager, callback)
        }
    }

    // Widens the range to whole days; a missing start date means 1970, a missing end date means today.
    @JvmStatic
    fun queryHistoryByDate(
        startDate: Date?,
        endDate: Date?,
        accountId: Long,
        serverName: String,
        callback: ResultCallback?
    ) {
        // Without an endDate the calendar keeps the current time, so the range ends today.
        val end = Calendar.getInstance()
        if (endDate != null) {
            end.setTime(endDate)
        }
        // Fields 11 to 14 are hour of day, minute, second and millisecond, so the end becomes
        // 23:59:59.999 of its day; an end at 14:20 moves to 23:59:59.999 of that same day.
        end.set(11, 23)
        end.set(12, 59)
        end.set(13, 59)
        end.set(14, 999)
        val endNormalized = end.getTime()

        val start = Calendar.getInstance()
        if (startDate != null) {
            start.setTime(startDate)
        } else {
            // Field 1 is the year: only the year changes to 1970, keeping today's month and day,
            // and the time is zeroed below.
            start.set(1, 1970)
        }
        start.set(11, 0)
        start.set(12, 0)
        start.set(13, 0)
        start.set(14, 0)
        val startNormalized = start.getTime()

        // Both bounds are converted from epoch milliseconds by toServerTimeSeconds before the
        // query is queued.
        queryHistory(
            CurrencySymbolUtils.toServerTimeSeconds(startNormalized.getTime()),
            CurrencySymbolUtils.toServerTimeSeconds(endNormalized.getTime()),
            accountId,
            serverName,
            callback
        )
    }

    /**
     * All four holders are written before countDown, so the waiting thread reads a complete
     * result; the sender is closed here because the short login owns that connection.
     */
    private fun onMt4LoginResult(
        resultHolder: AtomicReference<Any>,
        recordsHolder: AtomicReference<Any>,
        errHolder: AtomicReference<Any>,
        msgHolder: AtomicReference<Any>,
        sender: Mt4TCClient,
        latch: CountDownLatch,
        tCServerInfoResponse: TCClient?,
        loginOk: Boolean,
        errorCode: String?,
        errorMessage: String?,
        tCDealHistoryInfoList: List<*>?
    ) {
        resultHolder.set(loginOk)
        recordsHolder.set(tCDealHistoryInfoList ?: emptyList<Any>())
        errHolder.set(errorCode)
        msgHolder.set(errorMessage)
        sender.close()
        latch.countDown()
    }

    /**
     * Mirrors onMt4LoginResult, but releases the connection through disconnect() on the MT5
     * client.
     */
    private fun onMt5LoginResult(
        resultHolder: AtomicReference<Any>,
        recordsHolder: AtomicReference<Any>,
        errHolder: AtomicReference<Any>,
        msgHolder: AtomicReference<Any>,
        client: WsMt5Client,
        latch: CountDownLatch,
        response: TCClient?,
        loginOk: Boolean,
        errorCode: String?,
        errorMessage: String?,
        tCDealHistoryInfoList: List<*>?
    ) {
        resultHolder.set(loginOk)
        recordsHolder.set(tCDealHistoryInfoList ?: emptyList<Any>())
        errHolder.set(errorCode)
        msgHolder.set(errorMessage)
        client.disconnect()
        latch.countDown()
    }

    private fun postResult(callback: ResultCallback?, result: TradeHistoryResult) {
        // With no callback the result is dropped, but any login or request has already run.
        if (callback == null) {
            return
        }
        // Posting rather than calling directly makes the callback run on the main thread even when
        // the result came from the worker or a socket thread.
        mainHandler.post(Runnable { callback.onResult(result) })
    }
}
