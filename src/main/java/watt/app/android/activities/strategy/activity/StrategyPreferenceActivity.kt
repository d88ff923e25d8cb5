/*
 * Lets the user choose a strategy type in a StrategyPreferencePanel and stores it through
 * StrategyPreferences. The panel opens on the stored type. The toolbar's right-hand text view is
 * reused as a Save button that reads the panel's selection and asks for confirmation when it is 0,
 * then saves and closes the screen. RefreshEvent handling restyles the toolbar and the panel with
 * the current theme.
 */
package watt.app.android.activities.strategy.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.FrameLayout
import org.greenrobot.eventbus.Subscribe
import com.pelrivio.R
import app.autotrade.RefreshEvent
import kotlin.math.roundToInt
import org.greenrobot.eventbus.ThreadMode
import lannora.StrategyPageStyle
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.preference.StrategyPreferences

open class StrategyPreferenceActivity : MyBaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, StrategyPreferenceActivity::class.java)
        }
    }

    lateinit var pageView: StrategyPreferencePanel
    private var theme = StrategyPageStyle.currentTheme()

    /**
     * Runs again on theme change, so every property of the save text is reapplied, including the
     * color taken from theme.
     */
    private fun setupToolbar() {
        titleBar.setTitle(getString(R.string.strategy_preference_settings_title))
        titleBar.backButton.setOnClickListener { finish() }
        titleBar.companyText.setVisibility(android.view.View.VISIBLE)
        titleBar.companyText.setText(R.string.save)
        titleBar.companyText.setTextColor(theme.textColor)
        titleBar.companyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        titleBar.companyText.setPadding(0, 0, dpToPx(16), 0)
        titleBar.companyText.setOnClickListener { onSaveRequested() }
    }

    /**
     * Converts dp to pixels and rounds the result. For example, 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

    private fun onSaveRequested() {
        // The panel's selection is used directly as the strategy type value, and the same value
        // was passed in as selectedIndex.
        val strategyType = pageView.getSelected()
        // 0 selects all strategy types, which needs a confirmation first
        if (strategyType == 0) {
            AlertDialog.Builder(this)
                .setMessage(R.string.strategy_preference_all_warning)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, _ -> saveStrategyType(strategyType) }
                .show()
        } else {
            saveStrategyType(strategyType)
        }
    }

    private fun saveStrategyType(type: Int) {
        // Every chosen type is saved here, and finish comes only after the write, so the screen
        // closes with the new value stored.
        StrategyPreferences.saveStrategyType(this, type)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy_preference)
        // Read again after setContentView, so setupToolbar uses the theme in effect when the
        // activity is created.
        theme = StrategyPageStyle.currentTheme()

        // The stored value is handed to the panel as its starting selection, so saving without
        // changes writes the same type back.
        val initialType = StrategyPreferences.getStrategyType(this)
        
        setupToolbar()
        pageView = StrategyPreferencePanel(
            context = this,
            palette = theme,
            selectedIndex = initialType
        )
        findViewById<FrameLayout>(R.id.strategy_preference_content).addView(pageView.getScrollView())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        theme = StrategyPageStyle.currentTheme()
        setupToolbar()
        pageView.applyPalette(theme)
    }

}
