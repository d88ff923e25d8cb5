/*
 * Reads a grid entity from the intent's JSON, fills seven number fields from it, and on confirm
 * sends every field to updateGrid2 in one request. Only positive values prefill a field. When
 * submitting, any blank, non-numeric or non-positive field is sent as the string "0", and the move
 * type is computed from which trailing fields hold a value. On success it posts
 * AutoTradeBotsChangedEvent, sets RESULT_OK and closes. On failure it shows a toast and keeps the
 * form open for correction.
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
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import app.zenledor.localizeStopError
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createInputRow
import watt.app.android.activities.autoTrade.view.createNumberEditText
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.readEntityJson
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.webapi.ApiDic.SERVICE_TYPE

/**
 * Edits a running grid's trailing prices, termination prices, grid stop size and total stops. An
 * empty or zero field means "not set"; the move type follows which trailing prices are set.
 */
class AutoTradeGridUpdateActivity : MyBaseActivity() {

    /**
     * Each activity instance owns its own repository.
     */
    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * Set once in onCreate and read by render and submit for the id, symbol, account and scheduled
     * stop time.
     */
    private lateinit var entity: GridTradingEntity
    private lateinit var moveUpperInput: EditText
    private lateinit var moveLowerInput: EditText
    private lateinit var stopUpperInput: EditText
    private lateinit var stopLowerInput: EditText
    private lateinit var stopSizeInput: EditText
    private lateinit var profitStopInput: EditText
    private lateinit var lossStopInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // If readEntityJson returns null, onCreate stops here: no fields are created and nothing
        // is rendered.
        entity = GridTradingEntity.parse(readEntityJson(this, copy, EXTRA_ENTITY) ?: return)
        // A null, zero or negative value leaves the field blank. For example, 1.5 shows "1.5" and
        // 0 shows "".
        fun field(value: Number?) = createNumberEditText(this, false).apply {
            setText(value?.takeIf { it.toDouble() > 0 }?.toString().orEmpty())
        }
        moveUpperInput = field(entity.moveUpperPrice)
        moveLowerInput = field(entity.moveLowerPrice)
        stopUpperInput = field(entity.stopUpperPrice)
        stopLowerInput = field(entity.stopLowerPrice)
        // 0xFFFFFFFF is the server's "no grid stop" value.
        stopSizeInput = field(entity.gridStopSize?.takeIf { it < 4294967295L })
        profitStopInput = field(entity.totalProfitStop)
        lossStopInput = field(entity.totalLossStop)
        // The fields exist before render, so every render adds the same EditText instances rather
        // than creating new ones.
        render()
    }

    private fun render() {
        header.setTitle(entity.symbol)
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        // The grid id is shown read-only with a "NO." prefix.
        column.addView(createInfoRow(this, palette, "ID", "NO.${entity.gridId}"))
        column.addView(createInputRow(this, palette, copy.text("ActiveGridsPage_TrailingUpTitle"), moveUpperInput))
        column.addView(createInputRow(this, palette, copy.text("ActiveGridsPage_TrailingDownTitle"), moveLowerInput))
        column.addView(createInputRow(this, palette, copy.text("ActiveGridsPage_Maximum"), stopUpperInput))
        column.addView(createInputRow(this, palette, copy.text("ActiveGridsPage_Minimum"), stopLowerInput))
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_GridStopSize"), stopSizeInput))
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_TotalProfitStop"), profitStopInput))
        column.addView(createInputRow(this, palette, copy.text("CreateGridPage_TotalLossStop"), lossStopInput))
        bottomBar.addView(createPrimaryButton(this, palette, copy.text("confirm")) { submit() },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Returns the trimmed text itself, not a reformatted number, only if it parses above zero. For
     * example, " 12.5 " gives "12.5", while "", "abc" and "-3" all give "0".
     */
    private fun value(input: EditText): String = input.text.toString().trim().takeIf { (it.toDoubleOrNull() ?: 0.0) > 0 } ?: "0"

    private fun submit() {
        // Without privilege for the entity's account, the service page opens and nothing is sent.
        if (!MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }
        val moveUpper = value(moveUpperInput)
        val moveLower = value(moveLowerInput)
        // 1 trails up, 2 trails down, 3 both, 0 neither.
        val moveType = (if (moveUpper != "0") 1 else 0) + (if (moveLower != "0") 2 else 0)
        // Every path of the callback calls hideLoading first, including when the activity is
        // already closing.
        showLoading()
        repository.updateGrid2(
            gridId = entity.gridId,
            token = MarketDataHelper.getActiveProfileName(),
            moveType = moveType.toString(),
            moveUpperPrice = moveUpper,
            moveLowerPrice = moveLower,
            stopUpperPrice = value(stopUpperInput),
            stopLowerPrice = value(stopLowerInput),
            gridStopSize = value(stopSizeInput),
            totalProfitStop = value(profitStopInput),
            totalLossStop = value(lossStopInput),
            scheduledStopTime = entity.scheduledStopTime,
        ) { result ->
            hideLoading()
            if (isFinishing || isDestroyed) return@updateGrid2
            if (result.isSuccess) {
                // Lets subscribed screens refresh before this form closes.
                EventBus.getDefault().post(AutoTradeBotsChangedEvent(false))
                setResult(RESULT_OK)
                finish()
            } else {
                // Tries, in order: the stop error localized from messageCode, then a non-empty
                // server message, then the generic system error.
                showToast(this, localizeStopError(result.messageCode) { copy.text(it) }
                    ?: result.message?.takeIf { it.isNotEmpty() } ?: copy.text("BotDetailPage_systemError"))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        // Rebuilds the palette from the current theme, then redraws the screen.
        palette = ThemeHelper.createPalette()
        render()
    }

    companion object {
        /**
         * The entity travels as a JSON string under this key. onCreate reads it back through
         * readEntityJson.
         */
        private const val EXTRA_ENTITY = "gridUpdateEntityJson"

        @JvmStatic
        fun createIntent(context: Context, entityJson: JSONObject): Intent =
            Intent(context, AutoTradeGridUpdateActivity::class.java).putExtra(EXTRA_ENTITY, entityJson.toString())
    }
}
