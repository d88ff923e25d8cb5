/*
 * Holds the BULL period, which defaults to 13, behind a plain getter and setter.
 */
package watt.app.android.indicator.config;

public class BULLConfig extends IndicatorConfig {

	int period = 13;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
