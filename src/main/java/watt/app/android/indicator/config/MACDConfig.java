/*
 * Holds the MACD settings emaShort 12, emaLong 26 and period 9 by default. Each setter stores its
 * value on its own, without comparing the short value against the long one.
 */
package watt.app.android.indicator.config;

public class MACDConfig extends IndicatorConfig {

	int emaShort = 12;
	int emaLong = 26;
	int period = 9;

	public int getEmaLong() {
		return emaLong;
	}

	public int getEmaShort() {
		return emaShort;
	}

	public int getPeriod() {
		return period;
	}

	public void setEmaLong(int emaLong) {
		this.emaLong = emaLong;
	}

	public void setEmaShort(int emaShort) {
		this.emaShort = emaShort;
	}

	public void setPeriod(int period) {
		this.period = period;
	}
}
