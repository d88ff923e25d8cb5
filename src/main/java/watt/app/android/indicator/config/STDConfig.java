package watt.app.android.indicator.config;

/**
 * Standard deviation: default period 20. The setter stores any value unchecked.
 */
public class STDConfig extends IndicatorConfig {

	int period = 20;

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
