/*
 * Holds the ATR period, which defaults to 14, behind a plain getter and setter.
 */
package watt.app.android.indicator.config;

public class ATRConfig extends IndicatorConfig {

	int period = 0xe;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
