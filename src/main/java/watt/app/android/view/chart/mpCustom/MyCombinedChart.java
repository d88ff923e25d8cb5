/*
 * Extends the library's combined chart with its own touch handling. A touch listener feeds each
 * event to a scale detector, then to a gesture detector unless a pinch is under way, and then to
 * down, move, up and cancel handlers. Those handlers pan, zoom, show a cross line, resize the
 * Y-axis padding or drag price lines. Panning and zooming only rewrite the X-axis minimum and
 * maximum captured at touch-down, and each change is copied onto every chart in syncCharts. Trade
 * records and new drafts become ChartComponent entries whose open, tp and sl lines can be selected
 * and dragged; the integer field action tracks which drag or button is in progress.
 */
package watt.app.android.view.chart.mpCustom;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import app.autotrade.ChartEvent;
import events.ChartSettingEvent;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.pelrivio.R;

import app.indicator.Indicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import l7.ChartComponent;
import l7.ChartEventListener;
import l7.ChartValuePoint;
import l7.DrawController;
import l7.TradeChartRenderer;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.bean.AppDic;
import watt.app.android.bean.ChartData;
import watt.app.android.bean.PendingDraftSnapshot;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.WtTradeRecord;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.chart.ChartColorHelper;
import watt.app.android.webapi.subscribe.bean.WtStrategy;

/**
 * Touch and gesture handlers call placeOrderMode2Controller, drawController and syncCharts without
 * null checks, so the listener must be set before the first touch arrives. Scrolling and zooming
 * also read wtBarData, so it must be set before the chart is panned.
 */
public class MyCombinedChart extends CombinedChart {

    /**
     * While false, the touch listener ignores every event. Synced charts have it switched off
     * while this chart holds a selected line, so a drag here cannot also pan them.
     */
    private boolean gestureEnabled = true;
    /**
     * True between onScaleBegin and onScaleEnd. While it is set, the gesture detector is not fed,
     * so a pinch is never also read as a scroll or a tap.
     */
    private boolean scaling = false;
    private Scroller scroller;
    private List indicators;
    private DrawController drawController;
    private boolean indicatorChart = false;
    /**
     * Holds the draggable line groups built from trade records or added as drafts.
     * selectedComponentIndex points into this list, so any removal or replacement must leave that
     * index valid or reset it.
     */
    private ArrayList extraComponents = new ArrayList();
    /**
     * Charts that mirror this chart's X range, cross line and touch point, and whose gestures are
     * switched on and off with this chart's selection.
     */
    private List syncCharts;
    private List tradeRecords;
    private ChartData wtBarData;
    private boolean newPendingIsBuy;
    private int currentDrawType = 0;
    /**
     * Anchor of the tap-slop window. It is reset on touch-down and moved only when the finger
     * leaves the window.
     */
    private PointF lastTouchPoint = new PointF();

    // --- Gesture fields ---
    private int selectedComponentIndex = -1;
    /**
     * Passed to setSpaceTop and setSpaceBottom of the right axis. It is changed by dragging on the
     * right axis, saved to AppSp, and fixed at 2 for indicator charts.
     */
    private float yAxisSpacing;
    /**
     * Number of X units the visible window may extend past the last bar, so the newest bar can be
     * scrolled away from the right edge.
     */
    private float edgePadding;
    /**
     * These sentinel values mean no touch-down has captured the axis range yet. scrollByDelta and
     * zoomByScale do nothing until onTouchDown overwrites them.
     */
    private float xAxisMin = Float.MAX_VALUE;
    private float xAxisMax = -Float.MAX_VALUE;
    /**
     * Pixel width of one X unit, measured at touch-down. It converts scroll distances into axis
     * units, and a value of 0 blocks scrolling and zooming.
     */
    private float pixelsPerUnit = 0;
    /**
     * Scroller X position at the previous computeScroll frame. The difference from the current
     * position gives each fling step.
     */
    private float flingOffset = 0;
    /**
     * 0 means idle, 1 means a line group is selected, 2, 3 and 4 drag pixel point 1, 2 and 0, 5, 6
     * and 7 mark a tap on button point 1, 2 and 0, and 8 means a drag on the right axis strip.
     * Panning, zooming, double tap and long press act only while it is 0.
     */
    private int action = 0;
    /**
     * Set by a long press. While true, moves redraw the cross line instead of scrolling, and
     * flings are ignored.
     */
    private boolean crossLineActive = false;
    private PointF prevTouchPoint;
    private PointF currentPoint;
    private boolean showCrossLine = false;
    private boolean showCrossY = true;
    private boolean showHighest = false;
    private boolean showPositions = false;
    private boolean showOrderPosition = false;
    private boolean showOrderPending = false;
    private boolean showAskPrice = false;

    // --- Strategy lines ---
    private boolean showStrategy = false;
    private WtStrategy currentStrategy;

    // --- Strategy reference lines ---
    private boolean showStrategyLines = false;
    private float strategyEntry;
    private float strategyUp1;
    private float strategyUp2;
    private float strategyUp3;
    private float strategyDown1;
    private float strategyDown2;
    private float strategyDown3;

    private boolean chartTradeEnabled = false;
    /**
     * Bounds in X units for the visible range. Zooms outside them are dropped unless the chart is
     * in daily mode, and onScaleEnd saves the range only when it falls inside them.
     */
    private final float minScaleRange = 30f;
    private final float maxScaleRange = 150f;

    private ChartEventListener placeOrderMode2Controller;

    private WtSymbol currentSymbol;
    private double currentVolume = 0;
    private int digits = 2;
    private ChartColorHelper theme;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;


    public MyCombinedChart(Context context) {
        super(context);
        initChart();
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public MyCombinedChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart();
    }

    /**
     * Uses the Manhattan distance from the anchor. For example, with the anchor at (100,100), a
     * point at (110,108) gives 18, which is over 16, so the anchor moves there and false is
     * returned. A point at (105,105) gives 10 and returns true with the anchor unchanged.
     */
    private boolean isWithinTapSlop(float x, float y) {
        float dx = x - lastTouchPoint.x;
        float dy = y - lastTouchPoint.y;
        if (Math.abs(dx) + Math.abs(dy) > 16f) {  // 16px = tap threshold
            lastTouchPoint.x = x;
            lastTouchPoint.y = y;
            return false;
        }
        return true;
    }


    /**
     * Rebuilds every line group from the current trade records. The selection is cleared first,
     * while the old list is still in place, because clearSelection indexes into that list.
     */
    private void updateExtraComponents() {
        clearSelection();
        ArrayList items = new ArrayList();
        for (Object obj : getTradeRecordList()) {
            WtTradeRecord r = (WtTradeRecord) obj;
            double openPrice = r.getOpenPrice();
            String label = "";
            int cmd = r.getCmd();

            // Volume is divided by 100 and shown with two decimals, so a volume of 150 appears as
            // "1.50" after the label. A cmd outside 0 to 5 keeps an empty label.
            if (cmd == 0) {
                label = "" + getContext().getString(R.string.buy);
                String volumeText = NumberFormatUtils.formatNumber(r.getVolume() / 100.0, 2);
                label += "    " + volumeText;
            } else if (cmd == 1) {
                label = "" + getContext().getString(R.string.sell);
                String volumeText = NumberFormatUtils.formatNumber(r.getVolume() / 100.0, 2);
                label += "    " + volumeText;
            } else if (cmd == 4 || cmd == 2) {
                label = "" + getContext().getString(R.string.markets_buy_limit);
                String volumeText = NumberFormatUtils.formatNumber(r.getVolume() / 100.0, 2);
                label += "    " + volumeText;
            } else if (cmd == 5 || cmd == 3) {
                label = "" + getContext().getString(R.string.markets_sell_limit);
                String volumeText = NumberFormatUtils.formatNumber(r.getVolume() / 100.0, 2);
                label += "    " + volumeText;
            }
            // Index 0 holds the open price, index 1 the tp and index 2 the sl. Only y is used and
            // x stays 0.
            PointF value2 = new PointF(0f, (float) openPrice);
            PointF value3 = new PointF(0f, (float) r.getTp());
            PointF value4 = new PointF(0f, (float) r.getSl());
            // The original values are kept apart from the working copies so clearSelection can
            // restore the record's prices after a drag is abandoned.
            List values = new ArrayList(Arrays.asList(value2, value3, value4));
            ArrayList points = new ArrayList(Arrays.asList(
                    new PointF(value2.x, value2.y),
                    new PointF(value3.x, value3.y),
                    new PointF(value4.x, value4.y)
            ));
            // Pixel points and button points start at zero. A button point with y of 0 is treated
            // as hidden by the hit tests.
            ArrayList deltas = new ArrayList(Arrays.asList(
                    new PointF(), new PointF(), new PointF()
            ));
            ArrayList zones = new ArrayList(Arrays.asList(
                    new PointF(), new PointF(), new PointF()
            ));
            ChartComponent item = new ChartComponent();
            item.setType(0);
            item.setLabel(label);
            // Direction 0 is used for cmd 0, 2 and 4, and direction 1 for every other cmd.
            // getPendingDraftSnapshotInternal reads direction 0 as buy.
            int itemType = 1;
            if (cmd == 0 || cmd == 4 || cmd == 2) {
                itemType = 0;
            }
            item.setDirection(itemType);
            item.setOriginalValues(values);
            item.setValues(points);
            item.setPixelPoints(deltas);
            item.setButtonPoints(zones);
            item.setTradeRecord(r);
            items.add(item);
        }
        setExtraComponents(items);
    }

    /**
     * Every gesture callback returns at once while drawController has a drawing selected, so
     * editing a drawing never also pans, zooms or selects a line.
     */
    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        super.onDoubleTap(e);
                        // Only an idle chart reports the double tap. While a line is selected or a
                        // drag is in progress, it is ignored.
                        if (action == 0) {
                            placeOrderMode2Controller.onChartDoubleTap();
                        }
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        super.onFling(e1, e2, velocityX, velocityY);
                        if (action == 0 && !crossLineActive) {
                            placeOrderMode2Controller.setChartInteracting(true);
                            // The scroller starts from 0 each time, and computeScroll turns its X
                            // progress into scroll steps. The -5000 to 5000 bounds cap the fling
                            // travel, and the Y motion is unused because the Y bounds are both 0.
                            flingOffset = 0;
                            scroller.fling(0, 0, (int) velocityX, (int) velocityY, -5000, 5000, 0, 0);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return;
                        }
                        super.onLongPress(e);
                        if (action == 0) {
                            placeOrderMode2Controller.setChartInteracting(true);
                            // This chart draws the cross line together with its Y label, while
                            // synced charts draw the line without a Y label.
                            crossLineActive = true;
                            showCrossLine = true;
                            showCrossY = true;
                            invalidate();
                            for (Object obj : syncCharts) {
                                MyCombinedChart chart = (MyCombinedChart) obj;
                                chart.setShowCrossLine(true);
                                chart.setShowCrossY(false);
                                chart.invalidate();
                            }
                        }
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                            float distanceY) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        super.onScroll(e1, e2, distanceX, distanceY);
                        // Scrolling is limited to one finger and is blocked while the cross line
                        // is active. distanceX is positive when the finger moves left, which
                        // shifts the window toward later bars.
                        if (action == 0 && !crossLineActive && e2.getPointerCount() == 1) {
                            placeOrderMode2Controller.setChartInteracting(true);
                            scrollByDelta(distanceX);
                        }
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        super.onSingleTapUp(e);
                        // For ACTION_UP this runs inside gestureDetector.onTouchEvent, before
                        // onTouchUp. onTouchUp therefore sees any button action 5, 6 or 7 set
                        // here.
                        selectComponentAt(new PointF(e.getX(), e.getY()));
                        invalidate();
                        return true;
                    }
                });

        scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        if (action == 0) {
                            placeOrderMode2Controller.setChartInteracting(true);
                            zoomByScale(detector.getScaleFactor());
                        }
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return true;
                        }
                        scaling = true;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        if (drawController.getSelectedDrawComponent() != -1) {
                            return;
                        }
                        // Only a range between 30 and 150 units is saved as the preferred visible
                        // range. A wider daily-mode range still applies to the chart but is not
                        // stored.
                        if ((xAxisMax - xAxisMin) >= minScaleRange && (xAxisMax - xAxisMin) <= maxScaleRange) {
                            AppSp.setChartVisibleRange(xAxisMax - xAxisMin);
                        }
                        scaling = false;
                    }
                });

        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (gestureEnabled) {
                    // Any new touch stops a running fling.
                    scroller.abortAnimation();
                    // The scale detector goes first so that scaling is already updated when
                    // deciding whether the gesture detector may see this event.
                    scaleDetector.onTouchEvent(event);
                    if (!scaling) {
                        gestureDetector.onTouchEvent(event);
                    }

                    // prevTouchPoint becomes the point of the previous event. onTouchMove uses it
                    // for the vertical step of a right-axis drag.
                    prevTouchPoint = currentPoint;
                    currentPoint = new PointF(event.getX(), event.getY());

                    for (Object obj : syncCharts) {
                        ((MyCombinedChart) obj).setCurrentPoint(new PointF(event.getX(), event.getY()));
                    }

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            onTouchDown(currentPoint);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            onTouchMove(currentPoint);
                            break;

                        case MotionEvent.ACTION_UP:
                            onTouchUp(currentPoint);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            onTouchCancel(currentPoint);
                            break;
                    }
                }
                // Returns false so the event also reaches the chart's own onTouchEvent. The
                // library's dragging and scaling are switched off in initChart.
                return false;
            }
        });
    }

    /**
     * Runs from each constructor, so indicatorChart is still false here and the saved Y spacing is
     * always read. setIndicatorChart later replaces it with 2.
     */
    private void initChart() {
        scroller = new Scroller(getContext());
        theme = ChartColorHelper.getInstance();

        if (!indicatorChart) {
            yAxisSpacing = AppSp.getYAxisSpace();
        } else {
            yAxisSpacing = 2f;
        }
        edgePadding = 30f;
        syncCharts = new ArrayList();
        indicators = new ArrayList();
        tradeRecords = new ArrayList();

        setNoDataText("");
        getDescription().setEnabled(false);
        setBackgroundColor(theme.backgroundColor);
        setDrawGridBackground(false);
        setDrawBarShadow(false);
        setDrawOrder(new DrawOrder[]{
                DrawOrder.BAR,
                DrawOrder.CANDLE,
                DrawOrder.LINE,
                DrawOrder.SCATTER
        });

        getLegend().setEnabled(false);
        getAxisLeft().setEnabled(false);

        // The library's own drag, scale and double-tap zoom are turned off because panning and
        // zooming are done here by setting the X-axis limits. Auto-scaling keeps the Y range
        // fitted to the bars in view.
        setDoubleTapToZoomEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setAutoScaleMinMaxEnabled(true);

        setRenderer(new TradeChartRenderer(this));
        setMinOffset(0f);
        setExtraOffsets(0f, 12f, 0f, 12f);

        getAxisRight().setGridColor(theme.gridColor);
        getAxisRight().setAxisLineColor(theme.gridColor);
        getAxisRight().setTextColor(theme.textColor);
        getAxisRight().setSpaceTop(yAxisSpacing);
        getAxisRight().setSpaceBottom(yAxisSpacing);
        getAxisRight().setLabelCount(5);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getXAxis().setGridColor(theme.gridColor);
        getXAxis().setAxisLineColor(theme.gridColor);
        getXAxis().setTextColor(theme.textColor);

        // Built before initGestures because every gesture callback queries it.
        drawController = new DrawController(this);
        initGestures();
    }

    // --- Touch handlers ---

    private void onTouchCancel(PointF point) {
        // Hides the cross line, returns to idle and re-enables synced charts without touching any
        // selection or line positions.
        crossLineActive = false;
        showCrossLine = false;
        for (Object obj : syncCharts) {
            ((MyCombinedChart) obj).setShowCrossLine(false);
        }
        action = 0;
        setSyncChartsGestureEnabled(true);
        placeOrderMode2Controller.setChartInteracting(false);
        placeOrderMode2Controller.onChartTouchEnd();
    }

    /**
     * The drawing controller is offered the touch only when no line group is selected. If it
     * claims the touch, no axis range is captured, and scrolling and zooming stay guarded by the
     * sentinels or by the old range.
     */
    private void onTouchDown(PointF point) {
        lastTouchPoint = point;
        if (getSelectedComponentsIndex() == -1) {
            if (drawController.onTouchDown(getTouchValue(point.x, point.y), currentDrawType)) {
                return;
            }
        }
        // A touch in the right axis strip sets action 8, so the following moves resize the Y
        // padding instead of panning.
        if (isInRightAxisArea(point)) {
            action = 8;
            return;
        }
        selectDragMode(point);
        // Captures the current X limits and the pixel width of one unit. Later scroll and zoom
        // steps work from these values rather than rereading the axis. For example, if x=10 maps
        // to 200px and x=11 to 215px, pixelsPerUnit is 15.
        xAxisMin = getXAxis().getAxisMinimum();
        xAxisMax = getXAxis().getAxisMaximum();
        MPPointD pt0 = mRightAxisTransformer.getPixelForValues(xAxisMin, 0f);
        MPPointD pt1 = mRightAxisTransformer.getPixelForValues(xAxisMin + 1f, 0f);
        pixelsPerUnit = (float) (pt1.x - pt0.x);
        // MPPointD instances come from a pool, so each is returned after its x is read.
        MPPointD.recycleInstance(pt0);
        MPPointD.recycleInstance(pt1);
    }

    private void onTouchMove(PointF point) {
        // The drawing controller sees moves only once the finger has left the slop window. Small
        // jitter right after touch-down therefore does not move a drawing.
        if (!isWithinTapSlop(point.x, point.y)
                && drawController.onTouchMove(getTouchValue(point.x, point.y))) {
            placeOrderMode2Controller.setChartInteracting(true);
            return;
        }

        if (action == 0 && crossLineActive) {
            invalidate();
            // Sync to all other charts
            for (Object obj : syncCharts) {
                MyCombinedChart chart = (MyCombinedChart) obj;
                chart.invalidate();
            }
            return;
        }

        if (!indicatorChart && action == 8 && isInRightAxisArea(point)) {
            placeOrderMode2Controller.setChartInteracting(true);
            // Every 10 px of vertical drag changes the spacing by 1, and dragging down increases
            // it. For example, a 30 px downward step takes the spacing from 5 to 8. The result
            // never drops below 0 and is saved on each move.
            float deltaY = point.y - prevTouchPoint.y;

            if (deltaY > 0) {
                yAxisSpacing += deltaY / 10f;
            } else if (deltaY < 0) {
                yAxisSpacing += deltaY / 10f;
            }
            yAxisSpacing = Math.max(0f, yAxisSpacing);

            getAxisRight().setSpaceTop(yAxisSpacing);
            getAxisRight().setSpaceBottom(yAxisSpacing);
            invalidate();
            AppSp.setYAxisSpace(yAxisSpacing);
            return;
        }

        if (selectedComponentIndex >= 0) {
            placeOrderMode2Controller.setChartInteracting(true);
            ChartComponent item = (ChartComponent) extraComponents.get(selectedComponentIndex);
            if (item.getType() == 0) {
                PointF value = (PointF) item.getPixelPoints().get(0);
                PointF value2 = (PointF) item.getPixelPoints().get(1);
                PointF value3 = (PointF) item.getPixelPoints().get(2);
                PointF point2 = (PointF) item.getValues().get(0);
                PointF point3 = (PointF) item.getValues().get(1);
                PointF point4 = (PointF) item.getValues().get(2);

                // Lines only follow the finger while it stays strictly inside the content area, so
                // a line cannot be dragged off the plot.
                if (point.y < mViewPortHandler.contentBottom() &&
                        point.y > mViewPortHandler.contentTop()) {
                    if (action == 2) {
                        value2.y = point.y;
                    } else if (action == 3) {
                        value3.y = point.y;
                    } else if (action == 4) {
                        // For a record with cmd 0 or 1 the open line stays fixed, while the lines
                        // of pending records and drafts move with the finger.
                        if (item.getTradeRecord() != null) {
                            int cmd = item.getTradeRecord().getCmd();
                            if (cmd == 4 || cmd == 2 || cmd == 5 || cmd == 3) {
                                value.y = point.y;
                            }
                        } else {
                            value.y = point.y;
                        }
                        // A tp or sl that is unset (0) or equal to the open price has its pixel
                        // line collapsed onto the open line, so that line moves along with the
                        // open line.
                        if (point3.y == 0f || point3.y == point2.y) {
                            value2.y = value.y;
                        }
                        if (point4.y == 0f || point4.y == point2.y) {
                            value3.y = value.y;
                        }
                    }
                }
            }
            invalidate();
        }
    }

    private void onTouchUp(PointF point) {
        // A finished drawing gesture consumes the release. The cross line, selection and listener
        // callbacks below are then skipped.
        if (drawController.onTouchUp(getTouchValue(point.x, point.y), currentDrawType)) {
            return;
        }

        EventBus.getDefault().post(new ChartSettingEvent(false, true));
        crossLineActive = false;
        showCrossLine = false;
        for (Object obj : syncCharts) {
            ((MyCombinedChart) obj).setShowCrossLine(false);
        }

        if (selectedComponentIndex >= 0) {
            ChartComponent item = (ChartComponent) extraComponents.get(selectedComponentIndex);
            if (item.getType() == 0) {
                PointF point2 = (PointF) item.getValues().get(0);
                PointF point3 = (PointF) item.getValues().get(1);
                PointF point4 = (PointF) item.getValues().get(2);
                PointF value = (PointF) item.getPixelPoints().get(0);
                PointF value2 = (PointF) item.getPixelPoints().get(1);
                PointF value3 = (PointF) item.getPixelPoints().get(2);
                PointF point5 = (PointF) item.getButtonPoints().get(0);
                PointF point6 = (PointF) item.getButtonPoints().get(1);
                PointF point7 = (PointF) item.getButtonPoints().get(2);
                // Button hits use a 15 dp square around the button point, and a y of 0 means the
                // button is hidden.
                float threshold = Utils.convertDpToPixel(15f);

                if (action == 7 && point5.y > 0f &&
                        Math.abs(point.x - point5.x) < threshold &&
                        Math.abs(point.y - point5.y) < threshold) {

                    if (item.getTradeRecord() != null) {
                        // Button 0 closes the record through the listener. On a draft with no
                        // record, it discards the draft instead.
                        placeOrderMode2Controller.onCloseTradeRecord(item.getTradeRecord());
                    } else {
                        clearSelection();
                    }

                } else if (action == 5 && point6.y > 0f &&
                        Math.abs(point.x - point6.x) < threshold &&
                        Math.abs(point.y - point6.y) < threshold) {

                    // Button 1 collapses the tp onto the open line in both pixels and value, then
                    // hides the button. Button 2 below does the same for the sl.
                    value2.y = value.y;
                    point3.y = point2.y;
                    point6.y = 0f;
                    point6.x = 0f;
                    action = 1;

                } else if (action == 6 && point7.y > 0f &&
                        Math.abs(point.x - point7.x) < threshold &&
                        Math.abs(point.y - point7.y) < threshold) {

                    value3.y = value.y;
                    point4.y = point2.y;
                    point7.y = 0f;
                    point7.x = 0f;
                    action = 1;

                } else {
                    action = 1;
                }

                // The price snapshot is posted after every release on a selected line group,
                // whether or not anything moved.
                dispatchPendingDraftSnapshot();
            }
            // Synced charts stay locked while a selection survives the release, and are unlocked
            // if the selection was cleared by the close button.
            setSyncChartsGestureEnabled(selectedComponentIndex < 0);
        } else {
            action = 0;
            setSyncChartsGestureEnabled(true);
        }

        placeOrderMode2Controller.setChartInteracting(false);
        placeOrderMode2Controller.onChartTouchEnd();
        placeOrderMode2Controller.onChartTouchUp();
    }

    // --- Scroll / zoom ---

    private void scrollByDelta(float deltaX) {
        if (action != 0 || xAxisMin == Float.MAX_VALUE || xAxisMax == -Float.MAX_VALUE ||
                pixelsPerUnit == 0) {
            return;
        }

        if (deltaX < 0) {
            float allowed = -deltaX / pixelsPerUnit;
            if (xAxisMin - allowed < -0.5f) {
                allowed = xAxisMin + 0.5f;
            }
            xAxisMin -= allowed;
            xAxisMax -= allowed;
        } else {
            float allowed = deltaX / pixelsPerUnit;
            if (xAxisMax + allowed > wtBarData.getBarCount() - 0.5f + edgePadding) {
                allowed = (wtBarData.getBarCount() - 0.5f + edgePadding) - xAxisMax;
            }
            xAxisMin += allowed;
            xAxisMax += allowed;
        }

        // The same limits are written onto each synced chart so all panes stay aligned.
        getXAxis().setAxisMinimum(xAxisMin);
        getXAxis().setAxisMaximum(xAxisMax);
        invalidate();

        for (Object obj : syncCharts) {
            MyCombinedChart chart = (MyCombinedChart) obj;
            XAxis xAxis = chart.getXAxis();
            xAxis.setAxisMinimum(xAxisMin);
            xAxis.setAxisMaximum(xAxisMax);
            chart.invalidate();
        }
    }

    /**
     * A factor below 1 widens the window and a factor above 1 narrows it, each by (factor distance
     * from 1) × range / 2 per side. For example, a range of 60 with a factor of 0.9 gives 3 per
     * side and a range of 66. A factor of 1.1 gives 3 per side and a range of 54.
     */
    private void zoomByScale(float scale) {
        if (scale == 1f) {
            return;
        }
        if (action != 0 || xAxisMin == Float.MAX_VALUE || xAxisMax == -Float.MAX_VALUE ||
                pixelsPerUnit == 0) {
            return;
        }

        float newMin, newMax;

        if (scale < 1f) {
            float range = xAxisMax - xAxisMin;
            float shrink = (1f - scale) * range / 2f;
            float leftShrink = shrink;
            float rightShrink = shrink;

            // Widening is limited on each side by the same bounds used for scrolling, so one edge
            // can stop while the other keeps moving.
            if (xAxisMin - shrink < -0.5f) {
                leftShrink = xAxisMin + 0.5f;
            }
            if (xAxisMax + shrink > wtBarData.getBarCount() - 0.5f + edgePadding) {
                rightShrink = (wtBarData.getBarCount() - 0.5f + edgePadding) - xAxisMax;
            }
            newMin = xAxisMin - leftShrink;
            newMax = xAxisMax + rightShrink;

        } else {
            float range = xAxisMax - xAxisMin;
            float expand = (scale - 1f) * range / 2f;
            float leftExpand = expand;
            float rightExpand = expand;

            // When narrowing, a side is left unchanged if moving it would pass the opposite bound.
            if (xAxisMin + expand > wtBarData.getBarCount() - 0.5f + edgePadding) {
                leftExpand = 0f;
            }
            if (xAxisMax - expand < -0.5f) {
                rightExpand = 0f;
            }
            newMin = xAxisMin + leftExpand;
            newMax = xAxisMax - rightExpand;
        }

        // Apply range limits
        if (wtBarData.getChartMode() != AppDic.CHART_MODE.DAILY) {
            float newRange = newMax - newMin;
            if (newRange >= minScaleRange && newRange <= maxScaleRange) {
                xAxisMin = newMin;
                xAxisMax = newMax;
            }
        } else {
            xAxisMin = newMin;
            xAxisMax = newMax;
        }

        getXAxis().setAxisMinimum(xAxisMin);
        getXAxis().setAxisMaximum(xAxisMax);
        invalidate();

        for (Object obj : syncCharts) {
            MyCombinedChart chart = (MyCombinedChart) obj;
            XAxis xAxis = chart.getXAxis();
            xAxis.setAxisMinimum(xAxisMin);
            xAxis.setAxisMaximum(xAxisMax);
            chart.invalidate();
        }
    }

    /**
     * Posts the selected group's prices as a ChartEvent with code 2. Nothing is posted when there
     * is no selection with three values.
     */
    private void dispatchPendingDraftSnapshot() {
        PendingDraftSnapshot snap = getPendingDraftSnapshotInternal();
        if (snap == null) {
            return;
        }
        EventBus.getDefault().post(new ChartEvent(2, snap));
    }

    // --- Hit-testing helpers ---

    private boolean isInRightAxisArea(PointF point) {
        // The strip lies just right of the content area, as wide as the right offset, and spans
        // the content height.
        float rightAxisWidth = mViewPortHandler.offsetRight();
        float rightEdge = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        return point.x >= rightEdge && point.x <= rightEdge + rightAxisWidth &&
                point.y >= top && point.y <= bottom;
    }

    /**
     * Tests only the vertical distance to the open, tp and sl pixel lines, so a line can be
     * grabbed anywhere along its width. Nothing is selectable unless chart trading is on.
     */
    private boolean isNearYHandle(ChartComponent item, PointF point) {
        if (!chartTradeEnabled || item.getType() != 0) {
            return false;
        }
        PointF value = (PointF) item.getPixelPoints().get(0);
        PointF value2 = (PointF) item.getPixelPoints().get(1);
        PointF value3 = (PointF) item.getPixelPoints().get(2);
        float threshold = Utils.convertDpToPixel(15f);
        return Math.abs(point.y - value.y) < threshold ||
                Math.abs(point.y - value2.y) < threshold ||
                Math.abs(point.y - value3.y) < threshold;
    }

    // --- Component selection ---

    private void selectComponentAt(PointF point) {
        // Hit testing runs only while positions are shown or the selection is the last entry,
        // which is where addPendingLineAt puts a new draft. The test also passes when nothing is
        // selected and the list is empty. In every other case the tap clears the selection.
        if (showPositions ||
                selectedComponentIndex == extraComponents.size() - 1) {

            // Walks from the end so the entry added last wins when lines overlap.
            for (int i = extraComponents.size() - 1; i >= 0; i--) {
                ChartComponent item = (ChartComponent) extraComponents.get(i);

                // On the already-selected group, the three buttons are checked before the lines.
                // Button 0 gives action 7, button 1 gives 5 and button 2 gives 6, and onTouchUp
                // acts on them.
                if (selectedComponentIndex == i && item.getType() == 0) {
                    PointF point2 = (PointF) item.getButtonPoints().get(0);
                    PointF point3 = (PointF) item.getButtonPoints().get(1);
                    PointF point4 = (PointF) item.getButtonPoints().get(2);
                    float delta = Utils.convertDpToPixel(15f);

                    if (point2.y > 0f &&
                            Math.abs(point.x - point2.x) < delta &&
                            Math.abs(point.y - point2.y) < delta) {
                        action = 7;
                        return;
                    }
                    if (point3.y > 0f &&
                            Math.abs(point.x - point3.x) < delta &&
                            Math.abs(point.y - point3.y) < delta) {
                        action = 5;
                        return;
                    }
                    if (point4.y > 0f &&
                            Math.abs(point.x - point4.x) < delta &&
                            Math.abs(point.y - point4.y) < delta) {
                        action = 6;
                        return;
                    }
                }

                if (!isNearYHandle(item, point)) {
                    continue;
                }

                // The listener is told a position was selected for cmd 0 or 1, and a pending order
                // for cmd 2 to 5. Re-tapping the selected group only resets action to 1.
                if (selectedComponentIndex != i) {
                    if (selectedComponentIndex != -1) {
                        clearSelection();
                    }
                    if (item.getTradeRecord() != null) {
                        int cmd = item.getTradeRecord().getCmd();
                        if (cmd == 0 || cmd == 1) {
                            placeOrderMode2Controller.onPositionSelected();
                        } else if (cmd == 4 || cmd == 2 || cmd == 5 || cmd == 3) {
                            placeOrderMode2Controller.onPendingOrderSelected();
                        }
                    }
                    selectedComponentIndex = i;
                }

                action = 1;
                return;
            }

            // A tap that hits no line deselects the current group.
            clearSelection();

        } else {
            clearSelection();
        }
    }

    /**
     * On touch-down, chooses which line of the selected group a drag will move. The tp line
     * (action 2) is checked first, then the sl line (action 3), then the open line (action 4). If
     * no line is hit, action is left unchanged.
     */
    private void selectDragMode(PointF point) {
        for (int i = extraComponents.size() - 1; i >= 0; i--) {
            ChartComponent item = (ChartComponent) extraComponents.get(i);

            if (selectedComponentIndex != i ||
                    item.getType() != 0) {
                continue;
            }

            PointF point2 = (PointF) item.getValues().get(0);
            PointF point3 = (PointF) item.getValues().get(1);
            PointF point4 = (PointF) item.getValues().get(2);
            PointF value = (PointF) item.getPixelPoints().get(0);
            PointF value2 = (PointF) item.getPixelPoints().get(1);
            PointF value3 = (PointF) item.getPixelPoints().get(2);
            float delta = Utils.convertDpToPixel(15f);

            // A collapsed tp sits on the open line, so it is grabbed only within 30 dp
            // horizontally of its pixel point. Elsewhere along the line the open line is grabbed
            // instead. A separate tp line is matched on y alone.
            if (point3.y == 0f || point3.y == point2.y) {
                if (Math.abs(point.x - value2.x) < delta * 2f &&
                        Math.abs(point.y - value2.y) < delta) {
                    action = 2;
                    return;
                }
            } else if (Math.abs(point.y - value2.y) < delta) {
                action = 2;
                return;
            }

            if (point4.y == 0f || point4.y == point2.y) {
                if (Math.abs(point.x - value3.x) < delta * 2f &&
                        Math.abs(point.y - value3.y) < delta) {
                    action = 3;
                    return;
                }
            } else if (Math.abs(point.y - value3.y) < delta) {
                action = 3;
                return;
            }

            if (Math.abs(point.y - value.y) < delta) {
                action = 4;
                return;
            }
        }
    }

    @Nullable
    private PendingDraftSnapshot getPendingDraftSnapshotInternal() {
        ChartComponent item = getSelectedComponent();
        if (item == null || item.getValues() == null || item.getValues().size() < 3) {
            return null;
        }

        boolean isBuy = item.getDirection() == 0;
        double open = ((PointF) item.getValues().get(0)).y;
        double tp = ((PointF) item.getValues().get(1)).y;
        double sl = ((PointF) item.getValues().get(2)).y;
        // One price step at the current digits. For example, with 4 digits and open at 1.2345, a
        // tp of 1.23452 differs by 0.00002, which is below 0.0001, so tp is reported as 0.
        double tick = Math.pow(10, -getDigits());

        if (Math.abs(tp - open) < tick) tp = 0;
        if (Math.abs(sl - open) < tick) sl = 0;

        return new PendingDraftSnapshot(isBuy, currentVolume, open, tp, sl);
    }

    private void setSyncChartsGestureEnabled(boolean enabled) {
        for (Object obj : syncCharts) {
            ((MyCombinedChart) obj).setGestureEnabled(enabled);
        }
    }

    /**
     * For a record, restores the working values from the original prices and zeroes the pixel and
     * button points. A draft has no record and is removed from the list. The listener is notified
     * only when something was selected, but the chart always redraws.
     */
    public void clearSelection() {
        if (selectedComponentIndex >= 0) {
            ChartComponent item = (ChartComponent) extraComponents.get(selectedComponentIndex);
            if (item.getType() == 0) {
                if (item.getTradeRecord() != null) {
                    PointF point = (PointF) item.getOriginalValues().get(0);
                    PointF point2 = (PointF) item.getOriginalValues().get(1);
                    PointF point3 = (PointF) item.getOriginalValues().get(2);

                    ArrayList newPoints = new ArrayList(Arrays.asList(
                            new PointF(point.x, point.y),
                            new PointF(point2.x, point2.y),
                            new PointF(point3.x, point3.y)
                    ));
                    ArrayList newDeltas = new ArrayList(Arrays.asList(
                            new PointF(), new PointF(),
                            new PointF()
                    ));
                    ArrayList newZones = new ArrayList(Arrays.asList(
                            new PointF(), new PointF(),
                            new PointF()
                    ));
                    item.setValues(newPoints);
                    item.setPixelPoints(newDeltas);
                    item.setButtonPoints(newZones);
                } else {
                    extraComponents.remove(selectedComponentIndex);
                }
            }
            placeOrderMode2Controller.onSelectionCleared();
            selectedComponentIndex = -1;
            action = 0;
            setSyncChartsGestureEnabled(true);
        }
        invalidate();
    }

    public void addPendingLine(boolean isBuy) {
        addPendingLineAt(isBuy, 0f, 0f, 0f);
    }

    /**
     * With open at 0, all three lines start at the vertical middle of the content area and tp and
     * sl are ignored. Otherwise each given price is mapped to a pixel, and a tp or sl of 0 is
     * placed on the open line.
     */
    public void addPendingLineAt(boolean isBuy, float open, float tp, float sl) {
        clearSelection();
        newPendingIsBuy = isBuy;

        String label = "";
        if (isBuy) {
            label = "" + getContext().getString(R.string.markets_buy_limit);
        } else {
            label = "" + getContext().getString(R.string.markets_sell_limit);
        }

        PointF point = new PointF(0f, mViewPortHandler.contentTop() + mViewPortHandler.getChartHeight() / 2f);
        PointF point2 = new PointF(0f, mViewPortHandler.contentTop() + mViewPortHandler.getChartHeight() / 2f);
        PointF point3 = new PointF(0f, mViewPortHandler.contentTop() + mViewPortHandler.getChartHeight() / 2f);

        if (open != 0f) {
            Transformer transformer = getTransformer(YAxis.AxisDependency.RIGHT);
            MPPointD pt = transformer.getPixelForValues(0f, open);
            point.y = (float) pt.y;
            MPPointD.recycleInstance(pt);

            if (tp != 0f) {
                MPPointD ptTp = transformer.getPixelForValues(0f, tp);
                point2.y = (float) ptTp.y;
                MPPointD.recycleInstance(ptTp);
            } else {
                MPPointD ptTp = transformer.getPixelForValues(0f, open);
                point2.y = (float) ptTp.y;
                MPPointD.recycleInstance(ptTp);
            }

            if (sl != 0f) {
                MPPointD ptSl = transformer.getPixelForValues(0f, sl);
                point3.y = (float) ptSl.y;
                MPPointD.recycleInstance(ptSl);
            } else {
                MPPointD ptSl = transformer.getPixelForValues(0f, open);
                point3.y = (float) ptSl.y;
                MPPointD.recycleInstance(ptSl);
            }
        }

        // Original values stay at zero because a draft has no record to restore. clearSelection
        // removes drafts instead of restoring them.
        List values = new ArrayList(Arrays.asList(new PointF(), new PointF(), new PointF()));
        ArrayList pixelPoints = new ArrayList(Arrays.asList(new PointF(), new PointF(), new PointF()));
        ArrayList pixelDeltas = new ArrayList(Arrays.asList(point, point2, point3));
        ArrayList pixelZones = new ArrayList(Arrays.asList(new PointF(), new PointF(), new PointF()));

        ChartComponent item = new ChartComponent();
        item.setType(0);
        item.setLabel(label);
        item.setDirection(isBuy ? 0 : 1);
        item.setOriginalValues(values);
        item.setValues(pixelPoints);
        item.setPixelPoints(pixelDeltas);
        item.setButtonPoints(pixelZones);
        extraComponents.add(item);

        // The new draft is selected at once as the last entry, which also lets selectComponentAt
        // hit-test it.
        selectedComponentIndex = extraComponents.size() - 1;
        action = 1;

        // Working values are derived from the start pixels and rounded to the current digits. For
        // example, a pixel that maps to 1.234567 with 4 digits becomes 1.2346.
        ArrayList newValues = new ArrayList();
        Transformer transformer = getTransformer(YAxis.AxisDependency.RIGHT);
        for (Object obj : pixelDeltas) {
            PointF pt = (PointF) obj;
            MPPointD pt2 = transformer.getValuesByTouchPoint(pt.x, pt.y);
            newValues.add(new PointF(0f, (float) NumberFormatUtils.roundTo(pt2.y, getDigits())));
            MPPointD.recycleInstance(pt2);
        }
        item.setValues(newValues);

        setSyncChartsGestureEnabled(false);
        invalidate();
        placeOrderMode2Controller.onPendingLineAdded();
    }

    // --- Value / Coordinate conversions ---

    public ChartValuePoint getTouchValue(float x, float y) {
        // Returns null until the right-axis transformer exists. The pooled MPPointD is copied into
        // a new ChartValuePoint before it is recycled.
        if (mRightAxisTransformer == null) {
            return null;
        }
        MPPointD point = mRightAxisTransformer.getValuesByTouchPoint(x, y);
        ChartValuePoint valuePoint = new ChartValuePoint(point.x, point.y);
        MPPointD.recycleInstance(point);
        return valuePoint;
    }

    // --- Scroller ---

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (wtBarData == null) {
            return;
        }

        if (scroller.computeScrollOffset()) {
            // Step is the previous scroller X minus the current one. A fling to the right makes X
            // grow, which gives negative steps that move the window toward earlier bars, matching
            // onScroll's sign.
            float step = flingOffset - (float) scroller.getCurrX();
            // The fling stops once an edge has reached its limit and the step moves further past it.
            if ((xAxisMin <= -0.5f && step < 0) || (xAxisMax >= wtBarData.getBarCount() - 0.5f + edgePadding && step > 0)) {
                scroller.abortAnimation();
                flingOffset = 0;
                return;
            }
            // The new position is stored after the step is applied, so the next frame measures
            // only fresh movement.
            scrollByDelta(step);
            flingOffset = (float) scroller.getCurrX();
        }
    }

    public int getAction() {
        return this.action;
    }


    public void setAction(int action) {
        this.action = action;
    }


    public boolean isChartTradeEnabled() {
        return this.chartTradeEnabled;
    }


    public void setChartTradeEnabled(boolean chartTradeEnabled) {
        this.chartTradeEnabled = chartTradeEnabled;
    }


    public void setCurrentDrawType(int currentDrawType) {
        this.currentDrawType = currentDrawType;
    }


    public PointF getCurrentPoint() {
        return this.currentPoint;
    }


    public void setCurrentPoint(PointF currentPoint) {
        this.currentPoint = currentPoint;
    }


    public WtStrategy getCurrentStrategy() {
        return this.currentStrategy;
    }


    public void setCurrentStrategy(WtStrategy currentStrategy) {
        this.currentStrategy = currentStrategy;
    }


    public WtSymbol getCurrentSymbol() {
        return this.currentSymbol;
    }


    /**
     * The ask text is measured with a leading "-" plus the axis X offset on both sides, then
     * converted to dp for setMinWidth and setMaxWidth. This fixes the right axis width to that
     * value. Nothing changes when the ask is 0 or its text is "--".
     */
    public void setCurrentSymbol(WtSymbol currentSymbol) {
        this.currentSymbol = currentSymbol;
        Paint axisLabelPaint = mAxisRendererRight.getPaintAxisLabels();
        if (currentSymbol.getWtSymbolMarket().getCurrentQuote().getAsk() != 0.0 && !currentSymbol.getAskString().equals("--")) {
            float textWidth = axisLabelPaint.measureText("-" + currentSymbol.getAskString());
            float minWidth = Utils.convertPixelsToDp(textWidth + mAxisRight.getXOffset() * 2f);
            mAxisRight.setMinWidth(minWidth);
            mAxisRight.setMaxWidth(minWidth);
        }
    }


    public double getCurrentVolume() {
        return this.currentVolume;
    }


    public void setCurrentVolume(double currentVolume) {
        this.currentVolume = currentVolume;
    }


    public int getDigits() {
        return this.digits;
    }


    public void setDigits(int digits) {
        this.digits = digits;
        // The formatter captures the digits argument, so axis labels follow the latest call.
        getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return NumberFormatUtils.formatPrice(value, digits);
            }
        });
    }


    public DrawController getDrawController() {
        return this.drawController;
    }


    public ArrayList<ChartComponent> getExtraComponents() {
        return this.extraComponents;
    }


    public void setExtraComponents(ArrayList<ChartComponent> extraComponents) {
        this.extraComponents = extraComponents;
    }


    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }


    public boolean isIndicatorChart() {
        return this.indicatorChart;
    }


    /**
     * Indicator charts always get exactly two forced labels on the right axis. Their Y spacing is
     * fixed at 2 and not saved.
     */
    public void setIndicatorChart(boolean indicatorChart) {
        this.indicatorChart = indicatorChart;
        getAxisRight().setLabelCount(2, true);
        if (indicatorChart) {
            yAxisSpacing = 2f;
            getAxisRight().setSpaceTop(yAxisSpacing);
            getAxisRight().setSpaceBottom(yAxisSpacing);
        }
    }


    public List<Indicator> getIndicators() {
        return this.indicators;
    }


    public void setIndicators(List<Indicator> indicators) {
        this.indicators = indicators;
    }


    public boolean isNewPendingIsBuy() {
        return this.newPendingIsBuy;
    }


    public void setNewPendingIsBuy(boolean newPendingIsBuy) {
        this.newPendingIsBuy = newPendingIsBuy;
    }


    public ChartEventListener getPlaceOrderMode2Controller() {
        return this.placeOrderMode2Controller;
    }


    public void setPlaceOrderMode2Controller(ChartEventListener placeOrderMode2Controller) {
        this.placeOrderMode2Controller = placeOrderMode2Controller;
    }


    public int getSelectedComponentsIndex() {
        return this.selectedComponentIndex;
    }


    public void setSelectedComponentsIndex(int selectedComponentsIndex) {
        this.selectedComponentIndex = selectedComponentsIndex;
    }


    public ChartComponent getSelectedComponent() {
        // Returns the group at the selected index, or null when nothing is selected.
        return selectedComponentIndex >= 0 ? (ChartComponent) extraComponents.get(selectedComponentIndex) : null;
    }


    public void setSelectedDrawComponent(int pos) {
        drawController.setSelectedDrawComponent(pos);
    }


    public boolean isShowAskPrice() {
        return this.showAskPrice;
    }


    public void setShowAskPrice(boolean showAskPrice) {
        this.showAskPrice = showAskPrice;
    }


    public boolean isShowCrossLine() {
        return this.showCrossLine;
    }


    /**
     * Unlike the other show flags, this one redraws immediately because it is toggled on synced
     * charts during touches.
     */
    public void setShowCrossLine(boolean showCrossLine) {
        this.showCrossLine = showCrossLine;
        invalidate();
    }


    public boolean isShowCrossY() {
        return this.showCrossY;
    }


    public void setShowCrossY(boolean showCrossY) {
        this.showCrossY = showCrossY;
    }


    public boolean isShowHighest() {
        return this.showHighest;
    }


    public void setShowHighest(boolean showHighest) {
        this.showHighest = showHighest;
    }


    public boolean isShowOrderPending() {
        return this.showOrderPending;
    }


    public void setShowOrderPending(boolean showOrderPending) {
        this.showOrderPending = showOrderPending;
    }


    public boolean isShowOrderPosition() {
        return this.showOrderPosition;
    }


    public void setShowOrderPosition(boolean showOrderPosition) {
        this.showOrderPosition = showOrderPosition;
    }


    public boolean isShowPositions() {
        return this.showPositions;
    }


    public void setShowPositions(boolean showPositions) {
        this.showPositions = showPositions;
    }


    public boolean isShowStrategy() {
        return this.showStrategy;
    }


    public void setShowStrategy(boolean showStrategy) {
        this.showStrategy = showStrategy;
    }


    public boolean isShowStrategyLines() {
        return this.showStrategyLines;
    }


    public void setShowStrategyLines(boolean showStrategyLines) {
        this.showStrategyLines = showStrategyLines;
    }


    public float getStrategyDown1() {
        return this.strategyDown1;
    }


    public float getStrategyDown2() {
        return this.strategyDown2;
    }


    public float getStrategyDown3() {
        return this.strategyDown3;
    }


    public float getStrategyEntry() {
        return this.strategyEntry;
    }


    public float getStrategyUp1() {
        return this.strategyUp1;
    }


    public float getStrategyUp2() {
        return this.strategyUp2;
    }


    public float getStrategyUp3() {
        return this.strategyUp3;
    }


    /**
     * Stores the show flag and the seven reference prices in one call.
     */
    public void setStrategyLines(boolean show, float entry, float up1, float up2, float up3, float down1, float down2, float down3) {
        this.showStrategyLines = show;
        this.strategyEntry = entry;
        this.strategyUp1 = up1;
        this.strategyUp2 = up2;
        this.strategyUp3 = up3;
        this.strategyDown1 = down1;
        this.strategyDown2 = down2;
        this.strategyDown3 = down3;
    }


    public List<MyCombinedChart> getSyncCharts() {
        return this.syncCharts;
    }


    public void setSyncCharts(List<MyCombinedChart> list) {
        this.syncCharts = list;
    }


    public List<WtTradeRecord> getTradeRecordList() {
        return this.tradeRecords;
    }


    /**
     * Replaces the records and rebuilds the line groups, which drops any current selection.
     */
    public void setTradeRecordList(List<WtTradeRecord> tradeRecordList) {
        this.tradeRecords = tradeRecordList;
        updateExtraComponents();
    }


    public ChartData getWtBarData() {
        return this.wtBarData;
    }


    public void setWtBarData(ChartData wtBarData) {
        this.wtBarData = wtBarData;
    }


    /**
     * Reloads the saved spacing and applies it to the top and bottom of the right axis. Indicator
     * charts are left at their fixed spacing.
     */
    public void setYAxisSpace() {
        if (!indicatorChart) {
            yAxisSpacing = AppSp.getYAxisSpace();
            getAxisRight().setSpaceTop(yAxisSpacing);
            getAxisRight().setSpaceBottom(yAxisSpacing);
            invalidate();
        }
    }
}
