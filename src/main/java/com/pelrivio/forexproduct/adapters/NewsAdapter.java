/*
 * Binds each news item to an item_pelrivio_news row, setting its time, title and content text
 * exactly as received.
 */
package com.pelrivio.forexproduct.adapters;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrivio.R;
import com.pelrivio.bean.forex.NewsBean;

import java.util.List;

/** The 24-hour news, one row an item: time, title and text. */
public class NewsAdapter extends BaseQuickAdapter<NewsBean.ResultResult, BaseViewHolder> {

    private final Context context;

    public NewsAdapter(Context context, List<NewsBean.ResultResult> data) {
        super(R.layout.item_pelrivio_news, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.ResultResult item) {
        // The setText calls are chained on the holder, and the content is shown whole, with no
        // trimming or length limit applied here.
        helper.setText(R.id.tv_news_time, item.getTime())
                .setText(R.id.tv_news_title, item.getTitle())
                .setText(R.id.tv_news_content, item.getContent());
    }
}
