/*
 * Builds three smoothed averages of the median price, each with its own period and forward draw
 * offset taken from the WA config. onUpdate stores the config, names the indicator, resizes the
 * arrays, recomputes from idx to the end, and finally wraps the arrays as line buffers.
 * buildBuffers and applyName read the stored config, so they must run after it is set.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.WAConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class AlligatorIndicator extends BaseIndicator {

	private double[] medianPrice = new double[0];
	private double[] jaw = new double[0];
	private double[] teeth = new double[0];
	private double[] lips = new double[0];

	/**
	 * Set by every onUpdate, and null until the first call.
	 */
	private WAConfig config;

	private void buildBuffers() {

		// The offset makes bar b draw the value at index b - offset, so an offset of 8 shifts each
		// point eight bars to the right.
		IndicatorBufferParam bufferJaw = new IndicatorBufferParam(jaw, BufferType.LINE, "JAW", COLOR.LINE16, config.getJaw_offset());
		IndicatorBufferParam bufferTeeth = new IndicatorBufferParam(teeth, BufferType.LINE, "TEETH", COLOR.LINE17, config.getTheeth_offset());
		IndicatorBufferParam bufferLips = new IndicatorBufferParam(lips, BufferType.LINE, "LIPS", COLOR.LINE18, config.getLips_offset());
		setBuffers(new IndicatorBufferParam[] { bufferJaw, bufferTeeth, bufferLips });
	}

	public void applyName() {

		setDisplayName(String.format("WA(" +
			config.getJaw_period() + " " +
			config.getJaw_offset() + " " +
			config.getTheeth_period() + " " +
			config.getTheeth_offset() + " " +
			config.getLips_period() + " " +
			config.getLips_offset() +
			")"));
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {
		this.config = config.wa;
		applyName();
		double[] closes = barSeries.getCloses();
		if (closes.length != jaw.length) {
			medianPrice = Arrays.copyOf(medianPrice, closes.length);
			jaw = Arrays.copyOf(jaw, closes.length);
			teeth = Arrays.copyOf(teeth, closes.length);
			lips = Arrays.copyOf(lips, closes.length);
		}
		for (int i = idx; i < closes.length; i++) {
			// Median price must be filled for bar i before the three averages read it.
			medianPrice[i] = (highAt(barSeries, i) + lowAt(barSeries, i)) / 2d;
			// smoothedAverage also receives the line's own output array, so results for earlier
			// bars must already be present.
			jaw[i] = smoothedAverage(medianPrice, jaw, i, this.config.getJaw_period());
			teeth[i] = smoothedAverage(medianPrice, teeth, i, this.config.getTheeth_period());
			lips[i] = smoothedAverage(medianPrice, lips, i, this.config.getLips_period());
		}

		buildBuffers();
	}

}
