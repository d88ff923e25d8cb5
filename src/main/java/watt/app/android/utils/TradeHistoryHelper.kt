/*
 * Fetches trade history for a trading account off the caller's thread and delivers a
 * TradeHistoryResult on the main thread. queryTradeHistory widens the given dates to whole days,
 * converts them to server seconds and hands off to queryTradeHistoryAsync. queryTradeHistoryAsync
 * checks on the executor whether the server and account pair is the session's current account. If
 * it is, the history comes from TCLoginHelper. Otherwise a matching stored account is found and a
 * temporary MT4 or MT5 websocket login is made, the history is requested, and the executor thread
 * blocks on a latch until the result arrives or twelve seconds pass.
 */
package watt.app.android.utils

import android.os.Handler
import android.os.Looper
import app.model.TradeCallback
import app.session.TradeAccountManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.bean.MT4Account
import watt.app.android.bean.MT5Account
import watt.app.android.tradeSdk.common.pftc.TCAccount
import watt.app.android.tradeSdk.mt4.websocket.WsMT4Client
import watt.app.android.tradeSdk.mt5.websocket.Mt5WebSocketClient
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * 交易历史助手。
 * <p>
 * - 当前账户：通过 TCLoginHelper 请求历史。
 * - 非当前账户：短连接登录 -> QueryHistory -> 关闭短连接。
 */
object TradeHistoryHelper {
    /**
     * Has one worker thread, so queries run one at a time. A short-connection query holds this
     * thread for up to twelve seconds, and later queries wait behind it.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper so that postResult can run every callback on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 查询历史交易并在主线程回调结果。
     */
    @JvmStatic
    fun queryTradeHistoryAsync(
        fromSec: Long,
        toSec: Long,
        accountId: Long,
        serverName: String,
        callback: ResultCallback?,
    ) {
        // The session lookup and all branching run on the executor thread, never on the caller's
        // thread.
        executor.execute {
            val session = TradeAccountManager.getInstance()
            val isCurrent = session.isCurrentAccount(serverName, accountId)
            if (isCurrent) {
                loginCurrentAccount(fromSec, toSec, session, callback)
            } else {
                loginTargetAccount(fromSec, toSec, accountId, serverName, session, callback)
            }
        }
    }

    /**
     * 历史查询快捷接口：内部按日起止补齐并转服务器秒。
     */
    @JvmStatic
    fun queryTradeHistory(
        start: Date?,
        end: Date?,
        accountId: Long,
        serverName: String,
        callback: ResultCallback?,
    ) {
        // A null end leaves the calendar at the current moment. Either way, the time of day is
        // pushed to 23:59:59.999 in the default time zone, so an end of 14:30 covers the rest of
        // that day.
        val cEnd = Calendar.getInstance()
        if (end != null) {
            cEnd.time = end
        }
        cEnd.set(Calendar.HOUR_OF_DAY, 23)
        cEnd.set(Calendar.MINUTE, 59)
        cEnd.set(Calendar.SECOND, 59)
        cEnd.set(Calendar.MILLISECOND, 999)
        val endDate = cEnd.time

        // A null start sets only the year to 1970 and keeps today's month and day. The fields
        // below then move it to midnight.
        val cStart = Calendar.getInstance()
        if (start != null) {
            cStart.time = start
        } else {
            // “全部”时按近似最早时间起算。
            cStart.set(Calendar.YEAR, 1970)
        }
        cStart.set(Calendar.HOUR_OF_DAY, 0)
        cStart.set(Calendar.MINUTE, 0)
        cStart.set(Calendar.SECOND, 0)
        cStart.set(Calendar.MILLISECOND, 0)
        val startDate = cStart.time

        // Both bounds go through CurrencySymbolUtils in milliseconds, so any shift into server
        // time is applied to start and end alike.
        val fromSec = CurrencySymbolUtils.toServerTimeSeconds(startDate.time)
        val toSec = CurrencySymbolUtils.toServerTimeSeconds(endDate.time)
        queryTradeHistoryAsync(fromSec, toSec, accountId, serverName, callback)
    }

    /**
     * 当前账户路径：直接使用 TCLoginHelper 请求历史。
     */
    private fun loginCurrentAccount(
        fromSec: Long,
        toSec: Long,
        session: TradeAccountManager,
        callback: ResultCallback?,
    ) {
        // Without a current account, the query fails at once with NO_CURRENT_ACCOUNT and no
        // request is sent.
        val current = session.getCurrentAccount()
        if (current == null) {
            postResult(callback, TradeHistoryResult(false, errorCode = "NO_CURRENT_ACCOUNT", errorMessage = "Current account is null"))
            return
        }

        // The response lambda may fire on any thread. notifyCurrentAccountResult passes it through
        // postResult, so the caller still gets it on the main thread.
        TCLoginHelper.requestHistoryTrades(
            fromSec,
            toSec,
            current.tc_accountDcToken(),
        ) { _, success, code, message, data ->
            notifyCurrentAccountResult(callback, success, code, message, data)
        }
    }

    private fun notifyCurrentAccountResult(
        callback: ResultCallback?,
        success: Boolean,
        errorCode: String?,
        errorMessage: String?,
        data: List<Any>?,
    ) {
        // A null data list becomes an empty records list, while success and the error fields are
        // passed through unchanged.
        postResult(
            callback,
            TradeHistoryResult(
                success,
                records = data ?: emptyList(),
                errorCode = errorCode,
                errorMessage = errorMessage,
            ),
        )
    }

    /**
     * 非当前账户路径：短连接登录 -> 请求历史 -> 断开。
     * 注意：必须按 serverName + accountId 唯一定位账号，避免跨服同号误匹配。
     */
    private fun loginTargetAccount(
        fromSec: Long,
        toSec: Long,
        accountId: Long,
        serverName: String,
        session: TradeAccountManager,
        callback: ResultCallback?,
    ) {
        // A missing account gives ACCOUNT_NOT_FOUND, and the error message includes the server and
        // id that were looked up.
        val target = findAccount(session, accountId, serverName)
        if (target == null) {
            postResult(callback, TradeHistoryResult(false, errorCode = "ACCOUNT_NOT_FOUND", errorMessage = "Target account not found: $serverName/$accountId"))
            return
        }
        // The type code and the concrete class must both match. An account reporting type 1 that
        // is not an MT4Account falls through to UNSUPPORTED_MT_TYPE.
        if (target.tc_accountMtType() == 1 && target is MT4Account) {
            loginMt4Short(fromSec, toSec, target, callback)
            return
        }

        if (target.tc_accountMtType() == 2 && target is MT5Account) {
            loginMt5Short(fromSec, toSec, target, callback)
            return
        }

        postResult(callback, TradeHistoryResult(false, errorCode = "UNSUPPORTED_MT_TYPE", errorMessage = "Unsupported account type: " + target.tc_accountMtType()))
    }

    /**
     * Searches regular accounts before preset ones and returns the first match. The id must be
     * equal, while the server name is compared ignoring case.
     */
    private fun findAccount(session: TradeAccountManager, accountId: Long, serverName: String): TCAccount? {
        val candidates = ArrayList<TCAccount>()
        candidates.addAll(session.getAccounts())
        candidates.addAll(session.getPresetAccounts())
        for (account in candidates) {
            if (account.tc_accountId() == accountId && account.tc_accountServerName().equals(serverName, ignoreCase = true)) {
                return account
            }
        }
        return null
    }

    /**
     * MT4 短连接：等待登录+历史数据结果后关闭连接。
     */
    private fun loginMt4Short(
        fromSec: Long,
        toSec: Long,
        account: MT4Account,
        callback: ResultCallback?,
    ) {
        // These holders carry the outcome from the connection callback thread back to the blocked
        // executor thread. success starts as null and is read as false if it is never set.
        val success = AtomicReference<Boolean?>()
        val error = AtomicReference<String?>()
        val errorMsg = AtomicReference<String?>()
        val result = AtomicReference<List<Any>?>(emptyList())
        // Counted down exactly once, either by the login failure branch or by recordMt4Result,
        // which releases the await below.
        val latch = CountDownLatch(1)

        val client = WsMT4Client(account)
        client.setUseSocketLogin(true)
        // Token login is turned on only when the account holds a non-empty token.
        client.setUseTokenLogin(!account.tc_accountDcToken().isNullOrEmpty())

        client.connect { tc, loginOk, loginError, loginErrorMsg ->
            if (loginOk && tc != null && tc.isConnected()) {
                tc.requestHistory(fromSec, toSec) { _, deliveredSuccess, code, message, data ->
                    recordMt4Result(success, error, errorMsg, result, tc, latch, deliveredSuccess, code, message, data)
                }
            } else {
                success.set(false)
                error.set(loginError ?: "MT4_SHORT_LOGIN_FAILED")
                errorMsg.set(loginErrorMsg ?: "MT4 short login failed")
                tc?.disconnect()
                latch.countDown()
            }
        }

        // If the wait times out, the client is disconnected and a timeout error is posted. A
        // result that arrives later is only written into these local holders and is never
        // delivered.
        if (!latch.await(12, TimeUnit.SECONDS)) {
            client.disconnect()
            postResult(callback, TradeHistoryResult(false, errorCode = "MT4_SHORT_LOGIN_TIMEOUT", errorMessage = "MT4 short login timed out (12s)"))
            return
        }

        // After a completed wait, the result carries the recorded success flag, the records (empty
        // if none) and any error code and message.
        val ok = success.get() ?: false
        val list = result.get() ?: emptyList()
        postResult(callback, TradeHistoryResult(ok, list, error.get(), errorMsg.get()))
    }

    /**
     * MT4 历史请求的收尾：记录结果并释放短连接。
     */
    private fun recordMt4Result(
        success: AtomicReference<Boolean?>,
        error: AtomicReference<String?>,
        errorMsg: AtomicReference<String?>,
        result: AtomicReference<List<Any>?>,
        tc: TradeCallback,
        latch: CountDownLatch,
        success2: Boolean,
        errorCode: String?,
        errorMessage: String?,
        data: List<Any>?,
    ) {
        // Every field is written and the connection closed before countDown. The latch then makes
        // these writes visible to the thread returning from await.
        success.set(success2)
        result.set(data ?: emptyList())
        error.set(errorCode)
        errorMsg.set(errorMessage)
        tc.disconnect()
        latch.countDown()
    }

    /**
     * MT5 短连接：等待登录+历史数据结果后关闭连接。
     */
    private fun loginMt5Short(
        fromSec: Long,
        toSec: Long,
        account: MT5Account,
        callback: ResultCallback?,
    ) {
        // Follows the MT4 path step for step, using the MT5 client, its own default error codes
        // and the same twelve-second limit.
        val success = AtomicReference<Boolean?>()
        val error = AtomicReference<String?>()
        val errorMsg = AtomicReference<String?>()
        val result = AtomicReference<List<Any>?>(emptyList())
        val latch = CountDownLatch(1)

        val client = Mt5WebSocketClient(account)
        client.setLoginEnabled(true)
        client.setUseToken(!account.tc_accountDcToken().isNullOrEmpty())

        client.loginWithAccountDcs { mt5, loginOk, loginError, loginErrorMsg ->
            if (loginOk && mt5 != null && mt5.isConnected()) {
                mt5.requestHistory(fromSec, toSec) { _, deliveredSuccess, code, message, data ->
                    recordMt5Result(success, error, errorMsg, result, mt5, latch, deliveredSuccess, code, message, data)
                }
            } else {
                success.set(false)
                error.set(loginError ?: "MT5_SHORT_LOGIN_FAILED")
                errorMsg.set(loginErrorMsg ?: "MT5 short login failed")
                if (mt5 != null) {
                    mt5.disconnect()
                }
                latch.countDown()
            }
        }

        // On timeout the client is closed and MT5_SHORT_LOGIN_TIMEOUT is posted. A late callback's
        // values are dropped in the same way as on the MT4 path.
        if (!latch.await(12, TimeUnit.SECONDS)) {
            client.disconnect()
            postResult(callback, TradeHistoryResult(false, errorCode = "MT5_SHORT_LOGIN_TIMEOUT", errorMessage = "MT5 short login timed out (12s)"))
            return
        }

        val ok = success.get() ?: false
        val list = result.get() ?: emptyList()
        postResult(callback, TradeHistoryResult(ok, list, error.get(), errorMsg.get()))
    }

    /**
     * MT5 历史请求的收尾：记录结果并释放短连接。
     */
    private fun recordMt5Result(
        success: AtomicReference<Boolean?>,
        error: AtomicReference<String?>,
        errorMsg: AtomicReference<String?>,
        result: AtomicReference<List<Any>?>,
        client: Mt5WebSocketClient,
        latch: CountDownLatch,
        success2: Boolean,
        errorCode: String?,
        errorMessage: String?,
        data: List<Any>?,
    ) {
        // The values are stored before the client is disconnected and before the latch is
        // released, so the waiting thread reads a complete result.
        success.set(success2)
        result.set(data ?: emptyList())
        error.set(errorCode)
        errorMsg.set(errorMessage)
        client.disconnect()
        latch.countDown()
    }

    /**
     * With a null callback the result is dropped without notice. Otherwise it is always delivered
     * through the main looper.
     */
    private fun postResult(callback: ResultCallback?, result: TradeHistoryResult) {
        if (callback == null) {
            return
        }
        mainHandler.post { callback.onResult(result) }
    }

    /**
     * 交易历史查询结果对象。
     */
    data class TradeHistoryResult(
        val isSuccess: Boolean,
        val records: List<Any> = emptyList(),
        val errorCode: String? = null,
        val errorMessage: String? = null,
    )

    /**
     * Declared as a fun interface so that callers can pass a lambda as the callback.
     */
    fun interface ResultCallback {
        fun onResult(result: TradeHistoryResult)
    }
}
