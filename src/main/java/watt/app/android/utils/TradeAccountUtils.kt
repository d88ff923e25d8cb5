/*
 * Fetches a trading account's TCAccountInfo, either for the current account or for another saved
 * or preset account, and hands the outcome to a callback on the main thread. Every query runs in
 * turn on one background thread. For the current account it reads TCLoginHelper. For another
 * account it tries a per-account JSON file cache first, then a one-off MT4 or MT5 websocket login
 * that waits up to 12 seconds. Good results are written back to the cache, and cache files older
 * than 24 hours are deleted when they are read.
 */
package watt.app.android.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import watt.app.android.tradeSdk.mt4.websocket.Mt4TCClient
import app.session.TradeAccountManager
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.MyApplication
import watt.app.android.bean.MT4Account
import watt.app.android.bean.MT5Account
import watt.app.android.tradeSdk.common.pftc.TCAccount
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo
import watt.app.android.tradeSdk.mt4.websocket.Mt4WebSocketClient
import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client
import watt.framework.common.util.GsonUtil

/**
 * 账户信息短查询工具（跨账户）。
 * 结果通过单条 JSON 文件缓存（24 小时有效期）。
 */
object TradeAccountUtils {

    /**
     * A single thread runs queries one after another, so a short login blocked for up to 12
     * seconds delays every query queued behind it.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * onResult is called at most once per query, on the main thread, and not at all when a null
     * callback was passed.
     */
    interface AccountInfoCallback {
        fun onResult(result: TradeAccountInfoResult)
    }

    /**
     * In every path shown, isSuccess is true only together with a non-null accountInfo; failures
     * carry errorCode and errorMessage instead.
     */
    data class TradeAccountInfoResult(
        val isSuccess: Boolean,
        val accountInfo: TCAccountInfo? = null,
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    // =====================================================================
    // 外部调用入口
    // =====================================================================

    /**
     * 异步查询指定账户/服务器的账户信息。
     */
    @JvmStatic
    fun queryAccountInfo(accountId: Long?, serverName: String?, cb: AccountInfoCallback?) {
        /**
         * Returns at once; the lookup, any network login and the cache I/O all happen later on the
         * executor thread.
         */
        executor.execute { doQuery(accountId, serverName, cb) }
    }

    /**
     * 查询当前账户信息（accountId/server 均从 TradeAccountManager 获取）。
     */
    @JvmStatic
    fun queryCurrentAccountInfo(cb: AccountInfoCallback?) {
        // Passing two nulls makes doQuery take both the id and the server from the current
        // account.
        queryAccountInfo(null, null, cb)
    }

    // =====================================================================
    // 异步调度主入口
    // =====================================================================

    private fun doQuery(accountId: Long?, serverName: String?, cb: AccountInfoCallback?) {
        val mgr = TradeAccountManager.getInstance()
        val current = mgr.getCurrentAccount()

        // Each argument falls back on its own, so an explicit id with a null server is paired with
        // the current account's server.
        val targetAccountId = accountId ?: current?.tc_accountId()
        val targetServer = serverName ?: current?.tc_accountServerName()

        // A blank server name is rejected the same way as a missing one.
        if (targetAccountId == null || targetServer.isNullOrBlank()) {
            postResult(cb, TradeAccountInfoResult(
                false,
                errorCode = "CURRENT_ACCOUNT_NOT_FOUND",
                errorMessage = "Current account was not found"
            ))
            return
        }

        // ---- 其他账户：缓存完整则直接返回，否则短查询，失败再退回缓存 ----
        if (accountId != null && !mgr.isCurrentAccount(targetServer, targetAccountId)) {
            // Cache read errors are dropped here; only the parsed info is used.
            val cached = readValidCache(targetAccountId, targetServer).accountInfo
            // A cached entry is returned at once only if both margin modes are set; otherwise it
            // is kept as a fallback.
            if (cached != null && cached.marginStopOutMode != null && cached.marginFreeMode != null) {
                postResult(cb, TradeAccountInfoResult(true, accountInfo = cached))
                return
            }
            // Blocks this executor thread until the login finishes or times out.
            val shortResult = fetchAccountInfo(targetAccountId, targetServer, mgr)
            val shortInfo = shortResult.accountInfo
            // On success the result is cached and then posted below; on failure a cached entry,
            // even one without margin modes, is posted as a success in its place.
            if (shortResult.isSuccess && shortInfo != null) {
                writeCache(targetAccountId, targetServer, shortInfo)
            } else if (cached != null) {
                postResult(cb, TradeAccountInfoResult(true, accountInfo = cached))
                return
            }
            postResult(cb, shortResult)
            return
        }

        // ---- 当前活跃账户：直接读 TCLoginHelper，失败时退回缓存 ----
        val currentResult = currentAccountInfo()
        val currentInfo = currentResult.accountInfo
        if (currentResult.isSuccess && currentInfo != null) {
            // Refreshing the cache here gives later calls a fallback when TCLoginHelper is not
            // ready.
            writeCache(targetAccountId, targetServer, currentInfo)
            postResult(cb, currentResult)
            return
        }
        // Any cache error is dropped, and the CURRENT_ACCOUNT_NOT_READY result is posted instead.
        val cacheResult = readValidCache(targetAccountId, targetServer)
        if (cacheResult.accountInfo != null) {
            postResult(cb, TradeAccountInfoResult(true, accountInfo = cacheResult.accountInfo))
            return
        }
        postResult(cb, currentResult)
    }

    private fun postResult(callback: AccountInfoCallback?, result: TradeAccountInfoResult) {
        // With a null callback the query still runs and may update the cache, but its result is
        // thrown away.
        callback ?: return
        mainHandler.post { deliverResult(callback, result) }
    }

    private fun deliverResult(callback: AccountInfoCallback, result: TradeAccountInfoResult) {
        callback.onResult(result)
    }

    // =====================================================================
    // 短查询核心（按 MT4/MT5 分支）
    // =====================================================================

    private fun fetchAccountInfo(
        accountId: Long, serverName: String, mgr: TradeAccountManager
    ): TradeAccountInfoResult {
        // Only accounts known to TradeAccountManager can be queried; any other id fails without a
        // network call.
        val account = findAccount(mgr, accountId, serverName)
            ?: return TradeAccountInfoResult(
                false,
                errorCode = "ACCOUNT_NOT_FOUND",
                errorMessage = "Target account not found: $serverName/$accountId"
            )

        // 1 = MT4, 2 = MT5
        return when {
            // The type code and the class must both match, so type 1 on an MT5Account ends as
            // UNSUPPORTED_MT_TYPE.
            account.tc_accountMtType() == 1 && account is MT4Account ->
                shortLoginMt4(account)
            account.tc_accountMtType() == 2 && account is MT5Account ->
                shortLoginMt5(account)
            else -> TradeAccountInfoResult(
                false,
                errorCode = "UNSUPPORTED_MT_TYPE",
                errorMessage = "Unsupported account type: ${account.tc_accountMtType()}"
            )
        }
    }

    /**
     * Saved accounts are searched before preset ones and the first match wins; the id must match
     * exactly, while the server name ignores case.
     */
    private fun findAccount(mgr: TradeAccountManager, targetId: Long, targetServer: String): TCAccount? {
        val all = mutableListOf<TCAccount>()
        all.addAll(mgr.getAccounts())
        all.addAll(mgr.getPresetAccounts())
        return all.firstOrNull {
            it.tc_accountId() == targetId
                && it.tc_accountServerName().equals(targetServer, ignoreCase = true)
        }
    }

    private fun shortLoginMt4(account: MT4Account): TradeAccountInfoResult {
        // Atomic holders and a latch of count one pass the login callback's outcome back to this
        // waiting thread.
        val resultHolder = AtomicReference<TCAccountInfo?>()
        val errorCode = AtomicReference<String?>()
        val errorMessage = AtomicReference<String?>()
        val latch = CountDownLatch(1)

        val shortClient = Mt4WebSocketClient(account)
        shortClient.setUseDirectLogin(true)
        // Investor login is turned on only when the account has a non-empty DC token.
        shortClient.setInvestorLogin(!account.tc_accountDcToken().isNullOrEmpty())

        shortClient.loginWithSavedAccounts { client, success, code, message ->
            onMt4ShortLoginResult(resultHolder, latch, errorCode, errorMessage, client, success, code, message)
        }

        // await returns false on timeout; the client is then closed and whatever the callback sets
        // later is ignored.
        if (!latch.await(12, TimeUnit.SECONDS)) {
            shortClient.close()
            return TradeAccountInfoResult(
                false,
                errorCode = "MT4_SHORT_LOGIN_TIMEOUT",
                errorMessage = "MT4 short login timed out (12s)"
            )
        }

        // If no info was stored, the callback's error is used; when the login succeeded but
        // getAccountInfo gave null, the EMPTY defaults apply.
        return resultHolder.get()?.let {
            TradeAccountInfoResult(true, accountInfo = it)
        } ?: TradeAccountInfoResult(
            false,
            errorCode = errorCode.get() ?: "MT4_ACCOUNT_INFO_EMPTY",
            errorMessage = errorMessage.get() ?: "MT4 short login succeeded but account info was null"
        )
    }

    private fun onMt4ShortLoginResult(
        resultHolder: AtomicReference<TCAccountInfo?>,
        latch: CountDownLatch,
        errorCode: AtomicReference<String?>,
        errorMessage: AtomicReference<String?>,
        client: Mt4TCClient?,
        success: Boolean,
        code: String?,
        message: String?
    ) {
        // Info is read only from a connected client and before it is closed, and countDown comes
        // last so the waiting thread sees the stored values.
        if (success && client != null && client.isConnected()) {
            resultHolder.set(client.getAccountInfo())
            client.close()
            latch.countDown()
            return
        }
        // Missing code or message from the SDK fall back to generic MT4 failure texts.
        errorCode.set(code ?: "MT4_SHORT_LOGIN_FAILED")
        errorMessage.set(message ?: "MT4 short login failed")
        client?.close()
        latch.countDown()
    }

    private fun shortLoginMt5(account: MT5Account): TradeAccountInfoResult {
        val resultHolder = AtomicReference<TCAccountInfo?>()
        val errorCode = AtomicReference<String?>()
        val errorMessage = AtomicReference<String?>()
        val latch = CountDownLatch(1)

        val shortClient = WsMt5Client(account)
        shortClient.setLoginEnabled(true)
        // Token login is turned on only when the account has a non-empty DC token, just as in the
        // MT4 path.
        shortClient.setTokenLogin(!account.tc_accountDcToken().isNullOrEmpty())

        shortClient.loginWithStoredDcs { client, success, code, message ->
            onMt5ShortLoginResult(resultHolder, latch, errorCode, errorMessage, client, success, code, message)
        }

        // On timeout the MT5 client is disconnected rather than closed, and any later callback
        // result is ignored.
        if (!latch.await(12, TimeUnit.SECONDS)) {
            shortClient.disconnect()
            return TradeAccountInfoResult(
                false,
                errorCode = "MT5_SHORT_LOGIN_TIMEOUT",
                errorMessage = "MT5 short login timed out (12s)"
            )
        }

        return resultHolder.get()?.let {
            TradeAccountInfoResult(true, accountInfo = it)
        } ?: TradeAccountInfoResult(
            false,
            errorCode = errorCode.get() ?: "MT5_ACCOUNT_INFO_EMPTY",
            errorMessage = errorMessage.get() ?: "MT5 short login succeeded but account info was null"
        )
    }

    private fun onMt5ShortLoginResult(
        resultHolder: AtomicReference<TCAccountInfo?>,
        latch: CountDownLatch,
        errorCode: AtomicReference<String?>,
        errorMessage: AtomicReference<String?>,
        client: WsMt5Client?,
        success: Boolean,
        code: String?,
        message: String?
    ) {
        // Same order as the MT4 handler: read the info, disconnect, then release the latch.
        if (success && client != null && client.isConnected()) {
            resultHolder.set(client.getAccountInfo())
            client.disconnect()
            latch.countDown()
            return
        }
        errorCode.set(code ?: "MT5_SHORT_LOGIN_FAILED")
        errorMessage.set(message ?: "MT5 short login failed")
        client?.disconnect()
        latch.countDown()
    }

    private fun currentAccountInfo(): TradeAccountInfoResult {
        // A null here means no logged-in session is ready yet.
        val info = TCLoginHelper.getAccountInfo()
        return if (info != null) {
            TradeAccountInfoResult(true, accountInfo = info)
        } else {
            TradeAccountInfoResult(
                false,
                errorCode = "CURRENT_ACCOUNT_NOT_READY",
                errorMessage = "Current account is not ready; unable to read account info"
            )
        }
    }

    // =====================================================================
    // 缓存（单文件，24 小时有效期）
    // =====================================================================

    private fun cacheDir(): File = File(MyApplication.getInstance().filesDir, "account_info_cache")

    private fun buildCachePrefix(accountId: Long, serverName: String): String {
        // Lowercases the server name and replaces disallowed characters, so id 12345 on "Demo
        // Server" gives "AccountInfoCache_12345_demo_server_". The trailing underscore separates
        // the prefix from the timestamp.
        val sanitized = serverName.lowercase(Locale.ROOT).replace(Regex("[^a-zA-Z0-9._-]"), "_")
        return "AccountInfoCache_${accountId}_${sanitized}_"
    }

    private fun deleteCacheFiles(prefix: String) {
        // Deletes only files whose suffix parses as a Long timestamp; other files that share the
        // prefix are left alone.
        cacheDir().listFiles()
            ?.filter { it.isFile && it.name.startsWith(prefix) && it.name.endsWith(".json") && parseTimestamp(it.name, prefix) != null }
            ?.forEach { it.delete() }
    }

    private fun parseTimestamp(fileName: String, prefix: String): Long? {
        // For "…_demo_server_1000.json" with the matching prefix this gives 1000, and a
        // non-numeric remainder gives null.
        return fileName.removePrefix(prefix).removeSuffix(".json").toLongOrNull()
    }

    /**
     * Internal only; doQuery reads just accountInfo, so these error codes never reach callers.
     */
    private data class CacheReadResult(
        val accountInfo: TCAccountInfo? = null,
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    private fun readValidCache(accountId: Long, serverName: String): CacheReadResult {
        val dir = cacheDir()
        if (!dir.exists()) {
            return CacheReadResult()
        }
        val prefix = buildCachePrefix(accountId, serverName)
        val files = dir.listFiles()?.filter { it.isFile && it.name.startsWith(prefix) && it.name.endsWith(".json") } ?: emptyList()
        if (files.isEmpty()) {
            return CacheReadResult()
        }

        /**
         * Files whose name does not parse rank as 0, so any file with a valid timestamp wins; if
         * none parse, the null check below reports an invalid timestamp.
         */
        val latestFile = files.maxByOrNull { parseTimestamp(it.name, prefix) ?: 0L } ?: return CacheReadResult()
        val timestamp = parseTimestamp(latestFile.name, prefix)

        if (timestamp == null) {
            return CacheReadResult(
                errorCode = "ACCOUNT_INFO_CACHE_TIMESTAMP_INVALID",
                errorMessage = "Failed to parse account info cache timestamp"
            )
        }

        val file = latestFile
        val ageMs = System.currentTimeMillis() - timestamp

        /**
         * 24 hours is 86,400,000 ms; an older newest file triggers deletion of every file for this
         * account. A timestamp in the future gives a negative age and counts as fresh.
         */
        if (ageMs > 24 * 60 * 60 * 1000L) {
            deleteCacheFiles(prefix)
            return CacheReadResult()
        }

        return try {
            val json = file.readText(Charsets.UTF_8)
            // A blank file is turned into null and reported as ACCOUNT_INFO_CACHE_PARSE_NULL.
            val accountInfo = if (json.isNotBlank()) {
                GsonUtil.fromJson(json, TCAccountInfo::class.java)
            } else {
                null
            }
            // 杠杆和币种都有效才算有效缓存
            if (accountInfo != null && accountInfo.leverage > 0 && !accountInfo.currency.isNullOrBlank()) {
                CacheReadResult(accountInfo = accountInfo)
            } else {
                CacheReadResult(
                    errorCode = "ACCOUNT_INFO_CACHE_PARSE_NULL",
                    errorMessage = "Account info cache is empty or invalid"
                )
            }
        } catch (e: Exception) {
            Log.e("TradeAccountUtils", "readValidCache error", e)
            CacheReadResult(
                errorCode = "ACCOUNT_INFO_CACHE_READ_ERROR",
                errorMessage = e.message ?: "Failed to read account info cache"
            )
        }
    }

    private fun writeCache(accountId: Long, serverName: String, accountInfo: TCAccountInfo) {
        // 杠杆或币种无效的结果不缓存
        if (accountInfo.leverage <= 0 || accountInfo.currency.isNullOrBlank()) {
            return
        }
        try {
            val dir = cacheDir()
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val prefix = buildCachePrefix(accountId, serverName)
            // Old files are deleted before writing, so at most one file with a valid timestamp
            // stays per prefix; if the write then fails, the account has no cache.
            deleteCacheFiles(prefix)

            val timestamp = System.currentTimeMillis()
            val file = File(dir, "$prefix$timestamp.json")
            // The file name holds the write time, and readValidCache works out its age from that
            // name rather than from the file's modification time.
            file.writeText(GsonUtil.toJson(accountInfo), Charsets.UTF_8)
        } catch (e: Exception) {
            // Write errors are only logged; the query result is still posted as if caching had
            // worked.
            Log.e("TradeAccountUtils", "writeCache error", e)
        }
    }
}
