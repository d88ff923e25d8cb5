/*
 * Fills the bounds with a rounded rectangle and can draw a border inside it when a stroke color is
 * given. The outline it reports uses the same corner radius as the fill.
 */
package watt.app.android.activities.strategy.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

internal class RoundRectDrawable(
    private val fillColor: Int,
    private val radius: Float,
    private val strokeColor: Int?,
    private val strokeWidth: Float,
) : Drawable() {
    /**
     * One paint serves both passes, so style and color are set again at the start of every draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun draw(canvas: Canvas) {
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, paint)
        // With no stroke color, only the fill is drawn.
        strokeColor ?: return
        paint.style = Paint.Style.STROKE
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        // A stroke is centered on its path, so insetting by half its width keeps the border inside
        // the bounds. With radius 8 and width 2, the inset is 1 and the corner radius becomes 7;
        // the radius never goes below 0.
        rect.inset(strokeWidth / 2f, strokeWidth / 2f)
        canvas.drawRoundRect(rect, (radius - strokeWidth / 2f).coerceAtLeast(0f), (radius - strokeWidth / 2f).coerceAtLeast(0f), paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getOutline(outline: Outline) {
        outline.setRoundRect(bounds, radius)
    }
}
