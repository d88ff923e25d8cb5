/*
 * Wraps two remote strategy services behind Rx Observables that build string-keyed request maps
 * and turn each reply into app models, or throw. Native-service replies arrive as raw JSON and
 * pass through unwrapResponse, while StrategyService replies are WebApiResult objects checked by
 * ensureSuccess. Both paths end in failRequest, which throws and, for a "logout" code, also clears
 * the user and posts an AuthErrorEvent on the main thread. Calls made for a user add the profile's
 * key and secret through userParams. Symbol metadata is cached in an atomic file, with its version
 * in shared preferences, and loadSymbols refetches only when the server gives a non-blank version
 * and either the cache is empty or the version differs from the stored one.
 */
package watt.app.android.strategy

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.AtomicFile
import app.network.ApiServiceFactory
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.autotrade.AuthErrorEvent
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.text.Charsets
import okhttp3.ResponseBody
import watt.app.android.AppEnvironment
import watt.app.android.profile.UserProfileManager
import watt.app.android.webapi.WebApiResult
import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity
import watt.app.android.webapi.subscribe.bean.WtStrategy
import watt.app.android.webapi.subscribe.service.StrategyNativeService
import watt.app.android.webapi.subscribe.service.StrategyService

/**
 * Every public member is open, and the native service can be passed in, so a subclass or caller
 * can replace the remote side.
 */
open class StrategyRepository(
    private val nativeService: StrategyNativeService? = null,
) {
    /**
     * A getter rather than a stored field: without an injected service, the factory is asked again
     * on each access.
     */
    private val nativeStrategyApi: StrategyNativeService
        get() = nativeService ?: ApiServiceFactory.getImplementation(StrategyNativeService::class.java)

    private val strategyApi: StrategyService
        get() = ApiServiceFactory.getImplementation(StrategyService::class.java)

    /**
     * Only parameters with values are sent; scoreList(3, " ") sends just strategyType=3, because a
     * blank category is dropped.
     */
    open fun scoreList(strategyType: Int? = null, category: String? = null): Observable<List<StrategyItem>> {
        val params = HashMap<String, String>()
        strategyType?.let { params["strategyType"] = it.toString() }
        category?.takeIf(String::isNotBlank)?.let { params["category"] = it }
        return nativeStrategyApi.scoreList(params).map { StrategyItem.parseList(unwrapResponse(it)) }
    }

    /**
     * Uses the same endpoint as fetchStrategyDetail, but a successful reply with a null result
     * gives an empty list instead of an error.
     */
    open fun fetchStrategyItemList(symbolCode: String): Observable<List<WtStrategy>> =
        strategyApi.getStrategyDetail(hashMapOf("symbolCode" to symbolCode))
            .map {
                ensureSuccess(it)
                listOfNotNull(it.result)
            }

    open fun fetchStrategyDetail(symbolCode: String): Observable<WtStrategy> =
        strategyApi.getStrategyDetail(hashMapOf("symbolCode" to symbolCode))
            .map { requireResult(it) }

    /**
     * The symbol and device key are sent only when subscribing; unsubscribing sends just
     * symbolCode and the user credentials. A missing device key is sent as an empty string.
     */
    open fun updateSubscription(
        symbolCode: String,
        symbol: String,
        subscribe: Boolean,
    ): Observable<Boolean> {
        val params = userParams(mapOf("symbolCode" to symbolCode)).apply {
            if (subscribe) {
                this["symbol"] = symbol
                this["devId"] = AppEnvironment.deviceKey.orEmpty()
            }
        }
        val request = if (subscribe) strategyApi.subscribe(params) else strategyApi.unsubscribe(params)
        return request.map {
            ensureSuccess(it)
            true
        }
    }

    /**
     * A successful reply with no result is reported as status 0.
     */
    open fun fetchSubscribeStatus(symbolCode: String): Observable<Int> =
        strategyApi.getSubscribe(userParams(mapOf("symbolCode" to symbolCode)))
            .map {
                ensureSuccess(it)
                it.result ?: 0
            }

    open fun fetchHistory(strategyType: Int, page: Int, pageSize: Int): Observable<StrategyPage> {
        val params = pageParams(page, pageSize).apply {
            this["strategyType"] = strategyType.toString()
        }
        return nativeStrategyApi.history(params).map { parsePage(unwrapResponse(it)) }
    }

    /**
     * Each statistic stays null when its key is absent; maxWinningStreak is read as a Long and
     * narrowed to Int.
     */
    open fun fetchHistoryStatistics(strategyType: Int): Observable<StrategyHistoryStatistics> =
        nativeStrategyApi.historyStatistics(hashMapOf("strategyType" to strategyType.toString()))
            .map {
                val json = unwrapResponse(it).asJsonObject
                StrategyHistoryStatistics(
                    JsonHelper.getDouble(json, "winRate"),
                    JsonHelper.getLong(json, "maxWinningStreak")?.toInt(),
                    JsonHelper.getDouble(json, "profitFactor"),
                    JsonHelper.getDouble(json, "averageRiskRewardRatio"),
                    JsonHelper.getDouble(json, "averageHoldingHours"),
                )
            }

    open fun fetchAiHistory(
        symbolCode: String,
        provider: String,
        strategyType: Int,
        page: Int,
        pageSize: Int,
    ): Observable<StrategyPage> {
        // The page keys do not overlap the AI keys, so putAll adds to the map without overwriting
        // anything.
        val params = aiHistoryParams(symbolCode, provider, strategyType).apply {
            putAll(pageParams(page, pageSize))
        }
        return nativeStrategyApi.aiHistory(params).map { parsePage(unwrapResponse(it)) }
    }

    /**
     * Reads only the "AI" member of the favorites object and drops items whose required fields are
     * missing.
     */
    open fun fetchFavorites(): Observable<List<StrategyItem>> =
        fetchFavoriteObject().map { json ->
            StrategyItem.parseList(json.get("AI")).filter { it.hasRequiredFields() }
        }

    /**
     * asJsonObject throws if the unwrapped result is not an object, so the Observable errors
     * instead of emitting.
     */
    open fun fetchFavoriteObject(): Observable<JsonObject> =
        nativeStrategyApi.favorites(userParams()).map { unwrapResponse(it).asJsonObject }

    /**
     * A successful reply with a null list becomes an empty list.
     */
    open fun fetchAiSubscribeList(): Observable<List<AiSubscribeStrategyEntity>> =
        strategyApi.getAiSubscribeList(userParams()).map {
            ensureSuccess(it)
            it.result ?: emptyList()
        }

    open fun updateAiSubscription(symbolCode: String, subscribe: Boolean): Observable<Boolean> {
        val params = userParams(mapOf("symbolCode" to symbolCode))
        val request = if (subscribe) {
            strategyApi.subscribeAi(params)
        } else {
            strategyApi.unsubscribeAi(params)
        }
        return request.map {
            ensureSuccess(it)
            true
        }
    }

    open fun updateAiCustom(symbolCode: String, add: Boolean): Observable<Boolean> {
        val params = userParams(mapOf("symbolCode" to symbolCode))
        val request = if (add) strategyApi.addAiCustom(params) else strategyApi.removeAiCustom(params)
        return request.map {
            ensureSuccess(it)
            true
        }
    }

    open fun fetchSymbolDetail(symbolCode: String): Observable<JsonObject> =
        nativeStrategyApi.symbolDetail(hashMapOf("symbolCode" to symbolCode))
            .map { unwrapResponse(it).asJsonObject }

    /**
     * Resistance levels are sorted ascending and support levels descending, so [3,1,2] becomes
     * [1,2,3] for resistance and [3,2,1] for support.
     */
    open fun fetchAiStrategyItems(symbolCode: String): Observable<List<StrategyItem>> =
        fetchSymbolDetail(symbolCode).map { json ->
            StrategyItem.parseList(json.get("AI"))
                .filter { it.hasRequiredFields() }
                .map { item ->
                    item.copy(
                        resistanceLevels = item.resistanceLevels?.sorted(),
                        supportLevels = item.supportLevels?.sortedDescending(),
                    )
                }
        }

    /**
     * Emits the digit count actually used together with the decoded bars, so callers can format
     * prices with the same precision.
     */
    open fun fetchBars(
        symbol: String,
        digits: Int?,
        period: Int,
        endOfTime: Long,
        count: Int,
    ): Observable<Pair<Int, List<StrategyKLineBar>>> {
        // count is clamped to 1..32767, so 0 is sent as 1 and 50000 as 32767.
        val params = hashMapOf(
            "symbol" to symbol,
            "period" to period.toString(),
            "endOfTime" to endOfTime.toString(),
            "count" to count.coerceIn(1, Short.MAX_VALUE.toInt()).toString(),
        )
        // The fallback precision is the caller's digits, or 2 when null, passed through
        // StrategyUtils.sanitizeDigits.
        val defaultDigits = StrategyUtils.sanitizeDigits(null, digits ?: 2)
        val fetchDigits = nativeStrategyApi.hqSymbol(hashMapOf("symbol" to symbol))
            .map { response ->
                val json = unwrapResponse(response).takeIf { it.isJsonObject }?.asJsonObject
                StrategyUtils.sanitizeDigits(json?.let { JsonHelper.getLong(it, "digits") }?.toInt(), defaultDigits)
            }
            .onErrorReturnItem(defaultDigits)
        return Observable.zip(
            fetchDigits,
            nativeStrategyApi.hqBarList(params),
        ) { actualDigits, barJson ->
            val bars = unwrapResponse(barJson).takeIf { it.isJsonArray }?.asJsonArray
            // With digits 2 the scale is 100: open 12345, high 20, low -15, close 5 decode to
            // 123.45, 123.65, 123.30 and 123.50. Volume is not scaled.
            val scale = Math.pow(10.0, actualDigits.toDouble())
            val list = bars?.mapNotNull { item ->
                if (!item.isJsonObject) {
                    null
                } else {
                    val bar = item.asJsonObject
                    val open = JsonHelper.getDouble(bar, "open") ?: 0.0
                    val high = JsonHelper.getDouble(bar, "high") ?: 0.0
                    val low = JsonHelper.getDouble(bar, "low") ?: 0.0
                    val close = JsonHelper.getDouble(bar, "close") ?: 0.0
                    val volume = JsonHelper.getDouble(bar, "vol") ?: 0.0
                    val id = JsonHelper.getLong(bar, "id") ?: 0L
                    // High, low and close arrive as offsets from open, all scaled by 10^digits.
                    StrategyKLineBar(
                        id,
                        open / scale,
                        (high + open) / scale,
                        (low + open) / scale,
                        (open + close) / scale,
                        volume,
                    )
                }
            }
            Pair(actualDigits, list ?: emptyList())
        }
    }

    /**
     * defer postpones the file read and all requests until subscription, and each subscriber reads
     * the cache again.
     */
    open fun loadSymbols(context: Context): Observable<Map<String, StrategySymbol>> =
        Observable.defer {
            val config = AppEnvironment.config
            // The file name and preferences key come from the hash of environmentId, so each
            // environment keeps its own cache and stored version.
            val symbolDigest = config.environmentId.orEmpty().hashCode().toString()
            val file = AtomicFile(File(context.filesDir, "strategy_symbols_$symbolDigest.json"))
            val prefs = context.getSharedPreferences("native_strategy_symbols", Context.MODE_PRIVATE)
            val versionKey = symbolDigest
            // A missing or unreadable file counts as empty content, and parseSymbols then builds
            // the fallback map from it.
            val cachedContent = try {
                file.openRead().bufferedReader().use { it.readText() }
            } catch (error: Exception) {
                ""
            }
            val cached = StrategySymbol.parseSymbols(cachedContent)

            nativeStrategyApi.symbolVersion(hashMapOf())
                .map { body: ResponseBody ->
                    val text = body.use { it.string() }
                    // The version reply may be JSON, unwrapped and read by readVersion, or plain
                    // text, which is used trimmed when it does not parse.
                    JsonHelper.parseJson(text)?.let { readVersion(unwrapResponse(it)) } ?: text.trim()
                }
                .flatMap { remoteVersion ->
                    fetchSymbolsIfChanged(cached, prefs, versionKey, file, remoteVersion)
                }
                .onErrorReturnItem(cached)
        }

    /**
     * Returns the `result` member of a response object, or the response itself when it has none.
     * Throws when the response reports `isSuccess == false`.
     */
    fun unwrapResponse(response: JsonElement): JsonElement {
        var unwrapped = response
        if (unwrapped.isJsonObject) {
            val json = unwrapped.asJsonObject
            if (JsonHelper.getBoolean(json, "isSuccess") == false) {
                failRequest(JsonHelper.getString(json, "message"), JsonHelper.getString(json, "messageCode"))
            }
            // A successful object without a result member is returned whole, envelope included.
            if (json.has("result")) {
                unwrapped = json.get("result")
            }
        }
        return unwrapped
    }

    private fun pageParams(page: Int, pageSize: Int): HashMap<String, String> =
        hashMapOf("pageIndex" to page.toString(), "pageSize" to pageSize.toString())

    private fun aiHistoryParams(symbolCode: String, provider: String, strategyType: Int): HashMap<String, String> =
        hashMapOf(
            "symbolCode" to symbolCode,
            "provider" to provider,
            "strategyType" to strategyType.toString(),
        )

    /**
     * Copies the input so the caller's map is left unchanged; missing credentials are sent as
     * empty strings.
     */
    private fun userParams(params: Map<String, String> = emptyMap()): HashMap<String, String> {
        val result = HashMap(params)
        result["userKey"] = UserProfileManager.getInstance().userKey ?: ""
        result["userSecret"] = UserProfileManager.getInstance().userSecret ?: ""
        return result
    }

    private fun ensureSuccess(result: WebApiResult<*>) {
        if (!result.isSuccess) {
            failRequest(result.message, result.messageCode)
        }
    }

    private fun <T : Any> requireResult(result: WebApiResult<T>): T {
        ensureSuccess(result)
        // Success with a null payload is still treated as a failure here.
        return result.result ?: throw IllegalStateException("Empty strategy response")
    }

    /**
     * Returning Nothing lets callers use this in expressions. The exception is thrown on the
     * caller's thread, while the logout handling runs later on the main thread.
     */
    private fun failRequest(message: String?, messageCode: String?): Nothing {
        if (messageCode == "logout") {
            // The session ended on the server: sign out locally and notify listeners on the main thread.
            Handler(Looper.getMainLooper()).post {
                UserProfileManager.getInstance().clearUser()
                val event = AuthErrorEvent()
                event.setMessage(message)
                event.setCode(messageCode)
                EventBus.getDefault().post(event)
            }
        }
        // A null or blank server message is replaced by a generic text.
        throw IllegalStateException(message?.takeIf { it.isNotBlank() } ?: "Strategy request failed")
    }

    /**
     * A primitive is used as a string; an object is searched for "md5" or "version" through
     * JsonHelper. Anything else gives "", which fetchSymbolsIfChanged treats as no version and so
     * keeps the cache.
     */
    private fun readVersion(element: JsonElement): String {
        if (element.isJsonPrimitive) {
            return element.asString.trim()
        }
        return element.takeIf { it.isJsonObject }?.asJsonObject
            ?.let { JsonHelper.getString(it, "md5", "version") }
            ?.trim()
            ?: ""
    }

    /**
     * For an object, items come from its list or result member; otherwise the element itself is
     * parsed. A bare array of 5 items gives totalCount 5 and totalPages 1.
     */
    private fun parsePage(element: JsonElement): StrategyPage {
        val json = element.takeIf { it.isJsonObject }?.asJsonObject
        val items = StrategyItem.parseList(json?.let { JsonHelper.getJsonElement(it, "list", "result") } ?: element)
        val totalCount = json?.let { JsonHelper.getLong(it, "totalCount", "total_count") }?.toInt() ?: items.size
        val totalPages = json?.let { JsonHelper.getLong(it, "totalPageCount", "total_pages") }?.toInt() ?: 1
        return StrategyPage(items, totalCount, totalPages)
    }

    private fun fetchSymbolsIfChanged(
        cached: Map<String, StrategySymbol>,
        prefs: SharedPreferences,
        versionKey: String,
        file: AtomicFile,
        remoteVersion: String,
    ): Observable<Map<String, StrategySymbol>> {
        // With stored version "v1", remote "v1" and a non-empty cache, no request is made. An
        // empty cache forces a download even when the versions match.
        if (remoteVersion.isBlank() || (cached.isNotEmpty() && remoteVersion == prefs.getString(versionKey, ""))) {
            return Observable.just(cached)
        }
        return nativeStrategyApi.symbols(hashMapOf())
            .map { element ->
                saveSymbolsResponse(file, prefs, versionKey, remoteVersion, element)
            }
    }

    private fun saveSymbolsResponse(
        file: AtomicFile,
        prefs: SharedPreferences,
        versionKey: String,
        remoteVersion: String,
        element: JsonElement,
    ): Map<String, StrategySymbol> {
        // asJsonObject throws when the result is not an object, and the error reaches loadSymbols,
        // which falls back to the cache.
        val result = unwrapResponse(element).asJsonObject
        val content = JsonHelper.getString(result, "text").orEmpty()
        val parsedArray = JsonHelper.parseJson(content)
        // Content is checked to be a JSON array before writing, so invalid text never replaces the
        // cached file.
        if (parsedArray == null || !parsedArray.isJsonArray) {
            throw IllegalArgumentException("Invalid strategy symbol metadata")
        }
        val parsed = StrategySymbol.parseSymbols(content)
        val output = file.startWrite()
        try {
            output.write(content.toByteArray(Charsets.UTF_8))
            // finishWrite commits the new file only after the whole payload is written; failWrite
            // discards the partial write and keeps the previous file.
            file.finishWrite(output)
        } catch (error: Exception) {
            file.failWrite(output)
            throw error
        }
        // The version from the symbols reply is preferred, and the remote version is used when it
        // is absent or blank.
        val version = JsonHelper.getString(result, "version")
            ?.takeIf(String::isNotBlank)
            ?: remoteVersion
        // The version is stored only after the file write succeeds, so a failed write leaves the
        // old version and a later call retries the download.
        prefs.edit().putString(versionKey, version).apply()
        return parsed
    }
}
