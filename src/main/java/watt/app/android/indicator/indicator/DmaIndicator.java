/*
 * Computes the difference between a short and a long sma of closes per bar (dma), plus an sma of
 * that difference (ama), and draws both as lines. onUpdate names the indicator from its three
 * periods, resizes both arrays to the close count, recomputes from starti through calculateAt and
 * rebuilds the buffers.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.DMAConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class DmaIndicator extends BaseIndicator {
    private double[] ama = new double[0];
    private double[] dma = new double[0];

    private void initBuffers() {
        IndicatorBufferParam[] buffers = new IndicatorBufferParam[2];
        buffers[0] = new IndicatorBufferParam(dma, BufferType.LINE, "DMA", COLOR.LINE1);
        buffers[1] = new IndicatorBufferParam(ama, BufferType.LINE, "AMA", COLOR.LINE2);
        setBuffers(buffers);
    }

    public void calculateAt(BarSeries bars, int i, DMAConfig settings) {
        int shortPeriod = settings.getpShort();
        int longPeriod = settings.getpLong();
        int dPeriod = settings.getPeriod();

        // Example: a short average of 10.5 and a long one of 10.2 give a dma of 0.3.
        double shortSma = sma(bars.getCloses(), i, shortPeriod);
        double longSma = sma(bars.getCloses(), i, longPeriod);
        dma[i] = shortSma - longSma;
        // ama averages dma values up to index i, so dma[i] must be stored first and earlier dma
        // entries must still be present from prior calls.
        ama[i] = sma(dma, i, dPeriod);
    }

    public void updateName(DMAConfig settings) {
        setDisplayName(String.format("DMA(%d,%d,%d)",
                settings.getpShort(),
                settings.getpLong(),
                settings.getPeriod()));
    }

    @Override
    public void onUpdate(BarSeries bars, int starti, IndicatorConfigs settings) {
        DMAConfig config = settings.dma;
        updateName(config);

        double[] closes = bars.getCloses();
        // Both arrays are resized together, and copyOf keeps prior bars so only bars from starti
        // are recalculated.
        if (closes.length != dma.length) {
            dma = Arrays.copyOf(dma, closes.length);
            ama = Arrays.copyOf(ama, closes.length);
        }
        int size = closes.length;
        for (int i = starti; i < size; ++i) {
            calculateAt(bars, i, config);
        }
        initBuffers();
    }
}
