/*
 * Main cloud-follow screen that shows the user's trader and follower accounts in two non-scrolling
 * lists inside a pull-to-refresh layout. loadAccounts clears both lists, fetches every account in
 * one call, and splits the result by futype. Its onComplete hands the lists to the adapters and
 * switches between the empty and data layouts. After a successful load, startPolling may start a
 * timer that reloads every 5 seconds while any account is connecting. Pull-to-refresh and
 * AccountListChangedEvent also call loadAccounts. Row actions other than adding a relation first
 * check that a trade account is logged in.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.Dic;
import watt.api.web.service.cloudfollow.CloudFollowApi;
import app.session.TradeAccountManager;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.cloudFollow.adapter.FollowAccountAdapter;
import watt.app.android.activities.cloudFollow.adapter.TraderAccountAdapter;
import watt.app.android.activities.webview.activity.DisclaimerActivity;
import watt.app.android.ApiObserver;
import watt.app.android.eventbus.AccountListChangedEvent;
import watt.app.android.eventbus.CloudFollowRefreshEvent;
import watt.app.android.prefs.RegionHelper;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.view.pulltorefresh.PullRefreshListener;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

/**
 * 云跟单页面
 */

public class CloudFollowActivity extends MyBaseActivity {

    @BindView(R.id.tbtn_acf_empty_add_account)
    TextView tbtnAcfEmptyAddAccount;
    @BindView(R.id.tbtn_acf_add_account)
    TextView tbtnAcfAddAccount;
    @BindView(R.id.tv_acf_tradelist_title)
    TextView tvAcfTradelistTitle;
    @BindView(R.id.ry_acf_trader_account)
    RecyclerView ryAcfTraderAccount;
    @BindView(R.id.tv_acf_followlist_title)
    TextView tvAcfFollowlistTitle;
    @BindView(R.id.ry_acf_follower_account)
    RecyclerView ryAcfFollowerAccount;
    @BindView(R.id.sl_acf_data_list)
    PullToRefreshLayout slAcfDataList;
    @BindView(R.id.ll_acf_empty_data)
    LinearLayout llAcfEmptyData;
    @BindView(R.id.ll_acf_data)
    LinearLayout llAcfData;
    @BindView(R.id.ll_acf_add_account)
    LinearLayout llAcfaddData;

    /**
     * Null whenever no poll is running. startPolling tests for null so a reload during polling
     * does not start a second timer.
     */
    private Timer pollTimer;
    //交易员列表
    private List<BaseCloudFollowAccount> traderList = new ArrayList<>();
    //跟随者列表
    private List<BaseCloudFollowAccount> followerList = new ArrayList<>();

    private FollowAccountAdapter followAdapter;
    private TraderAccountAdapter traderAdapter;

    /**
     * 有账户处于连接中时每5秒刷新一次列表
     */
    private void startPolling() {
        // A timer starts only if none is running and the latest load returned at least one
        // account. Two empty lists never start polling.
        if (pollTimer == null && (!followerList.isEmpty() || !traderList.isEmpty())) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                // A field of the task rather than a local, so the UI-thread lambda can set it; it
                // is reset at the start of each tick.
                boolean hasConnecting = false;

                @Override
                public void run() {
                    // The lists and views are the main thread's; the timer only schedules the check.
                    runOnUiThread(() -> {
                        hasConnecting = false;
                        for (BaseCloudFollowAccount a : traderList) {
                            if (a.getLoginCode() == Dic.LOGIN_CODE.CONNECTING.getValue()) {
                                hasConnecting = true;
                                break;
                            }
                        }
                        for (BaseCloudFollowAccount a : followerList) {
                            if (a.getLoginCode() == Dic.LOGIN_CODE.CONNECTING.getValue()) {
                                hasConnecting = true;
                                break;
                            }
                        }
                        // For example, if the first tick at 5 s finds a trader account still
                        // connecting, it reloads. When a later tick finds none connecting, it
                        // cancels the timer and nulls it, so the next successful load can start
                        // polling again.
                        if (hasConnecting) {
                            loadAccounts();
                        } else {
                            pollTimer.cancel();
                            pollTimer = null;
                        }
                    });
                }
            }, 5000, 5000);
        }
    }

    /**
     * 设置界面展示
     */
    private void refreshVisibility() {
        // With both lists empty, only the empty layout shows. Otherwise the data and add-account
        // layouts show, and each section's title and list appear only when that list has accounts.
        if (traderList.isEmpty() && followerList.isEmpty()) {
            llAcfEmptyData.setVisibility(View.VISIBLE);
            llAcfaddData.setVisibility(View.GONE);
            llAcfData.setVisibility(View.GONE);
        } else {
            llAcfaddData.setVisibility(View.VISIBLE);
            llAcfData.setVisibility(View.VISIBLE);
            llAcfEmptyData.setVisibility(View.GONE);
            if (!traderList.isEmpty()) {
                tvAcfTradelistTitle.setVisibility(View.VISIBLE);
                ryAcfTraderAccount.setVisibility(View.VISIBLE);
            } else {
                tvAcfTradelistTitle.setVisibility(View.GONE);
                ryAcfTraderAccount.setVisibility(View.GONE);
            }
            if (!followerList.isEmpty()) {
                tvAcfFollowlistTitle.setVisibility(View.VISIBLE);
                ryAcfFollowerAccount.setVisibility(View.VISIBLE);
            } else {
                tvAcfFollowlistTitle.setVisibility(View.GONE);
                ryAcfFollowerAccount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载跟单或者跟随者列表
     */
    private void loadAccounts() {
        // Cleared before the request, so after an error both lists are empty and the screen shows
        // the empty layout.
        followerList.clear();
        traderList.clear();
        CloudFollowApi.getAccounts(UserProfileManager.getInstance().getUserSecret(), UserProfileManager.getInstance().getUserKey(), new ApiObserver<List<BaseCloudFollowAccount>>() {
            @Override
            public void onComplete() {
                // An adapter is refreshed only when its list is non-empty. If a list becomes
                // empty, its adapter keeps the old rows, but refreshVisibility hides that section.
                if (!followerList.isEmpty()) {
                    followAdapter.setAccounts(followerList);
                }
                if (!traderList.isEmpty()) {
                    traderAdapter.setAccounts(traderList);
                }
                hideLoading();
                finishRefresh();
                refreshVisibility();
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<BaseCloudFollowAccount> data) {
                // One response holds both kinds: each account goes to the list of its own type.
                for (BaseCloudFollowAccount a : data) {
                    // Any futype other than FOLLOWER is placed in the trader list.
                    if (a.getFutype() == Dic.FU_TYPE.FOLLOWER.getValue()) {
                        followerList.add(a);
                    } else {
                        traderList.add(a);
                    }
                }
                // Called after the split so the non-empty check sees the new lists. While a poll
                // runs, pollTimer is non-null and no second timer starts.
                startPolling();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                finishRefresh();
                refreshVisibility();
                showMessage(error);
            }
        });
    }

    /**
     * 添加云账户
     */
    private void onAddAccountClicked() {
        // Logged-in users go to the ACCOUNTLINK disclaimer screen; everyone else is sent to login.
        if (TradeAccountManager.getInstance().isLoggedIn()) {
            openActivity(DisclaimerActivity.createIntent(this, DisclaimerActivity.STATEMENT.ACCOUNTLINK));
        } else {
            goToLogin();
        }
    }

    private void initAdapters() {
        followAdapter = new FollowAccountAdapter(this);
        // Returning false keeps each list from scrolling vertically on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        ryAcfFollowerAccount.setLayoutManager(linearLayoutManager);
        ryAcfFollowerAccount.setAdapter(followAdapter);
        ryAcfFollowerAccount.setFocusableInTouchMode(false);
        ryAcfFollowerAccount.requestFocus();
        // The adapter calls this for each bound row with that row's account. Each click handler
        // therefore captures the fuid of its own account.
        followAdapter.setOnAccountBindListener((account, holder) -> {
            holder.itemFaCl.setOnClickListener(view -> {
                openProfitManage(account.getFuid());
            });
            holder.tvItemIfaSetting.setOnClickListener(view -> {
                openFollowerSetting(account.getFuid());
            });
            holder.tvItemIfaAddRelation.setOnClickListener(view -> {
                // Unlike the other row actions, opening the bind-by-code screen does not check
                // login.
                openActivity(BindTraderWithFollowCodeActivity.createIntent(this, account.getFuid()));
            });
        });

        LinearLayoutManager traderlinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        traderAdapter = new TraderAccountAdapter(this);
        ryAcfTraderAccount.setLayoutManager(traderlinearLayoutManager);
        ryAcfTraderAccount.setAdapter(traderAdapter);
        ryAcfTraderAccount.setFocusableInTouchMode(false);
        ryAcfTraderAccount.requestFocus();
        traderAdapter.setListener((account, holder) -> {
            holder.itemTaCl.setOnClickListener(view -> {
                openFollowAccountList(account.getFuid());
            });
            holder.tvItemItaSetting.setOnClickListener(view -> {
                openTraderSetting(account.getFuid());
            });
            holder.llItemIfadFollowCode.setOnClickListener(view -> {
                // Copies the trader's follow code to the clipboard as plain text labelled with the
                // follow_code string, then confirms with a message.
                String copyFollowCode = account.getCode();
                ClipboardManager cbManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(getString(R.string.follow_code), copyFollowCode);
                cbManager.setPrimaryClip(clipData);
                showMessage(getString(R.string.copy_success));
            });
        });
    }

    private void initListeners() {
        tbtnAcfAddAccount.setOnClickListener(view -> {
            onAddAccountClicked();//添加云账户
        });
        tbtnAcfEmptyAddAccount.setOnClickListener(view -> {
            onAddAccountClicked();//添加云账户
        });

        // Load-more is turned off, so onLoadMore has nothing to do; only pull-to-refresh reloads.
        slAcfDataList.setCanLoadMore(false);
        slAcfDataList.setRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                loadAccounts();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 第一次进入显示弹窗
     */
    private void showFirstIntoTip() {
        // The flag is cleared only by the dialog's callback, so the tip keeps appearing on each
        // entry until that callback runs.
        if (!RegionHelper.isCloudFollowFirstInto()) {
            return;
        }
        showTipDialog(getString(R.string.cloud_follow_first_into_title), getString(R.string.cloud_follow_first_into), getString(R.string.cloud_follow_first_btn),
                () -> RegionHelper.setCloudFollowFirstInto(false));
    }

    private void finishRefresh() {
        // Stops both indicators, whichever one started this load.
        slAcfDataList.stopRefresh();
        slAcfDataList.stopLoadMore();
    }

    /**
     * This event only shows a notice; it does not reload the lists.
     */
    @Subscribe
    public void createFollowAccountEvent(CloudFollowRefreshEvent e) {
        showMessage(getString(R.string.add_follower_account_dialog_tip));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_follow);
        commonHeader.title.setText(getText(R.string.find_head_cloud_follow));
        // The adapters are created before loadAccounts because the request's onComplete calls
        // setAccounts on them.
        showLoading();
        initAdapters();
        loadAccounts();
        initListeners();
        showFirstIntoTip();
    }

    /**
     * Posted, for example, by ChangePasswordActivity after a password change succeeds.
     */
    @Subscribe
    public void updateAccount(AccountListChangedEvent e) {
        loadAccounts();
    }

    /**
     * 利润管理
     */
    private void openProfitManage(int fuid) {
        if (TradeAccountManager.getInstance().isLoggedIn()) {
            openActivity(FollowAccountProfitManageActivity.newIntent(this, fuid));
        } else {
            goToLogin();
        }

    }

    /**
     * 跟单者设置页面
     */
    private void openFollowerSetting(int fuid) {
        if (TradeAccountManager.getInstance().isLoggedIn()) {
            openActivity(SettingWithFollowerActivity.newIntent(this, fuid));
        } else {
            goToLogin();
        }
    }

    /**
     * 交易员设置页面
     */
    private void openTraderSetting(int fuid) {
        if (TradeAccountManager.getInstance().isLoggedIn()) {
            openActivity(SettingWithTraderActivity.newIntent(this, fuid));
        } else {
            goToLogin();
        }
    }

    /**
     * 交易员底下的跟单者列表
     */
    private void openFollowAccountList(int fuid) {
        // Same login gate as the other row actions, leading to the list of followers under this
        // trader's fuid.
        if (TradeAccountManager.getInstance().isLoggedIn()) {
            openActivity(FollowAccountListActivity.newIntent(this, fuid));
        } else {
            goToLogin();
        }
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
