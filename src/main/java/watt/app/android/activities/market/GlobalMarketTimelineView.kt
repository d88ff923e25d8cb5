/*
 * Draws a 24-hour timeline of trading sessions, with one row per market. The view is a vertical
 * LinearLayout: a spacer row at the top carries the time axis, and below it sits one TextView row
 * for each market in GlobalMarketSessions.marketOrder. dispatchDraw paints grid lines, session
 * bars and a current-time marker on top of those children. setMarketData stores the intervals, the
 * current second and the active markets, refreshes each row's colour and accessibility text, then
 * invalidates so the next draw reads the stored state. Seconds 0..86400 map linearly onto the span
 * between the market-label column and a right margin.
 */
package watt.app.android.activities.market

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pelrivio.R
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import kotlin.math.max
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.chart.engine.GlobalMarketSessions
import watt.app.android.view.chart.engine.GlobalMarketSessions.DayInterval
import watt.app.android.view.chart.engine.GlobalMarketSessions.Market

class GlobalMarketTimelineView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics
    )
    private val smallTextSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 9f, resources.displayMetrics
    )
    /**
     * Height of the current-time marker box: 8dp plus the label text height.
     */
    private val markerSize = (DimenUtils.dpToPx(context, 8f) + labelTextSize).toInt()
    /**
     * Never shorter than the marker, so the marker box centred on the spacer's middle fits inside
     * the spacer.
     */
    private val spacerHeight = (labelTextSize * 2).toInt().coerceAtLeast(markerSize)
    private val labelPadding = DimenUtils.dpToPx(context, 6f)
    /**
     * Preferred bar half-height: at least 10dp and at least half of the small text plus 6dp.
     * dispatchDraw still caps it to each row's height.
     */
    private val dotRadius = max(
        DimenUtils.dpToPx(context, 10f), (smallTextSize + DimenUtils.dpToPx(context, 6f)) / 2f
    )
    private val dotInset = DimenUtils.dpToPx(context, 4f)
    private val labelInset = DimenUtils.dpToPx(context, 3f)
    private val labelGap = DimenUtils.dpToPx(context, 4f)
    private val stripeSpacing = DimenUtils.dpToPx(context, 6f)
    /**
     * Digits follow the first configured locale's DecimalStyle; endOfDayLabel reuses that style.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        .withDecimalStyle(DecimalStyle.of(resources.configuration.locales[0]))
    private val endOfDayLabel = DateTimeFormatter.ofPattern("kk:mm")
        .withDecimalStyle(timeFormatter.decimalStyle)
        .format(LocalTime.MIDNIGHT) // HH:mm would format MIDNIGHT (0) as 00:00, so pin it to 24:00
    /**
     * First child; its vertical centre is the axis line that dispatchDraw draws the time labels
     * on.
     */
    private val spacerView: View

    private val marketViews: Map<Market, TextView>
    private var sessionsByMarket: Map<Market, List<DayInterval>> = emptyMap()
    private var activeMarkets: Set<Market> = emptySet()
    /**
     * Null means no current-time marker is drawn and the spacer gets no content description.
     */
    private var nowSecond: Int? = null
    /**
     * Receives the tapped market and its newline-joined session ranges from describeSessions.
     */
    internal var onMarketSelected: ((Market, String) -> Unit)? = null

    init {
        orientation = VERTICAL
        // The axis is always drawn left to right, so child layout is pinned to LTR to keep rows
        // aligned with it in RTL locales.
        layoutDirection = LAYOUT_DIRECTION_LTR

        spacerView = View(context)
        addView(spacerView, LayoutParams(LayoutParams.MATCH_PARENT, spacerHeight))

        // associateWith keeps marketOrder's iteration order, and the rows are added below the
        // spacer in that same order.
        marketViews = GlobalMarketSessions.marketOrder.associateWith { market ->
            TextView(context).apply {
                setText(market.labelRes)
                textSize = 14f
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = DimenUtils.dpToPx(context, 44f).toInt()
                setOnClickListener {
                    // Fires only when the market has at least one non-weekend session, because
                    // describeSessions returns null otherwise.
                    describeSessions(market)?.let { sessions -> onMarketSelected?.invoke(market, sessions) }
                }
                addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
        }
    }

    internal fun setMarketData(
        intervals: Map<Market, List<DayInterval>>,
        nowSecond: Int?,
        activeMarkets: Set<Market>,
    ) {
        this.sessionsByMarket = intervals
        this.nowSecond = nowSecond
        this.activeMarkets = activeMarkets
        // Gives the axis row the current time for accessibility; a null second clears it.
        spacerView.contentDescription = nowSecond?.let { formatSecond(it) }

        marketViews.forEach { (market, view) ->
            view.setTextColor(
                ThemeUtils.getColorByResource(
                    if (market in activeMarkets) R.color.global_text_11 else R.color.global_text_1
                )
            )
            val contentDescription = describeSessions(market)
            // The row reads its market label, then the session ranges or the closed text.
            view.contentDescription = "${view.text}\n${contentDescription ?: context.getString(R.string.market_sessions_closed)}"
            // setOnClickListener turns clickability on, so rows with nothing to report are
            // switched back off here.
            view.isClickable = contentDescription != null
            view.isFocusable = contentDescription != null
        }
        // dispatchDraw reads the stored fields, so a redraw is needed after every update.
        invalidate()
    }

    // 86400 s (end of day) is outside LocalTime's range; show 24:00 instead.
    private fun formatSecond(second: Int): String =
        if (second == MAX_SECOND_OF_DAY) endOfDayLabel
        else timeFormatter.format(LocalTime.ofSecondOfDay(second.toLong()))

    /**
     * Skips weekend-closed intervals. Sessions 32400..59400 format as "09:00–16:30"; when no
     * sessions are left, the empty join becomes null.
     */
    private fun describeSessions(market: Market): String? {
        val sessions = sessionsByMarket[market].orEmpty().filterNot(DayInterval::weekendClosed)
        return sessions.joinToString("\n") {
            "${formatSecond(it.startSecond)}\u2013${formatSecond(it.endSecond)}"
        }.takeIf(String::isNotEmpty)
    }

    private fun drawSessionBar(
        canvas: Canvas,
        interval: DayInterval,
        left: Float,
        right: Float,
        centerY: Float,
        radius: Float,
        color: Int,
        stripeColor: Int?,
        textColor: Int,
    ) {
        // Empty or inverted spans draw nothing, not even labels.
        if (right - left <= 0f) return
        val top = centerY - radius
        val bottom = centerY + radius
        paint.color = color
        canvas.drawRect(left, top, right, bottom, paint)
        if (stripeColor != null) {
            // The clip keeps the diagonal stripes inside the bar; restoreToCount undoes it before
            // the labels are drawn.
            val saveCount = canvas.save()
            canvas.clipRect(left, top, right, bottom)
            paint.color = stripeColor
            val h = bottom - top
            // Each stripe rises one bar-height to the right, so starting one height left of the
            // bar also covers its bottom-left corner.
            var stripeLeft = left - h
            while (stripeLeft < right) {
                canvas.drawLine(stripeLeft, bottom, stripeLeft + h, top, paint)
                stripeLeft += stripeSpacing
            }
            canvas.restoreToCount(saveCount)
        }

        // The size must be set before measureText so the widths match the drawn text.
        paint.textSize = smallTextSize
        val startLabel = formatSecond(interval.startSecond)
        val endLabel = formatSecond(interval.endSecond)
        val labels = buildEndpointLabels(
            interval = interval,
            startLabel = startLabel,
            endLabel = endLabel,
            availableWidth = right - left,
            startTextWidth = paint.measureText(startLabel),
            endTextWidth = paint.measureText(endLabel),
            inset = labelInset,
            gap = labelGap,
        )
        if (labels.start == null && labels.end == null) return

        // Ascent is negative and descent positive, so this baseline centres the glyphs vertically
        // on centerY.
        val textY = centerY - (paint.ascent() + paint.descent()) / 2f
        paint.color = textColor
        labels.start?.let { label ->
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(label, left + labelInset, textY, paint)
        }
        labels.end?.let { label ->
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(label, right - labelInset, textY, paint)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Everything below is painted after the children, so it lies on top of the TextView rows.
        super.dispatchDraw(canvas)
        val currentSecond = nowSecond
        val currentLabel = currentSecond?.let(::formatSecond)
        paint.textSize = labelTextSize
        val endLabelWidth = paint.measureText(endOfDayLabel)
        val currentLabelWidth = currentLabel?.let { paint.measureText(it) } ?: 0f
        // Half the wider of "24:00" and the current label, plus padding. It serves as the right
        // margin and as the marker's half-width, so a marker at 24:00 stays inside the view.
        val half = max(endLabelWidth, currentLabelWidth) / 2f + labelPadding
        // Widest market label plus 12dp. maxOf throws if marketViews is empty.
        val maxLabelWidth = marketViews.values.maxOf { it.paint.measureText(it.text.toString()) } +
            DimenUtils.dpToPx(context, 12f)
        val labelWidth = max(maxLabelWidth, half)
        val startX = labelWidth
        val endX = width - half
        // If the view is too narrow for any axis span, only the children are drawn.
        if (endX <= startX) return

        val global3 = ThemeUtils.getColorByResource(R.color.global_text_3)
        val global2 = ThemeUtils.getColorByResource(R.color.global_text_2)
        val global1 = ThemeUtils.getColorByResource(R.color.global_text_1)
        val globalContent = ThemeUtils.getColorByResource(R.color.global_content)
        // Chooses the market colour variant for light or dark content backgrounds.
        val lightContent = ColorUtils.calculateLuminance(globalContent) > 0.5
        // A stroke of one density unit, which is 1dp.
        paint.strokeWidth = resources.displayMetrics.density
        val axisY = (spacerView.top + spacerView.bottom) / 2f
        val textY = axisY - (paint.ascent() + paint.descent()) / 2f

        val available = endX - startX
        // An edge label is aligned inward while its neighbour is centred, so adjacent grid lines need
        // one and a half label widths plus 4dp between them.
        val gridLabelGap = endLabelWidth * 1.5f + DimenUtils.dpToPx(context, 4f)
        // Example: endLabelWidth 30px at density 2 gives gridLabelGap 45 + 8 = 53. An available
        // width of 300 is at least 212, so there are 4 divisions.
        val divisions = when {
            available >= gridLabelGap * 4f -> 4
            available >= gridLabelGap * 2f -> 2
            else -> 1
        }
        for (i in 0..divisions) {
            // With 4 divisions this yields 0, 21600, 43200, 64800 and 86400; the last formats as
            // 24:00.
            val second = MAX_SECOND_OF_DAY * i / divisions
            val x = startX + available * i / divisions
            paint.color = global3
            canvas.drawLine(x, spacerView.bottom.toFloat(), x, height.toFloat(), paint)
            paint.color = global2
            // Edge labels align inward so they stay within the axis span.
            paint.textAlign = when (i) {
                0 -> Paint.Align.LEFT
                divisions -> Paint.Align.RIGHT
                else -> Paint.Align.CENTER
            }
            canvas.drawText(formatSecond(second), x, textY, paint)
        }

        marketViews.forEach { (market, view) ->
            val rowCenterY = (view.top + view.bottom) / 2f
            // At most half of the row height minus the inset, and never below 1px.
            val radius = dotRadius.coerceAtMost(((view.height - dotInset) / 2f).coerceAtLeast(1f))
            val marketColor = market.color(lightContent)
            sessionsByMarket[market].orEmpty().forEach { interval ->
                val active = !interval.weekendClosed && currentSecond != null &&
                    market in activeMarkets && currentSecond in interval.startSecond until interval.endSecond
                // Weekend bars are 85% of the way toward the muted grid colour. Active bars use
                // the full market colour. Other bars use alpha 82 of 255.
                val barColor = if (interval.weekendClosed) {
                    ColorUtils.blendARGB(marketColor, global3, 0.85f)
                } else if (active) {
                    marketColor
                } else {
                    ColorUtils.setAlphaComponent(marketColor, 82)
                }
                drawSessionBar(
                    canvas = canvas,
                    interval = interval,
                    left = startX + available * interval.startSecond / MAX_SECOND_OF_DAY,
                    right = startX + available * interval.endSecond / MAX_SECOND_OF_DAY,
                    centerY = rowCenterY,
                    radius = radius,
                    color = barColor,
                    stripeColor = if (interval.weekendClosed) {
                        ColorUtils.blendARGB(
                            barColor,
                            global1,
                            0.45f,
                        )
                    } else {
                        null
                    },
                    textColor = if (active) globalContent else global1,
                )
            }
        }

        // Only the null check on currentSecond matters, because currentLabel is null exactly when
        // currentSecond is.
        if (currentSecond == null || currentLabel == null) return

        val currentX = startX + available * currentSecond / MAX_SECOND_OF_DAY
        // The stick starts at the bottom of the marker box and runs to the view's bottom edge.
        val stickBottom = axisY + markerSize / 2f
        paint.color = global1
        canvas.drawLine(currentX, stickBottom, currentX, height.toFloat(), paint)
        // The filled box spans 2 * half wide, so it covers the centred time label and hides the
        // axis label under it.
        canvas.drawRect(
            currentX - half,
            axisY - markerSize / 2f,
            currentX + half,
            stickBottom,
            paint
        )
        paint.color = globalContent
        paint.textSize = labelTextSize
        paint.textAlign = Paint.Align.CENTER
        canvas.drawText(currentLabel, currentX, textY, paint)
    }

    companion object {
        private const val MAX_SECOND_OF_DAY = 86400

        /**
         * Shows both times if both fit with insets and a gap. Otherwise it shows only the start
         * label when just the end is clipped, or only the end label when just the start is
         * clipped, if that one label fits. Example: widths 30 and 30, inset 3 and gap 4 need 70,
         * so a 50px bar clipped at its end shows only the start label (36 fits).
         */
        internal fun buildEndpointLabels(
            interval: DayInterval,
            startLabel: String,
            endLabel: String,
            availableWidth: Float,
            startTextWidth: Float,
            endTextWidth: Float,
            inset: Float,
            gap: Float,
        ): EndpointLabels = when {
            availableWidth >= startTextWidth + endTextWidth + inset * 2f + gap ->
                EndpointLabels(startLabel, endLabel)
            !interval.clippedAtStart &&
                interval.clippedAtEnd &&
                availableWidth >= startTextWidth + inset * 2f -> EndpointLabels(start = startLabel)
            interval.clippedAtStart &&
                !interval.clippedAtEnd &&
                availableWidth >= endTextWidth + inset * 2f -> EndpointLabels(end = endLabel)
            else -> EndpointLabels()
        }
    }

    /**
     * A null side means that endpoint label is not drawn.
     */
    internal data class EndpointLabels(
        val start: String? = null,
        val end: String? = null,
    )
}
