/*
 * Turns a route name and a loosely typed argument map into an Activity launch for the strategy
 * screens. route returns true when it handles the name, including when it sends the user to login
 * instead, and false for unknown names. Most values are read from one of several alternative keys,
 * falling back to a strategy object in the map. toInteger and toStrategyItem normalise numbers,
 * strings and field maps. startRouted decides between a plain launch and a launch for a result.
 */
package lannora

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import account.LoginChecker
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.strategy.activity.StrategyAiDetailActivity
import watt.app.android.activities.strategy.activity.StrategyHistoryActivity
import watt.app.android.activities.strategy.activity.StrategyPreferenceActivity
import watt.app.android.activities.strategy.activity.StrategyProductFavoritesActivity
import watt.app.android.activities.strategy.activity.StrategyProductHistoryActivity
import watt.app.android.activities.strategy.activity.StrategyTcDetailActivity
import watt.app.android.strategy.StrategyItem
import watt.app.android.webapi.subscribe.bean.WtStrategy

object StrategyRouter {

    fun route(
        activity: Activity,
        routeName: String,
        arguments: Map<*, *>?,
        requestCode: Int
    ): Boolean {
        when (routeName) {
            StrategyRoutes.ROUTE_STRATEGY_PRODUCT_HISTORY_PAGE -> {
                // This route reads the strategy from "currentStrategy"; the AI and detail routes
                // use "strategy". For the symbol, only null falls through to the next source, so
                // an empty string argument is kept, and any non-string value is turned into text
                // with toString.
                val strategy = toStrategyItem(arguments?.get("currentStrategy"))
                val symbolCode = arguments?.get("symbolCode")
                    ?: arguments?.get("symbol")
                    ?: strategy?.symbolCode
                    ?: strategy?.symbol
                    ?: ""
                val standardCode = arguments?.get("standardCode") ?: strategy?.standardCode
                // Falls back to the strategy's type, then to 1. Example: the string " 3" gives 3.
                val strategyType = toInteger(arguments?.get("strategyType"))
                    ?: strategy?.strategyType
                    ?: 1
                // Stays null when absent or unparsable; unlike the AI route, no default is applied
                // here.
                val symbolDigits = toInteger(arguments?.get("digits") ?: arguments?.get("symbolDigits"))
                val intent = StrategyProductHistoryActivity.createHistoryIntent(
                    activity,
                    symbolCode.toString(),
                    standardCode?.toString(),
                    strategyType,
                    strategy,
                    symbolDigits
                )
                startRouted(activity, intent, requestCode)
                return true
            }

            StrategyRoutes.ROUTE_STRATEGY_HISTORY_PAGE -> {
                val strategyType = toInteger(arguments?.get("strategyType"))
                    ?: 1
                val intent = StrategyHistoryActivity.createIntent(activity, strategyType)
                startRouted(activity, intent, requestCode)
                return true
            }

            StrategyRoutes.ROUTE_STRATEGY_PREFERENCE_SETTING_PAGE -> {
                val intent = StrategyPreferenceActivity.createIntent(activity)
                startRouted(activity, intent, requestCode)
                return true
            }

            StrategyRoutes.ROUTE_STRATEGY_PRODUCT_FAVORITES_PAGE -> {
                // Only a MyBaseActivity is redirected to login. Any other Activity opens the
                // favourites page even when the user is logged out. The login redirect still
                // counts as handled.
                if (!LoginChecker.isLoggedIn() && activity is MyBaseActivity) {
                    activity.openLogin()
                    return true
                }
                val strategyType = toInteger(arguments?.get("strategyType"))
                    ?: 1
                val intent = StrategyProductFavoritesActivity.createIntent(activity, strategyType)
                startRouted(activity, intent, requestCode)
                return true
            }

            StrategyRoutes.ROUTE_STRATEGY_AI_SIGNAL_DETAIL_PAGE,
            StrategyRoutes.ROUTE_STRATEGY_AI_SIGNAL_DETAIL_NOTIFICATION_PAGE,
            StrategyRoutes.ROUTE_STRATEGY_AI_SIGNAL_HISTORY_DETAIL_PAGE,
            StrategyRoutes.ROUTE_STRATEGY_AI_DETAIL_PAGE -> {
                // These four route names share one screen and differ only in the route name passed
                // on and the real-time check.
                val strategy = toStrategyItem(arguments?.get("strategy"))
                // Values are trimmed, and blank values count as missing. Example: symbolCode "  "
                // with symbol "XAU" gives "XAU".
                val symbolCodeArg = (arguments?.get("symbolCode")?.toString() ?: "").trim()
                val symbolFromParams = symbolCodeArg.ifEmpty { (arguments?.get("symbol")?.toString() ?: "").trim() }
                val symbol = symbolFromParams.ifEmpty { (strategy?.symbolCode ?: strategy?.symbol ?: "").trim() }
                val strategyProvider = arguments?.get("provider") ?: strategy?.provider ?: "AI"
                val strategyType = toInteger(arguments?.get("strategyType"))
                    ?: strategy?.strategyType
                    ?: 1
                // Defaults to 2 digits when neither key parses.
                val symbolDigits = toInteger(arguments?.get("digits") ?: arguments?.get("symbolDigits")) ?: 2
                // The flag is passed as null, so StrategyRoutes derives it from the route name
                // alone.
                val isRealTime = StrategyRoutes.isRouteMatch(
                    routeName = routeName,
                    explicitFlag = null,
                    strategy = strategy,
                    symbol = symbol,
                    strategyType = strategyType
                )
                val intent = StrategyAiDetailActivity.createIntent(
                    activity,
                    symbol,
                    strategyProvider.toString(),
                    strategyType,
                    symbolDigits,
                    routeName,
                    strategy,
                    isRealTime
                )
                startRouted(activity, intent, requestCode)
                return true
            }

            StrategyRoutes.ROUTE_STRATEGY_DETAIL_PAGE -> {
                // Only a WtStrategy instance is accepted; a field map or a StrategyItem gives null
                // here.
                val strategy = arguments?.get("strategy") as? WtStrategy
                val symbolCode = arguments?.get("symbolCode")
                    ?: arguments?.get("symbol")
                    ?: strategy?.symbolCode
                    ?: strategy?.symbol
                    ?: ""
                val symbolDigits = toInteger(arguments?.get("digits") ?: arguments?.get("symbolDigits"))
                startRouted(
                    activity,
                    StrategyTcDetailActivity.createIntentWithDigits(activity, symbolCode.toString(), strategy, symbolDigits),
                    requestCode
                )
                return true
            }
        }

        // Unknown names return false so that the caller can route them elsewhere.
        return false
    }

    private fun startRouted(activity: Activity, intent: Intent, requestCode: Int) {
        // A negative request code launches without expecting a result.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    /**
     * Numbers are truncated (2.9 gives 2), strings are trimmed before parsing ("abc" gives null),
     * and any other type gives null.
     */
    private fun toInteger(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull()
        else -> null
    }

    /**
     * 接受 StrategyItem 或其字段 Map，空快照或解析失败时返回 null。
     */
    private fun toStrategyItem(value: Any?): StrategyItem? {
        return when (value) {
            is StrategyItem -> if (value.isEmptySnapshot()) null else value
            is Map<*, *> -> {
                // An empty map returns null without calling Gson.
                if (value.isEmpty()) {
                    null
                } else {
                    try {
                        // The map is converted to a JSON tree so StrategyItem.fromJson can read
                        // it; a tree that is not an object gives null.
                        val json = Gson().toJsonTree(value)
                        if (json.isJsonObject) {
                            StrategyItem.fromJson(json.asJsonObject).takeIf { !it.isEmptySnapshot() }
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
            }

            else -> null
        }
    }
}
