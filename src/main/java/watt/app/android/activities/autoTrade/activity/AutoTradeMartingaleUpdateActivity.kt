/*
 * Shows a screen for editing an existing martingale strategy, which arrives as JSON in the
 * launching Intent. Direction, account, server, risk and averaging values are shown read-only;
 * only the total profit stop, the total loss stop and the scheduled stop time can be changed.
 * onCreate parses the entity, builds a fixed shell (scroll area plus a bottom submit button), then
 * fills the scroll area through rebuildForm. Every toggle, picker action or theme change calls
 * rebuildForm again, so all form state lives in fields and in the reused EditText and TextView
 * instances. Submitting runs validation, a privilege check and a confirmation dialog before the
 * update request is sent.
 */
package watt.app.android.activities.autoTrade.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.autotrade.AutoTradeBotsChangedEvent
import app.autotrade.RefreshEvent
import app.autotrade.cards.AutoTradePalette
import app.autotrade.cards.DigitNormalizer
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.currency.AutoTradeRepository
import app.currency.MarketDataHelper
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import watt.app.android.activities.autoTrade.model.MartingaleStrategyEntity
import watt.app.android.activities.autoTrade.view.addKeyboardToolbar
import watt.app.android.activities.autoTrade.view.createBorderedBackground
import watt.app.android.activities.autoTrade.view.createDateTimePicker
import watt.app.android.activities.autoTrade.view.createNumberEditText
import watt.app.android.activities.autoTrade.view.createRoundedBackground
import watt.app.android.activities.autoTrade.view.createTextView
import watt.app.android.activities.autoTrade.view.hideKeyboard
import watt.app.android.activities.autoTrade.view.onActivityRefresh
import watt.app.android.activities.autoTrade.view.showConfirmDialogDefault
import watt.app.android.activities.autoTrade.view.showToast
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.webapi.ApiDic.SERVICE_TYPE
import java.util.Locale

class AutoTradeMartingaleUpdateActivity : MyBaseActivity() {
    /**
     * Created in onCreate before anything else, because the invalid-data toast and all later
     * labels read from it.
     */
    private lateinit var localizer: LocalizedStrings
    private val request = AutoTradeRepository()
    /**
     * Reassigned on theme changes; every view built in rebuildForm reads its colors from the
     * current value.
     */
    private var palette: AutoTradePalette = ThemeHelper.instance.createPalette()

    /**
     * Set once in onCreate from the Intent JSON; if parsing fails the activity finishes before any
     * method that reads it runs.
     */
    private lateinit var entity: MartingaleStrategyEntity

    /**
     * Each expanded flag controls whether the description texts of its card are added; toggling
     * one rebuilds the whole form.
     */
    private var riskExpanded = false
    private var averagingExpanded = false
    private var limitsExpanded = false

    /**
     * Starts false and becomes true only through the picker's clear or apply callbacks, so an
     * untouched picker leads to a null scheduled stop in the request.
     */
    private var scheduledStopEnabled: Boolean = false
    /**
     * Committed stop time in milliseconds, first taken from the entity and later replaced by the
     * picker's apply callback.
     */
    private var scheduledStopTime: Long? = null
    /**
     * A time chosen in the picker but not yet applied; it survives rebuilds so the picker can show
     * it again.
     */
    private var pendingScheduledTime: Long? = null
    private var pendingScheduleSet: Boolean = false

    /**
     * These inputs and scheduledValueTv are created once and re-attached on every rebuild, which
     * keeps typed text across rebuilds.
     */
    private lateinit var totalProfitStopInput: EditText
    private lateinit var totalLossStopInput: EditText
    private lateinit var scheduledValueTv: TextView

    private lateinit var formColumn: LinearLayout

    private val hintWatchers = mutableMapOf<EditText, TextWatcher>()

    private lateinit var rootLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localizer = LocalizedStrings(this)
        setContentView(R.layout.activity_auto_trade_container)

        // A missing extra becomes an empty string; JSONObject then throws and the catch turns it
        // into null, and an empty object is turned into null by takeIf, so both reach the
        // invalid-data branch.
        val json = intent.getStringExtra("martingaleUpdateEntityJson") ?: ""
        entity = try {
            JSONObject(json).takeIf { it.length() > 0 }?.let { MartingaleStrategyEntity.fromJson(it) }
        } catch (e: Exception) {
            null
        } ?: run {
            showToast(localizer.getText("ret_invalid_data"))
            finish()
            // Returns from onCreate after finish so that buildContent and the palette step never
            // run without an entity.
            return
        }

        // The order matters: buildContent creates the lateinit views that populateFromEntity fills
        // and that applyPalette's rebuildForm attaches.
        buildContent()
        populateFromEntity()
        applyPalette(palette)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        palette = ThemeHelper.instance.createPalette()
        applyPalette(palette)
    }

    /**
     * Colors the root and header, sets the title and back action, then rebuilds the form so every
     * card uses the new colors.
     */
    private fun applyPalette(newPalette: AutoTradePalette) {
        palette = newPalette
        rootLayout.setBackgroundColor(palette.riseBackground)
        header.setBackgroundColor(palette.riseBorder)
        header.setTitle(localizer.getText("UpdateGridPage_Title"))
        header.backButton.setOnClickListener { finish() }
        rebuildForm()
    }

    /**
     * Builds the parts that are not rebuilt: the root column, the reused inputs, the scroll column
     * and the submit button.
     */
    private fun buildContent() {
        val container = findViewById<FrameLayout>(R.id.auto_trade_container)
        container.removeAllViews()

        rootLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = ThemeHelper.instance.getLayoutDirectionFlag(this@AutoTradeMartingaleUpdateActivity)
        }

        totalProfitStopInput = createNumberEditText(this, false)
        totalLossStopInput = createNumberEditText(this, false)
        // Created here once and handed to the date-time picker on every rebuild.
        scheduledValueTv = createTextView(this, "", 14f, palette.neutralBorder, 600)

        val scrollView = ScrollView(this)
        formColumn = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        scrollView.addView(formColumn, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        // Zero height with weight 1 lets the scroll area take all space left above the submit
        // button, which keeps the button at the bottom.
        rootLayout.addView(scrollView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        rootLayout.addView(buildSubmitButton())

        container.addView(rootLayout, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // Attaches a keyboard toolbar to the container and gets the two stop inputs through a
        // lambda.
        addKeyboardToolbar(container, palette, localizer.getText("CreateMartingalePage_NextStep"), getString(R.string.complete)) {
            listOf(totalProfitStopInput, totalLossStopInput)
        }
    }

    /**
     * Builds the bottom bar holding one full-width 44dp button that starts submitUpdate.
     */
    private fun buildSubmitButton(): View {
        return LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            val dp = ThemeHelper.instance
            setPadding(dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f), dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 10f),
                dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f), dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 10f))
            val button = createTextView(this@AutoTradeMartingaleUpdateActivity, localizer.getText("UpdateGridPage_Update"), 16f, palette.highlightColor, 700).apply {
                gravity = Gravity.CENTER
                background = createRoundedBackground(palette.panelBackground, 2f, this@AutoTradeMartingaleUpdateActivity)
                setOnClickListener { submitUpdate() }
            }
            addView(button, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 44f)
            ))
        }
    }

    /**
     * Clears and rebuilds every card from the entity and the current fields; this runs on each
     * palette change, section toggle and picker action.
     */
    private fun rebuildForm() {
        (scheduledValueTv.parent as? ViewGroup)?.removeView(scheduledValueTv)
        formColumn.removeAllViews()

        val dp = ThemeHelper.instance
        val horizontalPadding = dp.dpToPx(this, 12f)
        val topMargin = dp.dpToPx(this, 14f)

        // Direction (read-only)
        val card1 = buildCard()
        card1.addView(createTextView(this, localizer.getText("CreateGridPage_strategicDirection"), 14f, palette.gridColor, 500))
        // Draws both direction options; neither has a click listener, so the direction only shows
        // the entity's value.
        val dirRow = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            listOf(
                1 to "MyGridPage_Long",
                2 to "MyGridPage_Short"
            ).forEachIndexed { index, (value, labelId) ->
                val isSelected = if (value == 1) {
                    // Long is selected for every value except 2, so a direction of 0 or 3 is shown
                    // as long; short is selected only when the value is exactly 2.
                    entity.direction == 1 || entity.direction != 2
                } else {
                    entity.direction == 2
                }
                // A selected option gets white text on a buy or sell color fill; an unselected one
                // has a transparent fill and an axisText border.
                val textColor = if (isSelected) 0xFFFFFFFF.toInt() else palette.gridColor
                val bgColor = if (isSelected) {
                    if (value == 1) palette.buyColor else palette.sellColor
                } else 0x00000000
                val borderColor = if (isSelected) {
                    if (value == 1) palette.buyColor else palette.sellColor
                } else palette.axisText
                val tv = createTextView(this@AutoTradeMartingaleUpdateActivity, localizer.getText(labelId), 14f, textColor, 600).apply {
                    gravity = Gravity.CENTER
                    background = createBorderedBackground(bgColor, borderColor, 6f, this@AutoTradeMartingaleUpdateActivity, 1f)
                }
                val params = LinearLayout.LayoutParams(0, dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 38f), 1f).apply {
                    // Only the first option gets an end margin, leaving a 12dp gap between the two
                    // equal-weight options.
                    if (index == 0) marginEnd = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f)
                }
                addView(tv, params)
            }
        }
        card1.addView(dirRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            this.topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f)
        })
        formColumn.addView(card1, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalPadding, topMargin, horizontalPadding, topMargin)
        })

        // Account and server (read-only)
        val card2 = buildCard()
        card2.addView(createTextView(this, localizer.getText("CreateGridPage_transactionSettings"), 14f, palette.gridColor, 500))
        // Shows mtId and serverName as fixed boxes with no input.
        card2.addView(buildReadOnlyValue(entity.mtId.toString()), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dp.dpToPx(this, 44f)).apply { this.topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f) })
        card2.addView(buildReadOnlyValue(entity.server), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dp.dpToPx(this, 44f)).apply { this.topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f) })
        formColumn.addView(card2, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalPadding, 0, horizontalPadding, topMargin)
        })

        // Section 1: Risk & Target (read-only)
        val card3 = buildCard()
        // Tapping the header flips riskExpanded and rebuilds, which adds or removes the two
        // descriptions below.
        card3.addView(buildSectionHeader(
            localizer.getText("CreateMartingalePage_RiskAndTarget"),
            palette.gridColor
        ) { riskExpanded = !riskExpanded; rebuildForm() })
        addReadOnlyRow(card3, localizer.getText("CreateMartingalePage_RoundTakeProfit"),
            formatNumber(entity.basketTakeProfit),
            if (riskExpanded) localizer.getText("CreateMartingalePage_BasketTakeProfitDescription") else null)
        addReadOnlyRow(card3, localizer.getText("CreateMartingalePage_RoundStopLoss"),
            formatNumber(entity.maxCycleLoss),
            if (riskExpanded) localizer.getText("CreateMartingalePage_MaxCycleLossDescription") else null)
        formColumn.addView(card3, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalPadding, 0, horizontalPadding, topMargin)
        })

        // Section 2: Averaging Parameters (read-only)
        val card4 = buildCard()
        card4.addView(buildSectionHeader(
            localizer.getText("CreateMartingalePage_AveragingParameters"),
            palette.gridColor
        ) { averagingExpanded = !averagingExpanded; rebuildForm() })
        // baseVolume is divided by 100 and shown with two decimals, so a value of 150 appears as
        // 1.50.
        addReadOnlyRow(card4, localizer.getText("CreateMartingalePage_BaseLot"),
            String.format(Locale.US, "%.2f", entity.baseVolume / 100.0),
            if (averagingExpanded) localizer.getText("CreateMartingalePage_BaseLotDescription") else null)
        addReadOnlyRow(card4, localizer.getText("CreateMartingalePage_VolumeMultiplier"),
            formatNumber(entity.volumeMultiplier),
            if (averagingExpanded) localizer.getText("CreateMartingalePage_VolumeMultiplierDescription") else null)
        addReadOnlyRow(card4, localizer.getText("CreateMartingalePage_PriceStep"),
            "${entity.priceStep}",
            if (averagingExpanded) localizer.getText("CreateMartingalePage_PriceStepDescription") else null)
        addReadOnlyRow(card4, localizer.getText("CreateMartingalePage_MaxLevel"),
            "${entity.maxLevel}",
            if (averagingExpanded) localizer.getText("CreateMartingalePage_MaxLevelDescription") else null)
        // Uses the same division by 100 as the base lot, so 500 appears as 5.00.
        addReadOnlyRow(card4, localizer.getText("CreateMartingalePage_MaxOrderVolume"),
            String.format(Locale.US, "%.2f", entity.maxOrderVolume / 100.0),
            if (averagingExpanded) localizer.getText("CreateMartingalePage_MaxOrderVolumeDescription") else null)
        formColumn.addView(card4, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalPadding, 0, horizontalPadding, topMargin)
        })

        // Section 3: Limits & Schedule (editable)
        val card5 = buildCard()
        // Only this card holds editable fields; its header uses accentColor, unlike the gridColor
        // of the read-only cards.
        card5.addView(buildSectionHeader(
            localizer.getText("CreateGridPage_Tips_14"),
            palette.accentColor
        ) { limitsExpanded = !limitsExpanded; rebuildForm() })
        addInputRow(card5, totalProfitStopInput, localizer.getText("CreateMartingalePage_TotalProfitStop"),
            if (limitsExpanded) localizer.getText("CreateMartingalePage_TotalProfitStopDescription") else null)
        addInputRow(card5, totalLossStopInput, localizer.getText("CreateMartingalePage_TotalLossStop"),
            if (limitsExpanded) localizer.getText("CreateMartingalePage_TotalLossStopDescription") else null)
        card5.addView(buildScheduledStopRow(), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            this.topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f)
        })
        formColumn.addView(card5, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(horizontalPadding, 0, horizontalPadding, dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 24f))
        })
    }

    /**
     * Formats with four decimals, then strips trailing zeros and a trailing dot: 1.5 gives
     * "1.5000" then "1.5", and 10.0 gives "10.0000", then "10.", then "10"; ifEmpty falls back to
     * "0".
     */
    private fun formatNumber(value: Double): String {
        return String.format(Locale.US, "%.4f", value).trimEnd('0').trimEnd('.').ifEmpty { "0" }
    }

    /**
     * Prefills only stops above zero, so a zero stop leaves the field empty and its label hint
     * shows.
     */
    private fun populateFromEntity() {
        if (entity.totalProfitStop > 0) totalProfitStopInput.setText(formatNumber(entity.totalProfitStop))
        if (entity.totalLossStop > 0) totalLossStopInput.setText(formatNumber(entity.totalLossStop))
        // Keeps the entity's stop time in milliseconds; scheduledStopEnabled is not changed here.
        scheduledStopTime = entity.scheduledStopTime?.time
    }

    /**
     * Runs three gates in order: input validation with a toast, the account privilege check, then
     * a confirmation dialog whose confirm action sends the request.
     */
    private fun submitUpdate() {
        validateStopInputs()?.let {
            showToast(it)
            return
        }

        if (!MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }

        showConfirmDialogDefault(
            activity = this,
            palette = palette,
            title = localizer.getText("tips"),
            message = localizer.getText("UpdateGridPage_Tip1"),
            negativeTitle = localizer.getText("cancel"),
            positiveTitle = localizer.getText("confirm"),
            onConfirm = { submitUpdateRequest() }
        )
    }

    private fun submitUpdateRequest() {
        // Checks the privilege again, since time may pass between opening the dialog and
        // confirming it.
        if (!MarketDataHelper.hasPrivilegeForAccount(entity.mtId, entity.server, entity.mtType)) {
            openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            return
        }
        onActivityRefresh()
        // An empty field parses to 0.0; the null fallback is only reached if text became
        // unparseable after validation.
        val totalProfitStop = parseInput(totalProfitStopInput.text.toString()) ?: 0.0
        val totalLossStop = parseInput(totalLossStopInput.text.toString()) ?: 0.0
        // Convert milliseconds to seconds.
        val finalScheduledStopTime: Long? = if (!scheduledStopEnabled) null else scheduledStopTime?.let { it / 1000L } ?: 0L

        request.updateGridAsync(
            token = MarketDataHelper.getActiveProfileName(),
            strategyId = entity.strategyId,
            totalProfitStop = totalProfitStop,
            totalLossStop = totalLossStop,
            scheduledStopTime = finalScheduledStopTime
        ) { res ->
            hideKeyboard(this)
            // The response can arrive after the user has left the screen, so nothing is shown or
            // finished then.
            if (isFinishing || isDestroyed) return@updateGridAsync
            if (res.isSuccess) {
                showToast(localizer.getText("UpdateGridPage_Update_Successful"))
                // Tells subscribers that the bot list changed, then returns RESULT_OK to the
                // caller.
                EventBus.getDefault().post(AutoTradeBotsChangedEvent(false))
                setResult(RESULT_OK)
                finish()
            } else if (res.messageCode.equals("NO_VIP_PERMISSION", true)) {
                openServicePage(SERVICE_TYPE.AI_GRID.value, "ZenleDor")
            } else {
                // Falls back to the generic system-error text when the server message is null or
                // empty.
                showToast(res.message?.takeIf { it.isNotEmpty() } ?: localizer.getText("BotDetailPage_systemError"))
            }
        }
    }

    /**
     * Returns the first error message, or null when everything passes; blank fields count as 0 and
     * pass.
     */
    private fun validateStopInputs(): String? {
        val tp = parseInput(totalProfitStopInput.text.toString())
        val sl = parseInput(totalLossStopInput.text.toString())
        // Rejects text that cannot be parsed (null) and negative numbers; the label is put before
        // the generic invalid-data text.
        if (tp == null || tp < 0) return localizer.getText("CreateMartingalePage_TotalProfitStop") + ": " + localizer.getText("ret_invalid_data")
        if (sl == null || sl < 0) return localizer.getText("CreateMartingalePage_TotalLossStop") + ": " + localizer.getText("ret_invalid_data")
        // Rejects a scheduled time at or before now only when scheduling is enabled and a time is
        // set; a cleared time passes.
        if (scheduledStopEnabled && scheduledStopTime != null && scheduledStopTime!! <= System.currentTimeMillis()) {
            return localizer.getText("CreateGridPage_ScheduledStopExpired")
        }
        return null
    }

    /**
     * Normalizes the digits first; empty text means 0.0, and anything else that does not parse
     * gives null.
     */
    private fun parseInput(raw: String): Double? {
        val normalized = DigitNormalizer.normalizeNumber(raw)
        if (normalized.isEmpty()) return 0.0
        return normalized.toDoubleOrNull()
    }

    /**
     * A bordered, vertically centered text box used for all read-only values; the caller sets its
     * height.
     */
    private fun buildReadOnlyValue(text: String): View {
        val tv = createTextView(this, text, 14f, palette.gridColor, 500)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.background = createBorderedBackground(palette.riseText, palette.axisText, 4f, this, 0.8f)
        val padding = ThemeHelper.instance.dpToPx(this, 12f)
        tv.setPadding(padding, 0, padding, 0)
        return tv
    }

    /**
     * Builds a vertical card with rounded corners and a 16dp bottom padding, slightly larger than
     * the other sides.
     */
    private fun buildCard(): LinearLayout {
        val dp = ThemeHelper.instance
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = createRoundedBackground(palette.riseText, 10f, this@AutoTradeMartingaleUpdateActivity)
            setPadding(dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f), dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f),
                dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 12f), dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f))
        }
    }

    /**
     * The whole row is the tap target, not just the icon; the icon is skipped when the resource
     * lookup returns 0.
     */
    private fun buildSectionHeader(title: String, titleColor: Int, onHelpTap: () -> Unit): LinearLayout {
        val dp = ThemeHelper.instance
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setOnClickListener { onHelpTap() }
        row.addView(createTextView(this, title, 14f, titleColor, 500))
        val iconRes = dp.getIconResId(this, "icon_problem", palette.isDark)
        if (iconRes != 0) {
            val size = dp.dpToPx(this, 18f)
            val icon = ImageView(this)
            icon.setImageResource(iconRes)
            row.addView(icon, LinearLayout.LayoutParams(size, size).apply {
                marginStart = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 4f)
            })
        }
        return row
    }

    /**
     * Adds a label, a 44dp value box and, only when explanation is non-empty, a description under
     * it.
     */
    private fun addReadOnlyRow(parent: LinearLayout, label: String, value: String, explanation: String?) {
        val dp = ThemeHelper.instance
        parent.addView(createTextView(this, label, 12f, palette.gridColor, 500), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 16f)
            bottomMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 6f)
        })
        parent.addView(buildReadOnlyValue(value), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dp.dpToPx(this, 44f)))

        explanation?.takeIf { it.isNotEmpty() }?.let {
            parent.addView(createTextView(this, it, 12f, palette.gridColor), LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 6f)
            })
        }
    }

    /**
     * Builds the scheduled-stop picker from the current committed and pending values; each
     * callback updates the fields and, except onPendingChanged, rebuilds the form.
     */
    private fun buildScheduledStopRow(): View {
        val labelTv = createTextView(
            this,
            localizer.getText("CreateGridPage_ScheduledStop"),
            14f, palette.neutralBorder, 600
        )
        return createDateTimePicker(
            activity = this,
            palette = palette,
            localizer = localizer,
            labelTv = labelTv,
            scheduleSet = pendingScheduleSet,
            scheduledTime = scheduledStopTime,
            pendingTime = pendingScheduledTime,
            onPendingChanged = { time: Long ->
                pendingScheduledTime = time
            },
            onTimeSet = { time: Long ->
                pendingScheduledTime = time
                pendingScheduleSet = true
                rebuildForm()
            },
            onClearPicker = {
                scheduledStopTime = null
                pendingScheduledTime = null
                pendingScheduleSet = false
                scheduledStopEnabled = true
                rebuildForm()
            },
            onApply = { ms ->
                scheduledStopTime = ms
                pendingScheduledTime = null
                pendingScheduleSet = false
                scheduledStopEnabled = true
                rebuildForm()
            },
            onCancel = {
                pendingScheduledTime = null
                pendingScheduleSet = false
                rebuildForm()
            },
            scheduledValueTv = scheduledValueTv,
            scheduledStopDes = if (limitsExpanded)
                localizer.getText("CreateMartingalePage_ScheduledStopDescription") else null,
            gridColor = palette.gridColor
        )
    }

    /**
     * Wraps a reused EditText in a frame with a floating label placed over its top border, then
     * adds an optional description.
     */
    private fun addInputRow(parent: LinearLayout, input: EditText, label: String, explanation: String?) {
        val dp = ThemeHelper.instance
        // Detach from a previous parent before re-adding.
        (input.parent as? ViewGroup)?.removeView(input)

        val inputContainer = FrameLayout(this)
        input.hint = label
        input.setTextColor(palette.neutralBorder)
        input.setHintTextColor(palette.neutralText)
        input.textSize = 14f
        input.background = createBorderedBackground(palette.riseText, palette.axisText, 4f, this, 0.8f)
        // Only horizontal padding is set; the 44dp frame height keeps the text vertically within
        // the box.
        input.setPadding(dp.dpToPx(this, 12f), 0, dp.dpToPx(this, 12f), 0)
        input.textAlignment = if (dp.isRtl(this)) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START

        val floatingHint = createTextView(this, label, 11f, palette.neutralText, 500)
        // The label's background matches the input and card color, so where it overlaps the border
        // it hides the line behind it.
        floatingHint.setBackgroundColor(palette.riseText)
        floatingHint.setPadding(dp.dpToPx(this, 4f), 0, dp.dpToPx(this, 4f), 0)
        floatingHint.visibility = View.GONE

        // The label is recomputed on both focus changes and text changes, and once right away so
        // its first state matches prefilled text.
        input.setOnFocusChangeListener { _, _ ->
            updateInputHint(input, floatingHint, this, label)
        }
        hintWatchers.remove(input)?.let { input.removeTextChangedListener(it) }
        input.addTextChangedListener(HintTextWatcher(input, floatingHint, this, label).also { hintWatchers[input] = it })
        updateInputHint(input, floatingHint, this, label)

        inputContainer.addView(input, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, dp.dpToPx(this, 44f)))
        inputContainer.addView(floatingHint, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START).apply {
            // A negative top margin lifts the label 6dp above the frame so it sits on the input's
            // top border.
            topMargin = -dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 6f)
            marginStart = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 10f)
        })

        parent.addView(inputContainer, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 22f)
        })

        explanation?.takeIf { it.isNotEmpty() }?.let {
            parent.addView(createTextView(this, it, 12f, palette.gridColor), LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp.dpToPx(this@AutoTradeMartingaleUpdateActivity, 6f)
            })
        }
    }

    // Shows the floating label while the input is focused or filled, and swaps the hint accordingly.
    private fun updateInputHint(input: EditText, hintTv: TextView, activity: AutoTradeMartingaleUpdateActivity, label: String) {
        val active = input.hasFocus() || !input.text.isNullOrEmpty()
        hintTv.visibility = if (active) View.VISIBLE else View.GONE
        input.hint = if (active) {
            activity.localizer.getTextWithParams("CreateMartingalePage_InputHint", label, "0")
        } else {
            label
        }
    }

    /**
     * Forwards each text change to updateInputHint so the floating label appears as soon as text
     * is typed and hides when the field is emptied.
     */
    private class HintTextWatcher(
        private val input: EditText,
        private val hintTv: TextView,
        private val activity: AutoTradeMartingaleUpdateActivity,
        private val label: String
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            activity.updateInputHint(input, hintTv, activity, label)
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate, or the screen shows the invalid-data
         * toast and closes.
         */
        fun createIntent(context: Context, entityJson: JSONObject): Intent {
            return Intent(context, AutoTradeMartingaleUpdateActivity::class.java).apply {
                putExtra("martingaleUpdateEntityJson", entityJson.toString())
            }
        }

        /**
         * Serializes the entity with toJson so it can be read back with fromJson in onCreate.
         */
        fun createIntentFromEntity(context: Context, entity: MartingaleStrategyEntity): Intent {
            return createIntent(context, entity.toJson())
        }
    }
}
