/*
 * Shows the follower accounts under one follow id as a paged list with pull-to-refresh and
 * load-more. The id comes from the extras and also selects the header title from
 * FollowAccountStore. loadFollowers requests the page in pageIndex. Page 1 replaces the shared
 * followers list and later pages are appended to it, then the list goes to the adapter. Refresh
 * resets pageIndex to 1, and load-more just asks for the next page.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.webapi.bean.PageData;
import watt.api.web.cloudfollow.bean.FollowerAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.activities.cloudFollow.adapter.FollowAccountDetailAdapter;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class FollowAccountListActivity extends MyBaseActivity {

    @BindView(R.id.ry_afal)
    RecyclerView ryAfal;
    @BindView(R.id.pl_afal)
    PullToRefreshLayout refreshLayout;

    private FollowAccountDetailAdapter adapter;
    /**
     * Rows from every page loaded so far; this same list object goes to the adapter after each
     * change.
     */
    private List<FollowerAccount> followers = new ArrayList<>(0);
    /**
     * Next page to request, counting from 1; it advances only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private int followUid = 0;

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new FollowAccountDetailAdapter(this);
        ryAfal.setLayoutManager(layoutManager);
        ryAfal.setAdapter(adapter);
    }

    private void loadFollowers() {
        final String authCode = UserProfileManager.getInstance().getUserKey();
        final String secretKey = UserProfileManager.getInstance().getUserSecret();

        CloudFollowApi.getFollowerAccounts(authCode, secretKey, followUid + "", String.valueOf(pageIndex), String.valueOf(pageSize), new ApiObserver<PageData<FollowerAccount>>() {
            @Override
            public void onComplete() {
                finishRefresh();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(PageData<FollowerAccount> followerAccountCloudFollowResult) {

                // A null or empty page clears the list only if it was page 1. In every case the
                // layout shows its empty state and pageIndex stays put.
                if (followerAccountCloudFollowResult == null || followerAccountCloudFollowResult.getList().isEmpty()) {
                    if (1 == pageIndex) {
                        followers.clear();
                        adapter.setAccounts(followers);
                    }
                    refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
                    return;
                }

                refreshLayout.setState(PullToRefreshLayout.STATE_CONTENT);
                // Load-more stays enabled while the page just received comes before the last one.
                // With 3 total pages: after page 1, 1 < 3 enables it and pageIndex becomes 2.
                // After page 3, 3 < 3 fails and it is disabled. A total of 0 also disables it.
                if (followerAccountCloudFollowResult.getTotalPageCount() != 0 && pageIndex < followerAccountCloudFollowResult.getTotalPageCount()) {
                    refreshLayout.setCanLoadMore(true);
                } else {
                    refreshLayout.setCanLoadMore(false);
                }

                if (1 == pageIndex) {
                    followers.clear();
                }
                followers.addAll(followerAccountCloudFollowResult.getList());
                adapter.setAccounts(followers);
                pageIndex++;
            }

            @Override
            public void onFailure(String errmsg) {
                FollowAccountListActivity.this.showToast(errmsg);
                finishRefresh();
                refreshLayout.setState(PullToRefreshLayout.STATE_ERROR);
            }

        });
    }

    /**
     * Stops both indicators, since the same request serves pull-to-refresh and load-more and
     * either may be running.
     */
    private void finishRefresh() {
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
    }

    private void initView() {
        // Starts empty with load-more off until a response reports further pages.
        refreshLayout.setState(PullToRefreshLayout.STATE_EMPTY);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setRefreshListener(new PullRefreshListener() {

            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadFollowers();
            }

            @Override
            public void onLoadMore() {
                loadFollowers();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_account_list);
        // Uses the mt4 id of the store's account for followUid, so followUid must already be set
        // from the extras.
        commonHeader.title.setText(FollowAccountStore.instance.getAccount(followUid).getMt4id() + "");
        initView();
        initRecycler();
        loadFollowers();
    }


    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        followUid = savedInstanceState.getInt("fuid");
    }

    /**
     * Stores the follow id under fuid, the key onReadExtras reads.
     */
    public static Intent newIntent(Context context, int followUid) {
        Bundle args = new Bundle();
        args.putInt("fuid", followUid);
        Intent intent = new Intent(context, FollowAccountListActivity.class);
        intent.putExtras(args);
        return intent;
    }


}
