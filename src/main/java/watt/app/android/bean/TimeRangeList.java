/*
 * Keeps a list of time spans in epoch milliseconds, clips them to a window and prints them as
 * text. getStart and getEnd read the first and last span, so spans are expected in ascending,
 * non-overlapping order; slice keeps that order.
 */
package watt.app.android.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeRangeList {
    private List spans;

    public TimeRangeList() {
        this.spans = new ArrayList();
    }

    public void add(long start, long end) {
        this.spans.add(new TimeSpan(start, end));
    }

    /**
     * Returns a new list with each span's overlap with [start, end), leaving this one unchanged.
     * Example: spans 100-200 and 300-400 sliced to 150-350 give 150-200 and 300-350.
     */
    public TimeRangeList slice(long start, long end) {
        TimeRangeList target = new TimeRangeList();
        // Returns the empty result at once when the list is empty or the window misses it
        // entirely.
        if (this.isEmpty() || this.getStart() >= end || start >= this.getEnd()) return target;
        for (int i = 0; i < spans.size(); i++) {
            TimeSpan span = (TimeSpan) this.spans.get(i);
            if (span.start >= end || start >= span.end) continue;
            long s = start > span.start ? start : span.start;
            long e = end > span.end ? span.end : end;
            target.add(s, e);
        }
        return target;
    }

    public long getEnd() {
        // -1 marks an empty list for both getStart and getEnd.
        if (isEmpty()) return -1;
        return ((TimeSpan) this.spans.get(this.spans.size() - 1)).end;
    }

    public long getStart() {
        if (isEmpty()) return -1;
        return ((TimeSpan) this.spans.get(0)).start;
    }

    public boolean isEmpty() {
        return this.spans.size() == 0;
    }

    /** 用给出的 formatter 将所有的 TimeSpan 格式化字符串输出,多个span之间自动用'\n'换行, */
    public String formatRanges(SimpleDateFormat formatter) {
        if (isEmpty()) return "--";
        StringBuilder sb = new StringBuilder();
        long lastEnd = 0;
        for (Object item : this.spans) {
            TimeSpan span = (TimeSpan) item;
            // A span starting exactly where the last ended is merged by cutting the previous end
            // text and its newline, which assumes five-character output: 09:00-10:00 then
            // 10:00-11:00 print as 09:00-11:00.
            if (lastEnd == span.start) {
                sb.delete(sb.length() - 6, sb.length()).append(formatter.format(new Date(span.end))).append("\n");
                lastEnd = span.end;
            } else {
                lastEnd = span.end;
                sb.append(formatter.format(new Date(span.start)));
                sb.append("-");
                sb.append(formatter.format(new Date(span.end)));
                sb.append("\n");
            }
        }
        String text = sb.substring(0, sb.length() - 1); // 去掉最后一个多余的\n
        if (text.endsWith("00:00")) text = text.substring(0, text.length() - 5) + "24:00"; // 改00:00为24:00
        return text;
    }

    public class TimeSpan {
        long start;
        long end;

        public TimeSpan(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
