/*
 * Lays out a horizontal row of children with gaps of up to 4dp between them, and gives the first
 * view inside each child one shared height. Measuring runs twice: the first pass clears the pinned
 * heights to find each first view's natural height, and the second pass runs with every first view
 * raised to the tallest one. Each child must be a LinearLayout that has at least one child view,
 * or the casts fail.
 */
package app.autotrade.cards

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max
import kotlin.math.min

private class SpacedRowLayout(context: Context) : LinearLayout(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredGap = ThemeHelper.dpToPx(context, 4f)
        val gap = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            desiredGap
        } else {
            val available = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight)
                .coerceAtLeast(0)
            // The gap shrinks so all the gaps fit the width; with 3 children, 10px available and
            // 4dp at 8px, the gap is min(8, 10/2) = 5.
            min(desiredGap, available / (childCount - 1).coerceAtLeast(1))
        }
        // The minimum heights are reset to 0 so the first pass measures natural heights rather
        // than the value pinned by the last layout.
        for (index in 0 until childCount) {
            val child = getChildAt(index) as LinearLayout
            (child.layoutParams as LayoutParams).marginEnd =
                if (index < childCount - 1) gap else 0
            (child.getChildAt(0)).minimumHeight = 0
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Give every child's first view the tallest measured height, then measure again
        var badgeHeight = 0
        for (index in 0 until childCount) {
            badgeHeight = max(badgeHeight, (getChildAt(index) as LinearLayout).getChildAt(0).measuredHeight)
        }
        for (index in 0 until childCount) {
            ((getChildAt(index) as LinearLayout).getChildAt(0) as View).minimumHeight = badgeHeight
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
