/*
 * Renders user-drawn chart annotations (lines, boxes, ellipses, arrows, text, Fibonacci and Gann
 * tools) onto an MPAndroidChart canvas, converting each shape's stored chart-value points to
 * pixels through the supplied Transformer on every draw. The entry point draw reads the shape list
 * and selected index from the chart's draw controller, clips to the content area, then sends each
 * shape by its integer type code to one drawing method. The selected shape is painted last,
 * followed by its drag handles, so it sits above the others. Several tools also write into the
 * shape's segmentStarts and segmentEnds lists, clearing them and then converting pixel endpoints
 * back to chart values, so those lists reflect the most recent draw at the current zoom and
 * scroll.
 */
package app.chart.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import app.chart.ChartPoint
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import watt.app.android.utils.DecimalFormatHelper
import watt.app.android.utils.DimenUtils
import watt.app.android.view.chart.drawing.DrawingShape
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * Holds only the chart reference; every paint and path is created inside each call, so the
 * renderer keeps no drawing state between frames beyond what it writes into the shapes themselves.
 */
class DrawingRenderer(private val chart: MyCombinedChart) {

    /**
     * The transformer must match the axis the shapes were recorded against, since every stored
     * point is mapped through it. If selectedIndex matches no shape (a negative value, for
     * example), selectedShape stays null and no handles are drawn.
     */
    fun draw(canvas: Canvas, transformer: Transformer) {
        val shapes = chart.drawController.getShapes()
        val selectedIndex = chart.drawController.getSelectedIndex()

        // Restricts all later drawing on this canvas to the chart's content rectangle, so lines
        // that run to contentRight, fills and labels placed left of a shape are cut at the axes.
        canvas.clipRect(
            chart.viewPortHandler.contentLeft(),
            chart.viewPortHandler.contentTop(),
            chart.viewPortHandler.contentRight(),
            chart.viewPortHandler.contentBottom()
        )

        // Captured in the first pass rather than drawn in place, so that the selected shape is
        // painted after every other shape.
        var selectedShape: DrawingShape? = null

        // ✅ First pass: draw non-selected shapes
        shapes.forEachIndexed { index, shape ->
            if (index != selectedIndex) {
                drawItem(canvas, transformer, shape)
            } else {
                selectedShape = shape
            }
        }

        // ✅ Second pass: draw selected shape + handles
        selectedShape?.let {
            drawItem(canvas, transformer, it)
            drawHandles(canvas, transformer, it)
        }
    }

    /**
     * Returns a new two-element array [x, y] in pixels; pointValuesToPixel rewrites the array in
     * place, which is why an array is built and returned. The Double values are narrowed to Float
     * first.
     */
    private fun toPixel(p: ChartPoint, transformer: Transformer): FloatArray {
        val pts = floatArrayOf(
            p.x.toFloat(),
            p.y.toFloat()
        )
        transformer.pointValuesToPixel(pts)
        return pts
    }

    /* ---------------------------------------------------------
     * DRAW SHAPES (NO HANDLES)
     * --------------------------------------------------------- */

    private fun drawItem(canvas: Canvas, transformer: Transformer, d: DrawingShape): Boolean {
        // A single paint is passed to the stroke-based tools, which set colour and width on it
        // themselves; the arrow, text, Fibonacci fan and Gann fan ignore it and build their own.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.style = Paint.Style.STROKE

        // Any code outside 1 to 11 returns false and nothing is drawn; for a selected shape, draw
        // still calls drawHandles afterwards, because it does not read this result.
        when (d.type) {

            1 -> drawLine(canvas, transformer, d, paint)
            2 -> drawVerticalLine(canvas, transformer, d, paint)
            3 -> drawHorizontalLine(canvas, transformer, d, paint)
            4 -> drawPolyline(canvas, transformer, d, paint)
            5 -> drawRect(canvas, transformer, d, paint)
            6 -> drawEllipse(canvas, transformer, d, paint)
            7 -> drawArrow(canvas, transformer, d)
            8 -> drawText(canvas, transformer, d)
            9 -> drawFibRetracement(canvas, transformer, d, paint)
            10 -> drawFibFan(canvas, transformer, d)
            11 -> drawGannFan(canvas, transformer, d)

            else -> return false
        }

        return true
    }

    /* ---------------------------------------------------------
     * DRAW HANDLES — ONLY FOR SELECTED SHAPE
     * --------------------------------------------------------- */

    private fun drawHandles(canvas: Canvas, transformer: Transformer, d: DrawingShape) {

        // Handles need both originPoint and sizePoint; if either is null no handle is drawn at
        // all, including the polyline and fan handles further down.
        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        val start = toPixel(p1, transformer)
        // Despite its name, center is simply the pixel position of sizePoint.
        val center = toPixel(p2, transformer)

        // polyline (4) and fib fan (10) get their own handles below
        if (d.type != 4 && d.type != 10) {
            // normal single-handle behavior
            drawHandle(canvas, PointF(start[0], start[1]))
            drawHandle(canvas, PointF(center[0], center[1]))
        }

        // fib fan
        if (d.type == 10) {
            // Every triangle point of the fan gets a handle, however many there are.
            d.trianglePoints.forEach { p ->
                val pt = toPixel(p, transformer)
                drawHandle(canvas, PointF(pt[0], pt[1]))
            }
        }

        // polyline
        if (d.type == 4) {
            // Only the first and last polyline vertices are marked; interior vertices get no
            // handle.
            if (d.polyPoints.size >= 2) {
                val first = toPixel(d.polyPoints.first(), transformer)
                val last = toPixel(d.polyPoints.last(), transformer)

                drawHandle(canvas, PointF(first[0], first[1]))
                drawHandle(canvas, PointF(last[0], last[1]))
            }
        }

        // rectangle
        if (d.type == 5) {

            // A rectangle gets four corner handles on top of the two generic ones above, so its
            // two clicked corners are drawn twice at the same spot.
            val leftX = minOf(start[0], center[0])
            val rightX = maxOf(start[0], center[0])
            val topY = minOf(start[1], center[1])
            val bottomY = maxOf(start[1], center[1])

            drawHandle(canvas, PointF(leftX, topY))
            drawHandle(canvas, PointF(rightX, topY))
            drawHandle(canvas, PointF(leftX, bottomY))
            drawHandle(canvas, PointF(rightX, bottomY))
        }

    }

    /**
     * Draws a 20 px radius white disc with a 10 px ring; the stroke is centred on the circle, so
     * the ring spans 15 to 25 px from the centre. Sizes are raw pixels, not dp.
     */
    private fun drawHandle(canvas: Canvas, p: PointF) {
        // fill
        val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        fill.color = Color.WHITE
        fill.style = Paint.Style.FILL

        // stroke
        val stroke = Paint(Paint.ANTI_ALIAS_FLAG)
        stroke.color = 0xFF0066FF.toInt()
        stroke.style = Paint.Style.STROKE
        stroke.strokeWidth = 10f

        canvas.drawCircle(p.x, p.y, 20f, fill)
        canvas.drawCircle(p.x, p.y, 20f, stroke)
    }

    /**
     * Needs at least three triangle points: p[0] is the anchor, p[1] is used as the high point and
     * p[2] as the low point. The vertical pixel distance from p[0] to p[1] is the unit height, and
     * levels are laid out from p[2]'s y in multiples of it, spanning the horizontal gap between
     * p[1] and p[2].
     */
    private fun drawFibFan(canvas: Canvas, transformer: Transformer, d: DrawingShape) {

        if (d.trianglePoints.size < 3) return
        // --------------------------------------------
// Convert triangle points
// --------------------------------------------

        val p = d.trianglePoints.map {
            val pts = toPixel(it, transformer)
            PointF(pts[0], pts[1])
        }

        // --------------------------------------------
// 1️⃣ Draw triangle lines
// --------------------------------------------
        val trianglePaint = Paint()
        trianglePaint.style = Paint.Style.STROKE
        trianglePaint.strokeWidth = d.strokeWidth
        // The two triangle legs p0–p1 and p1–p2 are dashed, 10 px on and 7 px off, while the level
        // lines below are solid.
        trianglePaint.pathEffect = DashPathEffect(floatArrayOf(10f, 7f), 0f)
        trianglePaint.color = d.color
        trianglePaint.isAntiAlias = true

        canvas.drawLine(p[0].x, p[0].y, p[1].x, p[1].y, trianglePaint)
        canvas.drawLine(p[1].x, p[1].y, p[2].x, p[2].y, trianglePaint)

        // --------------------------------------------
// 2️⃣ Swing Range
// --------------------------------------------
        val (highPoint, lowPoint) = p[1] to p[2]

        // If p[1] and p[2] share an x or a y pixel coordinate, only the dashed triangle is drawn.
        if (highPoint.x == lowPoint.x) return
        if (highPoint.y == lowPoint.y) return

        val range = abs(highPoint.x - lowPoint.x)
        // Height comes from p[0] and p[1], not from the p[1]–p[2] leg; p[0].y = 400 and p[1].y =
        // 300 give 100 px per unit level.
        val height = abs(highPoint.y - p[0].y)

// Direction
        val isBullish = highPoint.x < lowPoint.x
        // Screen y grows downward, so direction 1 means p[1] is lower on screen than p[2].
        val direction = if (highPoint.y > lowPoint.y) 1 else -1

// --------------------------------------------
// 3️⃣ Fibonacci Levels
// --------------------------------------------
        val fibLevels: FloatArray
        val fibColors: IntArray
        val rect: RectF


        // When p[1] is left of p[2] and not lower on screen, levels are negative and extend upward
        // from p[2]'s y; every other arrangement uses positive levels extending downward.
        if (isBullish && direction != 1) {

            fibLevels = floatArrayOf(
                -2.618f,
                -1.618f,
                -1.0f,
                -0.786f,
                -0.618f,
                -0.5f,
                -0.382f,
                -0.236f,
                -0.0f
            )

            // Only six colours serve nine levels; the loop below wraps with i % 6, so levels 6 to
            // 8 reuse colours 0 to 2.
            fibColors = intArrayOf(
                0xFF009688.toInt(),
                0xFF4CAF50.toInt(),
                0xFF81C784.toInt(),
                0xFFF44336.toInt(),
                0xFF9B27AF.toInt(),
                0xFF64B5F6.toInt(),
            )

            val left = highPoint.x
            val right = lowPoint.x
            val top = lowPoint.y
            // Here bottom lies above top on screen; only rect.top, left and right are read later,
            // so the inverted rectangle is never drawn itself.
            val bottom = lowPoint.y - height

            rect = RectF(left, top, right, bottom)

        } else {

            fibLevels = floatArrayOf(
                0.0f,
                0.236f,
                0.382f,
                0.5f,
                0.618f,
                0.786f,
                1f,
                1.618f,
                2.618f
            )

            fibColors = intArrayOf(
                0xFF9B27AF.toInt(),
                0xFF64B5F6.toInt(),
                0xFF009688.toInt(),
                0xFF4CAF50.toInt(),
                0xFF81C784.toInt(),
                0xFFF44336.toInt(),
            )

            // The horizontal extent always runs from the smaller to the larger x of p[1] and p[2],
            // because isBullish decides which of them is on the left.
            rect = if (isBullish) {

                RectF(
                    highPoint.x,
                    lowPoint.y,
                    lowPoint.x,
                    lowPoint.y + height
                )

            } else {

                RectF(
                    lowPoint.x,
                    lowPoint.y,
                    highPoint.x,
                    lowPoint.y + height
                )

            }
        }
        // --------------------------------------------
// 4️⃣ Draw Fibonacci Lines
// --------------------------------------------
        val labelPaint = Paint().apply {
            textSize = Utils.convertDpToPixel(10f)
            isAntiAlias = true
        }

        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        fibLevels.forEachIndexed { i, f ->

            val color = fibColors[i % fibColors.size]

            // Worked example: rect.top = 300 and height = 100 give y = 361.8 for level 0.618 and
            // 561.8 for 2.618; in the negative branch level -1.618 gives 138.2.
            val y = rect.top + height * f

            val linePaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = d.strokeWidth
                this.color = color
                isAntiAlias = true
            }

            canvas.drawLine(rect.left, y, rect.right, y, linePaint)

            // abs drops the sign so negative-branch levels read like positive ones, e.g. -0.618
            // prints as 0.618.
            val text = abs(f).toString()

            labelPaint.color = color

            val textWidth =
                labelPaint.measureText(text) +
                        Utils.convertDpToPixel(5f)

            // The label sits left of rect.left by its own width plus a 5 dp gap and is moved 4 dp
            // down to sit roughly centred on the line.
            canvas.drawText(
                text,
                rect.left - textWidth,
                y + Utils.convertDpToPixel(4f),
                labelPaint
            )

            // --------------------------------------------
// 5️⃣ Fill Between Levels
// --------------------------------------------
            if (i < fibLevels.lastIndex) {

                // The band between this level and the next uses this level's colour at alpha 40 of
                // 255; the last level has no band after it.
                val nextY = rect.top + height * fibLevels[i + 1]

                fillPaint.color = color
                fillPaint.alpha = 40

                val r = RectF(
                    rect.left,
                    y,
                    rect.right,
                    nextY
                )

                canvas.drawRect(r, fillPaint)
            }
        }
    }

    /**
     * Lays out seven retracement levels between originPoint (level 1) and sizePoint (level 0),
     * each a horizontal line from the left-most clicked x to the content area's right edge with a
     * percentage and price label. Each level's endpoints are converted back to chart values and
     * appended to segmentStarts and segmentEnds after both are cleared, so the lists end with
     * seven entries in level order.
     */
    private fun drawFibRetracement(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {

        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        d.segmentStarts.clear()
        d.segmentEnds.clear()

        val fibLevels = floatArrayOf(
            1.0f,
            0.786f,
            0.618f,
            0.5f,
            0.382f,
            0.236f,
            0.0f
        )

        // Indexed by level position i, so this array must stay at least as long as fibLevels.
        val fibColors = intArrayOf(
            0xFF2195F2.toInt(),
            0xFF9B27AF.toInt(),
            0xFF64B5F6.toInt(),
            0xFF009688.toInt(),
            0xFF4CAF50.toInt(),
            0xFF81C784.toInt(),
            0xFFF44336.toInt()
        )

        val start = toPixel(p1, transformer)
        val end = toPixel(p2, transformer)

        val left = minOf(start[0], end[0])
        // The right end is the content edge rather than either clicked point, so level lines
        // always run to the right of the visible area.
        val right = chart.viewPortHandler.contentRight()
        val top = minOf(start[1], end[1])
        val bottom = maxOf(start[1], end[1])

        // Keeps each level's pixel y for the fill pass below, in fibLevels order.
        val yCoordinates = FloatArray(fibLevels.size)

        /*
     * MAIN DIAGONAL
     */

        val diagonalPaint = Paint(paint).apply {
            style = Paint.Style.STROKE
            strokeWidth = d.strokeWidth
            pathEffect = DashPathEffect(floatArrayOf(10f, 7f), 0f)
            color = d.color
        }

        canvas.drawLine(
            start[0],
            start[1],
            end[0],
            end[1],
            diagonalPaint
        )

        // originPoint's price is taken as high and sizePoint's as low without reordering; if the
        // origin is the lower price, priceRange is negative and the same formula still maps level
        // 1 to the origin and level 0 to sizePoint.
        val priceHigh = p1.y.toFloat()
        val priceLow = p2.y.toFloat()
        val priceRange = priceHigh - priceLow
        val pixelRange = start[1] - end[1]

        var yIndex = 0

        for ((i, level) in fibLevels.withIndex()) {

            // Worked example: origin price 110, size price 100 and level 0.618 give 110 - 10 ×
            // 0.382 = 106.18; the pixel y is interpolated the same way between the two clicked y
            // values.
            val price = priceHigh - priceRange * (1f - level)
            val y = start[1] - pixelRange * (1f - level)

            yCoordinates[yIndex++] = y

            val levelPaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = d.strokeWidth
                color = fibColors[i]
            }

            canvas.drawLine(
                left,
                y,
                right,
                y,
                levelPaint
            )

            val leftPoint = PointF(left, y)
            val rightPoint = PointF(right, y)

            recordValues(d, transformer, leftPoint, rightPoint)

            // Level 0.618 becomes 61.8 with one decimal; the price uses the shape's own digit
            // count, giving labels like "61.8  (106.18)".
            val percentage =
                DecimalFormatHelper.formatFixedRounded(
                    (level * 100).toDouble(),
                    1
                )

            val priceText =
                DecimalFormatHelper.formatFixedRounded(
                    price.toDouble(),
                    d.digits
                )

            val label = "$percentage  ($priceText)"

            val labelPaint = Paint().apply {
                color = fibColors[i]
                textSize = DimenUtils.spToPx(chart.context, 10f)
                isAntiAlias = true
            }

            // The label sits 5 dp right of the line's start and 2 dp above it.
            canvas.drawText(
                label,
                left + Utils.convertDpToPixel(5f),
                y - Utils.convertDpToPixel(2f),
                labelPaint
            )
        }

        /*
     * BACKGROUND FILLS
     */

        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        // Six bands, one between each pair of adjacent levels; min and max order the two y values
        // so the rectangle is valid whichever clicked point was higher on screen.
        for (i in 0 until (fibLevels.size - 1)) {

            val fillRect = RectF(
                left,
                min(yCoordinates[i], yCoordinates[i + 1]),
                right,
                max(yCoordinates[i], yCoordinates[i + 1])
            )

            // The band between levels i and i+1 takes level i+1's colour at alpha 40 of 255.
            fillPaint.color = fibColors[i + 1]
            fillPaint.alpha = 40

            canvas.drawRect(fillRect, fillPaint)
        }
    }


    /**
     * Draws a plain segment between the two stored points with the paint passed in from drawItem.
     */
    private fun drawLine(canvas: Canvas, transformer: Transformer, d: DrawingShape, paint: Paint) {
        val pStart = d.originPoint ?: return
        val pEnd = d.sizePoint ?: return

        val start = toPixel(pStart, transformer)
        val end = toPixel(pEnd, transformer)

        paint.strokeWidth = d.strokeWidth
        paint.color = d.color

        canvas.drawLine(start[0], start[1], end[0], end[1], paint)
    }

    /**
     * Uses only originPoint's y; the line spans the full content width, so the point's x has no
     * visible effect.
     */
    private fun drawHorizontalLine(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {
        val p = d.originPoint ?: return
        val pixels = toPixel(p, transformer)
        val y = pixels[1]

        paint.strokeWidth = d.strokeWidth
        paint.color = d.color

        canvas.drawLine(
            chart.viewPortHandler.contentLeft(),
            y,
            chart.viewPortHandler.contentRight(),
            y,
            paint
        )
    }

    /**
     * Uses only originPoint's x; the line spans the full content height, so the point's y has no
     * visible effect.
     */
    private fun drawVerticalLine(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {
        val p = d.originPoint ?: return
        val pixels = toPixel(p, transformer)
        val x = pixels[0]

        paint.strokeWidth = d.strokeWidth
        paint.color = d.color

        canvas.drawLine(
            x,
            chart.viewPortHandler.contentTop(),
            x,
            chart.viewPortHandler.contentBottom(),
            paint
        )
    }

    private fun drawRect(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {
        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        val start = toPixel(p1, transformer)
        val end = toPixel(p2, transformer)

        val left = min(start[0], end[0])
        val top = min(start[1], end[1])
        val right = max(start[0], end[0])
        val bottom = max(start[1], end[1])

        val rect = RectF(left, top, right, bottom)

        // FILL
        val fillPaint = Paint(paint).apply {
            style = Paint.Style.FILL
            // The mask keeps RGB and ANDs alpha with 0x1A, so an opaque colour fills at alpha 26
            // of 255 beneath the full-strength border.
            color = d.color and 0x1AFFFFFF
        }
        canvas.drawRect(rect, fillPaint)

        // BORDER
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = d.strokeWidth
        paint.color = d.color
        canvas.drawRect(rect, paint)


    }

    /**
     * Fits an ellipse around the rectangle spanned by the two points and records 64 outline
     * samples as chart values in segmentStarts.
     */
    private fun drawEllipse(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {

        // Cleared before the null checks, so a shape missing either point ends with an empty
        // sample list.
        d.segmentStarts.clear()

        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        // segmentEnds is not filled for the ellipse

        val p1s = toPixel(p1, transformer)
        val p2s = toPixel(p2, transformer)

        // Bounding rectangle from the 2 clicks (same logic as rectangle)
        val left = min(p1s[0], p2s[0])
        val right = max(p1s[0], p2s[0])
        val top = min(p1s[1], p2s[1])
        val bottom = max(p1s[1], p2s[1])

        val centerX = (left + right) / 2f
        val centerY = (top + bottom) / 2f

        val halfWidth = (right - left) / 2f
        val halfHeight = (bottom - top) / 2f


        // Scaling both semi-axes by √2 makes the ellipse pass through the four corners of the
        // clicked rectangle: a corner at (halfWidth, halfHeight) from the centre gives 1/2 + 1/2 =
        // 1. A 100 × 50 px box gives radii of about 70.7 and 35.4 px, so the oval extends beyond
        // the box.
        val radiusX = halfWidth * sqrt(2f)
        val radiusY = halfHeight * sqrt(2f)


        // Sample the outline into chart values
        val pointCount = 64

        // Samples step by 2π/64 radians from angle 0, the right-most point, moving toward larger
        // screen y first.
        for (i in 0 until pointCount) {

            val angle = 2.0 * Math.PI * i / pointCount

            val x = centerX + radiusX * cos(angle).toFloat()
            val y = centerY + radiusY * sin(angle).toFloat()

            // getValuesByTouchPoint returns a pooled MPPointD, which is copied into a ChartPoint
            // and returned to the pool straight after.
            val value = transformer.getValuesByTouchPoint(x, y)

            d.segmentStarts.add(
                ChartPoint(value.x, value.y)
            )
            MPPointD.recycleInstance(value)
        }

        // Rect for ellipse
        val oval = RectF(
            centerX - radiusX,
            centerY - radiusY,
            centerX + radiusX,
            centerY + radiusY
        )

        // Fill (same as rectangle)
        val fillPaint = Paint(paint).apply {
            style = Paint.Style.FILL
            color = d.color and 0x1AFFFFFF
        }
        canvas.drawOval(oval, fillPaint)

        // Stroke (same as rectangle)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = d.strokeWidth
        paint.color = d.color

        canvas.drawOval(oval, paint)

    }

    /**
     * Builds the arrow as one filled seven-point polygon: a shaft of half-width strokeWidth and a
     * triangular head of half-width 4 × strokeWidth whose tip is sizePoint.
     */
    private fun drawArrow(canvas: Canvas, transformer: Transformer, d: DrawingShape) {

        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        // Convert chart values → pixel coordinates
        val p1s = toPixel(p1, transformer)
        val p2s = toPixel(p2, transformer)

        val sx = p1s[0]
        val sy = p1s[1]
        val ex = p2s[0]
        val ey = p2s[1]

        // Total ARROW length
        val dx = ex - sx
        val dy = ey - sy
        val length = sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        if (length < 1f) return   // prevent NaN from division by zero

        // direction
        val dirX = dx / length
        val dirY = dy / length

        // Perpendicular direction
        val perpX = -dirY
        val perpY = dirX

        // --- Arrow Geometry ---
        val shaftWidth = d.strokeWidth
        // Head length is 8 × strokeWidth but never more than half the arrow; with strokeWidth 2, a
        // 100 px arrow gets a 16 px head and a 20 px arrow a 10 px head.
        val headLength = min(shaftWidth * 8f, length * 0.50f)
        val headWidth = d.strokeWidth * 4f

        // Point on the shaft's axis, headLength back from the tip, where the head's base crosses
        // the shaft.
        val headAnchorX = ex - dirX * headLength
        val headAnchorY = ey - dirY * headLength

        // Build final path
        val path = Path().apply {

            // tail LEFT
            moveTo(sx + perpX * shaftWidth, sy + perpY * shaftWidth)

            // tail RIGHT
            lineTo(sx - perpX * shaftWidth, sy - perpY * shaftWidth)

            // shaft to head base LEFT
            lineTo(
                headAnchorX - perpX * shaftWidth,
                headAnchorY - perpY * shaftWidth
            )

            // head LEFT wing
            lineTo(
                headAnchorX - perpX * headWidth,
                headAnchorY - perpY * headWidth
            )

            // tip
            lineTo(ex, ey)

            // head RIGHT wing
            lineTo(
                headAnchorX + perpX * headWidth,
                headAnchorY + perpY * headWidth
            )

            // shaft end RIGHT
            lineTo(
                headAnchorX + perpX * shaftWidth,
                headAnchorY + perpY * shaftWidth
            )

            close()
        }

        // With FILL style the polygon is painted solid, so strokeWidth has no effect on the
        // result.
        val paint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = d.strokeWidth
            color = d.color
            isAntiAlias = true
        }

        canvas.drawPath(path, paint)
    }


    /**
     * Fits d.text into the box spanned by the two points: measures it at a 10 px reference size,
     * scales linearly to the box, then centres it horizontally and vertically.
     */
    private fun drawText(canvas: Canvas, transformer: Transformer, d: DrawingShape) {

        val p1 = d.originPoint ?: return
        val p2 = d.sizePoint ?: return

        // Convert chart → pixel
        val p1s = toPixel(p1, transformer)
        val p2s = toPixel(p2, transformer)

        val left = p1s[0]
        val top = p1s[1]
        val right = p2s[0]
        val bottom = p2s[1]

        val boxWidth = right - left
        val boxHeight = bottom - top

        val paint = Paint().apply {
            color = d.color
            textSize = 10f
        }

        // Text width at base size
        val baseTextWidth = paint.measureText(d.text)

        // The width term is the size at which the text fills 90 % of boxWidth, since text width
        // grows linearly with size; the height term caps size at 90 % of the box height. A 200 ×
        // 40 px box with baseTextWidth 50 gives 36 from both terms. A box drawn right to left
        // makes the width term negative, so the size falls to the 9 sp floor.
        val minTextPixels = DimenUtils.spToPx(chart.context, 9f)

        // Scale text to the box, but never below the minimum size
        paint.textSize = max(min(abs(boxHeight * 0.9f), boxWidth / (baseTextWidth / 0.9f) * 10f), minTextPixels)

        val textWidth = paint.measureText(d.text)

        // Equals the midpoint of the two x values minus half the text width, so the text is
        // centred even when boxWidth is negative.
        val textX = left + (boxWidth - textWidth) / 2

        // Centres a band of height textSize vertically in the box, then puts the baseline 80 % of
        // the text size below that band's top.
        val baseline = top + (boxHeight - paint.textSize) / 2 + paint.textSize * 0.8f

        canvas.drawText(d.text, textX, baseline, paint)
    }

    /**
     * Connects polyPoints in list order with straight segments; fewer than two points draws
     * nothing, and originPoint and sizePoint are not read.
     */
    private fun drawPolyline(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        paint: Paint
    ) {
        if (d.polyPoints.size < 2) return

        val path = Path()

        d.polyPoints.forEachIndexed { index, p ->
            val pt = toPixel(p, transformer)

            if (index == 0) path.moveTo(pt[0], pt[1])
            else path.lineTo(pt[0], pt[1])
        }

        paint.strokeWidth = d.strokeWidth
        paint.color = d.color
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true

        canvas.drawPath(path, paint)
    }

    /**
     * Draws nine rays from one corner of the rectangle spanned by the two points: four ending on
     * the opposite vertical edge, the diagonal to the opposite corner, and four ending on the
     * opposite horizontal edge, tinting the triangular sectors between neighbouring rays.
     * segmentStarts and segmentEnds end with nine pairs in the order 8/1, 4/1, 3/1, 2/1, 1/1, 1/8,
     * 1/4, 1/3, 1/2.
     */
    private fun drawGannFan(canvas: Canvas, transformer: Transformer, d: DrawingShape) {

        // ---------------------------------------------------------
        // 0. Clear old cached segments (we recompute fully)
        // ---------------------------------------------------------
        d.segmentStarts.clear()
        // Both lists are cleared before the null checks, so an incomplete shape leaves them empty.
        d.segmentEnds.clear()

        // ---------------------------------------------------------
        // 1. Check required data
        // ---------------------------------------------------------
        val pStart = d.originPoint ?: return
        val pEnd = d.sizePoint ?: return

        // ---------------------------------------------------------
        // 2. Convert values → pixels
        // ---------------------------------------------------------
        val startPx = toPixel(pStart, transformer)
        val endPx = toPixel(pEnd, transformer)

        val sx = startPx[0]
        val sy = startPx[1]

        val ex = endPx[0]
        val ey = endPx[1]

        // ---------------------------------------------------------
        // 3. Compute anchor rectangle
        // ---------------------------------------------------------
        val anchorLeft = min(sx, ex)
        val anchorRight = max(sx, ex)
        val anchorTop = min(sy, ey)
        val anchorBottom = max(sy, ey)

        val anchorSegment = RectF(anchorLeft, anchorTop, anchorRight, anchorBottom)

        // ---------------------------------------------------------
        // 4. Fan line directions (Gann geometry)
        // ---------------------------------------------------------
        val ratios = intArrayOf(8, 4, 3, 2, 1, 2, 3, 4, 8)
        // ratios and colors share the index i: index 4 is the 1/1 diagonal, indices 0 to 3 divide
        // the height and 5 to 8 divide the width.
        val colors = intArrayOf(
            0xFFE47373.toInt(),
            0xFFE91E63.toInt(),
            0xFF9C27B0.toInt(),
            0xFF2196F3.toInt(),
            0xFF64B5F6.toInt(),
            0xFF009688.toInt(),
            0xFF4CAF50.toInt(),
            0xFF81C784.toInt(),
            0xFFFDB64D.toInt()
        )

        // ---------------------------------------------------------
        // 5. Prepare paints
        // ---------------------------------------------------------
        val paint = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = d.strokeWidth
        }

        val fillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        val textPaint = Paint().apply {
            textSize = DimenUtils.spToPx(chart.context, 10f)
            isAntiAlias = true
        }

        // ---------------------------------------------------------
        // 6. Determine the fan's quadrant from the two points
        // ---------------------------------------------------------
        val opensRight = sx < ex
        // Screen y grows downward, so startsBelow means the origin click is lower on screen than
        // the end click.
        val startsBelow = sy > ey

        // ---------------------------------------------------------
        // 7. Decide Fan Orientation
        // ---------------------------------------------------------
        val originPoint = PointF(
            if (opensRight) anchorLeft else anchorRight,
            if (startsBelow) anchorBottom else anchorTop
        )
        // The fan's origin is the rectangle corner nearest the originPoint click; oppositeX is the
        // far vertical edge, flipPo makes vertical offsets go up the screen when the fan starts
        // below, and alignMul makes horizontal offsets go left when it opens left.
        val oppositeX = if (opensRight) anchorRight else anchorLeft
        val flipPo = if (startsBelow) -1 else 1
        val alignMul = if (opensRight) 1 else -1
        // Labels on the far vertical edge go 8 dp to its right, or 50 dp to its left when the fan
        // opens left.
        val labelOffsetX = Utils.convertDpToPixel(if (opensRight) 8f else -50f)

        // ---------------------------------------------------------
        // 8. Draw Gann lines and fill the sectors between them
        // ---------------------------------------------------------
        for (i in 0 until 4) {
            // With height 80, origin y 200 and flipPo -1, ratios 8, 4, 3 and 2 end at y 190, 180,
            // about 173.3 and 160, and the 1/1 diagonal drawn below ends at 120.
            val lineEnd = PointF(oppositeX, originPoint.y + anchorSegment.height() * flipPo / ratios[i])
            // For i = 3 the next ratio is 1, so the last sector here closes against the diagonal's
            // corner.
            val nextEnd = PointF(oppositeX, originPoint.y + anchorSegment.height() * flipPo / ratios[i + 1])

            drawGannLine(
                canvas, transformer, d, originPoint, lineEnd, colors[i], "${ratios[i]}/1",
                labelOffsetX, Utils.convertDpToPixel(8f), paint, textPaint
            )

            fillPaint.color = colors[i]
            fillPaint.alpha = 40
            // Each sector is the triangle of origin, this ray's end and the next ray's end, tinted
            // with this ray's colour at alpha 40.
            fillPolygon(canvas, fillPaint, originPoint, lineEnd, nextEnd)
        }

        // The diagonal ends at the corner opposite the origin.
        val endPoint = PointF(oppositeX, if (startsBelow) anchorTop else anchorBottom)
        drawGannLine(
            canvas, transformer, d, originPoint, endPoint, colors[4], "${ratios[4]}/1",
            labelOffsetX, Utils.convertDpToPixel(if (!opensRight && startsBelow) 0f else 8f), paint, textPaint
        )

        // Walks from 1/8 to 1/2 so each sector pairs with the next wider ray; for i = 5 the
        // neighbour ratio is 1, closing against the diagonal's corner.
        for (i in 8 downTo 5) {
            // Endpoints lie on the edge opposite the origin at width / ratio from the origin's x;
            // a width of 120 gives 15, 30, 40 and 60 px.
            val lineEnd = PointF(originPoint.x + anchorSegment.width() * alignMul / ratios[i], endPoint.y)
            val nextEnd = PointF(originPoint.x + alignMul * anchorSegment.width() / ratios[i - 1], endPoint.y)

            // Labels go 24 dp left of the ray end, and 24 dp below it when that edge is the top or
            // 8 dp above it when it is the bottom.
            drawGannLine(
                canvas, transformer, d, originPoint, lineEnd, colors[i], "1/${ratios[i]}",
                Utils.convertDpToPixel(-24f), Utils.convertDpToPixel(if (startsBelow) 24f else -8f),
                paint, textPaint
            )

            fillPaint.color = colors[i]
            fillPaint.alpha = 40
            fillPolygon(canvas, fillPaint, originPoint, lineEnd, nextEnd)
        }
    }

    /**
     * Used for all nine Gann rays: sets the colour on both passed paints, draws the ray, stores
     * its endpoints in chart values, then writes the title at the ray end plus the given offsets.
     * Because it changes linePaint and textPaint, every call must pass its own colour.
     */
    private fun drawGannLine(
        canvas: Canvas,
        transformer: Transformer,
        d: DrawingShape,
        start: PointF,
        end: PointF,
        color: Int,
        title: String,
        xOffset: Float,
        yOffset: Float,
        linePaint: Paint,
        textPaint: Paint
    ) {
        linePaint.color = color
        canvas.drawLine(start.x, start.y, end.x, end.y, linePaint)

        recordValues(d, transformer, start, end)

        textPaint.color = color
        canvas.drawText(title, end.x + xOffset, end.y + yOffset, textPaint)
    }

    /**
     * Builds a closed path through the given points in order and fills it; fewer than three points
     * draws nothing.
     */
    private fun fillPolygon(canvas: Canvas, paint: Paint, vararg pts: PointF) {
        if (pts.size < 3) return
        val path = Path()
        path.moveTo(pts[0].x, pts[0].y)
        pts.forEach { path.lineTo(it.x, it.y) }
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Converts two pixel points to chart values and appends them as one pair, keeping
     * segmentStarts and segmentEnds the same length; both callers clear the lists before the first
     * call in a draw. The pooled MPPointD instances are recycled once copied.
     */
    private fun recordValues(shape: DrawingShape, transformer: Transformer, start: PointF, end: PointF) {
        val s = transformer.getValuesByTouchPoint(start.x, start.y)
        val e = transformer.getValuesByTouchPoint(end.x, end.y)
        shape.segmentStarts.add(ChartPoint(s.x, s.y))
        shape.segmentEnds.add(ChartPoint(e.x, e.y))
        MPPointD.recycleInstance(s)
        MPPointD.recycleInstance(e)
    }


}
