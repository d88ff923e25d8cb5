/*
 * Base for the bot detail screens. The subclass supplies parsing, rows, status, commands, intents
 * and the privilege check, while this class reads the intent and builds the button bar. onCreate
 * parses the entity from the extra named by the subclass and calls render(). A command goes
 * through act(), which posts AutoTradeBotsChangedEvent on success; a subclass that calls reload()
 * on that event refetches the running list and redraws. The running flag decides which command
 * buttons appear, and it is cleared when the bot leaves the running list.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import app.zenledor.AutoTradeResult
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.AggregateBot
import watt.app.android.activities.autoTrade.view.buildScreenFrame
import watt.app.android.activities.autoTrade.view.createPrimaryButton
import watt.app.android.activities.autoTrade.view.readEntityJson
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.webapi.ApiDic.SERVICE_TYPE

/**
 * What the grid and martingale bot screens share: the bot read from the intent, its rows over
 * pause/resume/stop and edit while it runs and "copy" when copying is allowed, the bot commands
 * and the reload from the running list. The subclass names the extras, rows and commands.
 */
abstract class AutoTradeBotDetailActivity<T : Any>(
    private val extraEntity: String,
    private val extraRunning: String,
    private val extraCopyable: String,
) : MyBaseActivity() {

    /**
     * Shared with subclasses, whose pause/resume/stop implementations call it.
     */
    protected val repository = AutoTradeRepository()
    protected lateinit var copy: LocalizedStrings
    protected var palette: ColorPalette = ThemeHelper.createPalette()
    /**
     * Set only in onCreate; if the entity extra cannot be read, onCreate returns first and
     * render() never runs.
     */
    protected lateinit var entity: T
    /**
     * From the intent, and set to false by reload() when the bot is gone, which removes the
     * command buttons.
     */
    private var running = false
    /**
     * Read once from the intent; copy shows whether or not the bot runs.
     */
    private var copyable = false

    /**
     * Receives the JSON that readEntityJson returns for the subclass's entity extra.
     */
    protected abstract fun parse(json: JSONObject): T
    protected abstract fun title(): String?
    protected abstract fun addRows(column: LinearLayout)
    /**
     * Picks resume or pause for the first button of a running bot.
     */
    protected abstract fun isPaused(): Boolean
    /**
     * Each command gets act's callback and must call it with the result so that loading ends.
     */
    protected abstract fun resume(done: (AutoTradeResult) -> Unit)
    protected abstract fun pause(done: (AutoTradeResult) -> Unit)
    protected abstract fun stop(done: (AutoTradeResult) -> Unit)
    /**
     * Both intents are started directly from their buttons, without the privilege check.
     */
    protected abstract fun editIntent(): Intent
    protected abstract fun copyIntent(): Intent
    /**
     * Checked before every command; false opens the service page instead of calling the command.
     */
    protected abstract fun hasPrivilege(): Boolean
    /** This bot in the running list, or null when it is no longer there. */
    protected abstract fun findIn(bots: List<AggregateBot>): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)
        // No readable entity: onCreate returns without reading the flags or drawing.
        entity = parse(readEntityJson(this, copy, extraEntity) ?: return)
        running = intent.getBooleanExtra(extraRunning, false)
        copyable = intent.getBooleanExtra(extraCopyable, false)
        render()
    }

    /**
     * Rebuilds the header, rows and buttons from the current entity and flags; called after each
     * reload and by subclass handlers.
     */
    protected fun render() {
        header.setTitle(title())
        header.setBackgroundColor(palette.riseBorder)
        header.backButton.setOnClickListener { finish() }
        val (column, bottomBar) = buildScreenFrame(this, palette)
        addRows(column)

        val gap = ThemeHelper.dpToPx(this, 8f)
        // Every button gets equal weight and an 8dp end margin, e.g. a running bot with copy
        // allowed gets four equal buttons.
        fun addButton(key: String, action: () -> Unit) = bottomBar.addView(createPrimaryButton(this, palette, copy.text(key), action),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = gap })
        // Running bots get pause or resume, then edit and stop, and stop asks for confirmation
        // first.
        if (running) {
            if (isPaused()) addButton("BotDetailPage_resume") { act { resume(it) } }
            else addButton("BotDetailPage_pause") { act { pause(it) } }
            addButton("BotDetailPage_edit") { startActivity(editIntent()) }
            addButton("BotDetailPage_stop") {
                showConfirmDialogDefault(this, palette, copy.text("tips"), copy.text("BotDetailPage_stopTips"), copy.text("cancel"), copy.text("confirm"),
                    onConfirm = { act { stop(it) } })
            }
        }
        // Copy does not depend on running, so a stopped bot can still be copied.
        if (copyable) addButton("BotDetailPage_copy") { startActivity(copyIntent()) }
    }

    /**
     * The active profile name, passed to the bot commands and the running-list fetch.
     */
    protected fun token(): String = MarketDataHelper.getActiveProfileName()

    /** Runs one bot command; success tells every list that bots changed. */
    private fun act(call: ((AutoTradeResult) -> Unit) -> Unit) {
        // Without the privilege, nothing is sent and the service page opens instead.
        if (!hasPrivilege()) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }
        // Shown before the command and hidden in its callback, before the lifecycle check.
        showLoading()
        call { result ->
            hideLoading()
            if (isFinishing || isDestroyed) return@call
            if (result.isSuccess) {
                // Success only posts the event; the screen updates when a handler such as the
                // subclass's reload() runs.
                EventBus.getDefault().post(AutoTradeBotsChangedEvent(false))
            } else {
                // An empty or missing message falls back to the system error text.
                showToast(this, result.message?.takeIf { it.isNotEmpty() } ?: copy.text("BotDetailPage_systemError"))
            }
        }
    }

    /** Reads this bot again from the running list; a bot no longer there is finished. */
    protected fun reload() {
        // A stopped bot is not in the running list, so there is nothing to refresh.
        if (!running) return
        repository.fetchRunningBots(token()) { result ->
            if (isFinishing || isDestroyed) return@fetchRunningBots
            result.onSuccess { bots ->
                val bot = findIn(bots)
                // A bot still listed replaces the entity; a missing one keeps the last entity but
                // clears running, so the redraw drops pause, edit and stop; a failed fetch changes
                // nothing.
                if (bot != null) entity = bot else running = false
                render()
            }
        }
    }
}
