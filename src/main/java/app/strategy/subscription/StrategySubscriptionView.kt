/*
 * Builds, in code, a vertical panel that lists subscription products with one switch per row and
 * lets the user switch between all rows and subscribed rows. The user can reload by pulling the
 * list, tapping the status line or tapping the empty message. The constructor wires the widget
 * tree once; the owner then pushes each new state through updateContent, which stores rows, the
 * loading flag and the palette, restyles the fixed widgets and calls refreshRows. refreshRows
 * narrows the stored rows by the optional filter set, wraps them as DisplayRow and hands them to
 * RowAdapter, whose DiffUtil pass decides which holders bindRow repaints. Switch taps go out
 * through toggleListener; the view never changes a row's subscribed state itself.
 */
package app.strategy.subscription

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import lannora.ColorUtils
import app.theme.StrategyStyleHelper
import app.theme.ThemePalette
import com.pelrivio.R
import watt.app.android.strategy.StrategySymbol
import watt.app.android.strategy.isSymbolUsable

/**
 * 商品订阅选择视图。
 *
 * 对外提供两个能力：
 *  - [updateContent] 刷新数据 / 状态 / 主题
 *  - [clearAdapter] 移除内部列表适配器
 *
 * 内部子组件（标题 / 筛选栏 / 刷新 / 列表 / 空态 / 进度条）的构建与样式封装于此。
 */
class StrategySubscriptionView(
    private val context: Context,
    private val toggleListener: (StrategySymbol, Boolean) -> Unit,
    refreshData: () -> Unit,
    private var palette: ThemePalette = StrategyStyleHelper.buildPalette()
) {

    /**
     * Fields initialise top to bottom after the constructor properties, so palette already holds
     * its value when these factory helpers read it for initial colours.
     */
    private val titleView = createTitleView()
    private val filterAllView = createFilterChip(
        context.getString(R.string.strategy_subscription_filter_all)
    )
    private val filterSubscribedView = createFilterChip(
        context.getString(R.string.strategy_subscription_filter_subscribed)
    )
    /**
     * Pill-shaped container for the two filter chips; its background and the chips' selected look
     * are redrawn by updateFilterStyles.
     */
    private val filterLayout = LinearLayout(context)
    private val productColumnView = createColumnHeader(
        context.getString(R.string.strategy_subscription_column_product),
        Gravity.START or Gravity.CENTER_VERTICAL
    )
    private val swipeRefresh = SwipeRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val adapter = RowAdapter()
    private val emptyView = createTextView(
        context.getString(R.string.strategy_subscription_no_products),
        palette.textSecondary
    )
    private val progressBar = ProgressBar(context)
    private val rootLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Full row list from the last updateContent call; the adapter only ever receives a filtered
     * copy of it.
     */
    private var rows: List<SubscriptionProductRow> = emptyList()
    /**
     * Null means the All filter; otherwise it holds the symbol codes that were subscribed when the
     * Subscribed chip was tapped. updateContent does not recompute it, so a row subscribed later
     * stays hidden until the chip is tapped again.
     */
    private var selectedCodes: Set<String>? = null
    /**
     * Copied into every DisplayRow as enabled; updateContent forces it to false while loading.
     */
    private var selectable = false
    private var loading = false

    /** 当前根容器 */
    val view: LinearLayout
        get() = rootLayout

    /** 内部刷新控件引用（下拉监听已在内部绑定） */
    val refreshLayout: SwipeRefreshLayout
        get() = swipeRefresh

    init {
        // The status chip doubles as a retry target.
        titleView.setOnClickListener { refreshData() }
        rootLayout.addView(titleView, createRowLayoutParams())

        filterAllView.setOnClickListener { applySubscriptionFilter(false) }
        filterSubscribedView.setOnClickListener { applySubscriptionFilter(true) }

        // The 2dp inset leaves a ring of the container colour around the selected chip.
        filterLayout.setPadding(context.dp(2), context.dp(2), context.dp(2), context.dp(2))
        filterLayout.addView(filterAllView)
        filterLayout.addView(filterSubscribedView)

        val header = LinearLayout(context)
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(context.dp(16), context.dp(8), context.dp(16), context.dp(8))
        // Weight 1 with zero width lets the column title take all the width the filter pill does
        // not use.
        header.addView(productColumnView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(filterLayout)
        rootLayout.addView(header)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null // 关闭条目动画
        // With clipToPadding off, the 16dp bottom padding becomes scroll space, so the last row
        // can be scrolled clear of the bottom edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, context.dp(16))
        swipeRefresh.addView(recyclerView)
        swipeRefresh.setOnRefreshListener { refreshData() }

        emptyView.gravity = Gravity.CENTER
        emptyView.setOnClickListener { refreshData() }
        // The empty message and the spinner are stacked over the list in one FrameLayout; their
        // visibility, not their position, decides which one shows.
        val centerLayout = FrameLayout(context)
        centerLayout.addView(swipeRefresh, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        centerLayout.addView(emptyView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        ))
        centerLayout.addView(progressBar, FrameLayout.LayoutParams(
            context.dp(32),
            context.dp(32),
            Gravity.CENTER
        ))
        // Zero height with weight 1 makes this area take whatever vertical space the title and
        // header leave.
        rootLayout.addView(centerLayout, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))
    }

    /**
     * Replaces the whole displayed state at once. A row is enabled only if selectable is true and
     * loading is false, so passing loading=true greys every switch even when the caller says
     * selectable.
     */
    fun updateContent(
        rows: List<SubscriptionProductRow>,
        loading: Boolean,
        selectable: Boolean,
        statusText: String?,
        palette: ThemePalette
    ) {
        // Compared before this.palette is overwritten. DisplayRow holds no colours, so a theme
        // change alone would look like no change to DiffUtil and needs the full rebind that
        // refreshRows(true) triggers.
        val paletteChanged = palette != this.palette
        this.rows = rows
        this.loading = loading
        this.selectable = selectable && !loading
        this.palette = palette

        rootLayout.setBackgroundColor(palette.background)
        // The arrow colour comes from a fixed constant rather than the palette; only the disc
        // background follows the theme.
        swipeRefresh.setColorSchemeColors(ColorUtils.withOpaqueAlpha(0x2196F3))
        swipeRefresh.setProgressBackgroundColorSchemeColor(palette.surface) // 进度圆盘背景色
        val hasPendingRows = rows.any { row -> row.pending }
        // 加载中或存在待处理的订阅时禁用下拉刷新。
        swipeRefresh.isEnabled = !loading && !hasPendingRows
        progressBar.indeterminateTintList = ColorStateList.valueOf(palette.textSecondary)
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE

        styleChip(titleView, palette.accent)
        titleView.text = statusText.orEmpty()
        // Null hides the chip; an empty string still shows an empty, tinted chip.
        titleView.visibility = if (statusText == null) View.GONE else View.VISIBLE
        productColumnView.setTextColor(palette.textSecondary)
        emptyView.setTextColor(palette.textSecondary)
        updateFilterStyles()

        refreshRows(paletteChanged)
    }

    /** 移除列表适配器 */
    fun clearAdapter() {
        recyclerView.adapter = null
    }

    /**
     * Takes a snapshot of the codes subscribed right now: rows A (subscribed) and B (not) give
     * {A}. Tapping All clears it back to null.
     */
    private fun applySubscriptionFilter(showSubscribedOnly: Boolean) {
        selectedCodes = if (showSubscribedOnly) {
            rows.filter { row -> row.subscribed }
                .map { row -> row.symbol.symbol }
                .toSet()
        } else {
            null
        }
        // Filter changes never alter colours, so the diff alone is enough and no forced rebind is
        // requested.
        updateFilterStyles()
        refreshRows(false)
    }

    /**
     * forceRefresh adds notifyDataSetChanged after the diff, so every visible holder is rebound
     * even when DiffUtil found the same items and contents.
     */
    private fun refreshRows(forceRefresh: Boolean) {
        val filteredCodes = selectedCodes
        val displayedRows = if (filteredCodes == null) {
            rows
        } else {
            rows.filter { row -> row.symbol.symbol in filteredCodes }
        }
        adapter.setRows(
            displayedRows.map { row ->
                DisplayRow(row = row, enabled = selectable)
            }
        )
        if (forceRefresh) {
            adapter.notifyDataSetChanged()
        }
        // The message depends on the active filter: no products at all versus none subscribed.
        emptyView.text = context.getString(
            if (filteredCodes == null) R.string.strategy_subscription_no_products
            else R.string.strategy_subscription_no_subscribed
        )
        // Hidden while loading so the spinner is not shown together with an empty message.
        emptyView.visibility = if (displayedRows.isEmpty() && !loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun styleChip(chip: TextView, color: Int) {
        chip.setTextColor(color)
        chip.background = GradientDrawable().apply {
            // Keeps the RGB part of color and replaces its alpha with 0x1F, about 12% opacity:
            // 0xFF336699 becomes 0x1F336699, a faint tint behind text drawn in the full colour.
            setColor((color and 0x00FFFFFF) or 0x1F000000)
            cornerRadius = context.dp(8).toFloat()
        }
    }

    /**
     * The selected chip gets primary text, weight 600 and a surface background with 12dp corners;
     * the other chip gets secondary text, weight 400 and no background. Inside the 14dp pill with
     * 2dp padding, 12dp corners make the inner curve follow the outer one.
     */
    private fun updateFilterStyles() {
        filterLayout.background = GradientDrawable().apply {
            setColor(palette.surfaceVariant)
            cornerRadius = context.dp(14).toFloat()
        }
        listOf(
            filterAllView to (selectedCodes == null),
            filterSubscribedView to (selectedCodes != null)
        ).forEach { (chip, selected) ->
            chip.setTextColor(if (selected) palette.textPrimary else palette.textSecondary)
            chip.typeface = StrategyStyleHelper.createTypeface(if (selected) 600 else 400)
            chip.background = if (selected) {
                GradientDrawable().apply {
                    setColor(palette.surface)
                    cornerRadius = context.dp(12).toFloat()
                }
            } else {
                null
            }
        }
    }

    private fun createTextView(text: String, color: Int, sizeSp: Float = 14f, weight: Int = 400): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = sizeSp
            setTextColor(color)
            typeface = StrategyStyleHelper.createTypeface(weight)
        }
    }

    private fun createTitleView(): TextView {
        return createTextView("", palette.textPrimary, 13f).apply {
            setPadding(context.dp(12), context.dp(10), context.dp(12), context.dp(10))
        }
    }

    private fun createRowLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(context.dp(16), context.dp(12), context.dp(16), 0)
        }
    }

    /**
     * Repaints every view of the holder from item and the current palette, so any recycled holder
     * can be reused. boundCode is compared before it is overwritten to tell whether the holder is
     * moving to another symbol.
     */
    private fun bindRow(holder: RowHolder, item: DisplayRow) {
        val row = item.row
        val symbolChanged = holder.boundCode != row.symbol.symbol
        holder.boundCode = row.symbol.symbol
        holder.root.setBackgroundColor(palette.surface)
        holder.dividerView.setBackgroundColor(palette.surfaceVariant)
        holder.nameView.text = row.name
        holder.nameView.setTextColor(palette.textPrimary)

        // The code line is dropped when standardCode is null, blank or identical to the name; a
        // name equal to its own code shows one line only.
        val standardCode = row.symbol.standardCode?.takeIf { code ->
            code.isNotBlank() && code != row.name
        }
        holder.codeView.text = standardCode.orEmpty()
        holder.codeView.setTextColor(palette.textSecondary)
        holder.codeView.visibility = if (standardCode == null) View.GONE else View.VISIBLE

        bindSubscription(holder, holder.subscription, row, item.enabled, symbolChanged)
    }

    private fun bindSubscription(
        holder: RowHolder,
        control: SubscriptionControl,
        row: SubscriptionProductRow,
        enabled: Boolean,
        symbolChanged: Boolean
    ) {
        val subscribeText = context.getString(R.string.strategy_subscribe)
        // A subscribed row always keeps its switch so it can be turned off; an unsubscribed row
        // whose symbol fails isSymbolUsable shows a dash instead.
        val usable = row.subscribed || row.symbol.isSymbolUsable()

        // Detached before isChecked is set; otherwise restoring the stored state on a recycled
        // holder would fire toggleListener as if the user had tapped.
        control.toggle.setOnCheckedChangeListener(null)
        control.toggle.visibility = if (usable) View.VISIBLE else View.GONE
        control.dashView.visibility = if (usable) View.GONE else View.VISIBLE
        control.dashView.setTextColor(palette.textSecondary)
        control.dashView.contentDescription =
            "${row.name} $subscribeText ${context.getString(R.string.strategy_subscription_unsupported)}"
        control.toggle.isChecked = row.subscribed
        // When the holder moves to another symbol, the thumb jumps straight to the new state
        // instead of animating from the previous row's state.
        if (symbolChanged) {
            control.toggle.jumpDrawablesToCurrentState()
        }
        // 订阅待处理时禁用当前行开关。
        control.toggle.isEnabled = enabled && !row.pending
        // Disabled switches are dimmed to 45% opacity.
        control.toggle.alpha = if (control.toggle.isEnabled) 1.0f else 0.45f
        control.toggle.contentDescription = "${row.name} $subscribeText"
        // After the tap is reported, the row is rebound from the adapter's stored list. Unless
        // toggleListener has already pushed new rows through updateContent, that list still holds
        // the old subscribed value, so the switch returns to it until the owner sends updated
        // data.
        control.toggle.setOnCheckedChangeListener { _, isChecked ->
            toggleListener(row.symbol, isChecked)
            // 立即重新绑定当前持有的 holder
            val position = holder.adapterPosition
            // NO_POSITION appears when the holder has been removed or its position is not yet
            // known after an update; the rebind is skipped then.
            if (position != RecyclerView.NO_POSITION) {
                bindRow(holder, adapter.getRows()[position])
            }
        }
    }

    private fun createSubscriptionControl(gravity: Int): SubscriptionControl {
        val toggle = Switch(context).apply {
            showText = false
            setThumbResource(R.drawable.switch_thumb_select)
            setTrackResource(R.drawable.switch_track_select)
            // Measuring with UNSPECIFIED gives the switch's natural width before it is attached,
            // and the dash then copies that width.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(spec, spec)
        }
        val dashView = createTextView("—", palette.textSecondary).apply {
            this.gravity = Gravity.CENTER
        }
        val frame = FrameLayout(context).apply {
            addView(toggle, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity
            ))
            // The dash gets the switch's width and the same gravity, so it sits exactly where the
            // switch would; bindSubscription shows only one of the two.
            addView(dashView, FrameLayout.LayoutParams(
                toggle.measuredWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity
            ))
        }
        return SubscriptionControl(frame = frame, toggle = toggle, dashView = dashView)
    }

    private fun createColumnHeader(text: String, gravity: Int): TextView {
        return createTextView(text, palette.textSecondary, 12f).apply {
            this.gravity = gravity
            maxLines = 2
        }
    }

    private fun Context.dp(value: Int): Int {
        // Rounds to the nearest pixel. At density 2.75, dp(16) is 44 + 0.5 → 44 and dp(2) is 5.5 +
        // 0.5 → 6.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun createFilterChip(text: String): TextView {
        return createTextView(text, palette.textSecondary, 12f).apply {
            gravity = Gravity.CENTER
            setPadding(context.dp(12), context.dp(4), context.dp(12), context.dp(4))
        }
    }

    /**
     * DiffUtil compares these: an equal row with an equal enabled flag means no rebind, which is
     * why palette changes need forceRefresh.
     */
    private data class DisplayRow(val row: SubscriptionProductRow, val enabled: Boolean)

    private class RowDiffCallback(
        private val oldList: List<DisplayRow>,
        private val newList: List<DisplayRow>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Identity is the symbol code, so a row whose data changed is updated in place rather than
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldList[oldPosition].row.symbol.symbol == newList[newPosition].row.symbol.symbol
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldList[oldPosition] == newList[newPosition]
        }
    }

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {

        private var rows: List<DisplayRow> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            return createRowViewHolder()
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            bindRow(holder, rows[position])
        }

        /**
         * The diff is taken against the old list before rows is replaced and dispatched
         * afterwards, so getItemCount already reports the new size when RecyclerView handles the
         * callbacks. The diff runs on the calling thread.
         */
        fun setRows(newRows: List<DisplayRow>) {
            val diff = DiffUtil.calculateDiff(RowDiffCallback(rows, newRows))
            rows = newRows
            diff.dispatchUpdatesTo(this)
        }

        /**
         * Read by the switch listener to rebind a holder from the list currently shown.
         */
        fun getRows(): List<DisplayRow> = rows
    }

    private class RowHolder(
        val root: LinearLayout,
        val nameView: TextView,
        val codeView: TextView,
        val dividerView: View,
        val subscription: SubscriptionControl
    ) : RecyclerView.ViewHolder(root) {
        /**
         * Symbol code last bound to this holder; it is null until the first bind, so the first
         * bind always counts as a symbol change.
         */
        var boundCode: String? = null
    }

    private class SubscriptionControl(
        val frame: FrameLayout,
        val toggle: Switch,
        val dashView: TextView
    )

    private companion object {}

    private fun createRowViewHolder(): RowHolder {
        // Child order matters: index 0 is the one-line name and index 1 the code line, and both
        // are read back by getChildAt below.
        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(createTextView("", palette.textPrimary, 15f, 500).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
            addView(createTextView("", palette.textSecondary, 12f))
        }
        val subscriptionControl = createSubscriptionControl(Gravity.END or Gravity.CENTER_VERTICAL)
        val content = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = context.dp(56)
            setPadding(context.dp(16), context.dp(8), context.dp(16), context.dp(8))
            addView(textContainer, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // 固定末列宽度。
            addView(subscriptionControl.frame, LinearLayout.LayoutParams(
                context.dp(88),
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
        val dividerView = View(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(content, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            // The divider is 1 raw pixel high, not 1dp, and starts 16dp in so it lines up with the
            // text.
            addView(dividerView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            ).apply {
                marginStart = context.dp(16)
            })
        }
        val nameView = textContainer.getChildAt(0) as TextView
        val codeView = textContainer.getChildAt(1) as TextView
        return RowHolder(root, nameView, codeView, dividerView, subscriptionControl)
    }
}
