/*
 * Builds a scrollable list of three trade-style options, each a clickable card row with a title, a
 * description and a trailing icon, and tracks which numeric style code is selected. Construction
 * builds the ScrollView and its vertical container, then calls refreshOptions, which rebuilds
 * every row. Each row registers its icon in iconViews under its style code, and updateSelection
 * swaps icon images to match selectedType. Tapping a row calls selectType. updatePalette stores a
 * new palette and rebuilds all rows so their colors follow it.
 */
package watt.app.android.activities.strategy.activity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import com.pelrivio.R
import app.theme.StrategyStyleHelper
import app.theme.ThemePalette
import kotlin.math.roundToInt

/**
 * The starting selectedType is not checked against 0, 1 or 2; any other value leaves every icon in
 * its default image.
 */
class TradeStyleSelector(private val context: Context, private var palette: ThemePalette, selectedType: Int) {
    private var selectedType: Int = selectedType
    /**
     * Cleared and refilled on each refreshOptions, so it holds only the icons of the rows
     * currently shown.
     */
    private val iconViews = LinkedHashMap<Int, ImageView>()
    private val optionsContainer: LinearLayout
    val scrollView: ScrollView

    private fun createOptionRow(type: Int, title: String, description: String): View {
        val row = LinearLayout(context)
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, here and in the other layout params below.
        row.layoutParams = LinearLayout.LayoutParams(-1, -2)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setBackgroundColor(palette.cardBackgroundColor())
        val margin = dpToPx(16)
        row.setPadding(margin, margin, margin, margin)
        row.isClickable = true
        row.isFocusable = true
        row.setOnClickListener(View.OnClickListener { v: View? ->
            selectType(
                type
            )
        })

        val textContainer = LinearLayout(context)
        // Zero width with weight 1 gives the text column all the width left after the spacer and
        // icon, so long descriptions wrap instead of pushing the icon out.
        textContainer.layoutParams = LinearLayout.LayoutParams(0, -2, 1.0f)
        textContainer.orientation = LinearLayout.VERTICAL

        val titleView = TextView(context)
        titleView.layoutParams = LinearLayout.LayoutParams(-2, -2)
        titleView.text = title
        titleView.setTextColor(palette.primaryTextColor())
        titleView.textSize = 16.0f
        titleView.typeface = StrategyStyleHelper.createTypeface(600)
        textContainer.addView(titleView)

        val spacer = Space(context)
        spacer.layoutParams = LinearLayout.LayoutParams(-1, dpToPx(6))
        textContainer.addView(spacer)

        val descView = TextView(context)
        descView.layoutParams = LinearLayout.LayoutParams(-2, -2)
        descView.text = description
        descView.setTextColor(palette.secondaryTextColor())
        descView.textSize = 13.0f
        descView.typeface = StrategyStyleHelper.createTypeface(400)
        descView.setLineSpacing(0.0f, 1.5f)
        textContainer.addView(descView)

        row.addView(textContainer)

        val iconSpacer = Space(context)
        iconSpacer.layoutParams = LinearLayout.LayoutParams(dpToPx(16), -1)
        row.addView(iconSpacer)

        val icon = ImageView(context)
        val iconSize = dpToPx(24)
        val iconParams = LinearLayout.LayoutParams(iconSize, iconSize)
        iconParams.gravity = Gravity.CENTER_VERTICAL
        icon.layoutParams = iconParams
        // Registering here is what lets updateSelection reach this icon; a repeated type code
        // would replace the earlier entry.
        iconViews[type] = icon
        row.addView(icon)

        return row
    }

    private fun createDivider(): View {
        val divider = Space(context)
        // A Space draws nothing, so this 1dp gap shows the scroll view's page background between
        // the card-colored rows.
        divider.layoutParams = LinearLayout.LayoutParams(-1, dpToPx(1))
        return divider
    }

    private fun dpToPx(dp: Int): Int {
        // For example, at density 2.75, 6dp gives 16.5, which roundToInt rounds to 17 px.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    // Marks the icon of the currently selected style
    private fun updateSelection() {
        for ((key, icon) in iconViews) {
            val active = key == selectedType
            icon.isSelected = active
            icon.setImageResource(if (active) R.drawable.ic_strategy_trade_expand else R.drawable.ic_strategy_trade_default)
        }
    }

    // Style codes: 1 intraday, 2 swing, 0 all
    fun refreshOptions() {
        scrollView.setBackgroundColor(palette.pageBackgroundColor())
        // Old rows must be removed first, or each refresh would append another full set of rows.
        optionsContainer.removeAllViews()
        iconViews.clear()

        optionsContainer.addView(createDivider())
        optionsContainer.addView(
            createOptionRow(
                1,
                context.getString(R.string.strategy_preference_intraday_title),
                context.getString(R.string.strategy_preference_intraday_desc)
            )
        )
        optionsContainer.addView(createDivider())
        optionsContainer.addView(
            createOptionRow(
                2,
                context.getString(R.string.strategy_preference_swing_title),
                context.getString(R.string.strategy_preference_swing_desc)
            )
        )
        optionsContainer.addView(createDivider())
        optionsContainer.addView(
            createOptionRow(
                0,
                context.getString(R.string.strategy_preference_all_title),
                context.getString(R.string.strategy_preference_all_desc)
            )
        )
        // New icons start with no image, so this call gives each its first image.
        updateSelection()
    }

    fun getSelectedType(): Int {
        return selectedType
    }

    /**
     * The container must be attached before refreshOptions fills it; the palette used here is the
     * one passed to the constructor.
     */
    init {
        scrollView = ScrollView(context)
        scrollView.layoutParams =
            FrameLayout.LayoutParams(-1, -1)
        scrollView.setBackgroundColor(palette.pageBackgroundColor())
        scrollView.setPadding(0, dpToPx(12), 0, dpToPx(36))
        // Lets the rows scroll through the 12dp top and 36dp bottom padding instead of being
        // clipped at it.
        scrollView.clipToPadding = false
        optionsContainer = LinearLayout(context)
        optionsContainer.layoutParams = LinearLayout.LayoutParams(-1, -2)
        optionsContainer.orientation = LinearLayout.VERTICAL
        scrollView.addView(optionsContainer)
        refreshOptions()
    }

    fun selectType(type: Int) {
        // Repeated taps on the already selected row skip the icon redraw.
        if (selectedType != type) {
            selectedType = type
            updateSelection()
        }
    }

    fun updatePalette(palette: ThemePalette) {
        this.palette = palette
        refreshOptions()
    }
}
