/*
 * Computes the five Ichimoku lines from the highs, lows and closes of a bar series. onUpdate must
 * set the config field first, because updateLabel, computeLines and initBuffers all read it.
 * computeLines builds rolling highest-high and lowest-low arrays for the short, medium and long
 * periods and turns their midpoints into the conversion, base and leading lines. It also copies a
 * tail of the closes as the lagging line. Every update recomputes all bars from index 0;
 * selectedBar is not used.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.ICHConfig;

/**
 * 一目均衡表（Ichimoku Kinko Hyo）
 */
public class IchimokuIndicator extends BaseIndicator {

    private double[] conversionLine;
    private double[] baseLine;
    private double[] laggingLine;
    private double[] leadingSpanA;
    private double[] leadingSpanB;
    ICHConfig config;

    private void initBuffers() {
        setBuffers(new IndicatorBufferParam[]{
                new IndicatorBufferParam(conversionLine, IndicatorBufferParam.BufferType.LINE, "conversionLine", IndicatorBufferParam.COLOR.LINE19, 0),
                new IndicatorBufferParam(baseLine, IndicatorBufferParam.BufferType.LINE, "baseLine", IndicatorBufferParam.COLOR.LINE20, 0),
                new IndicatorBufferParam(laggingLine, IndicatorBufferParam.BufferType.LINE, "laggingLine", IndicatorBufferParam.COLOR.LINE21, 0),
                new IndicatorBufferParam(leadingSpanA, leadingSpanB, "leadingSpan", IndicatorBufferParam.COLOR.LINE22, IndicatorBufferParam.COLOR.LINE23, config.getOffset())
        });
    }

    private void computeLines(BarSeries barSeries) {
        int len = barSeries.getBarCount();
        // With no bars nothing is recomputed, and the line fields keep whatever arrays they
        // already held.
        if (len > 0) {
            double[] minConversion = new double[barSeries.getBarCount()];
            double[] maxConversion = new double[barSeries.getBarCount()];
            double[] maxBase = new double[barSeries.getBarCount()];
            double[] minBase = new double[barSeries.getBarCount()];
            double[] maxLeading = new double[barSeries.getBarCount()];
            double[] minLeading = new double[barSeries.getBarCount()];

            for (int i = 0; i < len; i++) {
                maxConversion[i] = highestOver(barSeries.getHighs(), i, config.getShortPeriod());
                minConversion[i] = lowestOver(barSeries.getLows(), i, config.getShortPeriod());
                maxBase[i] = highestOver(barSeries.getHighs(), i, config.getMediumPeriod());
                minBase[i] = lowestOver(barSeries.getLows(), i, config.getMediumPeriod());
                maxLeading[i] = highestOver(barSeries.getHighs(), i, config.getLongPeriod());
                minLeading[i] = lowestOver(barSeries.getLows(), i, config.getLongPeriod());
            }

            conversionLine = new double[len];
            baseLine = new double[len];
            leadingSpanA = new double[len];
            // The lagging line drops the first mediumPeriod closes, so element 0 is the close of
            // bar mediumPeriod. With mediumPeriod 26 and 100 bars it holds closes 26 to 99. When
            // mediumPeriod equals the bar count the copy is empty.
            if (config.getMediumPeriod() - 1 < len) {
                laggingLine = Arrays.copyOfRange(barSeries.getCloses(), config.getMediumPeriod(), len);
            } else {
                laggingLine = new double[0];
            }
            leadingSpanB = new double[len];
            for (int i = 0; i < len; i++) {
                // Each line is a midpoint, so a NaN from a window that is not yet full makes that
                // bar's value NaN. leadingSpanA then averages conversion and base, which carries
                // any NaN forward.
                conversionLine[i] = (maxConversion[i] + minConversion[i]) / 2;
                baseLine[i] = (maxBase[i] + minBase[i]) / 2;
                leadingSpanA[i] = (conversionLine[i] + baseLine[i]) / 2;
                leadingSpanB[i] = (maxLeading[i] + minLeading[i]) / 2;
            }

        }
    }

    /**
     * Scans from index back over period values. It returns NaN while fewer than period bars exist
     * and 0 for a non-positive period. For highs 3, 7, 5 at index 2 with period 2 it compares 5
     * and 7 and returns 7.
     */
    private double highestOver(double[] values, int index, int period) {
        if (period <= 0) return 0;
        int end = index;
        if (end < period - 1) return Double.NaN;
        double max = values[end];
        int p = end;
        while (p > end - period) {
            if (p < 0) {
                break;
            }
            if (values[p] > max) {
                max = values[p];
            }
            p--;
        }
        return max;
    }

    /**
     * Same window and same NaN and zero cases as highestOver, but keeps the smallest value.
     */
    private double lowestOver(double[] values, int index, int period) {
        if (period <= 0) return 0;
        int end = index;
        if (end < period - 1) return Double.NaN;
        double min = values[end];
        int p = end;
        while (p > end - period) {
            if (p < 0) {
                break;
            }
            if (values[p] < min) {
                min = values[p];
            }
            p--;
        }
        return min;
    }

    public void updateLabel() {
        setDisplayName(String.format("ICH(%d,%d,%d)",
                config.getShortPeriod(),
                config.getMediumPeriod(),
                config.getLongPeriod()));
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        config = settings.ich;
        updateLabel();
        computeLines(barSeries);
        initBuffers();
    }
}
