/*
 * Hosts a three-tab auto-trading screen in which one stage FrameLayout stacks three section views
 * and shows only the selected one, while a header and a code-built bottom bar reflect that
 * selection. Intent extras, usually built by the companion helpers, pick the starting tab, the
 * create section's sub-tab and a trimmed target symbol, and onNewIntent re-applies them to a
 * reused instance. selectTab is the switch point: it toggles stage child visibility, redraws
 * header and bottom bar, and activates or refreshes the matching section. Palette changes,
 * EventBus events and activity results are routed to the sections' refresh and palette methods,
 * and a static counter tracks live instances.
 */
package watt.app.android.activities.autoTrade.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.BacktestsChangedEvent
import app.autotrade.AuthErrorEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.currency.AutoTradeRepository
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicInteger
import watt.app.android.AppEnvironment
import watt.app.android.activities.autoTrade.view.createPlusIcon
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.utils.AnalyticsUtils

class AutoTradeMainActivity : MyBaseActivity() {

    /**
     * Children are added in the order stage, 1px divider, bottom bar; applyPalette relies on the
     * divider being child 1.
     */
    private lateinit var rootLayout: LinearLayout
    /**
     * Child positions must equal tab indices (0 my bots, 1 create, 2 backtests) because selectTab
     * compares each child's position with currentIndex.
     */
    private lateinit var stage: FrameLayout
    private lateinit var bottomBar: LinearLayout

    private lateinit var myBotsSection: AutoTradeGridPageView
    private lateinit var createSection: AutoTradeGridPanel
    private lateinit var backtestSection: GridBacktestListController

    /**
     * Set only after onCreate increments activeCount, so onDestroy decrements at most once per
     * instance.
     */
    private var countedInstance = false
    private lateinit var copy: LocalizedStrings

    // Tab indices: 0 = my grid, 1 = create, 2 = my backtests
    private var currentIndex = 0
    /**
     * Stays null when the launching intent has no "createTabIndex" extra; the create panel is then
     * built with 0 and setTabSelected is not called.
     */
    private var createTabIndex: Int? = null
    /**
     * A single AutoTradeRepository instance is handed to all three sections.
     */
    private val sectionParams = AutoTradeRepository()

    /**
     * onResume repaints only when a freshly created palette is not equal to this one.
     */
    private var palette: ColorPalette = ThemeHelper.instance.createPalette()
    private var targetSymbol = ""

    /**
     * One entry per bottom-bar slot, in tabOrder order, so entry i belongs to tab tabOrder[i].
     */
    private val tabViews = ArrayList<Triple<LinearLayout, ImageView, TextView>>(3)

    // Bottom bar order: my grid, my backtests, create
    private val tabOrder = intArrayOf(
        0,
        2,
        1,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the floored decrement in onDestroy; isRunning reads this counter.
        activeCount.incrementAndGet()
        countedInstance = true
        AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterAiTradeBot)

        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)

        // Out-of-range values are clamped, e.g. 5 becomes 2 and -1 becomes 0.
        currentIndex = intent.getIntExtra(
            "currentIndex",
            0,
        ).coerceIn(0, 2)
        if (intent.hasExtra("createTabIndex")) {
            createTabIndex = intent.getIntExtra(
                "createTabIndex",
                0,
            ).coerceIn(0, 2)
        }
        // A missing extra becomes "", and the value is passed to AutoTradeGridPanel in
        // setupContent.
        targetSymbol = intent.getStringExtra("targetSymbol").orEmpty().trim()

        // Must run first: it assigns the lateinit views that applyPalette, setTabSelected and
        // selectTab dereference.
        setupContent()
        applyPalette(palette)
        // Passes refreshContent = false; loading for the create tab comes from reloadIfNeeded when
        // selectTab shows tab 1.
        createTabIndex?.let { createSection.setTabSelected(it, refreshContent = false) }
        selectTab(currentIndex)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent reads see the new extras.
        setIntent(intent)
        // A reused instance given no "currentIndex" extra falls back to tab 0.
        val nextIndex = intent.getIntExtra(
            "currentIndex",
            0,
        ).coerceIn(0, 2)
        if (intent.hasExtra("createTabIndex")) {
            createSection.setTabSelected(
                intent.getIntExtra(
                    "createTabIndex",
                    0,
                ).coerceIn(0, 2),
            )
        }
        selectTab(nextIndex)
        // selectTab already ran a plain refresh for tab 0; this adds a sub-tab reset and a forced
        // reload.
        if (nextIndex == 0) {
            myBotsSection.resetToRunningTab()
            myBotsSection.refresh(force = true)
        }
    }

    override fun onResume() {
        super.onResume()
        val currentPalette = ThemeHelper.instance.createPalette()
        if (currentPalette != palette) applyPalette(currentPalette)
        // The backtest section stays active only while its tab is showing; onPause clears it
        // again.
        backtestSection.setActive(currentIndex == 2)
        // Only the visible section reloads here; backtests are forced, the other two use their
        // default calls.
        when (currentIndex) {
            0 -> myBotsSection.refresh()
            1 -> createSection.reloadIfNeeded()
            2 -> backtestSection.refresh(force = true)
        }
    }

    override fun onPause() {
        super.onPause()
        backtestSection.setActive(false)
    }

    override fun onDestroy() {
        if (countedInstance) {
            countedInstance = false
            // Floored at 0 so the shared counter can never go negative.
            activeCount.updateAndGet { (it - 1).coerceAtLeast(0) }
        }
        // Stops the backtest section before the base class tears down the activity.
        backtestSection.stop()
        super.onDestroy()
    }

    private fun applyPalette(newPalette: ColorPalette) {
        palette = newPalette
        rootLayout.setBackgroundColor(palette.riseBackground)
        // Child 1 is the divider; the safe call does nothing if it is absent, and the axis line
        // colour is drawn at 25% alpha.
        rootLayout.getChildAt(1)?.setBackgroundColor(
            ThemeHelper.instance.withAlpha(palette.axisLine, 0.25f),
        )
        updateHeader()
        updateBottomBar()

        // Sections are repainted after the header and bar, with the same palette object.
        myBotsSection.updatePalette(palette)
        createSection.applyPalette(palette)
        backtestSection.applyPalette(palette)
    }

    private fun setupContent() {
        val container = findViewById<FrameLayout>(R.id.auto_trade_container)
        // Clears the container so the code-built rootLayout becomes its only child.
        container.removeAllViews()

        rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = ThemeHelper.instance.getLayoutDirectionFlag(this@AutoTradeMainActivity)
        }

        stage = FrameLayout(this)
        // The trailing lambda lets the my-bots section switch the screen to the create tab.
        myBotsSection = AutoTradeGridPageView(
            this,
            sectionParams,
            copy,
            palette,
        ) { selectTab(1) }
        createSection = AutoTradeGridPanel(
            this,
            sectionParams,
            copy,
            palette,
            createTabIndex ?: 0,
            targetSymbol,
        )
        backtestSection = GridBacktestListController(
            this,
            sectionParams,
            copy,
            palette,
        )

        // This add order fixes the child-position-to-tab mapping used by selectTab.
        stage.addView(myBotsSection.rootLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        stage.addView(createSection.rootLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        stage.addView(backtestSection.root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        // Height 0 with weight 1 lets the stage take all height left after the 1px divider and the
        // 56dp bar.
        rootLayout.addView(stage, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        rootLayout.addView(View(this).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, 1)
        })

        bottomBar = buildBottomBar()
        rootLayout.addView(bottomBar)
        container.addView(rootLayout, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    private fun buildBottomBar(): LinearLayout {
        // Cleared so rebuilding the bar does not leave stale slots that updateBottomBar would
        // index.
        tabViews.clear()
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                MATCH_PARENT,
                ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 56f),
            )

            // Slots follow tabOrder, so the middle slot holds tab 2; each click listener captures
            // the tab index, not the slot position.
            tabOrder.forEach { index ->
                val item = LinearLayout(this@AutoTradeMainActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setOnClickListener { selectTab(index) }
                }
                val iconSize = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 24f)
                val icon = ImageView(this@AutoTradeMainActivity)

                val label = createTextView(
                    this@AutoTradeMainActivity,
                    null,
                    11f,
                    palette.gridColor,
                    500,
                ).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    gravity = Gravity.CENTER
                }

                item.addView(icon, LinearLayout.LayoutParams(iconSize, iconSize).apply {
                    bottomMargin = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 6f)
                })
                item.addView(label)

                // Added in slot order, which updateBottomBar maps back through tabOrder.
                tabViews.add(Triple(item, icon, label))
                addView(item, LinearLayout.LayoutParams(0, MATCH_PARENT, 1f))
            }
        }
    }

    private fun updateBottomBar() {
        bottomBar.setBackgroundColor(palette.riseBorder)
        tabViews.forEachIndexed { slot, (_, icon, label) ->
            val tabIndex = tabOrder[slot]
            val selected = tabIndex == currentIndex
            // The else branch covers tab 1, the create tab.
            val resName = when (tabIndex) {
                0 -> if (selected) "bot_trading_active" else "bot_trading"
                2 -> if (selected) "bot_backtest_active" else "bot_backtest"
                else -> if (selected) "grid_create_active" else "grid_create"
            }
            val iconRes = ThemeHelper.instance.getIconResId(
                this,
                resName,
                palette.isDark,
            )
            // A zero id leaves the icon's previous image unchanged.
            if (iconRes != 0) icon.setImageResource(iconRes)
            label.text = copy.getText(
                when (tabIndex) {
                    0 -> "GridTradingPage_MyGrid"
                    2 -> "GridTradingPage_MyBacktests"
                    else -> "GridTradingPage_Create"
                },
            )
            // The selected label uses panelBackground and every other label neutralBorder.
            label.setTextColor(if (selected) palette.panelBackground else palette.neutralBorder)
        }
    }

    private fun selectTab(index: Int) {
        // Clamping keeps currentIndex within the stage's three children.
        currentIndex = index.coerceIn(0, 2)
        for (i in 0 until stage.childCount) {
            stage.getChildAt(i).visibility = if (i == currentIndex) View.VISIBLE else View.GONE
        }
        // Header and bar read currentIndex, so they are redrawn only after it is updated.
        updateHeader()
        updateBottomBar()
        when (currentIndex) {
            0 -> {
                // The backtest section is deactivated on both non-backtest tabs.
                backtestSection.setActive(false)
                myBotsSection.refresh()
            }
            1 -> {
                backtestSection.setActive(false)
                createSection.reloadIfNeeded()
            }
            2 -> {
                backtestSection.setActive(true)
                backtestSection.refresh()
            }
        }
    }

    private fun updateHeader() {
        // Uses the same keys as the bottom-bar labels, so the title and the selected label match.
        val titleKey = when (currentIndex) {
            0 -> "GridTradingPage_MyGrid"
            2 -> "GridTradingPage_MyBacktests"
            else -> "GridTradingPage_Create"
        }
        header.setTitle(copy.getText(titleKey))
        header.setBackgroundColor(palette.riseBorder)
        // Listeners are rebound on every call because the same header views serve all tabs.
        header.backButton.setOnClickListener { finish() }
        header.editText.visibility = View.GONE
        // The backtests tab shows a 40dp plus icon with 8dp padding; other tabs show a 30dp help
        // icon with no padding.
        if (currentIndex == 2) {
            header.moreIcon.apply {
                visibility = View.VISIBLE
                val extraEnd = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 4f)
                val padding = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 8f)
                val size = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 40f)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(padding, padding, padding, padding)
                // The existing params are mutated and reassigned, which makes the view request a
                // new layout with the new size.
                layoutParams = layoutParams.apply {
                    width = size
                    height = size
                    if (this is ViewGroup.MarginLayoutParams) marginEnd = extraEnd
                }
                setImageDrawable(createPlusIcon(this@AutoTradeMainActivity, palette.neutralBorder, 24f))
                setOnClickListener {
                    // Request code 9104 makes onActivityResult force-reload both bots and
                    // backtests on success.
                    startActivityForResult(
                        AutoTradeBacktestCreateActivity.LAUNCHER.createIntent(this@AutoTradeMainActivity),
                        9104,
                    )
                }
            }
        } else {
            header.moreIcon.apply {
                visibility = View.VISIBLE
                val helpSize = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 30f)
                val helpMarginEnd = ThemeHelper.instance.dpToPx(this@AutoTradeMainActivity, 8f)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(0, 0, 0, 0)
                layoutParams = layoutParams.apply {
                    width = helpSize
                    height = helpSize
                    if (this is ViewGroup.MarginLayoutParams) marginEnd = helpMarginEnd
                }
                val helpRes = ThemeHelper.instance.getIconResId(this@AutoTradeMainActivity, "icon_strategy_problem", palette.isDark)
                if (helpRes != 0) setImageResource(helpRes)
                setOnClickListener {
                    // Opens the guide URL from AppEnvironment in WebViewActivity.
                    launchActivity(WebViewActivity.newIntent(this@AutoTradeMainActivity, AppEnvironment.getAiBotGuideUrl()))
                }
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the handler can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // Repaints unconditionally, unlike onResume, which first compares palettes.
        palette = ThemeHelper.instance.createPalette()
        applyPalette(palette)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginChanged(event: UserLoginSuccessEvent) {
        refreshSections()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthError(event: AuthErrorEvent) {
        refreshSections()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoTradeChanged(event: AutoTradeBotsChangedEvent) {
        // With revealRunningTab the screen jumps to tab 0 and resets the sub-tab; otherwise the
        // bots reload in place.
        if (event.revealRunningTab) {
            selectTab(0)
            myBotsSection.resetToRunningTab()
        }
        myBotsSection.refresh(force = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBacktestsChanged(event: BacktestsChangedEvent) {
        // Forced even when the backtests tab is hidden.
        backtestSection.refresh(force = true)
    }

    /**
     * Used after login and on AuthErrorEvent. Bots always reload, while backtests follow the
     * visibility rule below.
     */
    private fun refreshSections() {
        myBotsSection.refresh(force = true)
        // Backtests reload right away only when visible; otherwise they are reloaded later
        if (currentIndex == 2) {
            backtestSection.refresh(force = true)
        } else {
            backtestSection.markNeedsRefresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // Code 9101 gets the same refresh as a login or auth error.
            9101 -> refreshSections()
            9104 -> {
                myBotsSection.refresh(force = true)
                backtestSection.refresh(force = true)
            }
            // Code 9105 mirrors a bots-changed event with revealRunningTab set.
            9105 -> {
                selectTab(0)
                myBotsSection.resetToRunningTab()
                myBotsSection.refresh(force = true)
            }
        }
    }

    companion object {
        /**
         * Static, so it counts instances across the whole process rather than per activity.
         */
        private val activeCount = AtomicInteger(0)

        fun isRunning(): Boolean = activeCount.get() > 0

        fun start(activity: Activity) {
            // Notify listeners, then open the my-grid tab, reusing a running instance if there is one
            EventBus.getDefault().post(AutoTradeBotsChangedEvent(true))
            // When an instance exists, CLEAR_TOP with SINGLE_TOP reuses it and delivers the intent
            // to onNewIntent instead of stacking a new one.
            activity.startActivity(
                newIntentWithOptions(
                    activity,
                    0,
                    clearTop = isRunning(),
                ),
            )
            // The caller finishes with RESULT_OK after posting the event and starting this screen.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }

        @JvmStatic
        fun newIntent(context: Context, currentIndex: Int): Intent =
            newIntentWithOptions(context = context, currentIndex = currentIndex)

        @JvmStatic
        fun newIntentWithOptions(
            context: Context,
            currentIndex: Int = 0,
            createTabIndex: Int? = null,
            targetSymbol: String? = null,
            clearTop: Boolean = false,
        ): Intent =
            android.content.Intent(context, AutoTradeMainActivity::class.java).apply {
                // Clamped on the sending side too, so receivers and this builder agree on the 0..2
                // range.
                putExtra("currentIndex", currentIndex.coerceIn(0, 2))
                createTabIndex?.let { putExtra("createTabIndex", it.coerceIn(0, 2)) }
                val symbol = targetSymbol?.trim().orEmpty()
                // Blank or whitespace-only symbols are left out, so the receiver reads "" via
                // orEmpty.
                if (symbol.isNotEmpty()) putExtra("targetSymbol", symbol)
                if (clearTop) {
                    addFlags(
                        android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
            }
    }
}
