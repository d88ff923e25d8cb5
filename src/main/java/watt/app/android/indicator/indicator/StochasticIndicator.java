/*
 * Computes the stochastic %K and %D lines from highs, lows and closes. updateArrays resizes four
 * parallel arrays and recomputes from selectedBar. For each bar it stores the close minus the
 * lowest low and the high-low range over the K period, sums both over the slowing period to form
 * %K, and averages %K over the D period to form %D. calculate sorts the newest %D value into one
 * of five bands, and onUpdate builds the two line buffers.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.IndicatorSignal;
import app.indicator.model.BaseIndicator;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.KDConfig;

/**
 * Stochastic Oscillator (KD)
 */
public class StochasticIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    private double[] closeMinusLow = new double[0];
    private double[] highLowRange = new double[0];
    private double[] percentK = new double[0];
    private double[] percentD = new double[0];

    private void initBuffers(KDConfig config) {

        setBuffers(new IndicatorBufferParam[]{
                new IndicatorBufferParam(percentK, IndicatorBufferParam.BufferType.LINE, "K", IndicatorBufferParam.COLOR.LINE1),
                new IndicatorBufferParam(percentD, IndicatorBufferParam.BufferType.LINE, "D", IndicatorBufferParam.COLOR.LINE2)
        });
    }

    private void updateArrays(BarSeries barSeries, int selectedBar, KDConfig config) {
        int step = selectedBar;

        double[] closes = barSeries.getCloses();
        if (closes.length != closeMinusLow.length) {
            closeMinusLow = Arrays.copyOf(closeMinusLow, closes.length);
            highLowRange = Arrays.copyOf(highLowRange, closes.length);

            percentK = Arrays.copyOf(percentK, closes.length);
            percentD = Arrays.copyOf(percentD, closes.length);
        }
        int len = closes.length;
        for (int i = step; i < len; i++) {
            computeAt(barSeries, i, config);
        }
    }

    private void computeAt(BarSeries barSeries, int index, KDConfig config) {
        int kp = config.getK();
        int dp = config.getD();
        int sp = config.getSlowing();

        // Every entry for this bar starts as NaN and is overwritten only when enough bars exist
        // for that stage.
        closeMinusLow[index] = highLowRange[index] = percentK[index] = percentD[index] = Double.NaN;
        // Readiness accumulates across stages. With K 5, slowing 3 and D 3, the raw values start
        // at bar 4, %K at bar 6 and %D at bar 8, so each window covers only bars that are already
        // filled.
        int readyFrom = kp - 1;
        if (index >= readyFrom) {
            double hh = highestHigh(barSeries, index, kp);
            double ll = lowestLow(barSeries, index, kp);
            closeMinusLow[index] = closeAt(barSeries, index) - ll;
            highLowRange[index] = hh - ll;

            readyFrom = readyFrom + sp - 1;
            if (index >= readyFrom) {
                double divisor = sum(highLowRange, index, sp);
                // A zero total range over the slowing window gives 100 instead of dividing by
                // zero.
                percentK[index] = divisor != 0d ? 100d * sum(closeMinusLow, index, sp) / divisor : 100d;

                readyFrom = readyFrom + dp - 1;
                if (index >= readyFrom) {
                    percentD[index] = sma(percentK, index, dp);
                }
            }
        }

    }

    public void updateLabel(KDConfig config) {
        setDisplayName(String.format("KD(%d,%d,%d)",
                config.getK(),
                config.getD(),
                config.getSlowing()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        KDConfig config = settings.kd;

        updateLabel(config);

        updateArrays(barSeries, selectedBar, config);

        String name = getDisplayName();
        double k = percentD[percentD.length - 1];
        AppDic.ANALYSIS_ACTION action;
        // Classifies the newest %D value. Below 20 is OVERSOLD, 20 to under 45 is SELL, 45 to
        // under 55 is NEUTRAL, 55 to under 85 is BUY, and 85 and above is OVERBOUGHT; a %D of 60
        // gives BUY.
        if (k < 20) {
            action = AppDic.ANALYSIS_ACTION.OVERSOLD;
        } else if (k < 45) {
            action = AppDic.ANALYSIS_ACTION.SELL;
        } else if (k < 55) {
            action = AppDic.ANALYSIS_ACTION.NEUTRAL;
        } else if (k < 85) {
            action = AppDic.ANALYSIS_ACTION.BUY;
        } else {
            action = AppDic.ANALYSIS_ACTION.OVERBOUGHT;
        }
        // Uses a fixed 2 digits rather than the symbol's digits.
        return new IndicatorSignal(name, k, 2, action);
    }

    @Override
    public void onUpdate(BarSeries barSeries, int selectedBar, IndicatorConfigs settings) {
        KDConfig config = settings.kd;

        updateLabel(config);
        // updateArrays comes before initBuffers, because resizing replaces the arrays the buffers
        // reference.
        updateArrays(barSeries, selectedBar, config);
        initBuffers(config);
        setData(new double[]{20.0d, 80.0d});
        setValue(100.0d);
        setValue2(0.0d);
        setPeriod(2);
    }
}
