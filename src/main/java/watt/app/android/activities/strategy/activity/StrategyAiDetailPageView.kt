/*
 * Builds and drives the AI strategy detail page for one symbol: a scrolling column with type tabs
 * or a spacer, a kept K-line chart, header, analysis, info and related strategies, over an action
 * bar for favorite, subscribe, chart and order. reload() starts the work: it loads chart periods
 * and the favorite and subscription flags, then fetches the strategies, files them by type in
 * itemsByType, and applyCurrentItem picks one through resolveCurrentItem. Every rebuild runs
 * through rebuildContent, which replaces all content views except the chart. A status view
 * overlays the same area for loading and failure, and rebuildContent hides it again. All results
 * are handled on the main thread, and each subscription is added to the shared disposables.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.pelrivio.R
import account.LoginChecker
import lannora.AppTheme
import app.theme.LannoRaHelper
import app.theme.StrategyStyleHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.strategy.view.StrategySimpleKLineView
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.preference.StrategyPreferences
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySelectableSymbol
import watt.app.android.strategy.StrategySymbol
import watt.app.android.utils.FlutterBridge
import watt.app.android.utils.PrivilegeUtils
import kotlin.math.roundToInt

/**
 * Holds all page state itself; the host only receives the root view and reacts through the
 * callbacks. In fixedMode the page sticks to initialType and ignores the stored type preference.
 * In summaryOnly it shows initialStrategy alone, without tabs or related strategies.
 */
class StrategyAiDetailPageView(
    private val context: Context,
    private var palette: AppTheme,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    // The symbol represented by the current AI detail page.
    private val symbolCode: String,
    // Data source of the current AI detail page.
    private val provider: String,
    // Strategy shown first, if one is already known.
    private val initialStrategy: StrategyItem?,
    // Type of the entry used to open this page; fixed mode always follows it.
    private val initialType: Int,
    // Chart period prepared by the page.
    private val defaultPeriod: Int,
    // Shows only the given strategy and does not load other strategies of the product.
    private val summaryOnly: Boolean,
    // Displays a message.
    private val showToast: (String) -> Unit,
    // Called when the user must log in.
    private val onRequireLogin: () -> Unit,
    // Called when the user lacks the privilege to subscribe.
    private val onRequirePrivilege: () -> Unit,
    // Called with the new strategy type when it changes.
    private val onTitleChanged: (Int) -> Unit,
    // Opens the detail of another strategy.
    private val onOpenAiHistoryDetail: (StrategyItem) -> Unit,
    // Opens the strategy history of the product.
    private val onOpenProductHistory: (StrategyItem) -> Unit,
    // Open the chart and the order page for the selected symbol.
    private val onOpenChart: (StrategyItem, StrategySelectableSymbol) -> Unit,
    private val onOpenPlaceOrder: (StrategyItem, StrategySelectableSymbol) -> Unit,
    // Keeps the page fixed to the strategy type it was opened with.
    private val fixedMode: Boolean = false,
    // Supplies the current time to the chart.
    private val klineNowMillis: () -> Long = { System.currentTimeMillis() }
) {

    // Outer column: the content container takes the remaining height, and the action bar sits
    // below it.
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(palette.pageBackgroundColor())
    }

    // fillViewport lets a short content column still fill the visible height.
    private val scrollView = ScrollView(context).apply {
        isFillViewport = true
    }

    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(palette.contentBackgroundColor())
    }

    // Refilled by updateActionBar and hidden while the status view is shown.
    private val actionBar = FrameLayout(context)

    private val statusView = FrameLayout(context).apply {
        visibility = View.GONE
    }

    // The scroll view and status view sit on top of each other here, so showing one means hiding
    // the other.
    private val container = FrameLayout(context)

    // Kept across rebuilds; only the views around it are replaced.
    private val klineView = StrategySimpleKLineView(context).apply {
        bindDataSource(repository, disposables, klineNowMillis)
    }
    // A var because setPalette replaces it; it builds its views with the palette it was created
    // with.
    private var summaryViews = StrategySummaryViews(context, palette)

    private var currentItem: StrategyItem? = initialStrategy
    private var currentType = initialType
    // Types 1 and 2 are the ones the page can switch between.
    private var availableTypes = initialStrategy?.let { listOf(it.effectiveType) } ?: listOf(1, 2)
    // One strategy per effective type. When reload() gets two strategies of the same type, the
    // later one wins.
    private val itemsByType = mutableMapOf<Int, StrategyItem>()
    // At most three other strategies from loadRelated, shown under the info view.
    private var relatedItems: List<StrategyItem> = emptyList()
    // The favorite and subscribed flags change only after the server accepts a toggle, or when
    // loadAiStatus reloads them.
    private var favorite = false
    private var subscribed = false
    // Stays empty until chart periods arrive; while empty, computePeriod falls back to
    // defaultPeriod.
    private var periodMap: Map<String, StrategySymbol> = emptyMap()
    // Set while a fixed-mode period load runs. It is cleared only on an empty or failed result, so
    // after a successful load loadPeriods does nothing more.
    private var loadingPeriods = false
    // True only after a successful strategy load; refresh() does nothing until then.
    private var loaded = false
    // Records whether auto-select (tabs) was active at the last resolve, so a change of the stored
    // preference counts as a change in applyCurrentItem.
    private var lastAutoMode = isAutoSelectEnabled()

    init {
        // Outside fixed mode a stored type preference, if set, selects the initial type.
        if (!fixedMode && !summaryOnly) {
            val storedType = StrategyPreferences.getStrategyType(context)
            if (storedType != 0) {
                currentType = storedType
            }
        }
        // Layout order matters: the status view is added after the scroll view so it draws on top
        // of it.
        scrollView.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        container.addView(scrollView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        container.addView(statusView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Height 0 with weight 1 makes the container take the space the action bar leaves free.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(actionBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // A strategy passed in is shown at once, before any network result arrives.
        initialStrategy?.let { item ->
            itemsByType[item.effectiveType] = item
            rebuildContent()
        }
    }

    // Rebuilds the content and redraws the chart with the current period.
    private fun refreshChartView() {
        // Runs when periods arrive. It only redraws while the content is visible, so a loading or
        // failure state is not replaced by a stale rebuild.
        val item = currentItem ?: return
        if (scrollView.visibility != View.VISIBLE) return
        rebuildContent()
        klineView.showStrategy(item, computePeriod(item), symbolCode, false)
    }

    fun stopChart() {
        klineView.disposeAll()
    }

    fun loadAiStatus() {
        // Falls back to the current item's symbolCode, then its symbol. For example, a blank
        // symbolCode, an item symbolCode of null and a symbol of "EURUSD" give "EURUSD".
        val codes = symbolCode.ifBlank { currentItem?.symbolCode ?: currentItem?.symbol.orEmpty() }
        val symbol = currentItem?.symbol ?: codes
        // Outside fixed mode the periods load here; in fixed mode loadPeriods loads them instead.
        // Errors are ignored, and the fallback period stays in use.
        if (!fixedMode) {
            repository.loadSymbols(context.applicationContext ?: context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ map ->
                    periodMap = map
                    refreshChartView()
                }, { })
                .also { disposables.add(it) }
        }
        // Favorites and subscriptions need a logged-in user; the period load above does not.
        if (!LoginChecker.isLoggedIn()) return
        disposables.add(
            repository.fetchFavoriteObject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        val favoriteSymbols = StrategyItem.parseList(data.get("AI")).orEmpty()
                        // Matches when either the code or the symbol equals the favorite's
                        // symbolCode or symbol, ignoring case.
                        favorite = favoriteSymbols.any {
                            it.symbolCode.equals(codes, ignoreCase = true) ||
                                it.symbol.equals(codes, ignoreCase = true) ||
                                it.symbolCode.equals(symbol, ignoreCase = true) ||
                                it.symbol.equals(symbol, ignoreCase = true)
                        }
                        // While a status view is shown the action bar stays hidden; the next
                        // rebuildContent draws it with the new flag.
                        if (scrollView.visibility == View.VISIBLE) updateActionBar()
                    },
                    { }
                )
        )
        disposables.add(
            repository.fetchAiSubscribeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { subscribeData ->
                        subscribed = subscribeData.any {
                            // Subscriptions are matched only on their symbol field, against both
                            // the code and the symbol.
                            it.symbol.equals(codes, ignoreCase = true) || it.symbol.equals(symbol, ignoreCase = true)
                        }
                        if (scrollView.visibility == View.VISIBLE) updateActionBar()
                    },
                    { }
                )
        )
    }

    // Without loaded periods the given period is used if it is one of the 21 periods, else period 2.
    private fun computePeriod(item: StrategyItem): Int = if (periodMap.isNotEmpty()) {
        StrategyStyleHelper.resolveSymbolCategory(item, periodMap)
    } else {
        // For example, defaultPeriod 5 gives 5, while 25 or -1 give 2.
        defaultPeriod.takeIf { it in 0 until 21 } ?: 2
    }

    // Converts dp to whole pixels; for example, 16f at density 2.75 gives 44.
    private fun Float.toPx(): Int = (this * context.resources.displayMetrics.density).roundToInt()

    // Auto mode means the page picks the type itself and shows tabs. It is on only when not fixed
    // and no type preference is stored (0).
    private fun isAutoSelectEnabled(): Boolean = !fixedMode && StrategyPreferences.getStrategyType(context) == 0

    private fun chooseSymbolAndOpen(item: StrategyItem, tradable: Boolean, openChart: Boolean) {
        val code = item.symbolCode ?: symbolCode
        val symbol = item.symbol ?: code
        // Looks up terminal symbols matching either the code or the symbol, ignoring case, and
        // maps them into selections for the picker.
        val matched = SymbolManager.getAllSymbols().orEmpty()
            .filter { it.symbolCode.equals(code, true) || it.symbol.equals(symbol, true) }
            .map { StrategySelectableSymbol(it.symbol.orEmpty(), it.name.orEmpty(), it.isCanTrade, it.symbolCode.orEmpty()) }
        var candidates = matched
        // Tradable symbols are preferred; without the flag only when not all of them are tradable.
        val tradableCandidates = matched.filter { it.canTrade }
        // The result is the tradable subset whenever it is non-empty, and all matches otherwise.
        // For example, 2 tradable out of 3 gives those 2; 0 tradable out of 3 keeps all 3 and
        // shows the picker.
        if (tradableCandidates.isNotEmpty() && (tradable || tradableCandidates.size < matched.size)) {
            candidates = tradableCandidates
        }
        if (candidates.isEmpty()) {
            showToast(context.getString(R.string.strategy_summary_unsupported))
            return
        }
        // A single candidate opens directly; two or more go through the picker dialog.
        if (candidates.size == 1) {
            val selected = candidates.first()
            if (openChart) onOpenChart(item, selected) else onOpenPlaceOrder(item, selected)
            return
        }
        summaryViews.createSymbolPickerDialog(context, palette, candidates) { selected ->
            if (openChart) onOpenChart(item, selected) else onOpenPlaceOrder(item, selected)
        }.show()
    }

    // Needs login. A blank code does nothing. The flag flips only after the server confirms, and
    // the other strategy screens are then notified.
    private fun toggleFavorite(item: StrategyItem) {
        if (!LoginChecker.isLoggedIn()) {
            onRequireLogin()
            return
        }
        val code = item.symbolCode ?: symbolCode
        if (code.isBlank()) return
        val nextFavorite = !favorite
        disposables.add(
            repository.updateAiCustom(code, nextFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        favorite = nextFavorite
                        updateActionBar()
                        showToast(context.getString(if (nextFavorite) R.string.strategy_summary_favorite_added else R.string.strategy_summary_favorite_removed))
                        FlutterBridge.instance.notifyStrategyStateChanged()
                    },
                    { error -> showToast(error.message?.takeIf(String::isNotBlank) ?: context.getString(R.string.retry)) }
                )
        )
    }

    private fun resolveCurrentItem(): StrategyItem? {
        // Fixed mode shows only the strategy of the opening type; if none was loaded, the result
        // is null and the page shows the failure state.
        if (fixedMode) return itemsByType[initialType]
        val preferredType = StrategyPreferences.getStrategyType(context)
            .takeIf { it in 1..2 }
        // A stored type of 1 or 2 wins. For example, a preference of 2 with only type 1 loaded
        // uses initialStrategy if it is type 2 and complete; otherwise the result is null.
        return if (preferredType != null) {
            itemsByType[preferredType]
                ?: initialStrategy?.takeIf { it.hasRequiredFields() && it.effectiveType == preferredType }
        } else {
            // Without a preference, the current type is used, or else any loaded strategy.
            itemsByType[currentType] ?: itemsByType.values.firstOrNull()
        }
    }

    private fun showStatusView(isLoading: Boolean = false, isFailure: Boolean = false) {
        scrollView.visibility = View.GONE
        actionBar.visibility = View.GONE
        statusView.visibility = View.VISIBLE
        // The retry action in the state view calls reload().
        statusView.removeAllViews()
        statusView.addView(summaryViews.createStateView(isLoading, isFailure, context.getString(R.string.strategy_state_abnormal)) { reload() })
    }

    private fun toggleSubscribe(item: StrategyItem) {
        if (!LoginChecker.isLoggedIn()) {
            onRequireLogin()
            return
        }
        // The privilege check applies only to subscribing; unsubscribing always proceeds.
        if (!subscribed && !PrivilegeUtils.isStrategyAllowed()) {
            onRequirePrivilege()
            return
        }
        val code = item.symbolCode ?: symbolCode
        if (code.isBlank()) return
        val nextSubscribed = !subscribed
        disposables.add(
            repository.updateAiSubscription(code, nextSubscribed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        subscribed = nextSubscribed
                        updateActionBar()
                        showToast(context.getString(if (nextSubscribed) R.string.strategy_summary_subscribe_added else R.string.strategy_summary_subscribe_removed))
                        FlutterBridge.instance.notifyStrategyStateChanged()
                    },
                    { error -> showToast(error.message?.takeIf(String::isNotBlank) ?: context.getString(R.string.retry)) }
                )
        )
    }

    /**
     * Selects the strategy to show and, when it changed or [fromList] is set,
     * rebuilds the page and reloads the chart and the related strategies.
     * @param fromList true when called after the strategy list was loaded
     */
    private fun applyCurrentItem(fromList: Boolean) {
        val resolved = resolveCurrentItem()
        val nowAuto = isAutoSelectEnabled()
        if (resolved == null) {
            currentItem = null
            lastAutoMode = nowAuto
            showStatusView(isLoading = false, isFailure = true)
            return
        }
        // A change of the strategy id, the type or the auto mode counts as changed. For example,
        // the same id and type with the preference newly cleared still rebuilds, so the tabs
        // appear.
        val changed = currentItem?.id != resolved.id || currentType != resolved.effectiveType || lastAutoMode != nowAuto
        currentItem = resolved
        currentType = resolved.effectiveType
        lastAutoMode = nowAuto
        if (fromList || changed) {
            // The title callback receives the resolved type, which can differ from the one the
            // page opened with.
            onTitleChanged(currentType)
            rebuildContent()
            if (fromList || changed) {
                updateChart(resolved)
                loadRelated(resolved)
            }
        }
    }

    // Requests the product's history for the same type and provider.
    private fun loadRelated(item: StrategyItem) {
        val code = item.symbolCode ?: symbolCode
        disposables.add(
            repository.fetchAiHistory(code, provider, item.effectiveType, 1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        relatedItems = response.items
                            .filterNot { it.id == item.id && it.createdTime == item.createdTime }
                            .take(3)
                        // Related strategies arrive after the main content, so the page is rebuilt
                        // a second time to add them while the content is visible.
                        if (scrollView.visibility == View.VISIBLE) rebuildContent()
                    },
                    { }
                )
        )
    }

    private fun loadPeriods() {
        // In fixed mode periods load only here, and only while no load is running or has
        // succeeded.
        if (!fixedMode || loadingPeriods) return
        loadingPeriods = true
        disposables.add(
            repository.loadSymbols(context.applicationContext ?: context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { map ->
                        if (map.isEmpty()) {
                            // An empty map keeps the fallback period and allows a later retry.
                            loadingPeriods = false
                        } else {
                            periodMap = map
                            refreshChartView()
                        }
                    },
                    { loadingPeriods = false }
                )
        )
    }

    fun getPeriodMap(): Map<String, StrategySymbol> = periodMap

    fun getCurrentType(): Int = currentType

    fun getRoot() = root

    // Re-resolves the strategy against the current preference without forcing a rebuild; the page
    // rebuilds only when the choice changed.
    fun refresh() {
        if (fixedMode || summaryOnly || !loaded) return
        applyCurrentItem(false)
    }

    fun reload() {
        loadPeriods()
        loadAiStatus()
        // Summary mode never loads the list; it shows initialStrategy, or the failure state if
        // there is none.
        if (summaryOnly) {
            val item = currentItem
            if (item == null) {
                showStatusView(isLoading = false, isFailure = true)
            } else {
                rebuildContent()
                updateChart(item)
            }
            return
        }
        // The loading view replaces the content until the list result or an error arrives.
        showStatusView(isLoading = true, isFailure = false)
        val code = symbolCode.ifBlank { currentItem?.symbolCode ?: currentItem?.symbol.orEmpty() }
        if (fixedMode && code.isBlank()) {
            showStatusView(isLoading = false, isFailure = true)
            return
        }
        disposables.add(
            repository.fetchAiStrategyItems(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { items ->
                        itemsByType.clear()
                        loaded = true
                        if (items.isEmpty()) {
                            currentItem = null
                            showStatusView(isLoading = false, isFailure = true)
                            // An empty list still counts as loaded, so refresh() can run
                            // afterwards.
                            return@subscribe
                        }
                        items.forEach { strategy ->
                            if (!fixedMode || LannoRaHelper.matchesSymbolAndType(strategy, code, initialType)) {
                                itemsByType[strategy.effectiveType] = strategy
                            }
                        }
                        // Only types 1 and 2 become tabs, in ascending order, even if other types
                        // are stored.
                        availableTypes = itemsByType.keys.filter { it == 1 || it == 2 }.sorted()
                        applyCurrentItem(true)
                    },
                    {
                        // A failed load disables refresh() until reload() succeeds.
                        loaded = false
                        currentItem = null
                        showStatusView(isLoading = false, isFailure = true)
                    }
                )
        )
    }

    /** Rebuilds the page content around the kept chart view. */
    fun rebuildContent() {
        scrollView.visibility = View.VISIBLE
        statusView.visibility = View.GONE
        val item = currentItem ?: run {
            content.removeAllViews()
            return
        }

        // The chart view stays in place so its state survives rebuilds. For example, children
        // [tabs, chart, spacer, header, analysis, info] give index 1: four views after it go, then
        // one before it, leaving [chart].
        val klineIndex = content.indexOfChild(klineView)
        if (klineIndex >= 0) {
            content.removeViews(klineIndex + 1, content.childCount - klineIndex - 1)
            content.removeViews(0, klineIndex)
        }

        // Tabs appear only in auto mode with both types available; otherwise an 18dp spacer keeps
        // the chart at the same height.
        val topView = if (summaryOnly || !isAutoSelectEnabled() || availableTypes.size <= 1) {
            View(context).apply { layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 18f.toPx()) }
        } else {
            summaryViews.createTypeTabs(currentType, availableTypes) { type -> selectType(type) }
        }
        content.addView(topView, 0)

        // The chart is added only on the first build or after removeAllViews; its height is 320dp
        // with 16dp side margins.
        if (klineIndex == -1) {
            content.addView(
                klineView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    320f.toPx()
                ).apply {
                    marginStart = 16f.toPx()
                    marginEnd = 16f.toPx()
                }
            )
        }

        content.addView(View(context).apply { layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16f.toPx()) })
        // The period computed for the item goes to the header, and the analysis view receives it
        // capped at 5.
        val subscribeStatus = computePeriod(item)
        content.addView(summaryViews.createHeaderView(item, subscribeStatus, false))
        content.addView(
            summaryViews.createAnalysisView(
                item.marketSummary,
                item.signal?.reason,
                item.resistanceLevels.orEmpty(),
                item.supportLevels.orEmpty(),
                subscribeStatus.coerceAtMost(5),
                false
            ) {}.apply {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            }
        )
        content.addView(summaryViews.createInfoView(item))
        // Related strategies are shown only outside summary mode. Each one gets its own period,
        // and the "more" action opens the history of the current item.
        if (!summaryOnly && relatedItems.isNotEmpty()) {
            content.addView(
                summaryViews.createRelatedStrategiesView(
                    relatedItems,
                    { strategy -> computePeriod(strategy) },
                    { strategy -> onOpenAiHistoryDetail(strategy) },
                    { onOpenProductHistory(item) }
                )
            )
        }
        updateActionBar()
    }

    fun updateActionBar() {
        // Without a current item the bar is left as it is.
        val item = currentItem ?: return
        actionBar.visibility = View.VISIBLE
        actionBar.removeAllViews()
        actionBar.addView(
            summaryViews.createActionBar(
                true,
                favorite,
                subscribed,
                { toggleFavorite(item) },
                { toggleSubscribe(item) },
                { chooseSymbolAndOpen(item, tradable = false, openChart = true) },
                { chooseSymbolAndOpen(item, tradable = true, openChart = false) }
            )
        )
    }

    fun selectType(type: Int) {
        // Ignored in fixed mode or when the type is already selected. The new type is not saved to
        // the preference.
        if (fixedMode || currentType == type) return
        currentType = type
        onTitleChanged(type)
        val item = itemsByType[type]
        // When no strategy of that type is loaded, only the content is rebuilt; currentItem and
        // the chart stay the same.
        if (item == null) {
            rebuildContent()
            return
        }
        currentItem = item
        rebuildContent()
        updateChart(item)
        loadRelated(item)
    }

    // The summary views are recreated because they use the palette they were built with; the chart
    // is kept and recolored instead.
    fun setPalette(palette: AppTheme) {
        this.palette = palette
        root.setBackgroundColor(palette.pageBackgroundColor())
        content.setBackgroundColor(palette.contentBackgroundColor())
        summaryViews = StrategySummaryViews(context, palette)
        klineView.applyPalette(palette)
        if (scrollView.visibility == View.VISIBLE) rebuildContent()
    }

    // Uses the same period rule as the content, so the chart and the header agree.
    fun updateChart(item: StrategyItem) {
        klineView.showStrategy(item, computePeriod(item), symbolCode, true)
    }

}
