/*
 * A NestedScrollView that can be locked against user scrolling and can stop scrolling to bring a
 * focused child into view. Both switches are plain flags read on each event or request, so they
 * can be flipped at any time.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class WtLockableScrollView extends NestedScrollView {

    public interface OnOverScrolledListener {
    }

    private boolean scrollable = true;
    private boolean autoScroll = true;

    public WtLockableScrollView(Context context) {
        super(context);
    }

    public WtLockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WtLockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NestedScrollView uses this delta to scroll a child rectangle, such as a newly focused field,
     * onto the screen. Returning 0 keeps the current position while autoScroll is off.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (autoScroll) {
            return super.computeScrollDeltaToGetChildRectOnScreen(rect);
        } else {
            return 0;
        }
    }

    public OnOverScrolledListener getOnOverScrolledListener() {
        return null;
    }

    /**
     * While locked, the short-circuit skips the super call, so a drag is never taken away from
     * child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrollable
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Returning false while locked leaves the gesture unconsumed, so it can go to parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Don't do anything with touch events if
        // we are not scrollable
        return scrollable && super.onTouchEvent(ev);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setOnOverScrolledListener(OnOverScrolledListener onOverScrolledListener) {
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


}
