/*
 * Holds the AUTOFib interval, which defaults to 500, and its period, which defaults to 5. Both
 * setters store any value without checks.
 */
package watt.app.android.indicator.config;

public class AUTOFibConfig extends IndicatorConfig {

	private int interval = 500;

	private int period = 0x5;

	public int getInterval() {
		return interval;
	}

	public int getPeriod() {
		return period;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
