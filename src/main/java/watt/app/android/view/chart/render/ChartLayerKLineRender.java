/*
 * Draws the price series either as candlesticks or as a polyline of closing prices, depending on
 * the view's chart style, and can also mark the highest and lowest values in the visible range.
 * drawLayer first calls computeExtremes, which stores the extreme values and indices plus the
 * candle width and offset in fields. drawCandles, drawPolyLine and drawExtremeLabels then read
 * those fields, so they rely on that call coming first in the same draw.
 */
package watt.app.android.view.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.chart.ChartView;

public class ChartLayerKLineRender extends watt.app.android.view.chart.render.ChartLayer {
    /**
     * Kept so the current chart style can be read on every draw.
     */
    private ChartView chartView;
    public enum K_Chart_Style {
        POLY_LINE(0),
        CANDLE(1);
        int value;
        K_Chart_Style(int val){
            value = val;
        }
        public int toInt() { return value; }
        /**
         * 0 maps to POLY_LINE and every other int maps to CANDLE. This overloads the generated
         * valueOf(String).
         */
        public static K_Chart_Style valueOf(int val) {
            switch (val) {
                case  0:
                    return POLY_LINE;
            }
            return CANDLE;
        }
    }
    /**
     * Extremes of the visible range, with their indices, written by computeExtremes.
     */
    protected double maxPrice;
    protected int maxIndex;
    protected double minPrice;
    protected int minIndex;

    /**
     * Recomputed on each draw from the item width. With an item width of 30, candleWidth is 20 and
     * candleOffset is about 10, so the body spans 5 to 25 past indexToX(i) with its midpoint at
     * 15.
     */
    protected float candleWidth;
    protected float candleOffset;

    /**
     * 实体区域占比柱子的比例
     */
    protected final float candleWidthRatio = 2f / 3f;

    protected Paint candlePaint;
    protected Paint markerPaint;
    protected Paint markerTextPaint;

    private Paint linePaint;
    public float lineWidth;


    public ChartLayerKLineRender(ChartView chartView) {
        super(chartView);
        linePaint  = new Paint();
        this.lineWidth = dpToPx(1.f);
        candlePaint = new Paint();
        markerPaint = new Paint();
        markerTextPaint = new Paint();
        markerTextPaint.setTextSize(dpToPx(10));
        this.chartView = chartView;
    }

    protected void drawCandles(Canvas canvas, Rect rect) {
        int startIndex = (int)getStartIndex();
        int endIndex = (int)getEndIndex();
        for (int i = startIndex; i <= endIndex; i++) {
            if (i >= getChartData().getCount()) {
                    break;
                }

            double openPrice = getChartData().getOpens()[i];
            double highestPrice = getChartData().getHighs()[i];
            double lowestPrice = getChartData().getLows()[i];
            double closePrice = getChartData().getCloses()[i];

            // 蜡烛颜色
            int color = getTheme().riseColor;
            // Equal open and close counts as a rise.
            if (openPrice > closePrice) {
                color = getTheme().fallColor;
            }

            candlePaint.setColor(color);

            // 蜡烛实体
            float candleLeft = (float)(indexToX(i) + candleOffset * 0.5);
            float candleRight = candleLeft + candleWidth;
            float closeY = valueToY(closePrice);
            float openY = valueToY(openPrice);

            // Taking min and max keeps the rect well-formed whichever of open and close lies
            // higher on screen.
            RectF rect2 = new RectF(Math.min(candleLeft, candleRight), Math.min(closeY, openY),
                    Math.max(candleLeft, candleRight), Math.max(closeY, openY));

            // 实体最小高度为1dp
            if (rect2.height() < dpToPx(1)) {
                rect2.set(rect2.left, rect2.top, rect2.right, rect2.top + dpToPx(1));
            }
            canvas.drawRect(rect2, candlePaint);

            // 影线
            // 蜡烛高低价格所在的y坐标
            float highY = valueToY(highestPrice);
            float lowY = valueToY(lowestPrice);

            // The wick runs from high to low through the body's centre, using the same paint as
            // the body.
            canvas.drawLine(rect2.centerX(), highY, rect2.centerX(), lowY, candlePaint);
        }
    }

    /**
     * Points sit at the same horizontal offset as candle centres: with candleWidth 20 and
     * candleOffset 10 that is 10 + 5 = 15. The loop starts from the same index as moveTo, so its
     * first segment has zero length.
     */
    protected void drawPolyLine(Canvas canvas, Rect rect) {
        int i = (int)getStartIndex();
        int endIndex = (int)getEndIndex();
        int count = getChartData().getCount();
        double[] prices = getChartData().getCloses();
        Path path = new Path();
        if (i < 0) return;
        float startX = indexToX(i);
        float newX = candleWidth * 0.5f + candleOffset * .5f;
        startX += newX;
        float startY = valueToY(prices[i]);
        path.moveTo(startX, startY);
        while (i <= endIndex && i < count) {
            startX = indexToX(i);
            startX += newX;
            startY = valueToY(prices[i]);
            path.lineTo(startX, startY);
            i++;
        }
        // The paint is reconfigured on every draw, which picks up any change to the public
        // lineWidth.
        linePaint.setAntiAlias(true) ;
        linePaint.setColor(getTheme().lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
    }

    protected void computeExtremes(Canvas canvas, Rect rect) {
        double[] highestPrices = getChartData().getHighs();
        double[] lowestPrices = getChartData().getLows();
        // In line mode both arrays point to the closes, so the extremes follow the drawn line
        // rather than highs and lows.
        K_Chart_Style style = K_Chart_Style.valueOf(chartView.getChartStyle());
        switch (style) {
            case CANDLE:
                highestPrices = getChartData().getHighs();
                lowestPrices = getChartData().getLows();
                break;
            case POLY_LINE:
                highestPrices = getChartData().getCloses();
                lowestPrices = highestPrices;
                break;
            default:
                break;
        }

        int startIndex = (int)getStartIndex();
        int endIndex = (int)getEndIndex();

        // The scan is seeded from the first visible item. Strict comparisons mean ties keep the
        // earliest index.
        this.maxIndex = startIndex;
        this.maxPrice = highestPrices[startIndex];
        this.minIndex = startIndex;
        this.minPrice = lowestPrices[startIndex];
        // The loop stops at the shorter array and at endIndex, whichever comes first.
        int length = Math.min(highestPrices.length, lowestPrices.length);
        for (int i = startIndex; i <= endIndex; i++) {
            if (i >= length) {
                break;
            }

            if (highestPrices[i] > this.maxPrice) {
                this.maxPrice = highestPrices[i];
                this.maxIndex = i;
            }

            if (lowestPrices[i] < this.minPrice) {
                this.minPrice = lowestPrices[i];
                this.minIndex = i;
            }
        }

        // candle
        candleWidth = getItemWidth() * candleWidthRatio;
        candleOffset = (float) (getItemWidth() * 0.3333333134651184);
    }

    protected void drawExtremeLabels(Canvas canvas, Rect rect) {
        // 标注可见区域内的最值
        float maxX = indexToX(this.maxIndex) + getItemWidth() * .5f;
        float maxY = valueToY(this.maxPrice);
        float minX = indexToX(this.minIndex) + getItemWidth() * .5f;
        float minY = valueToY(this.minPrice);

        drawExtremeLabel(canvas, rect, maxX, maxY, maxPrice);
        drawExtremeLabel(canvas, rect, minX, minY, minPrice);
    }

    /**
     * The 10dp tick and the text 12dp out go to the right when the text fits before rect.right,
     * otherwise they are mirrored to the left. The baseline sits 3dp below the point, and digits
     * come from the symbol.
     */
    protected void drawExtremeLabel(Canvas canvas, Rect rect, float x, float y, double price) {
        markerPaint.setColor(getTheme().markerColor);
        markerTextPaint.setColor(getTheme().markerColor);

        String text = NumberFormatUtils.formatNumber(price, getChartData().getSymbol().getDigits());
        float textWidth = markerTextPaint.measureText(text);
        if (dpToPx(12) + x + textWidth < rect.right) {
            canvas.drawLine(x, y, x + dpToPx(10), y, markerPaint);
            canvas.drawText(text, x + dpToPx(12), y + dpToPx(3), markerTextPaint);
        } else {
            canvas.drawLine(x, y, x - dpToPx(10), y, markerPaint);
            canvas.drawText(text, x - dpToPx(12) - textWidth, y + dpToPx(3), markerTextPaint);
        }
    }

    @Override
    protected void drawLayer(Canvas canvas, Rect rect) {
        // Must run first because the drawing methods below use the fields it sets.
        computeExtremes(canvas, rect);
        K_Chart_Style style = K_Chart_Style.valueOf(chartView.getChartStyle());
        switch (style) {
            case CANDLE:
                drawCandles(canvas, rect);
                break;
            case POLY_LINE:
                drawPolyLine(canvas, rect);
                break;
            default:
                break;
        }

        // Extreme markers are drawn only when the config enables them.
        if (getConfig().isShowHighest()) {
            drawExtremeLabels(canvas, rect);
        }
    }
}
