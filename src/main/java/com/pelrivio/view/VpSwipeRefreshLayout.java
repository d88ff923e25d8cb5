package com.pelrivio.view;

import android.content.Context;
import android.util.AttributeSet;

import watt.app.android.activities.common.VerticalSwipeRefreshLayout;

/** The older discover tab's pull-to-refresh around its banner: the app's layout that leaves sideways drags to the pager. */
public class VpSwipeRefreshLayout extends VerticalSwipeRefreshLayout {

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
