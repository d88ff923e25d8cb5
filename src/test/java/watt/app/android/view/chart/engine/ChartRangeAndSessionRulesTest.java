/*
 * Checks two chart rules on plain data without drawing. YRangeCalculator gives each y axis its
 * bounds over a visible x window of a CombinedData, and TradingSessionChecker answers open, closed
 * or unknown for an epoch-second time against a week of quote sessions indexed by day. The day
 * helper builds a day with a single session set only by its open and close hours.
 */
package watt.app.android.view.chart.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.chart.AxisYBounds;
import kotlin.Pair;
import watt.app.android.tradeSdk.common.pftc.TCSession;
import watt.app.android.tradeSdk.common.pftc.TCSessions;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class ChartRangeAndSessionRulesTest {

    @Test
    public void yRangeTakesCandleLowsAndHighsAndLineValuesInsideTheVisibleBars() {
        List<CandleEntry> candles = new ArrayList<>();
        // Candle i has high 110+i and low 90-i, so over x 2..6 the lowest low is 84, at x=6.
        for (int i = 0; i < 10; i++) candles.add(new CandleEntry(i, 110 + i, 90 - i, 100, 101));
        CandleDataSet candleSet = new CandleDataSet(candles, "");
        candleSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // The NaN at x=6 must be skipped; 200 at x=5 is inside the window and 300 at x=9 is
        // outside it, so the maximum is the line's 200 and not a candle high.
        LineDataSet line = new LineDataSet(new ArrayList<>(Arrays.asList(new Entry(5, 200f), new Entry(6, Float.NaN), new Entry(9, 300f))), "");
        line.setAxisDependency(YAxis.AxisDependency.RIGHT);
        CombinedData data = new CombinedData();
        data.setData(new CandleData(candleSet));
        data.setData(new LineData(line));

        // Both sets use the right axis, so the left bounds come back null.
        Pair<AxisYBounds, AxisYBounds> range = YRangeCalculator.INSTANCE.getYRange(data, 2f, 6f);
        assertNull(range.getFirst());
        assertEquals(84f, range.getSecond().getMin(), 0f);
        assertEquals(200f, range.getSecond().getMax(), 0f);
        // Nothing visible on the axis: no range at all.
        assertNull(YRangeCalculator.INSTANCE.getYRange(data, 20f, 30f).getSecond());
    }

    private static TCSessions day(int openHour, int closeHour) {
        TCSession s = new TCSession();
        s.setOpen_hour((short) openHour);
        s.setClose_hour((short) closeHour);
        TCSessions sessions = new TCSessions();
        sessions.setQuote(new TCSession[]{s});
        return sessions;
    }

    @Test
    public void marketIsOpenInsideTheDaysQuoteSessionsIncludingOnesPastMidnight() {
        TCSessions[] week = new TCSessions[7];
        for (int d = 1; d <= 5; d++) week[d] = day(22, 2);   // Monday..Friday 22:00 - 02:00 next day
        // A 0 to 0 session marks a weekend day.
        week[0] = day(0, 0);
        week[6] = day(0, 0);
        long monday = 1_700_438_400L;                        // 2023-11-20 00:00 UTC, a Monday
        // Monday 23:00 falls in Monday's 22:00 session.
        assertEquals(Boolean.TRUE, TradingSessionChecker.INSTANCE.isOpen(monday + 23 * 3600, week));
        // Tuesday 01:00 falls in Monday's session after it has run past midnight.
        assertEquals(Boolean.TRUE, TradingSessionChecker.INSTANCE.isOpen(monday + 86400 + 3600, week));
        // Monday 12:00 is outside every session.
        assertEquals(Boolean.FALSE, TradingSessionChecker.INSTANCE.isOpen(monday + 12 * 3600, week));
        week[1] = null;
        // A missing entry for the day gives null, not false.
        assertNull(TradingSessionChecker.INSTANCE.isOpen(monday + 12 * 3600, week));
        // A week array of only three empty entries also gives null.
        assertNull(TradingSessionChecker.INSTANCE.isOpen(monday, new TCSessions[3]));
    }
}
