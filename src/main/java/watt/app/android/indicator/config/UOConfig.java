/*
 * Holds short, medium and long UO periods of 7, 14 and 28 by default. The setters store each value
 * as given, so nothing keeps the three in increasing order.
 */
package watt.app.android.indicator.config;

public class UOConfig extends IndicatorConfig {

	int periodShort = 7;
	int periodMedium = 14;
	int periodLong = 28;

	public int getPeriodLong() {
		return periodLong;
	}

	public int getPeriodMedium() {
		return periodMedium;
	}

	public int getPeriodShort() {
		return periodShort;
	}

	public void setPeriodLong(int periodLong) {
		this.periodLong = periodLong;
	}

	public void setPeriodMedium(int periodMedium) {
		this.periodMedium = periodMedium;
	}

	public void setPeriodShort(int periodShort) {
		this.periodShort = periodShort;
	}
}
