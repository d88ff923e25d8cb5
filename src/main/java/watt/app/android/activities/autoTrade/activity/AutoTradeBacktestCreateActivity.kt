/*
 * Builds a grid backtest request from a prefill plus the user's edits and sends it with
 * repository.addGridBacktest2. onCreate parses the optional prefill JSON and fills the input
 * fields once, from it or from defaults. render only lays the fields out, so it can run again
 * after a direction tap or a theme change without touching typed text. submit reads every field at
 * tap time and takes the account from the prefill, or from the active account when the prefill has
 * none.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import app.autotrade.BacktestsChangedEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import app.zenledor.AutoTradeBacktestCreatePrefill
import app.zenledor.GridBacktestAddParam
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import watt.app.android.activities.autoTrade.model.GridBacktestItemEntity
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createDirectionBadge
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createInputRow
import watt.app.android.activities.autoTrade.view.createNumberEditText
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity

/**
 * A grid backtest form: symbol, direction, range, grid count, lots, initial balance, the test
 * period (yyyy-MM-dd, at most 31 days) and timeframe. The rules are GridBacktestAddParam.validate;
 * on success the backtest lists reload and the screen returns RESULT_OK.
 */
class AutoTradeBacktestCreateActivity : MyBaseActivity() {

    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * An empty prefill, which is also used when the extra is missing or its JSON cannot be parsed.
     */
    private var prefill = AutoTradeBacktestCreatePrefill()
    /**
     * The selected direction code; badge taps change it and submit sends it.
     */
    private var gridType = 0
    /**
     * Dates are shown and read in the device's default time zone. Locale.US keeps the digits and
     * pattern independent of the device language.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private lateinit var symbolInput: EditText
    private lateinit var lowerInput: EditText
    private lateinit var upperInput: EditText
    private lateinit var countInput: EditText
    private lateinit var lotsInput: EditText
    private lateinit var balanceInput: EditText
    private lateinit var startInput: EditText
    private lateinit var endInput: EditText
    private lateinit var timeframeInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        prefill = intent.getStringExtra(EXTRA_PREFILL)?.let {
            runCatching { AutoTradeBacktestCreatePrefill.fromJson(JSONObject(it)) }.getOrNull()
        } ?: AutoTradeBacktestCreatePrefill()
        gridType = prefill.gridType
        // Current time in epoch seconds, the unit of the prefill's start and end times.
        val now = System.currentTimeMillis() / 1000L
        symbolInput = EditText(this).apply { setText(prefill.symbol); setSingleLine() }
        lowerInput = field(prefill.lowerPrice)
        upperInput = field(prefill.upperPrice)
        countInput = field(prefill.gridCount?.toString())
        // Lots text comes from tradingLots, or else from volume divided by 100, so a volume of 150
        // shows "1.5". submit multiplies by 100 again.
        lotsInput = field(prefill.tradingLots.ifEmpty { prefill.volume?.let { (it / 100.0).toString() }.orEmpty() })
        balanceInput = field(prefill.initialBalance)
        // Without a prefilled period, the form proposes the last 30 days. Start is now minus 30 ×
        // 86400 = 2,592,000 seconds and end is now, and both are turned into milliseconds for
        // formatting.
        startInput = EditText(this).apply { setText(dateFormat.format((prefill.startTime ?: (now - 30L * 86400L)) * 1000L)); setSingleLine() }
        endInput = EditText(this).apply { setText(dateFormat.format((prefill.endTime ?: now) * 1000L)); setSingleLine() }
        // A missing timeframe is shown as 60.
        timeframeInput = field((prefill.timeframe ?: 60).toString())
        render()
    }

    private fun field(value: String?): EditText = createNumberEditText(this, false).apply { setText(value.orEmpty()) }

    private fun render() {
        header.setTitle(copy.text("grid_backtest_create_title"))
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        val account = MarketDataHelper.findActiveAccountItem()
        column.addView(createInfoRow(this, palette, copy.text("ApplyTradeVipPage_TransactionAccount"), (prefill.mtId ?: account?.accountId)?.toString().orEmpty()))
        column.addView(createInputRow(this, palette, copy.text("BotDetailPage_symbol"), symbolInput))
        column.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, ThemeHelper.dpToPx(this@AutoTradeBacktestCreateActivity, 10f), 0, 0)
            // Badges appear in the order 1, 2, 0. The selected one takes its direction colour and
            // the rest take axisLine, and a tap stores that type and redraws the form.
            listOf(1, 2, 0).forEach { type ->
                val color = if (type == gridType) ValueFormatter.directionColor(type, palette) else palette.axisLine
                addView(createDirectionBadge(this@AutoTradeBacktestCreateActivity, ValueFormatter.myGridTypeLabel(copy, type), color).apply {
                    setOnClickListener { gridType = type; render() }
                }, LinearLayout.LayoutParams(0, ThemeHelper.dpToPx(this@AutoTradeBacktestCreateActivity, 32f), 1f).apply {
                    marginEnd = ThemeHelper.dpToPx(this@AutoTradeBacktestCreateActivity, 8f)
                })
            }
        })
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_LowestPrice"), lowerInput))
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_HighestPrice"), upperInput))
        column.addView(createInputRow(this, palette, copy.text("MyGridPage_GridQuantity"), countInput))
        column.addView(createInputRow(this, palette, copy.text("MyGridPage_TradeVolume"), lotsInput))
        column.addView(createInputRow(this, palette, copy.text("grid_backtest_initial_balance"), balanceInput))
        column.addView(createInputRow(this, palette, copy.text("grid_backtest_start_date"), startInput))
        column.addView(createInputRow(this, palette, copy.text("grid_backtest_end_date"), endInput))
        column.addView(createInputRow(this, palette, copy.text("grid_backtest_timeframe"), timeframeInput))
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("confirm")) { submit() },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Returns epoch seconds at local midnight of the typed day. Empty or malformed text makes
     * parsing fail and gives -1.
     */
    private fun parseDay(input: EditText): Long =
        runCatching { dateFormat.parse(input.text.toString().trim())!!.time / 1000L }.getOrDefault(-1L)

    private fun submit() {
        val account = MarketDataHelper.findActiveAccountItem()
        // A prefill mtId of null or 0 means no account was given. Then id, server and MT type all
        // come from the active account, falling back to 0 or an empty server when none is active.
        val useAccount = prefill.mtId == null || prefill.mtId == 0L
        val symbol = symbolInput.text.toString().trim()
        // The standard code falls back to the typed symbol. Lots become hundredths by rounding, so
        // 1.234 lots gives 123.4 and then 123. A grid count or timeframe that is not an integer
        // becomes 0, and prices and balance stay trimmed strings. Blank move, stop, total-profit
        // and total-loss values from the prefill are sent as "0".
        val param = GridBacktestAddParam(
            token = MarketDataHelper.getActiveProfileName(),
            sourceGridId = prefill.sourceGridId,
            mtId = if (useAccount) account?.accountId ?: 0L else prefill.mtId ?: 0L,
            serverName = if (useAccount) account?.serverName.orEmpty() else prefill.serverName,
            mtType = if (useAccount) account?.mtType ?: 0 else prefill.mtType ?: 0,
            symbol = symbol,
            standardCode = prefill.standardCode.ifEmpty { symbol },
            volume = Math.round((lotsInput.text.toString().toDoubleOrNull() ?: 0.0) * 100.0).toInt(),
            gridType = gridType,
            gridCount = countInput.text.toString().toIntOrNull() ?: 0,
            upperPrice = upperInput.text.toString().trim(),
            lowerPrice = lowerInput.text.toString().trim(),
            moveType = prefill.moveType,
            moveUpperPrice = prefill.moveUpperPrice.ifEmpty { "0" },
            moveLowerPrice = prefill.moveLowerPrice.ifEmpty { "0" },
            gridStopSize = prefill.gridStopSize ?: 0L,
            stopUpperPrice = prefill.stopUpperPrice.ifEmpty { "0" },
            stopLowerPrice = prefill.stopLowerPrice.ifEmpty { "0" },
            totalProfitStop = prefill.totalProfitStop.ifEmpty { "0" },
            totalLossStop = prefill.totalLossStop.ifEmpty { "0" },
            startTime = parseDay(startInput),
            endTime = parseDay(endInput),
            timeframe = timeframeInput.text.toString().toIntOrNull() ?: 0,
            initialBalance = balanceInput.text.toString().trim(),
        )
        // Loading is hidden before the finishing check, so the indicator clears even if the screen
        // has gone.
        showLoading()
        repository.addGridBacktest2(param) { outcome ->
            hideLoading()
            if (isFinishing || isDestroyed) return@addGridBacktest2
            @Suppress("UNCHECKED_CAST")
            (outcome as Result<GridBacktestItemEntity>).onSuccess {
                // Posted before setResult and finish, while this activity is still alive.
                EventBus.getDefault().post(BacktestsChangedEvent())
                setResult(RESULT_OK)
                finish()
            }.onFailure {
                // A failure with a null or empty message shows grid_backtest_err_generic, and the
                // form stays open for another try.
                showToast(this, it.message?.takeIf { m -> m.isNotEmpty() } ?: copy.text("grid_backtest_err_generic"))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // The palette is rebuilt before render because every row and badge colour comes from it.
        palette = ThemeHelper.createPalette()
        render()
    }

    object Launcher {
        fun createIntent(context: Context, prefill: AutoTradeBacktestCreatePrefill? = null): Intent =
            Intent(context, AutoTradeBacktestCreateActivity::class.java).apply {
                // Without a prefill no extra is written, and onCreate falls back to an empty
                // prefill with default dates and timeframe.
                prefill?.let { putExtra(EXTRA_PREFILL, it.toJson().toString()) }
            }
    }

    companion object {
        private const val EXTRA_PREFILL = "backtestCreatePrefillJson"

        /**
         * Exposes Launcher through the companion, so callers write
         * AutoTradeBacktestCreateActivity.LAUNCHER.createIntent.
         */
        val LAUNCHER = Launcher
    }
}
