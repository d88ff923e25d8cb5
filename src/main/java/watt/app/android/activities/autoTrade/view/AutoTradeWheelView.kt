/*
 * Wheel picker that asks its parent chain not to intercept touches from down through moves, and
 * withdraws that request on up or cancel, so a scrolling container around it leaves the drag
 * alone.
 */
package watt.app.android.activities.autoTrade.view

import android.content.Context
import android.view.MotionEvent
import com.bigkoo.pickerview.lib.WheelView

class AutoTradeWheelView(context: Context) : WheelView(context) {
    // Keeps the parent from intercepting touches while the wheel is being dragged.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // A null event gives a null action, which matches neither branch and goes straight to the
        // superclass.
        val action = event?.actionMasked
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            parent?.requestDisallowInterceptTouchEvent(true)
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(event)
    }
}
