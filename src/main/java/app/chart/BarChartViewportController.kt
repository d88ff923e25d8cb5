/*
 * Keeps the horizontal window [minX, maxX] of a combined bar chart and its synced charts, and
 * turns drags, flings, pinch zoom and width-ratio changes into new, clamped axis bounds.
 * readAxisRange loads the window from the axis and measures pixels per X unit. scrollBy, zoomBy
 * and updateForZoomLevel compute a candidate window, pass it through
 * ChartLayoutHelper.computeBounds, and applyViewport writes the result to the main chart and to
 * every synced chart. A fling is seeded by startFling, and each computeScroll call converts the
 * Scroller's pixel progress into a scrollBy step. scrollBy and zoomBy do nothing until a valid
 * range with a pixel scale exists, and they also do nothing while chart.action is non-zero.
 */
package app.chart

import android.widget.Scroller
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.MPPointD
import kotlin.math.abs
import watt.app.android.bean.AppDic
import watt.app.android.preference.AppSp
import watt.app.android.view.chart.engine.MyCombinedChart

// ─── 图表视窗管理 ─────────────────────────────────────────────────────────────

class BarChartViewportController(private val chart: MyCombinedChart) {
    /**
     * These sentinel values mean no window has been read yet, and hasValidRange rejects them.
     */
    private var minX = Float.MAX_VALUE
    private var maxX = -Float.MAX_VALUE
    // 每个 X 单位对应的像素数
    private var pixelsPerUnit: Float = 0f
    // 上次使用的宽度比例
    private var lastZoomLevel: Float = DEFAULT_ZOOM_RATIO
    /**
     * The Scroller integrates only a fling's X position, in pixels counted from 0, not in axis
     * units.
     */
    private val scroller = Scroller(chart.context)
    /**
     * This holds the Scroller X from the previous computeScroll step, so the difference between
     * steps is the pixel distance to move.
     */
    private var lastFlingX = 0f

    /** 将当前视窗写入 MPAndroidChart 坐标轴（含同步图表） */
    private fun applyViewport() {
        // The pixel scale is recomputed from the new span so later drag conversions match it. For
        // example, a content width of 900 px over a span of 60 gives 15 px per unit.
        pixelsPerUnit = chart.viewPortHandler.contentWidth() / (maxX - minX)
        chart.xAxis.axisMinimum = minX
        chart.xAxis.axisMaximum = maxX
        chart.invalidate()
        // Synced charts get the same bounds so all X axes stay aligned.
        chart.syncCharts.forEach { sync ->
            sync.xAxis.axisMinimum = minX
            sync.xAxis.axisMaximum = maxX
            sync.invalidate()
        }
    }

    /**
     * This is true only after a window has been read or applied and a pixel scale is known,
     * because pixelsPerUnit starts at 0.
     */
    private fun hasValidRange() =
        minX != Float.MAX_VALUE && maxX != -Float.MAX_VALUE && pixelsPerUnit != 0f

    /** 中止正在进行的惯性滚动 */
    fun stopScroll() { scroller.abortAnimation() }

    /** 将图表实际显示的 X 轴范围读入视窗变量 */
    fun readAxisRange() {
        minX = chart.xAxis.axisMinimum
        maxX = chart.xAxis.axisMaximum
        // The pixel scale is measured by mapping minX and minX+1 through the right-axis
        // transformer and taking the difference in x.
        val trans = chart.getTransformer(YAxis.AxisDependency.RIGHT)
        trans.getPixelForValues(minX, 0f).let { p0 ->
            trans.getPixelForValues(minX + 1f, 0f).let { p1 ->
                pixelsPerUnit = (p1.x - p0.x).toFloat()
                // Points from getPixelForValues come from MPPointD's pool and are handed back once
                // read.
                MPPointD.recycleInstance(p0)
                MPPointD.recycleInstance(p1)
            }
        }
    }

    /** 推进惯性滚动，到达边界时停止 */
    fun computeScroll() {
        // Without bar data the Scroller is not advanced in this call.
        val data = chart.wtBarData ?: return
        // 滚动上限 = 偏移 + 可视跨度 × 宽度比例
        val offset = ChartLayoutHelper.INSTANCE.computeOffset(
            data.barCount, data.chartMode == AppDic.CHART_MODE.DAILY
        )
        val barDrawWidth = chart.widthRatio()
        val scale = maxX - minX
        // For example, an offset of 40, a span of 60 and a ratio of 0.5 give a right limit of 70.
        val maxAllowed = offset + scale * barDrawWidth

        if (scroller.computeScrollOffset()) {
            // For example, lastFlingX 120 and currX 150 give a step of -30 px, which scrollBy
            // turns into minX falling by 30 / pixelsPerUnit.
            val step = lastFlingX - scroller.currX
            // Scrolling stops when the left edge is at -0.5 and the step moves further left, or the
            // right edge is at the limit and the step moves further right.
            // lastFlingX is reset so the next fling counts from 0.
            if ((minX <= -0.5f && step < 0f) || (maxX >= maxAllowed && step > 0f)) {
                scroller.abortAnimation()
                lastFlingX = 0f
                return
            }
            scrollBy(step)
            // This advances even when scrollBy returned early, so a blocked step is not replayed
            // later.
            lastFlingX = scroller.currX.toFloat()
        }
    }

    /** 拖拽时平移视窗（deltaX 为像素位移） */
    fun scrollBy(deltaX: Float) {
        val data = chart.wtBarData ?: return
        // chart.action is set to 1 while an order line is being edited, which freezes panning.
        if (!hasValidRange() || chart.action != 0) return

        val scale = maxX - minX
        // 计算新的 minX，并由 ChartLayoutHelper 约束范围
        val newMinX = minX + deltaX / pixelsPerUnit
        // The final false means the window is not anchored to the right edge during a drag.
        val (clampedMin, clampedMax) = ChartLayoutHelper.INSTANCE.computeBounds(
            newMinX,
            scale,
            ChartLayoutHelper.INSTANCE.computeOffset(data.barCount, data.chartMode == AppDic.CHART_MODE.DAILY),
            chart.widthRatio(),
            false
        )
        minX = clampedMin
        maxX = clampedMax
        applyViewport()
    }

    /** 启动惯性飞速滚动 */
    fun startFling(velocityX: Float, velocityY: Float) {
        lastFlingX = 0f
        // The fling starts at 0 and is bounded to ±5000 px in X. The Y bounds are 0..0, so
        // vertical velocity produces no movement.
        scroller.fling(0, 0, velocityX.toInt(), velocityY.toInt(), -5000, 5000, 0, 0)
    }

    /**
     * 宽度比例变化时重新约束视窗。
     * 视窗右端位于旧右边界时保持锚右；同时位于初始位置时按新比例重新计算跨度。
     */
    fun updateForZoomLevel(): Boolean {
        if (chart.isIndicatorChart) return false
        val newZoom = chart.widthRatio()
        val oldZoom = lastZoomLevel
        // The ratio is recorded before any early return, so the next call compares against the
        // newest value.
        lastZoomLevel = newZoom
        if (abs(newZoom - oldZoom) < 0.000001f) return false  // 无变化
        // 获取宿主数据以判断是否需要调整
        val data = chart.wtBarData ?: return false

        // 检查当前视窗范围
        val scale = chart.xAxis.axisMaximum - chart.xAxis.axisMinimum
        // Windows that are non-finite or empty, or data with no bars, are left untouched.
        if (!scale.isFinite() || scale <= 0f || data.barCount <= 0) return false

        // 是否在最右侧判断
        val offset = ChartLayoutHelper.INSTANCE.computeOffset(
            data.barCount, data.chartMode == AppDic.CHART_MODE.DAILY
        )
        // This is the right limit under the previous ratio. For example, offset 40, span 60 and
        // oldZoom 0.5 give 70, and an axis maximum within 0.01 of it counts as sitting at the
        // right edge.
        val rightEdge = offset + scale * oldZoom
        val atRightEdge = abs(chart.xAxis.axisMaximum - rightEdge) < 0.01f
        // 左侧是否在初始位置（未滚动）
        val atLeftEdge = abs(chart.xAxis.axisMinimum - (-0.5f)) < 0.01f
        // Only when both edges are at their starting positions is the span recomputed from the new
        // ratio; otherwise the visible span is kept.
        val inInitialState = atRightEdge && atLeftEdge
        val (clampedMin, clampedMax) = ChartLayoutHelper.INSTANCE.computeBounds(
            chart.xAxis.axisMinimum,
            if (inInitialState) {
                // 初始状态：按新比例重新计算跨度
                ChartLayoutHelper.INSTANCE.computeScale(offset, newZoom)
            } else {
                // 非初始状态：保持当前可视 scale
                scale
            },
            offset,
            newZoom,
            atRightEdge
        )
        // A running fling would otherwise keep moving from the window that is about to be
        // replaced.
        stopScroll()
        minX = clampedMin
        maxX = clampedMax
        applyViewport()
        // true tells callers, through needsOffsets, that the window was rewritten.
        return true
    }

    /**
     * 保存当前可视跨度（仅在 30~150 之间时）。
     */
    fun saveZoom() {
        val width = maxX - minX
        // Spans outside 30..150 leave the stored value unchanged.
        if (width in 30f..150f) {
            AppSp.setScalingRatioVertical(width)
        }
    }

    /**
     * 按 scaleFactor 执行缩放。
     * scaleFactor > 1 放大（减小视窗跨度），< 1 缩小（增大视窗跨度）。
     */
    fun zoomBy(scaleFactor: Float) {
        val data = chart.wtBarData ?: return
        if (scaleFactor == 1f) return
        if (!hasValidRange() || chart.action != 0) return

        val scale = maxX - minX
        val zoomRatio = chart.widthRatio()
        val offset = ChartLayoutHelper.INSTANCE.computeOffset(
            data.barCount, data.chartMode == AppDic.CHART_MODE.DAILY
        )
        val rightEdge = offset + scale * zoomRatio

        // 仅当视窗右端贴近右边界（误差不超过一个像素对应的跨度）时才锚右
        val pixelStep = scale / chart.viewPortHandler.contentWidth().coerceAtLeast(1f)
        val keepRight = abs(maxX - rightEdge) <= pixelStep

        // For example, a span of 60 with factor 1.2 gives 48, and with factor 0.8 gives 72. A
        // factor of 2 or more gives a span of 0 or less and returns at the next check.
        var newScale = scale * (2f - scaleFactor) // 2f - sf 使放大/缩小方向正确
        if (newScale.isNaN() || newScale.isInfinite() || newScale <= 0f) return

        // 非日线模式下将可视跨度限制在 30~150
        if (data.chartMode != AppDic.CHART_MODE.DAILY) {
            // For example, 180 becomes 150 and 20 becomes 30. Daily mode keeps the raw span.
            newScale = newScale.coerceIn(30f, 150f)
        }

        // 以当前视窗中心为缩放中心
        val newMin = minX + (scale - newScale) / 2f

        val (clampedMin, clampedMax) = ChartLayoutHelper.INSTANCE.computeBounds(
            newMin,
            newScale,
            offset,
            zoomRatio,
            keepRight
        )
        minX = clampedMin
        maxX = clampedMax
        applyViewport()
    }

    /** Forgets any fling in progress and reads the window the axis now shows. */
    fun refresh() {
        stopScroll()
        readAxisRange()
    }

    /** True when the width ratio changed and the window moved, so offsets must be computed again. */
    fun needsOffsets(): Boolean = updateForZoomLevel()

    /** Advances a fling; called from the chart's computeScroll. */
    fun onScroll() = computeScroll()

    // ── companion ─────────────────────────────────────────────────────────────

    private companion object {
        // This is the ratio the first updateForZoomLevel call compares against.
        private const val DEFAULT_ZOOM_RATIO = 0.083333336f
    }
}
