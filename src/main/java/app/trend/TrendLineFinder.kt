/*
 * Finds automatic trend lines in high, low and close bar series. For each scale chosen by the
 * line-size setting, it finds pivots in the lookback window, reduces them to alternating swings
 * that move more than an ATR multiple, and pairs same-role swings into sloped lines. Each line is
 * then checked against closes between its anchors, counted for touches and tested for a break.
 * `selectLines` keeps one best unbroken line per scale and role, hides small lines that overlap a
 * chosen large line, and keeps a limited history of broken lines. Pivots record both their center
 * bar and the bar where they become confirmed, so a line exists only from its latest confirmation
 * onward.
 */
package app.trend

import kotlin.math.abs
import watt.app.android.indicator.trend.AutoTrendLineSize
import watt.app.android.indicator.trend.AutoTrendRole
import watt.app.android.indicator.trend.AutoTrendScale
import watt.app.android.indicator.trend.AutoTrendStatus

/**
 * 自動 trend 線 detector (雙尺度).
 *
 * 外層 `for (scale in scalesFor(lineSize))` 對每個顯示中的尺度跑一次
 * pivot 偵測 → 轉折 → 配對；聚合後再依尺度規則挑最終顯示線.
 * breakConfirmedIndex 為非 null 代表「穿越完成」，為 null 代表「尚未穿越」.
 */
object TrendLineFinder {

    fun detect(
        high: DoubleArray,
        low: DoubleArray,
        close: DoubleArray,
        lastBar: Int,
        params: AutoTrendParams
    ): AutoTrendResult {
        val p = params.normalized()
        // Clamped to the shortest array so every later `close[b]`, `high[i]` and `low[i]` stays in
        // range; e.g. lastBar 500 with 300 closes gives last 299.
        val last = minOf(lastBar, high.lastIndex, low.lastIndex, close.lastIndex)
        // With fewer than two usable bars no lines are built, but the small-scale ATR is still
        // returned.
        if (last < 1) {
            return AutoTrendResult(emptyList(), computeAtr(high, low, close, p.smallAtrLength))
        }
        // Only bars in [startBar, last] can be pivot centers; e.g. last 299 and lookbackBars 200
        // give startBar 100. The left side of a pivot check may still read bars before startBar.
        val startBar = (last - p.lookbackBars + 1).coerceAtLeast(0)
        val lines = ArrayList<TrendLine>()
        // 迴圈結束後保留最後一個尺度的 ATR
        var atrArray = DoubleArray(0)

        for (scale in scalesFor(p.lineSize)) {
            val (pivotLeft, pivotRight, minSwingAtr) = when (scale) {
                AutoTrendScale.SMALL -> Triple(p.smallLeft, p.smallRight, p.smallMinSwingAtr)
                AutoTrendScale.LARGE -> Triple(p.largeLeft, p.largeRight, p.largeMinSwingAtr)
            }
            val atrLength = when (scale) {
                AutoTrendScale.SMALL -> p.smallAtrLength
                AutoTrendScale.LARGE -> p.largeAtrLength
            }
            // ATR covers the whole array, not only the lookback window, so the window's first bars
            // already have a value once warm-up is done.
            atrArray = computeAtr(high, low, close, atrLength)
            val pivots = findPivots(high, low, pivotLeft, pivotRight, startBar, last, scale)
            // touch 確認用的 pivot 不帶尺度
            val confirmPivots = findPivots(high, low, p.touchLeft, p.touchRight, startBar, last, null)
            val swings = findSwings(pivots, atrArray, minSwingAtr)
            // Lines from every scale go into one list; `selectLines` separates them again by scale
            // and role.
            lines += collectTrendLines(swings, pivots, confirmPivots, atrArray, close, last, scale, p)
        }

        return AutoTrendResult(selectLines(lines, p), atrArray)
    }

    fun findPivots(
        high: DoubleArray,
        low: DoubleArray,
        left: Int,
        right: Int,
        startBar: Int,
        endBar: Int,
        scale: AutoTrendScale?
    ): List<RawPivot> {
        val pivots = ArrayList<RawPivot>()
        val lastScan = minOf(endBar, high.lastIndex)
        val firstScan = startBar.coerceAtLeast(0)
        // A zero or negative side width would make any bar a pivot, so it yields no pivots.
        if (lastScan < firstScan || left < 1 || right < 1) return pivots

        for (center in firstScan..lastScan) {
            val confirmedAt = center + right
            // Each center needs a full left window and a right window that ends by endBar; e.g.
            // right 3 and endBar 100 allow centers up to 97, confirmed at 100. A bar can be both a
            // high and a low pivot, which adds two entries with the same index.
            if (center - left < 0 || confirmedAt > endBar) continue
            if (isPivotHigh(high, center, left, right)) {
                pivots += RawPivot(center, high[center], AutoTrendRole.RESISTANCE, confirmedAt, scale)
            }
            if (isPivotLow(low, center, left, right)) {
                pivots += RawPivot(center, low[center], AutoTrendRole.SUPPORT, confirmedAt, scale)
            }
        }
        return pivots
    }

    /**
     * ZigZag+ATR：依確認 bar 排序後逐一處理；同 role 只留更極端者；反 role 須超過 ATR × [minSwingAtr]
     * 才採計轉折並輸出前一個 pivot. 最後一個 pivot 尚未被反向確認，不輸出.
     * 無 scale 的 pivot 預設為 SMALL.
     */
    fun findSwings(
        raw: List<RawPivot>,
        atr: DoubleArray,
        minSwingAtr: Double
    ): List<StructurePivot> {
        // Pivots are handled in the order they become known. Ties go by center index and then by
        // role declaration order.
        val entries = raw.sortedWith(compareBy<RawPivot> { it.confirmedAt }.thenBy { it.index }.thenBy { it.role })
        val swings = ArrayList<StructurePivot>()
        var prev: RawPivot? = null
        for (e in entries) {
            if (prev != null) {
                if (e.role == prev.role) {
                    // 同 role 較弱者丟棄，prev 保留
                    if (!isMoreExtreme(e, prev)) continue
                } else {
                    // 反 role 未超過 ATR 門檻則丟棄
                    val prevAtr = atr.valueAtOrNaN(prev.index)
                    // NaN ATR (warm-up or out of range) fails `> 0.0`. Example: prev at 100 with
                    // ATR 2 and minSwingAtr 1.5 needs a move over 3. A failed reversal drops `e`
                    // and keeps `prev`.
                    if (!(prevAtr > 0.0) || !(abs(e.price - prev.price) > prevAtr * minSwingAtr)) continue
                    // The swing records prev's own confirmation and, as its last argument, the
                    // confirmation bar of the reversing pivot.
                    swings += StructurePivot(prev.index, prev.price, prev.role, prev.scale ?: AutoTrendScale.SMALL, prev.confirmedAt, e.confirmedAt)
                }
            }
            prev = e
        }
        return swings
    }

    /** 每個 role 取最後 maxPerRole 個轉折，兩兩配對成 trend line. */
    private fun collectTrendLines(
        swings: List<StructurePivot>,
        pivots: List<RawPivot>,
        confirmPivots: List<RawPivot>,
        atrArray: DoubleArray,
        close: DoubleArray,
        lastBar: Int,
        scale: AutoTrendScale,
        params: AutoTrendParams
    ): List<TrendLine> {
        val maxPerRole = when (scale) {
            AutoTrendScale.SMALL -> params.smallMaxPivotsPerRole
            AutoTrendScale.LARGE -> params.largeMaxPivotsPerRole
        }
        val lines = ArrayList<TrendLine>()
        // Swings are in confirmation order, so takeLast keeps the most recent ones. n swings give
        // at most n(n-1)/2 pairs; e.g. 4 swings give 6 candidate lines.
        val resistanceSwings = swings.filter { it.role == AutoTrendRole.RESISTANCE }.takeLast(maxPerRole)
        val supportSwings = swings.filter { it.role == AutoTrendRole.SUPPORT }.takeLast(maxPerRole)
        lines += buildLines(resistanceSwings, AutoTrendRole.RESISTANCE, scale, pivots, confirmPivots, atrArray, close, lastBar, params)
        lines += buildLines(supportSwings, AutoTrendRole.SUPPORT, scale, pivots, confirmPivots, atrArray, close, lastBar, params)
        return lines
    }

    /** 同 role 轉折兩兩配對 (前者 index 須小於後者). */
    private fun buildLines(swings: List<StructurePivot>, role: AutoTrendRole, scale: AutoTrendScale, pivots: List<RawPivot>, confirmPivots: List<RawPivot>, atrArray: DoubleArray, close: DoubleArray, lastBar: Int, params: AutoTrendParams): List<TrendLine> {
        val out = ArrayList<TrendLine>()
        for (i in swings.indices) {
            for (j in i + 1 until swings.size) {
                // Skipping pairs whose index does not increase makes the first argument of
                // `buildLine` always the earlier anchor.
                if (swings[j].index <= swings[i].index) continue
                val item = buildLine(swings[i], swings[j], role, scale, pivots, confirmPivots, atrArray, close, lastBar, params)
                if (item != null) out += item
            }
        }
        return out
    }

    private fun buildLine(k: StructurePivot, i: StructurePivot, role: AutoTrendRole, scale: AutoTrendScale, pivots: List<RawPivot>, confirmPivots: List<RawPivot>, atrArray: DoubleArray, close: DoubleArray, lastBar: Int, params: AutoTrendParams): TrendLine? {
        val atr1 = atrArray.valueAtOrNaN(k.index)
        val atr2 = atrArray.valueAtOrNaN(i.index)
        // Both anchors need a positive, non-NaN ATR. This rejects anchors in the ATR warm-up.
        if (!(atr1 > 0.0 && atr2 > 0.0)) return null
        val bases = i.index - k.index
        if (bases <= 0) return null

        // Price change per bar; e.g. k (10, 105) and i (30, 101) give slope -0.2.
        val slope = (i.price - k.price) / bases
        when (role) {
            // Resistance must slope down and support must slope up. Flat lines are rejected for
            // both roles.
            AutoTrendRole.RESISTANCE -> if (slope >= 0.0) return null // down
            AutoTrendRole.SUPPORT -> if (slope <= 0.0) return null // up
        }

        // Mean anchor ATR scaled by the fraction; e.g. ATRs 2 and 4 with fraction 0.25 give 0.75.
        val touchTolerance = (atr1 + atr2) / 2.0 * params.touchAtrFraction

        // 兩錨之間、落在 touchTolerance 內的同 role pivot
        val interior = pivots.filter {
            // Uses the scale's own pivots, only bars strictly between the anchors, and only those
            // within tolerance of the line.
            it.role == role && it.index in (k.index + 1)..<i.index && abs(it.price - linePriceAt(k, slope, it.index)) <= touchTolerance
        }
        // Takes the interior pivot with the smallest confirmedAt. It decides `hasInteriorTouch`,
        // `allowExtend` and can raise createdAt.
        val newestInterior = interior.minByOrNull { it.confirmedAt }
        // 兩錨之間的 close 不可超出線 ± touchTolerance
        for (b in k.index..i.index) {
            val linePx = linePriceAt(k, slope, b)
            when (role) {
                AutoTrendRole.RESISTANCE -> if (close[b] > linePx + touchTolerance) return null
                AutoTrendRole.SUPPORT -> if (close[b] < linePx - touchTolerance) return null
            }
        }
        // 線成立的 bar：所有構成 pivot 中最晚的確認 bar
        val createdAt = maxOf(k.committedAt, i.committedAt, newestInterior?.confirmedAt ?: Int.MIN_VALUE)
        // A line whose parts are not all confirmed by lastBar is not reported.
        if (createdAt > lastBar) return null
        // touch 視窗：[k.index, min(lastBar, i.index + 2 × bases)]
        val windowSpan = bases * 2
        // e.g. k 10 and i 30 give bases 20, span 40 and windowEnd min(lastBar, 70).
        val windowEnd = minOf(lastBar, i.index + windowSpan)
        // Touches come from the scale-free touch pivots, from the first anchor through windowEnd,
        // so the anchors themselves can count.
        val standardCandidates = confirmPivots.filter {
            it.role == role && it.index in k.index..windowEnd && abs(it.price - linePriceAt(k, slope, it.index)) <= touchTolerance
        }
        // Each bar counts at most once toward touchCount.
        val standardTouch = standardCandidates.distinctBy { it.index }
        val touchCount = standardTouch.size
        // Falls back to the second anchor when no touch pivot is near the line.
        val lastTouchIndex = standardTouch.maxOfOrNull { it.index } ?: i.index

        // The break test starts on the bar after createdAt, so closes before the line exists never
        // break it.
        val (status, breachIndex, breakIndex) = checkBreakStatus(role, createdAt, lastBar, close, { linePriceAt(k, slope, it) }, params.breakoutCloses)
        // lastBar 仍在 i.index 之後 2 × bases 以內
        val withinUptouchWindow = (lastBar - i.index) <= windowSpan

        // lineId is unique per scale, role and anchor pair; `selectLines` uses it to hide
        // suppressed small lines.
        return TrendLine(
            lineId = "${scale.name}_${role.name}_${k.index}_${i.index}",
            scale = scale,
            role = role,
            anchor1Index = k.index,
            anchor1Price = k.price,
            anchor2Index = i.index,
            anchor2Price = i.price,
            slope = slope,
            baseLengthBars = bases,
            status = status,
            availableAt = createdAt,
            firstBreachIndex = breachIndex,
            breakConfirmedIndex = breakIndex,
            touchTolerance = touchTolerance,
            hasInteriorTouch = newestInterior != null,
            touchCount = touchCount,
            lastTouchIndex = lastTouchIndex,
            allowExtend = newestInterior != null && withinUptouchWindow
        )
    }

    private fun linePriceAt(anchor: StructurePivot, slope: Double, bar: Int): Double = anchor.price + slope * (bar - anchor.index)

    private fun isMoreExtreme(candidate: RawPivot, current: RawPivot): Boolean = when (candidate.role) {
        AutoTrendRole.RESISTANCE -> candidate.price > current.price
        AutoTrendRole.SUPPORT -> candidate.price < current.price
    }

    /** 連續 requiredBars 根 close 穿越線即 BROKEN；有穿越但未達數量為 BREAK_PENDING. */
    private fun checkBreakStatus(role: AutoTrendRole, startBar: Int, lastBar: Int, close: DoubleArray, linePrice: (Int) -> Double, requiredBars: Int): Triple<AutoTrendStatus, Int?, Int?> {
        // No bar after the start leaves the line ACTIVE with no breach.
        if (startBar + 1 > lastBar) return Triple(AutoTrendStatus.ACTIVE, null, null)
        var run = 0
        var firstBreach: Int? = null
        // Example with requiredBars 2: breaks at 50, none at 51, breaks at 52 and 53. The run
        // resets at 51, so the result is (BROKEN, 52, 53).
        for (bar in (startBar + 1)..lastBar) {
            val broken = when (role) {
                AutoTrendRole.RESISTANCE -> close[bar] > linePrice(bar)
                AutoTrendRole.SUPPORT -> close[bar] < linePrice(bar)
            }
            if (broken) {
                if (run == 0) firstBreach = bar
                run += 1
                if (run >= requiredBars) return Triple(AutoTrendStatus.BROKEN, firstBreach, bar)
            } else {
                firstBreach = null
                run = 0
            }
        }
        // A trailing run shorter than required gives BREAK_PENDING with that run's first bar.
        // Otherwise firstBreach was reset to null.
        return Triple(if (run > 0) AutoTrendStatus.BREAK_PENDING else AutoTrendStatus.ACTIVE, firstBreach, null)
    }

    /** [size] 決定要計算的尺度. */
    private fun scalesFor(size: AutoTrendLineSize): List<AutoTrendScale> = when (size) {
        AutoTrendLineSize.SMALL -> listOf(AutoTrendScale.SMALL)
        AutoTrendLineSize.LARGE -> listOf(AutoTrendScale.LARGE)
        AutoTrendLineSize.BOTH -> listOf(AutoTrendScale.SMALL, AutoTrendScale.LARGE)
    }

    private fun selectLines(lines: List<TrendLine>, params: AutoTrendParams): List<TrendLine> {
        if (lines.isEmpty()) return emptyList()

        // 每個尺度 × role：未破線中挑一條最佳線；破線另外收集
        val chosen = ArrayList<TrendLine>()
        val broken = ArrayList<TrendLine>()
        // Each scale and role pair is its own bucket, so at most one unbroken line per pair is
        // chosen.
        for (scale in AutoTrendScale.entries) {
            for (role in AutoTrendRole.entries) {
                val bucket = lines.filter { it.scale == scale && it.role == role }
                broken += bucket.filter { it.status == AutoTrendStatus.BROKEN }
                val alive = bucket.filter { it.status != AutoTrendStatus.BROKEN }
                // 優先挑 allowExtend 的線；沒有則從全部未破線中挑
                val withExtend = alive.filter { it.allowExtend }
                val extendPool = withExtend.ifEmpty { alive }
                // Ranking: more touches, then more recent last touch, then longer base, then later
                // second anchor.
                val kScore = extendPool.sortedWith(
                    compareByDescending<TrendLine> { it.touchCount }
                        .thenByDescending { it.lastTouchIndex }
                        .thenByDescending { it.baseLengthBars }
                        .thenByDescending { it.anchor2Index }
                ).firstOrNull()
                if (kScore != null) chosen += kScore
            }
        }

        // 同 role 的 small 線若在其錨區間內與 large 線重合，則隱藏 small 線
        val suppressedBySmall = chosen.filter { candidateSmall -> candidateSmall.scale == AutoTrendScale.SMALL && chosen.any { candidateLarge -> candidateLarge.scale == AutoTrendScale.LARGE && candidateLarge.role == candidateSmall.role && linesConverge(candidateSmall, candidateLarge) } }.map { it.lineId }
        val selected = ArrayList<TrendLine>()
        selected += chosen.filter { it.lineId !in suppressedBySmall }
        // 同 role 破線依確認 bar 由新到舊至多保留 N 條
        val brokenByRole = broken.groupBy { it.role }
        for (roleBroken in brokenByRole.values) {
            // BROKEN lines always carry a break index from `checkBreakStatus`. Newest breaks come
            // first, and only the configured count is kept per role.
            selected += roleBroken.sortedWith(compareByDescending<TrendLine> { it.breakConfirmedIndex ?: 0 }).take(params.maxBrokenHistoryPerRole)
        }
        return selected
    }

    /** small 錨區間內每根 bar 兩線價差都不超過 large.touchTolerance 即視為重合. */
    private fun linesConverge(small: TrendLine, large: TrendLine): Boolean {
        // Compared only over the small line's own anchor span, using the large line's tolerance.
        for (bar in small.anchor1Index..small.anchor2Index) {
            if (abs(small.priceAtBar(bar) - large.priceAtBar(bar)) > large.touchTolerance) return false
        }
        return true
    }

    /**
     * The first value, at index period-1, is the mean of the first `period` true ranges; later
     * values use (prev × (period-1) + tr) / period. Example, period 3: TRs 2, 4, 3 give 3; a next
     * TR of 6 gives (3×2+6)/3 = 4.
     */
    fun computeAtr(high: DoubleArray, low: DoubleArray, close: DoubleArray, period: Int): DoubleArray {
        // Bars before period-1 stay NaN, which every caller rejects through its `> 0.0` checks.
        val result = DoubleArray(close.size) { Double.NaN }
        // A non-positive period or a too-short series gives all NaN.
        if (period <= 0 || close.size < period) return result
        var sumTr = 0.0
        for (i in close.indices) {
            val tr = trueRange(high, low, close, i)
            when {
                i < period - 1 -> sumTr += tr
                i == period - 1 -> {
                    sumTr += tr
                    result[i] = sumTr / period
                }
                else -> result[i] = (result[i - 1] * (period - 1) + tr) / period
            }
        }
        return result
    }

    private fun trueRange(high: DoubleArray, low: DoubleArray, close: DoubleArray, index: Int): Double {
        // The first bar has no previous close, so only its own range is used.
        if (index <= 0) return high[index] - low[index]
        val prevClose = close[index - 1]
        return maxOf(high[index], prevClose) - minOf(low[index], prevClose)
    }

    /**
     * Equal highs on the left are allowed but equal highs on the right reject, so in a run of
     * equal highs only the last bar can qualify. The caller keeps both windows in range.
     */
    fun isPivotHigh(high: DoubleArray, index: Int, left: Int, right: Int): Boolean {
        val value = high[index]
        // Left: strictly greater to break ties
        for (i in (index - left) until index) { if (high[i] > value) return false }
        // Right: greater-or-equal to break ties
        for (i in (index + 1)..(index + right)) { if (high[i] >= value) return false }
        return true
    }

    /**
     * Mirrors `isPivotHigh`: in a run of equal lows only the last bar can be a pivot low.
     */
    fun isPivotLow(low: DoubleArray, index: Int, left: Int, right: Int): Boolean {
        val value = low[index]
        // Left: strictly lower to break ties
        for (i in (index - left) until index) { if (low[i] < value) return false }
        // Right: lower-or-equal to break ties
        for (i in (index + 1)..(index + right)) { if (low[i] <= value) return false }
        return true
    }

    /**
     * An out-of-range index gives NaN, which fails every `> 0.0` ATR check above.
     */
    private fun DoubleArray.valueAtOrNaN(index: Int): Double = if (index in indices) this[index] else Double.NaN
}
