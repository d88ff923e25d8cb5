package zigzag

/**
 * [pivots] are the confirmed turning points, oldest first, alternating high and low.
 * [lastPivot] is the newest extreme, which later bars may still move; the leg to it is drawn as a
 * projection. Null when there is none.
 */
data class ZigZagResult(val pivots: List<ZigZagPivot>, val lastPivot: ZigZagPivot?)
