/*
 * Shows the signed-in user's VIP services in a pull-to-refresh list. onCreate puts the layout into
 * its loading state and requests the services using the account and token from UserProfile. The
 * callback either fills ServiceAdapter and shows the content, or shows the empty state. Pulling
 * down repeats the same request. Load-more is switched off, so only full reloads happen.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.AlertRequestCallback;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import watt.app.android.view.pulltorefresh.PullRefreshListener;

import app.api.account.AccountApi;

import watt.app.android.activities.me.activity.adapter.ServiceAdapter;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfile;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MyServiceActivity extends MyBaseActivity {
    PullToRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    ServiceAdapter serviceAdapter;

    private void setupRefresh() {
        // With load-more disabled, onLoadMore below is left empty and only onRefresh triggers
        // work.
        refreshLayout.setCanLoadMore(false);

        refreshLayout.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onLoadMore() {
            }


            @Override
            public void onRefresh() {
                loadServices();
            }
        });
    }


    private void setupTitle() {
        titleBar.setTitle(getString(R.string.me_vip_services));
    }


    private void findViews() {
        refreshLayout = findViewById(R.id.pull_refresh_layout);
        recyclerView = findViewById(R.id.recycle);
    }


    private void loadServices() {
        AccountApi.fetchServices(
                UserProfile.getInstance().getAccount(),
                UserProfile.getInstance().getToken(),
                new AlertRequestCallback() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Tracked in disposables together with the activity's other
                        // subscriptions.
                        disposables.add(disposable);
                    }


                    @Override
                    public void onSuccess(Object alertReply) {
                        // The reply is cast to a raw List, and its elements are handed to
                        // ServiceAdapter.setServices as they are.
                        handleServices((List) alertReply);
                    }


                    @Override
                    public void onError(String errorMessage) {
                        // An error only clears the refresh indicators, so the view keeps whatever
                        // state it already had, such as the loading state on the first request.
                        finishRefresh();
                    }


                    @Override
                    public void onComplete() {
                    }


                    public void handleServices(List services) {
                        finishRefresh();

                        // A null reply and an empty list are treated the same way, and both show
                        // the empty state.
                        if (services != null && services.size() > 0) {
                            serviceAdapter.setServices(services);
                            // show the content
                            refreshLayout.setViewType(0);

                        } else {
                            // show the empty state
                            refreshLayout.setViewType(2);
                        }
                    }
                }
        );
    }


    private void finishRefresh() {
        // Both indicators are ended so that whichever gesture started the request stops spinning.
        refreshLayout.refreshFinish();
        refreshLayout.loadMoreFinish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);

        findViews();
        setupTitle();
        setupRefresh();
        // show the loading state
        refreshLayout.setViewType(1);
        loadServices();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setAdapter(serviceAdapter);
    }
}
