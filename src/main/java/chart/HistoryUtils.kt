package chart

/**
 * The chart's rule for fetching older bars: K-line mode only, while the source still has history,
 * no request runs and bars are on screen, and once the visible window's left edge is less than
 * one window's width from the first bar.
 */
object HistoryUtils {

    @JvmStatic
    fun shouldLoadMore(
        isDaily: Boolean,
        hasMoreHistory: Boolean,
        canLoadMore: Boolean,
        loading: Boolean,
        barCount: Int,
        visibleMin: Float,
        visibleRange: Float,
    ): Boolean {
        if (isDaily || !hasMoreHistory || !canLoadMore || loading || barCount <= 0) return false
        return visibleMin < visibleRange
    }
}
