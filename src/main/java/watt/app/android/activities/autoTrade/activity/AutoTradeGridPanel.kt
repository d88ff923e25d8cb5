/*
 * Builds the create tab as a 44dp tab bar above a scrolling content column, and rebuilds both
 * completely on every render from the selected index, the palette and the loaded recommendations.
 * Selecting a tab renders first and then calls reloadIfNeeded. reloadIfNeeded fetches the AI list
 * only while tab 0 is showing and no load has succeeded or is in flight. Its callback updates the
 * shared loaded, loading and loadError fields and renders again, so the empty-state label follows
 * the stage of the load. Tabs 1 and 2 need no data: their buttons start the create activities with
 * a prefill built from targetSymbol.
 */
package watt.app.android.activities.autoTrade.activity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.autotrade.cards.AutoTradePalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.AutoTradeRepository
import app.zenledor.AutoTradeGridCreatePrefill
import app.zenledor.AutoTradeMartingalePrefill
import watt.app.android.activities.autoTrade.model.GridRecommendation
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.createRoundedBackground
import watt.app.android.activities.autoTrade.view.createTextView

/**
 * The create tab of the auto-trade page, with three sub-tabs: 0 the AI grid parameters (from
 * getGridPairList, each opening its detail), 1 a classic grid and 2 a martingale (each opening its
 * create form for the target symbol).
 */
class AutoTradeGridPanel(
    private val activity: Activity,
    private val repository: AutoTradeRepository,
    private val copy: LocalizedStrings,
    private var palette: AutoTradePalette,
    initialTab: Int,
    private val targetSymbol: String,
) {
    /**
     * The host adds rootLayout to its own view tree. It holds the tab bar and, below it, a
     * ScrollView that wraps content.
     */
    val rootLayout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private val tabBar = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL }
    private val content = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Out-of-range indexes are clamped. For example, initialTab 5 selects 2 (martingale) and -1
     * selects 0.
     */
    private var selected = initialTab.coerceIn(0, 2)
    private var recommendations: List<GridRecommendation> = emptyList()
    /**
     * Becomes true only after a successful fetch and is never reset, so a list that loaded once is
     * not fetched again while this panel lives.
     */
    private var loaded = false
    /**
     * Set while a request is pending, so a second tap or tab switch does not send a duplicate
     * request.
     */
    private var loading = false
    /**
     * Shown as the empty-state text after a failed fetch, and cleared again by a later success.
     */
    private var loadError: String? = null

    init {
        // The ScrollView gets zero height with weight 1, so it fills whatever height the fixed tab
        // bar leaves.
        rootLayout.addView(tabBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(activity, 44f)))
        rootLayout.addView(ScrollView(activity).apply {
            addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // The constructor only renders. The first fetch waits for a call to reloadIfNeeded or
        // setTabSelected.
        render()
    }

    /**
     * Passing refreshContent = false redraws the tabs without starting a fetch.
     */
    fun setTabSelected(index: Int, refreshContent: Boolean = true) {
        selected = index.coerceIn(0, 2)
        render()
        if (refreshContent) reloadIfNeeded()
    }

    /** The AI list is fetched once, when its tab is first shown. */
    fun reloadIfNeeded() {
        // Returns early on tabs 1 and 2. Switching to tab 0 later goes through setTabSelected,
        // which triggers the load at that point.
        if (selected != 0 || loaded || loading) return
        loading = true
        // Only the list in the Triple's first element is used. Both Int values are ignored.
        repository.getGridPairList(1, 50) { outcome ->
            loading = false
            // loading is already cleared at this point, so a closing activity drops the result
            // without rendering, and a later call can still fetch.
            if (activity.isFinishing || activity.isDestroyed) return@getGridPairList
            @Suppress("UNCHECKED_CAST")
            (outcome as Result<Triple<List<GridRecommendation>, Int, Int>>).onSuccess {
                recommendations = it.first
                loaded = true
                loadError = null
            }.onFailure {
                // A null or empty exception message falls back to the generic localized error.
                loadError = it.message?.takeIf { m -> m.isNotEmpty() } ?: copy.text("grid_backtest_err_generic")
            }
            // Renders on both outcomes, so the blank loading label is replaced by the list, the
            // error or the empty message.
            render()
        }
    }

    fun applyPalette(newPalette: AutoTradePalette) {
        palette = newPalette
        render()
    }

    /**
     * Clears and rebuilds every view on each call, so all state must live in the fields rather
     * than in the views.
     */
    private fun render() {
        rootLayout.setBackgroundColor(palette.riseBackground)
        tabBar.removeAllViews()
        // List order sets the tab index: 0 AI grid, 1 classic grid, 2 martingale. The selected
        // tab's text uses panelBackground and the others use gridColor.
        listOf("CreateGridPage_AIGrid", "CreateGridPage_ClassicGrid", "CreateMartingalePage_Title").forEachIndexed { index, key ->
            tabBar.addView(createTextView(activity, copy.text(key), 14f, if (index == selected) palette.panelBackground else palette.gridColor, 600).apply {
                gravity = Gravity.CENTER
                // Tapping goes through setTabSelected, so tapping tab 0 also starts its first
                // load.
                setOnClickListener { setTabSelected(index) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        content.removeAllViews()
        val pad = ThemeHelper.dpToPx(activity, 16f)
        content.setPadding(pad, pad / 2, pad, pad)
        // The else branch covers only 2, because selected is always clamped to 0..2.
        when (selected) {
            0 -> renderRecommendations()
            1 -> content.addView(createPrimaryButton(activity, palette, copy.text("CreateGridPage_Create")) {
                activity.startActivity(AutoTradeGridCreateActivity.createIntent(activity, AutoTradeGridCreatePrefill.fromSymbol(targetSymbol)))
            })
            else -> content.addView(createPrimaryButton(activity, palette, copy.text("CreateMartingalePage_Title")) {
                activity.startActivity(AutoTradeMartingaleCreateActivity.createIntent(activity, AutoTradeMartingalePrefill.ofSymbol(targetSymbol)))
            })
        }
    }

    private fun renderRecommendations() {
        // The target symbol, when given, comes first.
        val list = recommendations.sortedByDescending { it.params.symbol.equals(targetSymbol, ignoreCase = true) }
        if (list.isEmpty()) {
            // The label is blank while loading. Before any success it shows loadError, or is blank
            // if none is set. After a successful but empty fetch it shows the localized empty
            // message.
            content.addView(createTextView(activity, if (loading) "" else if (!loaded) loadError.orEmpty() else copy.text("grid_backtest_empty"), 14f, palette.gridColor).apply {
                gravity = Gravity.CENTER
                // A tap retries only after a failure, and reloadIfNeeded still applies its own tab
                // and flag checks.
                setOnClickListener { if (loadError != null) reloadIfNeeded() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(activity, 120f)))
            return
        }
        list.forEach { rec ->
            val params = rec.params
            // One direction code drives both the type label and its color.
            val type = params.getDirectionCode()
            content.addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                background = createRoundedBackground(palette.riseText, 8f, activity)
                val p = ThemeHelper.dpToPx(activity, 12f)
                setPadding(p, p, p, p)
                addView(createInfoRow(activity, palette, params.symbol, ValueFormatter.myGridTypeLabel(copy, type), ValueFormatter.directionColor(type, palette)))
                addView(createInfoRow(activity, palette, copy.text("MyGridPage_PriceRange"), "${params.lowerPrice} - ${params.upperPrice}"))
                addView(createInfoRow(activity, palette, copy.text("MyGridPage_GridQuantity"), params.gridCount.toString()))
                setOnClickListener {
                    // The detail screen receives the whole raw recommendation as a string, plus
                    // its symbol and symbol code.
                    activity.startActivity(AutoTradeAIParamDetailActivity.createIntent(activity, rec.raw.toString(), params.symbol, params.symbolCode))
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ThemeHelper.dpToPx(activity, 10f)
            })
        }
    }
}
