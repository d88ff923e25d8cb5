/*
 * Asks AccountApi for one day's economic calendar and passes the outcome to a CalendarView through
 * the callback's hooks: a refresh indicator on start, the data only when the answer's code is
 * "success", and a finish notice. Each hook checks the view first, so once detachView clears it a
 * late answer reaches nothing.
 */
package com.pelrivio.mvp.forex.presenter;

import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.CalendarBean;
import com.pelrivio.mvp.forex.view.CalendarView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;

/** Loads the calendar of a day (yyyyMMdd) and hands it to the list. */
public class CalendarPresenter extends BasePresenter {

    private CalendarView view;

    public CalendarPresenter(CalendarView view) {
        this.view = view;
    }

    /**
     * loadMore only travels through to setCalendarData; the presenter itself handles a first load
     * and a further page the same way.
     */
    public void loadData(String date, final boolean loadMore) {
        AccountApi.getCalendar(date, new ResultCallback<CalendarBean>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showRefreshing();
                }
            }

            @Override
            public void onSuccess(CalendarBean result) {
                if (view != null && "success".equals(result.getCode())) {
                    view.setCalendarData(result, loadMore);
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.onRequestFinished();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
