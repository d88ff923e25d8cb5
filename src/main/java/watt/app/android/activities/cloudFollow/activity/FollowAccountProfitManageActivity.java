/*
 * Shows one followed account's profit and splits the trader accounts under it into a current tab
 * and a history tab. onCreate reads the account from FollowAccountStore using the follow id from
 * the extras, then fills the header and the profit. loadAccounts empties both lists, fetches the
 * trader accounts and sorts each one by its delete flag. updateTabs redraws the counts, highlights
 * the tab in followingSelected and hands that tab's list to the adapter. It runs after each
 * response and on tab taps. Pull-to-refresh and AccountListChangedEvent both reload through
 * loadAccounts.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cache.FollowAccountStore;
import watt.app.android.activities.cloudFollow.adapter.TraderAccountDetailAdapter;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

/**
 * @Description 我跟单的信号源交易账号列表
 */
public class FollowAccountProfitManageActivity extends MyBaseActivity {

    @BindView(R.id.tv_afapm_profit)
    TextView tvAfapmProfit;
    @BindView(R.id.tv_afapm_following)
    TextView tvAfapmFollowing;
    @BindView(R.id.tv_afapm_follow_history)
    TextView tvAfapmFollowHistory;
    @BindView(R.id.vsl_afapm)
    PullToRefreshLayout vslAfapm;
    @BindView(R.id.ry_afapm)
    RecyclerView ryAfapm;
    @BindView(R.id.ll_afapm_profit_tip)
    LinearLayout llAfapmProfitTip;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Which tab is shown; it survives reloads, so a refresh redraws the same tab.
     */
    private boolean followingSelected = true;
    private int followUid = 0;
    /**
     * Only loadAccounts fills these lists, and updateTabs hands one of them to the adapter.
     */
    private List<TraderAccount> followingList = new ArrayList<>(0);
    private List<TraderAccount> historyList = new ArrayList<>(0);

    private TraderAccountDetailAdapter adapter;
    private String mt4Id;


    /**
     * Empties both lists before the request, so after updateTabs runs in onComplete or onFailure
     * the counts and rows reflect only this response. An empty response returns early and leaves
     * both tabs empty.
     */
    private void loadAccounts() {
        historyList.clear();
        followingList.clear();

        CloudFollowApi.getTraderAccounts(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), followUid + "", new ApiObserver<List<TraderAccount>>() {
            @Override
            public void onComplete() {
                finishRefresh();
                updateTabs(followingSelected);
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<TraderAccount> traderAccounts) {
                if (traderAccounts.isEmpty()) {
                    return;
                }
                // Each account goes to the tab matching its own delete flag.
                for (TraderAccount account : traderAccounts) {
                    if (account.isIsDelete()) {
                        historyList.add(account);
                    } else {
                        followingList.add(account);
                    }
                }
            }

            @Override
            public void onFailure(String errmsg) {
                finishRefresh();
                FollowAccountProfitManageActivity.this.showToast(errmsg);
                updateTabs(followingSelected);
            }



        });
    }


    private void initRecycler() {
        adapter = new TraderAccountDetailAdapter(this);
        // Vertical scrolling is switched off on this layout manager, so the RecyclerView does not
        // scroll by itself.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ryAfapm.setFocusableInTouchMode(false);
        ryAfapm.requestFocus();
        ryAfapm.setLayoutManager(layoutManager);
        ryAfapm.setAdapter(adapter);
    }

    private void finishRefresh() {
        vslAfapm.stopRefresh();
        vslAfapm.stopLoadMore();
    }

    private void initView() {

        // The account is read once, so later calls to loadAccounts do not update the profit shown.
        BaseCloudFollowAccount followAccount = FollowAccountStore.instance.getAccount(followUid);

        //收益
        tvAfapmProfit.setText(CurrencySymbolUtils.getCurrencySymbol(followAccount.getAccountCurrency()) + " " + NumberFormatUtils.format(followAccount.getFollowProfit(),2));
        // The colour follows the sign: -3.5 uses global_down, 2 uses global_raise and exactly 0
        // keeps global_text_1.
        if (followAccount.getFollowProfit() < 0) {
            tvAfapmProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else if (followAccount.getFollowProfit() > 0) {
            tvAfapmProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            tvAfapmProfit.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }

        //管理
        commonHeader.editText.setOnClickListener(v -> {
            // Opens relationship management for the same follow id with request code 0.
            Intent intent = FollowRelationshipManageActivity.createIntent(this, followUid);
            startActivityForResult(intent, 0);
        });

        // Only pull-to-refresh is used, so load-more is off and its callback does nothing.
        vslAfapm.setCanLoadMore(false);
        vslAfapm.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadAccounts();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Both lists are still empty here, so both tabs show 0 until a response arrives.
        tvAfapmFollowing.setText(String.format(getString(R.string.following), followingList.size()));
        tvAfapmFollowHistory.setText(String.format(getString(R.string.follow_history), historyList.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_account_profit_manage);
        // The mt4 id of the store's account for followUid becomes both mt4Id and the title.
        mt4Id = FollowAccountStore.instance.getAccount(followUid).getMt4id() + "";
        commonHeader.title.setText(mt4Id);
        commonHeader.editText.setText(getString(R.string.manager));
        commonHeader.editText.setVisibility(View.VISIBLE);

        // initView does not touch the adapter that initRecycler creates. loadAccounts runs last,
        // so updateTabs only runs once the adapter exists.
        initView();
        initRecycler();
        loadAccounts();
    }


    @OnClick({R.id.tv_afapm_following, R.id.tv_afapm_follow_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_afapm_following:
                followingSelected = true;
                break;
            case R.id.tv_afapm_follow_history:
                followingSelected = false;
                break;
        }
        updateTabs(followingSelected);
    }


    /**
     * Reloads both tabs on AccountListChangedEvent, which CreateTradAccountActivity posts after
     * adding an account.
     */
    @Subscribe
    public void updateAccount(AccountListChangedEvent event) {
        loadAccounts();
    }

    /**
     * Highlights the selected tab and shows its list, or the empty layout when it has no accounts.
     */
    private void updateTabs(boolean followingSelected) {
        // Both tabs are reset to the default colour and recounted first, then only the selected
        // one is recoloured.
        tvAfapmFollowing.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        tvAfapmFollowHistory.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        tvAfapmFollowing.setText(String.format(getString(R.string.following), followingList.size()));
        tvAfapmFollowHistory.setText(String.format(getString(R.string.follow_history), historyList.size()));
        if (followingSelected) {
            tvAfapmFollowing.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
            // An empty tab hides the list and shows llEmpty without calling the adapter.
            if (followingList.isEmpty()) {
                llEmpty.setVisibility(View.VISIBLE);
                ryAfapm.setVisibility(View.GONE);
            } else {
                adapter.setAccounts(followingList);
                llEmpty.setVisibility(View.GONE);
                ryAfapm.setVisibility(View.VISIBLE);
            }
        } else {
            tvAfapmFollowHistory.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
            if (historyList.isEmpty()) {
                llEmpty.setVisibility(View.VISIBLE);
                ryAfapm.setVisibility(View.GONE);
            } else {
                adapter.setAccounts(historyList);
                llEmpty.setVisibility(View.GONE);
                ryAfapm.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }


    /**
     * Stores the follow id under fuid, the key onReadExtras reads.
     */
    public static Intent newIntent(Context context, int followUid) {
        Bundle args = new Bundle();
        args.putInt("fuid", followUid);
        Intent intent = new Intent(context, FollowAccountProfitManageActivity.class);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        followUid = savedInstanceState.getInt("fuid");
    }
}
