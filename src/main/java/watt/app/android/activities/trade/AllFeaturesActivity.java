/*
 * Presents a menu of trading features, each row routing to a native screen, a Flutter page, a web
 * page or a paywall. onCreate reads the current account once, then findViews fills the layout
 * fields and setupClickListeners attaches the handlers. Many handlers pass the stored account's
 * server name, id and type data to Flutter pages. Premium rows check PrivilegeUtils first and
 * otherwise show a paywall or fall back to a web page. The strategy used when placing an order
 * comes from StrategyEvent deliveries to setStrategy, not from this screen.
 */
package watt.app.android.activities.trade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.pelrivio.R;

import app.autotrade.StrategyEvent;

import app.flutter.host.FlutterFullscreenLauncher;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.autoTrade.activity.AutoTradeMainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.me.activity.CustomTimezoneActivity;
import watt.app.android.activities.trade.networth.NetWorthGuardianActivity;
import watt.app.android.activities.trade.position.BulkOperationActivity;
import watt.app.android.activities.trade.position.PendingOrderActivity;
import watt.app.android.activities.trade.position.TpSlListActivity;
import watt.app.android.activities.trade.position.TradeHistoryActivity;
import watt.app.android.activities.trade.setting.SetTailSLListActivity;
import watt.app.android.activities.trade.setting.TradeNotifyActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.common.util.LanguageDic;

import app.session.TradeAccountManager;

public class AllFeaturesActivity extends MyBaseActivity {

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    LinearLayout openLayout;

    LinearLayout closeLayout;

    LinearLayout cancelLayout;

    LinearLayout historyLayout;

    LinearLayout tpSlLayout;

    LinearLayout trailingStopLayout;

    LinearLayout gridLayout;

    LinearLayout accountAnalysisLayout;

    LinearLayout tradeDiagnosisLayout;

    LinearLayout networthGuardianLayout;

    LinearLayout tradeNotifyLayout;

    LinearLayout depositLayout;

    LinearLayout withdrawLayout;

    LinearLayout timezoneLayout;

    LinearLayout copyTradeLayout;

    LinearLayout copyTradeRiskLayout;

    LinearLayout copyTradePublishLayout;

    LinearLayout copyTradeSignalsLayout;

    /**
     * Read once in onCreate and not refreshed later. The handlers dereference it without a null
     * check, so they assume an account is logged in.
     */
    private TCAccount tcAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_features);

        header.title.setText(R.string.all_features_title);

        tcAccount = TradeAccountManager.getInstance().getCurrentAccount();

        // findViews must run before setupClickListeners, because the listeners are attached to the
        // fields it fills; the reverse order would leave them null.
        findViews();
        setupClickListeners();
    }

    private void findViews() {
        openLayout = findViewById(R.id.feature_ll_open);
        closeLayout = findViewById(R.id.feature_ll_close);
        cancelLayout = findViewById(R.id.feature_ll_cancel);
        historyLayout = findViewById(R.id.feature_ll_history);
        tpSlLayout = findViewById(R.id.feature_ll_tp_sl);
        trailingStopLayout = findViewById(R.id.feature_ll_trailing_stop);
        gridLayout = findViewById(R.id.feature_ll_grid);
        accountAnalysisLayout = findViewById(R.id.feature_ll_account_analysis);
        tradeDiagnosisLayout = findViewById(R.id.feature_ll_trade_diagnosis);
        networthGuardianLayout = findViewById(R.id.feature_ll_networth_guardian);
        tradeNotifyLayout = findViewById(R.id.feature_ll_trade_notify);
        depositLayout = findViewById(R.id.feature_ll_deposit);
        withdrawLayout = findViewById(R.id.feature_ll_withdraw);
        timezoneLayout = findViewById(R.id.feature_ll_timezone);
        copyTradeLayout = findViewById(R.id.feature_ll_copy_trade);
        copyTradeRiskLayout = findViewById(R.id.feature_ll_copy_trade_risk);
        copyTradePublishLayout = findViewById(R.id.feature_ll_copy_trade_publish);
        copyTradeSignalsLayout = findViewById(R.id.feature_ll_copy_trade_signals);
    }

    private void setupClickListeners() {
        // Opens order placement for the most recently used symbol when that name still resolves in
        // MT4SymbolRepository, otherwise for the default symbol. If both are missing the click
        // does nothing. For example, a stored recent symbol the repository no longer knows falls
        // through to getDefaultSymbol.
        openLayout.setOnClickListener(v -> {
            WtSymbol symbol = null;
            String latestSymbolName = AppSp.getRecentSymbol();
            if (StringUtils.isNotBlank(latestSymbolName) && SymbolManager.getSymbolByName(latestSymbolName) != null) {
                symbol = SymbolManager.getSymbolByName(latestSymbolName);
            } else {
                symbol = SymbolManager.findEurUsd();
            }
            if (symbol != null) {
                // Passes the strategy field, which is null unless a StrategyEvent has been
                // received.
                startIntent(PlaceOrderActivity.createSymbolIntent(activityContext, symbol, strategy, true));
            }
        });

        // Starts bulk close with an empty trade list rather than a preselected set.
        closeLayout.setOnClickListener(v -> startIntent(BulkOperationActivity.createIntentForTrades(activityContext, new ArrayList<>())));
        cancelLayout.setOnClickListener(v -> openActivity(PendingOrderActivity.class));
        historyLayout.setOnClickListener(v -> openActivity(TradeHistoryActivity.class));
        tpSlLayout.setOnClickListener(v -> startIntent(TpSlListActivity.createIntent(activityContext, null)));
        trailingStopLayout.setOnClickListener(v -> {
            // Analytics：点击交易追踪止损
            AnalyticsUtils.reportEvent(AnalyticsUtils.clickTradeTrailingStop);
            startIntent(SetTailSLListActivity.createIntent(activityContext, null));
        });
        gridLayout.setOnClickListener(v -> startActivity(AutoTradeMainActivity.newIntent(this, 0)));

        // With the privilege, opens the Flutter account analysis page for the current server and
        // account id. Without it, shows the paywall with the VIP_PRO service type and the ANALYSIS
        // should-pay value.
        accountAnalysisLayout.setOnClickListener(v -> {
            if (PrivilegeUtils.isAccountAnalysisAllowed()) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("serverName", tcAccount.tc_accountServerName());
                extra.put("mt4Id", tcAccount.tc_accountId());
                AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterAccountAnalysis);
                // Every Flutter page opened for a result from this screen uses the same request
                // code.
                FlutterFullscreenLauncher.INSTANCE.openForResult(this, "accountAnalysisPage", extra, 111);
            } else {
                showServicePayDialog(ApiDic.SERVICE_TYPE.VIP_PRO.getValue(),ApiDic.SERVICE_SHOULD_PAY.ANALYSIS.getValue());
            }
        });

        // With the privilege, opens the Flutter report page with the same server and id extras.
        // Without it, this row falls back to the web diagnosis page instead of the paywall.
        tradeDiagnosisLayout.setOnClickListener(v -> {
            if (PrivilegeUtils.isTradeDiagnosisAllowed()) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("serverName", tcAccount.tc_accountServerName());
                extra.put("mt4Id", tcAccount.tc_accountId());
                AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterAccountAnalysis);
                FlutterFullscreenLauncher.INSTANCE.openForResult(this, "homeAccountAnalysisReportPage", extra, 111);

            } else {
                openTradeDiagnosis();
            }
        });

        // Records two analytics events, a click and a page entry, before opening the equity guard
        // screen. The paywall branch records neither.
        networthGuardianLayout.setOnClickListener(v -> {
            if (PrivilegeUtils.isEquityGuardAllowed()) {
                AnalyticsUtils.reportEvent(AnalyticsUtils.clickTradeEquityGuard);
                // Analytics：进入净值守护页
                AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterEquityGuard);
                openActivity(NetWorthGuardianActivity.class);
            } else {
                showServicePayDialog(ApiDic.SERVICE_TYPE.CLOUND_NV.getValue(),ApiDic.SERVICE_SHOULD_PAY.EQUITY_GUARD.getValue());
            }
        });

        // Only the privileged branch records the trade alert click event.
        tradeNotifyLayout.setOnClickListener(v -> {
            if (PrivilegeUtils.isTradeNotifyAllowed()) {
                AnalyticsUtils.reportEvent(AnalyticsUtils.clickTradeTradeAlert);
                openActivity(TradeNotifyActivity.class);
            } else {
                showServicePayDialog(ApiDic.SERVICE_TYPE.VIP_BASIC.getValue(),ApiDic.SERVICE_SHOULD_PAY.TRADE_NOTIFY.getValue());
            }
        });

        // Demo accounts get a tip and never reach the broker confirmation dialog; live accounts
        // do.
        depositLayout.setOnClickListener(v -> {
            if (tcAccount.tc_isDemoAccount()) {
                showMessage(getString(R.string.tip_demo_account_no_deposit));
            } else {
                showDepositDialog();
            }
        });

        // Demo accounts are stopped with the tip message; live accounts get the withdraw
        // confirmation.
        withdrawLayout.setOnClickListener(v -> {
            if (tcAccount.tc_isDemoAccount()) {
                showMessage(getString(R.string.tip_demo_account_no_deposit));
            } else {
                showWithdrawDialog();
            }
        });

        timezoneLayout.setOnClickListener(v -> openActivity(CustomTimezoneActivity.class));

        // Sends the fullest set of account extras: server, id, role type, index, MT type and the
        // login currency from TCLoginHelper.
        copyTradeLayout.setOnClickListener(v -> {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterFollowTrade);
            Map<String, Object> extra = new HashMap<>();
            extra.put("serverName", tcAccount.tc_accountServerName());
            extra.put("mt4Id", tcAccount.tc_accountId());
            extra.put("mt4Type", tcAccount.tc_accountRoleType());
            extra.put("mt4Index", tcAccount.tc_accountIndex());
            extra.put("mtType", tcAccount.tc_accountMtType());
            extra.put("currency", TCLoginHelper.getCurrency());
            FlutterFullscreenLauncher.INSTANCE.openForResult(this, "copyTradeManagerPage", extra, 111);
        });

        // The risk page receives only server, id and MT type.
        copyTradeRiskLayout.setOnClickListener(v -> {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterFollowTrade);
            Map<String, Object> extra = new HashMap<>();
            extra.put("serverName", tcAccount.tc_accountServerName());
            extra.put("mt4Id", tcAccount.tc_accountId());
            extra.put("mtType", tcAccount.tc_accountMtType());
            FlutterFullscreenLauncher.INSTANCE.openForResult(this, "riskManagerPage", extra, 111);
        });

        // Uses open rather than openForResult, so no result comes back. The logo URL is resolved
        // from the server name and broker code.
        copyTradePublishLayout.setOnClickListener(v -> {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterFollowTrade);
            Map<String, Object> extra = new HashMap<>();
            extra.put("serverName", tcAccount.tc_accountServerName());
            extra.put("mt4Id", tcAccount.tc_accountId());
            extra.put("logoUrl", BrokerDisplayUtils.getIconUrl(tcAccount.tc_accountServerName(), tcAccount.tc_accountBrokerCode()));
            extra.put("mt4Index", tcAccount.tc_accountIndex());
            extra.put("mtType", tcAccount.tc_accountMtType());
            FlutterFullscreenLauncher.INSTANCE.open(this, "applyForTraderInformationPage", extra);
        });

        // Opens the traders list with an empty extras map; the page needs no account data from
        // here.
        copyTradeSignalsLayout.setOnClickListener(v -> {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureEnterFollowTrade);
            HashMap<String, Object> extra = new HashMap<>();
            FlutterFullscreenLauncher.INSTANCE.open(this, "moreTradersPage", extra);
        });
    }

    /**
     * Holds the strategy from the latest StrategyEvent; each new event replaces it.
     */
    private WtStrategy strategy;

    /**
     * Event-bus handler that is called when a StrategyEvent is posted. The value it stores is read
     * by the open-order row.
     */
    @Subscribe
    public void setStrategy(StrategyEvent event) {
        strategy = event.getStrategy();
    }

    /**
     * Looks up the current broker only after the user confirms, not when the screen opens. Nothing
     * happens if there is no broker or no deposit URL. Launching the browser and sending the
     * statistics report sit in separate try blocks, so a failure to open the URL still lets the
     * report with user id, user name and broker code go out.
     */
    private void showDepositDialog() {
        AlertDialogUtils.showConfirmDialog(this, getString(R.string.tip_deposit),
                getString(R.string.confirm_jump), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        Broker broker = TradeAccountManager.getInstance().getBroker();
                        if (broker != null && broker.getDepositUrl() != null) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(broker.getDepositUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                StatisticsServiceAdapter.report("DepositClickAction",
                                        UserProfileManager.getInstance().getUserKey(),
                                        UserProfileManager.getInstance().getUserSecret(),
                                        broker.getCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Same confirm-then-open flow as deposit, but with the broker's withdraw URL and no statistics
     * report.
     */
    private void showWithdrawDialog() {
        AlertDialogUtils.showConfirmDialog(this, getString(R.string.tip_withdraw),
                getString(R.string.confirm_jump), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        Broker broker = TradeAccountManager.getInstance().getBroker();
                        if (broker != null && broker.getWithdrawUrl() != null) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(broker.getWithdrawUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the diagnosis web page URL with a language code and a time bucket, then opens it in
     * WebViewActivity.
     */
    private void openTradeDiagnosis() {
        LanguageDic dic = AppSp.getLanguageDic();
        // Only the two Chinese language settings map to their own codes; any other setting,
        // including null, keeps en_US.
        String language = "en_US";
        if (dic == LanguageDic.SIMPLIFIED_CHINESE) {
            language = "zh_CN";
        } else if (dic == LanguageDic.TRADITIONAL_CHINESE) {
            language = "zh_TW";
        }

        // The t value is the current time in milliseconds divided down to whole five-minute units,
        // truncating at each step. For example, 1,000,000 ms gives 200,000, then 3333, then 3. The
        // URL therefore stays identical within a five-minute window and changes in the next.
        String url = Uri.parse(AppEnvironment.getApiConfig().getWebAppUrl() + "webapp/paywall/transaction_diagnosis/index.jsp")
                .buildUpon()
                .appendQueryParameter("lang", language)
                .appendQueryParameter("t", String.valueOf(System.currentTimeMillis() / 5 / 60 / 1000))
                .build().toString();

        startIntent(WebViewActivity.newIntent(activityContext, url));
    }
}
