/*
 * Draws a price chart in one of two modes chosen by realTime. In real-time mode it plots
 * externally set buy and sell lists as two polylines on a shared scale, with a price axis and
 * coloured boxes showing each list's latest value. Otherwise it acts as a DataCallback:
 * onLoadStart shows three pulsing dots, and onLoadSuccess stores the bar data and lays out the
 * chart. The next draw then renders a window of candles with a price axis, a grid and time labels.
 * Horizontal drags become a candle offset in onTouchEvent, and drawKLine applies that offset once
 * to move startIndex. Drawing writes maxPrice, minPrice, axisWidth and priceRange, and later steps
 * in the same draw read them.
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
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.pelrivio.R;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 折线图
 */

public class ForexKLineView extends View implements DataCallback<ForexInfoBean> {
    /**
     * Both lists must be non-empty for onDraw to draw the line chart; the vertical scale runs from
     * the buy maximum down to the sell minimum.
     */
    private List<Float> sellList;
    private List<Float> buyList;
    /**
     * Defaults to real-time mode, so candles are drawn only after setRT(false).
     */
    private boolean realTime = true;
    /**
     * Decimal places used for real-time axis labels, value boxes and the text that sizes the label
     * column.
     */
    public  int digit = 5;//小数位
    public  float labelMarginRight = dpToPx(9);// 标签框margin
    public float labelPadding =dpToPx(6);//标签框padding
    /**
     * Width of the formatted buy maximum, recomputed on each drawChart to reserve the right-hand
     * label column.
     */
    public float labelTextWidth = 0;  // 标签文字宽度
    /**
     * Right end of both polylines and the horizontal grid lines, and left edge of the value boxes.
     */
    private float lineEndX; // 折线结束的 X 坐标
    /**
     * Set in drawValueAxis and reused by both value boxes, so it must run before drawBuyLine and
     * drawSellLine.
     */
    private float labelX;  // 标签文字 X 坐标
    private int textHeight;//文字高度

    private float chartHeight; // 折线图的高度
    private Path buyPath;
    private Paint buyPaint;
    private Path sellPath;
    private Paint sellPaint;
    private Paint labelPaint;
    private Paint textPaint;

    protected int gridColumns = 4;
    protected float paddingTop = 0;
    /**
     * Fractions of one candle slot in 48ths; with candleSpacing 24px the left inset is 4px, the
     * wick offset 8px, the step 20px and the body 16px, so inset plus step advance exactly one
     * slot.
     */
    protected float candleLeftRatio = 8 / 48F;
    protected float candleMidRatio = 16 / 48F;
    protected float halfRatio = 24 / 48F;
    protected float candleRightRatio = 40 / 48F;
    protected float candleBodyRatio = 32 / 48F;
    /**
     * Selects the time-label substring in drawKLine, and the value 101 suppresses redraws while
     * dragging.
     */
    protected int period = 0;
    protected Paint candlePaint = new Paint();

    protected float density;
    protected int densityDpi;
    /**
     * Horizontal pixels per candle, set to 8dp on load; onTouchEvent also divides drag distance by
     * it.
     */
    int candleSpacing;
    /**
     * Left edge where candles start; drawPriceAxis sets it from the widest price label.
     */
    protected int axisWidth;  // 左侧价格轴的宽度

    private List<Animator> animators;
    /**
     * Set in updateLayout as view width minus a sample label width and 16dp; drawKLine divides it
     * by candleSpacing to get how many candles fit.
     */
    protected int chartRight;//指图表实际绘制区域的右边界 X 坐标
    protected int viewWidth;
    protected Rect candleRect;
    protected Paint gridPaint;
    protected Paint labelTextPaint;
    /**
     * False shows the loading dots; once true, each loading animator cancels itself on its next
     * update.
     */
    private boolean dataLoaded = false; // 标记数据是否已加载
    /**
     * A quarter of chartHeight, giving five horizontal grid lines and four rows.
     */
    private float rowHeight;

    /**
     * Seeded from the bean on load, then recomputed over the visible window on each drawKLine;
     * formatPrice reads both to choose decimals.
     */
    double maxPrice;  // K线图的最高价
    double minPrice;  // K线图的最低价
    float labelAreaWidth = 0;  // 左侧标签区域的宽度
    private float touchDownX, touchDownY;
    private float scrollDeltaX, scrollDeltaY;
    private float currentX, currentY;
    protected int bottomY;
    protected float labelBaseY;


    protected Paint loadingPaint;
    /**
     * One scale per dot, written by the animator listeners and read by drawLoading.
     */
    private float[] loadingScales = {1f, 1f, 1f}; // 三个小球的缩放比例
    /**
     * Field initializers run after the View super constructor returns, so getResources() already
     * has a context here.
     */
    private int[] loadingColors = {getColor(R.color.color_1),getColor(R.color.color_2),getColor(R.color.color_3),}; // 三个小球的颜色



    public enum AnimStatus {START, END, CANCEL}

    protected int visibleCount;//每次可见的
    private int dataCount;
    private ForexInfoBean klineBean;  // K线图需要的数据
    /**
     * Candles to shift on the next drawKLine: positive moves toward higher indexes, negative
     * toward lower; drawKLine zeroes it after use.
     */
    private int scrollOffset = 0;  // 滑动的偏移条数
    /**
     * First bar index of the drawn window; it persists between draws and only drawKLine changes
     * it, apart from resetScroll.
     */
    private int startIndex = 0;  // 主图绘制的起始位置 从第 startIndex 个元素开始 绘制
    private boolean isScrolling;  // 是否正在滑动

    double maxCount;  // 最大交易量
    private double priceRange;

    /**
     * Only stores the flag; the change shows on the next draw.
     */
    public void setRT(boolean realTime) {
        this.realTime = realTime;
    }
    public ForexKLineView(Context context) {
        super(context);
        init();
    }
    public ForexKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ForexKLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public  void init() {
        // Renders this view through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // 初始化density、densityDpi等显示相关参数
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        density = metrics.density;
        densityDpi = metrics.densityDpi;

        // 初始化网格线画笔（绘制K线图背景中的横向分割线）
        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAlpha(102);

        // 初始化标签文字画笔
        labelTextPaint = new Paint();
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setColor(Color.GRAY);
        labelTextPaint.setTextSize(dpToPx(10)); // 字体大小（dp转px）

        // 初始化加载动画画笔
        loadingPaint = new Paint();
        loadingPaint.setColor(Color.WHITE);
        loadingPaint.setStyle(Paint.Style.FILL); // 实心填充
        loadingPaint.setAntiAlias(true);

        // 初始化蜡烛图画笔
        candlePaint.setAntiAlias(true);
        candlePaint.setStyle(Paint.Style.FILL);

        // 买入曲线画笔与路径
        buyPath = new Path();
        buyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawKLine compares bar colours against this exact ARGB value to pick the outlined candle
        // style.
        buyPaint.setColor(0xFFE62D3B); // 红色
        buyPaint.setStrokeWidth(dpToPx(1)); // 线宽（dp转px）
        buyPaint.setStyle(Paint.Style.STROKE); // 画线
        // 卖出曲线画笔与路径
        sellPath = new Path();
        sellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawKLine compares bar colours against this exact ARGB value to pick the filled candle
        // style.
        sellPaint.setColor(0xFF18AA6E); // 绿色
        sellPaint.setStrokeWidth(dpToPx(1)); // 线宽（dp转px）
        sellPaint.setStyle(Paint.Style.STROKE); // 画线
        //标签框画笔
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStyle(Paint.Style.FILL);
        //文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getColor(R.color.white)); // 白色文字
        textPaint.setTextSize(dpToPx(10)); // 文字大小（dp转px）

    }

    // 辅助方法：将dp转换为px
    protected int dpToPx(int dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * Also stores the list as the current animators, so a later CANCEL reaches the same objects. A
     * null list does nothing. Each animator is only started if not running, and only ended or
     * cancelled if running.
     */
    public void setAnimationStatus(List<Animator> animators, AnimStatus status) {
        if (animators != null) {
            int size = animators.size();
            setAnimators(animators);
            for (int i = 0; i < size; i++) {
                Animator animator = animators.get(i);
                boolean running = animator.isRunning();
                switch (status) {
                    case START:
                        if (!running) {
                            animator.start();
                            LogUtil.debug("KChartBaseView", " animator.start();");
                        }
                        break;
                    case END:
                        if (running) {
                            animator.end();
                            LogUtil.debug("KChartBaseView", " animator.end();");
                        }
                        break;
                    case CANCEL:
                        if (running) {
                            animator.cancel();
                            LogUtil.debug("KChartBaseView", "  animator.cancel();");
                        }
                        break;
                }
            }
        }
    }

    //开始加载加载动画
    @Override
    public void onLoadStart(Object param) {
        // createAnimators already calls start() on each animator; the START pass below only acts
        // on those not reported as running.
        animators = createAnimators();
        setAnimators(animators);
        setAnimationStatus(animators, ForexKLineView.AnimStatus.START);
        // Makes onDraw choose drawLoading until onLoadSuccess sets it again.
        dataLoaded = false;  // 重置加载状态标记
        invalidate();  // 触发第一次绘制（显示加载动画）
        //停止滑动
        resetScroll();
    }

    /**
     * 数据加载完成回调
     */
    @Override
    public void onLoadSuccess(ForexInfoBean forexBean, int period, String symbol, boolean refresh) {
        // Stops the loading animators. Their listeners would also cancel themselves on the next
        // update because dataLoaded becomes true.
        setAnimationStatus(animators, ForexKLineView.AnimStatus.CANCEL);
        dataLoaded = true;

        this.period = period;
        // A null bean or null result keeps the previously stored klineBean, so the layout below
        // still runs on older data if any exists.
        if (forexBean != null && forexBean.getResult() != null) {
            this.klineBean = forexBean;
        }
        if (this.klineBean != null && this.klineBean.getResult() != null) {
            // Recomputes heights and chartRight from the current size before the candle count is
            // derived from them.
            this.updateLayout(getLeft(), getRight());
            dataCount = klineBean.getResult().size();
            candleSpacing = dpToPx(8);
            // Overwrites the value updateLayout just set, here subtracting the current axisWidth
            // before dividing by gridColumns.
            visibleCount = (chartRight - axisWidth) / gridColumns;
            maxPrice = klineBean.getHighPrice();
            minPrice = klineBean.getLowPrice();
            maxCount = klineBean.getMaxCount();
            // An offset past the end, so the next draw shows the newest window.
            scrollOffset = dataCount;
            invalidate();  // 触发第二次绘制（绘制蜡烛线）
        }
    }

    @Override
    public void onLoadFailure(Object param) {
    }

    /**
     * 根据布局计算必要的绘制参数
     */
    private void updateLayout(int left, int right) {
        // Reserves 23dp above the grid and 30dp below it for time labels; for example a 300px-high
        // view at density 2 gives 300 - 60 - 46 = 194px, so rowHeight is 48.5px.
        chartHeight = this.getHeight() - dpToPx(30) - dpToPx(23); // 减去标签和顶部空间
        rowHeight = chartHeight / 4f; // 4 个格子

        paddingTop = dpToPx(23);
        bottomY = this.getHeight() - dpToPx(30);  // K线图的底部
        // Uses a fixed sample string rather than real prices, so the right margin does not change
        // with the data.
        chartRight = (right - left) - (int)(labelTextPaint.measureText("1.4366") + dpToPx(16));

        visibleCount = chartRight / gridColumns;

        // Time labels sit 26dp above the bottom; drawKLine adds one font height to this baseline.
        labelBaseY = this.getHeight() - dpToPx(26);
    }

    /**
     * dataCount is zeroed too; onLoadSuccess sets it again from the bean.
     */
    private void resetScroll() {
        scrollOffset = 0;
        isScrolling = false;
        dataCount = 0;
        startIndex = 0;
    }

    //是需要重新测量View的大小和位置
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // During measurement getWidth(), getLeft() and getRight() still hold the previous layout
        // (zero on the first pass); onSizeChanged recomputes with the new size.
        this.viewWidth = this.getWidth();
        this.updateLayout(getLeft(), getRight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        // Uses 0..w, so chartRight depends only on the new width and not on the view's position in
        // its parent.
        this.updateLayout(0, w);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any loading animators when the view leaves the window; a null list is ignored.
        setAnimationStatus(animators, ForexKLineView.AnimStatus.CANCEL);
    }

    /**
     * 获取颜色
     */
    private int getColor(int colorid) {
        Resources resources = getResources();
        return resources.getColor(colorid);
    }

    /**
     * 设置动画
     */
    public void setAnimators(List<Animator> animators) {
        this.animators = animators;
    }

    /**
     * 加载动画
     */
    public List<Animator> createAnimators() {
        // Builds three dot animators that each scale from 1.0 down to 0.3 and back over 750ms,
        // repeat forever, and start 120, 240 and 360ms late so the dots pulse in turn.
        List<Animator> animatorList = new ArrayList<>();
        int[] startDelays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f); // 缩放效果
            animator.setDuration(750L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(startDelays[i]);
            // A final copy of the loop index, so each listener writes its own slot in
            // loadingScales.
            int index = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    loadingScales[index] = (float) animation.getAnimatedValue();
                    // Keeps redrawing only while data is pending and the view is shown;
                    // postInvalidate can be called from any thread.
                    if (!dataLoaded && isShown()) {
                        postInvalidate();  // 触发重绘
                    } else {
                        // Otherwise the animator cancels itself, so the dots stop once data
                        // arrives or the view is hidden.
                        animator.cancel();
                    }
                    LogUtil.debug("KChartBaseView", "onAnimationUpdate: ");

                }
            });
            animator.start();
            animatorList.add(animator);
        }
        return animatorList;
    }

    /**
     * 实时模式绘制折线图，否则绘制加载动画或K线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In real-time mode nothing is drawn until both lists hold at least one value; dataLoaded
        // is not consulted there.
        if (this.realTime) {
            if (buyList != null && buyList.size() > 0 && sellList != null && sellList.size() > 0) {
                //绘制折线
                drawChart(canvas);
            }
        } else {
            if (!dataLoaded) {
                drawLoading(canvas);
            } else {
                drawKLine(canvas);  // K线绘制
            }
        }
    }

    /**
     * 绘制加载动画
     *
     * @param canvas canvas
     *               <p>
     *               三个小球按各自的缩放比例绘制
     */
    public void drawLoading(Canvas canvas) {
        try {
            // Dot radius is the smaller side minus 20px, divided by 48; for a 300x200 view that is
            // 180 / 48 = 3.75px.
            float radius = (Math.min(getWidth(), getHeight()) - 10 * 2) / 48f;

            // Places the middle dot at the horizontal centre: the dots are 2*radius + 10px apart,
            // and startX sits one such gap left of getWidth() / 2.
            float startX = (getWidth() / 2) - (radius * 2 + 10);

            float startY = getHeight() / 2;
            loadingPaint.setColor(Color.RED);
            for (int i = 0; i < 3; i++) {
                canvas.save();  // 保存当前画布状态
                canvas.translate(startX + radius * 2 * i + 10 * i, startY);
                // Translating first makes the scale act about the dot's centre, so each dot
                // shrinks in place.
                canvas.scale(loadingScales[i], loadingScales[i]);
                loadingPaint.setColor(loadingColors[i]);
                canvas.drawCircle(0, 0, radius, loadingPaint);  // 绘制小球
                canvas.restore();   // 恢复画布状态    用canvas.scale来进行缩放
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view receives the whole gesture and parents get none of it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollDeltaY = 0;
                scrollDeltaX = 0;
                touchDownX = event.getX();
                touchDownY = event.getY();
                isScrolling = false; // 停止滑动
                currentY = event.getY();
                currentX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                isScrolling = false; // 停止滑动
                break;
            case MotionEvent.ACTION_MOVE: // 累计滑动距离
                float moveX = event.getX();
                float moveY = event.getY();
                // Accumulates only horizontal movement since the previous event, because
                // touchDownX is moved to the current point just below.
                scrollDeltaX += moveX - touchDownX;
                scrollDeltaY += Math.abs(moveY - touchDownY);
                touchDownX = moveX;
                touchDownY = moveY;
                currentY = event.getY();
                currentX = event.getX();
                isScrolling = true;  // 开始滑动
                // Drag distance becomes whole candles, truncated toward zero; with candleSpacing
                // 16px a 40px drag left gives -40 / 16 = -2.5, which becomes offset 2, and the
                // same drag right gives -2.
                scrollOffset = (int) (-scrollDeltaX / candleSpacing);  // 滑动距离转K线偏移量
                LogUtil.debug("KChartBaseView", "onTouchEvent: " + scrollOffset);
                // Smaller movements give offset 0 and keep accumulating; once a whole candle is
                // reached the accumulated distance is cleared, including any fractional remainder.
                if (scrollOffset != 0) {
                    if (period != 101) {
                        if (dataLoaded) {
                            if (!realTime) {
                                invalidate();  // 重绘K线
                            }
                        }

                    }
                    scrollDeltaX = 0;  // 重置偏移量
                }
                break;
            default:
                break;
        }
        return true;  // 消费事件，阻止后续处理
    }

    /**
     * 绘制K线图背景网格线
     */
    protected void drawBackground(Canvas canvas) {
        // Uses the axisWidth that drawPriceAxis set earlier in the same drawKLine pass.
        labelAreaWidth = axisWidth;  // 标签区宽度 + 内边距
        LogUtil.debug("KChartBaseView", "drawKChatBackGround: " + labelAreaWidth);

        // 绘制背景图
        int i;
        // Five lines spaced rowHeight apart starting 23dp from the top, bounding four rows from
        // the axis edge to the view's right side.
        for (i = 0; i < 5; i++) {
            canvas.drawLine(labelAreaWidth, dpToPx(23) + rowHeight * i, viewWidth, dpToPx(23) + rowHeight * i, gridPaint);
        }

        // 左侧垂直分割线
        canvas.drawLine(labelAreaWidth, dpToPx(23), labelAreaWidth, dpToPx(23) + rowHeight * 4, gridPaint);
        // 右侧垂直分割线
        canvas.drawLine(viewWidth, dpToPx(23), viewWidth, dpToPx(23) + rowHeight * 4, gridPaint);

    }

    /**
     * 格式化数字，保留合适的小数位
     */
    public String formatPrice(double price) {
        // Uses the larger fraction length of the current max and min price strings; for example
        // 1.0872 and 1.08 give 4 and 2, so prices get 4 decimals.
        String highValue = String.valueOf(maxPrice);
        String lowValue = String.valueOf(minPrice);
        int highLength = highValue.length() - 1 - highValue.indexOf(".");
        int lowLength = lowValue.length() - 1 - lowValue.indexOf(".");
        return NumberFormatter.format(price, highLength >= lowLength ? highLength : lowLength);
    }

    /**
     * 绘制K线,和背景图
     */
    protected void drawKLine(Canvas canvas) {
        // 根据起始位置的最高价计算价格轴宽度
        String str = String.valueOf(klineBean.getResult().get(startIndex).getHigh());
        axisWidth = (int) (labelTextPaint.measureText(str) + dpToPx(18));

        // 动态调整起始索引
        int canvasWidth = this.viewWidth;
        // Candles that fit in the chart width; for example chartRight 960px and candleSpacing 24px
        // give 40.
        int endCount = (chartRight) / candleSpacing;

        // Default end index, and the start of the newest full window; with 200 bars and 40 slots
        // it is 160.
        int sEnd = Math.max(0, dataCount - endCount);
        int charFontHeight = (int)(labelTextPaint.descent() - labelTextPaint.ascent());  // 字体高度

        // After load scrollOffset equals dataCount; with 200 bars and 40 slots, 0 + 200 is not
        // below 160, so the window becomes 160..200, the newest bars.
        if (scrollOffset > 0) {

            if (startIndex + scrollOffset < sEnd) {
                startIndex = startIndex + scrollOffset;
                sEnd = startIndex + endCount;
            } else {
                startIndex = Math.max(0, dataCount - endCount);
                sEnd = dataCount;
            }
        } else if (scrollOffset < 0) {  // 数组索引从小到大加 -> <-

            // For example startIndex 160 with offset -3 moves the window to 157..197; offset -200
            // clamps it to 0..min(dataCount, 40).
            if (startIndex > 0) {
                if (startIndex + scrollOffset > 0) {
                    startIndex = startIndex + scrollOffset;
                    sEnd = startIndex + endCount;
                } else {
                    startIndex = 0;  // 最小是0
                    sEnd = Math.min(dataCount, endCount);
                }
            } else {
                startIndex = 0;  // 最小是0
                sEnd = Math.min(dataCount, chartRight / candleSpacing);  // sEnd 已经达到极限
            }

        } else {
            // A zero offset keeps the window.
            sEnd = Math.min(dataCount, startIndex + endCount);
        }
        // The offset is applied once; later redraws keep the window.
        scrollOffset = 0;

        // Both bounds start from the first visible bar's high and are then widened by each bar's
        // high and low in [startIndex, sEnd).
        maxPrice = klineBean.getResult().get(startIndex).getHigh();
        minPrice = klineBean.getResult().get(startIndex).getHigh();

        for (int i = startIndex; i < sEnd; i++) {
            ForexInfoBean.KLineBar addstockBargainData = klineBean.getResult().get(i);
            if (maxPrice < addstockBargainData.getHigh()) {
                //最高价
                maxPrice = addstockBargainData.getHigh();
            }
            if (minPrice > addstockBargainData.getLow()) {
                //最低价
                minPrice = addstockBargainData.getLow();
            }

        }
        // Pixels per price unit between paddingTop and bottomY; a 194px span over a 0.0097 range
        // gives about 20000. If every visible high and low are equal, the range is zero and this
        // division yields Infinity or NaN.
        double candlePerPx = (bottomY - paddingTop) / (maxPrice - minPrice);
        // Draws the axis first because it sets axisWidth, where the background and the first
        // candle begin.
        drawPriceAxis(canvas);
        drawBackground(canvas);
        int currentX = axisWidth;  // 从价格轴右侧开始绘制

        // 绘制 K 线
        float leftDelta = candleSpacing * candleLeftRatio;
        float bodyWidth = candleSpacing * candleBodyRatio;
        float midDelta = candleSpacing * candleMidRatio;
        float rightDelta = candleSpacing * candleRightRatio;

        for (int i = startIndex; i < sEnd; i++) {
            ForexInfoBean.KLineBar addstockBargainData = klineBean.getResult().get(i);
            // 绘制矩形蜡烛线
            int leftCandle = (int) (currentX + leftDelta);  // 绘制左边
            int rightCandle = (int) (leftCandle + bodyWidth);  //  绘制右边
            // A bar coloured 0xFFE62D3B gets an outlined body and separate upper and lower wicks,
            // one coloured 0xFF18AA6E gets a filled body and one full wick, and any other colour
            // gets neither.
            if (addstockBargainData.getColor() == 0xFFE62D3B) {  //判断是阴线还是阳线

                // Price maps to y as paddingTop + (maxPrice - price) * scale, so higher prices sit
                // higher; maxPrice 1.09, open 1.085, scale 20000 and paddingTop 46 give y = 146.
                int openPosCandle = (int) (paddingTop + (maxPrice - addstockBargainData.getOpen_price()) * candlePerPx);  // 开盘价位置
                int closePosCandle = (int) (paddingTop + (maxPrice - addstockBargainData.getClose()) * candlePerPx);  // 收盘价位置


                candlePaint.setColor(addstockBargainData.getColor());

                candleRect = new Rect(leftCandle, openPosCandle, rightCandle, closePosCandle);  // 方框 left(左边) top(上边) right（右边） bottom（底边）
                candlePaint.setStyle(Paint.Style.STROKE); // 边框样式
                canvas.drawRect(candleRect, candlePaint);
                // Set after the body rectangle, so the 2px width applies to the wicks and to later
                // bars.
                candlePaint.setStrokeWidth(2);

                // 绘制长影线

                if (addstockBargainData.getHigh() > addstockBargainData.getClose()) {
                    canvas.drawLine(leftCandle + midDelta, (float) (paddingTop + (maxPrice - addstockBargainData.getHigh()) * candlePerPx),
                            (leftCandle + midDelta), closePosCandle, candlePaint);
                }
                if (addstockBargainData.getLow() < addstockBargainData.getClose()) {
                    canvas.drawLine(leftCandle + midDelta, openPosCandle,
                            (leftCandle + midDelta), (float) (paddingTop + (maxPrice - addstockBargainData.getLow()) * candlePerPx), candlePaint);
                }
            } else if (addstockBargainData.getColor() == 0xFF18AA6E) {
                int openPosCandle = (int) (paddingTop + (maxPrice - addstockBargainData.getClose()) * candlePerPx);  // 收盘价位置
                int closePosCandle = (int) (paddingTop + (maxPrice - addstockBargainData.getOpen_price()) * candlePerPx);  // 开盘价位置

                // 绘制长影线
                float shortLineStartX = (float) (paddingTop + (maxPrice - addstockBargainData.getHigh()) * candlePerPx);
                float shortLineEndX = (float) (paddingTop + (maxPrice - addstockBargainData.getLow()) * candlePerPx);

                candlePaint.setColor(addstockBargainData.getColor());
                candleRect = new Rect(leftCandle, openPosCandle, rightCandle, closePosCandle);  // 方框 left(左边) top(上边) right（右边） bottom（底边）
                candlePaint.setStyle(Paint.Style.FILL); // 填充样式
                canvas.drawRect(candleRect, candlePaint);
                candlePaint.setStrokeWidth(2);
                canvas.drawLine(leftCandle + midDelta, shortLineStartX,(leftCandle + midDelta), shortLineEndX, candlePaint);

            }


            // 画竖线
            if (addstockBargainData.getIndex() % 10 == 0) {
                String letter = null;
                // In the first quarter of the chart, the label is the first 10 characters of
                // getTime(). Elsewhere it depends on period: characters 11 to 16 for 1, 5, 15, 30
                // and 60, 5 to 10 for 1440, and the first 10 otherwise. getTime() must be long enough for the chosen
                // range.
                if (leftCandle - axisWidth < (viewWidth - axisWidth) / 4) {
                    letter = klineBean.getResult().get(i).getTime().substring(0, 10);
                } else {
                    switch (period) {
                        case 1:
                            letter = klineBean.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 5:
                            letter = klineBean.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 15:
                            letter = klineBean.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 30:
                            letter = klineBean.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 60:
                            letter = klineBean.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 1440:
                            letter = klineBean.getResult().get(i).getTime().substring(5, 10);
                            break;
                        default:
                            letter = klineBean.getResult().get(i).getTime().substring(0, 10);
                            break;
                    }

                }

                // Half the label width, so the text is centred under the candle's left edge.
                float leanthW = labelTextPaint.measureText(letter) / 2;
                canvas.drawLine(leftCandle, dpToPx(23), leftCandle, dpToPx(23) + rowHeight * 4, gridPaint); // 垂直分隔线
                canvas.drawText(letter, leftCandle - leanthW, labelBaseY + charFontHeight, labelTextPaint);
            }
            // Advances by inset plus step, one candleSpacing per bar apart from int truncation.
            currentX = (int) (leftCandle + rightDelta);
        }

    }

    /**
     * 绘制左侧价格
     */
    private void drawPriceAxis(Canvas canvas) {
        // Labels five prices from maxPrice down to minPrice in quarter steps; for example 1.0900
        // to 1.0800 gives 1.0900, 1.0875, 1.0850, 1.0825 and 1.0800.
        double highValue = maxPrice;
        double lowValue = minPrice;
        double range = MathUtil.subtract(highValue, lowValue);
        double segment = range / 4;

        float maxWidth = 0;

        for (int i = 0; i < 5; i++) {
            double price = MathUtil.subtract(highValue, segment * i);
            String formatted = formatPrice(price);
            float width = labelTextPaint.measureText(formatted);
            if (maxWidth <= width) {
                maxWidth = width;
            }
        }
        // The first pass only measures the widest label; the axis area is that width plus 24dp.
        labelAreaWidth = DensityUtil.dp2pxFloat(getContext(), 24.0F) + maxWidth;
        axisWidth = (int) (labelAreaWidth);  // 标签区宽度 + 内边距

        for (int i = 0; i < 5; i++) {
            double price = MathUtil.subtract(highValue, segment * i);
            String formatted = formatPrice(price);
            float width = labelTextPaint.measureText(formatted);
            if (maxWidth <= width) {
                maxWidth = width;
            }
            // Right-aligns each label so its right edge is 16dp + maxWidth, 8dp short of
            // axisWidth, and places it 4dp below the matching grid line.
            canvas.drawText(formatted, DensityUtil.dp2pxFloat(getContext(), 16.0F) + maxWidth - labelTextPaint.measureText(formatted),
                    paddingTop + dpToPx(4) + rowHeight * i, labelTextPaint);
        }
    }


    /**
     * 绘制折线图
     *
     * @param canvas canvas
     */
    public void drawChart(Canvas canvas) {
        // 计算标签区域的位置
        String text = NumberFormatter.format(findMax(buyList), digit);
        // Sizes the label column from the buy maximum; for example a 1080px view, 100px text, 27px
        // margin and 18px padding give lineEndX = 935.
        labelTextWidth = textPaint.measureText(text);
        lineEndX = getWidth() - labelTextWidth - labelMarginRight - labelPadding;
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // 绘制网格线
        drawGridLines(canvas);
        // 绘制价格轴（Y轴）
        drawValueAxis(canvas);
        // 绘制买入曲线（红色）
        drawBuyLine(canvas);
        // 绘制卖出曲线（绿色）
        drawSellLine(canvas);
    }

    /**
     * 绘制水平网格线
     * 横向不同位置绘制线 用来分隔表格
     */
    public void drawGridLines(Canvas canvas) {
        // Draws five lines from the left edge to lineEndX, leaving the label column clear.
        for (int i = 0; i < 5; i++) {
            float y = dpToPx(23) + i * rowHeight;
            canvas.drawLine(0, y, lineEndX, dpToPx(23) + i * rowHeight, gridPaint);
            LogUtil.debug("KChartBaseView", "drawXLine: " + i);
        }
    }

    /**
     * 绘制 Y 轴数值标签
     */
    private void drawValueAxis(Canvas canvas) {
        float maxLabelWidth = 0;
        // Range from the buy maximum to the sell minimum; 1.0900 and 1.0860 give 0.0040, so labels
        // step by 0.0010.
        priceRange = MathUtil.subtract(findMax(buyList), findMin(sellList));
        double rowStep = MathUtil.divide(priceRange, 4);

        LogUtil.debug("KChartBaseView", "getMaxValue: " + findMax(buyList));
        LogUtil.debug("KChartBaseView", "getMinValue: " + findMin(sellList));

        double price = findMax(buyList);
        for (int i = 0; i < 5; i++) {
            double value = MathUtil.subtract(price, MathUtil.multiply(rowStep, i));
            String label = formatValue(value);
            float labelWidth = labelTextPaint.measureText(label);
            maxLabelWidth = Math.max(maxLabelWidth, labelWidth);
            labelX = lineEndX + labelPadding;
            canvas.drawText(label, labelX, paddingTop + dpToPx(4) + i * rowHeight, labelTextPaint);
        }
    }

    /**
     * 格式化数值标签（保留 digit 位小数）
     */
    private String formatValue(double value) {
        return NumberFormatter.format(value, digit);
    }

    /**
     * 绘制红色买入曲线（Buy）
     */
    private void drawBuyLine(Canvas canvas) {
        buyPath.reset();
        // Point i lands at (i + 1) dp from the left. With 100 values at density 3 the line reaches
        // x = 300px, then runs straight to lineEndX at the last value's height.
        buyPath.moveTo(0, (float) getYPosition(buyList, buyList.get(0))); // 起始点
        float left = 0;
        for (int i = 0; i < buyList.size(); i++) {
            left = left + dpToPx(1);
            buyPath.lineTo(left, (float) getYPosition(buyList, buyList.get(i)));
            LogUtil.debug("KChartBaseView", "left: " + left + "(float) getYPosition(buyList.get(i))" + (float) getYPosition(buyList, buyList.get(i)));
        }
        buyPath.lineTo(lineEndX, (float) getYPosition(buyList, getLast(buyList))); // 延伸到右侧标签
        LogUtil.debug("KChartBaseView", "drawBuyLine: 画行情线");
        canvas.drawPath(buyPath, buyPaint);
        // 绘制买入标签
        drawBuyLabel(canvas);
    }

    /**
     * 绘制红色标签（包含文字）
     */
    private void drawBuyLabel(Canvas canvas) {
        labelPaint.setColor(0xFFE62D3B); // 红色
        // 标签显示在最后一个数据点
        Float value = getLast(buyList);
        float y = (float) getYPosition(buyList, value);
        float centerY = y;
        // 标签背景矩形
        Rect rect = new Rect((int) lineEndX, (int) (centerY - textHeight / 2), getRight() - dpToPx(6), (int) (centerY + textHeight / 2));
        drawLabelBox(canvas, rect, labelPaint);
        // 绘制标签文字
        canvas.drawText(formatValue(value), labelX, centerY + textHeight / 3, textPaint);
    }

    /**
     * 绘制标签矩形
     */
    private void drawLabelBox(Canvas canvas, Rect rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    private Float getLast(List<Float> latest) {
        // Throws on an empty list; onDraw draws only when both lists are non-empty.
        return latest.get(latest.size() - 1);
    }

    /**
     * 获取指定值对应的 Y 轴位置
     */
    private double getYPosition(List<Float> latest, Float value) {
        // y = paddingTop + (buy maximum - value) / priceRange * chartHeight; with maximum 1.0900,
        // range 0.0040 and value 1.0880 the point sits halfway down the chart.
        return paddingTop + MathUtil.multiply((findMax(buyList) - value) / priceRange, chartHeight);
    }

    /**
     * 绘制绿色卖出曲线（Sell）
     */
    private void drawSellLine(Canvas canvas) {
        sellPath.reset();
        sellPath.moveTo(0, (float) getYPosition(sellList, sellList.get(0))); // 起始点
        float left = 0;
        for (int i = 0; i < sellList.size(); i++) {
            left = left + dpToPx(1);
            sellPath.lineTo(left, (float) getYPosition(sellList, sellList.get(i)));
            LogUtil.debug("KChartBaseView", "left: " + left + "(float) getYPosition(sellList.get(i))" + (float) getYPosition(sellList, sellList.get(i)));
        }
        // Extends the sell line flat at its last value to lineEndX, where its box is drawn.
        sellPath.lineTo(lineEndX, (float) getYPosition(sellList, getLast(sellList)));
        canvas.drawPath(sellPath, sellPaint);
        LogUtil.debug("KChartBaseView", "drawSellLine: 画行情线");
        drawSellLabel(canvas);
    }


    //卖出
    private void drawSellLabel(Canvas canvas) {
        Float value = getLast(sellList);
        double y = getYPosition(sellList, value);
        double centerY = y;
        // 标签背景矩形
        Rect rect = new Rect((int) lineEndX, (int) (centerY - textHeight / 2), getRight() - dpToPx(6), (int) (centerY + textHeight / 2));
        labelPaint.setColor(0xFF18AA6E); // 绿色
        drawLabelBox(canvas, rect, labelPaint);
        // 绘制标签文字
        canvas.drawText(formatValue(value), labelX, (float) (centerY + textHeight / 3), textPaint);
    }

    public List<Float> getSellList() {
        return sellList;
    }

    public void setSellList(List<Float> list) {
        //卖出
        this.sellList = list;
    }

    public List<Float> getBuyList() {
        return buyList;
    }

    public void setBuyList(List<Float> list) {
        this.buyList = list;
    }

    public int getDigit() {
        return digit;
    }

    public void setDigit(int digit) {
        this.digit = digit;
    }

    public float findMax(List<Float> list) {
        // Collections.max and Collections.min throw NoSuchElementException on an empty list.
        return Collections.max(list);
    }

    public float findMin(List<Float> list) {
        return Collections.min(list);
    }
}
