/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement
 * written from this project's callers, with only the members they use.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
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
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the combined chart's series in the chart's draw order: bars, candles, lines and scatter
 * points, each through the transformer of its axis side. Only entries inside the visible x range
 * (plus one on each side) are drawn.
 */
public class CombinedChartRenderer extends DataRenderer {

    protected CombinedChart mChart;
    private final Path mPath = new Path();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    /**
     * Unlike the library, which passes each series to its own renderer, also draws bubble data and
     * scales by the animator's phase, this stub draws the four types inline here and ignores the
     * animator.
     */
    @Override
    public void drawData(Canvas c) {
        CombinedData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    drawBars(c, data.getBarData());
                    break;
                case CANDLE:
                    drawCandles(c, data.getCandleData());
                    break;
                case LINE:
                    drawLines(c, data.getLineData());
                    break;
                case SCATTER:
                    drawScatter(c, data.getScatterData());
                    break;
                default:
                    break;
            }
        }
    }

    private boolean visible(Entry e) {
        return e.getX() >= mChart.getLowestVisibleX() - 1f && e.getX() <= mChart.getHighestVisibleX() + 1f;
    }

    protected void drawBars(Canvas c, BarData data) {
        if (data == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (!visible(e)) {
                    continue;
                }
                // Each bar runs from its y value down to zero; the library also draws each segment
                // of a stacked entry, which this stub does not.
                float[] p = {e.getX() - half, e.getY(), e.getX() + half, 0f};
                trans.pointValuesToPixel(p);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(p[0], Math.min(p[1], p[3]), p[2], Math.max(p[1], p[3]), mRenderPaint);
            }
        }
    }

    protected void drawCandles(Canvas c, CandleData data) {
        if (data == null) {
            return;
        }
        for (CandleDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float space = set.getBarSpace();
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                if (!visible(e)) {
                    continue;
                }
                int color;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    color = set.getIncreasingColor() == -1 ? set.getColor(i) : set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    color = set.getDecreasingColor() == -1 ? set.getColor(i) : set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor() == -1 ? set.getColor(i) : set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                float[] shadow = {e.getX(), e.getHigh(), e.getX(), e.getLow()};
                float[] body = {e.getX() - 0.5f + space, e.getOpen(), e.getX() + 0.5f - space, e.getClose()};
                trans.pointValuesToPixel(shadow);
                trans.pointValuesToPixel(body);
                mRenderPaint.setColor(set.getShadowColorSameAsCandle() || set.getShadowColor() == -1 ? color : set.getShadowColor());
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);
                mRenderPaint.setColor(color);
                mRenderPaint.setStyle(style);
                float top = Math.min(body[1], body[3]);
                float bottom = Math.max(body[1], body[3]);
                if (bottom - top < 1f) {
                    c.drawLine(body[0], top, body[2], top, mRenderPaint);
                } else {
                    c.drawRect(body[0], top, body[2], bottom, mRenderPaint);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
            }
        }
    }

    protected void drawLines(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() < 1) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pts = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY();
            }
            trans.pointValuesToPixel(pts);
            // Unlike the library, which supports cubic and stepped modes and skips entries outside
            // the visible range, this stub joins every entry with straight segments.
            mPath.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (i == 0) {
                    mPath.moveTo(pts[0], pts[1]);
                } else {
                    mPath.lineTo(pts[i * 2], pts[i * 2 + 1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(mPath);
                // The library asks the set's fill formatter where the fill should end; here the
                // fill always closes down to the content bottom.
                fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
                fill.lineTo(pts[0], mViewPortHandler.contentBottom());
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            mLinePaint.setPathEffect(set.getDashPathEffect());
            c.drawPath(mPath, mLinePaint);
            if (set.isDrawCirclesEnabled()) {
                mRenderPaint.setColor(set.getColor());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
                }
            }
        }
    }

    protected void drawScatter(Canvas c, ScatterData data) {
        if (data == null) {
            return;
        }
        for (ScatterDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!visible(e)) {
                    continue;
                }
                float[] p = {e.getX(), e.getY()};
                trans.pointValuesToPixel(p);
                mRenderPaint.setColor(set.getColor(i));
                mRenderPaint.setStyle(Paint.Style.FILL);
                if (set.getShapeRenderer() != null) {
                    set.getShapeRenderer().renderShape(c, set, mViewPortHandler, p[0], p[1], mRenderPaint);
                } else {
                    // Without a shape renderer this stub draws a circle half the shape size
                    // across, while the library's scatter sets default to a square shape renderer.
                    c.drawCircle(p[0], p[1], set.getScatterShapeSize() / 2f, mRenderPaint);
                }
            }
        }
    }

    /**
     * Empty here, so value labels never appear, unlike the library, which draws them for each
     * series that has values enabled.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
