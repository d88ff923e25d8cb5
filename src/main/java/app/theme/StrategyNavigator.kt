/*
 * Opens the strategy screens, either from direct calls with typed arguments or through navigate,
 * which maps a route code and a loosely typed data map onto the same activities. Map values are
 * coerced by toInteger and parseStrategyItem, and each identifier falls back through several keys
 * and the embedded strategy before a default applies. openProductFavorites and openAiDetail first
 * redirect to login or to the service page when login or strategy privilege is missing. Every
 * Intent built here is started through launch.
 */
package app.theme

import android.app.Activity
import android.content.Intent
import app.deeplink.DeepLinkRouter
import app.deeplink.FullscreenEngineLauncher
import app.session.UserLoginHelper
import com.google.gson.Gson
import watt.app.android.AppEnvironment
import watt.app.android.activities.strategy.activity.StrategyAiDetailActivity
import watt.app.android.activities.strategy.activity.StrategyHistoryActivity
import watt.app.android.activities.strategy.activity.StrategyPreferenceActivity
import watt.app.android.activities.strategy.activity.StrategyProductFavoritesActivity
import watt.app.android.activities.strategy.activity.StrategyProductHistoryActivity
import watt.app.android.activities.strategy.activity.StrategySubscriptionActivity
import watt.app.android.activities.strategy.activity.StrategyTcDetailActivity
import watt.app.android.strategy.StrategyItem
import watt.app.android.utils.AppsFlyerEventLogger
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic.SERVICE_TYPE
import watt.app.android.webapi.subscribe.bean.WtStrategy
import java.util.Locale

object StrategyNavigator {

    /**
     * Numbers are truncated to Int (2.9 gives 2) and trimmed numeric strings are parsed (" 5 "
     * gives 5); "5.0", other types and null give null, so callers use their defaults.
     */
    private fun toInteger(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull()
        else -> null
    }

    /**
     * An item passes unless it is an empty snapshot, a Map is rebuilt through Gson's JSON tree and
     * StrategyItem.fromJson, and any other type, null included, yields null.
     */
    private fun parseStrategyItem(value: Any?): StrategyItem? {
        when (value) {
            is StrategyItem -> return if (value.isEmptySnapshot()) null else value
            is Map<*, *> -> {
                if (value.isEmpty()) return null
                return try {
                    // Only a JSON object tree reaches fromJson, and a parsed item that is an empty
                    // snapshot is dropped too; any exception is treated as a missing strategy.
                    val jsonElement = Gson().toJsonTree(value)
                    if (!jsonElement.isJsonObject) {
                        null
                    } else {
                        StrategyItem.fromJson(jsonElement.asJsonObject).takeUnless { it.isEmptySnapshot() }
                    }
                } catch (_: Exception) {
                    null
                }
            }
        }
        return null
    }

    fun openProductFavorites(activity: Activity, strategyType: Int, requestCode: Int = -1) {
        // When the user is not logged in, the login page opens instead of the favorites screen.
        if (!UserLoginHelper.isLoggedIn()) {
            openLogin(activity)
            return
        }
        val intent = Intent(activity, StrategyProductFavoritesActivity::class.java).apply {
            putExtra("strategyType", strategyType)
        }
        launch(activity, intent, requestCode)
    }

    fun openAiDetail(activity: Activity, item: StrategyItem, digits: Int, requestCode: Int = -1) {
        // The event is logged before the checks, so it is recorded even when login or privilege
        // blocks the screen.
        AppsFlyerEventLogger.logEvent("feature_click_aiStrategy_insight")
        if (!UserLoginHelper.isLoggedIn()) {
            openLogin(activity)
            return
        }
        if (!PrivilegeUtils.isStrategyAllowed()) {
            openServicePage(activity)
            return
        }
        val intent = Intent(activity, StrategyAiDetailActivity::class.java).apply {
            putExtra("routeName", "strategyAISignalDetailPage")
            putExtra("strategyItem", item)
            putExtra("symbolCode", item.symbolCode ?: item.symbol)
            putExtra("strategyType", item.strategyType ?: 1)
            putExtra("digits", digits)
            // Set to false here, while openAiHistoryDetail passes true for the same kind of item.
            putExtra("useProvidedStrategy", false)
        }
        launch(activity, intent, requestCode)
    }

    fun openPaywall(activity: Activity) {
        // A null language becomes empty and gets the English page. Lowercasing maps "zh_CN" to
        // "zh_cn"; only underscore forms match, so "zh-CN" also gets English.
        val lang = (AppEnvironment.getConfig().getLanguage() ?: "").lowercase(Locale.US)
        val htmlFile = when (lang) {
            "zh_cn" -> "index_zh_CN.html"
            "zh_tw" -> "index_zh_TW.html"
            else -> "index_en_US.html"
        }
        // The current time in milliseconds is appended as t, so each call builds a distinct URL.
        DeepLinkRouter.INSTANCE.navigate(
            activity,
            "nativeWebViewPage",
            hashMapOf<String, Any>("url" to "https://api.trading-app.example/webapp/paywall/strategy/$htmlFile?t=${System.currentTimeMillis()}"),
            -1
        )
    }

    fun openLogin(activity: Activity) {
        FullscreenEngineLauncher.INSTANCE.open(activity, "pocketLoginPage", HashMap<Any, Any>())
    }

    /**
     * Returns true for each route code handled below and false for any other code. data may be
     * null, in which case every value takes its fallback.
     */
    fun navigate(
        activity: Activity,
        code: String,
        data: Map<String, Any?>?,
        requestCode: Int
    ): Boolean {
        when (code) {
            "strategyProductFavoritesPage" -> {
                // Type 1 is used when the key is missing or not numeric; this route also passes
                // through the login check in openProductFavorites.
                val type = toInteger(data?.get("strategyType")) ?: 1
                openProductFavorites(activity, type, requestCode)
                return true
            }

            "strategyProductHistoryPage" -> {
                val currentStrategy = parseStrategyItem(data?.get("currentStrategy"))
                // The lookup order is symbolCode, symbol, then the parsed strategy's symbolCode
                // and symbol, with an empty string if none is found. A present but blank value
                // still wins, since only null falls through.
                val symbolCode = (
                    data?.get("symbolCode")
                        ?: data?.get("symbol")
                        ?: currentStrategy?.symbolCode
                        ?: currentStrategy?.symbol
                    )?.toString().orEmpty()
                val standardCode = (data?.get("standardCode") ?: currentStrategy?.standardCode)?.toString()
                val strategyType = toInteger(data?.get("strategyType")) ?: currentStrategy?.strategyType ?: 1
                // The elvis picks a raw value before conversion, so a non-numeric "digits" gives
                // null instead of falling back to "symbolDigits".
                val digits = toInteger(data?.get("digits") ?: data?.get("symbolDigits"))
                val intent = Intent(activity, StrategyProductHistoryActivity::class.java).apply {
                    // Strategy extras are added only when a strategy was parsed; the id is sent as
                    // a string and a missing createdTime as 0.
                    if (currentStrategy != null) {
                        putExtra("currentStrategy", currentStrategy)
                        putExtra("currentStrategyId", currentStrategy.id?.toString())
                        putExtra("currentStrategyCreatedTime", currentStrategy.createdTime ?: 0L)
                    }
                    putExtra("symbolCode", symbolCode)
                    // A null or blank standardCode is left out, whereas openProductHistory always
                    // puts it.
                    if (!standardCode.isNullOrBlank()) {
                        putExtra("standardCode", standardCode)
                    }
                    putExtra("strategyType", strategyType)
                    putExtra("provider", "AI")
                    if (digits != null) {
                        putExtra("digits", digits)
                    }
                }
                launch(activity, intent, requestCode)
                return true
            }

            "strategyDetailPage" -> {
                // Only a real WtStrategy object is accepted; a Map or any other value becomes
                // null, and the screen opens with just the symbol code.
                val strategy = data?.get("strategy") as? WtStrategy
                val symbolCode = (
                    data?.get("symbolCode")
                        ?: data?.get("symbol")
                        ?: strategy?.symbolCode
                        ?: strategy?.symbol
                    )?.toString().orEmpty()
                val digits = toInteger(data?.get("digits") ?: data?.get("symbolDigits"))
                openTcDetail(activity, symbolCode, strategy, digits, requestCode)
                return true
            }

            "strategyHistoryPage" -> {
                val type = toInteger(data?.get("strategyType")) ?: 1
                openHistory(activity, type, requestCode)
                return true
            }

            "strategyAISignalDetailPage",
            "strategyAISignalDetailNotificationPage",
            "strategyAISignalHistoryDetailPage",
            "strategyAIDetailPage" -> {
                val strategy = parseStrategyItem(data?.get("strategy"))
                // Unlike the other routes, values here are trimmed and blanks are skipped, so " "
                // in symbolCode falls through; the strategy's fields come last and may still leave
                // an empty string.
                val symbolCode = (
                    (data?.get("symbolCode")?.toString().orEmpty()).trim().ifEmpty { null }
                        ?: (data?.get("symbol")?.toString().orEmpty()).trim().ifEmpty { null }
                        ?: (strategy?.symbolCode ?: strategy?.symbol.orEmpty()).trim()
                    )
                // Falls back to the strategy's provider, then "AI"; non-string values are turned
                // into text with toString.
                val provider = (data?.get("provider") ?: strategy?.provider ?: "AI").toString()
                val strategyType = toInteger(data?.get("strategyType")) ?: strategy?.strategyType ?: 1
                // Unlike the other routes, digits always gets a value here, defaulting to 2.
                val digits = toInteger(data?.get("digits") ?: data?.get("symbolDigits")) ?: 2
                // This Boolean result becomes useProvidedStrategy, whereas openAiDetail and
                // openAiHistoryDetail pass fixed values.
                val useProvidedStrategy = LannoRaHelper.shouldShowItem(code, null, strategy, symbolCode, strategyType)

                val intent = Intent(activity, StrategyAiDetailActivity::class.java).apply {
                    // The incoming code is passed on, so the four route aliases reach one activity
                    // but stay distinguishable.
                    putExtra("routeName", code)
                    putExtra("useProvidedStrategy", useProvidedStrategy)
                    if (strategy != null) {
                        putExtra("strategyItem", strategy)
                    }
                    putExtra("symbolCode", symbolCode)
                    putExtra("provider", provider)
                    putExtra("strategyType", strategyType)
                    putExtra("digits", digits)
                }
                launch(activity, intent, requestCode)
                return true
            }

            "strategyPreferenceSettingPage" -> {
                openPreference(activity, requestCode)
                return true
            }
        }
        return false
    }

    /**
     * Sets useProvidedStrategy to true and does no event logging or login and privilege checks,
     * unlike openAiDetail.
     */
    fun openAiHistoryDetail(activity: Activity, item: StrategyItem, digits: Int, requestCode: Int = -1) {
        val intent = Intent(activity, StrategyAiDetailActivity::class.java).apply {
            putExtra("routeName", "strategyAISignalHistoryDetailPage")
            putExtra("useProvidedStrategy", true)
            putExtra("strategyItem", item)
            putExtra("symbolCode", item.symbolCode ?: item.symbol)
            putExtra("strategyType", item.strategyType ?: 1)
            putExtra("digits", digits)
        }
        launch(activity, intent, requestCode)
    }

    fun openHistory(activity: Activity, strategyType: Int, requestCode: Int) {
        val intent = Intent(activity, StrategyHistoryActivity::class.java).apply {
            putExtra("strategyType", strategyType)
        }
        launch(activity, intent, requestCode)
    }

    /**
     * Builds the same extras as the strategyProductHistoryPage route, but from a typed item;
     * digits is added only when it is given.
     */
    fun openProductHistory(activity: Activity, item: StrategyItem, digits: Int? = null, requestCode: Int = -1) {
        val intent = Intent(activity, StrategyProductHistoryActivity::class.java).apply {
            putExtra("currentStrategy", item)
            putExtra("currentStrategyId", item.id?.toString())
            putExtra("currentStrategyCreatedTime", item.createdTime ?: 0L)
            putExtra("strategyType", item.strategyType ?: 1)
            putExtra("symbolCode", item.symbolCode ?: item.symbol)
            putExtra("standardCode", item.standardCode)
            putExtra("provider", "AI")
            if (digits != null) {
                putExtra("digits", digits)
            }
        }
        launch(activity, intent, requestCode)
    }

    fun openTcDetail(activity: Activity, symbolCode: String, strategy: WtStrategy?, digits: Int?, requestCode: Int) {
        val intent = Intent(activity, StrategyTcDetailActivity::class.java).apply {
            putExtra("symbolCode", symbolCode)
            if (strategy != null) {
                putExtra("strategy", strategy)
            }
            if (digits != null) {
                putExtra("digits", digits)
            }
        }
        launch(activity, intent, requestCode)
    }

    /**
     * Sends the user to the strategy service page through the deep-link router, with Strategy as
     * the source; openAiDetail uses this when privilege is missing.
     */
    fun openServicePage(activity: Activity) {
        DeepLinkRouter.INSTANCE.navigate(
            activity,
            "goOriginWebView",
            hashMapOf<String, Any>(
                "goServicePage" to SERVICE_TYPE.STRATEGY.value,
                "source" to "Strategy"
            ),
            -1
        )
    }

    fun openPreference(activity: Activity, requestCode: Int = -1) {
        launch(activity, Intent(activity, StrategyPreferenceActivity::class.java), requestCode)
    }

    fun openSubscription(activity: Activity, requestCode: Int = -1) {
        launch(activity, Intent(activity, StrategySubscriptionActivity::class.java), requestCode)
    }

    /**
     * A requestCode of 0 or more starts the activity for a result, and the -1 default starts it
     * plainly; for example, openPreference(activity) starts plainly, while
     * openPreference(activity, 0) expects a result.
     */
    private fun launch(activity: Activity, intent: Intent, requestCode: Int) {
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }
}
