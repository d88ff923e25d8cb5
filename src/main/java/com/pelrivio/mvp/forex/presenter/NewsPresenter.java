/*
 * Fetches one page of news through AccountApi and reports it to a NewsView: the loading indicator
 * only for a fresh load, the page only when the answer's code is "success", and stopRefreshing
 * when the request finishes. Every hook tests the view, which detachView sets to null, so answers
 * that arrive after detaching are dropped.
 */
package com.pelrivio.mvp.forex.presenter;

import com.pelrivio.base.BasePresenter;
import com.pelrivio.bean.forex.NewsBean;
import com.pelrivio.mvp.forex.view.NewsView;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;

/** Loads the news after an item ("0": the newest page) and hands the page to the list. */
public class NewsPresenter extends BasePresenter {

    private NewsView view;

    public NewsPresenter(NewsView view) {
        this.view = view;
    }

    public void loadData(String lastId, final boolean loadMore) {
        AccountApi.getNews(lastId, new ResultCallback<NewsBean>() {
            @Override
            public void onStart() {
                // With loadMore true, for example when paging past a known item id, showLoading is
                // skipped; the finish hook still calls stopRefreshing.
                if (view != null && !loadMore) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(NewsBean result) {
                if (view != null && "success".equals(result.getCode())) {
                    view.setNewsData(result, loadMore);
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.stopRefreshing();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
