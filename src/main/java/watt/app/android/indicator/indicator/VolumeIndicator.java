/*
 * Shows each bar's volume as a histogram, coloured by whether the bar closed above its open.
 * onUpdate resizes the volume and flag arrays to the series length, refills them from idx onward,
 * and rebuilds the buffer. The buffer's colour resolver looks up the flag for the same bar.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;
import watt.app.android.indicator.indicator.IndicatorBufferParam.ColorResolver;

public class VolumeIndicator extends BaseIndicator {

	private double[] volumes = new double[0];
	private boolean[] risingFlags = new boolean[0];

	private void buildBuffers() {

		setBuffers(new IndicatorBufferParam[] {
			new IndicatorBufferParam(
				volumes,
				BufferType.HISTOGRAM,
				"VOL",
				new ColorResolver() {
					// Reads the risingFlags field at draw time, so it sees the current array. That
					// array shares its length with volumes, which keeps the bounds check in
					// colorFor valid for both.
					@Override
					public COLOR resolve(double[] values, int index) {
						return risingFlags[index] ? COLOR.COLOR_RISE : COLOR.COLOR_DOWN;
					}
				}
			)
		});
	}

	public void applyName() {

		setDisplayName("VOL");
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		applyName();

		double[] closes = barSeries.getCloses();
		if (closes.length != volumes.length) {
			volumes = Arrays.copyOf(volumes, closes.length);
			risingFlags = Arrays.copyOf(risingFlags, closes.length);
		}

		for (int i = idx; i < closes.length; i++) {
			if (i > volumes.length || i > risingFlags.length) {
				return;
			}

			volumes[i] = volumeAt(barSeries, i);
			// The comparison is strict, so a bar closing exactly at its open is coloured as down.
			risingFlags[i] = closeAt(barSeries, i) > openAt(barSeries, i);
		}

		buildBuffers();
		setValue2(0d);
		setPeriod(0);
	}
}
