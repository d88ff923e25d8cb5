/*
 * Draws a scrollable, pinch-zoomable candlestick chart of forex bars delivered through the
 * DataCallback methods, and shows three pulsing dots while no data is loaded. onLoadSuccess stores
 * the bar list and sets a visible window of indices [firstIndex, endIndex). Each onDraw finds that
 * window's price range, then paints candles or a close line, the price axis, grid, crosshair, time
 * axis and three moving-average lines on top of one another. onTouchEvent shifts the window by
 * whole candles on a drag, rescales candleWidth and recentres the window on a pinch, and moves the
 * crosshair when cross mode is on. Reaching the oldest bar calls loadMore, and onLoadSuccess
 * prepends the older page it returns. computeLayout derives chart size, candle widths and zoom
 * limits from the view size, and all drawing depends on the values it sets.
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
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.ForexNetService;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;

import hugo.weaving.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/*K线图-注意点:
 * 最大值:可见区间最高价格(最大)
 * 最小值:可见区间最低价格(最小)
 */
public class SuperViewCopy extends View implements DataCallback<ForexInfoBean> {
    /**
     * Read from styled attribute index 0, default false. When false, a pinch still puts touchMode
     * into zoom mode, but performZoom is never called, so the candle width and window stay
     * unchanged.
     */
    private boolean zoomEnabled;// 是否开启双指缩放
    /**
     * computeLayout divides chartWidth by this count to get baseCandleWidth, the width at scale 1.
     * onLoadSuccess also uses it as the size of the first window on a fresh load.
     */
    private int defaultVisibleCount;// 默认渲染数据个数
    /**
     * Sets the narrowest candle: minCandleWidth = chartWidth / maxVisibleCount, which becomes the
     * lower zoom limit.
     */
    private int maxVisibleCount;// 最大渲染数据个数
    /**
     * Sets the widest candle: maxCandleWidth = chartWidth / minVisibleCount, which becomes the
     * upper zoom limit.
     */
    private int minVisibleCount;// 最小渲染数据个数
    /**
     * Pixel distance between time-axis labels and their vertical grid lines in drawTimeLabels. The
     * default is 60 px.
     */
    private float candleSpacing;// 时间轴刻度间距
    /**
     * Becomes chartTop in computeLayout. It is also the upper clamp for the crosshair Y and the Y
     * of the first grid line.
     */
    private float paddingTop;
    private float paddingBottom;
    // 缩放前的实际Candle宽度
    public float baseCandleWidth;

    /**
     * Receives the open, high, low and close string of the bar under the crosshair each time the
     * crosshair's X label is drawn.
     */
    private OnTitleListener titleListener;// 顶部数据展示回调
    public String symbol;
    private String symbolName;
    private int viewType;
    // 日志记录标识
    private String logTag = "SuperView";
    // 有效内容宽度
    protected int contentWidth;
    protected float density;// density of screen
    protected int densityDpi;// dpi of screen
    // 可显示宽度和底部Y坐标
    protected int chartWidth, bottomY;
    // 绘制区域的顶部Y坐标
    protected float chartTop = 0.0f;
    protected RectF candleRect;// K线RectF
    // 蜡烛图左边位置占比蜡烛图宽度比例
    protected float candleLeftRatio = 0.16666667f;
    /**
     * This is the offset from the body's left edge to the wick. 1/3 is half of the 2/3 body, so
     * the wick is centred on the body.
     */
    protected float wickRatio = 0.33333334f;
    protected float halfRatio = 0.5f;
    // 一个小方块占宽度的比例
    protected float candleStepRatio = 0.8333333f;
    // 蜡烛图宽度
    protected float candleBodyRatio = 0.6666667f;
    // 蜡烛图画笔
    protected Paint candlePaint = new Paint();
    // 网格线画笔
    protected Paint gridPaint;
    // 坐标轴画笔
    protected Paint axisPaint;
    // 加载动画画笔
    protected Paint loadingPaint;
    // 当前蜡烛宽度
    float candleWidth = 0;
    // 加载动画颜色数组
    private int[] lineColors;
    // 加载状态标识
    private boolean hasData;
    // 数据总个数
    private int dataSize = 0;
    // 十字线画笔
    private Paint crossPaint;
    // 当前k线图周期
    protected int period = 0;

    /**
     * Set when an older page is requested and cleared on success or failure. loadMore sends no new
     * request while it is set.
     */
    private boolean isLoadingMore = false;
    // 十字交叉模式
    private boolean crossMode = false;
    // 折线的绘制路径
    private Path linePath;
    private Paint ma5Paint;
    private Paint ma10Paint;
    private Paint ma20Paint;
    private Paint maPaint;
    private TextPaint textPaint;
    private Paint indexTextPaint;
    private Paint lastPricePaint;
    private float contentBottom;
    private RectF tempRect;
    private static final String MA_SPEC = "MA(5,10,20)";
    private int decimalDigits;// 数据的小数点位数
    /**
     * The width of the formatted highest price. computeLayout removes it from the chart width so
     * the right-hand price labels fit.
     */
    private float priceLabelWidth;// 文本标示宽度
    /**
     * The full line height of axisPaint. It sizes the price label boxes and offsets the time
     * labels.
     */
    private int textHeight;
    private float labelHalfWidth = dp2px(20);
    float chartLeft = 0.0f;
    private float chartHeight;
    /**
     * Equals contentBottom. The time labels sit one text height below it, and the crosshair's time
     * box hangs from it.
     */
    protected float bottomLineY;
    /**
     * chartHeight / 5, the spacing of the six horizontal grid lines and of the six price labels.
     */
    private float gridRowHeight;
    // 加载动画圆点的缩放值
    private float[] loadingAlphas = new float[]{1.0f, 1.0f, 1.0f};
    private Paint closeLinePaint;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ACTION_TYPE {
    }

    public int mode = 0;
    // 动画执行状态参数
    public enum AnimStatus {
        START, END, CANCEL
    }

    /**
     * An exclusive end: the window covers bars firstIndex up to endIndex - 1.
     */
    private int endIndex;// 结束的K线索引
    private Context appContext;
    // 数据解析对象
    private ForexInfoBean klineData;
    /**
     * Obtained on the first touch event, fed every event, and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    /**
     * scrollCount holds the signed number of whole candles the last drag step moved. Positive
     * values move toward newer bars.
     */
    private int firstIndex = 0, scrollCount = 0;// 数据起始位置, 单次拖动的K线个数
    /**
     * The crosshair position. moveCross clamps X to at most chartWidth and Y to between paddingTop
     * and contentBottom.
     */
    private float touchX, touchY;// 十字线坐标
    /**
     * onDraw draws a close-price line when this is 1003 and candles for any other value.
     */
    public int actionType = 0;
    /**
     * Multiplies baseCandleWidth. It is clamped to [minScale, maxScale] and reset to 1 by
     * computeLayout.
     */
    private float scaleFactor = 1.0f;
    // =========height len===========//
    public float maxCandleWidth = 0;
    public float minCandleWidth = 0;
    // 价格标签距图表右边的偏移
    public float labelOffset = dp2px(6);
    /**
     * computeLayout subtracts this too from the view width when it sizes the chart.
     */
    public float zoomEnabledLeft = dp2px(6);
    /**
     * The price difference between neighbouring grid rows, stored by drawPriceAxis.
     */
    public double priceStep;
    //========================手势设置及拖拽===========================//
    private static final int TOUCH_MODE_NORMAL = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_ZOOM = 4;
    private static final int TOUCH_MODE_LIFTED = 2;
    /**
     * Set by computeMaxMin from the visible window and used by every price-to-Y conversion.
     */
    double maxPrice;
    double minPrice;
    /**
     * The time of the last older-page request. loadMore compares it with the current time to space
     * requests at least 300 ms apart.
     */
    private long lastLoadTime;
    private boolean noMoreData = false;
    /**
     * When true, the first draw with data snaps the window to the newest bars. It is then cleared,
     * so this happens once.
     */
    private boolean needDefaultPosition = true;
    /**
     * The horizontal finger distance at the last applied zoom step. performZoom divides the new
     * distance by it to get the step's scale.
     */
    private float lastPinchDistance = 1.0f;
    //===============================end===============================//
    protected int touchMode = TOUCH_MODE_NORMAL;
    /**
     * lastTouch.x moves only when a drag step scrolls at least one whole candle. Smaller movements
     * therefore add up across move events instead of being lost.
     */
    private PointF lastTouch = new PointF();// 用于单指拖动时的最后触点
    /**
     * The x of this midpoint is mapped to a bar index in performZoom, so zooming stays centred
     * under the fingers.
     */
    private PointF pinchCenter = new PointF();// 双指缩放的中心点
    private String candleInfo;
    private QuoteData quoteInfo;
    /**
     * A tap with no drag, zoom or crosshair toggles this menu. Moving the crosshair hides it.
     */
    private LayoutMenu menuController;
    public void setLayoutMenu(LayoutMenu menu) {
        this.menuController = menu;
    }

    /**
     * Value 1000 turns on the crosshair at the view centre and leaves actionType unchanged. Any
     * other value is stored as actionType and turns the crosshair off. Both cases redraw.
     */
    public void setAction(int actionType) {
        if (actionType == 1000) {
            // getWidth() / 2 is integer division, so an odd width rounds down before the value is
            // stored as a float.
            touchX = getWidth() / 2;
            touchY = getHeight() / 2;
            crossMode = true;
        } else {
            this.actionType = actionType;
            crossMode = false;
        }
        invalidate();
    }

    /**
     * This constructor reads no attributes. zoomEnabled, the visible counts, candleSpacing and the
     * paddings keep their Java defaults of false and 0, not the styled defaults used below.
     */
    public SuperViewCopy(Context context) {
        super(context);
        this.appContext = context;
        init();
    }

    public SuperViewCopy(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperViewCopy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
        // The indices passed to the getters are positions in the superView styleable array. They
        // depend on the declared order of its attributes, and index 5 is not read.
        TypedArray superView = context.obtainStyledAttributes(attrs, R.styleable.superView);
        zoomEnabled = superView.getBoolean(0, false);
        defaultVisibleCount = superView.getInteger(3, 100);
        maxVisibleCount = superView.getInteger(2, 300);
        minVisibleCount = superView.getInteger(1, 50);
        candleSpacing = superView.getDimension(4, 60);
        paddingTop = superView.getDimension(6, 45f);
        paddingBottom = superView.getDimension(7, 20f);
        baseCandleWidth = superView.getDimension(8, 5f);
        LogUtil.debug(logTag, "SuperViewCopy: " + zoomEnabled);
        LogUtil.debug(logTag, "SuperViewCopy: " + defaultVisibleCount);
        LogUtil.debug(logTag, "SuperViewCopy: " + maxVisibleCount);
        LogUtil.debug(logTag, "SuperViewCopy: " + minVisibleCount);
        // The TypedArray is recycled once all values are copied out, before init builds the
        // paints.
        superView.recycle();
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created on the first event of a gesture because ACTION_UP and
        // ACTION_CANCEL recycle it and set it to null.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        // On cancel the tracker is released here. The switch below only resets the touch mode for
        // cancel.
        if (action == MotionEvent.ACTION_CANCEL && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                saveTouchPoint(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MODE_ZOOM) {
                    LogUtil.debug(logTag, "进入放大模式: ");
                } else if (touchMode == TOUCH_MODE_DRAG) {
                    LogUtil.debug(logTag, "进入拖动模式模式: ");
                } else {
                    LogUtil.warn(logTag, "未知模式");
                }
                // In drag mode, one finger either moves the crosshair or scrolls the window,
                // depending on crossMode.
                if (touchMode == TOUCH_MODE_DRAG) {
                    if (crossMode) {
                        moveCross(event);
                    } else {
                        performDrag(event);
                    }
                } else if (touchMode == TOUCH_MODE_ZOOM) {
                    // During a pinch the parent is asked not to intercept, so a scrolling
                    // container does not take the gesture away.
                    disallowParentIntercept();
                    if (zoomEnabled) performZoom(event);
                    LogUtil.debug(logTag, "执行放大事件");
                } else if ((touchMode == TOUCH_MODE_NORMAL || touchMode == TOUCH_MODE_LIFTED) && (Math.abs(diff(event.getX(), lastTouch.x)) > 10)) {
                    if (crossMode) {
                        moveCross(event);
                    } else {
                        touchMode = TOUCH_MODE_DRAG;
                        performDrag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                VelocityTracker tracker = velocityTracker;
                // Velocity units of 1000 give pixels per second. A fast release during a drag
                // causes one more performDrag at the release point; there is no animated fling.
                tracker.computeCurrentVelocity(1000, FlingConfig.getMaxVelocity());
                int pointer = event.getPointerId(0);
                float yVelocity = tracker.getYVelocity(pointer);
                if (Math.abs(tracker.getXVelocity(pointer)) > FlingConfig.getMinVelocity() || Math.abs(yVelocity) > FlingConfig.getMinVelocity()) {
                    if (touchMode == TOUCH_MODE_DRAG) {
                        LogUtil.debug(logTag, "惯性拖动");
                        performDrag(event);
                    }
                }
                if (touchMode == TOUCH_MODE_ZOOM) {
                    LogUtil.debug(logTag, "惯性放大");
                    if (zoomEnabled)
                        performZoom(event);
                }
                // touchMode is still normal only when no drag or zoom started. Without the
                // crosshair, that counts as a tap and toggles the menu.
                if (touchMode == TOUCH_MODE_NORMAL && !crossMode) {
                    if (null != menuController) {
                        if (menuController.isShowing()) {
                            menuController.hide();
                        } else {
                            menuController.show();
                        }
                    }
                }
                if (crossMode) {
                    moveCross(event);
                }
                // Every release resets the mode, lets the parent intercept again and releases the
                // tracker, so the next gesture starts clean.
                touchMode = TOUCH_MODE_NORMAL;
                allowParentIntercept();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_MODE_NORMAL;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // With a second finger down, a horizontal gap of more than 20 px enters zoom mode
                // and records the midpoint. A smaller gap leaves the mode as it was.
                if (event.getPointerCount() >= 2) {
                    disallowParentIntercept();
                    saveTouchPoint(event);
                    // 记录双指缩放的初始距离
                    lastPinchDistance = spacing(event);
                    LogUtil.debug(logTag, "双指按下起始手指距离: " + lastPinchDistance);
                    if (lastPinchDistance > 20) {
                        touchMode = TOUCH_MODE_ZOOM;
                        // 记录双指缩放的中心点
                        midPoint(pinchCenter, event);
                        LogUtil.debug(logTag, "绑定放大事件");
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                FlingConfig.handlePointerUp(event, velocityTracker);
                // Lifting one finger ends the pinch. The remaining finger must then pass the 10 px
                // threshold before it drags.
                touchMode = TOUCH_MODE_LIFTED;
                break;
            }
            default:
                break;
        }

        // Every event is consumed, so the view keeps receiving the moves and the release of a
        // gesture it started.
        return true;
    }

    // 绘制顶部的MA指标标题
    @DebugLog
    private void drawMaTitle(Canvas canvas, int lastIndex) {
        // Shows the MA values of the last visible bar (endIndex - 1). The spec text comes first,
        // then a 2 dp dot and grey text for each line, and each x position is advanced by the
        // measured width of the previous text plus a dp gap. The baseline comes from the measured
        // height of a fixed sample number.
        int index = lastIndex - 1;
        float startX = chartLeft + dpToPx(8);
        float textY = measureTextHeight(textPaint, 1298.3);
        canvas.drawText(MA_SPEC, startX, textY, maPaint);
        float specEnd = maPaint.measureText(MA_SPEC) + startX;
        float ma5X = dpToPx(4) + specEnd;
        float circleY = dpToPx(5);
        // maPaint is shared, and its colour carries over between frames. The spec text drawn above
        // uses whatever colour the previous call left: the MA5 colour from init on the first
        // frame, grey afterwards.
        maPaint.setColor(getResources().getColor(R.color.ma5_line_color));
        canvas.drawCircle(ma5X, circleY, dpToPx(2), maPaint);
        String ma5Text = "MA5 " + NumberFormatter.format(klineData.getResult().get(index).getMA5(), decimalDigits);
        String ma10Text = "MA10 " + NumberFormatter.format(klineData.getResult().get(index).getMA10(), decimalDigits);
        String ma20Text = "MA20 " + NumberFormatter.format(klineData.getResult().get(index).getMA20(), decimalDigits);
        float ma5TextX = dpToPx(5) + ma5X;
        maPaint.setColor(getResources().getColor(R.color.gray_color2));
        canvas.drawText(ma5Text, ma5TextX, textY, maPaint);
        float ma10X = ma5TextX + maPaint.measureText(ma5Text) + dpToPx(4);
        maPaint.setColor(getResources().getColor(R.color.ma10_line_color));
        canvas.drawCircle(ma10X, circleY, dpToPx(2), maPaint);
        maPaint.setColor(getResources().getColor(R.color.gray_color2));
        canvas.drawText(ma10Text, dpToPx(4) + ma10X, textY, maPaint);
        float ma20X = ma10X + dpToPx(8) + maPaint.measureText(ma10Text);
        maPaint.setColor(getResources().getColor(R.color.ma20_line_color));
        canvas.drawCircle(ma20X, circleY, dpToPx(2), maPaint);
        maPaint.setColor(getResources().getColor(R.color.gray_color2));
        canvas.drawText(ma20Text, ma20X + dpToPx(4), textY, maPaint);
    }

    private float measureTextHeight(Paint paint, double value) {
        return TextMeasureUtil.getTextHeight(paint, String.valueOf(value));
    }

    protected int dpToPx(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    /**
     * X is clamped only from above, at chartWidth. Y is held between paddingTop and contentBottom
     * so the labels stay in the plot area.
     */
    private void moveCross(MotionEvent event) {
        touchX = event.getX() > chartWidth ? chartWidth : event.getX();
        touchY = event.getY() < paddingTop ? paddingTop : event.getY();
        touchY = touchY > contentBottom ? contentBottom : touchY;
        if (null != menuController) {
            menuController.hide();
        }
        invalidate();
    }

    /**
     * Dragging right gives a positive distance and a negative scrollCount, which moves the window
     * toward older records. Floor and ceil round toward zero, so only whole candles of movement
     * scroll. For example, 12 px at a candleWidth of 9 gives floor(1.33) = 1, so scrollCount is -1.
     */
    private void performDrag(MotionEvent event) {
        float flingDistance = event.getX() - lastTouch.x;
        if (flingDistance > 0) {
            scrollCount = -(int) Math.floor(flingDistance / candleWidth);
        } else {
            scrollCount = -(int) Math.ceil(flingDistance / candleWidth);
        }
        if (scrollCount != 0) {
            lastTouch.x = event.getX();
            // 计算可见数据个数
            int candleSize = getCandleSize();
            int threshHold = dataSize - candleSize;
            if (scrollCount > 0) {
                if (firstIndex + scrollCount < threshHold) {
                    firstIndex += scrollCount;
                    endIndex = candleSize + firstIndex;
                    if (endIndex > dataSize) {
                        endIndex = dataSize;
                        firstIndex = endIndex - candleSize;
                    }
                } else {
                    firstIndex = dataSize - candleSize;
                    endIndex = dataSize;
                }
            } else if (scrollCount < 0) {
                // Toward older bars, any step that would reach index 0 or below pins the window to
                // [0, candleSize) and asks for an older page. The same happens when the window is
                // already at 0.
                if (firstIndex > 0) {
                    if (firstIndex + scrollCount > 0) {
                        firstIndex += scrollCount;
                        endIndex = candleSize + firstIndex;
                        if (endIndex > dataSize) {
                            endIndex = dataSize;
                            firstIndex = endIndex - candleSize;
                        }
                    } else {
                        firstIndex = 0;
                        endIndex = candleSize;
                        loadMore();
                    }
                } else {
                    firstIndex = 0;
                    endIndex = candleSize;
                    loadMore();
                }
            }
        }
        // The redraw is skipped while no data is loaded, and when the period is 101.
        if (period != 101 && hasData) {
            invalidate();
        }
    }

    /**
     * Distances of 50 px or less are ignored. When the scale is already at its limit, pinching
     * further that way returns early and keeps lastPinchDistance. For example, last 200 and new
     * 220 give a step of 1.1, so scaleFactor goes from 1.0 to 1.1 and candleWidth from base to 1.1
     * × base.
     */
    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float newPinchDistance = getPinchDistance(event);
            LogUtil.debug(logTag, "performZoom: " + newPinchDistance);
            if (newPinchDistance > 50 && touchMode == TOUCH_MODE_ZOOM) {
                float scale = newPinchDistance / lastPinchDistance;
                if ((scale > 1.0f && scaleFactor == maxScale)
                        || (scale < 1.0f && scaleFactor == minScale))
                    return;
                lastPinchDistance = newPinchDistance;
                scaleFactor *= scale;
                scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale));
                applyScale(scaleFactor);
                LogUtil.debug(logTag, "scale: " + scale + "   mScaleFactor    " + scaleFactor
                        + "    maxScale    " + maxScale);
                // The size is read after applyScale, so it counts how many bars fit at the new
                // width.
                int candleSize = getCandleSize();
                // The pinch x is mapped proportionally into the old window. For example, with
                // window 100..200 and the pinch at half of chartWidth, centerIndex is 150. A new
                // size of 80 then gives firstIndex 150 - 40 = 110 and endIndex 190.
                float centerIndex =
                        firstIndex + (endIndex - firstIndex) * pinchCenter.x / chartWidth;
                // A window that would run past the newest bar is pinned to the end. One that would
                // start before index 0 is pinned to the start and triggers loadMore.
                if (candleSize / 2 + centerIndex > dataSize) {
                    endIndex = dataSize;
                    firstIndex = endIndex - candleSize;
                } else if (centerIndex - candleSize / 2 < 0) {
                    firstIndex = 0;
                    endIndex = firstIndex + candleSize;
                    loadMore();
                    LogUtil.debug(logTag, "performZoom: 放大导致加载更多");
                } else {
                    firstIndex = (int) (centerIndex - candleSize / 2);
                    endIndex = candleSize + firstIndex;
                }
                invalidate();
            }
        }
    }

    protected static float diff(float a, float b) {
        return a - b;
    }

    /**
     * Only the horizontal gap between the first two pointers is measured, the same measure spacing
     * uses.
     */
    private float getPinchDistance(MotionEvent event) {
        return Math.abs(event.getX(0) - event.getX(1));
    }

    private void saveTouchPoint(MotionEvent event) {
        lastTouch.set(event.getX(), event.getY());
    }

    private static void midPoint(PointF target, MotionEvent event) {
        target.set(
                (event.getX(0) + event.getX(1)) / 2,
                (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * The request passes up the parent chain until allowParentIntercept releases it on the
     * finger's release.
     */
    public void disallowParentIntercept() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        return Math.abs(x);
    }

    public void allowParentIntercept() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /*
             *  自定义动画：接着使用属性动画无线循环实现动画的过程
             */
    public void drawLoading(Canvas canvas) {
        // The dot radius is (min(width, height) - 20) / 48. A 500 × 300 view gives about 5.83 px.
        // The dots are 2 × radius + 10 apart, starting at centre - 2 × radius - 10, so the middle
        // dot lands on the view centre.
        try {
            float viewWidth = getWidth();
            float padding = 10.0f;
            float strokeWidth = (Math.min(viewWidth, getHeight()) - padding * 2) / 48f;// 圆点半径
            float cx = getWidth() / 2 - strokeWidth * 2 - 10;
            float cy = getHeight() / 2;

            loadingPaint.setColor(Color.RED);
            //采用循环的方式绘制圆形:通过属性动画改变缩放实现动画效果
            for (int i = 0; i < 3; i++) {
                canvas.save();
                canvas.translate(cx + strokeWidth * 2 * i + padding * i, cy);
                // The canvas is translated first and then scaled, so each dot shrinks around its
                // own centre rather than around the view origin.
                canvas.scale(loadingAlphas[i], loadingAlphas[i]);
                loadingPaint.setColor(lineColors[i]);
                canvas.drawCircle(0, 0, strokeWidth, loadingPaint);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init creates the loading animators, and createAnimators starts them at once, so the dots
     * pulse from construction until data arrives.
     */
    public void init() {
        animators = createAnimators();
        setAnimators(animators);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        lineColors = new int[]{getColorValue(R.color.color_1), getColorValue(R.color.color_2), getColorValue(R.color.color_3)};
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        density = dm.density;
        densityDpi = dm.densityDpi;
        //===网格线==//
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.gray_color1));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);
        // Alpha 102 out of 255 makes the grid lines about 40% opaque.
        gridPaint.setAlpha(102);
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(getResources().getColor(R.color.gray_color1));
        // 设置坐标轴文字大小
        axisPaint.setTextSize(dp2px(10));
        loadingPaint = new Paint();
        loadingPaint.setColor(Color.WHITE);
        loadingPaint.setStyle(Paint.Style.FILL);
        loadingPaint.setAntiAlias(true);
        candlePaint.setAntiAlias(true);
        candlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        candlePaint.setStrokeWidth(2);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置十字交叉线画笔
        crossPaint.setColor(getResources().getColor(R.color.white));
        crossPaint.setStrokeWidth(dp2px(1));
        indexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indexTextPaint.setColor(getColorValue(R.color.index_text_item_color));
        indexTextPaint.setTextSize(dp2px(11));
        linePath = new Path();
        closeLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置线画笔
        closeLinePaint.setColor(getResources().getColor(R.color.crosslinecolor));
        closeLinePaint.setStrokeWidth(dp2px(1));
        closeLinePaint.setStyle(Paint.Style.STROKE);
        closeLinePaint.setStrokeCap(Paint.Cap.ROUND);
        closeLinePaint.setStrokeJoin(Paint.Join.ROUND);
        lastPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lastPricePaint.setStrokeWidth(dp2px(1));
        lastPricePaint.setColor(getColorValue(R.color.gray_color1));
        // This step must come after axisPaint gets its text size, because the height is read from
        // that paint's font metrics.
        computeTextHeight();
        candleRect = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getColorValue(R.color.app_bg));
        textPaint.setTextSize(dp2px(10));
        tempRect = new RectF();
        ma5Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置线画笔
        ma5Paint.setColor(getResources().getColor(R.color.ma5_line_color));
        ma5Paint.setStrokeWidth(dpToPx(1));
        ma5Paint.setStyle(Paint.Style.STROKE);
        ma5Paint.setStrokeCap(Paint.Cap.ROUND);
        ma5Paint.setStrokeJoin(Paint.Join.ROUND);
        ma10Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置ma10画笔
        ma10Paint.setColor(getResources().getColor(R.color.ma10_line_color));
        ma10Paint.setStrokeWidth(dpToPx(1));
        ma10Paint.setStyle(Paint.Style.STROKE);
        ma10Paint.setStrokeCap(Paint.Cap.ROUND);
        ma10Paint.setStrokeJoin(Paint.Join.ROUND);
        ma20Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置ma20画笔
        ma20Paint.setColor(getResources().getColor(R.color.ma20_line_color));
        ma20Paint.setStrokeWidth(dpToPx(1));
        ma20Paint.setStyle(Paint.Style.STROKE);
        ma20Paint.setStrokeCap(Paint.Cap.ROUND);
        ma20Paint.setStrokeJoin(Paint.Join.ROUND);
        maPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maPaint.setStrokeWidth(dpToPx(1));
        maPaint.setTextSize(dpToPx(8));
        maPaint.setColor(getColorValue(R.color.ma5_line_color));
    }

    /**
     * Swaps in a freshly started set of animators and clears hasData, so the next draw shows the
     * loading dots.
     */
    @Override
    public void onLoadStart(Object tag) {
        animators = createAnimators();
        setAnimators(animators);
        setAnimationStatus(animators, AnimStatus.START);
        hasData = false;
        invalidate();
    }

    @Override
    public void onLoadSuccess(ForexInfoBean obj, int period, String tag, boolean isAddData) {
        hasData = true;
        this.period = period;
        // An appended page, or a missing payload, takes this branch. The page is prepended only
        // when both the old and the new lists exist. In either case the in-progress flag is
        // cleared and a message is shown.
        if (isAddData || obj == null || obj.getResult() == null) {
            if (obj != null && obj.getResult() != null && klineData != null && klineData.getResult() != null) {
                klineData.getResult().addAll(0, obj.getResult());
            }
            // The window start is taken from ForexNetService.recordCount. getCandleSize still uses
            // the old dataSize here, because dataSize is refreshed only after this branch.
            firstIndex = ForexNetService.recordCount;
            endIndex = firstIndex + getCandleSize();
            Snackbar.make(this, "上一页数据加载完毕", Snackbar.LENGTH_SHORT).show();
            noMoreData = true;
            isLoadingMore = false;
        } else {
            // A fresh load replaces the list and shows up to defaultVisibleCount of the newest
            // bars. For example, 250 bars with a default of 100 give the window 150..250.
            // prepareData and computeLayout then resize the label area and reset the zoom.
            klineData = obj;
            endIndex = klineData.getResult().size();
            firstIndex = Math.max(0, endIndex - defaultVisibleCount);
            LogUtil.debug(logTag, "success: " + firstIndex);
            LogUtil.debug(logTag, "LastIndex: " + endIndex);
            prepareData();
            computeLayout();
        }
        // dataSize becomes 0 when there is no list, which keeps the drag and zoom window maths
        // within bounds.
        dataSize = klineData != null && klineData.getResult() != null ? klineData.getResult().size() : 0;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        setAnimationStatus(animators, AnimStatus.CANCEL);
        postInvalidate();
    }

    @Override
    public void onLoadFailure(Object tag) {
        LogUtil.debug(logTag, "failer: " + tag);
        hasData = false;
        isLoadingMore = false;
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart is drawn in stacking order: the bars first, then the axis and grid over them,
        // the last-price line, the crosshair, the time axis, and finally the MA lines and legend
        // on top.
        if (!hasData) {
            drawLoading(canvas);
        } else {
            // 确定默认渲染数据起始位置:起始位置
            if (needDefaultPosition) {
                showLatestCandles();
                needDefaultPosition = false;
            }
            // 绘制K线图
            if (firstIndex >= 0 && endIndex > 0) {
                // computeMaxMin must run before any drawing, because every Y coordinate below is
                // scaled from maxPrice and minPrice.
                computeMaxMin(firstIndex, endIndex);
                switch (actionType){
                    case 1002:
                        drawCandles(canvas,firstIndex,endIndex);
                        break;
                    case 1003:
                        drawCloseLine(canvas,firstIndex,endIndex);
                        break;
                    default:
                        drawCandles(canvas,firstIndex,endIndex);
                        break;
                }
                drawPriceAxis(canvas);// 绘制Y轴坐标
                drawGrid(canvas);// 绘制背景网格
                if (quoteInfo != null) {
                    drawLastPrice(canvas, quoteInfo);
                }
                if (crossMode) {
                    drawCross(canvas, touchX, touchY);
                }
                drawTimeAxis(canvas, firstIndex, endIndex);
                drawMa5(canvas, firstIndex, endIndex);
                drawMa10(canvas, firstIndex, endIndex);
                drawMa20(canvas, firstIndex, endIndex);//需要注意图层叠加的问题:实际需要仔细分析
                drawMaTitle(canvas, endIndex);
            }
        }
    }


    /**
     * requiredPeriod is the exclusive end index. The first point sits at x = 0, and the k-th point
     * after it sits at (k + 0.5) × candleWidth, the centre of its candle slot. For example, with
     * candleWidth 10 the second point is at 15.
     */
    @DebugLog
    private void drawMa20(Canvas canvas, int startIndex, int requiredPeriod) {
        float amsqPos = candleWidth / 2;
        linePath.reset();
        linePath.moveTo(0, getYPosition(klineData.getResult().get(startIndex).getMA20()));
        for (int i = startIndex + 1; i < requiredPeriod; i++) {
            amsqPos = amsqPos + candleWidth;
            linePath.lineTo(amsqPos, getYPosition(klineData.getResult().get(i).getMA20()));
        }
        canvas.drawPath(linePath, ma20Paint);
    }

    /**
     * Builds the same polyline as drawMa20 from the MA10 values, reusing the shared linePath.
     */
    @DebugLog
    private void drawMa10(Canvas canvas, int startIndex, int requiredPeriod) {
        float amsqPos = candleWidth / 2;
        linePath.reset();
        linePath.moveTo(0, getYPosition(klineData.getResult().get(startIndex).getMA10()));
        for (int i = startIndex + 1; i < requiredPeriod; i++) {
            amsqPos = amsqPos + candleWidth;
            linePath.lineTo(amsqPos, getYPosition(klineData.getResult().get(i).getMA10()));
        }
        canvas.drawPath(linePath, ma10Paint);
    }

    /**
     * Builds the same polyline as drawMa20 from the MA5 values, reusing the shared linePath.
     */
    @DebugLog
    private void drawMa5(Canvas canvas, int startIndex, int requiredPeriod) {
        float amsqPos = candleWidth / 2;
        linePath.reset();
        linePath.moveTo(0, getYPosition(klineData.getResult().get(startIndex).getMA5()));
        for (int i = startIndex + 1; i < requiredPeriod; i++) {
            amsqPos = amsqPos + candleWidth;
            linePath.lineTo(amsqPos, getYPosition(klineData.getResult().get(i).getMA5()));
        }
        canvas.drawPath(linePath, ma5Paint);
    }

    /**
     * A linear map in which maxPrice lands on chartTop and minPrice on chartTop + chartHeight. For
     * example, with max 1.2, min 1.0, chartHeight 500 and chartTop 45, a price of 1.1 maps to 45 +
     * 500 × 0.1 / 0.2 = 295.
     */
    private float getYPosition(double price) {
        if (maxPrice <= price) {
            LogUtil.debug(logTag, "getYPosition: " + price);
        }
        // When maxPrice equals minPrice the divisor is zero, so the result is NaN or infinite.
        return (float) (chartTop + chartHeight * (maxPrice - price) / (maxPrice - minPrice));
    }

    /**
     * Shows the newest defaultVisibleCount bars, or every bar when there are fewer. For example,
     * 60 bars with a default of 100 give the window 0..60.
     */
    private void showLatestCandles() {
        int showCount = defaultVisibleCount;
        if (dataSize <= defaultVisibleCount) {
            showCount = dataSize;
        }
        firstIndex = dataSize - showCount;
        endIndex = dataSize;
    }

    /**
     * Returns floor(chartWidth / candleWidth), capped at dataSize. For example, 636 / 6.36 gives
     * 100 bars.
     */
    private int getCandleSize() {
        return chartWidth / candleWidth > dataSize ? dataSize : (int) (chartWidth / candleWidth);
    }

    /**
     * decimalDigits sets the precision of every price label. prepareData measures the reserved
     * label width with it, so a later change is only reflected in that width after the next fresh
     * load.
     */
    public void setSupViewType(String mSymbol, String symbolName, int type, int digt) {
        this.symbol = mSymbol;
        this.viewType = type;
        this.decimalDigits = digt;
        this.symbolName = symbolName;
    }

    private int getColorValue(int id) {
        return getResources().getColor(id);
    }

    /**
     * START starts only idle animators, and END and CANCEL act only on running ones, so calling
     * this repeatedly does no harm. The list also becomes the current animators. A null list does
     * nothing.
     */
    public void setAnimationStatus(List<Animator> animators, AnimStatus status) {
        if (animators != null) {
            int i = 0;
            int size = animators.size();
            setAnimators(animators);
            while (i < size) {
                Animator animator = animators.get(i);
                boolean isRunning = animator.isRunning();
                switch (status) {
                    case START:
                        if (!isRunning) {
                            animator.start();
                        }
                        break;
                    case END:
                        if (isRunning) {
                            animator.end();
                        }
                        break;
                    case CANCEL:
                        if (isRunning) {
                            animator.cancel();
                        }
                        break;
                }
                i++;
            }
        }
    }

    /**
     * Recomputing the layout on a size change also resets the zoom, because computeLayout sets
     * scaleFactor back to 1.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            computeLayout();
            invalidate();
            LogUtil.debug(logTag, "onLayout: 布局改变");
        }
    }

    public void setOnMoveDrawTitle(OnTitleListener moveDrawTitle) {
        this.titleListener = moveDrawTitle;
    }

    public void setAnimators(List<Animator> list) {
        animators = list;
    }

    /**
     * Holds the current loading animators. onLoadStart replaces them, and the success, failure and
     * detach callbacks cancel them.
     */
    private List<Animator> animators;

    /**
     * Builds three infinitely repeating animators that go from 1.0 to 0.3 and back to 1.0 in 350
     * ms. They start 120, 240 and 360 ms apart, so the dots pulse in turn. Each one is started
     * before it is returned.
     */
    public List<Animator> createAnimators() {
        List<Animator> arrayList = new ArrayList<>();
        final int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
            animator.setDuration(350);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public void onAnimationUpdate(ValueAnimator animation) {
                    loadingAlphas[index] = (Float) animation.getAnimatedValue();
                    // The listener redraws only while the view is shown and has no data. Otherwise
                    // it cancels its own animator, so pulsing stops once bars arrive or the view
                    // is hidden.
                    if (SuperViewCopy.this.isShown() && !hasData) {
                        SuperViewCopy.this.postInvalidate();
                    } else {
                        animator.cancel();
                    }
                }
            });
            animator.start();
            arrayList.add(animator);
        }
        return arrayList;
    }

    /**
     * The six horizontal lines run from paddingTop in steps of gridRowHeight. The sixth lands on
     * paddingTop + chartHeight, which equals contentBottom.
     */
    protected void drawGrid(Canvas canvas) {
        this.chartLeft = 0;
        // 绘制水平线
        for (int i = 0; i < 6; i++) {
            canvas.drawLine(this.chartLeft, this.paddingTop + gridRowHeight * i
                    , chartWidth, this.paddingTop + gridRowHeight * i, gridPaint);
        }
        //画左右两边线条
        canvas.drawLine(0, 0, 0, contentBottom, gridPaint);
        canvas.drawLine(chartWidth, 0, chartWidth, contentBottom, gridPaint);
    }

    /**
     * Draws closing prices as one polyline through the candle centres: point k is at (k + 0.5) ×
     * candleWidth.
     */
    private void drawCloseLine(Canvas canvas, int startIndex, int requiredPeriod) {
        float xPos = candleWidth / 2;
        linePath.reset();
        linePath.moveTo(xPos, getCloseY(startIndex));
        for (int i = startIndex + 1; i < requiredPeriod; i++) {
            xPos = xPos + candleWidth;
            linePath.lineTo(xPos, getCloseY(i));
        }
        canvas.drawPath(linePath, closeLinePaint);
    }

    /**
     * Uses paddingTop where the other mappings use chartTop. computeLayout makes the two equal.
     */
    private float getCloseY(int i) {
        return (float) (paddingTop + (chartHeight * (maxPrice - klineData.getResult().get(i).getClose())) / (maxPrice - minPrice));
    }

    /**
     * ratio is pixels per price unit. For example, chartHeight 500 over a range of 0.2 gives 2500.
     */
    private void drawCandles(Canvas canvas, int startIndex, int requiredPeriod) {
        // 计算Y轴对应的值的比例：Y轴物理坐标的高度/(最大值-最小值)
        double ratio = chartHeight / (maxPrice - minPrice);
        float leftPaddding = candleWidth * candleLeftRatio;
        float candleBody = candleWidth * candleBodyRatio;
        float wickRatioValue = candleWidth * wickRatio;
        float stepDistance = candleWidth * candleStepRatio;
        float currentPosX = 0;//蜡烛图的绘制X轴 ,是按照矩形的左边坐标
        // 绘制蜡烛图
        for (int i = startIndex; i < requiredPeriod; i++) {
            ForexInfoBean.KLineBar data = klineData.getResult().get(i);
            float rectLeft = currentPosX + leftPaddding;// 左边
            float rectRight = rectLeft + candleBody;// 右边
            float closeY = (float) (chartTop + (maxPrice - data.getClose()) * ratio);
            float openY = (float) (chartTop + (maxPrice - data.getOpen_price()) * ratio);
            float heighY = (float) (chartTop + (maxPrice - data.getHigh()) * ratio);
            float lowY = (float) (chartTop + (maxPrice - data.getLow()) * ratio);
            candlePaint.setColor(data.getColor());
            // The body spans from the close Y to the open Y, and its colour comes from the bar
            // itself.
            candleRect.set(rectLeft, closeY, rectRight, openY);
            canvas.drawRect(candleRect, candlePaint);
            canvas.drawLine(rectLeft + wickRatioValue, heighY, rectLeft + wickRatioValue, lowY, candlePaint);
            // Adding the 5/6 step to a left edge that already includes the 1/6 gap advances
            // exactly one candleWidth per bar.
            currentPosX = rectLeft + stepDistance;
        }
    }

    /**
     * hCount labels fit at candleSpacing steps, and the leftover width remainSpace offsets them
     * all. For example, chartWidth 650 and spacing 60 give 10 labels starting at x = 50.
     */
    private void drawTimeAxis(Canvas canvas, int startIndex, int requiredPeriod) {
        float remainSpace = chartWidth % candleSpacing;
        int hCount = (int) Math.floor(chartWidth / candleSpacing);
        long startTime = 0;
        float timeDistance = 0;
        try {
            long start = DateUtil.parseTime(klineData.getResult().get(startIndex).getTime());//开始
            long end = DateUtil.parseTime(klineData.getResult().get(requiredPeriod - 1).getTime());//结束
            // The label times are interpolated linearly between the first and last visible bars'
            // times across the pixel width, not read from individual bars. If parsing fails, both
            // values stay 0.
            startTime = (long) (remainSpace / chartWidth * (end - start) + start);
            timeDistance = (float) (end - startTime) / hCount;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        drawTimeLabels(canvas, remainSpace, hCount, startTime, timeDistance);
    }

    /**
     * The first label shows the full date and time. The others use the period format and fall back
     * to the full form when the period has none. Each label also gets a vertical grid line.
     */
    private void drawTimeLabels(Canvas canvas, float remainSpace, int hCount, long startTime, float timeDistance) {
        for (int i = 0; i < hCount; i++) {
            String timeLabel;
            if (i == 0) {
                timeLabel = DateUtil.formatDateTime((long) (startTime + i * timeDistance));
            } else {
                timeLabel = formatTime(period, (long) (startTime + i * timeDistance));
                if (timeLabel == null) {
                    timeLabel = DateUtil.formatDateTime((long) (startTime + i * timeDistance));
                }
            }

            float labelWidth = axisPaint.measureText(timeLabel) / 2;
            float positionX = remainSpace + candleSpacing * i;
            canvas.drawLine(positionX, 0, positionX, contentBottom, gridPaint);
            canvas.drawText(timeLabel, positionX - labelWidth, bottomLineY + textHeight, axisPaint);
        }
    }

    /**
     * Periods 1, 5, 15, 30, 60 and 240 give hour and minute, and 1440 and 10080 give month and
     * day. Any other period returns null.
     */
    private String formatTime(int timeType, @NonNull long time) {
        String result = null;
        switch (timeType) {
            case 1:
                result = DateUtil.formatHourMinute(time);
                break;
            case 5:
                result = DateUtil.formatHourMinute(time);
                break;
            case 15:
                result = DateUtil.formatHourMinute(time);
                break;
            case 30:
                result = DateUtil.formatHourMinute(time);
                break;
            case 60:
                result = DateUtil.formatHourMinute(time);
                break;
            case 240:
                result = DateUtil.formatHourMinute(time);
                break;
            case 1440:
                result = DateUtil.formatMonthDay(time);
                break;
            case 10080:
                result = DateUtil.formatMonthDay(time);
                break;
        }
        return result;
    }

    /**
     * Slices the raw time string by fixed positions. For the intraday periods it throws
     * StringIndexOutOfBoundsException if the string is shorter than 16 characters. Unknown periods
     * return null.
     */
    private String formatTimeString(int timeType, @NonNull String time) {
        String result = null;
        switch (timeType) {
            case 1:
                result = time.substring(11, 16);
                break;
            case 5:
                result = time.substring(11, 16);
                break;
            case 15:
                result = time.substring(11, 16);
                break;
            case 30:
                result = time.substring(11, 16);
                break;
            case 60:
                result = time.substring(11, 16);
                break;
            case 240:
                result = time.substring(11, 16);
                break;
            case 1440:
                result = time.substring(5, 10);
                break;
            case 10080:
                result = time.substring(5, 10);
                break;
        }
        return result;
    }

    /**
     * Scans the half-open range [fromIndex, toIndex). The range starts from the first record's open price, then
     * widens using only highs and lows. If either index is out of range, the previous max and min
     * are kept.
     */
    private void computeMaxMin(int fromIndex, int toIndex) {
        // An empty list fails the first check, so nothing is read.
        if (fromIndex < 0 || fromIndex >= klineData.getResult().size() || toIndex <= 0 || toIndex > klineData.getResult().size()) {
            return;
        }
        // K线最大值和最小值
        maxPrice = klineData.getResult().get(fromIndex).getOpen_price();
        minPrice = klineData.getResult().get(fromIndex).getOpen_price();
        // For example, opens 1.10 and highs up to 1.15 give maxPrice 1.15, and lows down to 1.08
        // give minPrice 1.08.
        for (int j = fromIndex; j < toIndex; j++) {
            ForexInfoBean.KLineBar data = klineData.getResult().get(j);
            if (maxPrice < data.getHigh()) {
                maxPrice = data.getHigh();
            }
            if (minPrice > data.getLow()) {
                minPrice = data.getLow();
            }
        }
    }

    /**
     * 计算文本高度
     */
    private void computeTextHeight() {
        // ascent is negative, so descent - ascent is the full positive line height.
        textHeight = (int) (axisPaint.descent() - axisPaint.ascent());

    }

    /**
     * Only candleWidth changes here. performZoom recomputes the window indices afterwards.
     */
    private void applyScale(float scaleFactor) {
        //初始宽度*缩放系数
        candleWidth = baseCandleWidth * scaleFactor;
    }

    private void loadMore() {
        long space = System.currentTimeMillis() - lastLoadTime;
        // Proceeds when at least 300 ms have passed since the last request, or when the clock
        // reads earlier than that request. lastLoadTime starts at 0, so the first call passes.
        if (0 >= space || space >= 300) {
            // Once 1000 or more bars are held, no further pages are requested and a message is
            // shown.
            if (dataSize < 1000) {
                // isLoadingMore blocks repeat requests until onLoadSuccess handles the added page.
                if (!isLoadingMore && klineData != null &&
                        klineData.getResult() != null &&
                        klineData.getResult().get(0) != null &&
                        klineData.getResult().get(0).getTime() != null) {
                    // Asks for bars older than the time of the current first bar. onLoadSuccess
                    // later prepends them with isAddData set.
                    ForexNetService.loadMoreKLine("", this,
                            klineData.getResult().get(0).getTime(), symbol,period);
                    Snackbar.make(this, "正在拼命加载上一页数据", Snackbar.LENGTH_SHORT).show();
                    lastLoadTime = System.currentTimeMillis();
                    isLoadingMore = true;
                }
            } else {
                Snackbar.make(this, "已经加载了太多数据!!!!", Snackbar.LENGTH_SHORT).show();
            }

        }
    }

    // 绘制Y轴坐标
    private void drawPriceAxis(Canvas canvas) {
        // Six labels are drawn from maxPrice down in five equal steps. For example, max 1.20 and
        // min 1.10 give a step of 0.02 and the labels 1.20, 1.18 … 1.10.
        double topPrice = maxPrice;
        double priceSum = MathUtil.subtract(maxPrice, minPrice);
        double stepValue = priceSum / 5;
        priceStep = stepValue;
        float sY;
        float positionX = chartWidth + labelOffset;
        float positionY = paddingTop + dp2px(4);
        for (int i = 0; i < 6; i++) {
            double rowPrice = MathUtil.subtract(topPrice, stepValue * i);
            String priceString = formatPrice(rowPrice, decimalDigits);
            // Each label sits 4 dp below its grid line, at the same row spacing.
            sY = gridRowHeight * i + positionY;
            canvas.drawText(priceString, positionX, sY, axisPaint);//k线图上的水平线
        }
    }

    // 通用尺寸转像素（值用于动态计算）
    protected int dp2px(int dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    /**
     * For example, width 720 with a 60 px label and 24 px of offsets gives chartWidth 636. Visible
     * counts of 300, 50 and 100 then give widths 2.12, 12.72 and 6.36, so minScale is 1/3 and
     * maxScale is 2.
     */
    private void computeLayout() {
        chartWidth = (int) (getWidth() - priceLabelWidth - labelOffset - zoomEnabledLeft);
        chartHeight = getHeight() - paddingBottom - paddingTop;//图表的高度：去掉了上下内边距
        gridRowHeight = chartHeight / 5;//分为5个区间
        chartTop = paddingTop;
        bottomY = (int) (getHeight() - paddingBottom);
        contentWidth = chartWidth;
        //显示K线间的水平线y坐标
        bottomLineY = getHeight() - paddingBottom;
        //根据有效宽度和可显示数据的个数,计算蜡烛图宽度
        minCandleWidth = (float) MathUtil.divide(chartWidth, maxVisibleCount);
        maxCandleWidth = (float) MathUtil.divide(chartWidth, minVisibleCount);
        baseCandleWidth = (float) MathUtil.divide(chartWidth, defaultVisibleCount);
        // The zoom resets because the base width has just been recomputed and the old factor no
        // longer matches it.
        scaleFactor = 1.0f;
        candleWidth = baseCandleWidth;
        minScale = minCandleWidth / baseCandleWidth;
        maxScale = maxCandleWidth / baseCandleWidth;
        contentBottom = getHeight() - paddingBottom;//有效内容高度

    }

    /**
     * Measures the highest price with the current digit count so computeLayout can reserve room
     * for it, then resets the drag step and stops the loading dots.
     */
    private void prepareData() {
        priceLabelWidth = axisPaint.measureText(formatPrice(klineData.getHighPrice(), decimalDigits));
        scrollCount = 0;//初始化
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }

    private String formatPrice(double price, int scale) {
        return NumberFormatter.format(price, scale);
    }

    /**
     * minScale and maxScale are ratios of the min and max candle widths to the base width, set in
     * computeLayout.
     */
    private float minScale = 0;// 最小缩放
    private float maxScale = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // A dimension measured with AT_MOST, as for wrap_content, falls back to 200 px.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, 200);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(200, heightMeasureSpec);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthMeasureSpec, 200);
        }
        // computeLayout reads getWidth() and getHeight(), which here still hold the previous
        // layout's size. onLayout recomputes the layout once the new size is applied.
        computeLayout();
    }

    /**
     * Stops the loading animators so they don't keep running after the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setAnimationStatus(animators, AnimStatus.CANCEL);
    }

    /**
     * The quote price is parsed as a float, so a non-numeric string throws NumberFormatException.
     * It is drawn as a line across the chart with a filled label box on the right.
     */
    private void drawLastPrice(Canvas canvas, QuoteData price) {
        float lastPrice = Float.parseFloat(price.price);
        float div = getPriceY(lastPrice);
        canvas.drawLine(0, div, chartWidth, div, lastPricePaint);
        tempRect.set(chartWidth, div - textHeight / 2f, getRight(), div + textHeight / 2f);
        fillRect(canvas, tempRect, lastPricePaint);
        String priceLabel = NumberFormatter.format(price.price, decimalDigits);
        // A baseline one third of the text height below the line roughly centres the text in the
        // box.
        canvas.drawText(priceLabel, chartWidth + labelOffset, div + textHeight / 3f, textPaint);
    }

    /**
     * The same linear map as getYPosition, but taking a float.
     */
    private float getPriceY(float value) {
        //根据值的大小,计算Y轴的象限坐标
        return (float) (paddingTop + chartHeight * (maxPrice - value) / (maxPrice - minPrice));
    }

    /**
     * Snaps the crosshair to the centre of the candle slot under the finger. For example, with
     * candleWidth 6.36, x = 100 gives slot 15 and a centre of 98.58.
     */
    public void drawCross(Canvas canvas, float fingerX, float finger_y) {
        // 计算触摸点对应的蜡烛索引和蜡烛中心X坐标
        int touchIndex = (int) Math.floor(fingerX / candleWidth);
        // The long lines stop 14 dp short of the point, and a short 10 dp cross is drawn in that
        // gap.
        float candleCenterX = (touchIndex + 0.5f) * candleWidth;
        LogUtil.debug(logTag, "finger_y: " + finger_y);
        LogUtil.debug(logTag, "paddingTopValue: " + paddingTop);
        LogUtil.debug(logTag, "contentBottomY: " + contentBottom);
        float allLineHalfLen = dp2px(14);
        float xLineLen = dp2px(10);
        //画水平线
        canvas.drawLine(0, finger_y, candleCenterX - allLineHalfLen, finger_y, crossPaint);
        canvas.drawLine(candleCenterX + allLineHalfLen, finger_y, chartWidth, finger_y, crossPaint);
        //画竖直线
        canvas.drawLine(candleCenterX, 0, candleCenterX, finger_y - allLineHalfLen, crossPaint);
        canvas.drawLine(candleCenterX, finger_y + allLineHalfLen, candleCenterX, bottomLineY, crossPaint);
        // These two short lines form the small cross at the touch point.
        canvas.drawLine(candleCenterX - xLineLen, finger_y, candleCenterX + xLineLen, finger_y, crossPaint);
        canvas.drawLine(candleCenterX, finger_y - xLineLen, candleCenterX, finger_y + xLineLen, crossPaint);
        drawYMoveLabel(canvas, finger_y);
        drawXMoveLabel(canvas, candleCenterX, touchIndex);
    }

    /**
     * Inverts the price-to-Y map. With max 1.2, min 1.0, paddingTop 45 and chartHeight 500, y =
     * 295 gives 1.1.
     */
    private String formatYPrice(float y) {
        y = y - paddingTop;
        double indexValue = y * (maxPrice - minPrice) / chartHeight;
        double indexPrice = MathUtil.subtract(maxPrice, indexValue);
        return formatPrice(indexPrice, decimalDigits);
    }

    /**
     * The time box is 40 dp wide and 14 dp tall, hanging below bottomLineY.
     */
    private void drawXMoveLabel(Canvas canvas, float cursorCandleX, int touchIndex) {
        //X轴标签
        RectF xRect = new RectF(cursorCandleX - labelHalfWidth, bottomLineY, cursorCandleX + labelHalfWidth, bottomLineY + dp2px(14));
        fillRect(canvas, xRect, crossPaint);
        int readIndex = touchIndex + firstIndex;//要读取数组数据的对应index
        // A slot past the last bar is clamped to the last bar, so the label still reads a valid
        // index.
        if (readIndex > dataSize - 1) {
            readIndex = dataSize - 1;
        }
        LogUtil.debug(logTag, "drawBottomMoveValue: " + readIndex);
        String timeLabel = formatTimeString(period, klineData.getResult().get(readIndex).getTime());
        if (timeLabel == null) {
            timeLabel = klineData.getResult().get(readIndex).getTime();
        }
        canvas.drawText(timeLabel, cursorCandleX - axisPaint.measureText(timeLabel) / 2, bottomLineY + dp2px(11), textPaint);
        ForexInfoBean.KLineBar data = klineData.getResult().get(readIndex);
        // The listener is called on every redraw while the crosshair is shown, not only when the
        // bar under it changes.
        candleInfo = " , " + formatPrice(data.getOpen_price(), decimalDigits)
                + " , " + formatPrice(data.getHigh(), decimalDigits)
                + " , " + formatPrice(data.getLow(), decimalDigits)
                + " , " + formatPrice(data.getClose(), decimalDigits);
        if (titleListener != null) {
            titleListener.onTitleChanged(candleInfo);
        }
    }

    /**
     * The price box runs from chartWidth to the view's right edge, centred vertically on the
     * finger.
     */
    private void drawYMoveLabel(Canvas canvas, float finger_y) {
        //Y轴标签
        RectF yRect = new RectF(chartWidth, finger_y - textHeight / 2f, getRight(), finger_y + textHeight / 2f);
        fillRect(canvas, yRect, crossPaint);
        canvas.drawText(formatYPrice(finger_y), chartWidth + labelOffset, finger_y + textHeight / 3f, textPaint);
    }

    private void fillRect(Canvas canvas, RectF rect, Paint ma5Paint) {
        canvas.drawRect(rect, ma5Paint);
    }

    /**
     * Receives the formatted open, high, low and close values of the bar under the crosshair.
     */
    public interface OnTitleListener {
        void onTitleChanged(String text);
    }
}
