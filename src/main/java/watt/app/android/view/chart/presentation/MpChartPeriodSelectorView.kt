/*
 * Shows a horizontally scrolling row of chart period tabs and tracks which chart mode and period
 * is selected. The tabs come from a fixed catalogue of daily and K-line periods, narrowed to the
 * labels saved in AppSp and rebuilt by reloadItems. User clicks and setSelected both go through
 * selectIndex, which stores chartMode and period and restyles every button, but only a click
 * notifies the listener. Scrolling the chosen tab into view is posted to run after layout, and a
 * gradient view sits over the end of the row.
 */
package watt.app.android.view.chart.presentation

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelrivio.R

import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.ChartGradientFadeView

class MpChartPeriodSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val scrollView = HorizontalScrollView(context)
    private val fadeView = ChartGradientFadeView(context)
    private val tabContainer = LinearLayout(context)
    private val buttons = mutableListOf<TextView>()

    private var items: List<PeriodItem> = emptyList()
    /**
     * Current selection, starting at the 1h K-line pair; once items is non-empty, selectIndex
     * overwrites these with the values of a visible tab.
     */
    private var chartMode: AppDic.CHART_MODE = AppDic.CHART_MODE.KLINE
    private var period: Int = 60
    private var labelSize: Float = 13f
    private var horizontalPadding: Int = DimenUtils.dpToPx(context, 14f).toInt()
    private var periodListener: PeriodSelectedListener? = null

    init {
        scrollView.isHorizontalScrollBarEnabled = false
        scrollView.isHorizontalFadingEdgeEnabled = false
        scrollView.overScrollMode = View.OVER_SCROLL_NEVER
        tabContainer.orientation = LinearLayout.HORIZONTAL
        scrollView.addView(
            tabContainer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        addView(scrollView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setupFadeView()
        // Added after scrollView so it draws on top of the tab row; setupFadeView has already
        // given it END gravity and a fixed width.
        addView(fadeView)
        // Runs last so both children and the fields above exist before buttons are built and
        // selected.
        reloadItems()
    }

    fun setOnPeriodSelectedListener(listener: PeriodSelectedListener?) {
        periodListener = listener
    }

    /**
     * Updates labelSize and horizontalPadding for buttons built later and restyles existing ones
     * in place, so no reload is needed.
     */
    fun setLargeMode(enabled: Boolean) {
        labelSize = if (enabled) 15f else 13f
        horizontalPadding = DimenUtils.dpToPx(context, if (enabled) 18f else 14f).toInt()
        buttons.forEach { button ->
            button.textSize = labelSize
            button.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        }
        fadeView.setBackgroundColorResId(if (enabled) R.color.global_nav_bg else R.color.global_content)
    }

    fun reloadItems() {
        items = loadVisibleItems()
        tabContainer.removeAllViews()
        buttons.clear()
        items.forEachIndexed { index, item ->
            val button = createButton(item)
            // The captured index stays valid because items and buttons are always rebuilt together
            // here.
            button.setOnClickListener { selectIndex(index, notify = true) }
            buttons.add(button)
            tabContainer.addView(button)
        }
        // Re-resolves the stored selection against the new list without notifying; if it was
        // filtered out, chartMode and period move to the fallback item.
        selectIndex(findSelectedIndex(), notify = false)
        scheduleScrollToSelected()
    }

    /**
     * The requested pair survives only if a visible tab matches it, e.g. KLINE/45 with only 1h and
     * 1d visible leaves KLINE/60.
     */
    fun setSelected(mode: AppDic.CHART_MODE, period: Int) {
        this.chartMode = mode
        this.period = period
        selectIndex(findSelectedIndex(), notify = false)
        scheduleScrollToSelected()
    }

    private fun createButton(item: PeriodItem): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            text = item.label
            textSize = labelSize
            includeFontPadding = false
            setPadding(horizontalPadding, 0, horizontalPadding, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun setupFadeView() {
        val fadeWidth = resources.getDimensionPixelSize(R.dimen.chart_selector_fade_width)
        fadeView.layoutParams = LayoutParams(
            fadeWidth,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.END
        )
        fadeView.isClickable = false
        fadeView.isFocusable = false
        fadeView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private fun loadVisibleItems(): List<PeriodItem> {
        val savedLabels = AppSp.getChartPeriods()
        val allItems = buildPeriodItems()
        if (savedLabels.isEmpty()) {
            return allItems
        }
        // Matching is by displayed label text, and the result keeps catalogue order, not saved
        // order.
        val resolved = allItems.filter { it.label in savedLabels }
        return if (resolved.isEmpty()) allItems else resolved
    }

    /**
     * K-line values scale with their labels as minutes: 1440 = 24×60, 10080 = 7×1440, 43200 =
     * 30×1440. Daily items reuse 1 and 5, so mode is what separates them from the 1m and 5m K-line
     * items.
     */
    private fun buildPeriodItems(): List<PeriodItem> {
        return listOf(
            createDailyItem(R.string.period_m, 1),
            createDailyItem(R.string.period_5_d, 5),
            createKlineItem(R.string.period_1_m, 1),
            createKlineItem(R.string.period_2_m, 2),
            createKlineItem(R.string.period_3_m, 3),
            createKlineItem(R.string.period_4_m, 4),
            createKlineItem(R.string.period_5_m, 5),
            createKlineItem(R.string.period_15_m, 15),
            createKlineItem(R.string.period_30_m, 30),
            createKlineItem(R.string.period_45_m, 45),
            createKlineItem(R.string.period_1_h, 60),
            createKlineItem(R.string.period_2_h, 120),
            createKlineItem(R.string.period_3_h, 180),
            createKlineItem(R.string.period_4_h, 240),
            createKlineItem(R.string.period_1_d, 1440),
            createKlineItem(R.string.period_1_w, 10080),
            createKlineItem(R.string.period_1_month, 43200),
        )
    }

    private fun createDailyItem(labelRes: Int, period: Int): PeriodItem {
        return PeriodItem(context.getString(labelRes), AppDic.CHART_MODE.DAILY, period)
    }

    private fun createKlineItem(labelRes: Int, period: Int): PeriodItem {
        return PeriodItem(context.getString(labelRes), AppDic.CHART_MODE.KLINE, period)
    }

    // Falls back to the 1h K-line item, then to the first item.
    private fun findSelectedIndex(): Int {
        // Example with the full catalogue: DAILY/5 matches index 1; KLINE/7 matches nothing, so
        // the 1h item at index 10 is used.
        val exactIndex = items.indexOfFirst { it.mode == chartMode && it.period == period }
        if (exactIndex >= 0) return exactIndex
        val defaultIndex = items.indexOfFirst { it.mode == AppDic.CHART_MODE.KLINE && it.period == 60 }
        return if (defaultIndex >= 0) defaultIndex else 0
    }

    private fun scheduleScrollToSelected() {
        // Posted so widths and left offsets are measured; the index is read when the runnable
        // runs, so the latest selection wins.
        post {
            val selectedView = buttons.getOrNull(findSelectedIndex()) ?: return@post
            // Brings the tab to the left edge unless that passes the end, e.g. container 900px,
            // viewport 400px, tab at 700px scrolls to 500.
            val maxScrollX = (tabContainer.width - scrollView.width).coerceAtLeast(0)
            val targetX = selectedView.left.coerceAtMost(maxScrollX)
            scrollView.scrollTo(targetX, 0)
        }
    }

    private fun selectIndex(index: Int, notify: Boolean) {
        if (items.isEmpty()) return
        // Out-of-range values pick the nearest end of the list.
        val safeIndex = index.coerceIn(0, items.lastIndex)
        val item = items[safeIndex]
        chartMode = item.mode
        period = item.period
        buttons.forEachIndexed { buttonIndex, button ->
            styleButton(button, buttonIndex == safeIndex)
        }
        // Only clicks pass notify=true; reloads and setSelected stay silent.
        if (notify) {
            periodListener?.onPeriodSelected(item.mode, item.period)
        }
    }

    private fun styleButton(button: TextView, selected: Boolean) {
        val colorRes = if (selected) R.color.tab_bar_text_sel else R.color.chart_tab_bar_text
        button.setTextColor(ThemeUtils.getColorByResource(colorRes))
        button.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    fun interface PeriodSelectedListener {
        fun onPeriodSelected(mode: AppDic.CHART_MODE, period: Int)
    }

    private data class PeriodItem(
        val label: String,
        val mode: AppDic.CHART_MODE,
        val period: Int,
    )
}
