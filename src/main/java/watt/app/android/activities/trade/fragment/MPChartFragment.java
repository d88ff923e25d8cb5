/*
 * Shows a trading chart screen: one main price chart, up to three indicator sub-charts, a period
 * selector, an indicator panel and quick trade buttons. ChartDataManager is started in onResume
 * and stopped in onPause, and chart data comes back as IndicatorEvent into onChartDataChange,
 * which hands it to renderChartData to rebuild the MPAndroidChart datasets and the shared X-axis
 * window. The fields symbol, chartMode and period name the series on screen, while loadingData,
 * canLoadMore and hasMoreData control full loads and history paging. Trade actions from the chart
 * or the action bar pass through confirmation dialogs to TCLoginHelper or TradeExecutor, whose
 * callbacks hide the loading indicator and show a tip.
 */
package watt.app.android.activities.trade.fragment;

import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.autotrade.IndicatorEvent;
import events.ChartSettingEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.ChartTradeModeEvent;
import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.Mt5SnapshotEvent;

import chartdata.ChartDataManager;

import chartview.ChartComponent;
import chartview.ChartEventListener;
import chartview.DateValueFormatter;
import chartview.DateXAxisRenderer;
import chartview.ShapeRenderer;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.pelrivio.R;

import app.indicator.Indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import member.MemberState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.chart.ChartSettingActivity2;
import watt.app.android.activities.common.ConfirmDialog;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.activities.trade.trade.v2.PlaceOrderActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.FragmentMpTradeChartBinding;
import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeCallback;
import watt.app.android.tradeSdk.common.pftc.TradeResultCallback;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import com.google.android.material.snackbar.Snackbar;
import watt.app.android.utils.TradeRecordConverter;
import watt.app.android.view.WtChartPeriodSelector;
import watt.app.android.view.chart.ChartColorHelper;
import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.mpCustom.MyCombinedChart;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelHorizontal;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.framework.common.util.ErrorUtils;

/**
 * 图表
 */
public class MPChartFragment extends MyBaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView. Code that uses binding directly, such as
     * onChartSettingChangedEvent and onPlaceOrderClick, must run while the view exists.
     */
    private FragmentMpTradeChartBinding binding;

    //Symbol view
    private ChartInfoView chartInfoView;

    //图表Period Selector
    private WtChartPeriodSelector periodSelector;

    //图表内容
    private MyCombinedChart mainChart; //主图
    /**
     * The three indicator panes. renderChartData fills them in order from the secondary indicator
     * list, and applyChartSettings links all four charts to each other through setSyncCharts.
     */
    private MyCombinedChart subChart1; //副图1
    private MyCombinedChart subChart2; //副图2
    private MyCombinedChart subChart3; //副图3
    private LinearLayout subChartLayout; //副图布局
    private IndicatorSelectPanelHorizontal indicatorPanel; //指标选择面板
    private ImageView settingIcon; //设置图标
    private LoadingIndicatorView loadingView; //加载指示器

    /**
     * Bound to the actionButtons bar. The show*State methods make it visible together with one
     * chosen button among the three fields below, and hideProgress hides the whole bar.
     */
    private LinearLayout progressLayout; //操作按钮栏
    /**
     * Bound to the close-position button (actionTradeClose). Only showEmptyState makes it visible.
     */
    private LinearLayout emptyLayout; //平仓按钮
    /**
     * Bound to the delete button (actionDelete). Only showErrorState makes it visible.
     */
    private LinearLayout errorLayout; //删除按钮
    /**
     * Bound to the buy/sell toggle button (actionChange). Only showLoadingState makes it visible.
     */
    private LinearLayout contentLayout; //切换按钮

    //Trade view
    private LinearLayout tradeButtonLayout;

    /**
     * Stays null when arguments are missing or the stored id does not resolve. In that case
     * onViewCreated skips all chart setup and onResume returns at once.
     */
    private WtSymbol symbol; // 交易品种
    /**
     * placeNewOrder stops while this is zero or negative. placeOpenOrder sends it as the volume
     * and also saves it as the recent lots preference.
     */
    private double tradeVolume; // 交易量
    /**
     * Flipped by the toggle button. It picks the buy or sell word in the open-order confirmation,
     * is passed to TradeExecutor.placeOrder as orderMode, and is passed to the main chart's
     * pending line by updateTradeMode.
     */
    private boolean orderModeEnabled = true; // 下单模式
    /**
     * chartMode and period together name the series on screen. onChartDataChange and
     * tryRestoreFromCache reject data that does not match both, and loadChartData saves both to
     * AppSp.
     */
    private AppDic.CHART_MODE chartMode; // 图表模式
    private int period; // 时间段

    /**
     * Comes from the fragment config at first. A StrategyEvent replaces it only when allowStrategy
     * is set. It is drawn on the main chart and passed to PlaceOrderActivity.
     */
    private WtStrategy strategy; // 当前策略
    private ChartColorHelper colorHelper; // 图表颜色辅助类

    /**
     * Set by loadChartData and cleared when a LOAD returns.
     */
    private boolean loadingData = false;      // 标记是否正在加载数据，避免重复请求
    /**
     * Set to false just before a load-more request goes out and set back from event.isSuccess when
     * the LOADMORE reply arrives, so only one paging request is in flight at a time. loadChartData
     * resets it to true.
     */
    private boolean canLoadMore = true;       // 控制是否可以继续加载更多历史数据
    /**
     * Becomes false when a LOADMORE reply brings zero bars, which stops further paging until
     * loadChartData resets it for a new series.
     */
    private boolean hasMoreData = true;       // 标记是否还存在更多历史数据可供加载

    // 配置属性
    private boolean showIndicator; // 是否显示指标
    /**
     * Chooses 40dp bars with the g_tab_text style when true, and 34dp bars with the period-select
     * style when false. See applyChartSettings.
     */
    private boolean bigTabBar; // 是否是增大TabBar模式
    private boolean showSettingIcon; // 是否显示设置图标
    /**
     * Turns on strategy drawing on the main chart only, and decides whether StrategyEvent is
     * applied.
     */
    private boolean allowStrategy; // 是否允许策略
    /**
     * Passed to the main chart only; the three sub-charts get false.
     */
    private boolean chartTradeEnabled; // 是否启用图表交易

    /**
     * Follows PlatformStatusEvent. The open, modify and close paths check it first and show the
     * invalid-status tip instead of calling the trade API.
     */
    private boolean tradeConnected = true; // 交易连接状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = FragmentMpTradeChartBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        binding = null;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must come first, because even the null-symbol branch below uses loadingView,
        // mainChart and subChartLayout.
        super.onViewCreated(view, savedInstanceState);

        //bindViews
        bindViews();

        // 获取参数
        if(getArguments() != null) {
            readArguments();
        }

        // Without a symbol the screen stays in a loading look with gestures off and sub-charts
        // hidden. No listeners are attached, so the chart cannot start trades or requests.
        if(symbol == null) {
            loadingView.show();
            mainChart.setGestureEnabled(false);
            subChartLayout.setVisibility(View.GONE);
            return;
        }

        //应用图表设置
        applyChartSettings();
        //订单刷新
        refreshTradeRecords();
        //初始化监听器
        setupListeners();
        //设置点击监听器
        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as onViewCreated. Without a symbol there is nothing to subscribe to or load.
        if(symbol == null) {
           return ;
        }

        //订阅品种行情
        SymbolSubscriptions.addSubscription(subscriberTag, symbol);
        //开始刷新图表数据推送
        ChartDataManager.getInstance().start(symbol);
        //恢复状态
        restoreState();

        // These run after restoreState, so updateSubChartVisibility sees the chartMode just read
        // from preferences. Settings are read again on every resume, so changes made in the
        // settings screen take effect when the user comes back.
        applyIndicatorSettings();
        applyAskPriceSetting();
        applyPositionSettings();
        applyHighestSetting();
        applyStrategy();
        //更新副图布局的显示与隐藏
        updateSubChartVisibility();
    }

    @Override
    public void onPause() {
        // Undoes what onResume set up. The subscription tag and the data manager are started and
        // stopped as a pair across resume and pause.
        super.onPause();
        //取消行情订阅
        SymbolSubscriptions.removeSubscription(subscriberTag);
        //停止刷新图表数据
        ChartDataManager.getInstance().stop();
    }

    ///////////////////////////////////////////////////////////////// 公开方法
    /**
     * 创建实例
     *
     * @param symbol 品种
     * @param config 配置
     *
     * @return 实例
     */
    public static MPChartFragment newInstance(WtSymbol symbol, ChartFragmentConfig config) {
        // Only the symbol id goes in the bundle; readArguments looks up the symbol again with
        // SymbolManager.getSymbolById. The symbol argument must be non-null, and the config must
        // be Serializable for putSerializable.
        Bundle args = new Bundle();
        args.putInt("ARG_SYMBOL_ID", symbol.getSymbolId());
        args.putSerializable("ARG_CHART_FRAGMENT_CONFIG", config);
        MPChartFragment fragment = new MPChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** 设置下单模式 */
    public void setOrderModeEnabled(boolean orderModeEnabled) {
        // Only stores the flag. The pending line on the chart changes when updateTradeMode is
        // called, as onToggleButtonClick does.
        this.orderModeEnabled = orderModeEnabled;
    }

    /** 设置图表操作监听器 */
    public void setActionListener(ChartActionListener listener) {
        this.actionListener = listener;
    }

    /** 下单 */
    public void placeNewOrder(boolean isBuy, float currentPrice, float take, float stop) {
        // Checks in order: trade connection, pocket quote account, then volume. The first failure
        // shows a tip and returns before any dialog opens.
        if (!tradeConnected) {
            showTip(getString(R.string.ret_invalid_status));
            return;
        }

        // 获取账户信息
        final TCAccount account = MemberState.getInstance().getCurrentAccount();
        UserProfile.getInstance().getAccounts();
        account.tc_accountBroker();

        // Pocket quote accounts get the position tip and cannot place orders from the chart.
        if (account.tc_isPocketQuoteAccount()) {
            showErrorTip(getString(R.string.summary_position_tips));
            return;
        }

        if (tradeVolume <= 0) {
            showErrorTip(getString(R.string.trade_tip_set_trade_volume));
            return;
        }
        // The side word comes from orderModeEnabled, not from the isBuy argument. For example,
        // tradeVolume 0.1 with the buy string gives the buy text followed by "0.1".
        String side = getString(orderModeEnabled ? R.string.buy : R.string.sell);
        String volume = String.format(String.valueOf(tradeVolume));
        final String msg = side + volume;
        // The dialog callback passes stop before take, which matches submitOpenOrder's (stopLoss,
        // takeProfit) parameter order.
        showConfirm(getString(R.string.trade_tip_open_trade, msg), () -> submitOpenOrder(isBuy, currentPrice, stop, take));

    }

    /**
     * 清除选中的组件
     */
    public void clearSelection() {
        // Drops the main chart's selected trade or order component, so the next button press has
        // nothing selected.
        mainChart.clearSelectedComponent();
    }

    ///////////////////////////////////////////////////////////////// 事件监听

    @Subscribe
    public void OnTradeNotifyEvent(Mt5SnapshotEvent event){
        // A new account snapshot may add or remove positions, so the chart's trade list is rebuilt
        // and the action bar is hidden, dropping any action on an old selection.
        refreshTradeRecords();
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 图表数据变化
     */
    @Subscribe
    public void onChartDataChange(IndicatorEvent event) {
        // Chart data arrives here for every update reason. The reason decides whether the viewport
        // is reset, shifted for paging, or left as it is.
        ChartData data = event.getChartData();

        if(data == null) {
            return;
        }

        // Updates for another symbol, mode or period are ignored. This matters after a switch,
        // because replies for the previous series can still arrive.
        if(data.getSymbol().getSymbolId() != symbol.getSymbolId()
           || data.getChartMode() != chartMode || data.getPeriod() != period) {
            return;
        }

        // LOADMORE renders with loadMoreMode, so the old window is shifted by the number of
        // prepended bars. A reply with zero bars ends paging and shows the no-more-data snackbar.
        if(event.getReason() == AppDic.UPDATE_REASON.LOADMORE) {
            renderChartData(event.getChartData(), event.getSource().getPrimaryIndicators(), event.getSource().getSecondaryIndicators(), false, true);
            if (event.getLoadedCount() == 0) {
                hasMoreData = false;
                Snackbar.make(mainChart, getString(R.string.tip_not_more_data), -1).show();
            }

            // A failed page request leaves canLoadMore false, so onLoadMoreRequested makes no
            // further paging requests for this series; loadChartData sets it back to true.
            canLoadMore = event.isSuccess();

        } else if(event.getReason() == AppDic.UPDATE_REASON.LOAD) {
            renderChartData(event.getChartData(), event.getSource().getPrimaryIndicators(), event.getSource().getSecondaryIndicators(), true, false);
            // loadingData is cleared once the load returns, whether or not it succeeded. While it
            // is true, tryRestoreFromCache shows the loading view instead of starting a new load,
            // and load-more is blocked.
            loadingData = false;
            loadingView.hide();

        } else {
            // Any other reason redraws with the current window kept as is: no viewport reset and
            // no shift.
            renderChartData(event.getChartData(), event.getSource().getPrimaryIndicators(), event.getSource().getSecondaryIndicators(), false, false);
        }
    }

    /**
     * 图表设置变化
     */
    @Subscribe
    public void onChartSettingChangedEvent(ChartSettingEvent event) {
        //重建周期标签
        if (event.isPeriodChanged()) {
            // The set of period tabs may have changed in settings, so the tabs are rebuilt from
            // scratch.
            binding.periodSelector.reinitTabs(mActivity);
        }
        //更新Y轴间距
        if (event.isYAxisSpaceChanged()) {
            // Recomputes the main chart's Y-axis spacing after the setting changes.
            mainChart.setYAxisSpace();
        }
    }

    /**
     * 策略变化
     */
    @Subscribe
    public void onChartStrategySettingEvent(StrategyEvent event) {
        // Screens opened without strategy support ignore strategy broadcasts and keep the strategy
        // from their config.
        if (!allowStrategy) {
            return;
        }
        strategy = event.getStrategy();
        applyStrategy();
        // The new strategy is only stored on the chart, so an explicit invalidate is needed to
        // redraw it.
        mainChart.invalidate();
    }

    /**
     * 设置品种
     */
    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        // An event without a symbol is dropped. Otherwise the new symbol is stored and then looked
        // up again by name in onSymbolChanged.
        if (event.getSymbol() == null) {
            return;
        }
        symbol = event.getSymbol();
        onSymbolChanged();
    }

    /**
     * SDK品种更新
     */
    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        // Symbol data was refreshed, so the current symbol is looked up again and the chart is
        // reloaded.
        onSymbolChanged();
    }

    /**
     * 单个品种更新
     */
    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        // Handled the same way as the SDK update: look up the current symbol again and reload.
        onSymbolChanged();
    }

    /**
     * 交易登录成功
     */
    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        // After a trade login the symbol is resolved again. loadChartData, which needs a login,
        // can now start the request.
        onSymbolChanged();
    }

    // 事件：交易状态变化
    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // Stores the platform connection state for the trade paths to check.
        if(event.isConnected()) {
            tradeConnected = true;
        } else {
            tradeConnected = false;
        }
    }

    ///////////////////////////////////////////////////////////////// ChartController
    private ChartActionListener actionListener; //操作回调

    /**
     * Lets the host receive the chart's refresh request; the chart listener in setupListeners
     * forwards onRefresh here when a listener is set.
     */
    public interface ChartActionListener {
        void onRefresh();
    }

    ///////////////////////////////////////////////////////////////// 私有方法

    /**
     * 拉取交易记录
     */
    private void refreshTradeRecords() {
        // Without a login the chart keeps whatever trade list it had before.
        if(!TCLoginHelper.isLoggedIn()) {
            return;
        }

        final List<WtTradeRecord> records = new ArrayList<>();
        final List<WtTradeRecord> positions = TCLoginHelper.getPositions();
        final List<WtTradeRecord> pendding = TCLoginHelper.getPendingOrders();
        // Symbol names are compared without case. Open positions are added before pending orders,
        // so the chart gets positions first.
        for (WtTradeRecord trade : positions) {
            if (trade.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                records.add(trade);
            }
        }
        for (WtTradeRecord pend : pendding) {
            if (pend.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                records.add(pend);
            }
        }
        // Replaces the main chart's list; the sub-charts get no trade records.
        mainChart.setTradeRecordList(records);
    }

    /** 绑定视图 */
    private void bindViews() {
        // b and binding are the same object here, so the mix of the two names below makes no
        // difference.
        FragmentMpTradeChartBinding b = binding;

        //图表信息
        chartInfoView = b.chartInfo;

        //图表Period Selector
        periodSelector = b.periodSelector;

        // 内容
        mainChart = b.combinedChart;
        subChart1 = binding.combinedChart1;
        subChart2 = binding.combinedChart2;
        subChart3 = binding.combinedChart3;

        // 工具
        subChartLayout = binding.indicatorBar;
        indicatorPanel = binding.indicatorSelector;
        settingIcon = binding.chartSettingIcon;

        //状态
        loadingView = binding.loadingIndicator;
        // The four action-bar fields are bound to the bar and its buttons. Their field names do
        // not match the views they hold; see the field comments above.
        progressLayout = b.actionButtons;
        emptyLayout = b.actionTradeClose;
        errorLayout = b.actionDelete;
        contentLayout = b.actionChange;

        //交易View
        tradeButtonLayout = binding.topBar;
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle args = getArguments();
        // The lookup can return null, which onViewCreated then handles. The config is cast with no
        // null check, so arguments built by newInstance are required.
        symbol = SymbolManager.getSymbolById(args.getInt("ARG_SYMBOL_ID"));
        //获取Fragment参数
        ChartFragmentConfig config = (ChartFragmentConfig) args.getSerializable("ARG_CHART_FRAGMENT_CONFIG");
        showIndicator = config.isShowIndicator();
        bigTabBar = config.isBigTabBar();
        showSettingIcon = config.isShowSettingIcon();
        allowStrategy = config.isAllowShowStrategy();
        strategy = config.getStrategy();
        chartTradeEnabled = config.isChartTradeEnabled();
    }

    /**
     * 应用图表设置
     */
    private void applyChartSettings() {
        // The color helper is needed before any render, because renderChartData and
        // addIndicatorDataSets read colors from it.
        colorHelper = ChartColorHelper.getInstance();

        // 应用大TabBar模式
        if (bigTabBar) {
            periodSelector.setTabTextAppearance(R.style.g_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_nav_bg));
            // 调整高度
            periodSelector.getLayoutParams().height = (int) DimenUtils.dp2px(getContext(), 40f);
            periodSelector.setLayoutParams(periodSelector.getLayoutParams());
            chartInfoView.getLayoutParams().height = (int) DimenUtils.dp2px(getContext(), 40);
            chartInfoView.setLayoutParams(chartInfoView.getLayoutParams());
        } else {
            periodSelector.setTabTextAppearance(R.style.chart_period_select_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
            // 默认高度
            periodSelector.getLayoutParams().height = (int) DimenUtils.dp2px(getContext(), 34f);
            periodSelector.setLayoutParams(periodSelector.getLayoutParams());
            chartInfoView.getLayoutParams().height = (int) DimenUtils.dp2px(getContext(), 34);
            chartInfoView.setLayoutParams(chartInfoView.getLayoutParams());
        }

        settingIcon.setVisibility(showSettingIcon ? View.VISIBLE : View.GONE);

        // 配置副图
        subChart1.setIndicatorChart(true);
        subChart2.setIndicatorChart(true);
        subChart3.setIndicatorChart(true);

        subChart1.setShowPositions(false);
        subChart2.setShowPositions(false);
        subChart3.setShowPositions(false);
        subChart1.setShowHighest(false);
        subChart2.setShowHighest(false);
        subChart3.setShowHighest(false);
        subChart1.setShowAskPrice(false);
        subChart2.setShowAskPrice(false);
        subChart3.setShowAskPrice(false);

        mainChart.setChartTradeEnabled(chartTradeEnabled);
        subChart1.setChartTradeEnabled(false);
        subChart2.setChartTradeEnabled(false);
        subChart3.setChartTradeEnabled(false);

        // 策略只在主图显示
        mainChart.setShowStrategy(allowStrategy);
        subChart1.setShowStrategy(false);
        subChart2.setShowStrategy(false);
        subChart3.setShowStrategy(false);

        // Each chart receives the other three, so scrolling or zooming one can be matched on the
        // rest.
        mainChart.setSyncCharts(new ArrayList<>(Arrays.asList(subChart1, subChart2, subChart3)));
        subChart1.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart2, subChart3)));
        subChart2.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart1, subChart3)));
        subChart3.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart1, subChart2)));

        // 设置品种
        syncSymbolToCharts();
    }

    /**
     * 应用指标设置
     */
    private void applyIndicatorSettings() {
        // Only fills the selection panel from the saved lists. Rendering uses the indicator lists
        // carried by ChartDataManager and its events.
        List<Indicator> primaryIndicators = AppSp.getPrimaryIndicators();
        List<Indicator> secondaryIndicators = AppSp.getSecondaryIndicators();
        indicatorPanel.setPrimaryIndicator(primaryIndicators);
        indicatorPanel.setSecondaryIndicator(secondaryIndicators);
    }

    /**
     * 应用报价设置
     */
    private void applyAskPriceSetting() {
        mainChart.setShowAskPrice(AppSp.isAskPrice());
    }

    /**
     * 应用订单设置
     */
    private void applyPositionSettings() {
        // All three position-related display flags come from preferences and apply to the main
        // chart only.
        mainChart.setShowPositions(AppSp.isShowPositions());
        mainChart.setShowOrderPosition(AppSp.isShowOrderPosition());
        mainChart.setShowOrderPending(AppSp.isShowOrderPending());
    }

    /**
     * 应用最高设置
     */
    private void applyHighestSetting() {
        // Turns the highest-price mark on the main chart on or off from its preference.
        mainChart.setShowHighest(AppSp.isHighestMark());
    }

    /**
     * 应用策略
     */
    private void applyStrategy() {
        // Pushes the current strategy, which may be null, to the main chart. The chart is redrawn
        // later by the caller or the next render.
        mainChart.setCurrentStrategy(strategy);
    }

    /**
     * 恢复状态
     */
    private void restoreState() {
        // Mode and period come from preferences on every resume, so the choice made on another
        // chart screen carries over here.
        chartMode = AppSp.getChartMode();
        period = AppSp.getChartPeriod();
        periodSelector.setTabSelected(chartMode, period);

        //restore chart data
        if (!tryRestoreFromCache()) {
            // The manager is reset before a fresh load whenever the cached series cannot be
            // reused.
            ChartDataManager.getInstance().reset();
            loadChartData(chartMode, period);
        }

        //apply strategy
        applyStrategy();
    }

    /**
     * Returns true when nothing needs to be loaded: a load is already in flight, or the manager's
     * cached data matches this symbol, period and mode. Returns false on the first failed check.
     * For example, cached data for the same symbol at period 1 while this screen wants period 5
     * gives false, so restoreState resets and loads again.
     */
    private boolean tryRestoreFromCache() {
        // A load is still running, so only the spinner is shown. The IndicatorEvent with reason
        // LOAD will hide it and render.
        if(loadingData) {
            loadingView.show();
            return true;
        }

        ChartDataManager manager = ChartDataManager.getInstance();

        // 检查可用性
        if (!manager.isAvailable()) {
            return false;
        }

        if (manager.getChartData() == null) {
            return false;
        }

        // 品种检查
        if (manager.getChartData().getSymbol().getSymbolId() != symbol.getSymbolId()) {
            return false;
        }

        //时间周期检查
        if (period != manager.getChartData().getPeriod()) {
            return false;
        }

        // 图表模式检查
        if (chartMode != manager.getChartData().getChartMode()) {
            return false;
        }

        // 恢复渲染图表数据
        renderChartData(manager.getChartData(), manager.getPrimaryIndicators(), manager.getSecondaryIndicators(), true, false);

        return true;
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // PeriodSelector
        periodSelector.setEventListener((chartMode, period) -> onChartModeChanged(chartMode, period));

        // IndicatorSelector
        IndicatorSelectPanelHorizontal.IndicatorEventListener indicatorEventListener = new IndicatorSelectPanelHorizontal.IndicatorEventListener() {
            // The selection is saved and reported only when the manager accepts it, so a rejected
            // change leaves the stored preference as it was.
            @Override
            public void onPrimaryChanged(List<Indicator> indicators) {
                if(ChartDataManager.getInstance().updatePrimaryIndicators(indicators)) {
                    AppSp.setPrimaryIndicators(indicators);
                    AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);
                }
            }

            @Override
            public void onSecondaryOutOfSize() {
                // Raised by the panel when too many secondary indicators are picked; only a tip is
                // shown.
                showErrorTip(getString(R.string.page_setting_secondary_indicator_outofsize));
            }

            @Override
            public void onSecondaryChanged(List<Indicator> indicators) {
                // The list returned by the manager is saved, not the panel's raw list.
                List<Indicator> indicatorsList = ChartDataManager.getInstance().updateSecondaryIndicators(indicators);
                AppSp.setSecondaryIndicators(indicatorsList);
                AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);

                // Only the lowest visible pane shows its X axis. For example, with two indicators
                // the main chart and subChart1 hide their axes, subChart2 shows it, and subChart3
                // is hidden.
                if(chartMode != AppDic.CHART_MODE.DAILY && showIndicator && indicators.size() == 1) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(true);
                    subChart2.getXAxis().setEnabled(false);
                    subChart3.getXAxis().setEnabled(false);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.GONE);
                    subChart3.setVisibility(View.GONE);
                } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && indicators.size() == 2) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(false);
                    subChart2.getXAxis().setEnabled(true);
                    subChart3.getXAxis().setEnabled(false);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.VISIBLE);
                    subChart3.setVisibility(View.GONE);
                } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && indicators.size() == 3) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(false);
                    subChart2.getXAxis().setEnabled(false);
                    subChart3.getXAxis().setEnabled(true);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.VISIBLE);
                    subChart3.setVisibility(View.VISIBLE);
                } else {
                    // Covers daily mode, indicators turned off, and list sizes other than 1 to 3:
                    // the main chart alone shows its axis and all panes are hidden.
                    mainChart.getXAxis().setEnabled(true);
                    subChart1.getXAxis().setEnabled(false);
                    subChart2.getXAxis().setEnabled(false);
                    subChart3.getXAxis().setEnabled(false);
                    subChart1.setVisibility(View.GONE);
                    subChart2.setVisibility(View.GONE);
                    subChart3.setVisibility(View.GONE);
                }
            }
        };
        indicatorPanel.setEventListener(indicatorEventListener);

        // Chart
        ChartEventListener chartEventListener = new ChartEventListener() {
            @Override
            public void onRefresh() {
                // Forwarded only when setActionListener has been called.
                if(actionListener != null) {
                    actionListener.onRefresh();
                }
            }

            @Override
            public void onTradeModeChanged(boolean orderModeEnabled) {
                // The trade mode change is broadcast on EventBus for other screens, and this
                // fragment's orderModeEnabled is not changed here.
                ChartTradeModeEvent event = new ChartTradeModeEvent(orderModeEnabled);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onErrorState() {
                showErrorState();
            }

            @Override
            public void onChartInfoHidden() {
                // Restores the top bar and period selector that onChartInfoShown hid.
                tradeButtonLayout.setVisibility(View.VISIBLE);
                periodSelector.setVisibility(View.VISIBLE);
                chartInfoView.setVisibility(View.GONE);
            }

            @Override
            public void onEmptyState() {
                showEmptyState();
            }

            @Override
            public void onChartInfoShown(int index) {
                // While info for a bar is shown, the top bar and period selector make room for
                // chartInfoView.
                tradeButtonLayout.setVisibility(View.GONE);
                periodSelector.setVisibility(View.GONE);
                chartInfoView.setVisibility(View.VISIBLE);
                // index is the bar index in the main chart's current series, which is also what
                // setWtBarData in renderChartData stores.
                chartInfoView.setDate(period, mainChart.getWtBarData(), index);
            }

            @Override
            public void onLoadingState() {
                // Each state callback from the chart only changes the action bar and its buttons.
                showLoadingState();
            }

            @Override
            public void onLoadMoreRequested() {
                // 如果是日内，则不执行加载更多
                if(chartMode == AppDic.CHART_MODE.DAILY) {
                    // Daily data is loaded in one piece with no history paging.
                    return;
                }

                // 检查主图是否滑动到最左边
                if(mainChart.getLowestVisibleX() > -0.5) {
                    return;
                }

                // 用户滑动到最左边了，尝试加载更多
                if(!hasMoreData || !canLoadMore || loadingData) {
                    // Paging is blocked once history is used up, while a page is in flight or
                    // failed, and during a full load.
                    return;
                }
                // Cleared before the request so repeated scroll callbacks cannot send a second
                // page; the LOADMORE reply sets it back.
                canLoadMore = false;
                // A positive duration passed to Snackbar.make is read as milliseconds, so this
                // hint shows for 300 ms.
                Snackbar.make(mainChart, getString(R.string.chart_loadMore), 300).show();
                ChartDataManager.getInstance().loadMore(500);
            }

            @Override
            public void onTradeRecordAction(WtTradeRecord wtTradeRecord) {
                // cmd 0 and 1 are positions and get the close dialog; cmd 2 to 5 are pending
                // orders and get the cancel dialog. Any other cmd is ignored.
                int cmd = wtTradeRecord.getCmd();

                // 0/1：持仓，2-5：挂单
                switch (cmd) {
                    case 0:
                    case 1:
                        confirmCloseTrade(wtTradeRecord);
                        break;
                    case 4:
                    case 2:
                    case 5:
                    case 3:
                        confirmCancelOrder(wtTradeRecord);
                        break;
                }
            }

            @Override
            public void onHideProgress() {
                // Hides the whole action bar, for example after the chart drops its selection.
                hideProgress();
            }
        };
        // All four charts share one listener, so a callback acts the same whichever pane raised
        // it.
        mainChart.setPlaceOrderMode2Controller(chartEventListener);
        subChart1.setPlaceOrderMode2Controller(chartEventListener);
        subChart2.setPlaceOrderMode2Controller(chartEventListener);
        subChart3.setPlaceOrderMode2Controller(chartEventListener);
    }

    /**
     * 交易面板按钮点击监听器
     */
    private void setupClickListeners() {
        //============================ 顶部快捷交易 ============================
        binding.actionTradeClose.setOnClickListener(this::onCloseButtonClick); // 平仓
        // The action-bar buttons work on mainChart's selected component; see the on*Click handlers
        // below.
        binding.actionDelete.setOnClickListener(this::onCancelButtonClick); // 删除挂单
        binding.actionCheck.setOnClickListener(this::onModifyButtonClick); // 修改/确认
        binding.actionChange.setOnClickListener(this::onToggleButtonClick); // 切换买/卖模式
        binding.actionClose.setOnClickListener(this::onClearSelectionClick); // 取消选择

        //============================ 顶部按钮 ============================
        binding.settingButton.setOnClickListener(this::onSettingsClick); // 设置
        // The draw button is always made visible and opens the full order page.
        binding.drawButton.setVisibility(View.VISIBLE);
        binding.drawButton.setOnClickListener(this::onPlaceOrderClick); // 进入下单页面

        //============================ 提示气泡 ============================
        binding.drawRedDot.setVisibility(AppSp.isDrawGuideShown() ? View.GONE : View.VISIBLE); // 顶部按钮提示气泡
    }

    public void updateTradeMode() {
        // Redraws the main chart's pending order line for the current buy/sell mode.
        mainChart.addPendingLine(orderModeEnabled);
    }

    /** 挂单修改确认 */
    private void confirmModifyOrder(WtTradeRecord trade, float openPrice, float takeProfit, float stopLoss) {
        // Used for pending orders (cmd 2 to 5) from onModifyButtonClick. The lambda passes
        // stopLoss before takeProfit, matching modifyOrderTpSl's parameter order.
        if (!tradeConnected) {
            showTip(getString(R.string.ret_invalid_status));
            return;
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding), null, () -> modifyOrderTpSl(trade, openPrice, stopLoss, takeProfit));
    }

    /** 持仓止盈止损修改确认 */
    private void confirmModifyPending(WtTradeRecord trade, float takeProfit, float stopLoss) {
        // Used for positions (cmd 0 and 1). Only take-profit and stop-loss are sent, in the
        // (stopLoss, takeProfit) order that modifyPendingOrder expects.
        if (!tradeConnected) {
            showTip(getString(R.string.ret_invalid_status));
            return;
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding), null, () -> modifyPendingOrder(trade, stopLoss, takeProfit));
    }

    /** 撤销挂单 */
    private void confirmCancelPending(WtTradeRecord trade) {
        // Runs only after the user confirms the dialog in confirmCancelOrder.
        cancelPendingOrder(trade);
    }

    private void confirmCancelOrder(WtTradeRecord trade) {
        // The dialog callback is the only path to cancelPendingOrder shown here.
        showConfirm(getString(R.string.pending_tip_is_refund_pending), () -> confirmCancelPending(trade));
    }

    private void confirmCloseTrade(WtTradeRecord trade) {
        // The connection check comes after the account lookup, so getCurrentAccount must return an
        // account even when disconnected.
        final TCAccount account = MemberState.getInstance().getCurrentAccount();
        UserProfile.getInstance().getAccounts();
        account.tc_accountBroker();

        if (!tradeConnected) {
            showTip(getString(R.string.ret_invalid_status));
            return;
        }
        // Volume is stored in hundredths of a lot. For example, 250 becomes 2.5 and is passed to
        // NumberFormatUtils.format with 2 for the message.
        double volume = trade.getVolume() / 100.0d;

        String messages = String.format(getString(R.string.trade_close_symbol_msg), "" + NumberFormatUtils.format(volume, 2), trade.getSymbol_zh());
        showConfirm(messages, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void call() {
                closePosition(trade);
            }
        });
    }

    private void closePosition(WtTradeRecord trade) {
        // The loading indicator stays up until onClosePositionResult hides it on either branch.
        showLoading();
        TradeResultCallback tradeResultCallback = (tradeCallback, success, msg, tip, tradeRecords) -> onClosePositionResult(trade, tradeCallback, success, msg, tip, tradeRecords);
        long ticket = trade.getOrder();
        // The same hundredths conversion as in confirmCloseTrade, so the whole position volume is
        // closed.
        double closing_volume = trade.getVolume() / 100d;
        double price;
        // A buy (cmd 0) is closed at the current bid; any other cmd uses the current ask.
        if (trade.getCmd() == 0) {
            price = trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
        } else {
            price = trade.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
        }
        int deviation = AppSp.getDefaultDeviation();
        // The position ticket and the default price deviation from preferences are passed with the
        // quote price and volume.
        TradeExecutor.instance.sendInstantOrder((MyBaseActivity) getActivity(), trade.getWtSymbol(), ticket, price, closing_volume, deviation, tradeResultCallback);
    }

    private void onClosePositionResult(WtTradeRecord wtTrade, TradeCallback tradeCallback, boolean success, String msg, String tip, List<TCTradeRecord> tradeRecords) {
        // On success, the first returned record with the same symbol string is converted and shown
        // on the close-result screen. If none matches, the no-order tip is shown.
        if (success) {
            WtTradeRecord wtTradeRecord = null;
            for (TCTradeRecord tr : tradeRecords) {
                if (tr.getSymbol().equals(wtTrade.getSymbol())) {
                    wtTradeRecord = TradeRecordConverter.convert(tr);
                    break;
                }
            }
            if (wtTradeRecord != null) {
                openIntent(ClosePostionActivity.newIntent(mActivity, wtTradeRecord));
            } else {
                showErrorTip(getString(R.string.trade_tip_trade_order_no));
            }
            hideLoading();
        } else {
            // On failure the tip given by the callback is replaced by the text that AppUtils
            // derives from msg, and an empty result shows nothing.
            tip = AppUtils.getRetMessage(msg);
            if (!StringUtils.isEmpty(tip)) {
                //提示错误消息
                showErrorTip(tip);
            }
            hideLoading();
        }
    }

    private void showLoadingState() {
        // Action bar with the toggle button shown; close and delete hidden.
        progressLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        // Action bar with the close button only.
        progressLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    private void showErrorState() {
        // Action bar with the delete button only.
        progressLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    private void onToggleButtonClick(View view) {
        // Flips the mode, then redraws the pending line so the chart matches the new side.
        setOrderModeEnabled(!orderModeEnabled);
        updateTradeMode();
    }

    private void onClearSelectionClick(View view) {
        clearSelection();
    }

    private void onCloseButtonClick(View view) {
        // Does nothing when nothing is selected.
        if (mainChart.getSelectedComponent() != null) {
            confirmCloseTrade(mainChart.getSelectedComponent().getTradeRecord());
        }
    }

    private void onCancelButtonClick(View view) {
        // Without a selected record, the button only clears the selection.
        if (mainChart.getSelectedComponent() != null && mainChart.getSelectedComponent().getTradeRecord() != null) {
            confirmCancelOrder( mainChart.getSelectedComponent().getTradeRecord());
        } else {
            clearSelection();
        }
    }

    private void cancelPendingOrder(WtTradeRecord trade) {
        // Errors thrown by the call itself are shown from ErrorUtils, and the loading indicator is
        // hidden. Errors reported later come through onCancelOrderResult.
        try {
            showLoading();
            TCLoginHelper.cancelOrder(trade.getOrder(), trade.getSymbol(), trade.getOpenPrice(), (tradeCallback, success, msg, tip, tradeRecords) -> onCancelOrderResult( tradeCallback, success, msg, tip, tradeRecords));
        } catch (Exception e) {
            e.printStackTrace();
            showErrorTip(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    private void onCancelOrderResult(TradeCallback tradeCallback, boolean success, String msg, String tip, List<TCTradeRecord> tradeRecords) {
        // Loading is hidden before either branch, so a failed cancel does not leave the spinner
        // running.
        hideLoading();
        if (success) {
            showTip(getString(R.string.pending_cancel_trade_success));
        } else {
            showErrorTip(tip);
        }
    }

    private void onModifyButtonClick(View view) {
        // The selected component's points are read by position: 0 is the open price, 1 is
        // take-profit, 2 is stop-loss, each as a Y price value.
        ChartComponent chartComponent = mainChart.getSelectedComponent();
        if (chartComponent != null) {
            PointF ppOpen = (PointF) chartComponent.getPoints().get(0);
            PointF ppProfit = (PointF) chartComponent.getPoints().get(1);
            PointF ppLoss = (PointF) chartComponent.getPoints().get(2);

            // A line left at the open price counts as unset and is sent as 0. For example, open
            // 1.2345 with profit 1.2345 sends take-profit 0.
            if (ppProfit.y == ppOpen.y) {
                ppProfit.y = 0; // 与开仓价相同则视为未设置
            }
            if (ppLoss.y == ppOpen.y) {
                ppLoss.y = 0; // 与开仓价相同则视为未设置
            }

            // A component with a record modifies an existing position or order. One without a
            // record is a new order drawn on the chart and goes to placeNewOrder with isBuy true.
            if (chartComponent.getTradeRecord() != null) {
                WtTradeRecord trade = chartComponent.getTradeRecord();

                int cmd = trade.getCmd();
                // 0/1：持仓，2-5：挂单
                switch (cmd) {
                    case 0:
                    case 1:
                        confirmModifyPending(trade, ppProfit.y, ppLoss.y);
                        break;
                    case 4:
                    case 2:
                    case 5:
                    case 3:
                        confirmModifyOrder(trade, ppOpen.y, ppProfit.y, ppLoss.y);
                        break;
                }
            } else {
                //下单
                placeNewOrder(true, ppOpen.y, ppProfit.y, ppLoss.y);
            }
        }
    }

    /**
     * 设置按钮点击
     */
    private void onSettingsClick(View view) {
        // Opens the settings screen; its changes come back through ChartSettingEvent and the
        // preference reads in onResume.
        openActivity(ChartSettingActivity2.class);
    }

    /**
     * 进入下单按钮点击
     */
    private void onPlaceOrderClick(View view) {
        // The place-order mode preference is set before the page starts. The draw guide is marked
        // as seen and its red dot is hidden, so the dot does not return on the next
        // setupClickListeners.
        AppSp.setPlaceOrderMode(2);
        startActivity(PlaceOrderActivity.newIntent(getActivity(), symbol, strategy, true));
        AppSp.setDrawGuideShown(true);
        binding.drawRedDot.setVisibility(View.GONE);
    }

    /**
     * 提交开仓订单
     */
    private void submitOpenOrder(boolean isBuy, float currentPrice, float stopLoss, float takeProfit) {
        // Volume and mode come from the fragment fields at confirmation time, not from when the
        // dialog was opened.
        placeOpenOrder(isBuy, orderModeEnabled, tradeVolume, currentPrice, stopLoss, takeProfit);
    }

    /**
     * 修改挂单
     */
    private void modifyOrderTpSl(WtTradeRecord trade, float openPrice, float stopLoss, float takeProfit) {
        // Only forwards to sendModifyOrder with the same argument order.
        sendModifyOrder(trade, openPrice, stopLoss, takeProfit);
    }

    /**
     * 修改持仓止盈止损
     */
    private void modifyPendingOrder(WtTradeRecord trade, float stopLoss, float takeProfit) {
        // Only forwards to sendModifyPending with the same argument order.
        sendModifyPending(trade, stopLoss, takeProfit);
    }

    /**
     * 发送修改挂单请求
     */
    private void sendModifyOrder(WtTradeRecord trade, float price, float sl, float tp) {
        try {
            showLoading();
            long ticket = trade.getOrder();
            String symbol = trade.getSymbol();
            int cmd = trade.getCmd();
            // The order's own cmd and raw stored volume are sent back unchanged with the new
            // price, sl and tp.
            TCLoginHelper.modifyOrder(ticket, symbol, cmd, price, trade.getVolume(), sl, tp, 0, (tradeCallback, success, msg, tip, tradeRecords) -> onModifyOrderResult( tradeCallback, success, msg, tip, tradeRecords));
        } catch (Exception e) {
            e.printStackTrace();
            showErrorTip(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    private void onModifyOrderResult(TradeCallback tradeCallback, boolean success, String msg, String tip, List<TCTradeRecord> tradeRecords) {
        hideLoading();
        // Loading is hidden before the branch, so the second hide on success repeats it with no
        // further effect.
        if (success) {
            showTip(getString(R.string.pending_modify_trade_success));
            hideLoading();
        } else {
            showErrorTip(tip);
        }
    }

    /**
     * 发送修改持仓止盈止损请求
     */
    private void sendModifyPending(WtTradeRecord trade, float sl, float tp) {
        long ticket = trade.getOrder();
        // A sell position maps to trade type 1 and a buy to 0.
        int tradeType = !trade.isBuy() ? 1 : 0;
        try {
            showLoading();
            // Errors thrown by the call itself go to the catch below; later results arrive in
            // onModifyPendingResult.
            TCLoginHelper.modifyPositionTpSl(ticket, trade.getSymbol(), tradeType, sl, tp, (tradeCallback, success, msg, tip, tradeRecords) -> onModifyPendingResult( tradeCallback, success, msg, tip, tradeRecords));
        } catch (Exception e) {
            e.printStackTrace();
            showErrorTip(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    private void onModifyPendingResult(TradeCallback tradeCallback, boolean success, String msg, String tip, List<TCTradeRecord> tradeRecords) {
        // Loading is hidden before either branch, then the success text or the callback's tip is
        // shown.
        hideLoading();
        if (success) {
            showTip(getString(R.string.pending_modify_trade_success));
        } else {
            showErrorTip(tip);
        }
    }

    /**
     * 执行开仓下单
     */
    private void placeOpenOrder(boolean isBuy, boolean orderMode, double volume, float currentPrice, float stopLoss, float takeProfit) {
        // The recent lots preference is written before the order is sent, so it is stored even if
        // the order then fails.
        int deviation = AppSp.getDefaultDeviation();
        AppSp.setRecentLots(String.valueOf(tradeVolume));
        TradeExecutor.instance.placeOrder((MyBaseActivity) getActivity(), symbol, isBuy, orderMode, currentPrice, volume, takeProfit, stopLoss, deviation, 0);
    }

    /**
     * 图表模式变化处理
     */
    private void onChartModeChanged(AppDic.CHART_MODE mode, int modePosition) {
        // Tapping the tab that is already selected does nothing, so the chart is not cleared and
        // loaded again.
        if (mode == chartMode && modePosition == period) {
            return;
        }

        // Loads before updateSubChartVisibility, because loadChartData sets the chartMode that
        // check reads.
        loadChartData(mode, modePosition);
        applyIndicatorSettings();
        updateSubChartVisibility();
    }

    /**
     * 加载图表数据
     */
    private void loadChartData(AppDic.CHART_MODE mode, int modePosition) {
        // Without a login nothing changes: not the mode, period, preferences or chart contents.
        if(!TCLoginHelper.isLoggedIn()) {
            return;
        }

        //更新数据
        chartMode = mode;
        // Mode and period are saved right away, so restoreState on the next resume asks for the
        // same series.
        period = modePosition;
        AppSp.setChartMode(mode);
        AppSp.setChartPeriod(modePosition);

        //重置参数
        loadingData = true;
        // All three paging flags are reset for the new series. loadingData stays true until the
        // LOAD reply arrives in onChartDataChange.
        hasMoreData = true;
        canLoadMore = true;

        //加载动画
        loadingView.show();

        //清除数据
        mainChart.clear();
        // All four charts are cleared, so none of them keep showing the old series while the new
        // one loads.
        subChart1.clear();
        subChart2.clear();
        subChart3.clear();

        //发起请求
        if(mode == AppDic.CHART_MODE.DAILY) {
            // Daily mode loads by period through loadDaily. Every other mode asks for the latest
            // 500 bars, the same page size that onLoadMoreRequested uses.
            ChartDataManager.getInstance().loadDaily(symbol, modePosition);
        } else {
            ChartDataManager.getInstance().load(symbol, modePosition, 500);
        }
    }

    /**
     * 更新副图表可见性
     */
    private void updateSubChartVisibility() {
        // Sub-charts are hidden in daily mode and whenever the config turns indicators off.
        if(showIndicator && chartMode != AppDic.CHART_MODE.DAILY) {
            subChartLayout.setVisibility(View.VISIBLE);
        } else {
            subChartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 渲染数据到图表
     */
    private void renderChartData(ChartData barData, List<Indicator> primaryIndicators, List<Indicator> secondaryIndicators, boolean refreshViewPort, boolean loadMoreMode) {
        // 记录当前的X轴范围
        final float xMin = mainChart.getXAxis().getAxisMinimum();
        // xMin and xMax are read before new data is set, because load-more mode shifts that old
        // window. diff is the number of prepended bars in load-more mode, for example 1000 new
        // minus 500 old gives 500, and it is only used there.
        final float xMax = mainChart.getXAxis().getAxisMaximum();

        // 总数
        final float barCount = barData.getCount();
        // 新增
        final float diff = loadMoreMode ? barCount - mainChart.getWtBarData().getCount() : barCount; // 加载更多时为新旧数据的数量差
        // 开始
        final float startOfs = diff;

        // 创建合并图表数据
        CombinedData combinedData = new CombinedData();
        // 副图1数据
        CombinedData combinedData1 = new CombinedData();
        // 副图2数据
        CombinedData combinedData2 = new CombinedData();
        // 副图3数据
        CombinedData combinedData3 = new CombinedData();
        // 设置柱状数据
        BarData barChartData = new BarData();
        // 设置线性数据
        LineData lineChartData = new LineData();
        // 设置散点数据
        ScatterData scatterChartData = new ScatterData();

        // 图表方式
        boolean chartTypeIsLine = AppSp.getChartType() == 0;

        // Daily data becomes one filled close-price line. No indicators or sub-chart data are
        // added in this branch.
        if(barData.getChartMode() == AppDic.CHART_MODE.DAILY) {
            // 加入日内图表
            ArrayList<Entry> lineValues = new ArrayList<>();
            for (int i = 0; i < barData.getCount(); i++) {
                lineValues.add(new Entry(i, (float) barData.getCloses()[i]));
            }
            LineDataSet line = new LineDataSet(lineValues, "");
            line.setColor(colorHelper.lineColor);
            line.setDrawIcons(false);
            // 隐藏顶点数值
            line.setDrawValues(false);
            line.setDrawCircles(false);
            line.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
            line.setDrawFilled(true);
            line.setFillColor(colorHelper.fillColor);
            lineChartData.addDataSet(line);

            lineChartData.setHighlightEnabled(false);

            //结果合并
            combinedData.setData(barChartData);
            combinedData.setData(lineChartData);
            combinedData.setData(scatterChartData);
        } else {
            // Stays null in line mode; the candle data is added to the combined data only when it
            // was built.
            CandleData candleDataSet = null;
            // 是否是折线图
            if(chartTypeIsLine) {
                // 加入折线图
                ArrayList<Entry> lineValues = new ArrayList<>();
                // Line mode plots closes by bar index, with no fill, unlike the daily line.
                for (int i = 0; i < barData.getCount(); i++) {
                    lineValues.add(new Entry(i, (float) barData.getCloses()[i]));
                }
                LineDataSet line = new LineDataSet(lineValues, "");
                line.setColor(colorHelper.lineColor);
                line.setDrawIcons(false);
                // 隐藏顶点数值
                line.setDrawValues(false);
                line.setDrawCircles(false);
                line.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                line.setDrawFilled(false);
                lineChartData.addDataSet(line);
                lineChartData.setHighlightEnabled(false);
            } else {
                // 加入蜡烛图
                candleDataSet = new CandleData();
                ArrayList<CandleEntry> candleValues = new ArrayList<>();
                for(int i = 0; i < barData.getCount(); i++){
                    // The MPAndroidChart CandleEntry constructor takes x, high, low, open, close
                    // in that order.
                    CandleEntry ce = new CandleEntry(i, (float) barData.getHighs()[i], (float) barData.getLows()[i],
                            (float) barData.getOpens()[i], (float) barData.getCloses()[i]);
                    candleValues.add(ce);
                }
                CandleDataSet candleSet = new CandleDataSet(candleValues, "");
                candleSet.setIncreasingColor(colorHelper.increasingColor); // 阳线颜色
                candleSet.setIncreasingPaintStyle(Paint.Style.FILL);
                candleSet.setDecreasingColor(colorHelper.decreasingColor); // 阴线颜色
                candleSet.setDecreasingPaintStyle(Paint.Style.FILL);
                // Bars with open equal to close use the rising color.
                candleSet.setNeutralColor(colorHelper.increasingColor); // 十字星颜色与上涨颜色相同
                // 影线颜色与K线颜色一致
                candleSet.setShadowColorSameAsCandle(true);
                candleSet.setDrawValues(false);
                candleSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                candleDataSet.addDataSet(candleSet);
                candleDataSet.setHighlightEnabled(false);
            }

            // 应用指标
            mainChart.setIndicators(primaryIndicators);
            for (Indicator indicator : primaryIndicators) {
                addIndicatorDataSets(mainChart, indicator, barChartData, lineChartData, scatterChartData);
            }

            // 结果合并
            combinedData.setData(barChartData);
            combinedData.setData(lineChartData);
            combinedData.setData(scatterChartData);
            // Candle data is added after the indicator data.
            if(!chartTypeIsLine && candleDataSet != null) {
                combinedData.setData(candleDataSet);
            }
            // Sub-chart data is rebuilt only when indicators are on and the list has 1 to 3
            // entries; panes past the list length get no new data here. Each pane gets one
            // indicator, in list order.
            if(showIndicator && secondaryIndicators.size() == 1) {
                // 单个指标
                Indicator indicator = secondaryIndicators.get(0);
                BarData barChartData1 = new BarData();
                LineData lineChartData1 = new LineData();
                ScatterData scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData1.setData(barChartData1);
                combinedData1.setData(lineChartData1);
                combinedData1.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart1, indicator);

                // 显示结果
                subChart1.setData(combinedData1);
            } else if (showIndicator && secondaryIndicators.size() == 2) {
                // 副图1
                Indicator indicator = secondaryIndicators.get(0);
                BarData barChartData1 = new BarData();
                LineData lineChartData1 = new LineData();
                ScatterData scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData1.setData(barChartData1);
                combinedData1.setData(lineChartData1);
                combinedData1.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart1, indicator);
                // 显示结果
                subChart1.setData(combinedData1);

                // 副图2
                indicator = secondaryIndicators.get(1);
                barChartData1 = new BarData();
                lineChartData1 = new LineData();
                scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart2, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData2.setData(barChartData1);
                combinedData2.setData(lineChartData1);
                combinedData2.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart2, indicator);
                // 显示结果
                subChart2.setData(combinedData2);
            } else if (showIndicator && secondaryIndicators.size() == 3) {
                // 副图1
                Indicator indicator = secondaryIndicators.get(0);
                BarData barChartData1 = new BarData();
                LineData lineChartData1 = new LineData();
                ScatterData scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData1.setData(barChartData1);
                combinedData1.setData(lineChartData1);
                combinedData1.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart1, indicator);
                // 显示结果
                subChart1.setData(combinedData1);

                // 副图2
                indicator = secondaryIndicators.get(1);
                barChartData1 = new BarData();
                lineChartData1 = new LineData();
                scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart2, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData2.setData(barChartData1);
                combinedData2.setData(lineChartData1);
                combinedData2.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart2, indicator);
                // 显示结果
                subChart2.setData(combinedData2);

                // 副图3
                indicator = secondaryIndicators.get(2);
                barChartData1 = new BarData();
                lineChartData1 = new LineData();
                scatterChartData1 = new ScatterData();
                addIndicatorDataSets(subChart3, indicator, barChartData1, lineChartData1, scatterChartData1);
                combinedData3.setData(barChartData1);
                combinedData3.setData(lineChartData1);
                combinedData3.setData(scatterChartData1);

                // 应用指标到副图
                applyIndicatorToChart(subChart3, indicator);
                // 显示结果
                subChart3.setData(combinedData3);
            }
        }

        // 显示结果
        mainChart.setData(combinedData);

        // All four charts share one series, so the chart info index and date labels match across
        // panes.
        mainChart.setWtBarData(barData);
        subChart1.setWtBarData(barData);
        subChart2.setWtBarData(barData);
        subChart3.setWtBarData(barData);

        // A fresh formatter and renderer are made for each render, so labels come from the new
        // series.
        mainChart.getXAxis().setValueFormatter(new DateValueFormatter(barData));
        subChart1.getXAxis().setValueFormatter(new DateValueFormatter(barData));
        subChart2.getXAxis().setValueFormatter(new DateValueFormatter(barData));
        subChart3.getXAxis().setValueFormatter(new DateValueFormatter(barData));

        // Each renderer uses its own chart's viewport, axis and right-axis transformer, since the
        // panes differ in size.
        mainChart.setXAxisRenderer(new DateXAxisRenderer(mainChart.getViewPortHandler(), mainChart.getXAxis(), mainChart.getTransformer(mainChart.getAxisRight().getAxisDependency()), barData));
        subChart1.setXAxisRenderer(new DateXAxisRenderer(subChart1.getViewPortHandler(), subChart1.getXAxis(), subChart1.getTransformer(subChart1.getAxisRight().getAxisDependency()), barData));
        subChart2.setXAxisRenderer(new DateXAxisRenderer(subChart2.getViewPortHandler(), subChart2.getXAxis(), subChart2.getTransformer(subChart2.getAxisRight().getAxisDependency()), barData));
        subChart3.setXAxisRenderer(new DateXAxisRenderer(subChart3.getViewPortHandler(), subChart3.getXAxis(), subChart3.getTransformer(subChart3.getAxisRight().getAxisDependency()), barData));

        // 调整可视区域
        if (barData.getChartMode() != AppDic.CHART_MODE.DAILY) {
            // A full reset shows the newest bars. For example, 1000 bars with 100 visible sets the
            // minimum to 900.5, and with 80 bars the minimum is -0.5 so every bar is shown.
            if(refreshViewPort) {
                if(barData.getCount() > AppSp.getVisibleBarCount()) {
                    mainChart.getXAxis().setAxisMinimum(barData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart1.getXAxis().setAxisMinimum(barData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart2.getXAxis().setAxisMinimum(barData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart3.getXAxis().setAxisMinimum(barData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                } else {
                    mainChart.getXAxis().setAxisMinimum(-0.5f);
                    subChart1.getXAxis().setAxisMinimum(-0.5f);
                    subChart2.getXAxis().setAxisMinimum(-0.5f);
                    subChart3.getXAxis().setAxisMinimum(-0.5f);
                }
                // The maximum is first set to the last bar's edge so calculateBarWidth measures
                // the new range. The padding is then added. With 900.5 to 999.5 the range is 99
                // and the padding is 99/12 = 8.25 bars.
                mainChart.getXAxis().setAxisMaximum(barData.getCount() - 0.5f);
                float barWidth = calculateBarWidth(mainChart);
                mainChart.getXAxis().setAxisMaximum(barData.getCount() - 0.5f + barWidth);
                subChart1.getXAxis().setAxisMaximum(barData.getCount() - 0.5f + barWidth);
                subChart2.getXAxis().setAxisMaximum(barData.getCount() - 0.5f + barWidth);
                subChart3.getXAxis().setAxisMaximum(barData.getCount() - 0.5f + barWidth);
            } else if(loadMoreMode) {
                // 加载更多模式：将原有X轴范围整体平移新增的数据量，避免视图跳动
                mainChart.getXAxis().setAxisMinimum(xMin + startOfs);
                subChart1.getXAxis().setAxisMinimum(xMin + startOfs);
                subChart2.getXAxis().setAxisMinimum(xMin + startOfs);
                subChart3.getXAxis().setAxisMinimum(xMin + startOfs);

                mainChart.getXAxis().setAxisMaximum(xMax + startOfs);
                subChart1.getXAxis().setAxisMaximum(xMax + startOfs);
                subChart2.getXAxis().setAxisMaximum(xMax + startOfs);
                subChart3.getXAxis().setAxisMaximum(xMax + startOfs);
            }
        } else {
            // The daily viewport is set on the main chart only, starting at the first bar with
            // right padding from calculateBarWidth.
            if(refreshViewPort) {
                // 确保开始在最左侧
                mainChart.getXAxis().setAxisMinimum(-0.5f);

                // 右侧预留一段空白
                mainChart.getXAxis().setAxisMaximum(barData.getCount() - 0.5f);
                float barWidth = calculateBarWidth(mainChart);
                mainChart.getXAxis().setAxisMaximum(barData.getCount() - 0.5f + barWidth);
            }
        }

        // All four charts are redrawn, since their data, formatters and axes may all have changed.
        mainChart.invalidate();
        subChart1.invalidate();
        subChart2.invalidate();
        subChart3.invalidate();
    }

    /**
     * 给指定图表添加指标数据系列
     */
    private void addIndicatorDataSets(MyCombinedChart targetChart, Indicator indicator, BarData barChartData, LineData lineChartData, ScatterData scatterChartData) {
        // Each buffer of the indicator becomes one or two datasets, chosen by buffer type: scatter
        // for stairs and triangles, bars for histogram, and lines for every other type.
        for(IndicatorBufferParam bufferParam : indicator.getBufferParams()) {
            IndicatorBufferParam.IndicatorColorProvider colorProvider = bufferParam.getColorProvider();

            if(bufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS
                    || bufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_UP
                    || bufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_DOWN
            ) {
                ArrayList<Entry> scatValues  = new ArrayList<>();
                ArrayList<Integer> scatColors  = new ArrayList<>();
                double[] bufferData = bufferParam.getData();

                if(bufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS) {
                    // 阶梯
                    for (int i = 3; i < bufferData.length; i++) {
                        scatValues.add(new Entry(i, (float) bufferData[i]));
                        if(colorProvider != null) {
                            scatColors.add(colorHelper.resolveColor(colorProvider.getColor(bufferParam.getData(), i)));
                        } else {
                            scatColors.add(colorHelper.resolveColor(bufferParam.getColor()));
                        }
                    }
                } else {
                    // Triangles are drawn only where the draw flag is set, so the flags array must
                    // be at least as long as the data.
                    boolean[] indexData = bufferParam.getDrawFlags();
                    // 点状
                    for (int i = 0; i < bufferData.length; i++) {
                        if(indexData[i]) {
                            scatValues.add(new Entry(i, (float) bufferData[i]));
                            scatColors.add(colorHelper.resolveColor(bufferParam.getColor()));
                        }
                    }
                }

                ScatterDataSet stops = new ScatterDataSet(scatValues, "");
                // Shape drawing is handed to the custom ShapeRenderer, which gets the target chart
                // and the buffer type.
                stops.setShapeRenderer(new ShapeRenderer(targetChart, bufferParam.getBufferType()));
                stops.setColors(scatColors);
                stops.setDrawIcons(false);
                stops.setDrawValues(false);
                stops.setAxisDependency(targetChart.getAxisRight().getAxisDependency());
                scatterChartData.addDataSet(stops);
            } else if(bufferParam.getBufferType() == IndicatorBufferParam.BufferType.HISTOGRAM) {
                // 柱状
                ArrayList<BarEntry> volValues = new ArrayList<>();
                ArrayList<Integer> volColors = new ArrayList<>();
                double[] bufferData = bufferParam.getData();
                // Histogram bars take per-bar colors from the provider when present.
                for(int i = 0; i < bufferData.length; i++) {
                    volValues.add(new BarEntry(i, (float) bufferData[i]));
                    if(colorProvider != null) {
                        volColors.add(colorHelper.resolveColor(colorProvider.getColor(bufferParam.getData(), i)));
                    } else {
                        volColors.add(colorHelper.resolveColor(bufferParam.getColor()));
                    }
                }
                BarDataSet volumeSet = new BarDataSet(volValues, "");
                volumeSet.setColors(volColors);
                volumeSet.setDrawIcons(false);
                volumeSet.setDrawValues(false);
                volumeSet.setAxisDependency(targetChart.getAxisRight().getAxisDependency());
                barChartData.addDataSet(volumeSet);
            } else if(bufferParam.getBufferType() == IndicatorBufferParam.BufferType.DASHLINE) {
                // 虚线
                ArrayList<Entry> supValues = new ArrayList<>();
                double[] bufferData = bufferParam.getData();
                for(int i = 0; i < bufferData.length; i++){
                    supValues.add(new Entry(i, (float) bufferData[i]));
                }
                LineDataSet dashesSet = new LineDataSet(supValues, "");
                dashesSet.setColor(colorHelper.resolveColor(bufferParam.getColor()));
                dashesSet.setDrawIcons(false);
                dashesSet.setDrawValues(false);
                dashesSet.setDrawCircles(false);
                // Dashes are 4dp on and 2dp off, converted to pixels, with phase 1.
                dashesSet.enableDashedLine(Utils.convertDpToPixel(4f), Utils.convertDpToPixel(2f), 1f);
                dashesSet.setAxisDependency(targetChart.getAxisRight().getAxisDependency());
                lineChartData.addDataSet(dashesSet);
            } else if(bufferParam.getBufferType() == IndicatorBufferParam.BufferType.LINE_AREA) {
                // 线图
                ArrayList<Entry> bandsLValues = new ArrayList<>();
                ArrayList<Entry> bandsUValues = new ArrayList<>();
                double[] bufferData = bufferParam.getData();
                // LINE_AREA draws two separate lines from data and secondData, each with its own
                // color; the two arrays may differ in length.
                double[] bufferData2 = bufferParam.secondData;
                for(int i = 0; i < bufferData.length; i++) {
                    bandsLValues.add(new Entry(i, (float) bufferData[i]));
                }

                for(int i = 0; i < bufferData2.length; i++) {
                    bandsUValues.add(new Entry(i, (float) bufferData2[i]));
                }

                LineDataSet lowerBandSet = new LineDataSet(bandsLValues, "LINE_AREA1");
                LineDataSet upperBandSet = new LineDataSet(bandsUValues, "LINE_AREA2");

                lowerBandSet.setColor(colorHelper.resolveColor(bufferParam.firstColor));
                lowerBandSet.setDrawIcons(false);
                lowerBandSet.setDrawValues(false);
                lowerBandSet.setDrawCircles(false);
                lowerBandSet.setAxisDependency(targetChart.getAxisRight().getAxisDependency());

                upperBandSet.setColor(colorHelper.resolveColor(bufferParam.secondColor));
                upperBandSet.setDrawIcons(false);
                upperBandSet.setDrawValues(false);
                upperBandSet.setDrawCircles(false);
                upperBandSet.setAxisDependency(targetChart.getAxisRight().getAxisDependency());

                lineChartData.addDataSet(lowerBandSet);
                lineChartData.addDataSet(upperBandSet);

            } else {
                // Any other buffer type is drawn as a plain solid line in the buffer's color.
                ArrayList<Entry> midValues = new ArrayList<>();
                double[] bufferData = bufferParam.getData();
                for(int i = 0; i < bufferData.length; i++) {
                    midValues.add(new Entry(i, (float) bufferData[i]));
                }
                LineDataSet midSet = new LineDataSet(midValues, "");
                midSet.setColor(colorHelper.resolveColor(bufferParam.getColor()));
                midSet.setDrawIcons(false);
                midSet.setDrawValues(false);
                midSet.setDrawCircles(false);
                midSet.setAxisDependency(targetChart.getAxisRight().getAxisDependency());
                lineChartData.addDataSet(midSet);
            }
        }

        // Indicator data takes no touch highlights, so taps go to the chart's own handling.
        barChartData.setHighlightEnabled(false);
        lineChartData.setHighlightEnabled(false);
        scatterChartData.setHighlightEnabled(false);
    }

    /**
     * 计算图表右侧预留宽度（X轴单位）
     */
    private float calculateBarWidth(MyCombinedChart chart) {
        // Returns the right padding in X units so that it takes about 1/12 of the chart width. The
        // width cancels out, so the result is visibleRange/12, kept between 1 and 20.
        try {
            final int targetVisibleBars = 12;
            float chartWidth = chart.getWidth(), unitWidth = chartWidth / targetVisibleBars;
            // Before layout the width is 0, so the fixed padding of 5 bars is returned.
            if (chartWidth <= 0) {
                return 5f;
            }
            float visibleRange = 0f;
            float axisMinimum = chart.getXAxis().getAxisMinimum();
            float axisMaximum = chart.getXAxis().getAxisMaximum();
            // The axis range is used only when neither bound holds ±Float.MAX_VALUE and the span
            // is over 0.1.
            if (axisMinimum != Float.MAX_VALUE && axisMaximum != -Float.MAX_VALUE) {
                if(axisMaximum > axisMinimum) {
                    float diff = axisMaximum - axisMinimum;
                    if(diff > 0.1f) {
                        visibleRange = diff;
                    }
                }
            }

            // The visible X range of the chart is the second source.
            if (visibleRange <= 0) {
                float hx = chart.getHighestVisibleX();
                float lx = chart.getLowestVisibleX();
                if (hx > lx) {
                    float diff = hx - lx;
                    // 防止显示为空
                    if (diff > 0.1f) {
                        visibleRange = diff;
                    }
                }
            }

            // 假如都不存在数据，则使用默认数值
            if (visibleRange <= 0) {
                // The last fallback is the visible-bar preference, then 50 if that is not
                // positive. With 50 the result is 50/12 ≈ 4.17.
                visibleRange = AppSp.getVisibleBarCount();
                if(visibleRange <= 0) {
                    visibleRange = 50;
                }
            }

            float pixelPerUnit = chartWidth / visibleRange;
            // 换算为X轴单位
            float barUnits = unitWidth / pixelPerUnit;
            // The clamp keeps the padding between 1 and 20 bars. For example, a range of 300 gives
            // 25, which is cut to 20.
            return Math.max(1f, Math.min(20f, barUnits));

        } catch (Exception e) {
            // 计算失败时使用默认值
        }
        // Reached only after an exception, and gives the same 5-bar padding as the zero-width
        // case.
        return 5f;
    }

    /*********** 应用指标到图表 ***********/
    private void applyIndicatorToChart(MyCombinedChart chart, Indicator indicator) {
        // The pane's indicator list holds only this one indicator.
        List<Indicator> indicatorList = new ArrayList<>();
        indicatorList.add(indicator);
        chart.setIndicators(indicatorList);
        // A fixed Y range is used only when the indicator gives both bounds; otherwise both bounds
        // go back to auto scaling.
        if(indicator.hasFixedMaximum() && indicator.hasFixedMinimum()) {
            //固定最大/最小
            chart.getAxisRight().setAxisMaximum((float) indicator.getFixedMaximum());
            chart.getAxisRight().setAxisMinimum((float) indicator.getFixedMinimum());
        } else {
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
        }
        if(indicator.hasDigits()) {
            chart.setDigits(indicator.getDigits());
        } else {
            // Without its own digits, the indicator uses the symbol's price digits.
            chart.setDigits(symbol.getDigits());
        }
    }

    /**
     * 将品种设置到所有图表
     */
    private void syncSymbolToCharts() {
        // All four charts get the same symbol and its digits. applyIndicatorToChart may later give
        // a sub-chart an indicator's own digits.
        mainChart.setCurrentSymbol(symbol);
        mainChart.setDigits(symbol.getDigits());
        subChart1.setCurrentSymbol(symbol);
        subChart1.setDigits(symbol.getDigits());
        subChart2.setCurrentSymbol(symbol);
        subChart2.setDigits(symbol.getDigits());
        subChart3.setCurrentSymbol(symbol);
        subChart3.setDigits(symbol.getDigits());
    }

    /**
     * 品种变化处理
     */
    private void onSymbolChanged() {
        // 取消旧的行情订阅
        SymbolSubscriptions.removeSubscription(subscriberTag);

        // The symbol is looked up again by name. If that fails, the method returns with the old
        // subscription already removed and the charts unchanged.
        WtSymbol sb = SymbolManager.getSymbolByName(symbol.getSymbol());
        if(sb == null) {
            return;
        }
        // The charts, subscription and trade list are updated, then a full reload is started for
        // the current mode and period.
        symbol = sb;

        // 同步品种到所有图表
        syncSymbolToCharts();

        // 重新订阅行情
        SymbolSubscriptions.addSubscription(subscriberTag, symbol);
        // 刷新订单
        refreshTradeRecords();
        // 重新加载图表数据
        loadChartData(chartMode, period);
    }


}
