package watt.app.android.view.chart.engine

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.github.mikephil.charting.utils.Utils
import watt.app.android.view.chart.drawing.DrawController

/**
 * Turns the chart's touches into actions. With a drawing tool chosen, touches draw. With a trade
 * line set being edited, a touch near one of its lines drags it. Otherwise a drag scrolls the bar
 * window, a fling keeps it moving, a pinch zooms and a long press shows the cross line, which a tap
 * hides again; a tap on a trade line selects it and a tap elsewhere lets it go. The host hears of
 * touches, gestures, the cross line going away and the window reaching the oldest bar. Nothing
 * happens while gestures are disabled.
 */
class TouchController(
    private val chart: MyCombinedChart,
    private val viewport: ViewportController,
    private val tradeLines: TradeLineController,
    private val drawing: DrawController
) : View.OnTouchListener {

    private var drawType = 0
    private var draggedLine = -1
    private val lineSlop = Utils.convertDpToPixel(12f)

    private val gestures = GestureDetector(chart.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            viewport.refresh()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (chart.isShowCrossLine) {
                chart.currentPoint = PointF(e2.x, e2.y)
                chart.invalidate()
            } else {
                viewport.scrollBy(distanceX)
                chart.hostCallbacks?.onGesture()
                if (chart.lowestVisibleX <= 0f) chart.hostCallbacks?.onLoadMoreRequested()
            }
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (chart.isShowCrossLine) return false
            viewport.startFling(velocityX, velocityY)
            chart.postInvalidateOnAnimation()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            chart.currentPoint = PointF(e.x, e.y)
            chart.isShowCrossLine = true
            chart.syncCharts.forEach { it.isShowCrossLine = true }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (chart.isShowCrossLine) {
                chart.isShowCrossLine = false
                chart.syncCharts.forEach { it.isShowCrossLine = false }
                chart.hostCallbacks?.onHighlightCleared()
            } else if (chart.isChartTradeEnabled) {
                selectTradeLine(e.y)
            }
            return true
        }
    })

    private val scale = ScaleGestureDetector(chart.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            viewport.zoomBy(detector.scaleFactor)
            chart.hostCallbacks?.onGesture()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            viewport.saveZoom()
        }
    })

    init {
        chart.setOnTouchListener(this)
    }

    /** The drawing tool in use; 0 means none, and touches go back to scrolling. */
    fun setDrawType(type: Int) {
        drawType = type
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!chart.isGestureEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> chart.hostCallbacks?.onTouchStateChanged(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> chart.hostCallbacks?.onTouchStateChanged(false)
        }
        if (drawType != 0) return onDrawTouch(event)
        if (tradeLines.isShown && onTradeLineTouch(event)) return true
        scale.onTouchEvent(event)
        if (!scale.isInProgress) gestures.onTouchEvent(event)
        return true
    }

    /** Selects the order whose entry line is nearest the tap, or lets the selection go. */
    private fun selectTradeLine(y: Float) {
        val components = tradeLines.getExtraComponents()
        var hit = -1
        var best = lineSlop
        components.forEachIndexed { index, component ->
            val d = kotlin.math.abs(component.points[0].y - y)
            if (component.state == 0 && component.tradeRecord != null && d <= best) {
                hit = index
                best = d
            }
        }
        if (hit < 0) {
            if (tradeLines.isShown) tradeLines.reset()
            return
        }
        if (tradeLines.isShown) tradeLines.reset()
        tradeLines.setSelectedIndex(hit)
        chart.action = 1
        val cmd = components[hit].tradeRecord?.cmd ?: return
        if (cmd == 0 || cmd == 1) chart.hostCallbacks?.onPositionSelected() else chart.hostCallbacks?.onPendingOrderSelected()
    }

    private fun onDrawTouch(event: MotionEvent): Boolean {
        val point = chart.getPointValue(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> drawing.onTouchDown(point, drawType)
            MotionEvent.ACTION_MOVE -> drawing.onTouchMove(point)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> drawing.onTouchUp(point, drawType)
        }
        chart.invalidate()
        return true
    }

    private fun onTradeLineTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                draggedLine = tradeLines.lineAt(event.y, lineSlop)
                return draggedLine >= 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggedLine < 0) return false
                tradeLines.dragTo(draggedLine, event.y)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggedLine < 0) return false
                tradeLines.endDrag(draggedLine)
                draggedLine = -1
                return true
            }
        }
        return false
    }
}
