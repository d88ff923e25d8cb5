/*
 * Lays out a single row in which a title and a list of chips are packed together from the start
 * edge, and an optional trailing view is pinned to the end edge. Measurement gives the chips and
 * the trailing view their natural widths first, and the title gets whatever width is left. All
 * children are centered vertically, and the whole row mirrors under right-to-left layout
 * direction.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

private class TitledChipsLayout(
  context: Context,
  private val title: View,
  private val chips: List<View>,
  private val trailing: View?,
) : ViewGroup(context) {
  /**
   * A 6dp gap, in pixels, reserved before the trailing view when the title's width is computed.
   */
  private val spacing = (6 * resources.displayMetrics.density).roundToInt()

  /**
   * Children are added in the order title, chips, then trailing.
   */
  init {
    addView(title)
    chips.forEach(::addView)
    trailing?.let(::addView)
  }

  override fun generateDefaultLayoutParams() =
    LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The chips and trailing view are measured without limits before the title, because the
    // title's width depends on theirs.
    val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    (chips + listOfNotNull(trailing)).forEach { measureChild(it, unspecified, unspecified) }

    val width = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
    val chipsWidth = chips.sumOf { it.measuredWidth }
    val trailingWidth = trailing?.measuredWidth ?: 0
    val reservedWidth = chipsWidth + if (trailing != null) spacing + trailingWidth else 0
    // The title gets the leftover width, clamped at 0. For example, a width of 300 with chips
    // totaling 120 and a trailing view of 40 plus 6 spacing leaves the title at most 134.
    val titleWidth = (width - reservedWidth).coerceAtLeast(0)
    title.measure(
      View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.AT_MOST),
      unspecified,
    )

    // The row is as tall as its tallest child.
    val height = (chips + title + listOfNotNull(trailing)).maxOf { it.measuredHeight }
    // The measured width comes from the offered spec size rather than from the children's widths.
    setMeasuredDimension(
      resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
      resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec),
    )
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
    // The cursor starts at the start edge and moves right in left-to-right layout and left in
    // right-to-left layout.
    var cursor = if (isRtl) width - paddingRight else paddingLeft
    val rowTop = paddingTop
    // The vertical center of the area inside the padding, used to center each child.
    val centerY = rowTop + ((height - paddingTop - paddingBottom) / 2)

    // The title and chips are placed next to each other with no spacing between them.
    listOf(title, *chips.toTypedArray()).forEach { child ->
      val childLeft = if (isRtl) cursor - child.measuredWidth else cursor
      child.layout(
        childLeft,
        centerY - child.measuredHeight / 2,
        childLeft + child.measuredWidth,
        centerY - child.measuredHeight / 2 + child.measuredHeight,
      )
      cursor += child.measuredWidth * if (isRtl) -1 else 1
    }

    // The trailing view is pinned to the end edge regardless of the cursor, on the left under
    // right-to-left layout and on the right otherwise.
    trailing?.let { child ->
      val childLeft =
        if (isRtl) paddingLeft
        else width - paddingRight - child.measuredWidth
      child.layout(
        childLeft,
        centerY - child.measuredHeight / 2,
        childLeft + child.measuredWidth,
        centerY - child.measuredHeight / 2 + child.measuredHeight,
      )
    }
  }
}
