/*
 * Grid bot detail built on AutoTradeBotDetailActivity. It parses a GridTradingEntity, draws its
 * rows, and maps pause, resume and stop to repository grid calls keyed by gridId and the active
 * profile token. Edit opens the update screen with the entity's JSON, and copy opens the create
 * form with a prefill built from it. Its EventBus handlers reload from the running list after bot,
 * login or account events, and redraw on theme or purchase events. Launcher and newIntent put in
 * the three extras the base class reads.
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
import app.zenledor.AutoTradeGridCreatePrefill
import app.zenledor.AutoTradeResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.AggregateBot
import watt.app.android.activities.autoTrade.model.GridTradingEntity
import watt.app.android.activities.autoTrade.view.createInfoRow
import watt.app.android.eventbus.UserLoginSuccessEvent

/**
 * One grid bot: its parameters and result, with pause/resume/stop and edit for a running grid and
 * "copy" (a create form filled from it) when copying is allowed.
 */
class AutoTradeGridDetailActivity : AutoTradeBotDetailActivity<GridTradingEntity>(EXTRA_ENTITY, EXTRA_RUNNING, EXTRA_COPYABLE) {

    /**
     * Called by the base onCreate with the entity extra's JSON.
     */
    override fun parse(json: JSONObject) = GridTradingEntity.parse(json)

    override fun title() = entity.symbol

    override fun addRows(column: LinearLayout) {
        // Keeps the format width usable, e.g. 12 digits become 10 and -1 becomes 0.
        val digits = entity.digits.coerceIn(0, 10)
        // Null or non-positive values show the not-set text, e.g. 1.5 with 2 digits shows "1.50";
        // the profit and loss stop totals go through it too.
        fun price(value: Double?) = value?.takeIf { it > 0 }?.let { String.format(java.util.Locale.US, "%.${digits}f", it) } ?: copy.text("CreateGridPage_NotSet")
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_type"), ValueFormatter.myGridTypeLabel(copy, entity.gridType), ValueFormatter.directionColor(entity.gridType, palette)))
        column.addView(createInfoRow(this, palette, "ID", "NO.${entity.gridId}"))
        column.addView(createInfoRow(this, palette, copy.text("ApplyTradeVipPage_TransactionAccount"), entity.mtId.toString()))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_server"), entity.server))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_Running"), copy.statusText(entity.status), ThemeHelper.paletteColor(entity.status, palette)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_LowestPrice"), price(entity.lowerPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_HighestPrice"), price(entity.upperPrice)))
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_GridQuantity"), entity.gridCount.toString()))
        // Volume is stored in hundredths of a lot, so 5 shows "0.05".
        column.addView(createInfoRow(this, palette, copy.text("MyGridPage_TradeVolume"), String.format(java.util.Locale.US, "%.2f", entity.volume / 100.0)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TrailingUp"), price(entity.moveUpperPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TrailingDown"), price(entity.moveLowerPrice)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalProfitStop"), price(entity.totalProfitStop)))
        column.addView(createInfoRow(this, palette, copy.text("CreateGridPage_TotalLossStop"), price(entity.totalLossStop)))
        // The formatter returns the text and its colour together.
        val (profitText, profitColor) = ValueFormatter.formatPrice(entity.profit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_totalProfit"), profitText, profitColor))
        val (floatingText, floatingColor) = ValueFormatter.formatPrice(entity.floatingProfit, entity.currency, palette)
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_floatingProfit"), floatingText, floatingColor))
        column.addView(createInfoRow(this, palette, copy.text("BotDetailPage_startTime"), ValueFormatter.formatTimestamp(entity.createTime)))
    }

    /**
     * Paused bots get resume instead of pause.
     */
    override fun isPaused() = entity.status == STATUS_PAUSED
    override fun resume(done: (AutoTradeResult) -> Unit) = repository.resumeGrid2(entity.gridId, token(), done)
    override fun pause(done: (AutoTradeResult) -> Unit) = repository.pauseGrid2(entity.gridId, token(), false, done)
    override fun stop(done: (AutoTradeResult) -> Unit) = repository.stopGrid2(entity.gridId, token(), done)
    override fun editIntent(): Intent = AutoTradeGridUpdateActivity.createIntent(this, entity.toJson())
    override fun copyIntent(): Intent = AutoTradeGridCreateActivity.createIntent(this, AutoTradeGridCreatePrefill.fromGrid(entity))
    /**
     * Privilege is checked for this grid's own account, server and type.
     */
    override fun hasPrivilege() = MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)
    /**
     * Only bots carrying a grid are matched, by gridId; the first match wins.
     */
    override fun findIn(bots: List<AggregateBot>) = bots.firstNotNullOfOrNull { bot -> bot.grid?.takeIf { it.gridId == entity.gridId } }

    // MyEventBusIndex names these handlers on this class, so they are declared here.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotsChanged(event: AutoTradeBotsChangedEvent) = reload()

    /**
     * A theme refresh rebuilds the palette and redraws without fetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.createPalette()
        render()
    }

    /**
     * Redraws from the current entity without fetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseUpdated(event: PurchaseUpdatedEvent) = render()

    /**
     * A login refetches the running list, which may stop or update this bot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginChanged(event: UserLoginSuccessEvent) = reload()

    /**
     * An account change refetches the running list in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountChanged(event: AccountFlagEvent) = reload()

    /**
     * A resume event refetches the running list as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeAccountLogin(event: ResumeEvent) = reload()

    /**
     * The entity overload serialises with toJson and then builds the same intent as the JSON
     * overload.
     */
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
        /**
         * The status value that isPaused treats as paused.
         */
        private const val STATUS_PAUSED = 6

        /**
         * Gives callers the Launcher through the companion.
         */
        val launcher = Launcher

        /**
         * Builds the same intent as Launcher.createIntent from an entity.
         */
        @JvmStatic
        fun newIntent(context: Context, entity: GridTradingEntity, isRunning: Boolean, isCopyable: Boolean): Intent =
            Launcher.createIntent(context, entity, isRunning, isCopyable)
    }
}
