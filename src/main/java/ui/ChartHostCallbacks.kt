package ui

import watt.app.android.bean.WtTradeRecord

/**
 * What a chart tells the screen that hosts it: touches and gestures, the cross line showing a bar
 * or going away, trade lines being selected, dragged or let go, and the bar window reaching the
 * oldest loaded bar.
 */
interface ChartHostCallbacks {
    fun onGesture() {}

    fun onTouchStateChanged(touching: Boolean) {}

    /** [draggedLine]: 0 entry, 1 take-profit, 2 stop-loss. */
    fun onTradeLineDragged(
        record: WtTradeRecord,
        draggedLine: Int,
        didMoveEnough: Boolean,
        wasEnabled: Boolean,
        isEnabled: Boolean,
        previousPrice: Double,
        newPrice: Double
    ) {}

    fun onPendingOrderSelected() {}

    fun onNewOrderSelected() {}

    fun onPositionSelected() {}

    fun onLoadMoreRequested() {}

    /** A tap on a trade line's label; null when the tap hit no label. */
    fun onTradeLabelClicked(record: WtTradeRecord?) {}

    fun onHighlightCleared() {}

    fun onValueHighlighted(xIndex: Int) {}

    fun onSelectionCleared() {}
}
