/*
 * Draws a scrollable, pinch-zoomable candlestick or close-price line chart of the bars held in a
 * ForexInfoBean. Around the chart it draws a price axis on the right, a time axis below, a grid, a
 * latest-price line when a quote is set, and a crosshair readout. Data arrives through the
 * DataCallback methods: onLoadStart shows three pulsing circles, and onLoadSuccess stores or
 * prepends bars, sets loading to true and recalculates geometry. The visible window is the
 * half-open index range startIndex to endIndex, which onDraw and every drawing method share and
 * which onTouchEvent moves through scrollByDrag and zoomByPinch. Dragging past the first bar calls
 * loadPrevious, which asks ForexNetService for earlier bars; these come back through onLoadSuccess
 * as a load-more.
 */
package com.pelrivio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

import com.pelrivio.R;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.forexproduct.menu.LayoutMenu;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.forexproduct.util.IndicatorCalculator;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;

import hugo.weaving.DebugLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SuperView extends View implements DataCallback<ForexInfoBean> {

    /**
     * Height of the plotting band between paddingTop and paddingBottom; rowHeight is one fifth of
     * it, giving five bands between the six grid lines.
     */
    private float chartHeight;
    private float rowHeight;

    /**
     * Commands understood by setAnimationStatus: START starts only stopped animators, while END
     * and CANCEL act only on running ones.
     */
    public enum AnimStatus {
        START,
        END,
        CANCEL
    }

    /**
     * Holds every loaded bar; load-more results are inserted at index 0, so row 0 is the bar whose
     * time loadPrevious sends as its key.
     */
    private ForexInfoBean forexData;
    /**
     * contentWidth is the chart width left of the price-label column; calcData sets it together
     * with bottomLimit, bottomY and plotWidth.
     */
    protected int contentWidth, bottomLimit;
    protected float bottomY;
    protected int plotWidth;
    protected Paint axisPaint;
    /**
     * Added to every candle Y; calcData sets it to paddingTop, so maxPrice lands on the top grid
     * line.
     */
    protected float offsetY = 0f;
    /**
     * onLoadSuccess fills these from the bean's totals, but computeRange replaces maxPrice and
     * minPrice with the visible window's high and low on every frame.
     */
    double maxPrice, minPrice, maxCount;
    protected Paint gridPaint;
    protected Paint loadingPaint;
    protected RectF candleRect;
    /**
     * Fractions of candleStep used by drawCandles. leftPaddingRatio plus slotRatio make one full
     * step, so a body of width bodyWidthRatio sits centered with a sixth of a step on each side.
     * The wick, at leftPadding plus wickOffsetRatio, lands on the step's midpoint.
     */
    protected float leftPaddingRatio = 1f / 6f,
            wickOffsetRatio = 1f / 3f,
            centerRatio = 1f / 2f,
            slotRatio = 5f / 6f,
            bodyWidthRatio = 2f / 3f;
    /**
     * Bar period received in onLoadSuccess; it selects the time-label formats and is passed back
     * to loadMoreKLine.
     */
    protected int period = 0;
    protected float density;

    protected Paint candlePaint = new Paint();
    protected int densityDpi;
    /**
     * Horizontal pixels per bar; calcData sets it to contentWidth / 100, and setScale multiplies
     * the base width by the zoom factor.
     */
    float candleStep = 0f;
    /**
     * Whole bars to shift the window by on the current drag step; a positive value moves toward
     * later bars.
     */
    private int scrollDelta = 0;
    /**
     * First visible bar index; endIndex is exclusive, and the scroll and zoom paths set it to
     * startIndex plus getCandleSize.
     */
    private int startIndex = 0;
    private String tag = "SuperView";
    /**
     * One color per loading circle, in the same order as circleScales and the animators.
     */
    private int[] candleColors = {
            getColor(R.color.color_1),
            getColor(R.color.color_2),
            getColor(R.color.color_3)
    };
    /**
     * True once a load has delivered data; while false, onDraw draws only the loading circles.
     */
    private boolean loading = false;
    private int dataCount = 0;
    private boolean loadingPrevious = false;
    /**
     * Set by setACTION(1000); while it is set, moves update the crosshair instead of scrolling,
     * and taps do not toggle the menu.
     */
    private boolean crosshairMode = false;
    /**
     * Current scale of each loading circle, written by the animator listeners and read by
     * drawLoadingCircles.
     */
    private float[] circleScales = {1f, 1f, 1f};
    float gridStartX = 0f;
    public int mode = 0;
    public int action = 0;
    private int endIndex;
    /**
     * Zoom multiplier applied to baseCandleWidth; zoomByPinch clamps it to minScale..maxScale, and
     * calcData resets it to 1.
     */
    private float scaleFactor = 1.0f;
    public String symbol;
    private boolean noMoreData = false;
    /**
     * Cleared after the first loaded frame, so showLatestCandles runs only once per view instance.
     */
    private boolean needDefaultPosition = true;
    /**
     * Time of the last loadPrevious request, used for its 300 ms throttle.
     */
    private long lastLoadTime;
    private float paddingTop = dp(45), paddingBottom = dp(20);
    /**
     * Horizontal finger gap at the previous zoom step; each zoom multiplies by the ratio of the
     * new gap to this one and then stores the new gap.
     */
    private float lastPinchDistance = 1;
    protected int touchState = 0;//0:手指抬起 1:滑动 4:放大缩小
    /**
     * Anchor for drag deltas; scrollByDrag moves it only when at least one whole bar was scrolled,
     * so movement smaller than a bar accumulates.
     */
    private PointF lastTouchPoint = new PointF();
    /**
     * Midpoint of the two fingers at pointer-down; it is not updated during the pinch, so the zoom
     * stays anchored where the gesture began.
     */
    private PointF pinchCenter = new PointF();
    /**
     * Distance between time labels, and so between their vertical grid lines.
     */
    private float labelSpacing = dp(80);
    public float baseCandleWidth = dp(8);
    /**
     * Limits set by calcData, from which maxScale and minScale are derived.
     */
    public float maxCandleWidth = 0;
    public float minCandleWidth = 0;
    public float labelGap = dp(6), rightMargin = dp(6);
    /**
     * Width of the high-price label as measured by resetPriceWidth; calcData subtracts it,
     * together with labelGap and rightMargin, from the view width to get contentWidth.
     */
    private float priceLabelWidth;
    private TextPaint labelPaint;


    private float boxHalfWidth = dp(20);//十字架中间box 的宽度一半
    private float boxPadding = dp(4);
    private Paint crossLinePaint;

    /**
     * Must be called before the first tap or crosshair move, because onTouchEvent and
     * updateCrosshair call layoutMenu without a null check.
     */
    public void setLayoutMenu(LayoutMenu layoutMenu) {
        this.layoutMenu = layoutMenu;
    }

    private LayoutMenu layoutMenu;


    private List<Animator> animators;
    private RectF labelRect;
    private float touchX;
    private float touchY;
    private float contentBottom;
    private Paint closeLinePaint;
    private Path candlePath;
    private Paint indexTextPaint;
    /**
     * Prefix drawn at the top left; in crosshair mode, the moveValueText built by
     * drawBottomMoveValue is appended to it.
     */
    private String hintText = "";
    private int decimalPlaces;
    private Paint priceLine;
    /**
     * Latest quote; onDraw calls drawPriceLine only when this is non-null.
     */
    private QuoteData rtQuote;

    /**
     * Plain float difference, used by onTouchEvent for the drag threshold.
     */
    protected static float subtract (float a, float b)

    {
        return a - b;
    }
    /**
     * Obtained lazily on the first event and recycled on up or cancel, so each gesture gets a
     * fresh tracker.
     */
    private VelocityTracker velocityTracker;
        /**
         * Runs a small state machine on touchState. A horizontal move of more than 10 px from the
         * down point starts a drag (state 1). A second finger more than 20 px away horizontally
         * starts a zoom (state 4). Lifting a finger while others stay down gives state 2, and up
         * resets to 0. Outside crosshair mode, a gesture that ends while still in state 0 counts
         * as a tap and toggles the menu. Every event is consumed by returning true.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            
            // Cancel recycles the tracker here; the switch below only resets touchState for it.
            final int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_CANCEL) {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }
            
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    recordTouch(event); // 记录最后一次触摸位置
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchState == 4) {
                        //表示正在进行放大操作
                        LogUtil.log(tag, "进入放大模式: ");
                    } else if (touchState == 1) {
                        //表示正在进行拖动操作
                        LogUtil.log(tag, "进入拖动模式模式: ");
                    } else {
                        LogUtil.warn(tag, "未知模式");
                    }
                    if (touchState == 1) {
                        //拖曳操作
                        if (crosshairMode) {
                            updateCrosshair(event);
                        } else {
                            scrollByDrag(event);
    
                        }
                    } else if (touchState == 4) {
                        requestNoIntercept();
                        zoomByPinch(event);
                        LogUtil.log(tag, "执行放大事件");
                    } else if (touchState == 0 || touchState == 2) {
                        if (Math.abs(subtract(event.getX(),lastTouchPoint.x)) > 10) {
                                if (crosshairMode) {
                                      updateCrosshair(event);
                            } else {
                                    // Entering state 1 here makes the later up event skip the tap
                                    // toggle.
                                    touchState = 1;
                                    scrollByDrag(event);
                             }
                        }
    
                    }
                    
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Only the horizontal gap counts, so fingers placed one above the other give a
                    // gap near 0 and do not start a zoom.
                    if (event.getPointerCount() >= 2) {
                        requestNoIntercept();
                        recordTouch(event);
                        lastPinchDistance = pointerSpan(event);//记录两指开始时的距离
                        LogUtil.log(tag, "双指按下起始手指距离: " + lastPinchDistance);
                        if (lastPinchDistance > 20) {
                            touchState = 4;
                            midpoint(pinchCenter, event);//双指中心
                            LogUtil.log(tag, "绑定放大事件");
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one finger of a pinch ends zooming; state 2 lets the remaining
                    // finger start a fresh drag once it passes the 10 px threshold.
                    FlingConfig.handlePointerUp(event,velocityTracker);
                    touchState = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    // Velocities are computed in pixels per second (units of 1000 ms) and capped
                    // at FlingConfig's maximum.
                    final VelocityTracker temp = velocityTracker;
                    int pointerId = event.getPointerId(0);
                    temp.computeCurrentVelocity(1000, FlingConfig.getMaxVelocity());
                    final float yVelocity = temp.getYVelocity(pointerId);
                    final float xVelocity = temp.getXVelocity(pointerId);
                        //若惯性速度大于阈值，再进行惯性拖动
                    if ((Math.abs(xVelocity) > FlingConfig.getMinVelocity()
                                || Math.abs(yVelocity) > FlingConfig.getMinVelocity()) && touchState == 1) {
                        // The fling branch applies one more drag step from the up position; no
                        // further motion follows it.
                        LogUtil.log(tag, "惯性拖动");
                        scrollByDrag(event);
                    }
                    if (touchState == 4) {
                        LogUtil.log(tag, "惯性放大");
                        zoomByPinch(event);
                    }
                    // State 0 at up means that no drag or zoom started, so the gesture is treated
                    // as a tap.
                    if (touchState == 0) {
                        if (!crosshairMode) {
                            //显示或隐藏菜单
                            if (layoutMenu.isShowing()) {
                                layoutMenu.hide();
                            } else {
                                layoutMenu.show();
                            }
                        }
                    }
                    if (crosshairMode) {
                        updateCrosshair(event);
                    }
                    
                    touchState = 0;// 手指抬起重置状态
                    allowIntercept();// 允许父控件再次拦截
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchState = 0;
                    break;
                default:
                    break;
            }
            
            return true;
        }
    
    /**
     * Clamps the crosshair point to the chart: x no further right than contentWidth, and y between
     * paddingTop and contentBottom. For example, with paddingTop 135 a touch at y 40 is drawn at
     * 135. It also hides the menu and redraws.
     */
    private void updateCrosshair(MotionEvent event){

        touchX = event.getX() > contentWidth ? contentWidth : event.getX();
        touchY = event.getY();
        touchY = touchY < paddingTop ? paddingTop : touchY;
        touchY = touchY > contentBottom ? contentBottom : touchY;
        layoutMenu.hide();
        invalidate();
    }

    /*使用拖动手势， 来接管滚动操作。*/
    private void scrollByDrag(MotionEvent event) {
        // Converts the finger's travel into whole bars, truncating toward zero, and inverts the
        // sign. With candleStep 10, a 25 px drag to the right gives floor(2.5) = 2 and scrollDelta
        // -2 (toward earlier bars). A 25 px drag to the left gives ceil(-2.5) = -2 and scrollDelta
        // 2.
        final float deltaX = event.getX() - lastTouchPoint.x;
        if (deltaX > 0) {
            scrollDelta = -(int) Math.floor(deltaX / candleStep);
        } else {
            scrollDelta = -(int) Math.ceil(deltaX / candleStep);
        }

        if (scrollDelta != 0) {

            //因为scrollDelta取得是整数，可能不为小数移动，只有整数时才更新触摸位置。
            lastTouchPoint.x = event.getX();
            // coveredCount bars fit on screen; endIndexDataCount is the highest startIndex that
            // still keeps the window full.
            final int coveredCount = getCandleSize();
            final int endIndexDataCount = dataCount - coveredCount;
            if (scrollDelta > 0) {
                //向左拖动
                if (startIndex + scrollDelta < endIndexDataCount) {
                    startIndex += scrollDelta;
                    endIndex = startIndex + coveredCount;
                    if (endIndex > dataCount) {
                        endIndex = dataCount;
                        startIndex = endIndex - coveredCount;
                    }
                } else {
                    // Scrolling past the newest bar pins the window to the last coveredCount bars;
                    // for example, dataCount 500 and coveredCount 100 give 400 to 500.
                    startIndex = dataCount - coveredCount;
                    endIndex = dataCount;
                }
            } else if (scrollDelta < 0) {
                //向右拖动
                if (startIndex > 0) {
                    // A result of exactly 0 or below takes the else branch, which pins the window
                    // at the oldest bar and asks for earlier data.
                    if ((startIndex + scrollDelta) > 0) {
                        startIndex += scrollDelta;
                        endIndex = startIndex + coveredCount;
                        if (endIndex > dataCount) {
                            endIndex = dataCount;
                            startIndex = endIndex - coveredCount;
                        }
                    } else {
                        startIndex = 0;
                        endIndex = coveredCount;
                        loadPrevious();
                    }
                } else {
                    // Already at the oldest bar, so each further rightward drag step retries
                    // loadPrevious, which throttles itself.
                    startIndex = 0;
                    endIndex = coveredCount;
                    loadPrevious();
                }
            }
        }

        // The redraw happens only once data has loaded and period is not 101.
        if (period != 101 && loading) {
            invalidate();
        }
    }

    /**
     * Zooms by the ratio of the current horizontal finger gap to the previous one, then recenters
     * the window on pinchCenter. Example: a gap growing from 200 to 240 px gives scale 1.2, so
     * scaleFactor goes from 1 to 1.2, candleStep from 10 to 12, and coveredCount becomes 83 on a
     * 1000 px chart. With a window of 900 to 1000 and the pinch at x 500, the center index is 950.
     * coveredCount / 2 is 41 by integer division, so the new window is 909 to 992.
     */
    private void zoomByPinch(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            final float span = pinchDistance(event);

            LogUtil.log(tag, "performZoom: " + span);
            // Gaps of 50 px or less are ignored.
            if (span > 50 && touchState == 4) {
                //lastPinchDistance:上一次记录的双指距离

                final float scale = span / lastPinchDistance;//两次距离之比作为放大倍数
                // Skips the step when pushing further in a direction that is already at its limit,
                // so lastPinchDistance keeps the gap at which the limit was reached.
                if ((!(scale > 1) || scaleFactor != maxScale) && (!(scale < 1) || scaleFactor != minScale)) {//未达到最大或最小时才缩放
                    lastPinchDistance = span;//记录当前双指距离
                    scaleFactor *= scale;
                    scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale));
                    //设置新的蜡烛图宽度
                    setScale(scaleFactor);
                    LogUtil.log(tag, "scale: " + scale + "   mScaleFactor    " + scaleFactor + "    maxScale    "
                            + maxScale);
                    final int coveredCount = getCandleSize();
                    //根据双指手势中心，移动蜡烛、重新选取蜡烛的范围。
                    float pinchCenterIndex =startIndex+(endIndex-startIndex)*pinchCenter.x/contentWidth;
                    float rightValue = pinchCenterIndex + coveredCount / 2;
                    float leftValue =  pinchCenterIndex - coveredCount / 2;
                    // A window that would run past the newest bar is pinned to the end; one that
                    // would start before bar 0 is pinned to the start and requests earlier bars.
                    if (rightValue > dataCount) {
                        endIndex = dataCount;
                        startIndex = dataCount - coveredCount;
                    } else if (leftValue < 0) {
                        startIndex = 0;
                        endIndex = startIndex + coveredCount;
                        loadPrevious();
                        LogUtil.log(tag, "performZoom: 放大导致加载更多");
                    } else {
                        startIndex = (int) (pinchCenterIndex - coveredCount / 2);
                        endIndex = startIndex + coveredCount;
                    }

                    invalidate();
                }
            }
        }
    }

    /**
     * Only the horizontal gap between the first two pointers; pointerSpan computes the same value
     * at pointer-down.
     */
    private float pinchDistance(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }

    private void recordTouch(MotionEvent event) {
        lastTouchPoint.set(event.getX(), event.getY());
    }

    /**
     * Averages both coordinates of the first two pointers.
     */
    private static void midpoint(PointF dst, MotionEvent event) {
        dst.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Keeps ancestors from intercepting the gesture while dragging or zooming; allowIntercept
     * undoes this at up.
     */
    public void requestNoIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private static float pointerSpan(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }


    /**
     * Every constructor keeps the context and runs init.
     */
    public SuperView(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public SuperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public SuperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Value 1000 turns on the crosshair at the view's center without changing the drawing action.
     * Any other value becomes the action read by onDraw (1003 for the close line, otherwise
     * candles) and turns the crosshair off.
     */
    public void setACTION(int action) {
        if (action == 1000) {
            touchX = (getWidth() / 2);
            touchY = (getHeight() / 2);
            crosshairMode = true;
        } else {
            this.action = action;
            crosshairMode = false;
        }
        invalidate();
    }

    private Context context;

    public void allowIntercept() {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * The radius is the smaller view side minus 20, divided by 48, and the circles sit 2r + 10
     * apart so that the middle one is centered. For a 1080 by 600 view, r is about 12.08, x is
     * about 505.8, and the centers are about 505.8, 540 and 574.2. Each circle is scaled about its
     * own center by circleScales.
     */
    public void drawLoadingCircles(Canvas canvas) {
        try {
            float radius = (Math.min(getWidth(), getHeight()) - 10f * 2f) / 48f;
            float x = getWidth() / 2 - (radius * 2 + 10f);
            float y = getHeight() / 2;
            loadingPaint.setColor(Color.RED);
            for (int i = 0; i < 3; i++) {
                canvas.save();
                canvas.translate((radius * 2) * i + x + i * 10f, y);
                canvas.scale(circleScales[i], circleScales[i]);
                loadingPaint.setColor(candleColors[i]);
                canvas.drawCircle(0, 0, radius, loadingPaint);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void init() {
        // Creating the animators also starts them, so the loading circles pulse from construction
        // on.
        animators = createAnimators();
        setAnimators(animators);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;

        //网格线画笔配置
        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        // 102 of 255, about 40 percent opacity.
        gridPaint.setAlpha(102);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setTextSize(dp(10));

        loadingPaint = new Paint();
        loadingPaint.setColor(Color.WHITE);
        loadingPaint.setStyle(Paint.Style.FILL);
        loadingPaint.setAntiAlias(true);

        candlePaint.setAntiAlias(true);
        candlePaint.setStyle(Paint.Style.FILL);

        crossLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossLinePaint.setColor(getResources().getColor(R.color.crosslinecolor));
        crossLinePaint.setStrokeWidth(dp(1));
        indexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indexTextPaint.setColor(getColor(R.color.index_text_item_color));
        indexTextPaint.setTextSize(dp(11));

        candlePath = new Path();
        closeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        closeLinePaint.setColor(getResources().getColor(R.color.crosslinecolor));
        closeLinePaint.setStrokeWidth(dp(1));
        closeLinePaint.setStyle(Paint.Style.STROKE);
        closeLinePaint.setStrokeCap(Paint.Cap.ROUND);
        closeLinePaint.setStrokeJoin(Paint.Join.ROUND);

        priceLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        priceLine.setStrokeWidth(dp(1));
        priceLine.setColor(getColor(R.color.rt_line_color));


        // Must follow the axisPaint text size setting, because textHeight is measured from that
        // paint.
        updateTextHeight();
        candleRect = new RectF();

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(getColor(R.color.white));
        labelPaint.setTextSize(dp(10));

        labelRect = new RectF();


    }

    /**
     * Replaces the animators with freshly started ones and clears loading, so the next frames show
     * the pulsing circles again.
     */
    @Override
    public void onLoadStart(Object o) {
        animators = createAnimators();
        setAnimators(animators);
        setAnimationStatus(animators, AnimStatus.START);
        loading = false;
        this.invalidate();
    }

    /**
     * On a first load, the window is set to end at size and start 100 before that. On a
     * load-more, the new rows are inserted at index 0, so the window restarts at
     * ForexNetService.recordCount so that the same rows stay in view.
     */
    @Override
    public void onLoadSuccess(ForexInfoBean result, int period, String symbol, boolean isLoadMore) {
        // Set before the branches; it is cleared again only if no data is held afterwards.
        loading = true;
        this.period = period;
        //非拼加载且数据不为空时为首次加载
        if (!isLoadMore && result != null && result.getResult() != null) {
            forexData = result;
            endIndex = forexData.getResult().size();
            // For example, 250 bars give a window of 150 to 250.
            startIndex = Math.max(0, endIndex - 100);
            LogUtil.log(tag, "success: " + startIndex);
            LogUtil.log(tag, "LastIndex: " + endIndex);
        } else { //拼加载
            if (forexData != null && forexData.getResult() != null && result != null && result.getResult() != null) {
                forexData.getResult().addAll(0, result.getResult());
            }
            startIndex = ForexNetService.recordCount;
            endIndex = startIndex + getCandleSize();
            Snackbar.make(this, "上一页数据加载完毕", Snackbar.LENGTH_SHORT).show();
            noMoreData = true;
            loadingPrevious = false;
        }
        // Recomputes geometry after resetPriceWidth, because contentWidth depends on the measured
        // price-label width.
        if (forexData != null && forexData.getResult() != null) {
            resetPriceWidth();
            calcData();
            maxPrice = forexData.getHighPrice();
            minPrice = forexData.getLowPrice();
            maxCount = forexData.getMaxCount();

            dataCount = forexData.getResult().size();
        } else {
            loading = false;
        }
        // Stops the circles once a result arrives; postInvalidate, unlike invalidate, may be
        // called from any thread.
        setAnimationStatus(animators, AnimStatus.CANCEL);

        postInvalidate();
    }


    @Override
    public void onLoadFailure(Object o) {
        LogUtil.log(tag, "failer: " + o);
        loading = false;
        loadingPrevious = false;
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }

    /**
     * The order matters here. computeRange must run first because every drawing method reads
     * maxPrice and minPrice, and it overwrites the values set in onLoadSuccess on every frame.
     * drawCrossLine fills moveValueText, which drawHintText then reads. On the first frame after
     * data arrives, showLatestCandles replaces the window chosen in onLoadSuccess.
     */
    @DebugLog
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            drawLoadingCircles(canvas);
        } else {
            if (needDefaultPosition) {
                showLatestCandles();
                needDefaultPosition = false;
            }
            computeRange(startIndex, endIndex);//计算图表范围内的最大最小值

            // Action 1003 draws the close-price line; 1002 and any other value draw candles.
            switch (action) {
                case 1002:
                    drawCandles(canvas, startIndex, endIndex);
                    break;
                case 1003:
                    drawCloseLine(canvas, startIndex, endIndex);
                    break;
                default:
                    drawCandles(canvas, startIndex, endIndex);
            }
            drawPriceAxis(canvas);
            drawGrid(canvas);
            if (rtQuote != null){
                drawPriceLine(canvas,rtQuote);
            }
            if (crosshairMode) {
                drawCrossLine(canvas, touchX, touchY);
                drawHintText(canvas, hintText, moveValueText);
            } else {
                drawHintText(canvas, hintText, "");
            }

            drawTimeAxis(canvas, startIndex, endIndex);
        }
    }

    /**
     * Shows the newest bars, at most 100 of them, whatever fits at the current candleStep: 60 bars
     * give 0 to 60, and 500 give 400 to 500.
     */
    private void showLatestCandles() {
        final int numInPage = this.dataCount <= 100 ? dataCount : 100;

        this.startIndex = dataCount - numInPage;
        this.endIndex = dataCount;

    }

    /**
     * How many whole bars fit in contentWidth, capped at dataCount: 1000 px at 12 px per bar gives
     * 83. With candleStep 0 and a positive width the quotient is infinite, so dataCount is
     * returned.
     */
    private int getCandleSize() {
        if ((contentWidth / candleStep) > dataCount) {
            return dataCount;
        }
        return (int) (contentWidth / candleStep);
    }

    /**
     * The baseline is at (10 dp, 15 dp), inside the top padding above the first grid line.
     */
    private void drawHintText(Canvas canvas, String hintText, String moveValueText) {

        canvas.drawText(hintText + moveValueText, dp(10), dp(15), indexTextPaint);
    }

    private int getColor(int colorRes) {
        Resources resources = getResources();
        return resources.getColor(colorRes);
    }

    /**
     * Also stores the list as the current animators; a null list does nothing.
     */
    public void setAnimationStatus(List<Animator> list, AnimStatus status) {
        if (list != null) {
            int size = list.size();
            setAnimators(list);
            for (int j = 0; j < size; j++) {
                Animator animator = list.get(j);
                boolean running = animator.isRunning();
                switch (status) {
                    case START:
                        if (!running)
                            animator.start();
                        break;
                    case END:
                        if (running)
                            animator.end();
                        break;
                    case CANCEL:
                        if (running)
                            animator.cancel();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Recomputes geometry only when the bounds changed; calcData also resets the zoom to 1.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            calcData();
            invalidate();
            LogUtil.log(tag, "onLayout: 布局改变");
        }
    }

    public void setAnimators(List<Animator> list) {
        animators = list;
    }

    /**
     * Builds three repeating pulses, each scaling from 1.0 to 0.3 and back over 350 ms, started
     * 120, 240 and 360 ms after start so the circles pulse in turn. Each animator is started here,
     * and its listener cancels it as soon as the view is not shown or data has loaded.
     */
    public List<Animator> createAnimators() {
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            //生成对应时间的动画对象、 动画数组是一个点三个动画

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            valueAnimator.setDuration(350L);
            // -1 is ValueAnimator.INFINITE.
            valueAnimator.setRepeatCount(-1);
            int[] arr = {120, 240, 360};
            valueAnimator.setStartDelay(arr[i]);
            final int index = i;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //圆的缩放系数
                    circleScales[index] = (float) animation.getAnimatedValue();
                    if ((isShown()) && !loading) {
                        postInvalidate();
                    } else {
                        valueAnimator.cancel();
                    }
                }
            });

            valueAnimator.start();

            animatorList.add(valueAnimator);
        }
        return animatorList;
    }

    //画网格
    protected void drawGrid(Canvas canvas) {
        // Six horizontal lines run from paddingTop down in steps of rowHeight; the last is at
        // paddingTop plus chartHeight, which equals contentBottom. The two verticals frame the
        // plot at x 0 and contentWidth.
        gridStartX = (0);
        for (int i = 0; i < 6; i++) {
            canvas.drawLine(gridStartX, paddingTop + rowHeight * i, contentWidth, paddingTop + rowHeight * i, gridPaint);

        }
        canvas.drawLine(0, 0, 0, contentBottom, gridPaint);
        canvas.drawLine(contentWidth, 0, contentWidth, contentBottom, gridPaint);

    }


    @DebugLog
    private void drawCloseLine(Canvas canvas, int startIndex, int endIndex) {
        // Points are placed at each bar's center, candleStep / 2 plus one step per bar, which
        // matches the candle wick positions.
        float xIndex = candleStep / 2f;
        candlePath.reset();
        candlePath.moveTo(xIndex, closeY(startIndex));
        for (int i = startIndex + 1; i < endIndex; i++) {
            xIndex = candleStep + xIndex;
            candlePath.lineTo(xIndex, closeY(i));
        }
        canvas.drawPath(candlePath, closeLinePaint);
    }

    /**
     * Maps a close price linearly, so maxPrice lands on paddingTop and minPrice on paddingTop plus
     * chartHeight; priceToY uses the same mapping.
     */
    private float closeY(int i) {
        return (float) ((paddingTop + chartHeight * (maxPrice - forexData.getResult().get(i).getClose()) /
                (maxPrice - minPrice)));
    }

    @DebugLog
    private void drawCandles(Canvas canvas, int startIndex, int endIndex) {
        // priceHeightValue is pixels per price unit. Each iteration advances left by leftPadding
        // and later by slotWidth, one candleStep in total. With candleStep 12, bar k's body spans
        // 12k + 2 to 12k + 10 and its wick is at 12k + 6.
        double priceHeightValue = chartHeight / (maxPrice - minPrice);
        float leftPadding = candleStep * leftPaddingRatio;
        float candleWidth = candleStep * bodyWidthRatio;
        float wickOffset = candleStep * wickOffsetRatio;
        float slotWidth = candleStep * slotRatio;
        float left = 0;
        for (int i = startIndex; i < endIndex; i++) {
            ForexInfoBean.KLineBar datas = forexData.getResult().get(i);
            left += leftPadding;
            float right = left + candleWidth;
            //color 取的值，-1692357 为红色，  -15160722 为绿色
            if (datas.getColor() == IndicatorCalculator.RISE_COLOR) {
                // Rising bars are drawn hollow from open to close, with their body edges truncated
                // to whole pixels. A wick from high to close is drawn only when high exceeds
                // close, and one from open to low only when low is under close.
                float open = (int) (offsetY + priceHeightValue * (maxPrice - datas.getOpen_price()));
                float close = (int) (offsetY + priceHeightValue * (maxPrice - datas.getClose()));
                candlePaint.setColor(datas.getColor());
                candleRect.set(left, open, right, close);
                candlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(candleRect, candlePaint);
                // The stroke width set here applies from the next drawing call on, so it affects
                // the wicks and later bodies.
                candlePaint.setStrokeWidth(2f);
                if (datas.getHigh() > datas.getClose()) {
                    float high = (float) (offsetY + priceHeightValue * (maxPrice - datas.getHigh()));
                    canvas.drawLine(left + wickOffset, high, left + wickOffset, close, candlePaint);
                }
                if (datas.getLow() < datas.getClose()) {
                    float low = (float) (offsetY + priceHeightValue * (maxPrice - datas.getLow()));
                    canvas.drawLine(left + wickOffset, open, left + wickOffset, low, candlePaint);
                }
            } else if (datas.getColor() == IndicatorCalculator.FALL_COLOR) {
                // Falling bars are filled; the variable open holds the close price, which is the
                // upper edge, and one wick runs from high to low through the body.
                float open = (int) (offsetY + priceHeightValue * (maxPrice - datas.getClose()));
                float close = (int) (offsetY + priceHeightValue * (maxPrice - datas.getOpen_price()));
                float high = (float) (offsetY + priceHeightValue * (maxPrice - datas.getHigh()));
                float low = (float) (offsetY + priceHeightValue * (maxPrice - datas.getLow()));
                candlePaint.setColor(datas.getColor());
                candleRect.set(left, open, right, close);
                candlePaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(candleRect, candlePaint);
                candlePaint.setStrokeWidth(2f);
                canvas.drawLine(left + wickOffset, high, left + wickOffset, low, candlePaint);
            }
            // Bars of any other color are not drawn, but they still take up a slot.
            left += slotWidth;
        }
    }

    @DebugLog
    private void drawTimeAxis(Canvas canvas, int startIndex, int endIndex) {
        // xBasic is the remainder after whole label spacings and is used as the first label's x.
        // The time at each label is interpolated linearly between the first and last visible bars,
        // not read from the bar beneath it. Example: contentWidth 1000 and labelSpacing 240 give
        // xBasic 40 and four labels at 40, 280, 520 and 760. startTime is 4 percent into the span,
        // and timeSpace divides the rest by 4.
        float xBasic = contentWidth % labelSpacing;
        int dateShowCount = (int) Math.floor(contentWidth / labelSpacing);

        float timeSpace = 0;
        long startTime = 0;
        try {
            long leftTimeInMillis = DateUtil.parseTime(forexData.getResult().get(startIndex).getTime());

            long rightTimeInMillis = DateUtil.parseTime(forexData.getResult().get(endIndex - 1).getTime());
            long timeSpan = rightTimeInMillis - leftTimeInMillis;
            float property = xBasic / contentWidth;
            startTime = (long) (property * timeSpan + leftTimeInMillis);
            timeSpace = (rightTimeInMillis - startTime) / (float) dateShowCount;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        drawTimeLabels(canvas, xBasic, dateShowCount, startTime, timeSpace);
    }

    @DebugLog
    private void drawTimeLabels(Canvas canvas, float xStart, int dateCountShow, long startTime, float timeSpace) {
        // The first label shows the full date and time, and later ones the shorter form for the
        // period; formatTime returning null falls back to the full form.
        for (int i = 0; i < dateCountShow; i++) {
            //画文字
            String text;
            if (i == 0) {
                text = DateUtil.formatDateTime((long) (startTime + i * timeSpace));
            } else {
                text = formatTime(period, (long) (startTime + i * timeSpace));
                if (text == null) {
                    text = DateUtil.formatDateTime((long) (startTime + i * timeSpace));
                }
            }
            // The text is centered on its grid line, with its baseline textHeight below bottomY.
            float textLength = axisPaint.measureText(text);
            float xText = xStart + labelSpacing * i;
            //画竖线
            canvas.drawLine(xText, 0, xText, contentBottom, gridPaint);
            canvas.drawText(text, xText - (textLength / 2), bottomY + textHeight, axisPaint);
        }
    }

    @DebugLog
    private String formatTime(int period, @NonNull long time) {
        // Returns null for any period not listed, which the caller treats as a request for the
        // full date and time.
        String group = null;
        switch (period) {
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 240:
                group = DateUtil.formatShortTime(time);
                break;
            case 1440:
                group = DateUtil.formatShortDate(time);
                break;
            case 10080:
                group = DateUtil.formatShortDate(time);
                break;
        }
        return group;
    }

    //格式化时间字符串
    @DebugLog
    private String formatTimeString(int period, @NonNull String time) {
        //切分字符串
        String group = null;
        // Cuts the raw time string instead of parsing it: characters 11 to 15 for the short
        // periods and 5 to 9 for 1440 and 10080. A string shorter than the end index throws
        // StringIndexOutOfBoundsException; other periods return null.
        switch (period) {
            case 1:
            case 5:
            case 15:
            case 30:
            case 60:
            case 240:
                group = time.substring(11, 16);
                break;
            case 1440:
                group = time.substring(5, 10);
                break;
            case 10080:
                group = time.substring(5, 10);

                break;
        }
        return group;
    }




    //计算绘制范围内的最大最小值
    private void computeRange(int leftIndex, int rightIndex) {
        // Seeds both extremes with the first bar's open, then widens them with every high and low
        // in the half-open window. leftIndex must be a valid index even when the window is empty,
        // in which case both stay at that open.
        maxPrice = forexData.getResult().get(leftIndex).getOpen_price();
        minPrice = forexData.getResult().get(leftIndex).getOpen_price();
        for (int i = leftIndex; i < rightIndex; i++) {
            ForexInfoBean.KLineBar datas = forexData.getResult().get(i);
            if (maxPrice < datas.getHigh()) {
                maxPrice = datas.getHigh();
            }
            if (minPrice > datas.getLow()) {
                minPrice = datas.getLow();
            }
        }

    }


    private void updateTextHeight() {
        Paint.FontMetrics fontMetrics = axisPaint.getFontMetrics();
        // ascent is negative, so this is the full line height.
        textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
    }

    private int textHeight;


    private void setScale(float scale) {
        candleStep = baseCandleWidth * scale;
    }

    /**
     * Zoom limits set by calcData; given its ratios, they come to 1/3 and 2 for any positive
     * contentWidth.
     */
    private float maxScale, minScale;

    /**
     * Requests earlier rows keyed by the time of row 0. Calls within 300 ms of the last request
     * are ignored, though a non-positive elapsed time still passes. Once 1000 rows are held, only
     * a message is shown. loadingPrevious blocks overlapping requests, and the load-more
     * branch of onLoadSuccess or onLoadFailure clears it.
     */
    private void loadPrevious() {
        long nowTime = System.currentTimeMillis() - lastLoadTime;
        if (0 >= nowTime || nowTime >= 300) {
            if (dataCount < 1000) {
                if (!loadingPrevious) {
                    // The earliest held bar's time is sent as the key, so forexData must already
                    // hold at least one bar.
                    ForexNetService.loadMoreKLine("", this, forexData.getResult().get(0).getTime(),
                            symbol, period);
                    Snackbar.make(this, "正在拼命加载上一页数据", Snackbar.LENGTH_SHORT).show();
                    lastLoadTime = System.currentTimeMillis();
                    loadingPrevious = true;
                }
            } else {
                Snackbar.make(this, "已经加载了太多数据!!!!", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public double priceStep;
    @DebugLog
    private void drawPriceAxis(Canvas canvas) {


        // Six labels run from maxPrice down in steps of a fifth of the range, one per grid line:
        // max 1.2000 and min 1.1900 give 1.2000, 1.1980, 1.1960, 1.1940, 1.1920 and 1.1900. Each
        // baseline sits 4 dp below its grid line and starts labelGap to the right of contentWidth.
        double priceDiffValue = maxPrice;
        priceStep = (MathUtil.subtract(maxPrice, minPrice)) / 5;

        //字体基线x坐标位置
        final float priceBaseLineOffsetX = contentWidth + labelGap;
        float baseLineY = paddingTop + dp(4);
        //以数值方式 配置价格刻度,每隔一个画框高度画一个价格文字标签，5条线，6个值

        for (int i = 0; i < 6; i++) {
            canvas.drawText(formatPrice(MathUtil.subtract(priceDiffValue, priceStep * i), decimalPlaces), priceBaseLineOffsetX, baseLineY + rowHeight * i, axisPaint);
        }

    }

    /**
     * Field initializers such as paddingTop also call this; they run after the View constructor,
     * so getContext already returns the context.
     */
    protected int dp(int dpValue) {
        return DensityUtil.dp2px(getContext(), dpValue);
    }

    /**
     * 蜡烛宽度 candleStep = baseWidth * scale(放大系数);
     * 最大宽度：maxWidth = contentWidth / 50;
     * 最小宽度：minWidth = contentWidth / 300;
     * 最大放大系数：maxScale=maxWidth/baseWidth
     * 最小放大系数：minScale=minWidth/baseWidth
     */
    private void calcData() {
        LogUtil.log(tag, "calcData:getWidth " + getWidth());
        LogUtil.log(tag, "calcData:getHeight " + getHeight());

        /*表示整个图表的对应的相关值*/
        contentWidth = (int) (getWidth() - priceLabelWidth - labelGap - rightMargin);
        chartHeight = getHeight() - paddingBottom - paddingTop;
        rowHeight = chartHeight / 5f;
        offsetY = paddingTop;
        bottomLimit = (int) (getHeight() - paddingBottom);
        plotWidth = contentWidth;
        bottomY = getHeight() - paddingBottom;
        //最小蜡烛宽度
        minCandleWidth = contentWidth / 300f;
        //最大蜡烛宽度
        maxCandleWidth = contentWidth / 50f;
        //标准蜡烛图宽度
        baseCandleWidth = contentWidth / 100f;

        // Resetting scaleFactor here means every measure pass or layout change drops the current
        // zoom.
        scaleFactor = 1f;

        candleStep = baseCandleWidth * scaleFactor;
        //最小放大系数
        minScale = minCandleWidth / baseCandleWidth;
        //最大放大系数
        maxScale = maxCandleWidth / baseCandleWidth;

        contentBottom = getHeight() - paddingBottom;
    }

    private void resetPriceWidth() {
        // Measures the high-price label to size the right column; it reads forexData, so it may
        // only run after data is stored.
        priceLabelWidth = axisPaint.measureText(formatPrice(forexData.getHighPrice(), decimalPlaces));
        scrollDelta = 0;
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }

    private String formatPrice(double value, int decimalPlaces) {
        return NumberFormatter.format(value, decimalPlaces);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recomputes geometry after every measure pass, before layout and drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calcData();

    }

    @Override
    protected void onDetachedFromWindow() {//退出界面时取消动画
        super.onDetachedFromWindow();
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }

    /**
     * Same linear mapping as closeY, taking a float price.
     */
    private float priceToY(float price) {
        return (float) (chartHeight * (maxPrice - price) / (maxPrice -
                minPrice) + paddingTop);
    }

    @DebugLog
    private void drawPriceLine(Canvas canvas, QuoteData quote) {
        // The quote's price string is parsed as a float, so a non-numeric value throws
        // NumberFormatException.
        float y = priceToY(Float.parseFloat(quote.price));//最新价格的y坐标
        float priceLineEndX = contentWidth ;
        canvas.drawLine(0, y, priceLineEndX, y, priceLine);

        // The label box is textHeight tall and centered on the line; the baseline offset of
        // textHeight / 3 places the text near its middle.
        labelRect.set(contentWidth, y - textHeight / 2f, getRight(), y + textHeight / 2f);
        fillRect(canvas, labelRect, priceLine);

        canvas.drawText(NumberFormatter.formatText(quote.price, decimalPlaces), contentWidth + labelGap, y + (textHeight / 3f), labelPaint);//绘制文字


    }


    /**
     * Snaps x to the center of the bar under the finger: with candleStep 12, a finger at 125
     * selects bar 10 of the window and centers the lines at 126. The long lines leave a 14 dp gap
     * around the center, and inside it the 10 dp half-length ticks draw a small cross.
     */
    public void drawCrossLine(Canvas canvas, float finger_x, float finger_y) {
        int indexSelectedToDraw = (int) Math.floor(finger_x / candleStep);//取当前指向的蜡烛索引
        float perSizedWidthToDraw = candleStep;
        float pointerToCandleDrawCenterX = perSizedWidthToDraw * (indexSelectedToDraw + 0.5f);  //指针直接点击位置，会调整到正中已索引为中心
        LogUtil.log(tag, "finger_y: " + finger_y);
        LogUtil.log(tag, "paddingTopValue: " + paddingTop);
        LogUtil.log(tag, "contentBottomY: " + contentBottom);
        float crossLineCircleWidth = dp(14);//十字架中间留空的一半
        float tickWidthInHalf = dp(10);//十字架 横纵刻度线的宽度的一半
        canvas.drawLine(0, finger_y, pointerToCandleDrawCenterX - crossLineCircleWidth, finger_y, crossLinePaint);//左部水平线
        canvas.drawLine(pointerToCandleDrawCenterX + crossLineCircleWidth, finger_y, contentWidth, finger_y, crossLinePaint);//右部水平线
        canvas.drawLine(pointerToCandleDrawCenterX, 0, pointerToCandleDrawCenterX, finger_y - crossLineCircleWidth, crossLinePaint);//上部垂直线
        canvas.drawLine(pointerToCandleDrawCenterX, finger_y + crossLineCircleWidth, pointerToCandleDrawCenterX, bottomY, crossLinePaint);//下部垂直线
        canvas.drawLine(pointerToCandleDrawCenterX - tickWidthInHalf, finger_y, pointerToCandleDrawCenterX + tickWidthInHalf, finger_y, crossLinePaint); //水平短线
        canvas.drawLine(pointerToCandleDrawCenterX, finger_y - tickWidthInHalf, pointerToCandleDrawCenterX, finger_y + tickWidthInHalf, crossLinePaint);//垂直刻度
        drawRightMoveValue(canvas, finger_y);
        drawBottomMoveValue(canvas, pointerToCandleDrawCenterX, indexSelectedToDraw);

    }

    /**
     * index is relative to startIndex; the absolute bar is capped at dataCount minus 1, so a
     * crosshair right of the last bar reads the last bar. It also rebuilds moveValueText with
     * open, high, low and close, which onDraw then passes to drawHintText.
     */
    private void drawBottomMoveValue(Canvas canvas, float x, int index) {
        fillRect(canvas, new RectF(x - boxHalfWidth, bottomY, x + boxHalfWidth, bottomY + dp(14)), crossLinePaint);
        int endIndex = (startIndex + index) > dataCount - 1 ? dataCount - 1 : startIndex + index;

        LogUtil.log(tag, "drawBottomMoveValue: " + endIndex);
        String time = formatTimeString(period, forexData.getResult().get(endIndex).getTime());
        if (time == null) {
            time = forexData.getResult().get(endIndex).getTime();
        }
        float timeTextWidth = axisPaint.measureText(time);
        // The width is measured with axisPaint but the text is drawn with labelPaint; both use 10
        // dp text.
        canvas.drawText(time, x - (timeTextWidth / 2), bottomY + dp(11), labelPaint);
        ForexInfoBean.KLineBar datas = forexData.getResult().get(endIndex);
        moveValueText = " , " + formatPrice(datas.getOpen_price(), decimalPlaces) +
                        " , " +formatPrice(datas.getHigh(), decimalPlaces)      +
                        " , " +formatPrice(datas.getLow(), decimalPlaces)       +
                        " , " +formatPrice(datas.getClose(), decimalPlaces)     ;
    }




    private String moveValueText;

    /**
     * The price shown is derived from the crosshair's y, not from the selected bar.
     */
    private void drawRightMoveValue(Canvas canvas, float y) {
        fillRect(canvas,new RectF(contentWidth, y - textHeight/2f, getRight(), y + textHeight/2f),crossLinePaint);
        canvas.drawText(yToPrice(y), contentWidth + labelGap, y + (textHeight / 3f), labelPaint);
    }

    /**
     * Inverse of priceToY: with paddingTop 135, chartHeight 400, max 1.2000 and min 1.1900, y 235
     * gives 1.2000 minus 100 times 0.01 / 400, which is 1.1975.
     */
    private String yToPrice(float y) {
        float diff = y - paddingTop;
        return formatPrice(MathUtil.subtract(maxPrice, diff*(maxPrice - minPrice)/chartHeight),decimalPlaces);
    }

    private void fillRect(Canvas canvas, RectF labelRect, Paint linePaint) {
        canvas.drawRect(labelRect, linePaint);
    }

}
