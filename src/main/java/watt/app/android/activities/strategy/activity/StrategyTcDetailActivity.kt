/*
 * Shows the detail screen for one strategy on a symbol, using a StrategyDetailView built in
 * onCreate. onCreate takes the symbol code from intent extras and falls back to the code in a
 * prefilled strategy. It takes the price digits from an extra or from the symbol's data. The view
 * reports user actions through callbacks. A login request returns through onActivityResult with
 * code 701 and reloads the strategy. An order action resolves the symbol and opens the order
 * screen with entry, take-profit and stop-loss levels. RefreshEvent reapplies the palette, and
 * onDestroy clears every pending subscription.
 */
package watt.app.android.activities.strategy.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.pelrivio.R
import account.LoginChecker
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.autotrade.RefreshEvent
import lannora.AppTheme
import lannora.StrategyPageStyle
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity
import watt.app.android.strategy.StrategyChartMapper
import watt.app.android.strategy.StrategyRepository
import watt.app.android.utils.AnalyticsUtils
import watt.app.android.webapi.ApiDic
import watt.app.android.webapi.subscribe.bean.WtStrategy
import android.content.Context

class StrategyTcDetailActivity : MyBaseActivity() {

    /**
     * The first two factories delegate to createIntentWithDigits. A null strategy or digits adds
     * no extra, so onCreate uses its fallbacks.
     */
    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, symbolCode: String): Intent {
            return createIntentWithDigits(context, symbolCode)
        }
        @JvmStatic
        fun createIntentWithStrategy(context: Context, symbolCode: String, strategy: WtStrategy): Intent {
            return createIntentWithDigits(context, symbolCode, strategy)
        }
        @JvmStatic
        fun createIntentWithDigits(context: Context, symbolCode: String, strategy: WtStrategy? = null, digits: Int? = null): Intent {
            val intent = Intent(context, StrategyTcDetailActivity::class.java).apply {
                putExtra("symbolCode", symbolCode)
                strategy?.let { putExtra("strategy", it) }
                digits?.let { putExtra("digits", it) }
            }
            return intent
        }
    }

    /**
     * The repository and disposables are handed to pageView, so onDestroy stops that view's
     * requests too.
     */
    private var repository = StrategyRepository()
    private val disposables = CompositeDisposable()
    private var palette: AppTheme = StrategyPageStyle.defaultTheme()
    lateinit var pageView: StrategyDetailView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 701 matches the request code passed to requestLogin below. The isInitialized check keeps a
        // result that arrives before pageView is assigned from throwing.
        if (requestCode == 701 && LoginChecker.isLoggedIn() && ::pageView.isInitialized) {
            pageView.loadStrategy()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_tc_detail)
        palette = StrategyPageStyle.defaultTheme()

        // The lookup order is the "symbolCode" extra, then the "symbol" extra, then the strategy's
        // symbolCode, then its symbol. The result may still be blank.
        val code = intent.getStringExtra("symbolCode").orEmpty().ifBlank {
            intent.getStringExtra("symbol").orEmpty()
        }
        val prefilledStrategy = readStrategyFromIntent()
        val resolvedCode = code.ifBlank {
            prefilledStrategy?.symbolCode.orEmpty().ifBlank {
                prefilledStrategy?.symbol.orEmpty()
            }
        }
        // This takes the first digits value in 0..20 among the matching symbols. For example,
        // digits 25 and 5 give 5. It defaults to 2 when no value fits.
        val symbol = SymbolManager.getSymbolsByCode(resolvedCode)
            ?.firstNotNullOfOrNull { item -> item.digits.takeIf { it in 0..20 } }
            ?: 2
        // An explicit "digits" extra overrides the value found from the symbol.
        val digits = intent.getIntExtra("digits", symbol)

        setupToolbar()

        pageView = StrategyDetailView(
            context = this,
            palette = palette,
            repository = repository,
            disposables = disposables,
            symbolCode = resolvedCode,
            strategy = prefilledStrategy,
            variant = digits,
            showToast = { message -> showToast(message) },
            onRequireLogin = { requestLogin(701) },
            onRequirePrivilege = { openServicePage(ApiDic.SERVICE_TYPE.STRATEGY.value, "Strategy") },
            onOpenChart = { strategy -> startPlaceOrderWithLevels(strategy, resolvedCode) },
            onOpenPlaceOrder = { strategy -> startPlaceOrder(strategy, resolvedCode) },
        )

        // The view is attached to the layout before its first load.
        findViewById<FrameLayout>(R.id.strategy_tc_detail_content).addView(pageView.rootView)
        pageView.loadStrategy()
    }

    override fun onDestroy() {
        // clear disposes every pending request, so no callback reaches views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The palette is read again from StrategyPageStyle and applied to the toolbar and the page
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = StrategyPageStyle.defaultTheme()
        setupToolbar()
        pageView.applyPalette(palette)
    }

    private fun setupToolbar() {
        titleBar.setTitle(getString(R.string.strategy_detail_page_title))
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    private fun readStrategyFromIntent(): WtStrategy? {
        // Three formats are tried in order: a serialized WtStrategy, a Map converted through a
        // Gson JSON tree, and a JSON string. Any failed parse, or a tree that is not an object,
        // yields null.
        val serializable = intent.getSerializableExtra("strategy") as? WtStrategy
        if (serializable != null) return serializable

        val raw = intent.getSerializableExtra("strategy")
        if (raw is Map<*, *>) {
            return runCatching {
                val tree = Gson().toJsonTree(raw)
                if (tree.isJsonObject) Gson().fromJson(tree, WtStrategy::class.java) else null
            }.getOrNull()
        }

        val json = intent.getStringExtra("strategy")
        if (!json.isNullOrBlank()) {
            return runCatching { Gson().fromJson(json, WtStrategy::class.java) }.getOrNull()
        }
        return null
    }

    private fun startPlaceOrder(strategy: WtStrategy, symbolCode: String) {
        // Only this order path reports the analytics event.
        AnalyticsUtils.reportEvent("feature_click_aiStrategy_run")
        val code = strategy.symbolCode ?: symbolCode
        val sym = strategy.symbol.orEmpty()
        // The symbol name is passed twice. A null or empty result shows an error toast instead of
        // opening the order screen.
        val resolved = PlaceOrderActivity.resolveSymbol(this, code, sym, sym)
        if (!resolved.isNullOrEmpty()) {
            // Entry, take-profit and stop-loss levels are all taken from the strategy's
            // projection.
            val levels = StrategyChartMapper.buildStrategyProjection(strategy)
            startActivity(PlaceOrderActivity.createIntent(this, resolved, levels.entry, levels.takeProfit, levels.stopLoss))
        } else {
            showToast(getString(R.string.strategy_detail_error))
        }
    }

    private fun startPlaceOrderWithLevels(strategy: WtStrategy, symbolCode: String) {
        val code = strategy.symbolCode ?: symbolCode
        val sym = strategy.symbol.orEmpty()
        val resolved = PlaceOrderActivity.resolveSymbol(this, code, sym, sym)
        if (!resolved.isNullOrEmpty()) {
            val levels = StrategyChartMapper.buildStrategyProjection(strategy)
            // This also passes three resistance and three support levels parsed from strings. A
            // missing or non-numeric value becomes 0.0.
            startActivity(
                PlaceOrderActivity.createStrategyIntent(
                    this,
                    resolved,
                    1,
                    levels.entry,
                    levels.takeProfit,
                    levels.stopLoss,
                    strategy.resistance1?.toDoubleOrNull() ?: 0.0,
                    strategy.resistance2?.toDoubleOrNull() ?: 0.0,
                    strategy.resistance3?.toDoubleOrNull() ?: 0.0,
                    strategy.support1?.toDoubleOrNull() ?: 0.0,
                    strategy.support2?.toDoubleOrNull() ?: 0.0,
                    strategy.support3?.toDoubleOrNull() ?: 0.0,
                ),
            )
        } else {
            showToast(getString(R.string.strategy_detail_error))
        }
    }
}
