/*
 * Holds one chart's drawing rectangle, padding, value range, scale, minimum value and grid column
 * and row counts as a single immutable value.
 */
package watt.app.android.activities.strategy.view

import android.graphics.RectF

private class ChartFrame(
  val chartRect: RectF,
  val padding: Float,
  val range: ValueSpan,
  val scale: Float,
  val minValue: Float,
  val gridColumns: Int,
  val gridRows: Int,
)
