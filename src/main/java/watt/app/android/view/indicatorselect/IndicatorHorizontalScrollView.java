/*
 * Keeps a horizontally scrolling indicator menu from taking a touch gesture too early.
 * onInterceptTouchEvent adds up the absolute finger travel since the last down event. Until the
 * horizontal total reaches 15 dp, child views keep the gesture; after that, HorizontalScrollView's
 * own interception decides. The totals and the last point live in fields because each move event
 * carries only the current position.
 */
package watt.app.android.view.indicatorselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * @desc : 解决横向滑动菜单在屏幕上下滑动时引起的事件冲突
 */
public class IndicatorHorizontalScrollView extends HorizontalScrollView {
    //滑动的距离
    protected float totalDeltaX;
    protected float totalDeltaY;
    //上一次触摸的x，y坐标
    protected float lastX;
    protected float lastY;

    public IndicatorHorizontalScrollView(Context context) {
        super(context);
    }

    public IndicatorHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaY = 0;
                totalDeltaX = 0;
                // Down clears the totals and sets the reference point, so each gesture is measured
                // from its own start.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float deltaX = moveX - lastX;
                float deltaY = moveY - lastY;
                // Absolute steps mean back-and-forth jitter adds up, so the total is path length,
                // not net displacement.
                totalDeltaX += Math.abs(deltaX);
                totalDeltaY += Math.abs(deltaY);
                lastX = moveX;
                lastY = moveY;
                // The threshold is 15 dp in pixels. With density 2 it is 30 px: horizontal steps
                // of 10 and 12 px (22 px) still return false, and one more 10 px step (32 px)
                // hands the decision to super.
                float moveDp = 15 * getContext().getResources().getDisplayMetrics().density;
                if (totalDeltaX < moveDp) {
                    return false;
                }
        }
        // Down, up, cancel and moves past the threshold all go through the platform's normal
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
