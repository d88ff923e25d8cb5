/*
 * Shows the featured strategies in a list screen opened from the discovery tab's strategy tile.
 * onCreate sets the layout, binds the last child of the base content container, sets up the title,
 * list and pull-to-refresh, then calls loadStrategies. Pull-to-refresh and a ResetEvent from the
 * event bus call it again. Each non-empty response replaces the shared strategies list and hands
 * it to the adapter, and a tap on a row opens that strategy's detail.
 */
package watt.app.android.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;


import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import app.autotrade.ResetEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import callback.AlertRequestCallback;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import api.StrategyApi;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivityStrategyListBinding;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class StrategyListActivity extends MyBaseActivity {


    private ActivityStrategyListBinding binding;
    private StrategyAdapter strategyAdapter;

    /**
     * Reused across loads: cleared and refilled on each non-empty response.
     */
    List<WtStrategy> strategies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_strategy_list);

        LinearLayout ll = findViewById(R.id.my_base_content);
        // The binding attaches to the last child of the my_base_content container, where this
        // screen's layout sits.
        View view = ll.getChildAt(ll.getChildCount() - 1);

        binding = ActivityStrategyListBinding.bind(view);

        initViews();
        initRecyclerView();
        initRefreshListener();
        binding.pullRefreshLayout.setLoadState(1);
        loadStrategies();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        loadStrategies();
    }

    /**
     * Stops both indicators, since a load can be started by either gesture.
     */
    private void finishRefresh() {
        binding.pullRefreshLayout.stopRefresh();
        binding.pullRefreshLayout.stopLoadMore();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        binding.ryStrategy.setLayoutManager(layoutManager);
        strategyAdapter = new StrategyAdapter(context);
        strategyAdapter.setOnItemClickListener((strategy, pos) -> {
            onStrategyClick(strategy, pos);
        });

        binding.ryStrategy.setAdapter(strategyAdapter);
    }

    /**
     * Both gestures reload the whole featured list; load-more is switched off in initViews.
     */
    private void initRefreshListener() {
        binding.pullRefreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
                loadStrategies();
            }

            @Override
            public void onRefresh() {
                loadStrategies();
            }
        });
    }

    private void initViews() {
        titleBar.setTitle(getString(R.string.find_featured_strategy));
        binding.pullRefreshLayout.setCanLoadMore(false);
    }

    /**
     * Null rows are ignored instead of opening a detail screen.
     */
    private void onStrategyClick(WtStrategy strategy, int pos) {
        if (strategy == null) {
            return;
        }
        openStrategyDetail(strategy);
    }

    /**
     * Failure sets load state 3 and a null or empty list sets 2, and both leave the current rows
     * in place. Only a non-empty result replaces them and sets 0.
     */
    private void loadStrategies() {
        StrategyApi.getFeaturedStrategies(new AlertRequestCallback<List<WtStrategy>>() {
            @Override
            public void onFailure(String s) {
                finishRefresh();
                binding.pullRefreshLayout.setLoadState(3);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(List<WtStrategy> array) {
                finishRefresh();

                if (array == null || array.size() == 0) {
                    binding.pullRefreshLayout.setLoadState(2);
                    return;
                }

                strategies.clear();
                strategies.addAll(array);

                strategyAdapter.setItems(strategies);

                binding.pullRefreshLayout.setLoadState(0);
            }
        });
    }
}
