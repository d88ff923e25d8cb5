/*
 * Builds a two-tab page of bot cards: a running tab filled by one fetch and a paged history tab
 * filled twenty entries at a time, both from the repository for the active profile. Tab clicks,
 * pull-to-refresh, load-more and the public refresh and updatePalette calls all lead to
 * loadRunning or loadHistory. Each fetch callback updates its side's state flags and item list,
 * then calls renderRunning or renderHistory. Those render methods pick between a spinner, a retry
 * message, an empty state or a list of cards. Request counters, checked in each callback, drop
 * results that a later fetch or reset has replaced.
 */
package watt.app.android.activities.autoTrade.activity

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.autotrade.cards.AutoTradePalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import watt.app.android.activities.autoTrade.view.createActiveTradeCard
import watt.app.android.activities.autoTrade.view.createCompactTradeCard
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import app.ui.PreviewAdapter
import watt.app.android.activities.autoTrade.model.AggregateBot
import watt.app.android.activities.autoTrade.view.AutoTradeRefreshListContainer
import watt.app.android.activities.autoTrade.view.createBorderedBackground
import watt.app.android.activities.autoTrade.view.createProgressBar
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.autoTrade.view.showToast

/**
 * Owns the whole view tree in rootLayout and keeps separate loading state for each tab; its
 * methods read and write these fields without any locking, so it assumes fetch callbacks arrive on
 * the same thread as the clicks and refresh calls.
 */
class AutoTradeGridPageView(
    private val activity: Activity,
    private val repository: AutoTradeRepository,
    private val copy: LocalizedStrings,
    private var palette: AutoTradePalette,
    private val onSwitchToCreate: () -> Unit
) {
    /**
     * Holds, from top to bottom, a divider, the tab row, a second divider and the pages area; the
     * host adds this view to its own layout.
     */
    val rootLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
    }

    private val topDivider = View(activity)
    private val bottomDivider = View(activity)
    /**
     * Running bots come from one fetch with no paging, so this list gets no load-more listener.
     */
    private val runningList = AutoTradeRefreshListContainer(activity)
    private val historyList = AutoTradeRefreshListContainer(activity)
    /**
     * Overlay that sits on top of runningList because it is added second to the same page; when
     * visible it covers the list with a spinner, error or empty state.
     */
    private val runningContainer = FrameLayout(activity)
    private val historyContainer = FrameLayout(activity)
    private val pagesContainer = FrameLayout(activity)
    private val runningAdapter = PreviewAdapter()
    private val historyAdapter = PreviewAdapter()
    /**
     * Assigned once in init from the Triple that createTab returns, which is why these are
     * non-null vals without initializers.
     */
    private val runningTab: LinearLayout
    private val runningTabLabel: TextView
    private val runningTabIndicator: View
    private val historyTab: LinearLayout
    private val historyTabLabel: TextView
    private val historyTabIndicator: View

    /**
     * 0 selects the running tab and 1 the history tab; updateTabStyles and selectTab read it only
     * as "is 0 or not".
     */
    private var selectedTab = 0
    private var runningItems: List<AggregateBot> = emptyList()
    /**
     * True while a running fetch is in flight; a second call made meanwhile returns without
     * fetching.
     */
    private var runningLoading = false
    /**
     * True only for a manual fetch started with no running items; renderRunning then shows the
     * spinner overlay instead of an empty list.
     */
    private var runningInitialLoading = false
    /**
     * Set after the first successful running fetch for the current profile; until then an empty
     * list hides the overlay instead of showing the empty state.
     */
    private var runningLoaded = false
    /**
     * Failure flag for the running side only; history has its own historyLoadFailed.
     */
    private var loadFailed = false
    // Bumped on each running fetch and on each reset; a callback carrying an older value is ignored.
    private var runningRequestId = 0
    /**
     * Mutable because pages are appended in place; a reset clears it before the first page is
     * added.
     */
    private val historyItems = mutableListOf<AggregateBot>()
    private var historyLoading = false
    private var historyInitialLoading = false
    private var historyRequestId = 0
    private var historyLoaded = false
    private var historyLoadFailed = false
    /**
     * Last page loaded so far, starting at 1; a failed load-more leaves it unchanged, so the next
     * attempt asks for the same page again.
     */
    private var historyCurrentPage = 1
    /**
     * Page count from the last successful response, never below 1; load-more stops once
     * historyCurrentPage reaches it.
     */
    private var historyTotalPages = 1

    init {
        val theme = ThemeHelper.instance

        val tabsLayout = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                theme.dpToPx(activity, 44f)
            )
        }
        // Each tab is built with its own click handler that selects index 0 or 1; the Triple is
        // unpacked into the tab, label and indicator fields.
        val (createdRunningTab, createdRunningLabel, createdRunningIndicator) = createTab(copy.getText("MyGridPage_Running")) { selectTab(0) }
        runningTab = createdRunningTab
        runningTabLabel = createdRunningLabel
        runningTabIndicator = createdRunningIndicator
        val (createdHistoryTab, createdHistoryLabel, createdHistoryIndicator) = createTab(copy.getText("MyGridPage_History")) { selectTab(1) }
        historyTab = createdHistoryTab
        historyTabLabel = createdHistoryLabel
        historyTabIndicator = createdHistoryIndicator
        tabsLayout.addView(runningTab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        tabsLayout.addView(historyTab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))

        // A 0.5dp line is at least one pixel high, so a value that rounds down to 0 on a
        // low-density screen still draws a visible line.
        val tabDividerHeight = theme.dpToPx(activity, 0.5f).coerceAtLeast(1)
        rootLayout.addView(
            topDivider,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabDividerHeight)
        )
        rootLayout.addView(tabsLayout)
        rootLayout.addView(
            bottomDivider,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabDividerHeight)
        )

        runningList.recyclerView.adapter = runningAdapter
        // Pull-to-refresh on the running list counts as non-manual, so it shows no spinner overlay
        // and reports failure with a toast when cards are already shown.
        runningList.setListeners(
            onRefresh = { loadRunning(manual = false) },
            onLoadMore = null
        )
        historyList.recyclerView.adapter = historyAdapter
        // Pull-to-refresh restarts history from page 1, while scrolling to the end asks for the
        // next page through loadMoreHistory.
        historyList.setListeners(
            onRefresh = { loadHistory(reset = true, manual = false) },
            onLoadMore = { loadMoreHistory() }
        )

        // Each page stacks its list under its overlay container, so showing the container hides
        // the list behind it.
        val runningPage = FrameLayout(activity).apply {
            addView(runningList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(runningContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val historyPage = FrameLayout(activity).apply {
            addView(historyList, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(historyContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Child order matters: updateTabStyles treats child 0 as the running page and child 1 as
        // the history page.
        pagesContainer.addView(runningPage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        pagesContainer.addView(historyPage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Zero height with weight 1 lets the pages fill whatever height remains below the tabs and
        // dividers.
        rootLayout.addView(pagesContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        // Runs after every view exists so colors, tab styles and both initial overlays apply at
        // once; with no fetch done yet, both sides show the empty state or a hidden overlay.
        updatePalette(palette)
        updateTabStyles()
    }

    /**
     * Appended after the last card of each list to leave a 16dp gap at the bottom.
     */
    private fun createSpacer(): View = View(activity).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ThemeHelper.instance.dpToPx(activity, 16f)
        )
    }

    /**
     * The label takes all of the tab's height except the 2dp indicator strip under it; colors and
     * typeface are set later by updateTabStyles.
     */
    private fun createTab(label: String, onClick: () -> Unit): Triple<LinearLayout, TextView, View> {
        val tab = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setOnClickListener { onClick() }
        }
        val textView = createTextView(activity, label, 16f, palette.neutralBorder).apply {
            gravity = Gravity.CENTER
        }
        val indicator = View(activity)
        tab.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        tab.addView(
            indicator,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ThemeHelper.instance.dpToPx(activity, 2f)
            )
        )
        return Triple(tab, textView, indicator)
    }

    /**
     * The manual flag controls two things: whether an empty list shows the spinner overlay, and
     * whether a failure with cards already shown is reported by toast, which happens only when
     * manual is false.
     */
    private fun loadRunning(manual: Boolean) {
        val account = MarketDataHelper.getActiveProfileName()
        // With trading off or no profile name, bumping the request id makes any pending callback
        // stale, and all state returns to "never loaded", which renderRunning shows as the empty
        // state.
        if (!MarketDataHelper.isTradeEnabled() || account.isEmpty()) {
            runningRequestId++
            runningItems = emptyList()
            runningLoading = false
            runningLoaded = false
            runningInitialLoading = false
            loadFailed = false
            runningList.finishLoad(false)
            renderRunning()
            return
        }
        // Only one running fetch runs at a time; a pull-to-refresh that arrives meanwhile just
        // stops its own refresh indicator, and a manual call is dropped.
        if (runningLoading) {
            if (!manual) runningList.finishLoad(false)
            return
        }
        runningLoading = true
        // For example, a tab click with no cards yet sets this to true and shows the spinner,
        // while a pull-to-refresh over existing cards leaves it false.
        runningInitialLoading = manual && runningItems.isEmpty()
        if (runningInitialLoading) {
            loadFailed = false
            renderRunning()
        }
        // The new id is captured in the callback; a reset or newer fetch raises the counter so
        // this callback returns early.
        val requestId = ++runningRequestId
        repository.fetchRunningBots(account) { result ->
            if (requestId != runningRequestId) return@fetchRunningBots
            runningLoading = false
            runningInitialLoading = false
            runningList.finishLoad(false)
            // If the profile changed while the fetch was in flight, the result belongs to the old
            // profile; it is dropped and a manual fetch for the new profile starts, showing the
            // spinner because the list is now empty.
            if (account != MarketDataHelper.getActiveProfileName()) {
                runningItems = emptyList()
                runningLoaded = false
                loadRunning(manual = true)
                return@fetchRunningBots
            }
            result.onSuccess { items ->
                runningLoaded = true
                loadFailed = false
                // Newest first by creation time; for example, times 300, 100 and 200 become 300,
                // 200, 100, and entries with no time fall back to 0 and sort last.
                runningItems = items.sortedByDescending { createTimeOf(it) }
            }
            // Existing cards stay on failure: the error overlay appears only when there is nothing
            // to show.
            result.onFailure {
                if (runningItems.isEmpty()) {
                    loadFailed = true
                } else if (!manual) {
                    showToast(activity, copy.getText("grid_backtest_err_generic"))
                }
            }
            renderRunning()
        }
    }

    /**
     * Same flow as loadRunning, plus paging: reset fetches page 1 and replaces the list, otherwise
     * the next page is appended.
     */
    private fun loadHistory(reset: Boolean, manual: Boolean) {
        val account = MarketDataHelper.getActiveProfileName()
        if (!MarketDataHelper.isTradeEnabled() || account.isEmpty()) {
            historyRequestId++
            historyItems.clear()
            historyLoading = false
            historyInitialLoading = false
            historyLoaded = false
            historyLoadFailed = false
            historyList.finishLoad(false)
            renderHistory()
            return
        }
        // While a page is loading, a repeated pull or load-more only stops its indicator, passing
        // whether more pages remain, with the same formula as after a completed load.
        if (historyLoading) {
            if (!manual) historyList.finishLoad(historyItems.isNotEmpty() && historyCurrentPage < historyTotalPages)
            return
        }
        historyLoading = true
        historyInitialLoading = manual && historyItems.isEmpty()
        // For example, with historyCurrentPage 2 a load-more asks for page 3, while any reset asks
        // for page 1.
        val nextPage = if (reset) 1 else historyCurrentPage + 1
        if (historyInitialLoading) {
            historyLoadFailed = false
            renderHistory()
        }
        val requestId = ++historyRequestId
        repository.fetchBotPage(
            account,
            page = nextPage,
            pageSize = 20
        ) { result ->
            if (requestId != historyRequestId) return@fetchBotPage
            historyLoading = false
            historyInitialLoading = false
            if (account != MarketDataHelper.getActiveProfileName()) {
                historyItems.clear()
                historyLoaded = false
                loadHistory(reset = true, manual = true)
                return@fetchBotPage
            }
            result.onSuccess { page ->
                historyLoaded = true
                historyLoadFailed = false
                // The list is cleared only on success, so a failed reset keeps the old cards on
                // screen.
                if (reset) historyItems.clear()
                historyCurrentPage = nextPage
                // A reported total of 0 is raised to 1, so the paging check stops after page 1
                // instead of requesting page 2.
                historyTotalPages = page.totalPages.coerceAtLeast(1)
                historyItems.addAll(page.bots)
                // The whole list is re-sorted after each append, newest stop time first, so
                // entries from a later page can move among earlier ones.
                historyItems.sortByDescending { stopTimeOf(it) }
            }
            // Failure leaves historyCurrentPage and historyTotalPages as they were.
            result.onFailure {
                if (historyItems.isEmpty()) {
                    historyLoadFailed = true
                } else if (!manual) {
                    showToast(activity, copy.getText("grid_backtest_err_generic"))
                }
            }
            // Passes true only when items exist and the current page is below the total; for
            // example, page 2 of 3 gives true and page 3 of 3 gives false.
            historyList.finishLoad(historyItems.isNotEmpty() && historyCurrentPage < historyTotalPages)
            renderHistory()
        }
    }

    /**
     * Called by the list at scroll end; it ends the indicator right away when a load is running or
     * the last page is already loaded.
     */
    private fun loadMoreHistory() {
        if (historyLoading || historyCurrentPage >= historyTotalPages) {
            historyList.finishLoad(false)
            return
        }
        loadHistory(reset = false, manual = false)
    }

    /**
     * Checks run in a fixed order: spinner, then error, then empty state, then cards; each of the
     * first three clears the adapter so no old cards stay behind the overlay.
     */
    private fun renderHistory() {
        if (historyInitialLoading && historyItems.isEmpty()) {
            showLoading(historyContainer)
            historyAdapter.setViews(emptyList())
            return
        }
        if (historyLoadFailed && historyItems.isEmpty()) {
            historyAdapter.setViews(emptyList())
            showError(historyContainer) { loadHistory(reset = true, manual = true) }
            return
        }
        // Before the first successful load with trading on, the overlay is hidden instead of
        // showing "no data", so a pending first fetch does not flash the empty state.
        if (historyItems.isEmpty()) {
            historyAdapter.setViews(emptyList())
            if (MarketDataHelper.isTradeEnabled() && !historyLoaded) {
                historyContainer.visibility = View.GONE
            } else {
                showEmptyState(historyContainer)
            }
            return
        }
        historyContainer.visibility = View.GONE
        // Entries that match neither branch are dropped by mapNotNull; the spacer is added after
        // mapping, so it always ends the list.
        val views = historyItems.mapNotNull { item ->
            val martingale = item.martingale
            when {
                // The martingale card is used only when the entry says it is a martingale and
                // carries martingale data; otherwise the grid data is tried.
                item.isMartingale() && martingale != null -> {
                // The group is trimmed and compared ignoring case, so " Demo " counts as demo,
                // while a null group does not.
                val isDemo = martingale.group?.trim()?.equals("demo", ignoreCase = true) == true
                val formatter = ValueFormatter.instance
                createCompactTradeCard(
                    activity = activity,
                    palette = palette,
                    copy = copy,
                    symbol = martingale.symbol,
                    gridId = "NO.${martingale.strategyId}",
                    mtId = martingale.mtId,
                    isDemo = isDemo,
                    isMartingale = true,
                    typeText = formatter.sideLabel(copy, martingale.direction),
                    typeColor = formatter.sideColor(martingale.direction, palette),
                    createTime = martingale.createTime,
                    stopTime = martingale.stopTime,
                    profit = martingale.totalProfit,
                    currency = martingale.currency,
                    statusText = formatter.gridStatusLabel(copy, martingale.status),
                    statusColor = ThemeHelper.instance.paletteColorVariant(martingale.status, palette),
                    onClick = {
                        activity.startActivityForResult(
                            AutoTradeMartingaleDetailActivity.LAUNCHER.createIntent(activity, martingale, isRunning = false, false),
                            9104
                        )
                    }
                )
            }
                item.grid != null -> {
                val grid = item.grid!!
                val isDemo = grid.group?.trim()?.equals("demo", ignoreCase = true) == true
                val formatter = ValueFormatter.instance
                createCompactTradeCard(
                    activity = activity,
                    palette = palette,
                    copy = copy,
                    symbol = grid.symbol,
                    gridId = "NO.${grid.gridId}",
                    mtId = grid.mtId,
                    isDemo = isDemo,
                    isMartingale = false,
                    typeText = formatter.myGridTypeLabel(copy, grid.gridType),
                    typeColor = formatter.directionColor(grid.gridType, palette),
                    createTime = grid.createTime,
                    stopTime = grid.stopTime,
                    profit = grid.profit,
                    currency = grid.currency,
                    statusText = copy.statusText(grid.status),
                    statusColor = ThemeHelper.instance.paletteColor(grid.status, palette),
                    onClick = {
                        activity.startActivityForResult(
                            AutoTradeGridDetailActivity.launcher.createIntent(activity, grid, isRunning = false, false),
                            9104
                        )
                    }
                )
            }
                else -> null
            }
        } + listOf(createSpacer())
        historyAdapter.setViews(views)
    }

    /**
     * Follows the same order of checks as renderHistory, but builds full cards that show realized
     * and floating profit and an optional error line.
     */
    private fun renderRunning() {
        if (runningInitialLoading && runningItems.isEmpty()) {
            showLoading(runningContainer)
            runningAdapter.setViews(emptyList())
            return
        }
        if (loadFailed && runningItems.isEmpty()) {
            runningAdapter.setViews(emptyList())
            showError(runningContainer) { loadRunning(manual = true) }
            return
        }
        if (runningItems.isEmpty()) {
            runningAdapter.setViews(emptyList())
            if (MarketDataHelper.isTradeEnabled() && !runningLoaded) {
                runningContainer.visibility = View.GONE
            } else {
                showEmptyState(runningContainer)
            }
            return
        }
        runningContainer.visibility = View.GONE
        val views = runningItems.mapNotNull { item ->
            val martingale = item.martingale
            when {
                item.isMartingale() && martingale != null -> {
                // An error line is shown only for status 4 or 7 and only when an error code is
                // present; any other status shows no error line.
                val errorText = if ((martingale.status == 4 || martingale.status == 7) && martingale.errorCode.isNotEmpty()) {
                    ValueFormatter.instance.martingaleErrorMessage(copy, martingale.errorCode)
                } else {
                    null
                }
                val isDemo = martingale.group?.trim()?.equals("demo", ignoreCase = true) == true
                val formatter = ValueFormatter.instance
                createActiveTradeCard(
                    activity = activity,
                    palette = palette,
                    copy = copy,
                    symbol = martingale.symbol,
                    gridId = "NO.${martingale.strategyId}",
                    mtId = martingale.mtId,
                    isDemo = isDemo,
                    isMartingale = true,
                    typeText = formatter.sideLabel(copy, martingale.direction),
                    typeColor = formatter.sideColor(martingale.direction, palette),
                    roiRealized = martingale.realizedProfit,
                    roiUnrealized = martingale.floatingProfit,
                    currency = martingale.currency,
                    statusText = formatter.gridStatusLabel(copy, martingale.status),
                    statusColor = ThemeHelper.instance.paletteColorVariant(martingale.status, palette),
                    errorMessage = errorText,
                    onClick = {
                        activity.startActivityForResult(
                            AutoTradeMartingaleDetailActivity.LAUNCHER.createIntent(activity, martingale, isRunning = true, false),
                            9104
                        )
                    }
                )
            }
                item.grid != null -> {
                val grid = item.grid!!
                // Unlike the martingale rule, this lists the statuses with no error line: statuses
                // 0, 1, 2, 3 and 6, or an empty code, give null, so status 5 with a code shows the
                // message.
                val errorText = if (listOf(0, 1, 2, 3, 6).contains(grid.status) || grid.errorCode.isEmpty()) {
                    null
                } else {
                    ValueFormatter.instance.gridErrorMessage(copy, grid.errorCode)
                }
                val isDemo = grid.group?.trim()?.equals("demo", ignoreCase = true) == true
                val formatter = ValueFormatter.instance
                createActiveTradeCard(
                    activity = activity,
                    palette = palette,
                    copy = copy,
                    symbol = grid.symbol,
                    gridId = "NO.${grid.gridId}",
                    mtId = grid.mtId,
                    isDemo = isDemo,
                    isMartingale = false,
                    typeText = formatter.myGridTypeLabel(copy, grid.gridType),
                    typeColor = formatter.directionColor(grid.gridType, palette),
                    roiRealized = grid.profit,
                    roiUnrealized = grid.floatingProfit,
                    currency = grid.currency,
                    statusText = copy.statusText(grid.status),
                    statusColor = ThemeHelper.instance.paletteColor(grid.status, palette),
                    errorMessage = errorText,
                    onClick = {
                        activity.startActivityForResult(
                            AutoTradeGridDetailActivity.launcher.createIntent(activity, grid, isRunning = true, false),
                            9104
                        )
                    }
                )
            }
                else -> null
            }
        } + listOf(createSpacer())
        runningAdapter.setViews(views)
    }

    /**
     * Restyles both tabs from selectedTab and the current palette, then shows one page and hides
     * the other; it runs on each tab click and palette change.
     */
    private fun updateTabStyles() {
        val theme = ThemeHelper.instance
        val runningSelected = selectedTab == 0
        topDivider.setBackgroundColor(palette.riseBackground)
        bottomDivider.setBackgroundColor(palette.riseBackground)
        // The selected tab gets riseBorder and the other riseText; its label becomes weight 700
        // while the other stays at 400.
        runningTab.setBackgroundColor(if (runningSelected) palette.riseBorder else palette.riseText)
        runningTabLabel.apply {
            setTextColor(palette.neutralBorder)
            typeface = theme.createTypeface(if (runningSelected) 700 else 400)
        }
        runningTabIndicator.apply {
            // INVISIBLE instead of GONE keeps the 2dp strip's space, so the label does not shift
            // when the selection changes.
            visibility = if (runningSelected) View.VISIBLE else View.INVISIBLE
            setBackgroundColor(palette.panelBackground)
        }
        historyTab.setBackgroundColor(if (runningSelected) palette.riseText else palette.riseBorder)
        historyTabLabel.apply {
            setTextColor(palette.neutralBorder)
            typeface = theme.createTypeface(if (runningSelected) 400 else 700)
        }
        historyTabIndicator.apply {
            visibility = if (runningSelected) View.INVISIBLE else View.VISIBLE
            setBackgroundColor(palette.panelBackground)
        }
        // The guard skips page switching until init has added both pages, whose order sets the
        // index mapping.
        if (pagesContainer.childCount >= 2) {
            pagesContainer.getChildAt(0).visibility = if (runningSelected) View.VISIBLE else View.GONE
            pagesContainer.getChildAt(1).visibility = if (runningSelected) View.GONE else View.VISIBLE
        }
    }

    /**
     * Restyles first, so the tab switch shows even when trading is off and no fetch follows.
     */
    private fun selectTab(index: Int) {
        selectedTab = index
        updateTabStyles()
        if (!MarketDataHelper.isTradeEnabled()) return
        if (index == 0) {
            // Shows the spinner unless a load succeeded and its cards or success still stand; for
            // example, loaded but failed with no cards gives true, so the spinner appears again.
            val shouldShowInitialLoading = !(runningLoaded && (!loadFailed || runningItems.isNotEmpty()))
            loadRunning(manual = shouldShowInitialLoading)
        } else if (!historyLoaded || (historyLoadFailed && historyItems.isEmpty())) {
            loadHistory(reset = true, manual = true)
        }
    }

    /**
     * Each overlay method first removes what the container held, so showing one state replaces the
     * previous one instead of stacking them.
     */
    private fun showEmptyState(container: FrameLayout) {
        container.removeAllViews()
        container.visibility = View.VISIBLE
        val theme = ThemeHelper.instance
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, theme.dpToPx(activity, 120f), 0, 0)
        }
        // A resource id of 0 means no icon was found, so only the text and button are shown.
        val iconResId = theme.getIconResId(activity, "icon_no_data", palette.isDark)
        if (iconResId != 0) {
            layout.addView(
                ImageView(activity).apply { setImageResource(iconResId) },
                LinearLayout.LayoutParams(theme.dpToPx(activity, 64f), theme.dpToPx(activity, 64f))
            )
        }
        layout.addView(
            createTextView(activity, copy.getText("MoreTraderItem_NoData"), 12f, palette.gridColor),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = theme.dpToPx(activity, 8f)
            }
        )
        val switchButton = createTextView(activity, copy.getText("CreateGridPage_Create"), 15f, palette.gridColor, 700).apply {
            gravity = Gravity.CENTER
            background = createBorderedBackground(Color.TRANSPARENT, palette.gridColor, 4f, activity, 0.5f)
            setPadding(theme.dpToPx(activity, 16f), theme.dpToPx(activity, 7f), theme.dpToPx(activity, 16f), theme.dpToPx(activity, 7f))
            setOnClickListener { onSwitchToCreate() }
        }
        layout.addView(
            switchButton,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = theme.dpToPx(activity, 16f)
                marginStart = theme.dpToPx(activity, 16f)
                marginEnd = theme.dpToPx(activity, 16f)
            }
        )
        container.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /**
     * Centers a 36dp progress bar in the overlay, which covers the list beneath it.
     */
    private fun showLoading(container: FrameLayout) {
        container.removeAllViews()
        container.visibility = View.VISIBLE
        val theme = ThemeHelper.instance
        container.addView(
            createProgressBar(activity, palette),
            FrameLayout.LayoutParams(theme.dpToPx(activity, 36f), theme.dpToPx(activity, 36f), Gravity.CENTER)
        )
    }

    /**
     * The whole padded text is the tap target; tapping it runs onRetry, which each caller sets to
     * a manual reload of its own tab.
     */
    private fun showError(container: FrameLayout, onRetry: () -> Unit) {
        container.removeAllViews()
        container.visibility = View.VISIBLE
        val errorTextView = createTextView(activity, copy.getText("grid_backtest_load_failed"), 13f, palette.gridColor, 500).apply {
            gravity = Gravity.CENTER
            val theme = ThemeHelper.instance
            val horizontal = theme.dpToPx(activity, 24f)
            val vertical = theme.dpToPx(activity, 100f)
            setPadding(horizontal, vertical, horizontal, vertical)
            setOnClickListener { onRetry() }
        }
        container.addView(
            errorTextView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
    }

    // Sort key for running bots: the creation time of the martingale or grid entry.
    private fun createTimeOf(item: AggregateBot): Long =
        item.martingale?.createTime ?: item.grid?.createTime ?: 0L

    // Sort key for history bots: the stop time of the martingale or grid entry.
    private fun stopTimeOf(item: AggregateBot): Long =
        item.martingale?.stopTime ?: item.grid?.stopTime ?: 0L

    /**
     * With trading off, both sides are fully reset: paging goes back to page 1 of 1, and both
     * request ids are bumped so any fetch still in flight is ignored.
     */
    fun refresh(force: Boolean = false) {
        if (!MarketDataHelper.isTradeEnabled()) {
            runningRequestId++
            historyRequestId++
            runningItems = emptyList()
            historyItems.clear()
            runningLoading = false
            runningInitialLoading = false
            runningLoaded = false
            loadFailed = false
            historyLoading = false
            historyInitialLoading = false
            historyLoaded = false
            historyLoadFailed = false
            historyCurrentPage = 1
            historyTotalPages = 1
            runningList.finishLoad(false)
            historyList.finishLoad(false)
            renderRunning()
            renderHistory()
            return
        }
        // Without force, running reloads only if it never loaded; the spinner shows when nothing
        // is loaded or the list is empty.
        if (force || !runningLoaded) {
            loadRunning(manual = !runningLoaded || runningItems.isEmpty())
        }
        // History follows the same rule: it restarts from page 1 when forced or never loaded, and
        // otherwise keeps its loaded pages.
        if (!force && historyLoaded) return
        loadHistory(reset = true, manual = !historyLoaded || historyItems.isEmpty())
    }

    /**
     * Also starts a running fetch when trading is on, since selectTab always reloads the running
     * tab.
     */
    fun resetToRunningTab() {
        selectTab(0)
    }

    /**
     * Cards take their colors from the palette when they are built, so both lists are rebuilt here
     * instead of only recoloring containers.
     */
    fun updatePalette(newPalette: AutoTradePalette) {
        palette = newPalette
        rootLayout.setBackgroundColor(palette.riseBackground)
        runningList.applyPalette(palette)
        historyList.applyPalette(palette)
        updateTabStyles()
        renderRunning()
        renderHistory()
    }
}
