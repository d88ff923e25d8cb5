/*
 * Shows one grid backtest. onCreate reads an id, a read-only flag and an optional JSON item from
 * the intent, draws at once, then load() starts two independent requests: the history list, only
 * when no item came, and the equity curve. Each callback stores its answer in a field and calls
 * render(), which rebuilds the screen from item, curve and curveError and reattaches the one chart
 * view. Delete asks for confirmation, posts BacktestsChangedEvent and finishes. Create opens the
 * grid form filled from the item, and this screen finishes when AutoTradeBotsChangedEvent arrives.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.BacktestsChangedEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.AutoTradeRepository
import app.zenledor.AutoTradeGridCreatePrefill
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridBacktestCurveEntity
import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.view.GridBacktestCurveChartView
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity

/**
 * One grid backtest: its parameters, status and summary, and the equity curve's first and last
 * points. Unless opened read-only it can be deleted or turned into a grid create form.
 */
class AutoTradeBacktestDetailActivity : MyBaseActivity() {

    /**
     * One repository per screen; its callbacks check isFinishing/isDestroyed before touching
     * fields or views.
     */
    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    /**
     * Replaced by onThemeChanged, and every render and the chart take their colours from it.
     */
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * 0 or less means no known backtest, and load() then fetches nothing.
     */
    private var backtestId = 0L
    /**
     * When true, render() stops before adding the delete and create buttons.
     */
    private var readOnly = false
    /**
     * Null until the intent or the history lookup supplies it; every parameter and summary row and
     * both buttons depend on it.
     */
    private var item: GridBacktestItemEntity? = null
    /**
     * Stays null until the curve call succeeds; with curveError also null, the chart shows its
     * loading state.
     */
    private var curve: GridBacktestCurveEntity? = null
    private var curveError: String? = null
    /**
     * Created on the first render and kept, so later renders move the same view instead of making
     * a new chart.
     */
    private var chart: GridBacktestCurveChartView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // A missing extra gives 0, which the item's own id may then replace.
        backtestId = intent.getLongExtra(EXTRA_ID, 0L)
        readOnly = intent.getBooleanExtra(EXTRA_READ_ONLY, false)
        // Malformed JSON or a failed parse gives null instead of a crash, and load() then looks
        // the item up in the history list.
        item = intent.getStringExtra(EXTRA_ITEM)?.let { runCatching { GridBacktestItemEntity.parse(JSONObject(it)) }.getOrNull() }
        // The extra wins when positive; for example, extra 0 and an item with backtestId 42 give
        // 42, and no extra and no item leave 0.
        if (backtestId <= 0L) backtestId = item?.backtestId ?: 0L
        // Drawing before loading shows the ID row and a loading chart at once, and each answer
        // then triggers its own redraw.
        render()
        load()
    }

    /** Reads the backtest from the list when no item came with the intent, then its curve. */
    private fun load() {
        // No id: neither request is made, so the chart keeps its loading state.
        if (backtestId <= 0L) return
        if (item == null) {
            // Only the first page of 100 entries is searched; a backtest further down, or a failed
            // call, leaves item null, so no rows or buttons appear.
            repository.fetchGridHistoryPage(1, 100, null) { result ->
                if (isFinishing || isDestroyed) return@fetchGridHistoryPage
                // A page without this id sets item to null and still redraws.
                result.onSuccess { list -> item = list.firstOrNull { it.backtestId == backtestId }; render() }
            }
        }
        // Requested whether or not the item is known, so the two answers can arrive in either
        // order and each render draws whatever has arrived.
        repository.getGridBacktestCurves2(backtestId) { outcome ->
            if (isFinishing || isDestroyed) return@getGridBacktestCurves2
            // The outcome is cast to a Result of the curve entity; a failure keeps its message in
            // curveError, which ends the loading state and is passed to the chart.
            @Suppress("UNCHECKED_CAST")
            (outcome as Result<GridBacktestCurveEntity>).onSuccess { curve = it; render() }.onFailure { curveError = it.message; render() }
        }
    }

    /**
     * Builds every row and button from the current fields; it runs after each answer and each
     * theme change.
     */
    private fun render() {
        // Until the item is known, the title is the localized detail title instead of the symbol.
        header.setTitle(item?.symbol ?: copy.text("grid_backtest_detail_title"))
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        val current = item
        // Shown even before the item loads, e.g. "NO.42".
        column.addView(createInfoRow(this, palette, "ID", "NO.$backtestId"))
        if (current != null) {
            // The type label gets the colour of the grid direction.
            column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.myGridTypeLabel(copy, current.gridType), ValueFormatter.directionColor(current.gridType, palette)))
            column.addView(createInfoRow(this, palette, copy.text("MyGridPage_Running"), current.status.displayName { copy.text(it) }))
            column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_LowestPrice"), current.formattedLowerPrice))
            column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_HighestPrice"), current.formattedUpperPrice))
            column.addView(createInfoRow(this, palette, copy.text("MyGridPage_GridQuantity"), current.gridCount.toString()))
            // Locale.US keeps a dot as the decimal separator on any device, e.g. 0.5 lots shows
            // "0.50".
            column.addView(createInfoRow(this, palette, copy.text("MyGridPage_TradeVolume"), String.format(java.util.Locale.US, "%.2f", current.volumeLots)))
            column.addView(createInfoRow(this, palette, copy.text("grid_backtest_initial_balance"), current.initialBalance))
            column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_startTime"),
                "${ValueFormatter.formatTimestamp(current.startTime)} - ${ValueFormatter.formatTimestamp(current.endTime)}"))
            // Summary rows appear only with a summary; a missing value shows as empty text, and
            // percentages get a "%" suffix, e.g. returnPct 12.5 shows "12.5%".
            current.summary?.let { summary ->
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_net_profit"), summary.netProfit.orEmpty()))
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_return"), summary.returnPct?.let { "$it%" }.orEmpty()))
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_max_drawdown"), summary.maxDrawdownPct?.let { "$it%" }.orEmpty()))
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_win_rate"), summary.winRatePct?.let { "$it%" }.orEmpty()))
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_trades"), summary.closedTradeCount?.toString().orEmpty()))
            }
            // Only a non-empty error message adds a row, drawn in the sell colour.
            current.errorMessage?.takeIf { it.isNotEmpty() }?.let {
                column.addView(createInfoRow(this, palette, copy.text("tips"), it, palette.sellColor))
            }
        }
        // The equity curve: loading until the curve call answers, then its points or the error.
        val curveChart = chart ?: GridBacktestCurveChartView(this, copy, palette).also { chart = it }
        (curveChart.parent as? android.view.ViewGroup)?.removeView(curveChart)
        // The chart is reused, so the current palette is applied again on each render.
        curveChart.applyPalette(palette)
        // A local copy lets the nullable field be read consistently in the call below.
        val loadedCurve = curve
        // Points, currency, availability and status come from the curve when it has arrived,
        // otherwise from the item, then UNKNOWN; the loading flag is true only while neither a
        // curve nor an error exists.
        curveChart.setData(loadedCurve?.points.orEmpty(), loadedCurve?.currency ?: current?.currency.orEmpty(), loadedCurve?.curveAvailable ?: false,
            loadedCurve == null && curveError == null, loadedCurve?.status ?: current?.status ?: watt.app.android.activities.autoTrade.model.GridBacktestStatus.UNKNOWN,
            copy.text("grid_backtest_chart_empty"), curveError)
        // The chart follows the item rows, full width with wrapped height.
        column.addView(curveChart, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // Final equity uses finalPoint, else the last point, and no row appears if both are
        // missing.
        curve?.let { c ->
            (c.finalPoint ?: c.points.lastOrNull())?.let { last ->
                column.addView(createInfoRow(this, palette, copy.text("grid_backtest_final_equity"), last.equity))
            }
            // The server count wins over the list size, e.g. curvePointCount null with 30 points
            // shows "30".
            column.addView(createInfoRow(this, palette, copy.text("grid_backtest_curve_points"), (c.curvePointCount ?: c.points.size).toString()))
        }
        // Read-only screens and unknown items get no buttons, because the create form needs the
        // item for its prefill.
        if (readOnly || current == null) return
        val gap = ThemeHelper.dpToPx(this, 8f)
        // Both buttons share the bar with equal weight, with an 8dp gap after the first.
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("grid_backtest_delete")) { confirmDelete() },
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("CreateGridPage_Create")) {
            // This screen stays open; onBotsChanged closes it once the grid has been created.
            startActivity(AutoTradeGridCreateActivity.createIntent(this, AutoTradeGridCreatePrefill.fromItem(current)))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    /**
     * Confirms before deleting; the loading indicator covers the request.
     */
    private fun confirmDelete() {
        showConfirmDialogDefault(this, palette, copy.text("tips"), copy.text("grid_backtest_delete_tips"), copy.text("cancel"), copy.text("confirm"),
            onConfirm = {
                showLoading()
                repository.deleteGridBacktest2(backtestId) { result ->
                    hideLoading()
                    // The loading indicator is hidden before the lifecycle check, so it is cleared
                    // even if the screen is already closing.
                    if (isFinishing || isDestroyed) return@deleteGridBacktest2
                    if (result.isSuccess) {
                        // The event tells backtest lists to refresh, and RESULT_OK tells the
                        // caller the backtest is gone.
                        EventBus.getDefault().post(BacktestsChangedEvent())
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // An empty or missing server message falls back to the generic error text.
                        showToast(this, result.message?.takeIf { it.isNotEmpty() } ?: copy.text("grid_backtest_err_generic"))
                    }
                }
            })
    }

    /** A grid was created from this backtest: the detail is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) {
        finish()
    }

    /**
     * A theme refresh rebuilds the palette and redraws everything, including the chart's colours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.createPalette()
        render()
    }

    /**
     * The intent keys that onCreate reads back.
     */
    companion object {
        private const val EXTRA_ID = "backtestId"
        private const val EXTRA_READ_ONLY = "readOnly"
        private const val EXTRA_ITEM = "backtestItemJson"

        /**
         * The showDefaultHeader argument is stored under the read-only key; a null item adds no
         * item extra.
         */
        @JvmStatic
        fun createIntent(context: Context, backtestId: Long, showDefaultHeader: Boolean, initialItem: JSONObject?): Intent =
            Intent(context, AutoTradeBacktestDetailActivity::class.java)
                .putExtra(EXTRA_ID, backtestId)
                .putExtra(EXTRA_READ_ONLY, showDefaultHeader)
                .apply { initialItem?.let { putExtra(EXTRA_ITEM, it.toString()) } }

        /**
         * Serialises the history item with toJson, and the flag becomes the read-only flag.
         */
        @JvmStatic
        fun createIntent(activity: Context, backtestId: Long, openedFromCreationReceipt: Boolean, historyItem: GridBacktestItemEntity): Intent =
            createIntent(activity, backtestId, openedFromCreationReceipt, historyItem.toJson())

        /**
         * Same intent as createIntent, under another name.
         */
        @JvmStatic
        fun newIntent(context: Context, backtestId: Long, showDefaultHeader: Boolean, initialItem: JSONObject?): Intent =
            createIntent(context, backtestId, showDefaultHeader, initialItem)
    }
}
