/*
 * Shows the follow relationships of one follower uid as a pull-to-refresh list, and lets the user
 * edit or cancel each one. onCreate binds the views, sets up refresh and the adapter, then calls
 * loadAccounts, which switches between the list and an empty placeholder depending on the reply. A
 * row's settings button opens FollowAccountSettingActivity with request code 1, and a matching
 * result reloads the list. Cancelling first fetches the relation's orders and shows a
 * confirmation, listing any order numbers. Confirming deletes the relation and reloads. Every
 * request adds its Disposable to the base class's disposables.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import watt.api.web.cloudfollow.bean.FollowOrder;
import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cloudFollow.adapter.RelationManageAdapter;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class FollowRelationshipManageActivity extends MyBaseActivity

{


    /**
     * Holds the relationship rows. It is visible only after a non-empty reply, and its visibility
     * always flips opposite to llEmpty.
     */
    @BindView(R.id.ry_afarm)
    RecyclerView ryAfarm;
    /**
     * Refresh wrapper around the list. Load-more is turned off in initView, so pulling down to
     * refresh is the only gesture that reloads.
     */
    @BindView(R.id.vsrl_afarm)
    PullToRefreshLayout vsrlAfarm;
    /**
     * Placeholder shown when the request fails or returns no accounts.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Stays 0 until onReadExtras copies the "fuid" extra; loadAccounts sends it as a string, so 0
     * becomes "0".
     */
    private int followerUid = 0;
    /**
     * Created in initAdapter. It receives data only through setAccounts on a non-empty reply.
     */
    private RelationManageAdapter adapter;
    /**
     * Set to this in onCreate. The settings click handler uses it to build the intent.
     */
    private Context context;

    /**
     * Each click handler captures the traderAccount handed to the listener with its holder, so a
     * row's buttons act on that row's relationship. Must run after ButterKnife.bind because it
     * uses ryAfarm.
     */
    private void initAdapter() {
        adapter = new RelationManageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ryAfarm.setLayoutManager(linearLayoutManager);
        ryAfarm.setAdapter(adapter);
        adapter.setListener((traderAccount, holder) -> {
            holder.ivItemIfmaSet.setOnClickListener(view -> {
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(FollowAccountSettingActivity.createIntent(context,
                        traderAccount.getFollowerFuid(),
                        traderAccount.getFrid()), 1);

            });
            holder.tbtnItemIfmaCancelFollow.setOnClickListener(view -> {
                // String concatenation turns the ids into strings; an id of 42 becomes "42".
                checkRelationOrders(traderAccount.getFollowerFuid() + "",
                        traderAccount.getFrid() + "");

            });
        });
    }

    /**
     * Fetches the follower's trader accounts using the stored user key and secret, with
     * followerUid sent as a string. Called from onCreate, on pull-to-refresh, after a delete
     * succeeds and after a settings result of 1.
     */
    private void loadAccounts() {
        CloudFollowApi.getTraderAccounts(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(),
                false, followerUid + "", new ApiObserver<List<TraderAccount>>() {
                    @Override
                    public void onFailure(String msg) {
                        // Stops the refresh indicator on the failure path as well as in
                        // onComplete. The list is hidden, so old rows are not shown after an
                        // error.
                        finishRefresh();
                        showMessage(msg);
                        llEmpty.setVisibility(View.VISIBLE);
                        ryAfarm.setVisibility(View.GONE);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<TraderAccount> data) {
                        // On an empty reply the adapter is not cleared. Rows from an earlier load
                        // stay inside it, hidden behind the placeholder, for example after the
                        // last relation is deleted.
                        if (data.isEmpty()){
                            llEmpty.setVisibility(View.VISIBLE);
                            ryAfarm.setVisibility(View.GONE);
                        }else{
                            llEmpty.setVisibility(View.GONE);
                            ryAfarm.setVisibility(View.VISIBLE);
                            adapter.setAccounts(data);
                        }

                    }

                    @Override
                    public void onComplete() {
                        finishRefresh();
                    }
                });
    }

    /**
     * Ends both indicators, since either one may be showing when a load finishes.
     */
    private void finishRefresh() {
        vsrlAfarm.finishLoadMore();
        vsrlAfarm.finishRefresh();
    }

    /**
     * Deletes the relation with the given frid. On success it reloads the list. The loading
     * indicator is hidden in onComplete or onFailure, independently of that reload.
     */
    private void deleteRelation(String frid) {
        showLoading();
        CloudFollowApi.deleteFollowRelation(UserProfileManager.getInstance().getUserKey(),
                UserProfileManager.getInstance().getUserSecret(), frid, new ApiObserver<String>() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(String data) {
                        loadAccounts();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private void initView() {
        // Load-more is disabled, which is why onLoadMore below has nothing to do.
        vsrlAfarm.setCanLoadMore(false);
        vsrlAfarm.setRefreshListener(new PullRefreshListener() {

            @Override
            public void onRefresh() {
                loadAccounts();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the settings screen sets result code 1 for request 1. Other results,
        // including a cancelled screen, leave the list as it is.
        if (requestCode == 1 && resultCode == 1) {
            loadAccounts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView and initAdapter, because both use the bound fields.
        // context is set before the adapter can deliver clicks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_account_relationship_manage);
        ButterKnife.bind(this);
        commonHeader.title.setText(R.string.follow_manager);
        context = this;
        initView();
        initAdapter();
        loadAccounts();

    }


    /**
     * The "fuid" key must match the one read in onReadExtras.
     */
    public static Intent createIntent(Context source, int fuid) {
        Bundle data = new Bundle();
        data.putInt("fuid", fuid);
        // The extras bundle carries the follower uid under "fuid".
        Intent intent = new Intent(source, FollowRelationshipManageActivity.class);
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);

        // Bundle.getInt returns 0 when "fuid" is absent, so followerUid stays 0 in that case.
        followerUid = extras.getInt("fuid");
    }

    /**
     * Looks up the open orders tied to frid before asking to cancel. With no orders it shows a
     * generic confirmation; otherwise the message lists the order numbers. Both dialogs call
     * deleteRelation(frid) when confirmed.
     */
    private void checkRelationOrders(String fuid,String frid) {
        showLoading();
        CloudFollowApi.getRelationOrders(UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), frid,
                new ApiObserver<List<FollowOrder>>() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        showMessage(msg);

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<FollowOrder> data) {
                        // The loading indicator is hidden before either dialog appears, so the
                        // dialog is not shown over it.
                        hideLoading();
                        if (data.isEmpty()) {
                            showConfirmDialog(getString(R.string.delete_relation_alert),
                                    () -> deleteRelation(frid));

                        } else {
                            // Joins order numbers with commas and no trailing separator. Orders
                            // "A1" and "B2" give "A1,B2".
                            StringBuilder orderNos=new StringBuilder();
                            for (int i = 0; i <data.size();i++){
                                orderNos.append(data.get(i).getOrderNo());
                                if(i!=data.size()-1){
                                    orderNos.append(",");
                                }
                            }
                            orderNos.substring(0,orderNos.length()-1);
                            // The joined order numbers are passed as the format argument of the
                            // alert string.
                            showConfirmDialog(getString(R.string
                                    .relation_order_alert,orderNos),
                                    () -> deleteRelation(frid));
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });

    }

}
