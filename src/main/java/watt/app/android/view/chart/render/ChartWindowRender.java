/*
 * Draws one chart window: a candle, daily-close, volume or indicator-only view, topped with grid,
 * indicator and overlay layers. Each onDraw first lays out the areas from the given rect. It then
 * computes one vertical value range from the visible bars. In updateRange the mode's own series
 * sets the range first, and the main indicator and the indicator list then widen it, except in
 * INDICATEONLY. Every sub-layer gets the same max and min through setRange before it draws, so all
 * layers share one price scale. The public setters only store values or flags that the next onDraw
 * reads; drawTimeLine needs the bounds and range from that same pass.
 */
package watt.app.android.view.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.indicator.Indicator;
import watt.app.android.indicator.indicator.IndicatorBufferParam;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.chart.ChartView;

/**
 * Creates its sub-layers once in the constructor and reuses them every frame; only their range,
 * price or flag state changes between draws.
 */
public class ChartWindowRender extends ChartLayer {
    /**
     * KLINE ranges over highs and lows, DAILY over closes and VOL over volumes with a floor of 0.
     * INDICATEONLY has no series step, so its range comes from the indicators alone.
     */
    public static enum MODE {
        KLINE,
        DAILY,
        VOL,
        INDICATEONLY
    }

    /**
     * Drawing area without the right-hand axis strip and without the bottom time strip; null until
     * the first updateBounds call.
     */
    private Rect bounds;
    /**
     * Same vertical span as bounds but the full width, axis strip included; the horizontal overlay
     * lines are drawn into it.
     */
    private Rect plotRect;
    /**
     * Strip between bounds.right and one pixel short of the outer right edge, where the crosshair
     * price label goes.
     */
    private Rect axisRect;

    /**
     * Passed to both grid layers' setDecimals, apart from the digit count from getDigits.
     */
    private int decimals = 4;
    /**
     * A price of 0 or less means the line is not drawn (see the checks in onDraw).
     */
    private double takeProfit = 0.0D;
    private double stopLoss = 0.0D;
    private double costLine = 0.0D;
    /**
     * Set by showRegion and cleared by hideRegion; onDraw draws the region layer only while it is
     * true.
     */
    private boolean regionVisible = false;
    private boolean timeAxisVisible = false;
    private ChartWindowRender.MODE mode;
    private double priceLine;
    private boolean priceLineVisible;
    private boolean markersVisible;
    private Paint textPaint;
    /**
     * 十字准星相关画笔
     */
    private Paint linePaint;
    /**
     * 进入十字准星模式后，对应的标签画笔
     */
    private Paint labelPaint;
    private Paint titlePaint;
    private ChartLayerKLineRender klineLayer;
    private ChartLayerGridRender gridLayer;
    private DailyChartLayerRender dailyLayer;
    private VolChartLayerRender volLayer;
    private DailyGridLayerRender dailyGridLayer;
    private BaseLineLayerRender baseLineLayer;
    private ChartLayerTPSLRender tpslLayer;
    private CostLineLayerRender costLayer;
    private RegionLayerRender regionLayer;
    private PriceLineLayerRender priceLineLayer;
    private MarkerLayerRender markerLayer;
    private IndicatorOnlyLayerRender indicatorOnlyLayer;
    private IndicatorLayerRender indicatorLayer;

    public ChartWindowRender(ChartView view) {
        super(view);
        this.mode = ChartWindowRender.MODE.KLINE;
        this.priceLine = 0.0D;
        this.priceLineVisible = false;
        this.markersVisible = false;
        this.textPaint = new Paint();
        this.textPaint.setTextSize(dpToPx(10.0F));
        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth(dpToPx(0.5F));
        this.labelPaint = new Paint();
        this.labelPaint.setTextSize(dpToPx(10.0F));
        this.titlePaint = new Paint();
        this.titlePaint.setTextSize(dpToPx(10.0F));
        this.klineLayer = new ChartLayerKLineRender(view);
        this.gridLayer = new ChartLayerGridRender(view);
        this.dailyLayer = new DailyChartLayerRender(view);
        this.volLayer = new VolChartLayerRender(view);
        this.dailyGridLayer = new DailyGridLayerRender(view);
        this.baseLineLayer = new BaseLineLayerRender(view);
        this.tpslLayer = new ChartLayerTPSLRender(view);
        this.costLayer = new CostLineLayerRender(view);
        this.regionLayer = new RegionLayerRender(view);
        this.priceLineLayer = new PriceLineLayerRender(view);
        this.markerLayer = new MarkerLayerRender(view);
        this.indicatorOnlyLayer = new IndicatorOnlyLayerRender(view);
        this.indicatorLayer = new IndicatorLayerRender(view);
    }
    /**
     * 计算显示区域内日线图的最大值和最小值
     */
    private void calcDailyRange() {
        // Scans the closes from getStartIndex to getEndIndex inclusive and seeds both extremes
        // with the close at the start index. Example: closes [5, 7, 3] over 0..2 give setRange(7,
        // 3).
        double[] d = getData().getCloses();
        int rightIdx = (int) getStartIndex();
        int leftIdx = (int) getEndIndex();
        int topIdx = rightIdx;
        int minIdx = rightIdx;
        double maxValue = d[rightIdx];
        double minValue = maxValue;
        // The count check stops the scan early when the end index runs past the loaded bars.
        for (int idx = rightIdx; idx <= leftIdx && idx < getData().getCount(); idx++) {
            if (d[idx] > maxValue) {
                maxValue = d[idx];
                topIdx = idx;
            } else if (d[idx] < minValue) {
                minValue = d[idx];
                minIdx = idx;
            }
        }
        // The max is passed first and the min second, both narrowed to float.
        setRange((float) d[topIdx], (float) d[minIdx]);
    }
    /**
     * 计算显示区域内K线图的最大值和最小值
     */
    private void calcKLineRange() {
        // Max comes from the highs and min from the lows of the visible bars. Example: highs [10,
        // 12] and lows [8, 9] give setRange(12, 8). The length checks cover arrays shorter than
        // getCount.
        double[] h = getData().getHighs();
        double[] l = getData().getLows();
        int rightIdx = (int) getStartIndex();
        int leftIdx = (int) getEndIndex();
        double maxValue = h[rightIdx];
        double minValue = l[rightIdx];
        for (int idx = rightIdx; idx <= leftIdx && idx < getData().getCount(); idx++) {
            if (idx < h.length && h[idx] > maxValue) {
                maxValue = h[idx];
            }
            if (idx < l.length && l[idx] < minValue) {
                minValue = l[idx];
            }
        }
        setRange((float) maxValue, (float) minValue);
    }

    /**
     * 根据指标列表计算显示区域内的最大值和最小值
     */
    private void calcIndicatorRange() {
        // Treats -1 as "not yet set" for both extremes and never accepts 0 as a minimum. If an
        // indicator has no buffers, or its first buffer does not reach the start index, the method
        // returns before setRange, so the range from earlier steps stays.
        List<Indicator> indicators = this.getIndicators();
        if (indicators.isEmpty()) {
            return;
        } else {
            int rightIdx = (int) this.getStartIndex();
            int leftIdx = (int) this.getEndIndex();
            double maxValue=-1;
            double minValue=-1;
            for (Indicator indicator : indicators) {
                IndicatorBufferParam[] bufferParams = indicator.getBufferParams();
                if (bufferParams != null && bufferParams.length > 0) {
                    IndicatorBufferParam bufferParam = bufferParams[0];
                    if (bufferParam.getValues() != null && rightIdx < bufferParam.getValues().length) {
                        // The first indicator that gets this far seeds the max from its first
                        // buffer's max at the start index.
                        if (maxValue==-1){
                            maxValue=bufferParams[0].getMaxAt(rightIdx);
                        }
                        // The min is seeded only from a nonzero value; otherwise it stays -1 until
                        // the scan below finds one.
                        if (minValue==-1&&bufferParams[0].getMinAt(rightIdx)!=0){
                            minValue=bufferParams[0].getMinAt(rightIdx);
                        }
                        // With both fixed bounds, the range only widens to them and the buffers
                        // are not scanned.
                        if (indicator.hasFixedMin() && indicator.hasFixedMax()) {
                            double indicatorUpBound = indicator.getFixedMax();
                            double indicatorDownBound = indicator.getFixedMin();
                            if (indicatorUpBound > maxValue) {
                                maxValue = indicatorUpBound;
                            }
                            if (indicatorDownBound < minValue) {
                                minValue=indicatorDownBound;
                            }
                        } else {
                            IndicatorBufferParam[] paramArray = bufferParams;
                            int paramCount = bufferParams.length;

                            for (int paramIdx = 0; paramIdx < paramCount; ++paramIdx) {
                                IndicatorBufferParam bp = paramArray[paramIdx];

                                // Covers every buffer over the visible window. For the max, -1
                                // values are skipped; for the min, both -1 and 0 are skipped.
                                // Example: mins [0, 2, 1.5] with no min yet skip 0, take 2, then
                                // 1.5.
                                for (int idx = rightIdx; idx <= leftIdx && idx < bp.getValues().length; ++idx) {
                                    if (minValue==-1&&bp.getMinAt(idx)!=0){
                                        minValue=bp.getMinAt(idx);
                                    }
                                    if (bp.getMinAt(idx) < minValue&&bp.getMinAt(idx)!=-1&&bp.getMinAt(idx)!=0) {
                                        minValue=bp.getMinAt(idx);
                                    }

                                    if (bp.getMaxAt(idx) > maxValue&&bp.getMaxAt(idx)!=-1) {
                                        maxValue=bp.getMaxAt(idx);
                                    }
                                }
                            }
                        }
                        // Goes on to the next indicator. The two returns below end the method
                        // without setRange.
                        continue;
                    }
                    return;
                }
                return;
            }
            // Outside INDICATEONLY, the result is merged with the range already set, so the series
            // is not clipped. Example: indicators 10..20 and candles 12..25 give 10..25.
            if (mode!=MODE.INDICATEONLY){
                if (maxValue<getMaxValue()){
                    maxValue=getMaxValue();
                }
                if (minValue>getMinValue()){
                    minValue=getMinValue();
                }
            }
            setRange((float)maxValue, (float)minValue);
        }
    }

    /**
     * 根据主指标计算显示区域内的最大值和最小值
     */
    private void calcMainIndicatorRange() {
        // Seeds both extremes from the first buffer's value at the start index. Fixed max and min
        // replace them outright; otherwise every buffer is scanned over the window. The method
        // returns with no change when the start index lies beyond the first buffer.
        Indicator mainIndicator = this.getMainIndicator();
        if (mainIndicator == null) {
            return;
        } else {
            IndicatorBufferParam[] bufferParams = mainIndicator.getBufferParams();
            if (bufferParams != null && bufferParams.length > 0) {
                int rightIdx = (int) this.getStartIndex();
                int leftIdx = (int) this.getEndIndex();
                if (rightIdx >= bufferParams[0].getValues().length) {
                    return;
                } else {
                    double maxValue = bufferParams[0].getValues()[rightIdx];
                    double minValue = bufferParams[0].getValues()[rightIdx];
                    if (mainIndicator.hasFixedMax() && mainIndicator.hasFixedMin()) {
                        maxValue = mainIndicator.getFixedMax();
                        minValue = mainIndicator.getFixedMin();
                    } else {
                        IndicatorBufferParam[] paramArray = bufferParams;
                        int paramCount = bufferParams.length;

                        for (int paramIdx = 0; paramIdx < paramCount; ++paramIdx) {
                            IndicatorBufferParam bp = paramArray[paramIdx];

                            for (int idx = rightIdx; idx <= leftIdx && idx < bp.getValues().length; ++idx) {
                                if (bp.getValues()[idx] < minValue) {
                                    minValue = bp.getValues()[idx];
                                }

                                if (bp.getValues()[idx] > maxValue) {
                                    maxValue = bp.getValues()[idx];
                                }
                            }
                        }
                    }
                    // As in calcIndicatorRange, other modes keep the wider of this range and the
                    // one set before it.
                    if (mode!= MODE.INDICATEONLY){
                        if (maxValue<getMaxValue()){
                            maxValue=getMaxValue();
                        }
                        if (minValue>getMinValue()){
                            minValue=getMinValue();
                        }
                    }
                    setRange((float)maxValue, (float)minValue);
                }
            }
        }
    }
    /**
     * 计算显示区域内交易量的最大和最小值
     * 交易量的最小值是y = 0，最大值由最大的交易量得到
     */
    private void calcVolRange() {
        // The bottom is always 0 and the top is the largest visible volume. Example: [100, 300,
        // 200] gives setRange(300, 0).
        double[] v = getData().getVolumes();
        int rightIdx = (int) getStartIndex();
        int leftIdx = (int) getEndIndex();
        double maxValue = v[rightIdx];

        for (int i = rightIdx; i <= leftIdx && i < getData().getCount(); ++i) {
            if (v[i] > maxValue) {
                maxValue = v[i];
            }
        }

        setRange((float) maxValue, 0.0F);
    }
    /**
     * 根据 y 坐标反算当前价格，基于主窗口绘图区域
     */
    @Override
    public double priceAt(float y) {
        // Inverts the linear price-to-y mapping: price = max − (y − top) × span / height. Example:
        // max 110, min 100, height 200, top 0 and y = 50 give 110 − 50 × 0.05 = 107.5. Before
        // layout it returns 0.
        if (bounds != null && bounds.height() > 0) {
            float gridOffset = this.getMaxValue() - this.getMinValue();
            double prev = gridOffset / bounds.height();
            return this.getMaxValue() - (double) y * prev + (double) bounds.top * prev;
        } else {
            return 0.0D;
        }
    }
    /**
     * 根据资源总视图的大小，更新主图区域的大小（除去时间轴、右侧价格轴）
     * @param rect 表格总视图区域的大小
     */
    public void updateBounds(Rect rect) {
        /**
         * 判断要不要预留时间轴
         */
        int bottomPadding = timeAxisVisible?(int) dpToPx(13.0F):0;
        // The axis width from getAxisWidth is in dp and is converted here. A 13dp strip is taken
        // from the bottom only when the time axis is visible.
        this.bounds = new Rect(rect.left, rect.top, rect.right - (int) dpToPx(getAxisWidth()), rect.bottom - bottomPadding);
        this.plotRect = new Rect(rect.left, this.bounds.top, rect.right, this.bounds.bottom);
        // The axis strip starts where bounds ends and stops one pixel short of the outer right
        // edge.
        this.axisRect = new Rect(this.bounds.right, this.bounds.top, rect.right - 1, this.bounds.bottom);
    }
    /**
     * 更新主窗口Y轴的最大最小值
     */
    public void updateRange() {
        // Order matters: each later step reads getMaxValue and getMinValue as set by the one
        // before and merges with them. Needs updateBounds first, since the padding below divides
        // by bounds.height().
        if (this.mode == MODE.KLINE) {
            calcKLineRange();
        } else if (this.mode == ChartWindowRender.MODE.DAILY) {
            calcDailyRange();
        } else if (this.mode == ChartWindowRender.MODE.VOL) {
            calcVolRange();
        }

        if (this.getMainIndicator()!= null) {
            calcMainIndicatorRange();
        }

        if (!this.getIndicators().isEmpty()) {
            calcIndicatorRange();
        }

        //在 KLine / VOL / INDICATEONLY 模式下向上加 padding，在 KLine / INDICATEONLY 模式下向下加 padding。
        float top = getMaxValue();
        float bottom = getMinValue();

        if (mode == MODE.KLINE || mode == MODE.INDICATEONLY || mode == MODE.VOL) {
            // A fixed main-indicator max is left exact, with no top padding; the fixed-min check
            // below does the same for the bottom.
            if (!(getMainIndicator() != null && getMainIndicator().hasFixedMax())) {
                /**
                 * 向上预留空间
                 */
                top += (top - bottom) / bounds.height() * dpToPx(28);
            }
        }

        if (mode == MODE.KLINE || mode == MODE.INDICATEONLY) {
            if (!(getMainIndicator() != null && getMainIndicator().hasFixedMin())) {
                /**
                 * 向下同理
                 */
                bottom -= (top - bottom) / bounds.height() * dpToPx(10);
            }
        }

        // The bottom step reads the already raised top, so its padding is slightly larger than the
        // top's.
        if (mode == MODE.DAILY) {
            // DAILY 图上下各预留空间
            top += (top - bottom) / bounds.height() * dpToPx(12);
            bottom -= (top - bottom) / bounds.height() * dpToPx(12);
        }

        setRange(top, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas, Rect rect) {
        // Layout and range come first because every layer below reads them. The grid is drawn
        // first so it sits underneath, then the series, indicators and overlays, and the crosshair
        // last, on top.
        this.updateBounds(rect);
        this.updateRange();
        if (this.mode == ChartWindowRender.MODE.DAILY) {
            this.dailyGridLayer.setDecimalDigits(this.getDigits());
            this.dailyGridLayer.setDecimals(this.decimals);
            this.dailyGridLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.dailyGridLayer.draw(canvas, bounds, getTheme());
        } else {
            if (this.mode == ChartWindowRender.MODE.VOL) {
                // Volume grid labels use 0 decimal digits, unlike the price modes, which use
                // getDigits.
                this.gridLayer.setDecimalDigits(0);
                this.gridLayer.setDecimals(this.decimals);
                this.gridLayer.setRange(this.getMaxValue(), this.getMinValue());
                this.gridLayer.draw(canvas, bounds, getTheme());
            } else {
                this.gridLayer.setDecimalDigits(this.getDigits());
                this.gridLayer.setDecimals(this.decimals);
                this.gridLayer.setRange(this.getMaxValue(), this.getMinValue());
                this.gridLayer.draw(canvas, bounds, getTheme());
            }
        }

        if (this.mode == ChartWindowRender.MODE.KLINE) {
            this.klineLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.klineLayer.draw(canvas, bounds, getTheme());
        } else if (this.mode == ChartWindowRender.MODE.DAILY) {
            this.dailyLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.dailyLayer.draw(canvas, bounds, getTheme());
        } else if (this.mode == ChartWindowRender.MODE.VOL) {
            this.volLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.volLayer.draw(canvas, bounds, getTheme());
        }

        // The indicator list is drawn in every mode except DAILY.
        if (!this.getIndicators().isEmpty()&&this.mode!= MODE.DAILY) {
            this.indicatorLayer.setIndicators(this.getIndicators());
            this.indicatorLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.indicatorLayer.draw(canvas, bounds, getTheme());
        }

        // The main indicator is drawn through the indicator-only layer when the mode is
        // INDICATEONLY.
        if (this.getMainIndicator() != null&&this.mode==MODE.INDICATEONLY) {
            this.indicatorOnlyLayer.setIndicator(this.getMainIndicator());
            this.indicatorOnlyLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.indicatorOnlyLayer.draw(canvas, bounds, getTheme());
        }

        // One layer serves both take-profit and stop-loss: its range is set once, and the type and
        // price are switched before each draw.
        this.tpslLayer.setRange(this.getMaxValue(), this.getMinValue());
        if (this.takeProfit > 0.0) {
            this.tpslLayer.setType(ChartLayerTPSLRender.ChartLayerTPSLType.TP);
            this.tpslLayer.setPrice(this.takeProfit);
            this.tpslLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.stopLoss > 0) {
            this.tpslLayer.setType(ChartLayerTPSLRender.ChartLayerTPSLType.SL);
            this.tpslLayer.setPrice(this.stopLoss);
            this.tpslLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.costLine > 0.0) {
            this.costLayer.setPrice(this.costLine);
            this.costLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.costLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.regionVisible) {
            this.regionLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.regionLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.priceLineVisible) {
            this.priceLineLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.priceLineLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.markersVisible) {
            this.markerLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.markerLayer.draw(canvas, plotRect, getTheme());
        }

        // The base line layer is drawn in KLINE and DAILY only.
        if (this.mode == ChartWindowRender.MODE.KLINE || this.mode == ChartWindowRender.MODE.DAILY) {
            this.baseLineLayer.setRange(this.getMaxValue(), this.getMinValue());
            this.baseLineLayer.draw(canvas, plotRect, getTheme());
        }

        if (this.isCrosshairVisible()) {
            this.drawTimeLine(canvas);
        }

    }
    /**
     * 绘制十字准星的时间线和价格线
     */
    protected void drawTimeLine(Canvas canvas) {
        // Adding half a bar width centres the vertical line on the selected bar; bounds.left
        // shifts it into canvas coordinates.
        float timeLineX = this.indexToX(this.getSelectedIndex()) + (float) this.getBarWidth() * 0.5F;
        float timeY = this.getTouchPoint().y;
        this.linePaint.setColor(this.getTheme().crossLineColor);
        canvas.drawLine((float) this.bounds.left + timeLineX, (float) this.bounds.top, (float) this.bounds.left + timeLineX, (float) this.bounds.bottom, this.linePaint);
        ChartLayerGridRender.TimeSplitMode mode = this.gridLayer.getSplitMode();
        // Bar times are scaled by 1000 before being turned into a Date, which counts milliseconds.
        long time = this.getData().getTimes()[this.getSelectedIndex()] * 1000L;
        String text;
        // With the grid split by month the label shows only the date; otherwise it also shows
        // hours and minutes.
        if (mode == ChartLayerGridRender.TimeSplitMode.SPLIT_MONTH) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            text = sdf.format(new Date(time));
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yy-MM-dd HH:mm");
            text = sdf2.format(new Date(time));
        }

        // Adds 8dp to the text width: 4dp padding each side, matching timeTextX below.
        int labelWidth = (int) this.labelPaint.measureText(text) + (int) dpToPx(8.0F);
        //时间标签的左边界
        int l = this.bounds.left + (int) timeLineX - labelWidth / 2;
        int left = l < this.bounds.left ? this.bounds.left : l;
        if (left + labelWidth > this.bounds.right - 1) {
            //如果越界就向左移动
            left = this.bounds.right - 1 - labelWidth;
        }
        int labelHeight = (int) dpToPx(14.0F);
        // Sits just below bounds, in the time strip that updateBounds reserves.
        Rect rectTime = new Rect(left, this.bounds.bottom, left + labelWidth, this.bounds.bottom + labelHeight);
        float timeTextX = (float) rectTime.left + dpToPx(4.0F);
        float timeTextY = (float) rectTime.bottom - dpToPx(3.0F);
        this.linePaint.setColor(this.getTheme().labelBgColor);
        canvas.drawRect(rectTime, this.linePaint);
        this.labelPaint.setColor(this.getTheme().labelTextColor);
        canvas.drawText(text, timeTextX, timeTextY, this.labelPaint);
        // The horizontal line and the price label appear only when the touch point falls inside
        // bounds.
        if (this.bounds.contains((int) timeLineX, (int) timeY)) {
            this.linePaint.setColor(this.getTheme().crossLineColor);
            canvas.drawLine((float) this.bounds.left, timeY, (float) this.bounds.right, timeY, this.linePaint);
            int labelHeight1 = (int) dpToPx(6.0F);
            // Spans 6dp above and below the touch y across the axis strip; the price comes from
            // priceAt at that y.
            Rect rectPrice = new Rect(this.axisRect.left, (int) timeY - labelHeight1, this.axisRect.right, (int) timeY + labelHeight1);
            this.linePaint.setColor(this.getTheme().labelBgColor);
            canvas.drawRect(rectPrice, this.linePaint);
            double price = this.priceAt(timeY);

            String textPrice = NumberFormatUtils.format(price, this.getDigits());
            // Volume values are cut to an integer and shown with no decimals.
            if (this.getMode() == MODE.VOL) {
                int intPrice = (int) price;
                textPrice = NumberFormatUtils.format(intPrice, 0);
            }

            // Centres the price text across the axis strip.
            float priceTextX = (float) rectPrice.left + ((float) rectPrice.width() - this.labelPaint.measureText(textPrice)) / 2.0F;
            float priceTextY = (float) rectPrice.bottom - dpToPx(2.0F);
            this.labelPaint.setColor(this.getTheme().labelTextColor);
            canvas.drawText(textPrice, priceTextX, priceTextY, this.labelPaint);
        }

    }
    /**
     * Takes effect on the next onDraw; the region coordinates stay stored in the region layer.
     */
    public void hideRegion(){
        this.regionVisible =false;
    }
    public void setCostLine(double costLine){
        this.costLine = costLine;
    }
    public void setStopLoss(double stopLossPrice){
        this.stopLoss = stopLossPrice;
    }
    public void setTakeProfit(double takeProfitPrice){
        this.takeProfit = takeProfitPrice;

    }

    public MODE getMode(){
        return this.mode;
    }

    public Rect getBounds() {
        return bounds;
    }

    /**
     * Turns the region on and hands all eight start and end coordinates to the region layer as
     * given.
     */
    public void showRegion(double startPrice,double startTime,double startHorPrice,double startHorTime,double endPrice,double endTime,double endHorPrice,double endHorTime){
        this.regionVisible = true;
        regionLayer.setRegion(startPrice,startTime,startHorPrice,startHorTime,endPrice,endTime,endHorPrice,endHorTime);
    }

    public void hidePriceLine(){
        priceLineVisible = false;
    }
    /**
     * A price of 0 hides the line; any other value shows it and passes the price to its layer.
     */
    public void setPriceLine(double price){
        if(price != 0){
            priceLineVisible = true;
            priceLine = price;
            priceLineLayer.setPrice(price);
        }else{
            hidePriceLine();
        }
    }
    /**
     * A null or empty list hides the markers instead of storing it.
     */
    public void setMarkers(List markers){
        if(markers == null || markers.isEmpty()){
            hideMarkers();
        }else{
            markersVisible = true;
            markerLayer.setMarkers(markers);
        }
    }
    public void hideMarkers(){
        markersVisible = false;
    }

    /**
     * Read by the next updateBounds, which then reserves or frees the 13dp time strip.
     */
    public void setTimeAxisVisible(boolean visible){
        timeAxisVisible = visible;
    }

    public void setDecimals(int d){
        decimals = d;
    }

    /**
     * Used by the next onDraw, which picks the range calculation, grid, series layer and padding
     * from it.
     */
    public void setMode(MODE mode){
        this.mode = mode;
    }
}
