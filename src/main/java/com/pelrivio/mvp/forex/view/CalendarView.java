/*
 * Callbacks CalendarPresenter drives: refresh start, data delivery with its loadMore flag, and
 * request end.
 */
package com.pelrivio.mvp.forex.view;

import com.pelrivio.bean.forex.CalendarBean;

/** The economic calendar list. */
public interface CalendarView {

    void showRefreshing();

    void onRequestFinished();

    void setCalendarData(CalendarBean result, boolean loadMore);
}
