/*
 * Supplies the martingale-specific parts of AutoTradeBotDetailActivity: parsing the entity, the
 * title, the detail rows and the repository calls. Pause, resume and stop each pass token() and
 * the entity's strategyId to the matching martingale repository method, forwarding the caller's
 * callback. findIn picks this strategy out of a refreshed aggregate list. The EventBus handlers
 * reload on bot, login and trade-account events, and re-render on theme and purchase events.
 * Launcher builds intents carrying the entity JSON and two flags, under the same keys passed to
 * the base constructor.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import app.autotrade.AccountFlagEvent
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.PurchaseUpdatedEvent
import app.autotrade.RefreshEvent
import app.autotrade.ResumeEvent
import app.autotrade.cards.ThemeHelper
import app.autotrade.cards.ValueFormatter
import app.currency.MarketDataHelper
import app.zenledor.AutoTradeMartingalePrefill
import app.zenledor.AutoTradeResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.AggregateBot
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.eventbus.UserLoginSuccessEvent

/**
 * One martingale bot: its parameters and result, with pause/resume/stop and edit while it runs and
 * "copy" (a create form filled from it) when copying is allowed.
 */
class AutoTradeMartingaleDetailActivity : AutoTradeBotDetailActivity<MartingaleStrategyEntity>(EXTRA_ENTITY, EXTRA_RUNNING, EXTRA_COPYABLE) {

    /**
     * Turns the JSON extra into the entity the other overrides read.
     */
    override fun parse(json: JSONObject) = MartingaleStrategyEntity.fromJson(json)

    override fun title() = entity.symbol

    override fun addRows(column: LinearLayout) {
        // Null, zero or negative shows the not-set text. Other values get two decimals in US
        // format, so 12.3 shows "12.30".
        fun amount(value: Double?) = value?.takeIf { it > 0 }?.let { String.format(java.util.Locale.US, "%.2f", it) } ?: copy.text("CreateGridPage_NotSet")
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.sideLabel(copy, entity.direction), ValueFormatter.sideColor(entity.direction, palette)))
        column.addView(createInfoRow(this, palette, "ID", "NO.${entity.strategyId}"))
        column.addView(createInfoRow(this, palette, copy.text("ApplyTradeVipPage_TransactionAccount"), entity.mtId.toString()))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_server"), entity.server))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_Running"), ValueFormatter.gridStatusLabel(copy, entity.status), ThemeHelper.paletteColorVariant(entity.status, palette)))
        // Volumes are stored in hundredths. For example, 5 shows "0.05".
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_BaseVolume"), String.format(java.util.Locale.US, "%.2f", entity.baseVolume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxOrderVolume"), String.format(java.util.Locale.US, "%.2f", entity.maxOrderVolume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_VolumeMultiplier"), entity.volumeMultiplier.toString()))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_PriceStep"), entity.priceStep.toString()))
        // Shown as the current level over the maximum, for example "3/8".
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxLevel"), "${entity.currentLevel}/${entity.maxLevel}"))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_BasketTakeProfit"), amount(entity.basketTakeProfit)))
        column.addView(createInfoRow(this, palette, copy.text("CreateMartingalePage_MaxCycleLoss"), amount(entity.maxCycleLoss)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalProfitStop"), amount(entity.totalProfitStop)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalLossStop"), amount(entity.totalLossStop)))
        // formatPrice returns both the text and its color, which is why the pair is destructured
        // here.
        val (realizedText, realizedColor) = ValueFormatter.formatPrice(entity.realizedProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_realizedProfit"), realizedText, realizedColor))
        val (floatingText, floatingColor) = ValueFormatter.formatPrice(entity.floatingProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_floatingProfit"), floatingText, floatingColor))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_startTime"), ValueFormatter.formatTimestamp(entity.createTime)))
    }

    /**
     * Paused only when the status equals STATUS_PAUSED (5).
     */
    override fun isPaused() = entity.status == STATUS_PAUSED
    /**
     * Each action forwards the caller's callback unchanged, so the base class handles the result.
     */
    override fun resume(done: (AutoTradeResult) -> Unit) = repository.resumeMartingale2(token(), entity.strategyId, done)
    override fun pause(done: (AutoTradeResult) -> Unit) = repository.pauseMartingale2(token(), entity.strategyId, done)
    override fun stop(done: (AutoTradeResult) -> Unit) = repository.stopMartingale2(token(), entity.strategyId, done)
    /**
     * The edit form receives the entity serialized back to JSON.
     */
    override fun editIntent(): Intent = AutoTradeMartingaleUpdateActivity.createIntent(this, entity.toJson())
    /**
     * Copying opens the create form filled from this strategy's values.
     */
    override fun copyIntent(): Intent = AutoTradeMartingaleCreateActivity.createIntent(this, AutoTradeMartingalePrefill.fromEntity(entity))
    override fun hasPrivilege() = MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)
    /**
     * Skips bots that have no martingale, and returns null when no martingale has this strategyId.
     */
    override fun findIn(bots: List<AggregateBot>) = bots.firstNotNullOfOrNull { bot -> bot.martingale?.takeIf { it.strategyId == entity.strategyId } }

    // MyEventBusIndex names these handlers on this class, so they are declared here.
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

    /**
     * Both overloads end in the JSON version. The entity overload first serializes through toJson.
     */
    object Launcher {
        fun createIntent(context: Context, entity: MartingaleStrategyEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            createIntent(context, entity.toJson(), isRunning, isCopyable)

        // These extra keys are the same constants handed to the base constructor, which reads them
        // back.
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
        /**
         * The status value that isPaused checks for.
         */
        private const val STATUS_PAUSED = 5

        /**
         * Refers to the same Launcher object.
         */
        val LAUNCHER = Launcher

        /**
         * Delegates to the entity overload of Launcher.createIntent.
         */
        @JvmStatic
        fun newIntent(context: Context, entity: MartingaleStrategyEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            Launcher.createIntent(context, entity, isRunning, isCopyable)
    }
}
