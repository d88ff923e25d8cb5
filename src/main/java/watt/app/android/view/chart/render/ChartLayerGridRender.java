/*
 * Draws a chart's grid: a border on the left, bottom and right edges, evenly spaced horizontal
 * lines with value labels just right of the rect, and vertical lines with time labels below it
 * wherever the time series crosses a boundary. Each drawLayer call first recomputes splitMode from
 * the data period, and isSplitPoint and formatLabel both read that field, so they depend on
 * updateSplitMode running first. Timestamps from getTimes() are treated as seconds and multiplied
 * by 1000 for Date and Calendar.
 */
package watt.app.android.view.chart.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.chart.ChartView;

public class ChartLayerGridRender extends watt.app.android.view.chart.render.ChartLayer {
    /**
     * Granularity for placing vertical grid lines, chosen from the data period by updateSplitMode.
     */
    public enum TimeSplitMode {
        SPLIT_30MIN,
        SPLIT_6H,
        SPLIT_DAY,
        SPLIT_MONTH
    }

    /**
     * Number of equal bands the rect height is split into. The default of 3 gives two inner lines
     * and four value labels.
     */
    private int gridRowCount = 3;
    private TimeSplitMode splitMode;

    /**
     * Month only for SPLIT_MONTH, month-day for SPLIT_DAY and for midnight ticks in the finer
     * modes, hour-minute otherwise.
     */
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    private int decimalDigits = 2;

    protected Paint linePaint;
    protected Paint textPaint;

    public ChartLayerGridRender(ChartView chartView) {
        super(chartView);

        setDataLayer(false);
        this.linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1.0f);

        textPaint = new Paint();
        // The 10dp text size matches the 10dp baseline shift that drawYAxis gives the top label.
        textPaint.setTextSize(dpToPx(10));
    }

    /**
     * The period is compared in minutes, matching the minute arithmetic in isSplitPoint. For
     * example, 5 gives SPLIT_30MIN, 30 gives SPLIT_6H, 240 gives SPLIT_DAY, and 1440 or more gives
     * SPLIT_MONTH.
     */
    private void updateSplitMode() {
        int period = getChartData().getPeriod();
        if (period < 15) {
            splitMode = TimeSplitMode.SPLIT_30MIN;
        } else if (period < 60) {
            splitMode = TimeSplitMode.SPLIT_6H;
        } else if (period < 1440) {
            splitMode = TimeSplitMode.SPLIT_DAY;
        } else {
            splitMode = TimeSplitMode.SPLIT_MONTH;
        }
    }

    /**
     * In the two finer modes a tick at local midnight shows the date instead of 00:00, so a day
     * change stays visible.
     */
    private String formatLabel(long timestamp) {
        String result;

        Date dt = new Date(timestamp * 1000);
        if (splitMode == TimeSplitMode.SPLIT_DAY) {
            result = dayFormat.format(dt);
        } else if (splitMode == TimeSplitMode.SPLIT_MONTH) {
            result = monthFormat.format(dt);
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp * 1000L);

            if (cal.get(Calendar.HOUR_OF_DAY) == 0 && cal.get(Calendar.MINUTE) == 0) {
                result = dayFormat.format(dt);
            } else {
                result = timeFormat.format(dt);
            }
        }

        return result;
    }

    /**
     * Index 0 has no previous point to compare with, so it never gets a line.
     */
    private boolean isSplitPoint(int index) {
        if (index == 0) {
            return false;
        }

        long currentTime = getChartData().getTimes()[index];
        long offsetTime = getChartData().getTimes()[index - 1];
        // The value is minutes since the epoch modulo the period, i.e. the offset into the current
        // period bucket. Subtracting it aligns the time down to a bucket start before the
        // divisibility test. Example with period 5 and currentTime 1920: 32 % 5 = 2, 1920 - 120 =
        // 1800, and 1800 % 1800 == 0, so it is a split.
        int minuteOfHour = (int) (currentTime / 60) % getChartData().getPeriod();
        if (splitMode == TimeSplitMode.SPLIT_30MIN) {
            return (currentTime - minuteOfHour * 60) % 1800 == 0;
        } else if (splitMode == TimeSplitMode.SPLIT_6H) {
            return (currentTime - minuteOfHour * 60) % 21600 == 0;
        } else if (splitMode == TimeSplitMode.SPLIT_DAY) {
            // Day and month splits compare each point with the previous one using Calendar in the
            // default time zone, whereas the two finer modes test against epoch-second multiples.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTime * 1000);
            Calendar moc = Calendar.getInstance();
            moc.setTimeInMillis(offsetTime * 1000);

            return cal.get(Calendar.DAY_OF_YEAR) != moc.get(Calendar.DAY_OF_YEAR);
        } else if (splitMode == TimeSplitMode.SPLIT_MONTH){
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTime * 1000);
            Calendar moc = Calendar.getInstance();
            moc.setTimeInMillis(offsetTime * 1000);

            return cal.get(Calendar.MONTH) != moc.get(Calendar.MONTH);
        } else {
            return false;
        }
    }

    protected void drawYAxis(Canvas canvas, Rect rect) {
        linePaint.setColor(getTheme().gridColor);
        textPaint.setColor(getTheme().textColor);

        // The value is the full row height despite the name. With height 300 and 3 rows it is 100,
        // so lines fall at top+100 and top+200.
        float halfStep = (float)rect.height() / gridRowCount;

        // 画水平线
        for (int i = 0; i <= gridRowCount; i++) {
            float y = rect.top + i * halfStep;
            // The first and last positions are skipped; the bottom edge is drawn as part of the
            // border in drawLayer.
            if (i > 0 && i < gridRowCount) {
                canvas.drawLine(rect.left, y, rect.right, y, linePaint);
            }
        }

        // 在右侧写刻度
        for (int i = 0; i <= gridRowCount; i++) {
            int y1 = (int)(i * halfStep);
            int y2 = rect.top + y1;
            String formatted = NumberFormatUtils.formatNumber(yToValue(y2), decimalDigits);
            int x = rect.right + (int)dpToPx(4);
            // The top label's baseline moves down 10dp so the text sits inside the rect. The
            // bottom label's baseline stays on the edge, and inner labels sit 2px above their
            // line.
            if (i == 0) {
                canvas.drawText(formatted, x, (int)(y2 + dpToPx(10)), textPaint);
            } else if (i == gridRowCount) {
                canvas.drawText(formatted, x, y2, textPaint);
            } else {
                canvas.drawText(formatted, x, y2 - 2, textPaint);
            }
        }
    }

    protected void drawTimeAxis(Canvas canvas, Rect rect) {
        linePaint.setColor(getTheme().gridColor);
        textPaint.setColor(getTheme().textColor);

        int startIndex = (int)getStartIndex();
        int endIndex = (int)getEndIndex();

        float prevDateX = rect.left;
        for (int i = startIndex; i <= endIndex; i++) {
            // The visible index range can run past the data, so the loop stops at the data count.
            if (i >= getChartData().getCount()) {
                break;
            }

            long timestamp = getChartData().getTimes()[i];
            if (isSplitPoint(i)) {
                // The line is drawn at the middle of the item, half an index past its left
                // position.
                float x = indexToX(i + 0.5f);
                // rect.left is the sentinel for "nothing drawn yet", so the first split always
                // draws. Later splits closer than 40dp to the last drawn one are skipped.
                if (prevDateX != rect.left && Math.abs(prevDateX - x) < dpToPx(40)) {
                    continue;
                }
                canvas.drawLine(x, rect.top, x, rect.bottom, linePaint);
                String label = formatLabel(timestamp);
                float w = textPaint.measureText(label);
                // The label is centred on the line, then clamped so it stays within the rect's
                // horizontal bounds.
                float lx = x - w / 2;
                if (lx < rect.left) {
                    lx = rect.left;
                }
                if (lx + w > rect.right) {
                    lx = rect.right - w;
                }
                canvas.drawText(label, lx, rect.bottom + dpToPx(12), textPaint);
                prevDateX = x;
            }
        }
    }

    public TimeSplitMode getSplitMode() {
        return splitMode;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setGridRowCount(int gridRowCount) {
        // Values below 1 become 1. That leaves one band with no inner lines and labels only at the
        // top and bottom.
        if (gridRowCount < 1) {
            gridRowCount = 1;
        }

        this.gridRowCount = gridRowCount;
    }

    @Override
    protected void drawLayer(Canvas canvas, Rect rect) {
        // The period may change between draws, so the split mode is refreshed before drawTimeAxis
        // uses it.
        updateSplitMode();

        linePaint.setColor(getTheme().gridColor);

        // 画边框
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, linePaint);
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linePaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, linePaint);

        drawYAxis(canvas, rect);
        drawTimeAxis(canvas, rect);
    }
}
