/*
 * Draws a single filled polygon icon, defined in a 24x24 coordinate space and stretched to the
 * drawable's bounds. The constructor flag picks one of two vertex sets, and the polygon is
 * mirrored horizontally under right-to-left layout direction.
 */
package watt.app.android.activities.strategy.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

private class PathIconDrawable(private val filled: Boolean, color: Int) : Drawable() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    this.color = color
    style = Paint.Style.FILL
  }

  override fun draw(canvas: Canvas) {
    val save = canvas.save()
    canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
    // Maps the 24-unit viewport onto the bounds; for example, 48x48 bounds give a scale of 2 on
    // each axis.
    canvas.scale(bounds.width() / 24f, bounds.height() / 24f)
    // Translating by 24 and then flipping x maps each viewport x to 24 - x, so the icon mirrors
    // within the same box.
    if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
      canvas.translate(24f, 0f)
      canvas.scale(-1f, 1f)
    }
    // Polygon vertices as x/y pairs in a 24x24 viewport.
    val points = if (filled) {
      floatArrayOf(
        15.984375f, 18f, 18.28125f, 15.703125f, 13.40625f, 10.828125f, 9.421875f, 14.8125f,
        2.015625f, 7.40625f, 3.421875f, 6f, 9.421875f, 12f, 13.40625f, 8.015625f,
        19.6875f, 14.296875f, 21.984375f, 12f, 21.984375f, 18f,
      )
    } else {
      floatArrayOf(
        15.984375f, 6f, 18.28125f, 8.296875f, 13.40625f, 13.171875f, 9.421875f, 9.1875f,
        2.015625f, 16.59375f, 3.421875f, 18f, 9.421875f, 12f, 13.40625f, 15.984375f,
        19.6875f, 9.703125f, 21.984375f, 12f, 21.984375f, 6f,
      )
    }
    val path = Path()
    path.moveTo(points[0], points[1])
    // Starts at index 2 because the first pair was used by moveTo; each array holds 11 vertices,
    // so this adds 10 line segments.
    for (index in 2 until points.size step 2) {
      path.lineTo(points[index], points[index + 1])
    }
    path.close()
    canvas.drawPath(path, paint)
    // Restores the canvas so the translate, scale and mirror do not affect later drawing on the
    // same canvas.
    canvas.restoreToCount(save)
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity() = PixelFormat.TRANSLUCENT
}
