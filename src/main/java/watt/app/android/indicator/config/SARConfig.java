package watt.app.android.indicator.config;

/**
 * Parabolic SAR: acceleration step 0.02 and maximum 0.2 by default. The setters store any value
 * unchecked.
 */
public class SARConfig extends IndicatorConfig {

	double step = 0.02;
	double max = 0.2;

	public double getStep() {
		return step;
	}

	public void setStep(double step) {
		this.step = step;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}
}
