package app.currency

import android.os.Handler
import android.os.Looper
import app.session.TradeAccountManager
import account.LoginChecker
import app.trade.support.ChartDataLoader
import app.market.cache.SymbolSubscriptions
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.bean.WtSymbol
import watt.app.android.profile.UserProfileManager
import watt.app.android.profile.v4.BrokerDisplayUtils
import watt.app.android.tradeSdk.common.pftc.TCAccount
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.utils.SymbolCacheUtils
import watt.app.android.utils.TradeAccountUtils

/**
 * 行情与账户数据获取 Helper
 */
object MarketDataHelper {

    /**
     * Symbol lists keyed by the buildCacheKey string. Only non-empty server results are stored
     * here, and they are written under the pendingCallbacks lock. requestSymbols reads it inside
     * that lock, while getCachedSymbols reads it without the lock, which is why a concurrent map
     * is used.
     */
    private val symbolListCache = ConcurrentHashMap<String, List<AutoTradeSymbolMeta>>()
    /**
     * Callers waiting on an in-flight symbol fetch, per cache key. The first caller for a key
     * creates the entry and starts the fetch, later callers are appended and start nothing, and
     * cacheSymbolsAndNotify removes the entry so the next request fetches again. Every access
     * synchronizes on this map because LinkedHashMap is not thread-safe.
     */
    private val pendingCallbacks = LinkedHashMap<String, MutableList<(List<AutoTradeSymbolMeta>) -> Unit>>()
    /**
     * Every result and callback is posted through this main-looper handler, so callers always
     * receive results on the main thread, whichever thread the SDK callback ran on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Fallback list returned when requestSymbols gets a non-positive account id or blank server,
     * or when the server returns no symbols. Each entry sets only identity, search text,
     * tradability and digits; all other fields take the AutoTradeSymbolMeta constructor defaults.
     */
    private val defaultSymbols = listOf(
        AutoTradeSymbolMeta(
            symbol = "GOLD#",
            symbolCode = "XAUUSD",
            standardCode = "XAUUSD",
            name = "XAU / USD",
            searchTerms = "XAU,GOLD,\u9ec4\u91d1 / XAUUSD",
            isTradable = true,
            digits = 2
        ),
        AutoTradeSymbolMeta(
            symbol = "EURUSD",
            symbolCode = "EURUSD",
            standardCode = "EURUSD",
            name = "EUR / USD",
            searchTerms = "EUR,USD,\u6b27\u5143 / \u7f8e\u5143",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "GBPUSD",
            symbolCode = "GBPUSD",
            standardCode = "GBPUSD",
            name = "GBP / USD",
            searchTerms = "GBP,USD,\u82f1\u9551 / \u7f8e\u5143",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "USDJPY",
            symbolCode = "USDJPY",
            standardCode = "USDJPY",
            name = "USD / JPY",
            searchTerms = "USD,JPY,\u7f8e\u5143 / \u65e5\u5143",
            isTradable = true,
            digits = 3
        ),
        AutoTradeSymbolMeta(
            symbol = "AUDUSD",
            symbolCode = "AUDUSD",
            standardCode = "AUDUSD",
            name = "AUD / USD",
            searchTerms = "AUD,USD,\u6fb3\u5143 / \u7f8e\u5143",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "USDCAD",
            symbolCode = "USDCAD",
            standardCode = "USDCAD",
            name = "USD / CAD",
            searchTerms = "USD,CAD,\u7f8e\u5143 / \u52a0\u5143",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "USDCHF",
            symbolCode = "USDCHF",
            standardCode = "USDCHF",
            name = "USD / CHF",
            searchTerms = "USD,CHF,\u7f8e\u5143 / \u745e\u90ce",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "NZDUSD",
            symbolCode = "NZDUSD",
            standardCode = "NZDUSD",
            name = "NZD / USD",
            searchTerms = "NZD,USD,\u7ebd\u5143 / \u7f8e\u5143",
            isTradable = true,
            digits = 5
        ),
        AutoTradeSymbolMeta(
            symbol = "SILVER#",
            symbolCode = "XAGUSD",
            standardCode = "XAGUSD",
            name = "XAG / USD",
            searchTerms = "XAG,SILVER,\u767d\u94f6 / XAGUSD",
            isTradable = true,
            digits = 3
        ),
        AutoTradeSymbolMeta(
            symbol = "BTCUSD",
            symbolCode = "BTCUSD",
            standardCode = "BTCUSD",
            name = "BTC / USD",
            searchTerms = "BTC,USD,\u6bd4\u7279\u5e01 / \u7f8e\u5143",
            isTradable = true,
            digits = 2
        )
    )

    /**
     * Trims the response and turns blank text into null, so callbacks get either a non-empty
     * string or null; for example "  " becomes null and " EURUSD " becomes "EURUSD".
     */
    private fun postResult(callback: (String?) -> Unit, result: String?) {
        mainHandler.post { callback(result?.trim()?.takeIf { it.isNotEmpty() }) }
    }

    /**
     * Only the server part is normalized (trimmed, upper-cased with Locale.ROOT so case mapping
     * does not depend on the device locale); for example account 123, server " srv ", type 4 gives
     * "123|SRV|4", the same key as server "SRV".
     */
    private fun buildCacheKey(accountId: Long, serverName: String, mtType: Int): String {
        val normalizedServer = serverName.trim().uppercase(Locale.ROOT)
        return "$accountId|$normalizedServer|$mtType"
    }

    private fun postAccountInfo(
        callback: (MartingaleAccountInfo?) -> Unit,
        result: TradeAccountUtils.TradeAccountInfoResult
    ) {
        // A null accountInfo gives a null result, which lets the callback tell a failed query from
        // a real one. A missing currency and missing margin modes become empty strings, and
        // marginStopOut is converted with toInt.
        val info = result.accountInfo?.let { accountInfo ->
            MartingaleAccountInfo(
                currency = accountInfo.currency ?: "",
                leverage = accountInfo.leverage,
                balance = accountInfo.balance,
                credit = accountInfo.credit,
                marginStopOut = accountInfo.marginStopOut.toInt(),
                marginFreeMode = accountInfo.marginFreeMode?.toString() ?: "",
                marginStopOutMode = accountInfo.marginStopOutMode?.toString() ?: ""
            )
        }
        // The conversion runs on the calling thread, and only the callback invocation is posted to
        // the main thread.
        mainHandler.post { callback(info) }
    }

    private fun cacheSymbolsAndNotify(cacheKey: String, result: SymbolCacheUtils.SymbolCacheResult) {
        // Converts the fetched symbols and substitutes defaultSymbols when the result is empty, so
        // waiters never receive an empty list.
        val symbols = result.symbolList.map { toSymbolInfo(it) }
        val list = if (symbols.isEmpty()) defaultSymbols else symbols
        // The cache write and the removal of the waiting list happen under one lock. A
        // requestSymbols call for the same key either joins the list before removal, and is
        // notified here, or finds the cache after it. After an empty result nothing is cached, so
        // the next call starts a new fetch.
        val callbacks = synchronized(pendingCallbacks) {
            // 只缓存服务端返回的品种，空结果不写缓存
            if (symbols.isNotEmpty()) {
                symbolListCache[cacheKey] = symbols
            }
            pendingCallbacks.remove(cacheKey).orEmpty()
        }
        // Callbacks run after the lock is released, on the main thread, in the order they
        // registered.
        mainHandler.post {
            callbacks.forEach { cb -> cb(list) }
        }
    }

    /**
     * Flattens a WtSymbol into an AutoTradeSymbolMeta. Null strings become empty, search terms are
     * joined with commas, and missing market or quote data give 0.0, so a zero ask, bid or
     * prevClose can mean "no quote" rather than a real price.
     */
    fun toSymbolInfo(symbol: WtSymbol): AutoTradeSymbolMeta {
        val market = symbol.wtSymbolMarket
        val currentQuote = market?.currentQuote
        return AutoTradeSymbolMeta(
            symbol = symbol.symbol.orEmpty(),
            symbolCode = symbol.symbolCode.orEmpty(),
            standardCode = symbol.standardCode.orEmpty(),
            name = symbol.name.orEmpty(),
            searchTerms = (symbol.searchTerms ?: emptyList()).joinToString(","),
            isTradable = symbol.isCanTrade,
            digits = symbol.digits,
            point = symbol.point,
            tickSize = symbol.tickSize,
            tickValue = symbol.tickValue,
            contractSize = symbol.contractSize,
            profitMode = symbol.profitMode,
            calculationCurrency = symbol.currency.orEmpty(),
            marginCurrency = symbol.marginCurrency.orEmpty(),
            lotMin = symbol.lotMin,
            lotMax = symbol.lotMax,
            lotStep = symbol.lotStep,
            ask = currentQuote?.ask ?: 0.0,
            bid = currentQuote?.bid ?: 0.0,
            prevClose = market?.yesterdayClosePrice ?: 0.0,
            open = market?.currentOpen ?: 0.0,
            high = market?.currentHigh ?: 0.0,
            low = market?.currentLow ?: 0.0
        )
    }

    fun requestSymbolLookup(
        symbol: String,
        mtServer: String,
        accountId: Long,
        mtType: Int,
        callback: (String?) -> Unit
    ) {
        // The account id is passed as a decimal string, and postResult delivers the reply on the
        // main thread with blank replies mapped to null.
        SymbolManager.resolveSymbolName(symbol, mtServer, accountId.toString(), mtType) { response ->
            postResult(callback, response)
        }
    }

    fun findMatchingSymbol(
        symbols: List<AutoTradeSymbolMeta>,
        symbol: String,
        symbolCode: String,
        altName: String?
    ): AutoTradeSymbolMeta? {
        // Candidates are tried in the order altName, symbol, symbolCode, after trimming and
        // dropping blanks. For each candidate, the first tradable entry whose symbol, standardCode
        // or symbolCode equals it (ignoring case) is returned. For example, altName "gold#" finds
        // the default entry "GOLD#" before symbol "XAUUSD" is tried. The function returns null if
        // nothing matches.
        val candidates = listOf(altName.orEmpty(), symbol, symbolCode)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // Candidate order outranks list order: an altName match anywhere in the list beats an
        // earlier entry that only matches symbolCode. Entries that are not tradable never match.
        return candidates.firstNotNullOfOrNull { candidate ->
            symbols.firstOrNull { meta ->
                meta.isTradable && (
                    meta.symbol.equals(candidate, ignoreCase = true) ||
                        meta.standardCode.equals(candidate, ignoreCase = true) ||
                        meta.symbolCode.equals(candidate, ignoreCase = true)
                    )
            }
        }
    }

    fun matchesAccount(
        accountId: Long,
        serverName: String?,
        mtType: Int,
        targetAccountId: Long,
        targetServerName: String,
        targetMtType: Int?
    ): Boolean {
        // A blank target server or a non-positive target id never matches anything, even when the
        // ids are equal.
        val normalizedTargetName = targetServerName.trim().takeIf { it.isNotEmpty() } ?: return false
        if (targetAccountId <= 0L) return false
        if (accountId != targetAccountId) return false
        // A null account server becomes empty, which cannot equal the non-blank target, so the
        // account is rejected.
        val normalizedServer = serverName?.trim().orEmpty()
        if (!normalizedServer.equals(normalizedTargetName, ignoreCase = true)) return false
        // The type is compared only when targetMtType is positive. For null or a value of 0 or
        // less, any type passes; for example target 0 accepts type 5, while target 4 rejects type
        // 5.
        return targetMtType?.takeIf { it > 0 }?.let { it == mtType } ?: true
    }

    fun lookupSymbolInfo(symbol: String?, symbolCode: String?, altName: String?): AutoTradeSymbolMeta? {
        // Returns null when SymbolManager finds no match or the match carries no symbol.
        val result = SymbolManager.findSymbolMatch(symbol, symbolCode, altName) ?: return null
        val wtSymbol = result.symbol ?: return null
        return toSymbolInfo(wtSymbol)
    }

    /**
     * 将给定名称列表依次解析为 WtSymbol 并写入 QuoteSubscription 标签集。
     * symbolNames：交易品种名称列表（symbol 字段）
     * tag：标签
     */
    fun saveSymbolsForTag(symbolNames: List<String>, tag: String) {
        // Exact-name index; if two symbols share a name, associateBy keeps the last one.
        val symbolLookup = SymbolManager.getAllSymbols().orEmpty().associateBy { it.symbol }
        val fallbackList = SymbolManager.getAllSymbols() ?: emptyList()

        // Each name tries four resolvers in turn: exact index, getSymbolByName, a case-insensitive
        // scan, then findSymbolMatch with the name as all three keys. Names that none of them
        // resolve are dropped silently.
        val resolved = symbolNames.mapNotNull { name ->
            symbolLookup[name]
                ?: SymbolManager.getSymbolByName(name)
                ?: fallbackList.firstOrNull { it.symbol.equals(name, ignoreCase = true) }
                ?: SymbolManager.findSymbolMatch(name, name, name)?.symbol
        }
        // Different input names can resolve to the same symbol, so the list is deduplicated by
        // symbol name before subscribing. When nothing resolves, the tag is left untouched.
        val deduped = resolved.distinctBy { it.symbol }
        if (deduped.isEmpty()) return

        SymbolSubscriptions.addSubscriptions(tag, deduped)
        deduped.forEach { symbol ->
            ChartDataLoader.updateYesterdayClose(symbol, null)
        }
    }

    /**
     * 取消指定标签的所有订阅。
     */
    fun removeTag(tag: String) {
        SymbolSubscriptions.removeSubscription(tag)
    }

    fun getActiveProfileName(): String =
        UserProfileManager.getInstance().currentUser?.nickName.orEmpty()

    /**
     * Reads the cache without starting a fetch and returns null before the first successful fetch
     * or after only empty results. It uses the same key normalization as requestSymbols.
     */
    fun getCachedSymbols(accountId: Long, serverName: String, mtType: Int): List<AutoTradeSymbolMeta>? =
        symbolListCache[buildCacheKey(accountId, serverName, mtType)]

    fun isPrivilegedUser(): Boolean = PrivilegeUtils.isVipPackageActive()

    fun hasPrivilegeForAccount(
        accountId: Long?,
        serverName: String?,
        targetMtType: Int?
    ): Boolean {
        val normalizedServer = serverName?.trim().orEmpty()
        // With a positive id and a non-blank server, the check uses the matching account, which is
        // null when none matches. Otherwise it uses the current account.
        return if (accountId != null && accountId > 0 && normalizedServer.isNotEmpty()) {
            val account = findMatchingAccount(accountId, normalizedServer, targetMtType)
            PrivilegeUtils.isZenleDorAllowed(account)
        } else {
            PrivilegeUtils.isZenleDorAllowed(TradeAccountManager.getInstance().getCurrentAccount())
        }
    }

    fun findActiveAccountItem(): AutoTradeAccountOption? {
        // Returns null when not logged in, when there is no current account, or when the current
        // account is a preset, pocket quote or pocket demo account. It uses the same filters and
        // mapping as getSortedAccountItems, with isActive fixed to true.
        if (!TCLoginHelper.isLoggedIn()) return null
        val activeAccount = TradeAccountManager.getInstance().getCurrentAccount() ?: return null
        return activeAccount
            .takeIf { !TradeAccountManager.getInstance().isPresetAccount(it) }
            ?.takeIf { !it.tc_isPocketQuoteAccount() && !it.tc_isPocketDemoAccount() }
            ?.let { item ->
                AutoTradeAccountOption(
                    index = item.tc_accountIndex().toString(),
                    accountId = item.tc_accountId(),
                    serverName = item.tc_accountServerName().orEmpty(),
                    mtType = item.tc_accountMtType(),
                    isLive = !item.tc_isDemoAccount(),
                    isDemo = item.tc_isDemoAccount(),
                    isActive = true,
                    brokerName = BrokerDisplayUtils.getDisplayName(item.tc_accountServerName(), item.tc_accountBrokerCode()).orEmpty(),
                    groupName = item.tc_accountGroupName().orEmpty(),
                    raw = item
                )
            }
    }

    fun findMatchingAccount(
        accountId: Long,
        serverName: String,
        mtType: Int?
    ): TCAccount? =
        TradeAccountManager.getInstance().getAccounts().orEmpty().firstOrNull { account ->
            matchesAccount(
                account.tc_accountId(),
                account.tc_accountServerName(),
                account.tc_accountMtType(),
                accountId,
                serverName,
                mtType
            )
        }

    fun isTradeEnabled(): Boolean = LoginChecker.isEnabled()

    fun requestAccountInfo(
        accountId: Long,
        serverName: String,
        callback: (MartingaleAccountInfo?) -> Unit
    ) {
        TradeAccountUtils.queryAccountInfo(accountId, serverName, object : TradeAccountUtils.AccountInfoCallback {
            override fun onResult(result: TradeAccountUtils.TradeAccountInfoResult) = postAccountInfo(callback, result)
        })
    }

    fun requestSymbols(
        accountId: Long,
        serverName: String,
        mtType: Int,
        forceRefresh: Boolean = false,
        callback: (List<AutoTradeSymbolMeta>) -> Unit
    ) {
        // An unusable account never touches the cache or the network and gets the defaults on the
        // main thread.
        if (accountId <= 0 || serverName.isBlank()) {
            mainHandler.post { callback(defaultSymbols) }
            return
        }
        val cacheKey = buildCacheKey(accountId, serverName, mtType)
        // The cache check and waiter registration share the lock with cacheSymbolsAndNotify, so
        // two calls for the same key never both start a fetch. The returns inside this block leave
        // the synchronized block and release the lock.
        synchronized(pendingCallbacks) {
            if (!forceRefresh) {
                symbolListCache[cacheKey]?.let { cached ->
                    mainHandler.post { callback(cached) }
                    return
                }
            }
            // Even with forceRefresh, a caller joins an in-flight fetch rather than starting a
            // second one.
            pendingCallbacks[cacheKey]?.let { pending ->
                pending += callback
                return
            }
            pendingCallbacks[cacheKey] = mutableListOf(callback)
        }
        // The fetch starts outside the lock, and only the caller that created the pending entry
        // reaches this point.
        SymbolCacheUtils.requestSymbols(
            serverName,
            accountId.toString(),
            mtType,
            object : SymbolCacheUtils.SymbolCallback {
                override fun onResult(result: SymbolCacheUtils.SymbolCacheResult) = cacheSymbolsAndNotify(cacheKey, result)
            }
        )
    }

    fun getSortedAccountItems(): List<AutoTradeAccountOption> {
        val manager = TradeAccountManager.getInstance()
        // Applies the same exclusions as findActiveAccountItem, then sorts by account index,
        // highest first.
        return manager.getAccounts().orEmpty()
            .filter { !manager.isPresetAccount(it) }
            .filter { !it.tc_isPocketQuoteAccount() && !it.tc_isPocketDemoAccount() }
            .sortedWith(
                compareByDescending<TCAccount> { it.tc_accountIndex() }
            )
            .map { item ->
                AutoTradeAccountOption(
                    index = item.tc_accountIndex().toString(),
                    accountId = item.tc_accountId(),
                    serverName = item.tc_accountServerName().orEmpty(),
                    mtType = item.tc_accountMtType(),
                    isLive = !item.tc_isDemoAccount(),
                    isDemo = item.tc_isDemoAccount(),
                    isActive = manager.getCurrentAccount()?.let { current ->
                        matchesAccount(
                            item.tc_accountId(),
                            item.tc_accountServerName(),
                            item.tc_accountMtType(),
                            current.tc_accountId(),
                            current.tc_accountServerName().orEmpty(),
                            current.tc_accountMtType()
                        )
                    } ?: false,
                    brokerName = BrokerDisplayUtils.getDisplayName(item.tc_accountServerName(), item.tc_accountBrokerCode()).orEmpty(),
                    groupName = item.tc_accountGroupName().orEmpty(),
                    raw = item
                )
            }
    }
}
