/*
 * Runs the trading home screen: an account summary header above a list of open trades and pending
 * orders, which reloadTradeData loads from TCLoginHelper and hands to TradeListAdapter. Quote
 * events recompute trade profits and mark rows dirty. When an open trade or a pending order with
 * margin lots is touched, they also call updateAccountInfo, which works out equity, margin and P/L
 * on a computation thread and parks the formatted result in accountInfo. A timer posts
 * refreshVisibleItems to the main thread every 200 ms, and only that tick redraws dirty rows and
 * writes a ready summary, so a burst of quotes costs one redraw per tick. Lifecycle callbacks add
 * and remove quote subscriptions under simpleName, and EventBus handlers reload on login, trade,
 * symbol and account changes.
 */
package watt.app.android.activities.trade.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;
import app.ui.adapter.TradeListAdapter;
import app.deeplink.FullscreenEngineLauncher;
import app.market.cache.SymbolSubscriptions;

import observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.autotrade.AccountHolder;
import app.autotrade.ResetEvent;
import app.autotrade.TrackPointsEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.DataEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.Mt5AccountChangedEvent;
import app.autotrade.StrategyEvent;

import api.TrackingPointsApi;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.ThreadMode;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.advertising.ADBanner;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.activities.me.activity.SwitchAccountActivity;
import watt.app.android.activities.trade.AllFeaturesActivity;
import watt.app.android.activities.trade.position.BulkOperationActivity;
import watt.app.android.activities.trade.position.PendingOrderDetailActivity;
import watt.app.android.activities.trade.position.PositionOrderDetailsActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCAccountInfo;
import watt.app.android.tradeSdk.common.pftc.TCClient;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.StringHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.cloud.bean.TrackingPoints;
import watt.app.android.webapi.statistics.StatisticsServiceAdapter;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * 交易主页面
 * pftm_tv_* 是一些textView
 */

public class TradeMainFragment extends MyBaseFragment {
    /**
     * Views from here to logoutView belong to the fragment's own layout and are looked up in
     * onViewCreated, not onCreateView, so they stay null until that runs.
     */
    LinearLayout exchangeLayout;
    TextView mt4IdText;
    TextView mt4IndexText;
    View indexLine;
    LoginStateCommonHeader stateHeader;
    ADBanner adBanner;
    ImageView vipMarkIcon;
    TextView logoutView;

    /**
     * layoutManager is kept in a field because refreshVisibleItems asks it for the visible range
     * on every timer tick.
     */
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    TradeListAdapter tradeAdapter;

    /**
     * Inflated separately in onCreateView and handed to the adapter as its header and footer. The
     * views below through emptyLayout are looked up inside these two, not inside the fragment's
     * own layout.
     */
    View headerView, pendingHeaderView;
    LinearLayout accountLayout;
    Button depositButton;
    TextView assetText;
    TextView profitText;
    ImageView profitTipIcon;
    TextView balanceText;
    TextView usedMarginText;
    TextView usableMarginText;
    TextView marginRateText;
    ImageView amountToggleIcon;
    LinearLayout openLayout, gridLayout, batchLayout, allFeaturesLayout;
    ConstraintLayout positionHeaderLayout, pendingHeaderLayout;
    TextView netAssetText;
    LinearLayout emptyLayout;

    /**
     * mt4Records holds what getOpenTradesWithMargin returns, and mt5Records holds what
     * getPendingOrders returns. initAmountState starts both as empty lists so the loops in
     * updateAccountInfo, subscribeSymbols and onQuoteEvent never see null before the first reload.
     */
    List<WtTradeRecord> mt4Records;
    List<WtTradeRecord> mt5Records;

    /**
     * Mirrors the persisted AppSp show-hold flag. When false, updateAccountView writes asterisks
     * instead of amounts.
     */
    private boolean amountVisible = true;
    /** 持仓列表 tick/quote 数据变化后置真，由 200ms 定时器统一刷新，避免重复 notifyItemRangeChanged */
    private boolean needsListRefresh = false;
    /** 顶部净值 summary 后台线程算完后置真，UI 端下次 tick 一次性 updateAccountView 写入 */
    private boolean summaryReady = false;

    // ───────────────── 后台账户净值计算 ─────────────────
    // 顶部账户摘要的格式化结果
    class AccountSummary {
        /**
         * The fields are already formatted strings. usedMargin, usableMargin and marginRate stay
         * null when the margin total isn't finite, and updateAccountView shows null as "--".
         */
        String netAsset;
        String profit;
        String balance;
        String usedMargin;
        String usableMargin;
        String marginRate;
    }

    /** 顶部 equity/margin/PnL 摘要 */
    AccountSummary accountInfo = null;

    /** stale-write 守护计数器，每次提交 worker 递增；写回前比对，不一致说明已有更新的计算，丢弃结果。 */
    private int refreshSerial;

    // ───────────────── UI tick 驱动刷新 ─────────────────
    private Timer refreshTimer;
    /**
     * Bound to the main looper so the timer thread can hand its ticks to the UI thread.
     * stopRefreshTimer clears every message queued on it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the StrategyEvent handler and passed through to PlaceOrderActivity when the
     * open-position shortcut is tapped. It may still be null at that point.
     */
    private WtStrategy strategy;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflation errors are caught and null is returned. The header and footer views must
            // exist before onViewCreated hands them to the adapter.
            View view = inflater.inflate(R.layout.fragment_trade_main, container, false);
            headerView = inflater.inflate(R.layout.parts_trade_main_header, container, false);
            pendingHeaderView = inflater.inflate(R.layout.parts_trade_main_pending_header, container, false);

            accountLayout = headerView.findViewById(R.id.pftm_ll_account);
            depositButton = headerView.findViewById(R.id.pftm_btn_deposit);
            assetText = headerView.findViewById(R.id.pftm_tv_asset);
            profitText = headerView.findViewById(R.id.pftm_tv_profit);
            profitTipIcon = headerView.findViewById(R.id.pftm_iv_profit_tip);
            balanceText = headerView.findViewById(R.id.pftm_tv_balance);
            usedMarginText = headerView.findViewById(R.id.pftm_tv_used_margin);
            usableMarginText = headerView.findViewById(R.id.pftm_tv_usable_margin);
            marginRateText = headerView.findViewById(R.id.pftm_tv_margin_rate);
            netAssetText = headerView.findViewById(R.id.pftm_tv_asset_nobutter);
            amountToggleIcon = headerView.findViewById(R.id.pftm_iv_eye);
            openLayout = headerView.findViewById(R.id.pftm_ll_open);
            gridLayout = headerView.findViewById(R.id.pftm_ll_grid);
            batchLayout = headerView.findViewById(R.id.pftm_ll_batch);
            allFeaturesLayout = headerView.findViewById(R.id.pftm_ll_all_features);
            positionHeaderLayout = headerView.findViewById(R.id.ftm_cl_position_header);
            emptyLayout = headerView.findViewById(R.id.ftm_ll_empty);
            pendingHeaderLayout = pendingHeaderView.findViewById(R.id.parts_cl_pending_header);

            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ─────────────────────────────────────────────────────────
    // 1. 更新账户信息（后台计算后写入 accountInfo，等 UI tick 写屏）
    // ─────────────────────────────────────────────────────────

    private void updateAccountInfo() {
        // Each call takes a new serial. A result only lands if no later call has started by the
        // time it arrives, so an older, slower computation can't overwrite a newer one.
        final int serial = ++refreshSerial;
        // The client and both list references are captured now. The worker reads these captured
        // references even if reloadTradeData later assigns new lists to the fields, and onNext
        // compares the captured client against the current one.
        final TCClient session = TCLoginHelper.getClient();
        final List<WtTradeRecord> mt4Snapshot = this.mt4Records;
        final List<WtTradeRecord> mt5Snapshot = this.mt5Records;
        Observable.create(new ObservableOnSubscribe<AccountSummary>() {
            @Override
            public void subscribe(ObservableEmitter<AccountSummary> e) {
                // hold is the net floating profit. hold_ok and hold_bad start as the sums of the
                // winning and losing trades, and hold_ok is later replaced according to the
                // margin-free mode.
                double hold = 0;
                double hold_ok = 0;
                double hold_bad = 0;
                double freeze = 0;
                double assert_man = 0;
                double commission = 0;
                double storage = 0;
                double taxes = 0;

                // Only the open-trade list feeds profit, fees and per-trade margin. The
                // pending-order list enters only through calcNetHedgedMargin.
                for (WtTradeRecord trade : mt4Snapshot) {
                    double tradeProfit = trade.getProfiting();
                    hold_ok += tradeProfit > 0 ? tradeProfit : 0;
                    hold_bad += tradeProfit < 0 ? tradeProfit : 0;
                    freeze += trade.getMarginCurrencyMoney();
                    commission += trade.getCommission();
                    storage += trade.getStorage();
                    taxes += trade.getTaxes();
                    hold += tradeProfit;
                }
                // Shown as the header's P/L: floating profit plus swap, commission and taxes. For
                // trades at +30 and −10 with −2 total commission, this gives 20 − 2 = 18.
                double profit = hold + storage + commission + taxes;

                // When the client is missing or disconnected, info stays null, so balance, credit
                // and blocked count as 0 and the margin-free mode falls back to null.
                TCAccountInfo info = null;
                if (session != null && session.isConnected()) {
                    info = session.getAccountInfo();
                }

                double balance = info == null ? 0.0 : info.getBalance();
                double credit = info == null ? 0.0 : info.getCredit();
                double collateral = info == null ? 0.0 : info.getBlocked();
                // Takes both lists plus the account info; its result is added to the per-trade
                // margin sum below to make the used-margin total.
                double netHedgedMargin = TradeMarginCalculator.calcNetHedgedMargin(mt5Snapshot, mt4Snapshot, info);

                // Used margin. Example: 50 of net hedged margin plus 100 of per-trade margin gives
                // 150.
                assert_man = netHedgedMargin + freeze;
                // captial is balance plus credit minus blocked funds plus fees, without floating
                // profit. With balance 1000, credit 0, blocked 0 and −2 commission, it is 998.
                // commingAssert adds hold to get net equity: 998 + 20 = 1018.
                double captial = balance + credit - collateral + commission + storage + taxes;
                double commingAssert = captial + hold;
                // The mode picks which floating profit counts toward usable margin. With hold 20,
                // hold_ok 30 and hold_bad −10, usable margin is 998 + x − 150, where x is 0 under
                // mode 0 (848), 20 under mode 1 (868), 30 under mode 2 (878), −10 under mode 3
                // (838), and 20 under an unknown or null mode.
                Integer mode = info == null ? null : info.getMarginFreeMode();

                //可用 = 可用保证金模式（MarginFreeMode） 决定
                if (mode != null) {
                    switch (mode) {
                        //0  不计浮动盈亏
                        case 0:
                            hold_ok = 0;
                            break;
                        //1  普通情况，成本净值->保证金->可用保证金 都使用资产净值（包含所有盈亏、包含不同向货币对之间的盈亏抵消）
                        case 1:
                            hold_ok = hold;
                            break;
                        //2  成本净值->保证金 使用资产净值（包含所有盈亏、包含不同向货币对之间的盈亏抵消），可用保证金使用盈利的货币对的和
                        case 2:
                            break;
                        //3  成本净值->保证金 使用资产净值（包含所有盈亏、包含不同向货币对之间的盈亏抵消），可用保证金使用亏损的货币对的和
                        case 3:
                            hold_ok = hold_bad;
                            break;
                        default:
                            hold_ok = hold;
                            break;
                    }
                } else {
                    hold_ok = hold;
                }

                // Margin level in percent; it is set to 0 when no margin is used, to avoid
                // dividing by zero. Example: 1018 / 150 × 100 ≈ 678.67, formatted with a trailing
                // "%".
                double percent = assert_man != 0 ? (commingAssert / assert_man) * 100 : 0;

                AccountSummary summary = new AccountSummary();
                summary.netAsset = NumberFormatUtils.formatTwoDecimals(commingAssert);
                summary.profit = NumberFormatUtils.formatTwoDecimals(profit);
                summary.balance = NumberFormatUtils.formatTwoDecimals(balance);

                // A non-finite margin total leaves the three margin fields null instead of
                // formatting NaN or infinity. The view then shows "--" for them.
                if (Double.isFinite(assert_man)) {
                    summary.usedMargin = NumberFormatUtils.formatTwoDecimals(assert_man);
                    summary.usableMargin = NumberFormatUtils.formatTwoDecimals(captial + hold_ok - assert_man);
                    summary.marginRate = NumberFormatUtils.formatTwoDecimals(percent) + "%";
                }

                // The summary is emitted before the negative-equity debug log, so logging never
                // delays or blocks the result.
                e.onNext(summary);
                e.onComplete();
                if(commingAssert < 0){
                    Log.d(simpleName, "subscribe: " + summary);
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AccountSummary>() {
                    // The disposable joins the shared disposables container that
                    // requestTrackPoints also adds to.
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    // Runs on the main thread because of observeOn. It only stores the summary and
                    // sets summaryReady; the next timer tick draws it. Nothing is written here if
                    // a newer computation started or the logged-in client object changed while
                    // this one ran.
                    @Override
                    public void onNext(AccountSummary s) {
                        // 序号不匹配=已有更新的计算；session 切换=账号已变。
                        if (serial != TradeMainFragment.this.refreshSerial) return;
                        if (session != TCLoginHelper.getClient()) return;
                        TradeMainFragment.this.accountInfo = s;
                        TradeMainFragment.this.summaryReady = true;
                    }

                    // A failed computation is only logged. accountInfo keeps its previous value
                    // and summaryReady stays unchanged.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(simpleName, "Failed to calculate account info", e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ─────────────────────────────────────────────────────────
    // 2. 初始化 RecyclerView
    // ─────────────────────────────────────────────────────────

    private void setupRecyclerView() {

        // The header added at position 0 is why refreshVisibleItems shifts its range start past
        // index 0.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Row taps on open trades and pending orders open their detail screens; position is not
        // used.
        tradeAdapter = new TradeListAdapter(hostActivity);
        tradeAdapter.setTradeActionListener(new TradeListAdapter.TradeActionListener() {
            @Override
            public void onOpenTradeClick(WtTradeRecord track, int position) {
                launch(PositionOrderDetailsActivity.createIntent(hostActivity, track));

            }

            @Override
            public void onPendingTradeClick(WtTradeRecord track, int position) {
                launch(PendingOrderDetailActivity.createIntent(hostActivity, track));
            }
        });
        tradeAdapter.setHeaderView(headerView);
        tradeAdapter.setFooterView(pendingHeaderView);


        recyclerView.setAdapter(tradeAdapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Only for users without a real account is the banner given its content, which opens the
        // account-opening web page. It is left GONE here either way.
        if (!TradeAccountManager.getInstance().hasRealAccount()) {
            adBanner.setVisibility(View.GONE);
            adBanner.setADContent(R.layout.parts_ad_banner_home, v -> {
                launch(WebViewActivity.newIntent(hostActivity, AppEnvironment.getOpenAccountUrl()));
            });
        }
    }

    // ─────────────────────────────────────────────────────────
    // 3. 初始化金额显示状态
    // ─────────────────────────────────────────────────────────

    private void initAmountState() {
        // Resets both lists to empty and loads the persisted visibility flag into the eye icon.
        // onViewCreated calls it before the first reload.
        mt4Records = new ArrayList<>();
        mt5Records = new ArrayList<>();
        amountVisible = AppSp.isShowHold();
        if (amountVisible) {
            amountToggleIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.eye_open));
        } else {
            amountToggleIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.eye_close));
        }
    }

    // ─────────────────────────────────────────────────────────
    // 4. 更新入金按钮状态
    // ─────────────────────────────────────────────────────────

    private void updateDepositState() {
        // A logged-in, non-demo account with balance plus credit exactly 0 gets only the deposit
        // button. Every other case, including logged-out, shows the summary block and redraws it
        // from whatever accountInfo holds.
        boolean logged = TCLoginHelper.isLoggedIn();

        if (logged && TCLoginHelper.getBalance() + TCLoginHelper.getCredit() == 0
                && !TradeAccountManager.getInstance().getCurrentAccount().tc_isDemoAccount()) {
            accountLayout.setVisibility(View.GONE);
            depositButton.setVisibility(View.VISIBLE);
        } else {
            accountLayout.setVisibility(View.VISIBLE);
            depositButton.setVisibility(View.GONE);
            updateAccountView();
        }
    }

    // ─────────────────────────────────────────────────────────
    // 5. 启动 UI 刷新定时器（避免行情高频推送引发频繁刷新）
    // ─────────────────────────────────────────────────────────

    private void startRefreshTimer() {
        // Cancels any earlier timer first so repeated calls never leave two timers ticking. The
        // first tick comes after 500 ms, then one every 200 ms. The Timer thread only posts to the
        // main handler and never touches views itself.
        stopRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(() -> refreshVisibleItems());
            }
        }, 500, 200);
    }

    // ─────────────────────────────────────────────────────────
    // 6. 绑定点击事件
    // ─────────────────────────────────────────────────────────

    private void bindClickListeners() {

        // Needs the views from both onCreateView and onViewCreated, so it must run after both have
        // filled the fields.
        profitTipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.trade_position_profit_tip));
            }
        });

        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SwitchAccountActivity.class);
            }
        });

        // After confirmation, logout, falling back to the default account and reconnecting happen
        // in that order, so the reconnect uses the newly selected account.
        logoutView.setOnClickListener(v -> showDialog(getString(R.string.trade_disconnected_tips), () -> {
            TCLoginHelper.logout();
            TradeAccountManager.getInstance().selectDefaultAccount();
            TCLoginHelper.reconnect();
        }));

        amountToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is persisted and a fresh summary is computed. The visible text
                // changes on the next timer tick, not in this click.
                if (amountVisible) {
                    amountVisible = false;
                    amountToggleIcon.setImageResource(R.drawable.eye_close);
                } else {
                    amountVisible = true;
                    amountToggleIcon.setImageResource(R.drawable.eye_open);
                }
                AppSp.setShowHold(amountVisible);
                updateAccountInfo();
            }
        });

        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the recently used symbol if its name still resolves; otherwise falls back
                // to findEurUsd. If neither yields a symbol, the tap does nothing.
                WtSymbol symbol;
                String recentSymbol = AppSp.getRecentSymbol();

                if (StringUtils.isNotBlank(recentSymbol) && null != SymbolManager.getSymbolByName(recentSymbol)) {
                    symbol = SymbolManager.getSymbolByName(recentSymbol);
                } else {

                    symbol = SymbolManager.findEurUsd();
                }
                if (null != symbol) {
                    launch(PlaceOrderActivity.createSymbolIntent(hostActivity, symbol, strategy, true));
                }
            }
        });

        gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user login, the host activity is refreshed and the grid page is not
                // opened. Otherwise the current account's id, server name and MT type are passed,
                // with currentIndex fixed at 0.
                if (!UserLoginHelper.isLoggedIn()) {
                    refreshHostActivity();
                    return;
                }
                TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
                Map<String, Object> params = new HashMap<>();
                params.put("targetMtId", currentAccount.tc_accountId());
                params.put("targetServerName", currentAccount.tc_accountServerName());
                params.put("mtType", currentAccount.tc_accountMtType());
                params.put("currentIndex", 0);
                FullscreenEngineLauncher.INSTANCE.open(requireActivity(), "autoTradeGridMainPage", params);
            }
        });

        batchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BulkOperationActivity.class);
            }
        });

        allFeaturesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AllFeaturesActivity.class);
            }
        });

        // Demo accounts get a toast; any other account goes through the confirmation dialog before
        // leaving the app.
        View.OnClickListener depositOnlyClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isDemo = TradeAccountManager.getInstance().getCurrentAccount().tc_isDemoAccount();
                if (isDemo) {
                    showToast(getString(R.string.tip_demo_account_no_deposit));
                } else {
                    showDepositDialog();
                }
            }
        };

        depositButton.setOnClickListener(depositOnlyClick);
    }

    // ─────────────────────────────────────────────────────────
    // 7. 刷新账户状态（onViewCreated / onHiddenChanged / onTCLoginSuccessEvent 共用）
    // ─────────────────────────────────────────────────────────

    private void refreshAccountState() {
        // Shared entry point for view creation, un-hiding and login success; at present it only
        // re-evaluates the deposit-versus-summary state.
        updateDepositState();
    }

    // ─────────────────────────────────────────────────────────
    // 8. 请求 Tracking 积分数据
    // ─────────────────────────────────────────────────────────

    private void requestTrackPoints() {
        // Fetches tracking points for the current account using the user's stored key and secret.
        // Errors are ignored, and a successful result replaces the track fields on open-trade
        // records.
        String key = UserProfileManager.getInstance().getUserKey();
        String secret = UserProfileManager.getInstance().getUserSecret();

        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        String serverName = currentAccount.tc_accountServerName();
        String accountId = currentAccount.tc_accountId() + "";


        TrackingPointsApi.fetchTrackPoints(key, secret, serverName, accountId, currentAccount.tc_accountMtType(), new ResultObserver() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(Object result) {
                // The result is passed on unchecked as a raw List; applyTrackPoints casts its
                // elements to TrackingPoints.
                handleTrackPoints((List) result);
            }

            public void handleTrackPoints(List parsePointsList) {
                applyTrackPoints(parsePointsList);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept in the same disposables container as the summary computation.
                disposables.add(disposable);
            }
        });
    }

    // ─────────────────────────────────────────────────────────
    // 9. 刷新界面显示（定时器调用）
    // ─────────────────────────────────────────────────────────

    private void refreshVisibleItems() {
        // Runs on the main thread from the timer. It returns early once the fragment is detached
        // or has no view, so a tick still queued after teardown touches nothing.
        if (!isAdded() || getView() == null) return;

        if (needsListRefresh && recyclerView != null && layoutManager != null && tradeAdapter != null) {
            // The dirty flag is cleared only when a real visible range exists. If layout hasn't
            // run yet, the rows stay marked and the next tick tries again.
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // 拿不到可见范围时不刷，等下次 tick
            if (firstVisible != RecyclerView.NO_POSITION && lastVisible >= firstVisible) {
                needsListRefresh = false;
                // 如果 header 可见，则将起始索引从 0 移到 1，不刷新 header
                int adapterFirst = (firstVisible == 0) ? 1 : firstVisible;
                tradeAdapter.notifyItemRangeChanged(adapterFirst, lastVisible - adapterFirst + 1);
            }
        }

        // 顶部净值摘要：计算完成后置 summaryReady=true，由 UI tick 写屏。
        if (summaryReady) {
            // The flag is cleared before drawing, so each completed computation is drawn at most
            // once.
            summaryReady = false;
            updateAccountView();
        }
    }

    // ─────────────────────────────────────────────────────────
    // 10. 订阅报价
    // ─────────────────────────────────────────────────────────

    private void subscribeSymbols() {
        // Symbols from both lists are added as they come, one entry per record, under this
        // fragment's simpleName tag. When both lists are empty nothing is added; callers that need
        // a clean slate remove the tag first.
        try {
            if (StringHelper.isNotEmptyList(mt4Records) || StringHelper.isNotEmptyList(mt5Records)) {
                List<WtSymbol> symbols = new ArrayList<>();
                for (WtTradeRecord trade : mt4Records) {
                    symbols.add(trade.getWtSymbol());
                }
                for (WtTradeRecord trade : mt5Records) {
                    symbols.add(trade.getWtSymbol());
                }
                SymbolSubscriptions.addSubscriptions(simpleName, symbols);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ─────────────────────────────────────────────────────────
    // 11. 重置状态栏颜色
    // ─────────────────────────────────────────────────────────

    private void resetHeaderColor() {
        // Used when the fragment is hidden: colour resource 0, with light status-bar icons only
        // outside the dark theme.
        if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
            setStatusBarStyle(0, false);
        } else {
            setStatusBarStyle(0, true);
        }
    }

    // ─────────────────────────────────────────────────────────
    // 12. 恢复状态栏颜色
    // ─────────────────────────────────────────────────────────

    private void applyHeaderColor() {
        // The inverse of resetHeaderColor: tints the status bar with the position-header
        // background for the current theme.
        if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
            setStatusBarStyle(R.color.position_head_bg, false);
        } else {
            setStatusBarStyle(R.color.white_position_head_bg, true);
        }
    }

    // ─────────────────────────────────────────────────────────
    // 13. 设置状态栏颜色（统一入口）
    // ─────────────────────────────────────────────────────────

    private void setStatusBarStyle(int colorRes, boolean lightBar) {
        // Does nothing when the host is not a MyBaseActivity.
        FragmentActivity activity = getActivity();
        if (activity instanceof MyBaseActivity) {
            ((MyBaseActivity) activity).setThemeColors(colorRes, lightBar);
        }
    }

    // ─────────────────────────────────────────────────────────
    // 14. 显示充值确认弹窗
    // ─────────────────────────────────────────────────────────

    private void showDepositDialog() {
        // On confirm, the broker's deposit URL is opened with ACTION_VIEW. Nothing happens when
        // there is no broker or no URL.
        AlertDialogUtils.showConfirm(
                getActivity(),
                getString(R.string.tip_deposit),
                getString(R.string.confirm_jump),
                new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        Broker broker = TradeAccountManager.getInstance().getBroker();
                        if (broker != null && broker.getDepositUrl() != null) {
                            // The launch and the statistics report sit in separate try blocks, so
                            // the click is still reported when no app can handle the URL.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(broker.getDepositUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                StatisticsServiceAdapter.reportLoginAction("DepositClickAction", UserProfileManager.getInstance().getUserKey(), UserProfileManager.getInstance().getUserSecret(), broker.getCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    // ─────────────────────────────────────────────────────────
    // 15. 销毁定时器
    // ─────────────────────────────────────────────────────────

    private void stopRefreshTimer() {
        // Cancelling the timer stops future ticks. Clearing the handler with a null token also
        // drops ticks already posted but not yet run.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
    }

    // ─────────────────────────────────────────────────────────
    // 16. 更新账户信息显示
    // ─────────────────────────────────────────────────────────

    private void updateAccountView() {
        // Does nothing until a summary exists and the fragment's own views are bound. Calls from
        // onResume or the deposit check before the first computation finishes therefore leave the
        // header as it is.
        if (!isAdded() || getView() == null || accountInfo == null || mt4IdText == null) return;
        try {
            TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
            // A missing account or a pocket demo account shows a fixed label and hides the index,
            // its divider and the VIP mark.
            if (currentAccount == null || currentAccount.tc_isPocketDemoAccount()) {
                mt4IndexText.setVisibility(View.GONE);
                mt4IdText.setText("Demo Account");
                indexLine.setVisibility(View.GONE);
                vipMarkIcon.setVisibility(View.GONE);
            } else {
                mt4IndexText.setVisibility(View.VISIBLE);
                mt4IndexText.setText("#" + currentAccount.tc_accountIndex());
                indexLine.setVisibility(View.VISIBLE);
                mt4IdText.setText(currentAccount.tc_accountId() + "");
                if (TradeAccountManager.getInstance().hasPrivilege(currentAccount)) {
                    vipMarkIcon.setVisibility(View.VISIBLE);
                } else {
                    vipMarkIcon.setVisibility(View.GONE);
                }
            }

            // 按容器剩余宽度限制账号文本的最大宽度
            if (mt4IdText.getParent() != null) {
                // Caps the id text to the width left in the row. Example: a width of 600, paddings
                // of 20 and 20, an index of 80, a divider of 2, a VIP icon of 40 and a margin of 8
                // leave 430. A negative remainder, such as widths still 0 before layout, is
                // clamped to 0.
                int available = exchangeLayout.getWidth()
                        - exchangeLayout.getPaddingLeft()
                        - exchangeLayout.getPaddingRight()
                        - mt4IndexText.getWidth()
                        - indexLine.getWidth()
                        - vipMarkIcon.getWidth()
               - ((ViewGroup.MarginLayoutParams) vipMarkIcon.getLayoutParams()).getMarginStart();
                LinearLayout.LayoutParams idLp = (LinearLayout.LayoutParams) mt4IdText.getLayoutParams();
                // WRAP_CONTENT with weight 0 lets the text shrink to its content, with setMaxWidth
                // as the upper bound.
                idLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                idLp.weight = 0;
                mt4IdText.setLayoutParams(idLp);
                mt4IdText.setMaxWidth(Math.max(available, 0));
            }

            if (amountVisible) {
                assetText.setText(TCLoginHelper.getCurrencyCode() + accountInfo.netAsset);
                profitText.setText(TCLoginHelper.getCurrencyCode() + accountInfo.profit);
                // 表示不同的符号
                float profitValue = NumberUtils.toFloat(accountInfo.profit.replace(DecimalFormatHelper.getDecimalSeparator(), "."), 0);
                if (profitValue < 0) {
                    profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                } else if (profitValue > 0) {
                    profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                } else {
                    profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                }
                // The currency code is read again here and prefixed to balance and margin values;
                // null margin fields show "--" without a prefix.
                String normalizedCurrency = TCLoginHelper.getCurrencyCode();
                balanceText.setText(normalizedCurrency + accountInfo.balance);
                usedMarginText.setText(accountInfo.usedMargin == null ? "--" : normalizedCurrency + accountInfo.usedMargin);
                usableMarginText.setText(accountInfo.usableMargin == null ? "--" : normalizedCurrency + accountInfo.usableMargin);
                marginRateText.setText(accountInfo.marginRate == null ? "--" : accountInfo.marginRate);
                netAssetText.setText(getText(R.string.trade_net_asset) + " (" + TCLoginHelper.getCurrency() + ")");
            } else {
                // When hidden, every amount, including margin rate, is masked and the profit
                // colour is reset to neutral, so no sign leaks through the colour. The net-asset
                // label is not changed.
                assetText.setText("*****");
                profitText.setText("*****");
                profitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                balanceText.setText("*****");
                usedMarginText.setText("*****");
                usableMarginText.setText("*****");
                marginRateText.setText("*****");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // ─────────────────────────────────────────────────────────
    // 17. 应用 Tracking 积分数据
    // ─────────────────────────────────────────────────────────

    private void applyTrackPoints(List parsePointsList) {
        // For each open-trade record, every point entry is scanned. A matching order number copies
        // points, steps and coid, and with duplicates the last match wins. Records with no match
        // get points and steps set to 0, while their coid is left unchanged.
        for (int i = 0; i < mt4Records.size(); i++) {
            boolean isHaveTrackPoints = false;
            for (TrackingPoints points : (List<TrackingPoints>) parsePointsList) {
                if (points.getOrderNo() == mt4Records.get(i).getOrder()) {
                    mt4Records.get(i).setTrack_points(points.getPoint());//Tracking积分
                    mt4Records.get(i).setTrack_steps(points.getStep());//Tracking的步数
                    mt4Records.get(i).setCoid(points.getCoid());
                    isHaveTrackPoints = true;
                }
            }
            if (!isHaveTrackPoints) {
                //给 没有trackpoint 的 reocrd 添加空字段
                mt4Records.get(i).setTrack_points(0);
                mt4Records.get(i).setTrack_steps(0);
            }
        }
        // Rows are not redrawn here; the next timer tick does it.
        needsListRefresh = true;
    }

    /**
     * 重载交易数据
     */
    public void reloadTradeData() {
        // Does nothing while not logged in to the trading client, so the old lists and header stay
        // on screen.
        if (TCLoginHelper.isLoggedIn()) {
            // The old quote subscription is dropped before the lists are replaced.
            // subscribeSymbols below then registers the symbols of the new lists.
            SymbolSubscriptions.removeSubscription(simpleName);
            try {
                mt4Records = TCLoginHelper.getOpenTradesWithMargin();
                mt5Records = TCLoginHelper.getPendingOrders();

                //1.没有持仓单，没有挂单
                //按钮改变，不做显示 pendingHeaderLayout
                if (!StringHelper.isNotEmptyList(mt4Records) && !StringHelper.isNotEmptyList(mt5Records)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    positionHeaderLayout.setVisibility(View.VISIBLE);
                    pendingHeaderLayout.setVisibility(View.GONE);
                }
                //2.没有持仓单，有挂单,不显示持仓headview，pendingHeaderLayout 都显示
                else if (!StringHelper.isNotEmptyList(mt4Records)) {
                    emptyLayout.setVisibility(View.GONE);
                    positionHeaderLayout.setVisibility(View.GONE);
                    pendingHeaderLayout.setVisibility(View.VISIBLE);
                }
                //3.有持仓单，没有挂单 整个footheadview都不显示不显示
                else if (!StringHelper.isNotEmptyList(mt5Records)) {
                    emptyLayout.setVisibility(View.GONE);
                    positionHeaderLayout.setVisibility(View.VISIBLE);
                    pendingHeaderLayout.setVisibility(View.GONE);
                }
                //4.有持仓单，有挂单 都显示
                else {
                    emptyLayout.setVisibility(View.GONE);
                    positionHeaderLayout.setVisibility(View.VISIBLE);
                    pendingHeaderLayout.setVisibility(View.VISIBLE);
                }

                // The adapter gets the lists first, then the summary is recomputed from the same
                // references and quotes are subscribed.
                tradeAdapter.setTradeData(mt4Records, mt5Records);
                updateAccountInfo();
                subscribeSymbols();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Kept in its own try so track points are still requested when loading the lists above
            // threw.
            try {
                requestTrackPoints();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    // ─────────────────────────────────────────────────────────
    // onViewCreated / onResume / onPause / onDestroyView / onHiddenChanged
    // ─────────────────────────────────────────────────────────

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups must come before applyHeaderColor and bindClickListeners, which use them.
        // The steps below run in dependency order: the lists are created before any reload, the
        // adapter exists before reloadTradeData calls setTradeData, and the timer runs before data
        // arrives so the first summary is drawn.
        exchangeLayout = view.findViewById(R.id.pftm_ll_exchange);
        mt4IdText = view.findViewById(R.id.pftm_tv_mt4id);
        mt4IndexText = view.findViewById(R.id.pftm_tv_mt4index);
        indexLine = view.findViewById(R.id.index_line);
        recyclerView = view.findViewById(R.id.ftm_nsrv_recyclerview);
        adBanner = view.findViewById(R.id.ftm_ad_banner);
        vipMarkIcon = view.findViewById(R.id.ipftm_iv_vip_mark);
        logoutView = view.findViewById(R.id.tv_mt4_logout);
        stateHeader = view.findViewById(R.id.trade_main_state_bar);
        // The connection banner starts hidden with a connecting text; onTCStatusChangeEvent shows
        // or hides it later.
        stateHeader.title.setClickable(false);
        stateHeader.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
        stateHeader.title.setText(getString(R.string.markets_sdk_connecting));
        stateHeader.setVisibility(View.GONE);

        applyHeaderColor();
        initAmountState();
        refreshAccountState();

        setupRecyclerView();

        startRefreshTimer();

        bindClickListeners();

        reloadTradeData();
    }

    /**
     * Hiding drops quote subscriptions and restores the plain status bar. Showing re-checks the
     * deposit state, reloads, subscribes and re-tints the status bar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SymbolSubscriptions.removeSubscription(simpleName);
            resetHeaderColor();
        } else {
            refreshAccountState();
            reloadTradeData();
            subscribeSymbols();
            applyHeaderColor();
        }
    }

    /**
     * Stopping the timer here keeps ticks from running against a view that is being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopRefreshTimer();
    }

    /**
     * Redraws the header from the last summary and re-subscribes the quotes that onPause removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateAccountView();
        subscribeSymbols();
    }

    /**
     * Quote subscriptions are only held while the fragment is resumed or visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        SymbolSubscriptions.removeSubscription(simpleName);
    }

    // ─────────────────────────────────────────────────────────
    // EventBus 事件处理
    // ─────────────────────────────────────────────────────────

    @org.greenrobot.eventbus.Subscribe
    public void onAddTradeAccountEvent(AccountHolder info) {
        // Only an update for the account already selected is taken: the event's account object
        // replaces the current one and the header is redrawn. Other accounts are ignored here.
        if (TradeAccountManager.getInstance().isSameAccount(info.getAccount(), TradeAccountManager.getInstance().getCurrentAccount())) {
            TradeAccountManager.getInstance().setCurrentAccount(info.getAccount());
            updateAccountView();
        }
    }

    /**
     * 收到交易通知后重新加载交易数据
     */
    @org.greenrobot.eventbus.Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        reloadTradeData();
    }

    /**
     * Group, symbol and login-reset events all rebuild from scratch through reloadTradeData; the
     * login reset also re-evaluates the deposit state first.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        reloadTradeData();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        reloadTradeData();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refreshAccountState();
        reloadTradeData();
    }

    /**
     * Delivered on the main thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMT5AccountInfoChanged(Mt5AccountChangedEvent msg) {
        // Messages for any other session are ignored, compared by reference. A symbols-reloaded message
        // reloads everything; other messages only recompute the summary.
        if (msg.getClient() != TCLoginHelper.getClient()) return;
        if (msg.getSymbolsReloaded()) {
            reloadTradeData();
        } else {
            updateAccountInfo();
        }

    }

    /**
     * Quotes are ignored unless the fragment is both visible and resumed.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onQuoteEvent(ListEvent event) {
        if (!isVisible() || !isResumed()) return;
        boolean mt4Dirty = false;
        boolean mt5DirtyMargin = false;
        // For each quote, every open-trade record on that symbol or exchange recomputes its
        // profit, and any matching pending order marks rows dirty. A match with margin lots
        // greater than 0 also requires a summary recompute, and the inner scan for that quote
        // stops there.
        for (WtQuote quote : (List<WtQuote>) event.getItems()) {
            for (WtTradeRecord trade : mt4Records) {
                if (SymbolManager.isSymbolOrExchange(trade.getWtSymbol(), quote.getSymbolId())) {
                    trade.calculateProfit();
                    mt4Dirty = true;
                }
            }
            for (WtTradeRecord trade : mt5Records) {
                if (SymbolManager.isSymbolOrExchange(trade.getWtSymbol(), quote.getSymbolId())) {
                    needsListRefresh = true;
                    // 有保证金手数时需要重新计算账户信息
                    if (trade.getMt5MarginLots() > 0) {
                        mt5DirtyMargin = true;
                        break;
                    }
                }
            }
        }
        // Open-trade profit changes and margin-bearing pending orders affect the summary, so both
        // trigger a recomputation. Other pending-order matches only redraw rows.
        if (mt4Dirty || mt5DirtyMargin) {
            updateAccountInfo();
            needsListRefresh = true;
        }
    }

    /**
     * Priority 1 puts this handler ahead of default-priority subscribers of the same event on the
     * same delivery thread. Not ready shows the banner with the event's status text; ready hides
     * it.
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1)
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        if (event.isReady()) {
            stateHeader.title.setClickable(false);
            stateHeader.setVisibility(View.GONE);
        } else {
            stateHeader.setVisibility(View.VISIBLE);
            stateHeader.title.setClickable(false);
            stateHeader.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
            stateHeader.title.setText(event.getStatusText(hostActivity));
        }
    }

    /**
     * Re-fetches track points; any exception thrown while starting the request is discarded.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onTrackPointsEvent(TrackPointsEvent event) {
        try {
            requestTrackPoints();
        } catch (Exception e) {
        }
    }

    /**
     * Only stores the strategy; it takes effect the next time the open-position shortcut launches
     * PlaceOrderActivity.
     */
    @org.greenrobot.eventbus.Subscribe
    public void setStrategy(StrategyEvent event) {
        this.strategy = event.getStrategy();
    }
}
