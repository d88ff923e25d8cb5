/*
 * Returns each piece of the strategy screens as a new view and leaves placing it to the caller.
 * The exceptions are addToContainer and the methods that call it, which append to rootView. Every
 * card, bar and row comes from the same private builders, which take their colours from the
 * palette fixed at construction, so a theme change needs a new instance. Several public methods
 * only forward to another with some arguments fixed or converted, so different pages share one
 * layout. Prices go through price, which shows "****" instead of the number when locked.
 */
package watt.app.android.activities.strategy.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.theme.ThemePalette
import app.theme.formatStrategyPrice
import app.theme.formatStrategyTime
import app.theme.strategyTypeName
import com.pelrivio.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import lannora.AppTheme
import watt.app.android.strategy.StrategyChartMapper
import watt.app.android.strategy.StrategyItem
import watt.app.android.strategy.StrategySelectableSymbol
import watt.app.android.webapi.subscribe.bean.WtStrategy

/**
 * Builds the views of the strategy screens in code, in the colours of one theme: cards for an AI
 * strategy (signal, analysis, levels, trigger and publish details), cards for an analyst strategy
 * (WtStrategy), the action bars, type tabs, state views and the symbol picker. A new instance is
 * made whenever the theme changes. Views that go into one column are collected in rootView through
 * addToContainer. A locked card hides the prices and levels of a user without the strategy
 * privilege.
 */
class StrategySummaryViews(private val context: Context, private val palette: AppTheme) {

    /**
     * Converts a ThemePalette into an AppTheme using only its dark and raise-red flags.
     */
    constructor(context: Context, palette: ThemePalette) : this(context, AppTheme(palette.isDark, palette.isRaiseRed))

    /**
     * Holds only views passed through addToContainer. Of the public methods, only
     * createIntervalSelector and showMessageState add their view here.
     */
    val rootView: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    fun addToContainer(view: View) {
        rootView.addView(view)
    }

    /** A spinner while loading, else the message, with a retry action when given one. */
    fun createStateView(loading: Boolean, failed: Boolean, message: String, onRetry: (() -> Unit)? = null): View =
        column(padded = false).apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(48f), 0, dp(48f))
            // Loading wins over failed: a spinner is shown, and the message and retry are not.
            if (loading) {
                addView(ProgressBar(context), LinearLayout.LayoutParams(dp(32f), dp(32f)).apply { gravity = Gravity.CENTER })
            } else {
                addView(text(message, palette.textColor, 14f).apply { gravity = Gravity.CENTER })
                // Retry appears only for a failure with an action; a plain message has no button.
                if (failed && onRetry != null) {
                    addView(button(context.getString(R.string.retry), true, onRetry))
                }
            }
        }

    /**
     * showRetry is passed on as the failed flag, so it alone decides whether the retry button
     * shows.
     */
    fun createStatusView(showLoading: Boolean, showRetry: Boolean, message: String, onRetry: () -> Unit): View =
        createStateView(showLoading, showRetry, message, onRetry)

    fun showMessageState(loading: Boolean, message: String, onRetry: () -> Unit, showRetry: Boolean = true) {
        addToContainer(createStateView(loading, showRetry, message, onRetry))
    }

    fun createSymbolPickerDialog(
        context: Context,
        palette: AppTheme,
        candidates: List<StrategySelectableSymbol>,
        onSelected: (StrategySelectableSymbol) -> Unit,
    ): Dialog = AlertDialog.Builder(context)
        .setItems(candidates.map { it.name.ifBlank { it.symbol } }.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            onSelected(candidates[which])
        }
        .create()

    /** Tabs of the strategy types (1 intraday, 2 swing) that the symbol has. */
    fun createTypeTabs(currentType: Int, availableTypes: Collection<Int>, onSelect: (Int) -> Unit): View =
        LinearLayout(context).apply {
            setPadding(dp(16f), dp(8f), dp(16f), dp(8f))
            // Sorted so the tabs come in type order whatever the collection's order. An empty
            // collection gives an empty strip, and a type repeated in a list gives a repeated tab.
            availableTypes.sorted().forEach { type ->
                addView(
                    button(context.getString(strategyTypeName(type)), type == currentType) { onSelect(type) },
                    LinearLayout.LayoutParams(0, -2, 1f),
                )
            }
        }

    /** The same tabs for the trade page, added to rootView. */
    fun createIntervalSelector(currentType: Int?, availableTypes: Set<Int>, onSelect: (Int) -> Unit): View =
        createTypeTabs(currentType ?: 0, availableTypes, onSelect).also { addToContainer(it) }

    /** Name, type, direction and confidence of an AI strategy, with its status and time. */
    fun createHeaderView(item: StrategyItem, digits: Int, favorite: Boolean): View = card().apply {
        // The first of standard code, symbol and symbol code that isn't null or blank, or "--" if
        // none is.
        val name = listOf(item.standardCode, item.symbol, item.symbolCode).firstOrNull { !it.isNullOrBlank() } ?: "--"
        addView(text(name + "  " + context.getString(strategyTypeName(item.effectiveType)), palette.shadowColor, 17f, true))
        addView(signalLine(item))
        item.signal?.let { signal ->
            addView(row("Entry", formatStrategyPrice(signal.entry, digits)))
        }
        addView(text(formatStrategyTime(item), palette.textColor, 12f))
    }

    fun createSignalCard(item: StrategyItem, digits: Int, locked: Boolean): View = card().apply {
        addView(signalLine(item))
        val signal = item.signal
        // Each price shows "****" when locked, also when there is no signal.
        addView(row("Entry", price(signal?.entry, digits, locked)))
        addView(row("TP", price(signal?.takeProfit, digits, locked)))
        addView(row("SL", price(signal?.stopLoss, digits, locked)))
        // Locale.US keeps a dot as the decimal separator: a ratio of 1.5 reads "1.50".
        item.riskReward()?.let { addView(row("R/R", String.format(Locale.US, "%.2f", it))) }
        signal?.reason?.takeIf { it.isNotBlank() && !locked }?.let { addView(text(it, palette.textColor, 13f)) }
    }

    /** Market summary, the signal's reasoning, and the resistance and support levels. */
    fun createAnalysisView(
        summary: String?,
        technicalAnalysis: String?,
        resistances: List<Double?>,
        supports: List<Double?>,
        variant: Int,
        showMore: Boolean,
        onToggleMore: () -> Unit,
    ): View = createMarketSection(summary, technicalAnalysis, resistances, supports, variant, false, onToggleMore).apply {
        // The section is always built unlocked, so its own tap handler is never set. This handler
        // is the only one, and only when showMore is set.
        if (showMore) setOnClickListener { onToggleMore() }
    }

    /**
     * digits formats the levels. When locked, the texts and levels are hidden and a tap calls
     * onUnlock.
     */
    fun createMarketSection(
        summary: String?,
        technicalAnalysis: String?,
        resistances: List<Double?>,
        supports: List<Double?>,
        digits: Int,
        locked: Boolean,
        onUnlock: () -> Unit,
    ): View = card().apply {
        // Blank or null texts are dropped first, so the !! below can't fail.
        listOf(summary, technicalAnalysis).filterNot { it.isNullOrBlank() }.forEach {
            addView(text(if (locked) "****" else it!!, palette.shadowColor, 13f))
        }
        // Labels count from 1 by position, nulls included: resistances [1.20, null] give rows R1
        // and R2.
        resistances.forEachIndexed { index, value -> addView(row("R${index + 1}", price(value, digits, locked))) }
        supports.forEachIndexed { index, value -> addView(row("S${index + 1}", price(value, digits, locked))) }
        if (locked) setOnClickListener { onUnlock() }
    }

    /** Validity, trigger, close and next review times of an AI strategy. */
    fun createTriggerDetailView(item: StrategyItem): View = card().apply {
        // The hours fill the first placeholder of the holding-hours text and "0" fills the second;
        // the value column stays empty.
        item.validityHours?.let { addView(row(context.getString(R.string.strategy_summary_holding_hours, it.toString(), "0"), "")) }
        listOf("Triggered" to item.triggeredAt, "Closed" to item.closedAt, "Expire" to item.expireTime, "Review" to item.nextReviewAt)
            .forEach { (label, time) -> time?.takeIf { it > 0 }?.let { addView(row(label, formatTime(it))) } }
        // The close price is shown as the raw Double text, not in the symbol's digits.
        item.closedPrice?.let { addView(row("Close", it.toString())) }
    }

    fun createInfoView(item: StrategyItem): View = card().apply {
        // A missing provider leaves the label empty; the strategy time is on the right.
        addView(row(item.provider.orEmpty(), formatStrategyTime(item)))
        item.strategyReason?.takeIf { it.isNotBlank() }?.let { addView(text(it, palette.textColor, 12f)) }
    }

    /** Up to a few other strategies of the product, with a "more" row that opens the history. */
    fun createRelatedStrategiesView(
        items: List<StrategyItem>,
        digitsFor: (StrategyItem) -> Int,
        onItem: (StrategyItem) -> Unit,
        onMore: () -> Unit,
    ): View = card().apply {
        // The heading is the way to the full history; tapping a row opens that strategy.
        addView(text(context.getString(R.string.strategy_previous_records), palette.shadowColor, 15f, true).apply {
            setOnClickListener { onMore() }
        })
        // Every item passed gets a row, so how many appear is up to the caller.
        items.forEach { item ->
            addView(row(formatStrategyTime(item), formatStrategyPrice(item.signal?.entry, digitsFor(item))).apply {
                setOnClickListener { onItem(item) }
            })
        }
    }

    fun createHistorySection(
        items: List<StrategyItem>,
        digitsFor: (StrategyItem) -> Int,
        onItem: (StrategyItem) -> Unit,
        onMore: () -> Unit,
    ): View = createRelatedStrategiesView(items, digitsFor, onItem, onMore)

    /** One strategy of a list: symbol, type, signal, its prices in the symbol's digits, and time. */
    fun createItemView(item: StrategyItem, digits: Int): View = card().apply {
        // Unlike the header, this name skips the standard code.
        val name = item.symbol ?: item.symbolCode ?: "--"
        addView(text(name + "  " + context.getString(strategyTypeName(item.effectiveType)), palette.shadowColor, 15f, true))
        addView(signalLine(item))
        val signal = item.signal
        // The prices here are never masked; missing ones are left to formatStrategyPrice.
        addView(row("Entry / TP / SL", listOf(signal?.entry, signal?.takeProfit, signal?.stopLoss)
            .joinToString(" / ") { formatStrategyPrice(it, digits) }))
        addView(text(formatStrategyTime(item), palette.textColor, 12f))
    }

    fun createSummaryCard(item: StrategyItem, digits: Int): View = createItemView(item, digits)

    /** Title, symbol and reward ratio of an analyst strategy. */
    fun createHeader(strategy: WtStrategy, variant: Int, isFavorite: Boolean): View = card().apply {
        addView(text(strategy.title ?: strategy.name ?: strategy.symbol ?: "--", palette.shadowColor, 17f, true))
        addView(row(strategy.symbol.orEmpty(), strategy.last.orEmpty()))
        // rrRadio is printed with two decimals and a dot, so 2.5 reads "2.50".
        addView(row("R/R", String.format(Locale.US, "%.2f", strategy.rrRadio)))
    }

    fun createDetailView(strategy: WtStrategy, digits: Int, locked: Boolean): View = card().apply {
        addView(text(strategy.title ?: strategy.name ?: strategy.symbol ?: "--", palette.shadowColor, 17f, true))
        // The pivot and last texts are parsed to numbers first so they can be formatted to the
        // digits or masked.
        addView(row("Pivot", price(StrategyChartMapper.parseFiniteDouble(strategy.pivot), digits, locked)))
        addView(row("Last", price(StrategyChartMapper.parseFiniteDouble(strategy.last), digits, locked)))
        listOf(strategy.strategyText, strategy.standbyStrategyText, strategy.pivotText).filterNot { it.isNullOrBlank() }
            .forEach { addView(text(if (locked) "****" else it!!, palette.textColor, 13f)) }
    }

    fun createFooter(strategy: WtStrategy): View = createPublishInfoView(strategy)

    /** Author and publish time of an analyst strategy. */
    fun createPublishInfoView(strategy: WtStrategy): View = card().apply {
        // A publish time of 0 or less shows "--".
        addView(row(strategy.author.orEmpty(), if (strategy.publishTime > 0) formatTime(strategy.publishTime) else "--"))
    }

    /** The AI detail page's bar: favorite (when shown), subscribe, chart and order. */
    fun createActionBar(
        showFavorite: Boolean,
        favorite: Boolean,
        subscribed: Boolean,
        onFavorite: () -> Unit,
        onSubscribe: () -> Unit,
        onChart: () -> Unit,
        onOrder: () -> Unit,
    ): View = bar().apply {
        // Favorite comes first when shown, then subscribe, chart and order, each equally wide.
        if (showFavorite) {
            addButton(this, context.getString(R.string.strategy_native_favorites), favorite, onFavorite)
        }
        addButton(this, subscribeTitle(subscribed), subscribed, onSubscribe)
        addButton(this, context.getString(R.string.strategy_native_chart), false, onChart)
        addButton(this, context.getString(R.string.strategy_native_order), false, onOrder)
    }

    /** The analyst strategy's bar: subscribe, chart and order. */
    fun createActionBar(
        showClose: Boolean,
        canWorkOnline: Boolean,
        subscribed: Boolean,
        onToggleSubscription: () -> Unit,
        onViewChart: () -> Unit,
        onPlaceOrder: () -> Unit,
    ): View = createActionBar(false, false, subscribed, {}, onToggleSubscription, onViewChart, onPlaceOrder)

    /**
     * The trade page's bar: the AI switch, favorite (AI strategies only, so null hides it),
     * subscribe and run. While a request is submitting or the state isn't loaded, the buttons
     * don't react.
     */
    fun createActionsBar(
        enabled: Boolean,
        favorite: Boolean?,
        subscribed: Boolean,
        submitting: Boolean,
        interactive: Boolean,
        onAiToggle: () -> Unit,
        onFavorite: () -> Unit,
        onSubscribe: () -> Unit,
        onExecute: () -> Unit,
    ): View = bar().apply {
        // Every button stays clickable. While inactive, the taps are swallowed here and the bar is
        // drawn at 60% opacity instead of being disabled.
        val active = interactive && !submitting
        // The AI button's highlight follows enabled, not any selection.
        addButton(this, "AI", enabled) { if (active) onAiToggle() }
        // null hides the favorite button; false shows it unselected.
        if (favorite != null) {
            addButton(this, context.getString(R.string.strategy_native_favorites), favorite) { if (active) onFavorite() }
        }
        addButton(this, subscribeTitle(subscribed), subscribed) { if (active) onSubscribe() }
        addButton(this, context.getString(R.string.strategy_native_order), false) { if (active) onExecute() }
        alpha = if (active) 1f else 0.6f
    }

    private fun subscribeTitle(subscribed: Boolean): String =
        context.getString(if (subscribed) R.string.strategy_subscribed_btn else R.string.strategy_subscribe)

    private fun addButton(bar: LinearLayout, title: String, selected: Boolean, onClick: () -> Unit) {
        // Width 0 with weight 1 shares the bar equally: four buttons each take a quarter of the
        // width inside the padding.
        bar.addView(button(title, selected, onClick), LinearLayout.LayoutParams(0, dp(44f), 1f))
    }

    private fun signalLine(item: StrategyItem): TextView {
        val signal = item.signal
        val direction = if (signal == null) "--" else context.getString(if (signal.isBullish) R.string.trade_strategy_buy_up_case else R.string.trade_strategy_sell_up_case)
        val confidence = item.confidencePercent?.let { "  $it%" }.orEmpty()
        // A missing signal keeps the rise colour, since only an explicit false picks the down
        // colour.
        val color = if (signal?.isBullish != false) palette.riseColor else palette.downColor
        return text(direction + confidence, color, 14f, true)
    }

    private fun price(value: Double?, digits: Int, locked: Boolean): String =
        if (locked) "****" else formatStrategyPrice(value, digits)

    /**
     * A new formatter is made on each call; it uses the device's default time zone.
     */
    private fun formatTime(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))

    private fun bar(): LinearLayout = LinearLayout(context).apply {
        setBackgroundColor(palette.secondaryColor)
        setPadding(dp(12f), dp(8f), dp(12f), dp(8f))
    }

    private fun card(): LinearLayout = column(padded = true).apply {
        setBackgroundColor(palette.secondaryColor)
        // Margins are on the top and sides only, so stacked cards are 12 dp apart and the last one
        // touches what follows.
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
            setMargins(dp(16f), dp(12f), dp(16f), 0)
        }
    }

    private fun column(padded: Boolean): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        if (padded) setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
    }

    /**
     * The label takes the spare width through its weight, and the value is right-aligned at the
     * end.
     */
    private fun row(label: String, value: String): LinearLayout = LinearLayout(context).apply {
        setPadding(0, dp(4f), 0, dp(4f))
        addView(text(label, palette.textColor, 13f), LinearLayout.LayoutParams(0, -2, 1f))
        addView(text(value, palette.shadowColor, 13f).apply { gravity = Gravity.END }, LinearLayout.LayoutParams(-2, -2))
    }

    private fun button(title: String, selected: Boolean, onClick: () -> Unit): TextView =
        text(title, if (selected) palette.accentColor else palette.shadowColor, 14f, selected).apply {
            gravity = Gravity.CENTER
            setPadding(dp(8f), dp(8f), dp(8f), dp(8f))
            setOnClickListener { onClick() }
        }

    private fun text(value: String, color: Int, size: Float, bold: Boolean = false): TextView = TextView(context).apply {
        text = value
        setTextColor(color)
        textSize = size
        if (bold) typeface = Typeface.DEFAULT_BOLD
        // Wrap-content by default; a container that adds the view with its own params replaces
        // these.
        layoutParams = ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * Rounds to whole pixels: 8 dp at density 3 is 24 px.
     */
    private fun dp(value: Float): Int = (value * context.resources.displayMetrics.density).roundToInt()
}
