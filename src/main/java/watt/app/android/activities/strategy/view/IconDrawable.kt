/*
 * Draws one closed polygon in a solid color, stretched to the drawable's bounds; the filled flag
 * picks which of two point lists is used. draw() saves the canvas, maps a 24x24 space onto the
 * bounds, mirrors it for right-to-left layouts, traces the path and restores the canvas.
 */
package watt.app.android.activities.strategy.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

internal class IconDrawable(private val filled: Boolean, private val color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = this@IconDrawable.color; style = Paint.Style.FILL }
    override fun draw(canvas: Canvas) {
        // Restoring to this count at the end keeps the translate, scale and mirror from leaking
        // into later drawing on the same canvas.
        val save = canvas.save()
        // Path points are given in a 24x24 viewport; mirrored horizontally for RTL.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.scale(bounds.width() / 24f, bounds.height() / 24f)
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Translating by 24 before flipping maps each x to 24 minus x, so a point at x 2 lands
            // at x 22.
            canvas.translate(24f, 0f)
            canvas.scale(-1f, 1f)
        }
        val data = if (filled)
            floatArrayOf(15.984375f, 18f, 18.28125f, 15.703125f, 13.40625f, 10.828125f, 9.421875f, 14.8125f, 2.015625f, 7.40625f, 3.421875f, 6f, 9.421875f, 12f, 13.40625f, 8.015625f, 19.6875f, 14.296875f, 21.984375f, 12f, 21.984375f, 18f)
        else
            floatArrayOf(15.984375f, 6f, 18.28125f, 8.296875f, 13.40625f, 13.171875f, 9.421875f, 9.1875f, 2.015625f, 16.59375f, 3.421875f, 18f, 9.421875f, 12f, 13.40625f, 15.984375f, 19.6875f, 9.703125f, 21.984375f, 12f, 21.984375f, 6f)
        val path = Path().apply {
            moveTo(data[0], data[1])
            // The array holds x,y pairs: the first pair starts the path and each later pair adds a
            // straight edge.
            for (index in 2 until data.size step 2) lineTo(data[index], data[index + 1])
            close()
        }
        canvas.drawPath(path, paint)
        canvas.restoreToCount(save)
    }
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Drawable") override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
