/*
 * Builds a paged, pull-to-refresh list of strategy history cards inside a FrameLayout that the
 * caller adds to its own layout. The constructor connects a RecyclerView to a SwipeRefreshLayout,
 * starts loading symbol quotes, and watches scrolling so it can request the next page. loadItems
 * fetches pages of 20 on the io scheduler and passes each result back on the main thread to
 * loadSuccessLoaded or loadErrorLoaded. Those clear the loading flag and switch between the list
 * and a state view. Card style depends on the quotes map and the palette, so a change to either
 * rebinds every card. init fetches no items, so the caller must call loadItems(true) for the first
 * page.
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
import com.pelrivio.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lannora.AppTheme
import app.theme.StrategyStyleHelper
import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyPage
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategySymbol
import kotlin.math.roundToInt

/**
 * symbolCode and period go with every page request. strategyId and createdTime together name one
 * entry that is left out of every page.
 */
class StrategyListView(
    val context: Context,
    private var palette: AppTheme,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val symbolCode: String,
    private val period: Int,
    private val strategyId: String?,
    private val createdTime: Long?,
    val onItemClick: (StrategyItem) -> Unit,
) {

    /**
     * The caller only needs this view. It stacks refreshLayout and stateView, and showList and
     * showEmptyState keep only one of them visible.
     */
    val container = FrameLayout(context).apply {
        setBackgroundColor(palette.backgroundColor())
    }

    private val refreshLayout = SwipeRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val stateView = FrameLayout(context).apply { visibility = View.GONE }

    private var summaryViews = StrategySummaryViews(context, palette = palette)
    private var quotes = emptyMap<String, StrategySymbol>()
    /**
     * Pages accumulate here in order, and a refresh empties the list. The adapter reads it
     * directly, so each change must be followed by notifyDataSetChanged on the main thread.
     */
    val items = mutableListOf<StrategyItem>()
    /**
     * currentPage is the last page that loaded successfully and pageCount comes from the server.
     * loading stops scroll and pull events from starting overlapping requests.
     */
    private var currentPage = 1
    private var pageCount = 1
    private var loading = false

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            // Each holder starts as an empty vertical wrapper with a 12dp bottom margin. Its card
            // is built at bind time.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val wrapper = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                    ).apply { bottomMargin = dpToPixels(12f) }
                }
                return ItemViewHolder(wrapper)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val wrapper = holder.itemView as LinearLayout
                // Wrappers are recycled, so the previous card must be removed first or cards would
                // stack inside one row.
                wrapper.removeAllViews()
                val item = items[position]
                // Until quotesLoaded runs, the style is resolved against an empty map.
                // quotesLoaded then rebinds every card.
                val style = getItemStyle(item)
                wrapper.addView(
                    summaryViews.createSummaryCard(item, style).apply {
                        setOnClickListener { onItemClick(item) }
                    },
                )
            }

            override fun getItemCount(): Int = items.size
        }

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // The padding is 16, 12, 16 and 24 dp. At density 2.0 that is 32, 24, 32 and 48 px.
        // clipToPadding false lets cards scroll under the padding.
        val dp = context.resources.displayMetrics.density
        recyclerView.setPadding(
            (16f * dp).roundToInt(),
            (12f * dp).roundToInt(),
            (16f * dp).roundToInt(),
            (24f * dp).roundToInt(),
        )
        recyclerView.clipToPadding = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val visible = layoutManager.childCount
                val total = layoutManager.itemCount
                val first = layoutManager.findFirstVisibleItemPosition()
                // This loads the next page once the last visible row is within two of the end. For
                // example, with total 20, first 15 and visible 4, 19 >= 18 triggers a load. first
                // >= 0 skips the check when no row is visible.
                if (!loading && currentPage < pageCount && visible + first >= total - 2 && first >= 0) {
                    loadItems(false)
                }
            }
        })
        // A pull always restarts at page 1.
        refreshLayout.setOnRefreshListener { loadItems(true) }

        // Errors from loading symbols are dropped, and cards keep the style resolved without
        // quotes.
        disposables.add(
            repository
                .loadSymbols(context.applicationContext ?: context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { quotesLoaded(it) },
                    { ignoreError(it) },
                ),
        )

        refreshLayout.addView(recyclerView)
        container.addView(refreshLayout)
        container.addView(stateView)
    }

    fun loadItems(refresh: Boolean) {
        // A refresh is allowed whenever nothing is loading. A next page is requested only up to
        // pageCount: with currentPage 3 and pageCount 3, nextPage 4 returns here.
        if (loading) return
        val nextPage = if (refresh) 1 else currentPage + 1
        if (!refresh && nextPage > pageCount) return

        loading = true
        // A first load with nothing on screen shows the full-screen loading state. A refresh over
        // existing items shows the pull spinner instead.
        if (refresh && items.isEmpty()) {
            showEmptyState(loading = true, isError = false)
        } else if (refresh) {
            refreshLayout.isRefreshing = true
        }

        // The caller owns disposables, and clearing it stops any result from reaching these views.
        disposables.add(
            repository
                .fetchAiHistory(symbolCode, "AI", period, nextPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { loadSuccessLoaded(nextPage, refresh, it) },
                    { loadErrorLoaded(it) },
                ),
        )
    }

    /**
     * summaryViews is rebuilt so new cards use the new palette, and the notify rebinds the cards
     * already shown. A state view already on screen keeps the old palette until showEmptyState
     * runs again.
     */
    fun updatePalette(newPalette: AppTheme) {
        palette = newPalette
        container.setBackgroundColor(newPalette.backgroundColor())
        summaryViews = StrategySummaryViews(context, palette = newPalette)
        adapter.notifyDataSetChanged()
    }

    fun getItemStyle(item: StrategyItem): Int = StrategyStyleHelper.resolveSymbolCategory(item, quotes)

    private fun loadSuccessLoaded(page: Int, refresh: Boolean, pageData: StrategyPage) {
        loading = false
        refreshLayout.isRefreshing = false
        // currentPage advances only on success, so after a failed page the next scroll asks for
        // the same page again.
        currentPage = page
        pageCount = pageData.totalPageCount
        // An item is dropped only if both its strategyId and its createdTime match. When
        // strategyId is blank or createdTime is null, nothing is filtered.
        val filtered = pageData.items.filterNot {
            strategyId?.isNotBlank() == true &&
                it.strategyId == strategyId &&
                createdTime != null &&
                it.createdTime == createdTime
        }
        // Clearing waits for the response, so old items stay visible while a refresh is running.
        if (refresh) items.clear()
        items.addAll(filtered)
        adapter.notifyDataSetChanged()
        if (items.isEmpty()) {
            showEmptyState(loading = false, isError = false)
        } else {
            showList()
        }
    }

    private fun loadErrorLoaded(error: Throwable) {
        loading = false
        refreshLayout.isRefreshing = false
        // When items are already shown, an error leaves the list in place and shows no message.
        if (items.isEmpty()) {
            showEmptyState(loading = false, isError = true)
        }
    }

    private fun quotesLoaded(data: Map<String, StrategySymbol>) {
        quotes = data
        adapter.notifyDataSetChanged()
    }

    private fun ignoreError(error: Throwable) {
    }

    private fun showList() {
        stateView.visibility = View.GONE
        stateView.removeAllViews()
        refreshLayout.visibility = View.VISIBLE
    }

    /**
     * While the state view is shown, refreshLayout is hidden, so pulling does nothing. The state
     * view's retry callback reloads page 1 instead.
     */
    private fun showEmptyState(loading: Boolean, isError: Boolean) {
        refreshLayout.visibility = View.GONE
        stateView.visibility = View.VISIBLE
        stateView.removeAllViews()
        val message = context.getString(if (isError) R.string.strategy_state_abnormal else R.string.no_data)
        stateView.addView(
            summaryViews.createStateView(loading, isError, message) {
                this@StrategyListView.loadItems(true)
            },
        )
    }

    private fun dpToPixels(dp: Float): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()
}
