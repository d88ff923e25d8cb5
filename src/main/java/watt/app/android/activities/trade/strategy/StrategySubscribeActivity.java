/*
 * Shows the user's strategy subscriptions in a pull-to-refresh list, where the user can toggle
 * delete icons, refresh, or add more. onCreate finds the views, sets up the title bar, binds
 * SubscribeAdapter over the shared strategies list, then starts the first load. loadStrategies
 * replaces the list contents only on a non-empty reply and then notifies the adapter.
 * SubscribeAdapter reads editMode, and UnsubscribeCallback removes entries from strategies, so the
 * flag and the list are state shared with those classes. Coming back from the symbol search
 * started with REQUEST_CODE triggers a reload.
 */
package watt.app.android.activities.trade.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.pelrivio.R;

import observer.ResultObserver;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.StrategyApi;

import watt.framework.ui.adapter.ItemAdapter;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class StrategySubscribeActivity extends MyBaseActivity {
    /**
     * Request code 1, matched in onActivityResult; resultCode is not checked there, so any return
     * from the search screen, including a cancel, reloads the list.
     */
    private static int REQUEST_CODE = 0x0001;
    PullToRefreshLayout pullRefreshLayout;
    ListView listView;
    Button addButton;

    ItemAdapter adapter;

    /**
     * When true, the adapter hides every row's delete icon and the header shows the edit string.
     * When false, the icons show and the header shows the complete string.
     */
    boolean editMode = true;
    /**
     * The adapter is built over this same list object, so rows change by clearing or adding here
     * and then calling notifyDataSetChanged. It is an ArrayList, which is why the Serializable
     * cast in openSymbolSearch holds.
     */
    List strategies = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_subscribe);
        pullRefreshLayout = findViewById(R.id.pull_refresh_layout);
        listView = findViewById(R.id.aqs_lv_list);
        addButton = findViewById(R.id.btn_add);
        setupTitleBar();
        // The adapter must exist before loadStrategies runs, because handleList calls
        // adapter.notifyDataSetChanged.
        setupListAdapter();
        // Puts the refresh layout into state 1 before the first request; handleList later moves it
        // to state 0 for a non-empty reply or state 2 otherwise.
        pullRefreshLayout.changeState(1);
        loadStrategies();

        bindListeners();
    }

    private void setupTitleBar() {
        header.setTitle(R.string.strategy_subscribe_title);
        header.editText.setVisibility(View.VISIBLE);
        if (editMode) {
            header.editText.setText(R.string.edit);
        } else {
            header.editText.setText(R.string.complete);
        }
        addButton.setText(getString(R.string.strategy_subscribed_btn));
        // The method reference sends the click through onViewClicked, which checks the view id
        // before opening the search.
        addButton.setOnClickListener(this::onViewClicked);
    }

    /**
     * 请求策略订阅数据并添加至适配器
     */
    private void loadStrategies() {
        StrategyApi.getSubscriptions(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(), new ResultObserver() {
                    @Override
                    public void onFailure(String message) {
                        finishRefresh();
                        showToastIfNotBlank(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered disposables are also used by UnsubscribeCallback, which adds
                        // to the same collection.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        List list = (List) value;
                        handleList(list);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleList(List list) {
                        finishRefresh();
                        // A null or empty reply leaves the earlier contents of strategies
                        // untouched and only switches to state 2, so rows from a previous load
                        // stay in the adapter.
                        if (list != null && list.size() > 0) {
                            strategies.clear();
                            strategies.addAll(list);

                            adapter.notifyDataSetChanged();
                            pullRefreshLayout.changeState(0);
                        } else {
                            pullRefreshLayout.changeState(2);
                        }
                    }
                });
    }

    /**
     * 结束刷新
     */
    private void finishRefresh() {
        // Ends both the refresh and the load-more animations; this runs on success and on failure
        // alike, so neither path leaves a spinner running.
        pullRefreshLayout.refreshFinish();
        pullRefreshLayout.loadMoreFinish();
    }

    /**
     * 数据填充到视图
     */
    private void setupListAdapter() {
        adapter = new SubscribeAdapter(this, activityContext, strategies, R.layout.item_quote_subscribe);
        listView.setAdapter(adapter);
    }


    /**
     * 绑定侦听器
     */
    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WtStrategy strategy = (WtStrategy) listView.getAdapter().getItem(position);
                openStrategyOrder(strategy);
            }
        });
        header.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag alone does not change the rows; the notifyDataSetChanged below
                // makes the adapter rebind each row with the new icon visibility. Switching back
                // to true with an empty list also retries the load.
                if (editMode) {
                    editMode = false;
                    header.editText.setText(R.string.complete);
                } else {
                    editMode = true;
                    header.editText.setText(R.string.edit);
                    if (strategies.size() == 0) {
                        loadStrategies();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Only pull-down refresh is used, so onLoadMore below is left empty.
        pullRefreshLayout.setCanLoadMore(false);
        pullRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadStrategies();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            loadStrategies();
        }
    }


    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_add) {
            openSymbolSearch();
        }
    }

    public void openSymbolSearch() {
        Intent intent = SymbolSearchActivity.newIntent(this, true, SymbolSearchActivity.Scene.STRATEGY);
        // Passes the whole current list so the search screen receives the entries already
        // subscribed.
        intent.putExtra("strategyList", (Serializable) strategies);
        startIntentForResultWithAnim(intent, REQUEST_CODE);
    }

}
