package app.chart.sync

import android.graphics.Color
import android.graphics.Paint
import app.chart.overlay.IndicatorShapeRenderer
import app.chart.theme.ChartColors
import app.indicator.Indicator
import app.indicator.NineCountIndicator as CountIndicator
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.utils.Utils
import watt.app.android.bean.AppDic
import watt.app.android.bean.BarSeries
import watt.app.android.bean.WtSymbol
import watt.app.android.indicator.indicator.IndicatorBufferParam
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType
import watt.app.android.view.chart.engine.MyCombinedChart

/**
 * Converts indicator buffer descriptions and price data into MPAndroidChart
 * [CombinedData] objects that can be applied to a [MyCombinedChart].
 *
 * All colours are resolved through [theme].
 *
 * **Two paths:**
 *
 * 1. **Price + primary indicators** — call [buildPrimaryData] with the
 *    [BarSeries]; it draws candles or a close-price line (depending on
 *    `chartMode`) plus any primary indicator overlays.
 *
 * 2. **Subchart indicators** — call [buildIndicatorData] with a single
 *    indicator; it produces a single CombinedData for a secondary chart.
 */
class IndicatorChartBuilder(
    private val theme: ChartColors = ChartColors.getInstance(),
) {

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Build CombinedData for a **secondary / sub chart** from a single
     * indicator.
     */
    fun buildIndicatorData(chart: MyCombinedChart, indicator: Indicator): CombinedData {
        // Each chart type gets its own container, even if it stays empty, so the result always
        // carries bar, line and scatter data that the chart can replace as a whole.
        val combined = CombinedData()
        val barData = BarData()
        val lineData = LineData()
        val scatterData = ScatterData()

        // Every buffer of the indicator is placed into one of the three containers according to
        // its buffer type.
        addIndicator(chart, indicator, barData, lineData, scatterData)
        disableHighlight(barData, lineData, scatterData)

        // CombinedData keeps one data object per chart type, so these three calls fill separate
        // slots and do not overwrite each other.
        combined.setData(barData)
        combined.setData(lineData)
        combined.setData(scatterData)
        return combined
    }

    /**
     * Build CombinedData for the **primary price chart**: candles / close line
     * plus any primary indicator overlays. In DAILY mode only a filled
     * close-price line is drawn.
     * @param fill when true, an unfilled close-price line is drawn instead of candles.
     */
    fun buildPrimaryData(
        chart: MyCombinedChart,
        barData: BarSeries,
        primaryIndicators: List<Indicator>,
        fill: Boolean,
    ): CombinedData {
        val combined = CombinedData()
        val bars = BarData()
        val lines = LineData()
        val scatter = ScatterData()
        // In DAILY mode both the candles and every primary overlay are skipped, leaving only a
        // filled close-price line.
        val isDailyMode = barData.chartMode == AppDic.CHART_MODE.DAILY

        // The chart receives the same list whose overlays are drawn below: nothing in DAILY mode,
        // otherwise primaryIndicators unchanged.
        chart.indicators = (
            when (barData.chartMode) {
                AppDic.CHART_MODE.DAILY -> emptyList()
                else -> primaryIndicators
            }
        )

        when {
            isDailyMode -> addPriceLine(chart, barData, lines, filled = true)
            else -> {
                // Candles are built only when fill is false; even then they stay null for a series
                // with no bars, so no candle slot is set.
                val candles = if (fill) null else buildCandleData(chart, barData)
                if(fill) addPriceLine(chart, barData, lines, filled = false)

                // Overlays share the price line's containers, so one LineData can hold both the
                // close line and indicator lines.
                primaryIndicators.forEach { addIndicator(chart, it, bars, lines, scatter) }
                // Candle data is attached only when it exists and already has highlighting
                // disabled, which is why it is not passed to disableHighlight below.
                candles?.let { combined.setData(it) }
            }
        }

        // Turning highlighting off on each container stops taps from selecting points on price or
        // overlay sets.
        disableHighlight(bars, lines, scatter)

        combined.setData(bars)
        combined.setData(lines)
        combined.setData(scatter)

        return combined
    }

    /**
     * Sets the indicator on the chart and applies its right-axis range and
     * digits (falling back to the symbol's digits).
     */
    fun applyChartSettings(
        chart: MyCombinedChart,
        indicator: Indicator,
        symbol: WtSymbol,
    ) {
        // This replaces any earlier indicator list with a list holding only this indicator.
        chart.indicators = (listOf(indicator))

        // When there is no fixed minimum, the custom minimum is cleared so the axis takes its
        // bound from the data again rather than keeping a value set by an earlier call; the
        // maximum below works the same way.
        if(indicator.hasFixedMin())
            chart.axisRight.axisMinimum = indicator.fixedMin.toFloat()
        else
            chart.axisRight.resetAxisMinimum()

        if(indicator.hasFixedMax())
            chart.axisRight.axisMaximum = indicator.fixedMax.toFloat()
        else
            chart.axisRight.resetAxisMaximum()

        // The indicator's own digit count takes precedence; otherwise the symbol's count is used.
        chart.digits = if(indicator.hasDigits()) indicator.digits else symbol.digits
    }

    // ── Private: data builders ────────────────────────────────────────────────

    private fun buildCandleData(chart: MyCombinedChart, barData: BarSeries): CandleData? {
        // An empty or negative bar count yields null, which buildPrimaryData reads as "no
        // candles".
        if (barData.barCount <= 0) return null

        val entries = ArrayList<CandleEntry>(barData.barCount)
        val hi = barData.highs; val lo = barData.lows
        val op = barData.opens; val cl = barData.closes

        // The x value is the bar's index, so bar 3 is placed at x = 3f, the same position every
        // overlay uses for that bar.
        for (i in 0 until barData.barCount) {
            // The arguments follow CandleEntry's order of x, shadow high, shadow low, open and
            // close.
            entries += CandleEntry(i.toFloat(), hi[i].toFloat(), lo[i].toFloat(), op[i].toFloat(), cl[i].toFloat())
        }

        return CandleData(
            CandleDataSet(entries, "").apply {
                increasingColor          = theme.globalRaise
                increasingPaintStyle     = Paint.Style.FILL
                decreasingColor          = theme.globalDown
                decreasingPaintStyle     = Paint.Style.FILL
                // A bar whose open equals its close is coloured like a rising bar, and the wicks
                // follow the body colour.
                neutralColor             = theme.globalRaise
                shadowColorSameAsCandle  = true
                setDrawValues(false)
                // All datasets in this class bind to the right axis, so price and overlays share
                // one vertical scale.
                axisDependency           = chart.axisRight.axisDependency
            }
        ).apply { isHighlightEnabled = false }
    }

    private fun addPriceLine(chart: MyCombinedChart, barData: BarSeries, line: LineData, filled: Boolean) {
        // Only closes are read, one entry per bar at x = index; a series with zero bars still adds
        // an empty dataset.
        val entries = ArrayList<Entry>(barData.barCount)
        val closes = barData.closes
        for (i in 0 until barData.barCount) entries += Entry(i.toFloat(), closes[i].toFloat())

        line.addDataSet(
            LineDataSet(entries, "").apply {
                color = theme.chartOpenPriceLine
                setDrawIcons(false)
                setDrawValues(false)
                setDrawCircles(false)
                setDrawFilled(filled)
                // The area colour is set only for the filled DAILY line; the unfilled line drawn
                // in place of candles keeps no fill.
                if (filled) fillColor = theme.chartDailyArea
                axisDependency = chart.axisRight.axisDependency
            },
        )
    }

    // ── Private: per-shape dispatch ───────────────────────────────────────────

    private fun addIndicator(
        chart: MyCombinedChart,
        indicator: Indicator,
        bar: BarData,
        line: LineData,
        scatter: ScatterData,
    ) {
        // A count indicator first gets a hidden bounds line made from its labels, and then its
        // buffers are handled like any other indicator's.
        if (indicator is CountIndicator) addTdBounds(chart, indicator, line)

        // Buffers are handled in list order, and a buffer type that is not matched below falls
        // through to a plain solid line.
        for (it in indicator.bufferParams) {
            when(it.type) {
                BufferType.HISTOGRAM -> addHistogram(chart, it, bar)
                BufferType.DASHLINE -> addDashLine(chart, it, line)
                BufferType.LINE_AREA -> addLineArea(chart, it, line)
                // All three marker types share addMarkers, which picks colouring and filtering by
                // type.
                BufferType.STAIRS, BufferType.TRIANGLE_UP, BufferType.TRIANGLE_DOWN -> addMarkers(chart, it, scatter)
                BufferType.AUTO_FIB -> addAutoFib(chart, it, scatter)
                BufferType.AUTO_TREND -> addAutoTrend(chart, it, line)
                else -> addLine(chart, it, line)
            }
        }
    }

    private fun addHistogram(chart: MyCombinedChart, buff: IndicatorBufferParam, bar: BarData) {
        // Non-finite values are skipped, and each remaining entry sits at x = index + offset.
        val entries = BufferHelper.toBarEntries(buff.values, buff.offset)
        if (entries.isEmpty()) return

        val colors = ArrayList<Int>(entries.size)
        // The colour is looked up by the entry's absolute x; with offset 5, buffer index 0 gives x
        // = 5 and so calls colorFor(5), matching how STAIRS markers are coloured.
        for (entry in entries) colors += theme.getColor(buff.colorFor(entry.x.toInt()))

        bar.addDataSet(
            BarDataSet(entries, "").apply {
                // The colour list lines up one-to-one with the entries, so each bar gets its own
                // colour.
                this.colors       = colors
                setDrawIcons(false)
                setDrawValues(false)
                axisDependency    = chart.axisRight.axisDependency
            },
        )
    }

    /**
     * The solid and dashed variants differ only in the dashed flag passed to addLines.
     */
    private fun addLine(chart: MyCombinedChart, buff: IndicatorBufferParam, line: LineData) = addLines(chart, buff, line, dashed = false)
    private fun addDashLine(chart: MyCombinedChart, buff: IndicatorBufferParam, line: LineData) = addLines(chart, buff, line, dashed = true)

    private fun addLineArea(chart: MyCombinedChart, buff: IndicatorBufferParam, line: LineData) {
        val offset = buff.offset
        val values1 = buff.values
        val values2 = buff.secondValues
        // toEntries keeps every value, non-finite ones included, so both sets have one entry per
        // buffer slot.
        val entries1 = values1.toEntries(offset)
        val entries2 = values2.toEntries(offset)

        val set1 = LineDataSet(entries1, "LINE_AREA1")
        val set2 = LineDataSet(entries2, "LINE_AREA2")

        styleLineSet(chart, set1, theme.getColor(buff.lineColor))
        styleLineSet(chart, set2, theme.getColor(buff.areaColor))

        // Both sets stay in the line data but are hidden, so the chart's normal line drawing skips
        // them; their labels set them apart from the unlabelled sets.
        set1.setVisible(false)
        set2.setVisible(false)

        line.addDataSet(set1)
        line.addDataSet(set2)
    }
    private fun DoubleArray.toEntries(offset: Int): ArrayList<Entry> {
        val entries = ArrayList<Entry>(size)
        for (i in indices)
            // Slot i is placed at x = i + offset; for example, offset 2 puts values[0] at x = 2.
            entries += Entry((i + offset).toFloat(), this[i].toFloat())
        return entries
    }
    /**
     * This is the common styling for single-colour helper lines: no icons, values or circles, and
     * the right axis.
     */
    private fun styleLineSet(chart: MyCombinedChart, set: LineDataSet, color: Int) {
        set.apply {
            setColor(color)
            setDrawIcons(false)
            setDrawValues(false)
            setDrawCircles(false)
            axisDependency = chart.axisRight.axisDependency
        }
    }

    /** Adds an invisible TD_BOUNDS line through the indicator's bounds, sorted by index. */
    private fun addTdBounds(
        chart: MyCombinedChart,
        indicator: CountIndicator,
        line: LineData,
    ) {
        // An indicator with no labels adds no bounds dataset.
        if (indicator.getLabels().isEmpty()) return

        // Labels are sorted ascending by index before becoming entries, because a line dataset's
        // entries need increasing x.
        val entries = indicator.getLabels()
            .sortedWith(BoundsComparator())
            .map { Entry(it.index.toFloat(), it.y.toFloat()) }
            .let { ArrayList(it) }

        line.addDataSet(
            LineDataSet(entries, "TD_BOUNDS").apply {
                // The set is drawn with a transparent colour, so its points stay in the data
                // without a visible stroke.
                setColor(Color.TRANSPARENT)
                setDrawIcons(false)
                setDrawValues(false)
                setDrawCircles(false)
                axisDependency = chart.axisRight.axisDependency
            },
        )
    }

    /** Draws a polyline broken into contiguous segments (gaps for NaN or infinite values). */
    private fun addLines(chart: MyCombinedChart, buff: IndicatorBufferParam, line: LineData, dashed: Boolean) {
        // The colour is resolved once and shared by every segment of this buffer.
        val color = theme.getColor(buff.color)

        // Dash and gap lengths are 4 dp and 2 dp converted to pixels; for solid lines they are 0
        // and never used.
        val dash = if (dashed) Utils.convertDpToPixel(4f) else 0f
        val space = if (dashed) Utils.convertDpToPixel(2f) else 0f

        // Each segment becomes its own dataset, so a gap is never bridged; for values [1, NaN, 2,
        // 3] only the segment at x = 2 and 3 is drawn, and the lone point at x = 0 is dropped.
        for (segment in BufferHelper.splitSegments(buff.values, buff.offset)) {
            line.addDataSet(
                LineDataSet(segment, "").apply {
                    this.color = color
                    setDrawIcons(false)
                    setDrawValues(false)
                    setDrawCircles(false)
                    // The third argument is the dash phase.
                    if (dashed) enableDashedLine(dash, space, 1f)
                    axisDependency = chart.axisRight.axisDependency
                },
            )
        }
    }

    /**
     * Draws discrete markers via [ScatterData].
     * - [STAIRS][BufferType.STAIRS]: one per finite value, colour selected per bar by `colorFor`.
     * - [TRIANGLE_UP/TRIANGLE_DOWN][BufferType.TRIANGLE_UP]: one per index where `mask = true`,
     *   all in the buffer colour.
     */
    private fun addMarkers(chart: MyCombinedChart, buff: IndicatorBufferParam, scatter: ScatterData) {
        val xs = ArrayList<Entry>()
        val colors = ArrayList<Int>()
        val values = buff.values

        if (buff.type == BufferType.STAIRS) {
            // STAIRS keeps every finite value and colours each marker by its absolute index i +
            // offset.
            for ((i, value) in values.withIndex()) {
                val floatValue = BufferHelper.toFloat(value) ?: continue
                xs.add(Entry((i + buff.offset).toFloat(), floatValue))
                colors.add(theme.getColor(buff.colorFor(i + buff.offset)))
            }
        } else {
            // The mask is indexed by buffer position, so it must have at least as many elements as
            // values.
            val mask = buff.mask
            for ((i, value) in values.withIndex()) {
                if (!mask[i]) continue
                val floatValue = BufferHelper.toFloat(value) ?: continue
                xs.add(Entry((i + buff.offset).toFloat(), floatValue))
                colors.add(theme.getColor(buff.color))
            }
        }

        // No dataset is added when no marker survives filtering.
        if (xs.isEmpty()) return

        scatter.addDataSet(
            ScatterDataSet(xs, "").apply {
                // The renderer is given the buffer type, so the same dataset class draws a
                // different shape for stairs, up triangles and down triangles.
                shapeRenderer = IndicatorShapeRenderer(chart, buff.type)
                // The colour list has one entry per marker, in the same order as xs.
                setColors(colors)
                setDrawIcons(false)
                setDrawValues(false)
                axisDependency = chart.axisRight.axisDependency
            },
        )
    }

    /**
     * Masked, finite values become entries at the raw index i; unlike addMarkers, no offset is
     * added here.
     */
    private fun addAutoFib(chart: MyCombinedChart, buff: IndicatorBufferParam, scatter: ScatterData) {
        val xs = ArrayList<Entry>()
        val colors = ArrayList<Int>()
        val values = buff.values
        val mask = buff.mask

        for (i in values.indices) {
            if (!mask[i]) continue
            val floatValue = BufferHelper.toFloat(values[i]) ?: continue
            xs.add(Entry(i.toFloat(), floatValue))
            // One colour is added per entry only to keep the lists the same length; the set is
            // hidden below.
            colors.add(0)
        }

        if (xs.isEmpty()) return

        scatter.addDataSet(
            ScatterDataSet(xs, "AUTO_FIB").apply {
                this.setColors(colors)
                setDrawIcons(false)
                setDrawValues(false)
                axisDependency = chart.axisRight.axisDependency
                // The set stays in the scatter data under the AUTO_FIB label but is not drawn as
                // normal markers.
                setVisible(false)
            },
        )
    }

    private fun addAutoTrend(chart: MyCombinedChart, buff: IndicatorBufferParam, line: LineData) {
        val offset = buff.offset
        val values1 = buff.values
        val values2 = buff.secondValues

        val entries1 = values1.toEntries(offset)
        val entries2 = values2.toEntries(offset)

        // Unlike addLineArea, both resistance and support must have entries, so either both sets
        // are added or neither is.
        if (entries1.isEmpty() || entries2.isEmpty()) return

        val set1 = LineDataSet(entries1, "AUTO_TREND_RES")
        val set2 = LineDataSet(entries2, "AUTO_TREND_SUP")

        styleLineSet(chart, set1, theme.getColor(buff.lineColor))
        styleLineSet(chart, set2, theme.getColor(buff.areaColor))

        // Like the line-area sets, the trend sets are hidden but kept in the line data under their
        // labels.
        set1.setVisible(false)
        set2.setVisible(false)

        line.addDataSet(set1)
        line.addDataSet(set2)
    }

    // ── Private: helpers ──────────────────────────────────────────────────────

    private fun disableHighlight(vararg data: com.github.mikephil.charting.data.ChartData<*>) {
        // Each container passed in is switched off individually, so any number of data objects can
        // share this call.
        for (d in data) d.isHighlightEnabled = false
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /**
     * Pure helpers for converting a raw indicator buffer into the MPAndroidChart
     * primitives consumed by [addHistogram] / [addMarkers] / [addAutoFib] / [addLines].
     */
    companion object BufferHelper {

        /** Casts to [Float], or null when the value is NaN or infinite. */
        fun toFloat(d: Double): Float? = d.toFloat().let { if (it.isInfinite() || it.isNaN()) null else it }

        /** [BarEntry] list for [BarDataSet]: one entry per non-null value at index `offset+i`. */
        fun toBarEntries(buffer: DoubleArray, period: Int): ArrayList<BarEntry> =
            ArrayList<BarEntry>().also { entries ->
                for ((i, value) in buffer.withIndex()) {
                    // Converting to Float also turns doubles beyond the Float range into infinity,
                    // so a value such as 1e300 is skipped like NaN.
                    val floatValue = toFloat(value) ?: continue
                    // The parameter named period acts as the x offset, so index i is placed at i +
                    // period.
                    entries += BarEntry((i + period).toFloat(), floatValue)
                }
            }

        /**
         * Splits the line into contiguous [Entry] segments separated by NaN or
         * infinite values. Each run of at least 2 points is returned separately
         * so the caller can add it as its own [LineDataSet].
         */
        fun splitSegments(buffer: DoubleArray, period: Int): List<ArrayList<Entry>> {
            val segments = ArrayList<ArrayList<Entry>>()
            // current is null between runs and holds the run being built while finite values
            // continue.
            var current: ArrayList<Entry>? = null

            for ((i, value) in buffer.withIndex()) {
                val floatValue = toFloat(value)
                if (floatValue == null) {
                    // A non-finite value ends the run, and a run of a single point is discarded
                    // because it cannot form a line.
                    if (current != null && current.size >= 2) segments += current
                    current = null
                } else {
                    if (current == null) current = ArrayList()
                    current.add(Entry((i + period).toFloat(), floatValue))
                }
            }
            // The last run is flushed after the loop, since no non-finite value follows it to
            // close it.
            if (current != null && current.size >= 2) segments += current
            return segments
        }
    }

    /** Comparator for TD indicator bounds (ascending by index). */
    private class BoundsComparator : Comparator<CountIndicator.Label> {
        /**
         * Ordering is ascending by index, and sortedWith is stable, so labels with equal indices
         * keep their original order.
         */
        override fun compare(o1: CountIndicator.Label, o2: CountIndicator.Label) = compareValues(o1.index, o2.index)
    }
}
