package com.pelrivio.eventbus;

import com.pelrivio.bean.forex.NewsBean;

/** A news item that arrived since the list was loaded. */
public class NewsEvent {

    public final NewsBean.ResultResult data;

    public NewsEvent(NewsBean.ResultResult data) {
        this.data = data;
    }
}
