/*
 * Computes the commodity channel index per bar by comparing each bar's typical price with the sma
 * of typical prices over the period, scaled by the mean absolute deviation over the same window.
 * The public calculate(CCIConfig) resizes the three arrays and runs calculateAt from starti. The
 * signal variant sorts the newest value into five bands, and onUpdate rebuilds the line buffer and
 * passes 100 and -100 to setData.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic.ANALYSIS_ACTION;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.CCIConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

/**
 * CCI - 逐Bar计算
 * CCI = (typicalPrice - SMA) / (0.015 * MeanDeviation)
 */
public class CciIndicator extends BaseIndicator implements SingleIndicatorCalculator {
    private double[] typicalPrice = new double[0];
    private double[] sma = new double[0];
    private double[] cci = new double[0];

    private void initBuffers(CCIConfig settings) {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[1];
        buffers[0] = new IndicatorBufferParam(cci, BufferType.LINE, "CCI", COLOR.LINE1);
        setBuffers(buffers);
    }

    public void calculate(BarSeries bars, int starti, CCIConfig settings) {
        double[] closes = bars.getCloses();
        if (closes.length != cci.length) {
            typicalPrice = Arrays.copyOf(typicalPrice, closes.length);
            sma = Arrays.copyOf(sma, closes.length);
            cci = Arrays.copyOf(cci, closes.length);
        }

        int size = closes.length;
        for (int i = starti; i < size; ++i) {
            calculateAt(bars, i, settings);
        }
    }

    public void calculateAt(BarSeries bars, int i, CCIConfig settings) {
        int period = settings.getPeriod();
        typicalPrice[i] = typicalPrice(bars, i);

        // Bars before a full window get NaN in both sma and cci. With period 14, indexes 0 to 12
        // are NaN and 13 is the first computed.
        if (i < period - 1) {
            sma[i] = Double.NaN;
            cci[i] = Double.NaN;
            return;
        }

        sma[i] = sma(typicalPrice, i, period);

        double meanDeviation = 0.0;
        double count = 0.0;
        int start = i;
        // Walks back over indexes i-period+1 through i. After the guard above, that is exactly
        // period bars for a positive period, so count equals period.
        while (start >= 0 && start > i - period) {
            meanDeviation += Math.abs(sma[i] - typicalPrice[start]);
            count += 1.0;
            start--;
        }
        meanDeviation /= count;

        // A flat window has zero deviation, so CCI is set to 0 instead of dividing by zero.
        if (meanDeviation == 0.0) {
            cci[i] = 0.0;
            return;
        }

        // Dividing by the deviation and then by 0.015 matches the header formula. Example: a
        // typical price of 110, an average of 100 and a deviation of 5 give 10 / 5 / 0.015 ≈
        // 133.3.
        cci[i] = (typicalPrice[i] - sma[i]) / meanDeviation / 0.015;
    }

    public void updateName(CCIConfig settings) {
        setDisplayName(String.format("CCI(%d)", settings.getPeriod()));
    }

    @Override
    public IndicatorSignal calculate(BarSeries bars, int starti, IndicatorConfigs settings) {
        CCIConfig config = settings.cci;
        updateName(config);
        calculate(bars, starti, config);

        String name = getDisplayName();
        double value = cci[cci.length - 1];
        ANALYSIS_ACTION action;
        // Bands are: below -200 oversold, -200 to -50 sell, -50 to 50 neutral, 50 to 200 buy, and
        // 200 or above overbought. A NaN value fails every comparison and lands in OVERBOUGHT.
        if (value < -200.0) {
            action = ANALYSIS_ACTION.OVERSOLD;
        } else if (value < -50.0) {
            action = ANALYSIS_ACTION.SELL;
        } else if (value < 50.0) {
            action = ANALYSIS_ACTION.NEUTRAL;
        } else if (value < 200.0) {
            action = ANALYSIS_ACTION.BUY;
        } else {
            action = ANALYSIS_ACTION.OVERBOUGHT;
        }

        // Uses a fixed precision of 2 rather than the symbol's digits used by the price-based
        // indicators.
        return new IndicatorSignal(name, value, 2, action);
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        CCIConfig config = settings.cci;
        updateName(config);
        calculate(bars, starti, config);
        initBuffers(config);
        setData(new double[]{100.0, -100.0});
        setPeriod(2);
    }
}
