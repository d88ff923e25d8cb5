/*
 * Builds a scrolling strategy-history panel: a report card of aggregate stats on top, followed by
 * paged strategy rows loaded from the repository, with two tabs that switch which data set is
 * loaded. Every repository call runs on the io scheduler and delivers on the main thread. There it
 * updates the shared state (items, stats, rankings, paging counters) and notifies the adapter.
 * Subscriptions go into the caller's CompositeDisposable, so the caller decides when they are
 * disposed. Construction only fetches rankings, so a caller must call loadPage(reset = true) to
 * fill the list. Loading and error states swap the refresh layout for a message container.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelrivio.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlin.math.roundToInt

import lannora.AppTheme
import app.theme.StrategyStyleHelper
import lannora.ColorUtils

import watt.app.android.activities.strategy.view.StrategySummaryViews
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategyPage
import watt.app.android.strategy.StrategyRepository
import watt.app.android.strategy.StrategyHistoryStatistics
import watt.app.android.strategy.StrategySymbol

/**
 * The caller supplies the disposable container and the starting tab, which buildTabs treats as 1
 * or 2; palette is mutable so applyPalette can swap it later.
 */
class StrategyHistoryPanel(
    val context: Context,
    private var palette: AppTheme,
    private val repository: StrategyRepository,
    private val disposables: CompositeDisposable,
    private val initialTab: Int,
    private val compact: Boolean,
    val onItemClick: (StrategyItem) -> Unit
) {
    /**
     * Callers attach this view. It stacks the tab header (only when compact), the refresh layout
     * and the message container. The last two both take weight 1, and one of them is always GONE,
     * so the visible one fills the remaining height.
     */
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(palette.getPrimaryColor())
    }

    private val swipeRefresh = SwipeRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val header = FrameLayout(context)
    private val messageContainer = FrameLayout(context).apply { visibility = View.GONE }
    /**
     * Rebuilt in applyPalette, since an instance is created with the palette current at that time.
     */
    private var summaryViews = StrategySummaryViews(context, palette)
    /**
     * Adapter position p (p >= 1) shows items[p - 1], because position 0 is always the report
     * card.
     */
    val items = mutableListOf<StrategyItem>()
    /**
     * Stays empty until the symbols arrive; rankOf resolves each row's price digits against this map.
     */
    private var rankings: Map<String, StrategySymbol> = emptyMap()
    /**
     * Starting at 1 means a non-reset loadPage before any successful fetch computes page 2 and
     * returns without fetching.
     */
    private var totalPages = 1
    private var stats: StrategyHistoryStatistics? = null
    private var currentPage = 1
    /**
     * Guards against overlapping fetches from scrolling, pull-to-refresh, tab clicks and retry.
     */
    private var loading = false
    private var pageRequest: Disposable? = null
    private var statsRequest: Disposable? = null
    /**
     * Set only after a successful fetch; true when the accumulated list is empty, which swaps the
     * rows for a single no-data row.
     */
    var empty = false
        private set
    private var selectedTab = initialTab
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Examples: 20 items gives 21 rows; an empty result gives 2 rows (report plus no-data);
        // before the first load, empty is false, so only the report row shows.
        override fun getItemCount(): Int = 1 + if (empty && items.isEmpty()) 1 else items.size
        override fun getItemViewType(position: Int): Int = when {
            position == 0 -> TYPE_REPORT
            empty && items.isEmpty() -> TYPE_EMPTY
            else -> TYPE_ITEM
        }

        // Every view type gets the same blank container and its content is added at bind time, so
        // any recycled holder can serve any position.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            return ItemHolder(container)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val container = holder.itemView as LinearLayout
            // Holders are reused across row types, so leftover children from the previous binding
            // must be dropped first.
            container.removeAllViews()
            if (position == 0) {
                container.addView(reportView())
                return
            }
            if (empty && items.isEmpty()) {
                container.addView(
                    summaryViews.createStateView(false, false, context.getString(R.string.no_data)),
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPx(280f))
                )
                return
            }
            val item = items[position - 1]
            container.addView(
                summaryViews.createItemView(item, rankOf(item)).apply { setOnClickListener { onItemClick(item) } },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = toPx(12f) }
            )
        }
    }

    /**
     * The header is added before the refresh layout so it sits above the list; tabs are built even
     * when the header is not attached.
     */
    init {
        buildTabs()
        setupRecycler()
        if (compact) root.addView(header)
        swipeRefresh.addView(recyclerView)
        root.addView(swipeRefresh, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))
        root.addView(messageContainer, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))
        // Uses the application context when available. A failure is ignored, leaving rankings at
        // its last value, which starts as empty.
        repository.loadSymbols(context.applicationContext ?: context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rankingMap ->
                rankings = rankingMap
                adapter.notifyDataSetChanged()
            }, {})
            .also(disposables::add)
    }

    /**
     * Re-themes the root, the tabs and all rows; the rows pick up the new palette because they are
     * rebuilt on the next bind.
     */
    fun applyPalette(value: AppTheme) {
        palette = value
        root.setBackgroundColor(palette.getPrimaryColor())
        summaryViews = StrategySummaryViews(context, palette)
        buildTabs()
        adapter.notifyDataSetChanged()
    }

    /**
     * Reset reloads page 1; otherwise the next page is requested. Example: currentPage 3 and
     * totalPages 3 give nextPage 4, which is past the end, so it returns without fetching.
     */
    fun loadPage(reset: Boolean) {
        if (loading) return
        val nextPage = if (reset) 1 else currentPage + 1
        if (!reset && nextPage > totalPages) return
        loading = true
        // Stats are refreshed only on reset, so scrolling to later pages does not refetch them.
        if (reset) loadStats()
        // With nothing yet to show, the full-area state view replaces the list; otherwise the
        // existing rows stay and only the refresh spinner runs.
        if (reset && items.isEmpty()) {
            showError(true)
        } else if (reset) {
            swipeRefresh.isRefreshing = true
        }
        repository.fetchHistory(selectedTab, nextPage, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: StrategyPage ->
                loading = false
                swipeRefresh.isRefreshing = false
                // currentPage advances only on success, so a failed page is requested again on the
                // next scroll trigger.
                currentPage = nextPage
                totalPages = result.totalPageCount
                // Old rows are cleared only once new results arrive, so they stay visible during a
                // refresh.
                if (reset) items.clear()
                items.addAll(result.items)
                empty = items.isEmpty()
                showList()
                adapter.notifyDataSetChanged()
            }, {
                loading = false
                swipeRefresh.isRefreshing = false
                // The error view appears only when there is nothing to show; a failed later page
                // or refresh with rows present leaves the list as is.
                if (items.isEmpty()) showError(false, true)
            })
            .also { pageRequest = it; disposables.add(it) }
    }

    /**
     * Only the report row at position 0 is rebound. A failure keeps the previous stats, so the
     * card shows either the old values or "--".
     */
    private fun loadStats() {
        repository.fetchHistoryStatistics(selectedTab)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                stats = value
                adapter.notifyItemChanged(0)
            }, {})
            .also { statsRequest = it; disposables.add(it) }
    }

    /**
     * Rebuilds the whole tab strip from scratch on every call (construction, palette change, tab
     * switch). The selected tab is marked by the filled dimmed-text colour and white text.
     */
    private fun buildTabs() {
        header.removeAllViews()
        val selectedColor = palette.getDimmedTextColor()
        header.addView(FrameLayout(context).apply {
            background = GradientDrawable().apply {
                setColor(palette.getPrimaryColor())
                cornerRadius = toPx(8f).toFloat()
                setStroke(toPx(1f), selectedColor)
            }
            setPadding(toPx(1f), toPx(1f), toPx(1f), toPx(1f))
            clipToOutline = true
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                toPx(36f)
            ).apply {
                marginStart = toPx(16f)
                marginEnd = toPx(16f)
                topMargin = toPx(8f)
                bottomMargin = toPx(8f)
            }
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                isBaselineAligned = false
                // Tabs are numbered 1 and 2 to match selectedTab, with a one-pixel divider placed
                // before the second.
                for (tab in 1..2) {
                    if (tab == 2) {
                        addView(View(context).apply {
                            setBackgroundColor(selectedColor)
                            layoutParams = LinearLayout.LayoutParams(toPx(1f), -1)
                        })
                    }
                    val selected = selectedTab == tab
                    addView(TextView(context).apply {
                        text = context.getString(
                            if (tab == 1) R.string.strategy_native_intraday
                            else R.string.strategy_native_swing
                        )
                        textSize = 14f
                        typeface = Typeface.create(Typeface.SANS_SERIF, 400, false)
                        setTextColor(if (selected) Color.WHITE else palette.getTextColor())
                        gravity = Gravity.CENTER
                        setPadding(toPx(6f), 0, toPx(6f), 0)
                        maxLines = 1
                        setBackgroundColor(if (selected) selectedColor else Color.TRANSPARENT)
                        isClickable = true
                        isFocusable = true
                        // Tapping the already selected tab does nothing; otherwise the strip is
                        // redrawn and page 1 of the new tab is reset-loaded.
                        setOnClickListener {
                            if (selectedTab != tab) {
                                selectedTab = tab
                                pageRequest?.let { disposables.remove(it) }
                                statsRequest?.let { disposables.remove(it) }
                                loading = false
                                buildTabs()
                                loadPage(reset = true)
                            }
                        }
                    }, LinearLayout.LayoutParams(0, -1, 1f))
                }
            }, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        })
    }

    private fun setupRecycler() {
        val horizontal = toPx(16f)
        // Compact mode uses less vertical top padding because the tab header already sits above
        // the list.
        val vertical = toPx(if (compact) 4f else 12f)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.setPadding(horizontal, vertical, horizontal, toPx(24f))
        // With clipping off, rows scroll through the padding area instead of being cut at the
        // padded edge.
        recyclerView.clipToPadding = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val itemCount = manager.childCount
                val total = manager.itemCount
                // Example: 6 attached children, first visible at 15 and 23 rows trigger a load
                // because 21 >= 21. The firstVisible >= 0 check excludes the -1 returned when
                // nothing is visible.
                val firstVisible = manager.findFirstVisibleItemPosition()
                // Fetch the next page once the last two rows come into view
                if (!loading && currentPage < totalPages && itemCount + firstVisible >= total - 2 && firstVisible >= 0) {
                    loadPage(reset = false)
                }
            }
        })
        swipeRefresh.setOnRefreshListener { loadPage(reset = true) }
    }

    /**
     * Rebuilt on every bind of row 0, so it always reads the current stats and palette; any
     * missing stat shows "--".
     */
    private fun reportView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = GradientDrawable().apply {
            setColor(palette.getGridColor())
            cornerRadius = toPx(14f).toFloat()
            setStroke(toPx(1f), palette.getBorderColor())
        }
        setPadding(toPx(16f), toPx(18f), toPx(16f), toPx(16f))
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { bottomMargin = toPx(12f) }

        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isBaselineAligned = false
            addView(TextView(context).apply {
                text = context.getString(R.string.strategy_history_report_title)
                textSize = 18f
                typeface = Typeface.create(Typeface.SANS_SERIF, 700, false)
                setTextColor(palette.getShadowColor())
                maxLines = 1
            }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(TextView(context).apply {
                text = context.getString(R.string.strategy_history_last_30_days)
                textSize = 12f
                typeface = Typeface.create(Typeface.SANS_SERIF, 600, false)
                setTextColor(palette.getTextColor())
                background = GradientDrawable().apply {
                    setColor(palette.getPrimaryColor())
                    cornerRadius = toPx(16f).toFloat()
                }
                setPadding(toPx(12f), toPx(6f), toPx(12f), toPx(6f))
            })
        })

        addView(View(context), LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            toPx(20f)
        ))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isBaselineAligned = false
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(TextView(context).apply {
                    text = context.getString(R.string.strategy_history_historical_win_rate)
                    textSize = 12f
                    setTextColor(palette.getTextColor())
                    gravity = Gravity.CENTER
                })
                addView(View(context), LinearLayout.LayoutParams(-1, toPx(8f)))
                addView(TextView(context).apply {
                    // Locale.US keeps a dot as the decimal separator; for example 62.34 becomes
                    // "62.3%".
                    text = stats?.winRate?.let { "%.1f%%".format(Locale.US, it.toDouble()) } ?: "--"
                    textSize = 30f
                    typeface = Typeface.create(Typeface.SANS_SERIF, 800, false)
                    setTextColor(palette.getRiseColor())
                    includeFontPadding = false
                    // Tabular figures give every digit the same width, so values line up and do
                    // not shift when they change.
                    fontFeatureSettings = "tnum"
                    gravity = Gravity.CENTER
                })
            }, LinearLayout.LayoutParams(0, -2, 1f))

            addView(View(context).apply {
                setBackgroundColor(palette.getBorderColor())
                layoutParams = LinearLayout.LayoutParams(toPx(1f), toPx(58f))
            })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                addView(TextView(context).apply {
                    text = context.getString(R.string.strategy_history_max_winning_streak)
                    textSize = 12f
                    setTextColor(palette.getTextColor())
                    gravity = Gravity.CENTER
                })
                addView(View(context), LinearLayout.LayoutParams(-1, toPx(8f)))
                addView(TextView(context).apply {
                    text = stats?.maxWinningStreak?.toString() ?: "--"
                    textSize = 30f
                    typeface = Typeface.create(Typeface.SANS_SERIF, 800, false)
                    setTextColor(palette.getRiseColor())
                    includeFontPadding = false
                    fontFeatureSettings = "tnum"
                    gravity = Gravity.CENTER
                })
            }, LinearLayout.LayoutParams(0, -2, 1f))
        })

        addView(View(context), LinearLayout.LayoutParams(-1, toPx(16f)))
        addView(View(context).apply {
            setBackgroundColor(palette.getBorderColor())
            layoutParams = LinearLayout.LayoutParams(-1, toPx(1f))
        })
        addView(View(context), LinearLayout.LayoutParams(-1, toPx(16f)))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            isBaselineAligned = false
            addView(statCell(
                R.string.strategy_history_average_risk_reward,
                stats?.averageRiskRewardRatio?.let { "%.2f".format(Locale.US, it.toDouble()) } ?: "--",
                palette.getShadowColor()
            ), LinearLayout.LayoutParams(0, -2, 1f))
            addView(View(context).apply {
                setBackgroundColor(palette.getBorderColor())
                layoutParams = LinearLayout.LayoutParams(toPx(1f), toPx(46f))
            })
            addView(statCell(
                R.string.strategy_history_profit_factor,
                stats?.profitFactor?.let { "%.2f".format(Locale.US, it.toDouble()) } ?: "--",
                ColorUtils.withOpaqueAlpha(0xF5A623)
            ), LinearLayout.LayoutParams(0, -2, 1f))
            addView(View(context).apply {
                setBackgroundColor(palette.getBorderColor())
                layoutParams = LinearLayout.LayoutParams(toPx(1f), toPx(46f))
            })
            // Negative hours count as missing. Example: 2.75 hours gives 165 minutes, so 2 and 45
            // are passed to the format string. The panel's context is named explicitly because
            // inside apply, context would resolve to the LinearLayout's own property.
            val holding = stats?.averageHoldingHours?.takeIf { it >= 0.0 }?.let { hours ->
                val totalMinutes = (hours * 60).roundToInt()
                this@StrategyHistoryPanel.context.getString(
                    R.string.strategy_summary_holding_hours,
                    totalMinutes / 60,
                    totalMinutes % 60
                )
            } ?: "--"
            addView(statCell(
                R.string.strategy_history_average_holding_time,
                holding,
                palette.getShadowColor()
            ), LinearLayout.LayoutParams(0, -2, 1f))
        })
    }

    /**
     * Builds one labelled value column, with a small label, an 8dp gap and a large tabular-figure
     * value in the given colour.
     */
    private fun statCell(labelRes: Int, value: String, color: Int): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(TextView(context).apply {
            text = context.getString(labelRes)
            textSize = 10f
            setTextColor(palette.getTextColor())
            gravity = Gravity.CENTER
        })
        addView(View(context), LinearLayout.LayoutParams(-1, toPx(8f)))
        addView(TextView(context).apply {
            text = value
            textSize = 20f
            typeface = Typeface.create(Typeface.SANS_SERIF, 700, false)
            setTextColor(color)
            includeFontPadding = false
            fontFeatureSettings = "tnum"
            gravity = Gravity.CENTER
        })
    }

    /**
     * Hides the message container and discards its view so the list becomes the only visible
     * content.
     */
    private fun showList() {
        messageContainer.visibility = View.GONE
        messageContainer.removeAllViews()
        swipeRefresh.visibility = View.VISIBLE
    }

    /**
     * Takes over the content area. The two flags pass straight to createStateView: the first load
     * passes (true), while a failure with no rows passes (false, true). The callback reset-loads
     * page 1.
     */
    private fun showError(loading: Boolean, failed: Boolean = false) {
        swipeRefresh.visibility = View.GONE
        messageContainer.visibility = View.VISIBLE
        messageContainer.removeAllViews()
        messageContainer.addView(summaryViews.createStateView(
            loading,
            failed,
            context.getString(R.string.strategy_state_abnormal)
        ) { loadPage(reset = true) })
    }

    /**
     * Public so other code can resolve the same rank a row displays.
     */
    fun rankOf(item: StrategyItem): Int = StrategyStyleHelper.resolveSymbolCategory(item, rankings)

    /**
     * Converts dp to whole pixels by screen density; for example 16f at density 2.75 gives 44.
     */
    private fun toPx(value: Float): Int =
        (value * context.resources.displayMetrics.density).roundToInt()

    private class ItemHolder(root: View) : RecyclerView.ViewHolder(root)

    /**
     * Only getItemViewType reads these; onCreateViewHolder builds the same container for all
     * three.
     */
    companion object {
        private const val TYPE_REPORT = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_EMPTY = 2
    }
}
