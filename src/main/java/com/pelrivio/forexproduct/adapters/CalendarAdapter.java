/*
 * Binds each calendar release to an item_pelrivio_calendar row, joining its fields into three
 * lines of text.
 */
package com.pelrivio.forexproduct.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrivio.R;
import com.pelrivio.bean.forex.CalendarBean;

import java.util.List;

/** The day's releases, one row each: time and country, title, previous / forecast / actual. */
public class CalendarAdapter extends BaseQuickAdapter<CalendarBean.ResultResult, BaseViewHolder> {

    public CalendarAdapter(List<CalendarBean.ResultResult> data) {
        super(R.layout.item_pelrivio_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean.ResultResult item) {
        // The strings are joined directly, so a null field shows as "null". For example, previous
        // 1.2, forecast 1.5 and a null actual give "1.2 / 1.5 / null".
        helper.setText(R.id.tv_calendar_time, item.getTime() + "  " + item.getCountry())
                .setText(R.id.tv_calendar_title, item.getTitle())
                .setText(R.id.tv_calendar_values, item.getPrevious() + " / " + item.getForecast() + " / " + item.getActual());
    }
}
