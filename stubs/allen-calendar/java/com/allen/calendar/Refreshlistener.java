/*
 * Stand-in for the com.allen.calendar week calendar, which no registry here serves: the week pager
 * asks its host to bring it to the chosen day's week.
 */
package com.allen.calendar;

import androidx.viewpager.widget.ViewPager;

public interface Refreshlistener {
    void refreshListener(ViewPager viewPager);
}
