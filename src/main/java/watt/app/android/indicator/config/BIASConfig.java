package watt.app.android.indicator.config;

/**
 * BIAS: three fixed lines with periods 6, 12 and 24 by default. The setters store any value
 * unchecked.
 */
public class BIASConfig extends IndicatorConfig {

	int period1 = 6;
	int period2 = 12;
	int period3 = 24;

	public int getPeriod1() {
		return period1;
	}

	public void setPeriod1(int period1) {
		this.period1 = period1;
	}

	public int getPeriod2() {
		return period2;
	}

	public void setPeriod2(int period2) {
		this.period2 = period2;
	}

	public int getPeriod3() {
		return period3;
	}

	public void setPeriod3(int period3) {
		this.period3 = period3;
	}
}
