/*
 * Flags fractals. A bar is an up fractal when its high is the maximum of the period-wide window
 * centred on it, and a down fractal when its low is the minimum of that window. The series' high
 * and low arrays serve directly as buffer values, and the parallel flag arrays choose which bars
 * draw a triangle. onUpdate takes the period from config, recomputes flags from a little before
 * idx, and republishes the buffers.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.WFConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class FractalIndicator extends BaseIndicator {

	/**
	 * Overwritten from the config at each onUpdate.
	 */
	private int period = 5;

	private boolean[] upFlags = new boolean[0];
	private double[] upValues = new double[0];

	private boolean[] downFlags = new boolean[0];
	private double[] downValues = new double[0];

	private void buildBuffers() {

		setBuffers(new IndicatorBufferParam[] {
			new IndicatorBufferParam(upValues, BufferType.TRIANGLE_UP, "WF_UP", COLOR.LINE15, upFlags, false),
			new IndicatorBufferParam(downValues, BufferType.TRIANGLE_DOWN, "WF_DOWN", COLOR.LINE14, downFlags, false)
		});
	}

	private void markLows(double[] values, int startIndex, int period) {

		int half = period / 2;
		for (int i = startIndex; i < values.length; i++) {
			int right = i + half;
			int left = i - half;
			// Bars whose window would reach the last bar, or start before bar 0, are never
			// flagged. With period 5 and 10 bars, only bars 2 to 6 can be.
			if (right >= values.length - 1 || left < 0) {
				downFlags[i] = false;
				continue;
			}

			int minIndex = i;
			for (int j = left; j <= right; j++) {
				// minIndex moves only on a strictly lower value, so a bar tied with a neighbour is
				// still flagged.
				if (values[minIndex] > values[j]) {
					minIndex = j;
				}
			}

			downFlags[i] = i == minIndex;
		}
	}

	private void markHighs(double[] values, int startIndex, int period) {

		int half = period / 2;
		for (int i = startIndex; i < values.length; i++) {
			int right = i + half;
			int left = i - half;
			if (right >= values.length - 1 || left < 0) {
				upFlags[i] = false;
				continue;
			}

			int maxIndex = i;
			for (int j = left; j <= right; j++) {
				if (values[maxIndex] < values[j]) {
					maxIndex = j;
				}
			}

			upFlags[i] = i == maxIndex;
		}
	}

	public void compute(BarSeries barSeries, int idx) {

		// copyOf keeps earlier flags when the series grows.
		upFlags = Arrays.copyOf(upFlags, barSeries.getHighs().length);
		downFlags = Arrays.copyOf(downFlags, barSeries.getLows().length);

		upValues = barSeries.getHighs();
		downValues = barSeries.getLows();

		// Steps back half a period plus one, so bars whose windows now include new bars are
		// re-evaluated. For example, idx 50 with period 5 starts at 47.
		int startIndex = Math.max(0, idx - (period / 2) - 1);
		markHighs(upValues, startIndex, period);
		markLows(downValues, startIndex, period);
	}

	public void applyName(WFConfig config) {

		setDisplayName(String.format("WF(%d)", config.getPeriod()));
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		WFConfig settings = config.wf;
		period = settings.getPeriod();
		applyName(settings);
		compute(barSeries, idx);

		buildBuffers();
	}

}
