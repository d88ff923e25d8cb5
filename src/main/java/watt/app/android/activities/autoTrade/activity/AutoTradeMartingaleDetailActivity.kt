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
import app.zenledor.AutoTradeMartingalePrefill
import app.zenledor.AutoTradeResult
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.eventbus.UserLoginSuccessEvent
import watt.app.android.webapi.ApiDic.SERVICE_TYPE

/**
 * One martingale bot: its parameters and result, with pause/resume/stop and edit while it runs and
 * "copy" (a create form filled from it) when copying is allowed.
 */
class AutoTradeMartingaleDetailActivity : MyBaseActivity() {

    private val repository = AutoTradeRepository()
    private lateinit var copy: LocalizedStrings
    private var palette: ColorPalette = ThemeHelper.createPalette()
    private lateinit var entity: MartingaleStrategyEntity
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
        entity = MartingaleStrategyEntity.fromJson(json)
        running = intent.getBooleanExtra(EXTRA_RUNNING, false)
        copyable = intent.getBooleanExtra(EXTRA_COPYABLE, false)
        render()
    }

    private fun render() {
        header.setTitle(entity.symbol)
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        fun amount(value: Double?) = value?.takeIf { it > 0 }?.let { String.format(java.util.Locale.US, "%.2f", it) } ?: copy.text("CreateGridPage_NotSet")
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.sideLabel(copy, entity.direction), ValueFormatter.sideColor(entity.direction, palette)))
        column.addView(createInfoRow(this, palette, "ID", "NO.${entity.strategyId}"))
        column.addView(createInfoRow(this, palette, copy.text("ApplyTradeVipPage_TransactionAccount"), entity.mtId.toString()))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_server"), entity.server))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_Running"), ValueFormatter.gridStatusLabel(copy, entity.status), ThemeHelper.paletteColorVariant(entity.status, palette)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_BaseVolume"), String.format(java.util.Locale.US, "%.2f", entity.baseVolume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxOrderVolume"), String.format(java.util.Locale.US, "%.2f", entity.maxOrderVolume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_VolumeMultiplier"), entity.volumeMultiplier.toString()))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_PriceStep"), entity.priceStep.toString()))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxLevel"), "${entity.currentLevel}/${entity.maxLevel}"))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_BasketTakeProfit"), amount(entity.basketTakeProfit)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxCycleLoss"), amount(entity.maxCycleLoss)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalProfitStop"), amount(entity.totalProfitStop)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalLossStop"), amount(entity.totalLossStop)))
        val (realizedText, realizedColor) = ValueFormatter.formatPrice(entity.realizedProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_realizedProfit"), realizedText, realizedColor))
        val (floatingText, floatingColor) = ValueFormatter.formatPrice(entity.floatingProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_floatingProfit"), floatingText, floatingColor))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_startTime"), ValueFormatter.formatTimestamp(entity.createTime)))

        val gap = ThemeHelper.dpToPx(this, 8f)
        fun addButton(key: String, action: () -> Unit) = bottomBar.addView(createPrimaryButton(this, palette, copy.text(key), action),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        if (running) {
            if (entity.status == STATUS_PAUSED) addButton("BotDetailPage_resume") { act { repository.resumeMartingale2(token(), entity.strategyId, it) } }
            else addButton("BotDetailPage_pause") { act { repository.pauseMartingale2(token(), entity.strategyId, it) } }
            addButton("BotDetailPage_edit") { startActivity(AutoTradeMartingaleUpdateActivity.createIntent(this, entity.toJson())) }
            addButton("BotDetailPage_stop") {
                showConfirmDialogDefault(this, palette, copy.text("tips"), copy.text("BotDetailPage_stopTips"), copy.text("cancel"), copy.text("confirm"),
                    onConfirm = { act { repository.stopMartingale2(token(), entity.strategyId, it) } })
            }
        }
        if (copyable) addButton("BotDetailPage_copy") { startActivity(AutoTradeMartingaleCreateActivity.createIntent(this, AutoTradeMartingalePrefill.fromEntity(entity))) }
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

    /** Reads this bot again from the running list; a bot no longer there is finished. */
    private fun reload() {
        if (!running) return
        repository.fetchRunningBots(token()) { result ->
            if (isFinishing || isDestroyed) return@fetchRunningBots
            result.onSuccess { bots ->
                val bot = bots.firstNotNullOfOrNull { bot -> bot.martingale?.takeIf { it.strategyId == entity.strategyId } }
                if (bot != null) entity = bot else running = false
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
        fun createIntent(context: Context, entity: MartingaleStrategyEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            createIntent(context, entity.toJson(), isRunning, isCopyable)

        fun createIntent(context: Context, entity: JSONObject, isMartingaleActive: Boolean, isMartingaleCopyable: Boolean): Intent =
            Intent(context, AutoTradeMartingaleDetailActivity::class.java)
                .putExtra(EXTRA_ENTITY, entity.toString())
                .putExtra(EXTRA_RUNNING, isMartingaleActive)
                .putExtra(EXTRA_COPYABLE, isMartingaleCopyable)
    }

    companion object {
        private const val EXTRA_ENTITY = "martingaleEntityJson"
        private const val EXTRA_RUNNING = "isMartingaleActive"
        private const val EXTRA_COPYABLE = "isMartingaleCopyable"
        private const val STATUS_PAUSED = 5

        val LAUNCHER = Launcher

        @JvmStatic
        fun newIntent(context: Context, entity: MartingaleStrategyEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            Launcher.createIntent(context, entity, isRunning, isCopyable)
    }
}
