/*
 * Provides an AppBarLayout whose own drag handling can be switched off. It installs a custom
 * behavior on its CoordinatorLayout params once it is attached. setScrollEnable flips a flag that
 * the behavior checks before handling touches on the bar.
 */
package watt.app.android.view.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class LockableAppBarLayout extends AppBarLayout {

    MyScrollBehavior scrollBehavior = new MyScrollBehavior();

    public LockableAppBarLayout(Context context) {
        super(context);
        init();
    }

    public LockableAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Layout params are null until the view is added to a parent, and the cast requires that
     * parent to be a CoordinatorLayout.
     */
    private void attachBehavior() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) params;
            clp.setBehavior(scrollBehavior);
        }
    }

    private void init() {
        // The behavior is posted because layout params are not yet assigned while the constructor
        // runs.
        post(this::attachBehavior);
    }

    public void setScrollEnable(boolean enable) {
        scrollBehavior.setScrollEnabled(enable);
    }

    public class MyScrollBehavior extends AppBarLayout.Behavior {
        private boolean isScrollEnable = true;

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            // Only direct touches on the bar are gated here; the nested-scroll callbacks are
            // inherited unchanged.
            return isScrollEnable && super.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            return isScrollEnable && super.onTouchEvent(parent, child, ev);
        }

        public void setScrollEnabled(boolean enable) {
            this.isScrollEnable = enable;
        }
    }
}
