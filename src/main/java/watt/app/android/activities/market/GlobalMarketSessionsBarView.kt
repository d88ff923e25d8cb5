package watt.app.android.activities.market

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.pelrivio.R
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.chart.engine.GlobalMarketSessions
import watt.app.android.view.chart.engine.GlobalMarketSessions.Market

/**
 * The one-line global market sessions bar of the trade summary: each market's short name, in the
 * markets' colour while its session is open and greyed while it is closed. Tapping it opens
 * [GlobalMarketSessionsSheet] (set by the screen). Refreshes at each minute between
 * [startUpdates] and [stopUpdates].
 */
class GlobalMarketSessionsBarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable { scheduleUpdates() }
    private var updating = false

    private val marketViews: Map<Market, TextView>

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DimenUtils.dpToPx(context, 6f).toInt()
        setPadding(padding, padding, padding, padding)
        marketViews = GlobalMarketSessions.marketOrder.associateWith { market ->
            TextView(context).apply {
                text = market.shortName
                textSize = 12f
                gravity = Gravity.CENTER
                this@GlobalMarketSessionsBarView.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        updateDisplay()
    }

    /** Shows the current open markets and keeps them current until [stopUpdates]. */
    fun startUpdates() {
        if (updating) return
        updating = true
        scheduleUpdates()
    }

    fun stopUpdates() {
        updating = false
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onDetachedFromWindow() {
        stopUpdates()
        super.onDetachedFromWindow()
    }

    private fun scheduleUpdates() {
        if (!updating) return
        updateDisplay()
        // Next refresh at the start of the following minute.
        val now = System.currentTimeMillis()
        handler.postDelayed(refreshRunnable, 60_000L - now % 60_000L)
    }

    private fun updateDisplay() {
        val open = GlobalMarketSessions.marketsOpenAt(System.currentTimeMillis() / 1000L)
        val lightContent = ColorUtils.calculateLuminance(ThemeUtils.getColorByResource(R.color.global_content)) > 0.5
        val closedColor = ThemeUtils.getColorByResource(R.color.global_text_3)
        marketViews.forEach { (market, view) ->
            view.setTextColor(if (market in open) market.color(lightContent) else closedColor)
        }
    }
}
