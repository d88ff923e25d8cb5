/*
 * Shows a paged news list with pull-to-refresh and load-more. page holds the next page to request;
 * loadNews sends it, and its callback appends the reply to newsList. The adapter is built on
 * newsList, which is only cleared or appended to, never reassigned. Refresh resets page to 1, so
 * the next reply replaces the list. Tapping a row opens the article by its flash id and reports an
 * analytics event.
 */
package watt.app.android.activities.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pelrivio.R;

import observer.ResultObserver;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityNewsBinding;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class NewsActivity extends MyBaseActivity {

    /**
     * The next page to request, starting at 1; it grows by one after each accepted reply.
     */
    int page=1;
    List<News> newsList;

    private ActivityNewsBinding binding;

    ItemAdapter adapter;
    private void finishRefresh() {
        binding.pullRefreshLayout.stopRefresh();
        binding.pullRefreshLayout.stopLoadMore();
    }
    private void loadNews() {
        // Captures the page at send time, so the reply can be checked against page when it
        // arrives.
        final int requested = page;
        NewsServiceAdapter.fetchNewsList(requested, new ResultObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onFailure(String tip) {
                // A failure keeps the items already shown, sets state 3 and turns load-more off,
                // so further loads come only from a refresh.
                finishRefresh();
                binding.pullRefreshLayout.setRefreshState(3);
                binding.pullRefreshLayout.setCanLoadMore(false);
            }

            public void onNewsReceived(List result) {
                // A reply for a page other than the current one is dropped.
                if (requested != page) {
                    // Example: a load-more for page 3 is in flight when the user refreshes, which
                    // sets page to 1. The page-3 reply then finds requested 3 against page 1 and
                    // is ignored.
                    return;
                }
                // Only the first page clears the list, so a refresh replaces the old items while
                // later pages append.
                if (page==1){
                    newsList.clear();
                }
                newsList.addAll(result);
                adapter.notifyDataSetChanged();
                // Advances only after an accepted reply; a failed request leaves page unchanged.
                page++;

                // The check covers the whole accumulated list, and an empty later page turns
                // load-more off.
                if (newsList.isEmpty()){
                    binding.pullRefreshLayout.setRefreshState(2);
                    binding.pullRefreshLayout.setCanLoadMore(false);
                }else {
                    binding.pullRefreshLayout.setRefreshState(0);
                    // Example: pages 1 and 2 bring items and page 3 brings none. The list is not
                    // empty, so state 0 is kept, but load-more switches off.
                    binding.pullRefreshLayout.setCanLoadMore(!result.isEmpty());
                }
                finishRefresh();
            }

            @Override
            public void onSuccess(Object model) {
                // The model is cast to a raw List; any other type throws a ClassCastException.
                onNewsReceived((List) model);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setupAdapter() {
        // The adapter is built on newsList itself, so initList must run first.
        adapter=new ItemAdapter<News>(this,newsList,R.layout.item_news) {
            @Override
            protected void convert(ItemViewHolder holder, News news, int position) {
                bindNews(holder, news, position);
            }
            protected void bindNews(ItemViewHolder holder, News news, int position) {

                long timestamp =news.getTimestamp();
                holder.setText(R.id.news_in_tv_title, news.getTitle());
                holder.setText(R.id.news_in_tv_source, news.getSource());
                holder.setText(R.id.news_in_tv_time, DateTimeUtil.formatDateTimeMinute(timestamp));
            }
        };
        binding.fstLvListview.setAdapter(adapter);
    }

    private void initList() {
        newsList=new ArrayList<>();

    }

    private void setupListeners() {
        binding.pullRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
                loadNews();
            }

            @Override
            public void onRefresh() {
                // Resetting page makes the next reply clear the list, and makes any reply for an
                // older page stale.
                page=1;
                loadNews();
            }
        });
        binding.fstLvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes newsList directly, matching the adapter's rows.
                News news=newsList.get(position);
                startIntent(NewsWebviewActivity.newIntent(activityContext,news.getFlashId()));
                AnalyticsUtils.reportEventWithArea("FEATURE_NEWS_READ");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        LinearLayout content=findViewById(R.id.my_base_content);
        binding= ActivityNewsBinding.bind(content.getChildAt(content.getChildCount()-1));


        header.setTitle(R.string.news_title_news);


        initList();
        setupAdapter();
        setupListeners();
        // State 1 is set before the first load; the callback then moves it to 0, 2 or 3.
        binding.pullRefreshLayout.setRefreshState(1);

        loadNews();

    }
}
