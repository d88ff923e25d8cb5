/*
 * Lists earlier strategies for one symbol and strategy type in a StrategyListView and opens a
 * detail screen for a tapped item. The companion builders pack the symbol, an optional standard
 * code, the type, an optional current strategy and digits into intent extras. onCreate unpacks
 * these extras, builds the title, and passes the current strategy's id and creation time to the
 * list before its first refresh. The title prefers the standard code over the symbol code.
 * RefreshEvent handling reads the same extras again to rebuild the title and repaint the list.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import org.greenrobot.eventbus.Subscribe
import com.pelrivio.R
import app.autotrade.RefreshEvent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.ThreadMode
import lannora.StrategyPageStyle
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository

open class StrategyProductHistoryActivity : MyBaseActivity() {
    companion object {
        /**
         * Optional extras are written only when present: item data only when item is non-null,
         * standardCode only when not blank, and digits only when non-null. provider is always
         * "AI".
         */
        fun createHistoryIntent(
            context: Context,
            symbolCode: String,
            standardCode: String?,
            strategyType: Int,
            item: StrategyItem?,
            digits: Int?,
        ): Intent {
            return Intent(context, StrategyProductHistoryActivity::class.java).apply {
                item?.let {
                    // Stored whole so onCreate can recover the id and creation time from it if
                    // their own extras are missing.
                    putExtra("currentStrategy", it)
                    // A null id becomes a null string extra, and onCreate then falls back to the
                    // stored item's id.
                    putExtra("currentStrategyId", it.id?.toString())
                    // A missing time is written as 0L, which onCreate treats as no value.
                    putExtra("currentStrategyCreatedTime", it.createdTime ?: 0L)
                }
                putExtra("symbolCode", symbolCode)
                if (!standardCode.isNullOrBlank()) {
                    putExtra("standardCode", standardCode)
                }
                putExtra("strategyType", strategyType)
                putExtra("provider", "AI")
                digits?.let {
                    putExtra("digits", it)
                }
            }
        }

        /**
         * The symbol code falls back to symbol and then to "", and the type falls back to 1. An
         * item with only symbol set therefore uses that symbol as symbolCode.
         */
        fun createIntentFromItem(context: Context, item: StrategyItem, digits: Int? = null): Intent {
            return createHistoryIntent(
                context = context,
                symbolCode = item.symbolCode ?: item.symbol ?: "",
                standardCode = item.standardCode,
                strategyType = item.strategyType ?: 1,
                item = item,
                digits = digits
            )
        }
    }

    lateinit var pageView: StrategyListView
    private var strategyState = StrategyRepository()
    private val disposables = CompositeDisposable()
    private var theme = StrategyPageStyle.currentTheme()

    private fun setupTitle(standardCode: String?, symbolCode: String, strategyType: Int) {
        // The standard code wins when not blank, then the symbol code. With a blank standard code
        // and a symbol code of "ABC", the title is "ABC · " plus the type label; with both blank,
        // the generic history title is used.
        val title = when {
            !standardCode.isNullOrBlank() -> standardCode
            symbolCode.isNotBlank() -> symbolCode
            else -> null
        }
        // The label is looked up even when the generic title replaces it.
        val strategyLabel = getString(StrategyPageStyle.strategyTypeNameRes(strategyType))
        val displayTitle = if (title.isNullOrBlank()) {
            getString(R.string.strategy_product_history_title)
        } else {
            "$title · $strategyLabel"
        }
        titleBar.setTitle(displayTitle)
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.setVisibility(android.view.View.GONE)
    }

    private fun openDetail(item: StrategyItem) {
        startActivity(
            StrategyAiDetailActivity.createHistoryDetailIntent(this, item, pageView.getItemStyle(item))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_product_history)
        theme = StrategyPageStyle.currentTheme()

        val symbolCode = intent.getStringExtra("symbolCode") ?: ""
        val standardCode = intent.getStringExtra("standardCode")
        // A default of 1 matches the type fallback in createIntentFromItem.
        val strategyType = intent.getIntExtra("strategyType", 1)
        val currentStrategy = intent.getSerializableExtra("currentStrategy") as? StrategyItem
        // The string extra takes precedence; the serialized item's id is used only when that extra
        // is absent.
        val currentStrategyId = intent.getStringExtra("currentStrategyId") ?: currentStrategy?.id?.toString()
        // Zero or negative values fall back to the item's createdTime, and the result can stay
        // null when neither is present.
        val currentStrategyCreatedTime = intent.getLongExtra("currentStrategyCreatedTime", 0L)
            .takeIf { it > 0L } 
            ?: currentStrategy?.createdTime
        
        setupTitle(standardCode, symbolCode, strategyType)
        pageView = StrategyListView(
            context = this,
            palette = theme,
            repository = strategyState,
            disposables = disposables,
            symbolCode = symbolCode,
            period = strategyType,
            strategyId = currentStrategyId,
            createdTime = currentStrategyCreatedTime,
            onItemClick = { openDetail(it) }
        )
        findViewById<FrameLayout>(R.id.strategy_product_history_content).addView(pageView.container)
        // refresh = true asks the list for a fresh first load.
        pageView.loadItems(refresh = true)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        theme = StrategyPageStyle.currentTheme()
        // The title inputs are not kept in fields, so they are read again from the intent with the
        // same defaults as onCreate.
        val standardCode = intent.getStringExtra("standardCode")
        val symbolCode = intent.getStringExtra("symbolCode")
        val strategyType = intent.getIntExtra("strategyType", 1)
        setupTitle(standardCode, symbolCode ?: "", strategyType)
        pageView.updatePalette(theme)
    }

}
