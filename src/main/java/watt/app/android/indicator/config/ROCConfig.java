/*
 * Holds the ROC period, which defaults to 9, behind a plain getter and setter.
 */
package watt.app.android.indicator.config;

public class ROCConfig extends IndicatorConfig {

	int period = 9;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
