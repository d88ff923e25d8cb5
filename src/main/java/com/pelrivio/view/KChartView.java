/*
 * Draws a scrollable candlestick chart on a surface and shows three pulsing dots while data loads.
 * onLoadStart switches to mode 101 and clears hasData, and drawLoadingFrame starts three animators
 * that write pulseScales and repaint the dots until hasData turns true. onLoadSuccess cancels
 * those animators, resets scroll state, stores the bars and calls startDraw, which derives layout
 * metrics, candleSpacing and totalCount before setting the mode. Horizontal drags turn into
 * whole-candle steps in scrollStep, and drawIdle applies them to startIndex. drawIdle then finds
 * the visible price range in maxPrice and minPrice, which drawPriceAxis and formatValue also read.
 */
package com.pelrivio.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.pelrivio.R;
import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.forexproduct.util.IndicatorCalculator;
import com.pelrivio.util.DataCallback;
import com.pelrivio.util.DensityUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.MathUtil;
import com.pelrivio.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class KChartView extends KChartBaseView implements DataCallback<ForexInfoBean> {

    /**
     * Lowest low of the visible window once drawIdle runs; startDraw first seeds it from the
     * data's overall low.
     */
    double minPrice;
    double maxCount;
    /**
     * Horizontal pixels per candle slot, set to 8 dp in startDraw. It is a divisor in onTouchEvent
     * and drawIdle, so startDraw must run before either.
     */
    int candleSpacing;
    double maxPrice;
    private ForexInfoBean chartData;
    /**
     * Vertical gap between the five horizontal grid lines: a quarter of the height left after 23
     * dp at the top and 30 dp at the bottom.
     */
    private float gridSpacing;
    /**
     * Baseline for the time labels, 26 dp above the bottom edge.
     */
    private float baseScale;

    /**
     * Whole candles to shift per redraw. A leftward drag gives a negative scrollDeltaX and so a
     * positive step, which moves the window toward later bars.
     */
    private int scrollStep = 0;
    private boolean scrolling = false;
    private int totalCount;
    /**
     * Index of the first visible bar. It is kept between drawIdle calls, so scrolling is relative
     * to the last drawn window.
     */
    private int startIndex = 0;
    /**
     * Accumulates absolute vertical travel since ACTION_DOWN.
     */
    private float scrollDeltaY;
    /**
     * Signed horizontal travel since the last applied step. It is reset once a step is taken, so
     * leftover pixels are dropped.
     */
    private float scrollDeltaX;
    private float lastX;
    private float lastY;
    private float downY;
    private float downX;
    /**
     * Fill color for each of the three loading dots, by position.
     */
    private int[] colors = new int[]{getColor(R.color.color_1),
            getColor(R.color.color_2),
            getColor(R.color.color_3)};
    /**
     * False while loading. The animator listeners keep repainting the dots only while it is false
     * and cancel themselves once it turns true.
     */
    private boolean hasData = false;
    private List<Animator> animators;
    /**
     * Left x of the grid, taken from marginLeft in prepareDraw.
     */
    float axisWidth = 0;

    public KChartView(Context context) {
        super(context);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setAnimationStatus also calls this, so any list passed there becomes the tracked list.
     */
    public void setAnimators(List<Animator> animators) {
        this.animators = animators;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only logs; drawing starts from the load callbacks.
        LogUtil.debug("KChartBaseView", "surfaceCreated");
    }

    @Override
    public void onLoadStart(Object data) {
        // Mode 101 is the loading mode. Clearing hasData lets the dot animators keep repainting.
        startDraw(101);
        hasData = false;
    }

    @Override
    public void onLoadSuccess(ForexInfoBean forexInfoBean, int status, String errMessage, boolean haveMore) {
        // Animators are cancelled before anything else so that no dot frame is drawn over the
        // chart. hasData is set before the empty check, which stops the dots even when the result
        // is empty.
        setAnimationStatus(animators, KChartView.AnimStatus.CANCEL);
        clearCanvas();
        // Zeroing scrollStep and startIndex makes the next drawIdle show the latest bars.
        resetState();
        hasData = true;
        chartData = forexInfoBean;
        if (chartData == null || chartData.getResult().isEmpty()) {
            return;
        }
        startDraw(status);

    }

    private void resetState() {
        scrollStep = 0;
        scrolling = false;
        totalCount = 0;
        startIndex = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width is used as the right x of the grid in prepareDraw and as the right
        // bound for label placement.
        marginTop = getMeasuredWidth();
    }

    /**
     * Centers three dots of radius (min side − 20) / 48. A 500 px minimum side gives r = 10.
     * startX = w/2 − 30, and the centers fall at startX, +30 and +60, which puts the middle dot
     * exactly at w/2.
     */
    void drawLoadingCircles() {
        try {
            canvas = holder.lockCanvas();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            clearCanvas();
            int size = Math.min(getWidth(), getHeight());
            float radius = (size - 10f * 2) / 48f;
            float paddingCircle = 10;
            float startX = getWidth() / 2 - (radius * 2 + paddingCircle);
            float startY = getHeight() / 2;
            fillPaint.setColor(Color.RED);
            for (int i = 0; i < 3; i++) {
                canvas.save();
                float offsetX = startX + (radius * 2) * i + i * paddingCircle;
                float offsetY = startY;
                canvas.translate(offsetX, offsetY);
                // Each dot is scaled by its animator's current value, so it shrinks to 0.3 and
                // grows back.
                canvas.scale(pulseScales[i], pulseScales[i]);
                fillPaint.setColor(colors[i]);
                canvas.drawCircle(0, 0, radius, fillPaint);
                canvas.restore();
            }

        } catch (Exception exception) {
            // A drawing exception is only printed; the finally block still tries to post the
            // canvas.
            exception.printStackTrace();
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas);
            } catch (Exception ex) {
                LogUtil.error("KChartBaseView", "run: " + ex.getLocalizedMessage());
                // A failed post cancels the animators and empties the list.
                if (animators != null) {
                    for (Animator animator : animators) {
                        animator.cancel();
                    }
                    animators.clear();
                }
            }
        }
    }

    /**
     * Written by the animator listeners and read by drawLoadingCircles, one entry per dot.
     */
    private float[] pulseScales = new float[]{1, 1, 1};
    private boolean drawing = false;

    @Override
    public void drawLoadingFrame() {
        // createAnimators already starts each animator, so the START pass only touches ones that
        // are not running. It also records the new list as the tracked one.
        animators = createAnimators();
        setAnimationStatus(animators, KChartView.AnimStatus.START);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so that the view keeps receiving MOVE and UP after DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrollDeltaY = 0.0f;
                scrollDeltaX = 0.0f;
                lastX = event.getX();
                lastY = event.getY();
                scrolling = false;
                downY = event.getY();
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                scrollDeltaX += currentX - lastX;
                scrollDeltaY += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                downY = event.getY();
                downX = event.getX();
                scrolling = true;
                // With candleSpacing 24, a 50 px leftward drag gives −(−50)/24 = 2.08, truncated
                // to 2. The window moves two bars later and the remaining 2 px are discarded at
                // the reset below.
                scrollStep = (int) (-scrollDeltaX / candleSpacing); // 根据滑动距离计算步数
                LogUtil.debug("KChartBaseView", "onTouchEvent: " + scrollStep);
                // 请求重绘
                if (scrollStep != 0) {
                    // Redraws only outside the loading mode and after data has arrived;
                    // scrollDeltaX is reset either way.
                    if (drawMode != 101 && hasData) {
                        drawIdle();
                    }
                    scrollDeltaX = 0.0f;
                }
                break;
            case MotionEvent.ACTION_UP:
                scrolling = false;
                break;
        }
        return true;
    }


    @Override
    public void onLoadFailure(Object data) {
        // Stops the dots. hasData stays false, so the chart is not drawn.
        setAnimationStatus(animators, KChartView.AnimStatus.CANCEL);
        clearAnimation();
    }

    @Override
    protected void prepareDraw() {
        // Draws five horizontal lines starting 23 dp down, spaced gridSpacing apart, from
        // axisWidth to marginTop, then the left and right borders spanning the four rows.
        axisWidth = marginLeft;
        for (int i = 0; i < 5; i++) {
            canvas.drawLine(axisWidth, dpToPx(23) + gridSpacing * i, marginTop, dpToPx(23) + gridSpacing * i, gridPaint);
        }
        canvas.drawLine(axisWidth, dpToPx(23), axisWidth, dpToPx(23) + gridSpacing * 4, gridPaint);
        canvas.drawLine(marginTop, dpToPx(23), marginTop, dpToPx(23) + gridSpacing * 4, gridPaint);
        LogUtil.debug("KChartBaseView", "drawKChatBackGround>>>>" + gridSpacing + "getHeight()>>>" + getHeight());
    }

    /**
     * Uses the larger count of digits after '.' in String.valueOf(maxPrice) and
     * String.valueOf(minPrice). For example, 1.4366 gives 6 − 1 − 1 = 4, and 1.42 gives 2, so
     * values are formatted with 4 places.
     */
    public String formatValue(double value) {
        String maTmp = String.valueOf(maxPrice);
        String miTmp = String.valueOf(minPrice);
        // 计算小数点后的位数
        int maDecimalPlaces = maTmp.length() - 1 - maTmp.indexOf(".");
        int miDecimalPlaces = miTmp.length() - 1 - miTmp.indexOf(".");
        int decimalPlaces = maDecimalPlaces >= miDecimalPlaces ? maDecimalPlaces : miDecimalPlaces;
        // 格式化数值，保留指定的小数位数
        return NumberFormatter.format(value, decimalPlaces);
    }


    @Override
    protected void drawIdle() {
        canvas = holder.lockCanvas();
        try {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        setBackgroundColor(getResources().getColor(R.color.white));
        clearCanvas();
        // Left margin is the text width of the previous window's first high plus 18 dp. Candles
        // are placed from this x.
        String value = String.valueOf(chartData.getResult().get(startIndex).getHigh());
        marginLeft = (int) (textPaint.measureText(value) + dpToPx(18));
        int slotX = marginLeft;
        int marginRightTmp = marginTop;
        // Number of candles that fit across the plot, at most totalCount: 1000 px at a 24 px
        // candleSpacing gives 41 (integer division).
        int widthTmp = Math.min(frameHeight / candleSpacing, totalCount);
        // First index of the window that ends at the last bar. With 200 bars and 41 visible, this
        // is 159.
        int startIndexTmp = totalCount - widthTmp;
        int startIndexWithOffset;
        int endIndexWithOffset;
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        //滑动逻辑
        if (scrollStep > 0) {
            if (startIndex + scrollStep < startIndexTmp) {
                startIndex += scrollStep;
                startIndexWithOffset = startIndex;
                endIndexWithOffset = startIndex + widthTmp;
            } else {
                startIndexWithOffset = startIndex = totalCount - widthTmp;
                endIndexWithOffset = totalCount;
            }
        } else if (scrollStep < 0) {
            if (startIndex > 0) {
                if (startIndex + scrollStep > 0) {
                    startIndex += scrollStep;
                    startIndexWithOffset = startIndex;
                    endIndexWithOffset = startIndex + widthTmp;
                } else {
                    startIndexWithOffset = startIndex = 0;
                    endIndexWithOffset = widthTmp;
                }
            } else {
                startIndexWithOffset = startIndex = 0;
                endIndexWithOffset = widthTmp;
            }
        } else {
            // A zero step always shows the latest bars, discarding any earlier scroll position.
            startIndexWithOffset = startIndex = startIndexTmp;
            endIndexWithOffset = totalCount;
        }
        // Both bounds start at the first visible bar's high. The loop then raises maxPrice over
        // highs and lowers minPrice over lows.
        maxPrice = chartData.getResult().get(startIndexWithOffset).getHigh();
        minPrice = chartData.getResult().get(startIndexWithOffset).getHigh();
        for (int i = startIndexWithOffset; i < endIndexWithOffset; i++) {
            ForexInfoBean.KLineBar temp = chartData.getResult().get(i);
            if (maxPrice < temp.getHigh()) {
                maxPrice = temp.getHigh();
            }
            if (minPrice > temp.getLow()) {
                minPrice = temp.getLow();
            }
        }
        //数据处理
        double valuePerPixel = (frameWidth - paddingTop) / (maxPrice - minPrice);//价格与像素值的比例
        prepareDraw();
        drawPriceAxis(canvas);//绘制价格刻度
        //绘制K线
        for (int i = startIndexWithOffset; i < endIndexWithOffset; i++) {
            ForexInfoBean.KLineBar info = chartData.getResult().get(i);

            // The body sits candleSpacing × ratioA into the slot and is candleSpacing × ratioE
            // wide. The wicks run at candleSpacing × ratioB from candleLeft.
            int candleLeft = (int) (slotX + candleSpacing * ratioA);
            int candleRight = (int) (candleLeft + candleSpacing * ratioE);
            // Rising bars get an outlined body between open and close. The upper wick is drawn
            // only when high exceeds close, and the lower wick, from open down to low, only when
            // low is below close.
            if (info.getColor() == IndicatorCalculator.RISE_COLOR) {//空心K线
                int bottomY = (int) (paddingTop + (maxPrice - info.getOpen_price()) * valuePerPixel);
                int topYRect = (int) (paddingTop + (maxPrice - info.getClose()) * valuePerPixel);
                bgPaint.setColor(info.getColor());
                clipRect = new Rect(candleLeft, bottomY, candleRight, topYRect);
                bgPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(clipRect, bgPaint);
                // The stroke width is set after the body is drawn, so the body uses the paint's
                // earlier width and 2 applies to the wick lines.
                bgPaint.setStrokeWidth(2);

                if (info.getHigh() > info.getClose()) {
                    float ceilHighY = (float) (paddingTop + (maxPrice - info.getHigh()) * valuePerPixel);
                    canvas.drawLine(candleLeft + candleSpacing * ratioB, ceilHighY, candleLeft + candleSpacing * ratioB, topYRect, bgPaint);
                }
                if (info.getLow() < info.getClose()) {
                    float floorLowY = (float) (paddingTop + (maxPrice - info.getLow()) * valuePerPixel);
                    canvas.drawLine(candleLeft + candleSpacing * ratioB, bottomY, candleLeft + candleSpacing * ratioB, floorLowY, bgPaint);
                }

            } else if (info.getColor() == IndicatorCalculator.FALL_COLOR) {//实心K线
                int topYRect = (int) (paddingTop + (maxPrice - info.getClose()) * valuePerPixel);
                int bottomY = (int) (paddingTop + (maxPrice - info.getOpen_price()) * valuePerPixel);
                float ceilHighY = (float) (paddingTop + (maxPrice - info.getHigh()) * valuePerPixel);
                float floorLowY = (float) (paddingTop + (maxPrice - info.getLow()) * valuePerPixel);
                bgPaint.setColor(info.getColor());
                clipRect = new Rect(candleLeft, topYRect, candleRight, bottomY);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(clipRect, bgPaint);
                bgPaint.setStrokeWidth(2);
                canvas.drawLine(candleLeft + candleSpacing * ratioB, ceilHighY, candleLeft + candleSpacing * ratioB, floorLowY, bgPaint);

            }
            // Bars whose own index is a multiple of ten get a vertical grid line at candleLeft and
            // a time label centered on it.
            if (info.getIndex() % 10 == 0) {
                String tem;
                // Candles in the left quarter of the plot show the first ten characters; elsewhere
                // minute modes show characters 11 to 16, mode 1440 shows 5 to 10 and other modes
                // the first ten.
                if (candleLeft - marginLeft < (marginRightTmp - marginLeft) / 4) {
                    tem = chartData.getResult().get(i).getTime().substring(0, 10);
                } else {
                    // Modes 1 to 60 read characters 11 to 16, so their time strings must hold at
                    // least 16 characters or substring throws.
                    switch (drawMode) {
                        case 1:
                            tem = chartData.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 5:
                            tem = chartData.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 15:
                            tem = chartData.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 30:
                            tem = chartData.getResult().get(i).getTime().substring(11, 16);
                            break;

                        case 60:
                            tem = chartData.getResult().get(i).getTime().substring(11, 16);
                            break;
                        case 1440:
                            tem = chartData.getResult().get(i).getTime().substring(5, 10);
                            break;
                        default:
                            tem = chartData.getResult().get(i).getTime().substring(0, 10);
                            break;
                    }

                }
                float temWidth = textPaint.measureText(tem) / 2;

                canvas.drawLine(candleLeft, dpToPx(23), candleLeft, dpToPx(23) + gridSpacing * 4, gridPaint);
                canvas.drawText(tem, candleLeft - temWidth, (baseScale) + textHeight, textPaint);
            }
            // The next slot starts candleSpacing × ratioD past this candle's left edge.
            slotX = (int) (candleLeft + candleSpacing * ratioD);
        }

        } finally {
        // The canvas is posted even when drawing throws. That exception still propagates after the
        // post, since this try has no catch.
        try {
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception ex) {
            LogUtil.error("KChartBaseView", "run: " + ex.getLocalizedMessage());
        }
        }
    }

    /**
     * Labels five rows from maxPrice down in steps of a quarter of the range; a max of 1.44 and a
     * min of 1.40 give 1.44, 1.43, 1.42, 1.41 and 1.40. The first pass finds the widest label and
     * stores it plus 24 dp in axisWidth.
     */
    private void drawPriceAxis(Canvas canvas) {
        double startPrice = maxPrice;
        double priceInterval = MathUtil.subtract(maxPrice, minPrice) / 4;
        float maxWidth = 0;
        for (int i = 0; i < 5; i++) {
            double rowPrice = MathUtil.subtract(startPrice, i * priceInterval);
            String priceText = formatValue(rowPrice);
            float textWidth = textPaint.measureText(priceText);
            maxWidth = maxWidth <= textWidth ? textWidth : maxWidth;
        }
        axisWidth = maxWidth + DensityUtil.dp2px(getContext(), 24);
        for (int i = 0; i < 5; i++) {
            double rowPrice = MathUtil.subtract(startPrice, i * priceInterval);
            String priceText = formatValue(rowPrice);
            float textWidth = textPaint.measureText(priceText);
            maxWidth = maxWidth <= textWidth ? textWidth : maxWidth;
            // Right-aligns each label so it ends 16 dp past the widest label's width. Each row
            // sits 4 dp below its grid line.
            canvas.drawText(priceText, maxWidth + DensityUtil.dp2px(getContext(), 16) - textPaint.measureText(priceText), paddingTop + dpToPx(4) + (gridSpacing * i), textPaint);
        }


    }


    /**
     * 开始绘制图表
     */
    public void startDraw(int type) {
        // Type 101 only switches to the loading mode. Any other type first derives layout and
        // price metrics from chartData, so chartData must already be set; any exception is only
        // logged.
        if (type == 101) {
            LogUtil.debug("KChartBaseView", "startDraw: showloding");
            try {
                setDrawMode(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                LogUtil.debug("KChartBaseView", "startDraw: drawKchart");
                setAnimationStatus(animators, KChartView.AnimStatus.CANCEL);
                clearAnimation();
                updateLayout(getLeft(), getRight());
                totalCount = chartData.getResult().size();
                candleSpacing = dpToPx(8);
                // Overrides the frameSize from updateLayout, this time leaving out the left
                // margin.
                frameSize = (frameHeight - marginLeft) / gridColumns;
                maxPrice = chartData.getHighPrice();
                minPrice = chartData.getLowPrice();
                maxCount = chartData.getMaxCount();
                setDrawMode(type);
            } catch (Exception ex) {
                LogUtil.error("KChartBaseView", "run: " + ex.getLocalizedMessage());
            }
        }
    }

    @Override
    protected void onLayout(boolean isChange, int l, int t, int r, int b) {
        super.onLayout(isChange, l, t, r, b);
        updateLayout(l, r);
    }

    /**
     * For example, a 400 px height where 23 dp and 30 dp are 46 and 60 px leaves 294 px for the
     * four grid rows. frameWidth is the usable height and frameHeight the usable plot width.
     */
    private void updateLayout(int l, int r) {
        gridSpacing = (getHeight() - dpToPx(23) - dpToPx(30)) / 4;
        paddingTop = dpToPx(23);
        frameWidth = (getHeight() - dpToPx(30));
        String tem = "1.4366";
        float temwidth = textPaint.measureText(tem) + dpToPx(16);
        // r is the right edge in parent coordinates. The sample price's width plus 16 dp is kept
        // free on the right.
        frameHeight = r - (int) (temwidth);
        frameSize = (frameHeight) / gridColumns;
        baseScale = getHeight() - dpToPx(26);
    }

    public void clearCanvas() {
        // Acts only when a canvas from an earlier lock is still held, and erases it with a CLEAR
        // paint.
        if (canvas != null) {
            Paint eraser = new Paint();
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(eraser);
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    // 创建动画器
    public List<Animator> createAnimators() {
        final List<Animator> animators = new ArrayList<>();
        int[] startDelay = new int[]{120, 240, 360}; // 各球的延迟时间
        for (int i = 0; i < 3; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(startDelay[i]);
            int finalI = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pulseScales[finalI] = (float) animation.getAnimatedValue();
                    if (!hasData) {
                        drawLoadingCircles();
                    } else animator.cancel();
                    LogUtil.debug("KChartBaseView", "onAnimationUpdate: ");
                }
            });
            animator.start();
            animators.add(animator);
        }
        return animators;
    }


    /**
     * A null list is ignored. END ends running animators, and the list is stored as the tracked
     * one.
     */
    public void setAnimationStatus(List<Animator> animators, KChartView.AnimStatus status) {
        if (null != animators) {
            int size = animators.size();
            setAnimators(animators);
            for (int i = 0; i < size; i++) {
                Animator animator = animators.get(i);
                boolean isAnimatorRunning = animator.isRunning();
                switch (status) {
                    case START:
                        // START only acts on animators not running and CANCEL only on started
                        // ones, so repeated calls are harmless.
                        if (!isAnimatorRunning) {
                            animator.start();
                            LogUtil.debug("KChartBaseView", " animator.start();");
                        }
                        break;
                    case END:
                        if (isAnimatorRunning) {
                            animator.end();
                            LogUtil.debug("KChartBaseView", " animator.end();");
                        }
                        break;
                    case CANCEL:
                        // isStarted is also true during the start delay, unlike isRunning, so
                        // animators that are still waiting get cancelled too.
                        if (animator.isStarted()) {
                            animator.cancel();
                            LogUtil.debug("KChartBaseView", "  animator.cancel();");
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loading animators when the view leaves the window.
        setAnimationStatus(animators, KChartView.AnimStatus.CANCEL);
    }

    private int getColor(int idRes) {
        return getResources().getColor(idRes);
    }

    /**
     * 启动或停止动画
     */
    public enum AnimStatus {
        START,
        END,
        CANCEL;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing and nulling the list makes later setAnimationStatus calls no-ops until
        // drawLoadingFrame creates new animators.
        setAnimationStatus(animators, KChartView.AnimStatus.CANCEL);
        if (animators != null) {
            animators.clear();
            animators = null;
        }
    }


}
