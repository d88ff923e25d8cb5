/*
 * Shows a paged, pull-to-refresh list of grid backtest history cards, optionally scoped to one
 * account id, and polls the server while any listed backtest is still unfinished. requestFirstPage
 * and loadNextPage fetch pages through the repository and update shared flags (loading,
 * loadingMore, loadFailed, hasMore, loaded). render reads those flags to choose between a loading
 * overlay, an empty or error view, and the item cards followed by a footer. The host calls refresh
 * to load, setActive to allow polling and stop to cancel pending callbacks. Rows are built as
 * finished views and handed to an adapter that moves each one into its holder.
 */
package watt.app.android.activities.autoTrade.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.zenledor.AutoTradeBacktestCreatePrefill
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import watt.app.android.activities.autoTrade.view.createDirectionBadge
import app.autotrade.cards.ThemeHelper.withFullAlpha
import app.currency.AutoTradeRepository

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.model.GridBacktestStatus
import watt.app.android.activities.autoTrade.view.AutoTradeRefreshListContainer
import watt.app.android.activities.autoTrade.view.createBorderedBackground
import watt.app.android.activities.autoTrade.view.createProgressBar
import watt.app.android.activities.autoTrade.view.createRoundedBackground
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.autoTrade.view.showToast

/**
 * accountId is passed to every page request and, when set, becomes the source grid id of the
 * create-screen prefill; compact only shrinks the empty view's bottom padding.
 */
internal class GridBacktestListController(
    private val activity: Activity,
    private val repository: AutoTradeRepository,
    private val copy: LocalizedStrings,
    private var palette: ColorPalette,
    private val accountId: Long? = null,
    private val compact: Boolean = true
) {
    companion object {
        /**
         * A response of PAGE_SIZE or more entries is read as "more pages exist"; anything shorter
         * ends paging.
         */
        private const val PAGE_SIZE = 20
        private const val POLL_INTERVAL_MS = 5_000L
        /**
         * Used for both the detail launch and the create launch.
         */
        private const val BACKTEST_REQUEST_CODE = 9104
    }

    /**
     * Overlay is added after the list, so when visible it draws on top of it.
     */
    val root = FrameLayout(activity)

    private val listContainer = AutoTradeRefreshListContainer(activity)
    private val loadingOverlay = FrameLayout(activity)
    private val adapter = GridBacktestAdapter()
    private val items = mutableListOf<GridBacktestItemEntity>()
    /**
     * One-based number of the last page that loaded successfully; it only moves forward on
     * success.
     */
    private var page = 1
    private var hasMore = false
    /**
     * Guards the first-page request; pollStatuses also defers while it is set.
     */
    private var loading = false
    /**
     * Guards the next-page request and makes the footer show a spinner.
     */
    private var loadingMore = false
    private var loadFailed = false
    /**
     * Set by the first successful first-page load; reset and markNeedsRefresh clear it so refresh
     * fetches again.
     */
    private var loaded = false
    /**
     * Polling is only scheduled while this is true.
     */
    private var active = false
    /**
     * True while a poll request is in flight, so overlapping polls are skipped.
     */
    private var updating = false
    private val handler = Handler(Looper.getMainLooper())
    private val pollTask = object : Runnable {
        override fun run() {
            pollStatuses()
        }
    }
    /**
     * Formats in the device's default time zone; Locale.US keeps the digits ASCII.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    init {
        listContainer.recyclerView.adapter = adapter
        listContainer.setListeners(
            onRefresh = { requestFirstPage(showLoadingOverlay = false, showErrorToast = true) },
            onLoadMore = { loadNextPage() }
        )
        root.addView(listContainer, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        root.addView(loadingOverlay, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // Hidden until render decides the overlay is needed.
        loadingOverlay.visibility = View.GONE
        applyPalette(palette)
    }

    fun refresh(force: Boolean = false) {
        if (loaded && !force) return
        // The overlay is only wanted on the very first load with nothing on screen; later loads
        // keep the current list visible.
        requestFirstPage(showLoadingOverlay = !loaded && items.isEmpty(), showErrorToast = false)
    }

    private fun requestFirstPage(showLoadingOverlay: Boolean, showErrorToast: Boolean) {
        // A second request is not started; the refresh indicator is just ended. Load-more stays
        // enabled only when more pages exist and the last load did not fail.
        if (loading) {
            listContainer.finishLoad(hasMore && loadFailed.not())
            return
        }
        loading = true
        loadFailed = false
        if (showLoadingOverlay) {
            // Rendering before the request lets render see loading with no items and show the
            // overlay.
            render()
        }
        repository.fetchGridHistoryPage(1, PAGE_SIZE, accountId) { result ->
            loading = false
            // loading is cleared before this check, so a late result after the activity closes
            // still leaves the flag consistent.
            if (activity.isFinishing || activity.isDestroyed) return@fetchGridHistoryPage
            result.onSuccess { list ->
                items.clear()
                items.addAll(list)
                page = 1
                // Example: 20 entries gives hasMore true; 13 gives false. A final page of exactly
                // 20 costs one extra request that returns fewer.
                hasMore = list.size >= PAGE_SIZE
                loaded = true
                loadFailed = false
                listContainer.finishLoad(hasMore)
                render()
                updatePollSchedule()
            }.onFailure {
                listContainer.finishLoad(hasMore && loadFailed.not())
                // Existing items stay on screen after a failed refresh; the error view only
                // replaces a list that never loaded.
                if (items.isEmpty() && !loaded) {
                    loadFailed = true
                    render()
                }
                if (showErrorToast) {
                    showToast(activity, copy.getText("grid_backtest_err_generic"))
                }
            }
        }
    }

    private fun loadNextPage() {
        // Only one page load at a time, and none once the last page has been reached.
        if (loading || loadingMore || !hasMore) {
            listContainer.finishLoad(hasMore && loadFailed.not())
            return
        }
        loadingMore = true
        loadFailed = false
        // Renders first so the footer switches to its spinner.
        render()
        // Example: with page 2 loaded this requests page 3; page only becomes 3 on success, so a
        // failure retries page 3.
        val nextPage = page + 1
        repository.fetchGridHistoryPage(nextPage, PAGE_SIZE, accountId) { result ->
            loadingMore = false
            if (activity.isFinishing || activity.isDestroyed) return@fetchGridHistoryPage
            result.onSuccess { list ->
                page = nextPage
                items.addAll(list)
                hasMore = list.size >= PAGE_SIZE
                loadFailed = false
                listContainer.finishLoad(hasMore)
                render()
                updatePollSchedule()
            }.onFailure {
                // The footer shows the failure text and becomes tappable to retry;
                // finishLoad(false) turns off automatic load-more.
                loadFailed = true
                listContainer.finishLoad(false)
                render()
            }
        }
    }

    private fun updatePollSchedule() {
        // Removing first means repeated calls leave at most one pending poll.
        handler.removeCallbacks(pollTask)
        if (active && items.any { !it.status.isTerminal() }) {
            handler.postDelayed(pollTask, POLL_INTERVAL_MS)
        }
    }

    // Re-fetches the loaded range and replaces entries whose status or summary changed.
    private fun pollStatuses() {
        if (!active || updating) return
        // While a first-page load runs, this poll is pushed back one interval; that load will
        // replace the list anyway.
        if (loading) {
            updatePollSchedule()
            return
        }
        // Returns without rescheduling, which stops polling until a later load or setActive calls
        // updatePollSchedule.
        if (items.none { !it.status.isTerminal() }) return
        updating = true
        // Asks page 1 at the size of the whole loaded range so one call covers it: with 45 items
        // it requests 45, with 7 it still requests 20.
        val pageSize = maxOf(PAGE_SIZE, items.size)
        repository.fetchGridHistoryPage(1, pageSize, accountId) { result ->
            updating = false
            if (activity.isFinishing || activity.isDestroyed) return@fetchGridHistoryPage
            result.onSuccess { latest ->
                val latestById = latest.associateBy { it.backtestId }
                var changed = false
                items.indices.forEach { index ->
                    val current = items[index]
                    val fresh = latestById[current.backtestId] ?: return@forEach
                    if (fresh.status != current.status || fresh.summary != current.summary) {
                        items[index] = fresh
                        changed = true
                    }
                }
                // Rows are rebuilt only when at least one entry changed.
                if (changed) render()
                updatePollSchedule()
            }.onFailure {
                // A failed poll is retried after the usual interval.
                updatePollSchedule()
            }
        }
    }

    private fun render() {
        // Each render starts with the overlay hidden; only the branch below shows it again.
        loadingOverlay.visibility = View.GONE
        if (loading && items.isEmpty()) {
            showLoadingOverlay()
            adapter.submitRows(emptyList())
            return
        }
        if (items.isEmpty()) {
            // An empty list shows a single row: the error view after a failed first load,
            // otherwise the empty view with its create button.
            adapter.submitRows(listOf(if (loadFailed) buildErrorView() else buildEmptyView()))
            return
        }
        val rows = mutableListOf<View>()
        items.forEachIndexed { index, item ->
            rows.add(FrameLayout(activity).apply {
                addView(buildItemView(item), FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    val horizontal = ThemeHelper.dpToPx(activity, 16f)
                    setMargins(
                        horizontal,
                        if (index == 0) ThemeHelper.dpToPx(activity, 8f) else 0,
                        horizontal,
                        ThemeHelper.dpToPx(activity, 10f)
                    )
                })
            })
        }
        // The footer is always the last row when there are items.
        rows.add(buildFooter())
        adapter.submitRows(rows)
    }

    private fun showLoadingOverlay() {
        // Clears the previous indicator so repeated renders do not stack progress bars.
        loadingOverlay.removeAllViews()
        val indicatorSize = ThemeHelper.dpToPx(activity, 36f)
        loadingOverlay.addView(
            createProgressBar(activity, palette),
            FrameLayout.LayoutParams(indicatorSize, indicatorSize, Gravity.CENTER)
        )
        loadingOverlay.visibility = View.VISIBLE
    }

    /**
     * Builds one card: a header row with symbol, direction badge and status badge, a summary line
     * and a date-range line. Tapping opens the detail screen with this item attached.
     */
    private fun buildItemView(item: GridBacktestItemEntity): View {
        val padding = ThemeHelper.dpToPx(activity, 14f)
        return LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            background = createRoundedBackground(palette.riseText, 8f, activity)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                activity.startActivityForResult(
                    AutoTradeBacktestDetailActivity.createIntent(
                        activity = activity,
                        backtestId = item.backtestId,
                        openedFromCreationReceipt = false,
                        historyItem = item
                    ),
                    BACKTEST_REQUEST_CODE
                )
            }

            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // An empty symbol is shown as "--".
                addView(createTextView(activity, item.symbol.ifEmpty { "--" }, fontSp = 16f, color = palette.neutralBorder, fontStyle = 700).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = ThemeHelper.dpToPx(activity, 8f) }
                })
                addView(createDirectionBadge(
                    activity,
                    ValueFormatter.myGridTypeLabel(copy, item.gridType),
                    ValueFormatter.directionColor(item.gridType, palette)
                ))
                // Zero-width weighted spacer pushes the status badge to the end of the row.
                addView(View(activity), LinearLayout.LayoutParams(0, 1, 1f))
                addView(buildStatusBadge(item.status))
            })

            // Volume is fixed to two decimals with Locale.US, so 0.5 lots becomes "0.50".
            val summary = copy.formatText(
                "grid_backtest_summary",
                item.gridCount.toString(),
                String.format(Locale.US, "%.2f", item.volumeLots),
                item.formattedLowerPrice,
                item.formattedUpperPrice
            )
            addView(createTextView(activity, summary, fontSp = 14f, color = palette.neutralBorder).apply {
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = ThemeHelper.dpToPx(activity, 10f) }
            })

            val timeRange = copy.formatText(
                "grid_backtest_time_range",
                dateFormat.format(Date(item.startTime * 1000L)),
                dateFormat.format(Date(item.endTime * 1000L))
            )
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(createTextView(activity, timeRange, fontSp = 12f, color = palette.gridColor).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }, LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = ThemeHelper.dpToPx(activity, 8f) }
            })
        }
    }

    /**
     * Empty state with an optional icon, a no-data label and a button that opens the backtest
     * create screen.
     */
    private fun buildEmptyView(): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val horizontal = ThemeHelper.dpToPx(activity, 48f)
        setPadding(
            horizontal,
            ThemeHelper.dpToPx(activity, 120f),
            horizontal,
            ThemeHelper.dpToPx(activity, if (compact) 48f else 120f)
        )
        val iconRes = ThemeHelper.getIconResId(activity, "icon_no_data", palette.isDark)
        // A resource id of 0 is treated as no icon, and the image is skipped.
        if (iconRes != 0) {
            val iconSize = ThemeHelper.dpToPx(activity, 64f)
            addView(ImageView(activity).apply {
                setImageResource(iconRes)
            }, LinearLayout.LayoutParams(iconSize, iconSize))
        }
        addView(createTextView(activity, copy.getText("MoreTraderItem_NoData"), fontSp = 12f, color = palette.gridColor).apply {
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = ThemeHelper.dpToPx(activity, 8f) }
        })

        val buttonPadding = ThemeHelper.dpToPx(activity, 16f)
        val buttonVerticalPadding = ThemeHelper.dpToPx(activity, 7f)
        addView(
            createTextView(activity, copy.getText("CreateGridPage_Create"), fontSp = 15f, color = palette.gridColor, fontStyle = 700).apply {
                gravity = Gravity.CENTER
                background = createBorderedBackground(0, palette.gridColor, 4f, activity, 0.5f)
                setPadding(buttonPadding, buttonVerticalPadding, buttonPadding, buttonVerticalPadding)
                setOnClickListener {
                    // The prefill is only built when an account id was given; otherwise null is
                    // passed.
                    val prefill = accountId?.let { sourceId -> AutoTradeBacktestCreatePrefill(sourceGridId = sourceId) }
                    activity.startActivityForResult(
                        AutoTradeBacktestCreateActivity.LAUNCHER.createIntent(activity, prefill),
                        BACKTEST_REQUEST_CODE
                    )
                }
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = buttonPadding
                marginStart = buttonPadding
                marginEnd = buttonPadding
            }
        )
    }

    private fun buildErrorView(): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        val padding = ThemeHelper.dpToPx(activity, 48f)
        setPadding(padding, padding * 2, padding, padding * 2)
        // Tapping retries the first page with the overlay and without a toast.
        setOnClickListener { requestFirstPage(showLoadingOverlay = true, showErrorToast = false) }
        addView(createTextView(activity, copy.getText("grid_backtest_load_failed"), fontSp = 14f, color = palette.gridColor).apply {
            gravity = Gravity.CENTER
        })
    }

    private fun buildFooter(): View = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        val padding = ThemeHelper.dpToPx(activity, 14f)
        setPadding(0, padding, 0, padding)
        val labelWeight = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (loadingMore) {
            val indicatorSize = ThemeHelper.dpToPx(activity, 18f)
            addView(createProgressBar(activity, palette), LinearLayout.LayoutParams(indicatorSize, indicatorSize))
            addView(createTextView(activity, copy.getText("grid_backtest_load_more"), fontSp = 12f, color = palette.gridColor), labelWeight.apply {
                marginStart = ThemeHelper.dpToPx(activity, 8f)
            })
        } else {
            // A failure takes priority over "load more"; with neither, the footer reports that
            // everything is shown.
            val text = when {
                loadFailed -> copy.getText("grid_backtest_load_failed")
                hasMore -> copy.getText("grid_backtest_load_more")
                else -> copy.getText("grid_backtest_all_shown")
            }
            addView(createTextView(activity, text, fontSp = 12f, color = palette.gridColor))
            // The footer is tappable only when there is something to load; loadNextPage applies
            // its own guards anyway.
            if (loadFailed || hasMore) {
                setOnClickListener { loadNextPage() }
            }
        }
    }

    private fun buildStatusBadge(status: GridBacktestStatus): TextView {
        // COMPLETED, CANCELLED and UNKNOWN use the palette's gridColor; the other statuses use
        // fixed colors. The badge background is the same color at 12% alpha.
        val color = when (status) {
            GridBacktestStatus.COMPLETED -> palette.gridColor
            GridBacktestStatus.RUNNING -> withFullAlpha(0x00BB96)
            GridBacktestStatus.QUEUED -> withFullAlpha(0xFFA927)
            GridBacktestStatus.FAILED -> withFullAlpha(0xE80841)
            GridBacktestStatus.CANCELLED,
            GridBacktestStatus.UNKNOWN -> palette.gridColor
        }
        return createTextView(activity, status.displayName(copy::getText), fontSp = 11f, color = color, fontStyle = 600).apply {
            background = createRoundedBackground(ThemeHelper.withAlpha(color, 0.12f), 4f, activity)
            setPadding(
                ThemeHelper.dpToPx(activity, 6f),
                ThemeHelper.dpToPx(activity, 2f),
                ThemeHelper.dpToPx(activity, 6f),
                ThemeHelper.dpToPx(activity, 2f)
            )
        }
    }

    /**
     * With the list empty, updatePollSchedule finds no unfinished entry and cancels any pending
     * poll.
     */
    fun reset() {
        loaded = false
        items.clear()
        loadFailed = false
        hasMore = false
        updatePollSchedule()
        render()
    }

    /** The next refresh fetches again, even without force. */
    fun markNeedsRefresh() {
        loaded = false
    }

    /**
     * Turning active on starts polling if unfinished entries exist; turning it off cancels the
     * pending poll.
     */
    fun setActive(value: Boolean) {
        active = value
        updatePollSchedule()
    }

    fun applyPalette(newPalette: ColorPalette) {
        palette = newPalette
        // Colors are baked into the built views, so render rebuilds every row with the new
        // palette.
        root.setBackgroundColor(palette.riseBackground)
        listContainer.applyPalette(palette)
        render()
    }

    fun stop() {
        active = false
        // Clears every pending callback on this handler. Requests already in flight still deliver
        // results, but with active false they cannot schedule another poll.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds prebuilt row views instead of data; each bind moves the row view into the holder's
     * container.
     */
    private class GridBacktestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = mutableListOf<View>()

        fun submitRows(newRows: List<View>) {
            rows.clear()
            rows.addAll(newRows)
            // The whole row list is replaced each time, so every position is reported as changed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Each position gets its own view type, so holders are not reused across positions.
         */
        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val container = holder.itemView as FrameLayout
            // A view can have only one parent, so the row is detached from any earlier container
            // before it is added here; addView would otherwise throw.
            container.removeAllViews()
            val row = rows[position]
            (row.parent as? ViewGroup)?.removeView(row)
            container.addView(row, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
        }
    }

}
