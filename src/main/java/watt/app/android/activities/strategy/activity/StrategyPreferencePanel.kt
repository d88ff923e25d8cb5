/*
 * Builds a scrollable single-choice list of three strategy preferences, each a themed row with a
 * title, a description and a radio image. selectedIndex holds the chosen option value, and
 * radioViews links each value to its radio. A tap calls select, which only swaps the radio images,
 * while rebuild and applyPalette recreate every row. Callers embed getScrollView and read the
 * choice with getSelected.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import com.pelrivio.R
import lannora.AppTheme
import lannora.StrategyPageStyle
import kotlin.math.roundToInt

class StrategyPreferencePanel(
    private val context: Context,
    private var palette: AppTheme,
    private var selectedIndex: Int
) {
    private val scroll = ScrollView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(palette.primaryColor)
        // With clipToPadding false, the rows can scroll through the 12dp top and 36dp bottom
        // padding.
        setPadding(0, dp(12), 0, dp(36))
        clipToPadding = false
    }
    private val content = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.VERTICAL
    }
    /**
     * Maps each option value to its radio image. It is cleared in rebuild so that updateRadios
     * never touches views from discarded rows.
     */
    private val radioViews = mutableMapOf<Int, ImageView>()

    init {
        scroll.addView(content)
        rebuild()
    }

    fun getScrollView(): ScrollView = scroll

    fun getSelected(): Int = selectedIndex

    fun rebuild() {
        scroll.setBackgroundColor(palette.primaryColor)
        content.removeAllViews()
        radioViews.clear()
        // Dividers are 1dp Space views that draw nothing, so the scroll background shows as a line
        // between rows painted in gridColor.
        content.addView(createDivider())
        content.addView(
            createOption(
                value = 1,
                title = context.getString(R.string.strategy_preference_intraday_title),
                description = context.getString(R.string.strategy_preference_intraday_desc)
            )
        )
        content.addView(createDivider())
        content.addView(
            createOption(
                value = 2,
                title = context.getString(R.string.strategy_preference_swing_title),
                description = context.getString(R.string.strategy_preference_swing_desc)
            )
        )
        content.addView(createDivider())
        // The "all" option has value 0 but is listed last, so the screen order is 1, 2, 0.
        content.addView(
            createOption(
                value = 0,
                title = context.getString(R.string.strategy_preference_all_title),
                description = context.getString(R.string.strategy_preference_all_desc)
            )
        )
        // Runs after every row has registered its radio, so each one gets the right image.
        updateRadios()
    }

    private fun createOption(value: Int, title: String, description: String): View {
        val row = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(palette.gridColor)
            val pad = dp(16)
            setPadding(pad, pad, pad, pad)
            isClickable = true
            isFocusable = true
            // The whole row is the touch target, not just the radio.
            setOnClickListener { select(value) }
        }

        val textColumn = LinearLayout(context).apply {
            // Zero width with weight 1 fills the space left over, which pushes the 16dp gap and
            // the radio to the right edge.
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
            orientation = LinearLayout.VERTICAL
        }
        val titleView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = title
            setTextColor(palette.shadowColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = StrategyPageStyle.typefaceForWeight(600)
        }
        textColumn.addView(titleView)
        textColumn.addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(6)
            )
        })
        val descriptionView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            text = description
            setTextColor(palette.textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            typeface = StrategyPageStyle.typefaceForWeight(400)
            // Adds no extra spacing and sets line height to 1.5 times the text size.
            setLineSpacing(0f, 1.5f)
        }
        textColumn.addView(descriptionView)
        row.addView(textColumn)

        row.addView(Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(dp(16), ViewGroup.LayoutParams.MATCH_PARENT)
        })

        val radio = ImageView(context).apply {
            val size = dp(24)
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        }
        // Each value is used once in rebuild, so no row overwrites another's entry.
        radioViews[value] = radio
        row.addView(radio)
        return row
    }

    private fun createDivider(): View {
        return Space(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dp(1)
            )
        }
    }

    private fun updateRadios() {
        radioViews.forEach { (value, view) ->
            val isSelected = selectedIndex == value
            view.isSelected = isSelected
            view.setImageResource(
                if (isSelected) R.drawable.radio_checked else R.drawable.radio_unchecked
            )
        }
    }

    fun select(value: Int) {
        // Tapping the row that is already selected does nothing.
        if (selectedIndex == value) return
        selectedIndex = value
        updateRadios()
    }

    fun applyPalette(next: AppTheme) {
        palette = next
        // Rows are recreated with the new colours while selectedIndex is kept, so the same option
        // stays checked.
        rebuild()
    }

    /**
     * For example, dp(24) at density 3.0 returns 72.
     */
    private fun dp(value: Int): Int {
        return (value * context.resources.displayMetrics.density).roundToInt()
    }
}
