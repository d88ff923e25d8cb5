/*
 * Marks one swing high and one swing low in a recent window of bars, drawn as Auto Fib points.
 * Each onUpdate clears every value and flag and searches again from scratch, so idx does not limit
 * the work. The window ends one bar before the last bar and spans up to interval bars. A high is a
 * bar whose high is not exceeded within depth bars on either side, searched from the newest end,
 * and if none qualifies the absolute extreme of the window is used instead. Only the chosen bars
 * get a value and a true flag.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.AUTOFibConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class AutoFibIndicator extends BaseIndicator {

	private double[] fibValues = new double[0];
	private boolean[] fibFlags = new boolean[0];

	private int highIndex = -1;
	private int lowIndex = -1;

	private double highPrice = Double.NaN;
	private double lowPrice = Double.NaN;

	private COLOR fibColor = COLOR.COLOR_DOWN;

	/**
	 * Skips out-of-range indexes and NaN prices, so a flag is only set where a value exists.
	 */
	private void setFibPoint(int size, int index, double value) {

		if (index < 0 || index >= size || Double.isNaN(value)) {
			return;
		}
		fibValues[index] = value;
		fibFlags[index] = true;
	}

	private void buildBuffers() {

		setBuffers(new IndicatorBufferParam[] {
			new IndicatorBufferParam(fibValues, BufferType.AUTO_FIB, "Auto Fib", COLOR.LINE15, fibFlags, false)
		});
	}

	/**
	 * The strict comparison keeps the earliest bar when several share the maximum.
	 */
	private int highestIndex(double[] values, int start, int end) {

		if (start > end) {
			return -1;
		}
		int select = start;
		double maxValue = values[start];
		for (int i = start + 1; i <= end; i++) {
			if (values[i] > maxValue) {
				maxValue = values[i];
				select = i;
			}
		}
		return select;
	}

	/**
	 * Scans from the newest candidate backward and returns the first bar that no neighbour within
	 * depth exceeds; ties still count. With start 0, end 9 and depth 2, the candidates are bars 7
	 * down to 2. A window too short for even one candidate returns -1.
	 */
	private int findPeakIndex(double[] values, int start, int end, int depth) {

		if (start + depth > end - depth) {
			return -1;
		}
		for (int i = end - depth; i >= start + depth; i--) {
			boolean localMax = true;
			for (int j = i - depth; j <= i + depth; j++) {
				if (j == i) continue;
				if (values[j] > values[i]) {
					localMax = false;
					break;
				}
			}
			if (localMax) {
				return i;
			}
		}
		return -1;
	}

	private int findTroughIndex(double[] values, int start, int end, int depth) {

		if (start + depth > end - depth) {
			return -1;
		}
		for (int i = end - depth; i >= start + depth; i--) {
			boolean localMin = true;
			for (int j = i - depth; j <= i + depth; j++) {
				if (j == i) continue;
				if (values[j] < values[i]) {
					localMin = false;
					break;
				}
			}
			if (localMin) {
				return i;
			}
		}
		return -1;
	}

	private int lowestIndex(double[] values, int start, int end) {
		if (start > end) {
			return -1;
		}
		int select = start;
		double minValue = values[start];
		for (int i = start + 1; i <= end; i++) {
			if (values[i] < minValue) {
				minValue = values[i];
				select = i;
			}
		}
		return select;
	}

	public void applyName(AUTOFibConfig config) {

		setDisplayName("Auto Fib");
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		AUTOFibConfig settings = config.autoFib;
		applyName(settings);
		int size = barSeries.getBarCount();

		if (fibValues.length != size) {
			fibValues = new double[size];
			fibFlags = new boolean[size];
		}

		Arrays.fill(fibValues, Double.NaN);
		Arrays.fill(fibFlags, false);

		highIndex = -1;
		lowIndex = -1;
		highPrice = Double.NaN;
		lowPrice = Double.NaN;

		if (size < 2) {
			buildBuffers();
			return;
		}

		// depth is at least 1 and interval at least 2, even if the config holds smaller values.
		int depth = Math.max(1, settings.getPeriod());
		int interval = Math.max(2, settings.getInterval());

		int end = size - 2;
		if (end < 0) {
			buildBuffers();
			return;
		}

		// For example, 100 bars with interval 50 give end 98 and start 49.
		int start = Math.max(0, end - interval + 1);

		double[] highs = barSeries.getHighs();
		double[] lows = barSeries.getLows();

		int highIdx = findPeakIndex(highs, start, end, depth);
		int lowIdx = findTroughIndex(lows, start, end, depth);

		// When no bar qualifies as a peak or trough, this falls back to the plain extreme of the
		// window.
		if (highIdx == -1) {
			highIdx = highestIndex(highs, start, end);
		}
		if (lowIdx == -1) {
			lowIdx = lowestIndex(lows, start, end);
		}

		if (highIdx >= 0) {
			highIndex = highIdx;
			highPrice = highs[highIdx];
			setFibPoint(size, highIdx, highPrice);
		}

		if (lowIdx >= 0) {
			lowIndex = lowIdx;
			lowPrice = lows[lowIdx];
			setFibPoint(size, lowIdx, lowPrice);
		}

		buildBuffers();
	}
}
