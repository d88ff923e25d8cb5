/*
 * Computes ZigZag pivots from bar highs and lows and renders them into two per-bar buffers: a
 * solid line joining confirmed pivots and a dashed projection from the last confirmed pivot to the
 * current one. onUpdate resizes and NaN-clears the buffers, runs ZigZagCalculator and draws the
 * segments. Only after that does it register both buffers, each created with setEnabled(false).
 */
package watt.app.android.indicator.indicator

import app.indicator.model.BaseIndicator
import zigzag.ZigZagCalculator
import zigzag.ZigZagPivot
import zigzag.ZigZagResult
import kotlin.math.pow
import watt.app.android.bean.BarSeries
import watt.app.android.indicator.IndicatorConfigs
import watt.app.android.indicator.config.ZigZagConfig

class ZigZagIndicator : BaseIndicator() {

    private var zigZagResult = ZigZagResult(emptyList(), null)
    private var zigZagBuffer = DoubleArray(0)
    private var projectionBuffer = DoubleArray(0)

    private fun registerBuffers() {
        val colorLine1 = IndicatorBufferParam.COLOR.LINE1
        val zigZagParam = IndicatorBufferParam(
            zigZagBuffer,
            IndicatorBufferParam.BufferType.LINE,
            "ZZ",
            colorLine1
        )
        zigZagParam.setEnabled(false)
        val projParam = IndicatorBufferParam(
            projectionBuffer,
            IndicatorBufferParam.BufferType.DASHLINE,
            "ZZ_PROJ",
            colorLine1
        )
        projParam.setEnabled(false)
        setBuffers(arrayOf(zigZagParam, projParam))
    }

    private fun drawSegments(pivots: List<ZigZagPivot>) {
        // Segments join consecutive pivots, so n pivots give n - 1 segments; fewer than two pivots
        // draw nothing.
        if (pivots.size < 2) return
        for (i in 1 until pivots.size) {
            val prev = pivots[i - 1]
            val cur = pivots[i]
            ZigZagCalculator.drawSegment(
                zigZagBuffer, prev.barIndex, prev.price, cur.barIndex, cur.price
            )
        }
    }

    private fun setIndicatorLabel(cfg: ZigZagConfig) {
        setDisplayName(String.format("ZZ(%d,%d,%d)", cfg.depth, cfg.deviation, cfg.backstep))
    }

    override fun onUpdate(barData: BarSeries, i: Int, indicatorConfig: IndicatorConfigs) {
        val cfg = indicatorConfig.zigZag!!
        setIndicatorLabel(cfg)

        val barCount = barData.barCount
        if (zigZagBuffer.size != barCount) {
            zigZagBuffer = DoubleArray(barCount)
            projectionBuffer = DoubleArray(barCount)
        }
        zigZagBuffer.fill(Double.NaN)
        projectionBuffer.fill(Double.NaN)

        // With fewer than two bars the result is reset to no pivots and both buffers stay all NaN.
        if (barCount < 2) {
            zigZagResult = ZigZagResult(emptyList(), null)
            registerBuffers()
            return
        }

        // Passes the last bar index, barCount - 1, together with the point size derived from the
        // symbol.
        zigZagResult = ZigZagCalculator.calculate(
            barData.highs, barData.lows,
            cfg.depth, cfg.deviation, cfg.backstep,
            getPointSize(barData), barCount - 1
        )
        drawSegments(zigZagResult.pivots)

        // 从最后一个确认拐点到当前拐点的投影线
        val lastPivot = zigZagResult.pivots.lastOrNull()
        val curPivot = zigZagResult.lastPivot
        // The projection is drawn only when there is at least one confirmed pivot and also a
        // current pivot.
        if (lastPivot != null && curPivot != null) {
            ZigZagCalculator.drawSegment(
                projectionBuffer, lastPivot.barIndex, lastPivot.price,
                curPivot.barIndex, curPivot.price
            )
        }

        registerBuffers()
    }

    companion object {
        /**
         * Returns the symbol's point if it is positive, else 10^-digits (2 digits give 0.01), else
         * 1e-5 when neither is usable or the symbol is null.
         */
        fun getPointSize(barData: BarSeries): Double {
            val symbol = barData.getSymbol()
            val point = symbol?.getPoint() ?: 0.0
            if (point > 0.0) return point
            val digits = symbol?.getDigits() ?: 0
            return if (digits > 0) 10.0.pow(-digits) else 1e-5
        }
    }
}
