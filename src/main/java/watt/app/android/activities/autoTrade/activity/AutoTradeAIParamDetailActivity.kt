/*
 * Shows one GridRecommendation as info rows and offers three actions from it: open its backtest
 * detail, start a prefilled backtest form, or use it for a grid. The recommendation comes from the
 * EXTRA_PARAMS JSON. When that is missing or unreadable, it comes from repository.getGridDetail
 * with the symbol code. render draws the header first and adds rows only once a recommendation
 * exists, and it runs again after the load and after a theme change. useParams either hands a
 * prefill back through setResult or opens the grid create screen.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.AutoTradeRepository
import app.zenledor.AutoTradeBacktestCreatePrefill
import app.zenledor.AutoTradeGridCreatePrefill
import com.pelrivio.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridRecommendation
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.base.MyBaseActivity

/**
 * The AI grid parameters for one symbol: range, grid count, direction and the backtest result that
 * came with them. When the caller passes no parameters they are read with getGridDetail. "Copy"
 * opens a grid create form filled from them, or, when the caller asked for them back, returns them.
 */
class AutoTradeAIParamDetailActivity : MyBaseActivity() {

    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * Null until the extra parses or the load succeeds. While it is null, render shows no rows or
     * buttons.
     */
    private var recommendation: GridRecommendation? = null
    private var symbol = ""
    private var symbolCode = ""
    private var shouldReturn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        symbol = intent.getStringExtra(EXTRA_SYMBOL).orEmpty()
        symbolCode = intent.getStringExtra(EXTRA_SYMBOL_CODE).orEmpty()
        shouldReturn = intent.getBooleanExtra(EXTRA_RETURN, false)
        // A blank extra, or JSON that GridRecommendation.fromJson cannot read, leaves
        // recommendation null instead of crashing the screen.
        recommendation = intent.getStringExtra(EXTRA_PARAMS)?.takeIf { it.isNotBlank() }
            ?.let { runCatching { GridRecommendation.fromJson(JSONObject(it)) }.getOrNull() }
        render()
        // With no recommendation and no symbol code, nothing is loaded and the page keeps only its
        // header.
        if (recommendation == null && symbolCode.isNotEmpty()) {
            showLoading()
            repository.getGridDetail(symbolCode) { result ->
                hideLoading()
                // Loading is hidden before this check, so the indicator clears even when the
                // activity has gone. A failed result or a payload that is not a JSONObject leaves
                // the page as it was.
                if (isFinishing || isDestroyed) return@getGridDetail
                (result.result as? JSONObject)?.takeIf { result.isSuccess }?.let {
                    recommendation = GridRecommendation.fromJson(it)
                    render()
                }
            }
        }
    }

    private fun render() {
        header.setTitle(symbol.ifEmpty { recommendation?.params?.symbol.orEmpty() })
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        // The header and frame are already drawn here, so the page is not blank while
        // getGridDetail runs.
        val rec = recommendation ?: return
        val params = rec.params
        // Digits are clamped to 0..10 for the price format. With 5 digits, a lower price of 1.1
        // shows as "1.10000", and -2 digits gives "%.0f". Locale.US keeps a dot as the decimal
        // separator on every device.
        val digits = params.digits.coerceIn(0, 10)
        val type = params.getDirectionCode()
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.myGridTypeLabel(copy, type), ValueFormatter.directionColor(type, palette)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_LowestPrice"), String.format(java.util.Locale.US, "%.${digits}f", params.lowerPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_HighestPrice"), String.format(java.util.Locale.US, "%.${digits}f", params.upperPrice)))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_GridQuantity"), params.gridCount.toString()))
        // Return and drawdown rows appear only when the backtest has a summary. A null percentage
        // shows as empty text, and 12.5 shows as "12.5%".
        rec.backtestResult?.summary?.let { summary ->
            column.addView(createInfoRow(this, palette, copy.text("grid_backtest_return"), summary.returnPct?.let { "$it%" }.orEmpty()))
            column.addView(createInfoRow(this, palette, copy.text("grid_backtest_max_drawdown"), summary.maxDrawdownPct?.let { "$it%" }.orEmpty()))
        }
        val gap = ThemeHelper.dpToPx(this, 8f)
        // Buttons have zero width and weight 1, so they share the bar equally. The detail button
        // exists only when a backtest came with the parameters, and every button but the last gets
        // an 8dp end gap.
        rec.backtestResult?.let { backtest ->
            bottomBar.addView(createPrimaryButton(this, palette, copy.text("grid_backtest_detail_title")) {
                startActivity(AutoTradeBacktestDetailActivity.createIntent(this, backtest.backtestId, true, backtest.toJson()))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        }
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("grid_backtest_create_title")) {
            startActivity(AutoTradeBacktestCreateActivity.LAUNCHER.createIntent(this, AutoTradeBacktestCreatePrefill.fromRecommendation(rec, symbol, symbolCode)))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("CreateGridPage_Create")) { useParams(rec) },
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    private fun useParams(rec: GridRecommendation) {
        val prefill = AutoTradeGridCreatePrefill.fromRecommendation(rec)
        if (shouldReturn) {
            // The result uses EXTRA_PARAMS as its key but carries the grid create prefill JSON,
            // not the recommendation JSON that came in.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_PARAMS, prefill.toJson().toString()))
            finish()
        } else {
            // The screen stays open here; onBotsChanged closes it once a grid is created.
            startActivity(AutoTradeGridCreateActivity.createIntent(this, prefill))
        }
    }

    /** A grid was created from these parameters: the page is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // The palette is rebuilt before render because every row and button takes its colours from
        // it.
        palette = ThemeHelper.createPalette()
        render()
    }

    companion object {
        /**
         * Public so that a caller who passed shouldReturn can read the returned prefill under this
         * key.
         */
        const val EXTRA_PARAMS = "aiParamsJson"
        private const val EXTRA_SYMBOL = "symbol"
        private const val EXTRA_SYMBOL_CODE = "symbolCode"
        private const val EXTRA_RETURN = "copyShouldReturn"

        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, aiParamsJson: String, symbol: String?, symbolCode: String?, shouldReturn: Boolean = false): Intent =
            Intent(context, AutoTradeAIParamDetailActivity::class.java)
                .putExtra(EXTRA_PARAMS, aiParamsJson)
                .putExtra(EXTRA_SYMBOL, symbol)
                .putExtra(EXTRA_SYMBOL_CODE, symbolCode)
                .putExtra(EXTRA_RETURN, shouldReturn)
    }
}
