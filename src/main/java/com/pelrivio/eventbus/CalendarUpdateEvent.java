package com.pelrivio.eventbus;

import com.pelrivio.bean.forex.CalendarBean;

/** A calendar release whose values changed (its actual value came out). */
public class CalendarUpdateEvent {

    public final CalendarBean.ResultResult data;

    public CalendarUpdateEvent(CalendarBean.ResultResult data) {
        this.data = data;
    }
}
