package watt.app.android.indicator.config;

/**
 * Stochastic (KD): %K period, %D period and slowing. Defaults 5, 3 and 3, as the parameter spec
 * declares. The setters store any value unchecked.
 */
public class KDConfig extends IndicatorConfig {

	int k = 5;
	int d = 3;
	int slowing = 3;

	public int getK() {
		return k;
	}

	public void setK(int k) {
		this.k = k;
	}

	public int getD() {
		return d;
	}

	public void setD(int d) {
		this.d = d;
	}

	public int getSlowing() {
		return slowing;
	}

	public void setSlowing(int slowing) {
		this.slowing = slowing;
	}
}
