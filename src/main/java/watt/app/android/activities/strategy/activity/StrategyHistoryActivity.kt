/*
 * Shows a paged history of strategy items in a StrategyHistoryPanel and opens a detail screen when
 * an item is tapped, but only for a logged-in user with strategy privilege. onCreate reads a
 * strategy type, turns it into a starting tab and a filter flag, and gives the panel the
 * activity's repository and disposable container before loading the first page. A tap made while
 * logged out is kept in pendingItem and replayed from onActivityResult when request 701 returns
 * with the user logged in. RefreshEvent handling rebuilds the toolbar and repaints the panel with
 * the current theme.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import account.LoginChecker
import org.greenrobot.eventbus.Subscribe
import com.pelrivio.R
import app.autotrade.RefreshEvent
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.ThreadMode
import lannora.StrategyPageStyle
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.preference.StrategyPreferences
import watt.app.android.strategy.StrategyItem
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.strategy.StrategyRepository
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic

open class StrategyHistoryActivity : MyBaseActivity() {
    companion object {
        /**
         * The value is stored under the "strategyType" key, which onCreate reads back; only 2
         * keeps its own tab there, and any other value opens tab 1.
         */
        fun createIntent(context: Context, strategyType: Int): Intent {
            return Intent(context, StrategyHistoryActivity::class.java)
                .putExtra("strategyType", strategyType)
        }
    }

    lateinit var pageView: StrategyHistoryPanel
    /**
     * Holds at most one item waiting for login; onActivityResult clears it before replaying the
     * tap.
     */
    private var pendingItem: StrategyItem? = null
    private var strategyState = StrategyRepository()
    /**
     * Shared with the panel so its subscriptions end with the activity; onDestroy clears it.
     */
    private val disposables = CompositeDisposable()
    private var theme = StrategyPageStyle.currentTheme()

    private fun setupToolbar() {
        titleBar.setTitle(getString(R.string.strategy_history_tab_title))
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.setVisibility(android.view.View.GONE)
    }

    /**
     * Checks run in order: a logged-out user stores the item and asks for login, a user without
     * strategy privilege is sent to the service page, and anyone else opens the detail screen.
     */
    private fun handleItemClick(item: StrategyItem) {
        if (!LoginChecker.isLoggedIn()) {
            // Remembered so the detail can be opened once login succeeds
            pendingItem = item
            requestLogin(701)
            return
        }
        if (!PrivilegeUtils.isStrategyAllowed()) {
            openServicePage(
                ApiDic.SERVICE_TYPE.STRATEGY.value,
                "Strategy"
            )
            return
        }
        // The last argument is the symbol's digit count. It falls back to 2 when the item has no
        // symbol or the lookup gives no digits, so an item whose symbol is null opens with 2.
        startActivity(
            StrategyAiDetailActivity.createHistoryDetailIntent(this, item, item.symbol?.let { SymbolManager.getSymbolByName(it) }?.digits ?: 2)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Login is checked again because the result code is ignored, so a cancelled login leaves
        // pendingItem in place for a later 701 result.
        if (requestCode == 701 && LoginChecker.isLoggedIn()) {
            pendingItem?.let {
                // The item is cleared before the replay, so the replay does not store it again
                // unless the user is still logged out.
                pendingItem = null
                handleItemClick(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_history)
        theme = StrategyPageStyle.currentTheme()

        // The stored preference is used only when the extra is missing. With no extra and a stored
        // 0, mappedType becomes 1 and allowSymbolFilter is true.
        val strategyType = intent.getIntExtra("strategyType", StrategyPreferences.getStrategyType(this))
        // Type 2 is passed on unchanged; every other value, including 0, becomes 1. Only 0
        // turns on the symbol filter.
        val mappedType = if (strategyType == 2) 2 else 1
        val allowSymbolFilter = strategyType == 0

        setupToolbar()
        pageView = StrategyHistoryPanel(
            context = this,
            palette = theme,
            repository = strategyState,
            disposables = disposables,
            initialTab = mappedType,
            compact = allowSymbolFilter,
            onItemClick = ::handleItemClick
        )
        findViewById<FrameLayout>(R.id.strategy_history_content).addView(pageView.root)
        // reset = true makes the panel start from its first page.
        pageView.loadPage(reset = true)
    }

    override fun onDestroy() {
        // Clearing before super stops pending subscriptions from reaching the panel after the
        // activity is gone.
        disposables.clear()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // pageView is lateinit, so this handler relies on onCreate having built the panel.
        theme = StrategyPageStyle.currentTheme()
        setupToolbar()
        pageView.applyPalette(theme)
    }

}
