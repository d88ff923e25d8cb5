/*
 * Turns chart-space touches into edits of a list of DrawingShape objects. onTouchDown chooses a
 * mode in `state`: create a shape, move the selected shape, drag one of its handles, or pick
 * another shape. onTouchMove applies that mode, and onTouchUp finishes creation or selection. All
 * three handlers share `state`, the two selection indices and `dragOrigin`, which holds the last
 * handled touch so each move applies only the step since then. Calls must run down, then moves,
 * then up, because move and up read what down stored; undo and redo move shapes between the list
 * and a stack.
 */
package watt.app.android.view.chart.drawing

import app.chart.ChartPoint
import app.chart.theme.ChartColors
import events.BooleanValue
import org.greenrobot.eventbus.EventBus
import watt.app.android.MyApplication
import watt.app.android.utils.DimenUtils
import watt.app.android.view.chart.engine.MyCombinedChart
import java.util.Stack
import kotlin.math.abs

class DrawingController(private val chart: MyCombinedChart) {

    private companion object

    /**
     * Shapes are kept in the order they were added. findShapeIndex scans from the end, so a later
     * shape wins a touch over an earlier one that overlaps it.
     */
    private val shapes = mutableListOf<DrawingShape>()
    /**
     * Holds shapes taken off by undo, and redo puts them back at the end of the list. Within this
     * class only clearShapes empties the stack.
     */
    private val undoStack = Stack<DrawingShape>()

    /**
     * -1 means no shape is selected. getSelectedShape turns any index outside the list into null.
     */
    private var selectedIndex = -1
    /**
     * The shape hit on the previous touch-down. A second touch on the same shape starts a move
     * (state 2); a first touch on a different shape only selects it on release (state 6).
     */
    private var lastSelectedIndex = -1

    private var defaultColor = ChartColors.getInstance().globalRaise
    private var defaultStrokeWidth = DimenUtils.dpToPx(MyApplication.getInstance().applicationContext, 1F)

    // 0 idle, 1 drawing a new shape, 2 moving the selected shape, 3 dragging a handle, 6 selecting another shape
    private var state = 0

    /**
     * Set on touch-down and updated after each handled move, so the deltas in moveShape and
     * moveAllPoints are step by step rather than totals from the first touch.
     */
    private var dragOrigin: ChartPoint? = null

    /**
     * A newly added shape becomes the selected one, so the following move events reshape it.
     */
    private fun addShape(shape: DrawingShape) {
        shapes.add(shape)
        selectedIndex = shapes.lastIndex
        chart.invalidate()
    }

    /**
     * Upgrades a touch-down from moving to handle dragging when the touch lands near a handle, and
     * otherwise leaves `state` as it was. For type 5 the other two corners come from the stored
     * ones: origin (10, 100) and size (20, 90) give topRight (20, 100) and bottomLeft (10, 90).
     */
    private fun markTouchedShape(shape: DrawingShape?, point: ChartPoint) {
        if (shape == null) return
        when (shape.type) {
            1, 2, 3, 6, 7, 8, 9, 11 -> {
                if (shape.sizePoint != null && isNear(shape.sizePoint!!, point) ||
                    shape.originPoint != null && isNear(shape.originPoint!!, point)) {
                    state = 3
                }
            }
            5 -> {
                val origin = shape.originPoint ?: return
                val size = shape.sizePoint ?: return
                val topRight = ChartPoint(size.x, origin.y)
                val bottomLeft = ChartPoint(origin.x, size.y)
                if (isNear(size, point) || isNear(origin, point) ||
                    isNear(topRight, point) || isNear(bottomLeft, point)) {
                    state = 3
                }
            }
            10 -> {
                if (shape.trianglePoints.any { isNear(it, point) }) {
                    state = 3
                }
            }
        }
    }

    /**
     * A box test rather than a distance: each axis gets 8% of its span, the right axis value range
     * for y and the visible x range for x. With an axis of 100..200 and a visible x range of 50,
     * the thresholds are 8 and 4, so touch (12, 150) is near target (10, 145) because 2 <= 4 and 5
     * <= 8.
     */
    private fun isNear(target: ChartPoint, point: ChartPoint): Boolean {
        val range = chart.axisRight.axisMaximum - chart.axisRight.axisMinimum
        val TOUCH_THRESHOLD_RATIO_X = 0.08
        val TOUCH_THRESHOLD_RATIO_Y = 0.08
        val thresholdY = range * TOUCH_THRESHOLD_RATIO_Y
        val thresholdX = chart.visibleXRange * TOUCH_THRESHOLD_RATIO_X
        val distX = abs(point.x - target.x)
        val distY = abs(point.y - target.y)
        return distX <= thresholdX && distY <= thresholdY
    }

    /**
     * Uses 5% of each span, tighter than the 8% handle tolerance in isNear. Returns the topmost
     * shape whose own hitTest accepts the point, or -1.
     */
    private fun findShapeIndex(point: ChartPoint?): Int {
        if (point == null || shapes.isEmpty()) return -1
        val range = chart.axisRight.axisMaximum - chart.axisRight.axisMinimum
        val TOUCH_THRESHOLD_RATIO_X = 0.05
        val TOUCH_THRESHOLD_RATIO_Y = 0.05
        val thresholdY = range * TOUCH_THRESHOLD_RATIO_Y
        val thresholdX = chart.visibleXRange * TOUCH_THRESHOLD_RATIO_X

        for (i in shapes.indices.reversed()) {
            if (shapes[i].hitTest(point, thresholdX, thresholdY)) return i
        }
        return -1
    }

    /**
     * x is rounded to the nearest whole value with Math.rint, which rounds ties to even (2.5
     * becomes 2.0), while y stays as touched. The four points are separate objects, so moving one
     * later does not drag the others.
     */
    private fun createShape(type: Int, point: ChartPoint): DrawingShape {
        val snappedPoint = ChartPoint(Math.rint(point.x), point.y)
        return DrawingShape().apply {
            this.type = type
            originPoint = ChartPoint(snappedPoint.x, snappedPoint.y)
            sizePoint = ChartPoint(snappedPoint.x, snappedPoint.y)
            rotatePoint = ChartPoint(snappedPoint.x, snappedPoint.y)
            anchorPoint = ChartPoint(snappedPoint.x, snappedPoint.y)
            color = defaultColor
            strokeWidth = defaultStrokeWidth
            digits = chart.digits
        }
    }

    // True when y jumped by more than 0.5% relative to the last touch point
    private fun hasMovedBeyond(point: ChartPoint): Boolean {
        // Without a touch-down there is nothing to compare against. Example: origin y 100 and
        // touch y 100.6 give 0.006 > 0.005, so that move is dropped.
        val origin = dragOrigin ?: return false
        val deltaY = abs(point.y - origin.y)
        return deltaY / origin.y > 0.005
    }

    private fun getSelectedShape(): DrawingShape? = shapes.getOrNull(selectedIndex)

    /**
     * Type 3 keeps both endpoints at the rounded middle of the x axis and gives them the touch's
     * y; type 2 keeps them at the middle of the right axis value range and gives them the touch's
     * rounded x. Other types return false so the caller takes its normal path.
     */
    private fun dragAxisLine(shape: DrawingShape, point: ChartPoint): Boolean {
        if (shape.type == 3) {
            val center = Math.rint((chart.xAxis.axisMaximum + chart.xAxis.axisMinimum) / 2.0)
            shape.originPoint?.apply {
                x = center
                y = point.y
            }
            shape.sizePoint?.apply {
                x = center
                y = point.y
            }
            setLastPoint(point)
            return true
        }
        if (shape.type == 2) {
            val center = (chart.axisRight.axisMaximum + chart.axisRight.axisMinimum) / 2.0
            shape.originPoint?.apply {
                x = Math.rint(point.x)
                y = center
            }
            shape.sizePoint?.apply {
                x = Math.rint(point.x)
                y = center
            }
            setLastPoint(point)
            return true
        }
        return false
    }

    /**
     * Shifts only originPoint and sizePoint and rounds x after each step. Example: origin x 10,
     * dragOrigin x 5, touch x 7.4 gives a delta of 2.4 and a new x of rint(12.4) = 12; the caller
     * then stores x 7 as the next dragOrigin.
     */
    private fun moveShape(shape: DrawingShape, point: ChartPoint) {
        val origin = dragOrigin ?: return
        val deltaX = point.x - origin.x
        val deltaY = point.y - origin.y
        shape.originPoint?.apply {
            x = Math.rint(x + deltaX)
            y = y + deltaY
        }
        shape.sizePoint?.apply {
            x = Math.rint(x + deltaX)
            y = y + deltaY
        }
    }

    /**
     * Writes into the shape's own point object, so the change is visible to everything holding
     * that point.
     */
    private fun snapPointTo(target: ChartPoint, point: ChartPoint) {
        target.x = Math.rint(point.x)
        target.y = point.y
    }

    /**
     * Moves every vertex and the bounding corners by the same unrounded delta, so the box that
     * addPointToShape derived stays around the vertices.
     */
    private fun moveAllPoints(shape: DrawingShape, point: ChartPoint) {
        val origin = dragOrigin ?: return
        val deltaX = point.x - origin.x
        val deltaY = point.y - origin.y
        shape.polyPoints.forEach {
            it.x += deltaX
            it.y += deltaY
        }
        shape.originPoint?.apply {
            x += deltaX
            y += deltaY
        }
        shape.sizePoint?.apply {
            x += deltaX
            y += deltaY
        }
    }

    /**
     * For type 10 every vertex within isNear range follows the touch, so vertices that lie close
     * together move as one. For the other types the `when` order decides which handle wins:
     * sizePoint before originPoint, and for type 5 the stored corners before the derived ones. A
     * derived corner edits one coordinate of each stored point; topRight, for example, moves
     * handle.x and origin.y.
     */
    private fun dragHandle(shape: DrawingShape, point: ChartPoint) {
        if (shape.type == 10) {
            shape.trianglePoints.forEach {
                if (isNear(it, point)) snapPointTo(it, point)
            }
            return
        }
        val origin = shape.originPoint ?: return
        val handle = shape.sizePoint ?: return

        if (shape.type == 5) {
            val topRight = ChartPoint(handle.x, origin.y)
            val bottomLeft = ChartPoint(origin.x, handle.y)
            when {
                isNear(handle, point) -> snapPointTo(handle, point)
                isNear(origin, point) -> snapPointTo(origin, point)
                isNear(topRight, point) -> {
                    handle.x = Math.rint(point.x)
                    origin.y = point.y
                }
                isNear(bottomLeft, point) -> {
                    origin.x = Math.rint(point.x)
                    handle.y = point.y
                }
            }
        } else {
            when {
                isNear(handle, point) -> snapPointTo(handle, point)
                isNear(origin, point) -> snapPointTo(origin, point)
            }
        }
    }

    private fun setLastPoint(point: ChartPoint) {
        dragOrigin = point
        chart.invalidate()
    }

    /**
     * Java callers see this as shapeList(). It hands out the live list, so callers see later
     * edits.
     */
    @JvmName("shapeList")
    fun getShapes(): List<DrawingShape> = shapes

    fun getSelectedIndex(): Int = selectedIndex

    /**
     * type 0 means select or edit, and any other value starts creating a shape of that type. The
     * return value tells the caller whether the controller takes the gesture.
     */
    fun onTouchDown(point: ChartPoint?, type: Int): Boolean {
        if (point == null) return false

        if (type == 0) {
            val shapeIndex = findShapeIndex(point)
            if (shapeIndex != -1) {
                // Only a shape already picked on an earlier touch can be moved or reshaped; the
                // first touch on any shape only leads to a selection on release.
                state = if (lastSelectedIndex == shapeIndex) 2 else 6
                if (state == 2) {
                    // Checks the handles of the shape at selectedIndex, not necessarily the one at
                    // shapeIndex.
                    markTouchedShape(getSelectedShape(), point)
                }
                dragOrigin = point
                lastSelectedIndex = shapeIndex
                chart.invalidate()
                return true
            }
            // A touch on empty space is taken only while something is selected. The release then
            // runs in state 0 and clears the selection.
            state = 0
            dragOrigin = point
            return selectedIndex != -1
        }

        state = 1

        // A type 10 shape is not built on touch-down. onTouchUp creates it and adds one vertex per
        // tap.
        if (type == 10) {
            dragOrigin = point
            return true
        }

        val shape = createShape(type, point)
        addShape(shape)
        lastSelectedIndex = shapes.lastIndex

        // Gives a type 4 shape its first vertex and bounding corners; the other types have no
        // per-point data here.
        addPointToShape(shape, point)

        dragOrigin = point
        return true
    }

    fun onTouchMove(point: ChartPoint?): Boolean {
        // States 0 and 6 end up here, so dragging after touching a not-yet-selected shape drops to
        // idle, and the release then clears the selection.
        if (state != 1 && state != 3 && state != 2) {
            state = 0
            return false
        }
        if (point == null) return false

        // Steps with a large vertical jump are ignored, and dragOrigin is not updated.
        if (hasMovedBeyond(point)) return false

        val shape = getSelectedShape() ?: return false

        // Types 3 and 2 in creation, move and handle-drag all go through dragAxisLine, which keeps
        // them pinned to the axis middle.
        if ((shape.type == 3 || shape.type == 2)
            && state != 0 && state != 4) {
            if (dragAxisLine(shape, point)) return true
        }

        when (state) {
            1 -> {
                when(shape.type) {
                    4 -> {
                        addPointToShape(shape, point)
                        setLastPoint(point)
                        return true
                    }
                    3, 2 -> return false
                    else -> {
                        // For shapes other than type 4, the origin stays at the touch-down point
                        // while sizePoint follows the finger.
                        shape.sizePoint?.apply {
                            x = Math.rint(point.x)
                            y = point.y
                        }
                        setLastPoint(point)
                        return true
                    }
                }
            }
            2 -> {
                if (shape.type == 4) {
                    moveAllPoints(shape, point)
                    setLastPoint(point)
                    return true
                }
                // A type 10 shape falls through to return false here, so it is not moved as a
                // whole.
                if (shape.type != 10) {
                    moveShape(shape, point)
                    dragOrigin = ChartPoint(Math.rint(point.x), point.y)
                    chart.invalidate()
                    return true
                }
            }
            // setLastPoint is needed even though dragHandle uses absolute positions, because
            // hasMovedBeyond measures from dragOrigin.
            3 -> {
                dragHandle(shape, point)
                setLastPoint(point)
                return true
            }
            else -> return false
        }

        return false
    }

    fun onTouchUp(point: ChartPoint?, type: Int): Boolean {
        // Posts whether a shape is still selected, which is always false on this path. The
        // EventBus lets other parts of the app follow selection changes.
        if (state == 0) {
            lastSelectedIndex = -1
            selectedIndex = -1
            EventBus.getDefault().post(BooleanValue(selectedIndex != -1))
            chart.invalidate()
            return false
        }

        // Hit-tests again at the release point, so the selection goes to whatever lies under the
        // finger when it lifts, or to nothing.
        if (state == 6) {
            val shapeIndex = findShapeIndex(point)
            selectedIndex = shapeIndex
            lastSelectedIndex = shapeIndex
            EventBus.getDefault().post(BooleanValue(selectedIndex != -1))
            chart.invalidate()
            return false
        }

        if (state == 1) {
            if (point == null) return false
            val existingShape = getSelectedShape()
            // Only type 10 reaches creation here. Other types were already built in onTouchDown,
            // so an empty selection means nothing to finish.
            if (existingShape == null) {
                if (type != 10) {
                    chart.invalidate()
                    return false
                }

                val shape = createShape(type, point)
                dragOrigin = point
                addShape(shape)
                lastSelectedIndex = shapes.lastIndex

                addPointToShape(shape, point)

                chart.invalidate()
                return true
            }
            // Each tap adds one vertex. The third one sets the chart's draw type back to 0, so
            // later touches select instead of draw.
            if (existingShape.type == 10) {
                addPointToShape(existingShape, point)
                if (existingShape.trianglePoints.size == 3) {
                    chart.setCurrentDrawType(0)
                }
                chart.invalidate()
                return true
            }
            chart.invalidate()
            // Shapes other than type 10 are finished after one drag, so drawing mode ends at once.
            chart.setCurrentDrawType(0)
            return true
        }

        if (state == 3 || state == 2) {
            chart.invalidate()
            return true
        }

        chart.invalidate()
        return false
    }

    /**
     * For type 4 the corners are recomputed from all vertices: originPoint takes the smallest x
     * and largest y, and sizePoint the largest x and smallest y. Vertices (1, 5) and (3, 2) give
     * origin (1, 5) and size (3, 2). Type 10 stops taking vertices at three.
     */
    private fun addPointToShape(shape: DrawingShape, point: ChartPoint) {
        when(shape.type) {
            4 -> {
                shape.polyPoints.add(ChartPoint(point.x, point.y))
                shape.originPoint = ChartPoint(shape.polyPoints.minOf { it.x }, shape.polyPoints.maxOf { it.y })
                shape.sizePoint = ChartPoint(shape.polyPoints.maxOf { it.x }, shape.polyPoints.minOf { it.y })
            }
            10 -> {
                if (shape.trianglePoints.size < 3) {
                    shape.trianglePoints.add(ChartPoint(Math.rint(point.x), point.y))
                }
            }
        }
    }

    /**
     * The new color applies to shapes created later and to the current selection.
     */
    fun setColor(color: Int) {
        defaultColor = color
        getSelectedShape()?.color = color
        chart.invalidate()
    }

    /**
     * The index is not checked. A value outside the list selects nothing, because getSelectedShape
     * returns null for it.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        lastSelectedIndex = index
        chart.invalidate()
    }

    /**
     * Takes back the most recently added shape, whatever is selected, and clears the selection so
     * it cannot point past the shorter list.
     */
    fun undo() {
        if (shapes.isNotEmpty()) {
            undoStack.push(shapes.removeAt(shapes.lastIndex))
            selectedIndex = -1
            lastSelectedIndex = -1
            chart.invalidate()
        }
    }

    fun redo() {
        if (undoStack.isNotEmpty()) {
            shapes.add(undoStack.pop())
            selectedIndex = -1
            lastSelectedIndex = -1
            chart.invalidate()
        }
    }

    /**
     * A shape removed here is not pushed onto undoStack, so redo cannot bring it back.
     */
    fun deleteSelected() {
        val shape = getSelectedShape()
        if (shape != null) {
            shapes.remove(shape)
        }
        selectedIndex = -1
        lastSelectedIndex = -1
        chart.invalidate()
    }

    /**
     * Empties both lists, so neither undo nor redo can restore anything.
     */
    fun clearShapes() {
        shapes.clear()
        undoStack.clear()
        chart.invalidate()
    }
}
