/*
 * Computes Average True Range. Per-bar true ranges are stored, the first full window is averaged,
 * and later bars advance the ATR from the previous bar through smoothStep. onUpdate resizes both
 * arrays to the series length, recomputes from idx upward in order, then republishes the ATR array
 * as a single line buffer.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.ATRConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class AtrIndicator extends BaseIndicator {

	private double[] trueRanges = new double[0];
	private double[] atr = new double[0];

	private void buildBuffers() {

		setBuffers(new IndicatorBufferParam[] {
			new IndicatorBufferParam(atr, BufferType.LINE, "ATR", COLOR.LINE1)
		});
	}

	private void computeAt(BarSeries barSeries, int localIndex, ATRConfig config) {

		int period = config.getPeriod();
		trueRanges[localIndex] = trueRange(barSeries, localIndex);
		// A non-positive period sets ATR to 0 instead of seeding an average.
		if (period <= 0) {
			atr[localIndex] = 0d;
			return;
		}
		// With period 14, bars 0 to 12 stay NaN, and bar 13 averages the true ranges of bars 0
		// through 13.
		if (localIndex < period - 1) {
			atr[localIndex] = Double.NaN;
			return;
		}
		if (localIndex == period - 1) {
			double sum = 0d;
			for (int i = 0; i <= localIndex; i++) {
				sum += trueRanges[i];
			}
			atr[localIndex] = sum / period;
			return;
		}
		// Depends on atr at the previous bar, which the ascending loop has already written.
		atr[localIndex] = smoothStep(atr[localIndex - 1], trueRanges[localIndex], period);
	}

	public void applyName(ATRConfig config) {

		setDisplayName(String.format("ATR(%d)", config.getPeriod()));
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		ATRConfig settings = config.atr;
		applyName(settings);
		double[] closes = barSeries.getCloses();
		if (closes.length != atr.length) {
			trueRanges = Arrays.copyOf(trueRanges, closes.length);
			atr = Arrays.copyOf(atr, closes.length);
		}
		for (int i = idx; i < closes.length; i++) {
			computeAt(barSeries, i, settings);
		}

		buildBuffers();
	}
}
