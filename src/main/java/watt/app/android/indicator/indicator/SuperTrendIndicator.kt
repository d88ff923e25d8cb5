/*
 * Computes a SuperTrend line for a bar series through SuperTrendMath and exposes it as two chart
 * line buffers, split by trend direction. onUpdate runs the calculation, caches the result so the
 * next call can reuse it, stores the values and directions, and then fills and registers the
 * buffers. midPrice and getFillRuns read those stored arrays, so they reflect the last onUpdate.
 * Before any update they give NaN and an empty list.
 */
package watt.app.android.indicator.indicator

import android.annotation.SuppressLint
import math.SuperTrendMath
import app.indicator.model.BaseIndicator
import watt.app.android.bean.BarSeries
import watt.app.android.indicator.IndicatorConfigs
import watt.app.android.indicator.config.SuperTrendConfig
import watt.app.android.utils.DecimalFormatHelper

class SuperTrendIndicator : BaseIndicator() {
    /**
     * Kept so the next onUpdate can pass it back to SuperTrendMath; it is reused only while the
     * bar count is unchanged.
     */
    private var previousResult: SuperTrendMath.Result? = null
    private var supertrendValues: DoubleArray = DoubleArray(0)
    private var trendDirections: IntArray = IntArray(0)
    private var upBuffer: DoubleArray = DoubleArray(0)
    private var downBuffer: DoubleArray = DoubleArray(0)


    private fun setupBuffers() {
        // Called after every update, because upBuffer and downBuffer may have been replaced by new
        // arrays.
        this.buffers = arrayOf(
            IndicatorBufferParam(
                upBuffer,
                IndicatorBufferParam.BufferType.LINE, "ST_UP", IndicatorBufferParam.COLOR.COLOR_RISE
            ),
            IndicatorBufferParam(
                downBuffer,
                IndicatorBufferParam.BufferType.LINE, "ST_DOWN", IndicatorBufferParam.COLOR.COLOR_DOWN
            )
        )
    }

    @SuppressLint("DefaultLocale")
    private fun updateName(config: SuperTrendConfig) {
        val multiplierStr = DecimalFormatHelper.formatTrimmed(config.multiplier)
        // Builds the label from atrLength and the trimmed multiplier text.
        displayName = String.format("ST(%d,%s)", config.atrLength, multiplierStr)
    }


    fun midPrice(index: Int, open: DoubleArray, close: DoubleArray): Double {
        if (index < 0 || index >= supertrendValues.size) return Double.NaN
        val stValue = supertrendValues.getOrElse(index) { Double.NaN }
        if (stValue.isInfinite() || stValue.isNaN()) return Double.NaN
        val dir = trendDirections.getOrElse(index) { 0 }
        // Any direction other than -1 or 1 counts as no trend, so the bar yields NaN.
        if (dir != -1 && dir != 1) return Double.NaN
        if (index >= open.size || index >= close.size) return Double.NaN
        val o = open[index]
        val c = close[index]
        if (o.isInfinite() || o.isNaN() || c.isInfinite() || c.isNaN()) return Double.NaN
        // For example, open 10 and close 12 give 11.
        return (o + c) / 2.0
    }

    /**
     * 按趋势方向划分的区间段信息
     */
    data class FillRun(val start: Int, val end: Int, val direction: Int)

    /**
     * 将 [startIndex, endIndex] 区间按趋势方向分段，段内方向一致；中间价无效的位置会断开分段。
     */
    fun getFillRuns(
        startIndex: Int,
        endIndex: Int,
        open: DoubleArray,
        close: DoubleArray
    ): List<FillRun> {
        /**
         * Clamps the range to the shortest data array; with no data, end becomes -1 and the result
         * is empty.
         */
        val end = minOf(endIndex, supertrendValues.lastIndex, open.lastIndex, close.lastIndex)
        val start = maxOf(0, startIndex)
        if (start > end) return emptyList()
        val runs = ArrayList<FillRun>()
        var runStart = -1
        var runDir = 0
        for (i in start..end) {
            val dir = trendDirections.getOrElse(i) { 0 }
            val value = midPrice(i, open, close)
            // An invalid midpoint closes the open run at the previous bar, leaving a gap in the
            // fill.
            if (value.isInfinite() || value.isNaN()) {
                if (runStart != -1) {
                    runs.add(FillRun(runStart, i - 1, runDir))
                    runStart = -1
                }
                continue
            }
            if (runStart == -1) {
                runStart = i
                runDir = dir
            } else if (dir != runDir) {
                runs.add(FillRun(runStart, i - 1, runDir))
                runStart = i
                runDir = dir
            }
        }
        if (runStart != -1) {
            runs.add(FillRun(runStart, end, runDir))
        }
        return runs
    }

    /**
     * Returns the stored array itself, which the next onUpdate replaces.
     */
    fun getValues(): DoubleArray = supertrendValues

    override fun onUpdate(barData: BarSeries, index: Int, config: IndicatorConfigs) {
        // Throws IllegalStateException if no SuperTrend config is present.
        val stConfig = checkNotNull(config.superTrend)
        updateName(stConfig)

        val totalBars = barData.barCount

        // 获取 K 线数据
        val highs = barData.highs
        val lows = barData.lows
        val closes = barData.closes
        // 执行计算
        val previous = previousResult.takeIf { it?.values?.size == totalBars }
        val effectiveIndex = if (previous == null) 0 else index.coerceAtLeast(0)
        val result = SuperTrendMath.calculate(
            highs,
            lows,
            closes,
            stConfig.atrLength,
            stConfig.multiplier,
            effectiveIndex,
            previous
        )
        previousResult = result
        supertrendValues = result.values
        trendDirections = result.directions

        // Reallocates only when the bar count changes; otherwise the arrays are reused in place.
        if (upBuffer.size != totalBars) {
            upBuffer = DoubleArray(totalBars)
            downBuffer = DoubleArray(totalBars)
        }
        // Resetting to NaN clears values left from the previous direction split, so each bar shows
        // on at most one line.
        upBuffer.fill(Double.NaN)
        downBuffer.fill(Double.NaN)

        for (i in 0 until totalBars) {
            val v = result.values[i]
            if (v.isInfinite() || v.isNaN()) continue
            // Direction -1 goes to the ST_UP rise-colored line and direction 1 to ST_DOWN; any
            // other direction leaves both buffers NaN.
            when (result.directions[i]) {
                -1 -> upBuffer[i] = v
                1 -> downBuffer[i] = v
            }
        }

        setupBuffers()
    }

}
