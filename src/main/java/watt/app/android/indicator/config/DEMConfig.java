/*
 * Holds the DEM period, which defaults to 14, behind a plain getter and setter.
 */
package watt.app.android.indicator.config;

public class DEMConfig extends IndicatorConfig {

	int period = 14;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
