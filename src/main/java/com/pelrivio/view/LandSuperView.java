/*
 * Draws a landscape forex chart on a Canvas from the bar list in forexInfo. For most periods it
 * draws candlesticks with MA5/10/20 lines and a MACD, RSI or KDJ sub-chart; when the loaded period
 * is 1 it draws a close-price area and an average line. The DataCallback methods swap between a
 * three-dot loading animation and the chart, and updateRealtimeQuote folds live quotes into the
 * newest bar or appends a new one. All drawing shares the half-open window startIndex..lastIndex,
 * barWidth and the geometry that calcLayout computes. calcLayout only runs once data exists, and
 * onDraw recomputes the value ranges before it draws each layer. Touch input schedules a
 * long-press crosshair, pans by whole candles on drag (asking for older data at the left edge) and
 * changes barWidth on a two-finger pinch.
 */
package com.pelrivio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.pelrivio.R;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.toggle.ToggleController;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.forexproduct.util.IndicatorCalculator;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.google.android.material.snackbar.Snackbar;
import com.pelrivio.util.NumberFormatter;

import hugo.weaving.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LandSuperView extends View implements DataCallback<ForexInfoBean> {
    /**
     * Platform long-press delay. ACTION_DOWN schedules the crosshair message 250 ms earlier than
     * this, so the crosshair appears before a normal long press would fire.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * The only message code longPressHandler reacts to. It is sent on ACTION_DOWN and removed by
     * cancelLongPress and hideCrossLine.
     */
    private static final int MSG_LONG_PRESS = 0;

    /**
     * Set on every ACTION_DOWN. ACTION_MOVE does no drag, zoom or crosshair work during the first
     * 100 ms after it; it only moves the start point. Because the field is static, all instances
     * share it.
     */
    public static long mTouchStartTime = 0L;

    /**
     * Chooses the sub-chart in drawSubIndicator: 1000 MACD, 1001 RSI, 1002 KDJ. Any other value,
     * including the initial 0, falls back to MACD.
     */
    public int subIndicator = 0;
    int gapHeight;
    /**
     * Price difference between two neighbouring grid rows. Each price-axis pass rewrites it from
     * the padded price range divided by gridRows.
     */
    public double priceStep;
    private Paint indexTextPaint;
    private List<Animator> animators;
    private String tag = "LandSuperView";
    /**
     * Field initializers run after the View super constructor, so getResources is already usable
     * here. Entry i colours loading dot i.
     */
    private int[] loadingColors = new int[]{getColorRes(R.color.color_1), getColorRes(R.color.color_2), getColorRes(R.color.color_3)};
    /**
     * Per-dot scale, written by the update listeners from createAnimators and read by
     * drawLoadingIndicator. The values stay at 1 until an animator updates them.
     */
    private float[] loadingScales = new float[]{1.0f, 1.0f, 1.0f};
    protected Paint gridPaint;
    protected Paint loadingPaint;
    protected int densityDpi;
    protected float density;
    protected Paint axisTextPaint;
    private Paint linePaint;
    private Paint rectanglePaint;
    private Paint crossLinePaint;
    private Paint ma5Paint;
    private Paint ma10Paint;
    private Paint ma20Paint;
    private Paint crosshairPaint;
    private TextPaint labelPaint;
    private Paint indicatorPaint;
    /**
     * Holds the bar list every draw method indexes. Index 0 is the oldest bar: older pages are
     * inserted at the front and live quotes are appended at the end.
     */
    private ForexInfoBean forexInfo;
    private ToggleController toggleController;
    private boolean longPressEnabled = true;
    /**
     * Set by dispatchLongPress; cleared on ACTION_DOWN, ACTION_UP, cancelLongPress and
     * hideCrossLine. While true, onDraw draws the crosshair, the legends show values of
     * selectedIndex and drags move the crosshair instead of the window.
     */
    private boolean crossLineVisible = false;
    /**
     * Reference x for drag deltas. It is reset on down, on a second pointer, on moves inside the
     * first 100 ms and after each whole-candle drag step, so movement smaller than a candle keeps
     * adding up.
     */
    private PointF touchStartPoint = new PointF();
    /**
     * A Handler built with only a callback binds to the looper of the constructing thread, so
     * dispatchLongPress runs on that thread.
     */
    private final Handler longPressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    dispatchLongPress();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    // pinch scaling
    private PointF pinchCenter = new PointF();
    /**
     * Smallest bar width, chartWidth / maxVisibleCount, set in calcLayout. With chartWidth 1000
     * and the default 300 this is about 3.33 px.
     */
    public float maxBarUnit = 0;
    /**
     * Largest bar width, chartWidth / minVisibleCount. With chartWidth 1000 and the default 50
     * this is 20 px.
     */
    public float minBarUnit = 0;
    /**
     * Zoom multiplier: barWidth = barUnitBase * scaleFactor. performZoom keeps it between minScale
     * and maxScale, and calcLayout resets it to 1.
     */
    private float scaleFactor = 1f;
    /**
     * Number of whole bars that fit under the right axis strip. performDrag uses it to choose how
     * to move the window near the newest data.
     */
    private int extraCandles;
    /**
     * Left edge of the right-hand price tag strip. The crosshair's horizontal line stops here and
     * drawPriceTag fills from here to the right edge.
     */
    private float rightAxisX;
    private float rightAxisWidth = dpToPx(46);
    public float rightTextPadding = dpToPx(6);
    public float leftTextPadding = dpToPx(5);
    /**
     * Initial value only. calcLayout replaces it with 4 or 5 depending on mode and screen, or with
     * 2 when the grid is hidden.
     */
    private int gridRows = 4;
    private float gridRowHeight;
    private boolean showGrid = true;
    /**
     * RSI, MACD and KDJ ranges over the visible window, rebuilt by computeIndicatorRange on every
     * candle-mode frame.
     */
    private double rsiMax;
    private double rsiMin;
    private double macdMax;
    private double macdMin;
    private double kdjMax;
    private double kdjMin;
    private float topTextY;
    /**
     * Right edge used by grids and legends, one dp inside the view width.
     */
    private int rightStopX;
    protected float chartTop = 0;
    protected int chartBottom;
    private float chartHeight;
    protected int barAreaWidth;
    protected float bottomLabelY;
    /**
     * The larger absolute value of macdMax and macdMin. The MACD sub-chart is symmetric, so
     * +macdScale maps to the top of the band and -macdScale to the bottom.
     */
    private double macdScale;
    private float macdCenterY;
    private float subChartTop;
    private float halfSubHeight;
    private float minusWidth;
    /**
     * Decides between the loading dots and the chart in onDraw. The loading animators also cancel
     * themselves once it is true.
     */
    private boolean dataLoaded = false;
    private float rightLabelX;
    private float chartBottomY;
    private float bottomAreaHeight = dpToPx(80);
    private float candleAreaHeight;
    private float bottomPadding;
    private float topPadding;

    /**
     * Read from view attribute index 10. It changes grid rows, the gap and bottom area in
     * calcLayout, and which price-axis method onDraw uses.
     */
    private boolean fullScreen = false;

    /**
     * Vertical range mapped from chartTop down to chartBottom. In candle mode it also covers the
     * MA values, so the MA lines stay inside the chart; in realtime mode it comes from the bean's
     * own high and low.
     */
    double highPrice;
    double lowPrice;
    /**
     * Extremes of bar highs and lows only, ignoring MA values. They are used to find highIndex and
     * lowIndex for the high and low markers.
     */
    private double maxHigh;
    private double minLow;
    /**
     * Number of bars wanted on screen. It comes from attribute index 3 (default 100) and is cut
     * down to the list size on a fresh load.
     */
    private int visibleCount;
    /**
     * Window start, inclusive. Drawing only happens when 0 <= startIndex and 0 < lastIndex <= list
     * size.
     */
    private int startIndex = 0;
    /**
     * Window end, exclusive; bars startIndex..lastIndex-1 are drawn.
     */
    private int lastIndex;
    /**
     * Space between the price extremes and the chart top and bottom, also used to pad the axis
     * labels.
     */
    private float priceTopPadding = dpToPx(15);
    private float priceBottomPadding = dpToPx(12);
    private int dataSize = 0;
    private float timeLabelSpacing;
    private float minScale;
    private float maxScale;
    /**
     * Time of the last older-page request, used by loadMoreData to skip repeat requests within 300
     * ms.
     */
    private long lastLoadTime;
    private boolean loadFailed = false;
    /**
     * True while an older-page request is pending. It blocks new requests until onLoadSuccess or
     * onLoadFailure clears it.
     */
    private boolean loadingMore = false;
    private RectF labelRect;
    private int textHeight;
    private String ohlcText;
    private int minVisibleCount;
    private int maxVisibleCount;

    /**
     * Unscaled bar width. calcLayout sets it to chartWidth / visibleCount, or chartWidth / list
     * size when visibleCount is 0, which replaces the attribute value.
     */
    public float barUnitBase;
    private float lineWidth;

    /**
     * Absolute list indexes of the lowest low and the highest high in the window. Because the
     * comparisons use >= and <=, a tie goes to the later bar.
     */
    private int lowIndex;
    private int highIndex;
    private Path indicatorPath;
    private float priceLabelX;
    private float rightEdgeX;

    protected int chartWidth;
    /**
     * Candle slot layout, as fractions of barWidth. Each bar adds a 1/6 margin, a 2/3 body and a
     * 5/6 advance, so each slot is exactly barWidth wide and the body sits in the centre. With
     * barWidth 12 the body covers 2..10.
     */
    protected float barMarginRatio = 0.16666667f;
    /**
     * The wick is drawn 1/3 of barWidth after the body's left edge. Since the body starts at 1/6,
     * that puts the wick at 1/6 + 1/3 = 1/2, the slot centre.
     */
    protected float wickRatio = 0.33333334f;
    protected float centerRatio = 0.5f;
    protected float barSpacingRatio = 0.8333333f;
    protected float barWidthRatio = 0.6666667f;
    /**
     * Period passed to onLoadSuccess. The value 1 selects realtime line mode; the value is also
     * the bar length in minutes for live quotes and selects the time-label format.
     */
    protected int periodMinutes = 0;
    protected Paint candlePaint = new Paint();
    protected RectF barRect;

    /**
     * Width of one bar slot in px. The bar at window offset k occupies x from k * barWidth to (k +
     * 1) * barWidth.
     */
    float barWidth = 0;

    // 0: none, 1: drag, 4: pinch zoom
    protected int mTouchMode = 0;

    /**
     * The listener gets onDataSelected on every crosshair redraw in candle mode, and
     * onLongTouchCancel on every cancelLongPress call.
     */
    public void setOnLongTouchListener(OnLongTouchListener longTouchListener) {
        this.longTouchListener = longTouchListener;
    }

    private OnLongTouchListener longTouchListener;

    //移动幅度
    private int moveStep = 0;
    float originX = 0;


    /**
     * Changes the sub-chart type; postInvalidate makes it safe to call from any thread.
     */
    public void setAction(int subIndicator) {
        this.subIndicator = subIndicator;
        postInvalidate();
    }


    /**
     * Built without attributes, every attribute-backed field keeps its Java default. zoomEnabled
     * is false, so pinches never resize, and lineWidth is 0 when initPaints sets the grid stroke.
     */
    public LandSuperView(Context context) {
        super(context);
        initPaints();
    }


    public LandSuperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 速度追踪
     */
    private VelocityTracker velocityTracker;


    public LandSuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so reordering the attrs
        // declaration changes which value lands in which field. The dimension defaults here (90,
        // 0, 5, 1) are raw pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.superView);
        zoomEnabled = a.getBoolean(0, false);
        visibleCount = a.getInteger(3, 100);
        maxVisibleCount = a.getInteger(2, 300);
        minVisibleCount = a.getInteger(1, 50);
        timeLabelSpacing = a.getDimension(4, 90);
        topPadding = a.getDimension(6, 0);
        bottomPadding = a.getDimension(7, 0);
        barUnitBase = a.getDimension(8, 5);
        fullScreen = a.getBoolean(10, false);
        lineWidth = a.getDimension(9, 1f);

        LogUtil.i(tag, "SuperViewCopy: " + zoomEnabled);
        LogUtil.i(tag, "SuperViewCopy: " + visibleCount);
        LogUtil.i(tag, "SuperViewCopy: " + maxVisibleCount);
        LogUtil.i(tag, "SuperViewCopy: " + minVisibleCount);
        // The array is recycled before initPaints. That call must still come after lineWidth is
        // read, because it uses lineWidth for the grid stroke.
        a.recycle();

        initPaints();
    }


    private boolean zoomEnabled;

    /**
     * Dot radius is (min(width, height) - 20) / 48. The three dots are spaced 2 * radius + 10
     * apart, with the middle one at the centre. For a 1000x400 view the radius is about 7.92 and
     * the dots sit at x about 474.2, 500 and 525.8. Each dot is scaled by its animator value.
     */
    public void drawLoadingIndicator(Canvas canvas) {
        try {

            int indicatorPadding = 10;
            float squareSize = (Math.min(getWidth(), getHeight()) - indicatorPadding * 2) / 48f;
            float startX = getWidth() / 2 - (squareSize * 2 + indicatorPadding);
            float startY = getHeight() / 2;

            loadingPaint.setColor(Color.RED);

            for (int i = 0; i < 3; i++) {
                canvas.save();
                float offsetX = startX + i * squareSize * 2 + i * indicatorPadding;
                canvas.translate(offsetX, startY);
                canvas.scale(loadingScales[i], loadingScales[i]);
                loadingPaint.setColor(loadingColors[i]);
                canvas.drawCircle(0, 0, squareSize, loadingPaint);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isRealtimeMode = false;

    /**
     * 初始化画笔
     */
    public void initPaints() {
        // createAnimators starts its animators at once, so the loading dots pulse from
        // construction until data arrives.
        animators = createAnimators();
        setAnimators(animators);
        // Software layer for the whole view; every draw below is done on the CPU.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //显示区域参数
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        density = dm.density;        // 屏幕密度
        densityDpi = dm.densityDpi;  // 屏幕密度DPI

        //网格
        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.landview_line_color));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(lineWidth);

        gridPaint.setStyle(Paint.Style.STROKE);

        //刻度
        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(getResources().getColor(R.color.gray_color1));
        axisTextPaint.setTextSize(dpToPx(10));

        //加载
        loadingPaint = new Paint();
        loadingPaint.setColor(Color.WHITE);
        loadingPaint.setStyle(Paint.Style.FILL);
        loadingPaint.setAntiAlias(true);

        candlePaint.setAntiAlias(true);       // 启用抗锯齿
        labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);            // 再次确保抗锯齿
        candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);  // 同时填充和描边
        candlePaint.setStrokeWidth(2.0f);         // 设置描边宽度

        crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crosshairPaint.setColor(0xFF7E808A);
        crosshairPaint.setStrokeWidth(dpToPx(1));

        indexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indexTextPaint.setColor(getColorRes(R.color.index_text_item_color));
        indexTextPaint.setTextSize(dpToPx(11));
        indicatorPath = new Path();


        crossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossLinePaint.setColor(getResources().getColor(R.color.crosslinecolor));
        crossLinePaint.setStrokeWidth(dpToPx(1));
        crossLinePaint.setStyle(Paint.Style.STROKE);
        crossLinePaint.setStrokeCap(Paint.Cap.ROUND);
        crossLinePaint.setStrokeJoin(Paint.Join.ROUND);


        ma5Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma5Paint.setColor(getResources().getColor(R.color.ma5_line_color));
        ma5Paint.setStrokeWidth(dpToPx(1));
        ma5Paint.setStyle(Paint.Style.STROKE);
        ma5Paint.setStrokeCap(Paint.Cap.ROUND);
        ma5Paint.setStrokeJoin(Paint.Join.ROUND);

        ma10Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma10Paint.setColor(getResources().getColor(R.color.ma10_line_color));
        ma10Paint.setStrokeWidth(dpToPx(1));
        ma10Paint.setStyle(Paint.Style.STROKE);
        ma10Paint.setStrokeCap(Paint.Cap.ROUND);
        ma10Paint.setStrokeJoin(Paint.Join.ROUND);

        ma20Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ma20Paint.setColor(getResources().getColor(R.color.ma20_line_color));
        ma20Paint.setStrokeWidth(dpToPx(1));
        ma20Paint.setStyle(Paint.Style.STROKE);
        ma20Paint.setStrokeCap(Paint.Cap.ROUND);
        ma20Paint.setStrokeJoin(Paint.Join.ROUND);


        rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectanglePaint.setStrokeWidth(dpToPx(1));
        rectanglePaint.setColor(getColorRes(R.color.rectangle_color));

        // Must follow setting axisTextPaint's text size, because textHeight comes from that
        // paint's metrics.
        updateTextHeight();

        barRect = new RectF();

        labelPaint.setColor(getColorRes(R.color.app_bg));
        labelPaint.setTextSize(dpToPx(10));
        labelRect = new RectF();

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStrokeWidth(dpToPx(1));
        indicatorPaint.setTextSize(dpToPx(10));
        indicatorPaint.setColor(getColorRes(R.color.ma5_line_color));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dpToPx(1));
        linePaint.setColor(getColorRes(R.color.ma5_line_color));


    }

    /**
     * Builds a fresh set of pulsing animators each time. START only starts those not already
     * running, and createAnimators has already started them.
     */
    @Override
    public void onLoadStart(Object tag) {
        animators = createAnimators();
        setAnimators(animators);
        setAnimationStatus(animators, AnimStatus.START);


        dataLoaded = false;

        invalidate();

    }

    @Override
    public void onLoadSuccess(ForexInfoBean forexInfoBean, int period, String tag, boolean isCache) {
        dataLoaded = true;

        this.periodMinutes = period;

        if (this.periodMinutes == 1) {
            LogUtil.d("chartdev", "success--mcurrentIndex" + startIndex);
            isRealtimeMode = true;

            // On the very first load forexInfo is still null and calcLayout returns at once. That
            // is why the replace branch calls calcLayout again after the new list is stored.
            calcLayout();
        } else {
            isRealtimeMode = false;
            calcLayout();
        }
        if (isCache || forexInfoBean == null || forexInfoBean.getResult() == null) {
            // 上一页数据插到列表前面
            if (forexInfo != null && forexInfo.getResult() != null && forexInfoBean != null && forexInfoBean.getResult() != null) {
                forexInfo.getResult().addAll(0, forexInfoBean.getResult());
            }
            // After an older page is inserted at the front, the window start comes from
            // ForexNetService.recordCount minus 50, and it spans getCandleSize bars.
            startIndex = ForexNetService.recordCount - 50;
            lastIndex = startIndex + getCandleSize();
            Snackbar.make(this, "上一页数据加载完毕", -1)
                    .setBackgroundTint(Color.GRAY)
                    .show();
            loadFailed = true;
            loadingMore = false;
        } else {
            forexInfo = forexInfoBean;
            lastIndex = forexInfo.getResult().size();
            if (visibleCount > forexInfo.getResult().size()) {
                visibleCount = forexInfo.getResult().size();
                startIndex = 0;
            } else {
                startIndex = lastIndex - visibleCount;
            }
            LogUtil.i(this.tag, "success: " + startIndex);
            LogUtil.i(this.tag, "LastIndex: " + lastIndex);
            resetScroll();
            calcLayout();
        }
        // dataSize mirrors the list length. Drag, hover and showLatestCandles read it rather than
        // the list, so it must be refreshed after every change to the list.
        if (forexInfo != null && forexInfo.getResult() != null) {
            dataSize = forexInfo.getResult().size();
        }

        setAnimationStatus(animators, AnimStatus.CANCEL);
        postInvalidate();

    }



    @Override
    public void onLoadFailure(Object tag) {
        LogUtil.i(this.tag, "failer: " + tag);
        dataLoaded = false;
        loadingMore = false;

        setAnimationStatus(animators, AnimStatus.CANCEL);

    }

    @Override
    @DebugLog
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (!dataLoaded) {

            drawLoadingIndicator(canvas);

        } else {

            // needDefaultPosition starts true and nothing sets it again, so only the first drawn
            // frame with data snaps the window to the newest bars.
            if (needDefaultPosition) {
                showLatestCandles();
                needDefaultPosition = false;
            }


            // Guards every list access below. A window left out of range, for example after the
            // list is replaced, draws nothing except the view background.
            if (startIndex >= 0 && lastIndex > 0 && forexInfo != null && forexInfo.getResult() != null && lastIndex <= forexInfo.getResult().size()) {

                if (isRealtimeMode) {
                    loadPriceRange();
                } else {
                    computeIndicatorRange(startIndex, lastIndex);
                }
                drawGrid(canvas);


                if (crossLineVisible) {
                    // Runs before the legends are drawn, because drawMaValues and the sub legends
                    // read selectedIndex. drawCrossLine later recomputes the same index.
                    updateHoverIndex(touchX, touchY);
                }

                if (isRealtimeMode) {
                    // The area covers the whole list from row 0, not the scroll window. Only the
                    // time labels use startIndex and lastIndex.
                    drawCloseArea(canvas, 0, forexInfo.getResult().size());
                    drawTimeLabels(canvas, startIndex, lastIndex);
                    drawAvgLine(canvas, startIndex, lastIndex);
                    drawPriceAxisRight(canvas);


                    if (crossLineVisible) {
                        drawCrossLine(canvas, touchX, touchY);
                    }
                } else {
                    drawCandles(canvas, startIndex, lastIndex);
                    drawTimeLabels(canvas, startIndex, lastIndex);
                    drawMa5Line(canvas, startIndex, lastIndex);
                    drawMa10Line(canvas, startIndex, lastIndex);
                    drawMa20Line(canvas, startIndex, lastIndex);
                    drawMaValues(canvas, selectedIndex, crossLineVisible);
                    // Both axis methods draw labels at leftTextPadding. They differ in the
                    // vertical label offset and the bottom label value.
                    if (fullScreen) {
                        drawSubIndicator(canvas, startIndex, lastIndex);
                        drawPriceAxisLeft(canvas);
                    } else {
                        LogUtil.i(tag, "isDrawCrossLine == " + crossLineVisible);
                        drawSubIndicator(canvas, startIndex, lastIndex);
                        drawPriceAxisRight(canvas);
                    }


                    if (crossLineVisible) {
                        drawCrossLine(canvas, touchX, touchY);
                    }


                }

            }
        }

    }

    /**
     * Bar under the finger is floor(touchX / barWidth) + startIndex, capped at the last row. With
     * barWidth 10, touchX 57 and startIndex 200 it is 205.
     */
    private void updateHoverIndex(float touchX, float touchY) {
        int location = (int) Math.floor(((touchX) / barWidth));
        selectedIndex = location + startIndex > dataSize - 1 ? dataSize - 1 : location + startIndex;
    }

    @DebugLog
    private void drawSubIndicator(Canvas canvas, int startIndex, int lastIndex) {
        drawSubGrid(canvas);
        switch (subIndicator) {
            case 1000: // MACD
                drawMacdIndicator(canvas, startIndex, lastIndex);
                drawMacdLabels(canvas);
                break;
            case 1001: // RSI
                drawRsiIndicator(canvas, startIndex, lastIndex);
                drawRsiLines(canvas, startIndex, lastIndex);
                drawRsiLabels(canvas);
                break;
            case 1002: // KDJ
                drawKdjIndicator(canvas, startIndex, lastIndex);
                drawKdjLabels(canvas);
                break;
            default:
                drawMacdIndicator(canvas, startIndex, lastIndex);
                drawMacdLabels(canvas);
                break;
        }


    }

    private int indicatorTop;
    private int indicatorBottom;

    /**
     * Maximum at the top of the band, minimum near the bottom. When the minimum is negative it is
     * shifted left by the width of "-" so its digits line up with the maximum's.
     */
    private void drawRsiLabels(Canvas canvas) {
        if (rsiMin < 0) {
            canvas.drawText(formatNumber(rsiMax, 2), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(rsiMin, 2), dpToPx(5) - minusWidth, indicatorBottom - textHeight / 2, axisTextPaint);

        } else {
            canvas.drawText(formatNumber(rsiMax, 2), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(rsiMin, 2), dpToPx(5), indicatorBottom - textHeight / 2, axisTextPaint);
        }
    }

    private void drawKdjLabels(Canvas canvas) {
        if (kdjMin < 0) {
            canvas.drawText(formatNumber(kdjMax, 2), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(kdjMin, 2), dpToPx(5) - minusWidth, indicatorBottom - textHeight / 2, axisTextPaint);

        } else {
            canvas.drawText(formatNumber(kdjMax, 2), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(kdjMin, 2), dpToPx(5), indicatorBottom - textHeight / 2, axisTextPaint);
        }
    }

    /**
     * With negative values the labels are the symmetric bounds +macdScale and -macdScale, matching
     * macdToY, rather than the raw extremes.
     */
    private void drawMacdLabels(Canvas canvas) {
        if (macdMin < 0) {
            canvas.drawText(formatNumber(macdScale, decimalPlaces), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(-macdScale, decimalPlaces), dpToPx(5) - minusWidth, indicatorBottom - textHeight / 2, axisTextPaint);

        } else {
            canvas.drawText(formatNumber(macdScale, decimalPlaces), dpToPx(5), indicatorTop + textHeight, axisTextPaint);
            canvas.drawText(formatNumber(macdMin, decimalPlaces), dpToPx(5) - minusWidth, indicatorBottom - textHeight / 2, axisTextPaint);
        }
    }

    @DebugLog
    private void drawKdjIndicator(Canvas canvas, int startIndex, int lastIndex) {
        drawKLine(canvas, startIndex, lastIndex);
        drawDLine(canvas, startIndex, lastIndex);
        drawJLine(canvas, startIndex, lastIndex);
        drawKdjValues(canvas, selectedIndex);
    }

    /**
     * With the crosshair shown, the legend lists the three values of the selected bar to two
     * decimals; otherwise it shows only the title.
     */
    private void drawKdjValues(Canvas canvas, int location) {

        int i = location;
        if (crossLineVisible) {
            drawSubLegend(canvas, "KDJ(9,3,3)", "K " + NumberFormatter.format(forexInfo.getResult().get(i).getK(), 2), "D " + NumberFormatter.format(forexInfo.getResult().get(i).getD(), 2), "J " + NumberFormatter.format(forexInfo.getResult().get(i).getJ(), 2));
        } else {
            drawSubLegend(canvas, "KDJ(9,3,3)", "", "", "");
        }

    }

    /**
     * Each indicator line places its first point at x 0 and bar k of the window at (k + 0.5) *
     * barWidth, the slot centre; with barWidth 10 the points are 0, 15, 25, 35. All the line
     * methods below build their paths this way and share indicatorPath.
     */
    private void drawJLine(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();


        indicatorPath.moveTo(0, kdjToY(forexInfo.getResult().get(startIndex).getJ()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, kdjToY(forexInfo.getResult().get(i).getJ()));

        }
        canvas.drawPath(indicatorPath, ma20Paint);
    }

    /**
     * kdjMax maps to subChartTop and kdjMin to subChartTop + 2 * halfSubHeight. With range 0..100,
     * top 500 and half height 50, a value of 25 lands at 500 + 0.75 * 100 = 575.
     */
    private float kdjToY(double value) {
        return (float) (subChartTop + (kdjMax - value) / (kdjMax - kdjMin) * halfSubHeight * 2.0);
    }

    private void drawDLine(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();


        indicatorPath.moveTo(0, kdjToY(forexInfo.getResult().get(startIndex).getD()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, kdjToY(forexInfo.getResult().get(i).getD()));

        }
        canvas.drawPath(indicatorPath, ma10Paint);
    }

    private void drawKLine(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();


        indicatorPath.moveTo(0, kdjToY(forexInfo.getResult().get(startIndex).getK()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, kdjToY(forexInfo.getResult().get(i).getK()));

        }
        canvas.drawPath(indicatorPath, ma5Paint);
    }

    @DebugLog
    private void drawMacdIndicator(Canvas canvas, int startIndex, int lastIndex) {
        drawMacdHistogram(canvas, startIndex, lastIndex);
        drawDifLine(canvas, startIndex, lastIndex);
        drawDeaLine(canvas, startIndex, lastIndex);
        drawMacdValues(canvas, selectedIndex);
    }

    @DebugLog
    private void drawRsiIndicator(Canvas canvas, int startIndex, int lastIndex) {
        drawRsiValues(canvas, selectedIndex);
    }

    @DebugLog
    private void drawMacdValues(Canvas canvas, int location) {
        int i = location;
        if (crossLineVisible) {
            drawSubLegend(canvas, "MACD(12,26,9)", "DIF " + NumberFormatter.format(forexInfo.getResult().get(i).getDIF(), decimalPlaces), "DEA " + NumberFormatter.format(forexInfo.getResult().get(i).getDEA(), decimalPlaces), "MACD " + NumberFormatter.format(forexInfo.getResult().get(i).getBAR(), decimalPlaces));
        } else {
            drawSubLegend(canvas, "MACD(12,26,9)", "", "", "");
        }
    }

    /**
     * Right-aligns the legend at rightStopX. It measures the joined text plus 30dp, draws the
     * title, then three groups of a 2dp dot (in MA5, MA10 or MA20 colour) set 4dp above the
     * baseline followed by its value. Without values, only the title is drawn, with 3dp of slack.
     * The paint is left gray at the end.
     */
    private void drawTopLegend(Canvas canvas, String text, String rsi6, String rsi12, String rsi24) {

        float left;
        float textWidth;
        float lastY;
        float lastX = 0;
        String string = text + rsi6 + rsi12 + rsi24;


        if (!TextUtils.isEmpty(rsi6) || !TextUtils.isEmpty(rsi12) || !TextUtils.isEmpty(rsi24)) {

            textWidth = indicatorPaint.measureText(string) + dpToPx(30);
            left = rightStopX - textWidth;
            lastY = topTextY;
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(text, left, lastY, indicatorPaint);

            //rsi6 点点
            left = left + indicatorPaint.measureText(text) + dpToPx(4);
            lastY = topTextY - dpToPx(4);
            indicatorPaint.setColor(getResources().getColor(R.color.ma5_line_color));
            canvas.drawCircle(left, lastY, dpToPx(2), indicatorPaint);

            //rsi6文字
            lastX = left + dpToPx(5);
            lastY = topTextY;
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi6, lastX, lastY, indicatorPaint);


            //rsi12 点点
            lastX = lastX + indicatorPaint.measureText(rsi6) + dpToPx(4);
            lastY = topTextY - dpToPx(4);

            indicatorPaint.setColor(getResources().getColor(R.color.ma10_line_color));
            canvas.drawCircle(lastX, lastY, dpToPx(2), indicatorPaint);

            //rsi12文字
            lastX = lastX + dpToPx(4);
            lastY = topTextY;
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi12, lastX, lastY, indicatorPaint);

            // rsi24 点点
            lastX = lastX + indicatorPaint.measureText(rsi12) + dpToPx(4);
            lastY = topTextY - dpToPx(4);
            indicatorPaint.setColor(getResources().getColor(R.color.ma20_line_color));
            canvas.drawCircle(lastX, lastY, dpToPx(2), indicatorPaint);

            //rsi24 文字
            lastX = lastX + dpToPx(4);
            lastY = topTextY;
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi24, lastX, lastY, indicatorPaint);

        } else {

            textWidth = indicatorPaint.measureText(string) + dpToPx(3);
            left = rightStopX - textWidth;
            lastY = topTextY;
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(text, left, lastY, indicatorPaint);

        }


    }

    /**
     * Same layout as drawTopLegend but inside the sub-chart band. The baseline sits 3dp plus the
     * measured width of a fixed sample number below indicatorTop. The title uses indicatorPaint's
     * current colour, which drawTopLegend leaves gray during onDraw.
     */
    private void drawSubLegend(Canvas canvas, String text, String rsi6, String rsi12, String rsi24) {

        float left;
        float textWidth;
        float lastY;
        float lastX = 0;
        String string = text + rsi6 + rsi12 + rsi24;


        if (!TextUtils.isEmpty(rsi6) || !TextUtils.isEmpty(rsi12) || !TextUtils.isEmpty(rsi24)) {

            textWidth = indicatorPaint.measureText(string) + dpToPx(30);
            left = rightStopX - textWidth;
            lastY = indicatorTop + dpToPx(3) + measureNumber(labelPaint, 1298.30);
            canvas.drawText(text, left, lastY, indicatorPaint);

            //rsi6 点点
            left = left + indicatorPaint.measureText(text) + dpToPx(4);
            lastY = indicatorTop + dpToPx(8);
            indicatorPaint.setColor(getResources().getColor(R.color.ma5_line_color));
            canvas.drawCircle(left, lastY, dpToPx(2), indicatorPaint);

            //rsi6文字
            lastX = left + dpToPx(5);
            lastY = indicatorTop + dpToPx(3) + measureNumber(labelPaint, 1298.30);
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi6, lastX, lastY, indicatorPaint);


            //rsi12 点点
            lastX = lastX + indicatorPaint.measureText(rsi6) + dpToPx(4);
            lastY = indicatorTop + dpToPx(8);

            indicatorPaint.setColor(getResources().getColor(R.color.ma10_line_color));
            canvas.drawCircle(lastX, lastY, dpToPx(2), indicatorPaint);

            //rsi12文字
            lastX = lastX + dpToPx(4);
            lastY = indicatorTop + dpToPx(3) + measureNumber(labelPaint, 1298.30);
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi12, lastX, lastY, indicatorPaint);


            // rsi24 点点
            lastX = lastX + indicatorPaint.measureText(rsi12) + dpToPx(4);
            lastY = indicatorTop + dpToPx(8);
            indicatorPaint.setColor(getResources().getColor(R.color.ma20_line_color));
            canvas.drawCircle(lastX, lastY, dpToPx(2), indicatorPaint);

            //rsi24 文字
            lastX = lastX + dpToPx(4);
            lastY = indicatorTop + dpToPx(3) + measureNumber(labelPaint, 1298.30);
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(rsi24, lastX, lastY, indicatorPaint);

        } else {

            textWidth = indicatorPaint.measureText(string) + dpToPx(3);
            left = rightStopX - textWidth;
            lastY = indicatorTop + dpToPx(3) + measureNumber(labelPaint, 1298.30);
            indicatorPaint.setColor(getResources().getColor(R.color.gray_color2));
            canvas.drawText(text, left, lastY, indicatorPaint);

        }


    }


    @DebugLog
    private void drawDifLine(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;

        indicatorPath.reset();


        indicatorPath.moveTo(0, macdToY(forexInfo.getResult().get(startIndex).getDIF()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, macdToY(forexInfo.getResult().get(i).getDIF()));

        }
        canvas.drawPath(indicatorPath, ma5Paint);
    }

    /**
     * Zero maps to macdCenterY, and +/-macdScale map halfSubHeight above or below it. With scale
     * 0.004 and half height 50, a value of 0.002 is drawn 25 px above the centre.
     */
    private float macdToY(double macd) {
        return (float) (macdCenterY - macd / macdScale * halfSubHeight);

    }

    @DebugLog
    private void drawDeaLine(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();


        indicatorPath.moveTo(0, macdToY(forexInfo.getResult().get(startIndex).getDEA()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, macdToY(forexInfo.getResult().get(i).getDEA()));

        }
        canvas.drawPath(indicatorPath, ma10Paint);
    }

    @DebugLog
    private void drawMacdHistogram(Canvas canvas, int start, int end) {
        float candleWidth = barWidth;
        float slotLeft = barMarginRatio * candleWidth;    // 柱子左边距
        float barWidth = barWidthRatio * candleWidth;   // 柱子实体宽度
        float slotWidth = barSpacingRatio * candleWidth;    // 柱子右边界到下一根左边距起点

        float left = 0;
        float top, right, bottom;


        int startIndex = start;

        while (startIndex < end) {
            ForexInfoBean.KLineBar kLineData = forexInfo.getResult().get(startIndex);

            left += slotLeft;
            right = left + barWidth;

            top = (float) (macdCenterY - kLineData.getBAR() / macdScale * halfSubHeight);
            bottom = macdCenterY;

            candlePaint.setColor(kLineData.getBAR() > 0 ? 0xFFE62D3B : 0xFF18AA6E);

            barRect.set(left, top, right, bottom);
            canvas.drawRect(barRect, candlePaint);

            left = left + slotWidth;
            startIndex++;
        }
    }

    /**
     * The legend is redrawn after the lines only while the crosshair is shown, so the values sit
     * above the lines.
     */
    private void drawRsiLines(Canvas canvas, int startIndex, int lastIndex) {
        drawRsi6Line(canvas, startIndex, lastIndex);
        drawRsi12Line(canvas, startIndex, lastIndex);
        drawRsi24Line(canvas, startIndex, lastIndex);
        if (crossLineVisible) {
            drawRsiValues(canvas, selectedIndex);
        }
    }


    @DebugLog
    private void drawRsiValues(Canvas canvas, int location) {
        int i = location;
        if (crossLineVisible) {
            drawSubLegend(canvas, "RSI(6,12,24)", "RSI6 " + NumberFormatter.format(forexInfo.getResult().get(i).getRSI6(), 2), "RSI12 " + NumberFormatter.format(forexInfo.getResult().get(i).getRSI12(), 2), "RSI24 " + NumberFormatter.format(forexInfo.getResult().get(i).getRSI24(), 2));
        } else {
            drawSubLegend(canvas, "RSI(6,12,24)", "", "", "");
        }
    }

    private void drawRsi6Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();

        indicatorPath.moveTo(0, rsiToY(forexInfo.getResult().get(startIndex).getRSI6()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, rsiToY(forexInfo.getResult().get(i).getRSI6()));

        }
        canvas.drawPath(indicatorPath, ma5Paint);
    }

    private void drawRsi12Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();

        indicatorPath.moveTo(0, rsiToY(forexInfo.getResult().get(startIndex).getRSI12()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, rsiToY(forexInfo.getResult().get(i).getRSI12()));

        }
        canvas.drawPath(indicatorPath, ma10Paint);
    }

    private void drawRsi24Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();
        indicatorPath.moveTo(0, rsiToY(forexInfo.getResult().get(startIndex).getRSI24()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, rsiToY(forexInfo.getResult().get(i).getRSI24()));

        }
        canvas.drawPath(indicatorPath, ma20Paint);

    }

    /**
     * Same mapping as kdjToY: rsiMax maps to subChartTop and rsiMin to subChartTop + 2 *
     * halfSubHeight.
     */
    private float rsiToY(double rsi) {
        return (float) (subChartTop + (rsiMax - rsi) / (rsiMax - rsiMin) * (halfSubHeight * 2));
    }


    @DebugLog
    private void drawSubGrid(Canvas canvas) {
        originX = 0;

        float rowScale = (indicatorBottom - indicatorTop) / 2f;

        //横线
        for (int i = 0; i <= 2; i++) {
            canvas.drawLine(originX, i * rowScale + indicatorTop, rightStopX, i * rowScale + indicatorTop, gridPaint);
        }

        //左边竖线
        canvas.drawLine(originX, indicatorTop, originX, indicatorBottom, gridPaint);
        //右边竖线
        canvas.drawLine(rightStopX, indicatorTop, rightStopX, indicatorBottom, gridPaint);


    }

    @DebugLog
    private void drawMaValues(Canvas canvas, int location, boolean isDrawCrossLine) {
        int i = location;
        if (isDrawCrossLine) {
            drawTopLegend(canvas, "MA(5,10,20)", "MA5 " + NumberFormatter.format(forexInfo.getResult().get(i).getMA5(), decimalPlaces), "MA10 " + NumberFormatter.format(forexInfo.getResult().get(i).getMA10(), decimalPlaces), "MA20 " + NumberFormatter.format(forexInfo.getResult().get(i).getMA20(), decimalPlaces));
        } else {
            drawTopLegend(canvas, "MA(5,10,20)", "", "", "");
        }
    }


    @DebugLog
    private void drawMa20Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();

        indicatorPath.moveTo(0, priceToY(forexInfo.getResult().get(startIndex).getMA20()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, priceToY(forexInfo.getResult().get(i).getMA20()));

        }
        canvas.drawPath(indicatorPath, ma20Paint);

    }

    @DebugLog
    private void drawMa10Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();

        indicatorPath.moveTo(0, priceToY(forexInfo.getResult().get(startIndex).getMA10()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, priceToY(forexInfo.getResult().get(i).getMA10()));

        }
        canvas.drawPath(indicatorPath, ma10Paint);
    }

    @DebugLog
    private void drawMa5Line(Canvas canvas, int startIndex, int lastIndex) {
        float lastX;

        float startX = barWidth / 2f;
        lastX = startX;
        indicatorPath.reset();

        indicatorPath.moveTo(0, priceToY(forexInfo.getResult().get(startIndex).getMA5()));
        for (int i = startIndex + 1; i < lastIndex; i++) {
            lastX += barWidth;
            indicatorPath.lineTo(lastX, priceToY(forexInfo.getResult().get(i).getMA5()));

        }
        canvas.drawPath(indicatorPath, ma5Paint);
    }


    @DebugLog
    private void showLatestCandles() {

        int showCount = visibleCount;
        if (dataSize <= showCount) {
            showCount = dataSize;
        }
        startIndex = dataSize - showCount;
        lastIndex = dataSize;
    }

    /**
     * Bars that fit is min(dataSize, floor(chartWidth / barWidth)). With width 1000 and barWidth
     * 7.5 that is 133, unless the list holds fewer bars.
     */
    private int getCandleSize() {
        int candleSize;
        if (chartWidth / barWidth > dataSize) {
            candleSize = dataSize;
        } else {
            candleSize = (int) (chartWidth / barWidth);
        }
        return candleSize;
    }

    /**
     * refreshType is kept as period, which formats new candle times. The chart's own period comes
     * from onLoadSuccess.
     */
    public void setSupViewType(String product, String description, int refreshType, int decimalPlaces) {

        this.productCode = product;
        this.period = refreshType;
        this.decimalPlaces = decimalPlaces;
    }

    private int getColorRes(int id) {
        return getResources().getColor(id);
    }

    /**
     * Replaces the stored list with the one given. START only starts animators that are not
     * running; END and CANCEL only act on running ones. A null list does nothing.
     */
    public void setAnimationStatus(List<Animator> animatorList, AnimStatus status) {

        if (animatorList == null) {
            return;
        }

        int listSize = animatorList.size();
        setAnimators(animatorList);
        Animator animator;

        for (int j = 0; j < listSize; j++) {
            animator = animatorList.get(j);

            boolean isStart = animator.isRunning();
            switch (status) {
                case START:
                    if (!isStart) {
                        animator.start();
                    }
                    break;
                case END:
                    if (isStart) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (isStart) {
                        animator.cancel();
                    }
                    break;
                default:
                    break;
            }

        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            calcLayout();

            if (forexInfo == null || forexInfo.getResult() == null || forexInfo.getResult().size() == 0) {
                LogUtil.d(tag, "calcData: 数据为空");
            } else {
                invalidate();
                LogUtil.i(tag, "onLayout: 布局改变");
            }


        }


    }


    public enum AnimStatus {
        START, END, CANCEL
    }

    public String productCode;
    private int period;
    private int decimalPlaces;
    private boolean needDefaultPosition = true;


    private QuoteData hqInfo;

    /**
     * Quote times are in seconds. The newest bar's time is formatted and parsed back to
     * milliseconds; a failed parse leaves lastTime at 0 and the quote is ignored. The quote either
     * updates the newest bar or appends a new one. Both paths recompute that bar's indicators and
     * request a redraw.
     */
    public void updateRealtimeQuote(QuoteData hqInfo) {
        this.hqInfo = hqInfo;

        long time = this.hqInfo.time;
        LogUtil.d(tag, "HqInfo.time:" + this.hqInfo.time);

        LogUtil.d(tag, "HqInfo.time:" + DateUtil.formatDateTime(time * 1000L));

        if (dataLoaded) {

            int size = dataSize;
            ForexInfoBean.KLineBar kLineData = forexInfo.getResult().get(size - 1);

            String lastTimeText = DateUtil.format(Long.parseLong(kLineData.getTime()) * 1000L);

            LogUtil.d(tag, "lastTime:" + lastTimeText);
            LogUtil.d(tag, "lastTime:" + Long.parseLong(kLineData.getTime()) * 1000L);
            long lastTime = 0;
            try {
                lastTime = DateUtil.parseDateTime(lastTimeText);
                LogUtil.d(tag, "hqlastTime:" + lastTime);
            } catch (ParseException e) {
                e.printStackTrace();
                LogUtil.d(tag, "行情时间解析异常: " + e.getLocalizedMessage());
            }
            if (lastTime == 0 || time == 0) {
                LogUtil.d(tag, "addForexData: 无效数据");
            } else {
                // Example: with 5-minute bars and a newest bar at 10:00, a quote at 10:03 is
                // 180000 ms later, under 300000, and updates that bar; a quote at 10:06 starts a
                // new bar.
                double price = Double.parseDouble(this.hqInfo.price);

                LogUtil.d(tag, "ForexUtil.getTime(time):" + ForexUtil.secondsToMillis(time));
                // 仍在当前周期内：更新最后一根K线，否则新增一根
                if ((ForexUtil.secondsToMillis(time) - lastTime) < periodMinutes * 1000 * 60) {
                    kLineData.setClose(price);

                    if (kLineData.getHigh() < price) {
                        kLineData.setHigh(price);
                    }

                    if (kLineData.getLow() > price) {
                        kLineData.setLow(price);

                    }
                    // Open above close gets one fixed colour; equal or rising bars get the other,
                    // the same colour a new bar starts with.
                    if (kLineData.getOpen_price() > kLineData.getClose()) {
                        kLineData.setColor(0xFF18AA6E);
                    } else {
                        kLineData.setColor(0xFFE62D3B);
                    }


                    computeIndicators(kLineData);


                } else {
                    // A new bar starts flat, with all four prices equal to the quote. Its index is
                    // its position in the list.
                    ForexInfoBean.KLineBar kLineData_ = new ForexInfoBean.KLineBar();

                    kLineData_.setClose(price);
                    kLineData_.setHigh(price);
                    kLineData_.setLow(price);
                    kLineData_.setOpen_price(price);

                    // The new bar's time uses the period set by setSupViewType, not periodMinutes.
                    kLineData_.setTime(ForexUtil.formatTimeOffset(period, lastTimeText));
                    LogUtil.d(tag, "ForexUtil.setStopTime:" + ForexUtil.formatTimeOffset(period, lastTimeText));
                    kLineData_.setIndex(forexInfo.getResult().size());

                    kLineData_.setColor(0xFFE62D3B);
                    forexInfo.getResult().add(kLineData_);
                    computeIndicators(kLineData_);


                    // Compares against the old size, before dataSize is updated. When the window
                    // already reached the newest bar, it shifts by one so the new bar scrolls into
                    // view at the same width; otherwise the window stays where the user left it.
                    if (lastIndex > dataSize - 1) {
                        startIndex += 1;
                        lastIndex += 1;
                    }

                    dataSize = forexInfo.getResult().size();
                }

                postInvalidate();

            }
        }

    }

    /**
     * Every value is computed at the last list index, so both callers pass the newest bar. MA20 is
     * the mean of this bar's MA10 and ForexNetService.closeAverage10 at index size - 11. The KDJ
     * and MACD calculators get the index and the list; no value is returned to this method.
     */
    private void computeIndicators(ForexInfoBean.KLineBar kLineData) {
        kLineData.setRSI6(IndicatorCalculator.calculateRsi6(forexInfo.getResult(), forexInfo.getResult().size() - 1));
        kLineData.setRSI12(IndicatorCalculator.calculateRsi12(forexInfo.getResult(), forexInfo.getResult().size() - 1));
        kLineData.setRSI24(IndicatorCalculator.calculateRsi24(forexInfo.getResult(), forexInfo.getResult().size() - 1));

        kLineData.setMA5(ForexNetService.closeAverage5(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setMA10(ForexNetService.closeAverage10(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setMA20((ForexNetService.closeAverage10(forexInfo.getResult().size() - 11, forexInfo.getResult()) + kLineData.getMA10()) / 2);
        kLineData.setOpenPriceColor(IndicatorCalculator.getOpenPriceColor(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setHighPriceColor(IndicatorCalculator.getHighPriceColor(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setLowPriceColor(IndicatorCalculator.getLowPriceColor(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setClosePriceColor(IndicatorCalculator.getClosePriceColor(forexInfo.getResult().size() - 1, forexInfo.getResult()));
        kLineData.setAvgPrice(ForexUtil.averageClose(forexInfo, forexInfo.getResult().size() - 1));

        IndicatorCalculator.calcKdj(forexInfo.getResult().size() - 1, forexInfo.getResult());
        IndicatorCalculator.calcMacd(forexInfo.getResult().size() - 1, forexInfo.getResult());
    }


    public void setAnimators(List<Animator> animators) {
        this.animators = animators;
    }

    /**
     * Three endless animators each run 1 to 0.3 and back to 1 over 350 ms, with start delays of
     * 120, 240 and 360 ms so the dots pulse in turn. Every update stores its scale and requests a
     * redraw, or cancels itself when the view is hidden or data has loaded.
     */
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        long duration = 350;
        int[] delays = new int[]{120, 240, 360};

        for (int i = 0; i < 3; i++) {
            final int scaleIndex = i;
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, .3f, 1f);
            valueAnimator.setDuration(duration);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setStartDelay(delays[i]);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float scale = (float) animation.getAnimatedValue();
                    loadingScales[scaleIndex] = scale;

                    if (!isShown() || dataLoaded) {
                        valueAnimator.cancel();
                    } else {
                        postInvalidate();
                    }

                }
            });
            valueAnimator.start();
            animators.add(valueAnimator);
        }
        return animators;
    }

    /**
     * 绘制网格背景
     */
    @DebugLog
    protected void drawGrid(Canvas canvas) {

        originX = 0;

        //横线
        for (int i = 0; i <= gridRows; i++) {
            canvas.drawLine(originX, i * gridRowHeight, rightStopX, i * gridRowHeight, gridPaint);
        }

        //右边竖线
        canvas.drawLine(rightStopX, topPadding, rightStopX, bottomLabelY, gridPaint);

    }

    /**
     * The close line is stroked first. The same path is then closed down to bottomLabelY and
     * filled, so the fill covers the area under the line. Reads rows 0 through 279, or fewer when
     * the list is shorter.
     */
    private void drawCloseArea(Canvas canvas, int startIndex, int lastIndex) {
        // Slot width is rightStopX split into 280 parts, about 4 px for rightStopX 1119. The first
        // point at x 0 uses the close of row startIndex; row i is then placed at (i + 1) *
        // itemWidth.
        float itemWidth = rightStopX / 280f;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getColorRes(R.color.blue_bg));
        indicatorPath.reset();
        indicatorPath.moveTo(0, closeToY(startIndex));
        int nextIndex = startIndex + 1;
        float lastX = 0;
        for (int i = 0; i < 280 && i < lastIndex; i++) {
            lastX += itemWidth;
            indicatorPath.lineTo(lastX, closeToY(i));
        }
        canvas.drawPath(indicatorPath, linePaint);
        // The outline is stroked before the path is closed down to bottomLabelY. The drop lines
        // and base therefore appear only in the fill, not in the blue stroke.
        indicatorPath.lineTo(lastX, bottomLabelY);
        indicatorPath.lineTo(0, bottomLabelY);
        indicatorPath.close();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getColorRes(R.color.minViewBg));
        canvas.drawPath(indicatorPath, linePaint);
    }

    /**
     * Same linear mapping as priceToY, applied to the close of the given row.
     */
    private float closeToY(int index) {
        return (float) (chartTop + chartHeight * (highPrice - forexInfo.getResult().get(index).getClose()) / (highPrice - lowPrice));
    }


    /**
     * @param price 价格
     * @return 价格对应的纵坐标
     */
    private float priceToY(double price) {

        if (highPrice <= price) {
            LogUtil.i(tag, "getYPosition: " + price);
        }
        return (float) (chartTop + chartHeight * (highPrice - price) / (highPrice - lowPrice));
    }

    @DebugLog
    private void drawCandles(Canvas canvas, int startIndex, int lastIndex) {
        double priceRange = highPrice - lowPrice;
        double usableHeight = chartBottom - chartTop;
        double scaleY = usableHeight / priceRange;
        float slotLeft = barMarginRatio * barWidth;
        float barRight = barWidthRatio * barWidth;
        float slotWidth = barSpacingRatio * barWidth;
        float wickCenter = barWidth * wickRatio;
        int arrayIndex = startIndex;

        float barLeft = 0;
        float barTop, barBottom, wickTop, wickBottom;

        float pointerHighX = 0;
        float pointerHighY = 0;
        float pointerLowX = 0;
        float pointerLowY = 0;


        while (arrayIndex < lastIndex) {
            ForexInfoBean.KLineBar kLineData = forexInfo.getResult().get(arrayIndex);

            barLeft += slotLeft;
            barTop = (float) (chartTop + (highPrice - kLineData.getClose()) * scaleY);
            barBottom = (float) (chartTop + (highPrice - kLineData.getOpen_price()) * scaleY);
            wickTop = (float) (chartTop + (highPrice - kLineData.getHigh()) * scaleY);
            wickBottom = (float) (chartTop + (highPrice - kLineData.getLow()) * scaleY);


            candlePaint.setColor(kLineData.getColor());


            barRect.set(barLeft, barTop, barLeft + barRight, barBottom);
            canvas.drawRect(barRect, candlePaint);

            canvas.drawLine(barLeft + wickCenter, wickTop, barLeft + wickCenter, wickBottom, candlePaint);

            if (arrayIndex == highIndex) {
                pointerHighX = barLeft + wickCenter;
                pointerHighY = wickTop;
            }

            if (arrayIndex == lowIndex) {
                pointerLowX = barLeft + wickCenter;
                pointerLowY = wickBottom;
            }

            barLeft += slotWidth;

            arrayIndex++;
        }
        // 高低价格显示

        if (pointerHighX == 0 || pointerHighY == 0) {
            LogUtil.d(tag, "drawIndicatorValue: " + highIndex + "indexMin" + lowIndex + "====" + startIndex + "===" + lastIndex);
        }
        // The high and low labels are drawn after every candle so no later bar covers them.
        drawHighLowLabel(canvas, pointerHighX, pointerHighY, forexInfo.getResult().get(highIndex).getHigh());
        drawHighLowLabel(canvas, pointerLowX, pointerLowY, forexInfo.getResult().get(lowIndex).getLow());
    }

    @DebugLog
    private void drawHighLowLabel(Canvas canvas, float x, float y, double price) {


        //最高最低点
        indicatorPaint.setColor(getColorRes(R.color.circle_color));
        canvas.drawCircle(x, y, dpToPx(4), indicatorPaint);
        indicatorPaint.setColor(getColorRes(R.color.blue_bg));
        canvas.drawCircle(x, y, dpToPx(2), indicatorPaint);

        labelPaint.setColor(getResources().getColor(R.color.white));

        String atPrice = NumberFormatter.format(price, decimalPlaces);

        float textWidth = labelPaint.measureText(atPrice);
        if ((dpToPx(6) + x + textWidth) < chartWidth) {
            canvas.drawText(atPrice, dpToPx(6) + x, dpToPx(3) + y, labelPaint);
        } else {
            canvas.drawText(atPrice, x - dpToPx(6) - textWidth, dpToPx(3) + y, labelPaint);
        }
        labelPaint.setColor(getResources().getColor(R.color.app_bg));
    }

    @DebugLog
    private void drawTimeLabels(Canvas canvas, int startIndex, int lastIndex) {
        long startTime = Long.parseLong((forexInfo.getResult().get(startIndex).getTime())) * 1000L;
        long endTime = Long.parseLong((forexInfo.getResult().get(lastIndex - 1).getTime())) * 1000L;
        float avgVertGap = (endTime - startTime) / 4f;

        LogUtil.d(tag, "drawVertYValue-startIndex:" + startIndex);
        LogUtil.d(tag, "drawVertYValue-lastIndex:" + lastIndex);
        LogUtil.d(tag, "drawVertYValue-startTime:" + startTime);
        LogUtil.d(tag, "drawVertYValue-endTime:" + endTime);
        LogUtil.d(tag, "drawVertYValue-firstTime:" + avgVertGap);

        drawTimeAxis(canvas, startTime, avgVertGap);


    }

    @DebugLog
    private void drawAvgLine(Canvas canvas, int startIndex, int lastIndex) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getColorRes(R.color.yellow_line));

        float itemWidth = rightStopX / 288f;

        float lastX = 0;
        indicatorPath.reset();
        indicatorPath.moveTo(0, priceToY(forexInfo.getResult().get(0).getAvgPrice()));
        for (int i = 0; i < 288 && i < forexInfo.getResult().size(); i++) {
            lastX += itemWidth;
            indicatorPath.lineTo(lastX, priceToY(forexInfo.getResult().get(i).getAvgPrice()));
        }

        canvas.drawPath(indicatorPath, linePaint);
    }

    private void drawTimeAxis(Canvas canvas, long startTime, float avgVertGap) {
        // The first label always uses the date format; the others use the period format, or the
        // date format when formatTimeMillis gives null. Each mark also gets a full-height grid
        // line, and the text is centred on it one text height below bottomLabelY.
        float labelX;
        String timeLabel;
        int timeLabelCount = 4;
        for (int i = 0; i < timeLabelCount; i++) {
            long currentTime;
            currentTime = (long) (startTime + (i * avgVertGap));
            if (i == 0) {
                timeLabel = DateUtil.formatDateLabel(currentTime);
                LogUtil.d(tag, "drawBottomIndictorText--i=0:" + timeLabel);
            } else {
                timeLabel = formatTimeMillis(periodMinutes, currentTime);
                if (timeLabel == null) {
                    timeLabel = DateUtil.formatDateLabel(currentTime);
                }
                LogUtil.d(tag, "drawBottomIndictorText--i=1~3:" + timeLabel);

            }
            float halfLabelWidth = axisTextPaint.measureText(timeLabel) / 2;
            labelX = timeLabelSpacing * i + 0;
            canvas.drawLine(labelX, topPadding, labelX, bottomLabelY, gridPaint);
            canvas.drawText(timeLabel, labelX - halfLabelWidth, bottomLabelY + textHeight, axisTextPaint);
        }
    }

    /**
     * Only the listed periods have a format. Any other value returns null, and the caller must
     * handle that.
     */
    private String formatTimeMillis(int refreshType, @NonNull long timeStamp) {
        String typeTime = null;
        switch (refreshType) {
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 240:
                typeTime = DateUtil.formatHourMinute(timeStamp);
                break;
            case 1440:
                typeTime = DateUtil.formatDate(timeStamp);
                break;
            case 10080:
                typeTime = DateUtil.formatDate(timeStamp);
                break;
            default:
                break;
        }
        LogUtil.d(tag, "getTypeTime1--:" + typeTime);
        return typeTime;
    }

    /**
     * Cuts fixed character positions from DateUtil.formatDateTime's output. If that output follows
     * yyyy-MM-dd HH:mm:ss, the pieces are HH:mm and MM-dd. A shorter string throws
     * StringIndexOutOfBoundsException; an unlisted period returns null.
     */
    private String formatTimeText(int refreshType, @NonNull String selectedTime) {
        String typeTime = null;
        switch (refreshType) {
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 240:
                typeTime = selectedTime.substring(11, 16);
                break;
            case 1440:
                typeTime = selectedTime.substring(5, 10);
                break;
            case 10080:
                typeTime = selectedTime.substring(5, 10);
                break;
            default:
                break;
        }
        LogUtil.d(tag, "getTypeTime1--:" + typeTime);
        return typeTime;
    }

    @DebugLog
    private void loadPriceRange() {
        highPrice = forexInfo.getHighPrice();
        lowPrice = forexInfo.getLowPrice();
    }

    @DebugLog
    private void computeIndicatorRange(int startIndex, int lastIndex) {
        if (startIndex >= 0 && startIndex < forexInfo.getResult().size() && lastIndex > 0 && lastIndex <= forexInfo.getResult().size()) {

            highPrice = forexInfo.getResult().get(startIndex).getHigh();
            maxHigh = forexInfo.getResult().get(startIndex).getHigh();
            minLow = forexInfo.getResult().get(startIndex).getLow();
            lowPrice = forexInfo.getResult().get(startIndex).getLow();
            rsiMin = forexInfo.getResult().get(startIndex).getRSI6();
            rsiMax = forexInfo.getResult().get(startIndex).getRSI6();
            macdMax = forexInfo.getResult().get(startIndex).getBAR();
            macdMin = forexInfo.getResult().get(startIndex).getBAR();
            kdjMin = forexInfo.getResult().get(startIndex).getK();
            kdjMax = forexInfo.getResult().get(startIndex).getK();
            LogUtil.i(tag, "drawIndicatorValue: startIndex " + startIndex + "===" + lastIndex);
            while (startIndex < lastIndex) {
                ForexInfoBean.KLineBar kLineData = forexInfo.getResult().get(startIndex);
                double highPrice_ = kLineData.getHigh();

                if (highPrice < highPrice_) {
                    highPrice = highPrice_;
                }

                // The <= comparison moves highIndex to a later bar with an equal high, so the
                // marker sits on the newest of tied highs.
                if (maxHigh <= highPrice_) {
                    maxHigh = highPrice_;
                    highIndex = startIndex;
                }


                double ma5 = kLineData.getMA5();
                if (highPrice < ma5) {
                    highPrice = ma5;
                }

                double ma10 = kLineData.getMA10();
                if (highPrice < ma10) {
                    highPrice = ma10;
                }

                double ma20 = kLineData.getMA20();
                if (highPrice < ma20) {
                    highPrice = ma20;
                }


                double lowPrice_ = kLineData.getLow();
                if (lowPrice > lowPrice_) {
                    lowPrice = lowPrice_;
                }

                if (minLow >= lowPrice_) {
                    minLow = lowPrice_;
                    lowIndex = startIndex;
                }
                if (lowPrice > ma5) {
                    lowPrice = ma5;
                }

                if (lowPrice > ma10) {
                    lowPrice = ma10;
                }

                if (lowPrice > ma20) {
                    lowPrice = ma20;
                }
                //------------------------rsi6, rsi12, rs24 -的最大值，最小值---------------------------------------
                double rsi6 = kLineData.getRSI6();
                if (rsiMin > rsi6) {
                    rsiMin = rsi6;
                }
                if (rsiMax < rsi6) {
                    rsiMax = rsi6;
                }

                double rsi12 = kLineData.getRSI12();
                if (rsiMin > rsi12) {
                    rsiMin = rsi12;
                }
                if (rsiMax < rsi12) {
                    rsiMax = rsi12;
                }

                double rsi24 = kLineData.getRSI24();
                if (rsiMin > rsi24) {
                    rsiMin = rsi24;
                }
                if (rsiMax < rsi24) {
                    rsiMax = rsi24;
                }

                //------------------------macd-------------------------------
                double macd = kLineData.getBAR();
                if (macdMax < macd) {
                    macdMax = macd;
                }
                if (macdMin > macd) {
                    macdMin = macd;
                }

                double dea = kLineData.getDEA();
                if (macdMax < dea) {
                    macdMax = dea;
                }
                if (macdMin > dea) {
                    macdMin = dea;
                }

                double dif = kLineData.getDIF();
                if (macdMax < dif) {
                    macdMax = dif;
                }
                if (macdMin > dif) {
                    macdMin = dif;
                }

                //-----------------------KDJ---------------------------------
                double k = kLineData.getK();
                if (kdjMax < k) {
                    kdjMax = k;
                }
                if (kdjMin > k) {
                    kdjMin = k;
                }

                double d = kLineData.getD();
                if (kdjMax < d) {
                    kdjMax = d;
                }
                if (kdjMin > d) {
                    kdjMin = d;
                }

                double j = kLineData.getJ();
                if (kdjMax < j) {
                    kdjMax = j;
                }
                if (kdjMin > j) {
                    kdjMin = j;
                }
                startIndex += 1;
            }
        }
        // Example: macdMax 0.003 and macdMin -0.005 give macdScale 0.005, so the band shows
        // -0.005..0.005 and the bars stay inside it.
        macdScale = Math.abs(macdMax) > Math.abs(macdMin) ? Math.abs(macdMax) : Math.abs(macdMin);

    }


    private float yesterdayPrice;


    public float getYesterdayPrice() {
        return yesterdayPrice;
    }

    public void setYesterdayPrice(float yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }


    private void updateTextHeight() {
        // Line height of the axis text, cut to an int. It sets label offsets and the space
        // reserved under the chart for time labels.
        textHeight = (int) (axisTextPaint.descent() - axisTextPaint.ascent());
    }

    /**
     * Only the width changes here; performZoom then recomputes the window from getCandleSize.
     */
    private void applyScale(float scale) {
        barWidth = barUnitBase * scale;
    }


    /**
     * Requests the page before the oldest bar's time. It skips calls within 300 ms of the last
     * request, and also when a request is still pending. A non-positive elapsed time also lets the
     * request through. Past 1000 bars it only shows a Snackbar.
     */
    private void loadMoreData() {
        long elapsed = System.currentTimeMillis() - lastLoadTime;
        // 300ms 内不重复加载
        if (0 >= elapsed || elapsed >= 300) {

            if (dataSize < 1000) {
                if (!loadingMore && forexInfo != null && forexInfo.getResult() != null && forexInfo.getResult().get(0) != null && forexInfo.getResult().get(0).getTime() != null) {
                    ForexNetService.loadMoreKLine("", this, forexInfo.getResult().get(0).getTime(), productCode, periodMinutes);
                    LogUtil.d(tag, "loadMoreData:" + forexInfo.getResult().get(0).getTime());
                    Snackbar.make(this, "正在拼命加载上一页数据", -1).show();
                    // loadingMore is cleared again in onLoadSuccess or onLoadFailure, which lets the
                    // next request through.
                    lastLoadTime = System.currentTimeMillis();
                    loadingMore = true;
                }
            } else {
                Snackbar.make(this, "已经加载了太多数据!!!!", -1).show();
            }
        }


    }

    @DebugLog
    private void drawPriceAxisLeft(Canvas canvas) {

        float labelX;
        labelX = leftTextPadding;


        double priceRange = highPrice - lowPrice;
        double unitPerPixel = priceRange / chartHeight;

        float mult = candleAreaHeight / chartHeight;
        LogUtil.i(tag, "mult: " + mult);


        double newHighPrice = highPrice + priceTopPadding * unitPerPixel;
        double newLowPrice = lowPrice - priceBottomPadding * unitPerPixel;

        LogUtil.i(tag, "newHighPrice: " + newHighPrice);
        LogUtil.i(tag, "newLowPrice: " + newLowPrice);


        // Row labels step down from the padded high by one row's share of the padded range. They
        // sit a third of a text height below each grid line.
        priceStep = (newHighPrice - newLowPrice) / gridRows;

        float labelOffsetY = textHeight / 3f;


        //上边界
        canvas.drawText(formatNumber(newHighPrice - unitPerPixel * dpToPx(13), decimalPlaces), labelX, topTextY, axisTextPaint);

        for (int i = 1; i < gridRows; i++) {
            float labely = gridRowHeight * i + labelOffsetY;
            double priceValue = newHighPrice - priceStep * i;
            canvas.drawText(formatNumber(priceValue, decimalPlaces), labelX, labely, axisTextPaint);
        }

        //下边界
        canvas.drawText(formatNumber(newLowPrice, decimalPlaces), labelX, bottomLabelY - dpToPx(2), axisTextPaint);
    }


    /**
     * Same padded range as drawPriceAxisLeft, with the subtraction done through MathUtil. Row
     * labels sit 4dp below topPadding plus each row offset. The bottom label is raised by 2dp of
     * price.
     */
    private void drawPriceAxisRight(Canvas canvas) {
        double priceRange = highPrice - lowPrice;
        double unitPerPixel = priceRange / chartHeight;
        float mult = candleAreaHeight / chartHeight;
        LogUtil.i(tag, "mult: " + mult);


        double newHighPrice = highPrice + priceTopPadding * unitPerPixel;
        double newLowPrice = lowPrice - priceBottomPadding * unitPerPixel;

        LogUtil.i(tag, "newHighPrice: " + newHighPrice);
        LogUtil.i(tag, "newLowPrice: " + newLowPrice);

        priceStep = MathUtil.subtract(newHighPrice, newLowPrice) / gridRows;
        float labelX;
        labelX = leftTextPadding;

        float labelY;

        Log.e(tag, "drawVerticalRightValue: " + timeLabelSpacing);

        labelY = topPadding + dpToPx(4);

        canvas.drawText(formatNumber(newHighPrice - unitPerPixel * dpToPx(13), decimalPlaces), labelX, topTextY, axisTextPaint);

        for (int i = 1; i < gridRows; i++) {
            float labely = gridRowHeight * i + labelY;
            double priceValue = MathUtil.subtract(newHighPrice, (priceStep * i));
            canvas.drawText(formatNumber(priceValue, decimalPlaces), labelX, labely, axisTextPaint);
        }

        canvas.drawText(formatNumber(newLowPrice + unitPerPixel * dpToPx(2), decimalPlaces), labelX, bottomLabelY - dpToPx(2), axisTextPaint);
    }

    /**
     * Returns the text width of String.valueOf(number); drawSubLegend uses it as a vertical
     * offset.
     */
    private float measureNumber(Paint paint, double number) {
        return TextMeasureUtil.measureWidth(paint, String.valueOf(number));
    }

    protected int dpToPx(int dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    public int getGridNum() {
        return gridRows;
    }

    /**
     * Only stores the flag. It takes effect the next time calcLayout runs, when gridRows becomes 2
     * and the gap 0.
     */
    public void setGridNum(boolean showGrid) {
        this.showGrid = showGrid;
    }

    /**
     * Returns early without data, so every geometry field keeps its previous value until a list
     * exists. Taking 1dp as 3 px, a non-fullscreen candle view 800 px tall with no padding gets a
     * bottom area of 225 and a gap of 75. That gives candleAreaHeight 500, gridRowHeight 100,
     * chartTop 45, chartBottom 464 and bottomLabelY 500.
     */
    private void calcLayout() {

        LogUtil.i(tag, "calcData: getWidth()=" + getWidth());
        LogUtil.i(tag, "calcData: getRight()=" + getRight());


        if (forexInfo == null || forexInfo.getResult() == null || forexInfo.getResult().size() == 0) {
            LogUtil.d(tag, "calcData: 数据为空");
            return;
        }

        // Default grid rows and gap height
        if (!fullScreen) {
            if (!isRealtimeMode) {
                bottomAreaHeight = dpToPx(75);
                gridRows = 5;
            } else {
                bottomAreaHeight = 0;
                gridRows = 4;
            }


            gapHeight = dpToPx(25);

        } else {
            if (isRealtimeMode) {
                bottomAreaHeight = 0;
                gridRows = 5;


            } else {
                gridRows = 4;
                bottomAreaHeight = dpToPx(80);


            }
            gapHeight = 0;
        }


        // Adjust grid rows and gap height if the grid is not shown
        if (!showGrid) {
            gridRows = 2;
            gapHeight = 0;
        }
        rightStopX = getWidth() - dpToPx(1);
        LogUtil.d("chartdev", "rightStopx:" + rightStopX);
        // Calculate top text position
        topTextY = topPadding + dpToPx(13);
        LogUtil.d("chartdev", "topStartY:" + topTextY);

        chartWidth = getWidth();
        LogUtil.d("chartdev", "candleRight:" + chartWidth);

        candleAreaHeight = getHeight() - bottomPadding - topPadding - bottomAreaHeight - gapHeight;
        LogUtil.d("chartdev", "candleBgHeight:" + candleAreaHeight);

        timeLabelSpacing = chartWidth / 4f;


        gridRowHeight = candleAreaHeight / gridRows;

        chartTop = topPadding + priceTopPadding;
        chartBottom = (int) (getHeight() - bottomPadding - bottomAreaHeight - priceBottomPadding - gapHeight);
        chartHeight = chartBottom - chartTop;


        barAreaWidth = chartWidth;
        bottomLabelY = chartBottom + priceBottomPadding;

        // With fewer bars than minVisibleCount, the widest zoom is limited to width / bar count,
        // so the chart never shows fewer bars than exist.
        if (minVisibleCount > forexInfo.getResult().size()) {
            minVisibleCount = forexInfo.getResult().size();
        }
        minBarUnit = (float) MathUtil.divide(chartWidth, minVisibleCount);
        maxBarUnit = (float) MathUtil.divide(chartWidth, maxVisibleCount);


        Log.e(tag, "calcData: " + visibleCount);
        Log.e(tag, "calcData: " + forexInfo.getResult().size());


        // barUnitBase replaces the attribute value here, and the zoom resets to 1.
        if (visibleCount == 0) {
            barUnitBase = (float) MathUtil.divide(chartWidth, forexInfo.getResult().size());
        } else {
            barUnitBase = (float) MathUtil.divide(chartWidth, visibleCount);
        }

        scaleFactor = 1f;
        barWidth = barUnitBase;
        // Scale limits expressed as ratios of the base width. Width 1000 with visibleCount 100
        // gives base 10, minScale 3.33 / 10 = 0.333 and maxScale 20 / 10 = 2, so pinching allows
        // 300 down to 50 bars.
        minScale = maxBarUnit / barUnitBase;
        maxScale = minBarUnit / barUnitBase;


        // ------------------ 底部指标 ------------------
        chartBottomY = chartBottom;

        // The sub-chart starts below the candle area after room for two text lines and 2dp (time
        // labels and crosshair date tag), plus the gap.
        indicatorTop = chartBottom + textHeight + dpToPx(2) + textHeight + gapHeight;
        indicatorBottom = (int) (getHeight() - bottomPadding);
        // MACD 中心线位于副图中心
        macdCenterY = indicatorTop + (indicatorBottom - indicatorTop) / 2f;
        // 副图顶部留出 12dp 给 legend
        subChartTop = indicatorTop + dpToPx(12);
        // 上下各预留 12dp
        halfSubHeight = (indicatorBottom - indicatorTop - dpToPx(24)) / 2f;
        // Width of "-", used to shift negative minimum labels left so their digits line up.
        minusWidth = axisTextPaint.measureText("-");

        rightAxisX = getWidth() - rightAxisWidth;
        // Example: a 46dp strip of 138 px with a base width of 10 gives 13 bars.
        extraCandles = (int) (rightAxisWidth / barUnitBase);

        rightLabelX = rightAxisX + dpToPx(4);
        rightEdgeX = rightStopX - dpToPx(5);

        // Centres the widest expected price text, the bean's high, in a 52dp strip starting at
        // rightAxisX.
        priceLabelX = rightAxisX + (dpToPx(52) - axisTextPaint.measureText(formatNumber(forexInfo.getHighPrice(), decimalPlaces))) / 2f;


    }

    /**
     * Cancels the loading animators when a fresh list arrives.
     */
    private void resetScroll() {
        moveStep = 0;
        setAnimationStatus(animators, AnimStatus.CANCEL);

    }

    private String formatNumber(double num, int decimalPlaces) {
        return NumberFormatter.format(num, decimalPlaces);
    }

    /**
     * 测量View的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // wrap_content 时使用默认尺寸 200
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, 200);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {

            setMeasuredDimension(widthSize, 200);
        }
        calcLayout();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimationStatus(animators, AnimStatus.CANCEL);

    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION_TYPE {
    }


    /**
     * Crosshair point. ACTION_DOWN stores the raw position; updateTouchPoint converts y to chart
     * coordinates and clamps it to chartTop..chartBottom.
     */
    private float touchX;
    private float touchY;

    /**
     * Horizontal finger span at the last applied zoom step; it starts at 1 so the first ratio
     * never divides by zero.
     */
    private float lastPinchDistance = 1f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i(tag, "onTouchEvent: " + MotionEvent.actionToString(event.getAction()));

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        float moveY;
        // The same shift as updateTouchPoint: y minus candleAreaHeight, plus one grid row in
        // realtime mode. With candleAreaHeight 500, chartBottom 464 and an upper limit of 575, raw
        // y values strictly between 964 and 1075 are refused.
        if (isRealtimeMode) {
            moveY = event.getY() - candleAreaHeight + gridRowHeight;
        } else {
            moveY = event.getY() - candleAreaHeight;
        }

        // 副图区域内的触摸不处理
        if (moveY > chartBottom && moveY < candleAreaHeight + gapHeight + bottomPadding + topPadding) {
            LogUtil.w(tag, "onTouchEvent == ========================== moveY " + moveY);
            LogUtil.w(tag, "onTouchEvent == ========================== KChartBottom " + chartBottom);
            LogUtil.w(tag, "onTouchEvent == ========================== YYYY " + (candleAreaHeight + gapHeight + bottomPadding + topPadding));
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            // Each down clears the crosshair and schedules a new one. With a 500 ms timeout the
            // message fires 250 ms after the down, unless a move, second finger, cancel or up
            // removes it first.
            case MotionEvent.ACTION_DOWN:
                hideCrossLine();
                if (longPressEnabled) {
                    longPressHandler.removeMessages(MSG_LONG_PRESS);
                    longPressHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS, event.getDownTime() + longPressTimeout - 250L);
                    touchX = event.getX();
                    touchY = event.getY();
                }

                mTouchStartTime = System.currentTimeMillis();
                LogUtil.d(tag, "mTouchStartTime:" + mTouchStartTime);
                recordTouchStart(event);
                break;
            // Lifting the finger ends every gesture. A fast drag takes one last drag step at the
            // release point, and a pinch applies one last zoom. A plain tap with no crosshair
            // calls the toggle controller. The crosshair is hidden, the mode returns to 0, the
            // parent may intercept again and the tracker is freed.
            case MotionEvent.ACTION_UP: {
                cancelLongPress();
                VelocityTracker tracker = this.velocityTracker;
                int pointerId = event.getPointerId(0);
                tracker.computeCurrentVelocity(1000, FlingConfig.getMaxVelocity());
                float yVelocity = tracker.getYVelocity(pointerId);
                if ((Math.abs(tracker.getXVelocity(pointerId)) > FlingConfig.getMinVelocity() || Math.abs(yVelocity) > FlingConfig.getMinVelocity()) && mTouchMode == 1) {
                    LogUtil.i(tag, "惯性拖动");
                    performDrag(event);
                }
                if (mTouchMode == 4) {
                    LogUtil.i(tag, "惯性放大");
                    if (zoomEnabled) {
                        performZoom(event);
                    }
                }
                if (mTouchMode == 0 && !crossLineVisible && toggleController != null) {
                    if (toggleController.isOpen()) {
                        toggleController.open();
                    } else {
                        toggleController.close();
                    }
                }
                if (crossLineVisible) {
                    crossLineVisible = false;
                    postInvalidate();
                }
                mTouchMode = 0;
                allowParentIntercept();
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // During the first 100 ms after the down, moves only reset the start point, so
                // small jitter right after touching does not pan. After that, mode 0 turns into a
                // drag once x has moved more than 5 px from the start point.
                if (System.currentTimeMillis() - mTouchStartTime > 100L) {
                    LogUtil.i("ACTION_MOVE", "System.currentTimeMillis()-mTouchStartTime ==" + (System.currentTimeMillis() - mTouchStartTime));
                    if (mTouchMode == 4) {
                        LogUtil.i("ACTION_MOVE", "进入放大模式: ");
                    } else if (mTouchMode == 1) {
                        LogUtil.i("ACTION_MOVE", "进入拖动模式模式: ");
                    } else {
                        LogUtil.d("ACTION_MOVE", "未知模式");
                    }
                    if (mTouchMode == 1) {
                        if (crossLineVisible) {
                            LogUtil.i("ACTION_MOVE", "执行画十字线事件");
                            updateTouchPoint(event);
                        } else {
                            LogUtil.i("ACTION_MOVE", "执行拖动事件");
                            performDrag(event);
                        }
                    } else if (mTouchMode == 4) {
                        cancelLongPress();
                        disallowParentIntercept();
                        if (zoomEnabled) {
                            LogUtil.i("ACTION_MOVE", "执行放大事件");
                            performZoom(event);
                        }
                    } else if (Math.abs(distance(event.getX(), touchStartPoint.x)) > 5.0F) {
                        if (crossLineVisible) {
                            mTouchMode = 1;
                            LogUtil.i("ACTION_MOVE", "执行画十字线事件");
                            updateTouchPoint(event);
                        } else {
                            mTouchMode = 1;
                            LogUtil.i("ACTION_MOVE", "执行拖动事件 " + Math.abs(distance(event.getX(), touchStartPoint.x)));
                            LogUtil.i("ACTION_MOVE", "mTouchStartPoint.x " + touchStartPoint.x);
                            LogUtil.i("ACTION_MOVE", "event.getX() " + event.getX());
                            performDrag(event);
                        }
                    } else {
                        LogUtil.i("ACTION_MOVE", "Math.abs(distance(event.getX(), mTouchStartPoint.x))" + Math.abs(distance(event.getX(), touchStartPoint.x)));
                    }
                    break;
                }
                recordTouchStart(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = 0;
                cancelLongPress();
                break;
            // A pinch starts only when the fingers are more than 20 px apart horizontally and no
            // crosshair is shown. The midpoint is stored because performZoom keeps the bar under
            // it centred.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    cancelLongPress();
                    disallowParentIntercept();
                    recordTouchStart(event);

                    lastPinchDistance = getPinchDistance(event);
                    LogUtil.i(tag, "双指按下起始手指距离: " + lastPinchDistance);
                    if (!crossLineVisible && lastPinchDistance > 20.0F) {
                        mTouchMode = 4;
                        computeMidpoint(pinchCenter, event);
                        LogUtil.i(tag, "绑定放大事件");
                    }
                }
                break;
            // Mode 2 is neither 1 nor 4, so a later move of more than 5 px from the start point
            // switches back to drag mode 1.
            case MotionEvent.ACTION_POINTER_UP:
                FlingConfig.handlePointerUp(event, velocityTracker);
                mTouchMode = 2;
                cancelLongPress();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Stops a scrolling parent from taking the gesture while a pinch is in progress.
     */
    public void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Handed back on ACTION_UP so the parent can scroll again.
     */
    public void allowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void recordTouchStart(MotionEvent event) {
        touchStartPoint.set(event.getX(), event.getY());
    }

    /**
     * Drag pans by whole candles. A finger moving right gives a positive delta and a negative
     * moveStep, which moves the window toward older rows; a finger moving left moves it toward
     * newer rows. floor and ceil both round toward zero, so only whole candles of movement shift
     * the window. With barWidth 10, a delta of +23 gives moveStep -2 and a delta of -23 gives +2.
     */
    private void performDrag(MotionEvent event) {
        if (!isRealtimeMode) {
            cancelLongPress();
            float totalDelta = event.getX() - touchStartPoint.x;

            if (Math.abs(totalDelta) < 1f) {
                return;
            }

            if (totalDelta > 0) {
                moveStep = -(int) Math.floor(totalDelta / barWidth);
            } else {
                moveStep = -(int) Math.ceil(totalDelta / barWidth);
            }
            LogUtil.d("chartdev", "moveStep:" + moveStep);
            // The start point moves only after a whole-candle step, so a slow drag adds up until
            // it covers a full bar.
            if (moveStep != 0) {
                touchStartPoint.x = event.getX();


                int candleSize = getCandleSize();
                LogUtil.d("chartdev", "candleSize:" + candleSize);
                LogUtil.d("chartdev", "mListSize:" + dataSize);
                LogUtil.d("chartdev", "mCurrentIndex:" + startIndex);
                // Right-move limit. Example with 300 bars and 100 visible: start 150 and step 3
                // give 153..253. Start 195 and step 5 reach 200, which is not below 199, so the
                // window pins to 200..300.
                int linksize = dataSize - candleSize - 1;
                if (moveStep > 0) {//右移
                    if (startIndex + moveStep < linksize) {
                        LogUtil.i(tag, "performDrag: forcexInfoBean.getResult().size()" + forexInfo.getResult().size());
                        LogUtil.i(tag, "performDrag: candleSize" + candleSize);
                        Log.e(tag, "performDrag: " + extraCandles);
                        // This branch is taken when the window start is already within
                        // extraCandles of the end. It moves only the start, and resets the window
                        // to the end when the start overshoots.
                        if (startIndex > (dataSize - candleSize - extraCandles)) {

                            startIndex = startIndex + moveStep;

                            if (startIndex > (lastIndex + extraCandles - candleSize)) {
                                startIndex = lastIndex - candleSize;
                                lastIndex = dataSize;
                            }
                            LogUtil.i(tag, "performDrag: mCurrentIndex=" + startIndex);
                            LogUtil.i(tag, "performDrag: LastIndex=" + lastIndex);
                        } else {

                            startIndex = startIndex + moveStep;
                            lastIndex = startIndex + candleSize;
                            if (lastIndex > dataSize) {
                                lastIndex = dataSize;
                                startIndex = lastIndex - candleSize;
                            }
                            LogUtil.d(tag, "performDrag: mCurrentIndex=" + startIndex);
                            LogUtil.d(tag, "performDrag: LastIndex=" + lastIndex);
                        }
                    } else {
                        startIndex = dataSize - candleSize;
                        lastIndex = dataSize;
                    }
                } else if (moveStep < 0) {//左移
                    if (startIndex > 0) {
                        if (startIndex + moveStep > 0) {
                            if (startIndex > (forexInfo.getResult().size() - candleSize)) {
                                startIndex = startIndex + moveStep;
                            } else {
                                startIndex = startIndex + moveStep;
                                lastIndex = startIndex + candleSize;
                                if (lastIndex > dataSize) {
                                    lastIndex = dataSize;
                                    startIndex = lastIndex - candleSize;
                                }
                            }
                        } else {
                            // A left move past the first bar pins the window at 0..candleSize and
                            // asks for the previous page; start 2 with step -3 ends here.
                            startIndex = 0;
                            lastIndex = candleSize;
                            loadMoreData();
                        }
                    } else {
                        startIndex = 0;
                        lastIndex = candleSize;
                        loadMoreData();
                    }
                }
            }

            if (periodMinutes != 101 && dataLoaded) {
                invalidate();
            }
        }

    }


    /**
     * Signed difference; callers take the absolute value themselves.
     */
    protected static float distance(float x, float y) {
        return x - y;
    }

    /**
     * Applies a zoom step once the horizontal span has changed by more than 5 px. The bar under
     * the pinch midpoint in the old window is then kept in the centre. With window 200..300, width
     * 1000 and midpoint x 500, the centre is 250; a scale of 2 gives barWidth 20, 50 bars and a
     * new window of 225..275. Windows that would run past either end are clamped, and the left end
     * asks for older data.
     */
    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) return;

        float currentSpan = getPinchSpan(event);
        float deltaSpan = Math.abs(currentSpan - lastPinchDistance);
        LogUtil.i(tag, "performZoom: " + currentSpan);

        if (deltaSpan > 5 && mTouchMode == 4) {
            float scale = currentSpan / lastPinchDistance;
            // After clamping, scaleFactor equals the limit exactly, so further pinches in the same
            // direction are ignored rather than recomputing the window.
            if ((scale > 1 && scaleFactor == maxScale) || (scale < 1 && scaleFactor == minScale)) {
                return;
            }

            // The reference span moves only when a step is applied, so small finger movements add
            // up until they pass the 5 px threshold.
            lastPinchDistance = currentSpan;
            scaleFactor *= scale;

            scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale));
            applyScale(scaleFactor);
            LogUtil.i(tag, "scale: " + scale + "   mScaleFactor    " + scaleFactor + "    maxScale    " + maxScale);

            // 限制索引范围（避免越界）
            int lastCandleIndext = getCandleSize();
            float newScaleCenter = startIndex + (lastIndex - startIndex) * pinchCenter.x / chartWidth;

            if (newScaleCenter + (lastCandleIndext / 2) > dataSize) {
                lastIndex = dataSize;
                startIndex = lastIndex - lastCandleIndext;
                invalidate();
            } else if ((newScaleCenter - (lastCandleIndext / 2) < 0)) {
                startIndex = 0;
                lastIndex = startIndex + lastCandleIndext;
                loadMoreData();
                LogUtil.i(tag, "performZoom: " + startIndex);
                LogUtil.i(tag, "performZoom: " + lastIndex);
                LogUtil.i(tag, "performZoom: " + "放大导致加载更多");
            } else {
                startIndex = (int) (newScaleCenter - lastCandleIndext / 2);
                lastIndex = startIndex + lastCandleIndext;
                LogUtil.i(tag, "performDrag: mCurrentIndex=" + startIndex + " LastIndex=" + lastIndex + " listSize=" + forexInfo.getResult().size());
                invalidate();
            }


        }
    }


    /**
     * Only the horizontal distance counts; vertical finger spread does not zoom.
     */
    private float getPinchSpan(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }

    /**
     * Compute the middle point of the two specified points.
     *
     * @param result receives the middle point.
     * @param event  the event.
     */
    private static void computeMidpoint(PointF result, MotionEvent event) {
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        result.set(x, y);
    }

    private static float getPinchDistance(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }


    /**
     * Runs on the handler's thread when the scheduled message fires. The crosshair first uses the
     * raw position saved at ACTION_DOWN, until a move passes through updateTouchPoint.
     */
    private void dispatchLongPress() {
        LogUtil.i(tag, "dispatchLongPress: ");
        crossLineVisible = true;
        postInvalidate();
    }


    @Override
    public void cancelLongPress() {
        longPressHandler.removeMessages(MSG_LONG_PRESS);
        if (crossLineVisible) {
            crossLineVisible = false;
            postInvalidate();
        }
        if (longTouchListener != null) {
            longTouchListener.onLongTouchCancel();
        }
    }

    /**
     * Unlike cancelLongPress, this one does not notify the listener.
     */
    private void hideCrossLine() {
        longPressHandler.removeMessages(MSG_LONG_PRESS);
        crossLineVisible = false;
        postInvalidate();
    }


    /**
     * x is capped at chartWidth. Outside full screen, y gets the same shift as the region filter
     * in onTouchEvent, and it is then clamped to chartTop..chartBottom, so the price tag never
     * shows a value outside the chart range.
     */
    private void updateTouchPoint(MotionEvent event) {
        // On press finger, long cross is displayed
        touchX = event.getX() > chartWidth ? chartWidth : event.getX();
        if (fullScreen) {
            touchY = event.getY();
        } else {
            if (isRealtimeMode) {
                touchY = event.getY() - candleAreaHeight + gridRowHeight;
            } else {
                touchY = event.getY() - candleAreaHeight;
            }
        }
        touchY = touchY < chartTop ? chartTop : touchY;
        touchY = touchY > chartBottom ? chartBottom : touchY;

        if (toggleController != null) {
            toggleController.open();
        }
        invalidate();
    }


    public interface OnLongTouchListener {

        void onLongTouchCancel();

        void onDataSelected(ForexInfoBean.KLineBar data);
    }


    @DebugLog
    public void drawCrossLine(Canvas canvas, float x, float y) {

        int location = (int) Math.floor(((x) / barWidth));
        int index;
        if (startIndex + location > dataSize - 1) {
            index = dataSize - 1;
        } else {
            index = startIndex + location;
        }
        selectedIndex = index;

        float drawX = (location + 0.5f) * barWidth;

        float skip = dpToPx(14);
        float lineWidth = dpToPx(10);

        // 水平线（分段绘制，不穿过中心，便于显示信息）
        canvas.drawLine(0, y, drawX - skip, y, crosshairPaint);
        canvas.drawLine(drawX + skip, y, rightAxisX, y, crosshairPaint);

        canvas.drawLine(drawX, topPadding, drawX, y - skip, crosshairPaint);
        canvas.drawLine(drawX, y + skip, drawX, bottomLabelY, crosshairPaint);

        // 中心绘制加号
        canvas.drawLine(drawX - lineWidth, y, drawX + lineWidth, y, crosshairPaint);
        canvas.drawLine(drawX, y - lineWidth, drawX, y + lineWidth, crosshairPaint);

        // 价格与日期标签
        drawPriceTag(canvas, y);

        drawBottomMoveValue(canvas, drawX, index);

        LogUtil.i(tag, "location: " + index);
        if (longTouchListener != null && !isRealtimeMode) {
            longTouchListener.onDataSelected(forexInfo.getResult().get(index));
        }


    }


    /**
     * Half width of the date tag under the crosshair, making the tag 40dp wide.
     */
    private float labelHalfWidth = dpToPx(20);

    /**
     * The tag is a 14dp-tall box just below bottomLabelY, centred on the bar. The time is measured
     * with axisTextPaint but drawn with labelPaint; both use 10dp text.
     */
    private void drawBottomMoveValue(Canvas canvas, float drawX, int location) {
        // drawX 是 K线中心x
        RectF labelRect = new RectF(
                drawX - labelHalfWidth,
                bottomLabelY,
                labelHalfWidth + drawX,
                bottomLabelY + dpToPx(14)
        );

        fillRect(canvas, labelRect, crosshairPaint);


        String selectedOpenTime = formatTimeText(periodMinutes, DateUtil.formatDateTime(Long.parseLong((forexInfo.getResult().get(location).getTime())) * 1000L));

        LogUtil.d(tag, "drawBottomMoveValue:" + selectedOpenTime);
        float dateWidth = axisTextPaint.measureText(selectedOpenTime);

        canvas.drawText(selectedOpenTime, drawX - dateWidth / 2, bottomLabelY + dpToPx(11), labelPaint);

        ForexInfoBean.KLineBar data = forexInfo.getResult().get(location);
        ohlcText = " , "
                + formatNumber(data.getOpen_price(), decimalPlaces) + " , "
                + formatNumber(data.getHigh(), decimalPlaces) + " , "
                + formatNumber(data.getLow(), decimalPlaces) + " , "
                + formatNumber(data.getClose(), decimalPlaces);

    }

    /**
     * The tag is one text height tall, centred on the finger's y, and runs from rightAxisX to one
     * dp before the right edge.
     */
    private void drawPriceTag(Canvas canvas, float y) {
        // y 是手指触摸的位置
        float labelHeight = textHeight;
        float left = rightAxisX;          // 右侧轴区域左边界
        float right = getWidth() - dpToPx(1);
        float top = y - (labelHeight / 2.0f);    // 垂直居中
        float bottom = labelHeight / 2.0f + y; // 垂直居中

        RectF rect = new RectF(left, top, right, bottom);

        fillRect(canvas, rect, crosshairPaint);
        float textY = labelHeight / 3.0f + y;
        String priceText = formatPriceAt(y);
        canvas.drawText(priceText, rightAxisX + rightTextPadding, textY, labelPaint);


    }

    @NonNull
    private String formatPriceAt(float y) {
        float priceY = (y - chartTop);
        double value = MathUtil.subtract(highPrice, (priceY * (highPrice - lowPrice)) / chartHeight);
        return formatNumber(value, decimalPlaces);
    }

    private void fillRect(Canvas canvas, RectF rightLabelRect, Paint crossLinePaint) {
        canvas.drawRect(rightLabelRect, crossLinePaint);
    }

    /**
     * Absolute list index of the bar under the crosshair. updateHoverIndex and drawCrossLine write
     * it, and the legends read it; it is 0 before the first touch.
     */
    private int selectedIndex = 0;

}
