/*
 * Computes a middle band from closes, plus upper and lower bands placed width times stdDev of the
 * closes away from it, and exposes all three as line buffers. onUpdate refreshes the name and
 * resizes the three arrays to the close count. It then recomputes each bar from starti through
 * calculateAt and rebuilds the buffers around the current arrays.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.BOLLConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;
import watt.app.android.utils.DecimalFormatHelper;

public class BollingerIndicator extends BaseIndicator {
    private double[] middleBand = new double[0];
    private double[] upperBand = new double[0];
    private double[] lowerBand = new double[0];

    private void initBuffers(BOLLConfig settings) {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[3];
        buffers[0] = new IndicatorBufferParam(upperBand, BufferType.LINE, "UP", COLOR.LINE9);
        buffers[1] = new IndicatorBufferParam(middleBand, BufferType.LINE, "MID", COLOR.LINE8);
        buffers[2] = new IndicatorBufferParam(lowerBand, BufferType.LINE, "DOWN", COLOR.LINE9);
        setBuffers(buffers);
    }

    private void calculateAt(BarSeries bars, int i, BOLLConfig settings) {
        int period = settings.getPeriod();
        double width = settings.getWidth();
        double[] closes = bars.getCloses();

        // Once period earlier closes exist, the middle value is updated from the previous one with
        // smoothDrop, which is passed the close leaving the window (i - period) and the new close.
        // Earlier bars use sma directly. This makes middleBand[i - 1] a required input, so bars
        // before starti must already be computed.
        if (i >= period && i != 0) {
            middleBand[i] = smoothDrop(middleBand[i - 1], closes[i - period], closes[i], period);
        } else {
            middleBand[i] = sma(closes, i, period);
        }

        double sd = stdDev(closes, i, period);
        // Example: a middle of 100, width 2 and deviation 1.5 give bands of 103 and 97.
        upperBand[i] = middleBand[i] + width * sd;
        lowerBand[i] = middleBand[i] - width * sd;
    }

    public void updateName(BOLLConfig settings) {
        // The period prints as an integer, while the width goes through
        // DecimalFormatHelper.formatTrimmed.
        setDisplayName(String.format("BOLL(%d,%s)", settings.getPeriod(), DecimalFormatHelper.formatTrimmed(settings.getWidth())));
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        BOLLConfig config = settings.boll;
        updateName(config);

        double[] closes = bars.getCloses();
        // The length of middleBand stands for all three arrays, which are only ever resized
        // together.
        if (closes.length != middleBand.length) {
            middleBand = Arrays.copyOf(middleBand, closes.length);
            upperBand = Arrays.copyOf(upperBand, closes.length);
            lowerBand = Arrays.copyOf(lowerBand, closes.length);
        }

        int size = closes.length;
        for (int i = starti; i < size; ++i) {
            calculateAt(bars, i, config);
        }
        initBuffers(config);
    }
}
