/*
 * Supplies the symbol list for one trading account, identified by server, id and type, to a
 * callback on the main thread. It prefers the signed-in account's in-memory symbols, then a JSON
 * file under the app's files directory no older than 24 hours, then a throwaway login that is
 * closed once symbols arrive. All requests and cache writes run on one background thread, so
 * reads, writes and deletes of cache files never overlap, but a login wait of up to 12 seconds
 * holds back everything queued after it. Errors from earlier steps are collected and passed along
 * even when a later step succeeds. Symbols are stored as CacheSymbol records and turned back into
 * WtSymbol on read.
 */
package watt.app.android.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.session.TradeAccountManager
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.MyApplication
import watt.app.android.bean.MT4Account
import watt.app.android.bean.MT5Account
import watt.app.android.bean.WtSymbol
import watt.app.android.tradeSdk.common.pftc.TCAccount
import watt.app.android.tradeSdk.common.pftc.TCSymbol
import watt.app.android.tradeSdk.mt4.websocket.Mt4WebSocketClient
import watt.app.android.tradeSdk.mt5.websocket.WsMt5Client
import watt.framework.common.util.GsonUtil

object SymbolCacheUtils {
    private const val TAG = "SymbolCacheUtils"
    private const val CACHE_DIR = "symbol_cache"
    /**
     * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. A file older than this is
     * deleted on read instead of being returned.
     */
    private const val CACHE_EXPIRE_MILLIS = 24 * 60 * 60 * 1000L
    /**
     * How long fetchMt4Symbols and fetchMt5Symbols wait for the login callback before closing the
     * client and reporting a timeout.
     */
    private const val SHORT_LOGIN_TIMEOUT_SECONDS = 12L

    /**
     * One worker thread runs every request and write in submission order; that serial order keeps
     * two writers from racing on the same cache prefix.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Posts results to the main looper, so SymbolCallback.onResult runs on the UI thread whichever
     * thread produced the result.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Gson reads the list's element type from this token; List::class alone carries no element
     * type at runtime.
     */
    private val cacheSymbolListType =
        object : TypeToken<List<CacheSymbol>>() {}.type
    /**
     * Second parse target, used when the file content does not parse as a CacheSymbol list.
     */
    private val wtSymbolListType =
        object : TypeToken<List<WtSymbol>>() {}.type

    /**
     * Outcome handed to callers. isSuccess can be true while errorCode and errorMessage are set,
     * when an earlier step failed but a later one supplied symbols; on failure symbolList is
     * empty.
     */
    data class SymbolCacheResult(
        val isSuccess: Boolean,
        val symbolList: List<WtSymbol>,
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    /**
     * Called at most once per requestSymbols call, on the main thread; a null callback receives
     * nothing.
     */
    interface SymbolCallback {
        fun onResult(result: SymbolCacheResult)
    }

    // Tries the current account's live symbols first, then the disk cache, then a short login.
    @JvmStatic
    fun requestSymbols(
        mtServer: String,
        mtId: String,
        mtType: Int,
        callback: SymbolCallback?
    ) {
        // Everything below runs on the single executor thread, including the blocking login wait
        // inside fetchLiveSymbols.
        executor.execute {
            // Messages from each failed step, joined with " | " in the final result. errorCode
            // keeps only the first code seen, so the reported code names the earliest failure.
            val errors = mutableListOf<String>()
            var errorCode: String? = null

            // A null return means there is no current account or it is a different account, which
            // is not an error; a non-null failure is recorded and the cache is tried next.
            loadCurrentAccountSymbols(mtServer, mtId, mtType)?.let { currentResult ->
                if (currentResult.isSuccess) {
                    // Live symbols refresh the cache. saveSymbols only enqueues the write, and
                    // since this task holds the single thread, the write runs after this task has
                    // posted the callback and returned.
                    saveSymbols(mtServer, mtId, mtType, currentResult.symbolList)
                    postResult(callback, currentResult)
                    return@execute
                }
                errorCode = currentResult.errorCode
                if (!currentResult.errorMessage.isNullOrBlank()) {
                    errors.add(currentResult.errorMessage)
                }
            }

            // An empty symbolList here covers no directory, no file, an expired file and a
            // discarded corrupt file; only some of those cases add an error.
            val cacheCheck = readValidCache(mtServer, mtId, mtType)
            if (!cacheCheck.errorMessage.isNullOrBlank()) {
                if (errorCode == null) {
                    errorCode = cacheCheck.errorCode
                }
                errors.add(cacheCheck.errorMessage)
            }
            // Cache hit. Example: current account not ready, then a fresh file found, gives
            // isSuccess true with errorCode CURRENT_ACCOUNT_NOT_READY and that step's message.
            if (cacheCheck.symbolList.isNotEmpty()) {
                postResult(
                    callback,
                    SymbolCacheResult(
                        isSuccess = true,
                        symbolList = cacheCheck.symbolList,
                        errorCode = errorCode,
                        errorMessage = errors.joinToString(" | ").ifBlank { null }
                    )
                )
                return@execute
            }

            // Last resort: find the account in the account lists and log in briefly; this can
            // block this thread for up to SHORT_LOGIN_TIMEOUT_SECONDS.
            val fetchResult = fetchLiveSymbols(mtServer, mtId, mtType)
            if (fetchResult.isSuccess) {
                // Written synchronously here, so the file exists before the callback is posted.
                writeCacheFile(mtServer, mtId, mtType, fetchResult.symbolList)
                if (errorCode == null) {
                    errorCode = fetchResult.errorCode
                }
                if (!fetchResult.errorMessage.isNullOrBlank()) {
                    errors.add(fetchResult.errorMessage)
                }
                postResult(
                    callback,
                    SymbolCacheResult(
                        isSuccess = true,
                        symbolList = fetchResult.symbolList,
                        errorCode = errorCode,
                        errorMessage = errors.joinToString(" | ").ifBlank { null }
                    )
                )
                return@execute
            }

            // All three steps failed: the earliest recorded code wins, and the message falls back
            // to a fixed text only when no step left a non-blank message.
            if (errorCode == null) {
                errorCode = fetchResult.errorCode ?: "SYMBOL_FETCH_FAILED"
            }
            if (!fetchResult.errorMessage.isNullOrBlank()) {
                errors.add(fetchResult.errorMessage)
            }
            postResult(
                callback,
                SymbolCacheResult(
                    isSuccess = false,
                    symbolList = emptyList(),
                    errorCode = errorCode,
                    errorMessage = errors.joinToString(" | ").ifBlank { "Failed to fetch symbols" }
                )
            )
        }
    }

    @JvmStatic
    fun saveSymbols(
        mtServer: String,
        mtId: String,
        mtType: Int,
        symbolList: List<WtSymbol>
    ) {
        // Queued on the same single thread as requestSymbols, so the write cannot interleave with
        // a cache read or another write. writeCacheFile ignores an empty list.
        executor.execute {
            writeCacheFile(mtServer, mtId, mtType, symbolList)
        }
    }

    /**
     * With a null callback the request gives no result, though side effects such as cache writes
     * still happen.
     */
    private fun postResult(callback: SymbolCallback?, result: SymbolCacheResult) {
        if (callback == null) {
            return
        }
        mainHandler.post {
            callback.onResult(result)
        }
    }

    private fun loadCurrentAccountSymbols(
        mtServer: String,
        mtId: String,
        mtType: Int
    ): SymbolCacheResult? {
        // No signed-in account: return null so the caller moves on to the cache without noting an
        // error.
        val currentAccount = TradeAccountManager.getInstance().currentAccount ?: return null
        // A non-numeric mtId only produces an error when a current account exists; otherwise the
        // null above is returned first.
        val targetAccountId = mtId.toLongOrNull() ?: return SymbolCacheResult(
            isSuccess = false,
            symbolList = emptyList(),
            errorCode = "INVALID_MT_ID",
            errorMessage = "Invalid mtId format: $mtId"
        )

        // Same match rule as findAccount: id and type must be equal and the server name is
        // compared ignoring case, so "Demo" matches "demo".
        val isCurrentAccount = currentAccount.tc_accountId() == targetAccountId &&
            currentAccount.tc_accountMtType() == mtType &&
            currentAccount.tc_accountServerName().equals(mtServer, true)
        if (!isCurrentAccount) {
            return null
        }

        // The account matches but TCLoginHelper has no symbols yet; this is reported as a failure
        // so the cache can be tried.
        val allSymbols = TCLoginHelper.getSymbols()
            ?: return SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = "CURRENT_ACCOUNT_NOT_READY",
                errorMessage = "Current account is not ready; unable to read real-time symbols"
            )

        // Elements that are not TCSymbol are dropped. The result is success even if the list ends
        // up empty, and then nothing is cached because writeCacheFile skips empty lists.
        return SymbolCacheResult(
            isSuccess = true,
            symbolList = SymbolManager.convertSymbols(allSymbols.filterIsInstance<TCSymbol>())
        )
    }

    private fun readValidCache(mtServer: String, mtId: String, mtType: Int): CacheReadResult {
        val cacheDir = getCacheDir()
        // A missing directory means nothing was ever written; return an empty result with no
        // error.
        if (!cacheDir.exists()) {
            return CacheReadResult()
        }

        // For server "Demo Server:1", mtId "123" and type 1 the prefix is
        // SymbolCacheV2_123_Demo_Server_1_1_, and each file is that prefix plus a millisecond
        // timestamp and .json.
        val prefix = buildCachePrefix(mtServer, mtId, mtType)
        // Picks the file with the largest numeric suffix. Only files whose suffix is all digits
        // belong to this prefix.
        val latestFile = cacheDir.listFiles()
            ?.filter { isCacheFileFor(it, prefix) }
            ?.maxByOrNull { file ->
                file.name.removePrefix(prefix)
                    .removeSuffix(".json")
                    .toLongOrNull() ?: 0L
            } ?: return CacheReadResult()

        // Every file kept by the filter has an all-digit suffix, so this parse fails only when the
        // digits overflow a Long; such a file was ranked as 0 above and wins only if it is the
        // sole candidate.
        val cacheMillis = latestFile.name.removePrefix(prefix)
            .removeSuffix(".json")
            .toLongOrNull()
            ?: return CacheReadResult(
                errorCode = "CACHE_TIMESTAMP_INVALID",
                errorMessage = "Failed to parse cache timestamp: ${latestFile.name}"
            )

        // Age check: a file stamped 1,000 and read at 86,401,001 is 86,400,001 ms old, past the
        // limit, so every file for this prefix is deleted and the caller refetches. A timestamp in
        // the future gives a negative age and counts as fresh.
        if (System.currentTimeMillis() - cacheMillis > CACHE_EXPIRE_MILLIS) {
            deleteCacheFiles(prefix)
            return CacheReadResult()
        }

        // Read and parse exceptions are caught below and reported as CACHE_READ_ERROR, which lets
        // requestSymbols fall through to a live fetch.
        return try {
            val content = latestFile.readText(Charsets.UTF_8)
            // This return leaves readValidCache directly; the empty file is left on disk.
            if (content.isBlank()) {
                return CacheReadResult(
                    errorCode = "CACHE_FILE_EMPTY",
                    errorMessage = "Cache file is empty: ${latestFile.name}"
                )
            }

            // The current format is a CacheSymbol list; a null parse triggers one retry as a
            // WtSymbol list before giving up.
            val symbols = when (val parsed = GsonUtil.fromJsonType<List<CacheSymbol>>(content, cacheSymbolListType)) {
                null -> {
                    // Fall back to a list serialized directly from WtSymbol.
                    val legacy = GsonUtil.fromJsonType<List<WtSymbol>>(content, wtSymbolListType)
                        ?: return CacheReadResult(
                            errorCode = "CACHE_PARSE_NULL",
                            errorMessage = "Cache parse result is null: ${latestFile.name}"
                        )
                    // Both formats pass through validateCache, so the blank-name check applies to
                    // old and new files alike.
                    validateCache(legacy, latestFile.name, prefix)
                }
                else -> validateCache(parsed.map { it.toWtSymbol() }, latestFile.name, prefix)
            }
            symbols
        } catch (e: Exception) {
            Log.e(TAG, "readValidCache error", e)
            CacheReadResult(
                errorCode = "CACHE_READ_ERROR",
                errorMessage = e.message ?: "Failed to read cache"
            )
        }
    }

    private fun validateCache(
        symbols: List<WtSymbol>,
        fileName: String,
        prefix: String
    ): CacheReadResult {
        // An empty list counts as no cache, not as corruption, and the file stays on disk.
        if (symbols.isEmpty()) {
            return CacheReadResult()
        }

        // One blank symbol name rejects the whole file: 2 blank out of 150 deletes every file for
        // the prefix and reports 2/150.
        val emptySymbolCount = symbols.count { it.symbol.isNullOrBlank() }
        if (emptySymbolCount > 0) {
            Log.w(
                TAG,
                "Corrupt symbol cache $fileName: empty symbol name $emptySymbolCount/${symbols.size}, discard and refetch"
            )
            deleteCacheFiles(prefix)
            return CacheReadResult(
                errorCode = "CACHE_SYMBOL_EMPTY_CORRUPT",
                errorMessage = "Discarded corrupt symbol cache: empty symbol name $emptySymbolCount/${symbols.size}"
            )
        }
        return CacheReadResult(symbolList = symbols)
    }

    private fun writeCacheFile(
        mtServer: String,
        mtId: String,
        mtType: Int,
        symbolList: List<WtSymbol>
    ) {
        // Empty lists are never written, so a valid older file is not replaced by an empty one.
        if (symbolList.isEmpty()) {
            return
        }

        try {
            val cacheDir = getCacheDir()
            if (!cacheDir.exists()) {
                // If directory creation fails, writeText below throws and the catch logs it.
                cacheDir.mkdirs()
            }

            val prefix = buildCachePrefix(mtServer, mtId, mtType)
            // Old files for the prefix are removed before the new one is written, which keeps one
            // file per account; if the write then fails, the account has no cache until the next
            // successful write.
            deleteCacheFiles(prefix)
            // The creation time in milliseconds becomes the file name suffix, which readValidCache
            // parses back for the age check.
            val cacheFile = File(cacheDir, "$prefix${System.currentTimeMillis()}.json")
            cacheFile.writeText(
                GsonUtil.toJson(symbolList.map { it.toCacheSymbol() }),
                Charsets.UTF_8
            )
        } catch (e: Exception) {
            // Write failures are only logged; callers are not told.
            Log.e(TAG, "writeCache error", e)
        }
    }

    private fun fetchLiveSymbols(mtServer: String, mtId: String, mtType: Int): SymbolCacheResult {
        // Also fails with ACCOUNT_NOT_FOUND when mtId is not numeric, because findAccount returns
        // null then.
        val account = findAccount(mtServer, mtId, mtType)
            ?: return SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = "ACCOUNT_NOT_FOUND",
                errorMessage = "Target account not found: $mtServer/$mtId/$mtType"
            )

        // Type 1 must be an MT4Account and type 2 an MT5Account; a type whose object class does
        // not match falls to the unsupported branch.
        return when {
            account.tc_accountMtType() == 1 && account is MT4Account -> fetchMt4Symbols(account)
            account.tc_accountMtType() == 2 && account is MT5Account -> fetchMt5Symbols(account)
            else -> SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = "UNSUPPORTED_MT_TYPE",
                errorMessage = "Unsupported account type: ${account.tc_accountMtType()}"
            )
        }
    }

    private fun fetchMt4Symbols(account: MT4Account): SymbolCacheResult {
        // The AtomicReferences carry values from the login callback, which may run on another
        // thread, back to this waiting thread; countDown before await makes the writes visible to
        // the reads below.
        val fetchedWtSymbols = AtomicReference<List<WtSymbol>>(emptyList())
        val fetchErrorCode = AtomicReference<String?>()
        val fetchErrorMessage = AtomicReference<String?>()
        val latch = CountDownLatch(1)

        val tradeCallback = Mt4WebSocketClient(account).apply {
            setUseDirectLogin(true)
            setInvestorLogin(!account.tc_accountDcToken().isNullOrEmpty())
            // The callback closes the client itself on both success and failure, then releases the
            // latch.
            loginWithSavedAccounts { callback, isSuccess, errorCode, errorMessage ->
                if (isSuccess && callback != null && callback.isConnected) {
                    // Symbols are taken only when the login succeeded and the client still reports
                    // isConnected.
                    fetchedWtSymbols.set(SymbolManager.convertSymbols(callback.symbolMap.values.filterIsInstance<TCSymbol>()))
                } else {
                    fetchErrorCode.set(errorCode ?: "MT4_SHORT_LOGIN_FAILED")
                    fetchErrorMessage.set(errorMessage ?: "MT4 short login failed")
                }
                callback?.close()
                latch.countDown()
            }
        }

        // Timeout: the client is closed from this side. A callback that fires later only sets
        // values that are no longer read.
        if (!latch.await(SHORT_LOGIN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            tradeCallback.close()
            return SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = "MT4_SHORT_LOGIN_TIMEOUT",
                errorMessage = "MT4 short login timed out (${SHORT_LOGIN_TIMEOUT_SECONDS}s)"
            )
        }

        val symbols = fetchedWtSymbols.get()
        // Success requires at least one symbol; a successful login with an empty symbolMap sets no
        // error code, so it becomes MT4_SYMBOL_EMPTY.
        return if (symbols.isNotEmpty()) {
            SymbolCacheResult(isSuccess = true, symbolList = symbols)
        } else {
            SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = fetchErrorCode.get() ?: "MT4_SYMBOL_EMPTY",
                errorMessage = fetchErrorMessage.get() ?: "MT4 short login succeeded but no symbols were returned"
            )
        }
    }

    /**
     * Same flow as fetchMt4Symbols, using WsMt5Client, loginWithStoredDcs and disconnect in place
     * of close.
     */
    private fun fetchMt5Symbols(account: MT5Account): SymbolCacheResult {
        val fetchedWtSymbols = AtomicReference<List<WtSymbol>>(emptyList())
        val fetchErrorCode = AtomicReference<String?>()
        val fetchErrorMessage = AtomicReference<String?>()
        val latch = CountDownLatch(1)

        val wsCallback = WsMt5Client(account).apply {
            setLoginEnabled(true)
            // Token login is turned on only when tc_accountDcToken() is non-empty.
            setTokenLogin(!account.tc_accountDcToken().isNullOrEmpty())
            loginWithStoredDcs { callback, isSuccess, errorCode, errorMessage ->
                if (isSuccess && callback != null && callback.isConnected()) {
                    fetchedWtSymbols.set(SymbolManager.convertSymbols(callback.symbolMap.values.filterIsInstance<TCSymbol>()))
                } else {
                    fetchErrorCode.set(errorCode ?: "MT5_SHORT_LOGIN_FAILED")
                    fetchErrorMessage.set(errorMessage ?: "MT5 short login failed")
                }
                callback?.disconnect()
                latch.countDown()
            }
        }

        // Timeout path mirrors MT4: disconnect here and report MT5_SHORT_LOGIN_TIMEOUT after 12
        // seconds.
        if (!latch.await(SHORT_LOGIN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            wsCallback.disconnect()
            return SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = "MT5_SHORT_LOGIN_TIMEOUT",
                errorMessage = "MT5 short login timed out (${SHORT_LOGIN_TIMEOUT_SECONDS}s)"
            )
        }

        val symbols = fetchedWtSymbols.get()
        // An empty symbol list after a successful login reports MT5_SYMBOL_EMPTY.
        return if (symbols.isNotEmpty()) {
            SymbolCacheResult(isSuccess = true, symbolList = symbols)
        } else {
            SymbolCacheResult(
                isSuccess = false,
                symbolList = emptyList(),
                errorCode = fetchErrorCode.get() ?: "MT5_SYMBOL_EMPTY",
                errorMessage = fetchErrorMessage.get() ?: "MT5 short login succeeded but no symbols were returned"
            )
        }
    }

    /**
     * Deletes only files that isCacheFileFor accepts, leaving other accounts' files alone.
     * listFiles returns null for a missing directory, and then nothing is deleted.
     */
    private fun deleteCacheFiles(prefix: String) {
        getCacheDir().listFiles()?.forEach { file ->
            if (isCacheFileFor(file, prefix)) {
                file.delete()
            }
        }
    }

    /**
     * Example: prefix SymbolCacheV2_5_a_1_ (server a, type 1) also begins
     * SymbolCacheV2_5_a_1_1_123.json (server a_1, type 1), but that suffix 1_123 holds an
     * underscore, so it is rejected and the two accounts do not share files.
     */
    private fun isCacheFileFor(file: File, prefix: String): Boolean {
        if (!file.isFile || !file.name.startsWith(prefix) || !file.name.endsWith(".json")) {
            return false
        }
        val stamp = file.name.removePrefix(prefix).removeSuffix(".json")
        return stamp.isNotEmpty() && stamp.all { it in '0'..'9' }
    }

    /**
     * Internal files directory of the app; expiry is handled only by readValidCache.
     */
    private fun getCacheDir(): File = File(MyApplication.getInstance().filesDir, CACHE_DIR)

    private fun buildCachePrefix(mtServer: String, mtId: String, mtType: Int): String {
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, so "a b" and "a:b" both give a_b and share one prefix.
        val safeServer = mtServer.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        return "SymbolCacheV2_${mtId}_${safeServer}_${mtType}_"
    }

    private fun findAccount(mtServer: String, mtId: String, mtType: Int): TCAccount? {
        val targetAccountId = mtId.toLongOrNull() ?: return null
        return TradeAccountManager.getInstance().run {
            // Regular accounts are added before preset ones, so when the same id, type and server
            // appear in both, the entry from accounts is returned.
            val mergedAccounts = mutableListOf<TCAccount>()
            mergedAccounts.addAll(accounts)
            mergedAccounts.addAll(presetAccounts)
            mergedAccounts.firstOrNull {
                it.tc_accountId() == targetAccountId &&
                    it.tc_accountMtType() == mtType &&
                    it.tc_accountServerName().equals(mtServer, true)
            }
        }
    }

    /**
     * Flat record written to disk in place of WtSymbol. toCacheSymbol and toWtSymbol copy every
     * field one to one, so a field added here must be added to both mappers or it is lost on the
     * round trip.
     */
    private data class CacheSymbol(
        val symbolType: Int,
        val name: String?,
        val symbolCode: String?,
        val standardCode: String?,
        val symbol: String?,
        val digits: Int,
        val type: Int,
        val count: Int,
        val point: Double,
        val askTickvalue: Double,
        val bidTickvalue: Double,
        val contractSize: Double,
        val currency: String?,
        val exemode: Int,
        val expiration: Long,
        val filter: Int,
        val filterCounter: Int,
        val filterLimit: Double,
        val filterReserved: Float,
        val filterSmoothing: Int,
        val freezeLevel: Double,
        val gtcPendings: Int,
        val instantMaxVolume: Int,
        val longOnly: Int,
        val marginCurrency: String?,
        val marginDivider: Double,
        val marginHedged: Double,
        val marginHedgedStrong: Int,
        val marginInitial: Double,
        val marginRatesInitial: DoubleArray?,
        val marginRatesMaintenance: DoubleArray?,
        val marginMaintenance: Double,
        val marginMode: Int,
        val multipy: Double,
        val profitMode: Int,
        val quotesDelay: Int,
        val realtime: Int,
        val spread: Int,
        val spreadBalance: Int,
        val starting: Long,
        val stopsLevel: Double,
        val swapEnable: Int,
        val swapLong: Double,
        val swapOpenprice: Int,
        val swapRollover3Days: Int,
        val swapShort: Double,
        val swapType: Int,
        val swapVariationMargin: Int,
        val tickSize: Double,
        val tickValue: Double,
        val trade: Int,
        val valueDate: Long,
        val lotMin: Double,
        val lotMax: Double,
        val lotStep: Double,
        val containsInOptional: Boolean
    )

    /**
     * Internal result of readValidCache: an empty list with no error means no usable cache, while
     * an error with an empty list means the cache was unreadable or discarded.
     */
    private data class CacheReadResult(
        val symbolList: List<WtSymbol> = emptyList(),
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    /**
     * WtSymbol's isContainsInOptional is stored under the name containsInOptional.
     */
    private fun WtSymbol.toCacheSymbol(): CacheSymbol = CacheSymbol(
        symbolType = symbolType,
        name = name,
        symbolCode = symbolCode,
        standardCode = standardCode,
        symbol = symbol,
        digits = digits,
        type = type,
        count = count,
        point = point,
        askTickvalue = askTickvalue,
        bidTickvalue = bidTickvalue,
        contractSize = contractSize,
        currency = currency,
        exemode = exemode,
        expiration = expiration,
        filter = filter,
        filterCounter = filterCounter,
        filterLimit = filterLimit,
        filterReserved = filterReserved,
        filterSmoothing = filterSmoothing,
        freezeLevel = freezeLevel,
        gtcPendings = gtcPendings,
        instantMaxVolume = instantMaxVolume,
        longOnly = longOnly,
        marginCurrency = marginCurrency,
        marginDivider = marginDivider,
        marginHedged = marginHedged,
        marginHedgedStrong = marginHedgedStrong,
        marginInitial = marginInitial,
        marginRatesInitial = marginRatesInitial,
        marginRatesMaintenance = marginRatesMaintenance,
        marginMaintenance = marginMaintenance,
        marginMode = marginMode,
        multipy = multipy,
        profitMode = profitMode,
        quotesDelay = quotesDelay,
        realtime = realtime,
        spread = spread,
        spreadBalance = spreadBalance,
        starting = starting,
        stopsLevel = stopsLevel,
        swapEnable = swapEnable,
        swapLong = swapLong,
        swapOpenprice = swapOpenprice,
        swapRollover3Days = swapRollover3Days,
        swapShort = swapShort,
        swapType = swapType,
        swapVariationMargin = swapVariationMargin,
        tickSize = tickSize,
        tickValue = tickValue,
        trade = trade,
        valueDate = valueDate,
        lotMin = lotMin,
        lotMax = lotMax,
        lotStep = lotStep,
        containsInOptional = isContainsInOptional
    )

    /**
     * Builds a fresh WtSymbol and copies the fields back; this@toWtSymbol names the CacheSymbol,
     * because inside apply plain this is the new WtSymbol.
     */
    private fun CacheSymbol.toWtSymbol(): WtSymbol = WtSymbol().apply {
        this.symbolType = this@toWtSymbol.symbolType
        this.name = this@toWtSymbol.name
        this.symbolCode = this@toWtSymbol.symbolCode
        this.standardCode = this@toWtSymbol.standardCode
        this.symbol = this@toWtSymbol.symbol
        this.digits = this@toWtSymbol.digits
        this.type = this@toWtSymbol.type
        this.count = this@toWtSymbol.count
        this.point = this@toWtSymbol.point
        this.askTickvalue = this@toWtSymbol.askTickvalue
        this.bidTickvalue = this@toWtSymbol.bidTickvalue
        this.contractSize = this@toWtSymbol.contractSize
        this.currency = this@toWtSymbol.currency
        this.exemode = this@toWtSymbol.exemode
        this.expiration = this@toWtSymbol.expiration
        this.filter = this@toWtSymbol.filter
        this.filterCounter = this@toWtSymbol.filterCounter
        this.filterLimit = this@toWtSymbol.filterLimit
        this.filterReserved = this@toWtSymbol.filterReserved
        this.filterSmoothing = this@toWtSymbol.filterSmoothing
        this.freezeLevel = this@toWtSymbol.freezeLevel
        this.gtcPendings = this@toWtSymbol.gtcPendings
        this.instantMaxVolume = this@toWtSymbol.instantMaxVolume
        this.longOnly = this@toWtSymbol.longOnly
        this.marginCurrency = this@toWtSymbol.marginCurrency
        this.marginDivider = this@toWtSymbol.marginDivider
        this.marginHedged = this@toWtSymbol.marginHedged
        this.marginHedgedStrong = this@toWtSymbol.marginHedgedStrong
        this.marginInitial = this@toWtSymbol.marginInitial
        this.marginRatesInitial = this@toWtSymbol.marginRatesInitial
        this.marginRatesMaintenance = this@toWtSymbol.marginRatesMaintenance
        this.marginMaintenance = this@toWtSymbol.marginMaintenance
        this.marginMode = this@toWtSymbol.marginMode
        this.multipy = this@toWtSymbol.multipy
        this.profitMode = this@toWtSymbol.profitMode
        this.quotesDelay = this@toWtSymbol.quotesDelay
        this.realtime = this@toWtSymbol.realtime
        this.spread = this@toWtSymbol.spread
        this.spreadBalance = this@toWtSymbol.spreadBalance
        this.starting = this@toWtSymbol.starting
        this.stopsLevel = this@toWtSymbol.stopsLevel
        this.swapEnable = this@toWtSymbol.swapEnable
        this.swapLong = this@toWtSymbol.swapLong
        this.swapOpenprice = this@toWtSymbol.swapOpenprice
        this.swapRollover3Days = this@toWtSymbol.swapRollover3Days
        this.swapShort = this@toWtSymbol.swapShort
        this.swapType = this@toWtSymbol.swapType
        this.swapVariationMargin = this@toWtSymbol.swapVariationMargin
        this.tickSize = this@toWtSymbol.tickSize
        this.tickValue = this@toWtSymbol.tickValue
        this.trade = this@toWtSymbol.trade
        this.valueDate = this@toWtSymbol.valueDate
        this.lotMin = this@toWtSymbol.lotMin
        this.lotMax = this@toWtSymbol.lotMax
        this.lotStep = this@toWtSymbol.lotStep
        this.isContainsInOptional = this@toWtSymbol.containsInOptional
    }

}
