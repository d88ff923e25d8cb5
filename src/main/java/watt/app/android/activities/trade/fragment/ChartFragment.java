/*
 * Shows a price chart for one symbol, loading bar or daily data through the shared
 * ChartDataManager singleton and redrawing when matching IndicatorEvents arrive on the EventBus.
 * The symbol id and a ChartFragmentConfig travel in the arguments. onViewCreated binds views,
 * reads the arguments and wires listeners; onResume subscribes quotes, configures the ChartView
 * and restores cached data or loads the saved period; onPause drops the subscription and pauses
 * the manager. Gestures on the chart post ChartTradeModeEvents, and scrolling to the left edge
 * requests older bars. Other bus events update strategy lines, take-profit, stop-loss, pending
 * open price, drawing mode and trade markers, while the loading, canLoadMore and hasMoreData flags
 * match requests to their replies.
 */
package watt.app.android.activities.trade.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.autotrade.IndicatorEvent;
import app.autotrade.ChartOpenPriceSettingEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.VisibilityEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.ChartTradeModeEvent;
import app.autotrade.DataEvent;
import app.autotrade.ListEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.Mt5SnapshotEvent;
import app.autotrade.TradeTPSLChangeEvent;

import c7.ChartDataManager;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import app.market.cache.SymbolSubscriptions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.trade.setting.ChartIndicatorSettingListActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.bean.WtQuote;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;
import com.google.android.material.snackbar.Snackbar;
import watt.app.android.view.WtChartPeriodSelector;
import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.ChartView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.graffiti.ChartDrawPanel;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelHorizontal;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelVertical;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

public class ChartFragment extends MyBaseFragment {
    ChartView chartView;
    ChartInfoView chartInfoView;
    LoadingIndicatorView loadingIndicator;
    WtChartPeriodSelector chartPeriodSelector;
    LinearLayout hIndicatorBar;
    IndicatorSelectPanelHorizontal hIndicatorSelector;
    LinearLayout vIndicatorBar;
    IndicatorSelectPanelVertical vIndicatorSelector;
    ChartDrawPanel drawPanel;
    ImageView settingIcon1;
    ImageView settingIcon2;

    private WtSymbol symbol;

    private boolean showIndicator;
    private boolean allowGraffiti;
    private boolean bigTabBar;
    private boolean showSettingIcon;
    private boolean allowShowStrategy;
    private WtStrategy strategy;
    private boolean allowTPSL;
    private double takeProfitSetting;
    private double stopLossSetting;
    private boolean allowOpenPrice;
    private double openPriceSetting;
    private AppDic.CHART_MODE chartMode;
    private int period;
    private boolean resetScroller;

    /**
     * True from a load request until a LOAD reply reports it finished; while it is true, onResume
     * shows the spinner instead of reading the cache, and left-edge scrolling requests nothing.
     */
    private boolean loading = false;
    /**
     * Cleared when a load-more request goes out and set again from the finished flag of the
     * LOADMORE reply, so at most one load-more is pending at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Reset to true by each new load and turned false only when a LOADMORE reply brings zero bars,
     * which stops further left-edge requests for that data set.
     */
    private boolean hasMoreData = true;

    /**
     * Bar count used both for the first K-line request and for each load-more page.
     */
    private final int loadBarCount = 500;

    // 圖形是否是縱向的
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Only the symbol id is stored, and readArguments resolves it again through SymbolManager; an
     * id the manager does not know yields a null symbol, and the view is then left without
     * listeners. The config goes in as a Serializable and is read back with a cast.
     */
    public static ChartFragment newInstance(WtSymbol wtSymbol, ChartFragmentConfig config) {
        Bundle args = new Bundle();
        args.putInt("ARG_SYMBOL_ID", wtSymbol.getSymbolId());
        args.putSerializable("ARG_CHART_FRAGMENT_CONFIG", config);

        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_chart, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 先綁定views
        bindViews(view);

        // view綁定後 再讀取 arguments
        if (getArguments() != null) {
            // Copies every config flag into fields; the later lifecycle callbacks and event
            // handlers read only those fields, never the bundle.
            readArguments();
        }

        // 沒有取得SYMBOL就不要繼續了
        if (symbol == null) {
            return;
        }

        // 套用一些設置後才繼續
        applyTabBarStyle();

        // Listeners are attached only when a symbol was resolved, so with no symbol the period
        // tabs, chart gestures, indicator panels and setting icons stay inert.
        bindListeners();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        symbol = SymbolManager.getSymbolById(bundle.getInt("ARG_SYMBOL_ID"));

        ChartFragmentConfig config = (ChartFragmentConfig) bundle.getSerializable("ARG_CHART_FRAGMENT_CONFIG");
        chartMode = config.getChartMode();
        period = ChartFragmentConfig.getPeriod();
        showIndicator = config.isShowIndicator();
        allowGraffiti = config.isAllowGraffitti();
        bigTabBar = config.isBigTabBar();
        showSettingIcon = config.isShowSettingIcon();
        allowShowStrategy = config.isAllowShowStrategy();
        strategy = config.getStrategy();
        allowTPSL = config.isAllowTPSL();
        takeProfitSetting = config.getTakeProfitSetting();
        stopLossSetting = config.getStoplossSetting();
        openPriceSetting = config.getOpenPriceSetting();
        allowOpenPrice = config.isAllowOpenPrice();
        resetScroller = config.isResetScroller();
    }

    private void bindViews(View view) {
        chartView = view.findViewById(R.id.chart_view);
        chartInfoView = view.findViewById(R.id.chart_info_view);
        loadingIndicator = view.findViewById(R.id.loadingIndicator);
        chartPeriodSelector = view.findViewById(R.id.chart_period_selector);
        hIndicatorBar = view.findViewById(R.id.chart_h_indicator_bar);
        hIndicatorSelector = view.findViewById(R.id.chart_indicator_selector_p);
        vIndicatorBar = view.findViewById(R.id.chart_v_indicator_bar);
        vIndicatorSelector = view.findViewById(R.id.chart_indicator_selector_v);
        drawPanel = view.findViewById(R.id.chart_draw_panel);
        settingIcon1 = view.findViewById(R.id.chart_setting1);
        settingIcon2 = view.findViewById(R.id.chart_setting2);
    }

    /**
     * When bigTabBar is set the period tab bar is 40dp high with the navigation background,
     * otherwise 34dp with the content background; the dp value is converted to pixels for the
     * current context.
     */
    private void applyTabBarStyle() {
        // tab
        if (bigTabBar) {
            chartPeriodSelector.setTabTextAppearance(R.style.g_tab_text);
            chartPeriodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_nav_bg));

            ViewGroup.LayoutParams params = chartPeriodSelector.getLayoutParams();
            params.height = (int) DimenUtils.dp2px(getContext(), 40);
            chartPeriodSelector.setLayoutParams(params);
        } else {
            chartPeriodSelector.setTabTextAppearance(R.style.chart_period_select_tab_text);
            chartPeriodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
            ViewGroup.LayoutParams params = chartPeriodSelector.getLayoutParams();
            params.height = (int) DimenUtils.dp2px(getContext(), 34);
            chartPeriodSelector.setLayoutParams(params);
        }

        // 設置按鈕
        if (showSettingIcon) {
            settingIcon1.setVisibility(View.VISIBLE);
            settingIcon2.setVisibility(View.VISIBLE);
        } else {
            settingIcon1.setVisibility(View.GONE);
            settingIcon2.setVisibility(View.GONE);
        }

        // 繪圖控制項
        drawPanel.setChartView(chartView);


        // 指標切換控制項
        updateIndicatorVisibility();

        // Runs only when the config asks for it; this resetScroll is separate from the
        // resetScroller call that setupChart makes on each resume.
        if (resetScroller) {
            chartView.resetScroll();
        }
    }

    private void bindListeners() {
        // tab選擇器 選擇K線類型
        chartPeriodSelector.setEventListener(this::onPeriodSelected);

        // chart event
        chartView.setEventListener(new ChartView.ChartViewListener() {

            // Records whether a true trade-mode event was already posted in the current gesture,
            // so onScroll posts once per gesture while zoom and fling post every time; touch
            // release clears it.
            private boolean tradeModeSent = false;

            @Override
            public void onZoom(ChartView self) {
                tradeModeSent = true;
                ChartTradeModeEvent event = new ChartTradeModeEvent(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFling(ChartView self) {
                tradeModeSent = true;
                ChartTradeModeEvent event = new ChartTradeModeEvent(true);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onDoubleTap(ChartView self) {
            }

            @Override
            public void onTouchRelease(ChartView self) {
                // Cleared before the resume check, so the next gesture starts fresh even when the
                // fragment is paused. When resumed, the period tabs replace the info view and a
                // false trade-mode event is posted.
                tradeModeSent = false;
                if (!isResumed()) {
                    return;
                }

                setInfoVisible(false);

                ChartTradeModeEvent event = new ChartTradeModeEvent(tradeModeSent);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onCrossLineMove(ChartView self, int pointerCount) {
                // The cross line swaps the period tabs for the info view, and the pointer count is
                // passed on as the position argument of setDate.
                setInfoVisible(true);
                updateDateInfo(self, pointerCount);
            }

            @Override
            public void onScroll(ChartView self) {
                if (!tradeModeSent) {
                    tradeModeSent = true;
                    ChartTradeModeEvent event = new ChartTradeModeEvent(true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onSingleTap(ChartView self) {
            }

            @Override
            public void onScrollToLeftEdge(ChartView self) {
                // Older bars are requested only in K-line mode, with more data possible, no load
                // of either kind in progress and the fragment resumed. For example, after a
                // LOADMORE reply of zero bars hasMoreData is false, so further edge scrolls do
                // nothing.
                if (self.getBarData().getChartMode() == AppDic.CHART_MODE.KLINE && hasMoreData && canLoadMore && !loading && isResumed()) {
                    // Cleared before the request so that repeated edge callbacks are ignored while
                    // it runs, until the LOADMORE reply restores the flag from its finished flag.
                    canLoadMore = false;
                    // A positive Snackbar duration is taken as milliseconds, so this hint shows
                    // for 300 ms.
                    Snackbar.make(self, getString(R.string.chart_loadMore), 300).show();
                    ChartDataManager.getInstance().loadMore(loadBarCount);
                }
            }
        });

        // 指標選擇器
        IndicatorSelectPanelHorizontal.IndicatorEventListener indicatorListener = new IndicatorSelectPanelHorizontal.IndicatorEventListener() {
            @Override
            public void onPrimaryIndicatorChanged(List indicators) {
                // The manager decides whether the new primary list changes anything, and the list
                // is saved to preferences only when it does.
                boolean needApply = ChartDataManager.getInstance().applyPrimaryIndicators(indicators);
                if (!needApply) {
                    return;
                }

                AppSp.savePrimaryIndicators(indicators);
            }

            @Override
            public void onSecondaryIndicatorOutOfSize() {
                showMessage(getString(R.string.page_setting_secondary_indicator_outofsize));
            }

            @Override
            public void onSecondaryIndicatorChanged(List indicators) {
                // The list the manager returns is what gets saved, not the list the panel passed
                // in.
                List list = ChartDataManager.getInstance().applySecondaryIndicators(indicators);

                AppSp.saveSecondaryIndicators(list);
            }
        };
        // Both panels share one listener, so a change made in either orientation reaches the same
        // manager and the same preferences.
        hIndicatorSelector.setEventListener(indicatorListener);
        vIndicatorSelector.setEventListener(indicatorListener);

        // 兩個設置按鈕
        settingIcon1.setOnClickListener(this::onSettingIconClick);
        settingIcon2.setOnClickListener(this::onSettingIconClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a symbol nothing is subscribed or loaded, just as onViewCreated stops early in
        // the same case.
        if (symbol == null) {
            return;
        }
        // Registered under subscriptionKey; onPause removes the subscription by that same key, so
        // each resume and pause pair adds and then drops it.
        SymbolSubscriptions.addSubscription(subscriptionKey, symbol);

        // 設定報價服務
        ChartDataManager.getInstance().setSymbol(symbol);

        // 套用圖控件的一些配置
        setupChart();

        // 套用一些資料
        refreshChartState();

        // setupChart runs before refreshChartState, so the strategy, stop-loss, take-profit and
        // open-price values set by refreshChartState are the last ones applied. Cached data
        // reaches the view later, through the posted applyChartData.
        chartView.invalidate();

        // 推圖重繪 rebuild
        refreshChart();

        // 更新指標顯示
        updateIndicatorVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops this fragment's quote subscription and pauses the shared manager; onResume sets
        // the symbol on the manager again before anything is loaded.
        SymbolSubscriptions.removeSubscription(subscriptionKey);
        ChartDataManager.getInstance().pause();
    }

    /**
     * Both setting icons open the same indicator settings screen; any other view id is ignored.
     */
    public void onSettingIconClick(View view) {
        switch (view.getId()) {
            case R.id.chart_setting1:
            case R.id.chart_setting2:
                launchActivity(ChartIndicatorSettingListActivity.class);
                break;
        }
    }

    /*
    分析圖表週期
     */
    private void onPeriodSelected(AppDic.CHART_MODE mode, int period) {
        // Picking the tab that is already shown does nothing, so no reload is sent.
        if (mode == chartMode && period == this.period) {
            return;
        }

        // build chart data
        loadChartData(mode, period);

        // 套用指標
        applyIndicators();

        // 設置指標選項
        updateIndicatorVisibility();

        // 回復縮放
        chartView.resetScroll();

        // 日線圖繪特例
        if (mode == AppDic.CHART_MODE.DAILY) {
            // Daily mode also forces an immediate rebuild, while other modes wait for setData in
            // the data reply.
            refreshChart();
        }

        // reset buffer size
        chartView.setReservedRange(50);
    }

    /*
    是否顯示滑點信息
     */
    private void setInfoVisible(boolean yes) {
        // The period tabs and the info view take turns: each branch shows one and hides the other.
        if (yes) {
            chartPeriodSelector.setVisibility(View.GONE);
            chartInfoView.setVisibility(View.VISIBLE);
        } else {
            chartPeriodSelector.setVisibility(View.VISIBLE);
            chartInfoView.setVisibility(View.GONE);
        }
    }

    /*
    橫軸上下是否顯示子圖
     */
    protected void updateIndicatorVisibility() {
        // The display rotation decides the layout, not the static orientation field: rotation 0 or
        // 180 shows the horizontal indicator bar, and 90 or 270 shows the vertical one. Daily
        // mode, or showIndicator off, hides both bars. The fragment must be attached, because
        // getActivity is dereferenced.
        int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();

        if (showIndicator && chartMode != AppDic.CHART_MODE.DAILY) {
            if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
                vIndicatorBar.setVisibility(View.GONE);
                hIndicatorBar.setVisibility(View.VISIBLE);
            } else {
                vIndicatorBar.setVisibility(View.VISIBLE);
                hIndicatorBar.setVisibility(View.GONE);
            }
        } else {
            hIndicatorBar.setVisibility(View.GONE);
            vIndicatorBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses cached or in-flight data when it matches; otherwise it falls back to the saved mode
     * and period and starts a load. The strategy and price lines are applied in either case.
     */
    private void refreshChartState() {
        boolean restored = restoreFromCache();
        if (!restored) {
            loadSavedPeriod();
        }
        applyStrategy(strategy);
        chartView.setStopLoss(stopLossSetting);
        chartView.setTakePofit(takeProfitSetting);
        chartView.setOpenPrice(openPriceSetting);
    }

    // 回復上次狀態
    private boolean restoreFromCache() {
        // 正在加載，恢復加载
        if (loading) {
            // A load still in flight counts as restored: the spinner is shown again and the data
            // is left to the pending IndicatorEvent.
            loadingIndicator.show();
            // 恢复TAB
            chartPeriodSelector.setTabSelected(chartMode, period);
        } else {
            //从缓存里取数据
            ChartDataManager manager = ChartDataManager.getInstance();
            // The cache is reused only if it exists and matches the current symbol id, period and
            // chart mode. A cache for another period, for example, returns false, and the saved
            // period is loaded instead.
            if (!manager.hasData()) {
                return false;
            }
            ChartData data = manager.getChartData();
            if (data == null) {
                return false;
            }
            if (chartView == null) {
                return false;
            }
            if (data.getSymbol().getSymbolId() != symbol.getSymbolId()) {
                return false;
            }
            // 时间间隔
            if (period != data.getPeriod()) {
                return false;
            }
            // 周期
            if (chartMode != data.getChartMode()) {
                return false;
            }
            // 恢复TAB
            chartPeriodSelector.setTabSelected(chartMode, period);
            // Posted to the view's message queue, so the data is set after the current resume
            // work; applyChartData checks the view and the cache again when it runs.
            chartView.post(() -> applyChartData(manager));
        }
        return true;
    }

    // 僅套用獲取的資料
    private void applyChartData(ChartDataManager dataManager) {
        if (chartView == null) {
            return;
        }
        if (!dataManager.hasData()) {
            return;
        }
        chartView.setData(dataManager.getChartData(), dataManager.getPrimaryIndicatorData(), dataManager.getSecondaryIndicatorData());
    }

    // 加載上次圖表週期 (設置選取 並且載入資料)
    private void loadSavedPeriod() {
        // Mode and period come from preferences, which loadChartData writes on each logged-in
        // request, so the last chosen tab is reopened.
        chartMode = AppSp.getChartMode();
        period = AppSp.getChartPeriod();

        // 恢复TAB
        chartPeriodSelector.setTabSelected(chartMode, period);
        loadChartData(chartMode, period);
    }


    // 繪圖
    private void setupChart() {
        // With showIndicator off, the indicator windows are disabled and both bars are hidden
        // here, and updateIndicatorVisibility hides them again later.
        chartView.setShowIndicatorWindow(showIndicator);
        if (!showIndicator) {
            vIndicatorBar.setVisibility(View.GONE);
            hIndicatorBar.setVisibility(View.GONE);
        }

        chartView.setCurrentOrientation(orientation);
        chartView.resetScroller();

        // 副图控制面板
        applyIndicators();

        // The remaining display options are read fresh from preferences or fields on every resume,
        // so changes made in the settings screen show up on the next resume.
        applyTickPrice();
        applyTradeMarkers();
        applyTPSL();
        applyShowHighest();
        applyOpenPrice();
        applyStrategyLines();
        applyChartStyle();
    }

    private void applyChartStyle() {
        chartView.setChartStyle(AppSp.getChartStyle());
    }

    private void applyShowHighest() {
        chartView.setShowHighest(AppSp.isHighestMark());
    }

    private void applyIndicators() {
        // Both panels get the same stored lists, so either orientation shows the current
        // selection.
        List primaryIndicators = AppSp.getPrimaryIndicators();
        List secondaryIndicators = AppSp.getSecondaryIndicators();

        hIndicatorSelector.setPrimaryIndicator(primaryIndicators);
        vIndicatorSelector.setPrimaryIndicator(primaryIndicators);

        hIndicatorSelector.setSecondaryIndicator(secondaryIndicators);
        vIndicatorSelector.setSecondaryIndicator(secondaryIndicators);
    }

    // 挂单价格
    private void applyOpenPrice() {
        chartView.setOpenPrice(openPriceSetting);
    }

    // 持仓标记
    private void applyTradeMarkers() {
        // When enabled, the markers are rebuilt from the current positions, and Mt5SnapshotEvent
        // refreshes them afterwards; when disabled, they are cleared.
        if (AppSp.isShowTradeMarkers()) {
            loadTradeRecords();
        } else {
            chartView.clearTradeRecords();
        }
    }

    // TC strategy
    private void applyStrategyLines() {
        if (strategy != null) {
            chartView.setTCStrategy(
                    NumberUtils.toDouble(strategy.getPivot()),
                    NumberUtils.toDouble(strategy.getResistance1()),
                    NumberUtils.toDouble(strategy.getResistance2()),
                    NumberUtils.toDouble(strategy.getResistance3()),
                    NumberUtils.toDouble(strategy.getSupport1()),
                    NumberUtils.toDouble(strategy.getSupport2()),
                    NumberUtils.toDouble(strategy.getSupport3()),
                    NumberUtils.toDouble(strategy.getLast())
            );
        } else {
            chartView.refreshRenders();
        }
    }

    // 显示止盈止损
    private void applyTPSL() {
        chartView.setTakePofit(takeProfitSetting);
        chartView.setStopLoss(stopLossSetting);
    }

    // 报价
    private void applyTickPrice() {
        // When the last-price line is on, it is seeded from the symbol's ask tick value until
        // onQuoteEvent supplies live asks.
        if (AppSp.isShowLastPrice()) {
            chartView.setLastPrice(symbol.getAskTickvalue());
        } else {
            chartView.startAnimation();
        }
    }

    private void loadTradeRecords() {
        List<WtTradeRecord> list = new ArrayList<>();

        List<WtTradeRecord> positions = TCLoginHelper.getPositions();
        List<WtTradeRecord> hostPositions = TCLoginHelper.getHostPositions();
        // Positions from both lists are kept when their symbol name matches ignoring case, so
        // "abc" matches "ABC"; account positions come before host positions in the result.
        for (WtTradeRecord pos : positions) {
            if (pos.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                list.add(pos);
            }
        }
        for (WtTradeRecord pos : hostPositions) {
            if (pos.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                list.add(pos);
            }
        }

        chartView.setTradeRecords(list);
    }

    private void updateDateInfo(ChartView view, int position) {
        // Skipped until the chart has data, since the info view reads its bars from the chart.
        if (!view.isDataReady()) {
            return;
        }
        chartInfoView.setDate(period, view.getBarData(), position);
    }

    @Subscribe
    public void OnTradeNotifyEvent(Mt5SnapshotEvent event) {
        // A new trade snapshot rebuilds the markers, but only while markers are enabled and a
        // symbol is set.
        if (symbol != null && AppSp.isShowTradeMarkers()) {
            loadTradeRecords();
        }
    }

    // 报价
    @Subscribe
    public void onQuoteEvent(ListEvent event) {

        if (symbol == null) {
            return;
        }
        List<WtQuote> tempList = event.getQuotes();
        // Only quotes for this symbol's id move the last-price line, and only while that line is
        // enabled; if a batch holds several matching quotes, the last one wins.
        for (WtQuote quote : tempList) {
            if (quote.getSymbolId() != symbol.getSymbolId()) {
                continue;
            }
            if (!AppSp.isShowLastPrice()) {
                continue;
            }
            chartView.setLastPrice(quote.getAsk());
        }
    }

    private void loadChartData(AppDic.CHART_MODE chartMode, int period) {
        // When not logged in nothing changes: the mode, the period and the stored preferences keep
        // their old values.
        if (!TCLoginHelper.isLoggedIn()) {
            return;
        }

        // Stored before the request so that onChartDataChange can match replies against them.
        this.chartMode = chartMode;
        this.period = period;

        // 保存当前周期
        AppSp.setChartMode(chartMode);
        AppSp.setChartPeriod(period);

        // Clears the old bars and marks a fresh load. loading stays true until the LOAD reply
        // reports finished, and hasMoreData is reset so left-edge loading is allowed again.
        loadingIndicator.show();
        loading = true;
        hasMoreData = true;
        chartView.clearData();

        // Daily data is requested by period alone; other modes ask for loadBarCount bars.
        if (chartMode == AppDic.CHART_MODE.DAILY) {
            ChartDataManager.getInstance().loadDailyData(symbol, period);
        } else {
            ChartDataManager.getInstance().loadKLineData(symbol, period, loadBarCount);
        }
    }

    @Subscribe
    public void onChartDataChange(IndicatorEvent event) {
        // 该类事件为全局响应，判断回复事件是否是自己应该处理的
        ChartData response = event.getChartData();
        if (response == null || symbol == null) {
            return;
        }
        if (response.getSymbol().getSymbolId() != symbol.getSymbolId()) {
            return;
        }
        if (response.getChartMode() != chartMode) {
            return;
        }
        if (response.getPeriod() != period) {
            return;
        }

        if (event.getReason() == AppDic.UPDATE_REASON.LOADMORE) {
            // Edge loading is allowed again only when the reply says the load-more finished. Zero
            // new bars means the history is used up: the hint shows with the short Snackbar
            // duration (-1), and the reserved range drops from 50 to 0.
            canLoadMore = event.isFinished();
            if (event.getBarCount() == 0) {
                hasMoreData = false;
                Snackbar.make(this.chartView, getString(R.string.tip_not_more_data), -1).show();

                this.chartView.setReservedRange(0);
            }
        } else if (event.getReason() == AppDic.UPDATE_REASON.LOAD) {
            // The spinner is hidden on any LOAD reply, but loading clears only when the reply is
            // marked finished, so a partial reply keeps it set.
            loadingIndicator.hide();
            loading = !event.isFinished();
        } else if (event.getReason() == AppDic.UPDATE_REASON.BYQUOTE) {
            // 维持滚轴在同一个位置
            if (this.chartView.getScrollOffset() != 0) {
                // Keeps the same bars on screen when quotes add bars, using offset plus barCount
                // minus 1. For example, offset 10 with barCount 1 (last bar updated) stays 10, and
                // with barCount 2 (one new bar) it becomes 11; an offset of 0 keeps following the
                // newest bar.
                this.chartView.setScrollOffset(this.chartView.getScrollOffset() + event.getBarCount() - 1);
            }
        }
        // Every matching reply, whatever its reason, replaces the chart data together with the
        // manager's current primary and secondary indicator data.
        this.chartView.setData(event.getChartData(), event.getDataManager().getPrimaryIndicatorData(), event.getDataManager().getSecondaryIndicatorData());
    }

    @Subscribe
    public void onChartStrategySettingEvent(StrategyEvent event) {
        // Ignored unless the config allows strategies; a null strategy in the event clears the
        // lines.
        if (!allowShowStrategy) {
            return;
        }

        if (event.getStrategy() != null) {
            strategy = event.getStrategy();
        } else {
            strategy = null;
        }
        applyStrategy(strategy);
    }

    private void applyStrategy(WtStrategy tcStrategy) {
        // Draws the pivot, three resistance levels, three support levels and the last price, each
        // read from the strategy field and parsed so that null or bad text becomes 0.0. Without a
        // strategy, the field is cleared and the renders are refreshed.
        if (tcStrategy != null) {
            chartView.setTCStrategy(
                    NumberUtils.toDouble(strategy.getPivot()),
                    NumberUtils.toDouble(strategy.getResistance1()),
                    NumberUtils.toDouble(strategy.getResistance2()),
                    NumberUtils.toDouble(strategy.getResistance3()),
                    NumberUtils.toDouble(strategy.getSupport1()),
                    NumberUtils.toDouble(strategy.getSupport2()),
                    NumberUtils.toDouble(strategy.getSupport3()),
                    NumberUtils.toDouble(strategy.getLast())
            );
        } else {
            strategy = null;
            chartView.refreshRenders();
        }
    }


    @Subscribe
    public void onChartOpenPriceSettingEvent(ChartOpenPriceSettingEvent event) {
        // Acts only when the config allows it; the field keeps the price, so setupChart and
        // refreshChartState draw it again on the next resume.
        if (!allowOpenPrice) {
            return;
        }
        openPriceSetting = event.getPrice();
        chartView.setOpenPrice(event.getPrice());
    }

    @Subscribe
    public void onTradeTPSLChangeEvent(TradeTPSLChangeEvent event) {
        // Stored in fields before drawing, so setupChart and refreshChartState apply the same
        // values again after a pause.
        if (!allowTPSL) {
            return;
        }

        takeProfitSetting = event.getTakeProfit();
        stopLossSetting = event.getStopLoss();
        applyTPSL();
    }

    @Subscribe
    public void onChartShowDrawPanelEvent(VisibilityEvent event) {
        // Drawing mode needs allowGraffiti. Hiding the panel also clears all drawings, so they do
        // not survive a hide.
        if (!allowGraffiti) {
            return;
        }

        if (event.isShow()) {
            drawPanel.setVisibility(View.VISIBLE);
            chartView.setCustomDrawMode(true);
        } else {
            drawPanel.setVisibility(View.GONE);
            chartView.setCustomDrawMode(false);
            chartView.getChartDrawController().clearDrawings();
        }
    }

    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        // The symbol is replaced before the null check, so a null symbol in the event leaves the
        // fragment without one and later handlers return early. Otherwise the fragment subscribes
        // and reloads with the current mode and period.
        symbol = event.getSymbol();
        if (symbol == null) {
            return;
        }
        SymbolSubscriptions.addSubscription(subscriptionKey, symbol);
        loadChartData(chartMode, period);
    }

    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        // Config-group updates, login resets and symbol updates all re-resolve the symbol by name
        // through refreshSymbol.
        refreshSymbol();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        refreshSymbol();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent symbolUpdateEvent) {
        refreshSymbol();
    }

    private void refreshSymbol() {
        // The symbol is resolved again by name after login or symbol updates. If the name is no
        // longer known, the old symbol is kept and nothing reloads. Without a symbol nothing runs.
        if (symbol == null) {
            return;
        }
        WtSymbol tempS = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (tempS == null) {
            return;
        }
        symbol = tempS;
        SymbolSubscriptions.addSubscription(subscriptionKey, symbol);
        loadChartData(chartMode, period);
    }

    public void setOrientation(int orientation) {
        // Any nonzero value maps to portrait and zero maps to landscape. The field is static, so
        // it affects every instance, and it reaches the chart at the next setupChart.
        ChartFragment.orientation = orientation != 0 ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public void refreshChart() {
        // Reads the field once into a local and rebuilds only when views are bound, so it does
        // nothing before onViewCreated.
        ChartView chartView = this.chartView;
        if (chartView != null) {
            chartView.rebuild();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts this fragment into delivery of the @Subscribe methods above.
        return true;
    }

    /**
     * Declares no methods.
     */
    public interface ChartCallback {
    }

}
