/*
 * Shows a news list that reloads its first page on each resume or pull, loads further pages using
 * the last item's id as the cursor, and prepends items pushed through NewsEvent while started.
 * NewsPresenter reports back through showLoading, setNewsData and stopRefreshing.
 */
package com.pelrivio.forexproduct.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrivio.mvp.forex.presenter.NewsPresenter;
import com.pelrivio.mvp.forex.view.NewsView;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.CustomLayoutManager;
import com.pelrivio.bean.forex.NewsBean;
import com.pelrivio.eventbus.NewsEvent;
import com.pelrivio.forexproduct.adapters.NewsAdapter;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsletterFragment extends BaseNewsFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,NewsView {


    private boolean isLoading = false;
    /**
     * Milliseconds to wait before a load-more request is sent.
     */
    private int loadMoreDelay = 1000;
    private NewsAdapter adapter;
    private List<NewsBean.ResultResult> items = new ArrayList<NewsBean.ResultResult>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected NewsPresenter newPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void initViews(View rootView) {
        // setupRecyclerView uses swipeRefreshLayout and recyclerView, so super.initViews runs
        // first.
        super.initViews(rootView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new NewsAdapter(getActivity(), items);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomLayoutManager(getActivity()));
    }

    @Override
    public void onRefresh() {

        // Reloads from id "0" with loadMore false, so setNewsData replaces the list instead of
        // appending.
        if (NetworkUtil.isNetworkAvailable()) {
            ((NewsPresenter) presenter).loadData("0", false);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showToastMessage("网络连接失败，请检查网络");
        }

    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setNewsData(NewsBean result,boolean loadMore) {
        if (items == null) return;
        // With loadMore true the page is appended after the existing items; with false the list is
        // cleared and refilled.
        if (loadMore) {
            items.addAll(result.getResult());
            adapter.notifyDataSetChanged();
        } else {
            items.clear();
            items.addAll(result.getResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        ((NewsPresenter) presenter).loadData("0", false);
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled during the delay so a refresh cannot start alongside the
        // load-more request; it is enabled again after loadMoreComplete.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With an empty list no request is sent, but loadMoreComplete still runs. It is
                // called right after the request is issued, not when its data arrives.
                if (items != null && items.size() > 0) {
                    ((NewsPresenter) presenter).loadData(items.get(items.size() - 1).getId(), true);
                }
                adapter.loadMoreComplete();
                swipeRefreshLayout.setEnabled(true);
            }
        }, loadMoreDelay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewsEvent event) {
        LogUtil.i(tag, "onEvent: " + event.data);
        if (event == null || event.data == null)
            return;

        // A pushed item goes to index 0 without any check for an item already in the list, so a
        // repeated event shows twice.
        items.add(0, event.data);
        adapter.notifyDataSetChanged();

    }
}
