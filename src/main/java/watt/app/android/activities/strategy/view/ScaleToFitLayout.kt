/*
 * Hosts a single child at its natural size and shrinks it uniformly when it is wider than the
 * space offered, then centers it. onMeasure computes the scale and onLayout applies it, so layout
 * relies on a measure pass having run first.
 */
package watt.app.android.activities.strategy.view

import android.content.Context
import android.view.View
import android.view.ViewGroup

internal class ScaleToFitLayout(context: Context, child: View) : ViewGroup(context) {
    private var scale = 1f
    init { addView(child, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = getChildAt(0)
        // The child is measured without limits to learn its natural size.
        measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val available = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) child.measuredWidth else MeasureSpec.getSize(widthMeasureSpec)
        // Shrink the child to fit the available width, never enlarge it.
        scale = minOf(1f, available.toFloat() / child.measuredWidth.coerceAtLeast(1))
        setMeasuredDimension(
            resolveSize(kotlin.math.ceil(child.measuredWidth * scale).toInt(), widthMeasureSpec),
            resolveSize(kotlin.math.ceil(child.measuredHeight * scale).toInt(), heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val child = getChildAt(0)
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        // A top-left pivot makes scaling shrink toward the origin, and the translations below then
        // center the scaled child.
        child.pivotX = 0f
        child.pivotY = 0f
        child.scaleX = scale
        child.scaleY = scale
        child.translationX = (width - child.measuredWidth * scale) / 2f
        child.translationY = (height - child.measuredHeight * scale) / 2f
    }
}
