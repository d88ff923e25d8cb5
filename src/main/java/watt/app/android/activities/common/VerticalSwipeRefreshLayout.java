/*
 * Swipe-to-refresh container that stops claiming a gesture once the finger has drifted far enough
 * sideways. It records the x position on ACTION_DOWN and measures each ACTION_MOVE against it.
 */
package watt.app.android.activities.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private float downX;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leave clearly horizontal drags to the children
                float xDiff = Math.abs(ev.getX() - downX);
                // The threshold is the system touch slop plus 60 px. With a slop of 16, a move
                // more than 76 px sideways returns false. Vertical distance is not checked.
                if (xDiff > touchSlop + 60) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
