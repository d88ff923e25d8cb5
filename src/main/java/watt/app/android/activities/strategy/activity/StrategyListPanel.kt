/*
 * Shows a paged, pull-to-refresh list of strategy items for one symbol and timeframe, and switches
 * between that list and a full-panel status view. loadPage asks the repository for a page of 20 on
 * an IO thread, and onPageLoaded handles the result on the main thread: it drops the excluded
 * entry, appends to or replaces items, and shows either the list or the empty view. Both the
 * scroll listener and the refresh gesture call loadPage, and the loading flag keeps at most one
 * request in flight. A separately loaded symbol map feeds getItemState whenever a row is bound.
 * Nothing loads on construction, so the owner must call loadPage(true) and place getContainer() in
 * its layout.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.theme.StrategyStyleHelper
import app.theme.ThemePalette
import com.pelrivio.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyPage
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySymbol

class StrategyListPanel(
    val context: Context,
    private var palette: ThemePalette,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val symbolCode: String,
    private val timeframe: Int,
    private val strategyId: String?,
    private val createdTime: Long?,
    val onItemClick: (StrategyItem) -> Unit
) {

    /**
     * Root returned by getContainer; showList and showEmptyState each make one of its two children
     * visible and hide the other.
     */
    private val container = FrameLayout(context).apply { setBackgroundColor(palette.backgroundColor()) }
    private val refreshLayout = SwipeRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val emptyContainer = FrameLayout(context).apply { visibility = View.GONE }
    /**
     * Rebuilt by applyPalette, so cards bound after that use the new palette.
     */
    private var summaryViews = StrategySummaryViews(context, palette)

    private val items = mutableListOf<StrategyItem>()
    /**
     * currentPage is the last page merged into items, and pageCount comes from the latest response
     * and bounds further paging.
     */
    private var currentPage = 1
    private var pageCount = 1
    /**
     * True while a request is pending; loadPage and the scroll listener check it so that only one
     * request runs at a time.
     */
    private var loading = false

    /**
     * Empty until loadSymbols succeeds, and stays empty if it fails; getItemState resolves each
     * row's category against it.
     */
    private var stateMap: Map<String, StrategySymbol> = emptyMap()

    private val adapter = object : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = convertDp(12f) }
            }
            return ItemHolder(card)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val root = holder.itemView as LinearLayout
            // Holders are reused, so the previous card is removed before the new one is added.
            root.removeAllViews()
            val item = items[position]
            val state = getItemState(item)
            val entryView = summaryViews.createSummaryCard(item, state)
            entryView.setOnClickListener { onItemClick(item) }
            root.addView(entryView)
        }
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        val density = context.resources.displayMetrics.density
        // Padding is given in dp, so 16 at density 2.75 becomes 44 px; clipToPadding false lets
        // rows scroll through the padded area.
        recyclerView.setPadding(16.scaled(density), 12.scaled(density), 16.scaled(density), 24.scaled(density))
        recyclerView.clipToPadding = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                val layoutManager = rv.layoutManager as? LinearLayoutManager ?: return
                val total = layoutManager.itemCount
                // Example: with 20 items, the first visible at 14 and 4 visible, 18 >= 18, so the
                // next page loads; firstVisible is -1 when no row is laid out, and the last check
                // excludes that case.
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val visibleCount = layoutManager.childCount
                // load the next page once the list is scrolled near its end
                if (!loading && currentPage < pageCount && firstVisible + visibleCount >= total - 2 && firstVisible >= 0) {
                    loadPage(false)
                }
            }
        })

        refreshLayout.setOnRefreshListener {
            loadPage(true)
        }

        val symbolSubscribe = repository.loadSymbols(context.applicationContext ?: context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map ->
                stateMap = map
                // Rebinds every row so that categories resolved against the earlier empty map are
                // replaced.
                adapter.notifyDataSetChanged()
            }, { _ ->
                // symbol map failures are ignored
            })
        // The caller-owned composite controls how long this subscription lives.
        disposables.add(symbolSubscribe)

        refreshLayout.addView(recyclerView)
        container.addView(refreshLayout)
        container.addView(emptyContainer)
    }

    fun getContainer(): FrameLayout = container

    fun applyPalette(newPalette: ThemePalette) {
        palette = newPalette
        container.setBackgroundColor(palette.backgroundColor())
        summaryViews = StrategySummaryViews(context, palette)
        adapter.notifyDataSetChanged()
    }

    fun getItems(): List<StrategyItem> = items

    fun loadPage(reset: Boolean) {
        // A reset requested while a page is loading is dropped, not queued; the pending response
        // later clears the refresh spinner.
        if (loading) return
        val targetPage = if (reset) 1 else currentPage + 1
        // With currentPage 3 and pageCount 3, this returns, so paging stops after the last
        // reported page.
        if (!reset && targetPage > pageCount) return
        loading = true
        // A first load with nothing to show gets the full-panel loading view, while refreshing a
        // filled list uses the pull-to-refresh spinner.
        if (reset && items.isEmpty()) {
            showEmptyState(isLoading = true, abnormal = false)
        } else if (reset) {
            refreshLayout.isRefreshing = true
        }
        val disposable = repository.fetchAiHistory(symbolCode, "AI", timeframe, targetPage, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                onPageLoaded(targetPage, reset, page)
            }, { error ->
                onLoadError(error)
            })
        disposables.add(disposable)
    }

    private fun onPageLoaded(targetPage: Int, reset: Boolean, page: StrategyPage) {
        loading = false
        refreshLayout.isRefreshing = false
        // currentPage only advances here, so a failed request leaves it unchanged and the next
        // scroll asks for the same page again.
        currentPage = targetPage
        pageCount = page.totalPageCount
        // An item is dropped only when its id equals a non-blank strategyId and its createdTime
        // also equals a non-null createdTime; if either argument is missing, nothing is filtered.
        val filtered = page.items.filterNot { item ->
            val sameId = !strategyId.isNullOrBlank() && item.strategyId == strategyId
            val sameTime = createdTime?.let { item.createdTime == it } == true
            sameId && sameTime
        }
        // Items are cleared only once the reset response arrives, so the old rows stay visible
        // during a refresh.
        if (reset) items.clear()
        items.addAll(filtered)
        adapter.notifyDataSetChanged()
        if (items.isEmpty()) {
            showEmptyState(isLoading = false, abnormal = false)
        } else {
            showList()
        }
    }

    /**
     * A failure keeps any rows already shown and switches to the error view only when the list is
     * empty; currentPage and pageCount stay unchanged.
     */
    private fun onLoadError(error: Throwable) {
        loading = false
        refreshLayout.isRefreshing = false
        if (items.isEmpty()) {
            showEmptyState(isLoading = false, abnormal = true)
        }
    }

    private fun showList() {
        emptyContainer.visibility = View.GONE
        emptyContainer.removeAllViews()
        refreshLayout.visibility = View.VISIBLE
    }

    private fun showEmptyState(isLoading: Boolean, abnormal: Boolean) {
        refreshLayout.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE
        emptyContainer.removeAllViews()
        val message = if (abnormal) {
            context.getString(R.string.strategy_state_abnormal)
        } else {
            context.getString(R.string.no_data)
        }
        // The status view's action reloads from page 1.
        val view = summaryViews.createStatusView(isLoading, abnormal, message) { loadPage(true) }
        emptyContainer.addView(view)
    }

    /**
     * Computed from the current stateMap on each call, so it gives the same category that a row
     * shows when bound.
     */
    fun getItemState(item: StrategyItem): Int =
        StrategyStyleHelper.resolveSymbolCategory(item, stateMap)

    /**
     * Both helpers convert dp to pixels rounded to the nearest integer, so 12 dp at density 2.0
     * gives 24 px.
     */
    private fun Int.scaled(density: Float): Int = (this * density).roundToInt()
    private fun convertDp(value: Float): Int = (value * context.resources.displayMetrics.density).roundToInt()
}
