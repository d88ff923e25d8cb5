/*
 * Holds an ENV period of 14 and a deviation of 0.1 by default. Each setter stores its value
 * unchecked.
 */
package watt.app.android.indicator.config;

public class ENVConfig extends IndicatorConfig {

	int period = 14;

	double deviation = 0.1;

	public double getDeviation() {
		return deviation;
	}

	public int getPeriod() {
		return period;
	}

	public void setDeviation(double deviation) {
		this.deviation = deviation;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

}
