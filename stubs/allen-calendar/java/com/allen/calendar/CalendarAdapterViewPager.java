/*
 * Stand-in for the com.allen.calendar week pager, which no registry here serves: a ViewPager of
 * weeks that, each time it is shown, asks its Refreshlistener to bring it to the chosen day.
 */
package com.allen.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CalendarAdapterViewPager extends ViewPager {
    private Refreshlistener listener;

    public CalendarAdapterViewPager(Context context) {
        super(context);
    }

    public CalendarAdapterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Refreshlistener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getAdapter() != null) {
            post(() -> listener.refreshListener(this));
        }
    }
}
