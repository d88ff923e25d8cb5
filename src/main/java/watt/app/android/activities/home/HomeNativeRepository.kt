package watt.app.android.activities.home

import android.os.Handler
import android.os.Looper
import app.api.ad.AdApi
import app.api.core.ApiFactory
import app.api.core.RxUtil
import app.trade.support.UnreadMessageStore
import callback.ApiCallback
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import watt.app.android.ApiObserver
import watt.app.android.AppEnvironment
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity
import watt.app.android.profile.UserProfileManager
import watt.app.android.webapi.ad.bean.AD
import watt.app.android.webapi.home.service.HomeNativeService
import watt.app.android.webapi.news.bean.News
import watt.app.android.webapi.news.bean.WtEconomicCalendar
import watt.app.android.webapi.news.service.NewsServiceAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Data layer for the native home page: loads its feeds and parses the API responses.
 */
object HomeNativeRepository {
    private val mainHandler = Handler(Looper.getMainLooper())
    fun loadActiveBots(token: String, callback: (List<HomeBot>?) -> Unit) {
        val params = LinkedHashMap<String, String>()
        params["token"] = token
        // A missing key or secret is sent as an empty string rather than leaving the parameter
        // out.
        params["userKey"] = UserProfileManager.getInstance().getUserKey() ?: ""
        params["userSecret"] = UserProfileManager.getInstance().getUserSecret() ?: ""
        val service = ApiFactory.getServiceForUrl(HomeNativeService::class.java, getBaseUrl())
        subscribeWithCallbacks(service.activeBots(params), this::parseStrategies, callback)
    }
    fun loadAiRecommendations(callback: (List<HomeAiRecommendation>?) -> Unit) {
        val params = LinkedHashMap<String, String>()
        params["pageIndex"] = "1"
        params["pageSize"] = "20"
        // Uses the default service base, not the auto-trade URL used for active and hot bots.
        subscribeWithCallbacks(
                ApiFactory.getService(HomeNativeService::class.java).aiRecommendations(params),
                this::parseGridBotItems,
                callback)
    }

    /**
     * Returns null when the JSON is invalid or isSuccess is not true, and a possibly empty list
     * otherwise. Callers can therefore tell a failed load from having no strategies.
     */
    private fun parseStrategies(rawJson: String): List<HomeBot>? {
        val root =
                try {
                    JSONObject(rawJson)
                } catch (ignored: Exception) {
                    return null
                }
        if (!root.optBoolean("isSuccess", false)) {
            return null
        }
        val resultValue = root.opt("result")
        // The array may sit directly under "result" or one level deeper under result.result.
        val items =
                when (resultValue) {
                    is JSONArray -> resultValue
                    is JSONObject -> resultValue.optJSONArray("result") ?: JSONArray()
                    else -> JSONArray()
                }
        val list = ArrayList<HomeBot>()
        for (i in 0 until items.length()) {
            // Non-object entries and strategies of unknown type are skipped rather than failing
            // the whole list.
            val item = items.optJSONObject(i) ?: continue
            val converted = toStrategy(item) ?: continue
            list.add(converted)
        }
        return list
    }

    private fun toStrategy(obj: JSONObject): HomeBot? {
        // The match ignores case. Any type other than MARTINGALE or GRID returns null, so the
        // entry is dropped.
        val isMartingale =
                when (obj.optString("strategy_type").uppercase(Locale.US)) {
                    "MARTINGALE" -> true
                    "GRID" -> false
                    else -> return null
                }
        val config = mergeStrategyConfig(obj)
        // This also sees a profit filled in from realized_profit by mergeStrategyConfig.
        val hasProfit = config.has("profit") && !config.isNull("profit")
        val profitText =
                if (isMartingale) {
                    // Martingale display prefers total_profit and falls back to realized_profit.
                    // profitValue below always uses realized_profit.
                    val totalProfit =
                            if (config.has("total_profit") && !config.isNull("total_profit")) {
                                optDoubleValue(config, "total_profit")
                            } else {
                                optDoubleValue(config, "realized_profit")
                            }
                    HomeFormatter.formatDecimal(totalProfit, 2)
                } else if (hasProfit) {
                    HomeFormatter.formatDecimal(optDoubleValue(config, "profit"), 2)
                } else {
                    "--"
                }
        val currency =
                if (isMartingale) "USD"
                else optStringOrNull(config, "currency")?.takeIf { it.isNotBlank() } ?: "USD"
        val status = optIntValue(config, "status")
        val profitValue =
                when {
                    isMartingale -> optDoubleValue(config, "realized_profit")
                    hasProfit -> optDoubleValue(config, "profit")
                    else -> 0.0
                }
        // Martingale strategies end only at status 4; grid strategies at any status outside this list
        val isFinished =
                if (isMartingale) status == 4 else status !in intArrayOf(0, 1, 2, 3, 6)
        // Arguments are positional, so their order must match HomeBot's constructor exactly.
        return HomeBot(
                isMartingale,
                optIntValue(obj, "strategy_id"),
                optStringOrNull(config, "symbol") ?: "",
                optStringOrNull(config, "group"),
                optLongValue(config, "create_time"),
                status,
                currency,
                profitText,
                optIntValue(config, "grid_type"),
                optIntValue(config, "grid_count"),
                optIntValue(config, "volume"),
                optDoubleValue(config, "upper_price"),
                optDoubleValue(config, "lower_price"),
                optIntValue(config, "digits"),
                optIntValue(config, "direction"),
                optIntValue(config, "base_volume"),
                optIntValue(config, "max_level"),
                optDoubleValue(config, "realized_profit"),
                optDoubleOrNull(config, "move_upper_price"),
                optDoubleOrNull(config, "move_lower_price"),
                optDoubleOrNull(config, "stop_upper_price"),
                optDoubleOrNull(config, "stop_lower_price"),
                optIntOrNull(config, "grid_stop_size"),
                optDoubleValue(config, "total_profit_stop"),
                optDoubleValue(config, "total_loss_stop"),
                optIntValue(config, "max_order_volume"),
                optDoubleValue(config, "basket_take_profit"),
                optDoubleValue(config, "max_cycle_loss"),
                optDoubleValue(config, "volume_multiplier"),
                optIntValue(config, "price_step"),
                parseScheduledStopTime(config),
                profitValue,
                isFinished,
                if (isMartingale) null else GridTradingEntity.parse(config),
                if (isMartingale) MartingaleStrategyEntity.fromJson(config) else null)
    }

    fun loadMarketData(callback: (List<HomeBanner>?) -> Unit) {
        AdApi.fetchDiscoverBanners(MarketDataHandler(callback))
    }

    private fun toCalendarEvent(calendar: WtEconomicCalendar): HomeCalendar {
        // The timestamp is in seconds. Zero or negative values show "--:--", and valid ones are
        // formatted in the device's default time zone.
        val time =
                if (calendar.timestamp <= 0L) {
                    "--:--"
                } else {
                    SimpleDateFormat("HH:mm", Locale.getDefault())
                            .format(Date(calendar.timestamp * 1000L))
                }
        return HomeCalendar(
                eventId = calendar.getEventId(),
                timeText = time,
                currency = calendar.getCurrency() ?: "",
                title = (calendar.getTitle() ?: "") + eventRefSuffix(calendar.getEventRef()),
                important = calendar.getImportant(),
                countryCode = calendar.getCountryCode(),
                speech = calendar.isEventIsSpeech(),
                board = calendar.isEventHasNoNumbers(),
                actual = calendar.getActual(),
                forecast = calendar.getForecast(),
                previous = calendar.getPrevious(),
                effect = calendar.getEffect())
    }

    fun loadEconomicCalendar(isTomorrow: Boolean, callback: (List<HomeCalendar>?) -> Unit) {
        val timeType = if (isTomorrow) {
            NewsServiceAdapter.TimeType.TOMORROW
        } else {
            NewsServiceAdapter.TimeType.TODAY
        }
        NewsServiceAdapter.getEconomicCalendar(timeType, EconomicCalendarObserver(callback))
    }

    fun loadHotBots(callback: (List<HomeBot>?) -> Unit) {
        val params = LinkedHashMap<String, String>()
        params["page_index"] = "1"
        params["page_size"] = "20"
        params["sort_order"] = "desc"
        params["group"] = "1"
        params["time_filter"] = "2"
        val service = ApiFactory.getServiceForUrl(HomeNativeService::class.java, getBaseUrl())
        subscribeWithCallbacks(service.hotBots(params), this::parseStrategies, callback)
    }

    fun loadNewsFlashes(callback: (List<HomeNews>?) -> Unit) {
        NewsServiceAdapter.getNewsFlashes(1, NewsFlashObserver(callback))
    }

    fun loadBannerItems(callback: (Int) -> Unit) {
        UnreadMessageStore.fetchUnreadCounts(UnreadCountsObserver(callback))
    }

    private fun parseGridBotItems(rawJson: String): List<HomeAiRecommendation>? {
        val root =
                try {
                    JSONObject(rawJson)
                } catch (ignored: Exception) {
                    return null
                }
        if (!root.optBoolean("isSuccess")) {
            return null
        }
        val resultValue = root.opt("result")
        // The result may be a bare array, or an object wrapping the array under list, records,
        // result or data, tried in that order. It may also be a single bot object, recognised only
        // by having symbol or symbolCode. Any other object gives an empty list, not null.
        val items =
                when (resultValue) {
                    is JSONArray -> resultValue
                    is JSONObject ->
                            resultValue.optJSONArray("list")
                                    ?: resultValue.optJSONArray("records")
                                            ?: resultValue.optJSONArray("result")
                                                    ?: resultValue.optJSONArray("data")
                                                            ?: if (!resultValue.has("symbol") &&
                                                                            !resultValue.has(
                                                                                    "symbolCode"))
                                                                    JSONArray()
                                                            else JSONArray().put(resultValue)
                    else -> JSONArray()
                }
        val list = ArrayList<HomeAiRecommendation>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            // Keys are tried from the outermost call inward: lowerPrice, then lower_price, then
            // minPrice, then min_price. If none is present the value is 0.0, and the range check
            // below rejects it.
            val lowerPrice =
                    item.optDouble(
                            "lowerPrice",
                            item.optDouble(
                                    "lower_price",
                                    item.optDouble("minPrice", item.optDouble("min_price", 0.0))))
            val upperPrice =
                    item.optDouble(
                            "upperPrice",
                            item.optDouble(
                                    "upper_price",
                                    item.optDouble("maxPrice", item.optDouble("max_price", 0.0))))
            val gridCount = item.optInt("gridCount", item.optInt("grid_count"))
            val digits = item.optInt("digits")
            // Items with a non-finite or non-positive range, an empty grid or negative digits are
            // skipped. The list holds only usable ranges, so lowerPrice is always below
            // upperPrice.
            if (lowerPrice.isInfinite() ||
                            lowerPrice.isNaN() ||
                            upperPrice.isInfinite() ||
                            upperPrice.isNaN() ||
                            lowerPrice <= 0.0 ||
                            upperPrice <= lowerPrice ||
                            gridCount <= 0 ||
                            digits < 0
            ) {
                continue
            }
            val gridType = firstString(item, "gridType", "grid_type").lowercase(Locale.US)
            // An empty backtestResult object is treated as absent, so backtest stays null.
            val backtestResult = item.optJSONObject("backtestResult")?.takeIf { it.length() > 0 }
            val summary = backtestResult?.optJSONObject("summary")
            val backtest =
                    backtestResult?.let {
                        HomeAiBacktest(
                                id = it.optInt("backtest_id"),
                                status = it.optString("status").lowercase(Locale.US),
                                startTime = it.optLong("start_time"),
                                endTime = it.optLong("end_time"),
                                initialBalance =
                                        optDoubleOrNull(it, "initial_balance")
                                                ?.takeIf { value ->
                                                    !value.isInfinite() && !value.isNaN()
                                                },
                                lots = it.optDouble("volume", 0.0) / 100.0,
                                currency = it.optString("currency").trim(),
                                hasSummary = summary != null && summary.length() > 0,
                                returnPct =
                                        summary
                                                ?.let { value -> optDoubleOrNull(value, "return_pct") }
                                                ?.takeIf { value ->
                                                    !value.isInfinite() && !value.isNaN()
                                                },
                                maxDrawdownPct =
                                        summary
                                                ?.let { value ->
                                                    optDoubleOrNull(value, "max_drawdown_pct")
                                                }
                                                ?.takeIf { value ->
                                                    !value.isInfinite() && !value.isNaN()
                                                },
                                netProfit =
                                        summary
                                                ?.let { value -> optDoubleOrNull(value, "net_profit") }
                                                ?.takeIf { value ->
                                                    !value.isInfinite() && !value.isNaN()
                                                })
                    }
            list.add(
                    HomeAiRecommendation(
                            symbol = firstString(item, "symbol"),
                            symbolCode = firstString(item, "symbolCode", "symbol_code"),
                            gridType =
                                    when {
                                        // The long/buy test comes first, so a type containing both
                                        // long and sell counts as 1. Types matching neither give
                                        // 0.
                                        gridType.contains("long") || gridType.contains("buy") -> 1
                                        gridType.contains("short") || gridType.contains("sell") -> 2
                                        else -> 0
                                    },
                            lowerPrice = lowerPrice,
                            upperPrice = upperPrice,
                            digits = digits.coerceIn(0, 10),
                            gridCount = gridCount,
                            backtest = backtest,
                            raw = HashMap<String, Any?>(toMap(item)),
                            trackingStatus =
                                    if (item.isNull("trackingStatus")) ""
                                    else item.optString("trackingStatus")))
        }
        return list
    }

    private fun toNewsItem(news: News): HomeNews {
        // A missing or non-positive timestamp is shown as the current time, not as a placeholder.
        val datetime = if (news.timestamp <= 0L) {
            System.currentTimeMillis()
        } else {
            news.timestamp * 1000L
        }
        return HomeNews(
                id = news.getFlashId(),
                title = news.getTitle() ?: "",
                source = news.getSource() ?: "",
                timeText =
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(datetime)),
        )
    }

    /** Discover banners -> home banners; null when the request fails. */
    private class MarketDataHandler(private val callback: (List<HomeBanner>?) -> Unit) : ApiObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            callback((result as? List<*>).orEmpty().filterIsInstance<AD>().map { HomeBanner(it.imgUrl ?: "", it.url ?: "") })
        }

        override fun onError(message: String?) {
            callback(null)
        }
    }

    /** Calendar entries -> home calendar rows; null when the request fails. */
    private class EconomicCalendarObserver(private val callback: (List<HomeCalendar>?) -> Unit) : ApiObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            callback((result as? List<*>).orEmpty().filterIsInstance<WtEconomicCalendar>().map(::toCalendarEvent))
        }

        override fun onError(message: String?) {
            callback(null)
        }
    }

    /** News flashes -> home news rows; null when the request fails. */
    private class NewsFlashObserver(private val callback: (List<HomeNews>?) -> Unit) : ApiObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            callback((result as? List<*>).orEmpty().filterIsInstance<News>().map(::toNewsItem))
        }

        override fun onError(message: String?) {
            callback(null)
        }
    }

    /** Total unread messages; a failed request counts as none. */
    private class UnreadCountsObserver(private val callback: (Int) -> Unit) : ApiCallback<Any?>() {
        override fun onSuccess(result: Any?) {
            callback(result as? Int ?: 0)
        }

        override fun onError(message: String?) {
            callback(0)
        }
    }

    private class CallbackObserver<T, R> internal constructor(
        private val resultMapper: (R) -> T,
        private val callback: (T) -> Unit
    ) : ApiObserver<R>() {
        override fun onSuccess(result: R) {
            // An exception from the mapper or the callback is caught and dropped. If the mapper
            // throws, the callback is not called at all.
            runCatching { callback(resultMapper(result)) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onError(message: String?) {
            runCatching { callback(null as T) }
        }
    }

    private fun <R, T> subscribeWithCallbacks(
            observable: Observable<R>,
            resultMapper: (R) -> T,
            callback: (T) -> Unit
    ) {
        RxUtil.subscribe(observable, CallbackObserver(resultMapper, callback))
    }

    /**
     * A blank or missing autoTradeUrl falls back to the default host. The result always ends with
     * "/".
     */
    private fun getBaseUrl(): String {
        val config = AppEnvironment.getApiConfig()
        val raw = config?.autoTradeUrl?.trim() ?: ""
        if (raw.isEmpty()) {
            return "https://autotrade.trading.example/"
        }
        return if (raw.endsWith("/")) raw else "$raw/"
    }

    private fun jsonToPlain(value: Any?): Any? {
        if (value == null || value === JSONObject.NULL) {
            return null
        }
        return when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> {
                // Null array elements are dropped, so positions can shift from the source array.
                val list = ArrayList<Any>()
                for (i in 0 until value.length()) {
                    val item = jsonToPlain(value.opt(i))
                    if (item != null) {
                        list.add(item)
                    }
                }
                list
            }
            is Boolean, is String, is Int, is Long, is Double -> value
            is Number -> {
                val number = value.toDouble()
                if (number % 1.0 == 0.0 &&
                                number <= Int.MAX_VALUE.toDouble() &&
                                number >= Int.MIN_VALUE.toDouble()
                ) {
                    number.toInt()
                } else if (number % 1.0 == 0.0) {
                    number.toLong()
                } else {
                    number
                }
            }
            else -> value.toString()
        }
    }

    private fun eventRefSuffix(eventRef: String?): String =
            when (eventRef) {
                "2021" -> "(2021)"
                "2020" -> "(2020)"
                "2019" -> "(2019)"
                "2018" -> "(2018)"
                "_short_jan" -> "(Jan)"
                "_short_feb" -> "(Feb)"
                "_short_mar" -> "(Mar)"
                "_short_apr" -> "(Apr)"
                "_short_may" -> "(May)"
                "_short_jun" -> "(Jun)"
                "_short_jul" -> "(Jul)"
                "_short_aug" -> "(Aug)"
                "_short_sep" -> "(Sep)"
                "_short_oct" -> "(Oct)"
                "_short_nov" -> "(Nov)"
                "_short_dec" -> "(Dec)"
                "_short_q1" -> "(Q1)"
                "_short_q2" -> "(Q2)"
                "_short_q3" -> "(Q3)"
                "_short_q4" -> "(Q4)"
                else -> ""
            }

    private fun optDoubleValue(obj: JSONObject, key: String): Double {
        return optDoubleOrNull(obj, key) ?: 0.0
    }

    /**
     * Accepts JSON numbers and numeric strings. Missing, null, non-numeric text and other types
     * all give null.
     */
    private fun optDoubleOrNull(obj: JSONObject, key: String): Double? {
        if (!obj.has(key) || obj.isNull(key)) {
            return null
        }
        val value = obj.opt(key)
        return when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }
    }

    private fun optIntValue(obj: JSONObject, key: String): Int {
        // Goes through Double and truncates toward zero, so "2.9" and 2.9 both give 2. A missing
        // value gives 0.
        return optDoubleValue(obj, key).toInt()
    }

    private fun optIntOrNull(obj: JSONObject, key: String): Int? {
        return optDoubleOrNull(obj, key)?.toInt()
    }

    private fun optLongValue(obj: JSONObject, key: String): Long {
        // JSONObject.NULL, missing keys and decimal strings such as "1.5" all give 0L. Unlike
        // optIntValue, a string must parse as a whole Long.
        return when (val value = obj.opt(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: 0L
            else -> 0L
        }
    }

    private fun parseScheduledStopTime(obj: JSONObject): Long? {
        if (!obj.has("scheduled_stop_time") || obj.isNull("scheduled_stop_time")) {
            return null
        }
        val raw =
                when (val value = obj.opt("scheduled_stop_time")) {
                    is Number -> value.toLong()
                    is String -> value.toLongOrNull() ?: return null
                    else -> return null
                }
        if (raw <= 0L) {
            return null
        }
        // Values at or above 1e12 are taken as milliseconds and cut to seconds. For example,
        // 1_700_000_000_000 becomes 1_700_000_000, while 1_700_000_000 is kept as it is. Zero,
        // negative or unparsable values give null, meaning no scheduled stop.
        return if (raw < 1_000_000_000_000L) {
            raw
        } else {
            raw / 1000L
        }
    }

    /**
     * Builds one flat object from a strategy. Top-level fields win, and "config" only fills keys
     * that are missing or null at the top. Nulls are dropped on both sides, so has() on the result
     * means a real value. The "config" key itself is never copied, so nested settings show up only
     * as flattened keys.
     */
    private fun mergeStrategyConfig(obj: JSONObject): JSONObject {
        val merged = JSONObject()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            if ("config" == key || obj.isNull(key)) {
                continue
            }
            val value = obj.opt(key)
            if (value != null && value !== JSONObject.NULL) {
                merged.put(key, value)
            }
        }
        val config = obj.optJSONObject("config")
        if (config != null) {
            val configKeys = config.keys()
            while (configKeys.hasNext()) {
                val key = configKeys.next()
                if (config.isNull(key)) {
                    continue
                }
                val value = config.opt(key)
                if (value != null && value !== JSONObject.NULL && (!merged.has(key) || merged.isNull(key))) {
                    merged.put(key, value)
                }
            }
        }
        if (obj.has("strategy_id") && !obj.isNull("strategy_id")) {
            merged.put("grid_id", obj.get("strategy_id"))
        }
        // This runs after the config merge, so a "profit" from config still beats the top-level
        // realized_profit. Only when neither level has a profit does realized_profit stand in for
        // it.
        if ((!merged.has("profit") || merged.isNull("profit")) &&
                obj.has("realized_profit") && !obj.isNull("realized_profit")) {
            merged.put("profit", obj.get("realized_profit"))
        }
        return merged
    }

    private fun optStringOrNull(obj: JSONObject, key: String): String? {
        return if (obj.has(key) && !obj.isNull(key)) {
            obj.optString(key)
        } else {
            null
        }
    }

    /**
     * Returns the text of the first key holding a non-null, non-empty value; numbers come back in
     * string form. If no key qualifies, the result is "".
     */
    private fun firstString(obj: JSONObject, vararg keys: String): String {
        for (key in keys) {
            if (!obj.has(key) || obj.isNull(key)) {
                continue
            }
            val value = obj.opt(key) ?: continue
            if (value === JSONObject.NULL) {
                continue
            }
            val text = value.toString()
            if (text.isNotEmpty()) {
                return text
            }
        }
        return ""
    }

    /**
     * Keys with null values are left out, so the map never holds null.
     */
    private fun toMap(obj: JSONObject): HashMap<String, Any> {
        val result = HashMap<String, Any>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonToPlain(obj.opt(key))
            if (value != null) {
                result[key] = value
            }
        }
        return result
    }
}
