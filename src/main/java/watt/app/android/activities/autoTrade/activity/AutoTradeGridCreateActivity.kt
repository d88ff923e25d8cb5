/*
 * Grid creation form. onCreate parses an optional prefill from the intent, falling back to a
 * default when it is absent or malformed, and builds the five inputs once from it. render() lays
 * out those same inputs with the direction choice, so redrawing after a direction change or theme
 * refresh keeps what was typed. openPreview checks the values, merges them with the prefill's
 * other settings into an account payload, and starts the preview with that payload as a string.
 * The form finishes when AutoTradeBotsChangedEvent arrives.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.zenledor.AutoTradeGridCreatePrefill
import com.pelrivio.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.Locale
import watt.app.android.activities.autoTrade.view.addAccountRows
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createAccountPayload
import watt.app.android.activities.autoTrade.view.createChoiceRow
import watt.app.android.activities.autoTrade.view.createInputRow
import watt.app.android.activities.autoTrade.view.createNumberEditText
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.findAccountOrLogin
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity

/**
 * The grid form: symbol, direction, price range, grid count and lots, filled from the prefill the
 * caller passes. "Create" checks the values and opens the preview with the payload it reads.
 */
class AutoTradeGridCreateActivity : MyBaseActivity() {

    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * Also carries settings not shown on this form (symbol code, digits, trailing, stops,
     * schedule); openPreview copies them into the payload.
     */
    private var prefill = AutoTradeGridCreatePrefill()
    /**
     * Starts from the prefill and changes only through the direction choice row.
     */
    private var gridType = 0
    /**
     * The inputs are created once in onCreate, so their text survives every render.
     */
    private lateinit var symbolInput: EditText
    private lateinit var lowerInput: EditText
    private lateinit var upperInput: EditText
    private lateinit var countInput: EditText
    private lateinit var lotsInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // Malformed JSON or a failed parse falls back to a default prefill instead of failing.
        prefill = intent.getStringExtra(EXTRA_PREFILL)?.let {
            runCatching { AutoTradeGridCreatePrefill.fromJson(JSONObject(it)) }.getOrNull()
        } ?: AutoTradeGridCreatePrefill()
        gridType = prefill.gridType
        symbolInput = EditText(this).apply { setText(prefill.symbol); setSingleLine() }
        lowerInput = createNumberEditText(this, false).apply { setText(prefill.lowerPrice) }
        upperInput = createNumberEditText(this, false).apply { setText(prefill.upperPrice) }
        countInput = createNumberEditText(this, false).apply { setText(prefill.gridCount) }
        // A null lots value leaves the field empty.
        lotsInput = createNumberEditText(this, false).apply { setText(prefill.tradingLots.orEmpty()) }
        render()
    }

    private fun render() {
        header.setTitle(copy.text("GridTradingPage_Create"))
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        // The symbol input is placed among the account rows.
        addAccountRows(this, palette, copy, column, symbolInput)
        // 0 neutral, 1 long, 2 short; the chosen one is drawn in its direction colour.
        column.addView(createChoiceRow(this, palette, listOf(1, 2, 0), gridType, { ValueFormatter.myGridTypeLabel(copy, it) },
            { ValueFormatter.directionColor(it, palette) }) { gridType = it; render() })
        // Each price, count and lots row wraps the shared input created in onCreate.
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_LowestPrice"), lowerInput))
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_HighestPrice"), upperInput))
        column.addView(createInputRow(this, palette, copy.text("MyGridPage_GridQuantity"), countInput))
        column.addView(createInputRow(this, palette, copy.text("MyGridPage_TradeVolume"), lotsInput))
        // One full-width button; nothing is sent until openPreview's checks pass.
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("CreateGridPage_Create")) { openPreview() },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The range must be positive with lower below upper, the count at least 2 and the lots
     * positive; otherwise a toast names the problem and nothing opens.
     */
    private fun openPreview() {
        // Without an account, nothing is checked or opened.
        val account = findAccountOrLogin(this) ?: return
        val symbol = symbolInput.text.toString().trim()
        // Unparsable text becomes 0, which the checks below reject.
        val lower = lowerInput.text.toString().toDoubleOrNull() ?: 0.0
        val upper = upperInput.text.toString().toDoubleOrNull() ?: 0.0
        val count = countInput.text.toString().toIntOrNull() ?: 0
        val lots = lotsInput.text.toString().toDoubleOrNull() ?: 0.0
        // Only the first failing check is reported, e.g. lower 10 and upper 8 name the price range
        // even if lots are also invalid.
        val error = when {
            symbol.isEmpty() -> copy.text("BotDetailPage_symbol")
            // Lower 0 also fails here, as does upper equal to lower.
            lower <= 0.0 || upper <= lower -> copy.text("MyGridPage_PriceRange")
            count < 2 -> copy.text("MyGridPage_GridQuantity")
            lots <= 0.0 -> copy.text("MyGridPage_TradeVolume")
            else -> null
        }
        if (error != null) {
            // The toast joins the invalid-data text and the name of the failing field.
            showToast(this, copy.text("ret_invalid_data") + " " + error)
            return
        }
        // Up adds 1 and down adds 2, so only down gives "2" and both give "3"; the value is sent
        // as a string.
        val moveType = (if (prefill.trailingUpEnabled) 1 else 0) + (if (prefill.trailingDownEnabled) 2 else 0)
        val payload = createAccountPayload(account, symbol).apply {
            put("standardCode", prefill.symbolCode)
            // Digits default to 2 when the prefill has none.
            put("digits", prefill.digits ?: 2)
            put("gridType", gridType)
            put("gridCount", count)
            // Prices go as the trimmed typed text, not the parsed doubles, so "1.2000" keeps its
            // zeros.
            put("lowerPrice", lowerInput.text.toString().trim())
            put("upperPrice", upperInput.text.toString().trim())
            // Lots travel as hundredths, the unit the server takes: 0.05 lots is 5.
            put("volume", Math.round(lots * 100.0).toInt())
            put("moveType", moveType.toString())
            // An empty trailing, stop or grid-stop value in the prefill is sent as "0".
            put("moveUpperPrice", prefill.trailingUpPrice.ifEmpty { "0" })
            put("moveLowerPrice", prefill.trailingDownPrice.ifEmpty { "0" })
            put("stopUpperPrice", prefill.terminationMaxPrice.ifEmpty { "0" })
            put("stopLowerPrice", prefill.terminationMinPrice.ifEmpty { "0" })
            put("gridStopSize", prefill.stopLossGridCount.ifEmpty { "0" })
            // Both totals go as text with two decimals, and a null total becomes "0.00".
            put("totalProfitStop", String.format(Locale.US, "%.2f", prefill.totalProfitStop ?: 0.0))
            put("totalLossStop", String.format(Locale.US, "%.2f", prefill.totalLossStop ?: 0.0))
            // The schedule is sent only when positive, converted from seconds to milliseconds,
            // e.g. 3600 gives 3600000.
            prefill.scheduledStopSeconds?.takeIf { it > 0 }?.let { put("scheduledStopTime", it * 1000L) }
        }
        // The form stays open under the preview until the bots-changed event finishes it.
        startActivity(AutoTradeGridPreviewActivity.createIntent(this, payload.toString()))
    }

    /** A grid was created from the preview: this form is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) {
        finish()
    }

    /**
     * The new palette is used by the redraw, and the inputs keep their text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.createPalette()
        render()
    }

    companion object {
        private const val EXTRA_PREFILL = "gridCreatePrefillJson"

        /**
         * A null prefill adds no extra, and onCreate then uses the default prefill.
         */
        @JvmStatic
        fun createIntent(context: Context, prefill: AutoTradeGridCreatePrefill?): Intent =
            Intent(context, AutoTradeGridCreateActivity::class.java).apply {
                prefill?.let { putExtra(EXTRA_PREFILL, it.toJson().toString()) }
            }

        /**
         * Same intent as createIntent, under another name.
         */
        @JvmStatic
        fun newIntent(context: Context, prefill: AutoTradeGridCreatePrefill?): Intent = createIntent(context, prefill)
    }
}
