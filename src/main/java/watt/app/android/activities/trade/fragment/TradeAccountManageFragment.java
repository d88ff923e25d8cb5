/*
 * Shows the user's trading accounts as a list, with actions to connect a broker account or open a
 * new one. Whenever the view is created, the fragment resumes, or a UserLoginSuccessEvent or
 * AccountHolder arrives, loadAccounts rebuilds the accounts field from TradeAccountManager.
 * setupAccountList then builds a fresh TradeAccountAdapter over that list, so the two calls always
 * run as a pair in that order. Tapping an account opens its detail screen. Connecting an account
 * sends the user to BrokerLoginActivity when no stored credential exists, and otherwise logs in
 * directly through TCLoginHelper.
 */
package watt.app.android.activities.trade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import app.session.TradeAccountManager;

import watt.app.android.activities.trade.adapter.TradeAccountAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.autotrade.AccountHolder;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.common.OpenAccountTypeDialog;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.activities.me.activity.AccountDetailActivity;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AnalyticsUtils;

public class TradeAccountManageFragment extends MyBaseFragment {

    CommonHeader headerView;
    RecyclerView accountList;
    TextView connectAccountView;
    TextView openAccountView;

    /**
     * Replaced by a new list on every loadAccounts call. setupAccountList runs afterwards so that
     * a new adapter is built over the new list object.
     */
    List<TCAccount> accounts;
    TradeAccountAdapter accountAdapter;

    private void bindViews(View view) {
        headerView = view.findViewById(R.id.ffm_ch_header);

        accountList = view.findViewById(R.id.ry_account);
        connectAccountView = view.findViewById(R.id.ftam_tv_connect_account);
        openAccountView = view.findViewById(R.id.ftam_tv_open_account);
    }

    private void setupViews() {
        // The open-account button follows AppEnvironment.isOpenAccountDisabled on every setup,
        // while the connect button is always shown.
        if (AppEnvironment.isOpenAccountDisabled()) {
            openAccountView.setVisibility(View.GONE);
        }
        else {
            openAccountView.setVisibility(View.VISIBLE);
        }
        connectAccountView.setVisibility(View.VISIBLE);

        headerView.setTitle(R.string.trade);
        // The header here only carries the title; its back button is hidden.
        headerView.backButton.setVisibility(View.GONE);

        connectAccountView.setOnClickListener(v -> {
            openActivity(BindBrokerLoginActivity.class);

            AnalyticsUtils.reportEvent(AnalyticsUtils.clickConnectIt);
        });

        openAccountView.setOnClickListener(v -> {
            OpenAccountTypeDialog.show(hostActivity);
        });
    }

    private void setupAccountList() {
        // A new adapter is created on every call and replaces the previous one on the
        // RecyclerView, instead of the old one being updated in place.
        accountAdapter = new TradeAccountAdapter(accounts, hostActivity);
        accountAdapter.setListener(new TradeAccountAdapter.OnAccountActionListener() {

            @Override
            public void onSelect(TCAccount account) {
                startIntent(AccountDetailActivity.createIntent(hostActivity, account));
            }

            @Override
            public void onConnect(TCAccount account) {
                // The user goes to BrokerLoginActivity to enter credentials only when both the
                // stored password and the DC token are blank (null, empty or whitespace, per
                // StringUtils.isBlank). If either one is present, the login is attempted directly
                // with what is stored.
                if (StringUtils.isBlank(account.tc_accountPassword()) && StringUtils.isBlank(account.tc_accountDcToken())) {
                    startIntent(BrokerLoginActivity.createAccountIntent(hostActivity, null, account,false));
                } else {
                    connectAccount(account);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        accountList.setLayoutManager(linearLayoutManager);
        accountList.setAdapter(accountAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws, the error is logged and null is returned, so the fragment has no
        // view and onViewCreated is not called.
        try {
            return inflater.inflate(R.layout.fragment_trade_account_manage, container, false);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Subscribe
    public void onLoginEvent(UserLoginSuccessEvent event) {
        // Only the login, logout and register statuses reload the list; any other status, or a
        // missing status, is ignored.
        if (event == null || event.getLoginStatus() == null) {
            return;
        }
        UserLoginSuccessEvent.LoginStatus status = event.getLoginStatus();
        if (status == UserLoginSuccessEvent.LoginStatus.login || status == UserLoginSuccessEvent.LoginStatus.logout || status == UserLoginSuccessEvent.LoginStatus.register) {
            loadAccounts();
            setupAccountList();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first because setupViews and setupAccountList use the view fields it
        // assigns.
        bindViews(view);
        setupViews();
        loadAccounts();
        setupAccountList();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void connectAccount(TCAccount acc) {
        // The loading indicator is hidden first thing in the callback, whether the login succeeded
        // or failed. A successful login has no further handling here.
        showLoading();
        TCLoginHelper.login(acc, (accInfo, bOk, code, msg) -> {
            hideLoading();
            if (bOk == false) {
                // A failure that carries account info together with either of these two codes
                // raises no toast. Every other failure shows msg, including failures where accInfo
                // is null.
                if ((accInfo != null) && ("RET_BAD_ACCOUNT_INFO".equalsIgnoreCase(code) || "MT_RET_AUTH_ACCOUNT_INVALID".equalsIgnoreCase(code))) {
                    // invalid account info: no toast
                } else {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume means accounts added, removed or changed on other screens
        // appear when the user returns.
        loadAccounts();
        setupAccountList();
    }

    private void loadAccounts() {
        List<TCAccount> demoList = new ArrayList<>();
        List<TCAccount> realmList = new ArrayList<>();

        // This local list shadows the field; this.accounts below refers to the field, which is
        // presized to the same count.
        List<TCAccount> accounts = TradeAccountManager.getInstance().getAccounts();
        this.accounts = new ArrayList<>(accounts.size());
        // real account first
        for (TCAccount account : accounts) {
            // Accounts are split by tc_isPocketDemoAccount. Demo accounts keep the order in which
            // TradeAccountManager returned them.
            if (account.tc_isPocketDemoAccount()) {
                demoList.add(account);
            } else {
                realmList.add(account);
            }
        }

        //按index倒序
        Collections.sort(realmList, (o1, o2) -> o2.tc_accountIndex() - o1.tc_accountIndex());

        //demo account last
        this.accounts.addAll(realmList);
        // The final order is real accounts by descending tc_accountIndex, then demo accounts. For
        // example, real indexes 3, 7, 5 come out as 7, 5, 3, followed by the demo accounts.
        this.accounts.addAll(demoList);
    }

    @Subscribe
    public void onAddMT4AccountEvent(AccountHolder holder) {
        loadAccounts();
        setupAccountList();
    }
}
