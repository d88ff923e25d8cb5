/*
 * Shows a paged list of flash news in a pull-to-refresh list. Pages are requested from
 * NewsServiceAdapter.fetchFlashNews by pageIndex. A pull to refresh resets it to 1 and reloads,
 * and a load-more request fetches the next page. Each accepted reply appends its items, advances
 * pageIndex and sets the layout to content or empty, while a failure sets it to error. Tapping an
 * item opens its flash id in NewsWebviewActivity and reports two analytics events, and replies
 * that arrive after the view is destroyed or for a page that is no longer current are dropped.
 */
package watt.app.android.activities.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import callback.AlertRequestCallback;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.news.activity.NewsWebviewActivity;
import watt.app.android.databinding.FragmentFastNewsBinding;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class FastNewsFragment extends MyBaseFragment {

    private FragmentFastNewsBinding binding;
    /**
     * Backing list shared with newsAdapter. It is changed in place, so the adapter must be
     * notified after each change.
     */
    private List newsList;
    private ItemAdapter newsAdapter;

    /**
     * Next page to request, starting at 1. It advances only on an accepted reply, so 1 also means
     * no page has loaded since the last refresh.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentFastNewsBinding.inflate(inflater, container, false);

        // The list must exist before the adapter is built on it, and the adapter before the click
        // listener reads items.
        initList();
        setupAdapter();

        setupListeners();

        // Puts the layout in its loading state before the first request.
        binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
        // A load starts here and again in onResume while no page has loaded yet. A reply for a
        // page other than the current pageIndex is dropped.
        loadNews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads when the fragment resumes only while nothing has loaded since the last refresh,
        // for example after an error. Once a page has loaded, resuming keeps the list as it is.
        if (pageIndex == 1) {
            loadNews();
        }
    }

    private void setupAdapter() {
        newsAdapter = new ItemAdapter(this.getContext(), newsList, R.layout.item_news) {
            @Override
            protected void convert(ItemViewHolder helper, Object item, int position) {
                bindItem(helper, (News) item, position);
            }

            protected void bindItem(ItemViewHolder helper, News newsInfo, int position) {

                // The raw timestamp is formatted by DateTimeUtil.formatTime for the time field.
                long createTime = newsInfo.getTimestamp();
                helper.setText(R.id.news_in_tv_title, newsInfo.getTitle());
                helper.setText(R.id.news_in_tv_source, newsInfo.getSource());
                String time = DateTimeUtil.formatTime(createTime);
                helper.setText(R.id.news_in_tv_time, time);
            }
        };

        binding.fstLvListview.setAdapter(newsAdapter);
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

                // Reset before loading, so the page-1 reply clears the list and any in-flight
                // reply for a later page is dropped.
                pageIndex = 1;
                loadNews();
            }
        });

        binding.fstLvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click position indexes newsList directly, the same list the adapter draws.
                News newsInfo = (News) newsList.get(position);

                Intent intent = NewsWebviewActivity.newIntent(getContext(), newsInfo.getFlashId());
                startIntent(intent);
                // Two events are reported for each opened item.
                AnalyticsUtils.reportEvent("FEATURE_NEWS_READ");
                AnalyticsUtils.reportEvent(AnalyticsUtils.newsRead);
            }
        });
    }

    private void loadNews() {

        // The page number is captured at request time so that showNews can compare it with
        // pageIndex when the reply arrives.
        final int page = pageIndex;
        NewsServiceAdapter.fetchFlashNews(page, new AlertRequestCallback() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each request's subscription is added to the inherited disposables collection.
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String msg) {

                // Errors that arrive after onDestroyView are ignored because the binding is gone.
                if (binding == null) {
                    return;
                }

                finishRefresh();

                // A failure shows the error state and turns load-more off until a later reply is
                // accepted.
                binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
                binding.pullRefreshLayout.setCanLoadMore(false);
            }

            @Override
            public void onSuccess(Object newsInfo) {

                showNews((List) newsInfo);
            }

            public void showNews(List newsAdd) {

                // Example: a refresh sets pageIndex to 1 while a page-2 request is still in
                // flight. When that reply arrives, page is 2, not 1, so the reply is discarded.
                if (binding == null || page != pageIndex) {
                    return;
                }

                // Page 1 replaces the list; later pages are appended.
                if (pageIndex == 1) {
                    newsList.clear();
                }

                newsList.addAll(newsAdd);
                newsAdapter.notifyDataSetChanged();

                // Advanced after a page is accepted, so the next load-more asks for the following
                // page; after page 1 succeeds, pageIndex is 2.
                pageIndex++;

                // The check is on the whole list, and an empty later page turns load-more off.
                if (newsList.isEmpty()) {
                    binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                    binding.pullRefreshLayout.setCanLoadMore(false);
                } else {
                    binding.pullRefreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
                    // Load-more stays on only while the latest reply brought items.
                    binding.pullRefreshLayout.setCanLoadMore(!newsAdd.isEmpty());
                }

                finishRefresh();
            }
        });
    }

    /**
     * Stops both the refresh and load-more indicators. It is called on success and on error, and
     * does nothing once the view is destroyed.
     */
    private void finishRefresh() {

        if (binding != null) {
            binding.pullRefreshLayout.stopRefresh();
            binding.pullRefreshLayout.stopLoadMore();
        }
    }
}
