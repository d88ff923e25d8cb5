/*
 * Holds three DMA periods: pShort 12, pLong 26 and period 9 by default. Each setter stores its
 * value on its own, and nothing compares pShort against pLong.
 */
package watt.app.android.indicator.config;

public class DMAConfig extends IndicatorConfig {

	int pShort = 12;
	int pLong = 26;
	int period = 9;

	public int getPeriod() {
		return period;
	}

	public int getpLong() {
		return pLong;
	}

	public int getpShort() {
		return pShort;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setpLong(int pLong) {
		this.pLong = pLong;
	}

	public void setpShort(int pShort) {
		this.pShort = pShort;
	}
}
