/*
 * Draws the labels of the chart's first NineCountIndicator over a MyCombinedChart. draw picks the
 * indicator, keeps only labels near the visible x range and clips to the content area. For each
 * label, drawMarker converts the data point to pixels and draws either plain colored digits or,
 * for a completed nine, a filled box with an arrow at the point. The paints, Path and RectF are
 * shared and overwritten for every marker.
 */
package app.chart.marker

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import app.indicator.NineCountIndicator
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * 九转序列 marker 渲染器。
 */
class IndicatorMarkerRenderer(private val chart: MyCombinedChart) {
  companion object {
    private val redColor = Color.rgb(255, 82, 82)
    private val greenColor = Color.rgb(0, 200, 83)
  }

  private val viewPortHandler: ViewPortHandler = chart.viewPortHandler
  private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    textAlign = Paint.Align.CENTER
    typeface = Typeface.DEFAULT_BOLD
  }
  private val path = Path()
  private val rect = RectF()

  private val horizontalPadding = Utils.convertDpToPixel(4f)
  private val verticalPadding = Utils.convertDpToPixel(2f)
  private val arrowOffset = Utils.convertDpToPixel(3f)
  private val compactHorizontalPadding = Utils.convertDpToPixel(1.5f)
  private val compactArrowOffset = Utils.convertDpToPixel(2f)
  private val cornerRadius = Utils.convertDpToPixel(1.5f)

  fun draw(canvas: Canvas, transformer: Transformer) {
    // With no NineCountIndicator attached, nothing is drawn and the canvas is never saved.
    val indicator = chart.indicators.filterIsInstance<NineCountIndicator>().firstOrNull() ?: return
    // 左右各多取 1 根 K 线的余量。
    val minX = chart.lowestVisibleX - 1f
    val maxX = chart.highestVisibleX + 1f

    // 限制在图表内容区域内绘制。
    canvas.save()
    canvas.clipRect(
      viewPortHandler.contentLeft(),
      viewPortHandler.contentTop(),
      viewPortHandler.contentRight(),
      viewPortHandler.contentBottom(),
    )
    // Labels are matched by x index against the range widened by one bar on each side, and the
    // clip trims any part drawn outside the content area.
    indicator.getLabels().forEach { label ->
      if (label.index >= minX && label.index <= maxX) {
        drawMarker(canvas, transformer, indicator, label)
      }
    }
    // Pairs with the save above so the clip does not carry into later chart drawing.
    canvas.restore()
  }

  private fun drawMarker(
    canvas: Canvas,
    transformer: Transformer,
    indicator: NineCountIndicator,
    label: NineCountIndicator.Label,
  ) {
    val point = floatArrayOf(label.index.toFloat(), label.y.toFloat())
    transformer.pointValuesToPixel(point)

    // Only a completed label numbered 9 gets the boxed style and the nine text size.
    val isNine = label.isCompleted && label.number == 9
    textPaint.textSize = textSizeFor(if (isNine) indicator.getNineTextSize() else indicator.getNormalTextSize())

    // 颜色随涨跌配色模式切换。
    val isRaiseRed = AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed
    // Buy labels are red in rise-red mode and green otherwise; sell labels take the other color.
    val markerColor = if (label.isBuy == isRaiseRed) {
      redColor
    } else {
      greenColor
    }
    // 九序号内部文字应固定为纯白色，填充色才使用买卖颜色。
    textPaint.color = if (isNine) Color.WHITE else markerColor
    fillPaint.color = markerColor

    val text = label.number.toString()
    val metrics = textPaint.fontMetrics
    val markerHorizontalPadding = if (isNine) compactHorizontalPadding else horizontalPadding
    val markerVerticalPadding = if (isNine) 0f else verticalPadding
    val markerArrowOffset = if (isNine) compactArrowOffset else arrowOffset
    // 按 marker 自身尺寸计算位置。
    val height = metrics.descent - metrics.ascent + markerVerticalPadding * 2
    val width = maxOf(height, textPaint.measureText(text) + markerHorizontalPadding * 2)
    val left = point[0] - width / 2
    // Buy markers sit above the point and sell markers below it, with the arrow offset as the gap.
    val top = if (label.isBuy) {
      point[1] - markerArrowOffset - height
    } else {
      point[1] + markerArrowOffset
    }
    rect.set(left, top, left + width, top + height)
    // Ascent is negative, so this centers the glyphs in the box; with ascent -10 and descent 3,
    // the baseline lands 3.5 px below the center.
    val baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2f

    if (!isNine) {
      canvas.drawText(text, point[0], baseline, textPaint)
      return
    }

    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
    // The arrow is a triangle whose base, twice the offset wide, lies on the box edge facing the
    // point and whose tip is the point, so it bridges the gap.
    path.reset()
    if (label.isBuy) {
      path.moveTo(point[0] - markerArrowOffset, rect.bottom)
      path.lineTo(point[0] + markerArrowOffset, rect.bottom)
    } else {
      path.moveTo(point[0] - markerArrowOffset, rect.top)
      path.lineTo(point[0] + markerArrowOffset, rect.top)
    }
    path.lineTo(point[0], point[1])
    path.close()
    canvas.drawPath(path, fillPaint)
    canvas.drawText(text, point[0], baseline, textPaint)
  }

  /**
   * Names match ignoring case; anything unrecognized falls back to 9 dp.
   */
  private fun textSizeFor(text: String): Float {
    // 将尺寸名称映射为 dp 字号。
    val size = when (text.lowercase()) {
      "tiny" -> 8f
      "normal" -> 11f
      "large" -> 13f
      else -> 9f
    }
    return Utils.convertDpToPixel(size)
  }
}
