/*
 * Hooks NewsPresenter calls for loading, page delivery and end of request.
 */
package com.pelrivio.mvp.forex.view;

import com.pelrivio.bean.forex.NewsBean;

/** The news list. */
public interface NewsView {

    void showLoading();

    void stopRefreshing();

    void setNewsData(NewsBean result, boolean loadMore);
}
