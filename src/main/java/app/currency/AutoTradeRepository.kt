/*
 * Turns the auto-trade HTTP endpoints into callback-style calls: grid and martingale strategy
 * control and orders, grid backtests, aggregated bot lists and grid parameter recommendations.
 * Each public method builds a string parameter map and passes it through withAuthParams, which
 * drops empty values and adds user credentials when the call needs them. It then runs a blocking
 * Retrofit call through executeRequest on the worker executor via dispatchRequest, and the
 * callback is handed to callbackDispatcher, which by default runs it on the main looper.
 * executeRequest turns every response, HTTP error or thrown exception into an AutoTradeResult and
 * fires onSessionInvalidated on a "logout" code. List calls further wrap that result in a Kotlin
 * Result, and the *Sync methods do the same work on the calling thread.
 */
package app.currency

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.zenledor.ZenleDorParameterCountEntity
import app.zenledor.AutoTradeOrderPageEntity
import app.zenledor.AutoTradeOrderEntity
import app.zenledor.AutoTradeResult
import app.zenledor.GridBacktestAddParam
import app.zenledor.JsonFields
import app.zenledor.localizeErrorOrDefault
import app.api.core.ApiFactory
import app.autotrade.AuthErrorEvent
import app.autotrade.cards.LocalizedStrings
import org.greenrobot.eventbus.EventBus
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import java.math.BigDecimal
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import watt.app.android.MyApplication
import watt.app.android.activities.autoTrade.data.AutoTradeAuthLevel
import watt.app.android.activities.autoTrade.data.AutoTradeRepositoryException
import watt.app.android.activities.autoTrade.model.AggregateBot
import watt.app.android.activities.autoTrade.model.AggregateBotPageEntity
import watt.app.android.activities.autoTrade.model.GridBacktestCurveEntity
import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.model.GridRecommendation
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.profile.UserProfileManager
import watt.app.android.webapi.autoTrade.service.AutoTradeNativeService

/**
 * Every constructor argument has a default, so tests can inject services, credentials,
 * localization, executor and dispatcher. When nativeService or appApi is null, getNativeService
 * and getAppApi ask ApiFactory for an implementation on every call. Instances built with the
 * default executor all share one pool, taken from the companion's lazy value.
 */
class AutoTradeRepository(
    private val nativeService: AutoTradeNativeService? = null,
    private val appApi: AutoTradeNativeService.AppApi? = null,
    private val userCredentialsProvider: () -> Pair<String, String> = { defaultCredentials() },
    private val localize: (String) -> String = { key -> resolveString(key) },
    private val workerExecutor: ExecutorService = resolveWorkerPool(),
    private val callbackDispatcher: (Runnable) -> Unit = { runnable ->
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Reached only when the dispatcher is invoked on the main thread itself, for example
            // with an injected executor that runs tasks inline there; the callback then runs
            // synchronously instead of being posted.
            runnable.run()
        } else {
            // A new Handler bound to the main looper is created for each post, so callbacks from
            // worker threads are queued on the main thread in posting order.
            Handler(Looper.getMainLooper()).post(runnable)
        }
    },
    private val onSessionInvalidated: (String?) -> Unit = { message ->
        EventBus.getDefault().post(AuthErrorEvent().setCode("logout").setMessage(message))
    }
) {

    // The callback receives the Result<List<GridBacktestItemEntity>> built by
    // fetchBacktestListSync, typed as Any, so callers cast it; a failure carries an
    // AutoTradeRepositoryException.
    fun getGridBacktestList2(
        pageIndex: Int = 1,
        pageSize: Int = 20,
        sourceGridId: Long? = null,
        status: String? = null,
        callback: (Any) -> Unit
    ) {
        dispatchRequest(
            request = { fetchBacktestListSync(pageIndex, pageSize, sourceGridId, status) },
            callback = callback
        )
    }

    // Validation runs on the worker thread inside addBacktestSync, so an INVALID_PARAMETER failure
    // also arrives through the callback and not as a thrown exception.
    fun addGridBacktest2(
        param: GridBacktestAddParam,
        timeZone: TimeZone = TimeZone.getDefault(),
        callback: (Any) -> Unit
    ) {
        dispatchRequest(
            request = { addBacktestSync(param, timeZone) },
            callback = callback
        )
    }

    // Unlike the list calls, this hands the raw AutoTradeResult to the callback with no Result
    // wrapping; success and error code must be read from its fields.
    fun deleteGridBacktest2(backtestId: Long, callback: (AutoTradeResult) -> Unit) {
        dispatchRequest(
            request = { deleteBacktestSync(backtestId) },
            callback = callback
        )
    }

    // The callback gets Result<GridBacktestCurveEntity>; null time bounds are left out of the
    // request, while limit is always sent and defaults to 10,000.
    fun getGridBacktestCurves2(
        backtestId: Long,
        fromTime: Long? = null,
        toTime: Long? = null,
        afterTime: Long? = null,
        limit: Int = 10_000,
        callback: (Any) -> Unit
    ) {
        dispatchRequest(
            request = { fetchBacktestCurvesSync(backtestId, fromTime, toTime, afterTime, limit) },
            callback = callback
        )
    }

    // cancelPendingOrders is sent as the text "true" or "false"; because withAuthParams drops
    // empty values, an empty token is not sent at all.
    fun pauseGrid2(
        gridId: Long,
        token: String,
        cancelPendingOrders: Boolean,
        callback: (AutoTradeResult) -> Unit
    ) {
        // The parameter map and the credential lookup are built inside the request lambda, so
        // userCredentialsProvider is read on the worker thread at execution time, not when
        // pauseGrid2 is called.
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "grid_id" to gridId.toString(),
                        "token" to token,
                        "cancel_pending_orders" to cancelPendingOrders.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_PAUSE_GRID, useNewPath = false) {
                    getNativeService().pauseGrid(params)
                }
            },
            callback = callback
        )
    }

    // Same flow as pauseGrid2, with only grid_id and token before the user credentials are added.
    fun resumeGrid2(
        gridId: Long,
        token: String,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "grid_id" to gridId.toString(),
                        "token" to token
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_RESUME_GRID, useNewPath = false) {
                    getNativeService().resumeGrid(params)
                }
            },
            callback = callback
        )
    }

    // Same flow as resumeGrid2 against the stop path; the callback receives the raw
    // AutoTradeResult.
    fun stopGrid2(
        gridId: Long,
        token: String,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "grid_id" to gridId.toString(),
                        "token" to token
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_STOP_GRID, useNewPath = false) {
                    getNativeService().stopGrid(params)
                }
            },
            callback = callback
        )
    }

    // Optional stops and the scheduled stop time are added only when non-null. Required string
    // fields that are empty are also removed later by withAuthParams, so the server never sees
    // empty values.
    fun updateGrid2(
        gridId: Long,
        token: String,
        moveType: String,
        moveUpperPrice: String,
        moveLowerPrice: String,
        stopUpperPrice: String,
        stopLowerPrice: String,
        gridStopSize: String,
        totalProfitStop: String?,
        totalLossStop: String?,
        scheduledStopTime: Long?,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = LinkedHashMap<String, String>().apply {
                    put("grid_id", gridId.toString())
                    put("token", token)
                    put("move_type", moveType)
                    put("move_upper_price", moveUpperPrice)
                    put("move_lower_price", moveLowerPrice)
                    put("stop_upper_price", stopUpperPrice)
                    put("stop_lower_price", stopLowerPrice)
                    put("grid_stop_size", gridStopSize)
                    // The Long is sent as its decimal text; no unit conversion happens here.
                    scheduledStopTime?.let { put("scheduled_stop_time", it.toString()) }
                    totalProfitStop?.let { put("total_profit_stop", it) }
                    totalLossStop?.let { put("total_loss_stop", it) }
                }
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                executeRequest(PATH_UPDATE_GRID, useNewPath = false) {
                    getNativeService().updateGrid(authParams)
                }
            },
            callback = callback
        )
    }

    // All price, volume and stop values arrive already formatted as strings and are sent
    // unchanged. totalProfitStop and totalLossStop are non-null here, but an empty string is still
    // dropped by withAuthParams.
    fun startGrid2(
        mtId: String,
        server: String,
        mtType: String,
        symbol: String,
        volume: String,
        gridType: String,
        gridCount: String,
        upperPrice: String,
        lowerPrice: String,
        token: String,
        digits: String,
        moveUpperPrice: String,
        moveLowerPrice: String,
        moveType: String,
        stopUpperPrice: String,
        stopLowerPrice: String,
        gridStopSize: String,
        totalProfitStop: String,
        totalLossStop: String,
        scheduledStopTime: Long?,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = LinkedHashMap<String, String>().apply {
                    put("mt_id", mtId)
                    put("server", server)
                    put("mt_type", mtType)
                    put("symbol", symbol)
                    put("volume", volume)
                    put("grid_type", gridType)
                    put("grid_count", gridCount)
                    put("upper_price", upperPrice)
                    put("lower_price", lowerPrice)
                    put("token", token)
                    put("digits", digits)
                    put("move_upper_price", moveUpperPrice)
                    put("move_lower_price", moveLowerPrice)
                    put("move_type", moveType)
                    put("stop_upper_price", stopUpperPrice)
                    put("stop_lower_price", stopLowerPrice)
                    put("grid_stop_size", gridStopSize)
                    put("total_profit_stop", totalProfitStop)
                    put("total_loss_stop", totalLossStop)
                    scheduledStopTime?.let { put("scheduled_stop_time", it.toString()) }
                }
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                executeRequest(PATH_START_GRID, useNewPath = false) {
                    getNativeService().startGrid(authParams)
                }
            },
            callback = callback
        )
    }

    // The callback receives Result<List<GridTradingEntity>>. When the success payload is not a
    // JSONArray the list is empty, and array entries that are not JSON objects are skipped.
    fun getActiveGrids2(token: String, callback: (Any) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(mapOf("token" to token), AutoTradeAuthLevel.USER)
                val result = executeRequest(PATH_GET_ACTIVE_GRIDS, useNewPath = false) {
                    getNativeService().getActiveGrids(params)
                }
                if (!result.isSuccess) {
                    // The labelled return leaves only the request lambda, so the failure becomes
                    // the value that dispatchRequest passes to the callback.
                    return@dispatchRequest Result.failure<List<GridTradingEntity>>(toRepositoryException(result))
                }
                val array = result.result as? JSONArray ?: JSONArray()
                val items = ArrayList<GridTradingEntity>(array.length())
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index) ?: continue
                    items.add(GridTradingEntity.parse(item))
                }
                Result.success(items)
            },
            callback = callback
        )
    }

    // Only the orders from the parsed page reach the callback; any paging fields in the payload
    // are discarded.
    fun getMartingaleActiveOrders2(strategyId: Long, callback: (Any) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf("strategy_id" to strategyId.toString()),
                    AutoTradeAuthLevel.USER
                )
                val result = executeRequest(PATH_MARTINGALE_ACTIVE_ORDERS, useNewPath = false) {
                    getNativeService().getMartingaleActiveOrders(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<List<AutoTradeOrderEntity>>(toRepositoryException(result))
                }
                val page = AutoTradeOrderPageEntity.parse(result.result)
                Result.success(page.orders)
            },
            callback = callback
        )
    }

    // pageIndex and pageSize are sent to the server and also passed to
    // AutoTradeOrderPageEntity.parse along with the payload.
    fun getMartingaleHistoryOrders2(
        strategyId: Long,
        pageIndex: Int,
        pageSize: Int,
        callback: (Any) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "strategy_id" to strategyId.toString(),
                        "page_index" to pageIndex.toString(),
                        "page_size" to pageSize.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                val result = executeRequest(PATH_MARTINGALE_HISTORY_ORDERS, useNewPath = false) {
                    getNativeService().getMartingaleHistoryOrders(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<AutoTradeOrderPageEntity>(toRepositoryException(result))
                }
                Result.success(AutoTradeOrderPageEntity.parse(result.result, pageIndex, pageSize))
            },
            callback = callback
        )
    }

    // Mirrors getMartingaleActiveOrders2 for grids: the callback gets
    // Result<List<AutoTradeOrderEntity>> taken from the parsed page.
    fun getGridActivateOrders2(gridId: Long, callback: (Any) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf("grid_id" to gridId.toString()),
                    AutoTradeAuthLevel.USER
                )
                val result = executeRequest(PATH_GRID_ACTIVATE_ORDERS, useNewPath = false) {
                    getNativeService().getGridActivateOrders(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<List<AutoTradeOrderEntity>>(toRepositoryException(result))
                }
                val page = AutoTradeOrderPageEntity.parse(result.result)
                Result.success(page.orders)
            },
            callback = callback
        )
    }

    // Mirrors getMartingaleHistoryOrders2 for grids, keyed by grid_id.
    fun getGridHistoryOrders2(
        gridId: Long,
        pageIndex: Int,
        pageSize: Int,
        callback: (Any) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "grid_id" to gridId.toString(),
                        "page_index" to pageIndex.toString(),
                        "page_size" to pageSize.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                val result = executeRequest(PATH_GRID_HISTORY_ORDERS, useNewPath = false) {
                    getNativeService().getGridHistoryOrders(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<AutoTradeOrderPageEntity>(toRepositoryException(result))
                }
                Result.success(AutoTradeOrderPageEntity.parse(result.result, pageIndex, pageSize))
            },
            callback = callback
        )
    }

    // Uses app-level auth, so no user key or secret is attached, and the paging keys are
    // camelCase, unlike the snake_case keys of the user endpoints. The callback gets
    // Result<Triple<list, total, pages>>.
    fun getGridPairList(pageIndex: Int, pageSize: Int, callback: (Any) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "pageIndex" to pageIndex.toString(),
                        "pageSize" to pageSize.toString()
                    ),
                    AutoTradeAuthLevel.APP
                )
                val result = executeRequest(PATH_GRID_PARAMETER_LIST, useNewPath = false) {
                    getAppApi().getZenleDorParameterList(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<Triple<List<GridRecommendation>, Int, Int>>(toRepositoryException(result))
                }
                when (val payload = result.result) {
                    is JSONArray -> {
                        // A bare array is treated as one complete page: total equals the list size
                        // and the page count is 1.
                        val list = parseBotList(payload)
                        Result.success(Triple(list, list.size, 1))
                    }
                    is JSONObject -> {
                        // The keys are tried in this order and the first that holds an array wins,
                        // so a payload with both "list" and "data" uses "list".
                        val listArray = payload.optJSONArray("list")
                            ?: payload.optJSONArray("records")
                            ?: payload.optJSONArray("result")
                            ?: payload.optJSONArray("data")
                        if (listArray != null) {
                            val list = parseBotList(listArray)
                            // When the count read by JsonFields.firstInt is not positive, the list
                            // size is used instead; for example {"list":[a,b],"total":0} gives
                            // total 2 and pages 1.
                            val total = JsonFields.firstInt(payload, "totalCount", "total_count", "total")
                                .let { if (it > 0) it else list.size }
                            val pages = JsonFields.firstInt(payload, "totalPageCount", "total_pages", "pages")
                                .let { if (it > 0) it else 1 }
                            Result.success(Triple(list, total, pages))
                        } else if (payload.has("symbol") || payload.has("symbolCode")) {
                            val list = listOf(GridRecommendation.fromJson(payload))
                            Result.success(Triple(list, 1, 1))
                        } else {
                            // Any other object, and below any payload that is neither array nor
                            // object (including null), becomes an empty first page rather than a
                            // failure.
                            Result.success(Triple(emptyList<GridRecommendation>(), 0, 1))
                        }
                    }
                    else -> Result.success(Triple(emptyList<GridRecommendation>(), 0, 1))
                }
            },
            callback = callback
        )
    }

    // Returns the raw AutoTradeResult for one symbol's parameters, called with app-level auth
    // only.
    fun getGridDetail(symbolCode: String, callback: (AutoTradeResult) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf("symbolCode" to symbolCode),
                    AutoTradeAuthLevel.APP
                )
                executeRequest(PATH_GRID_PARAMETER_DETAIL, useNewPath = false) {
                    getAppApi().getNewAIParams(params)
                }
            },
            callback = callback
        )
    }

    // A success payload that is not a JSONObject is parsed as an empty JSONObject, so the count
    // comes from ZenleDorParameterCountEntity.parse's handling of missing fields.
    fun getGridParameterCount(callback: (Any) -> Unit) {
        dispatchRequest(
            request = {
                val params = withAuthParams(emptyMap(), AutoTradeAuthLevel.APP)
                val result = executeRequest(PATH_GRID_PARAMETER_COUNT, useNewPath = false) {
                    getAppApi().getZenleDorParameterCount(params)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<Int>(toRepositoryException(result))
                }
                val payload = result.result as? JSONObject ?: JSONObject()
                Result.success(ZenleDorParameterCountEntity.parse(payload))
            },
            callback = callback
        )
    }

    // Ints are sent through toString and doubles through formatDecimal, so 2.50 becomes "2.5" and
    // 100.0 becomes "100". Null optional fields are left out of the request.
    fun startMartingale2(
        token: String,
        mtId: String,
        server: String,
        mtType: Int,
        symbol: String,
        direction: Int,
        baseVolume: Int,
        maxOrderVolume: Int,
        basketTakeProfit: Double,
        maxCycleLoss: Double,
        totalProfitStop: Double?,
        totalLossStop: Double?,
        volumeMultiplier: Double?,
        priceStep: Int?,
        maxLevel: Int?,
        scheduledStopTime: Long?,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = LinkedHashMap<String, String>().apply {
                    put("token", token)
                    put("mt_id", mtId)
                    put("server", server)
                    put("mt_type", mtType.toString())
                    put("symbol", symbol)
                    put("direction", direction.toString())
                    put("base_volume", baseVolume.toString())
                    put("max_order_volume", maxOrderVolume.toString())
                    put("basket_take_profit", formatDecimal(basketTakeProfit))
                    put("max_cycle_loss", formatDecimal(maxCycleLoss))
                    totalProfitStop?.let { put("total_profit_stop", formatDecimal(it)) }
                    totalLossStop?.let { put("total_loss_stop", formatDecimal(it)) }
                    volumeMultiplier?.let { put("volume_multiplier", formatDecimal(it)) }
                    priceStep?.let { put("price_step", it.toString()) }
                    maxLevel?.let { put("max_level", it.toString()) }
                    scheduledStopTime?.let { put("scheduled_stop_time", it.toString()) }
                }
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                executeRequest(PATH_START_MARTINGALE, useNewPath = false) {
                    getNativeService().startMartingale(authParams)
                }
            },
            callback = callback
        )
    }

    // Stop, resume and pause for martingale strategies share one shape: token plus strategy_id
    // with user credentials, and the raw AutoTradeResult goes to the callback.
    fun stopMartingale2(
        token: String,
        strategyId: Long,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "token" to token,
                        "strategy_id" to strategyId.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_STOP_MARTINGALE, useNewPath = false) {
                    getNativeService().stopMartingale(params)
                }
            },
            callback = callback
        )
    }

    fun resumeMartingale2(
        token: String,
        strategyId: Long,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "token" to token,
                        "strategy_id" to strategyId.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_RESUME_MARTINGALE, useNewPath = false) {
                    getNativeService().resumeMartingale(params)
                }
            },
            callback = callback
        )
    }

    fun pauseMartingale2(
        token: String,
        strategyId: Long,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = withAuthParams(
                    mapOf(
                        "token" to token,
                        "strategy_id" to strategyId.toString()
                    ),
                    AutoTradeAuthLevel.USER
                )
                executeRequest(PATH_PAUSE_MARTINGALE, useNewPath = false) {
                    getNativeService().pauseMartingale(params)
                }
            },
            callback = callback
        )
    }

    // Sends to the martingale update path keyed by strategy_id; only non-null fields are included,
    // so callers pass just the settings they want changed.
    fun updateGridAsync(
        token: String,
        strategyId: Long,
        maxOrderVolume: Int? = null,
        volumeMultiplier: Double? = null,
        priceStep: Int? = null,
        maxLevel: Int? = null,
        basketTakeProfit: Double? = null,
        maxCycleLoss: Double? = null,
        totalProfitStop: Double? = null,
        totalLossStop: Double? = null,
        scheduledStopTime: Long? = null,
        callback: (AutoTradeResult) -> Unit
    ) {
        dispatchRequest(
            request = {
                val params = LinkedHashMap<String, String>().apply {
                    put("token", token)
                    put("strategy_id", strategyId.toString())
                    maxOrderVolume?.let { put("max_order_volume", it.toString()) }
                    volumeMultiplier?.let { put("volume_multiplier", formatDecimal(it)) }
                    priceStep?.let { put("price_step", it.toString()) }
                    maxLevel?.let { put("max_level", it.toString()) }
                    basketTakeProfit?.let { put("basket_take_profit", formatDecimal(it)) }
                    maxCycleLoss?.let { put("max_cycle_loss", formatDecimal(it)) }
                    totalProfitStop?.let { put("total_profit_stop", formatDecimal(it)) }
                    totalLossStop?.let { put("total_loss_stop", formatDecimal(it)) }
                    scheduledStopTime?.let { put("scheduled_stop_time", it.toString()) }
                }
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                executeRequest(PATH_UPDATE_MARTINGALE, useNewPath = false) {
                    getNativeService().updateMartingale(authParams)
                }
            },
            callback = callback
        )
    }

    // The caller-thread part builds the map before dispatch; only withAuthParams and the network
    // call run on the worker, and the captured map is not changed afterwards.
    fun getAggregateActiveBots2(
        token: String,
        strategyType: String? = null,
        mtId: String? = null,
        server: String? = null,
        mtType: Int? = null,
        callback: (Any) -> Unit
    ) {
        val params = LinkedHashMap<String, String>()
        params["token"] = token
        strategyType?.let { params["strategy_type"] = it }
        mtId?.let { params["mt_id"] = it }
        server?.let { params["server"] = it }
        mtType?.let { params["mt_type"] = it.toString() }
        dispatchRequest(
            request = {
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                val result = executeRequest(PATH_AGGREGATE_ACTIVE_BOTS, useNewPath = false) {
                    getNativeService().getAggregateActiveBots(authParams)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<List<AggregateBot>>(toRepositoryException(result))
                }
                Result.success(AggregateBot.parseList(result.result))
            },
            callback = callback
        )
    }

    // The callback receives Result<AggregateBotPageEntity>; toBotPage accepts both an array
    // payload and a paged object payload.
    fun getAggregateHistoryBots2(
        token: String,
        pageIndex: Int = 1,
        pageSize: Int = 20,
        strategyType: String? = null,
        mtId: String? = null,
        server: String? = null,
        mtType: Int? = null,
        strategyId: Long? = null,
        symbol: String? = null,
        callback: (Any) -> Unit
    ) {
        val params = LinkedHashMap<String, String>()
        params["token"] = token
        params["page_index"] = pageIndex.toString()
        params["page_size"] = pageSize.toString()
        strategyType?.let { params["strategy_type"] = it }
        mtId?.let { params["mt_id"] = it }
        server?.let { params["server"] = it }
        mtType?.let { params["mt_type"] = it.toString() }
        strategyId?.let { params["strategy_id"] = it.toString() }
        symbol?.let { params["symbol"] = it }
        dispatchRequest(
            request = {
                val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
                val result = executeRequest(PATH_AGGREGATE_HISTORY_BOTS, useNewPath = false) {
                    getNativeService().getAggregateHistoryBots(authParams)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<AggregateBotPageEntity>(toRepositoryException(result))
                }
                Result.success(toBotPage(result.result))
            },
            callback = callback
        )
    }

    // Uses app-level auth, so no user credentials are attached. time_filter is always sent, and a
    // null value becomes "0", which is not empty and so survives withAuthParams.
    fun getHotBots(
        pageIndex: Int = 1,
        pageSize: Int = 20,
        strategyType: String? = null,
        symbol: String? = null,
        sortOrder: String = "desc",
        group: Int = 1,
        timeFilter: Int? = null,
        callback: (Any) -> Unit
    ) {
        val params = LinkedHashMap<String, String>()
        params["page_index"] = pageIndex.toString()
        params["page_size"] = pageSize.toString()
        params["sort_order"] = sortOrder
        params["group"] = group.toString()
        params["time_filter"] = (timeFilter ?: 0).toString()
        strategyType?.let { params["strategy_type"] = it }
        symbol?.let { params["symbol"] = it }
        dispatchRequest(
            request = {
                val authParams = withAuthParams(params, AutoTradeAuthLevel.APP)
                val result = executeRequest(PATH_AGGREGATE_HOT_BOTS, useNewPath = false) {
                    getNativeService().getAggregateHotBots(authParams)
                }
                if (!result.isSuccess) {
                    return@dispatchRequest Result.failure<AggregateBotPageEntity>(toRepositoryException(result))
                }
                Result.success(toBotPage(result.result))
            },
            callback = callback
        )
    }

    // Typed forms of the list calls above, for the bot and backtest pages.
    @Suppress("UNCHECKED_CAST")
    fun fetchRunningBots(token: String, callback: (Result<List<AggregateBot>>) -> Unit) =
        getAggregateActiveBots2(token) { callback(it as Result<List<AggregateBot>>) }

    // The cast matches because getAggregateHistoryBots2's request lambda only produces
    // Result<AggregateBotPageEntity>; generics are erased, so the cast itself is not checked at
    // runtime.
    @Suppress("UNCHECKED_CAST")
    fun fetchBotPage(token: String, page: Int, pageSize: Int, callback: (Result<AggregateBotPageEntity>) -> Unit) =
        getAggregateHistoryBots2(token, page, pageSize) { callback(it as Result<AggregateBotPageEntity>) }

    // Same request as getGridBacktestList2 with no status filter, but with a typed callback so no
    // cast is needed.
    fun fetchGridHistoryPage(
        pageIndex: Int,
        pageSize: Int,
        sourceGridId: Long?,
        callback: (Result<List<GridBacktestItemEntity>>) -> Unit
    ) = dispatchRequest(request = { fetchBacktestListSync(pageIndex, pageSize, sourceGridId, null) }, callback = callback)

    // Blocks the calling thread until the response arrives, so it belongs on a worker thread;
    // getGridBacktestCurves2 runs it that way.
    fun fetchBacktestCurvesSync(
        backtestId: Long,
        fromTime: Long?,
        toTime: Long?,
        afterTime: Long?,
        limit: Int
    ): Result<GridBacktestCurveEntity> {
        val params = LinkedHashMap<String, String>().apply {
            put("backtest_id", backtestId.toString())
            put("limit", limit.toString())
            fromTime?.let { put("from_time", it.toString()) }
            toTime?.let { put("to_time", it.toString()) }
            afterTime?.let { put("after_time", it.toString()) }
        }
        val authParams = withAuthParams(params, AutoTradeAuthLevel.APP)
        // useNewPath = true makes parseResponse resolve error messages through
        // localizeErrorOrDefault by code, with the server text as the fallback.
        val result = executeRequest(PATH_BACKTEST_CURVES, useNewPath = true) {
            getAppApi().getBacktestCurves(authParams)
        }
        if (!result.isSuccess) {
            return Result.failure(toRepositoryException(result))
        }
        // A success whose payload is not a JSON object is still turned into a failure, built from
        // that result's code and message.
        val payload = result.result as? JSONObject ?: return Result.failure(toRepositoryException(result))
        return Result.success(GridBacktestCurveEntity.fromJson(payload))
    }

    // Synchronous backtest listing; getGridBacktestList2 and fetchGridHistoryPage run it on the
    // worker pool.
    fun fetchBacktestListSync(
        pageIndex: Int,
        pageSize: Int,
        sourceGridId: Long?,
        status: String?
    ): Result<List<GridBacktestItemEntity>> {
        val params = LinkedHashMap<String, String>().apply {
            put("pageIndex", pageIndex.toString())
            put("pageSize", pageSize.toString())
            sourceGridId?.let { put("source_grid_id", it.toString()) }
            // Both null and empty status leave the key out. withAuthParams would drop an empty
            // value anyway, and this check also lets the compiler treat status as non-null.
            if (!status.isNullOrEmpty()) {
                put("status", status)
            }
        }
        val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
        val result = executeRequest(PATH_BACKTEST_LIST, useNewPath = true) {
            getAppApi().getBacktestList(authParams)
        }
        if (!result.isSuccess) {
            return Result.failure(toRepositoryException(result))
        }
        // A success with a non-array payload yields an empty list, not a failure, and non-object
        // entries are skipped.
        val array = result.result as? JSONArray ?: JSONArray()
        val list = ArrayList<GridBacktestItemEntity>(array.length())
        for (index in 0 until array.length()) {
            val item = array.optJSONObject(index) ?: continue
            list.add(GridBacktestItemEntity.parse(item))
        }
        return Result.success(list)
    }

    fun addBacktestSync(
        param: GridBacktestAddParam,
        timeZone: TimeZone
    ): Result<GridBacktestItemEntity> {
        // validate receives the localize function to build its message; a non-null result stops
        // the call before any network request is made.
        val validationError = param.validate(localize)
        if (validationError != null) {
            return Result.failure(
                AutoTradeRepositoryException("INVALID_PARAMETER", validationError)
            )
        }
        // The time zone is passed only to toParamMap, which builds the request fields; this method
        // does not use it anywhere else.
        val params = param.toParamMap(timeZone)
        val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
        val result = executeRequest(PATH_BACKTEST_ADD, useNewPath = true) {
            getAppApi().addBacktest(authParams)
        }
        if (!result.isSuccess) {
            return Result.failure(toRepositoryException(result))
        }
        val payload = result.result as? JSONObject ?: return Result.failure(toRepositoryException(result))
        return Result.success(GridBacktestItemEntity.parse(payload))
    }

    // Returns the raw AutoTradeResult; the backtest id is sent under the plain key "id".
    fun deleteBacktestSync(backtestId: Long): AutoTradeResult {
        val params = LinkedHashMap<String, String>().apply {
            put("id", backtestId.toString())
        }
        val authParams = withAuthParams(params, AutoTradeAuthLevel.USER)
        return executeRequest(PATH_BACKTEST_DELETE, useNewPath = true) {
            getAppApi().deleteBacktest(authParams)
        }
    }

    private fun getAppApi(): AutoTradeNativeService.AppApi {
        return appApi ?: ApiFactory.getImplementation(AutoTradeNativeService.AppApi::class.java)
    }

    private fun getNativeService(): AutoTradeNativeService {
        return nativeService ?: ApiFactory.getImplementation(AutoTradeNativeService::class.java)
    }

    // The request runs on workerExecutor and its result, success or failure alike, is passed to
    // the callback through callbackDispatcher. Exceptions thrown by request itself are not caught
    // here.
    private fun <T> dispatchRequest(
        request: () -> T,
        callback: (T) -> Unit
    ) {
        workerExecutor.execute {
            val outcome = request()
            callbackDispatcher(Runnable { callback(outcome) })
        }
    }

    // Request-supplied userKey/userSecret take precedence over the stored credentials for user-level calls.
    private fun withAuthParams(
        params: Map<String, String?>,
        authLevel: AutoTradeAuthLevel
    ): HashMap<String, String> {
        val result = HashMap<String, String>()
        var requestUserKey: String? = null
        var requestUserSecret: String? = null
        params.forEach { (key, value) ->
            when (key) {
                // Credential keys found in params are held back so they can only reach the result
                // through the auth-level check below; at APP level they are never sent.
                KEY_USER_KEY -> requestUserKey = value
                KEY_USER_SECRET -> requestUserSecret = value
                else -> value?.takeIf { it.isNotEmpty() }?.let { result[key] = it }
            }
        }
        // Example at USER level: params {token: "", userKey: "k"} with stored credentials ("a",
        // "b") gives {userKey: "k", userSecret: "b"}; the empty token is dropped and the stored
        // secret fills the gap.
        if (authLevel == AutoTradeAuthLevel.USER) {
            val defaultCredentials = userCredentialsProvider()
            val key = requestUserKey?.takeIf { it.isNotEmpty() } ?: defaultCredentials.first
            val secret = requestUserSecret?.takeIf { it.isNotEmpty() } ?: defaultCredentials.second
            // Both parts must be non-empty, otherwise neither is sent; a half pair never reaches
            // the server.
            if (key.isNotEmpty() && secret.isNotEmpty()) {
                result[KEY_USER_KEY] = key
                result[KEY_USER_SECRET] = secret
            }
        }
        return result
    }

    private fun executeRequest(
        path: String,
        useNewPath: Boolean,
        call: () -> Observable<Response<ResponseBody>>
    ): AutoTradeResult {
        val result = try {
            // blockingFirst waits for the first emitted Response and throws if the Observable
            // errors or completes empty; either way the catch below turns it into NETWORK_ERROR.
            val response = call().blockingFirst()
            val statusCode = response.code()
            // Non-2xx responses keep their content in errorBody, so a JSON error object from the
            // server is still parsed. use closes the body after it is read.
            val body = response.body() ?: response.errorBody()
            val rawBody = body?.use { it.string() } ?: ""
            parseResponse(path, statusCode, rawBody, useNewPath)
        } catch (ex: Exception) {
            logError("AutoTrade request failed ($path)", ex)
            AutoTradeResult(
                isSuccess = false,
                messageCode = "NETWORK_ERROR",
                message = localizeErrorOrDefault("NETWORK_ERROR", null, localize),
                result = null
            )
        }
        // The code is compared case-insensitively. The callback runs on whichever thread is
        // executing the request: the worker in dispatched calls, the caller in the *Sync methods.
        if (!result.isSuccess && result.messageCode?.lowercase() == "logout") {
            onSessionInvalidated(result.message)
        }
        return result
    }

    // Decides the outcome in a fixed order: a JSON object body wins over the HTTP status, then a
    // status of 400 or more, then a generic unknown error.
    private fun parseResponse(
        path: String,
        statusCode: Int,
        rawBody: String,
        useNewPath: Boolean
    ): AutoTradeResult {
        val trimmedBody = rawBody.trim()
        // Only bodies that start with "{" are decoded, so a top-level JSON array or an HTML page
        // skips straight to the status checks.
        if (trimmedBody.startsWith("{")) {
            try {
                val parsed = AutoTradeResult.parse(JSONObject(trimmedBody))
                return if (parsed.isSuccess) {
                    parsed
                } else {
                    // On the new path the localized text for the code comes first, with the server
                    // message as its fallback. On the old path a non-blank server message is kept
                    // as-is, and only a missing one is replaced by the localized code text.
                    val resolvedMessage = if (useNewPath) {
                        localizeErrorOrDefault(parsed.messageCode, parsed.message, localize)
                    } else {
                        parsed.message?.trim().takeIf { !it.isNullOrEmpty() }
                            ?: localizeErrorOrDefault(parsed.messageCode, null, localize)
                    }
                    parsed.copy(message = resolvedMessage)
                }
            } catch (ex: Exception) {
                // A malformed object body is not treated as fatal; control falls through to the
                // status checks below.
                logError("AutoTrade JSON decode failed ($path, status=$statusCode)", ex)
            }
        }
        // For example, a 503 with an HTML body gives messageCode "HTTP_503" and that code's
        // localized message; only the first 256 characters of the body reach the log line.
        if (statusCode >= 400) {
            val code = "HTTP_$statusCode"
            logError("AutoTrade HTTP error ($path, status=$statusCode): ${trimmedBody.take(256)}", null)
            return AutoTradeResult(
                isSuccess = false,
                messageCode = code,
                message = localizeErrorOrDefault(code, null, localize),
                result = null
            )
        }
        // Reached for a status below 400 whose body is empty, an array or invalid JSON, such as a
        // 200 with "[]"; its message always comes from the generic backtest error string.
        logError("AutoTrade unexpected response ($path, status=$statusCode): ${trimmedBody.take(256)}", null)
        return AutoTradeResult(
            isSuccess = false,
            messageCode = "UNKNOWN_ERROR",
            message = localize("grid_backtest_err_generic"),
            result = null
        )
    }

    // A blank message is replaced by the localized text for the code; orEmpty guarantees a
    // non-null message even when both are missing.
    private fun toRepositoryException(result: AutoTradeResult): AutoTradeRepositoryException {
        val message = result.message?.takeIf { it.isNotBlank() }
            ?: localizeErrorOrDefault(result.messageCode, result.message, localize)
        return AutoTradeRepositoryException(
            messageCode = result.messageCode,
            message = message.orEmpty()
        )
    }

    private fun logError(message: String, throwable: Throwable?) {
        // Logging is intentionally a no-op.
    }

    // NaN and infinite values are sent as "0" instead of as text the server could not parse as a
    // number.
    private fun formatDecimal(value: Double): String {
        if (value.isInfinite() || value.isNaN()) {
            return "0"
        }
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays "0.1".
        // toPlainString avoids exponents, so 100.0 becomes "100" and 1e-7 becomes "0.0000001".
        val normalized = BigDecimal.valueOf(value).stripTrailingZeros()
        // Zero is handled on its own so that 0.0 and -0.0 both become "0", whatever scale
        // stripTrailingZeros leaves.
        return if (normalized.compareTo(BigDecimal.ZERO) == 0) "0" else normalized.toPlainString()
    }

    // Entries that are not JSON objects are skipped, so the list can be shorter than the array.
    private fun parseBotList(array: JSONArray): List<GridRecommendation> {
        val list = ArrayList<GridRecommendation>(array.length())
        for (index in 0 until array.length()) {
            val item = array.optJSONObject(index) ?: continue
            list.add(GridRecommendation.fromJson(item))
        }
        return list
    }

    // A bare array becomes one page whose pageSize and totalCount equal the bot count. Any other
    // payload is passed to fromJson as a JSONObject, or as null when it is not one.
    private fun toBotPage(payload: Any?): AggregateBotPageEntity {
        return when (payload) {
            is JSONArray -> {
                val bots = AggregateBot.parseList(payload)
                AggregateBotPageEntity(
                    pageIndex = 1,
                    pageSize = bots.size,
                    totalCount = bots.size,
                    totalPages = 1,
                    bots = bots
                )
            }
            else -> AggregateBotPageEntity.fromJson(payload as? JSONObject)
        }
    }

    companion object {
        /**
         * These two keys are used both to spot caller-supplied credentials in withAuthParams and
         * to write the final credentials, so both uses stay in step.
         */
        private const val KEY_USER_KEY = "userKey"
        private const val KEY_USER_SECRET = "userSecret"
        private const val PATH_GRID_PARAMETER_LIST = "gridParameter/listWithBacktestResultNew"
        private const val PATH_GRID_PARAMETER_COUNT = "gridParameter/count"
        private const val PATH_GRID_PARAMETER_DETAIL = "gridParameter/detail"
        private const val PATH_BACKTEST_ADD = "backtest/add"
        private const val PATH_BACKTEST_LIST = "backtest/list"
        private const val PATH_BACKTEST_DELETE = "backtest/delete"
        private const val PATH_BACKTEST_CURVES = "backtest/curves/new"
        private const val PATH_AGGREGATE_ACTIVE_BOTS = "aggregate/active"
        private const val PATH_AGGREGATE_HISTORY_BOTS = "aggregate/history"
        private const val PATH_AGGREGATE_HOT_BOTS = "aggregate/hot"
        private const val PATH_PAUSE_GRID = "grids/pauseGrid"
        private const val PATH_RESUME_GRID = "grids/resumeGrid"
        private const val PATH_STOP_GRID = "grids/stopGrid"
        private const val PATH_UPDATE_GRID = "grids/updateGrid"
        private const val PATH_START_GRID = "grids/startGrid"
        private const val PATH_GET_ACTIVE_GRIDS = "grids/getActiveGrids"
        private const val PATH_GRID_ACTIVATE_ORDERS = "grids/getGridActivateOrders"
        private const val PATH_GRID_HISTORY_ORDERS = "grids/getGridHistoryOrders"
        private const val PATH_START_MARTINGALE = "martingales/start"
        private const val PATH_STOP_MARTINGALE = "martingales/stop"
        private const val PATH_RESUME_MARTINGALE = "martingales/resume"
        private const val PATH_PAUSE_MARTINGALE = "martingales/pause"
        private const val PATH_UPDATE_MARTINGALE = "martingales/update"
        private const val PATH_MARTINGALE_ACTIVE_ORDERS = "martingales/activeOrders"
        private const val PATH_MARTINGALE_HISTORY_ORDERS = "martingales/historyOrders"

        /**
         * The pool is created the first time a default-constructed repository asks for it, and is
         * then shared by every such instance.
         */
        private val workerPoolLazy: Lazy<ExecutorService> = lazy { createWorkerExecutor() }
        /**
         * Holds a repository built entirely from defaults, created only when its value is first
         * read.
         */
        private val defaultInstanceLazy: Lazy<AutoTradeRepository> = lazy { createDefaultInstance() }

        /**
         * Falls back to the key itself when there is no application instance, when the lookup
         * throws, or when the localized text is empty.
         */
        private fun resolveString(key: String): String {
            return runCatching {
                // Because runCatching is inline, this return leaves resolveString itself with the
                // key.
                val app = MyApplication.getInstance() ?: return key
                // The current activity is preferred over the application context, so the text
                // follows the context of the activity on screen when there is one.
                val runtimeContext: ContextWrapper = app.currentActivity ?: app
                val localized = LocalizedStrings(runtimeContext).text(key)
                localized.ifEmpty { key }
            }.getOrDefault(key)
        }

        private fun resolveWorkerPool(): ExecutorService {
            return workerPoolLazy.value
        }

        private fun createWorkerExecutor(): ExecutorService {
            // A cached pool reuses idle threads and starts new ones with no upper bound, so
            // parallel requests never wait in a queue for a free thread.
            return Executors.newCachedThreadPool()
        }

        private fun createDefaultInstance(): AutoTradeRepository {
            return AutoTradeRepository()
        }

        /**
         * Missing stored values become empty strings, which withAuthParams treats as absent, so no
         * credentials are sent when either one is missing.
         */
        private fun defaultCredentials(): Pair<String, String> {
            val manager = UserProfileManager.getInstance()
            val key = manager.getUserKey() ?: ""
            val secret = manager.getUserSecret() ?: ""
            return key to secret
        }
    }
}
