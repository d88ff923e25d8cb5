/*
 * Draws a line chart of one page of index readings. Each item's actual string is parsed to a
 * float, and the minimum and maximum set a vertical scale between the top and bottom margins,
 * while the items are spread evenly across the width. updateRange derives the range, scale and
 * step from the list and the last measured size, so both setData and onMeasure call it. onDraw
 * paints the frame, the curve, three value labels at the right edge and three date labels along
 * the bottom, and draws nothing until data has been set.
 */
package watt.app.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelrivio.R;

import java.util.List;

import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.news.bean.Index;
import watt.framework.ui.utils.ConvertUtils;

public class CalendarHistoryView extends View {
    private Paint linePaint;
    private Paint splitPaint;
    private Paint labelPaint;
    private Paint textPaint;
    /**
     * Set by updateRange: the extremes of the parsed readings, the pixels per unit of value, and
     * the horizontal pixels between neighbouring points.
     */
    private float minValue, maxValue, scale, stepX;
    private float viewHeight;
    /**
     * Margins are raw pixels, not dp. The curve runs from y = topMargin for the maximum down to y
     * = viewHeight - bottomMargin for the minimum.
     */
    private float bottomMargin = 70f;
    private float topMargin = 50f;
    private int viewWidth;
    private float axisOffset = 50f;
    private int unusedCounter = 0;
    private List<Index> items;
    private PageData<Index> pageData;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };

    public CalendarHistoryView(Context context) {
        this(context, null);
    }

    public CalendarHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Needs a non-empty list, which setData and onMeasure check before calling. It uses
     * viewHeight and viewWidth from the last onMeasure.
     */
    private void updateRange() {
        items = pageData.getList();
        minValue = parseValue(items.get(0).getActual());
        maxValue = parseValue(items.get(0).getActual());
        for (Index item : this.items) {
            final float value = parseValue(item.getActual());
            if (value < minValue) {
                minValue = value;
            }
            if (value > maxValue) {
                maxValue = value;
            }
        }
        final float range = maxValue - minValue;
        // With height 400 the usable band is 400 - 70 - 50 = 280 px, so readings from 10 to 20
        // give scale 28. When every reading is equal the range is 0 and scale is set to 0, so the
        // whole curve lies flat on the bottom margin line instead of dividing by zero.
        scale = range == 0 ? 0 : (viewHeight - bottomMargin - topMargin) / range;
        // With a single item stepX is 0 and only the starting point exists. With 5 items on a 1000
        // px width the points fall at x 0, 250, 500, 750 and 1000.
        stepX = items.size() > 1 ? viewWidth / (items.size() - 1) : 0;
    }

    private void drawCurve(Canvas canvas) {
        final Path path = new Path();
        path.moveTo(0, valueToY(0));
        for (int i = 1; i < items.size(); i++) {
            float x = i * stepX;
            float y = valueToY(i);
            path.lineTo(x, y);
        }
        canvas.drawPath(path, linePaint);
    }

    private void drawAxes(Canvas canvas) {
        // Draw the chart frame
        canvas.drawLine(0, 0, 0, viewHeight - axisOffset, splitPaint);
        canvas.drawLine(0, 0, viewWidth, 0, splitPaint);
        canvas.drawLine(0, viewHeight - axisOffset, viewWidth, viewHeight - axisOffset, splitPaint);
        canvas.drawLine(viewWidth, 0, viewWidth, viewHeight - axisOffset, splitPaint);
    }

    private void drawDateLabels(Canvas canvas) {
        // Shows the first item's date, the last item's date, and the date halfway between their
        // timestamps, which need not match any item in the list.
        final String startDate = DateTimeUtil.formatDate(pageData.getList().get(0).getTimestamp());
        final String endDate =
                DateTimeUtil.formatDate(pageData.getList().get(items.size() - 1).getTimestamp());
        final String middleDate = DateTimeUtil.formatDate(
                (pageData.getList().get(0).getTimestamp() + pageData.getList().get(items.size() - 1).getTimestamp()) / 2);
        textPaint.descent();
        textPaint.ascent();
        final float textWidth = textPaint.measureText(startDate);
        // The start label is left-aligned at x 0 with its baseline on the view's bottom edge. The
        // middle and end labels are moved left by multiples of the start label's measured width.
        canvas.drawText(startDate, 0, viewHeight, labelPaint);
        canvas.drawText(middleDate, viewWidth / 2 - textWidth, viewHeight, labelPaint);
        canvas.drawText(endDate, viewWidth - textWidth * 1.5f, viewHeight, labelPaint);
    }

    private void drawValueLabels(Canvas canvas) {
        textPaint.descent();
        textPaint.ascent();
        // Takes whichever of the printed maximum and minimum has more digits after the point. For
        // a minimum of 1.5 and a maximum of 2.25 that is 2, so the midpoint 1.875 goes to
        // NumberFormatUtil with 2 places.
        final int maxDecimalPlaces = countDecimals(String.valueOf(maxValue)) - countDecimals(String.valueOf(minValue)) > 0 ? countDecimals(String.valueOf(maxValue)) :
                countDecimals(String.valueOf(minValue));
        final float maxX = viewWidth;
        // Draw min value
        final String minText = String.valueOf(minValue).replace(".", DecimalFormatHelper.getDecimalSeparator());
        canvas.drawText(minText, maxX - textPaint.measureText(minText),
                viewHeight - bottomMargin, textPaint);
        // Draw middle value
        final String middleText = NumberFormatUtil.formatDecimal((maxValue + minValue) / 2.0 + "", maxDecimalPlaces);
        canvas.drawText(middleText,
                maxX - textPaint.measureText(middleText),
                viewHeight / 2f,
                textPaint);
        // Draw max value
        final String maxText = String.valueOf(maxValue).replace(".", DecimalFormatHelper.getDecimalSeparator());
        canvas.drawText(maxText, maxX - textPaint.measureText(maxText),
                topMargin,
                textPaint);
    }

    private int resolveColor(int resId) {
        return ThemeUtils.getColorByResource(resId);
    }

    /**
     * Counts the characters after the first dot: "12.345" gives 3, and a null, empty or dot-free
     * string gives 0.
     */
    private int countDecimals(String value) {
        if (TextUtils.isEmpty(value)) {return 0;}
        final int index = value.indexOf(".");
        if (-1 == index) {return 0;}
        return value.length() - index - 1;
    }

    private float valueToY(int index) {
        final float value = parseValue(items.get(index).getActual());
        // Measures up from the bottom margin line. With height 400, minimum 10 and scale 28, a
        // reading of 15 lands at 400 - 70 - 5 * 28 = 190, and the maximum 20 lands at 50, the top
        // margin.
        return viewHeight - bottomMargin - (value - minValue) * scale;
    }

    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Line paint
        splitPaint = new Paint();
        splitPaint.setColor(resolveColor(R.color.global_split_hline));
        splitPaint.setAntiAlias(true);
        splitPaint.setStrokeWidth(1);
        splitPaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(toDp(2));
        linePaint.setColor(ThemeUtils.getColorByResource(R.color.global_raise));
        // Text paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        textPaint.setTextSize(toDp(10));
        // Label paint
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        labelPaint.setTextSize(toDp(14));
    }

    protected int toDp(int value) {
        return ConvertUtils.dp2px(value);
    }

    /**
     * Drops letters, percent signs and commas before parsing, so "12.5%" gives 12.5 and "1,234.5"
     * gives 1234.5. A null or unparseable string is logged and read as 0, which then counts toward
     * the min and max like any other reading.
     */
    public float parseValue(String value) {
        float ret;
        try {
            ret = Float.valueOf(value.replaceAll("[a-zA-Z%,]*", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = 0f;
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageData == null) {return;}
        drawAxes(canvas);
        drawCurve(canvas);
        drawValueLabels(canvas);
        drawDateLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Scale and step depend on the measured size, so they are recomputed after every measure
        // once a non-empty page is present.
        if (pageData != null && pageData.getList().size() > 0) {
            updateRange();
        }
    }

    public void setData(PageData<Index> pageData) {
        this.pageData = pageData;
        // pageData must be non-null here. An empty page hides the view. Otherwise the range is
        // recomputed against the last measured size and a redraw is requested through
        // postInvalidate, which may be called from any thread.
        if (pageData.getList().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            updateRange();
            postInvalidate();
        }
    }
}
