/*
 * Stand-in for the com.allen.calendar week adapter, which no registry here serves. Page
 * getCount()/2 is the week (Sunday to Saturday) holding today; each page fills one of the given
 * views (position % views) with seven day cells whose tags are their days as "yyyyMMdd". Days in
 * the time list (days with events) are marked; a tap chooses a day and tells the CalendarChange.
 */
package com.allen.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.allen.calendar.CalendarChange;
import com.allen.calendar.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekCalendarAdpter extends PagerAdapter {
    private static final int WEEKS = 1000;

    private final List<View> views;
    private final Context context;
    private final List<String> timeList = new ArrayList<>();
    private String selectTime;
    private CalendarChange changeListener;

    public WeekCalendarAdpter(List<View> views, Context context, List<String> timeList) {
        this.views = views;
        this.context = context;
        getTimeList(timeList);
        selectTime = DateUtils.dateToString(DateUtils.stringToDate(null));
    }

    public void setChangeListener(CalendarChange changeListener) {
        this.changeListener = changeListener;
    }

    /** The chosen day as "yyyyMMdd". */
    public String getSelectTime() {
        return selectTime;
    }

    /** Takes the days that have events. */
    public void getTimeList(List<String> timeList) {
        this.timeList.clear();
        if (timeList != null) {
            this.timeList.addAll(timeList);
        }
    }

    @Override
    public int getCount() {
        return WEEKS;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** The Sunday that starts the week shown at position. */
    private Calendar weekStart(int position) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils.stringToDate(null));
        cal.add(Calendar.DATE, -(cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        cal.add(Calendar.DATE, (position - WEEKS / 2) * 7);
        return cal;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup week = (ViewGroup) views.get(Math.floorMod(position, views.size()));
        if (week instanceof LinearLayout) {
            ((LinearLayout) week).setOrientation(LinearLayout.HORIZONTAL);
        }
        while (week.getChildCount() < 7) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        Calendar day = weekStart(position);
        for (int i = 0; i < 7; i++) {
            String time = DateUtils.dateToString(day.getTime());
            View child = week.getChildAt(i);
            child.setTag(time);
            if (child instanceof TextView) {
                TextView cell = (TextView) child;
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                boolean chosen = time.equals(selectTime);
                cell.setTypeface(null, timeList.contains(time) ? Typeface.BOLD : Typeface.NORMAL);
                cell.setTextColor(chosen ? Color.WHITE : Color.GRAY);
                cell.setBackgroundColor(chosen ? 0xFF3A7BD5 : Color.TRANSPARENT);
            }
            child.setOnClickListener(v -> choose((String) v.getTag()));
            day.add(Calendar.DATE, 1);
        }
        if (week.getParent() != container) {
            if (week.getParent() != null) {
                ((ViewGroup) week.getParent()).removeView(week);
            }
            container.addView(week);
        }
        return week;
    }

    private void choose(String time) {
        selectTime = time;
        notifyDataSetChanged();
        if (changeListener != null) {
            changeListener.choose(time);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
