/*
 * A horizontal strip of indicator buttons for the main and sub chart, followed by a fixed settings
 * entry. The strip sits in a horizontal scroll view with a fade view laid over its end. Inside it,
 * one row holds the primary buttons, a divider and the secondary buttons. setIndicators rebuilds
 * the buttons only when the visible name lists change, then marks each button as selected or not;
 * setIndicatorVisible hides whole rows. A button click reports its window and indicator name to
 * the listener, and the settings entry has its own click listener.
 */
package watt.app.android.view.chart.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrivio.R
import watt.app.android.bean.AppDic
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.ChartGradientFadeView

/**
 * 图表指标选择器。
 * 主图指标与副图指标横向排列，中间以分隔线区分；右侧为指标设置入口。
 */
class MpChartIndicatorSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the window the tapped button belongs to and the indicator name the button was
     * created with.
     */
    fun interface IndicatorActionListener {
        fun onIndicatorAction(window: AppDic.INDICATOR_WINDOW, indicatorName: String)
    }

    private val scrollFrame = FrameLayout(context)
    private val scrollView = HorizontalScrollView(context)
    private val fadeView = ChartGradientFadeView(context)
    private val indicatorRow = LinearLayout(context)
    // 主图指标行
    private val primaryContainer = LinearLayout(context)
    // 副图指标行
    private val secondaryContainer = LinearLayout(context)
    // 指标分隔线
    private val divider = View(context)
    // 指标设置按钮
    private val settingsButton = LinearLayout(context)
    private val settingsIcon = ImageView(context)
    private val settingsLabel = TextView(context)

    /**
     * Buttons keyed by indicator name, refilled on each rebuild; updateSelection uses them to
     * restyle without recreating views. If a name appears twice, both buttons are shown, but only
     * the later one stays in the map and gets styled.
     */
    private val primaryButtons = mutableMapOf<String, TextView>()
    private val secondaryButtons = mutableMapOf<String, TextView>()

    /**
     * Flags set by setIndicatorVisible, kept so updateDividerVisibility can combine them with
     * whether each row has buttons.
     */
    private var primaryIndicatorVisible = true
    private var secondaryIndicatorVisible = true

    private var indicatorActionListener: IndicatorActionListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 指标按钮区域：横向滚动，右侧叠加渐变，中间竖向分隔线区分主副图。
        indicatorRow.orientation = HORIZONTAL
        indicatorRow.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        primaryContainer.orientation = HORIZONTAL
        primaryContainer.gravity = Gravity.CENTER_VERTICAL
        secondaryContainer.orientation = HORIZONTAL
        secondaryContainer.gravity = Gravity.CENTER_VERTICAL

        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.isHorizontalFadingEdgeEnabled = false
        scrollView.overScrollMode = OVER_SCROLL_NEVER
        setupDivider()
        setupSettingsButton()
        setupFadeView()
        scrollFrame.addView(
            scrollView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        scrollFrame.addView(fadeView)
        // The scroll area takes all the width left after the settings button, which is measured at
        // its content width.
        addView(scrollFrame, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(settingsButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))

        // The row wraps its content in width, so it can grow wider than the scroll view and be
        // scrolled.
        scrollView.addView(indicatorRow, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // attachRows runs once here and again after each rebuild.
        attachRows()
    }

    /**
     * The containers and divider are added in this order; indicatorRow must have been emptied
     * first, because a view that already has a parent cannot be added again.
     */
    private fun attachRows() {
        indicatorRow.addView(primaryContainer, LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ))
        indicatorRow.addView(divider)
        indicatorRow.addView(secondaryContainer, LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ))
        updateDividerVisibility()
    }

    private fun setupDivider() {
        // Truncation could make 0.5dp zero pixels on low densities, so the width is kept at one
        // pixel or more.
        val dividerWidth = DimenUtils.dpToPx(context, 0.5f).toInt().coerceAtLeast(1)
        val dividerHeight = DimenUtils.dpToPx(context, 12f).toInt()
        val dividerMargin = DimenUtils.dpToPx(context, 2f).toInt()

        divider.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_text_3))
        divider.layoutParams = LinearLayout.LayoutParams(dividerWidth, dividerHeight).also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.leftMargin = dividerMargin
            it.rightMargin = dividerMargin
        }
    }

    private fun setupFadeView() {
        val width = resources.getDimensionPixelSize(R.dimen.chart_selector_fade_width)
        // Pinned to the end of the frame above the scroll view, and made non-clickable,
        // non-focusable and hidden from accessibility, so it acts only as a visual overlay.
        fadeView.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END)
        fadeView.isClickable = false
        fadeView.isFocusable = false
        fadeView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun createIndicatorButton(text: String): TextView {
        val horizontalPadding = DimenUtils.dpToPx(context, 14f).toInt()
        return TextView(context).apply {
            gravity = Gravity.CENTER
            this.text = text
            textSize = 13f
            includeFontPadding = false
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun setupSettingsButton() {
        val compoundPadding = DimenUtils.dpToPx(context, 14f).toInt()
        val startCompoundPadding = DimenUtils.dpToPx(context, 8f).toInt()
        val iconSize = DimenUtils.dpToPx(context, 16f).toInt()
        val labelIconSpace = DimenUtils.dpToPx(context, 4f).toInt()

        settingsButton.orientation = HORIZONTAL
        settingsButton.gravity = Gravity.CENTER_VERTICAL
        settingsButton.isClickable = true
        settingsButton.setPadding(startCompoundPadding, 0, compoundPadding, 0)

        settingsIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_chart_indicator))
        settingsIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        settingsIcon.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        settingsLabel.text = context.getString(R.string.indicator_setting_entry)
        settingsLabel.gravity = Gravity.CENTER_VERTICAL
        settingsLabel.textSize = 13f
        settingsLabel.includeFontPadding = false
        settingsLabel.setTextColor(ThemeUtils.getColorByResource(R.color.chart_tab_bar_text))
        settingsLabel.setPadding(labelIconSpace, 0, 0, 0)

        settingsButton.addView(settingsIcon, LinearLayout.LayoutParams(iconSize, iconSize))
        settingsButton.addView(settingsLabel, LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ))

    }

    /**
     * Drops every view and map entry and recreates the buttons from the names in list order; new
     * buttons carry no selection style, so the caller restyles afterwards, as setIndicators does.
     */
    private fun rebuildButtons(primary: List<String>, secondary: List<String>) {
        // Emptying indicatorRow detaches the reused containers and divider so attachRows can add
        // them again.
        indicatorRow.removeAllViews()
        primaryContainer.removeAllViews()
        secondaryContainer.removeAllViews()
        primaryButtons.clear()
        secondaryButtons.clear()

        primary.forEach { name ->
            val btn = createIndicatorButton(name)
            // The listener is read at click time, so one set after the buttons were built still
            // receives events.
            btn.setOnClickListener {
                indicatorActionListener?.onIndicatorAction(AppDic.INDICATOR_WINDOW.PRIMARY, name)
            }
            primaryButtons[name] = btn
            primaryContainer.addView(btn)
        }

        secondary.forEach { name ->
            val btn = createIndicatorButton(name)
            btn.setOnClickListener {
                indicatorActionListener?.onIndicatorAction(AppDic.INDICATOR_WINDOW.SECONDARY, name)
            }
            secondaryButtons[name] = btn
            secondaryContainer.addView(btn)
        }

        attachRows()
    }

    /**
     * The divider shows only when both rows are allowed and both have at least one button; a
     * hidden or empty side removes it from layout.
     */
    private fun updateDividerVisibility() {
        divider.visibility = if (
            primaryIndicatorVisible && secondaryIndicatorVisible &&
            primaryContainer.childCount > 0 && secondaryContainer.childCount > 0
        ) View.VISIBLE else View.GONE
    }

    /**
     * A button counts as selected when its name is in the matching active collection; active names
     * with no button are ignored.
     */
    private fun updateSelection(primary: Collection<String>, secondary: Collection<String>) {
        primaryButtons.forEach { (indicatorCode, btn) ->
            styleButton(btn, indicatorCode in primary)
        }
        secondaryButtons.forEach { (indicatorCode, btn) ->
            styleButton(btn, indicatorCode in secondary)
        }
    }

    /**
     * Selected buttons are bold in the selected tab text color; the others use normal weight and
     * the plain tab text color.
     */
    private fun styleButton(btn: TextView, isSelected: Boolean) {
        btn.setTextColor(
            ThemeUtils.getColorByResource(
                if (isSelected) R.color.tab_bar_text_sel else R.color.chart_tab_bar_text
            )
        )
        btn.setTypeface(
            null,
            if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL
        )
    }

    /**
     * Last lists passed to setIndicators, compared to skip rebuilding when only the selection
     * changed.
     */
    private var primaryVisible: List<String> = emptyList()
    private var secondaryVisible: List<String> = emptyList()
    /**
     * 设置可见指标列表与选中状态。
     * @param primaryActive 已选中的主图指标
     * @param secondaryActive 已选中的副图指标
     */
    fun setIndicators(
        primaryVisible: List<String>,
        secondaryVisible: List<String>,
        primaryActive: Collection<String>,
        secondaryActive: Collection<String>
    ) {
        // Lists that are equal in content and order count as unchanged, so reordering the same
        // names forces a rebuild.
        if (primaryVisible != this.primaryVisible || secondaryVisible != this.secondaryVisible) {
            this.primaryVisible = primaryVisible
            this.secondaryVisible = secondaryVisible
            rebuildButtons(primaryVisible, secondaryVisible)
        }
        updateSelection(primaryActive, secondaryActive)
    }

    /**
     * A hidden row uses GONE, so it takes no space, and the divider is checked again because it
     * depends on both flags.
     */
    fun setIndicatorVisible(primaryVisible: Boolean, secondaryVisible: Boolean) {
        this.primaryIndicatorVisible = primaryVisible
        this.secondaryIndicatorVisible = secondaryVisible

        primaryContainer.visibility = if (primaryVisible) View.VISIBLE else View.GONE
        secondaryContainer.visibility = if (secondaryVisible) View.VISIBLE else View.GONE
        updateDividerVisibility()
    }

    fun setOnIndicatorActionListener(listener: IndicatorActionListener?) {
        indicatorActionListener = listener
    }

    /**
     * Replaces the settings entry's click listener; null removes it.
     */
    fun setOnIndicatorSettingsClickListener(listener: OnClickListener?) {
        settingsButton.setOnClickListener(listener)
    }
}
