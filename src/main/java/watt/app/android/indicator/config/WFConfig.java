/*
 * Holds a WF period of 5 by default. The getter clamps the stored value into the range 4 to 14.
 */
package watt.app.android.indicator.config;

public class WFConfig extends IndicatorConfig {

	int period = 5;

	public int getPeriod() {
		// A stored 2 reads as 4 and a stored 20 reads as 14, while setPeriod keeps the raw value.
		if (period < 4) {
			return 4;
		}
		if (period > 14) {
			return 14;
		}
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

}
