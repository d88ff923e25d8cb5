/*
 * Computes up to eight running averages of closes, one per configured positive period, using
 * emaStep, and both draws them and turns them into signals. getPeriods trims the configured list
 * at the first non-positive entry, and both calculate and onUpdate recompute that many series from
 * starti through computeEma. calculate compares each series' newest value with the newest close.
 * onUpdate instead refreshes the name and rebuilds one coloured line buffer per series.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.MultiIndicatorCalculator;
import watt.app.android.bean.AppDic.ANALYSIS_ACTION;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.EMAConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;

/**
 * EMA - 逐Bar计算
 */
public class EmaIndicator extends BaseIndicator implements MultiIndicatorCalculator {
    /**
     * Eight slots, one per possible setting. Only the first periods.length are recomputed and
     * drawn, and computeEma may replace a slot with a resized copy.
     */
    private double[][] emas = new double[][] {
            new double[0],
            new double[0],
            new double[0],
            new double[0],
            new double[0],
            new double[0],
            new double[0],
            new double[0]
    };

    private void initBuffers(EMAConfig settings, int[] periods) {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[periods.length];
        for (int i = 0; i < periods.length; i++) {
            // colorAt picks the colour by series index, so each line keeps its colour as long as
            // its position in the list stays the same.
            buffers[i] = new IndicatorBufferParam(emas[i], BufferType.LINE, "EMA"
                    + periods[i], IndicatorBufferParam.colorAt(i));
        }
        setBuffers(buffers);
    }

    private double[] computeEma(BarSeries bars, double[] prevEma, int starti, int period) {
        int size = bars.getBarCount();
        if (size != prevEma.length) {
            // Keeps earlier bars and pads or trims to the bar count, so only bars from starti are
            // recalculated.
            prevEma = Arrays.copyOf(prevEma, size);
        }
        for (int i = starti; i < size; i++) {
            // The first bar seeds the series with its close, since there is no previous average to
            // step from.
            if (i == 0) {
                prevEma[0] = closeAt(bars, 0);
            } else {
                prevEma[i] = emaStep(prevEma[i - 1], closeAt(bars, i), period);
            }
        }
        return prevEma;
    }

    public static int[] getPeriods(EMAConfig settings) {
        int[] periods = new int[8];
        periods[0] = settings.getEma1();
        periods[1] = settings.getEma2();
        periods[2] = settings.getEma3();
        periods[3] = settings.getEma4();
        periods[4] = settings.getEma5();
        periods[5] = settings.getEma6();
        periods[6] = settings.getEma7();
        periods[7] = settings.getEma8();

        int visCount = 0;
        // Stops at the first non-positive period, so 20, 50, 0, 100 yields {20, 50} and drops the
        // period after the gap.
        for (int i = 0; i < periods.length && periods[i] > 0; i++) {
            visCount++;
        }
        return Arrays.copyOf(periods, visCount);
    }

    private void updateName(EMAConfig settings, int[] periods) {
        String periodStr = "";
        for (int i = 0; i < periods.length; i++) {
            if (i != 0) {
                periodStr += ",";
            }
            periodStr += periods[i];
        }
        setDisplayName(String.format("EMA(%s)", periodStr));
    }

    @Override
    public IndicatorSignal[] calculate(BarSeries bars, int starti, IndicatorConfigs settings) {
        int[] periods = getPeriods(settings.ema);
        for (int i = 0; i < periods.length; i++) {
            emas[i] = computeEma(bars, emas[i], starti, periods[i]);
        }

        IndicatorSignal[] signals = new IndicatorSignal[periods.length];
        for (int i = 0; i < periods.length; i++) {
            String name = String.format("EMA%d", periods[i]);
            // emas[i] was sized to getBarCount, so its last index is the newest bar. The same
            // index is used to read the close.
            double value = emas[i][emas[i].length - 1];
            ANALYSIS_ACTION action;
            // An average below the close reads as BUY and one above as SELL. For example, an EMA
            // of 1.10 with a close of 1.12 gives BUY.
            if (value < bars.getCloses()[emas[i].length - 1]) {
                action = ANALYSIS_ACTION.BUY;
            } else if (value > bars.getCloses()[emas[i].length - 1]) {
                action = ANALYSIS_ACTION.SELL;
            } else {
                action = ANALYSIS_ACTION.NEUTRAL;
            }
            signals[i] = new IndicatorSignal(name, value, bars.getSymbol().getDigits(), action);
        }
        return signals;
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        EMAConfig config = settings.ema;
        int[] periods = getPeriods(config);
        updateName(config, periods);
        for (int i = 0; i < periods.length; ++i) {
            emas[i] = computeEma(bars, emas[i], starti, periods[i]);
        }
        // Buffers are built after computing, because computeEma may have swapped in new array
        // objects.
        initBuffers(config, periods);
    }
}
