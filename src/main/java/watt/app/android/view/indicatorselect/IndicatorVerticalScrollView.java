/*
 * Keeps a vertically scrolling indicator menu from taking a touch gesture too early. The code
 * mirrors the horizontal scroll view, but the test is on the vertical axis. Child views keep
 * receiving the gesture until the total vertical finger travel since down reaches 15 dp. After
 * that, ScrollView's own interception decides.
 */
package watt.app.android.view.indicatorselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * @desc : 解决纵向滑动菜单在屏幕左右滑动时引起的事件冲突
 */
public class IndicatorVerticalScrollView extends ScrollView {
    //滑动的距离
    protected float totalDeltaX;
    protected float totalDeltaY;
    //上一次触摸的x，y坐标
    protected float lastX;
    protected float lastY;

    public IndicatorVerticalScrollView(Context context) {
        super(context);
    }

    public IndicatorVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorVerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaY = 0;
                totalDeltaX = 0;
                // Down clears the totals and sets the reference point for the new gesture.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float deltaX = moveX - lastX;
                float deltaY = moveY - lastY;
                // Summing absolute steps measures path length, so small up-and-down wobbles still
                // count toward the threshold.
                totalDeltaX += Math.abs(deltaX);
                totalDeltaY += Math.abs(deltaY);
                lastX = moveX;
                lastY = moveY;
                // With density 3 the threshold is 45 px: vertical steps of 20 and 20 px (40 px)
                // return false, and one more 10 px step (50 px) defers to super.
                float moveDp = 15 * getContext().getResources().getDisplayMetrics().density;
                if (totalDeltaY < moveDp) {
                    return false;
                }
        }
        // Down, up, cancel and moves past the threshold all reach ScrollView's normal
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
