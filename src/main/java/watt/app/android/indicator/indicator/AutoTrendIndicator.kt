/*
 * Computes automatic trend lines on each update and exposes them for drawing. onUpdate resizes and
 * NaN-clears two per-bar buffers, asks TrendLineFinder to detect lines up to the last closed bar,
 * then copies the primary unbroken resistance and support lines into those buffers. It registers
 * both buffers as one AUTO_TREND buffer param. trendLines and showBrokenLines are replaced on
 * every update, and getVisibleTrendLines reads the latest result, picking at most one unbroken
 * line for each role and scale.
 */
package watt.app.android.indicator.indicator

import app.indicator.model.BaseIndicator
import app.trend.AutoTrendParams
import app.trend.TrendLine
import app.trend.TrendLineFinder
import watt.app.android.bean.BarSeries
import watt.app.android.indicator.IndicatorConfigs
import watt.app.android.indicator.trend.AutoTrendLineSize
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale
import watt.app.android.indicator.trend.AutoTrendStatus

class AutoTrendIndicator : BaseIndicator() {
    var trendLines: List<TrendLine> = emptyList()
        private set

    var showBrokenLines: Boolean = true
        private set

    private var resistanceBuffer = DoubleArray(0)
    private var supportBuffer = DoubleArray(0)

    /**
     * Returns up to four lines in a fixed order: large resistance, small resistance, large
     * support, small support; for each slot the first match in trendLines wins.
     */
    fun getVisibleTrendLines(): List<TrendLine> {
        val lines = trendLines.filter { it.status != AutoTrendStatus.BROKEN }
        return listOfNotNull(
            findTrendLine(lines, AutoTrendRole.RESISTANCE, AutoTrendScale.LARGE),
            findTrendLine(lines, AutoTrendRole.RESISTANCE, AutoTrendScale.SMALL),
            findTrendLine(lines, AutoTrendRole.SUPPORT, AutoTrendScale.LARGE),
            findTrendLine(lines, AutoTrendRole.SUPPORT, AutoTrendScale.SMALL)
        )
    }

    private fun registerBuffers() {
        setBuffers(
            arrayOf(
                IndicatorBufferParam(
                    resistanceBuffer, supportBuffer, "Auto Trend",
                    IndicatorBufferParam.COLOR.COLOR_DOWN, IndicatorBufferParam.COLOR.COLOR_RISE,
                    0, IndicatorBufferParam.BufferType.AUTO_TREND
                )
            )
        )
    }

    private fun fillBuffer(buffer: DoubleArray, line: TrendLine) {
        if (buffer.isEmpty()) return
        // Clamps the first anchor into the buffer so a line anchored before bar 0 or past the end
        // still draws; end is never before start, so at least bar start is written.
        val start = line.anchor1Index.coerceIn(0, buffer.lastIndex)
        val end = line.effectiveEndIndex(buffer.lastIndex).coerceAtLeast(start)
        for (i in start..end) {
            buffer[i] = line.priceAtBar(i)
        }
    }

    private fun fillTrendBuffers() {
        findPrimaryLine(AutoTrendRole.RESISTANCE)?.let { fillBuffer(resistanceBuffer, it) }
        findPrimaryLine(AutoTrendRole.SUPPORT)?.let { fillBuffer(supportBuffer, it) }
    }

    private fun findTrendLine(
        lines: List<TrendLine>,
        role: AutoTrendRole,
        scale: AutoTrendScale
    ): TrendLine? {
        return lines.firstOrNull { it.role == role && it.scale == scale }
    }

    /**
     * Prefers a LARGE unbroken line of the role, else any unbroken one; a null result leaves that
     * buffer all NaN.
     */
    private fun findPrimaryLine(role: AutoTrendRole): TrendLine? {
        val lines = trendLines.filter { it.role == role && it.status != AutoTrendStatus.BROKEN }
        return lines.firstOrNull { it.scale == AutoTrendScale.LARGE }
            ?: lines.firstOrNull()
    }

    override fun onUpdate(barData: BarSeries, i: Int, indicatorConfig: IndicatorConfigs) {
        val autoTrendCfg = indicatorConfig.autoTrend
        showBrokenLines = autoTrendCfg.showBrokenLines
        setDisplayName("Auto Trend")

        val barCount = barData.barCount
        // Buffers are reallocated only when the bar count changes and are reused otherwise.
        if (resistanceBuffer.size != barCount) {
            resistanceBuffer = DoubleArray(barCount)
            supportBuffer = DoubleArray(barCount)
        }
        resistanceBuffer.fill(Double.NaN)
        supportBuffer.fill(Double.NaN)

        // The last bar is left out, so detection ends at barCount - 2; for example, 3 bars give
        // index 1, and fewer than 3 bars give no lines.
        val lastClosedIndex = barCount - 2
        if (lastClosedIndex < 1) {
            trendLines = emptyList()
            registerBuffers()
            return
        }

        val params = AutoTrendParams(
            lookbackBars = autoTrendCfg.lookbackBars,
            lineSize = AutoTrendLineSize.parse(autoTrendCfg.lineSize),
            breakoutCloses = autoTrendCfg.breakoutCloses
        )
        trendLines = TrendLineFinder.detect(
            barData.highs,
            barData.lows,
            barData.closes,
            lastClosedIndex,
            params
        ).lines
        fillTrendBuffers()
        registerBuffers()
    }
}
