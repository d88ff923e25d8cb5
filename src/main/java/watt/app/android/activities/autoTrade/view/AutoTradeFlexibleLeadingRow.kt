/*
 * Lays out its children as a horizontal, vertically centred row in which the first child, if it is
 * a TextView, gets only the width the other children leave over. Each measure pass first measures
 * the visible trailing children and adds up their widths, margins and the row's padding. It then
 * caps the leading text's maxWidth at what remains, and only after that runs LinearLayout's normal
 * measurement with that cap in place.
 */
package watt.app.android.activities.autoTrade.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class AutoTradeFlexibleLeadingRow(
    context: Context,
) : LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    // Limits the leading TextView's width so the trailing children keep their measured space.
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        if (childCount > 1) {
            val primaryText = getChildAt(0) as? TextView
            if (primaryText != null) {
                val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
                val parentMode = MeasureSpec.getMode(widthMeasureSpec)
                // A zero width or an UNSPECIFIED mode gives no bound to subtract from, so the cap
                // is lifted instead.
                if (parentMode != MeasureSpec.UNSPECIFIED && parentWidth > 0) {
                    var occupiedWidth = paddingLeft + paddingRight
                    val primaryMargins = primaryText.layoutParams as? ViewGroup.MarginLayoutParams
                    occupiedWidth += (primaryMargins?.marginStart ?: 0) + (primaryMargins?.marginEnd ?: 0)
                    val atMostSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST)
                    for (index in 1 until childCount) {
                        val childView = getChildAt(index)
                        if (childView.visibility == View.GONE) continue
                        // Each trailing child is measured as if it had the whole row width;
                        // super.onMeasure measures it again afterwards.
                        measureChildWithMargins(childView, atMostSpec, 0, heightMeasureSpec, 0)
                        val childMargins = childView.layoutParams as? ViewGroup.MarginLayoutParams
                        occupiedWidth += childView.measuredWidth + (childMargins?.marginStart ?: 0) + (childMargins?.marginEnd ?: 0)
                    }
                    // For example, a 400px row with 16px padding on each side and one 100px
                    // trailing child with 8px margins gives 400 - 32 - 108 = 260. If the trailing
                    // content is wider than the row, the cap is 0.
                    primaryText.maxWidth = (parentWidth - occupiedWidth).coerceAtLeast(0)
                } else {
                    // This resets any cap left by an earlier bounded pass, so the text can grow
                    // freely.
                    primaryText.maxWidth = Int.MAX_VALUE
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
