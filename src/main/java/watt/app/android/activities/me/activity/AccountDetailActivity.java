/*
 * Shows one trading account, found from the mt4id and server_name extras, and offers actions on
 * it: connect or disconnect it as the current account, toggle trade notifications, delete it, open
 * broker deposit or withdraw pages, and launch fullscreen pages for signal provider, risk manager
 * and copy trade settings. onReadExtras sets account; onCreate then finds views, copies account
 * flags into fields, renders them and binds clicks, which all go to the single onViewClicked
 * switch. Server calls report back through ResultObserver callbacks that close the loading dialog
 * and add their Disposable to disposables. createIntent writes the two extras that onReadExtras
 * reads back.
 */
package watt.app.android.activities.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrivio.R;

import observer.ResultObserver;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.deeplink.FullscreenEngineLauncher;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.profile.ProfileSession;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;

import app.trade2.TradeNoticeApi;

public class AccountDetailActivity extends MyBaseActivity {

    ConstraintLayout deleteLayout;
    TextView setCurrentAccountText;
    Switch noticeSwitch;
    ConstraintLayout modifyTraderLayout;
    ConstraintLayout applyTraderLayout;
    /**
     * Set in loadAccountState from the account's pocket-demo flag; onViewClicked declares its own
     * isDemo from TradeAccountManager, which hides this field there.
     */
    boolean isDemo;
    /**
     * Comes from TradeAccountManager.hasPrivilege and is used only as the last argument of
     * header.setMt4Info.
     */
    boolean isConnected;
    /**
     * Holds the notification state. It is flipped before the server call, restored to its earlier
     * value on failure, and copied to the switch view only on success.
     */
    private boolean notificationSwitchChecked;
    private String userKey;
    private String userSecret;
    /**
     * Null until onReadExtras finds the account; almost every method dereferences it, so it must
     * be non-null by the time onCreate calls loadAccountState.
     */
    TCAccount account = null;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before refreshViews touches them, and
        // loadAccountState must fill the flags that refreshViews reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initViews();
        loadAccountState();
        refreshViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        deleteLayout.setOnClickListener(this::onViewClicked);
        setCurrentAccountText.setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_trade_notic).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_upgrade_to_trader_modify).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_upgrade_to_copy_trade).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_upgrade_to_trader_apply).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_upgrade_to_risk_manager).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_deposit).setOnClickListener(this::onViewClicked);
        findViewById(R.id.cl_withdraw).setOnClickListener(this::onViewClicked);
    }

    private void loadAccountState() {
        // The key and secret are read once here and reused by setTradeNotification for its
        // request.
        userKey = ProfileSession.getInstance().getUserKey();
        userSecret = ProfileSession.getInstance().getUserSecret();
        isDemo = account.tc_isPocketDemoAccount();
        isConnected = TradeAccountManager.getInstance().hasPrivilege(account);
        notificationSwitchChecked = account.tc_accountTradeNotificationEnabled();
    }

    private void refreshViews() {
        // Demo accounts get a fixed header label and hide the delete row and VIP badge. Other
        // accounts show the id and the index with a leading "#"; for example, id 123456 and index
        // 2 give "123456" and "#2".
        if (isDemo) {
            header.mt4IdText.setText("Demo Account");
            deleteLayout.setVisibility(View.GONE);
            header.vipBadge.setVisibility(View.GONE);
        } else {
            header.setMt4Info(
                    String.valueOf(account.tc_accountId()),
                    "#" + account.tc_accountIndex(),
                    false,
                    isConnected
            );
        }

        boolean isCurrent = TradeAccountManager.getInstance().isCurrentAccount(account);
        // The button text reads disconnect for the current account and connect for any other.
        setCurrentAccountText.setText(isCurrent ? R.string.trade_account_disconnect : R.string.trade_connect);

        noticeSwitch.setChecked(notificationSwitchChecked);

        // Exactly one of the modify and apply rows is visible: signal providers get modify, all
        // others get apply.
        if (account.tc_isSignalProvider()) {
            modifyTraderLayout.setVisibility(View.VISIBLE);
            applyTraderLayout.setVisibility(View.GONE);
        } else {
            modifyTraderLayout.setVisibility(View.GONE);
            applyTraderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        deleteLayout = findViewById(R.id.cl_delete);
        setCurrentAccountText = findViewById(R.id.tv_set_current_account);
        noticeSwitch = findViewById(R.id.sw_notice);
        modifyTraderLayout = findViewById(R.id.cl_upgrade_to_trader_modify);
        applyTraderLayout = findViewById(R.id.cl_upgrade_to_trader_apply);
    }

    public void onViewClicked(View view) {
        // These two are used only by the deposit and withdraw cases.
        boolean isPreset = TradeAccountManager.getInstance().isPresetAccount(account);
        boolean isDemo = TradeAccountManager.getInstance().isDemoAccount(account);
        switch (view.getId()) {
            case R.id.cl_upgrade_to_trader_modify:
                upgradeToStrategyAccount();
                break;
            case R.id.cl_upgrade_to_trader_apply:
                applyToStrategyProvide();
                break;
            case R.id.cl_upgrade_to_risk_manager:
                upgradeToRiskManage();
                break;
            case R.id.cl_upgrade_to_copy_trade:
                upgradeToCopyTrade();
                break;
            case R.id.cl_delete:
                deleteAccount();
                break;
            case R.id.tv_set_current_account:
                if (TradeAccountManager.getInstance().isCurrentAccount(account)) {
                    // Disconnecting needs confirmation. It then logs out, selects the default
                    // account, reconnects, and returns to MainActivity at page_index 3. SINGLE_TOP
                    // reuses a MainActivity already at the top of the stack.
                    showMessageDialog(getString(R.string.trade_disconnected_tips), () -> {
                        logoutTrade();
                        Intent intent = new Intent();
                        intent.putExtra("page_index", 3);
                        intent.setClass(activityContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startIntent(intent);
                        finish();
                    });
                } else {
                    boolean psdIsEmpty = StringUtils.isBlank(account.tc_accountPassword());
                    boolean dcTokenIsEmpty = StringUtils.isBlank(account.tc_accountDcToken());
                    // With neither a stored password nor a dcToken there is nothing to log in
                    // with, so the broker login screen opens for this account. If either one is
                    // present, loginAccount tries it directly.
                    if (psdIsEmpty && dcTokenIsEmpty) {
                        // 如果密码和dcToken都不存在，需要打开登入页面，让用户输入账密登入
                        Intent intent = BrokerLoginActivity.createAccountIntent(activityContext, null, account, false);
                        startIntent(intent);
                    } else {
                        loginAccount(account);
                    }
                }
                break;
            case R.id.cl_trade_notic:
                // Turning notifications off needs no privilege check. Turning them on goes ahead
                // only when checkNotificationPrivilege returns true; here the negation always
                // yields true.
                if (notificationSwitchChecked) {
                    notificationSwitchChecked = false;
                    setTradeNotification(notificationSwitchChecked);
                } else if (checkNotificationPrivilege(account)) {
                    notificationSwitchChecked = !notificationSwitchChecked;
                    setTradeNotification(notificationSwitchChecked);
                }
                break;
            case R.id.cl_deposit:
                // Demo and preset accounts cannot move funds, so deposit and withdraw both show
                // the same tip for them.
                if (isDemo || isPreset) {
                    showAlert(getString(R.string.tip_demo_account_no_deposit));
                } else {
                    openDeposit();
                }
                break;
            case R.id.cl_withdraw:
                if (isDemo || isPreset) {
                    showAlert(getString(R.string.tip_demo_account_no_deposit));
                } else {
                    openWithdraw();
                }
                break;
        }
    }

    /**
     * On success it returns to MainActivity at page_index 3 and closes this screen. On failure, no
     * alert is shown when result is non-null and the error code is RET_BAD_ACCOUNT_INFO or
     * MT_RET_AUTH_ACCOUNT_INVALID (case-insensitive); any other failure shows errorMessage.
     */
    private void loginAccount(final TCAccount account) {
        showLoading();
        TCLoginHelper.login(account, (result, success, errorCode, errorMessage) -> {
            dismissLoadingDialog();
            if (success) {
                Intent intent = new Intent();
                intent.putExtra("page_index", 3);
                intent.setClass(activityContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startIntent(intent);
                finish();
            } else {
                if (result != null && ("RET_BAD_ACCOUNT_INFO".equalsIgnoreCase(errorCode) || "MT_RET_AUTH_ACCOUNT_INVALID".equalsIgnoreCase(errorCode))) {
                    return;
                }
                showAlert(errorMessage);

            }
        });
    }

    private void logoutTrade() {
        // The order matters: end the current trading session, make the default account current,
        // then reconnect so the new session uses that account.
        TCLoginHelper.logout();
        TradeAccountManager.getInstance().selectDefaultAccount();
        TCLoginHelper.reconnect();
    }

    private void setTradeNotification(final boolean enabled) {
        showLoading();
        // Sends the enabled state keyed by this account's server name, id and MT type, using the
        // session credentials read in loadAccountState.
        TradeNoticeApi.setTradeNotice(userKey, userSecret, account.tc_accountServerName(), account.tc_accountId(), enabled, account.tc_accountMtType(), new ResultObserver() {
            @Override
            public void onResult(Object o) {
                dismissLoadingDialog();
                noticeSwitch.setChecked(notificationSwitchChecked);
                // account is replaced with the record returned by switchAccount when it is
                // non-null, so later reads of its notification flag match the server.
                TCAccount switched = TradeAccountManager.getInstance().switchAccount(account.tc_accountServerName(), account.tc_accountId(), enabled);
                if (switched != null) account = switched;
            }

            @Override
            public void onFailure(String s) {
                dismissLoadingDialog();
                // Puts the flag back to what it was before the request; the switch view is not
                // changed here.
                notificationSwitchChecked = !enabled;
                showAlert(s);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes into the activity's disposables container along with the
                // other requests on this screen.
                disposables.add(d);
            }
        });
    }

    private void openDeposit() {
        AlertDialogUtils.showConfirm(this, getString(R.string.tip_deposit), getString(R.string.confirm_jump), new CommonDialog.ClickAction() {
            @Override
            public void call() {
                // The broker is looked up by server name in ServerInfoCache first, then in
                // ServerInfoMt5Cache. The page opens only when a broker with a deposit URL is
                // found.
                Broker broker = ServerInfoCache.getInstance().getBrokerByServer(account.tc_accountServerName());
                if (broker == null) {
                    broker = ServerInfoMt5Cache.getInstance().getBrokerByServer(account.tc_accountServerName());
                }
                if (broker != null && (broker == null || broker.getDepositUrl() != null)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(broker.getDepositUrl()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This is a separate try block, so a failed ACTION_VIEW launch still reports
                    // the DepositClickAction with the broker code.
                    try {
                        StatisticsServiceAdapter.reportLoginAction("DepositClickAction", ProfileSession.getInstance().getUserKey(), ProfileSession.getInstance().getUserSecret(), broker.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void openWithdraw() {
        AlertDialogUtils.showConfirm(this, getString(R.string.tip_withdraw), getString(R.string.confirm_jump), new CommonDialog.ClickAction() {
            @Override
            public void call() {
                // Same two-cache broker lookup as openDeposit, but it opens the withdraw URL and
                // reports nothing.
                Broker broker = ServerInfoCache.getInstance().getBrokerByServer(account.tc_accountServerName());
                if (broker == null) {
                    broker = ServerInfoMt5Cache.getInstance().getBrokerByServer(account.tc_accountServerName());
                }
                if (broker != null && (account == null || broker.getWithdrawUrl() != null)) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(broker.getWithdrawUrl()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the account may use trade notifications. Otherwise it opens the pay page
     * for the basic VIP service with the trade-notify type and returns false, so the caller leaves
     * the toggle off.
     */
    private boolean checkNotificationPrivilege(TCAccount account) {
        if (PrivilegeUtils.isTradeNotifyAllowed2(account)) {
            return true;
        } else {
            openWebViewWithUrl(ApiDic.SERVICE_TYPE.VIP_BASIC.getValue(), ApiDic.SERVICE_SHOULD_PAY.TRADE_NOTIFY.getValue());
            return false;
        }
    }

    private void deleteAccount() {
        final AccountDetailActivity activity = AccountDetailActivity.this;
        showTitledDialog(getString(R.string.trade_account_delete_account_alert_msg), getString(R.string.confirm), () -> {
            // Values are read only after the user confirms. DeleteAccountCallback then cleans up
            // local state, closes the loading dialog, and finishes this activity on a true result.
            long accountIndex = activity.account.tc_accountId();
            final String serverName = activity.account.tc_accountServerName();
            String brokeId = activity.account.tc_accountBrokerCode();
            int mtType = activity.account.tc_accountMtType();
            showLoading();
            UserLoginHelper.requestData(brokeId, serverName, accountIndex, mtType, new DeleteAccountCallback(activity, serverName, accountIndex));
        });
    }

    private void upgradeToCopyTrade() {
        Map<String, Object> params = new HashMap<>();
        params.put("serverName", account.tc_accountServerName());
        params.put("mt4Id", account.tc_accountId());
        params.put("mt4Type", account.tc_accountRoleType());
        params.put("mt4Index", account.tc_accountIndex());
        params.put("mtType", account.tc_accountMtType());
        params.put("currency", TCLoginHelper.getCurrency());
        // copyTradeManagerPage and riskManagerPage both open for a result with request code 111;
        // the two signal-provider pages open without one.
        FullscreenEngineLauncher.INSTANCE.openForResult(this, "copyTradeManagerPage", params, 111);
    }

    private void applyToStrategyProvide() {
        Map<String, Object> params = new HashMap<>();
        params.put("serverName", account.tc_accountServerName());
        params.put("mt4Id", account.tc_accountId());
        params.put("logoUrl", BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode()));
        params.put("mt4Index", account.tc_accountIndex());
        params.put("mtType", account.tc_accountMtType());
        FullscreenEngineLauncher.INSTANCE.open(this, "applyForTraderInformationPage", params);
    }


    private void upgradeToRiskManage() {
        Map<String, Object> params = new HashMap<>();
        params.put("serverName", account.tc_accountServerName());
        params.put("mt4Id", account.tc_accountId());
        params.put("mtType", account.tc_accountMtType());
        FullscreenEngineLauncher.INSTANCE.openForResult(this, "riskManagerPage", params, 111);
    }

    private void upgradeToStrategyAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("serverName", account.tc_accountServerName());
        params.put("mt4Id", account.tc_accountId());
        params.put("logoUrl", BrokerDisplayUtils.getIconUrl(account.tc_accountServerName(), account.tc_accountBrokerCode()));
        params.put("mt4Index", account.tc_accountIndex());
        params.put("mtType", account.tc_accountMtType());
        FullscreenEngineLauncher.INSTANCE.open(this, "modifySignalProviderPage", params);
    }

    @Override
    protected void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // Keys match createIntent. A missing mt4id reads as 0, because Bundle.getLong defaults to
        // 0.
        long mt4Index = extras.getLong("mt4id");
        String serverName = extras.getString("server_name");
        account = TradeAccountManager.getInstance().findAccount(mt4Index, serverName);
    }

    /**
     * account must be non-null. Only its id and server name go into the intent, and the detail
     * screen looks the full account up again from them.
     */
    public static Intent createIntent(Context activityContext, TCAccount account) {
        Bundle extras = new Bundle();
        extras.putLong("mt4id", account.tc_accountId());
        extras.putString("server_name", account.tc_accountServerName());
        Intent intent = new Intent(activityContext, AccountDetailActivity.class);
        intent.putExtras(extras);
        return intent;
    }
}
