/*
 * Lays out a title, a list of chips and an optional trailing view in one row, each centered
 * vertically. Measuring comes first: the chips and the trailing view are sized without limits, and
 * the title then gets at most the width that is left. In layout, the title and chips run from the
 * start edge in order, while the trailing view is pinned to the end edge. Positions are mirrored
 * in right-to-left layouts.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

internal class TitleChipsLayout(
    context: Context,
    private val title: View,
    private val chips: List<View>,
    private val trailing: View?,
) : ViewGroup(context) {
    /**
     * This gap of 6dp is counted only in the width held back for the trailing view.
     */
    private val spacing = (6 * resources.displayMetrics.density).roundToInt()

    init {
        addView(title)
        chips.forEach(::addView)
        trailing?.let(::addView)
    }

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        (chips + listOfNotNull(trailing)).forEach { measureChild(it, free, free) }
        val fixedWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // For a width of 300 with no padding, chips of 60 and 40, and a trailing view of 24, the
        // reserved width is 130. That leaves the title at most 170.
        val fixedWidth = chips.sumOf { it.measuredWidth } + (trailing?.measuredWidth?.plus(spacing) ?: 0)
        // The title only gets the width left over by the chips and the trailing view.
        val titleSpecification = MeasureSpec.makeMeasureSpec((fixedWidthSize - fixedWidth).coerceAtLeast(0), MeasureSpec.AT_MOST)
        title.measure(titleSpecification, free)
        // The row is as tall as its tallest child.
        val childHeight = (chips + title + listOfNotNull(trailing)).maxOf { it.measuredHeight }
        setMeasuredDimension(
            resolveSize(fixedWidthSize + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(childHeight + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        // In right-to-left layouts, placement starts at the right edge and moves left.
        var position = if (rtl) width - paddingRight else paddingLeft
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2
        (listOf(title) + chips).forEach { child ->
            val childLeft = if (rtl) position - child.measuredWidth else position
            child.layout(childLeft, y - child.measuredHeight / 2, childLeft + child.measuredWidth, y - child.measuredHeight / 2 + child.measuredHeight)
            position += child.measuredWidth * if (rtl) -1 else 1
        }
        trailing?.let { child ->
            val childLeft = if (rtl) paddingLeft else width - paddingRight - child.measuredWidth
            child.layout(childLeft, y - child.measuredHeight / 2, childLeft + child.measuredWidth, y - child.measuredHeight / 2 + child.measuredHeight)
        }
    }
}
