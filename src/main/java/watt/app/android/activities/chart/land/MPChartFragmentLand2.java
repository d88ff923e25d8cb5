/*
 * Shows one symbol's price history in a landscape screen: a main chart on top and up to three
 * indicator sub charts stacked below it, all sharing one x range. From the chart the user can also
 * close positions, cancel or modify pending orders, and place new orders. onViewCreated reads the
 * arguments and configures the four charts, and onResume subscribes quotes and starts
 * ChartDataManager. restoreChartMode then either reuses the cached series or calls loadChartData,
 * and each IndicatorEvent reaching onChartDataChange is rendered by renderChartData, which
 * rebuilds the data for all four charts and sets their x range together. Chart gestures arrive
 * through PlaceOrderChartListener and the action buttons, pass the tradeStatusOk check and
 * confirmation dialogs, go to TradeExecutor or TCLoginHelper, and end in result callbacks that
 * hide the loading view.
 */
package watt.app.android.activities.chart.land;

import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chartdata.ChartDataManager;

import app.autotrade.IndicatorEvent;
import app.autotrade.ChartDrawSelectedEvent;
import events.ChartSettingEvent;
import app.autotrade.SymbolEvent;
import app.autotrade.StrategyEvent;
import app.autotrade.ChartTradeModeEvent;
import app.autotrade.DataEvent;
import app.autotrade.ObjectEvent;
import app.autotrade.ResetEvent;
import app.autotrade.PlatformStatusEvent;
import app.autotrade.Mt5SnapshotEvent;

import chartview.ChartComponent;
import chartview.ChartEventListener;
import chartview.DateValueFormatter;
import chartview.DateXAxisRenderer;
import chartview.IndicatorShapeRenderer;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.indicator.Indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import member.MemberState;

import org.apache.commons.lang3.StringUtils;

import app.market.cache.SymbolSubscriptions;
import app.trade.support.TradeExecutor;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.activities.chart.ChartSettingActivity2;
import watt.app.android.activities.common.dialog.ConfirmCallback;
import watt.app.android.activities.trade.fragment.ChartFragmentConfig;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.databinding.FragmentMpTradeChartLandBinding;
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
import watt.framework.common.util.ErrorMessageUtil;

/**
 * Holds four MyCombinedChart views. mainChart draws prices and primary indicators, and subChart1
 * to subChart3 each draw one secondary indicator. Every view field is assigned in bindViews, so
 * methods that touch views rely on onViewCreated having run. setShowPositions is the only public
 * setter that checks mainChart for null first.
 */
public class MPChartFragmentLand2 extends MyBaseFragment {

    /**
     * Set from ChartFragmentConfig in readArguments. When false, secondary indicators are never
     * drawn and the indicator bar stays hidden.
     */
    private boolean showIndicator;
    /**
     * Chooses the 40 dp tab style over the 34 dp one in setupCharts.
     */
    private boolean bigTabBar;
    private boolean showSettingIcon;
    /**
     * Controls both mainChart.setShowStrategy and whether StrategyEvent updates are applied at
     * all.
     */
    private boolean allowShowStrategy;
    /**
     * Configured chart-trading flag. Opening the draw panel turns chart trading off, and
     * onDrawToggleClick restores this value when the panel closes.
     */
    private boolean chartTradeEnabled;
    /**
     * Created at the end of onViewCreated and cancelled in onDestroyView; its only job is to set
     * syncAxisWidthPending again.
     */
    private Timer refreshTimer;
    /**
     * Starts as the config's strategy, is replaced by StrategyEvent, and is pushed to mainChart by
     * applyStrategy.
     */
    private WtStrategy currentStrategy;

    /**
     * View binding: onCreateView inflates it and onDestroyView sets it back to null.
     */
    private FragmentMpTradeChartLandBinding binding;
    private ChartInfoView chartInfoView;
    private WtChartPeriodSelector periodSelector;
    private LinearLayout topBar;
    private MyCombinedChart mainChart;
    private MyCombinedChart subChart1;
    private MyCombinedChart subChart2;
    private MyCombinedChart subChart3;
    private LinearLayout indicatorBar;
    private IndicatorSelectPanelHorizontal indicatorPanel;
    private ImageView settingIcon;
    private LoadingIndicatorView loadingView;
    private LinearLayout actionLayout;
    private LinearLayout closeLayout;
    private LinearLayout deleteLayout;
    private LinearLayout changeLayout;
    /** Symbol data */
    private WtSymbol symbol;
    /**
     * Lot size for new orders, set through setVolume; openTrade refuses to place an order while it
     * is zero or negative.
     */
    private double volume;
    /**
     * Current mode and period. loadChartData saves both to AppSp, and onChartDataChange drops
     * events that do not match them.
     */
    private AppDic.CHART_MODE chartMode;
    private int period;
    private ChartColorHelper colorHelper;
    /**
     * True from loadChartData until a LOAD event reports it is finished. While true it blocks
     * load-more, and tryRestoreData waits for the running load instead of starting another.
     */
    private boolean isLoading = false;
    /**
     * Cleared when a load-more request starts and set again from the LOADMORE event's finished
     * flag, so only one request runs at a time.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Cleared when a load-more returns zero bars; loadChartData sets it back to true for each
     * fresh series.
     */
    private boolean hasMoreData = true;
    /**
     * Follows the connection state from PlatformStatusEvent. Every trade entry point checks it
     * first and shows the invalid-status message when it is false.
     */
    private boolean tradeStatusOk = true;
    /** Order side: true is buy, false is sell */
    private boolean buySide = true;
    /** Synchronize Y-axis width */
    private boolean syncAxisWidthPending = true;

    /**
     * Reacts to the horizontal indicator panel. Changes go to the shared ChartDataManager and are
     * saved to AppSp, so the next onResume can put the same selection back through
     * applyIndicators.
     */
    private IndicatorSelectPanelHorizontal.IndicatorEventListener indicatorEventListener = new IndicatorSelectPanelHorizontal.IndicatorEventListener() {

        @Override
        public void onPrimaryIndicatorsChanged(List list) {
            // The list is saved and reported only when the manager accepts it and returns true.
            if (ChartDataManager.getInstance().setPrimaryIndicators(list)) {
                AppSp.setPrimaryIndicators(list);
                AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);
            }
        }

        @Override
        public void onSecondaryIndicatorsOutOfSize() {
            showError(getString(R.string.page_setting_secondary_indicator_outofsize));
        }

        @Override
        public void onSecondaryIndicatorsChanged(List list) {
            // Saves the list the manager returns rather than the incoming one, so AppSp holds
            // whatever the manager kept.
            AppSp.setSecondaryIndicators(ChartDataManager.getInstance().setSecondaryIndicators(list));
            AnalyticsUtils.reportEvent(AnalyticsUtils.indicatorChanged);
            // Shows exactly as many sub charts as there are indicators and enables x-axis labels
            // only on the lowest visible chart, so the dates appear once at the bottom. For
            // example, two indicators show subChart1 and subChart2, with labels on subChart2.
            // Daily mode, hidden indicators and any other count fall through to the last branch,
            // where only mainChart is visible and carries the labels.
            if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && list.size() == 1) {
                mainChart.getXAxis().setEnabled(false);
                subChart1.getXAxis().setEnabled(true);
                subChart2.getXAxis().setEnabled(false);
                subChart3.getXAxis().setEnabled(false);
                subChart1.setVisibility(View.VISIBLE);
                subChart2.setVisibility(View.GONE);
                subChart3.setVisibility(View.GONE);
            } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && list.size() == 2) {
                mainChart.getXAxis().setEnabled(false);
                subChart1.getXAxis().setEnabled(false);
                subChart2.getXAxis().setEnabled(true);
                subChart3.getXAxis().setEnabled(false);
                subChart1.setVisibility(View.VISIBLE);
                subChart2.setVisibility(View.VISIBLE);
                subChart3.setVisibility(View.GONE);
            } else if (chartMode != AppDic.CHART_MODE.DAILY && showIndicator && list.size() == 3) {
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

    /**
     * Sends an instant order against an existing ticket. The result comes back in onCloseResult,
     * which also hides the loading view shown here.
     */
    private void closeTrade(WtTradeRecord record) {
        showLoading();
        TradeResultCallback callback = (result, success, code, message, records) ->
                onCloseResult(record, result, success, code, message, records);

        // The record's ticket identifies which position the instant order closes.
        final long order = record.getOrder();

        // Record volume is divided by 100 to get lots, so a volume of 150 sends 1.5 lots.
        double lots = record.getVolume() / 100.0;

        double price;
        // cmd 0, the type sendPositionModify uses for a buy, closes at the current bid; every
        // other cmd closes at the ask.
        if (record.getCmd() == 0)
            price = record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
        else
            price = record.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();

        // The host activity is cast to MyBaseActivity, so this fragment must sit in one.
        TradeExecutor.instance.sendInstantOrder((MyBaseActivity) getActivity(),
                record.getWtSymbol(),
                order,
                price,
                lots,
                AppSp.getDefaultDeviation(),
                callback
        );
    }

    /**
     * Stops with a message while the platform is disconnected; otherwise the change is sent only
     * after the user confirms the dialog.
     */
    private void confirmModifyPending(WtTradeRecord data, float price, float slPrice, float tpPrice) {
        if (!tradeStatusOk) {
            showMessage(getString(R.string.ret_invalid_status));
            return;
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding), null,
                () -> submitPendingModify(data, price, tpPrice, slPrice));
    }

    /**
     * Same connection check and confirmation as confirmModifyPending, but only the stop and target
     * of an open position are changed.
     */
    private void confirmModifyPosition(WtTradeRecord data, float slPrice, float tpPrice) {
        if (!tradeStatusOk) {
            showMessage(getString(R.string.ret_invalid_status));
            return;
        }
        showConfirmDialog(getString(R.string.tp_sl_tip_is_modify_pendding), null,
                () -> submitPositionModify(data, tpPrice, slPrice));
    }

    /**
     * Places a new order through TradeExecutor using the saved default deviation. The field
     * this.volume, not the parameter, is stored in AppSp as the recent lot size.
     */
    private void launchOpenOrder(boolean oneClickTrade, boolean tradeSide, double volume, float price, float slPrice, float tpPrice) {
        int deviation = AppSp.getDefaultDeviation();
        AppSp.setRecentLots(String.valueOf(this.volume));
        TradeExecutor.instance.placeOrder((MyBaseActivity) getActivity(),
                symbol,
                oneClickTrade,
                tradeSide,
                price, volume,
                tpPrice, slPrice,
                deviation,
                0
        );
    }

    /**
     * Apply the indicator to the target chart
     *
     * @param chart     target chart
     * @param indicator indicator to apply
     */
    private void applyIndicator(MyCombinedChart chart, Indicator indicator) {
        // A sub chart shows a single indicator, so its indicator list always has exactly one
        // entry.
        ArrayList<Indicator> indicators = new ArrayList<Indicator>();
        indicators.add(indicator);
        chart.setIndicators(indicators);

        //Setting up the Y-axis on the right
        if (indicator.hasMaxValue() && indicator.hasMinValue()) {
            // A fixed range is used only when the indicator defines both bounds. Otherwise the
            // reset calls let the axis scale to the data again, so a previous indicator's range
            // does not stick to this chart.
            chart.getAxisRight().setAxisMaximum((float) indicator.getMaxValue());
            chart.getAxisRight().setAxisMinimum((float) indicator.getMinValue());
        } else {
            chart.getAxisRight().resetAxisMaximum();
            chart.getAxisRight().resetAxisMinimum();
        }

        //Setting accuracy
        if (indicator.hasDigits()) {
            // The indicator's own digits take priority; otherwise the symbol's digits format the
            // axis labels.
            chart.setDigits(indicator.getDigits());
        } else {
            chart.setDigits(symbol.getDigits());
        }
    }

    /**
     * Adds the indicator's buffers to the bar, line and scatter data, depending on each buffer's type
     */
    private void addIndicatorDataSets(MyCombinedChart chart,
                                      Indicator indicator,
                                      BarData src_barDatas,
                                      LineData src_lineDatas,
                                      ScatterData src_scatterDatas) {

        // Each buffer becomes one data set, or two for LINE_AREA, in the container that matches
        // its type. x is the array index, so buffer value i lines up with bar i of the price
        // series.
        for (IndicatorBufferParam bufferParam : indicator.getBufferParams()) {

            IndicatorBufferParam.ColorProvider colorProvider = bufferParam.getColorProvider();

            // Stairs and triangle buffers become scatter points, drawn by an
            // IndicatorShapeRenderer built with the buffer type.
            if (//If it is a STAIRS buffer
                    bufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS
                            || //or TRIANGLE_UP buffer
                            bufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_UP
                            || //or TRIANGLE_DOWN buffer
                            bufferParam.getBufferType() == IndicatorBufferParam.BufferType.TRIANGLE_DOWN
            ) {
                ArrayList<Entry> values = new ArrayList<Entry>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                double[] array = bufferParam.getValues();

                if (bufferParam.getBufferType() == IndicatorBufferParam.BufferType.STAIRS) {
                    // Entries start at index 3, so the first three values of a STAIRS buffer are
                    // never drawn.
                    int startIndex = 3;

                    for (int i = startIndex; i < array.length; i++) {
                        values.add(new Entry(i, (float) array[i]));
                        //颜色
                        if (colorProvider != null) {
                            // With a color provider, each point gets a color id computed from the
                            // whole value array at index i; without one, every point uses the
                            // buffer's single color.
                            int coloId = colorProvider.getColor(bufferParam.getValues(), i);
                            colors.add(colorHelper.getColor(coloId));
                        } else {
                            colors.add(colorHelper.getColor(bufferParam.getColor()));
                        }

                    }
                } else {
                    // Triangles are added only where the draw flag is set. The flag array is read
                    // with the same index, so it must be at least as long as the values.
                    boolean[] drawBooleans = bufferParam.getDrawFlags();
                    for (int i = 0; i < array.length; i++) {

                        if (drawBooleans[i]) {
                            values.add(new Entry(i, (float) array[i]));
                            colors.add(colorHelper.getColor(bufferParam.getColor()));
                        }
                    }
                }

                // Colors were collected in entry order, so colors[k] belongs to values[k].
                ScatterDataSet dataSet = new ScatterDataSet(values, "");
                dataSet.setShapeRenderer(new IndicatorShapeRenderer(chart, bufferParam.getBufferType()));
                dataSet.setColors(colors);
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                // Every indicator set is bound to the right axis, the same axis the price data
                // uses, so both share one price scale.
                dataSet.setAxisDependency(chart.getAxisRight().getAxisDependency());
                src_scatterDatas.addDataSet(dataSet);


            } else if (bufferParam.getBufferType() == IndicatorBufferParam.BufferType.AUTO_FIB) {
                ArrayList<Entry> values = new ArrayList<Entry>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                double[] array = bufferParam.getValues();
                boolean[] drawBooleans = bufferParam.getDrawFlags();
                for (int i = 0; i < array.length; i++) {
                    if (drawBooleans[i]) {
                        values.add(new Entry(i, (float) array[i]));
                        colors.add(0);
                    }
                }

                ScatterDataSet dataSet = new ScatterDataSet(values, "AUTO_FIB");
                dataSet.setColors(colors);
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setAxisDependency(chart.getAxisRight().getAxisDependency());
                src_scatterDatas.addDataSet(dataSet);

            } else if (bufferParam.getBufferType() == IndicatorBufferParam.BufferType.HISTOGRAM) {
                // Histogram values become a bar at every index, with per-bar colors from the
                // provider when one exists.
                ArrayList<BarEntry> values = new ArrayList<BarEntry>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                double[] array = bufferParam.getValues();
                for (int i = 0; i < array.length; i++) {
                    values.add(new BarEntry(i, (float) array[i]));
                    if (colorProvider != null) {
                        int coloId = colorProvider.getColor(bufferParam.getValues(), i);
                        colors.add(colorHelper.getColor(coloId));
                    } else {
                        colors.add(colorHelper.getColor(bufferParam.getColor()));
                    }
                }
                BarDataSet dataSet = new BarDataSet(values, "");
                dataSet.setColors(colors);
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setAxisDependency(chart.getAxisRight().getAxisDependency());
                src_barDatas.addDataSet(dataSet);
            } else if (bufferParam.getBufferType() == IndicatorBufferParam.BufferType.DASHLINE) {
                // Every value becomes a point of a dashed line in the buffer's color.
                ArrayList<Entry> values = new ArrayList<Entry>();
                double[] array = bufferParam.getValues();
                for (int i = 0; i < array.length; i++) {
                    values.add(new Entry(i, (float) array[i]));
                }

                LineDataSet dataSet = new LineDataSet(values, "");
                dataSet.setColor(colorHelper.getColor(bufferParam.getColor()));
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setDrawCircles(false);
                // Dashes are 4 dp long with 2 dp gaps, converted to pixels for the screen density,
                // with a phase of 1.
                dataSet.enableDashedLine(Utils.convertDpToPixel(4), Utils.convertDpToPixel(2), 1);
                dataSet.setAxisDependency(chart.getAxisRight().getAxisDependency());
                src_lineDatas.addDataSet(dataSet);
            } else if (bufferParam.getBufferType() == IndicatorBufferParam.BufferType.LINE_AREA) {
                // Draws two lines, values with color1 and values2 with color2. Each loop uses its
                // own array's length, so the two lines may differ in length.
                ArrayList<Entry> values = new ArrayList<Entry>();
                ArrayList<Entry> values2 = new ArrayList<Entry>();
                double[] array = bufferParam.getValues();
                double[] array2 = bufferParam.values2;
                for (int i = 0; i < array.length; i++) {
                    values.add(new Entry(i, (float) array[i]));
                }
                for (int i = 0; i < array2.length; i++) {
                    values2.add(new Entry(i, (float) array2[i]));
                }

                LineDataSet dataSet1 = new LineDataSet(values, "LINE_AREA1");
                LineDataSet dataSet2 = new LineDataSet(values2, "LINE_AREA2");
                dataSet1.setColor(colorHelper.getColor(bufferParam.color1));
                dataSet1.setDrawIcons(false);
                dataSet1.setDrawValues(false);
                dataSet1.setDrawCircles(false);
                dataSet1.setAxisDependency(chart.getAxisRight().getAxisDependency());

                dataSet2.setColor(colorHelper.getColor(bufferParam.color2));
                dataSet2.setDrawIcons(false);
                dataSet2.setDrawValues(false);
                dataSet2.setDrawCircles(false);
                dataSet2.setAxisDependency(chart.getAxisRight().getAxisDependency());

                src_lineDatas.addDataSet(dataSet1);
                src_lineDatas.addDataSet(dataSet2);

            } else {
                // Any other buffer type is drawn as a plain solid line in the buffer's color.
                ArrayList<Entry> values = new ArrayList<Entry>();
                double[] array = bufferParam.getValues();
                for (int i = 0; i < array.length; i++) {
                    values.add(new Entry(i, (float) array[i]));
                }

                LineDataSet dataSet = new LineDataSet(values, "");
                dataSet.setColor(colorHelper.getColor(bufferParam.getColor()));
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setDrawCircles(false);
                dataSet.setAxisDependency(chart.getAxisRight().getAxisDependency());
                src_lineDatas.addDataSet(dataSet);
            }
        }

        // Indicator data never takes part in tap highlighting.
        src_barDatas.setHighlightEnabled(false);
        src_lineDatas.setHighlightEnabled(false);
        src_scatterDatas.setHighlightEnabled(false);
    }

    /**
     * All four charts get the same symbol and digits. applyIndicator may later give a sub chart
     * the indicator's own digits instead.
     */
    private void updateChartSymbols() {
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
     * 渲染主图数据
     *
     * @param chartData
     * @param primaryIndicators
     * @param secondaryIndicators
     * @param resetView 是否重置可视区域
     * @param addNew 是否往后添加新数据
     */
    private void renderChartData(ChartData chartData, List<Indicator> primaryIndicators,
                                 List<Indicator> secondaryIndicators, boolean resetView, boolean addNew) {
        // The current range is read before setData replaces anything, so a render that adds data
        // can shift it.
        float minViewX = mainChart.getXAxis().getAxisMinimum();
        float maxViewX = mainChart.getXAxis().getAxisMaximum();
        float length = chartData.getCount();
        float lengthDiff = 0;

        // The difference is counted against the previous series still held by mainChart.
        // setWtBarData below replaces that series, so this must come first: loading 500 more bars
        // onto 500 gives a difference of 500.
        if (addNew)
            lengthDiff = length - mainChart.getWtBarData().getCount();

        CombinedData mainData = new CombinedData();
        CombinedData subData = new CombinedData();
        CombinedData subData2 = new CombinedData();
        CombinedData subData3 = new CombinedData();
        BarData barData = new BarData();
        LineData lineData = new LineData();
        ScatterData scatterData = new ScatterData();


        //Price chart type 0: single line
        boolean showLine = AppSp.getChartType() == 0;


        // Daily mode draws only a filled line of close prices on mainChart. No indicators are
        // added and the sub charts get no new data.
        if (chartData.getChartMode() == AppDic.CHART_MODE.DAILY) {
            // Draw only single-line Y values
            ArrayList<Entry> values = new ArrayList<Entry>();
            for (int i = 0; i < chartData.getCount(); i++) {
                values.add(new Entry(i, (float) chartData.getCloses()[i]));
            }

            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setColor(colorHelper.lineColor);
            lineDataSet.setDrawIcons(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
            lineDataSet.setDrawFilled(true);

            lineDataSet.setFillColor(colorHelper.fillColor);
            lineData.addDataSet(lineDataSet);
            lineData.setHighlightEnabled(false);

            // The empty bar and scatter containers are still set, so mainData holds all three data
            // types.
            mainData.setData(barData);
            mainData.setData(lineData);
            mainData.setData(scatterData);


        } else {
            CandleData candleData = null;


            if (showLine) {
                //display as a single line

                ArrayList<Entry> values = new ArrayList<Entry>();
                for (int i = 0; i < chartData.getCount(); i++) {
                    values.add(new Entry(i, (float) chartData.getCloses()[i]));
                }

                LineDataSet lineDataSet = new LineDataSet(values, "");
                lineDataSet.setColor(colorHelper.lineColor);
                lineDataSet.setDrawIcons(false);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                lineDataSet.setDrawFilled(false);

                lineData.addDataSet(lineDataSet);
                lineData.setHighlightEnabled(false);

            } else {
                // Each candle takes the high, low, open and close of bar i, with the bar index as
                // x.
                candleData = new CandleData();
                ArrayList<CandleEntry> values = new ArrayList<CandleEntry>();
                for (int i = 0; i < chartData.getCount(); i++) {
                    values.add(new CandleEntry(i, (float) chartData.getHighs()[i], (float) chartData.getLows()[i],
                            (float) chartData.getOpens()[i],  //Open and close prices
                            (float) chartData.getCloses()[i]));
                }
                CandleDataSet candleDataSet = new CandleDataSet(values, "");
                candleDataSet.setIncreasingColor(colorHelper.increasingColor);
                candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
                candleDataSet.setDecreasingColor(colorHelper.decreasingColor);
                candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
                // Bars whose open equals their close use the rising color.
                candleDataSet.setNeutralColor(colorHelper.increasingColor);
                candleDataSet.setShadowColorSameAsCandle(true);
                candleDataSet.setDrawValues(false);
                candleDataSet.setAxisDependency(mainChart.getAxisRight().getAxisDependency());
                candleData.addDataSet(candleDataSet);
                candleData.setHighlightEnabled(false);
            }


            // Primary indicators are drawn over the prices, in the same bar, line and scatter
            // containers as the price data.
            mainChart.setIndicators(primaryIndicators);
            for (Indicator entry : primaryIndicators) {
                addIndicatorDataSets(mainChart, entry, barData, lineData, scatterData);
            }

            mainData.setData(barData);
            mainData.setData(lineData);
            mainData.setData(scatterData);
            // Candles are added only in candle mode, after the indicator containers.
            if (!showLine && candleData != null) {
                mainData.setData(candleData);
            }

            // Secondary indicators fill one sub chart each, in list order. Counts other than one
            // to three set no sub chart data here.
            if (showIndicator && secondaryIndicators.size() == 1) {

                Indicator sIndicator1 = secondaryIndicators.get(0);

                BarData barData1 = new BarData();
                LineData lineData1 = new LineData();
                ScatterData scatterData1 = new ScatterData();
                // Each sub chart gets its own fresh containers, so data sets from one indicator
                // never mix into another chart.
                addIndicatorDataSets(subChart1, sIndicator1, barData1, lineData1, scatterData1);
                subData.setData(barData1);
                subData.setData(lineData1);
                subData.setData(scatterData1);

                applyIndicator(subChart1, sIndicator1);
                subChart1.setData(subData);


            } else if (showIndicator && secondaryIndicators.size() == 2) {

                Indicator sIndicator1 = secondaryIndicators.get(0);
                BarData barData1 = new BarData();
                LineData lineData1 = new LineData();
                ScatterData scatterData1 = new ScatterData();
                addIndicatorDataSets(subChart1, sIndicator1, barData1,
                        lineData1, scatterData1);
                subData.setData(barData1);
                subData.setData(lineData1);
                subData.setData(scatterData1);

                applyIndicator(subChart1, sIndicator1);
                subChart1.setData(subData);


                Indicator sIndicator2 = secondaryIndicators.get(1);
                BarData barData2 = new BarData();
                LineData lineData2 = new LineData();
                ScatterData scatterData2 = new ScatterData();
                addIndicatorDataSets(subChart2, sIndicator2, barData2,
                        lineData2, scatterData2);
                subData2.setData(barData2);
                subData2.setData(lineData2);
                subData2.setData(scatterData2);

                applyIndicator(subChart2, sIndicator2);
                subChart2.setData(subData2);

            } else if (showIndicator && secondaryIndicators.size() == 3) {

                //The first subgraph
                Indicator sIndicator1 = secondaryIndicators.get(0);

                BarData barData1 = new BarData();
                LineData lineData1 = new LineData();
                ScatterData scatterData1 = new ScatterData();
                addIndicatorDataSets(subChart1, sIndicator1, barData1,
                        lineData1, scatterData1);
                subData.setData(barData1);
                subData.setData(lineData1);
                subData.setData(scatterData1);

                applyIndicator(subChart1, sIndicator1);
                subChart1.setData(subData);

                //The second subgraph

                Indicator sIndicator2 = secondaryIndicators.get(1);
                BarData barData2 = new BarData();
                LineData lineData2 = new LineData();
                ScatterData scatterData2 = new ScatterData();
                addIndicatorDataSets(subChart2, sIndicator2, barData2,
                        lineData2, scatterData2);
                subData2.setData(barData2);
                subData2.setData(lineData2);
                subData2.setData(scatterData2);

                applyIndicator(subChart2, sIndicator2);
                subChart2.setData(subData2);
                //The third subgraph

                Indicator sIndicator3 = secondaryIndicators.get(2);
                BarData barData3 = new BarData();
                LineData lineData3 = new LineData();
                ScatterData scatterData3 = new ScatterData();
                addIndicatorDataSets(subChart3, sIndicator3, barData3,
                        lineData3, scatterData3);
                subData3.setData(barData3);
                subData3.setData(lineData3);
                subData3.setData(scatterData3);

                applyIndicator(subChart3, sIndicator3);
                subChart3.setData(subData3);


            }
        }

        // Replaces whatever mainChart showed before with the newly built data.
        mainChart.setData(mainData);

        // Every chart keeps the same ChartData. The x-axis formatter and renderer below read it
        // too, to turn a bar index into a date.
        mainChart.setWtBarData(chartData);
        subChart1.setWtBarData(chartData);
        subChart2.setWtBarData(chartData);
        subChart3.setWtBarData(chartData);

        mainChart.getXAxis().setValueFormatter(new DateValueFormatter(chartData));
        subChart1.getXAxis().setValueFormatter(new DateValueFormatter(chartData));
        subChart2.getXAxis().setValueFormatter(new DateValueFormatter(chartData));
        subChart3.getXAxis().setValueFormatter(new DateValueFormatter(chartData));

        // Renderers are rebuilt on every render because each is built around this chartData and
        // the chart's right-axis transformer.
        mainChart.setXAxisRenderer(new DateXAxisRenderer(mainChart.getViewPortHandler(), mainChart.getXAxis(), mainChart.getTransformer(mainChart.getAxisRight().getAxisDependency()), chartData));
        subChart1.setXAxisRenderer(new DateXAxisRenderer(subChart1.getViewPortHandler(), subChart1.getXAxis(), subChart1.getTransformer(subChart1.getAxisRight().getAxisDependency()), chartData));
        subChart2.setXAxisRenderer(new DateXAxisRenderer(subChart2.getViewPortHandler(), subChart2.getXAxis(), subChart2.getTransformer(subChart2.getAxisRight().getAxisDependency()), chartData));
        subChart3.setXAxisRenderer(new DateXAxisRenderer(subChart3.getViewPortHandler(), subChart3.getXAxis(), subChart3.getTransformer(subChart3.getAxisRight().getAxisDependency()), chartData));

        if(chartData.getChartMode() != AppDic.CHART_MODE.DAILY){
            if(resetView){

                // Shows the newest bars, as many as the saved visible count. With 500 bars and 100
                // visible, the range starts at 400.5. Shorter series start at -0.5, so the first
                // candle, centred on x 0, is not cut in half.
                if (chartData.getCount() > AppSp.getVisibleBarCount()) {
                    mainChart.getXAxis().setAxisMinimum(chartData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart1.getXAxis().setAxisMinimum(chartData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart2.getXAxis().setAxisMinimum(chartData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                    subChart3.getXAxis().setAxisMinimum(chartData.getCount() + 0.5f - AppSp.getVisibleBarCount());
                } else {
                    mainChart.getXAxis().setAxisMinimum(-0.5f);
                    subChart1.getXAxis().setAxisMinimum(-0.5f);
                    subChart2.getXAxis().setAxisMinimum(-0.5f);
                    subChart3.getXAxis().setAxisMinimum(-0.5f);
                }


                // The max is set on mainChart alone first, so computeBarWidth measures the new
                // range. With min 400.5 and max 499.5 the range is 99 and the width is 99 / 12 =
                // 8.25, so the final max is 507.75, which leaves an empty margin on the right.
                mainChart.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F);


                float barWidth = computeBarWidth(mainChart);
                mainChart.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F + barWidth);
                subChart1.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F + barWidth);
                subChart2.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F + barWidth);
                subChart3.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F + barWidth);
            }else{
                // Moves the range right by the number of added bars. That keeps the same bars in
                // range when the new bars are placed before index 0: after 500 more, a range of
                // -0.5 to 99.5 becomes 499.5 to 599.5. With neither flag set, the range is left as
                // it is.
                if(addNew){

                    mainChart.getXAxis().setAxisMinimum(minViewX + lengthDiff);
                    subChart1.getXAxis().setAxisMinimum(minViewX + lengthDiff);
                    subChart2.getXAxis().setAxisMinimum(minViewX + lengthDiff);
                    subChart3.getXAxis().setAxisMinimum(minViewX + lengthDiff);

                    mainChart.getXAxis().setAxisMaximum(maxViewX + lengthDiff);
                    subChart1.getXAxis().setAxisMaximum(maxViewX + lengthDiff);
                    subChart2.getXAxis().setAxisMaximum(maxViewX + lengthDiff);
                    subChart3.getXAxis().setAxisMaximum(maxViewX + lengthDiff);
                }
            }

        }else{

            // Daily mode resets only mainChart, since the sub charts are hidden in that mode; the
            // same right margin is added as above.
            if(resetView){
                mainChart.getXAxis().setAxisMinimum(-0.5f);

                mainChart.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F);

                float barWidth = computeBarWidth(mainChart);
                mainChart.getXAxis().setAxisMaximum(chartData.getCount() - 0.5F + barWidth);
            }
        }
        // Redraws all four charts so the sub charts match the main chart's new data and range.
        mainChart.invalidate();
        subChart1.invalidate();
        subChart2.invalidate();
        subChart3.invalidate();
    }

    /**
     * Cancels a pending order by ticket, symbol name and open price. If the call throws, the error
     * is shown and the loading view closed here; a normal result closes it in onCancelResult.
     */
    private void cancelPendingOrder(WtTradeRecord selectedRecord) {
        try {
            showLoading();
            long ticket = selectedRecord.getOrder();
            String symbolName = selectedRecord.getSymbol();
            double openPrice = selectedRecord.getOpenPrice();

            TCLoginHelper.cancelOrder(ticket, symbolName, openPrice, (callback, success, code, message, records) -> {
                onCancelResult(callback, success, code, message, records);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            showError(ErrorMessageUtil.getMessage(ex));
            hideLoading();
        }
    }

    /**
     * 清除选中组件
     */
    public void clearSelection() {
        // Delegates to mainChart, which holds the selected component.
        mainChart.clearSelection();
    }

    @Override
    protected boolean isFullscreenLayout() {
        return true;
    }


    /**
     * Looks the symbol up again by name from SymbolManager, re-subscribes quotes under pageTag,
     * refreshes the trade lines and reloads the series for the current mode and period. It stops
     * early when the name is no longer known.
     */
    private void reloadSymbol() {
        SymbolSubscriptions.removeSubscription(pageTag);
        WtSymbol reloadedSymbol = SymbolManager.getSymbolByName(symbol.getSymbol());
        if (reloadedSymbol == null) return;
        symbol = reloadedSymbol;
        updateChartSymbols();
        SymbolSubscriptions.addSubscription(pageTag, symbol);
        refreshTradeRecords();
        loadChartData(chartMode, period);
    }

    private void hideOverlay() {
        actionLayout.setVisibility(View.GONE);
    }

    private void restoreChartMode() {
        // Mode and period come from AppSp, where loadChartData saved them, so the tab selection
        // survives pause and resume.
        chartMode = AppSp.getChartMode();
        period = AppSp.getChartPeriod();
        periodSelector.setTabSelected(chartMode, period);
        // Reuses the series cached in ChartDataManager when it matches; otherwise the manager is
        // cleared and the series loaded again.
        if (!tryRestoreData()) {
            ChartDataManager.getInstance().clear();
            loadChartData(chartMode, period);
        }
        applyStrategy();
    }

    /**
     * Starts a fresh load for the given mode and period, and does nothing while logged out. The
     * charts are cleared and the loading view stays up until onChartDataChange receives the LOAD
     * event and renders the result.
     */
    private void loadChartData(AppDic.CHART_MODE mode, int newPeriod) {
        if (!TCLoginHelper.isLoggedIn()) return;
        chartMode = mode;
        period = newPeriod;
        AppSp.setChartMode(chartMode);
        AppSp.setChartPeriod(period);
        isLoading = true;
        hasMoreData = true;
        loadMoreEnabled = true;
        loadingView.show();
        mainChart.clear();
        subChart1.clear();
        subChart2.clear();
        subChart3.clear();


        // Daily mode uses loadDaily; other modes pass 500, the same number every loadMore call
        // uses.
        if (mode == AppDic.CHART_MODE.DAILY)
            ChartDataManager.getInstance().loadDaily(symbol, newPeriod);
        else
            ChartDataManager.getInstance().load(symbol, newPeriod, 500);
    }

    /**
     * Side used for new orders and for the pending line drawn by refreshDrawState.
     */
    public void setBuySide(boolean buySide) {
        this.buySide = buySide;
    }

    /**
     * One instance, created in setupListeners, receives gestures from all four charts. It turns
     * them into overlay changes, the bar info strip, load-more requests and trade actions.
     */
    private class PlaceOrderChartListener implements ChartEventListener {

        @Override
        public void onAction() {
            // Nothing to do for this chart.
        }

        @Override
        public void onTradeModeChanged(boolean enabled) {
            ChartTradeModeEvent event = new ChartTradeModeEvent(enabled);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onShowDeleteAction() {
            showDeleteAction();
        }

        @Override
        public void onHideInfo() {
            // Swaps the info strip back out for the top bar.
            topBar.setVisibility(View.VISIBLE);
            chartInfoView.setVisibility(View.GONE);

        }

        @Override
        public void onShowCloseAction() {
            showCloseAction();
        }

        @Override
        public void onShowInfo(int index) {
            // Replaces the top bar with details of the bar at index, read from mainChart's series
            // and the current period.
            topBar.setVisibility(View.GONE);
            chartInfoView.setVisibility(View.VISIBLE);
            chartInfoView.setDate(period, mainChart.getWtBarData(), index);
        }

        @Override
        public void onShowChangeAction() {
            showChangeAction();
        }

        /**
         * Loads older bars when the chart is scrolled to its start
         */
        @Override
        public void onScrollToStart() {
            // Needs a non-daily mode, a left edge at or before -0.5 (the first bar), more data
            // expected, no load in progress and no load-more running. loadMoreEnabled is cleared
            // here and set again by the LOADMORE event; the Snackbar shows for 300 ms.
            if (chartMode != AppDic.CHART_MODE.DAILY
                    && mainChart.getLowestVisibleX() <= -0.5 && hasMoreData
                    && loadMoreEnabled && !isLoading) {
                loadMoreEnabled = false;
                Snackbar.make(mainChart, getString(R.string.chart_loadMore), 300).show();
                ChartDataManager.getInstance().loadMore(500);
            }
        }

        @Override
        public void onTradeRecordAction(WtTradeRecord record) {
            // cmd 0 and 1 are open positions and go to the close flow; 2 to 5 are pending orders
            // and go to the cancel flow. Any other value does nothing.
            int cmd = record.getCmd();

            switch (cmd) {
                case 0:
                case 1: {
                    confirmCloseTrade(record);
                    return;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                    confirmCancelPendingOrder(record);
                    return;
            }
        }

        @Override
        public void onHideAction() {
            hideOverlay();
        }
    }

    /**
     * Periodically allows the Y-axis widths to be synced again
     */
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                syncAxisWidthPending = true;
            }
        }, 100, 500);
    }


    /**
     * Stores only the symbol id and the serializable config; readArguments reads them back with
     * the same keys.
     */
    public static MPChartFragmentLand2 newInstance(WtSymbol symbol, ChartFragmentConfig config) {
        Bundle args = new Bundle();
        args.putInt("ARG_SYMBOL_ID", symbol.getSymbolId());
        args.putSerializable("ARG_CHART_FRAGMENT_CONFIG", config);
        MPChartFragmentLand2 fragment = new MPChartFragmentLand2();
        fragment.setArguments(args);
        return fragment;
    }



    private void updateIndicatorPanelVisibility() {
        // The indicator picker is hidden in daily mode, where no indicators are drawn.
        if (showIndicator && chartMode != AppDic.CHART_MODE.DAILY) {
            indicatorBar.setVisibility(View.VISIBLE);
        } else {
            indicatorBar.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these three methods shows the action bar with exactly one of its change, close or
     * delete groups.
     */
    private void showChangeAction() {

        actionLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.VISIBLE);
    }

    private void showCloseAction() {
        actionLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
    }

    private void showDeleteAction() {
        actionLayout.setVisibility(View.VISIBLE);
        closeLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.VISIBLE);
        changeLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the right-hand margin in bars. The ratio width / (viewWidth / xLen) reduces to xLen
     * / 12, clamped to 1 to 20: a 99-bar range gives 8.25, a 300-bar range 20, a 6-bar range 1. It
     * returns 5 when the view has no width yet or anything throws.
     */
    private float computeBarWidth(MyCombinedChart chart) {
        try {
            float viewWidth = chart.getWidth();
            float width = viewWidth/12;
            if (viewWidth <= 0) {
                return 5f;
            }

            float xLen = 0;

            float axisMin = chart.getXAxis().getAxisMinimum();
            float axisMax = chart.getXAxis().getAxisMaximum();

            // Bounds at the float extremes, or a max not above the min, count as no range.
            if (axisMin == Float.MAX_VALUE || axisMax == -Float.MAX_VALUE || axisMax <= axisMin) {
                axisMin = 0;
                axisMax = 0;
            }
            if (axisMax > axisMin) {
                float xLen1 = axisMax - axisMin;
                // Ranges of 0.1 or less are ignored, so the next fallback is tried.
                if (xLen1 > 0.1f) {
                    xLen = xLen1;
                }
            }


            // Falls back in turn to the visible range, then the saved visible bar count, then 50.
            if (xLen <= 0) {
                float high = chart.getHighestVisibleX();
                float low = chart.getLowestVisibleX();

                if (high > low) {
                    float xLen2 = high - low;
                    if (xLen2 > 0.1f) {
                        xLen = xLen2;
                    }
                }
            }


            if (xLen <= 0) {
                xLen = AppSp.getVisibleBarCount();
                if (xLen <= 0) xLen = 50;
            }

            return Math.max(1, Math.min(20, width / (viewWidth / xLen)));

        } catch (Exception ex) {
            return 5f;
        }
    }

    /**
     * Closes an open position, asking first only when AppSp says closes must be confirmed. The
     * message shows the lots to two decimal places and the symbol's display name.
     */
    private void confirmCloseTrade(WtTradeRecord record) {
        TCAccount tcAccount = MemberState.getInstance().getTcAccount();
        UserProfile.getInstance().getUserInfo();
        tcAccount.tc_accountBroker();
        if (!tradeStatusOk) {
            showMessage(getString(R.string.ret_invalid_status));
            return;
        }


        String msg = String.format(getString(R.string.trade_close_symbol_msg), "" + NumberFormatUtils.format(record.getVolume() / 100.0, 2),
                record.getSymbol_zh());

        if (AppSp.isConfirmClose())
            showConfirm(msg, new ConfirmCallback() {
                @Override
                public void call() {
                    closeTrade(record);
                }
            });
        else {
            closeTrade(record);
        }
    }

    private void confirmCancelPendingOrder(WtTradeRecord selectedRecord) {
        showConfirm(getString(R.string.pending_tip_is_refund_pending), () -> confirmCancelPending(selectedRecord));
    }

    /**
     * On failure the code is mapped to a message, which is shown only when it is not empty. On
     * success, the first returned record with the same symbol supplies the ticket and profit for
     * the toast; if none matches, an error is shown instead.
     */
    private void onCloseResult(WtTradeRecord record, TradeCallback callback, boolean success, String code,
                               String message, List records) {

        if (!success) {
            String msg = AppUtils.getRetMessage(code);
            if (!StringUtils.isEmpty(msg))
                showError(msg);
            hideLoading();
        } else {
            WtTradeRecord newWtTradeRecord = null;
            for (Object item : records) {
                TCTradeRecord tcTradeRecord = (TCTradeRecord) item;
                if (tcTradeRecord.getSymbol().equals(record.getSymbol())) {
                    newWtTradeRecord = TradeRecordConverter.convert(tcTradeRecord);
                    break;
                }
            }
            if (newWtTradeRecord != null)
                showMessage(getString(R.string.chart_toast_close, String.valueOf(newWtTradeRecord.getOrder()), String.valueOf(newWtTradeRecord.getProfit())));
            else
                showError(getString(R.string.trade_tip_trade_order_no));
            hideLoading();
        }
    }

    /**
     * Hides the loading view first, then reports the result, using the platform's own message on
     * failure.
     */
    private void onCancelResult(TradeCallback callback, boolean success, String code, String message, List records) {
        hideLoading();
        if (success) {
            showMessage(getString(R.string.pending_cancel_trade_success));

        } else {
            showError(message);
        }
    }

    private void confirmCancelPending(WtTradeRecord selectedRecord) {
        cancelPendingOrder(selectedRecord);
    }

    private void submitPendingModify(WtTradeRecord selectedRecord, float newPrice, float newSl, float newTp) {
        sendPendingModify(selectedRecord, newPrice, newSl, newTp);
    }

    private void submitPositionModify(WtTradeRecord data, float tpPrice, float slPrice) {
        sendPositionModify(data, tpPrice, slPrice);
    }

    /**
     * Expects both keys written by newInstance. symbol becomes null when no symbol has the stored
     * id, and onViewCreated handles that case.
     */
    private void readArguments() {
        Bundle args = getArguments();

        symbol = SymbolManager.getSymbolById(args.getInt("ARG_SYMBOL_ID"));

        ChartFragmentConfig config = (ChartFragmentConfig) args.getSerializable("ARG_CHART_FRAGMENT_CONFIG");

        showIndicator = config.isShowIndicator();
        bigTabBar = config.isBigTabBar();
        showSettingIcon = config.isShowSettingIcon();
        allowShowStrategy = config.isAllowShowStrategy();
        currentStrategy = config.getStrategy();
        chartTradeEnabled = config.isChartTradeEnabled();
    }


    private void applyShowAskPrice() {
        mainChart.setShowAskPrice(AppSp.isAskPrice());
    }


    private void applyShowHighest() {
        mainChart.setShowHighest(AppSp.isHighestMark());
    }


    /**
     * Loads the saved selections into the panel; the charts themselves draw the lists held by
     * ChartDataManager.
     */
    private void applyIndicators() {
        List primaryIndicator = AppSp.getPrimaryIndicators();
        List secondaryIndicators = AppSp.getSecondaryIndicators();
        indicatorPanel.setPrimaryIndicator(primaryIndicator);
        indicatorPanel.setSecondaryIndicator(secondaryIndicators);
    }

    private void applyPositionSettings() {
        mainChart.setShowPositions(AppSp.isShowPositions());
        mainChart.setShowOrderPosition(AppSp.isShowOrderPosition());
        mainChart.setShowOrderPending(AppSp.isShowOrderPending());
    }


    /**
     * Returns true when nothing more is needed. Either a load is still running, so the spinner
     * stays up until its event, or the cached series matches this symbol, period and mode and is
     * rendered with a reset range. Any mismatch returns false, so the caller reloads.
     */
    private boolean tryRestoreData() {

        if (isLoading) {
            loadingView.show();
            return true;
        }

        ChartDataManager manager = ChartDataManager.getInstance();
        if (!manager.hasData()) {
            return false;
        }

        if (manager.getChartData() == null || manager.getChartData().getSymbol().getSymbolId() != symbol.getSymbolId()) {
            return false;
        }

        if (period != manager.getChartData().getPeriod())
            return false;
        if (chartMode != manager.getChartData().getChartMode())
            return false;


        renderChartData(manager.getChartData(), manager.getPrimaryIndicators(), manager.getSecondaryIndicators(), true, false);
        return true;
    }

    private void applyStrategy() {
        mainChart.setCurrentStrategy(currentStrategy);
    }

    /**
     * Gives mainChart this symbol's open positions followed by its pending orders, matching names
     * without regard to case. Does nothing while logged out.
     */
    private void refreshTradeRecords() {
        if (!TCLoginHelper.isLoggedIn())
            return;

        List<WtTradeRecord> tradeRecordList = new ArrayList<WtTradeRecord>();

        List positions = TCLoginHelper.getOpenTrades();
        List pendingOrders = TCLoginHelper.getPendingOrders();

        for (WtTradeRecord personalRecord : (List<WtTradeRecord>) positions) {
            if (personalRecord.getSymbol().equalsIgnoreCase(symbol.getSymbol()))
                tradeRecordList.add(personalRecord);
        }
        for (WtTradeRecord personalRecord : (List<WtTradeRecord>) pendingOrders) {
            if (personalRecord.getSymbol().equalsIgnoreCase(symbol.getSymbol()))
                tradeRecordList.add(personalRecord);
        }

        mainChart.setTradeRecordList(tradeRecordList);
    }

    /**
     * 同步Y轴宽度
     */
    private void syncAxisWidth() {
        // Takes the largest right-axis minimum width of the four charts and pins every chart's min
        // and max width to it, so the stacked plots end at the same x. Widths 40, 55, 0 and 0
        // become 55 on every chart. The flag limits this to once per timer tick.
        if (!syncAxisWidthPending)
            return;
        syncAxisWidthPending = false;
        float maxWidth = mainChart.getAxisRight().getMinWidth();
        maxWidth = Math.max(maxWidth, subChart1.getAxisRight().getMinWidth());
        maxWidth = Math.max(maxWidth, subChart2.getAxisRight().getMinWidth());
        maxWidth = Math.max(maxWidth, subChart3.getAxisRight().getMinWidth());

        mainChart.getAxisRight().setMinWidth(maxWidth);
        subChart1.getAxisRight().setMinWidth(maxWidth);
        subChart2.getAxisRight().setMinWidth(maxWidth);
        subChart3.getAxisRight().setMinWidth(maxWidth);

        mainChart.getAxisRight().setMaxWidth(maxWidth);
        subChart1.getAxisRight().setMaxWidth(maxWidth);
        subChart2.getAxisRight().setMaxWidth(maxWidth);
        subChart3.getAxisRight().setMaxWidth(maxWidth);
    }

    /**
     * Sends the new price, stop and target together with the record's own type and volume. Errors
     * thrown before the call are shown here; the outcome arrives in onPendingModifyResult.
     */
    private void sendPendingModify(WtTradeRecord selectedRecord, float price, float newSl, float newTp) {
        long ticket = selectedRecord.getOrder();
        String symbolName = selectedRecord.getSymbol();
        int cmd = selectedRecord.getCmd();
        try {
            showLoading();
            TCLoginHelper.modifyPendingOrder(ticket, symbolName, cmd, price, selectedRecord.getVolume(), newSl, newTp, 0, (callback, success, code, message, records) -> {
                onPendingModifyResult(callback, success, code, message, records);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            showError(ErrorMessageUtil.getMessage(ex));
            hideLoading();
        }
    }

    private void onPendingModifyResult(TradeCallback callback, boolean success, String code, String message, List records) {
        hideLoading();

        if (success) {
            showMessage(getString(R.string.pending_modify_trade_success));
            hideLoading();

        } else {
            showError(message);
        }
    }

    private void sendPositionModify(WtTradeRecord data, float tpPrice, float slPrice) {
        long ticket = data.getOrder();
        // Maps the side to 0 for a buy and 1 for a sell.
        int type = !data.isBuy() ? 1 : 0;
        try {
            showLoading();
            TCLoginHelper.modifyPosition(ticket, data.getSymbol(), type, tpPrice, slPrice,
                    (callback, success, code, message, records) -> {
                        onPositionModifyResult(callback, success, code, message, records);
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            showError(ErrorMessageUtil.getMessage(ex));
            hideLoading();
        }
    }

    /** modify position result.*/
    private void onPositionModifyResult(TradeCallback callback, boolean success, String code, String message, List records) {
        hideLoading();

        if (success) {
            showMessage(getString(R.string.pending_modify_trade_success));

        } else {
            showError(message);
        }
    }

    /**
     * Also passes the volume to mainChart and redraws, so the chart reflects the new lot size.
     */
    public void setVolume(double volume) {
        this.volume = volume;
        mainChart.setCurrentVolume(volume);
        mainChart.invalidate();
    }

    /**
     * Does nothing while mainChart is not bound; otherwise it clears any selection and redraws.
     */
    public void setShowPositions(boolean show) {
        MyCombinedChart chart = mainChart;
        if (chart != null) {
            chart.setShowPositions(show);
            mainChart.clearSelection();
            mainChart.invalidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMpTradeChartLandBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound before the arguments are read because the missing-symbol path below uses
        // them. Without a symbol the fragment only shows the loading view, blocks gestures and
        // returns, so no listeners, buttons or timer are set up, and onResume returns early as
        // well.
        super.onViewCreated(view, savedInstanceState);
        bindViews();

        if (getArguments() != null)
            readArguments();

        if (symbol == null) {
            loadingView.show();
            mainChart.setGestureEnabled(false);
            indicatorBar.setVisibility(View.GONE);
            return;
        }

        setupCharts();
        refreshTradeRecords();
        setupListeners();
        setupButtons();
        startRefreshTimer();
    }

    /**
     * 初始化样式
     */
    private void setupCharts() {
        colorHelper = ChartColorHelper.getInstance();

        // The big tab bar uses 40 dp heights for the period selector and info strip; the compact
        // one uses 34 dp.
        if (bigTabBar) {
            periodSelector.setTabTextAppearance(R.style.g_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_nav_bg));
            ViewGroup.LayoutParams params = periodSelector.getLayoutParams();
            params.height = (int) DimenUtils.dp2px(getContext(), 40);
            periodSelector.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = chartInfoView.getLayoutParams();
            params2.height = (int) DimenUtils.dp2px(getContext(), 40);
            chartInfoView.setLayoutParams(params2);
        } else {
            periodSelector.setTabTextAppearance(R.style.chart_period_select_tab_text);
            periodSelector.setBackgroundColor(ThemeUtils.getColorByResource(R.color.global_content));
            ViewGroup.LayoutParams params = periodSelector.getLayoutParams();
            params.height = (int) DimenUtils.dp2px(getContext(), 34);
            periodSelector.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = chartInfoView.getLayoutParams();
            params2.height = (int) DimenUtils.dp2px(getContext(), 34);
            chartInfoView.setLayoutParams(params2);
        }



        settingIcon.setVisibility(showSettingIcon ? View.VISIBLE : View.GONE);

        // Sub charts show indicators only: positions, highest mark, ask line, chart trading and
        // strategy are all switched off for them.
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

        // Each chart is given the other three as its sync charts, so all four list each other.
        mainChart.setSyncCharts(new ArrayList<MyCombinedChart>(Arrays.asList(subChart1, subChart2, subChart3)));
        subChart1.setSyncCharts(new ArrayList<MyCombinedChart>(Arrays.asList(mainChart, subChart2, subChart3)));
        subChart2.setSyncCharts(new ArrayList<MyCombinedChart>(Arrays.asList(mainChart, subChart1, subChart3)));
        subChart3.setSyncCharts(new ArrayList<MyCombinedChart>(Arrays.asList(mainChart, subChart1, subChart2)));

        updateChartSymbols();
    }

    private void bindViews() {
        chartInfoView = binding.chartInfoView;
        periodSelector = binding.chartPeriodSelector;
        topBar = binding.chartTopBar;
        mainChart = binding.combinedChart;
        subChart1 = binding.combinedChart1;
        subChart2 = binding.combinedChart2;
        subChart3 = binding.combinedChart3;
        indicatorBar = binding.indicatorBar;
        indicatorPanel = binding.indicatorSelectorVertical;
        settingIcon = binding.chartSettingIcon;
        loadingView = binding.loadingIndicator;
        actionLayout = binding.actionButtons;
        closeLayout = binding.actionTradeClose;
        deleteLayout = binding.actionDelete;
        changeLayout = binding.actionChange;
    }

    private void setupListeners() {
        // One listener instance is shared by all four charts, so gestures on any of them reach the
        // same handlers.
        periodSelector.setEventListener(this::onPeriodChanged);
        indicatorPanel.setEventListener(indicatorEventListener);

        ChartEventListener listener = new PlaceOrderChartListener();
        mainChart.setPlaceOrderMode2Controller(listener);
        subChart1.setPlaceOrderMode2Controller(listener);
        subChart2.setPlaceOrderMode2Controller(listener);
        subChart3.setPlaceOrderMode2Controller(listener);
    }

    private void setupButtons() {
        // actionDelete cancels a pending order, actionCheck applies the stop and target levels,
        // actionChange flips the side, and actionClose clears the selection.
        binding.actionTradeClose.setOnClickListener(this::onCloseClick);
        binding.actionDelete.setOnClickListener(this::onTradeClick);
        binding.actionCheck.setOnClickListener(this::onTpSlClick);
        binding.actionChange.setOnClickListener(this::onToggleClick);
        binding.actionClose.setOnClickListener(this::onClearClick);
        binding.chartSettingButton.setOnClickListener(this::onSettingsClick);

        binding.drawButton.setVisibility(View.VISIBLE);
        binding.drawPanel.setMyCombinedChart(mainChart);
        binding.drawButton.setOnClickListener(this::onDrawToggleClick);
        // The red dot stays until the draw button is used for the first time.
        binding.drawRedDot.setVisibility(AppSp.isDrawGuideShown() ? View.GONE : View.VISIBLE);
    }


    private void onPeriodChanged(AppDic.CHART_MODE mode, int newPeriod) {
        // Reselecting the current tab does nothing; otherwise the series reloads and the indicator
        // panel state is applied again for the new mode.
        if (mode == chartMode && newPeriod == period)
            return;
        loadChartData(mode, newPeriod);
        applyIndicators();
        updateIndicatorPanelVisibility();
    }

    /** slide windows close click */
    private void onCloseClick(View view) {
        // Closes the trade behind the selected chart component, if there is one.
        if (mainChart.getSelectedComponent() != null) {
            confirmCloseTrade(mainChart.getSelectedComponent().getTradeRecord());
        }
    }

    private void onTradeClick(View view) {
        // Without a selected record, the selection is simply cleared.
        if (mainChart.getSelectedComponent() == null || mainChart.getSelectedComponent().getTradeRecord() == null) {
            clearSelection();
        } else
            confirmCancelPendingOrder(mainChart.getSelectedComponent().getTradeRecord());

    }
    /** slide windows tp sl click */
    private void onTpSlClick(View view) {
        ChartComponent order = mainChart.getSelectedComponent();
        if (order == null) return;

        // The selected component's points are the open, stop and target levels, in that order;
        // only their y prices are used.
        PointF openPrice = (PointF) order.getPoints().get(0);
        PointF slPrice = (PointF) order.getPoints().get(1);
        PointF tpPrice = (PointF) order.getPoints().get(2);

        // A stop or target still at the open price is sent as 0. This writes into the component's
        // own point objects.
        if (slPrice.y == openPrice.y) {
            slPrice.y = 0;
        }

        if (tpPrice.y == openPrice.y) {
            tpPrice.y = 0;
        }

        // modify order

        if (order.getTradeRecord() != null) {
            // A component tied to a record modifies that record: cmd 0 and 1 change a position's
            // stop and target, and 2 to 5 also move the pending price. Without a record, a new
            // one-click order is opened at these levels.
            WtTradeRecord data = order.getTradeRecord();
            int cmd = data.getCmd();
            switch (cmd) {
                case 0:
                case 1:
                    confirmModifyPosition(data, slPrice.y, tpPrice.y);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    confirmModifyPending(data, openPrice.y, slPrice.y, tpPrice.y);
                    break;
            }
        } else {
            openTrade(true, openPrice.y, slPrice.y, tpPrice.y);
        }
    }
    /** slide windows buysell click */
    private void onToggleClick(View view) {
        // Flips the order side and redraws the pending line for the new side.
        setBuySide(!buySide);

        refreshDrawState();
    }
    /** clear slider button click */
    private void onClearClick(View view) {
        clearSelection();
    }
    /** click setting btn */
    private void onSettingsClick(View view) {

        // The host activity is finished before the settings screen opens, so going back from
        // settings does not return to it.
        if (getActivity() != null)
            getActivity().finish();

        openActivity(ChartSettingActivity2.class);
    }
    /** the draw switch*/
    private void onDrawToggleClick(View v) {

        // Ignored while a chart component is selected, that is, while the index is not -1.
        int index = mainChart.getSelectedComponentsIndex();
        if (index != -1) {
            return;
        }

        // Opening the panel turns chart trading off. Closing it resets the draw tool to type 0,
        // clears the selected drawing and restores the configured chart trading.
        if (binding.drawPanel.getVisibility() == View.GONE) {
            binding.drawPanel.setVisibility(View.VISIBLE);
            mainChart.setChartTradeEnabled(false); // Disable chart trading while drawing
        }
        else {
            binding.drawPanel.setVisibility(View.GONE);
            binding.drawPanel.resetDraw();
            mainChart.setCurrentDrawType(0);
            mainChart.setSelectedDrawComponent(-1);
            mainChart.setChartTradeEnabled(chartTradeEnabled); // Restore configured chart trading
        }

        // Any use of the button marks the draw guide as shown and removes the red dot.
        AppSp.setDrawGuideShown(true);
        binding.drawRedDot.setVisibility(View.GONE);
        mainChart.invalidate();
    }

    public void refreshDrawState() {
        // Asks mainChart to add a pending-order line for the current side.
        mainChart.addPendingLine(buySide);
    }


    private void confirmOpenTrade(boolean is1ClickTrade, float openPrice, float slPrice,
                                  float tpPrice) {
        launchOpenOrder(is1ClickTrade, buySide, volume, openPrice, slPrice, tpPrice);
    }

    public boolean isChartTradeVisible() {
        // True while the draw panel is open.
        return binding.drawPanel.getVisibility() == View.VISIBLE;
    }

    public void openTrade(boolean is1ClickTrade, float openPrice, float slPrice,
                          float tpPrice) {
        // Checks, in order, that the platform is connected, that the account is not a pocket quote
        // account and that the volume is above zero. It then builds a title from the buy or sell
        // label plus the volume, and either asks first, when AppSp requires confirmation for every
        // open, or places the order directly.
        if (!tradeStatusOk) {
            showMessage(getString(R.string.ret_invalid_status));

            return;
        }
        TCAccount tcAccount = MemberState.getInstance().getTcAccount();
        UserProfile.getInstance().getUserInfo();
        tcAccount.tc_accountBroker();
        if (tcAccount.tc_isPocketQuoteAccount()) {
            showError(getString(R.string.summary_position_tips));
        } else if (volume <= 0.00) {
            showError(getString(R.string.trade_tip_set_trade_volume));
        } else {
            String trading = getString(buySide ? R.string.buy : R.string.sell);
            String title = getString(R.string.trade_tip_open_trade, trading + String.format(String.valueOf(volume)));
            if (AppSp.isOpenConfirmAlways()) {
                showConfirm(title, () -> confirmOpenTrade(is1ClickTrade, openPrice, tpPrice, slPrice));
            } else {
                launchOpenOrder(is1ClickTrade, buySide, volume, openPrice, tpPrice, slPrice);
            }
        }
    }

    public boolean hasSelectedComponent() {
        return mainChart.getSelectedComponent() != null;
    }

    @Subscribe
    public void onChartDataChange(IndicatorEvent event) {
        // Drops events for another symbol, mode or period, so results from a load that has since
        // been replaced never reach the charts.
        ChartData chartData = event.getChartData();
        if (chartData == null)
            return;
        if (chartData.getSymbol().getSymbolId() != symbol.getSymbolId())
            return;
        if (chartData.getChartMode() != chartMode)
            return;
        if (chartData.getPeriod() != period)
            return;

        // LOADMORE keeps the user's place by shifting the range. Zero loaded bars means no older
        // data, so hasMoreData stops further requests; Snackbar duration -1 is the short length.
        if (event.getReason() == AppDic.UPDATE_REASON.LOADMORE) {
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), false, true);

            if (event.getLoadedCount() == 0) {
                hasMoreData = false;
                Snackbar.make(mainChart, getString(R.string.tip_not_more_data), -1).show();
            }
            loadMoreEnabled = event.isFinished();
        } else if (event.getReason() == AppDic.UPDATE_REASON.LOAD) {

            // LOAD resets the range to the newest bars and hides the spinner; isLoading stays true
            // until the event reports the load is finished.
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), true, false);
            isLoading = !event.isFinished();
            loadingView.hide();

        } else {
            // Any other reason re-renders without moving the range.
            renderChartData(event.getChartData(), event.getDataManager().getPrimaryIndicators(), event.getDataManager().getSecondaryIndicators(), false, false);
        }

        // Runs after every render, but does work only when the timer has set the flag again.
        syncAxisWidth();
    }

    @Override
    public void onPause() {
        // Stops quote updates for this page and the data manager while the fragment is not
        // visible; onResume starts both again.
        super.onPause();
        SymbolSubscriptions.removeSubscription(pageTag);
        ChartDataManager.getInstance().stop();
    }

    @Override
    public void onResume() {
        // Returns early without a symbol, matching onViewCreated. Quotes and the data manager are
        // started before restoreChartMode chooses between cached and fresh data, and the saved
        // display settings are then applied to mainChart and the indicator panel.
        super.onResume();
        if (symbol == null) {
            return;
        }
        SymbolSubscriptions.addSubscription(pageTag, symbol);
        ChartDataManager.getInstance().start(symbol);
        restoreChartMode();
        applyIndicators();
        applyShowAskPrice();
        applyPositionSettings();
        applyShowHighest();
        applyStrategy();
        updateIndicatorPanelVisibility();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer thread is cancelled together with the view.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        binding = null;
    }

    @Subscribe
    public void onMT4SDKCongroupUpdateEvent(DataEvent event) {
        // Account data, symbol updates and login events all lead to reloadSymbol.
        reloadSymbol();

    }

    @Subscribe
    public void onSymbolUpdateEvent(ObjectEvent event) {
        reloadSymbol();
    }

    @Subscribe
    public void OnTradeNotifyEvent(Mt5SnapshotEvent event) {
        // Trade snapshots refresh the record lines for this symbol and hide the action bar.
        refreshTradeRecords();

        actionLayout.setVisibility(View.GONE);
    }


    @Subscribe
    public void onChartSymbolChanged(SymbolEvent event) {
        if (event.getSymbol() == null)
            return;

        // The new symbol is stored first so that reloadSymbol looks up the new name.
        symbol = event.getSymbol();
        reloadSymbol();

    }

    @Subscribe
    public void onChartSettingChangedEvent(ChartSettingEvent event) {
        // Rebuilds the period tabs when the tab setup changed, and reapplies the Y-axis spacing
        // when that setting changed.
        if (event.isTabsChanged()) {
            binding.chartPeriodSelector.reinitTabs(hostActivity);
        }
        if(event.isYAxisChanged()){
            mainChart.setYAxisSpace();
        }
    }

    @Subscribe
    public void onChartDrawSelectedEvent(ChartDrawSelectedEvent event) {
        // Matches onDrawToggleClick for draw selection made elsewhere. On deselect, chart trading
        // is turned on and the draw tool is reset to type 0 with no selected drawing.
        if (event.selected) {
            binding.drawPanel.setVisibility(View.VISIBLE);
            mainChart.setChartTradeEnabled(false);
        } else {
            binding.drawPanel.setVisibility(View.GONE);
            mainChart.setChartTradeEnabled(true);

            binding.drawPanel.resetDraw();
            mainChart.setCurrentDrawType(0);
            mainChart.setSelectedDrawComponent(-1);
        }
    }

    @Subscribe
    public void onChartStrategySettingEvent(StrategyEvent event) {
        // Ignored when the config does not allow strategies.
        if (!allowShowStrategy)
            return;
        currentStrategy = event.getStrategy();
        applyStrategy();
        mainChart.invalidate();
    }

    @Subscribe
    public void onTCLoginSuccessEvent(ResetEvent event) {
        reloadSymbol();
    }

    @Subscribe
    public void onTCStatusChangeEvent(PlatformStatusEvent event) {
        // Only the connection flag changes here; nothing is redrawn.
        if (event.isConnected())
            tradeStatusOk = true;
        else
            tradeStatusOk = false;
    }
}
