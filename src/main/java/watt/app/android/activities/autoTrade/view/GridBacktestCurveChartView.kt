/*
 * Builds a card that shows a grid backtest's balance and equity over time, or a placeholder when
 * there is nothing to plot. setData and applyPalette store their inputs and call refreshContent,
 * which rebuilds the content area below the title and divider. That content is a status
 * placeholder, an empty-state message, or a legend row plus the one reused CurveView. CurveView
 * scales both series to a rounded axis that starts at zero and draws grid lines, date labels and a
 * shaded region after equity first reaches zero. After a short press-and-hold it tracks the finger
 * to show a tooltip for the nearest point, and it blocks parent interception while doing so.
 */
package watt.app.android.activities.autoTrade.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.autotrade.cards.ColorPalette
import app.autotrade.cards.LocalizedStrings
import app.autotrade.cards.ThemeHelper
import app.currency.CurrencyFormatter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import java.text.SimpleDateFormat
import java.util.Locale
import watt.app.android.activities.autoTrade.model.GridBacktestPointEntity
import watt.app.android.activities.autoTrade.model.GridBacktestStatus
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * copy resolves localized text by key; palette can be replaced later through applyPalette, which
 * redraws everything that depends on it.
 */
class GridBacktestCurveChartView(
    context: Context,
    private val copy: LocalizedStrings,
    private var palette: ColorPalette
) : LinearLayout(context) {

    /**
     * These fields mirror the last setData arguments and are read only when refreshContent
     * rebuilds the content area.
     */
    private var points: List<GridBacktestPointEntity> = emptyList()
    private var currency: String = ""
    private var available: Boolean = false
    private var loading: Boolean = false
    private var status: GridBacktestStatus = GridBacktestStatus.UNKNOWN
    private var emptyMessage: String? = null
    private var errorMessage: String? = null

    private val titleView: TextView
    private val chartContainer: FrameLayout
    private val contentLayout: LinearLayout
    /**
     * Created as a property initializer, so it already exists when the init block reaches
     * refreshContent through applyPalette; the same instance is detached and re-added on every
     * refresh.
     */
    private val curveView = CurveView(context)

    init {
        orientation = VERTICAL
        setPadding(
            ThemeHelper.dpToPx(context, 14f),
            ThemeHelper.dpToPx(context, 12f),
            ThemeHelper.dpToPx(context, 14f),
            ThemeHelper.dpToPx(context, 12f)
        )

        titleView = createTextView(
            context,
            copy.getText("grid_backtest_section_chart"),
            15f,
            palette.neutralBorder,
            600
        )
        addView(titleView)

        chartContainer = FrameLayout(context)
        // The container is only 1dp tall and holds nothing but the divider that applyPalette
        // inserts.
        addView(
            chartContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(context, 1f)).apply {
                topMargin = ThemeHelper.dpToPx(context, 14f)
            }
        )

        contentLayout = LinearLayout(context).apply {
            orientation = VERTICAL
        }
        addView(
            contentLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )

        // Must run last, because it touches titleView, chartContainer and contentLayout and then
        // calls refreshContent, which all need to be assigned first.
        applyPalette(palette)
    }

    /**
     * Replaces every piece of state together and rebuilds the whole content area; nothing is
     * compared with the previous data.
     */
    fun setData(
        points: List<GridBacktestPointEntity>,
        currency: String,
        available: Boolean,
        loading: Boolean,
        status: GridBacktestStatus,
        emptyMessage: String?,
        errorMessage: String?
    ) {
        this.points = points
        this.currency = currency
        this.available = available
        this.loading = loading
        this.status = status
        this.emptyMessage = emptyMessage
        this.errorMessage = errorMessage
        refreshContent()
    }

    /**
     * Reports whether the curve is in its press-and-hold scrub mode, so a caller can tell a scrub
     * apart from other touch handling.
     */
    fun isScrubbing(): Boolean = curveView.isScrubbing()

    /**
     * The divider is rebuilt because it is created with the palette's colors; the closing
     * refreshContent recolors the legend, the placeholders and the curve.
     */
    fun applyPalette(newPalette: ColorPalette) {
        palette = newPalette
        background = createRoundedBackground(palette.riseText, 10f, context)
        titleView.setTextColor(palette.neutralBorder)

        // Clearing first keeps repeated palette changes from stacking dividers on top of each
        // other.
        chartContainer.removeAllViews()
        chartContainer.addView(
            createDashedDivider(context, palette),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )

        refreshContent()
    }

    private fun refreshContent() {
        // Removing every child also detaches curveView, which must happen before it can be added
        // again, since a View can have only one parent.
        contentLayout.removeAllViews()

        // Status and loading are checked before the data, so a failed, queued, running or loading
        // backtest shows the placeholder even when points are present.
        if (status == GridBacktestStatus.FAILED || status == GridBacktestStatus.QUEUED || status == GridBacktestStatus.RUNNING || loading) {
            contentLayout.addView(
                createPlaceholder(status == GridBacktestStatus.FAILED),
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            )
            return
        }

        // Unavailable data and an empty list get the same message view; CurveView never receives
        // an empty list along this path.
        if (!available || points.isEmpty()) {
            val placeholder = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = android.view.Gravity.CENTER
                minimumHeight = ThemeHelper.dpToPx(context, 180f)
            }
            // A null or blank emptyMessage falls back to the localized default text.
            val message = emptyMessage?.takeIf { it.isNotBlank() } ?: copy.getText("grid_backtest_chart_empty")
            placeholder.addView(
                createDefaultTextView(context, message, 12f, palette.gridColor).apply {
                    gravity = android.view.Gravity.CENTER
                }
            )
            contentLayout.addView(placeholder, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            return
        }

        val toolbar = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        // The title gets weight 1 with zero width, so it fills the space the two legend items
        // leave and pushes them to the end.
        toolbar.addView(
            createTextView(
                context,
                copy.getText("grid_backtest_chart_title"),
                13f,
                palette.neutralBorder,
                500
            ),
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        )
        // Legend colors match the paints CurveView uses: overlayColor marks the balance line and
        // panelBackground marks the equity line.
        toolbar.addView(
            createLegendItem(palette.overlayColor, copy.getText("grid_backtest_legend_balance")),
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = ThemeHelper.dpToPx(context, 12f)
            }
        )
        toolbar.addView(
            createLegendItem(palette.panelBackground, copy.getText("grid_backtest_legend_equity"))
        )
        contentLayout.addView(
            toolbar,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMargin = ThemeHelper.dpToPx(context, 14f)
                bottomMargin = ThemeHelper.dpToPx(context, 16f)
            }
        )

        // setData runs before the view is attached, so the scale is computed and the selection and
        // gesture state are cleared before the next layout and draw.
        curveView.setData(points, currency, palette)
        contentLayout.addView(
            curveView,
            LayoutParams(LayoutParams.MATCH_PARENT, ThemeHelper.dpToPx(context, 244f))
        )
    }

    /**
     * The failed state uses tabColor with a static alert icon; queued, running and plain loading
     * use overlayColor with a spinner behind the icon.
     */
    private fun createPlaceholder(failed: Boolean): View {
        val accentColor = if (failed) palette.tabColor else palette.overlayColor
        return LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            minimumHeight = ThemeHelper.dpToPx(context, 220f)

            addView(
                FrameLayout(context).apply {
                    val size = ThemeHelper.dpToPx(context, 56f)
                    val iconSize = ThemeHelper.dpToPx(context, 28f)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(ThemeHelper.withAlpha(accentColor, 0.08f))
                    }
                    // The spinner is added before the icon, so the icon draws on top at the center
                    // of the same 56dp circle.
                    if (!failed) {
                        addView(
                            LoadingSpinnerView(context, accentColor),
                            FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER)
                        )
                    }
                    addView(
                        ImageView(context).apply {
                            scaleType = ImageView.ScaleType.FIT_CENTER
                            setImageDrawable(createStatusIcon(failed, accentColor))
                        },
                        FrameLayout.LayoutParams(iconSize, iconSize, android.view.Gravity.CENTER)
                    )
                },
                LayoutParams(ThemeHelper.dpToPx(context, 56f), ThemeHelper.dpToPx(context, 56f))
            )

            addView(
                createDefaultTextView(
                    context,
                    if (failed || status == GridBacktestStatus.QUEUED || status == GridBacktestStatus.RUNNING) {
                        status.displayName { key -> copy.getText(key) }
                    } else {
                        copy.getText("grid_backtest_chart_loading")
                    },
                    12f,
                    if (failed) accentColor else palette.gridColor
                ).apply {
                    gravity = Gravity.CENTER
                },
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    topMargin = ThemeHelper.dpToPx(context, 16f)
                }
            )
        }
    }

    /**
     * Returns a self-drawn icon whose geometry is a fraction of its size, so it scales with
     * whatever bounds the ImageView gives it.
     */
    private fun createStatusIcon(failed: Boolean, color: Int): Drawable {
        val size = ThemeHelper.dpToPx(context, 28f)
        return object : Drawable() {
            private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
            private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.FILL
            }
            private val checkPath = Path()
            private val iconBounds = android.graphics.RectF()

            override fun draw(canvas: Canvas) {
                val bounds = bounds
                // The smaller side of the bounds is used so the icon stays square; empty bounds
                // fall back to the 28dp intrinsic size.
                val drawableSize = min(bounds.width(), bounds.height()).takeIf { it > 0 } ?: size
                val left = bounds.left.toFloat()
                val top = bounds.top.toFloat()
                val right = left + drawableSize
                val bottom = top + drawableSize
                // Stroke width is at least 2dp and otherwise grows with size. For example, at 84px
                // the ring stroke is 0.08 × 84 = 6.72px, which wins over a 6px floor.
                val strokeWidth = ThemeHelper.dpToPxExact(context, 2f)

                if (failed) {
                    // Alert mark: ring, vertical bar and dot
                    strokePaint.strokeWidth = max(strokeWidth, drawableSize * 0.08f)
                    val inset = drawableSize * 0.12f
                    iconBounds.set(left + inset, top + inset, right - inset, bottom - inset)
                    canvas.drawOval(iconBounds, strokePaint)
                    val centerX = left + drawableSize * 0.5f
                    canvas.drawLine(centerX, top + drawableSize * 0.30f, centerX, top + drawableSize * 0.54f, strokePaint)
                    canvas.drawCircle(centerX, top + drawableSize * 0.68f, strokePaint.strokeWidth * 0.65f, fillPaint)
                } else {
                    // Non-failed icon: a three-segment rising zigzag from the lower left to the
                    // upper right, drawn with round caps and joins.
                    strokePaint.strokeWidth = max(strokeWidth, drawableSize * 0.09f)
                    // The path is reset on each draw; otherwise the segments would pile up across
                    // redraws.
                    checkPath.reset()
                    checkPath.moveTo(left + drawableSize * 0.14f, top + drawableSize * 0.72f)
                    checkPath.lineTo(left + drawableSize * 0.40f, top + drawableSize * 0.46f)
                    checkPath.lineTo(left + drawableSize * 0.57f, top + drawableSize * 0.60f)
                    checkPath.lineTo(left + drawableSize * 0.86f, top + drawableSize * 0.28f)
                    canvas.drawPath(checkPath, strokePaint)
                }
            }

            // Alpha and color filter go to both paints so the ring, bar and dot fade or tint
            // together.
            override fun setAlpha(alpha: Int) {
                strokePaint.alpha = alpha
                fillPaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                strokePaint.colorFilter = colorFilter
                fillPaint.colorFilter = colorFilter
            }

            // Reported as translucent because the drawable paints only thin strokes and leaves the
            // rest of its bounds untouched.
            @Deprecated("Deprecated in Java")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

            override fun getIntrinsicWidth(): Int = size

            override fun getIntrinsicHeight(): Int = size
        }
    }

    /**
     * A ring track with a 207° arc. The whole view is rotated by an animator rather than redrawn
     * with a new angle each frame.
     */
    private class LoadingSpinnerView(
        context: Context,
        color: Int
    ) : View(context) {
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = ThemeHelper.dpToPxExact(context, 2f)
            this.color = ThemeHelper.withAlpha(color, 0.25f)
        }
        private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = ThemeHelper.dpToPxExact(context, 2f)
            this.color = color
        }
        private val arcBounds = RectF()
        private var rotationAnimator: ObjectAnimator? = null

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val inset = ThemeHelper.dpToPxExact(context, 1f)
            // The max calls keep the oval at least 1px wide and tall even before layout, when
            // width and height are still zero.
            arcBounds.set(inset, inset, max(width - inset, inset + 1f), max(height - inset, inset + 1f))
            canvas.drawOval(arcBounds, trackPaint)
            // The arc starts at -90°, the top of the oval, and is drawn without a center so it
            // stays a stroke.
            canvas.drawArc(arcBounds, -90f, 207f, false, arcPaint)
        }

        /**
         * Spinning needs the view to be attached and its window visible; these three callbacks
         * start and stop the animator as either condition changes.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (windowVisibility == VISIBLE) {
                startSpin()
            }
        }

        override fun onDetachedFromWindow() {
            stopSpin()
            super.onDetachedFromWindow()
        }

        override fun onWindowVisibilityChanged(visibility: Int) {
            super.onWindowVisibilityChanged(visibility)
            if (visibility == VISIBLE && isAttachedToWindow) {
                startSpin()
            } else {
                stopSpin()
            }
        }

        private fun startSpin() {
            // This guard keeps repeated attach or visibility events from starting a second
            // animator on top of the running one.
            if (rotationAnimator?.isRunning == true) {
                return
            }
            // One full turn every 1100ms with a linear interpolator, repeated forever until
            // stopSpin cancels it.
            rotationAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
                duration = 1100L
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }

        private fun stopSpin() {
            rotationAnimator?.cancel()
            rotationAnimator = null
            // Rotation is reset so a later start or a static frame begins upright and not at the
            // angle where the spin stopped.
            rotation = 0f
        }
    }

    /**
     * An 8dp colored dot followed by a label, spaced 4dp apart.
     */
    private fun createLegendItem(color: Int, label: String): View {
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            addView(
                View(context).apply {
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(color)
                    }
                },
                LayoutParams(ThemeHelper.dpToPx(context, 8f), ThemeHelper.dpToPx(context, 8f)).apply {
                    marginEnd = ThemeHelper.dpToPx(context, 4f)
                }
            )
            addView(createDefaultTextView(context, label, 12f, palette.gridColor))
        }
    }

    /**
     * Inner class, so it reads copy from the enclosing card. It keeps its own copy of the points,
     * currency and palette, which only setData replaces.
     */
    private inner class CurveView(context: Context) : View(context) {
        private var points: List<GridBacktestPointEntity> = emptyList()
        private var currency: String = ""
        /**
         * Starts with the card's palette at construction; setData later swaps it for the one
         * passed in.
         */
        private var palette: ColorPalette = this@GridBacktestCurveChartView.palette
        // First point whose equity has dropped to zero or below; -1 when none
        private var liquidatedIndex: Int = -1
        /**
         * Null means no marker or tooltip is drawn; otherwise it is an index into points.
         */
        private var selectedIndex: Int? = null
        private var scrubbing = false
        /**
         * Tracks which finger drives the scrub so that a second finger going down or up does not
         * make the selection jump.
         */
        private var activePointerId = MotionEvent.INVALID_POINTER_ID
        private val handler = Handler(Looper.getMainLooper())
        /**
         * True between ACTION_DOWN and the moment the hold either starts a scrub or is canceled by
         * movement or release.
         */
        private var pressPending = false
        private var touchDownX = 0f
        private var touchDownY = 0f
        private var lastX = 0f
        /**
         * The slop is never smaller than 10dp, even on devices whose system touch slop is smaller.
         */
        private val touchSlop = max(dp(10f), ViewConfiguration.get(context).scaledTouchSlop.toFloat())
        // Starts scrubbing once the finger has rested long enough without moving past the slop
        private val longPressRunnable = Runnable {
            pressPending = false
            // The hold only turns into a scrub while a pointer is still tracked and data exists.
            // The selection starts at the last known x, so the tooltip shows without further
            // movement.
            if (points.isNotEmpty() && activePointerId != MotionEvent.INVALID_POINTER_ID) {
                scrubbing = true
                parent?.requestDisallowInterceptTouchEvent(true)
                updateSelection(lastX)
            }
        }

        /**
         * These defaults match the empty-data branch of recomputeScale.
         */
        private var minValue: Double = 0.0
        private var maxValue: Double = 100.0
        private var yTicks: List<Double> = listOf(0.0, 50.0, 100.0)

        private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = sp(10f) }
        private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dp(1f)
        }
        private val equityPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dp(1f)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        private val balancePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dp(1f)
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dp(1f)
        }
        private val tooltipBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#E6263238")
        }
        private val tooltipTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = sp(11f)
            color = Color.WHITE
        }

        /**
         * Both formats use Locale.US, so the digit layout does not change with the device
         * language.
         */
        private val shortDateFormat = SimpleDateFormat("MM/dd", Locale.US)
        private val longDateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.US)

        /**
         * Any pending hold, scrub and selection are cleared first, because an old index may not
         * fit the new list.
         */
        fun setData(newPoints: List<GridBacktestPointEntity>, newCurrency: String, newPalette: ColorPalette) {
            cancelLongPress()
            scrubbing = false
            activePointerId = MotionEvent.INVALID_POINTER_ID
            points = newPoints
            currency = newCurrency
            palette = newPalette
            // Holds the first index whose equity is zero or below; for equities [100, 40, 0, -5]
            // that is 2, and shading starts there.
            liquidatedIndex = newPoints.indexOfFirst { it.equityValue <= 0.0 }
            selectedIndex = null
            recomputeScale()
            invalidate()
        }

        fun isScrubbing(): Boolean = scrubbing

        /**
         * Removes a pending hold callback so it cannot start a scrub on a detached view.
         */
        override fun onDetachedFromWindow() {
            cancelLongPress()
            scrubbing = false
            activePointerId = MotionEvent.INVALID_POINTER_ID
            super.onDetachedFromWindow()
        }

        /**
         * Returns false with no data, so every touch passes through to the parent.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (points.isEmpty()) {
                return false
            }
            when (event.actionMasked) {
                // Claims the gesture at once so later events arrive here, and schedules scrubbing
                // after a 140ms hold.
                MotionEvent.ACTION_DOWN -> {
                    cancelLongPress()
                    activePointerId = event.getPointerId(0)
                    touchDownX = event.x
                    touchDownY = event.y
                    lastX = event.x
                    pressPending = true
                    handler.postDelayed(longPressRunnable, 140L)
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Returns the scrub state when the tracked pointer is not in this event; the
                    // gesture stays claimed only if a scrub was already under way.
                    val pointerIndex = event.findPointerIndex(activePointerId)
                    if (pointerIndex < 0) {
                        return scrubbing
                    }
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    lastX = x
                    if (scrubbing) {
                        // Interception is blocked again on every move so a scrolling parent cannot
                        // take over part-way through a scrub.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        updateSelection(x)
                        return true
                    }
                    if (pressPending) {
                        val dx = x - touchDownX
                        val dy = y - touchDownY
                        // The distance is compared in squared form, so no square root is needed.
                        // Moving beyond the slop cancels the hold, and the event falls through to
                        // the default handling at the end.
                        if (dx * dx + dy * dy > touchSlop * touchSlop) {
                            cancelLongPress()
                        } else {
                            return true
                        }
                    }
                }
                // When the tracking finger lifts and another remains, tracking moves to the other
                // one: index 1 if the lifted pointer was at index 0, otherwise index 0.
                MotionEvent.ACTION_POINTER_UP -> {
                    if (event.getPointerId(event.actionIndex) == activePointerId && event.pointerCount > 1) {
                        val replacementIndex = if (event.actionIndex == 0) 1 else 0
                        activePointerId = event.getPointerId(replacementIndex)
                        lastX = event.getX(replacementIndex)
                        if (scrubbing) {
                            updateSelection(lastX)
                        }
                    }
                    // The gesture stays claimed only while a scrub or a pending hold is in
                    // progress.
                    return scrubbing || pressPending
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    cancelLongPress()
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    if (scrubbing) {
                        scrubbing = false
                        parent?.requestDisallowInterceptTouchEvent(false)
                        // Releasing the finger also clears the selection, so the tooltip only
                        // shows while the finger is down.
                        selectedIndex = null
                        invalidate()
                        return true
                    }
                }
            }
            return super.onTouchEvent(event)
        }

        /**
         * Draws in this order: grid lines, liquidation shading, curves, tick labels, date labels,
         * then the marker and tooltip on top.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (points.isEmpty()) {
                return
            }

            // 8dp margins on three sides and 24dp at the bottom for date labels; the max calls
            // keep the plot at least 10px wide and 20px tall.
            val left = dp(8f)
            val right = max(width - dp(8f), left + 10f)
            val top = dp(8f)
            val bottom = max(height - dp(24f), top + 20f)
            val chartHeight = bottom - top
            val chartWidth = right - left

            labelPaint.color = palette.gridColor
            equityPaint.color = palette.overlayColor
            balancePaint.color = palette.panelBackground

            yTicks.forEach { tickValue ->
                val y = yForValue(bottom, chartHeight, tickValue)
                // The zero line is drawn with the full axisLine color, and the other ticks use a
                // smaller fixed alpha factor.
                gridPaint.color = ThemeHelper.withAlpha(
                    palette.axisLine,
                    if (abs(tickValue) < 1e-9) 1f else 0.19607843f
                )
                canvas.drawLine(left, y, right, y, gridPaint)
            }

            // Shades from the first non-positive equity point to the right edge; this needs more
            // than one point, since a single point sits at the center.
            if (liquidatedIndex >= 0 && points.size > 1) {
                val liquidationX = xForIndex(left, chartWidth, liquidatedIndex)
                fillPaint.color = ThemeHelper.withAlpha(palette.sellColor, 0.08f)
                canvas.drawRect(liquidationX, top, right, bottom, fillPaint)
            }

            // A single point cannot form a line, so both values are drawn as 3dp dots at the
            // horizontal center.
            if (points.size == 1) {
                val point = points[0]
                val x = xForIndex(left, chartWidth, 0)
                fillPaint.color = palette.overlayColor
                canvas.drawCircle(x, yForValue(bottom, chartHeight, point.balanceValue), dp(3f), fillPaint)
                fillPaint.color = palette.panelBackground
                canvas.drawCircle(x, yForValue(bottom, chartHeight, point.equityValue), dp(3f), fillPaint)
            } else {
                val equityPath = Path()
                val balancePath = Path()
                for (index in points.indices) {
                    val point = points[index]
                    val x = xForIndex(left, chartWidth, index)
                    // The overlayColor path traces balanceValue and the panelBackground path
                    // traces equityValue, matching the legend and the tooltip colors.
                    val equityY = yForValue(bottom, chartHeight, point.balanceValue)
                    val balanceY = yForValue(bottom, chartHeight, point.equityValue)

                    if (index == 0) {
                        equityPath.moveTo(x, equityY)
                        balancePath.moveTo(x, balanceY)
                    } else {
                        equityPath.lineTo(x, equityY)
                        balancePath.lineTo(x, balanceY)
                    }
                }
                canvas.drawPath(equityPath, equityPaint)
                canvas.drawPath(balancePath, balancePaint)
            }

            val labelMetrics = labelPaint.fontMetrics
            yTicks.forEachIndexed { index, tickValue ->
                val y = yForValue(bottom, chartHeight, tickValue)
                val text = formatValue(tickValue)
                val textWidth = labelPaint.measureText(text)
                val labelX = left + dp(6f)
                // The top tick label, the last one in yTicks, is placed below its line so it stays
                // inside the plot; all other labels sit 4dp above their lines.
                val labelY = if (index == yTicks.lastIndex) y + dp(12f) else y - dp(4f)
                // A rectangle in the card's background color sits behind each label, covering the
                // curve pixels under it so the text stays readable.
                fillPaint.color = palette.riseText
                canvas.drawRect(
                    labelX - dp(2f),
                    labelY + labelMetrics.ascent,
                    labelX + textWidth + dp(2f),
                    labelY + labelMetrics.descent,
                    fillPaint
                )
                canvas.drawText(text, labelX, labelY, labelPaint)
            }

            // Using a linked set keeps insertion order and drops duplicate indexes; for example,
            // with 2 points the indexes are 0 and 1, and with 1 point only 0.
            val xIndexes = linkedSetOf<Int>()
            xIndexes += 0
            if (points.size > 3) {
                // For 10 points (lastIndex 9) the inner labels land on round(2.97) = 3 and
                // round(5.94) = 6, giving 0, 3, 6, 9.
                xIndexes += ((points.size - 1) * 0.33).roundToInt()
                xIndexes += ((points.size - 1) * 0.66).roundToInt()
            }
            xIndexes += points.lastIndex
            val labelY = bottom + dp(16f)
            xIndexes.forEachIndexed { labelIndex, pointIndex ->
                val label = shortDateFormat.format(points[pointIndex].snapshotDate)
                val labelWidth = labelPaint.measureText(label)
                var x = xForIndex(left, chartWidth, pointIndex) - labelWidth / 2f
                // The first label is kept from starting before the left edge and the last from
                // ending past the right edge; one label alone gets both clamps.
                if (labelIndex == 0) {
                    x = max(left, x)
                }
                if (labelIndex == xIndexes.size - 1) {
                    x = min(right - labelWidth, x)
                }
                canvas.drawText(label, x, labelY, labelPaint)
            }

            // An index that is out of range after the data changed is skipped rather than indexed.
            selectedIndex?.let { selectedIndex ->
                if (selectedIndex !in points.indices) {
                    return@let
                }
                val point = points[selectedIndex]
                val selectedX = xForIndex(left, chartWidth, selectedIndex)
                markerPaint.color = ThemeHelper.withAlpha(palette.gridColor, 0.627451f)
                canvas.drawLine(selectedX, top, selectedX, bottom, markerPaint)
                fillPaint.color = palette.overlayColor
                canvas.drawCircle(selectedX, yForValue(bottom, chartHeight, point.balanceValue), dp(3f), fillPaint)
                fillPaint.color = palette.panelBackground
                canvas.drawCircle(selectedX, yForValue(bottom, chartHeight, point.equityValue), dp(3f), fillPaint)

                // Every point at or after the first non-positive equity point is labeled as
                // liquidated in the tooltip headline.
                val liquidatedSelection = liquidatedIndex >= 0 && liquidatedIndex <= selectedIndex
                val headline = buildString {
                    append(longDateFormat.format(point.snapshotDate))
                    if (liquidatedSelection) {
                        append(' ')
                        append(copy.getText("grid_backtest_liquidated"))
                    }
                }
                val lines = listOf(
                    headline to Color.WHITE,
                    "${copy.getText("grid_backtest_legend_balance")}: ${CurrencyFormatter.formatAmount(String.format(Locale.US, "%.2f", point.balanceValue), currency)}" to palette.overlayColor,
                    "${copy.getText("grid_backtest_legend_equity")}: ${CurrencyFormatter.formatAmount(String.format(Locale.US, "%.2f", point.equityValue), currency)}" to palette.panelBackground,
                    "${copy.getText("MyGridPage_FloatingProfitLoss")}: ${CurrencyFormatter.formatAmount((if (point.equityValue - point.balanceValue > 0.0) "+" else "") + String.format(Locale.US, "%.2f", point.equityValue - point.balanceValue), currency)}" to if (point.equityValue - point.balanceValue >= 0.0) palette.buyColor else palette.sellColor
                )

                val padding = dp(10f)
                val gap = dp(8f)
                val rowHeight = dp(16f)
                val tooltipWidth = lines.maxOf { tooltipTextPaint.measureText(it.first) } + padding * 2
                val tooltipHeight = gap * 2 + rowHeight * lines.size
                // The tooltip opens 10dp to the right of the marker and flips to the left when it
                // would cross the right edge.
                var tooltipLeft = selectedX + dp(10f)
                if (tooltipLeft + tooltipWidth > right) {
                    tooltipLeft = selectedX - dp(10f) - tooltipWidth
                }
                // The max keeps the range valid when the tooltip is wider than the plot, so
                // coerceIn does not throw and the tooltip pins to the left edge.
                tooltipLeft = tooltipLeft.coerceIn(left, max(left, right - tooltipWidth))
                val tooltipTop = top + dp(4f)
                canvas.drawRoundRect(
                    RectF(tooltipLeft, tooltipTop, tooltipLeft + tooltipWidth, tooltipTop + tooltipHeight),
                    dp(6f),
                    dp(6f),
                    tooltipBackgroundPaint
                )

                // The first text baseline sits 12dp into its 16dp row, below the top gap; each
                // later line moves down one row.
                var lineY = tooltipTop + gap + dp(12f)
                lines.forEach { (lineText, lineColor) ->
                    tooltipTextPaint.color = lineColor
                    canvas.drawText(lineText, tooltipLeft + padding, lineY, tooltipTextPaint)
                    lineY += rowHeight
                }
            }
        }

        /**
         * The axis always starts at zero. The top is the larger of balance and equity plus 8%,
         * rounded up to a whole number of steps from niceStep.
         */
        private fun recomputeScale() {
            if (points.isEmpty()) {
                minValue = 0.0
                maxValue = 100.0
                yTicks = listOf(0.0, 50.0, 100.0)
                return
            }
            // The fold starts at 0.0, so all-negative data still produces a non-negative rawMax.
            val rawMax = points.fold(0.0) { acc, point -> max(acc, max(point.balanceValue, point.equityValue)) }
            // Example: rawMax 1234 gives a ceiling of 1332.72. niceStep returns 500, roundedMax is
            // ceil(2.67) × 500 = 1500, and the ticks are 0, 500, 1000 and 1500.
            val rawCeiling = (if (rawMax <= 0.0) 100.0 else rawMax) * 1.08
            val step = niceStep(rawCeiling, 5)
            val roundedMax = ceil(rawCeiling / step) * step
            minValue = 0.0
            // The top is never below one step, so a degenerate range still leaves one visible
            // segment above zero.
            maxValue = max(roundedMax, step)
            val ticks = mutableListOf<Double>()
            var value = 0.0
            // The small tolerance keeps floating-point drift from dropping the last tick, and the
            // size cap limits the axis to seven lines.
            while (value <= maxValue + step * 0.001 && ticks.size < 7) {
                ticks += value
                value += step
            }
            yTicks = ticks
        }

        // Rounds the per-segment step to 1, 2, 2.5, 5 or 10 times a power of ten
        private fun niceStep(rawRange: Double, segments: Int): Double {
            // A non-positive range returns a fixed step of 20; recomputeScale never reaches this
            // branch, because its ceiling is always positive.
            if (rawRange <= 0.0) {
                return 20.0
            }
            // Example: a range of 108 over 5 segments gives a rough step of 21.6, a magnitude of
            // 10 and a normalized value of 2.16, so the step is 2.5 × 10 = 25.
            val rough = rawRange / max(1, segments)
            val magnitude = 10.0.pow(floor(log10(rough)))
            val normalized = rough / magnitude
            val pick = when {
                normalized <= 1.0 -> 1.0
                normalized <= 2.0 -> 2.0
                normalized <= 2.5 -> 2.5
                normalized <= 5.0 -> 5.0
                else -> 10.0
            }
            return pick * magnitude
        }

        private fun xForIndex(left: Float, chartWidth: Float, index: Int): Float {
            // Points are spread evenly by index, not by date; for 5 points on a 400px plot, index
            // 2 sits 200px from the left.
            return left + if (points.size <= 1) chartWidth / 2f else chartWidth * (index.toFloat() / (points.size - 1))
        }

        private fun yForValue(bottom: Float, chartHeight: Float, value: Double): Float {
            // Values are clamped to the axis, so negatives draw on the zero line; the 1e-9 floor
            // keeps the division from hitting zero.
            val clamped = value.coerceIn(minValue, maxValue)
            val ratio = (clamped - minValue) / max(1e-9, maxValue - minValue)
            return bottom - chartHeight * ratio.toFloat()
        }

        /**
         * Converts a touch x into the nearest point index with the same margins onDraw uses, and
         * redraws only when the index changes.
         */
        private fun updateSelection(x: Float) {
            if (points.size <= 1) {
                selectedIndex = if (points.isEmpty()) null else 0
                invalidate()
                return
            }

            val left = dp(8f)
            // Example at density 1: left is 8 and the span is 400 on a 416px view, so x = 208
            // gives a ratio of 0.5; with 11 points that selects index 5.
            val ratio = ((x - left) / max(1f, width - dp(8f) - left)).coerceIn(0f, 1f)
            val nextIndex = (ratio * (points.size - 1)).roundToInt().coerceIn(0, points.lastIndex)
            if (selectedIndex != nextIndex) {
                selectedIndex = nextIndex
                invalidate()
            }
        }

        /**
         * The pending flag is cleared along with the callback, so ACTION_MOVE stops treating the
         * touch as a possible hold.
         */
        override fun cancelLongPress() {
            super.cancelLongPress()
            handler.removeCallbacks(longPressRunnable)
            pressPending = false
        }

        /**
         * Examples: 2,500,000 becomes 2.5M, 1500 becomes 1.5k, 0.5 becomes 0.50, 25 becomes 25,
         * and 12.5 becomes 12.5.
         */
        private fun formatValue(value: Double): String {
            return when {
                abs(value) >= 1_000_000 -> String.format(Locale.US, "%.1fM", value / 1_000_000)
                abs(value) >= 1_000 -> String.format(Locale.US, "%.1fk", value / 1_000)
                abs(value) > 0.0 && abs(value) < 1.0 -> String.format(Locale.US, "%.2f", value)
                abs(value - value.roundToInt()) < 0.05 -> value.roundToInt().toString()
                else -> String.format(Locale.US, "%.1f", value)
            }
        }

        /**
         * Returns exact, unrounded pixels, because drawing works in floats.
         */
        private fun dp(value: Float): Float = ThemeHelper.dpToPxExact(context, value)

        private fun sp(value: Float): Float {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                value,
                context.resources.displayMetrics
            )
        }
    }
}
