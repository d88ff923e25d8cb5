/*
 * Holds one drawn shape's geometry and style in chart value coordinates and decides whether a
 * touch hits it. The numeric `type` picks both which point fields carry the geometry (freehand
 * vertices, three triangle vertices, paired segment lists, or the origin/size pair) and which rule
 * hitTest applies. Distances mix the raw x and y units of the chart, so the rules that measure a
 * straight-line distance use the smaller or halved per-axis threshold passed in by the caller.
 */
package watt.app.android.view.chart.drawing

import android.graphics.Color
import app.chart.ChartPoint
import com.pelrivio.R
import watt.app.android.MyApplication
import watt.app.android.utils.DimenUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class DrawingShape() {

    companion object

    var type = 0
    var color = Color.RED
    /**
     * A default stroke of 1 dp, converted to pixels.
     */
    var strokeWidth = DimenUtils.dpToPx(MyApplication.getInstance().applicationContext, 1F)
    var fontSize = 3F
    var originPoint: ChartPoint? = null
    var sizePoint: ChartPoint? = null
    var rotatePoint: ChartPoint? = null
    var anchorPoint: ChartPoint? = null
    var extraPoints : List<ChartPoint> = ArrayList(0)
    var digits = 0

    /**
     * Falls back to "Text" when the application or its context is null.
     */
    var text = MyApplication.getInstance()?.applicationContext?.getString(R.string.chart_draw_text) ?: "Text"

    var polyPoints: ArrayList<ChartPoint> = arrayListOf()

    var trianglePoints: ArrayList<ChartPoint> = ArrayList(3)

    /**
     * Paired with segmentEnds by index. hitTest reads segmentEnds at every index of segmentStarts,
     * so segmentEnds must be at least as long.
     */
    var segmentStarts: ArrayList<ChartPoint> = arrayListOf()

    var segmentEnds: ArrayList<ChartPoint> = arrayListOf()

    constructor(type: Int, originPoint: ChartPoint, sizePoint: ChartPoint, rotatePoint: ChartPoint) : this() {
        this.type = type
        this.originPoint = originPoint
        this.sizePoint = sizePoint
        this.rotatePoint = rotatePoint
    }

    /**
     * Needs originPoint, sizePoint and rotatePoint to be set, because each is read with !!.
     */
    override fun toString(): String {
        return "type:${type}\n" +
            "color:${color}\n" +
            "strokeWidth:${strokeWidth}\n" +
            "fontSize:${fontSize}\n" +
            "originPoint:${originPoint!!}\n" +
            "sizePoint:${sizePoint!!}\n" +
            "rotatePoint:${rotatePoint!!}\n"
    }

    /**
     * Type 3 matches on y alone, type 2 on x alone, and types 4 and 6 match when the touch is near
     * any stored vertex. Types 9 and 11 test their segments with half a threshold and, if none is
     * close, fall through to the origin/size check at the end. A type 10 shape counts only once it
     * has all three vertices, and it tests the edges 0–1 and 1–2 plus a box around each vertex.
     */
    fun hitTest(point: ChartPoint, thresholdX: Double, thresholdY: Double): Boolean {
        if (type == 4) {
            if (polyPoints.isEmpty()) return false
            for (vertex in polyPoints) {
                if (isWithinBox(vertex, point, thresholdX, thresholdY)) return true
            }
            return false
        }

        if (type == 10) {
            if (trianglePoints.size != 3) return false
            val dist0 = distanceToSegment(point.x, point.y,
                trianglePoints[0].x, trianglePoints[0].y, trianglePoints[1].x, trianglePoints[1].y)
            val dist1 = distanceToSegment(point.x, point.y,
                trianglePoints[1].x, trianglePoints[1].y, trianglePoints[2].x, trianglePoints[2].y)
            // The edge distance is measured in straight lines across both axes at once, so the
            // tighter of the two per-axis thresholds is used.
            val threshold = minOf(thresholdX, thresholdY)
            val isOnEdge = dist0 <= threshold || dist1 <= threshold
            val isNearVertex = trianglePoints.any { isWithinBox(it, point, thresholdX, thresholdY) }
            return isOnEdge || isNearVertex
        }
        if (type == 3) {
            return abs(point.y - sizePoint!!.y) <= thresholdY
        }
        if (type == 2) {
            return abs(point.x - sizePoint!!.x) <= thresholdX
        }
        if (type == 9) {
            for (i in segmentStarts.indices) {
                if (isNearSegment(point, segmentStarts[i], segmentEnds[i], thresholdY / 2))
                    return true
            }
        }
        if (type == 11) {
            for (i in segmentStarts.indices) {
                if (isNearSegment(point, segmentStarts[i], segmentEnds[i], minOf(thresholdX, thresholdY) / 2))
                    return true
            }
        }
        if (type == 5) {
            return hitTestRect(point, thresholdX, thresholdY)
        }
        if (type == 6) {
            if (segmentStarts.isEmpty()) return false
            for (vertex in segmentStarts) {
                if (isWithinBox(vertex, point, thresholdX, thresholdY)) return true
            }
            return false
        }
        if (originPoint == null || sizePoint == null) return false
        val halfX = thresholdX / 2
        val halfY = thresholdY / 2
        // Ends get boxes of half the thresholds, and the line between them uses the smaller full
        // threshold.
        if (isWithinBox(originPoint!!, point, halfX, halfY) || isWithinBox(sizePoint!!, point, halfX, halfY)) return true
        return isNearSegment(point, originPoint!!, sizePoint!!, minOf(thresholdX, thresholdY))
    }

    /**
     * Only the four edges count, not the inside. Vertical edges use half the x threshold and
     * horizontal edges half the y threshold; with corners (0, 0) and (10, 10) and thresholds 2 and
     * 2, the point (5, 5) misses and (5, 9.5) hits the top edge.
     */
    private fun hitTestRect(point: ChartPoint, thresholdX: Double, thresholdY: Double): Boolean {
        if (originPoint == null || sizePoint == null) return false
        val left = min(originPoint!!.x, sizePoint!!.x)
        val right = max(originPoint!!.x, sizePoint!!.x)
        val bottom = min(originPoint!!.y, sizePoint!!.y)
        val top = max(originPoint!!.y, sizePoint!!.y)

        val bl = ChartPoint(left, bottom)
        val br = ChartPoint(right, bottom)
        val tl = ChartPoint(left, top)
        val tr = ChartPoint(right, top)

        if (isNearSegment(point, bl, tl, thresholdX / 2)) return true
        if (isNearSegment(point, bl, br, thresholdY / 2)) return true
        if (isNearSegment(point, tl, tr, thresholdY / 2)) return true
        if (isNearSegment(point, br, tr, thresholdX / 2)) return true

        return false
    }

    private fun isNearSegment(point: ChartPoint, start: ChartPoint, end: ChartPoint, threshold: Double): Boolean {
        return distanceToSegment(point.x, point.y, start.x, start.y, end.x, end.y) <= threshold
    }

    /**
     * Projects the point onto the segment's line and clamps the position to the segment, treating
     * a zero-length segment as its start. Point (2, 1) on (0, 0)–(4, 0) gives t = 0.5, nearest
     * point (2, 0) and distance 1; point (6, 0) clamps to t = 1, giving nearest point (4, 0) and
     * distance 2.
     */
    private fun distanceToSegment(px: Double, py: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val dx = x2 - x1
        val dy = y2 - y1
        val lenSq = dx * dx + dy * dy
        val t = if (lenSq == 0.0) 0.0 else max(0.0, min(1.0, ((px - x1) * dx + (py - y1) * dy) / lenSq))
        val nx = x1 + t * dx
        val ny = y1 + t * dy
        val diffX = px - nx
        val diffY = py - ny
        return sqrt(diffX * diffX + diffY * diffY)
    }

    /**
     * The thresholds are half-widths, and both bounds are inclusive.
     */
    private fun isWithinBox(center: ChartPoint, point: ChartPoint, thresholdX: Double, thresholdY: Double): Boolean {
        val minX = center.x - thresholdX
        val maxX = center.x + thresholdX
        val minY = center.y - thresholdY
        val maxY = center.y + thresholdY
        return point.x in minX..maxX && point.y in minY..maxY
    }

}
