/*
 * Builds a styled explanation of how to read an indicator's lines on the chart. buildChartReading
 * picks the text keys from the indicator's name and takes each line's text from the info's
 * chartReading map. It passes each key, with colors and a sample style, to appendIndicatorLine or
 * appendSessionLine. Those draw a small legend bitmap through createLegendDrawable and hand it to
 * appendReadingLine, which places the image before the text and indents wrapped lines past it. All
 * lines go into one SpannableStringBuilder in call order, so the order of calls in a branch is the
 * order of lines shown.
 */
package watt.app.android.activities.trade.setting

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan

import androidx.core.graphics.ColorUtils

import com.pelrivio.R

import app.chart.theme.ChartColors

import kotlin.math.roundToInt

import watt.app.android.indicator.IndicatorInfo
import watt.app.android.indicator.config.EMAConfig
import watt.app.android.indicator.config.ICHConfig
import watt.app.android.indicator.config.MAConfig
import watt.app.android.indicator.config.WAConfig
import watt.app.android.indicator.indicator.EmaIndicator
import watt.app.android.indicator.indicator.IndicatorBufferParam
import watt.app.android.indicator.indicator.MovingAverageIndicator as MaIndicator
import watt.app.android.indicator.param.IndicatorSettingsStore
import watt.app.android.indicator.param.IndicatorSpecs
import watt.app.android.view.chart.engine.GlobalMarketSessions

/**
 * Holds no state of its own; every call to buildChartReading starts a new SpannableStringBuilder.
 */
object IndicatorChartReading {
    /**
     * Returns only the trimmed intro when there is nothing to add, otherwise a bold title, the
     * legend lines, a blank line and then the intro. A null info gives an empty string.
     */
    fun buildChartReading(context: Context, info: IndicatorInfo?): CharSequence {
        val intro = info?.intro.orEmpty().trim()
        val readingMap = info?.chartReading.orEmpty()
        // Both cases fall back to the intro, which is empty when info is null; after this return
        // info is smart-cast to non-null.
        if (readingMap.isEmpty() || info == null) return intro
        // An indicator without a name can't be matched to a branch, so it also gets only the
        // intro.
        val name = info.name ?: return intro

        val chartColors = ChartColors.getInstance()
        val reading = SpannableStringBuilder()
        when (name) {
            "SESSIONS" -> {
                // Relative luminance above 0.5 counts as a light chart background, and each
                // market's color is chosen from that flag.
                val isLightSessionText = ColorUtils.calculateLuminance(chartColors.chartBackground) > 0.5
                appendSessionLine(context, readingMap, reading, "newYork", GlobalMarketSessions.Market.NEW_YORK.color(isLightSessionText))
                appendSessionLine(context, readingMap, reading, "london", GlobalMarketSessions.Market.LONDON.color(isLightSessionText))
                appendSessionLine(context, readingMap, reading, "tokyo", GlobalMarketSessions.Market.TOKYO.color(isLightSessionText))
                appendSessionLine(context, readingMap, reading, "sydney", GlobalMarketSessions.Market.SYDNEY.color(isLightSessionText))
                appendSessionLine(context, readingMap, reading, "hongKong", GlobalMarketSessions.Market.HONG_KONG.color(isLightSessionText))
                appendSessionLine(context, readingMap, reading, "seoul", GlobalMarketSessions.Market.SEOUL.color(isLightSessionText))
            }
            "MA", "EMA" -> {
                // Periods come from the stored settings rather than from info; each active period
                // produces one line with the same "period" text.
                val periods = if (name == "MA") {
                    val config = IndicatorSettingsStore.buildConfig(IndicatorSpecs.movingAverage) as MAConfig
                    MaIndicator.activePeriods(config)
                } else {
                    val config = IndicatorSettingsStore.buildConfig(IndicatorSpecs.exponentialMovingAverage) as EMAConfig
                    EmaIndicator.getPeriods(config)
                }
                // Colors follow the index, so the third active period gets colorAt(2).
                periods.forEachIndexed { lineIndex, period ->
                    appendIndicatorLine(context, chartColors, readingMap, reading, "period", arrayOf(IndicatorBufferParam.colorAt(lineIndex)), Sample.LINE, period)
                }
                // With no active period a single "disabled" line is shown without a legend, since
                // an empty color array skips the swatch in appendIndicatorLine.
                if (periods.isEmpty()) {
                    appendIndicatorLine(context, chartColors, readingMap, reading, "disabled", emptyArray(), Sample.LINE, null)
                }
            }
            "WA" -> {
                val config = IndicatorSettingsStore.buildConfig(IndicatorSpecs.williamsAlligator) as WAConfig
                // The offsets are passed as period, so they fill the {n} placeholder in each text.
                appendIndicatorLine(context, chartColors, readingMap, reading, "jaw", arrayOf(IndicatorBufferParam.COLOR.LINE16), Sample.LINE, config.jaw_offset)
                appendIndicatorLine(context, chartColors, readingMap, reading, "teeth", arrayOf(IndicatorBufferParam.COLOR.LINE17), Sample.LINE, config.theeth_offset)
                appendIndicatorLine(context, chartColors, readingMap, reading, "lips", arrayOf(IndicatorBufferParam.COLOR.LINE18), Sample.LINE, config.lips_offset)
            }
            "ADX" -> {
                appendIndicatorLine(context, chartColors, readingMap, reading, "adx", arrayOf(IndicatorBufferParam.COLOR.LINE1), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "plus", arrayOf(IndicatorBufferParam.COLOR.LINE2), Sample.DASHED, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "minus", arrayOf(IndicatorBufferParam.COLOR.LINE3), Sample.DASHED, null)
            }
            "ICH" -> {
                val config = IndicatorSettingsStore.buildConfig(IndicatorSpecs.ichimoku) as ICHConfig
                appendIndicatorLine(context, chartColors, readingMap, reading, "conversion", arrayOf(IndicatorBufferParam.COLOR.LINE19), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "base", arrayOf(IndicatorBufferParam.COLOR.LINE20), Sample.LINE, null)
                // Only the lagging line and the two spans fill {n}: the lagging line with
                // mediumPeriod, both spans with offset.
                appendIndicatorLine(context, chartColors, readingMap, reading, "lagging", arrayOf(IndicatorBufferParam.COLOR.LINE21), Sample.LINE, config.mediumPeriod)
                appendIndicatorLine(context, chartColors, readingMap, reading, "spanA", arrayOf(IndicatorBufferParam.COLOR.LINE22), Sample.LINE, config.offset)
                appendIndicatorLine(context, chartColors, readingMap, reading, "spanB", arrayOf(IndicatorBufferParam.COLOR.LINE23), Sample.LINE, config.offset)
                // The cloud lines reuse the span colors but draw a translucent box instead of a
                // line.
                appendIndicatorLine(context, chartColors, readingMap, reading, "cloudA", arrayOf(IndicatorBufferParam.COLOR.LINE22), Sample.CLOUD, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "cloudB", arrayOf(IndicatorBufferParam.COLOR.LINE23), Sample.CLOUD, null)
            }
            "BOLL" -> {
                appendIndicatorLine(context, chartColors, readingMap, reading, "upper", arrayOf(IndicatorBufferParam.COLOR.LINE9), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "middle", arrayOf(IndicatorBufferParam.COLOR.LINE8), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "lower", arrayOf(IndicatorBufferParam.COLOR.LINE9), Sample.LINE, null)
            }
            "MACD" -> {
                appendIndicatorLine(context, chartColors, readingMap, reading, "dif", arrayOf(IndicatorBufferParam.COLOR.LINE1), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "dea", arrayOf(IndicatorBufferParam.COLOR.LINE2), Sample.LINE, null)
                // Two colors make two bars in one swatch: rise in the upper half, down in the
                // lower half.
                appendIndicatorLine(context, chartColors, readingMap, reading, "hist", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE, IndicatorBufferParam.COLOR.COLOR_DOWN), Sample.BARS, null)
            }
            "ST" -> {
                // Band samples are a faint box with a solid edge, along the bottom for up and
                // along the top for down.
                appendIndicatorLine(context, chartColors, readingMap, reading, "up", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE), Sample.BAND_UP, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "down", arrayOf(IndicatorBufferParam.COLOR.COLOR_DOWN), Sample.BAND_DOWN, null)
            }
            "TREND" -> {
                appendIndicatorLine(context, chartColors, readingMap, reading, "support", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE), Sample.LINE, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "resistance", arrayOf(IndicatorBufferParam.COLOR.COLOR_DOWN), Sample.LINE, null)
                // Two copies of the same color draw two short lines, and only the first is
                // thicker, because SCALES widens only index 0.
                appendIndicatorLine(context, chartColors, readingMap, reading, "scales", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE, IndicatorBufferParam.COLOR.COLOR_RISE), Sample.SCALES, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "pending", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE, IndicatorBufferParam.COLOR.COLOR_DOWN), Sample.PENDING, null)
                appendIndicatorLine(context, chartColors, readingMap, reading, "broken", arrayOf(IndicatorBufferParam.COLOR.COLOR_RISE), Sample.BROKEN, null)
            }
            else -> Unit
        }

        // Empty when the name matched no branch or when every key was missing or blank; then no
        // title is added.
        if (reading.isEmpty()) return intro
        val title = context.getString(R.string.indicator_chart_reading)
        reading.insert(0, "$title\n")
        // Bold covers only the title characters, not the newline after them.
        reading.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The reading lines already end in '\n', so this extra newline leaves a blank line before
        // the intro.
        return if (intro.isEmpty()) reading else reading.append('\n').append(intro)
    }

    private fun appendReadingLine(
        readingMap: Map<String, String>,
        reading: SpannableStringBuilder,
        key: String,
        legend: BitmapDrawable?,
        period: Int? = null,
    ) {
        // A key absent from the map counts as blank and adds nothing, not even its legend, so a
        // branch may list keys that a given indicator's texts don't define.
        val line = readingMap[key].orEmpty().takeIf { it.isNotBlank() } ?: return
        val start = reading.length
        if (legend != null) {
            // The space is a placeholder character that the ImageSpan draws as the legend bitmap,
            // aligned to the text baseline.
            reading.append(' ')
            reading.setSpan(ImageSpan(legend, ImageSpan.ALIGN_BASELINE), start, reading.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Every {n} is replaced. With a null period the text is kept as is, {n} included. Example:
        // "Average of {n} bars" with period 20 becomes "Average of 20 bars".
        val displayLine = period?.let { line.replace("{n}", it.toString()) } ?: line
        reading.append(displayLine).append('\n')
        if (legend != null) {
            // The span runs from the placeholder through the newline. The first line starts with
            // the image at margin 0, and wrapped lines are indented by the legend's pixel width so
            // they line up under the text.
            reading.setSpan(LeadingMarginSpan.Standard(0, legend.bounds.width()), start, reading.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Resolves chart color codes into a swatch and adds the line; an empty color array gives a
     * line with no legend.
     */
    private fun appendIndicatorLine(
        context: Context,
        chartColors: ChartColors,
        readingMap: Map<String, String>,
        reading: SpannableStringBuilder,
        key: String,
        colorCodes: Array<IndicatorBufferParam.COLOR>,
        sample: Sample,
        period: Int?,
    ) {
        // This guard means createColorLegend never gets an empty array from here.
        val legend = colorCodes.takeIf { it.isNotEmpty() }?.let { createColorLegend(context, chartColors, it, sample) }
        appendReadingLine(readingMap, reading, key, legend, period)
    }

    private fun appendSessionLine(
        context: Context,
        readingMap: Map<String, String>,
        reading: SpannableStringBuilder,
        key: String,
        color: Int,
    ) {
        // Session colors are already resolved ints, so they go straight to createLegendDrawable
        // with the boxed-area sample.
        appendReadingLine(readingMap, reading, key, createLegendDrawable(context, intArrayOf(color), Sample.SESSION_BOX))
    }

    /**
     * Keeps the order of colorCodes, and that order decides which segment each color fills.
     */
    private fun createColorLegend(
        context: Context,
        chartColors: ChartColors,
        colorCodes: Array<IndicatorBufferParam.COLOR>,
        sample: Sample,
    ): BitmapDrawable = createLegendDrawable(context, IntArray(colorCodes.size) { index -> chartColors.getColor(colorCodes[index]) }, sample)

    // Draws the legend swatch in dp units; the colors share a 24dp wide strip.
    private fun createLegendDrawable(context: Context, colors: IntArray, sample: Sample): BitmapDrawable {
        val density = context.resources.displayMetrics.density
        // Size is in pixels: 30 x 14 dp at the current density, at least 1 px each. At density 2.0
        // that gives 60 x 28 px.
        val width = (30f * density).roundToInt().coerceAtLeast(1)
        val height = (14f * density).roundToInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // After scaling, every coordinate below is in dp, so the swatch keeps the same physical
        // size on every density.
        canvas.scale(density, density)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Example: two colors give 12dp segments. With the 2dp gap the first runs from 0 to 10 and
        // the second from 12 to 22. One color spans 0 to 24 with no gap, and the last 6dp of the
        // bitmap stay transparent.
        val segmentWidth = 24f / colors.size
        // Assigning paint.color also resets alpha from the color value, so a lowered alpha never
        // carries into the next segment. Style, stroke width and path effect do carry, which is
        // why the branches that change them set or restore them.
        colors.forEachIndexed { index, color ->
            paint.color = color
            val left = segmentWidth * index
            val right = left + segmentWidth - if (colors.size > 1) 2f else 0f
            when (sample) {
                Sample.BAND_UP, Sample.BAND_DOWN -> {
                    val y = if (sample == Sample.BAND_UP) 12f else 2f
                    paint.alpha = 40
                    canvas.drawRect(left, 2f, right, 12f, paint)
                    paint.alpha = 255
                    paint.strokeWidth = 1f
                    canvas.drawLine(left, y, right, y, paint)
                }
                Sample.SESSION_BOX -> {
                    paint.style = Paint.Style.FILL
                    paint.alpha = 56
                    canvas.drawRect(left, 2f, right, 12f, paint)
                    paint.style = Paint.Style.STROKE
                    paint.alpha = 210
                    paint.strokeWidth = 1f
                    // Dashes of 3dp on and 2dp off mark the box's top and bottom edges over a fill
                    // at alpha 56.
                    paint.pathEffect = DashPathEffect(floatArrayOf(3f, 2f), 0f)
                    canvas.drawLine(left, 2f, right, 2f, paint)
                    canvas.drawLine(left, 12f, right, 12f, paint)
                    // Restoring no effect and FILL keeps the paint in its starting state for the
                    // next segment.
                    paint.pathEffect = null
                    paint.style = Paint.Style.FILL
                }
                Sample.CLOUD -> {
                    paint.alpha = 40
                    canvas.drawRect(left, 2f, right, 12f, paint)
                }
                Sample.BARS -> {
                    val centerX = (left + right) / 2f
                    // Index 0 fills y 1 to 7 and every later index fills y 7 to 13, each bar 5dp
                    // wide around its segment center. With two segments the bars sit at x 2.5 to
                    // 7.5 and 14.5 to 19.5.
                    val top = if (index == 0) 1f else 7f
                    val bottom = if (index == 0) 7f else 13f
                    canvas.drawRect(centerX - 2.5f, top, centerX + 2.5f, bottom, paint)
                }
                else -> {
                    // Any sample not matched above draws one centered horizontal line, styled
                    // below.
                    val y = 7f
                    paint.strokeWidth = if (sample == Sample.SCALES && index == 0) 2.5f else 1f
                    paint.pathEffect = when (sample) {
                        Sample.DASHED -> DashPathEffect(floatArrayOf(4f, 2f), 0f)
                        Sample.BROKEN -> DashPathEffect(floatArrayOf(10f, 7f), 0f)
                        else -> null
                    }
                    // BROKEN is both dashed (10 on, 7 off) and faded to alpha 100, while PENDING
                    // is a solid line at alpha 180.
                    paint.alpha = when (sample) {
                        Sample.BROKEN -> 100
                        Sample.PENDING -> 180
                        else -> 255
                    }
                    canvas.drawLine(left, y, right, y, paint)
                }
            }
        }
        // Bounds are set to the bitmap's pixel size because ImageSpan sizes the image from the
        // drawable bounds, and appendReadingLine reads bounds.width() for the indent.
        return BitmapDrawable(context.resources, bitmap).apply {
            setBounds(0, 0, width, height)
        }
    }
}
