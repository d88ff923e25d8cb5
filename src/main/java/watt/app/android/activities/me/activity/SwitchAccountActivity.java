/*
 * Lists the user's trading accounts and lets them log into one, open its details, or add a new
 * one. loadAccounts reads TradeAccountManager, toggles the enjoy section and builds the display list,
 * and setupAccountList then wraps that list in a fresh AccountAdapter. Both run in onCreate,
 * again in onResume and whenever an AccountHolder event arrives, always in that order, because the
 * adapter keeps the list object that existed when it was created. A successful login posts
 * AccountFlagEvent and returns to MainActivity.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import app.autotrade.AccountFlagEvent;
import app.autotrade.AccountHolder;

import app.session.TradeAccountManager;

import app.ui.adapter.AccountAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.common.OpenAccountTypeDialog;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AnalyticsUtils;

public class SwitchAccountActivity extends MyBaseActivity {

    View backgroundView;

    RecyclerView accountList;

    TextView connectAccountText;

    TextView openAccountText;

    TextView enjoyTitleText;

    LinearLayout enjoyListLayout;

    // 我们自己维护一份用于展示的账号数据（用于排序并加入 emo 账号）
    List accounts;


    AccountAdapter accountAdapter;

    private void loginAccount(final TCAccount tcAccount) {
        // The loading indicator covers the whole TCLoginHelper.login call, and the callback hides
        // it before either branch runs.
        showLoading();

        TCLoginHelper.login(tcAccount, (response, b, errorCode, errorMsg) -> {
            hideLoading();

            if (b) {
                EventBus.getDefault().post(new AccountFlagEvent(tcAccount));
                Intent intent = new Intent();
                // Passes page_index 3 to MainActivity. SINGLE_TOP reuses an instance already at
                // the top instead of stacking another one.
                intent.putExtra("page_index", 3);
                intent.setClass(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startIntent(intent);
                finish();
            } else {
                // Failures with either of these two error codes, compared ignoring case, return
                // silently when a response object exists. Any other failure, or these codes with a
                // null response, shows errorMsg.
                if (response != null && ("RET_BAD_ACCOUNT_INFO".equalsIgnoreCase(errorCode) || "MT_RET_AUTH_ACCOUNT_INVALID".equalsIgnoreCase(errorCode))) {
                    return;
                }
                showMessageDialog(errorMsg);
            }
        });
    }

    private void setupAccountList() {
        // 使用上面准备好的 accounts 集合来构建 adapter
        accountAdapter = new AccountAdapter(accounts, context);
        accountAdapter.setActionListener(new AccountAdapter.AccountActionListener() {
            @Override
            public void onAccountClick(TCAccount account) {
                startIntent(AccountDetailActivity.createIntent(context, account));
            }

            @Override
            public void onConnectClick(TCAccount account) {
                // An account with neither a stored password nor a dc token cannot log in directly,
                // so BrokerLoginActivity collects the credentials. Having either one is enough to
                // call loginAccount.
                if (StringUtils.isBlank(account.tc_accountPassword()) &&
                        StringUtils.isBlank(account.tc_accountDcToken())) {
                    startIntent(BrokerLoginActivity.createAccountIntent(context, null, account, false));
                } else {
                    loginAccount(account);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        accountList.setLayoutManager(linearLayoutManager);
        accountList.setAdapter(accountAdapter);
    }

    /**
     * 加载账户数据：
     * - 先从 TradeAccountManager 得到账号列表
     * - 如果有账号，隐藏 enjoy 区域；否则显示 enjoy 区域
     * - 把普通账号放在 normalAccounts，emo 账号放在 emoAccounts，然后拼到 accounts
     * - 对普通账号按 tc_accountIndex 做降序排序
     *
     * 注意：此方法在 onCreate 及 onResume 中被调用，确保账户变动时能刷新列表。
     */
    private void loadAccounts() {
        List<TCAccount> tempAccounts = TradeAccountManager.getInstance().getAccounts();
        int tempAccountCount = tempAccounts == null ? 0 : tempAccounts.size();
        if(tempAccountCount > 0) {
            enjoyTitleText.setVisibility(View.GONE);
            enjoyListLayout.setVisibility(View.GONE);
        }else{
            enjoyTitleText.setVisibility(View.VISIBLE);
            enjoyListLayout.setVisibility(View.VISIBLE);
        }

        // A null result from TradeAccountManager is treated as an empty list, after the enjoy section
        // has already been shown.
        if(tempAccounts == null) tempAccounts = new ArrayList<>();

        List<TCAccount> normalAccounts = new ArrayList<>();
        List<TCAccount> emoAccounts = new ArrayList<>();

        // A new list is assigned instead of clearing the old one, so the adapter built earlier
        // keeps the previous accounts until setupAccountList runs again.
        this.accounts = new ArrayList(tempAccounts.size());

        for (TCAccount account : tempAccounts) {
            if (account.tc_isPocketDemoAccount()) {
                emoAccounts.add(account);
            } else {
                normalAccounts.add(account);
            }
        }
        // Sorts in descending index order, so indexes 2, 7 and 4 become 7, 4, 2. Accounts for
        // which tc_isPocketDemoAccount() is true are not sorted and follow in TradeAccountManager
        // order.
        Collections.sort(normalAccounts, (o1, o2) -> o2.tc_accountIndex() - o1.tc_accountIndex());
        accounts.addAll(normalAccounts);
        accounts.addAll(emoAccounts);
    }

    private void setupActions() {
        // In the EU region the open-account entry is hidden, while the connect entry is always
        // shown.
        if (AppEnvironment.isEuRegion()) {
            openAccountText.setVisibility(View.GONE);
        } else {
            openAccountText.setVisibility(View.VISIBLE);
        }

        connectAccountText.setVisibility(View.VISIBLE);

        titleBar.setTitle(R.string.trade_account_manage);

        connectAccountText.setOnClickListener(v -> {
            openActivity(BindBrokerLoginActivity.class);
            AnalyticsUtils.reportEvent(AnalyticsUtils.clickConnectIt);
        });

        openAccountText.setOnClickListener(v -> {
            OpenAccountTypeDialog.show(this);
        });
    }

    private void bindViews() {
        backgroundView = findViewById(R.id.activity_switch_account_background);
        // The background color comes from themeRes, given the two global background color
        // resources.
        backgroundView.setBackgroundColor(getColor(themeRes(R.color.global_bg, R.color.white_global_bg)));

        accountList = findViewById(R.id.ry_account);
        connectAccountText = findViewById(R.id.asa_tv_connect_account);
        openAccountText = findViewById(R.id.asa_tv_open_account);
        enjoyTitleText = findViewById(R.id.asa_tv_enjoy_title);
        enjoyListLayout = findViewById(R.id.asa_lv_enjoy_list);
    }

    @Subscribe
    public void onAddMT4AccountEvent(AccountHolder holder) {
        loadAccounts();
        setupAccountList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_account);
        bindViews();

        setupActions();
        loadAccounts();
        setupAccountList();
    }

    protected boolean allowBackNavigation() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面，都重新加载账号
        loadAccounts();
        setupAccountList();
    }
}
