/*
 * A stateless object that turns home-screen taps into navigation: each public method builds an
 * Intent or a Flutter route and starts it from the caller's Activity. Login is gated in two ways:
 * by the HomeAccountMode passed in (UNLOGIN) or by the stored auth token through isSessionActive.
 * When either check fails, promptLogin shows login through MyBaseActivity or through the Flutter
 * pocket login. Privilege checks choose between Flutter routes and web pages, whose URLs are built
 * from the API config's web app URL and language. Bot and recommendation data are passed on into
 * the autoTrade detail and create screens.
 */
package watt.app.android.activities.home

import app.agent.ForexAgentLauncher
import app.zenledor.AutoTradeGridCreatePrefill
import app.zenledor.AutoTradeMartingalePrefill
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.pelrivio.R
import app.flutter.host.FlutterFullscreenLauncher
import watt.app.android.activities.common.ActivityHelper
import org.json.JSONObject
import watt.app.android.AppEnvironment
import watt.app.android.activities.MainActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeAIParamDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeBacktestDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridCreateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeGridDetailActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleCreateActivity
import watt.app.android.activities.autoTrade.activity.AutoTradeMartingaleDetailActivity
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.cloudalert.CloudAlertManagerActivity
import watt.app.android.activities.me.activity.SwitchAccountActivity
import watt.app.android.activities.news.activity.CalendarActivity
import watt.app.android.activities.news.activity.CalendarDetailsActivity
import watt.app.android.activities.news.activity.NewsActivity
import watt.app.android.activities.news.activity.NewsWebviewActivity
import watt.app.android.activities.product.activity.SymbolSearchActivity
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.profile.UserProfileManager
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic.SERVICE_TYPE
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

object HomeNavigator {
    /**
     * Dispatches one home shortcut. OPEN, FXCOPY, NEWS, CALENDAR and STRATEGY open without any
     * login check, while BOT, ALERT, GUARD, DIAGNOSIS and ANALYSIS first reject
     * HomeAccountMode.UNLOGIN.
     */
    fun openShortcut(
        activity: Activity,
        shortcut: HomeShortcut,
        accountMode: HomeAccountMode,
        hasManager: Boolean,
    ) {
        // When hasManager is true, no shortcut opens at all, whatever its kind.
        if (hasManager) {
            return
        }
        when (shortcut) {
            // BOT is the only shortcut here that checks both the account mode and the auth token.
            HomeShortcut.BOT -> openAutoTradeForMode(activity, accountMode)
            HomeShortcut.STRATEGY -> activity.startActivity(
                MainActivity.newIntent(activity, 8),
            )

            HomeShortcut.ALERT -> openCloudAlert(activity, accountMode)

            HomeShortcut.GUARD -> openEquityGuard(activity, accountMode)

            HomeShortcut.OPEN -> {
                activity.startActivity(
                    WebViewActivity.newIntent(activity, AppEnvironment.getOpenAccountUrl()),
                )
            }

            HomeShortcut.FXCOPY -> activity.startActivity(
                WebViewActivity.newIntent(activity, buildFxCopyUrl()),
            )

            HomeShortcut.DIAGNOSIS -> openAccountAnalysis(activity, accountMode)

            // ANALYSIS always goes to its Flutter route once logged in, without the privilege
            // check that DIAGNOSIS applies.
            HomeShortcut.ANALYSIS -> openPageByName(activity, accountMode, "homeAccountAnalysisEnterOldPage")

            HomeShortcut.NEWS -> openNews(activity)

            HomeShortcut.CALENDAR -> openCalendar(activity)
        }
    }

    /**
     * Requires a non-empty auth token. The last option is 0 when chart is true and 1 otherwise,
     * and it is passed after a fixed 1.
     */
    fun openAutoTradeTab(activity: Activity, chart: Boolean) {
        if (!isSessionActive()) {
            promptLogin(activity)
            return
        }
        activity.startActivity(
            AutoTradeMainActivity.newIntentWithOptions(
                activity,
                1,
                if (chart) 0 else 1,
            ),
        )
    }

    /**
     * Unlike openAutoTradeTab, this opens with no session check.
     */
    fun openAutoTrade(activity: Activity) {
        activity.startActivity(
            AutoTradeMainActivity.newIntentWithOptions(
                activity,
                0,
            ),
        )
    }

    fun openMainTab(activity: Activity) {
        activity.startActivity(
            MainActivity.newIntent(activity, 3),
        )
    }

    /**
     * Privileged accounts get the Flutter analysis route with no arguments. Everyone else gets the
     * web diagnosis page.
     */
    private fun openAccountAnalysis(activity: Activity, accountMode: HomeAccountMode) {
        if (accountMode == HomeAccountMode.UNLOGIN) {
            promptLogin(activity)
            return
        }
        if (PrivilegeUtils.isAccountAnalysisAllowed()) {
            openNativePage(activity, "homeAccountAnalysisEnterPage", HashMap())
        } else {
            activity.startActivity(
                WebViewActivity.newIntent(activity, buildDiagnosisUrl()),
            )
        }
    }

    /**
     * Opens nothing when the backtest is missing or its id is not positive; for example, an id of
     * 0 returns silently. The raw "backtestResult" value goes through toJsonObject, so it may
     * arrive as null.
     */
    fun openBacktestDetail(activity: Activity, item: HomeAiRecommendation) {
        val backtestResult = item.backtest?.let { record ->
            if (record.id > 0) record else null
        } ?: return
        activity.startActivity(
            AutoTradeBacktestDetailActivity.newIntent(
                activity,
                backtestResult.id.toLong(),
                true,
                toJsonObject(item.raw["backtestResult"]),
            ),
        )
    }

    /**
     * The whole raw map is serialized to a JSON string and passed along with the symbol fields.
     */
    fun openAIParamDetail(activity: Activity, item: HomeAiRecommendation) {
        activity.startActivity(
            AutoTradeAIParamDetailActivity.createIntent(
                activity,
                JSONObject(item.raw).toString(),
                item.symbol,
                item.symbolCode,
            ),
        )
    }

    fun showDialog(activity: Activity) {
        ForexAgentLauncher.openForexAgent(activity)
    }

    fun openUrl(activity: Activity, url: String) {
        activity.startActivity(
            WebViewActivity.newIntent(activity, url),
        )
    }

    /**
     * After the token check, the martingale flag picks which entity to use. If that entity is null
     * the call returns with no feedback to the user.
     */
    fun openBotDetail(activity: Activity, bot: HomeBot) {
        if (!isSessionActive()) {
            promptLogin(activity)
            return
        }
        if (bot.martingale) {
            val entity = bot.martingaleEntity ?: return
            activity.startActivity(
                AutoTradeMartingaleDetailActivity.newIntent(activity, entity, false, true),
            )
        } else {
            val entity = bot.gridEntity ?: return
            activity.startActivity(
                AutoTradeGridDetailActivity.newIntent(activity, entity, false, true),
            )
        }
    }

    fun openCalendarDetail(activity: Activity, calendar: HomeCalendar) {
        activity.startActivity(
            CalendarDetailsActivity.newIntent(activity, calendar.eventId),
        )
    }

    fun openCalendar(activity: Activity) {
        activity.startActivity(Intent(activity, CalendarActivity::class.java))
    }

    /**
     * The analytics event is reported only after the login check passes, so taps while logged out
     * are not counted.
     */
    private fun openCloudAlert(activity: Activity, accountMode: HomeAccountMode) {
        if (accountMode == HomeAccountMode.UNLOGIN) {
            promptLogin(activity)
            return
        }
        AnalyticsUtils.reportEvent("feature_enter_cloudAlert")
        activity.startActivity(CloudAlertManagerActivity.createIntent(activity))
    }

    private fun openEquityGuard(activity: Activity, accountMode: HomeAccountMode) {
        if (accountMode == HomeAccountMode.UNLOGIN) {
            promptLogin(activity)
            return
        }
        AnalyticsUtils.reportEvent("feature_enter_equityGuard")
        // Privileged accounts open the Flutter manager route. Others fall back to the service web
        // page.
        if (PrivilegeUtils.isEquityGuardAllowed()) {
            openNativePage(activity, "equityGuardManagerPage", HashMap())
        } else {
            openServiceUrl(activity, SERVICE_TYPE.CLOUND_NV.value, "EquityGuard")
        }
    }

    private fun openNativePage(activity: Activity, route: String, arguments: HashMap<String, Any?>) {
        FlutterFullscreenLauncher.INSTANCE.open(activity, route, arguments)
    }

    /**
     * A MyBaseActivity host handles the page itself through openServicePage. Any other Activity
     * gets a WebViewActivity with the URL from getWebUrl(type, path).
     */
    private fun openServiceUrl(activity: Activity, type: Int, path: String) {
        val host = activity as? MyBaseActivity ?: run {
            activity.startActivity(
                WebViewActivity.newIntent(activity, AppEnvironment.getWebUrl(type, path)),
            )
            return
        }
        host.openServicePage(type, path)
    }

    /**
     * Maps the configured language to a URL code. "zh_TW" in any case gives zh_TW; any other value
     * starting with "zh", such as "zh_HK", gives zh_CN; null, empty or other values give en_US.
     */
    private fun getLocaleCode(): String {
        val languageCode = AppEnvironment.getApiConfig().getLanguage().orEmpty()
        return when {
            languageCode.equals("zh_TW", ignoreCase = true) -> "zh_TW"
            languageCode.startsWith("zh", ignoreCase = true) -> "zh_CN"
            else -> "en_US"
        }
    }

    /**
     * The t parameter is the current time in milliseconds, so the URL differs on every call.
     */
    private fun buildDiagnosisUrl(): String =
        AppEnvironment.getApiConfig().getWebAppUrl() + "webapp/paywall/transaction_diagnosis/index.jsp" +
            "?lang=${getLocaleCode()}&t=${System.currentTimeMillis()}"

    /**
     * Matching here is exact after lowercasing, unlike getLocaleCode. "ZH_CN" becomes "zh_cn" and
     * gives index_zh_CN.html, but "zh" or "zh_HK" fall through to the English page.
     */
    private fun buildFxCopyUrl(): String {
        val languageCode = AppEnvironment.getApiConfig().getLanguage().orEmpty().lowercase(Locale.US)
        val page = when {
            languageCode == "zh_cn" -> "index_zh_CN.html"
            languageCode == "zh_tw" -> "index_zh_TW.html"
            else -> "index_en_US.html"
        }
        return AppEnvironment.getApiConfig().getWebAppUrl() + "webapp/copy/trade/$page"
    }

    /**
     * A null token counts as empty. Only the presence of a non-empty token is checked, not whether
     * it is still valid.
     */
    private fun isSessionActive(): Boolean =
        (UserProfileManager.getInstance().getAuthToken() ?: "").isNotEmpty()

    private fun openPageByName(
        activity: Activity,
        accountMode: HomeAccountMode,
        route: String,
    ) {
        if (accountMode == HomeAccountMode.UNLOGIN) {
            promptLogin(activity)
            return
        }
        openNativePage(activity, route, HashMap())
    }

    /**
     * Copies the recommendation's symbol and grid fields, in this order, into a grid-create
     * prefill.
     */
    fun openGridCreate(activity: Activity, item: HomeAiRecommendation) {
        if (!isSessionActive()) {
            promptLogin(activity)
            return
        }
        val prefill = AutoTradeGridCreatePrefill.create(
            item.symbol,
            item.symbolCode,
            item.gridType,
            item.lowerPrice,
            item.upperPrice,
            item.digits,
            item.gridCount,
        )
        activity.startActivity(
            AutoTradeGridCreateActivity.newIntent(activity, prefill),
        )
    }

    /**
     * Starts a create screen prefilled from the bot's existing entity. As in openBotDetail, a
     * missing entity means nothing opens.
     */
    fun openBotCreate(activity: Activity, bot: HomeBot) {
        if (!isSessionActive()) {
            promptLogin(activity)
            return
        }
        if (bot.martingale) {
            val entity = bot.martingaleEntity ?: return
            activity.startActivity(
                AutoTradeMartingaleCreateActivity.newIntent(
                    activity,
                    AutoTradeMartingalePrefill.fromEntity(entity),
                ),
            )
        } else {
            val entity = bot.gridEntity ?: return
            activity.startActivity(
                AutoTradeGridCreateActivity.newIntent(
                    activity,
                    AutoTradeGridCreatePrefill.fromGrid(entity),
                ),
            )
        }
    }

    fun openSwitchAccount(activity: Activity) {
        activity.startActivity(Intent(activity, SwitchAccountActivity::class.java))
    }

    /**
     * Called by every gated path in this object when the user is not logged in.
     */
    fun promptLogin(activity: Activity) {
        val host = activity as? MyBaseActivity
        if (host != null) {
            host.showLogin()
        } else {
            FlutterFullscreenLauncher.INSTANCE.openPocketLogin(activity, -1)
        }
    }

    /**
     * No login check is made before opening the message route.
     */
    fun openAllMessages(activity: Activity) {
        openNativePage(activity, "allMessagePage", HashMap())
    }

    /**
     * The news id travels as the "news_id" extra.
     */
    fun openNewsDetail(activity: Activity, news: HomeNews) {
        activity.startActivity(
            Intent(activity, NewsWebviewActivity::class.java).putExtra("news_id", news.id),
        )
    }

    fun openNews(activity: Activity) {
        activity.startActivity(Intent(activity, NewsActivity::class.java))
    }

    fun openSymbolSearch(activity: Activity) {
        activity.startActivity(
            SymbolSearchActivity.newIntent(
                activity,
                true,
                SymbolSearchActivity.Scene.NORMAL,
            ),
        )
    }

    /**
     * Three outcomes. UNLOGIN mode prompts login. A logged-in mode with an empty token shows the
     * account-unavailable toast instead of the login prompt. Otherwise AutoTradeMainActivity opens
     * with option 0.
     */
    private fun openAutoTradeForMode(activity: Activity, accountMode: HomeAccountMode) {
        when {
            accountMode == HomeAccountMode.UNLOGIN -> promptLogin(activity)
            !isSessionActive() ->
                Toast.makeText(activity, R.string.home_native_account_unavailable, Toast.LENGTH_SHORT).show()

            else -> activity.startActivity(
                AutoTradeMainActivity.newIntentWithOptions(activity, 0),
            )
        }
    }

    /**
     * Does nothing unless the activity is a MyBaseActivity.
     */
    fun runActivityHelper(activity: Activity) {
        val host = activity as? MyBaseActivity
        if (host != null) {
            ActivityHelper.start(host)
        }
    }

    // Accepts a JSONObject as is, or copies a map with non-null keys into a new JSONObject.
    private fun toJsonObject(value: Any?): JSONObject? {
        if (value is JSONObject) {
            return value
        }
        // Any value that is neither a JSONObject nor a Map yields null.
        val source = value as? Map<*, *> ?: return null
        val copied = LinkedHashMap<String, Any?>()
        // Null keys are dropped and other keys are stringified, so key 5 becomes "5".
        // LinkedHashMap keeps the source's iteration order.
        source.forEach { (key, raw) ->
            if (key != null) {
                copied[key.toString()] = raw
            }
        }
        return JSONObject(copied)
    }
}
