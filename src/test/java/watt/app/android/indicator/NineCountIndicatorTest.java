/*
 * Checks the COUNT9 indicator's labels on closes that stay flat and then trend. A rise that goes
 * on past nine bars must give nine completed buy labels, numbered by bar and placed above each
 * bar's high. A fall of only six bars must give five uncompleted, non-buy labels, with the first
 * one at the bar before the last.
 */
package watt.app.android.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.indicator.NineCountIndicator;
import watt.app.android.bean.BarData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the maths need no app start
public class NineCountIndicatorTest {

    @Test
    public void nineClosesAboveTheCloseFourBarsEarlierCompleteABuySetup() {
        double[] closes = new double[31];
        // Twenty flat closes give the later bars a close four bars back to compare with.
        for (int i = 0; i < 20; i++) closes[i] = 100;
        // Closes 101 to 111 on bars 20 to 30, each above the close four bars earlier; bar 20
        // compares with the flat 100 at bar 16.
        for (int i = 20; i < 31; i++) closes[i] = 100 + (i - 19);
        BarData bars = TestBars.closes(closes);
        NineCountIndicator count = (NineCountIndicator) IndicatorRegistry.getInstance().getIndicator("COUNT9");
        count.calculate(bars, 0, IndicatorConfigs.getInstance());

        List<NineCountIndicator.Label> labels = count.getLabels();
        // Bars 20..28 count 1..9; the run goes on past nine, so no incomplete count is shown.
        assertEquals(9, labels.size());
        for (NineCountIndicator.Label label : labels) {
            assertTrue(label.isBuy());
            assertTrue(label.isCompleted());
            // Bar 20 carries number 1 and bar 28 number 9, so the number is always the index minus
            // 19.
            assertEquals(label.getIndex() - 19, label.getNumber());
            // TestBars puts each high half a unit above the bar's body, so the label must sit
            // above that.
            assertTrue(label.getY() > bars.getHighs()[label.getIndex()]);
        }
    }

    @Test
    public void aRunStillUnderNineIsShownAtTheBarBeforeTheLast() {
        double[] closes = new double[26];
        for (int i = 0; i < 20; i++) closes[i] = 100;
        // Closes 99 down to 94 on bars 20 to 25: six falling bars, fewer than nine.
        for (int i = 20; i < 26; i++) closes[i] = 100 - (i - 19);
        NineCountIndicator count = new NineCountIndicator();
        count.calculate(TestBars.closes(closes), 0, IndicatorConfigs.getInstance());

        // The bar before the last (24) is the fifth lower close: labels 1..5, none completed.
        List<NineCountIndicator.Label> labels = count.getLabels();
        assertEquals(5, labels.size());
        // The list starts with the label at bar 24, so its first entry carries the highest number.
        assertEquals(24, labels.get(0).getIndex());
        assertEquals(5, labels.get(0).getNumber());
        for (NineCountIndicator.Label label : labels) {
            // A falling run yields non-buy labels, and a run under nine never completes.
            assertTrue(!label.isBuy() && !label.isCompleted());
        }
    }
}
