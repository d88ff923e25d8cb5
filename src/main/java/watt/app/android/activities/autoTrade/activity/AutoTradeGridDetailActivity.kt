package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.autotrade.AccountFlagEvent
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.PurchaseUpdatedEvent
import app.autotrade.RefreshEvent
import app.autotrade.ResumeEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import app.zenledor.AutoTradeGridCreatePrefill
import app.zenledor.AutoTradeResult
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.webapi.ApiDic.SERVICE_TYPE

/**
 * One grid bot: its parameters and result, with pause/resume/stop and edit for a running grid and
 * "copy" (a create form filled from it) when copying is allowed.
 */
class AutoTradeGridDetailActivity : MyBaseActivity() {

    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    private lateinit var entity: GridTradingEntity
    private var running = false
    private var copyable = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        val json = runCatching { JSONObject(intent.getStringExtra(EXTRA_ENTITY).orEmpty()) }.getOrNull()
        if (json == null || json.length() == 0) {
            showToast(this, copy.text("ret_invalid_data"))
            finish()
            return
        }
        entity = GridTradingEntity.parse(json)
        running = intent.getBooleanExtra(EXTRA_RUNNING, false)
        copyable = intent.getBooleanExtra(EXTRA_COPYABLE, false)
        render()
    }

    private fun render() {
        header.setTitle(entity.symbol)
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        val digits = entity.digits.coerceIn(0, 10)
        fun price(value: Double?) = value?.takeIf { it > 0 }?.let { String.format(java.util.Locale.US, "%.${digits}f", it) } ?: copy.text("CreateGridPage_NotSet")
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.myGridTypeLabel(copy, entity.gridType), ValueFormatter.directionColor(entity.gridType, palette)))
        column.addView(createInfoRow(this, palette, "ID", "NO.${entity.gridId}"))
        column.addView(createInfoRow(this, palette, copy.text("ApplyTradeVipPage_TransactionAccount"), entity.mtId.toString()))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_server"), entity.server))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_Running"), copy.statusText(entity.status), ThemeHelper.paletteColor(entity.status, palette)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_LowestPrice"), price(entity.lowerPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_HighestPrice"), price(entity.upperPrice)))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_GridQuantity"), entity.gridCount.toString()))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_TradeVolume"), String.format(java.util.Locale.US, "%.2f", entity.volume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TrailingUp"), price(entity.moveUpperPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TrailingDown"), price(entity.moveLowerPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalProfitStop"), price(entity.totalProfitStop)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalLossStop"), price(entity.totalLossStop)))
        val (profitText, profitColor) = ValueFormatter.formatPrice(entity.profit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_totalProfit"), profitText, profitColor))
        val (floatingText, floatingColor) = ValueFormatter.formatPrice(entity.floatingProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_floatingProfit"), floatingText, floatingColor))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_startTime"), ValueFormatter.formatTimestamp(entity.createTime)))

        val gap = ThemeHelper.dpToPx(this, 8f)
        fun addButton(key: String, action: () -> Unit) = bottomBar.addView(createPrimaryButton(this, palette, copy.text(key), action),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        if (running) {
            if (entity.status == STATUS_PAUSED) addButton("BotDetailPage_resume") { act { repository.resumeGrid2(entity.gridId, token(), it) } }
            else addButton("BotDetailPage_pause") { act { repository.pauseGrid2(entity.gridId, token(), false, it) } }
            addButton("BotDetailPage_edit") { startActivity(AutoTradeGridUpdateActivity.createIntent(this, entity.toJson())) }
            addButton("BotDetailPage_stop") {
                showConfirmDialogDefault(this, palette, copy.text("tips"), copy.text("BotDetailPage_stopTips"), copy.text("cancel"), copy.text("confirm"),
                    onConfirm = { act { repository.stopGrid2(entity.gridId, token(), it) } })
            }
        }
        if (copyable) addButton("BotDetailPage_copy") { startActivity(AutoTradeGridCreateActivity.createIntent(this, AutoTradeGridCreatePrefill.fromGrid(entity))) }
    }

    private fun token(): String = MarketDataHelper.getActiveProfileName()

    /** Runs one bot command; success tells every list that bots changed. */
    private fun act(call: ((AutoTradeResult) -> Unit) -> Unit) {
        if (!MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }
        showLoading()
        call { result ->
            hideLoading()
            if (isFinishing || isDestroyed) return@call
            if (result.isSuccess) {
                EventBus.getDefault().post(AutoTradeBotsChangedEvent(false))
            } else {
                showToast(this, result.message?.takeIf { it.isNotEmpty() } ?: copy.text("BotDetailPage_systemError"))
            }
        }
    }

    /** Reads this grid again from the running list; a grid no longer there is finished. */
    private fun reload() {
        if (!running) return
        repository.fetchRunningBots(token()) { result ->
            if (isFinishing || isDestroyed) return@fetchRunningBots
            result.onSuccess { bots ->
                val grid = bots.firstNotNullOfOrNull { bot -> bot.grid?.takeIf { it.gridId == entity.gridId } }
                if (grid != null) entity = grid else running = false
                render()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) = reload()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.createPalette()
        render()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseUpdated(event: PurchaseUpdatedEvent) = render()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginChanged(event: UserLoginSuccessEvent) = reload()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountChanged(event: AccountFlagEvent) = reload()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountLogin(event: ResumeEvent) = reload()

    object Launcher {
        fun createIntent(context: Context, entity: GridTradingEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            createIntent(context, entity.toJson(), isRunning, isCopyable)

        fun createIntent(context: Context, entity: JSONObject, isGridActive: Boolean, isGridCopyable: Boolean): Intent =
            Intent(context, AutoTradeGridDetailActivity::class.java)
                .putExtra(EXTRA_ENTITY, entity.toString())
                .putExtra(EXTRA_RUNNING, isGridActive)
                .putExtra(EXTRA_COPYABLE, isGridCopyable)
    }

    companion object {
        private const val EXTRA_ENTITY = "gridEntityJson"
        private const val EXTRA_RUNNING = "isGridActive"
        private const val EXTRA_COPYABLE = "isGridCopyable"
        private const val STATUS_PAUSED = 6

        val launcher = Launcher

        @JvmStatic
        fun newIntent(context: Context, entity: GridTradingEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            Launcher.createIntent(context, entity, isRunning, isCopyable)
    }
}
