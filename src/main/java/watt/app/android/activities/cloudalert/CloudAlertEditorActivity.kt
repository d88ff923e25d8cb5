/*
 * Builds a single screen for creating a new cloud price or indicator alert, or editing one passed
 * in as JSON. All UI is built in code and rebuilt from mutable fields on each refreshContent call.
 * Pickers started with request codes 1 to 4 write their results back through onActivityResult, and
 * the template sheet writes back through renderScenes. Submitting validates the fields and
 * resolves the token and account through AccountResolver. It then runs the repository call on an
 * io thread and reports the outcome on the main thread. A non-null rule means edit mode, which
 * switches the toolbar title, the sections shown, the validation and the payload.
 */
package watt.app.android.activities.cloudalert

import android.content.Context
import android.content.Intent
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.autotrade.RefreshEvent
import org.greenrobot.eventbus.Subscribe
import app.palette.ColorUtils
import app.palette.CloudAlertPalette
import app.palette.UiUtils
import app.palette.ViewFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.ThreadMode
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.cloudalert.AccountResolver
import watt.app.android.cloudalert.AlertCreateSelection
import watt.app.android.cloudalert.AlertNode
import watt.app.android.cloudalert.AlertRule
import watt.app.android.cloudalert.AlertScene
import watt.app.android.cloudalert.AlertSpec
import watt.app.android.cloudalert.AlertTree
import watt.app.android.cloudalert.CloudAlertException
import watt.app.android.cloudalert.CloudAlertRepository
import watt.app.android.cloudalert.CloudAlertContext
import watt.app.android.cloudalert.CloudAlertLabels
import watt.app.android.cloudalert.CloudAlertRules

/**
 * Cloud Alert Editor – create mode (new rule) and edit mode (existing rule).
 */
class CloudAlertEditorActivity : MyBaseActivity() {

    /**
     * Builds the intents that start this screen. Extras set here are the same keys onCreate and
     * submit read back: "cloud_alert_rule" selects edit mode, while "symbol", "standard_code" and
     * "token" only matter in create mode or for token resolution.
     */
    companion object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, defaultSymbol: String? = null, defaultStandardCode: String? = null, authToken: String? = null): Intent {
            // Null or empty arguments add no extra, so the receiver sees a missing extra and never
            // an empty string.
            return Intent(context, CloudAlertEditorActivity::class.java).apply {
                if (!defaultSymbol.isNullOrEmpty()) putExtra("symbol", defaultSymbol)
                if (!defaultStandardCode.isNullOrEmpty()) putExtra("standard_code", defaultStandardCode)
                if (!authToken.isNullOrEmpty()) putExtra("token", authToken)
            }
        }

        fun createRuleJsonIntent(context: Context, ruleJson: String): Intent {
            return Intent(context, CloudAlertEditorActivity::class.java).putExtra("cloud_alert_rule", ruleJson)
        }

        /**
         * Serializes the rule to JSON so onCreate can parse it back with AlertRule.parse and enter
         * edit mode.
         */
        fun createIntentForRule(context: Context, rule: AlertRule): Intent {
            return createRuleJsonIntent(context, rule.toJson().toString())
        }
    }

    /**
     * Context handed to every CloudAlertRules and CloudAlertLabels call for labels and error
     * texts; it must be set in onCreate before any view is built.
     */
    private lateinit var copy: CloudAlertContext
    /**
     * Non-null only when a rule was passed in; isEditMode and isPriceRule both derive from it.
     */
    private var rule: AlertRule? = null
    /**
     * Holds every network subscription of this screen so onDestroy can dispose them and close
     * their loading dialogs.
     */
    private val disposables = CompositeDisposable()
    private val repository = CloudAlertRepository()

    private lateinit var host: FrameLayout
    /**
     * Reassigned by onThemeChanged, and every view built afterwards reads its colors from it.
     */
    private var theme: CloudAlertPalette = UiUtils.createThemeConfig()

    private var symbol: String? = null
    private var standardCode: String? = null
    /**
     * Period value passed to CloudAlertRules.timeframeCode for display and sent as-is in the
     * create payload; replaced by the period picker result or by the edited rule's period.
     */
    private var period: Int = 15
    /**
     * Only shown and used when more than one condition exists; with one condition the update path
     * sends "AND" regardless.
     */
    private var logicOperator: String = "AND"
    /**
     * Editable drafts, one per condition card; card indices are positions in this list, and create
     * mode allows at most 3 of them.
     */
    private val conditions: MutableList<AlertSpec> = mutableListOf()
    /**
     * Always "close" in practice, because onCreate resets it and the realtime option only shows a
     * toast.
     */
    private var confirmMode: String = "close"
    /**
     * Number of bars between repeat notifications, kept at zero or above by the minus button check
     * and by the coercion in onCreate.
     */
    private var cooldownBars: Int = 3
    private var triggerMode: String = "REPEAT"
    /**
     * Set while a create or update request runs; it changes the button label and makes the button
     * ignore taps.
     */
    private var saving: Boolean = false

    // scene/template
    private var sceneId: String? = null
    /**
     * Together with sceneId, set only by choosing a template, and handed to
     * CloudAlertRules.buildTree when creating.
     */
    private var conditionTree: AlertTree? = null

    // price alert
    private var priceEvent: String = "cross_up"
    /**
     * Kept as raw text from the input field; it is parsed only when submitUpdate runs.
     */
    private var priceValue: String = ""

    // layout containers
    private lateinit var rootContainer: LinearLayout
    /**
     * Holds all section views and is cleared and refilled on each refreshContent.
     */
    private lateinit var bodyContainer: LinearLayout
    private lateinit var scrollView: ScrollView
    /**
     * Sits below the scroll area and holds only the submit button, so the button stays visible
     * while the body scrolls.
     */
    private lateinit var bottomBar: LinearLayout

    /**
     * The order of steps matters: rule fields are read first because setupToolbar and
     * refreshContent branch on edit mode, and buildLayout must create the lateinit containers
     * before refreshContent touches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        copy = CloudAlertContext(this)
        // A present extra means edit mode. Drafts are created from every child of the condition
        // tree, and for a price rule the single child's event and "value" param also fill the
        // price editor. For example, a node with event "above" and params {value: 1.2} gives
        // priceEvent "above" and priceValue "1.2".
        intent.getStringExtra("cloud_alert_rule")?.let { ruleJson ->
            val obj = JsonParser.parseString(ruleJson).asJsonObject
            rule = AlertRule.parse(obj)
            rule?.let { rule: AlertRule ->
                symbol = rule.displaySymbol
                standardCode = rule.symbol
                period = rule.period
                logicOperator = rule.conditionTree.logic
                // Negative cooldown values from the server are clamped to 0, so the stepper never
                // starts below zero.
                cooldownBars = rule.filters.cooldownBars.coerceAtLeast(0)
                triggerMode = rule.triggerMode
                confirmMode = "close"
                conditions.addAll(rule.conditionTree.children.map { CloudAlertRules.toDraft(it) })
                if (isPriceRule()) {
                    val node = rule.conditionTree.children.first()
                    priceEvent = node.event
                    priceValue = node.params["value"]?.toString() ?: ""
                }
            }
        }
        // Symbol extras are read only in create mode; in edit mode the rule's own symbol wins.
        // Empty strings are turned into null so the placeholder logic sees "no symbol".
        if (!isEditMode()) {
            symbol = intent.getStringExtra("symbol").takeIf { !it.isNullOrEmpty() }
            standardCode = intent.getStringExtra("standard_code").takeIf { !it.isNullOrEmpty() }
        }
        setContentView(com.pelrivio.R.layout.activity_cloud_alert)
        host = findViewById(com.pelrivio.R.id.cloud_alert_content)
        setupToolbar()
        buildLayout()
        refreshContent()
    }

    private fun setupToolbar() {
        // Title depends on the mode, so this must run after rule has been parsed; onThemeChanged
        // calls it again to repaint the header.
        header.setTitle(getString(
            if (isEditMode()) com.pelrivio.R.string.cloud_alert_v2_title_edit
            else com.pelrivio.R.string.cloud_alert_v2_title_add
        ))
        header.backButton.setOnClickListener { finish() }
        header.setBackgroundColor(theme.surface)
    }

    /**
     * Creates the fixed skeleton: a focusable column holding a weighted scroll area and the bottom
     * bar. refreshContent only swaps the children of bodyContainer and bottomBar.
     */
    private fun buildLayout() {
        bodyContainer = ViewFactory.createColumnLayout(this).apply {
            val pad = dpToPx(16f)
            setPadding(pad, dpToPx(12f), pad, dpToPx(20f))
        }
        scrollView = ScrollView(this).apply {
            addView(bodyContainer, ViewFactory.createMatchWrapParams())
        }
        bottomBar = LinearLayout(this).apply {
            val pad = dpToPx(16f)
            setPadding(pad, dpToPx(10f), pad, dpToPx(12f))
        }
        rootContainer = ViewFactory.createColumnLayout(this).apply {
            // Being focusable lets refreshContent move focus here before removing a focused input
            // from the body.
            isFocusable = true
            isFocusableInTouchMode = true
            // Height 0 with weight 1 makes the scroll view take all space left over after the
            // bottom bar.
            addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bottomBar)
        }
        host.removeAllViews()
        host.addView(rootContainer)
    }

    /**
     * Rebuilds every section from the current fields. It is called after each state change, so
     * views hold no state of their own except the text typed into fields, which lambdas copy into
     * the drafts or priceValue as it changes.
     */
    private fun refreshContent() {
        // The scroll offset is captured before the body is emptied and restored at the end, so a
        // rebuild does not jump back to the top.
        val scrollY = scrollView.scrollY
        if (bodyContainer.findFocus() != null) rootContainer.requestFocus()

        rootContainer.setBackgroundColor(theme.background)
        bodyContainer.setBackgroundColor(theme.background)
        bodyContainer.removeAllViews()
        if (isEditMode()) {
            bodyContainer.addView(createSummaryCard())
            bodyContainer.addView(createSectionHeader(getString(com.pelrivio.R.string.cloud_alert_v2_section_conditions), null, 20f))
            // In edit mode, add and remove controls appear only when the rule has a scene; price
            // rules show the single trigger row in place of condition cards.
            val showAdd = !(rule?.scene == null)
            if (isPriceRule()) bodyContainer.addView(createTriggerTypeRow()) else bodyContainer.addView(createConditionsSection(showAdd))
        } else {
            // Create mode has no summary card; instead it offers the symbol and period selectors
            // and a "from template" action beside the conditions header.
            bodyContainer.addView(createSectionHeader(getString(com.pelrivio.R.string.cloud_alert_v2_section_symbol), null, 0f))
            bodyContainer.addView(createSymbolSection())
            bodyContainer.addView(createSectionHeader(
                getString(com.pelrivio.R.string.cloud_alert_v2_section_conditions),
                getString(com.pelrivio.R.string.cloud_alert_v2_action_from_template), 20f))
            bodyContainer.addView(createConditionsSection(true))
        }
        bodyContainer.addView(createSectionHeader(getString(com.pelrivio.R.string.cloud_alert_v2_section_settings), null, 20f))
        bodyContainer.addView(createReminderSection())
        // Label reflects both mode and saving; submit calls refreshContent right after setting
        // saving so that the in-progress label appears.
        val buttonTitle = if (isEditMode()) {
            getString(if (saving) com.pelrivio.R.string.cloud_alert_v2_btn_saving else com.pelrivio.R.string.cloud_alert_v2_btn_save)
        } else {
            if (saving) getString(com.pelrivio.R.string.cloud_alert_v2_btn_creating)
            else getString(com.pelrivio.R.string.cloud_alert_v2_btn_start)
        }
        bottomBar.setBackgroundColor(theme.background)
        bottomBar.removeAllViews()
        bottomBar.addView(
            ViewFactory.createActionButton(this, buttonTitle, theme) {
                // Repeated taps while a request is running are ignored here.
                if (!saving) {
                    if (isEditMode()) submitUpdate() else submitCreate()
                }
            }
        )
        if (scrollY > 0) scrollView.scrollTo(0, scrollY)
    }

    // ---- Create mode ----

    private fun createSymbolSection(): View {
        // Card with two selector rows, symbol and period, separated by a one-pixel line. Tapping
        // them starts the pickers with request codes 1 and 2.
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertEditorActivity)
            val horizontal = dpToPx(14f)
            val vertical = dpToPx(4f)
            setPadding(horizontal, vertical, horizontal, vertical)
        }
        val symbolLabel = getString(com.pelrivio.R.string.cloud_alert_v2_label_symbol)
        // When no symbol is set, the localized placeholder is shown in the placeholder style
        // instead.
        val symbolValue = symbol?.takeIf { it.isNotEmpty() } ?: getString(com.pelrivio.R.string.cloud_alert_v2_placeholder_select)
        val symbolIsPlaceholder = symbol.isNullOrEmpty()
        card.addView(createSelectorRow(symbolLabel, symbolValue, symbolIsPlaceholder) { openSymbolPicker(this) })
        card.addView(View(this).apply {
            setBackgroundColor(theme.border)
            alpha = 0.5f
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        })
        card.addView(createSelectorRow(
            getString(com.pelrivio.R.string.cloud_alert_v2_period_kline),
            CloudAlertRules.timeframeCode(period), false
        ) { openPeriodPicker(this) })
        return card
    }

    /**
     * The AND/OR control and its explanation appear only with two or more conditions; choosing a
     * value stores it and rebuilds. Each card is followed by a 10dp spacer, and the add button
     * appears only when mutation is allowed.
     */
    private fun createConditionsSection(showMutateControls: Boolean): View {
        val column = ViewFactory.createColumnLayout(this)
        if (conditions.size > 1) {
            column.addView(ViewFactory.createSegmentedControl(this, theme,
                listOf("AND" to getString(com.pelrivio.R.string.cloud_alert_v2_logic_and), "OR" to getString(com.pelrivio.R.string.cloud_alert_v2_logic_or)),
                logicOperator) { value -> logicOperator = value; refreshContent() })
            column.addView(ViewFactory.createTextView(this,
                getString(if (logicOperator == "AND") com.pelrivio.R.string.cloud_alert_v2_logic_and_desc else com.pelrivio.R.string.cloud_alert_v2_logic_or_desc),
                12f, theme.textPrimary).apply { setPadding(0, dpToPx(6f), 0, dpToPx(10f)) })
        }
        conditions.forEachIndexed { index, draft ->
            column.addView(createConditionCard(index, draft, showMutateControls))
            column.addView(View(this), LinearLayout.LayoutParams(1, dpToPx(10f)))
        }
        if (showMutateControls) column.addView(createAddConditionButton())
        return column
    }

    /**
     * Builds one condition card. Cards whose event is not supported show a text description and a
     * note, then return early with no inputs. Supported cards get an event selector (request code
     * 4 with this index) and up to two parameter fields chosen by fieldSpec.
     */
    private fun createConditionCard(index: Int, c: AlertSpec, isEditable: Boolean): View {
        val card = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertEditorActivity)
            val pad = dpToPx(14f)
            setPadding(pad, pad, pad, pad)
        }
        card.addView(ViewFactory.createRowLayout(this).apply {
            // Supported events show just the indicator name in a bolder weight; unsupported ones
            // show a full description built from the node, in a lighter weight.
            val title = if (c.isEventSupported) CloudAlertLabels.getIndicatorLabel(copy, c.indicator)
                        else CloudAlertRules.describeCondition(copy, CloudAlertRules.buildNode(c))
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, title, 14f, theme.divider,
                if (c.isEventSupported) 600 else 500), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            if (isEditable) {
                addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, "×", 18f, theme.textPrimary).apply {
                    gravity = Gravity.CENTER; setPadding(dpToPx(8f), 0, 0, 0)
                    // Removes by the index captured when the card was built; the rebuild that
                    // follows renumbers the remaining cards, so the indices stay in step with the
                    // list.
                    setOnClickListener { conditions.removeAt(index); refreshContent() }
                })
            }
        })
        if (!c.isEventSupported) {
            card.addView(ViewFactory.createTextView(this,
                getString(com.pelrivio.R.string.cloud_alert_v2_condition_keep_settings), 12f, theme.textPrimary).apply { setPadding(0, dpToPx(8f), 0, 0) })
            return card
        }
        card.addView(View(this).apply {
            setBackgroundColor(theme.border); alpha = 0.5f
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply { topMargin = dpToPx(10f); bottomMargin = dpToPx(10f) }
        })
        card.addView(createSelectorRow(
            getString(com.pelrivio.R.string.cloud_alert_v2_section_conditions),
            CloudAlertLabels.describeIndicatorEvent(copy, c.indicator, c.event),
            false, 12f, theme.textPrimary, 4f
        ) { openConditionEditor(this, c, index) })
        // The labels from fieldSpec decide which inputs exist: an empty label1 or label2 hides
        // that field. With neither, only the optional hint is shown, with a larger top gap.
        val row = CloudAlertRules.fieldSpec(copy, c.indicator, c.event)
        if (row.label1.isNotEmpty() || row.label2.isNotEmpty()) {
            card.addView(ViewFactory.createRowLayout(this).apply {
                setPadding(0, dpToPx(14f), 0, 0)
                if (row.label1.isNotEmpty())
                    // Typed text goes straight into the draft's param1 without a rebuild, so the
                    // field keeps focus while the user types.
                    addView(ViewFactory.createTextField(this@CloudAlertEditorActivity, theme, row.label1, c.param1, row.decimal1, false) { v -> c.param1 = v },
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                if (row.label2.isNotEmpty())
                    // Only the second field takes the signed flag from fieldSpec; the first is
                    // always passed false.
                    addView(ViewFactory.createTextField(this@CloudAlertEditorActivity, theme, row.label2, c.param2, row.decimal2, row.signed2) { v -> c.param2 = v },
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dpToPx(12f) })
            })
            row.hint?.takeIf { it.isNotEmpty() }?.let { card.addView(ViewFactory.createTextView(this, it, 12f, theme.textPrimary).apply { setPadding(0, dpToPx(8f), 0, 0) }) }
        } else {
            row.hint?.takeIf { it.isNotEmpty() }?.let { card.addView(ViewFactory.createTextView(this, it, 12f, theme.textPrimary).apply { setPadding(0, dpToPx(14f), 0, 0) }) }
        }
        return card
    }

    /**
     * Dashed outline button that opens the indicator picker with request code 3. At 3 conditions
     * it turns into an inactive limit message and taps do nothing.
     */
    private fun createAddConditionButton(): View {
        val canAdd = conditions.size < 3
        val radiusDp = dpToPx(8f).toFloat()
        // Eight values are the x and y radii for the four corners, all set to 8dp converted to
        // pixels.
        val radii = floatArrayOf(radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp, radiusDp)
        val background = ViewFactory.createRoundedBackground(theme.card, 8f, this)
        val border = ShapeDrawable(RoundRectShape(radii, null, null)).apply {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dpToPx(1f).toFloat()
            // In the disabled case the mask keeps the border color's RGB and forces alpha to 0x80,
            // about half opacity; for example 0xFFCCCCCC becomes 0x80CCCCCC.
            paint.color = if (canAdd) theme.hover else theme.border and 0x00FFFFFF or 0x80000000.toInt()
            paint.pathEffect = DashPathEffect(floatArrayOf(dpToPx(4f).toFloat(), dpToPx(3f).toFloat()), 0f)
        }
        return ViewFactory.createTextView(this,
            if (canAdd) "+ ${getString(com.pelrivio.R.string.cloud_alert_v2_btn_add_condition)}"
            else getString(com.pelrivio.R.string.cloud_alert_v2_limit_max_3_conditions),
            14f, if (canAdd) theme.divider else theme.textSecondary
        ).apply {
            gravity = Gravity.CENTER
            // The filled rounded background is drawn first and the dashed stroke on top of it.
            setBackground(LayerDrawable(arrayOf<Drawable>(background, border)))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44f))
            setOnClickListener {
                if (canAdd) startActivityForResult(CloudAlertPickerActivity.IntentFactory.createIndicatorIntent(this@CloudAlertEditorActivity), 3)
            }
        }
    }

    /**
     * Settings panel with reminder mode, confirm timing and either the cooldown stepper for REPEAT
     * or a hint for ONCE. Switching trigger mode rebuilds the panel so the right part shows.
     */
    private fun createReminderSection(): View {
        val panel = ViewFactory.createColumnLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertEditorActivity)
            val pad = dpToPx(14f)
            setPadding(pad, pad, pad, pad)
        }
        panel.addView(ViewFactory.createTextView(this,
            getString(com.pelrivio.R.string.cloud_alert_v2_label_reminder_mode), 12f, theme.textPrimary))
        panel.addView(
            ViewFactory.createSegmentedControl(
                this,
                theme,
                listOf(
                    "REPEAT" to getString(com.pelrivio.R.string.cloud_alert_v2_trigger_mode_repeat),
                    "ONCE" to getString(com.pelrivio.R.string.cloud_alert_v2_trigger_mode_once)
                ),
                triggerMode
            ) { value ->
                triggerMode = value
                // Rebuild needed because the cooldown block only exists when triggerMode is
                // "REPEAT".
                refreshContent()
            }.apply {
                layoutParams = ViewFactory.createMatchWrapParams().apply { topMargin = dpToPx(8f) }
            }
        )

        panel.addView(
            ViewFactory.createTextView(this, getString(com.pelrivio.R.string.cloud_alert_v2_confirm_timing), 12f, theme.textPrimary)
                .apply { setPadding(0, dpToPx(16f), 0, 0) }
        )
        panel.addView(
            ViewFactory.createSegmentedControl(
                this,
                theme,
                listOf(
                    "close" to getString(com.pelrivio.R.string.cloud_alert_v2_confirm_close),
                    "realtime" to getString(com.pelrivio.R.string.cloud_alert_v2_confirm_realtime)
                ),
                confirmMode
            ) { value ->
                if (value == "realtime") {
                    // Choosing realtime only shows a toast and leaves confirmMode unchanged; the
                    // control is not rebuilt.
                    ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_realtime_unavailable))
                } else {
                    confirmMode = value
                    refreshContent()
                }
            }.apply {
                layoutParams = ViewFactory.createMatchWrapParams().apply { topMargin = dpToPx(8f) }
            }
        )

        if (triggerMode == "REPEAT") {
            panel.addView(
                View(this).apply {
                    setBackgroundColor(theme.border)
                    alpha = 0.5f
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
                        topMargin = dpToPx(14f)
                        bottomMargin = topMargin
                    }
                }
            )
            val desc = ViewFactory.createTextView(
                this,
                CloudAlertRules.cooldownText(copy, cooldownBars, period),
                12f,
                theme.textPrimary
            ).apply { setPadding(0, dpToPx(2f), 0, 0) }
            val value = ViewFactory.createTextView(this, cooldownBars.toString(), 14f, theme.divider, 600).apply {
                gravity = Gravity.CENTER
                minWidth = dpToPx(28f)
                setPadding(dpToPx(6f), 0, dpToPx(6f), 0)
            }
            // lateinit lets the minus button's own click lambda pass itself to
            // updateCooldownViews, which needs the button to change its enabled state.
            lateinit var minusButton: TextView
            // Example: from 1, a tap drops cooldownBars to 0, and updateCooldownViews disables the
            // button and greys its text; the check inside stops it going below 0.
            minusButton = createStepButton("−", cooldownBars > 0) {
                if (cooldownBars > 0) {
                    cooldownBars--
                    updateCooldownViews(desc, value, minusButton)
                }
            }
            panel.addView(
                ViewFactory.createRowLayout(this).apply {
                    addView(
                        ViewFactory.createColumnLayout(this@CloudAlertEditorActivity).apply {
                            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, getString(com.pelrivio.R.string.cloud_alert_v2_notify_interval), 14f, theme.divider))
                            addView(desc)
                        },
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    )
                    addView(
                        ViewFactory.createRowLayout(this@CloudAlertEditorActivity).apply {
                            background = ViewFactory.createRoundedBackground(theme.accent, 4f, this@CloudAlertEditorActivity)
                            addView(minusButton)
                            addView(value)
                            // The plus button is always enabled and has no upper bound here;
                            // validateFields checks the value at submit time.
                            addView(createStepButton("+", true) {
                                cooldownBars++
                                updateCooldownViews(desc, value, minusButton)
                            })
                        }
                    )
                }
            )
        } else {
            panel.addView(
                ViewFactory.createTextView(this, getString(com.pelrivio.R.string.cloud_alert_v2_once_hint), 12f, theme.textPrimary)
                    .apply { setPadding(0, dpToPx(12f), 0, 0) }
            )
        }
        return panel
    }

    /**
     * Updates the cooldown views in place instead of calling refreshContent, so the panel is not
     * rebuilt on each step. The description text depends on both cooldownBars and period.
     */
    private fun updateCooldownViews(descView: TextView, valueView: TextView, minusButton: TextView) {
        val enabled = cooldownBars > 0
        descView.text = CloudAlertRules.cooldownText(copy, cooldownBars, period)
        valueView.text = cooldownBars.toString()
        minusButton.isEnabled = enabled
        minusButton.setTextColor(if (enabled) theme.divider else theme.textSecondary)
    }

    /**
     * The click runs onClick only while the view is enabled, so disabling the button through
     * isEnabled is enough to block it.
     */
    private fun createStepButton(label: String, enabled: Boolean, onClick: () -> Unit): TextView {
        return ViewFactory.createTextView(this, label, 16f, if (enabled) theme.divider else theme.textSecondary).apply {
            gravity = Gravity.CENTER
            isEnabled = enabled
            layoutParams = LinearLayout.LayoutParams(dpToPx(40f), dpToPx(40f))
            setOnClickListener { if (isEnabled) onClick() }
        }
    }

    /**
     * Checks are run in order and the first failure shows its message and stops: symbol, at least
     * one condition, each draft, then the combined field rules, the login token and finally the
     * bound account. Only after all pass is the request started.
     */
    private fun submitCreate() {
        if (symbol.isNullOrEmpty()) { ViewFactory.showMessageDialog(this, getString(com.pelrivio.R.string.cloud_alert_v2_dialog_select_symbol)); return }
        if (conditions.isEmpty()) { ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_add_condition_first)); return }
        conditions.forEach { d -> CloudAlertRules.validateDraft(copy, d)?.let { err -> ViewFactory.showMessageDialog(this, err); return } }
        // The built selection decides whether the payload uses a scene or a condition tree, and
        // the three-condition limit is enforced only when no scene is used.
        val cs = CloudAlertRules.buildTree(sceneId, logicOperator, conditions, conditionTree)
        val filterErr = CloudAlertRules.validateFields(copy, period, cooldownBars, 0.0, confirmMode,
            cloudName = symbol, serverId = AccountResolver.INSTANCE.resolveServerName(null), conditionLogic = logicOperator, conditionsCount = conditions.size, enforceMaxThree = !cs.usesScene)
        if (filterErr != null) { ViewFactory.showMessageDialog(this, filterErr); return }
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra("token"))
        if (token.isEmpty()) { ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_login_required)); return }
        // An account id of 0 or below, or an empty server name, counts as not bound.
        val accountId = AccountResolver.INSTANCE.resolveAccountId(null); val server = AccountResolver.INSTANCE.resolveServerName(null)
        if (accountId <= 0L || server.isEmpty()) { ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_bind_account_required)); return }
        // saving is set and the loading dialog opened before refreshContent, so the rebuilt button
        // already shows the creating label.
        saving = true
        val loading = ViewFactory.showLoadingDialog(this, theme)
        refreshContent()
        // fromCallable runs the network call on an io thread. Disposing through onDestroy closes
        // the loading dialog via doOnDispose. On error, saving is reset and the screen rebuilt,
        // and CloudAlertExceptions without a message code show their raw message.
        disposables.add(Observable.fromCallable { createRuleRemote(token, accountId, server, cs) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnDispose { loading.dismiss() }
            .subscribe({ rule -> loading.dismiss(); saving = false; ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_created_success)); setResult(RESULT_OK); finish() },
                { err -> loading.dismiss(); saving = false; refreshContent(); if (err is CloudAlertException && err.messageCode == null) ViewFactory.showMessageDialog(this, err.message ?: "") else ViewFactory.showCloudAlertError(this, copy, err) }))
    }

    /**
     * Runs on an io thread and returns the created rule or throws; any exception, including the
     * CloudAlertException from the validation below, reaches the error branch in submitCreate.
     */
    private fun createRuleRemote(token: String, accountId: Long, server: String, cs: AlertCreateSelection): AlertRule {
        // Prefer the picked standard code, then the symbol's own standard code, then a lookup by display symbol.
        val symbolCode = SymbolManager.getSymbolByName(symbol)?.standardCode?.trim()?.takeIf { it.isNotEmpty() }
        val resolved = standardCode?.takeIf { it.isNotEmpty() } ?: symbolCode ?: SymbolManager.standardCodeOf(symbol)
        // Falls back to the display symbol when every lookup gives an empty code; symbol is
        // non-null here because submitCreate rejected a null or empty symbol first.
        val apiSymbol = resolved.ifEmpty { symbol!! }
        (CloudAlertRules.validateFields(copy, cloudCode = apiSymbol))?.let { err -> throw CloudAlertException(err) }
        // linkedMapOf keeps the keys in insertion order and allows the scene or tree keys to be
        // added afterwards.
        val payload = linkedMapOf<String, Any?>(
            "token" to token,
            "account_id" to accountId,
            "mt_type" to AccountResolver.INSTANCE.resolveMtType(null),
            "server_name" to server,
            "symbol" to apiSymbol,
            "display_symbol" to symbol,
            "period" to period,
            "trigger_mode" to triggerMode,
            "alert_type" to CloudAlertRules.treeKind(cs.conditionTree),
            "filters" to mapOf("confirm_mode" to confirmMode, "cooldown_bars" to cooldownBars, "min_cross_pct" to 0.0),
            "notify_channels" to listOf("app", "in_app")
        )
        // Scene and condition_tree are exclusive: a template-based rule sends its scene id and
        // optional params, while any other rule sends the explicit tree.
        if (cs.usesScene) {
            payload["scene"] = cs.scene
            cs.sceneParams?.let { payload["scene_params"] = it }
        } else {
            payload["condition_tree"] = toConditionTreeMap(cs.conditionTree)
        }
        return repository.addRule(token, payload)
    }

    // ---- Edit mode ----

    private fun createSummaryCard(): View {
        // Read-only header for edit mode showing the display symbol and timeframe code; edit mode
        // never offers symbol or period selection.
        return ViewFactory.createRowLayout(this).apply {
            background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertEditorActivity)
            val horizontal = dpToPx(16f)
            val vertical = dpToPx(14f)
            setPadding(horizontal, vertical, horizontal, vertical)
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, symbol.orEmpty(), 16f, theme.divider, 600),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, CloudAlertRules.timeframeCode(period), 14f, theme.textPrimary, 500))
        }
    }

    /**
     * True only for an existing rule with no scene whose tree has exactly one child with one of
     * the listed price events. For example, one child with event "cross_up" gives true, while two
     * children, or one child with an indicator event, give false.
     */
    private fun isPriceRule(): Boolean = rule?.let { r ->
        r.scene == null && r.conditionTree.children.singleOrNull()?.event in setOf("above", "below", "cross_up", "cross_down", "target_up", "target_down")
    } ?: false

    /**
     * Editor used instead of condition cards for price rules: an event selector with request code
     * 4 and index 0, plus one value field whose label and decimal setting come from fieldSpec for
     * "PRICE".
     */
    private fun createTriggerTypeRow(): View = ViewFactory.createColumnLayout(this).apply {
        background = ViewFactory.createRoundedBackground(theme.card, 8f, this@CloudAlertEditorActivity)
        val pad = dpToPx(14f); setPadding(pad, pad, pad, pad)
        addView(createSelectorRow(getString(com.pelrivio.R.string.cloud_alert_v2_label_trigger_type),
            CloudAlertLabels.describePriceEvent(copy, priceEvent), false, verticalPaddingDp = 4f) { openPriceEventPicker(this@CloudAlertEditorActivity) })
        val row = CloudAlertRules.fieldSpec(copy, "PRICE", priceEvent)
        addView(ViewFactory.createTextField(this@CloudAlertEditorActivity, theme, row.label1, priceValue, row.decimal1, false) { v -> priceValue = v }, ViewFactory.createMatchWrapParams().apply { topMargin = dpToPx(12f) })
    }

    private fun isEditMode(): Boolean = rule != null

    /**
     * Converts a tree to the map shape sent to the server; the name key is added only when the
     * node has a non-empty name.
     */
    private fun toConditionTreeMap(tree: AlertTree): Map<String, Any?> = mapOf(
        "logic" to tree.logic,
        "children" to tree.children.map { node -> linkedMapOf<String, Any?>("type" to node.type, "event" to node.event, "params" to node.params).also { if (!node.name.isNullOrEmpty()) it["name"] = node.name } }
    )

    /**
     * Validates either the price input or the condition drafts, then the shared fields and the
     * token, then builds a new tree and sends it with the original rule's id and revision. On
     * success the updated rule is returned to the caller as JSON under "cloud_alert_rule".
     */
    private fun submitUpdate() {
        val r = rule ?: return
        val isPrice = isPriceRule()
        if (isPrice) {
            // parseFieldInput returns an error message or null; a message stops the submit.
            CloudAlertRules.parseFieldInput(copy, priceEvent, priceValue)?.let { err -> ViewFactory.showMessageDialog(this, err); return }
        } else {
            if (conditions.isEmpty()) { ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_add_condition_first)); return }
            conditions.forEach { d -> CloudAlertRules.validateDraft(copy, d)?.let { err -> ViewFactory.showMessageDialog(this, err); return } }
        }
        // parseInputValue turns the price text into node params. If it still gives null, the parse
        // message is shown, or a generic non-numeric message when none is available.
        val priceParams = if (isPrice) CloudAlertRules.parseInputValue(priceEvent, priceValue) else null
        if (isPrice && priceParams == null) { ViewFactory.showMessageDialog(this, CloudAlertRules.parseFieldInput(copy, priceEvent, priceValue) ?: getString(com.pelrivio.R.string.cloud_alert_v2_err_price_non_numeric)); return }
        // Period and min cross percent come from the stored rule because edit mode offers no
        // control for them; logic and count checks are skipped for price rules.
        val validationErr = CloudAlertRules.validateFields(copy, period = r.period, cooldownBars = cooldownBars, crossPct = r.filters.minCrossPct, confirmMode = confirmMode,
            cloudName = r.displaySymbol, conditionLogic = if (isPrice) null else logicOperator, conditionsCount = if (isPrice) null else conditions.size, enforceMaxThree = !isPrice)
        if (validationErr != null) { ViewFactory.showMessageDialog(this, validationErr); return }
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra("token"))
        if (token.isEmpty()) { ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_login_required)); return }
        saving = true
        val loading = ViewFactory.showLoadingDialog(this, theme)
        // A price rule is always sent as a single "price" node with the parsed params.
        val nodes = if (isPrice) listOf(AlertNode("price", null, priceEvent, priceParams!!.toMutableMap())) else conditions.map { CloudAlertRules.buildNode(it) }
        // Logic is "AND" unless there are at least two non-price conditions. For example, two
        // drafts with "OR" selected send "OR", while one draft with "OR" selected still sends
        // "AND".
        val tree = AlertTree(if (isPrice) "AND" else if (conditions.size > 1) logicOperator else "AND", nodes)
        disposables.add(Observable.fromCallable { updateRuleRemote(token, r, tree) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnDispose { loading.dismiss() }
            .subscribe({ rule -> loading.dismiss(); ViewFactory.showToast(this, getString(com.pelrivio.R.string.cloud_alert_v2_toast_update_success)); setResult(RESULT_OK, Intent().putExtra("cloud_alert_rule", rule.toJson().toString())); finish() },
                { err -> loading.dismiss(); saving = false; refreshContent(); ViewFactory.showCloudAlertError(this, copy, err) }))
    }

    /**
     * Sends only the id, revision, display symbol, new tree, filters and trigger mode;
     * min_cross_pct is copied from the loaded rule, so the field is passed through unchanged.
     */
    private fun updateRuleRemote(token: String, rule: AlertRule, tree: AlertTree): AlertRule {
        return repository.updateRule(token, linkedMapOf(
            "token" to token, "id" to rule.id, "revision" to rule.revision, "display_symbol" to rule.displaySymbol,
            "condition_tree" to toConditionTreeMap(tree),
            "filters" to mapOf("confirm_mode" to confirmMode, "cooldown_bars" to cooldownBars, "min_cross_pct" to rule.filters.minCrossPct),
            "trigger_mode" to triggerMode))
    }

    // ---- Helpers ----

    private fun dpToPx(dp: Float): Int = UiUtils.dpToPx(this, dp)

    /**
     * topDp lets the first header sit flush at the top while later ones get a gap. When
     * actionTitle is given, the trailing link opens the template picker.
     */
    private fun createSectionHeader(title: String, actionTitle: String?, topDp: Float): View =
        ViewFactory.createRowLayout(this).apply {
            setPadding(0, dpToPx(topDp), 0, dpToPx(8f))
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, title, 12f, theme.textPrimary),
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            actionTitle?.let {
                val h = dpToPx(4f)
                addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, it, 12f, theme.textSecondary, 400).apply {
                    setPadding(h, 0, h, 0); setOnClickListener { showTemplatePicker() }
                })
            }
        }

    /**
     * Key on the left, the value taking the remaining width aligned to the end, and an arrow at
     * the end. The whole row is the tap target, and placeholder values are drawn lighter and in a
     * thinner weight.
     */
    private fun createSelectorRow(key: String, value: String, isPlaceholder: Boolean, keyTextSp: Float = 14f, keyTextColor: Int = theme.divider, verticalPaddingDp: Float = 10f, onClick: () -> Unit): View =
        ViewFactory.createRowLayout(this).apply {
            val pad = dpToPx(verticalPaddingDp); setPadding(0, pad, 0, pad)
            setOnClickListener { onClick() }
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, key, keyTextSp, keyTextColor))
            addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, value, 14f,
                if (isPlaceholder) theme.textPrimary else theme.divider, if (isPlaceholder) 400 else 500).apply {
                gravity = Gravity.END
                setPadding(dpToPx(8f), 0, dpToPx(4f), 0)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(ViewFactory.createArrowIcon(this@CloudAlertEditorActivity, theme))
        }

    // ---- Pickers ----

    private fun openSymbolPicker(activity: CloudAlertEditorActivity) {
        // Request code 1; onActivityResult reads "symbol" and "standard_code" from the result.
        startActivityForResult(CloudAlertPickerActivity.IntentFactory.createSymbolIntent(activity, symbol), 1)
    }

    private fun openPeriodPicker(activity: CloudAlertEditorActivity) {
        // Request code 2; the result extra "selectedPeriod" replaces period, and the current
        // period is kept if it is missing.
        startActivityForResult(CloudAlertPickerActivity.IntentFactory.createPeriodIntent(activity, period), 2)
    }

    private fun openConditionEditor(activity: CloudAlertEditorActivity, draft: AlertSpec, index: Int) {
        // Request code 4 carries the card index, and the result comes back with it so the right
        // draft is updated.
        startActivityForResult(CloudAlertPickerActivity.IntentFactory.createEventIntent(
            activity,
            draft.indicator,
            draft.event,
            index
        ), 4)
    }

    private fun openPriceEventPicker(activity: CloudAlertEditorActivity) {
        // Reuses request code 4 with index 0; onActivityResult tells price edits apart through
        // isPriceRule, not through the index.
        startActivityForResult(CloudAlertPickerActivity.IntentFactory.createEventIntent(
            activity, "PRICE", priceEvent, 0
        ), 4)
    }

    /**
     * Cancelled results, or results without data, are ignored. Each branch updates the fields and
     * rebuilds the screen, except when its input is rejected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // Both values are overwritten, even with null, so a picked symbol without a code
            // clears the old standardCode.
            1 -> { symbol = data.getStringExtra("symbol"); standardCode = data.getStringExtra("standard_code"); refreshContent() }
            2 -> { period = data.getIntExtra("selectedPeriod", period); refreshContent() }
            3 -> {
                val indicator = data.getStringExtra("indicator").orEmpty()
                val event = data.getStringExtra("selectedEvent").orEmpty()
                // Rejects adding past 3 conditions, and empty indicator or event results.
                if (conditions.size >= 3 || indicator.isEmpty() || event.isEmpty()) return
                val draft = AlertSpec(indicator, "", "", "")
                CloudAlertRules.selectIndicator(draft, indicator)
                // selectIndicator sets a default event for the indicator; the picked event is
                // applied only when it differs from that default.
                if (draft.event != event) CloudAlertRules.updateEvent(draft, event)
                conditions.add(draft); refreshContent()
            }
            4 -> {
                val index = data.getIntExtra("index", -1)
                val newEvent = data.getStringExtra("selectedEvent").orEmpty()
                // For price rules the single draft from onCreate keeps the conditions list
                // non-empty, so index 0 passes this check.
                if (index < 0 || index >= conditions.size || newEvent.isEmpty()) return
                if (isPriceRule()) {
                    val oldState = CloudAlertRules.fieldSpec(copy, "PRICE", priceEvent)
                    priceEvent = newEvent
                    val newState = CloudAlertRules.fieldSpec(copy, "PRICE", newEvent)
                    // The value is reset only when the input label changes, meaning the field
                    // means something different. For example, switching to "new_high" sets "20", a
                    // "change_pct…" event sets "1", and other events clear the value.
                    if (oldState.label1 != newState.label1) {
                        priceValue = if (newEvent == "new_high" || newEvent == "new_low") "20"
                                     else if (newEvent.startsWith("change_pct")) "1" else ""
                    }
                } else {
                    CloudAlertRules.updateEvent(conditions[index], newEvent)
                }
                refreshContent()
            }
        }
    }

    /**
     * Replaces the whole list content with one centered message; used for the empty, error and
     * login-required states of the template sheet.
     */
    private fun showMessage(list: LinearLayout, message: String) {
        list.removeAllViews()
        val padding = dpToPx(36f)
        list.addView(ViewFactory.createTextView(this, message, 13f, theme.textPrimary).apply { gravity = Gravity.CENTER; setPadding(padding, padding, padding, padding) }, ViewFactory.createMatchWrapParams())
    }

    // ---- Template / Scene picker ----

    private fun renderScenes(list: LinearLayout, scenes: List<AlertScene>, divider: Int, sheet: BottomSheetDialog) {
        // Fills the sheet list with one tappable row per scene, each followed by a divider line,
        // or shows the empty message when the filtered list is empty.
        list.removeAllViews()
        if (scenes.isEmpty()) { showMessage(list, getString(com.pelrivio.R.string.cloud_alert_v2_scene_empty)); return }
        val hp = dpToPx(16f); val vp = dpToPx(14f); val dh = dpToPx(1f)
        scenes.forEach { scene ->
            val item = ViewFactory.createColumnLayout(this)
            val row = ViewFactory.createRowLayout(this).apply {
                setPadding(hp, vp, hp, vp)
                // The sheet is closed before the rebuild, and logicOperator is taken from the
                // template so the AND/OR control matches it.
                setOnClickListener {
                    // Applying a template records its scene id and tree for CloudAlertRules.buildTree and
                    // replaces all current conditions with the template's nodes.
                    sceneId = scene.scene; conditionTree = scene.conditionTree; logicOperator = scene.conditionTree.logic
                    conditions.clear(); conditions.addAll(scene.conditionTree.children.map { CloudAlertRules.toDraft(it) })
                    sheet.dismiss(); ViewFactory.showToast(this@CloudAlertEditorActivity, getString(com.pelrivio.R.string.cloud_alert_v2_toast_template_applied)); refreshContent()
                }
            }
            val textCol = ViewFactory.createColumnLayout(this).apply { addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, CloudAlertLabels.describeScene(copy, scene.scene), 16f, theme.divider, 700)); addView(ViewFactory.createTextView(this@CloudAlertEditorActivity, CloudAlertRules.describeTree(copy, scene.conditionTree), 13f, theme.textPrimary).apply { setPadding(0, dpToPx(4f), 0, 0) }) }
            row.addView(textCol, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dpToPx(12f) })
            row.addView(ViewFactory.createArrowIcon(this, theme))
            item.addView(row, ViewFactory.createMatchWrapParams())
            item.addView(View(this).apply { setBackgroundColor(divider); layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dh) })
            list.addView(item, ViewFactory.createMatchWrapParams())
        }
    }

    /**
     * Opens a bottom sheet that loads scenes for the current token and shows them through
     * renderScenes. Without a token it shows a login message and makes no request.
     */
    private fun showTemplatePicker() {
        val token = AccountResolver.INSTANCE.resolveToken(intent.getStringExtra("token"))
        val sheet = BottomSheetDialog(this)
        // Only the first four radius values, the top corners, are rounded, so the sheet's top edge
        // is curved and its bottom is flat.
        val cr = dpToPx(16f).toFloat()
        val handleColor = ColorUtils.opaque(if (theme.isDark) 0x505364 else 0xBFC3CC)
        val dividerColor = ColorUtils.opaque(if (theme.isDark) 0x171B21 else 0xECEEF3)

        val root = ViewFactory.createColumnLayout(this).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply { setColor(theme.card); cornerRadii = floatArrayOf(cr, cr, cr, cr, 0f, 0f, 0f, 0f) }
        }

        root.addView(View(this).apply {
            background = ViewFactory.createRoundedBackground(handleColor, 20f, this@CloudAlertEditorActivity)
            layoutParams = LinearLayout.LayoutParams(dpToPx(36f), dpToPx(5f)).apply { topMargin = dpToPx(6f); bottomMargin = dpToPx(18f) }
        })
        root.addView(ViewFactory.createTextView(this, getString(com.pelrivio.R.string.cloud_alert_v2_title_select_template), 16f, theme.divider, 700).apply {
            gravity = Gravity.CENTER; layoutParams = ViewFactory.createMatchWrapParams().apply { bottomMargin = dpToPx(12f) }
        })
        root.addView(View(this).apply { setBackgroundColor(dividerColor); layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(1f)) })

        val contentList = ViewFactory.createColumnLayout(this)
        val scrollView = ScrollView(this).apply { isFillViewport = true; overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS; addView(contentList, ViewFactory.createMatchWrapParams()) }
        // Maximum list height is 45% of the screen height, but never less than 280dp. For example,
        // on a 2000px-tall screen this gives 900px, which wins over 840px for 280dp at a density
        // of 3.
        val maxH = (resources.displayMetrics.heightPixels * 0.45f).toInt().coerceAtLeast(dpToPx(280f))
        // Keeps the sheet from stealing scroll gestures of the list and caps the list height.
        val frame = object : FrameLayout(this@CloudAlertEditorActivity) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean = when (ev.actionMasked) {
                // Asking the parent not to intercept on down and move lets the inner ScrollView
                // receive drags instead of the sheet.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> { parent?.requestDisallowInterceptTouchEvent(true); super.dispatchTouchEvent(ev) }
                // The dispatch runs first and the parent is released after it, so the sheet can
                // handle gestures again once the finger lifts.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { val r = super.dispatchTouchEvent(ev); parent?.requestDisallowInterceptTouchEvent(false); r }
                else -> super.dispatchTouchEvent(ev)
            }
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val mode = MeasureSpec.getMode(heightMeasureSpec); val h = MeasureSpec.getSize(heightMeasureSpec)
                // An unspecified height, or one above maxH, is replaced with AT_MOST maxH, so a
                // long list scrolls inside the frame instead of growing the sheet.
                super.onMeasure(widthMeasureSpec, if (mode == MeasureSpec.UNSPECIFIED || h > maxH) MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST) else heightMeasureSpec)
            }
        }.apply { isClickable = true; addView(scrollView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
        root.addView(frame, ViewFactory.createMatchWrapParams())

        root.addView(ViewFactory.createTextView(this, getString(com.pelrivio.R.string.cancel), 16f, ColorUtils.opaque(0xF5F5F5), 500).apply {
            gravity = Gravity.CENTER; background = ViewFactory.createRoundedBackground(ColorUtils.opaque(0xEF4C0C), 5f, this@CloudAlertEditorActivity)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44f)).apply { setMargins(dpToPx(16f), dpToPx(24f), dpToPx(16f), dpToPx(24f)) }
            setOnClickListener { sheet.dismiss() }
        })

        sheet.setContentView(root)
        (root.parent as? View)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bg ->
            bg.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            // Starts fully expanded and skips the collapsed state, so dragging down dismisses the
            // sheet directly.
            BottomSheetBehavior.from(bg).apply { state = BottomSheetBehavior.STATE_EXPANDED; skipCollapsed = true }
        }

        if (token.isEmpty()) { showMessage(contentList, getString(com.pelrivio.R.string.cloud_alert_v2_err_login_for_scenes)) }
        else {
            val spinnerSize = dpToPx(24f)
            val loading = ViewFactory.createColumnLayout(this).apply { gravity = Gravity.CENTER; val pad = dpToPx(40f); setPadding(pad, pad, pad, pad); addView(ViewFactory.createProgressBar(this@CloudAlertEditorActivity, theme), LinearLayout.LayoutParams(spinnerSize, spinnerSize)) }
            contentList.addView(loading, ViewFactory.createMatchWrapParams())
            // Scenes with an empty id or no condition children are dropped before rendering.
            disposables.add(Observable.fromCallable { repository.listScenes(token) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list -> renderScenes(contentList, list.filter { it.scene.isNotEmpty() && it.conditionTree.children.isNotEmpty() }, dividerColor, sheet) },
                    { err -> showMessage(contentList, err.message?.trim()?.takeIf { it.isNotEmpty() && it.length <= 80 } ?: getString(com.pelrivio.R.string.cloud_alert_v2_err_scenes_load_failed)) }))
        }
        sheet.show()
    }

    override fun onDestroy() {
        // Clearing disposes all pending requests; their doOnDispose handlers close any open
        // loading dialogs, and no result callback can touch the finishing activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * EventBus subscriber run on the main thread whenever a RefreshEvent is delivered; it reloads
     * the theme and repaints the toolbar and all content with the new colors.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: RefreshEvent) {
        theme = UiUtils.createThemeConfig()
        setupToolbar()
        refreshContent()
    }
}
