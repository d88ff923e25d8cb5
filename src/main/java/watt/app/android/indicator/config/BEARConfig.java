/*
 * Holds the BEAR period, which defaults to 13, behind a plain getter and setter.
 */
package watt.app.android.indicator.config;

public class BEARConfig extends IndicatorConfig {

	int period = 0xd;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
