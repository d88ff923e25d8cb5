package zigzag

import watt.app.android.indicator.zigzag.ZigZagPivotType

/** One turning point of the zigzag: the bar, its high (HIGH) or low (LOW) price. */
data class ZigZagPivot(val barIndex: Int, val price: Double, val type: ZigZagPivotType)
