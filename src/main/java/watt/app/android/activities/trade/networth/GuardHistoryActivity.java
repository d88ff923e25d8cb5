/*
 * Shows the guard history of the current trading account as a paged, pull-to-refresh list.
 * loadHistory asks NetWorthApi for page pageIndex of pageSize records. A refresh resets pageIndex
 * to 1, a load-more reuses its current value, and each successful page advances it. Page 1 clears
 * the adapter before appending, so a refresh replaces the rows while later pages extend them. The
 * refresh layout's fetch state and load-more flag come from the outcome: 1 before the first
 * request, 0 when rows exist, 2 when the adapter is empty, and 3 on failure.
 */
package watt.app.android.activities.trade.networth;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ApiCallback;

import app.session.TradeAccountManager;

import app.ui.adapter.GuardHistoryAdapter;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.app.android.webapi.bean.PageData;

import app.api.trade.NetWorthApi;

public class GuardHistoryActivity extends MyBaseActivity {

    RecyclerView historyList;
    PullToRefreshLayout refreshLayout;

    private UserProfileManager userProfile;
    private TCAccount account;
    /**
     * The next page to request, counted from 1. It is reset to 1 by pull-to-refresh and
     * incremented after each successful page.
     */
    int pageIndex = 1;
    private final int pageSize = 10;
    private GuardHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_history);

        bindViews();
        header.title.setText(getText(R.string.guard_history));
        setupHistoryList();
        setupRefresh();
        // The fetch state is set to 1 before the first request, and handlePage or onFailure
        // replaces it.
        refreshLayout.setFetchState(1);
        loadHistory();
    }

    private void setupHistoryList() {
        historyAdapter = new GuardHistoryAdapter(activityContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyList.setLayoutManager(linearLayoutManager);
        historyList.setAdapter(historyAdapter);
    }

    private void setupRefresh() {
        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes handlePage clear the old rows before adding the fresh first
                // page.
                pageIndex = 1;
                loadHistory();
            }

            @Override
            public void onLoadMore() {
                // Load-more keeps pageIndex as it is, because the previous success has already
                // advanced it to the next page.
                loadHistory();
            }
        });
    }

    private void finishRefresh() {
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
    }

    private void loadHistory() {
        // The profile and current account are read again on every request, so each page is fetched
        // for whichever account is current at that moment.
        userProfile = UserProfileManager.getInstance();
        account = TradeAccountManager.getInstance().getCurrentAccount();

        NetWorthApi.fetchHistoryList(userProfile.getUserKey(), userProfile.getUserSecret(), account.tc_accountServerName(), account.tc_accountId(), pageIndex, pageSize, account.tc_accountMtType(), new ApiCallback(){
            @Override
            public void onFailure(String msg) {
                finishRefresh();

                // On failure both indicators stop, the state becomes 3 and load-more is disabled.
                // pageIndex is left unchanged, and a later pull-to-refresh starts again from 1.
                refreshLayout.setFetchState(3);
                refreshLayout.setCanLoadMore(false);
            }

            @Override
            public void onSuccess(Object data) {
                handlePage((PageData) data);
            }

            void handlePage(PageData pageData) {
                if (pageIndex == 1) {
                    historyAdapter.clearItems();  // 第一次加载：先清空adapter缓存
                }

                historyAdapter.addItems(pageData.getList());  // 添加
                historyAdapter.notifyDataSetChanged();  // 刷新UI
                // For example, after page 1 succeeds, pageIndex becomes 2 and the next load-more
                // asks for page 2. The index advances even when a page returns fewer than pageSize
                // records.
                pageIndex++;

                // Emptiness is checked on the whole adapter, and an empty later page turns
                // load-more off.
                if (historyAdapter.getItems().isEmpty()) {
                    // 空白页
                    refreshLayout.setFetchState(2);
                    refreshLayout.setCanLoadMore(false);
                } else {
                    refreshLayout.setFetchState(0);
                    refreshLayout.setCanLoadMore(!pageData.getList().isEmpty());
                }

                // Both the refresh and load-more indicators are stopped, whichever of the two
                // started the request.
                finishRefresh();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void bindViews() {
        historyList = findViewById(R.id.ry_guard_history);
        refreshLayout = findViewById(R.id.prl_guard_history);
    }
}
