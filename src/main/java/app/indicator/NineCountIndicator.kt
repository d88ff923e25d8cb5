/*
 * Computes a nine-count study. Each calculate builds an ATR series and per-bar up and down run
 * counts, then turns them into positioned labels. Callers read those labels and the two text sizes
 * through the getters. ATR comes first because every label's height offset needs it, and counts
 * must exist before labels are built. The getters return the last result until calculate runs
 * again.
 */
package app.indicator

import kotlin.math.max
import kotlin.math.min
import watt.app.android.bean.BarData
import watt.app.android.indicator.IndicatorConfigs

class NineCountIndicator : Indicator() {

    data class Label(
            val index: Int,
            val number: Int,
            val y: Double,
            val isBuy: Boolean,
            val isCompleted: Boolean
    )

    private var upCounts = IntArray(0)
    private var downCounts = IntArray(0)
    private var atrValues = DoubleArray(0)
    private var labels: List<Label> = emptyList()
    private var offsetMultiplier = 0.45
    private var normalTextSize = "small"
    private var nineTextSize = "normal"

    fun getLabels(): List<Label> = labels

    fun getNormalTextSize(): String = normalTextSize

    fun getNineTextSize(): String = nineTextSize

    override fun calculate(barData: BarData, cursor: Int, indicatorConfigs: IndicatorConfigs) {
        val config = indicatorConfigs.td
        val n = barData.getBarCount()
        // atrLength is kept at 1 or more so the ATR division never divides by zero. A negative
        // offset multiplier becomes 0, which puts labels right on the bar's high or low.
        val atrLength = config.atrLength.coerceAtLeast(1)
        offsetMultiplier = config.offsetMultiplier.coerceAtLeast(0.0)
        normalTextSize = config.normalTextSize
        nineTextSize = config.nineTextSize
        // New arrays are made on each call, so counts from an earlier bar set never carry over.
        // ATR starts as NaN so that bars without enough history are skipped later.
        upCounts = IntArray(n)
        downCounts = IntArray(n)
        atrValues = DoubleArray(n) { Double.NaN }

        computeAtr(barData, atrLength)
        countSequences(barData)
        labels = buildLabels(barData, config.showIncomplete, config.showCompleted)
        setName("9-Count")
        setBufferParams()
    }

    // Average true range: simple mean for the first period, then smoothed.
    private fun computeAtr(barData: BarData, period: Int) {
        // With fewer bars than the period, every ATR value stays NaN and no labels are made.
        if (barData.getBarCount() < period) return
        val n = barData.getBarCount()
        var trSum = 0.0
        for (i in 0 until n) {
            val tr =
                    if (i == 0) {
                        barData.getHighs()[i] - barData.getLows()[i]
                    } else {
                        max(barData.getHighs()[i], barData.getCloses()[i - 1]) -
                                min(barData.getLows()[i], barData.getCloses()[i - 1])
                    }
            when {
                i < period - 1 -> trSum += tr
                i == period - 1 -> {
                    trSum += tr
                    // For example, with period 3, bars 0 and 1 only add to the sum. Bar 2 gets
                    // (tr0+tr1+tr2)/3, and bar 3 gets (atr2*2 + tr3)/3.
                    atrValues[i] = trSum / period
                }
                else -> atrValues[i] = ((atrValues[i - 1] * (period - 1)) + tr) / period
            }
        }
    }

    // Counts consecutive closes above or below the close four bars earlier.
    private fun countSequences(barData: BarData) {
        // The loop starts at 4 because each bar compares with the close four bars back. A move one
        // way leaves the other count at 0, which ends that run; an equal close ends both runs.
        for (i in 4 until barData.getBarCount()) {
            when {
                barData.getCloses()[i] > barData.getCloses()[i - 4] -> upCounts[i] = upCounts[i - 1] + 1
                barData.getCloses()[i] < barData.getCloses()[i - 4] -> downCounts[i] = downCounts[i - 1] + 1
            }
        }
    }

    private fun buildLabels(
            barData: BarData,
            showIncomplete: Boolean,
            showCompleted: Boolean
    ): List<Label> {
        val labels = mutableListOf<Label>()
        // The final bar is left out.
        val last = barData.getBarCount() - 2
        if (showCompleted && last >= 0) {
            for (i in 0..last) {
                // Only an exact 9 marks completion, so a run that reaches 13 yields one completed
                // set, at its ninth bar.
                if (upCounts[i] == 9) addLabels(labels, barData, i, 9, buy = true, completed = true)
                if (downCounts[i] == 9) {
                    addLabels(labels, barData, i, 9, buy = false, completed = true)
                }
            }
        }
        if (showIncomplete && last >= 0) {
            // Only the run still open at the last counted bar is shown as incomplete, with a count
            // of 1 to 8.
            val upCount = upCounts[last]
            val downCount = downCounts[last]
            if (upCount in 1..<9) addLabels(labels, barData, last, upCount, buy = true, completed = false)
            if (downCount in 1..<9) {
                addLabels(labels, barData, last, downCount, buy = false, completed = false)
            }
        }
        // Keeps the last 500 labels added, so the oldest completed runs are dropped first.
        return if (labels.size <= 500) labels else labels.takeLast(500)
    }

    // Adds one label per bar of the run, walking back from index; bars without an ATR are skipped.
    private fun addLabels(
            labels: MutableList<Label>,
            barData: BarData,
            index: Int,
            count: Int,
            buy: Boolean,
            completed: Boolean
    ) {
        for (offset in 0 until count) {
            // For example, a count of 9 at index 20 labels bars 20 down to 12 with the numbers 9
            // down to 1.
            val sourceIndex = index - offset
            val atr = atrValues.getOrNull(sourceIndex) ?: continue
            if (atr.isNaN() || atr.isInfinite()) continue
            val y =
                    if (buy) {
                        // Up runs sit above the high and down runs below the low, by ATR times the
                        // multiplier.
                        barData.getHighs()[sourceIndex] + atr * offsetMultiplier
                    } else {
                        barData.getLows()[sourceIndex] - atr * offsetMultiplier
                    }
            labels.add(
                    Label(
                            index = sourceIndex,
                            number = count - offset,
                            y = y,
                            isBuy = buy,
                            isCompleted = completed
                    )
            )
        }
    }

    private companion object
}
