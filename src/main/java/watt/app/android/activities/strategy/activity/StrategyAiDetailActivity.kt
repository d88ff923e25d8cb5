/*
 * Shows a strategy detail screen for one symbol by hosting a StrategyAiDetailPageView built from
 * intent extras. The companion builders write those extras. onCreate reads them back, resolving
 * the symbol, type, provider, digits and an optional strategy item that may come as an object, a
 * map or a JSON string. It then hands the view callbacks for login, privilege, title changes,
 * history pages and order placement. The repository and CompositeDisposable belong to the activity
 * and are shared with the view. The lifecycle methods and @Subscribe handlers reload, refresh or
 * re-theme the view, and onDestroy stops its chart.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelrivio.R
import account.LoginChecker
import lannora.AppTheme
import lannora.StrategyPageStyle
import app.theme.StrategyStyleHelper
import lannora.StrategyRoutes
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.autotrade.RefreshEvent
import app.autotrade.StrategyChangedEvent
import watt.app.android.AppEnvironment
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySelectableSymbol
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.webapi.ApiDic
import kotlin.math.roundToInt

class StrategyAiDetailActivity : MyBaseActivity() {
    companion object {
        @JvmStatic @JvmOverloads fun createIntent(
            context: Context,
            symbolCode: String,
            provider: String = "AI",
            strategyType: Int = 1,
            digits: Int = 2,
            routeName: String = "strategyAIDetailPage",
            item: StrategyItem? = null,
            useProvidedStrategy: Boolean = false
        ): Intent {
            return Intent(context, StrategyAiDetailActivity::class.java).apply {
                putExtra("routeName", routeName)
                putExtra("useProvidedStrategy", useProvidedStrategy)
                if (item != null) {
                    putExtra("strategyItem", item)
                }
                putExtra("symbolCode", symbolCode)
                putExtra("provider", provider)
                putExtra("strategyType", strategyType)
                putExtra("digits", digits)
            }
        }

        /**
         * The symbol code falls back to item.symbol, then to an empty string. useProvidedStrategy
         * is false, so on an AI route onCreate keeps the item only if StrategyRoutes.isRouteMatch
         * still accepts it.
         */
        fun createSignalDetailIntent(context: Context, item: StrategyItem, digits: Int): Intent {
            return createIntent(
                context = context,
                symbolCode = item.symbolCode ?: item.symbol ?: "",
                provider = item.provider ?: "AI",
                strategyType = item.strategyType ?: 1,
                digits = digits,
                routeName = "strategyAISignalDetailPage",
                item = item,
                useProvidedStrategy = false
            )
        }

        /**
         * Same as the signal builder, but with the history route and useProvidedStrategy set to
         * true.
         */
        fun createHistoryDetailIntent(context: Context, item: StrategyItem, digits: Int): Intent {
            return createIntent(
                context = context,
                symbolCode = item.symbolCode ?: item.symbol ?: "",
                provider = item.provider ?: "AI",
                strategyType = item.strategyType ?: 1,
                digits = digits,
                routeName = "strategyAISignalHistoryDetailPage",
                item = item,
                useProvidedStrategy = true
            )
        }

        @JvmStatic
        fun createDetailIntent(context: Context, symbolCode: String, provider: String, type: Int): Intent {
            return createIntent(
                context = context,
                symbolCode = symbolCode,
                provider = provider,
                strategyType = type,
                routeName = "strategyAIDetailPage"
            ).apply {
                // Without a "digits" extra, onCreate on an AI route uses 2, and on any other route
                // uses the digits found through SymbolManager.
                removeExtra("digits")
            }
        }
    }

    /**
     * Created per activity and handed to the page view together with the disposables below.
     */
    private val strategyState = StrategyRepository()
    private val disposables = CompositeDisposable()

    /**
     * The value read at construction is read again in onCreate and on every RefreshEvent.
     */
    private var theme: AppTheme = StrategyPageStyle.currentTheme()
    /**
     * onDestroy, onActivityResult, onResume and onStrategyPreferenceChanged check isInitialized
     * before touching it.
     */
    lateinit var pageView: StrategyAiDetailPageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_ai_detail)
        theme = StrategyPageStyle.currentTheme()

        // When no route is given, the signal detail route is assumed.
        val routeName = intent.getStringExtra("routeName")
            ?: "strategyAISignalDetailPage"
        val isAiRoute = StrategyRoutes.isAiRoute(routeName)
        val providedStrategy = readStrategyItem()
        // The extra is trimmed first. If that leaves it empty, it falls back to the item's
        // symbolCode, then its symbol, then a "symbol" extra, then "". The result is trimmed
        // again, so "  ABC " becomes "ABC".
        val symbolCode = intent.getStringExtra("symbolCode")
            ?.trim()
            .orEmpty()
            .ifEmpty {
                providedStrategy?.symbolCode
                    ?: providedStrategy?.symbol
                    ?: intent.getStringExtra("symbol")
                    ?: ""
            }
            .trim()
        // The extra may be a number or a numeric string. The fallback is the item's type, then 1.
        val type = readIntExtra(
            "strategyType",
            providedStrategy?.strategyType ?: 1
        )
        // A null flag is passed when the extra is absent, so "not given" stays distinct from an
        // explicit false.
        val routeStrategy = StrategyRoutes.isRouteMatch(
            routeName = routeName,
            explicitFlag = if (intent.hasExtra("useProvidedStrategy")) {
                intent.getBooleanExtra("useProvidedStrategy", false)
            } else {
                null
            },
            strategy = providedStrategy,
            symbol = symbolCode,
            strategyType = type
        )
        // On AI routes the provided item is dropped unless the route matched. Non-AI routes always
        // keep it.
        val item = if (isAiRoute && !routeStrategy) null else providedStrategy
        // A blank provider falls back to the item's provider, then to "AI".
        val provider = intent.getStringExtra("provider").orEmpty()
            .ifBlank { item?.provider ?: "AI" }
        // An explicit "digits" extra wins. Otherwise the first symbol whose digits lie in 0..20 is
        // used: digits of 25 then 5 give 5, and no match gives 2. AI routes without the extra use
        // 2 directly.
        val digits = when {
            !isAiRoute || intent.hasExtra("digits") -> {
                val discoveredDigits = SymbolManager.getSymbolsByCode(symbolCode)
                    ?.firstOrNull { it.digits in 0..20 }
                    ?.digits
                    ?: 2
                readIntExtra("digits", discoveredDigits)
            }

            else -> 2
        }

        // The title is set now from the initial type and updated later through onTitleChanged.
        setupToolbar(type)
        // The digits value goes in as defaultPeriod. Login requests use code 701, which
        // onActivityResult checks.
        pageView = StrategyAiDetailPageView(
            context = this,
            palette = theme,
            repository = strategyState,
            disposables = disposables,
            symbolCode = symbolCode,
            provider = provider,
            initialStrategy = item,
            initialType = type,
            defaultPeriod = digits,
            summaryOnly = routeStrategy,
            showToast = { showMessage(it) },
            onRequireLogin = { requestLogin(701) },
            onRequirePrivilege = {
                openServicePage(
                    ApiDic.SERVICE_TYPE.STRATEGY.value,
                    "Strategy"
                )
            },
            onTitleChanged = { setupToolbar(it) },
            onOpenAiHistoryDetail = { openHistoryDetail(it) },
            onOpenProductHistory = { openProductHistoryPage(it) },
            onOpenChart = { signal, symbol -> placeOrderWithSignal(signal, symbol) },
            onOpenPlaceOrder = { signal, symbol -> placeOrderQuick(signal, symbol) },
            fixedMode = isAiRoute
        )
        // The view's root must be attached to the container before reload() fills it.
        findViewById<FrameLayout>(R.id.strategy_ai_detail_content).addView(pageView.getRoot())
        pageView.reload()

    }

    /**
     * The chart is stopped only if the view was ever created, and the disposables are cleared
     * either way.
     */
    override fun onDestroy() {
        if (::pageView.isInitialized) {
            pageView.stopChart()
        }
        disposables.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // AI status is reloaded only after the login request returns and the user is now logged
        // in.
        if (requestCode == 701 && LoginChecker.isLoggedIn() && ::pageView.isInitialized) {
            pageView.loadAiStatus()
        }
    }

    /**
     * onResume also runs right after onCreate, so first display triggers reload() and then these
     * two calls.
     */
    override fun onResume() {
        super.onResume()
        if (!::pageView.isInitialized) return
        pageView.loadAiStatus()
        pageView.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // The toolbar is rebuilt with the view's current type, because the help icon depends on
        // theme.isDark().
        theme = StrategyPageStyle.currentTheme()
        setupToolbar(pageView.getCurrentType())
        pageView.setPalette(theme)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrategyPreferenceChanged(event: StrategyChangedEvent) {
        // Only events that carry a strategyType cause a refresh.
        if (event.strategyType != null && ::pageView.isInitialized) {
            pageView.refresh()
        }
    }

    /**
     * Called again on every title or theme change. Each call re-applies the title, the click
     * listeners, the 30dp icon size and the 16dp end margin. At density 2.0 that gives 60px and
     * 32px.
     */
    private fun setupToolbar(type: Int) {
        val title = StrategyPageStyle.titleResFor(type).let(::getString)
        titleBar.setTitle(title)
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.visibility = View.GONE
        titleBar.moreIcon.apply {
            visibility = View.VISIBLE
            val density = resources.displayMetrics.density
            val side = (30 * density).roundToInt()
            layoutParams = layoutParams.apply {
                width = side
                height = side
                if (this is ViewGroup.MarginLayoutParams) {
                    marginEnd = (16 * density).roundToInt()
                }
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(
                if (theme.isDark()) {
                    R.drawable.sn_dark_icon_strategy_problem
                } else {
                    R.drawable.sn_light_icon_strategy_problem
                }
            )
            setOnClickListener {
                // Opens AppEnvironment's strategy URL in the in-app web view.
                val strategyUrl = AppEnvironment.getStrategyUrl()
                startActivity(WebViewActivity.newIntent(this@StrategyAiDetailActivity, strategyUrl))
            }
        }
    }

    private fun openHistoryDetail(item: StrategyItem) {
        // The value from resolveSymbolCategory, computed from the item and the view's period map,
        // is passed as the digits for the history screen.
        val digits = StrategyStyleHelper.resolveSymbolCategory(item, pageView.getPeriodMap())
        openSignalHistoryDetail(item, digits)
    }

    private fun openProductHistoryPage(item: StrategyItem) {
        val digits = StrategyStyleHelper.resolveSymbolCategory(item, pageView.getPeriodMap())
        openProductHistory(item, digits)
    }

    /**
     * Opens the order screen with the full signal: the operator, the entry, take-profit and
     * stop-loss prices, and three resistance and three support levels.
     */
    private fun placeOrderWithSignal(item: StrategyItem, symbol: StrategySelectableSymbol) {
        // resolveSymbol falls back to a tradable symbol of the code when the name is unknown.
        val targetSymbol = symbol.symbol
        val mt4Symbol = PlaceOrderActivity.resolveSymbol(this, symbol.symbolCode, targetSymbol, targetSymbol)
        // If no tradable symbol resolves, the user gets an error message and nothing opens.
        if (mt4Symbol.isNullOrEmpty()) {
            showMessage(getString(R.string.strategy_detail_error))
            return
        }
        val resList = item.resistanceLevels ?: emptyList()
        val supList = item.supportLevels ?: emptyList()
        val operator = item.effectiveType
        val entryPrice = item.signal?.entry ?: 0.0
        val profitPrice = item.signal?.takeProfit ?: 0.0
        val lossPrice = item.signal?.stopLoss ?: 0.0

        // Missing levels become 0.0. For example, resistanceLevels [1.2, 1.3] gives res1=1.2,
        // res2=1.3 and res3=0.0.
        val res1 = resList.getOrNull(0) ?: 0.0
        val res2 = resList.getOrNull(1) ?: 0.0
        val res3 = resList.getOrNull(2) ?: 0.0
        val sup1 = supList.getOrNull(0) ?: 0.0
        val sup2 = supList.getOrNull(1) ?: 0.0
        val sup3 = supList.getOrNull(2) ?: 0.0

        startActivity(
            PlaceOrderActivity.createStrategyIntent(
                this, mt4Symbol, operator,
                entryPrice, profitPrice, lossPrice,
                res1, res2, res3,
                sup1, sup2, sup3
            )
        )
    }

    /**
     * Records an analytics event, then opens the plain order screen with only entry, take-profit
     * and stop-loss. Missing signal prices become 0.0.
     */
    private fun placeOrderQuick(signal: StrategyItem, symbol: StrategySelectableSymbol) {
        AnalyticsUtils.reportEvent("feature_click_aiStrategy_run")
        val targetSymbol = symbol.symbol
        val mt4Symbol = PlaceOrderActivity.resolveSymbol(this, symbol.symbolCode, targetSymbol, targetSymbol)
        if (mt4Symbol.isNullOrEmpty()) {
            showMessage(getString(R.string.strategy_detail_error))
            return
        }
        val entryPrice = signal.signal?.entry ?: 0.0
        val profitPrice = signal.signal?.takeProfit ?: 0.0
        val lossPrice = signal.signal?.stopLoss ?: 0.0
        startActivity(
            PlaceOrderActivity.createIntent(this, mt4Symbol, entryPrice, profitPrice, lossPrice)
        )
    }

    private fun openSignalHistoryDetail(item: StrategyItem, digits: Int) {
        startActivity(createHistoryDetailIntent(this, item, digits))
    }

    private fun openProductHistory(item: StrategyItem, digits: Int) {
        startActivity(StrategyProductHistoryActivity.createIntentFromItem(this, item, digits))
    }

    /**
     * Reads the raw extra so that both numbers and numeric strings are accepted. " 3 " gives 3, a
     * Double of 2.9 truncates to 2, and "abc" or any other type gives the default.
     */
    private fun readIntExtra(key: String, default: Int): Int {
        val raw = intent.extras?.get(key) ?: return default
        return when (raw) {
            is Number -> raw.toInt()
            is String -> raw.trim().toIntOrNull() ?: default
            else -> default
        }
    }

    /**
     * Sources are tried in order: a "strategyItem" object, a "strategy" object, a "strategy" map,
     * then a "strategy" JSON string. If "strategyItem" holds an empty snapshot, null is returned
     * without checking the other sources.
     */
    private fun readStrategyItem(): StrategyItem? {
        val serializable = intent.getSerializableExtra("strategyItem")
        if (serializable is StrategyItem) {
            return serializable.takeIf { !it.isEmptySnapshot() }
        }

        val routeSerializable = intent.getSerializableExtra("strategy")
        if (routeSerializable is StrategyItem) {
            // A StrategyItem under "strategy" is returned without the empty-snapshot check.
            return routeSerializable
        }
        if (routeSerializable is Map<*, *>) {
            // An empty map gives null. Otherwise the map is turned into a JSON tree so
            // StrategyItem.fromJson can read it, and any conversion error also gives null.
            if (routeSerializable.isEmpty()) return null
            return try {
                val element = Gson().toJsonTree(routeSerializable)
                if (element.isJsonObject) {
                    StrategyItem.fromJson(element.asJsonObject).takeIf { !it.isEmptySnapshot() }
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
        }

        val rawValue = intent.getStringExtra("strategy")
        if (rawValue.isNullOrBlank()) return null
        return try {
            val element = JsonParser.parseString(rawValue)
            // A non-object value or an empty object gives null, and any parse error gives null as
            // well.
            if (!element.isJsonObject || element.asJsonObject.size() <= 0) {
                null
            } else {
                StrategyItem.fromJson(element.asJsonObject).takeIf { !it.isEmptySnapshot() }
            }
        } catch (e: Exception) {
            null
        }
    }
}
