package watt.app.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the flash news list (fragment_fast_news). Its callers use only
 * what PullToRefreshLayout does.
 */
public class LockablePullToRefreshLayout extends PullToRefreshLayout {

    public LockablePullToRefreshLayout(Context context) {
        super(context);
    }

    public LockablePullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockablePullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
