/*
 * Turns an optional JSON prefill from the intent into text fields and a two-way direction choice.
 * On "Next" it validates the fields, builds a JSON payload and opens the martingale preview. The
 * lot fields show lots, but the prefill and the payload hold integer hundredths, so lotsText and
 * the rounding in openPreview must stay in step. Symbol metadata is added to the payload
 * synchronously. Account data comes from an asynchronous request, and the preview starts only when
 * that request calls back. An AutoTradeBotsChangedEvent closes the form.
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
import app.currency.MarketDataHelper
import app.zenledor.AutoTradeMartingalePrefill
import com.pelrivio.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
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
 * The martingale form, filled from the prefill the caller passes. "Next" checks the values, reads
 * the symbol and account data the preview computes with, and opens the preview.
 */
class AutoTradeMartingaleCreateActivity : MyBaseActivity() {

    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * Holds an empty prefill until onCreate replaces it. Its stop fields are also copied into the
     * payload.
     */
    private var prefill = AutoTradeMartingalePrefill()
    /**
     * Only 1 or 2 is ever stored here.
     */
    private var direction = 1
    private lateinit var symbolInput: EditText
    private lateinit var baseLotInput: EditText
    private lateinit var maxLotInput: EditText
    private lateinit var multiplierInput: EditText
    private lateinit var stepInput: EditText
    private lateinit var levelInput: EditText
    private lateinit var takeProfitInput: EditText
    private lateinit var cycleLossInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // A missing extra, or JSON that fails to parse, yields an empty prefill instead of an
        // error.
        prefill = intent.getStringExtra(EXTRA_PREFILL)?.let {
            runCatching { AutoTradeMartingalePrefill.fromJson(JSONObject(it)) }.getOrNull()
        } ?: AutoTradeMartingalePrefill()
        // Any value other than 2, including null or 0, becomes 1.
        direction = if (prefill.direction == 2) 2 else 1
        // The symbol field is a plain single-line text box rather than a number field, and
        // addAccountRows places it.
        symbolInput = EditText(this).apply { setText(prefill.symbol); setSingleLine() }
        // Hundredths become lots. For example, baseVolume 5 shows "0.05".
        baseLotInput = numberField(prefill.baseVolume?.let { lotsText(it) })
        maxLotInput = numberField(prefill.maxOrderVolume?.let { lotsText(it) })
        multiplierInput = numberField(prefill.volumeMultiplier?.toString())
        stepInput = numberField(prefill.priceStep?.toString())
        levelInput = numberField(prefill.maxLevel?.toString())
        takeProfitInput = numberField(prefill.basketTakeProfit?.toString())
        cycleLossInput = numberField(prefill.maxCycleLoss?.toString())
        render()
    }

    private fun numberField(value: String?): EditText = createNumberEditText(this, false).apply { setText(value.orEmpty()) }

    /**
     * Uses Double division, so 150 gives "1.5" and 100 gives "1.0".
     */
    private fun lotsText(hundredths: Int): String = (hundredths / 100.0).toString()

    /**
     * Runs again on each direction tap and each theme change. The EditText instances are reused
     * each time.
     */
    private fun render() {
        header.setTitle(copy.text("CreateMartingalePage_Title"))
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        addAccountRows(this, palette, copy, column, symbolInput)
        // Tapping a side stores it and re-renders, so the highlight moves to the new choice.
        column.addView(createChoiceRow(this, palette, listOf(1, 2), direction, { ValueFormatter.sideLabel(copy, it) },
            { ValueFormatter.sideColor(it, palette) }) { direction = it; render() })
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_BaseVolume"), baseLotInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_MaxOrderVolume"), maxLotInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_VolumeMultiplier"), multiplierInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_PriceStep"), stepInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_MaxLevel"), levelInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_BasketTakeProfit"), takeProfitInput))
        column.addView(createInputRow(this, palette, copy.text("CreateMartingalePage_MaxCycleLoss"), cycleLossInput))
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("CreateMartingalePage_NextStep")) { openPreview() },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Lots and multiplier must be positive, the step and level count at least 1, and the take
     * profit and cycle loss positive; otherwise a toast names the field.
     */
    private fun openPreview() {
        // Stops here when findAccountOrLogin returns no account.
        val account = findAccountOrLogin(this) ?: return
        val symbol = symbolInput.text.toString().trim()
        val baseLot = baseLotInput.text.toString().toDoubleOrNull() ?: 0.0
        val maxLot = maxLotInput.text.toString().toDoubleOrNull() ?: 0.0
        val multiplier = multiplierInput.text.toString().toDoubleOrNull() ?: 0.0
        // Parsed as a Double and truncated toward zero. For example, "2.9" becomes 2, and "0.5"
        // becomes 0, which then fails the check below.
        val step = stepInput.text.toString().toDoubleOrNull()?.toInt() ?: 0
        val level = levelInput.text.toString().toDoubleOrNull()?.toInt() ?: 0
        val takeProfit = takeProfitInput.text.toString().toDoubleOrNull() ?: 0.0
        val cycleLoss = cycleLossInput.text.toString().toDoubleOrNull() ?: 0.0
        // The first failing check decides the message, in this order. A max lot equal to the base
        // lot passes, but a blank max lot (0.0) fails whenever the base lot is positive.
        val error = when {
            symbol.isEmpty() -> "BotDetailPage_symbol"
            baseLot <= 0.0 -> "CreateMartingalePage_BaseVolume"
            maxLot < baseLot -> "CreateMartingalePage_MaxOrderVolume"
            multiplier <= 0.0 -> "CreateMartingalePage_VolumeMultiplier"
            step < 1 -> "CreateMartingalePage_PriceStep"
            level < 1 -> "CreateMartingalePage_MaxLevel"
            takeProfit <= 0.0 -> "CreateMartingalePage_BasketTakeProfit"
            cycleLoss <= 0.0 -> "CreateMartingalePage_MaxCycleLoss"
            else -> null
        }
        if (error != null) {
            // The toast joins the generic invalid-data text with the offending field's label.
            showToast(this, copy.text("ret_invalid_data") + " " + copy.text(error))
            return
        }
        val payload = createAccountPayload(account, symbol).apply {
            put("direction", direction)
            // Lots are rounded to hundredths. For example, 0.123 gives 12.3, which rounds to 12,
            // and 1.257 gives 126.
            put("baseVolume", Math.round(baseLot * 100.0).toInt())
            put("maxOrderVolume", Math.round(maxLot * 100.0).toInt())
            put("volumeMultiplier", multiplier)
            put("priceStep", step)
            put("maxLevel", level)
            put("basketTakeProfit", takeProfit)
            put("maxCycleLoss", cycleLoss)
            // The total stops and the scheduled stop are not form fields. They come from the
            // prefill, and the scheduled stop is copied only when positive.
            prefill.totalProfitStop?.let { put("totalProfitStop", it) }
            prefill.totalLossStop?.let { put("totalLossStop", it) }
            prefill.scheduledStopSeconds?.takeIf { it > 0 }?.let { put("scheduledStopTime", it) }
            // symbolEntity is added only when the lookup finds the symbol. Otherwise the payload
            // has no symbol metadata.
            MarketDataHelper.lookupSymbolInfo(symbol, null, null)?.let { meta ->
                put("symbolEntity", JSONObject().apply {
                    put("symbol", meta.symbol); put("symbolCode", meta.symbolCode); put("standardCode", meta.standardCode)
                    put("digits", meta.digits); put("point", meta.point); put("tickSize", meta.tickSize)
                    put("tickValue", meta.tickValue); put("contractSize", meta.contractSize); put("profitMode", meta.profitMode)
                    put("calculationCurrency", meta.calculationCurrency); put("marginCurrency", meta.marginCurrency)
                    put("lotMin", meta.lotMin); put("lotMax", meta.lotMax); put("lotStep", meta.lotStep)
                    put("ask", meta.ask); put("bid", meta.bid); put("prevClose", meta.prevClose)
                    put("open", meta.open); put("high", meta.high); put("low", meta.low)
                })
            }
        }
        // The account's currency and leverage feed the margin estimate; the preview opens with or
        // without them.
        showLoading()
        MarketDataHelper.requestAccountInfo(account.accountId, account.serverName) { info ->
            hideLoading()
            // If the activity is closing when account info arrives, the preview is not opened.
            if (isFinishing || isDestroyed) return@requestAccountInfo
            info?.let {
                payload.put("accountInfo", JSONObject().apply {
                    put("currency", it.currency); put("leverage", it.leverage); put("balance", it.balance)
                    put("credit", it.credit); put("marginStopOut", it.marginStopOut)
                    put("marginFreeMode", it.marginFreeMode); put("marginStopOutMode", it.marginStopOutMode)
                })
            }
            startActivity(AutoTradeMartingalePreviewActivity.createIntent(this, payload))
        }
    }

    /** A martingale was started from the preview: this form is done. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) {
        // The event's contents are not checked: any bot change closes the form.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.createPalette()
        render()
    }

    companion object {
        /**
         * Holds the prefill as a JSON string written by createIntent.
         */
        private const val EXTRA_PREFILL = "martingaleCreatePrefillJson"

        @JvmStatic
        fun createIntent(context: Context, prefill: AutoTradeMartingalePrefill?): Intent =
            Intent(context, AutoTradeMartingaleCreateActivity::class.java).apply {
                // A null prefill adds no extra, which makes onCreate use an empty prefill.
                prefill?.let { putExtra(EXTRA_PREFILL, it.toJson().toString()) }
            }

        /**
         * An alias that returns exactly what createIntent returns.
         */
        @JvmStatic
        fun newIntent(context: Context, prefill: AutoTradeMartingalePrefill?): Intent = createIntent(context, prefill)
    }
}
