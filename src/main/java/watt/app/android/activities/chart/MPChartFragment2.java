/*
 * Shows one trading chart screen: a price chart with up to three indicator sub-charts below it,
 * and lets the user place, change, close or cancel orders by dragging lines on the price chart.
 * loadChartData asks the shared ChartDataManager for bars. The results come back as EventBus
 * IndicatorEvents, and onChartDataChange drops any that do not match the current symbol, mode and
 * period before renderChartData rebuilds all four charts from one ChartData. One
 * PlaceOrderMode2Controller receives gestures from every chart, switches the action-bar buttons
 * and sends trade actions to the confirm methods. Those call TradeExecutor or TCLoginHelper, whose
 * callbacks hide the loading view and report the result. onViewCreated has to bind the views
 * before onResume subscribes and restores state, and a timer re-arms syncAxisWidth so that all
 * right axes keep one width.
 */
package watt.app.android.activities.chart;

import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.autotrade.IndicatorEvent;
import app.autotrade.ChartDrawSelectedEvent;
import app.autotrade.ChartEvent;
import events.ChartSettingEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.ChartTradeModeEvent;
import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.Mt5SnapshotEvent;

import c7.ChartDataManager;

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
import java.util.Timer;
import java.util.TimerTask;

import l7.ChartComponent;
import l7.ChartXAxisRenderer;
import l7.DateValueFormatter;
import l7.PlaceOrderMode2Controller;
import l7.ShapeRenderer;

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
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.activities.trade.position.ClosePostionActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.bean.PendingDraftSnapshot;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.FragmentMpTradeChartBinding;
import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.UserProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCTradeRecord;
import watt.app.android.tradeSdk.common.pftc.TradeResponse;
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

public class MPChartFragment2 extends MyBaseFragment{

    /**
     * Current symbol. It is null when the id in the arguments is unknown to SymbolManager, and
     * then onViewCreated and onResume both stop early.
     */
    private WtSymbol symbol;

    /**
     * Comes from ChartFragmentConfig. Sub-charts and the indicator bar appear only when this is
     * true and the mode is not DAILY.
     */
    private boolean showIndicator;

    /**
     * Chooses the 40dp tab style over the 34dp one in setupChartsUi.
     */
    private boolean bigTabBar;

    private boolean showSettingIcon;

    /**
     * When false, the main chart is told not to show a strategy and StrategyEvents are ignored.
     */
    private boolean allowShowStrategy;

    private WtStrategy strategy;

    /**
     * Trade-on-chart setting from the config. onDrawToggleClick restores it when the draw panel
     * closes.
     */
    private boolean chartTradeEnabled;

    //当前周期
    private int period;

    /**
     * Together with period, written by loadChartData and persisted to AppSp. Incoming chart data
     * that matches neither is dropped.
     */
    private AppDic.CHART_MODE chartMode;

    //订单线的数据：是否买卖，开仓价格，止损，止盈，手数
    private double volume;
    /**
     * Draft order prices stored by setPendingState. applyPendingLines draws them only when all
     * three are non-zero.
     */
    float draftOpenPrice, draftSl, draftTp;
    /**
     * Side used for new orders and for the draft line. It starts as buy and flips with the
     * side-toggle button.
     */
    private boolean buySide = true;

    /**
     * Created in startRefreshTimer and cancelled and cleared in onDestroyView.
     */
    private Timer refreshTimer;

    /**
     * Lets the host react when a chart asks for data. bindListeners forwards the controller's
     * onDataRequested here whenever a listener has been set.
     */
    public interface ChartEventListener {
        void onDataRequested();
    }

    private ChartEventListener chartListener;

    //重新加载数据标记
    private boolean reloading = false;
    /**
     * Cleared when a load-more request starts and set again from the event's finished flag, so
     * only one load-more runs at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Becomes false when a load-more returns zero bars, and true again on each loadChartData.
     * While it is false, scrolling to the start requests nothing.
     */
    private boolean hasMoreData = true;

    /**
     * Set in onCreateView and nulled in onDestroyView. Methods that read binding directly need the
     * view to exist.
     */
    private FragmentMpTradeChartBinding binding;
    private ChartInfoView infoView;
    private WtChartPeriodSelector periodSelector;
    private LinearLayout overlayLayout;
    /**
     * Price chart. subChart1 to subChart3 below it each show one secondary indicator, in the order
     * of the selection list.
     */
    private MyCombinedChart mainChart;
    private MyCombinedChart subChart1;
    private MyCombinedChart subChart2;
    private MyCombinedChart subChart3;
    private LinearLayout indicatorLayout;
    private IndicatorSelectPanelHorizontal indicatorPanel;
    private ImageView settingIcon;
    private LoadingIndicatorView loadingView;
    /**
     * Action bar. topPanel, progressPanel and emptyPanel are bound to its close, delete and
     * side-change buttons, and the show methods choose which of them appear.
     */
    private LinearLayout bottomPanel;
    private LinearLayout topPanel;
    private LinearLayout progressPanel;
    private LinearLayout emptyPanel;

    /**
     * Starts true and follows PlatformStatusEvent. openTrade, confirmClosePosition,
     * confirmModifyPending and confirmModifyTpSl refuse to act while it is false.
     */
    private boolean tradeConnected = true;

    /**
     * Colour source for every data set. It is set in setupChartsUi, so renderChartData depends on
     * that having run.
     */
    private ChartColorHelper chartTheme;
    /**
     * Set to true by the timer thread every 500 ms. syncAxisWidth consumes it, so the axis widths
     * are equalised at most once per tick.
     */
    private boolean axisWidthPending = true;

    /**
     * Runs when a pending order is selected. The action bar shows only the delete button
     * (progressPanel) and hides the close and side-change buttons.
     */
    private void showInfoOnly(){
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.GONE);
        progressPanel.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.GONE);
    }

    /**
     * Asks first, then cancels through refundPending. This path makes no tradeConnected check.
     */
    private void confirmCancelPending(final WtTradeRecord wtTradeRecord) {
        showConfirmDialog(getString(R.string.pending_tip_is_refund_pending), () -> refundPending(wtTradeRecord));
    }

    /**
     * Refused with the invalid-status message while disconnected. After confirmation the dragged
     * open price, take-profit and stop-loss go to sendModifyTpSl.
     */
    private void confirmModifyPending(final WtTradeRecord wtTradeRecord, final float openPrice, final float sl, final float tp) {
        if (!tradeConnected) {
            showSuccess(getString(R.string.ret_invalid_status));
            return;
        }
        // modifyPendingOrder receives them as price, take-profit, stop loss.
        showConfirm(getString(R.string.tp_sl_tip_is_modify_pendding), null, () -> modifyPendingOrder(wtTradeRecord, openPrice, tp, sl));
    }

    /**
     * Reached from onModifyClick for records with cmd 0 or 1, and blocked while disconnected.
     */
    private void confirmModifyTpSl(final WtTradeRecord wtTradeRecord, final float sl, final float tp) {
        if (!tradeConnected) {
            showSuccess(getString(R.string.ret_invalid_status));
            return;
        }
        // The take-profit travels as the first price through modifyPendingPrice and
        // sendModifyPending.
        showConfirm(getString(R.string.tp_sl_tip_is_modify_pendding), null, () -> modifyPendingPrice(wtTradeRecord, tp, sl));
    }

    /**
     * Closes the whole position at the current quote: cmd 0 takes the bid and any other cmd takes
     * the ask. The stored volume is divided by 100, so 150 is sent as 1.5, with the default
     * deviation as slippage. handleCloseResult receives the outcome and hides the loading view.
     */
    private void closePosition(WtTradeRecord wtTradeRecord) {
        showLoading();
        MPChartFragment2 fragment = this;
        TradeResultCallback callback = (response, ret, message, errorMessage, trades) -> fragment.handleCloseResult(wtTradeRecord, response, ret, message, errorMessage, trades);
        long order = wtTradeRecord.getOrder();
        double volume = wtTradeRecord.getVolume() / 100.0;
        double price;
        if (wtTradeRecord.getCmd() == 0) {
            price = wtTradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
        } else {
            price = wtTradeRecord.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
        }
        int slippage = AppSp.getDefaultDeviation();
        TradeExecutor.instance.sendInstantOrder(
                (MyBaseActivity) getActivity(),
                wtTradeRecord.getWtSymbol(), order, price, volume, slippage, callback);
    }

    /**
     * Places a new order through TradeExecutor with the default deviation. The recent-lots
     * preference is written from the volume field, and both callers also pass that field as the
     * volume argument.
     */
    private void openOrder(boolean withConfirm, final boolean isBuy, final double volume, final float openPrice, final float tp, final float sl) {
        int slippage = AppSp.getDefaultDeviation();
        AppSp.setRecentLots(String.valueOf(this.volume));
        TradeExecutor.instance.placeOrder((MyBaseActivity) getActivity(), symbol, withConfirm, isBuy, openPrice, volume, tp, sl, slippage, 0);
    }

    /**
     * Kept as a separate step so that the confirm dialog's action runs through cancelPendingOrder.
     */
    private void refundPending(WtTradeRecord wtTradeRecord) {
        cancelPendingOrder(wtTradeRecord);
    }

    /**
     * Keeps the price, take-profit, stop-loss order that sendModifyTpSl expects.
     */
    private void modifyPendingOrder(WtTradeRecord wtTradeRecord, float price, float tp, float sl) {
        sendModifyTpSl(wtTradeRecord, price, tp, sl);
    }

    /**
     * Passes its two prices on to sendModifyPending. When the call comes from confirmModifyTpSl,
     * they hold the take-profit and the stop-loss.
     */
    private void modifyPendingPrice(WtTradeRecord wtTradeRecord, float price, float sl) {
        sendModifyPending(wtTradeRecord, price, sl);
    }

    /**
     * Shows loading, then cancels by order number, symbol and open price. If sending throws, this
     * method shows the error and hides loading. A completed request hides loading in
     * handleCancelResult instead.
     */
    private void cancelPendingOrder(WtTradeRecord wtTradeRecord) {
        try{
            showLoading();
            TCLoginHelper.cancelPending(wtTradeRecord.getOrder(), wtTradeRecord.getSymbol(), wtTradeRecord.getOpenPrice(), (response, ret, message, errorMessage, trades) -> handleCancelResult(response, ret, message, errorMessage, trades));
        }catch (Exception e){
            e.printStackTrace();
            showError(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    /**
     * Returns true when no new load should start. That happens when a load is already running (the
     * spinner is shown again), or when the manager's cached ChartData matches this symbol id,
     * period and mode, in which case it is drawn with isRestore true. An empty cache or any
     * mismatch returns false, and restoreChartState then resets the manager and reloads.
     */
    private boolean tryUseCachedData() {
        if (reloading) {
            loadingView.show();
            return true;
        }
        ChartDataManager chartDataManager = ChartDataManager.getInstance();
        if (!chartDataManager.hasData()) {
            return false;
        }
        if (chartDataManager.getChartData() == null) {
            return false;
        }
        if (chartDataManager.getChartData().getSymbol().getSymbolId() != symbol.getSymbolId()) {
            return false;
        }
        if (period != chartDataManager.getChartData().getPeriod()) {
            return false;
        }
        if (chartMode != chartDataManager.getChartData().getMode()) {
            return false;
        }
        renderChartData(chartDataManager.getChartData(), chartDataManager.getPrimaryIndicators(), chartDataManager.getSecondaryIndicators(), true, false);
        return true;
    }

    private void applyShowAskPrice() {
        // Only the main chart follows the ask-price preference; setupChartsUi switches it off on
        // the sub-charts.
        mainChart.setShowAskPrice(AppSp.isAskPrice());
    }

    /**
     * All four charts get the same symbol and its digits. applyIndicatorAxis may later give a
     * sub-chart the indicator's own digits instead.
     */
    private void applySymbolToCharts() {
        mainChart.setCurrentSymbol(symbol);
        mainChart.setDigits(symbol.getDigits());
        subChart1.setCurrentSymbol(symbol);
        subChart1.setDigits(symbol.getDigits());
        subChart2.setCurrentSymbol(symbol);
        subChart2.setDigits(symbol.getDigits());
        subChart3.setCurrentSymbol(symbol);
        subChart3.setDigits(symbol.getDigits());
    }

    // 定时允许重新同步右侧Y轴宽度
    private void startRefreshTimer(){
        // Runs on a Timer thread, first after 100 ms and then every 500 ms. It only sets the flag;
        // the next onChartDataChange call does the axis work.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                axisWidthPending = true;
            }
        },100,500);
    }

    /**
     * 切换品种从这里切换
     */
    private void refreshSymbol() {
        // Drops the old quote subscription first. If the symbol name is no longer known, the
        // method returns with no subscription until the next onResume. Otherwise it swaps in the
        // current WtSymbol, resubscribes, refreshes the order lines and starts a full reload in
        // the current mode and period.
        SymbolSubscriptions.removeSubscription(subscriber);
        // The lookup is by name, so the WtSymbol object an event supplied is replaced by
        // SymbolManager's current instance.
        WtSymbol updatedSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (updatedSymbol == null) {
            return;
        }
        symbol = updatedSymbol;
        applySymbolToCharts();
        //重新订阅
        SymbolSubscriptions.addSubscription(subscriber, symbol);
        //修改订单
        updateTradeRecords();
        loadChartData(chartMode,period);

    }

    /**
     * Copies the binding's views into fields. This must run first in onViewCreated, because every
     * later step uses these fields.
     */
    private void bindViews(){
        FragmentMpTradeChartBinding binding = this.binding;
        this.infoView = binding.chartInfo;
        this.periodSelector = binding.periodSelector;
        this.overlayLayout = binding.topBar;

        this.mainChart = binding.combinedChart;
        this.subChart1 = binding.combinedChart1;
        this.subChart2 = binding.combinedChart2;
        this.subChart3 = binding.combinedChart3;
        this.indicatorLayout = binding.indicatorBar;
        this.indicatorPanel = binding.indicatorSelector;
        this.settingIcon = binding.chartSettingIcon;
        this.loadingView = binding.loadingIndicator;
        this.bottomPanel = binding.actionButtons;
        this.topPanel = binding.actionTradeClose;
        this.progressPanel = binding.actionDelete;
        this.emptyPanel = binding.actionChange;
    }

    private void bindListeners() {
        MPChartFragment2 fragment = this;
        // Tab taps go to onChartModeChanged, which ignores a tap on the mode and period already
        // shown.
        periodSelector.setEventListener((mode,period)->{fragment.onChartModeChanged(mode,period);});

        IndicatorSelectPanelHorizontal.IndicatorEventListener indicatorEventListener = new IndicatorSelectPanelHorizontal.IndicatorEventListener() {
            @Override
            public void onPrimaryIndicatorsChanged(List selectedIndicators) {
                // The selection is saved and reported only when the manager says the primary list
                // changed.
                if (ChartDataManager.getInstance().updatePrimaryIndicators(selectedIndicators)){
                    //saveSetting
                    AppSp.saveIndicators(selectedIndicators);
                    AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);
                }
            }

            @Override
            public void onSecondaryIndicatorsOutOfSize() {
                fragment.showError(fragment.getString(R.string.page_setting_secondary_indicator_outofsize));
            }

            @Override
            public void onSecondaryIndicatorsChanged(List selectedIndicators) {
                // What gets saved is the list the manager returns, which is not necessarily the
                // one the panel sent.
                AppSp.saveSecondaryIndicators(ChartDataManager.getInstance().updateSecondaryIndicators(selectedIndicators));
                AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);

                //副图
                if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && selectedIndicators.size() == 1) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(true);
                    subChart2.getXAxis().setEnabled(false);
                    subChart3.getXAxis().setEnabled(false);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.GONE);
                    subChart3.setVisibility(View.GONE);
                } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && selectedIndicators.size() == 2) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(false);
                    subChart2.getXAxis().setEnabled(true);
                    subChart3.getXAxis().setEnabled(false);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.VISIBLE);
                    subChart3.setVisibility(View.GONE);
                } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && selectedIndicators.size() == 3) {
                    mainChart.getXAxis().setEnabled(false);
                    subChart1.getXAxis().setEnabled(false);
                    subChart2.getXAxis().setEnabled(false);
                    subChart3.getXAxis().setEnabled(true);
                    subChart1.setVisibility(View.VISIBLE);
                    subChart2.setVisibility(View.VISIBLE);
                    subChart3.setVisibility(View.VISIBLE);
                } else {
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

        // One controller instance is shared by all four charts, so a gesture on any of them drives
        // the same panels and trade actions.
        PlaceOrderMode2Controller listener = new PlaceOrderMode2Controller() {
            @Override
            public void onDataRequested() {
                if (fragment.chartListener != null) {
                    fragment.chartListener.onDataRequested();
                }
            }

            @Override
            public void onTradeModeChanged(boolean b) {
                // The trade-mode toggle is posted only while loadingView is exactly INVISIBLE.
                // With any other visibility the toggle is dropped.
                if (fragment.loadingView.getVisibility() != View.INVISIBLE) {
                    return;
                }
                ChartTradeModeEvent event = new ChartTradeModeEvent(b);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPendingOrderSelected() {
                showInfoOnly();
            }

            @Override
            public void onHighlightCleared() {
                // With no highlight, the top bar comes back in place of the bar details.
                overlayLayout.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.GONE);
            }

            @Override
            public void onPositionSelected() {
                showChartAndInfo();
            }

            @Override
            public void onHighlight(int i) {
                // Replaces the top bar with the info view and shows the bar at index i of the main
                // chart's bar data for the current period.
                overlayLayout.setVisibility(View.GONE);
                infoView.setVisibility(View.VISIBLE);
                infoView.setDate(period, mainChart.getWtBarData(), i);
            }

            @Override
            public void onDraftSelected() {
                showChartOnly();
            }

            @Override
            public void onScrolledToStart() {
                // Asks for more data only outside DAILY mode and once the left edge is at or
                // before -0.5, the minimum used when the oldest bar is in view. canLoadMore is
                // cleared before the request so that repeated scroll callbacks cannot queue more;
                // onChartDataChange sets it again. The snackbar lasts 300 ms and 500 more bars are
                // requested.
                if (chartMode != AppDic.CHART_MODE.DAILY && mainChart.getLowestVisibleX() <= -0.5) {
                    if (hasMoreData&&canLoadMore&&!reloading) {
                        canLoadMore = false;
                        Snackbar.make(mainChart, getString(R.string.chart_loadMore), 300).show();
                        ChartDataManager.getInstance().loadMore(500);
                    }
                }
            }

            @Override
            public void onTradeRecordAction(WtTradeRecord wtTradeRecord) {
                // cmd 0 and 1 are treated as open positions to close, and 2 to 5 as pending orders
                // to cancel. Any other cmd does nothing.
                switch (wtTradeRecord.getCmd()) {
                    case 0:
                    case 1:
                    {
                        confirmClosePosition(wtTradeRecord);
                        break;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    {
                        confirmCancelPending(wtTradeRecord);
                        break;
                    }
                }
            }

            @Override
            public void onSelectionCleared() {
                // Clearing the selection hides the whole action bar.
                hideBottomPanel();
            }
        };
        // Every chart gets the same controller so that its callbacks act on this fragment's
        // panels.
        mainChart.setPlaceOrderMode2Controller(listener);
        subChart1.setPlaceOrderMode2Controller(listener);
        subChart2.setPlaceOrderMode2Controller(listener);
        subChart3.setPlaceOrderMode2Controller(listener);
    }

    /**
     * On failure it shows the mapped ret message only if that message is not empty. On success it
     * takes the first returned trade whose symbol equals the closed record's symbol, converts it
     * and opens ClosePostionActivity; if none matches, an error is shown. Loading is hidden on
     * both paths.
     */
    private void handleCloseResult(WtTradeRecord wtTradeRecord, TradeResponse s, boolean ret, String message, String errorMessage, List trades) {
        if (!ret) {
            String showString = AppUtils.getRetMessage(message);
            if (!StringUtils.isEmpty(showString)) {
                showError(showString);
            }
            hideLoading();
        } else {
            WtTradeRecord resultTrade = null;
            for (TCTradeRecord tcTradeRecord : (List<TCTradeRecord>) trades) {
                if (tcTradeRecord.getSymbol().equals(wtTradeRecord.getSymbol())) {
                    resultTrade = TradeRecordConverter.convert(tcTradeRecord);
                    break;
                }
            }
            if (resultTrade != null) {
                //弹转单提交界面
                startIntent(ClosePostionActivity.createIntent(hostActivity, resultTrade));
            } else {
                showError(getString(R.string.trade_tip_trade_order_no));
            }
            hideLoading();
        }
    }

    /**
     * Loading is hidden before either message. A failure shows the server's errorMessage, not the
     * mapped ret message that handleCloseResult uses.
     */
    private void handleCancelResult(TradeResponse s, boolean ret, String message, String errorMessage, List trades) {
        hideLoading();
        if (ret) {
            showSuccess(getString(R.string.pending_cancel_trade_success));
        } else {
            showError(errorMessage);
        }
    }

    /**
     * Callback for sendModifyPending; only the success text differs from a cancel.
     */
    private void handleModifyResult(TradeResponse s, boolean ret, String result, String errorMessage, List trades) {
        hideLoading();
        if (ret) {
            showSuccess(getString(R.string.pending_modify_trade_success));
        } else {
            showError(errorMessage);
        }
    }

    /**
     * Callback for sendModifyTpSl, with the same visible outcome as handleModifyResult.
     */
    private void handleModifySuccessResult(TradeResponse s, boolean ret, String result, String errorMessage, List trades) {
        hideLoading();
        if (ret) {
            showSuccess(getString(R.string.pending_modify_trade_success));
            hideLoading();
        } else {
            showError(errorMessage);
        }
    }

    /**
     * Reloads data first, then re-applies the saved indicator selection and the indicator-bar
     * visibility for the new mode.
     */
    private void onChartModeChanged(AppDic.CHART_MODE mode, int newPeriod) {
        if (mode == chartMode && newPeriod == period) {
            return;
        }
        loadChartData(mode, newPeriod);
        applyIndicators();
        updateIndicatorLayout();
    }

    /**
     * Pushes the persisted primary and secondary selections into the panel.
     */
    private void applyIndicators() {
        List<Indicator> primaryIndicators = AppSp.getPrimaryIndicators();
        List<Indicator> secondaryIndicators = AppSp.getSecondaryIndicators();
        indicatorPanel.setPrimaryIndicator(primaryIndicators);
        indicatorPanel.setSecondaryIndicator(secondaryIndicators);
    }

    private void applyShowHighest() {
        mainChart.setShowHighest(AppSp.isHighestMark());
    }

    private void applyShowPositions() {
        mainChart.setShowPositions(AppSp.isShowPositions());
        mainChart.setShowOrderPosition(AppSp.isShowOrderPosition());
        mainChart.setShowOrderPending(AppSp.isShowOrderPending());
    }

    private void applyStrategy() {
        mainChart.setCurrentStrategy(strategy);
    }

    /**
     * Gives the main chart every open trade and then every pending order whose symbol equals the
     * current one, ignoring case, with open trades first. When not logged in it returns early and
     * the chart keeps its previous list.
     */
    private void updateTradeRecords() {
        if (!TCLoginHelper.isLoggedIn()) {
            return;
        }

        List<WtTradeRecord> list = new ArrayList<>();
        List openList = TCLoginHelper.getOpenTrades();
        List pendingList = TCLoginHelper.getPendingOrders();
        for (WtTradeRecord wtTradeRecord : (List<WtTradeRecord>) openList) {
            if (wtTradeRecord.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                list.add(wtTradeRecord);
            }
        }
        for (WtTradeRecord wtTradeRecord : (List<WtTradeRecord>) pendingList) {
            if (wtTradeRecord.getSymbol().equalsIgnoreCase(symbol.getSymbol())) {
                list.add(wtTradeRecord);
            }
        }
        mainChart.setTradeRecordList(list);
    }

    /**
     * Sets both the minimum and the maximum width of all four right axes to the widest current
     * minimum, so the price plot and indicator plots end at the same right edge. For example,
     * minimum widths of 40, 52, 0 and 0 all become 52. It clears axisWidthPending, so it acts once
     * per timer tick.
     */
    private void syncAxisWidth() {
        if (!axisWidthPending) {
            return;
        }
        axisWidthPending = false;
        float minWidth = mainChart.getAxisRight().getMinWidth();
        minWidth = Math.max(minWidth, subChart1.getAxisRight().getMinWidth());
        minWidth = Math.max(minWidth, subChart2.getAxisRight().getMinWidth());
        minWidth = Math.max(minWidth, subChart3.getAxisRight().getMinWidth());
        mainChart.getAxisRight().setMinWidth(minWidth);
        subChart1.getAxisRight().setMinWidth(minWidth);
        subChart2.getAxisRight().setMinWidth(minWidth);
        subChart3.getAxisRight().setMinWidth(minWidth);
        mainChart.getAxisRight().setMaxWidth(minWidth);
        subChart1.getAxisRight().setMaxWidth(minWidth);
        subChart2.getAxisRight().setMaxWidth(minWidth);
        subChart3.getAxisRight().setMaxWidth(minWidth);
    }

    /**
     * Sends the record's order number, symbol, cmd and volume together with the new price,
     * take-profit and stop-loss. If sending throws, the error is shown and loading hidden here;
     * otherwise handleModifySuccessResult hides loading.
     */
    private void sendModifyTpSl(WtTradeRecord wtTradeRecord, float price, float tp, float sl) {
        try{
            showLoading();
            TCLoginHelper.modifyOrder(wtTradeRecord.getOrder(), wtTradeRecord.getSymbol(), wtTradeRecord.getCmd(), price, wtTradeRecord.getVolume(), tp, sl, 0, (response, ret, message, errorMessage, trades) -> handleModifySuccessResult(response, ret, message, errorMessage, trades));
        }catch (Exception e){
            e.printStackTrace();
            showError(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    private void sendModifyPending(WtTradeRecord wtTradeRecord, float price, float sl) {
        long order = wtTradeRecord.getOrder();
        boolean buy = wtTradeRecord.isBuy();
        // The cmd is rebuilt from isBuy, so only 0 or 1 is sent, whatever pending cmd the record
        // holds.
        int cmd = !buy ? 1/*SELL*/ : 0/*BUY*/;
        try{
            showLoading();
            TCLoginHelper.modifyPending(order, wtTradeRecord.getSymbol(), cmd, price, sl, (response, ret, message, errorMessage, trades) -> handleModifyResult(response, ret, message, errorMessage, trades));
        }catch (Exception e){
            e.printStackTrace();
            showError(ErrorUtils.getMessage(e));
            hideLoading();
        }
    }

    @Override
    protected boolean isOverlayEnabled() {
        return true;
    }

    /**
     * Reads what newInstance stored. The symbol is resolved by id through SymbolManager and is
     * null if unknown. The config is read without a null check, so every bundle must carry it.
     */
    private void readArguments() {
        final Bundle args = getArguments();
        symbol = SymbolManager.getSymbolById(args.getInt("ARG_SYMBOL_ID"));

        ChartFragmentConfig config = (ChartFragmentConfig) args.getSerializable("ARG_CHART_FRAGMENT_CONFIG");
        this.showIndicator = config.isShowIndicator();
        this.bigTabBar = config.isBigTabBar();
        this.showSettingIcon = config.isShowSettingIcon();
        this.allowShowStrategy = config.isAllowShowStrategy();
        this.strategy = config.getStrategy();
        this.chartTradeEnabled = config.isChartTradeEnabled();
    }
    /**
     * Posts the selected draft's snapshot on EventBus as a ChartEvent with code 2. Nothing is
     * posted when getSelectedDragInfo returns null.
     */
    private void publishSelectedDragInfo() {
        PendingDraftSnapshot info = getSelectedDragInfo();
        if (info == null)
            return;

        EventBus.getDefault().post(new ChartEvent(2, info));
    }

    /**
     * Prices come in the same order as the points read in onModifyClick.
     */
    public void openTrade(boolean withConfirm, float openPrice,float sl,float tp){
        // Checks run in this order: connection, then whether the account is one that may not trade
        // (it gets an error), then a volume above zero. The dialog appears only when the
        // always-confirm preference is on; otherwise the order goes straight to openOrder. From
        // openOrderConfirmed onward, the stop-loss and take-profit travel as tp, sl.
        if (!tradeConnected) {
            showSuccess(getString(R.string.ret_invalid_status));
            return;
        }

        TCAccount account = MemberState.getInstance().getAccount();
        UserProfile.getInstance().refresh();
        account.tc_accountBroker();
        //如果账号属于拓展账号则展示：不允许下单
        if (account.tc_isPocketQuoteAccount()) {
            showError(getString(R.string.summary_position_tips));
        } else {
            if (volume <= 0) {
                showError(getString(R.string.trade_tip_set_trade_volume));
                return;
            }
            // The dialog text joins the side label with the raw volume, for example the buy label
            // followed by 0.5.
            String dialogHint = getString(R.string.trade_tip_open_trade, ((buySide ? getString(R.string.buy) : getString(R.string.sell)) + String.format(String.valueOf(volume))));

            if (AppSp.isOpenConfirmAlways()){
                showConfirmDialog(dialogHint, () -> openOrderConfirmed(withConfirm,openPrice,tp,sl));
            }else {
                openOrder(withConfirm,buySide,volume,openPrice,tp,sl);
            }

        }
    }

    /**
     * Refreshes the profile and account before the connection check. The volume is shown divided
     * by 100 to two decimals, so 250 reads 2.50, next to the symbol's display name. The close
     * waits for confirmation only when the close-confirm preference is on.
     */
    private void confirmClosePosition(final WtTradeRecord wtTradeRecord) {
        TCAccount account = MemberState.getInstance().getAccount();
        UserProfile.getInstance().refresh();
        account.tc_accountBroker();
        if (!tradeConnected) {
            showSuccess(getString(R.string.ret_invalid_status));
            return;
        }
        double closeVolume = wtTradeRecord.getVolume() / 100.0;
        String dialogHint = String.format(getString(R.string.trade_close_symbol_msg), "" + NumberFormatUtils.format(closeVolume, 2), wtTradeRecord.getSymbol_zh());

        if (AppSp.isCloseConfirmEnabled()){
            showConfirmDialog(dialogHint, () -> closePosition(wtTradeRecord));
        }else {
            closePosition(wtTradeRecord);
        }
    }

    /**
     * Restores the persisted mode and period and selects the matching tab. It then draws cached
     * data or resets the manager and loads afresh, and finally re-applies the strategy.
     */
    private void restoreChartState() {
        chartMode = AppSp.getChartMode();
        period = AppSp.getChartPeriod();
        periodSelector.setTabSelected(chartMode, period);
        if (!tryUseCachedData()) {
            ChartDataManager.getInstance().reset();
            loadChartData(chartMode, period);
        }
        applyStrategy();
    }

    private void hideBottomPanel() {
        bottomPanel.setVisibility(View.GONE);
    }

    /**
     * 根据设置重置副图指标
     *
     * @param indicator 副图指标
     */
    private void applyIndicatorAxis(MyCombinedChart chart, Indicator indicator) {
        // The sub-chart gets a list with one indicator. A fixed y range is used only when the
        // indicator defines both bounds; with one or none, the axis returns to automatic scaling.
        List<Indicator> indicators = new ArrayList<>();
        indicators.add(indicator);
        chart.setIndicators(indicators);
        if (indicator.hasMaxValue() && indicator.hasMinValue()){
            chart.getAxisRight().setAxisMaximum((float) indicator.getMaxValue());
            chart.getAxisRight().setAxisMinimum((float) indicator.getMinValue());
        }else{
            // 自动最大值
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
        }

        // 精度
        if (indicator.hasDigits()) {
            // The indicator's own digits take priority over the symbol's.
            chart.setDigits(indicator.getDigits());
        } else {
            chart.setDigits(symbol.getDigits());
        }
    }

    /**
     * Styles the period tabs and info row: 40dp high with bigTabBar, otherwise 34dp. On the three
     * sub-charts it turns off positions, the highest mark, the ask price, chart trading and
     * strategy, and it gives each chart the other three as sync partners. It must run after
     * readArguments, because it reads the config flags.
     */
    private void setupChartsUi() {
        chartTheme = ChartColorHelper.getInstance();
        if (bigTabBar) {
            periodSelector.setTabTextAppearance(R.style.g_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_nav_bg));
            ViewGroup.LayoutParams lp = periodSelector.getLayoutParams();
            lp.height = (int) DimenUtils.dpToPx(getContext(), 40);
            periodSelector.setLayoutParams(lp);
            lp = infoView.getLayoutParams();
            lp.height = (int) DimenUtils.dpToPx(getContext(), 40);
            infoView.setLayoutParams(lp);
        } else {
            periodSelector.setTabTextAppearance(R.style.chart_period_select_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
            ViewGroup.LayoutParams lp = periodSelector.getLayoutParams();
            lp.height = (int) DimenUtils.dpToPx(getContext(), 34);
            periodSelector.setLayoutParams(lp);
            lp = infoView.getLayoutParams();
            lp.height = (int) DimenUtils.dpToPx(getContext(), 34);
            infoView.setLayoutParams(lp);
        }

        settingIcon.setVisibility(showSettingIcon ? View.VISIBLE : View.GONE);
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
        mainChart.setShowStrategy(allowShowStrategy);
        subChart1.setShowStrategy(false);
        subChart2.setShowStrategy(false);
        subChart3.setShowStrategy(false);
        mainChart.setSyncCharts(new ArrayList<>(Arrays.asList(subChart1, subChart2, subChart3)));
        subChart1.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart2, subChart3)));
        subChart2.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart1, subChart3)));
        subChart3.setSyncCharts(new ArrayList<>(Arrays.asList(mainChart, subChart1, subChart2)));
        applySymbolToCharts();
    }

    /**
     * Rebuilds every chart's data from one ChartData. isRestore anchors the view at the newest
     * bars, and isLoadMore shifts the previous view. With both false the axis bounds stay as they
     * were.
     */
    private void renderChartData(ChartData chartDatas, List primaryIndicators, List secondaryIndicators, boolean isRestore, boolean isLoadMore) {
        // The old bounds and the main chart's old bar count must be read here, before setWtBarData
        // replaces the data, because the load-more shift is computed from them.
        float oldXAxisMin = mainChart.getXAxis().getAxisMinimum();
        float oldXAxisMax = mainChart.getXAxis().getAxisMaximum();
        // For example, 500 bars on screen and a load-more result of 1000 give an offset of 500.
        float newXAxisOffset = chartDatas.getCount();
        if (isLoadMore) {
            newXAxisOffset -= mainChart.getWtBarData().getCount();
        }
        CombinedData mainChartData = new CombinedData();
        CombinedData subChart1Data = new CombinedData();
        CombinedData subChart2Data = new CombinedData();
        CombinedData subChart3Data = new CombinedData();
        BarData barData = new BarData();
        LineData lineData = new LineData();
        ScatterData scatterData = new ScatterData();
        // Chart type 0 draws a close-price line and any other type draws candles. DAILY mode
        // ignores this and always draws a filled close line with no indicators.
        boolean isLine = AppSp.getChartType() == 0;
        if (chartDatas.getMode() == AppDic.CHART_MODE.DAILY) {

            ArrayList<Entry> closeValues = new ArrayList<>();
            for (int i = 0; i < chartDatas.getCount(); ++i) {
                closeValues.add(new Entry(i, (float) chartDatas.getCloses()[i]));
            }
            LineDataSet closeDataSet = new LineDataSet(closeValues, "");
            closeDataSet.setColor(chartTheme.lineColor);
            closeDataSet.setDrawIcons(false);
            closeDataSet.setDrawValues(false);
            closeDataSet.setDrawCircles(false);
            closeDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
            closeDataSet.setDrawFilled(true);
            closeDataSet.setFillColor(chartTheme.fillColor);
            lineData.addDataSet(closeDataSet);
            lineData.setHighlightEnabled(false);
            mainChartData.setData(barData);
            mainChartData.setData(lineData);
            mainChartData.setData(scatterData);
        } else {
            CandleData candleData = null;
            if (isLine) {
                ArrayList<Entry> closeValues = new ArrayList<>();
                for (int i = 0; i < chartDatas.getCount(); ++i) {
                    closeValues.add(new Entry(i, (float) chartDatas.getCloses()[i]));
                }
                LineDataSet closeDataSet = new LineDataSet(closeValues, "");
                closeDataSet.setColor(chartTheme.lineColor);
                closeDataSet.setDrawIcons(false);
                closeDataSet.setDrawValues(false);
                closeDataSet.setDrawCircles(false);
                closeDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                closeDataSet.setDrawFilled(false);
                lineData.addDataSet(closeDataSet);
                lineData.setHighlightEnabled(false);
            } else {
                candleData = new CandleData();
                ArrayList<CandleEntry> candleValues = new ArrayList<>();
                for (int i = 0; i < chartDatas.getCount(); ++i) {
                    candleValues.add(new CandleEntry(i, (float) chartDatas.getHighs()[i], (float) chartDatas.getLows()[i], (float) chartDatas.getOpens()[i], (float) chartDatas.getCloses()[i]));
                }
                CandleDataSet candleDataSet = new CandleDataSet(candleValues, "");
                candleDataSet.setIncreasingColor(chartTheme.increasingColor);
                candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
                candleDataSet.setDecreasingColor(chartTheme.decreasingColor);
                candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
                candleDataSet.setNeutralColor(chartTheme.increasingColor);
                candleDataSet.setShadowColorSameAsCandle(true);
                candleDataSet.setDrawValues(false);
                candleDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                candleData.addDataSet(candleDataSet);
                candleData.setHighlightEnabled(false);
            }
            //主图数据
            mainChart.setIndicators(primaryIndicators);
            // Primary indicators share the main chart's bar, line and scatter containers with the
            // price line.
            for (Indicator indicator : (List<Indicator>) primaryIndicators) {
                addIndicatorDataSets(mainChart, indicator, barData, lineData, scatterData);
            }
            mainChartData.setData(barData);
            mainChartData.setData(lineData);
            mainChartData.setData(scatterData);

            if (!isLine && candleData != null) {
                mainChartData.setData(candleData);
            }
            // 副图数据
            if (showIndicator && secondaryIndicators.size() == 1) {
                Indicator indicator1 = (Indicator) secondaryIndicators.get(0);
                BarData barDataSubIndicator1 = new BarData();
                LineData lineDataSubIndicator1 = new LineData();
                ScatterData scatterDataSubIndicator1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator1, barDataSubIndicator1, lineDataSubIndicator1, scatterDataSubIndicator1);
                subChart1Data.setData(barDataSubIndicator1);
                subChart1Data.setData(lineDataSubIndicator1);
                subChart1Data.setData(scatterDataSubIndicator1);
                applyIndicatorAxis(subChart1, indicator1);
                subChart1.setData(subChart1Data);
            } else if (showIndicator && secondaryIndicators.size() == 2) {
                Indicator indicator1 = (Indicator) secondaryIndicators.get(0);
                BarData barDataSubIndicator1 = new BarData();
                LineData lineDataSubIndicator1 = new LineData();
                ScatterData scatterDataSubIndicator1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator1, barDataSubIndicator1, lineDataSubIndicator1, scatterDataSubIndicator1);
                subChart1Data.setData(barDataSubIndicator1);
                subChart1Data.setData(lineDataSubIndicator1);
                subChart1Data.setData(scatterDataSubIndicator1);
                applyIndicatorAxis(subChart1, indicator1);
                subChart1.setData(subChart1Data);

                Indicator indicator2 = (Indicator) secondaryIndicators.get(1);
                BarData barDataSubIndicator2 = new BarData();
                LineData lineDataSubIndicator2 = new LineData();
                ScatterData scatterDataSubIndicator2 = new ScatterData();
                addIndicatorDataSets(subChart2, indicator2, barDataSubIndicator2, lineDataSubIndicator2, scatterDataSubIndicator2);
                subChart2Data.setData(barDataSubIndicator2);
                subChart2Data.setData(lineDataSubIndicator2);
                subChart2Data.setData(scatterDataSubIndicator2);
                applyIndicatorAxis(subChart2, indicator2);
                subChart2.setData(subChart2Data);
            } else if (showIndicator && secondaryIndicators.size() == 3) {
                Indicator indicator1 = (Indicator) secondaryIndicators.get(0);
                BarData barDataSubIndicator1 = new BarData();
                LineData lineDataSubIndicator1 = new LineData();
                ScatterData scatterDataSubIndicator1 = new ScatterData();
                addIndicatorDataSets(subChart1, indicator1, barDataSubIndicator1, lineDataSubIndicator1, scatterDataSubIndicator1);
                subChart1Data.setData(barDataSubIndicator1);
                subChart1Data.setData(lineDataSubIndicator1);
                subChart1Data.setData(scatterDataSubIndicator1);
                applyIndicatorAxis(subChart1, indicator1);
                subChart1.setData(subChart1Data);

                Indicator indicator2 = (Indicator) secondaryIndicators.get(1);
                BarData barDataSubIndicator2 = new BarData();
                LineData lineDataSubIndicator2 = new LineData();
                ScatterData scatterDataSubIndicator2 = new ScatterData();
                addIndicatorDataSets(subChart2, indicator2, barDataSubIndicator2, lineDataSubIndicator2, scatterDataSubIndicator2);
                subChart2Data.setData(barDataSubIndicator2);
                subChart2Data.setData(lineDataSubIndicator2);
                subChart2Data.setData(scatterDataSubIndicator2);
                applyIndicatorAxis(subChart2, indicator2);
                subChart2.setData(subChart2Data);

                Indicator indicator3 = (Indicator) secondaryIndicators.get(2);
                BarData barDataSubIndicator3 = new BarData();
                LineData lineDataSubIndicator3 = new LineData();
                ScatterData scatterDataSubIndicator3 = new ScatterData();
                addIndicatorDataSets(subChart3, indicator3, barDataSubIndicator3, lineDataSubIndicator3, scatterDataSubIndicator3);
                subChart3Data.setData(barDataSubIndicator3);
                subChart3Data.setData(lineDataSubIndicator3);
                subChart3Data.setData(scatterDataSubIndicator3);
                applyIndicatorAxis(subChart3, indicator3);
                subChart3.setData(subChart3Data);
            }
        }
        // All charts get the same ChartData, so their date labels and x-axis renderers index the
        // same bars.
        mainChart.setData(mainChartData);
        mainChart.setWtBarData(chartDatas);

        subChart1.setWtBarData(chartDatas);
        subChart2.setWtBarData(chartDatas);
        subChart3.setWtBarData(chartDatas);

        mainChart.getXAxis().setValueFormatter(new DateValueFormatter(chartDatas));
        subChart1.getXAxis().setValueFormatter(new DateValueFormatter(chartDatas));
        subChart2.getXAxis().setValueFormatter(new DateValueFormatter(chartDatas));
        subChart3.getXAxis().setValueFormatter(new DateValueFormatter(chartDatas));

        mainChart.setXAxisRenderer(new ChartXAxisRenderer(mainChart.getViewPortHandler(), mainChart.getXAxis(), mainChart.getTransformer(mainChart.getAxisRight().getAxisDependency()), chartDatas));
        subChart1.setXAxisRenderer(new ChartXAxisRenderer(subChart1.getViewPortHandler(), subChart1.getXAxis(), subChart1.getTransformer(subChart1.getAxisRight().getAxisDependency()), chartDatas));
        subChart2.setXAxisRenderer(new ChartXAxisRenderer(subChart2.getViewPortHandler(), subChart2.getXAxis(), subChart2.getTransformer(subChart2.getAxisRight().getAxisDependency()), chartDatas));
        subChart3.setXAxisRenderer(new ChartXAxisRenderer(subChart3.getViewPortHandler(), subChart3.getXAxis(), subChart3.getTransformer(subChart3.getAxisRight().getAxisDependency()), chartDatas));

        if (chartDatas.getMode() != AppDic.CHART_MODE.DAILY) {
            if (isRestore) {
                if (chartDatas.getCount() > AppSp.getVisibleBarCount()) {
                    // Restore view: the last AppSp.getVisibleBarCount() bars. For example, 500
                    // bars with 60 visible give a minimum of 440.5.
                    mainChart.getXAxis().setAxisMinimum((chartDatas.getCount() + 0.5f) - AppSp.getVisibleBarCount());
                    subChart1.getXAxis().setAxisMinimum((chartDatas.getCount() + 0.5f) - AppSp.getVisibleBarCount());
                    subChart2.getXAxis().setAxisMinimum((chartDatas.getCount() + 0.5f) - AppSp.getVisibleBarCount());
                    subChart3.getXAxis().setAxisMinimum((chartDatas.getCount() + 0.5f) - AppSp.getVisibleBarCount());
                } else {
                    mainChart.getXAxis().setAxisMinimum(-0.5f);
                    subChart1.getXAxis().setAxisMinimum(-0.5f);
                    subChart2.getXAxis().setAxisMinimum(-0.5f);
                    subChart3.getXAxis().setAxisMinimum(-0.5f);
                }
                float offset = -0.5f;
                // The maximum is set first so that computeBarWidth reads this range. Continuing
                // the example, 499.5 - 440.5 = 59 bars gives 59 / 12 ≈ 4.92, and the final maximum
                // is about 504.42, which leaves empty space to the right of the last bar.
                mainChart.getXAxis().setAxisMaximum(chartDatas.getCount() - 0.5f);
                float barWidth = computeBarWidth(mainChart);
                float landScapeOffset = barWidth;
                mainChart.getXAxis().setAxisMaximum((chartDatas.getCount() + offset) + landScapeOffset);
                subChart1.getXAxis().setAxisMaximum((chartDatas.getCount() + offset) + landScapeOffset);
                subChart2.getXAxis().setAxisMaximum((chartDatas.getCount() + offset) + landScapeOffset);
                subChart3.getXAxis().setAxisMaximum((chartDatas.getCount() + offset) + landScapeOffset);
            } else if (isLoadMore) {
                // Shifts both bounds by the number of added bars. With 500 added, a view of 440.5
                // to 504.4 becomes 940.5 to 1004.4, so the same bars stay on screen.
                mainChart.getXAxis().setAxisMinimum(oldXAxisMin + newXAxisOffset);
                subChart1.getXAxis().setAxisMinimum(oldXAxisMin + newXAxisOffset);
                subChart2.getXAxis().setAxisMinimum(oldXAxisMin + newXAxisOffset);
                subChart3.getXAxis().setAxisMinimum(oldXAxisMin + newXAxisOffset);
                mainChart.getXAxis().setAxisMaximum(oldXAxisMax + newXAxisOffset);
                subChart1.getXAxis().setAxisMaximum(oldXAxisMax + newXAxisOffset);
                subChart2.getXAxis().setAxisMaximum(oldXAxisMax + newXAxisOffset);
                subChart3.getXAxis().setAxisMaximum(oldXAxisMax + newXAxisOffset);
            }
        } else {
            if (isRestore) {
                // DAILY shows every point on the main chart only, starting at -0.5 and with the
                // same extra space on the right.
                float offset = -0.5f;
                mainChart.getXAxis().setAxisMinimum(-0.5f);
                mainChart.getXAxis().setAxisMaximum(chartDatas.getCount() - 0.5f);
                float barWidth = computeBarWidth(mainChart);
                float landScapeOffset = barWidth;
                mainChart.getXAxis().setAxisMaximum((chartDatas.getCount() + offset) + landScapeOffset);
            }
        }

        mainChart.invalidate();
        subChart1.invalidate();
        subChart2.invalidate();
        subChart3.invalidate();
    }

    private void updateIndicatorLayout() {
        // The indicator bar is offered only outside DAILY mode, which draws no indicators.
        if (showIndicator && chartMode != AppDic.CHART_MODE.DAILY) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void setGesturesEnabled(boolean enabled) {
        // Locked by loadChartData and unlocked once a LOAD finishes.
        mainChart.setGestureEnabled(enabled);
        subChart1.setGestureEnabled(enabled);
        subChart2.setGestureEnabled(enabled);
        subChart3.setGestureEnabled(enabled);
    }

    /**
     * Returns the extra space, in x units, added after the last bar. Because barWidthPixel is
     * chartWidth / 12, the result reduces to visibleBars / 12, clamped to 1..20: 60 visible bars
     * give 5, 6 give 1 and 300 give 20. A chart with no width yet, or any exception, gives 5.
     */
    private float computeBarWidth(MyCombinedChart chart) {
        try {
            final float chartWidth = chart.getWidth();
            final float barWidthPixel = chartWidth / 12f;
            if (chartWidth <= 0) {
                return 5;
            }

            float visibleBars = 0;

            // 优先从 XAxis 获取
            float axisMin = chart.getXAxis().getAxisMinimum();
            float axisMax = chart.getXAxis().getAxisMaximum();
            // The axis range is used only if neither bound equals the Float.MAX_VALUE values
            // checked here and it spans more than 0.1. Otherwise the visible range is tried next.
            if (axisMin != Float.MAX_VALUE && axisMax != -Float.MAX_VALUE && axisMax > axisMin) {
                float diff = axisMax - axisMin;
                if (diff > 0.1f) {
                    visibleBars = diff;
                }
            }

            // 备用：从视口获取
            if (visibleBars <= 0) {
                float highestX = chart.getHighestVisibleX();
                float lowestX = chart.getLowestVisibleX();
                if (highestX > lowestX) {
                    float diff = highestX - lowestX;
                    if (diff > 0.1f) {
                        visibleBars = diff;
                    }
                }
            }

            // 最终备用
            if (visibleBars <= 0) {
                // The last fallback is the saved visible bar count, and 50 if that is not
                // positive.
                visibleBars = AppSp.getVisibleBarCount();
                if (visibleBars <= 0) {
                    visibleBars = 50;
                }
            }

            float result = barWidthPixel / (chartWidth / visibleBars);
            return Math.max(1, Math.min(20, result));
        } catch (Exception e) {
            return 5;
        }
    }

    //绘制不同指标的dataset
    private void addIndicatorDataSets(MyCombinedChart combinedChart, Indicator indicator, BarData barData, LineData lineData, ScatterData scatterData) {
        // Turns each buffer of the indicator into a data set chosen by its buffer type and adds it
        // to the given containers, which the caller then places on the chart. Indicator colour
        // values pass through chartTheme.toColor.
        List<IndicatorBufferParam> indicatorBufferParams = indicator.getBufferParams();
        for (IndicatorBufferParam indicatorBufferParam : indicatorBufferParams) {
            IndicatorBufferParam.IndicatorColorProvider colorProvider = indicatorBufferParam.getColorProvider();
            if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS || indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_UP || indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_DOWN) {
                ArrayList<Entry> values = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();

                if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS) {
                    // Stairs skip the first three points. Each point's colour comes from the
                    // colour provider when there is one, otherwise from the buffer colour.
                    for (int i = 3; i < points.length; ++i) {
                        values.add(new Entry(i, (float) points[i]));
                        if (colorProvider != null) {
                            colors.add(chartTheme.toColor(colorProvider.getColorAt(indicatorBufferParam.getValues(), i)));
                        } else {
                            colors.add(chartTheme.toColor(indicatorBufferParam.getColor()));
                        }
                    }
                } else {
                    // Triangles plot only the indices whose flag is true, so the flags array must
                    // be at least as long as the values.
                    boolean[] flages = indicatorBufferParam.getFlags();
                    for (int i = 0; i < points.length; ++i) {
                        if (flages[i]) {
                            values.add(new Entry(i, (float) points[i]));
                            colors.add(chartTheme.toColor(indicatorBufferParam.getColor()));
                        }
                    }
                }

                ScatterDataSet stairDataSet = new ScatterDataSet(values, "");
                // ShapeRenderer draws the stair or triangle shape for this buffer type on this
                // chart.
                stairDataSet.setShapeRenderer(new ShapeRenderer(combinedChart, indicatorBufferParam.getBufferType()));
                stairDataSet.setColors(colors);
                stairDataSet.setDrawIcons(false);
                stairDataSet.setDrawValues(false);
                stairDataSet.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());
                scatterData.addDataSet(stairDataSet);
            } else if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.HISTOGRAM) {
                ArrayList<BarEntry> values = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();
                // Histograms colour each bar like stairs, but start from index 0.
                for (int i = 0; i < points.length; ++i) {
                    values.add(new BarEntry(i, (float) points[i]));
                    if (colorProvider != null) {
                        colors.add(chartTheme.toColor(colorProvider.getColorAt(indicatorBufferParam.getValues(), i)));
                    } else {
                        colors.add(chartTheme.toColor(indicatorBufferParam.getColor()));
                    }
                }

                BarDataSet barDataSet = new BarDataSet(values, "");
                barDataSet.setColors(colors);
                barDataSet.setDrawIcons(false);
                barDataSet.setDrawValues(false);
                barDataSet.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());
                barData.addDataSet(barDataSet);
            } else if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.DASHLINE) {
                ArrayList<Entry> values = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();
                for (int i = 0; i < points.length; ++i) {
                    values.add(new Entry(i, (float) points[i]));
                }
                LineDataSet indDataSet = new LineDataSet(values, "");
                indDataSet.setColor(chartTheme.toColor(indicatorBufferParam.getColor()));
                indDataSet.setDrawIcons(false);
                indDataSet.setDrawValues(false);
                indDataSet.setDrawCircles(false);
                // Dashes are 4dp on and 2dp off, with a phase of 1.
                indDataSet.enableDashedLine(Utils.convertDpToPixel(4f), Utils.convertDpToPixel(2f), 1f);
                indDataSet.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());
                lineData.addDataSet(indDataSet);
            } else if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.LINE_AREA) {
                ArrayList<Entry> values = new ArrayList<>();
                ArrayList<Entry> values2 = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();
                // values and secondaryValues become two separate lines coloured lineColor1 and
                // lineColor2. Their lengths are read separately.
                double[] points2 = indicatorBufferParam.secondaryValues;
                for (int i = 0; i < points.length; ++i) {
                    values.add(new Entry(i, (float) points[i]));
                }
                for (int i = 0; i < points2.length; ++i) {
                    values2.add(new Entry(i, (float) points2[i]));
                }

                LineDataSet lineDataSet1 = new LineDataSet(values, "LINE_AREA1");
                LineDataSet lineDataSet2 = new LineDataSet(values2, "LINE_AREA2");

                lineDataSet1.setColor(chartTheme.toColor(indicatorBufferParam.lineColor1));
                lineDataSet1.setDrawIcons(false);
                lineDataSet1.setDrawValues(false);
                lineDataSet1.setDrawCircles(false);
                lineDataSet1.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());

                lineDataSet2.setColor(chartTheme.toColor(indicatorBufferParam.lineColor2));
                lineDataSet2.setDrawIcons(false);
                lineDataSet2.setDrawValues(false);
                lineDataSet2.setDrawCircles(false);
                lineDataSet2.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());

                lineData.addDataSet(lineDataSet1);
                lineData.addDataSet(lineDataSet2);
            } else if (indicatorBufferParam.getBufferType() == IndicatorBufferParam.BufferType.AUTO_FIB) {
                ArrayList<Entry> values = new ArrayList<>();
                ArrayList<Integer> colors = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();
                boolean[] flages = indicatorBufferParam.getFlags();

                for (int i = 0; i < points.length; ++i) {
                    if (flages[i]) {
                        values.add(new Entry(i, (float) points[i]));
                        // Only flagged points are added, and each gets colour int 0.
                        colors.add(0);
                    }

                }

                ScatterDataSet autoFibDataSet = new ScatterDataSet(values, "AUTO_FIB");
                autoFibDataSet.setColors(colors);
                autoFibDataSet.setDrawIcons(false);
                autoFibDataSet.setDrawValues(false);
                autoFibDataSet.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());
                scatterData.addDataSet(autoFibDataSet);
            } else {
                // Any other buffer type is drawn as a plain solid line.
                ArrayList<Entry> values = new ArrayList<>();
                double[] points = indicatorBufferParam.getValues();
                for (int i = 0; i < points.length; ++i) {
                    values.add(new Entry(i, (float) points[i]));
                }
                LineDataSet indDataSet = new LineDataSet(values, "");
                indDataSet.setColor(chartTheme.toColor(indicatorBufferParam.getColor()));
                indDataSet.setDrawIcons(false);
                indDataSet.setDrawValues(false);
                indDataSet.setDrawCircles(false);
                indDataSet.setAxisDependency(combinedChart.getAxisRight().getAxisDependency());
                lineData.addDataSet(indDataSet);
            }
        }
        // Switches off highlighting on all three containers, including the price line that shares
        // them on the main chart.
        barData.setHighlightEnabled(false);
        lineData.setHighlightEnabled(false);
        scatterData.setHighlightEnabled(false);
    }

    /**
     * Runs when a new draft is selected. The action bar shows only the side-change button
     * (emptyPanel).
     */
    private void showChartOnly() {
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.GONE);
        progressPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Runs when an open position is selected. The action bar shows only the close button
     * (topPanel).
     */
    private void showChartAndInfo() {
        bottomPanel.setVisibility(View.VISIBLE);
        topPanel.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
    }

    public void applyTradeDirection() {
        // Redraws the draft line for the current side.
        mainChart.addPendingLine(buySide);
    }

    /** 订单线 **/
    public void applyPendingLines(){
        // Any zero price skips drawing, so a stored draft without a stop-loss or take-profit is
        // not redrawn here.
        if (draftOpenPrice != 0 && draftSl != 0 && draftTp != 0 ) {
            mainChart.setCurrentVolume(volume);
            mainChart.addPendingLineAt(buySide, draftOpenPrice, draftSl, draftTp);
        }
    }

    /**
     * Starts a full load. When not logged in nothing changes, not even the mode or period.
     * Otherwise it persists mode and period, sets reloading, resets hasMoreData, shows the
     * spinner, locks gestures and clears every chart until onChartDataChange gets a finished LOAD.
     * DAILY uses loadDaily; other modes ask for 500 bars.
     */
    private void loadChartData(AppDic.CHART_MODE newMode, int newPeriod) {
        if (!TCLoginHelper.isLoggedIn()) {
            return;
        }
        chartMode = newMode;
        period = newPeriod;
        AppSp.setChartMode(chartMode);
        AppSp.setChartPeriod(period);
        reloading = true;
        hasMoreData = true;
        loadingView.show();
        setGesturesEnabled(false);
        mainChart.clear();
        subChart1.clear();
        subChart2.clear();
        subChart3.clear();
        if (newMode == AppDic.CHART_MODE.DAILY) {
            ChartDataManager.getInstance().loadDaily(symbol, period);
        } else {
            ChartDataManager.getInstance().loadBars(symbol, period, 500);
        }
    }

    /**
     * 获取图表上选中的、尚未下单的拖拽单信息
     */
    private PendingDraftSnapshot getSelectedDragInfo() {
        // Returns the first selected component without a trade record, searching the main chart
        // and then the sub-charts, as a snapshot carrying the current volume. Points 0, 1 and 2
        // hold the open, stop-loss and take-profit y values, and type 0 counts as buy. Fewer than
        // three points give null.
        if (mainChart == null) {
            return null;
        }
        ChartComponent component = null;
        MyCombinedChart[] charts = {mainChart, subChart1, subChart2, subChart3};

        for (MyCombinedChart chart : charts) {
            if (chart != null) {
                ChartComponent selected = chart.getSelectedComponent();
                if (selected != null && selected.getTradeRecord() == null) {
                    component = selected;
                    break;
                }
            }
        }

        if (component == null) {
            return null;
        }

        if (component.getPoints() != null && (component.getPoints().size() >= 3)) {
            boolean isBuy = component.getType() == 0;
            double openPrice = ((PointF) component.getPoints().get(0)).y;
            double sl = ((PointF) component.getPoints().get(1)).y;
            double tp = ((PointF) component.getPoints().get(2)).y;
            // A stop-loss or take-profit closer to the open price than one price step counts as
            // unset. With 5 digits the step is 0.00001, so an open of 1.10000 and a stop-loss of
            // 1.100004 send a stop-loss of 0.
            double digitGap = Math.pow(10, -mainChart.getDigits());
            if (Math.abs(sl - openPrice) < digitGap) {
                sl = 0;
            }
            if (Math.abs(tp - openPrice) < digitGap) {
                tp = 0;
            }
            return new PendingDraftSnapshot(isBuy, volume, openPrice, sl, tp);
        }

        return null;
    }

    /**
     * Wires the action-bar buttons and the drawing tool. The red dot stays hidden once the draw
     * button has been used, because that choice is saved.
     */
    private void bindViewClicks() {

        binding.actionTradeClose.setOnClickListener(v -> onCloseClick(v));
        binding.actionDelete.setOnClickListener(v -> onCancelClick(v));
        binding.actionCheck.setOnClickListener(v -> onModifyClick(v));
        binding.actionChange.setOnClickListener(v -> onToggleClick(v));
        binding.actionClose.setOnClickListener(v -> onClearClick(v));
        binding.settingButton.setOnClickListener(v -> onSettingClick(v));

        binding.drawButton.setVisibility(View.VISIBLE);
        binding.drawPanel.setMyCombinedChart(mainChart);
        binding.drawButton.setOnClickListener(v -> onDrawToggleClick(v));
        binding.drawRedDot.setVisibility(AppSp.isHideDrawRedDot() ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the selected component's record, which is null for a draft.
     */
    private void onCloseClick(View view) {
        if (mainChart.getSelectedComponent() != null) {
            confirmClosePosition(mainChart.getSelectedComponent().getTradeRecord());
        }
    }

    /**
     * For a draft without a record, the delete button only clears the selection.
     */
    private void onCancelClick(View view) {
        if (mainChart.getSelectedComponent() != null && mainChart.getSelectedComponent().getTradeRecord() != null) {
            confirmCancelPending(mainChart.getSelectedComponent().getTradeRecord());
        } else {
            clearSelection();
        }
    }

    /**
     * Reads the open, stop-loss and take-profit from points 0 to 2. A line lying exactly on the
     * open price is sent as 0. Positions (cmd 0 or 1) get a TP/SL change and pending orders (cmd 2
     * to 5) a price change; any other cmd does nothing. A draft with no record becomes a new order
     * through openTrade with confirmation.
     */
    private void onModifyClick(View view) {
        ChartComponent selectedComponent = mainChart.getSelectedComponent();
        if (selectedComponent != null) {
            PointF openPoint = (PointF) selectedComponent.getPoints().get(0);
            PointF slPoint = (PointF) selectedComponent.getPoints().get(1);
            PointF tpPoint = (PointF) selectedComponent.getPoints().get(2);
            float sl = slPoint.y;
            float tp = tpPoint.y;
            if (slPoint.y == openPoint.y) {
                sl = 0f;
            }
            if (tpPoint.y == openPoint.y) {
                tp = 0f;
            }
            if (selectedComponent.getTradeRecord() != null) {
                WtTradeRecord wtTradeRecord = selectedComponent.getTradeRecord();
                int cmd = wtTradeRecord.getCmd();
                if (cmd != 0 && cmd != 1) {
                    if (cmd == 4 || cmd == 2 || cmd == 5 || cmd == 3) {
                        confirmModifyPending(wtTradeRecord, openPoint.y, sl, tp);
                    }
                } else {
                    confirmModifyTpSl(wtTradeRecord, sl, tp);
                }
            } else {
                openTrade(true, openPoint.y, sl, tp);
            }
        }
    }

    /**
     * Flips the side, redraws the draft and posts the new snapshot.
     */
    private void onToggleClick(View view) {
        setBuySide(!buySide);
        applyTradeDirection();
        publishSelectedDragInfo();
    }

    private void onClearClick(View view) {
        clearSelection();
    }

    private void onSettingClick(View view) {
        openActivity(ChartSettingActivity2.class);
    }

    /**
     * Does nothing while a component is selected. Opening the panel switches chart trading off.
     * Closing it resets the draw type and the drawing selection and restores the configured
     * chartTradeEnabled.
     */
    private void onDrawToggleClick(View view) {
        if (mainChart.getSelectedComponentsIndex() != -1) {
            return;
        }
        if (binding.drawPanel.getVisibility() == View.GONE) {
            binding.drawPanel.setVisibility(View.VISIBLE);
            mainChart.setChartTradeEnabled(false);
        } else {
            binding.drawPanel.setVisibility(View.GONE);
            binding.drawPanel.reset();
            mainChart.setCurrentDrawType(0);
            mainChart.setSelectedDrawComponent(-1);
            mainChart.setChartTradeEnabled(chartTradeEnabled);
        }
        AppSp.setHideDrawRedDot(true);
        binding.drawRedDot.setVisibility(View.GONE);
        mainChart.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMpTradeChartBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Without a symbol, the chart stays locked behind the spinner and no listeners, clicks, timer
     * or order lines are set up. applyPendingLines runs last, so a draft stored before the view
     * existed gets drawn.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        if (getArguments() != null) {
            readArguments();
        }
        if(symbol == null){
            loadingView.show();
            mainChart.setGestureEnabled(false);
            indicatorLayout.setVisibility(View.GONE);
            return;
        }

        setupChartsUi();
        updateTradeRecords();

        bindListeners();
        bindViewClicks();
        startRefreshTimer();


        applyPendingLines();
    }

    /**
     * Stops the timer together with the view, so axis syncs are no longer flagged.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        binding = null;
    }

    /**
     * Returns early without a symbol, as onViewCreated does. Otherwise it subscribes to quotes,
     * resumes the data manager, restores the chart state and re-applies every display preference.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(symbol == null) return;
        //market bid和ask的subscribe
        SymbolSubscriptions.addSubscription(subscriber, symbol);
        //k线
        ChartDataManager.getInstance().resume(symbol);
        restoreChartState();
        applyIndicators();
        applyShowAskPrice();
        applyShowPositions();
        applyShowHighest();
        applyStrategy();
        updateIndicatorLayout();
    }


    /**
     * Undoes onResume's subscription and pauses the data manager.
     */
    @Override
    public void onPause() {
        super.onPause();
        SymbolSubscriptions.removeSubscription(subscriber);
        ChartDataManager.getInstance().pause();
    }

    /**
     * Ignores events for another symbol, mode or period. LOADMORE keeps the user's view: zero
     * loaded bars stops further loads, and canLoadMore follows the finished flag. LOAD anchors the
     * view at the newest bars, and when finished it clears reloading, hides the spinner, unlocks
     * gestures and posts trade mode off. Other reasons redraw without moving the axes. Afterwards
     * the axis widths are synced if the timer has re-armed the flag.
     */
    @Subscribe
    public void onChartDataChange(IndicatorEvent event) {
        ChartData chartDatas = event.getChartData();
        if (chartDatas == null) {
            return;
        }
        if (chartDatas.getSymbol().getSymbolId() != symbol.getSymbolId()) {
            return;
        }
        if (chartDatas.getMode() != chartMode) {
            return;
        }
        if (chartDatas.getPeriod() != period) {
            return;
        }
        if (event.getReason() == AppDic.UPDATE_REASON.LOADMORE) {
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), false, true);
            if (event.getLoadedCount() == 0) {
                hasMoreData = false;
                // Snackbar duration -1 is the library's short length.
                Snackbar.make(mainChart, getString(R.string.tip_not_more_data), -1).show();
            }
            canLoadMore = event.isFinished();
        } else if (event.getReason() == AppDic.UPDATE_REASON.LOAD) {
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), true, false);
            reloading = !event.isFinished();
            if (event.isFinished()) {
                loadingView.hide();
                setGesturesEnabled(true);
                ChartTradeModeEvent ev = new ChartTradeModeEvent(false);
                EventBus.getDefault().post(ev);
            }
        } else {
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), false, false);
        }
        syncAxisWidth();
    }


    //更换品种
    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        // The event's symbol is used only for its name; refreshSymbol replaces it with
        // SymbolManager's copy.
        if (event.getSymbol() == null) {
            return;
        }
        symbol = event.getSymbol();
        refreshSymbol();
    }

    //配置改变
    @Subscribe
    public void onChartSettingChangedEvent(ChartSettingEvent event) {
        // A change to the period tabs rebuilds them. A y-axis change re-spaces only the main
        // chart.
        if (event.isPeriodTabsChanged()) {
            binding.periodSelector.reinitTabs(hostActivity);
        }
        if (event.isYAxisChanged()) {
            mainChart.setYAxisSpace();
        }
    }

    //画线工具栏
    @Subscribe
    public void onChartDrawSelectedEvent(ChartDrawSelectedEvent event) {
        // Closing from this event sets chart trading to true, not to the configured
        // chartTradeEnabled that onDrawToggleClick restores.
        if (event.selected) {
            binding.drawPanel.setVisibility(View.VISIBLE);
            mainChart.setChartTradeEnabled(false);

        } else {
            binding.drawPanel.setVisibility(View.GONE);
            mainChart.setChartTradeEnabled(true);
            binding.drawPanel.reset();
            mainChart.setCurrentDrawType(0);
            mainChart.setSelectedDrawComponent(-1);
        }
    }


    //进入策略配置模式
    @Subscribe
    public void onChartStrategySettingEvent(StrategyEvent event) {

        // Ignored when this fragment does not allow strategies.
        if (!allowShowStrategy) return;
        strategy = event.getStrategy();
        applyStrategy();
        mainChart.invalidate();
    }


    @Subscribe
    public void OnTradeNotifyEvent(Mt5SnapshotEvent e) {
        // Any trade snapshot refreshes the order lines and hides the action bar.
        updateTradeRecords();
        bottomPanel.setVisibility(View.GONE);
    }

    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event){
        // Quote-group updates, symbol updates and login resets all lead to the same symbol refresh
        // and full reload.
        refreshSymbol();
    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event){
        refreshSymbol();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event){
        refreshSymbol();
    }

    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        if (event.isConnected()) {
            tradeConnected = true;
        } else {
            tradeConnected = false;
        }
    }

    /**
     * Stores only the symbol id, so readArguments looks the symbol up again through SymbolManager.
     * The config must be Serializable to go into the bundle.
     */
    public static MPChartFragment2 newInstance(WtSymbol symbol, ChartFragmentConfig config) {

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_SYMBOL_ID", symbol.getSymbolId());
        bundle.putSerializable("ARG_CHART_FRAGMENT_CONFIG", config);
        MPChartFragment2 fragment = new MPChartFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the view, since binding is null after onDestroyView.
     */
    public boolean isTradeDrawVisible() {
        return binding.drawPanel.getVisibility() == View.VISIBLE;
    }


    public boolean hasSelectedComponent() {
        return mainChart.getSelectedComponent() != null;
    }

    public void setChartListener(ChartEventListener l) {
        this.chartListener = l;
    }

    public void clearSelection() {
        mainChart.clearSelection();
    }
    /**
     * Does nothing before the view exists. Otherwise it applies the flag, drops any selection and
     * redraws.
     */
    public void setShowPositionsFlag(boolean show) {
        if (mainChart != null) {
            mainChart.setShowPositions(show);
            mainChart.clearSelection();
            mainChart.invalidate();
        }
    }

    /**
     * Stores the draft and, once the view exists, draws it at once. Before that, applyPendingLines
     * draws it later from the stored fields.
     */
    public void applyDragState(boolean buySide, double volume, float openPrice, float sl, float tp) {
        setBuySide(buySide);
        setVolume(volume);
        setPendingState(volume, buySide, openPrice, sl, tp);
        if (mainChart != null) {
            mainChart.addPendingLineAt(buySide, openPrice, sl, tp);
            mainChart.invalidate();
        }
    }


    /**
     * Prices come in the order addPendingLineAt receives.
     */
    public void setPendingState(double volume, boolean buySide, float openPrice, float sl, float tp){
        // Only stores the values; nothing is drawn until applyPendingLines or applyDragState runs.
        this.volume = volume;
        this.draftOpenPrice = openPrice;
        this.draftSl = sl;
        this.draftTp = tp;
        this.buySide = buySide;
    }

    public void setBuySide(boolean buySide){
        // Does not redraw; onToggleClick follows it with applyTradeDirection.
        this.buySide = buySide;
    }

    public void setVolume(double volume) {
        // Also pushes the volume to the main chart when the view exists.
        this.volume = volume;
        if (mainChart != null) {
            mainChart.setCurrentVolume(volume);
            mainChart.invalidate();
        }
    }


    public PendingDraftSnapshot getSelectedInfo() {
        return getSelectedDragInfo();
    }

    public void setStrategyLines(boolean show, float entry, float up1, float up2, float up3, float down1, float down2, float down3) {
        // Ignored before the view exists.
        if (mainChart == null) return;
        mainChart.setStrategyLines(show, entry, up1, up2, up3, down1, down2, down3);
        mainChart.invalidate();
    }

    /**
     * Reads buySide and volume when the dialog is accepted, not when it was opened.
     */
    private void openOrderConfirmed(boolean withConfirm,  final float openPrice, final float tp, final float sl) {
        openOrder(withConfirm,buySide,volume,openPrice,tp,sl);
    }

}
