/*
 * Shows a paged list of published strategies for one subscribed symbol, read from the extras under
 * "subscribe_strategy", and opens a detail screen, a login or a payment path when a row is tapped.
 * onCreate binds the views and then runs initHeader, initItems, initAdapter, initListeners and
 * loadData in that order; initItems must come before initAdapter because the adapter is built over
 * the items list. loadData asks for page pageIndex of size pageSize, and its callback adds the
 * rows, advances pageIndex and sets the refresh layout's state and load-more flag. Pull-to-refresh
 * resets pageIndex to 1 so that the next successful page replaces the rows, while load-more
 * requests the following page.
 */
package watt.app.android.activities.trade.strategy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import api.StrategyApi;

import com.pelrivio.R;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import callback.AlertRequestCallback;

import member.MemberState;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.product.activity.StrategyDetailActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.app.android.webapi.subscribe.bean.WtStrategySubscribe;

public class StrategyHistoryActivity  extends MyBaseActivity {

    PullToRefreshLayout refreshLayout;
    ListView listView;

    ItemAdapter adapter;
    /**
     * Raw list shared by the adapter and the paging callback. It holds WtStrategy rows, which are
     * cast back in convert and in the click handler.
     */
    List items;
    /**
     * One-based number of the next page to request. handleData increments it after each successful
     * page and onRefresh resets it to 1.
     */
    int pageIndex = 1;
    final int pageSize = 10;

    /**
     * Subscription taken from the extras. Its symbol name titles the header and its symbol code
     * selects which strategies loadData asks for.
     */
    WtStrategySubscribe subscribeStrategy;

    private void initAdapter() {
        // Each row uses the item_msg layout and is filled with the formatted publish time, the
        // title and the strategy text of one WtStrategy.
        adapter = new ItemAdapter(activityContext, items, R.layout.item_msg) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                bindItem(holder, (WtStrategy) item, position);
            }

            protected void bindItem(ItemViewHolder helper, WtStrategy item, int position) {
                helper.setText(R.id.msg_tv_time, DateTimeUtil.formatTime(item.getPublishTime()));
                helper.setText(R.id.msg_tv_title, item.getTitle());
                helper.setText(R.id.msg_tv_content, item.getStrategyText());
            }
        };
        listView.setAdapter(adapter);
    }

    private void initItems() {
        // Keeps the existing list object when there is one and empties it instead of replacing it,
        // so the reference handed to the adapter stays the same.
        if (items == null) {
            items = new ArrayList<WtStrategy>();
        } else {
            items.clear();
        }
    }

    private void initListeners(){

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Without service access a tap never opens the row. A logged-out user goes to
                // login; a logged-in user goes either to a web payment page or to the in-app pay
                // dialog, depending on AppEnvironment.isWebPayment.
                if (!MemberState.getInstance().hasServiceAccess()) {
                    if (!MemberState.getInstance().isLoggedIn()) {
                        openLogin();
                    } else if (AppEnvironment.isWebPayment()) {
                        TCAccount account = MemberState.getInstance().getAccount();
                        // The payment URL is built from the account's server name and id plus the
                        // strategy service code.
                        String url = AppEnvironment.getPayUrl(
                                account.tc_accountServerName(),
                                account.tc_accountId(), ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());

                        launch(WebViewActivity.newIntentWithTitle(activityContext, "",
                                url));
                    } else {
                        showServicePayDialog(ApiDic.SERVICE_TYPE.STRATEGY.getValue(),
                                ApiDic.SERVICE_SHOULD_PAY.STRATEGY.getValue());
                    }
                } else {
                    // The row is read from the list view's adapter at the tapped position and
                    // passed to the detail screen with the ME_MAIN scene.
                    WtStrategy item = (WtStrategy)(listView.getAdapter().getItem(position));
                    launch(StrategyDetailActivity.createIntent(StrategyHistoryActivity.this, item, StrategyDetailActivity.Scene.ME_MAIN));
                }
            }
        });

        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more leaves pageIndex as it is, because it already points one past the last
                // page loaded.
                loadData();
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes handleData clear the old rows before it adds the first
                // page.
                pageIndex = 1;
                loadData();
            }
        });
    }

    private void initHeader() {
        header.setTitle(subscribeStrategy.getSymbolName());
        // Starts in the loading state with load-more switched off. The first successful response
        // decides whether more pages can be loaded.
        refreshLayout.setState(PullToRefreshLayout.STATE_LOADING);
        refreshLayout.setCanLoadMore(false);
    }

    private void loadData(){
        StrategyApi.getStrategyList(
                UserProfile.getInstance().getUserId(),
                UserProfile.getInstance().getToken(),
                subscribeStrategy.getSymbolCode(),
                pageIndex,
                pageSize,
                new AlertRequestCallback() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request's subscription is kept in the activity's disposables
                        // collection.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleData((PageData)data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the rows already shown and pageIndex are kept. Only the state
                        // is switched to error.
                        refreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
                        finishRefreshing();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleData(PageData pageData) {
                        hideLoading();
                        finishRefreshing();

                        // A missing page or list shows the empty state and returns early, leaving
                        // items and pageIndex unchanged.
                        if (pageData == null || pageData.getList() == null) {
                            refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                            return;
                        }

                        int totalCount = pageData.getTotalPageCount();
                        // Compares the page just loaded with the total page count. With 3 pages,
                        // pageIndex 2 leaves load-more on and pageIndex 3 turns it off. A total of
                        // 0 also turns it off.
                        if (totalCount == 0 || pageIndex >= totalCount) {
                            //没有更多数据
                            refreshLayout.setCanLoadMore(false);
                        } else {
                            refreshLayout.setCanLoadMore(true);
                        }

                        // Only the first page replaces the rows; later pages are appended.
                        if (1 == pageIndex) {
                            items.clear();
                        }

                        items.addAll(pageData.getList());
                        adapter.notifyDataSetChanged();
                        // pageIndex is advanced only after a successful page, so a failed request
                        // asks for the same index on the next load.
                        pageIndex++;

                        // The state follows the whole accumulated list. An empty first page
                        // therefore shows the empty state, while an empty later page keeps the
                        // content shown.
                        if (items.isEmpty()) {
                            refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                        } else {
                            refreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
                        }
                    }
                }

        );
    }

    /**
     * Stops both the pull-refresh and the load-more indicators, since either gesture may have
     * started the request.
     */
    private void finishRefreshing() {
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
    }

    @Override
    protected void onReadExtras(Bundle arguments) {
        super.onReadExtras(arguments);
        // When the subscription is absent, a toast with the invalid-params message is shown and
        // the activity is finished.
        subscribeStrategy = (WtStrategySubscribe)arguments.getSerializable("subscribe_strategy");
        if(subscribeStrategy == null) {
            showToast(getString(R.string.ERROR_INVALID_PARAMS));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_quote);

        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.amq_lv_list);

        initHeader();
        initItems();
        initAdapter();
        initListeners();
        loadData();
    }

}
