/*
 * Computes the Average Directional Index with its +DI and -DI lines over a bar series, and turns
 * the latest values into a trading signal. Both onUpdate and calculate resize the per-bar arrays
 * to the series length. They then recompute every bar from the given index onward in ascending
 * order, because each bar's smoothed values build on the bar before it. The three smoothed arrays
 * and dx are working state kept between calls, and only adx, plusDI and minusDI are published as
 * drawable buffers. calculate reads the last bar and maps ADX strength and the larger DI to an
 * action.
 */
package watt.app.android.indicator.indicator;

import java.util.Arrays;

import app.indicator.model.BaseIndicator;
import app.indicator.model.IndicatorSignal;
import app.indicator.model.SingleIndicatorCalculator;
import watt.app.android.bean.AppDic.ANALYSIS_ACTION;
import watt.app.android.bean.BarSeries;
import watt.app.android.indicator.IndicatorConfigs;
import watt.app.android.indicator.config.ADXConfig;
import watt.app.android.indicator.indicator.IndicatorBufferParam.BufferType;
import watt.app.android.indicator.indicator.IndicatorBufferParam.COLOR;

public class AdxIndicator extends BaseIndicator implements SingleIndicatorCalculator {

	/**
	 * Output lines. NaN marks bars still in warm-up, which the signal logic ends up treating as
	 * neutral.
	 */
	private double[] plusDI = new double[0];
	private double[] minusDI = new double[0];
	private double[] adx = new double[0];
	/**
	 * These hold running sums during warm-up, then the smoothed directional movement and true
	 * range, carried from bar to bar.
	 */
	private double[] smoothedPlusDM = new double[0];
	private double[] smoothedMinusDM = new double[0];
	private double[] smoothedTrueRange = new double[0];
	private double[] dx = new double[0];

	private void buildBuffers() {

		setBuffers(new IndicatorBufferParam[] {
			new IndicatorBufferParam(adx, BufferType.LINE, "ADX", COLOR.LINE1),
			new IndicatorBufferParam(plusDI, BufferType.DASHLINE, "+DI", COLOR.LINE2),
			new IndicatorBufferParam(minusDI, BufferType.DASHLINE, "-DI", COLOR.LINE3)
		});
	}

	private void computeRange(BarSeries barSeries, int fromBarIndex, ADXConfig config) {

		double[] closes = barSeries.getCloses();
		// Arrays.copyOf keeps existing values and pads new slots with zeros, so bars before
		// fromBarIndex keep earlier results; computeAt needs index-1 of each array to already be
		// valid.
		if (closes.length != adx.length) {
			plusDI = Arrays.copyOf(plusDI, closes.length);
			minusDI = Arrays.copyOf(minusDI, closes.length);
			adx = Arrays.copyOf(adx, closes.length);
			smoothedPlusDM = Arrays.copyOf(smoothedPlusDM, closes.length);
			smoothedMinusDM = Arrays.copyOf(smoothedMinusDM, closes.length);
			smoothedTrueRange = Arrays.copyOf(smoothedTrueRange, closes.length);
			dx = Arrays.copyOf(dx, closes.length);
		}

		for (int i = fromBarIndex; i < closes.length; i++) {
			computeAt(barSeries, i, config);
		}
	}

	public void computeAt(BarSeries barSeries, int localIndex, ADXConfig config) {

		int period = config.getPeriod();
		double[] plusArr = plusDI;
		double[] minusArr = minusDI;
		double[] adxArr = adx;

		// Every output starts as NaN, so bars that return early stay undrawn.
		dx[localIndex] = Double.NaN;
		adxArr[localIndex] = Double.NaN;
		minusArr[localIndex] = Double.NaN;
		plusArr[localIndex] = Double.NaN;

		// Bar 0 has no previous bar, so the sums start at zero.
		if (localIndex == 0) {
			smoothedPlusDM[localIndex] = 0d;
			smoothedMinusDM[localIndex] = 0d;
			smoothedTrueRange[localIndex] = 0d;
			return;
		}

		double upMove = highAt(barSeries, localIndex) - highAt(barSeries, localIndex - 1);
		double downMove = lowAt(barSeries, localIndex - 1) - lowAt(barSeries, localIndex);
		// Only the larger of the two moves counts, and only if it is positive; equal moves give
		// zero to both.
		double plusRaw = upMove > 0d && upMove > downMove ? upMove : 0d;
		double minusRaw = downMove > 0d && downMove > upMove ? downMove : 0d;
		double trValue = trueRange(barSeries, localIndex);

		// With period 14, bars 1 to 14 add 14 raw values. Bar 14 divides the sums by 14 and is the
		// first bar with DI values, while earlier bars return at the check below.
		if (localIndex <= period) {
			smoothedPlusDM[localIndex] = smoothedPlusDM[localIndex - 1] + plusRaw;
			smoothedMinusDM[localIndex] = smoothedMinusDM[localIndex - 1] + minusRaw;
			smoothedTrueRange[localIndex] = smoothedTrueRange[localIndex - 1] + trValue;
			if (localIndex < period) {
				return;
			}

			smoothedPlusDM[localIndex] = smoothedPlusDM[localIndex] / period;
			smoothedMinusDM[localIndex] = smoothedMinusDM[localIndex] / period;
			smoothedTrueRange[localIndex] = smoothedTrueRange[localIndex] / period;
		} else {
			smoothedPlusDM[localIndex] = smoothStep(smoothedPlusDM[localIndex - 1], plusRaw, period);
			smoothedMinusDM[localIndex] = smoothStep(smoothedMinusDM[localIndex - 1], minusRaw, period);
			smoothedTrueRange[localIndex] = smoothStep(smoothedTrueRange[localIndex - 1], trValue, period);
		}

		// Zero true range yields 0 instead of dividing by zero.
		plusArr[localIndex] = smoothedTrueRange[localIndex] == 0d
			? 0d
			: (smoothedPlusDM[localIndex] * 100d) / smoothedTrueRange[localIndex];
		minusArr[localIndex] = smoothedTrueRange[localIndex] == 0d
			? 0d
			: (smoothedMinusDM[localIndex] * 100d) / smoothedTrueRange[localIndex];

		double diSum = plusArr[localIndex] + minusArr[localIndex];
		// DX is the DI spread as a percent of their sum. For example, +DI 30 and -DI 10 give
		// 20*100/40 = 50.
		dx[localIndex] = diSum == 0d ? 0d : (Math.abs(plusArr[localIndex] - minusArr[localIndex]) * 100d) / diSum;

		// With period 14, dx exists from bar 14, so the seed lands at bar 27 after 14 dx values.
		// Later bars advance ADX from the bar before through smoothStep.
		int adxSeedIndex = (period * 2) - 1;
		if (localIndex == adxSeedIndex) {
			adxArr[localIndex] = sma(dx, localIndex, period);
			return;
		}

		if (localIndex > adxSeedIndex) {
			adxArr[localIndex] = smoothStep(adxArr[localIndex - 1], dx[localIndex], period);
		}
	}

	public void applyName(ADXConfig config) {

		setDisplayName(String.format("ADX(%d)", config.getPeriod()));
	}

	@Override
	public IndicatorSignal calculate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		ADXConfig settings = config.adx;
		applyName(settings);
		computeRange(barSeries, idx, settings);
		String indicatorName = getDisplayName();

		// Reads the last bar. During warm-up these are NaN, every comparison below is then false,
		// and the result falls to the final branch and returns NEUTRAL.
		int last = adx.length - 1;
		double adxValue = adx[last];
		double plus = plusDI[last];
		double minus = minusDI[last];
		ANALYSIS_ACTION state = ANALYSIS_ACTION.NEUTRAL;

		// Below 25 is treated as no trend. From 25 to below 50, the larger DI gives BUY or SELL,
		// and 50 and up gives the strong variants.
		if (adxValue < 25d) {
			state = ANALYSIS_ACTION.NEUTRAL;
		} else if (adxValue < 50d) {
			state = plus > minus ? ANALYSIS_ACTION.BUY
				: plus < minus ? ANALYSIS_ACTION.SELL
				: ANALYSIS_ACTION.NEUTRAL;
		} else {
			state = plus > minus ? ANALYSIS_ACTION.STRONGBUY
				: plus < minus ? ANALYSIS_ACTION.STRONGSELL
				: ANALYSIS_ACTION.NEUTRAL;
		}

		return new IndicatorSignal(indicatorName, adxValue, 2, state);
	}

	@Override
	public void onUpdate(BarSeries barSeries, int idx, IndicatorConfigs config) {

		ADXConfig settings = config.adx;
		applyName(settings);
		computeRange(barSeries, idx, settings);
		// Passes the 25 and 50 levels, the same thresholds calculate uses.
		setData(new double[] { 25d, 50d });

		// Buffers wrap the array references, so they are rebuilt after computeRange in case
		// resizing replaced the arrays.
		buildBuffers();
		setPeriod(2);
	}
}
