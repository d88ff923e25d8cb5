package com.pelrivio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelrivio.bean.ForexInfoBean;
import com.pelrivio.bean.forex.ForexMinLineBean;
import com.pelrivio.forexproduct.service.QuoteData;
import com.pelrivio.util.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The time-share (minute) chart: the closes of the day's minute line as one line across the view,
 * scaled between their lowest and highest value (both written at the left, with the symbol's
 * digits); a live quote moves the last point. While a load runs and no line is there it says so.
 */
public class TimeShareChart extends View {

    public boolean loading;

    private final List<Double> closes = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int digits = 5;

    public TimeShareChart(Context context) {
        this(context, null);
    }

    public TimeShareChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.blue_text));
        textPaint.setColor(ContextCompat.getColor(context, R.color.global_text_2));
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDigits(int digits) {
        this.digits = digits;
        invalidate();
    }

    /** A load started. */
    public void onChartData(Object tag) {
        loading = true;
        invalidate();
    }

    /** The minute line arrived: its closes replace the points shown. */
    public void onMinLineUpdate(ForexMinLineBean bean, int type, String productName, boolean first) {
        loading = false;
        closes.clear();
        if (bean != null && bean.getResult() != null) {
            for (ForexInfoBean.KLineBar point : bean.getResult()) {
                closes.add(point.getClose());
            }
        }
        invalidate();
    }

    /** A live quote: its price becomes the last point. */
    public void onQuoteUpdate(QuoteData quote) {
        if (closes.isEmpty() || quote == null || quote.price == null) {
            return;
        }
        try {
            closes.set(closes.size() - 1, Double.parseDouble(quote.price));
        } catch (NumberFormatException e) {
            return;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        if (closes.isEmpty()) {
            if (loading) {
                canvas.drawText("…", getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (double close : closes) {
            min = Math.min(min, close);
            max = Math.max(max, close);
        }
        double range = max - min == 0 ? 1 : max - min;
        float top = textHeight;
        float height = getHeight() - 2 * textHeight;
        float step = closes.size() > 1 ? (float) getWidth() / (closes.size() - 1) : 0;
        path.reset();
        for (int i = 0; i < closes.size(); i++) {
            float x = i * step;
            float y = top + (float) ((max - closes.get(i)) / range * height);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, linePaint);
        canvas.drawText(NumberFormatter.format(max, digits), 0, textHeight, textPaint);
        canvas.drawText(NumberFormatter.format(min, digits), 0, getHeight(), textPaint);
    }
}
