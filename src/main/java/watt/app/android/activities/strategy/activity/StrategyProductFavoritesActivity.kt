/*
 * Hosts a StrategyFavoritesPanel and gives it a repository and disposable container owned by the
 * activity. The panel shows messages through showMessage and asks for login through request code
 * 701. When that request returns and the user is logged in, the panel reloads its data.
 * RefreshEvent handling resets the toolbar and repaints the panel with
 * StrategyPageStyle.currentPalette().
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
import watt.app.android.strategy.StrategyRepository

open class StrategyProductFavoritesActivity : MyBaseActivity() {
    companion object {
        fun createIntent(context: Context, strategyType: Int): Intent {
            return Intent(context, StrategyProductFavoritesActivity::class.java)
                .putExtra("strategyType", strategyType)
        }
    }

    lateinit var pageView: StrategyFavoritesPanel
    private var strategyState = StrategyRepository()
    private val disposables = CompositeDisposable()
    private var theme = StrategyPageStyle.currentTheme()

    private fun setupToolbar() {
        titleBar.setTitle(getString(R.string.strategy_product_favorites_title))
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.setVisibility(android.view.View.GONE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only the login state decides. The isInitialized guard
        // skips the reload when the panel has not been built yet.
        if (requestCode == 701 && LoginChecker.isLoggedIn() && ::pageView.isInitialized) {
            pageView.loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_product_favorites)
        theme = StrategyPageStyle.currentTheme()

        setupToolbar()
        pageView = StrategyFavoritesPanel(
            context = this,
            palette = StrategyPageStyle.currentPalette(),
            repository = strategyState,
            disposables = disposables,
            showToast = { showMessage(it) },
            onRequireLogin = { requestLogin(701) }
        )
        findViewById<FrameLayout>(R.id.strategy_product_favorites_content).addView(pageView.rootLayout)
        // Runs once on creation; later reloads come only from a successful login result.
        pageView.loadData()
    }

    override fun onDestroy() {
        // Clearing before super ends the panel's subscriptions along with the activity.
        disposables.clear()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        theme = StrategyPageStyle.currentTheme()
        setupToolbar()
        pageView.applyPalette(StrategyPageStyle.currentPalette())
    }

}
