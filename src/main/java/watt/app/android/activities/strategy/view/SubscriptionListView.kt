/*
 * Builds and drives a subscription list screen: a header chip, an "all / subscribed" filter bar
 * and a product column label, then a swipe-to-refresh RecyclerView with an empty-state text and a
 * progress spinner stacked over it. The view tree is built once in init, and the owner then pushes
 * state through setData, which restyles every view with the given palette and calls refreshList.
 * refreshList applies the current filter and hands DisplayRow items to RowAdapter, which diffs
 * them by symbol and binds each row through bindRowView and bindSubscription. Switch changes go
 * out through the toggle callback, and header, empty-text and pull-to-refresh gestures all call
 * refreshData.
 */
package watt.app.android.activities.strategy.view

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
import com.pelrivio.R
import app.theme.StrategyStyleHelper
import app.theme.ThemePalette
import lannora.StrategyPageStyle
import lannora.ColorUtils
import watt.app.android.strategy.StrategySymbol
import watt.app.android.strategy.isSymbolUsable

internal class SubscriptionListView(
    private val context: Context,
    private val toggle: (StrategySymbol, Boolean) -> Unit,
    refreshData: () -> Unit,
    private var palette: ThemePalette = StrategyPageStyle.currentPalette()
) {
    val rootLayout: LinearLayout
    private val headerText = createHeaderView()
    private val filterBar: LinearLayout
    private val productLabel: TextView
    val refreshLayout = SwipeRefreshLayout(context)
    private val recyclerView = RecyclerView(context)
    private val adapter = RowAdapter()
    private val emptyView: TextView
    private val progressBar: ProgressBar
    /**
     * Full unfiltered row list from the last setData; the filter and applyFilter both read from
     * it.
     */
    private var rows: List<SubscriptionProductRow> = emptyList()
    private var isLoading = false
    /**
     * True only when setData got emptyHint while not loading; it becomes DisplayRow.enabled and so
     * gates whether row switches accept input.
     */
    private var emptyHintEnabled = false
    /**
     * Null means "show all". Otherwise it is a snapshot of the symbols that were subscribed when
     * the chip was tapped, so rows whose subscription changes later keep their visibility until a
     * filter chip is tapped again.
     */
    private var subscribedIds: Set<String>? = null

    init {
        emptyView = createTextView(context.getString(R.string.strategy_subscription_no_products),
            palette.textSecondary, 14f, 400)
        progressBar = ProgressBar(context)
        rootLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        headerText.setOnClickListener { refreshData() }
        rootLayout.addView(headerText, rowLayoutParams())
        filterBar = LinearLayout(context)
        // The "all" chip must be added first and the "subscribed" chip second, because
        // updateFilterStyles finds them by child index 0 and 1.
        val filterAllView = createFilterChip(context.getString(R.string.strategy_subscription_filter_all))
        val filterSubscribedView = createFilterChip(context.getString(R.string.strategy_subscription_filter_subscribed))
        filterAllView.setOnClickListener { applyFilter(subscribedOnly = false) }
        filterSubscribedView.setOnClickListener { applyFilter(subscribedOnly = true) }
        filterBar.setPadding(dp(2), dp(2), dp(2), dp(2))
        filterBar.addView(filterAllView)
        filterBar.addView(filterSubscribedView)
        productLabel = createLabel(context.getString(R.string.strategy_subscription_column_product), Gravity.START or Gravity.CENTER_VERTICAL)
        rootLayout.addView(
            LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(dp(16), dp(8), dp(16), dp(8))
                addView(productLabel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(filterBar)
            }
        )
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With no item animator, DiffUtil updates and rebinds apply instantly instead of
        // cross-fading.
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = false
        // The bottom padding leaves 16dp of space after the last row, and clipToPadding=false
        // still lets rows draw into that area while scrolling.
        recyclerView.setPadding(0, 0, 0, dp(16))
        refreshLayout.addView(recyclerView)
        refreshLayout.setOnRefreshListener { refreshData() }
        emptyView.gravity = Gravity.CENTER
        emptyView.setOnClickListener { refreshData() }
        // Children of this frame stack in insertion order, so the empty text and spinner draw over
        // the list; the frame takes the remaining height through weight 1.
        rootLayout.addView(
            FrameLayout(context).apply {
                addView(refreshLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                addView(progressBar, FrameLayout.LayoutParams(dp(36), dp(36), Gravity.CENTER))
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        )
    }

    fun setData(
        rows: List<SubscriptionProductRow>,
        isLoading: Boolean,
        emptyHint: Boolean,
        header: String?,
        palette: ThemePalette
    ) {
        // DisplayRow equality ignores colors, so a palette-only change would look unchanged to
        // DiffUtil; this flag forces a full rebind in refreshList instead.
        val themeChanged = palette != this.palette
        this.rows = rows
        this.isLoading = isLoading
        emptyHintEnabled = emptyHint && !isLoading
        this.palette = palette

        rootLayout.setBackgroundColor(palette.background)
        refreshLayout.setColorSchemeColors(ColorUtils.withOpaqueAlpha(0x2196F3))
        refreshLayout.setProgressBackgroundColorSchemeColor(palette.surface)
        // Pull-to-refresh is disabled while loading or while any row has a pending change, so a
        // refresh cannot start on top of an in-flight toggle.
        refreshLayout.isEnabled = !isLoading && rows.none { it.pending }
        progressBar.indeterminateTintList = ColorStateList.valueOf(ColorUtils.withOpaqueAlpha(0x2196F3))
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

        styleChip(headerText, palette.accent)
        headerText.text = header ?: ""
        // A null header hides the chip, while an empty string keeps it visible with no text.
        headerText.visibility = if (header == null) View.GONE else View.VISIBLE
        productLabel.setTextColor(palette.textSecondary)
        emptyView.setTextColor(palette.textSecondary)
        updateFilterStyles()

        refreshList(notify = themeChanged)
    }

    fun clearAdapter() {
        recyclerView.adapter = null
    }

    /**
     * Recomputes the filter from the current rows and re-renders without notifyDataSetChanged, so
     * DiffUtil only removes or inserts the rows that differ.
     */
    private fun applyFilter(subscribedOnly: Boolean) {
        subscribedIds = if (subscribedOnly) {
            rows.filter { it.subscribed }.map { it.symbol.symbol }.toSet()
        } else {
            null
        }
        updateFilterStyles()
        refreshList(notify = false)
    }

    /**
     * Called from setData and applyFilter. An empty visible list shows the message that matches
     * the active filter, and only when not loading, so the spinner and the empty text never show
     * together.
     */
    private fun refreshList(notify: Boolean) {
        val allowedIds = subscribedIds
        val visibleRows = if (allowedIds == null) {
            rows
        } else {
            rows.filter { allowedIds.contains(it.symbol.symbol) }
        }
        adapter.submitItems(visibleRows.map { DisplayRow(it, emptyHintEnabled) })
        if (notify) adapter.notifyDataSetChanged()
        emptyView.text = context.getString(
            if (allowedIds == null) R.string.strategy_subscription_no_products else R.string.strategy_subscription_no_subscribed
        )
        emptyView.visibility = if (visibleRows.isEmpty() && !isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds every drawable on each call, so a palette change restyles the bar and both chips.
     * The selected chip gets bold weight 600 and a rounded surface pill, and the other has no
     * background.
     */
    private fun updateFilterStyles() {
        filterBar.background = GradientDrawable().apply {
            setColor(palette.surfaceVariant)
            cornerRadius = dp(14).toFloat()
        }
        listOf(
            filterBar.getChildAt(0) as TextView to (subscribedIds == null),
            filterBar.getChildAt(1) as TextView to (subscribedIds != null)
        ).forEach { (view, selected) ->
            view.setTextColor(if (selected) palette.textPrimary else palette.textSecondary)
            view.setTypeface(StrategyStyleHelper.createTypeface(if (selected) 600 else 400))
            view.background = if (selected) {
                GradientDrawable().apply {
                    setColor(palette.surface)
                    cornerRadius = dp(12).toFloat()
                }
            } else {
                null
            }
        }
    }

    private fun styleChip(view: TextView, color: Int) {
        view.setTextColor(color)
        view.background = GradientDrawable().apply {
            // Keeps the RGB of the color and replaces its alpha with 0x1f; for example 0xFF2196F3
            // becomes 0x1F2196F3, a faint tint of the text color behind it.
            setColor(color and 0x00ffffff or (0x1f shl 24))
            cornerRadius = dp(8).toFloat()
        }
    }

    private fun createFilterChip(label: String) =
        createTextView(label, palette.textSecondary, 12f, 400).also { view: TextView ->
            view.gravity = Gravity.CENTER
            view.setPadding(dp(12), dp(4), dp(12), dp(4))
        }

    private fun createLabel(label: String, alignment: Int) =
        createTextView(label, palette.textSecondary, 12f, 400).also { view: TextView ->
            view.gravity = alignment
            view.maxLines = 2
        }

    private fun createTextView(text: String, color: Int, size: Float, style: Int) =
        TextView(context).apply {
            this.text = text
            textSize = size
            setTextColor(color)
            typeface = StrategyStyleHelper.createTypeface(style)
        }

    private fun createHeaderView() =
        createTextView("", palette.textPrimary, 13f, 400).also { view: TextView ->
            view.setPadding(dp(12), dp(10), dp(12), dp(10))
        }

    private fun rowLayoutParams() =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dp(16), dp(12), dp(16), 0)
        }

    /**
     * Builds the trailing cell that holds either a switch or a dash placeholder in the same spot,
     * with bindSubscription choosing which one is visible.
     */
    private fun createSubscriptionViews(alignment: Int): SubscriptionViews {
        val switchView = Switch(context).apply {
            showText = false
            setThumbResource(R.drawable.switch_thumb_select)
            setTrackResource(R.drawable.switch_track_select)
            // Measuring with unspecified specs (0, 0) gives the switch a natural measuredWidth
            // before layout, so the dash can be given exactly that width and line up with where
            // the switch would be.
            measure(0, 0)
        }
        val dashView = createTextView("—", palette.textSecondary, 14f, 400).also { view: TextView ->
            view.gravity = Gravity.CENTER
        }
        val frame = FrameLayout(context).apply {
            addView(switchView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, alignment))
            addView(dashView, FrameLayout.LayoutParams(switchView.measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, alignment))
        }
        return SubscriptionViews(frame, switchView, dashView)
    }

    /**
     * Every row holder gets its own fresh view tree, colored with the palette current at creation
     * time; bindRowView recolors these views on each bind.
     */
    private fun newRowHolder(): RowHolder {
        val nameView = createTextView("", palette.textPrimary, 15f, 500).apply {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        val codeView = createTextView("", palette.textSecondary, 12f, 400)
        val textContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(nameView)
            addView(codeView)
        }
        val subscriptionViews = createSubscriptionViews(Gravity.END or Gravity.CENTER_VERTICAL)
        val itemView = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(56)
            setPadding(dp(16), dp(8), dp(16), dp(8))
            addView(textContainer, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // The trailing cell has a fixed 88dp width, so switch and dash columns line up across
            // rows, while the text block takes the rest through weight 1.
            addView(subscriptionViews.frame, LinearLayout.LayoutParams(dp(88), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val divider = View(context)
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The outer container is the ViewHolder's itemView, so it needs RecyclerView layout
            // params; the 1px divider under the row is inset 16dp from the start edge.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(itemView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply { marginStart = dp(16) })
        }
        return RowHolder(container, nameView, codeView, divider, subscriptionViews)
    }

    private fun bindRowView(holder: RowHolder, displayRow: DisplayRow) {
        val row = displayRow.row
        // holder.code starts as null, so the first bind counts as a product change; later binds
        // compare against the symbol bound last time to detect view recycling.
        val productChanged = holder.code != row.symbol.symbol
        holder.code = row.symbol.symbol
        holder.item.setBackgroundColor(palette.surface)
        holder.divider.setBackgroundColor(palette.surfaceVariant)
        holder.nameView.text = row.name
        holder.nameView.setTextColor(palette.textPrimary)
        // The secondary line shows standardCode only when it is non-blank and differs from the
        // name; otherwise the code view is hidden and the row shows the name alone.
        val detail = row.symbol.standardCode
            .takeIf { !it.isNullOrBlank() && it != row.name }
        holder.codeView.text = detail ?: ""
        holder.codeView.setTextColor(palette.textSecondary)
        holder.codeView.visibility = if (detail == null) View.GONE else View.VISIBLE
        bindSubscription(holder, holder.subscription, row, displayRow.enabled, productChanged)
    }

    private fun bindSubscription(
        holder: RowHolder,
        subscription: SubscriptionViews,
        row: SubscriptionProductRow,
        enabled: Boolean,
        productChanged: Boolean
    ) {
        val subscribeLabel = context.getString(R.string.strategy_subscribe)
        // Rows that are already subscribed keep their switch even if isSymbolUsable is false, so
        // the user can still see and change that subscription; the others show the dash.
        val selectable = row.subscribed || row.symbol.isSymbolUsable()
        // The old listener is detached before isChecked is set, so setting the checked state
        // during binding never fires toggle for the row this holder showed before.
        subscription.switchView.setOnCheckedChangeListener(null)
        subscription.switchView.visibility = if (selectable) View.VISIBLE else View.GONE
        subscription.dashView.visibility = if (selectable) View.GONE else View.VISIBLE
        subscription.dashView.setTextColor(palette.textSecondary)
        subscription.dashView.contentDescription =
            "${row.name} $subscribeLabel ${context.getString(R.string.strategy_subscription_unsupported)}"
        subscription.switchView.isChecked = row.subscribed
        if (productChanged) {
            // 持有者换绑到另一品种时，跳过开关的切换动画。
            subscription.switchView.jumpDrawablesToCurrentState()
        }
        // The switch accepts input only when the row's DisplayRow.enabled flag is set and no
        // change is pending; when disabled it is drawn at 45% opacity.
        subscription.switchView.isEnabled = enabled && !row.pending
        subscription.switchView.alpha = if (subscription.switchView.isEnabled) 1f else 0.45f
        subscription.switchView.contentDescription = "${row.name} $subscribeLabel"
        subscription.switchView.setOnCheckedChangeListener { _, checked ->
            toggle(row.symbol, checked)
            // After toggle, the holder is rebound from the adapter's stored item. Until setData
            // submits updated rows, this resets the switch to that item's subscribed value and its
            // enabled state. NO_POSITION is skipped because the holder may already be detached.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                bindRowView(holder, adapter.items[position])
            }
        }
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, dp(16) = 16 × 2.75 + 0.5 = 44.5, which
     * truncates to 44.
     */
    private fun dp(value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Data class equality covers both the row and the enabled flag, so DiffUtil rebinds a row when
     * either one changes.
     */
    private data class DisplayRow(
        val row: SubscriptionProductRow,
        val enabled: Boolean
    )

    private inner class RowAdapter : RecyclerView.Adapter<RowHolder>() {
        var items: List<DisplayRow> = emptyList()
            private set

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            newRowHolder()

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            bindRowView(holder, items[position])
        }

        // items is replaced before dispatchUpdatesTo, so the bind calls triggered by the dispatch
        // read the new list. Identity is the symbol string, and contents are compared by
        // DisplayRow equality.
        fun submitItems(newItems: List<DisplayRow>) {
            val oldItems = items
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = oldItems.size

                override fun getNewListSize(): Int = newItems.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldItems[oldItemPosition].row.symbol.symbol == newItems[newItemPosition].row.symbol.symbol

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldItems[oldItemPosition] == newItems[newItemPosition]
            })
            items = newItems
            diff.dispatchUpdatesTo(this)
        }
    }

    private class RowHolder(
        val item: LinearLayout,
        val nameView: TextView,
        val codeView: TextView,
        val divider: View,
        val subscription: SubscriptionViews
    ) : RecyclerView.ViewHolder(item) {
        /**
         * Symbol last bound into this holder, read by bindRowView to skip the switch animation
         * when the holder is reused for another product.
         */
        var code: String? = null
    }

    private class SubscriptionViews(
        val frame: FrameLayout,
        val switchView: Switch,
        val dashView: TextView
    )

    private companion object
}
