/*
 * Shows a paged news list with pull-to-refresh and load-more. page holds the next page to request.
 * A refresh sets it back to 1, load-more uses its current value, and handleNews clears the list on
 * page 1, appends the reply, then increments it. The layout switches between loading, content,
 * empty and error states based on the callback results. Tapping a row opens the article in
 * NewsWebviewActivity and records an analytics event.
 */
package watt.app.android.activities.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import callback.AlertRequestCallback;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.NewsWebviewActivity;
import watt.app.android.databinding.FragmentNewsBinding;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class OneDayNewsfragment extends MyBaseFragment {


    private FragmentNewsBinding binding;

    ItemAdapter newsAdapter;
    /**
     * For example, the first load requests page 1 and leaves page at 2, so the next load-more
     * requests page 2 and leaves page at 3.
     */
    int page = 1;
    List newsList;


    private void setupAdapter() {
        // The adapter is given newsList itself, so initList must run first. handleNews mutates
        // that same list and then calls notifyDataSetChanged.
        newsAdapter = new ItemAdapter(context, newsList, R.layout.item_news) {
            @Override
            protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                bindItem(viewHolder, (News) item, position);
            }

            protected void bindItem(ItemViewHolder viewHolder, News item, int position) {
                long time = item.getTimestamp();

                viewHolder.setText(R.id.news_in_tv_title, item.getTitle());
                viewHolder.setText(R.id.news_in_tv_source, item.getSource());
                viewHolder.setText(R.id.news_in_tv_time, DateTimeUtil.formatTime(time));
            }
        };

        binding.listView.setAdapter(newsAdapter);
    }


    private void initList() {
        newsList = new ArrayList();
    }


    private void setupListeners() {
        binding.pullRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
                loadNews();
            }


            @Override
            public void onRefresh() {
                page = 1;
                loadNews();
            }
        });

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Rows are read from newsList by position, the same list the adapter was built on.
                News news = (News) newsList.get(position);
                startIntent(NewsWebviewActivity.newIntent(context, news.getFlashId()));
                AnalyticsUtils.reportEvent("FEATURE_NEWS_READ");
            }
        });
    }


    private void prepareView() {
        ;
    }


    private void loadNews() {
        NewsServiceAdapter.getNews(page, new AlertRequestCallback() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }


            @Override
            public void onSuccess(Object alertReply) {
                handleNews((List) alertReply);
            }


            @Override
            public void onError(String errorMessage) {
                finishRefresh();
                // show the error state
                binding.pullRefreshLayout.setViewType(3);
                // Load-more is turned off after a failure, which leaves pull-to-refresh as the way
                // to retry.
                binding.pullRefreshLayout.setCanLoadMore(false);
            }


            @Override
            public void onComplete() {

            }

            public void handleNews(List news) {
                // Page 1 means a first load or a refresh, so the old items are replaced rather
                // than kept.
                if (page == 1) {
                    newsList.clear();
                }
                newsList.addAll(news);
                newsAdapter.notifyDataSetChanged();
                ++page;

                // The check covers the whole accumulated list, so a load-more that returns no
                // items still leaves load-more enabled while earlier items remain.
                if (newsList.isEmpty()) {
                    // show the empty state
                    binding.pullRefreshLayout.setViewType(2);
                    binding.pullRefreshLayout.setCanLoadMore(false);
                } else {
                    // show the content
                    binding.pullRefreshLayout.setViewType(0);
                    binding.pullRefreshLayout.setCanLoadMore(true);
                }

                finishRefresh();
            }
        });
    }


    private void finishRefresh() {
        // Both indicators are ended because the same loader serves both refresh and load-more.
        binding.pullRefreshLayout.refreshFinish();
        binding.pullRefreshLayout.loadMoreFinish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewsBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        prepareView();
        // Resetting page here makes a recreated view start again from the first page.
        page = 1;
        initList();
        setupAdapter();
        setupListeners();
        // show the loading state
        binding.pullRefreshLayout.setViewType(1);
        loadNews();
    }
}
