/*
 * Holds a BOLL period of 20 and a width of 2.0 by default. The width is a double, so fractional
 * values such as 1.5 are kept.
 */
package watt.app.android.indicator.config;

public class BOLLConfig extends IndicatorConfig {

	int period = 0x14;
	double width = 2.0;

	public int getPeriod() {
		return period;
	}

	public double getWidth() {
		return width;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setWidth(double width) {
		this.width = width;
	}
}
