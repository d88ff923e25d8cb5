/*
 * Shows an indicator's description in three collapsible sections and, when a parameter spec
 * matches the indicator's name, lets the user edit, reset and save its parameters. setupIndicator
 * reads chartInfo, so the indicator only appears if onReadExtras has filled that field before
 * onCreate runs setupIndicator. Parameter edits go into a ParamSession draft that the editor view
 * and this screen share, and every change to the draft re-checks the save button. The open
 * description sections live in expandedSections, which toggleSection changes and applySection
 * reads. A successful save reloads IndicatorConfigs, posts a change event and closes the screen.
 */
package watt.app.android.activities.trade.setting

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelrivio.R
import org.greenrobot.eventbus.EventBus
import app.autotrade.IndicatorConfigChangedEvent
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.indicator.IndicatorInfo
import watt.app.android.indicator.IndicatorConfigs
import watt.app.android.indicator.param.IndicatorSpecs
import watt.app.android.indicator.param.ParamSession
import watt.app.android.view.chart.IndicatorParamEditorView

class ChartIndicatorSettingActivity : MyBaseActivity() {
  private lateinit var paramEditor: IndicatorParamEditorView
  private lateinit var parameterHead: View
  private lateinit var parameterBlock: View
  private lateinit var descriptionLabel: View
  private lateinit var descriptionCard: ViewGroup
  private lateinit var introHead: View
  private lateinit var introduceView: TextView
  private lateinit var introArrow: ImageView
  private lateinit var introDivider: View
  private lateinit var descriptionParameterHead: View
  private lateinit var parameterView: TextView
  private lateinit var descriptionParameterArrow: ImageView
  private lateinit var descriptionParameterDivider: View
  private lateinit var guideHead: View
  private lateinit var guideView: TextView
  private lateinit var guideArrow: ImageView
  private lateinit var parameterActions: View
  private lateinit var saveView: TextView
  private lateinit var resetView: TextView

  /**
   * This is null when the "chart_info" extra is missing or is not an IndicatorInfo; the screen
   * then shows only the default title and no parameter editor.
   */
  private var chartInfo: IndicatorInfo? = null
  /**
   * This stays null when no spec matches, and updateSaveButton and saveParams treat that as
   * nothing to save.
   */
  private var paramDraft: ParamSession? = null
  /**
   * Several sections can be open at once, because each head toggles only its own entry.
   */
  private val expandedSections = mutableSetOf<DescriptionSection>()

  private enum class DescriptionSection {
    INTRODUCTION,
    PARAMETER,
    GUIDE,
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_chart_indicator_set)
    bindViews()
    setupIndicator()
  }

  override fun onReadExtras(extras: Bundle) {
    // The as? cast yields null for a missing value or one of the wrong type instead of throwing.
    chartInfo = extras.getSerializable("chart_info") as? IndicatorInfo
  }

  private fun bindViews() {
    paramEditor = findViewById(R.id.chart_set_container)
    parameterHead = findViewById(R.id.parameters_head)
    parameterBlock = findViewById(R.id.indicator_parameter_editor_block)
    descriptionLabel = findViewById(R.id.indicator_description_label)
    descriptionCard = findViewById(R.id.indicator_description_card)
    introHead = findViewById(R.id.indicator_intro_head)
    introduceView = findViewById(R.id.chart_indicator_introduce)
    introArrow = findViewById(R.id.indicator_intro_arrow)
    introDivider = findViewById(R.id.indicator_intro_divider)
    descriptionParameterHead = findViewById(R.id.indicator_parameter_head)
    parameterView = findViewById(R.id.chart_indicator_parameter)
    descriptionParameterArrow = findViewById(R.id.indicator_parameter_arrow)
    descriptionParameterDivider = findViewById(R.id.indicator_parameter_divider)
    guideHead = findViewById(R.id.indicator_guide_head)
    guideView = findViewById(R.id.chart_indicator_guide)
    guideArrow = findViewById(R.id.indicator_guide_arrow)
    parameterActions = findViewById(R.id.indicator_parameter_actions)
    saveView = findViewById(R.id.indicator_param_save)
    resetView = findViewById(R.id.indicator_param_reset)
  }

  private fun setupIndicator() {
    val info = chartInfo
    header.setTitle(info?.name ?: getString(R.string.indicator_setting))
    header.companyText.visibility = View.GONE
    updateDescription(info)

    // The spec is looked up with the indicator's name as its code. If there is no info or no
    // match, the parameter UI is hidden and back just finishes, since there is no draft to lose.
    // The return also skips attaching the save and reset listeners.
    val spec =
      info?.let { IndicatorSpecs.findByCode(it.name) }
        ?: run {
          parameterHead.visibility = View.GONE
          parameterBlock.visibility = View.GONE
          parameterActions.visibility = View.GONE
          header.backButton.setOnClickListener { finish() }
          return
        }

    val draft = ParamSession(spec)
    paramDraft = draft
    paramEditor.setDraft(draft)
    // Each edit in the editor recomputes whether saving is allowed.
    paramEditor.setOnDraftChangedListener { updateSaveButton() }

    resetView.setOnClickListener {
      paramDraft?.reset()
      // The rows are rebuilt so the editor shows the reset values rather than the stale ones still
      // on screen.
      paramEditor.rebuildRows()
      updateSaveButton()
    }
    saveView.setOnClickListener { saveParams() }
    header.backButton.setOnClickListener { confirmExit() }
    updateSaveButton()
  }

  private fun updateSaveButton() {
    // Saving is enabled only when a draft exists, differs from its saved state and has no errors.
    // With a null draft the expression is null == true, which gives false.
    val enabled = paramDraft?.let { it.isChanged && !it.hasSatisfiesErrors } == true
    saveView.isEnabled = enabled
    saveView.alpha = if (enabled) 1f else 0.4f
  }

  private fun updateDescription(info: IndicatorInfo?) {
    introduceView.text = IndicatorChartReading.buildChartReading(this, info)
    // Trimming means text made only of whitespace counts as empty and hides that section.
    parameterView.text = info?.parameter.orEmpty().trim()
    guideView.text = info?.guide.orEmpty().trim()

    val hasIntroduce = introduceView.text.isNotEmpty()
    val hasParameter = parameterView.text.isNotEmpty()
    val hasGuide = guideView.text.isNotEmpty()
    // Only the first non-empty section, in the order introduction, parameter, guide, starts open.
    // For example, an empty introduction with some parameter text opens PARAMETER.
    val initiallyExpanded =
      when {
        hasIntroduce -> DescriptionSection.INTRODUCTION
        hasParameter -> DescriptionSection.PARAMETER
        hasGuide -> DescriptionSection.GUIDE
        else -> null
      }

    // Clearing first drops any open state left over from an earlier call.
    expandedSections.clear()
    initiallyExpanded?.let { expandedSections.add(it) }

    introHead.visibility = if (hasIntroduce) View.VISIBLE else View.GONE
    descriptionParameterHead.visibility = if (hasParameter) View.VISIBLE else View.GONE
    guideHead.visibility = if (hasGuide) View.VISIBLE else View.GONE
    // A divider shows only when there is a visible head below it, so the introduction divider
    // needs either of the later sections.
    introDivider.visibility =
      if (hasIntroduce && (hasParameter || hasGuide)) View.VISIBLE else View.GONE
    descriptionParameterDivider.visibility = if (hasParameter && hasGuide) View.VISIBLE else View.GONE
    // When all three texts are empty, the label and the card are both hidden.
    descriptionLabel.visibility = if (initiallyExpanded == null) View.GONE else View.VISIBLE
    descriptionCard.visibility = if (initiallyExpanded == null) View.GONE else View.VISIBLE

    introHead.setOnClickListener { toggleSection(DescriptionSection.INTRODUCTION) }
    descriptionParameterHead.setOnClickListener { toggleSection(DescriptionSection.PARAMETER) }
    guideHead.setOnClickListener { toggleSection(DescriptionSection.GUIDE) }

    // The first layout is applied instantly, without a transition or arrow animation.
    updateDescriptionSections(animate = false)
  }

  private fun toggleSection(section: DescriptionSection) {
    // add returns false when the section is already present, so a second tap removes it.
    if (!expandedSections.add(section)) {
      expandedSections.remove(section)
    }
    updateDescriptionSections(animate = true)
  }

  private fun updateDescriptionSections(animate: Boolean) {
    if (animate) {
      // The transition has to start before the visibility changes so that it captures them and
      // animates the card's resize.
      TransitionManager.beginDelayedTransition(
        descriptionCard,
        AutoTransition().apply { duration = 160 },
      )
    }
    applySection(DescriptionSection.INTRODUCTION, introduceView, introArrow, animate)
    applySection(DescriptionSection.PARAMETER, parameterView, descriptionParameterArrow, animate)
    applySection(DescriptionSection.GUIDE, guideView, guideArrow, animate)
  }

  private fun applySection(
    section: DescriptionSection,
    content: TextView,
    arrow: ImageView,
    animate: Boolean,
  ) {
    val expanded = expandedSections.contains(section)
    content.visibility = if (expanded) View.VISIBLE else View.GONE
    // Collapsed arrows sit at 0 degrees and expanded ones turn a quarter turn.
    val rotation = if (expanded) arrowRotation else 0f
    if (animate) {
      arrow.animate().rotation(rotation).setDuration(160).start()
    } else {
      arrow.rotation = rotation
    }
  }

  /**
   * In right-to-left layouts the arrow turns the other way, to -90 degrees instead of 90.
   */
  private val arrowRotation: Float
    get() = if (descriptionCard.layoutDirection == View.LAYOUT_DIRECTION_RTL) -90f else 90f

  private fun confirmExit() {
    val draft = paramDraft
    // The prompt appears only when the draft has unsaved changes; otherwise the screen closes at
    // once.
    if (draft?.isChanged == true) {
      showTwoButtonDialog(
        getString(R.string.indicator_param_unsaved_title),
        getString(R.string.indicator_param_unsaved_message),
        getString(R.string.indicator_param_discard),
        getString(R.string.cancel),
        {},
        { finish() },
      )
    } else {
      finish()
    }
  }

  /**
   * The system back action goes through the same unsaved-changes check as the header's back
   * button.
   */
  override fun onBackPressed() {
    confirmExit()
  }

  private fun saveParams() {
    val draft = paramDraft ?: return
    // A failed save keeps the screen open with the draft unchanged.
    if (!draft.save()) return
    // Settings are reloaded before the event is posted, so subscribers get the refreshed
    // configuration instance.
    IndicatorConfigs.getInstance().loadSettings()
    EventBus.getDefault().post(IndicatorConfigChangedEvent(IndicatorConfigs.getInstance()))
    finish()
  }

  companion object
}
