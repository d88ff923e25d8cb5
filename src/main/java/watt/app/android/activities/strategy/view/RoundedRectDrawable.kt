/*
 * Draws a rounded rectangle with a solid fill and an optional border kept inside the bounds. It
 * also reports the same rounded shape as its outline.
 */
package watt.app.android.activities.strategy.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

private class RoundedRectDrawable(
  private val fillColor: Int,
  private val cornerRadius: Float,
  private val strokeColor: Int?,
  private val strokeWidth: Float,
) : Drawable() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  override fun draw(canvas: Canvas) {
    paint.style = Paint.Style.FILL
    paint.color = fillColor
    // A fresh RectF copy is needed because the stroke step insets it in place.
    val rect = RectF(bounds)
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    if (strokeColor != null) {
      paint.style = Paint.Style.STROKE
      paint.color = strokeColor
      paint.strokeWidth = strokeWidth
      // Half the stroke width lies on each side of the path, so insetting by half keeps the whole
      // border inside the bounds.
      rect.inset(strokeWidth / 2f, strokeWidth / 2f)
      // The radius shrinks by the same inset to follow the fill's curve; for example, radius 8 and
      // stroke 2 give radius 7, and a stroke wider than twice the radius clamps it to 0.
      canvas.drawRoundRect(
        rect,
        (cornerRadius - strokeWidth / 2f).coerceAtLeast(0f),
        (cornerRadius - strokeWidth / 2f).coerceAtLeast(0f),
        paint,
      )
    }
  }

  /**
   * Alpha and color filters are ignored, so the colors are always drawn exactly as given.
   */
  override fun setAlpha(alpha: Int) = Unit

  override fun setColorFilter(colorFilter: ColorFilter?) = Unit

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  /**
   * The outline uses the full bounds and the unreduced radius, matching the fill rather than the
   * inset border.
   */
  override fun getOutline(outline: Outline) {
    outline.setRoundRect(bounds, cornerRadius)
  }
}
