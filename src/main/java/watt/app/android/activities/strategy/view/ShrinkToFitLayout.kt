/*
 * Wraps one child and scales it down uniformly so its natural width fits the available width, then
 * centers it. Measurement works out the scale, and layout applies it through the child's scale and
 * translation, so layout relies on the value from the last measure pass.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.math.ceil
import kotlin.math.min

private class ShrinkToFitLayout(context: Context, child: View) : ViewGroup(context) {
  private var scale = 1f

  init {
    addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val view = getChildAt(0)
    // Measuring with no limits gives the child's natural size, which is what the scale is computed
    // from.
    measureChild(view, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val availableWidth =
      if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
        view.measuredWidth
      } else {
        View.MeasureSpec.getSize(widthMeasureSpec)
      }
    // The scale never exceeds 1, so a small child is never enlarged, and a zero-width child counts
    // as 1 to avoid dividing by zero. For example, a natural width of 300 with 200 available gives
    // a scale of about 0.667 and a measured width of 200.
    scale = min(1f, availableWidth.toFloat() / view.measuredWidth.coerceAtLeast(1))
    setMeasuredDimension(
      resolveSize(ceil(view.measuredWidth * scale).toInt(), widthMeasureSpec),
      resolveSize(ceil(view.measuredHeight * scale).toInt(), heightMeasureSpec),
    )
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    val view = getChildAt(0)
    // The child keeps its natural size and is scaled only visually, from a top-left pivot.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.pivotX = 0f
    view.pivotY = 0f
    view.scaleX = scale
    view.scaleY = scale
    // Centers the scaled child in this layout on both axes.
    view.translationX = (width - view.measuredWidth * scale) / 2f
    view.translationY = (height - view.measuredHeight * scale) / 2f
  }
}
