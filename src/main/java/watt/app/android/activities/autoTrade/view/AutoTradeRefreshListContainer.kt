/*
 * Puts a RecyclerView with a vertical LinearLayoutManager inside a SwipeRefreshLayout and adds
 * paging on top. A pull-to-refresh runs the onRefresh callback, and a scroll listener runs
 * onLoadMore near the end of the list. The loadingMore and hasMore flags decide whether that
 * listener may fire. Callers set the callbacks with setListeners and must call finishLoad after
 * each refresh or page load. finishLoad stops the spinner, clears loadingMore and records whether
 * more pages exist.
 */
package watt.app.android.activities.autoTrade.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.autotrade.cards.ColorPalette

class AutoTradeRefreshListContainer(
    context: Context,
) : FrameLayout(context) {
    private var onLoadMore: (() -> Unit)? = null
    /**
     * Set true when a page request fires and cleared only by finishLoad, so scrolling cannot ask
     * for the same page twice.
     */
    private var loadingMore: Boolean = false
    /**
     * Starts false, so paging stays off until the first finishLoad(true).
     */
    private var hasMore: Boolean = false
    val swipeRefresh: SwipeRefreshLayout
    val recyclerView: RecyclerView

    init {
        swipeRefresh = SwipeRefreshLayout(context)
        recyclerView = RecyclerView(context)

        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        swipeRefresh.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(swipeRefresh, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Requests the next page when scrolling down reaches the last two items.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Only downward scrolls count, and only while no request is pending and more pages
                // exist.
                if (dy <= 0 || loadingMore || !hasMore) return
                val total = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 20 items, reaching position 18 or 19 triggers the request. An empty list
                // never does.
                if (total > 0 && lastVisible >= total - 2) {
                    loadingMore = true
                    onLoadMore?.invoke()
                }
            }
        })
    }

    private fun invokeCallback(callback: Function0<Unit>) {
        callback.invoke()
    }

    fun applyPalette(palette: ColorPalette) {
        swipeRefresh.setColorSchemeColors(palette.disabledColor)
        swipeRefresh.setProgressBackgroundColorSchemeColor(palette.riseText)
    }

    fun setListeners(
        onRefresh: Function0<Unit>,
        onLoadMore: Function0<Unit>?,
    ) {
        // If onLoadMore is null, the listener still sets loadingMore, and it stays set until
        // finishLoad.
        this.onLoadMore = onLoadMore
        swipeRefresh.setOnRefreshListener { invokeCallback(onRefresh) }
    }

    /**
     * Call this after both refreshes and page loads, since the scroll listener stays blocked until
     * it runs.
     */
    fun finishLoad(hasMore: Boolean) {
        swipeRefresh.isRefreshing = false
        loadingMore = false
        this.hasMore = hasMore
    }
}
