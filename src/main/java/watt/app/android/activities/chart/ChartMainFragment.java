/*
 * Shows a trading chart for one symbol, with live bid, ask and change rate in the header, a volume
 * ticker, buy and sell buttons, and a bottom sheet that closes positions in bulk. onViewCreated
 * picks a symbol from preferences, falling back to SymbolManager.findEurUsd(), then reads
 * arguments, embeds an MpChartFragmentV2 child, binds listeners and filters the account's trades
 * down to that symbol. After that, EventBus events drive the screen: quote lists, symbol changes,
 * trade snapshots, login resets and platform status. Two KeyThrottle guards hold the "tap again"
 * confirmation states for opening trades and for bulk close, and each cancel is followed by a
 * redraw of the matching button text.
 */
package watt.app.android.activities.chart;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrivio.R;

import ui.BannerHost;

import app.trade.support.ChartDataLoader;
import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import app.session.TradeAccountManager;

import app.trade.util.KeyThrottle;
import app.trade.util.TradeRules;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.autotrade.ListEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.ResetEvent;
import app.autotrade.SymbolEvent;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.chart.land.ChartLandActivity;
import watt.app.android.activities.common.ChangeSymbolMenu;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.activities.trade.position.BatchClosePositionActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.FragmentChartMainBinding;
import watt.app.android.databinding.PartsChartBulkOperationBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.Wt2NumberTicker;
import watt.app.android.view.chart.presentation.MpChartFragmentV2;

/**
 * Lives under the chart tab. onHiddenChanged is forwarded to the child chart, so the host may hide
 * and show this fragment instead of recreating it.
 */
public class ChartMainFragment extends MyBaseFragment {
    /**
     * Assigned in onCreateView and set to null in onDestroyView. updateBuySellButtons,
     * onHiddenChanged and applyDefaultVolume check it for null before touching views.
     */
    private FragmentChartMainBinding binding;
    /**
     * Stays null until the first setupChart call, and each later setupChart replaces it. Click and
     * ticker listeners dereference it, so they are bound only after setupChart has run.
     */
    private MpChartFragmentV2 chartFragment;

    /**
     * Entry, take-profit and stop-loss prices from the arguments. A value of 0 means the caller
     * supplied none, because newInstance maps null to 0.0. updateChartLevels draws them only when
     * entryPrice is above 0 and no strategy is shown.
     */
    private double entryPrice = 0;
    private double takeProfitPrice = 0;
    private double stopLossPrice = 0;

    // 策略参数
    private boolean showStrategy = false;
    /**
     * Applied only through applyChartPeriod, which turns it into a period in minutes and writes it
     * to preferences.
     */
    private Integer targetStrategyType = null; // 目标策略周期类型（1=1小时, 2=4小时, 3=1天）
    private float strategyEntryLine = 0;  // 策略入场线
    private float strategyUp1 = 0;        // 上涨止盈线1
    private float strategyUp2 = 0;        // 上涨止盈线2
    private float strategyUp3 = 0;        // 上涨止盈线3
    private float strategyDown1 = 0;      // 下跌止盈线1
    private float strategyDown2 = 0;      // 下跌止盈线2
    private float strategyDown3 = 0;      // 下跌止盈线3

    /**
     * Changes together with symbolName. symbolName is the key used to filter trades by exact
     * string match and to look the symbol up again after a login reset.
     */
    private WtSymbol symbol;
    String symbolName = "";

    /**
     * A value of 1 means the trade panel is expanded, and any other value means collapsed. It is
     * persisted with AppSp.setChartLastExpand: newInstance writes 1 and newStrategyInstance writes
     * 0 before the view exists, so setupChart picks that value up.
     */
    private int panelMode;
    /**
     * A value of 1 puts the panels under the top header; 2 puts them at the bottom with the chart
     * above. Any other value leaves the constraints as they are in the layout.
     */
    private int buySellLayoutMode;
    private int buttonLayoutMode;

    /**
     * Raw lists that hold WtTradeRecord items for the current symbolName only. refreshPositions
     * clears and refills them, and readers cast them back to List<WtTradeRecord>.
     */
    List symbolPositions = new ArrayList(0);
    List symbolOrders = new ArrayList(0);

    /**
     * Passed to TradeRules.filterPositions and TradeRules.orderSignature. It is reset to 1 each
     * time the sheet opens.
     */
    private int bulkOperationType = 1; // 1: 全部持仓, 2: raise, 3: down, 4: 多单, 5: 空单
    /**
     * Exists only while the bulk sheet is open. The sheet's dismiss listener and onDestroyView
     * both set it, and bulkOperationBinding, back to null.
     */
    private BottomSheetDialog bulkDialog;
    private PartsChartBulkOperationBinding bulkOperationBinding;

    /**
     * Keyed by "buy" or "sell". Its reset callback is updateBuySellButtons, which is registered in
     * bindVolumeTicker.
     */
    private final KeyThrottle buySellTapGuard = new KeyThrottle();
    /**
     * Keyed by the order signature of the positions about to be closed, so a second tap only
     * counts while that signature is unchanged.
     */
    private final KeyThrottle bulkCloseTapGuard = new KeyThrottle();

    /**
     * Null prices become 0.0, so readArguments always finds all three keys. Example:
     * newInstance(1.1, null, 1.0) stores a take profit of 0.0, and no levels are drawn only when
     * the entry is 0. The panel is also persisted as expanded.
     */
    public static ChartMainFragment newInstance(Double openPrice, Double takeProfit, Double stopLoss) {
        AppSp.setChartLastExpand(1);
        Bundle args = new Bundle();
        args.putDouble("ARG_ENTRY", openPrice != null ? openPrice : 0.0);
        args.putDouble("ARG_TAKE_PROFIT", takeProfit != null ? takeProfit : 0.0);
        args.putDouble("ARG_STOP_LOSS", stopLoss != null ? stopLoss : 0.0);
        ChartMainFragment fragment = new ChartMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建带策略参数的Fragment
     * @param openPrice 入场价格
     * @param takeProfit 止盈价格
     * @param stopLoss 止损价格
     * @param up1 上涨止盈线1
     * @param up2 上涨止盈线2
     * @param up3 上涨止盈线3
     * @param down1 下跌止盈线1
     * @param down2 下跌止盈线2
     * @param down3 下跌止盈线3
     */
    public static ChartMainFragment newStrategyInstance(Double openPrice, Double takeProfit, Double stopLoss,
                                                        Double up1, Double up2, Double up3,
                                                        Double down1, Double down2, Double down3,
                                                        Integer strategyType) {
        // putDouble unboxes every Double, so all nine prices must be non-null; only strategyType
        // may be null. The panel is persisted as collapsed.
        AppSp.setChartLastExpand(0);
        Bundle args = new Bundle();
        args.putDouble("ARG_ENTRY", openPrice);
        args.putDouble("ARG_TAKE_PROFIT", takeProfit);
        args.putDouble("ARG_STOP_LOSS", stopLoss);
        // 策略参数
        args.putBoolean("ARG_SHOW_STRATEGY_LINES", true);
        args.putDouble("ARG_STRATEGY_UP1", up1);
        args.putDouble("ARG_STRATEGY_UP2", up2);
        args.putDouble("ARG_STRATEGY_UP3", up3);
        args.putDouble("ARG_STRATEGY_DOWN1", down1);
        args.putDouble("ARG_STRATEGY_DOWN2", down2);
        args.putDouble("ARG_STRATEGY_DOWN3", down3);
        // The key is left out when the type is null, so readArguments skips applyChartPeriod and
        // the chart keeps its current period.
        if (strategyType != null) {
            args.putInt("ARG_TARGET_STRATEGY_TYPE", strategyType);
        }
        ChartMainFragment fragment = new ChartMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // root.
        binding = FragmentChartMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The status bar starts hidden with the "connecting" text. onTCStatusChangeEvent shows it
        // with live text whenever the platform is not ready.
        binding.chartMainStateBar.title.setClickable(false);
        binding.chartMainStateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
        binding.chartMainStateBar.title.setText(getString(R.string.markets_sdk_connecting));
        binding.chartMainStateBar.setVisibility(View.GONE);

        // With no symbol the view stays empty: no chart, no listeners, no positions.
        // onTCLoginSuccessEvent later retries the whole setup once a symbol can be resolved.
        resolveSymbol();
        if (symbol == null) return;

        // Runs before setupChart because showStrategy decides which chart factory is used, and
        // applyChartPeriod writes the chart mode and period to preferences before the chart
        // fragment is created.
        readArguments();
        setupChart();
        bindVolumeTicker();
        bindClickListeners();
        // Fills the position lists and counts before the chart levels are applied.
        refreshPositions();
        // Reads the ticker value that setupChart filled through applyDefaultVolume, so this call
        // must come after setupChart.
        updateChartLevels();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Layout preferences are read again on every resume instead of being cached from
        // setupChart, so values written while the screen was away take effect.
        panelMode = AppSp.getChartLastExpand();
        buySellLayoutMode = AppSp.getChartMainLayout();
        buttonLayoutMode = AppSp.getChartPanelButton();
        updateTradePanelVisibility();

        // Keeps the eye icon in step with the shared preference that the toggle at fpomShowOrder
        // also writes.
        if (AppSp.isPositionOrders()){
            binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_visible);
        }else {
            binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_gone);
        }

        // Quotes are drawn from the cached symbol object rather than from an event, so the header
        // is correct right away even before the next quote list arrives.
        if (symbol != null){
            SymbolSubscriptions.addSubscription(simpleName, symbol);
            if (panelMode == 1) {
                binding.fpomTvBuyQuote.setText(symbol.getAskString());
                binding.fpomTvSellQuote.setText(symbol.getBidString());
            }
            binding.fpomTvTitlePrice.setText(symbol.getBidString());
            binding.fpomTvTitlePrice.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
            // A change text of "--" means no change rate is available.
            // ChartDataLoader.publishYesterdayClose is asked to provide the previous close so
            // later updates can show one.
            if (symbol.getChangePercentString().equals("--")) {
                ChartDataLoader.publishYesterdayClose(symbol);
            }
            binding.fpomTvTitleChangeRate.setText(symbol.getChangePercentString());
            binding.fpomTvTitleChangeRate.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears both pending "tap again" states, so a confirmation never carries over after the
        // screen is left and then resumed.
        resetBuySellTap();
        resetBulkConfirm();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again and its view still exists. It re-reads the
        // two layout modes, but not panelMode.
        if (!hidden && binding != null) {
            // 标签切回来时同步布局模式并刷新交易面板
            buySellLayoutMode = AppSp.getChartMainLayout();
            buttonLayoutMode = AppSp.getChartPanelButton();
            updateTradePanelVisibility();
        }

        // Passed on in both directions, so the chart child learns about every hide and show of
        // this fragment.
        if (chartFragment != null) {
            chartFragment.onHiddenChanged(hidden);
        }

    }

    @Override
    public void onDestroyView() {
        // The guards are cancelled first so no confirmation outlives the view. Their reset
        // callbacks return early once the bindings are null.
        buySellTapGuard.cancel();
        bulkCloseTapGuard.cancel();
        super.onDestroyView();
        // Dismissing also fires the sheet's dismiss listener, which clears the same fields.
        if (bulkDialog != null) {
            bulkDialog.dismiss();
            bulkDialog = null;
        }
        bulkOperationBinding = null;
        binding = null;
    }

    /**
     * Without arguments every price stays 0 and no strategy is shown.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) return;

        if (args.containsKey("ARG_ENTRY")) {
            entryPrice = args.getDouble("ARG_ENTRY");
        }
        if (args.containsKey("ARG_TAKE_PROFIT")) {
            takeProfitPrice = args.getDouble("ARG_TAKE_PROFIT");
        }
        if (args.containsKey("ARG_STOP_LOSS")) {
            stopLossPrice = args.getDouble("ARG_STOP_LOSS");
        }

        // 读取策略参数和目标周期
        if (args.getBoolean("ARG_SHOW_STRATEGY_LINES", false)) {
            // The strategy entry line reuses entryPrice, narrowed to float. Any missing line value
            // defaults to 0.
            showStrategy = true;
            strategyEntryLine = (float) entryPrice;
            strategyUp1 = (float) args.getDouble("ARG_STRATEGY_UP1", 0);
            strategyUp2 = (float) args.getDouble("ARG_STRATEGY_UP2", 0);
            strategyUp3 = (float) args.getDouble("ARG_STRATEGY_UP3", 0);
            strategyDown1 = (float) args.getDouble("ARG_STRATEGY_DOWN1", 0);
            strategyDown2 = (float) args.getDouble("ARG_STRATEGY_DOWN2", 0);
            strategyDown3 = (float) args.getDouble("ARG_STRATEGY_DOWN3", 0);
        }

        // Only reached when newStrategyInstance was given a non-null strategyType.
        if (args.containsKey("ARG_TARGET_STRATEGY_TYPE")) {
            targetStrategyType = args.getInt("ARG_TARGET_STRATEGY_TYPE");
            applyChartPeriod(targetStrategyType);
        }
    }

    /**
     * Chooses the symbol in this order: the last symbol saved in preferences if SymbolManager
     * still knows it, otherwise the symbol from findEurUsd (which is then saved as the last
     * symbol), otherwise null. Example: a saved name that is no longer listed falls through to the
     * findEurUsd branch.
     */
    private void resolveSymbol(){
        String lastSymbol = AppSp.getChartLastSymbol();
        // An empty saved name skips the lookup and goes straight to the fallback.
        if (!lastSymbol.isEmpty() && SymbolManager.getSymbolByName(lastSymbol) != null){
            symbol = SymbolManager.getSymbolByName(lastSymbol);
            symbolName = lastSymbol;
        }else {
            if (SymbolManager.findEurUsd() != null){
                symbol = SymbolManager.findEurUsd();
                symbolName = SymbolManager.findEurUsd().getSymbol();
                AppSp.setChartLastSymbol(symbol.getSymbol());
            }else {
                symbol = null;
                symbolName = "";
            }
        }
        // Runs in every branch, subscribing under this fragment's simpleName.
        SymbolSubscriptions.addSubscription(simpleName, symbol);
    }

    /**
     * Needs a non-null symbol. It reads the panel preferences, lays out the panel, sets the
     * default volume, builds a chart config, creates the chart child and swaps it into
     * fpom_fl_mp_trade_chart.
     */
    private void setupChart(){
        binding.fpomTvTitleSymbol.setText(symbol.getSymbol());
        AppSp.setRecentSymbol(symbol.getSymbol());
        panelMode = AppSp.getChartLastExpand();
        buySellLayoutMode = AppSp.getChartMainLayout();
        buttonLayoutMode = AppSp.getChartPanelButton();
        updateTradePanelVisibility();
        // On the first call chartFragment is still null, so only the ticker receives the default.
        // A few lines below, the new chart gets the value copied from the ticker.
        applyDefaultVolume();
        ChartFragmentConfig config = new ChartFragmentConfig();
        config.setShowIndicator(true);
        config.setAllowGraffitti(true);
        config.setBigTabBar(false);
        config.setShowDrawIcon(true);
        config.setShowSettingIcon(true);
        config.setAllowShowStrategy(showStrategy);
        // 首页也需要启用买卖标记
        config.setChartTradeEnabled(true);
        // 首页也需要支持设置处理订单的开关
        config.setUseChartTradeActionsLayoutSetting(true);

        // The strategy factory receives the entry line, take profit, stop loss and the six up and
        // down lines, all as floats.
        if (showStrategy) {
            chartFragment = MpChartFragmentV2.newInstanceWithStrategy(symbol, config, true,
                    strategyEntryLine, (float) takeProfitPrice, (float) stopLossPrice,
                    strategyUp1, strategyUp2, strategyUp3,
                    strategyDown1, strategyDown2, strategyDown3);
        }else {
            chartFragment = MpChartFragmentV2.newInstance(symbol, config);
        }

        // Gives the newly created chart the ticker's current volume, because applyDefaultVolume
        // may have run before this chart existed.
        chartFragment.setVolume(binding.fpomNtVolume.getValue());
        // Uses the same shared preference as the fpomShowOrder toggle, so the chart and the icon
        // start out matching.
        if (AppSp.isPositionOrders()){
            chartFragment.setShowPositions(true);
            binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_visible);
        }else {
            chartFragment.setShowPositions(false);
            binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_gone);
        }

        // replace swaps out any chart a previous setupChart added. commitAllowingStateLoss does
        // not throw if the host has already saved its state.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fpom_fl_mp_trade_chart, chartFragment);
        transaction.commitAllowingStateLoss();
    }

    private void bindVolumeTicker() {
        // Registers updateBuySellButtons as the callback the guard uses on reset, which keeps the
        // button titles in step with the guard.
        buySellTapGuard.setOnReset(this::updateBuySellButtons);
        // A volume change clears any pending buy or sell confirmation, so a second tap cannot
        // place a trade with a volume different from the one shown at the first tap.
        binding.fpomNtVolume.setEventListener(new Wt2NumberTicker.TickerListener() {
            @Override
            public void onValueChanged(Wt2NumberTicker wt2NumberTicker, double val) {
                // 手数变化时复位"再点一次"确认态
                resetBuySellTap();
                // Keeps the chart's volume equal to the ticker, which later order requests depend
                // on.
                chartFragment.setVolume(val);
            }

            @Override
            public double onValueAdjusting(Wt2NumberTicker wt2NumberTicker, double curVal, double newVal) {
                // Accepts every adjustment unchanged.
                return newVal;
            }
        });
    }

    private void bindClickListeners() {
        // The three title views open the same symbol menu. A selection is posted as a SymbolEvent,
        // which onChartSymbolChanged then handles, and a null selection is ignored.
        binding.fpomIvChangeSymbol.setOnClickListener(view ->
                ChangeSymbolMenu.show(view, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol sym, AppDic.FOREX_TYPE[] types) {
                        if (sym == null) return;
                        SymbolEvent symbolEvent = new SymbolEvent(sym);
                        EventBus.getDefault().post(symbolEvent);
                    }
                })
        );
        // 切换品种按钮
        binding.fpomTvTitleName.setOnClickListener(view ->
                ChangeSymbolMenu.show(view, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol sym, AppDic.FOREX_TYPE[] types) {
                        if (sym == null) return;
                        SymbolEvent symbolEvent = new SymbolEvent(sym);
                        EventBus.getDefault().post(symbolEvent);
                    }
                })
        );
        // 切换头部品种按钮
        binding.fpomTvTitleSymbol.setOnClickListener(view ->
                ChangeSymbolMenu.show(view, new ChangeSymbolMenu.OnSymbolSelectedListener() {
                    @Override
                    public void onSymbolSelected(WtSymbol sym, AppDic.FOREX_TYPE[] types) {
                        if (sym == null) return;
                        SymbolEvent symbolEvent = new SymbolEvent(sym);
                        EventBus.getDefault().post(symbolEvent);
                    }
                })
        );

        // 全屏按钮
        binding.fpomLay.setOnClickListener(view -> openPage(ChartLandActivity.class));

        // Flips the preference, the icon and the chart's position display together, so all three
        // always agree.
        binding.fpomShowOrder.setOnClickListener(view -> {
            if (AppSp.isPositionOrders()){
                binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_gone);
                chartFragment.setShowPositions(false);
                AppSp.setPositionOrders(false);
            }else {
                binding.fpomShowOrder.setImageResource(R.drawable.icon_chart_position_visible);
                chartFragment.setShowPositions(true);
                AppSp.setPositionOrders(true);
            }
        });

        // 持仓/挂单按钮
        binding.fpomIvPosition.setOnClickListener(this::openPositions);

        // 设置处理订单按钮
        binding.fpomIvTrading.setOnClickListener(v -> {
            // 如果已选中某个交易标记，点击该按钮取消选中
            if (chartFragment.hasSelectedComponent()) {
                // While a trade marker is selected, this tap only clears the selection and skips
                // every check below.
                chartFragment.clearSelection();
                return;
            }
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
            UserProfileManager.getInstance().getCurrentUser();
            account.tc_accountBroker();

            // A missing login opens the login prompt. The preset-account and volume checks below
            // only run for logged-in users.
            if (!TradeAccountManager.getInstance().isLoggedIn()) {
                // 显示登录对话框
                requireLogin();
                return;
            }

            // A preset account, or an empty account list, gets a confirm dialog whose OK action
            // calls showLogin on the host, cast to MyBaseActivity.
            if (TradeAccountManager.getInstance().isPresetAccount(account)
                    || TradeAccountManager.getInstance().getAccounts().size() == 0) {
                // 显示提示对话框
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(),
                        getString(R.string.tip),
                        getString(R.string.chart_dialog_login_trading_account),
                        getString(R.string.chart_dialog_cancel_button),
                        getString(R.string.chart_dialog_ok_button),
                        new CommonDialog.ClickAction() {
                            @Override
                            public void call() {
                                ((MyBaseActivity) getActivity()).showLogin();
                            }
                        });
                return;
            }

            // A volume of 0 or less stops here with a toast.
            if (binding.fpomNtVolume.getValue() <= 0) {
                showToast(getString(R.string.trade_tip_set_trade_volume));
                return;
            }

            // 把当前手数传给图表并显示交易标记
            if (!chartFragment.isDrawingActive()) {
                // Only runs while no drawing is active. It pushes the ticker volume before asking
                // the chart to show its buy and sell marker.
                chartFragment.setVolume(binding.fpomNtVolume.getValue());
                chartFragment.updateBuySellMarker();
            }
        });

        // 下拉/收起交易面板
        binding.fpomLlBulkFront.setOnClickListener(v -> {
            // Collapsing or expanding drops any pending buy or sell confirmation first.
            resetBuySellTap();
            // Any value other than 1 becomes 1, and 1 becomes 0. Example: 0 becomes 1 and 1
            // becomes 0.
            if (panelMode != 1) {
                panelMode = 1;
            } else {
                panelMode = 0;
            }
            // Persisted so the next setupChart and onResume restore the same state.
            AppSp.setChartLastExpand(panelMode);
            chartFragment.clearSelection();
            updateTradePanelVisibility();
        });

        // Both buttons share placeTrade, which checks the account, volume and drawing state before
        // any order is sent.
        binding.fpomLlBuy.setOnClickListener(view -> placeTrade(view, true));
        binding.fpomLlSell.setOnClickListener(view -> placeTrade(view, false));

        // The analytics event is reported before the sheet opens.
        binding.fpomBulkOperation.setOnClickListener(v -> {
            AnalyticsUtils.reportEvent(AnalyticsUtils.featureClickBulkClose);
            showBulkOperationSheet();
        });

        // Checks only for a preset account or an empty account list; unlike openPositions it does
        // not check the login state.
        binding.fpomIvPending.setOnClickListener(v -> {
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

            if (TradeAccountManager.getInstance().isPresetAccount(account)
                    || TradeAccountManager.getInstance().getAccounts().size() == 0) {
                // 显示提示对话框
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(),
                        getString(R.string.tip),
                        getString(R.string.chart_dialog_login_trading_account),
                        getString(R.string.chart_dialog_cancel_button),
                        getString(R.string.chart_dialog_ok_button),
                        new CommonDialog.ClickAction() {
                            @Override
                            public void call() {
                                ((MyBaseActivity) getActivity()).showLogin();
                            }
                        });
                return;
            }

            // Stores page 0 in preferences, then opens ChartPositionActivity for the current
            // symbol.
            AppSp.setBatchOperationPage(0);
            startIntent(ChartPositionActivity.createIntent(hostActivity, symbol.getSymbol()));
        });

    }

    /**
     * Any trade snapshot rebuilds the position and order lists for the current symbol.
     */
    @Subscribe
    public void onTradeNotifyEvent(Mt5SnapshotEvent event) {
        // 重新获取交易数据
        refreshPositions();
    }

    /**
     * Both confirmations are cleared before the swap because their keys belong to the old symbol:
     * the bulk signature includes symbolName. The chart child is not rebuilt here; only the
     * header, preferences, default volume, subscription and position lists change.
     */
    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        if (event.getSymbol() == null) return;

        resetBuySellTap();
        resetBulkConfirm();

        symbol = event.getSymbol();
        symbolName = symbol.getSymbol();
        binding.fpomTvTitleSymbol.setText(symbol.getSymbol());
        AppSp.setRecentSymbol(symbol.getSymbol());
        AppSp.setChartLastSymbol(symbol.getSymbol());

        // The default volume is recomputed for the new symbol and also pushed to the chart.
        applyDefaultVolume();

        SymbolSubscriptions.addSubscription(simpleName, symbol);

        refreshPositions();
    }

    @Subscribe
    public void onQuoteEvent(ListEvent event) {
        // Each quote whose id matches the current symbol or its exchange refreshes the header from
        // the cached symbol and rebuilds the position lists, so a list with two matching quotes
        // does this twice.
        List<WtQuote> list = event.getItems();
        for (WtQuote quote : list) {

            if (SymbolManager.isSymbolOrExchange(symbol, quote.getSymbolId())) {
                // The panel prices are written only while the panel is expanded, because they are
                // hidden otherwise.
                if (panelMode == 1) {
                    binding.fpomTvBuyQuote.setText(symbol.getAskString());
                    binding.fpomTvSellQuote.setText(symbol.getBidString());
                }
                binding.fpomTvTitlePrice.setText(symbol.getBidString());
                binding.fpomTvTitlePrice.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
                if (symbol.getChangePercentString().equals("--")) {
                    ChartDataLoader.publishYesterdayClose(symbol);
                }
                binding.fpomTvTitleChangeRate.setText(symbol.getChangePercentString());
                binding.fpomTvTitleChangeRate.setTextColor(symbol.getWtSymbolMarket().getPercentColor());
                // Rebuilding on each matching quote keeps the floating profit and the bulk summary
                // current.
                refreshPositions();
            }

        }
    }

    /**
     * Clears the bulk confirmation and, when no symbol was set or the current one is gone, runs
     * the full setup again, like onViewCreated. After that the symbol is looked up by name again
     * so the field holds SymbolManager's current object.
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // 登录成功后清除批量平仓确认态
        resetBulkConfirm();

        // If no symbol was ever set, or the current one has vanished, the whole chart is built
        // again. Each setupChart call replaces the chart fragment.
        if (symbol == null || SymbolManager.getSymbolByName(symbolName) == null){
            // If the fallback also finds nothing, the method returns with the screen still empty.
            resolveSymbol();
            if (symbol == null) return;
            setupChart();
            bindVolumeTicker();
            bindClickListeners();
            refreshPositions();
        }

        // Replaces the held symbol with the instance SymbolManager now returns for symbolName.
        symbol = SymbolManager.getSymbolByName(symbolName);

        // When that name no longer resolves, the fallback runs again and the lists are refilled,
        // but the chart is not rebuilt.
        if (symbol == null){
            resolveSymbol();
            refreshPositions();
        }
        SymbolSubscriptions.addSubscription(simpleName, symbol);
    }

    /**
     * With priority 1, EventBus delivers this handler before default-priority (0) subscribers in
     * the same thread mode.
     */
    @Subscribe(priority = 1)
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // Ready hides the status bar. Not ready shows it with the event's status text and drops
        // any pending bulk confirmation.
        if (event.isReady()) {
            binding.chartMainStateBar.title.setClickable(false);
            binding.chartMainStateBar.setVisibility(View.GONE);
        } else {
            // 未就绪时清除批量平仓确认态
            resetBulkConfirm();
            // The bar's title is never clickable, in either state.
            binding.chartMainStateBar.setVisibility(View.VISIBLE);
            binding.chartMainStateBar.title.setClickable(false);
            binding.chartMainStateBar.container.setBackgroundColor(ThemeUtils.getColorByResource(R.color.chart_line26));
            binding.chartMainStateBar.title.setText(event.getStatusText(hostActivity));
        }
    }

    /**
     * Rebuilds both lists from the account's open trades and pending orders by exact symbol name
     * match. Example: open trades on A, B and A with symbolName A leave two positions.
     */
    private void refreshPositions(){
        // Cleared first so a symbol change never mixes old and new records.
        symbolPositions.clear();
        symbolOrders.clear();

        List<WtTradeRecord> accountTrades = TCLoginHelper.getOpenTradesWithMargin();
        List<WtTradeRecord> accountOrders = TCLoginHelper.getPendingOrders();

        for (WtTradeRecord position : accountTrades) {
            if (position.getSymbol().equals(symbolName)) {
                symbolPositions.add(position);
            }
        }

        for (WtTradeRecord order : accountOrders) {
            if (order.getSymbol().equals(symbolName)) {
                symbolOrders.add(order);
            }
        }

        // The counts and floating profit are written only while the panel is expanded; collapsed
        // views keep their old text until the next refresh.
        if (panelMode == 1) {
            binding.fpomTvPositionCount.setText(String.valueOf(symbolPositions.size()));
            binding.fpomTvPendingCount.setText(String.valueOf(symbolOrders.size()));

            // 更新浮动盈亏
            updateTotalProfit();
        }
        // While the sheet is open, its summary is updated from the same fresh lists.
        if (bulkDialog != null && bulkDialog.isShowing()) {
            updateBulkSummary();
            // 持仓数据刷新后，重新核对批量平仓的确认态
            if (bulkCloseTapGuard.getActiveKey() != null) {
                updateBulkConfirmText();
            }
        }
    }

    /**
     * Sums getProfiting over the symbol's positions and shows it with the account currency code.
     */
    private void updateTotalProfit() {
        double totalProfit = 0;
        for (WtTradeRecord position : (List<WtTradeRecord>) symbolPositions) {
            totalProfit += position.getProfiting();
        }
        binding.fpomTvPositionStatus.setText(TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(totalProfit));

        // Only a total above 0 uses the raise color. Example: +5 and -3 give 2, shown in the raise
        // color, while exactly 0 is shown in the down color.
        if (totalProfit > 0) {
            binding.fpomTvPositionStatus.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            binding.fpomTvPositionStatus.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }
    }

    /**
     * When expanded, the layout, button order, colors, titles and prices are all applied.
     * Otherwise both headers are hidden and their layout is left alone.
     */
    private void updateTradePanelVisibility() {
        if (panelMode == 1) {
            applyBuySellLayout();
            applyButtonLayout();
            binding.fpomBulkOperationHeader.setVisibility(View.VISIBLE);
            binding.fpomBuySellHeader.setVisibility(View.VISIBLE);

            updateBuySellColors();
            updateBuySellButtons();

            // Guarded because onResume calls this before checking the symbol.
            if (symbol != null) {
                binding.fpomTvBuyQuote.setText(symbol.getAskString());
                binding.fpomTvSellQuote.setText(symbol.getBidString());
            }

        } else {
            // Layout modes are applied only when expanded, so changing a mode while collapsed
            // takes effect on the next expand.
            binding.fpomBulkOperationHeader.setVisibility(View.GONE);
            binding.fpomBuySellHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Buy always uses the raise color and sell the down color, whatever the button order.
     */
    private void updateBuySellColors() {
        binding.fpomLlBuy.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_raise));
        binding.fpomLlSell.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_down));
    }

    // 按确认态切换买卖按钮文案与透明度
    private void updateBuySellButtons() {
        // Also reached through the guard's reset callback, so it must work after the view is gone.
        if (binding == null) return;

        // Example: with "buy" active, the buy title reads "tap again" while the sell button is
        // dimmed to 0.7 alpha and buy stays at 1.
        boolean waitingBuy = buySellTapGuard.isActive("buy");
        boolean waitingSell = buySellTapGuard.isActive("sell");

        binding.fpomTvBuyTitle.setText(waitingBuy ? R.string.trade_tap_again_buy : R.string.buy);
        binding.fpomTvSellTitle.setText(waitingSell ? R.string.trade_tap_again_sell : R.string.sell);
        binding.fpomLlBuy.setAlpha(waitingSell ? 0.7f : 1f);
        binding.fpomLlSell.setAlpha(waitingBuy ? 0.7f : 1f);
    }

    /**
     * Ignores taps while an order is in progress. Every failed check clears the buy or sell
     * confirmation so no stale "tap again" title stays visible.
     */
    private void placeTrade(View view, boolean isBuy) {
        // A null chart means setup never ran for a symbol.
        if (chartFragment == null || chartFragment.isOrderInProgress()) return;
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (!TradeAccountManager.getInstance().isLoggedIn()) {
            resetBuySellTap();
            requireLogin();
            return;
        }
        // A preset account, or no accounts at all, leads to the login confirm dialog instead of an
        // order.
        if (TradeAccountManager.getInstance().isPresetAccount(account)
                || TradeAccountManager.getInstance().getAccounts().size() == 0) {
            // 账号校验失败，清除"再点一次"确认态
            resetBuySellTap();
            AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(),
                    getString(R.string.tip),
                    getString(R.string.chart_dialog_login_trading_account),
                    getString(R.string.chart_dialog_cancel_button),
                    getString(R.string.chart_dialog_ok_button),
                    new CommonDialog.ClickAction() {
                        @Override
                        public void call() {
                            ((MyBaseActivity) getActivity()).showLogin();
                        }
                    });
            return;
        }
        // A volume of 0 or less is refused with a toast.
        if (binding.fpomNtVolume.getValue() <= 0) {
            resetBuySellTap();
            showToast(getString(R.string.trade_tip_set_trade_volume));
            return;
        }
        // An active drawing blocks orders without any message.
        if (chartFragment.isDrawingActive()) {
            resetBuySellTap();
            return;
        }

        // 「下单前先确认」偏好策略：
        if (AppSp.getOpenConfirmMode() == 1) {
            // In confirm mode 1 the first tap on a side only arms the guard for that side. A
            // second tap that tryHit accepts for the same key goes on to the order.
            String guardKey = isBuy ? "buy" : "sell";
            if (!buySellTapGuard.tryHit(guardKey)) {
                // 第 1 次点击：进入确认态
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                // Shows the "tap again" title on the tapped side and dims the other button.
                updateBuySellButtons();
                return;
            }
            // 第 2 次点击：执行下单。
            updateBuySellButtons();
        } else {
            // 在「不确认」模式下不应该有残留的确认态
            resetBuySellTap();
        }

        // 把当前手数传给图表并显示交易标记
        chartFragment.setVolume(binding.fpomNtVolume.getValue());
        // The chart sends the actual order, after the volume and side have been set on it.
        chartFragment.setBuySide(isBuy);
        chartFragment.requestOpenTrade(false, 0, 0, 0);
    }

    /**
     * Needs a login, and a quote-only account gets the login confirm dialog instead. Otherwise it
     * stores page 0 and opens ChartPositionActivity for the current symbol.
     */
    private void openPositions(View view){
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        if (!TradeAccountManager.getInstance().isLoggedIn()){
            requireLogin();
            return;
        }
        // Uses tc_isPocketQuoteAccount, not the preset-account check used by the other buttons.
        if (account.tc_isPocketQuoteAccount()) {
            AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(),
                    getString(R.string.tip),
                    getString(R.string.chart_dialog_login_trading_account),
                    getString(R.string.chart_dialog_cancel_button),
                    getString(R.string.chart_dialog_ok_button),
                    new CommonDialog.ClickAction() {
                        @Override
                        public void call() {
                            ((MyBaseActivity)getActivity()).showLogin();
                        }
                    });
            return;
        }

        AppSp.setBatchOperationPage(0);
        startIntent(ChartPositionActivity.createIntent(hostActivity, symbol.getSymbol()));
    }

    // 按平仓确认模式执行批量平仓：2 为直接平仓，1 为再点一次确认，其余弹窗确认
    private void confirmBulkClose(View view, TCAccount account,
                                  final List<WtTradeRecord> targetRecords, String confirmTitle) {
        // In every mode the sheet is dismissed only after closeRecords has been called, so it
        // stays open while a confirmation is pending.
        int mode = AppSp.getCloseConfirmMode();
        // Mode 2 closes right away and drops any pending tap confirmation.
        if (mode == 2) {
            bulkCloseTapGuard.cancel();
            closeRecords(targetRecords);
            if (bulkDialog != null) bulkDialog.dismiss();
            return;
        }
        if (mode != 1) {
            bulkCloseTapGuard.cancel();
            // Any mode other than 1 or 2 defers the close to confirmThen's dialog callback.
            confirmThen(confirmTitle, () -> {
                closeRecords(targetRecords);
                if (bulkDialog != null) bulkDialog.dismiss();
            });
            return;
        }

        // 第一次点击进入确认态，目标不变时第二次点击才执行
        String targetSignature = TradeRules.orderSignature(account, symbolName, bulkOperationType, targetRecords);
        // The signature covers the account, symbol, operation type and records. A second tap only
        // executes when it matches the signature armed by the first tap, so a change in positions
        // between taps requires a fresh first tap.
        if (!bulkCloseTapGuard.tryHit(targetSignature)) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            updateBulkConfirmText();
            return;
        }
        // Reached on a confirmed second tap.
        closeRecords(targetRecords);
        if (bulkDialog != null) bulkDialog.dismiss();
    }

    private void closeRecords(List<WtTradeRecord> records) {
        // A null or empty list returns before the loading indicator is shown.
        if (records == null || records.isEmpty()) return;

        showLoading();
        // A copy is kept for matching callback results, and the counter starts at the number of
        // records, one per request.
        final List<WtTradeRecord> targetRecords = new ArrayList<>(records);
        final List<WtTradeRecord> succeededRecords = new ArrayList<>();
        // All requests share one callback, which reports the outcome once this counter reaches 0.
        final AtomicInteger remainingCount = new AtomicInteger(records.size());
        final AtomicReference<String> errorMessage = new AtomicReference<>();
        final TradeCallback callback = createCloseCallback(
                remainingCount, targetRecords, succeededRecords, errorMessage);

        // One instant order is sent per record, each with the default deviation from preferences.
        for (WtTradeRecord record : records) {
            long id = record.getOrder();
            // Example: a record volume of 150 is sent as 1.5.
            double volume = record.getVolume() / 100.0;
            // A record with cmd 0 is closed at the current bid, and any other cmd at the ask.
            // Example: with bid 1.0850 and ask 1.0852, a cmd 0 record is sent at 1.0850.
            double price = record.getCmd() == 0
                    ? record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid()
                    : record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();

            // The activity is cast to MyBaseActivity for TradeExecutor.
            TradeExecutor.instance.sendInstantOrder((MyBaseActivity) getActivity(), record.getWtSymbol(),
                    id, price, volume, AppSp.getDefaultDeviation(), callback);
        }
    }

    /**
     * Builds the shared callback. Each reply decrements the counter and, when isDemo is true, adds
     * the returned records whose order numbers match a target. Otherwise it keeps the first error
     * text. The reply that brings the counter to 0 hides loading and shows the result.
     */
    private TradeCallback createCloseCallback(final AtomicInteger remainingCount,
                                              final List<WtTradeRecord> targetRecords,
                                              final List<WtTradeRecord> succeededRecords,
                                              final AtomicReference<String> errorMessage) {
        return (context, isDemo, retcode, comment, recordList) -> {
            // Decremented before the branch, so failures count toward completion as well.
            remainingCount.getAndDecrement();
            // When isDemo is true, each returned record that matches a target by order number is
            // converted and collected. Example: three records where two replies are true and one
            // is false give two successes after the third reply.
            if (isDemo) {
                for (TCTradeRecord record : (List<TCTradeRecord>) recordList) {
                    for (WtTradeRecord target : targetRecords) {
                        if (record.getOrder() == target.getOrder()) {
                            succeededRecords.add(TradeRecordConverter.convert(record));
                            break;
                        }
                    }
                }
            } else if (errorMessage.get() == null) {
                // compareAndSet keeps only the first failure text. An empty comment falls back to
                // AppUtils.getRetMessage(retcode).
                errorMessage.compareAndSet(null,
                        TextUtils.isEmpty(comment) ? AppUtils.getRetMessage(retcode) : comment);
            }

            // Only the reply that leaves the counter at 0 reports, with a copy of the collected
            // successes.
            if (remainingCount.get() == 0) {
                hideLoading();
                showBulkCloseResult(new ArrayList<>(succeededRecords), errorMessage.get());
            }
        };
    }

    /**
     * Shows nothing unless the host activity is a BannerHost. With no successes it shows a failure
     * banner; otherwise it shows a success banner whose summary sums getProfit over the successes.
     */
    private void showBulkCloseResult(List<WtTradeRecord> records, String errorMessage) {
        if (!(getActivity() instanceof BannerHost)) {
            return;
        }
        BannerHost activity = (BannerHost) getActivity();
        // The error text is shown only when nothing succeeded. A partial success shows the success
        // banner alone.
        if (records.isEmpty()) {
            activity.showBanner(getString(R.string.trade_banner_close_failed),
                    TextUtils.isEmpty(errorMessage) ? getString(R.string.ret_error) : errorMessage,
                    null);
            return;
        }
        // Sums getProfit, not the floating getProfiting used elsewhere on this screen.
        double total = 0;
        for (WtTradeRecord record : records) {
            total += record.getProfit();
        }
        final List<WtTradeRecord> successes = records;
        activity.showBanner(getString(R.string.trade_banner_close_success),
                buildCloseSummary(records.size(), total),
                () -> {
                    // Tapping the banner opens BatchClosePositionActivity with the successes, but
                    // only while the fragment still has a context.
                    if (getContext() != null) {
                        startIntent(BatchClosePositionActivity.createIntent(getContext(), successes));
                    }
                });
    }

    // 把 Banner 副标题里的平仓总盈亏染上盈亏配色
    private CharSequence buildCloseSummary(int count, double total) {
        // The amount text is built with the same currency code and formatter as the rest of this
        // screen.
        String totalText = TCLoginHelper.getCurrencyCode() + NumberFormatUtils.formatMoney(total);
        String text = getString(R.string.chart_toast_bulk_close, String.valueOf(count), totalText);
        // lastIndexOf finds the amount inside the formatted resource string.
        int start = text.lastIndexOf(totalText);
        // If the amount cannot be found in the text, the plain text is returned without color.
        if (start < 0) {
            return text;
        }
        // Above 0 uses the raise color, below 0 the down color, and exactly 0 the primary text
        // color.
        int color;
        if (total > 0) {
            color = ThemeUtils.getColorByResource(R.color.global_raise);
        } else if (total < 0) {
            color = ThemeUtils.getColorByResource(R.color.global_down);
        } else {
            color = ThemeUtils.getColorByResource(R.color.global_text_1);
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, start + totalText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Each call creates a new binding and dialog, fills the summary, resets the operation type to
     * 1 and clears any confirmation, then wires the option and close handlers.
     */
    private void showBulkOperationSheet() {
        // The binding must exist before updateBulkSummary runs, because that method returns early
        // when it is null.
        bulkOperationBinding = PartsChartBulkOperationBinding.inflate(getLayoutInflater());
        bulkDialog = new BottomSheetDialog(hostActivity);
        bulkDialog.setContentView(bulkOperationBinding.getRoot());

        bulkOperationBinding.titleText.setText(getString(R.string.chart_sheet_title, symbolName));
        updateBulkSummary();
        // The type is reset to 1 after the summary is filled; the summary does not depend on the
        // type.
        bulkOperationType = 1;
        // The guard's reset callback is switched to the sheet's button text for as long as the
        // sheet lives.
        bulkCloseTapGuard.cancel();
        bulkCloseTapGuard.setOnReset(this::updateBulkConfirmText);

        // Each option sets the type and redraws the radios, and updateBulkRadioButtons also
        // cancels any pending confirmation.
        bulkOperationBinding.allOption.setOnClickListener(v -> {
            bulkOperationType = 1;
            updateBulkRadioButtons();
        });
        bulkOperationBinding.raiseOption.setOnClickListener(v -> {
            bulkOperationType = 2;
            updateBulkRadioButtons();
        });
        bulkOperationBinding.downOption.setOnClickListener(v -> {
            bulkOperationType = 3;
            updateBulkRadioButtons();
        });
        bulkOperationBinding.buyOption.setOnClickListener(v -> {
            bulkOperationType = 4;
            updateBulkRadioButtons();
        });
        bulkOperationBinding.sellOption.setOnClickListener(v -> {
            bulkOperationType = 5;
            updateBulkRadioButtons();
        });

        // Runs the account checks, refreshes the positions, filters them by type, and hands a
        // non-empty target list to confirmBulkClose with a title for the chosen type.
        bulkOperationBinding.closeButton.setOnClickListener(v -> {
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();

            // A preset account or an empty account list gets the login confirm dialog, before the
            // login state is checked.
            if (TradeAccountManager.getInstance().isPresetAccount(account)
                    || TradeAccountManager.getInstance().getAccounts().size() == 0) {
                AlertDialogUtils.showConfirm(MyApplication.getInstance().getCurrentActivity(),
                        getString(R.string.tip),
                        getString(R.string.chart_dialog_login_trading_account),
                        getString(R.string.chart_dialog_cancel_button),
                        getString(R.string.chart_dialog_ok_button),
                        new CommonDialog.ClickAction() {
                            @Override
                            public void call() {
                                ((MyBaseActivity) getActivity()).showLogin();
                            }
                        });
                return;
            }

            // A null account or a logged-out helper clears the confirmation and shows an
            // invalid-status toast.
            if (account == null || !TCLoginHelper.isLoggedIn()) {
                resetBulkConfirm();
                showToast(getString(R.string.ret_invalid_status));
                return;
            }

            // Refreshes first so the targets and their signature reflect the current trades; this
            // refresh may also cancel a stale confirmation.
            refreshPositions();

            // Filters the refreshed positions for the selected operation type.
            List<WtTradeRecord> needCloseList = TradeRules.filterPositions(bulkOperationType, symbolPositions);

            int titleRes;
            int emptyMsgRes;
            // Type 1, and any value outside 2 to 5, uses the close-all title and the generic empty
            // message.
            switch (bulkOperationType) {
                case 2:
                    titleRes = R.string.chart_dialog_bulk_close_raise;
                    emptyMsgRes = R.string.chart_dialog_bulk_no_raise;
                    break;
                case 3:
                    titleRes = R.string.chart_dialog_bulk_close_down;
                    emptyMsgRes = R.string.chart_dialog_bulk_no_down;
                    break;
                case 4:
                    titleRes = R.string.chart_dialog_bulk_close_buy;
                    emptyMsgRes = R.string.chart_dialog_bulk_no_buy;
                    break;
                case 5:
                    titleRes = R.string.chart_dialog_bulk_close_sell;
                    emptyMsgRes = R.string.chart_dialog_bulk_no_sell;
                    break;
                default:
                    titleRes = R.string.chart_dialog_bulk_close_all;
                    emptyMsgRes = R.string.trade_tip_trade_order_no;
                    break;
            }

            // An empty selection clears the confirmation and shows the empty message for that
            // type.
            if (needCloseList.isEmpty()) {
                resetBulkConfirm();
                showToast(getString(emptyMsgRes));
                return;
            }

            // The confirm title is formatted with the current symbol name.
            confirmBulkClose(v, account, needCloseList, getString(titleRes, symbolName));
        });

        // Cancels the guard and drops both references. onDestroyView's dismiss also goes through
        // this listener.
        bulkDialog.setOnDismissListener(dlg -> {
            bulkCloseTapGuard.cancel();
            bulkOperationBinding = null;
            bulkDialog = null;
        });
        bulkDialog.show();
    }

    // 刷新批量平仓按钮的"再点一次"确认文案
    private void updateBulkConfirmText() {
        // Called from the guard's reset callback, so it must tolerate a closed sheet.
        if (bulkOperationBinding == null) return;
        // Without an active key the button simply shows the normal close title.
        String guardKey = bulkCloseTapGuard.getActiveKey();
        boolean waiting = false;
        if (guardKey != null) {
            // 确认态的目标已与当前持仓不符时取消确认态
            TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
            // A null account always ends the waiting state.
            if (account == null) {
                waiting = false;
            } else {
                // Recomputes the signature from the current positions. Example: a first tap armed
                // on three positions; one closes elsewhere, the refresh yields a different
                // signature, the guard is cancelled and the title reverts.
                List<WtTradeRecord> targetRecords = TradeRules.filterPositions(bulkOperationType, symbolPositions);
                String liveKey = TradeRules.orderSignature(account, symbolName, bulkOperationType, targetRecords);
                // Waiting also requires a non-empty target list, so an emptied selection never
                // stays armed.
                waiting = !targetRecords.isEmpty() && bulkCloseTapGuard.isActive(liveKey);
            }
            // Cancelling here keeps the guard from holding a key that no longer matches any
            // target.
            if (!waiting) bulkCloseTapGuard.cancel();
        }
        bulkOperationBinding.closeButton.setText(waiting
                ? R.string.trade_tap_again_confirm
                : R.string.bulk_operation_batch_close_position);
    }

    /**
     * Any change of type first cancels a pending confirmation, because the armed signature
     * includes the old type.
     */
    private void updateBulkRadioButtons() {
        if (bulkOperationBinding == null) return;

        // Clears the confirmation before the radios are redrawn.
        resetBulkConfirm();

        bulkOperationBinding.allRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.raiseRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.downRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.buyRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        bulkOperationBinding.sellRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));

        // Every radio is unchecked first, so a type outside 1 to 5 leaves none checked.
        switch (bulkOperationType) {
            case 1:
                bulkOperationBinding.allRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 2:
                bulkOperationBinding.raiseRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 3:
                bulkOperationBinding.downRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 4:
                bulkOperationBinding.buyRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
            case 5:
                bulkOperationBinding.sellRadio.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                break;
        }
    }

    /**
     * Pairs the cancel with a redraw so the titles never show a stale "tap again".
     */
    private void resetBuySellTap() {
        buySellTapGuard.cancel();
        updateBuySellButtons();
    }

    /**
     * Same pairing for the bulk-close button.
     */
    private void resetBulkConfirm() {
        bulkCloseTapGuard.cancel();
        updateBulkConfirmText();
    }

    /**
     * Tallies the symbol's positions in one pass: total, profit-only, loss-only, buy and sell,
     * with a count and a sum for each group.
     */
    private void updateBulkSummary() {
        if (bulkOperationBinding == null) return;

        // The count covers every position, whatever its profit or cmd.
        int positionCount = symbolPositions.size();

        double buyProfit = 0;
        double profitOnly = 0;
        double lossOnly = 0;
        int profitCount = 0;
        int lossCount = 0;
        int buyCount = 0;

        double sellProfit = 0;
        double totalFloatingProfit = 0;
        int sellCount = 0;

        // Example: profits +10, -4 and 0 with cmds 0, 1 and 0 give a total of 6, one profit of 10,
        // one loss of -4, two buys summing 10 and one sell of -4.
        for (WtTradeRecord position : (List<WtTradeRecord>) symbolPositions) {
            double profiting = position.getProfiting();
            totalFloatingProfit += profiting;

            // A position with exactly 0 profit goes into neither the profit group nor the loss
            // group, but still counts toward the total and its side.
            if (profiting > 0) {
                profitOnly += profiting;
                profitCount++;
            } else if (profiting < 0) {
                lossOnly += profiting;
                lossCount++;
            }

            // A cmd other than 0 or 1 is counted in neither side.
            if (position.getCmd() == 0) { // 买入
                buyProfit += profiting;
                buyCount++;
            } else if (position.getCmd() == 1) { // 卖出
                sellProfit += profiting;
                sellCount++;
            }
        }

        String currencyCode = TCLoginHelper.getCurrencyCode();
        String totalFloatingProfitStr = NumberFormatUtils.formatMoney(totalFloatingProfit);
        String profitOnlyStr = NumberFormatUtils.formatMoney(profitOnly);
        String lossOnlyStr = NumberFormatUtils.formatMoney(lossOnly);
        String buyProfitStr = NumberFormatUtils.formatMoney(buyProfit);
        String sellProfitStr = NumberFormatUtils.formatMoney(sellProfit);

        bulkOperationBinding.positionCountText.setText(String.valueOf(positionCount));
        bulkOperationBinding.totalProfitText.setText(String.format("%s%s", currencyCode, totalFloatingProfitStr));

        // A total of exactly 0 keeps whatever color the view already had.
        if (totalFloatingProfit > 0) {
            bulkOperationBinding.totalProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else if (totalFloatingProfit < 0) {
            bulkOperationBinding.totalProfitText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        }

        // An empty group shows "0" and "--" in the secondary text color.
        if (profitCount != 0) {
            bulkOperationBinding.profitCountText.setText(String.valueOf(profitCount));
            bulkOperationBinding.profitAmountText.setText(String.format("%s%s", currencyCode, profitOnlyStr));
            bulkOperationBinding.profitLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.profitCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.profitAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
        } else {
            bulkOperationBinding.profitCountText.setText("0");
            bulkOperationBinding.profitAmountText.setText("--");
            bulkOperationBinding.profitLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.profitCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.profitAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (lossCount != 0) {
            bulkOperationBinding.lossCountText.setText(String.valueOf(lossCount));
            bulkOperationBinding.lossAmountText.setText(String.format("%s%s", currencyCode, lossOnlyStr));
            bulkOperationBinding.lossLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.lossCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.lossAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
        } else {
            bulkOperationBinding.lossCountText.setText("0");
            bulkOperationBinding.lossAmountText.setText("--");
            bulkOperationBinding.lossLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.lossCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.lossAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (buyCount != 0) {
            bulkOperationBinding.buyCountText.setText(String.valueOf(buyCount));
            bulkOperationBinding.buyAmountText.setText(String.format("%s%s", currencyCode, buyProfitStr));
            bulkOperationBinding.buyLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.buyCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));

            // A buy sum of exactly 0 keeps the amount's previous color; the sell block below does
            // the same.
            if (buyProfit > 0) {
                bulkOperationBinding.buyAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (buyProfit < 0) {
                bulkOperationBinding.buyAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            }
        } else {
            bulkOperationBinding.buyCountText.setText("0");
            bulkOperationBinding.buyAmountText.setText("--");
            bulkOperationBinding.buyLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.buyCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.buyAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }

        if (sellCount != 0) {
            bulkOperationBinding.sellCountText.setText(String.valueOf(sellCount));
            bulkOperationBinding.sellAmountText.setText(String.format("%s%s", currencyCode, sellProfitStr));
            bulkOperationBinding.sellLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            bulkOperationBinding.sellCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));

            if (sellProfit > 0) {
                bulkOperationBinding.sellAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (sellProfit < 0) {
                bulkOperationBinding.sellAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            }
        } else {
            bulkOperationBinding.sellCountText.setText("0");
            bulkOperationBinding.sellAmountText.setText("--");
            bulkOperationBinding.sellLabel.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.sellCountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            bulkOperationBinding.sellAmountText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }
    }

    private void applyDefaultVolume(){
        // Returns silently before the view exists or without a symbol.
        if (binding == null || symbol == null) return;
        // The default trade volume for the symbol and account is written to both the ticker and
        // the chart.
        double defaultVolume = TradeRules.getLotSize(symbol, TradeAccountManager.getInstance().getCurrentAccount());
        // The lot size comes from TradeRules for the symbol and the current account.
        binding.fpomNtVolume.setValue(defaultVolume);
        // The chart is null on the first setupChart call, which copies the ticker value
        // afterwards.
        if (chartFragment != null) {
            chartFragment.setVolume(defaultVolume);
        }
    }

    private void updateChartLevels() {
        // Strategy charts get their levels through the factory instead, so this only applies to
        // plain charts with an entry above 0.
        if (!showStrategy && chartFragment != null && !(entryPrice <= 0)) {
            // The side comes from TradeRules.isPriceBetter applied to the entry, take-profit and
            // stop-loss prices.
            boolean isBuy = TradeRules.isPriceBetter(entryPrice, takeProfitPrice, stopLossPrice);
            chartFragment.setTradeParams(binding.fpomNtVolume.getValue(), isBuy,
                    (float) entryPrice, (float) takeProfitPrice, (float) stopLossPrice);
        }
    }

    /**
     * Maps the type to minutes, drops types the user has not enabled, then writes K-line mode and
     * the period to preferences.
     */
    private void applyChartPeriod(Integer strategyType) {
        if (strategyType == null) return;
        int minutes;
        // Example: type 2 becomes 240 minutes. Any type other than 1, 2 or 3 returns without
        // changes.
        switch (strategyType) {
            case 1: minutes = 60; break;
            case 2: minutes = 240; break;
            case 3: minutes = 1440; break;
            default: return;
        }
        // A period missing from the user's enabled list leaves the chart mode and period
        // unchanged.
        if (!isPeriodAllowed(minutes)) return;
        AppSp.setChartMode(AppDic.CHART_MODE.KLINE);
        AppSp.setChartPeriod(minutes);
    }

    /**
     * A null or empty list of periods allows every period. Otherwise the period is matched by its
     * localized label. Example: 240 is allowed only if the list contains the period_4_h string.
     */
    private boolean isPeriodAllowed(int minutes) {
        List<String> allowed = AppSp.getChartPeriods();
        if (allowed == null || allowed.isEmpty()) {
            return true;
        }
        String label;
        switch (minutes) {
            case 60: label = getString(R.string.period_1_h); break;
            case 240: label = getString(R.string.period_4_h); break;
            case 1440: label = getString(R.string.period_1_d); break;
            default: return false;
        }
        // Compares by string, so the stored labels must match the current resources.
        return allowed.contains(label);
    }

    /**
     * 按布局模式调整交易面板、批量操作面板与图表区域的上下约束
     */
    private void applyBuySellLayout() {
        // sellParams holds the bulk operation header's parameters, not those of a sell view.
        ConstraintLayout.LayoutParams buyParams = (ConstraintLayout.LayoutParams) binding.fpomBuySellHeader.getLayoutParams();
        ConstraintLayout.LayoutParams sellParams = (ConstraintLayout.LayoutParams) binding.fpomBulkOperationHeader.getLayoutParams();
        ConstraintLayout.LayoutParams chartParams = (ConstraintLayout.LayoutParams) binding.fpomFlMpTradeChart.getLayoutParams();
        ConstraintLayout.LayoutParams stateBarParams = (ConstraintLayout.LayoutParams) binding.chartMainStateBar.getLayoutParams();

        // Mode 1 stacks the top header, the buy/sell header, the bulk header and the status bar,
        // pins the chart to the parent's bottom and shows the separator.
        if (buySellLayoutMode == 1) {
            // 面板在顶部标题栏下方，图表贴底
            buyParams.topToBottom = R.id.fpom_top_header;
            buyParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            buyParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

            sellParams.topToBottom = R.id.fpom_buy_sell_header;
            sellParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;

            stateBarParams.topToBottom = R.id.fpom_bulk_operation_header;

            chartParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            chartParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

            binding.fpomSeparatorLine.setVisibility(View.VISIBLE);

        } else if (buySellLayoutMode == 2) {
            // 面板贴底，图表在面板上方
            stateBarParams.topToBottom = R.id.fpom_top_header;

            // Mode 2 pins the buy/sell header to the parent's bottom with the bulk header above it
            // and the chart ending above the bulk header; the status bar sits under the top header
            // and the separator is hidden.
            buyParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            buyParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            buyParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

            sellParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            sellParams.bottomToTop = R.id.fpom_buy_sell_header;

            chartParams.bottomToTop = R.id.fpom_bulk_operation_header;
            chartParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;

            binding.fpomSeparatorLine.setVisibility(View.GONE);
        }

        // The changed parameters are set back on each view, since editing the objects alone does
        // not request a new layout.
        binding.fpomBuySellHeader.setLayoutParams(buyParams);
        binding.fpomBulkOperationHeader.setLayoutParams(sellParams);
        binding.fpomFlMpTradeChart.setLayoutParams(chartParams);
        binding.chartMainStateBar.setLayoutParams(stateBarParams);
    }

    private void applyButtonLayout() {
        // 根据设置切换买入卖出按钮的位置
        // buttonLayoutMode: 1 = 买入在左，卖出在右
        //                    2 = 卖出在左，买入在右

        ConstraintLayout.LayoutParams buyBtnParams = (ConstraintLayout.LayoutParams) binding.fpomLlBuy.getLayoutParams();
        // Example: mode 2 places sell, then the volume ticker, then buy, from start to end.
        ConstraintLayout.LayoutParams sellBtnParams = (ConstraintLayout.LayoutParams) binding.fpomLlSell.getLayoutParams();
        ConstraintLayout.LayoutParams volumeParams = (ConstraintLayout.LayoutParams) binding.fpomNtVolume.getLayoutParams();

        // 清除原有的左右约束
        buyBtnParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        // Every horizontal constraint is cleared first so constraints from the previous mode
        // cannot conflict; a mode other than 1 or 2 leaves all of them cleared.
        buyBtnParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        buyBtnParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        buyBtnParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        sellBtnParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        sellBtnParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        sellBtnParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        sellBtnParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;

        volumeParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        volumeParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        volumeParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        volumeParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;


        // The volume ticker always sits between the two buttons, chained to each of them, while
        // the outer button in each position is tied to the parent.
        if (buttonLayoutMode == 1) {
            // 买入在左，卖出在右
            volumeParams.startToEnd = binding.fpomLlBuy.getId();
            volumeParams.endToStart = binding.fpomLlSell.getId();

            buyBtnParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            buyBtnParams.endToStart = binding.fpomNtVolume.getId();

            sellBtnParams.startToEnd = binding.fpomNtVolume.getId();
            sellBtnParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;


        } else if (buttonLayoutMode == 2) {
            // 卖出在左，买入在右

            volumeParams.startToEnd = binding.fpomLlSell.getId();
            // The volume ticker's start and end are swapped relative to mode 1.
            volumeParams.endToStart = binding.fpomLlBuy.getId();

            sellBtnParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            sellBtnParams.endToStart = binding.fpomNtVolume.getId();

            buyBtnParams.startToEnd = binding.fpomNtVolume.getId();
            buyBtnParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        // All three views receive their changed parameters so the new horizontal chain takes
        // effect.
        binding.fpomLlBuy.setLayoutParams(buyBtnParams);
        binding.fpomLlSell.setLayoutParams(sellBtnParams);
        binding.fpomNtVolume.setLayoutParams(volumeParams);

    }
}
