/*
 * Holds up to eight EMA periods, each read and written through its own getter and setter. The
 * first three default to 5, 10 and 20.
 */
package watt.app.android.indicator.config;

public class EMAConfig extends IndicatorConfig {

	int ema1 = 5;
	int ema2 = 10;
	int ema3 = 20;
	/**
	 * Slots four to eight start at 0, unlike the first three. Every setter accepts any int, so a
	 * caller may also store 0 or a negative value in any slot.
	 */
	int ema4 = 0;
	int ema5 = 0;
	int ema6 = 0;
	int ema7 = 0;
	int ema8 = 0;

	public int getEma1() {
		return ema1;
	}

	public int getEma2() {
		return ema2;
	}

	public int getEma3() {
		return ema3;
	}

	public int getEma4() {
		return ema4;
	}

	public int getEma5() {
		return ema5;
	}

	public int getEma6() {
		return ema6;
	}

	public int getEma7() {
		return ema7;
	}

	public int getEma8() {
		return ema8;
	}

	public void setEma1(int ema1) {
		this.ema1 = ema1;
	}

	public void setEma2(int ema2) {
		this.ema2 = ema2;
	}

	public void setEma3(int ema3) {
		this.ema3 = ema3;
	}

	public void setEma4(int ema4) {
		this.ema4 = ema4;
	}

	public void setEma5(int ema5) {
		this.ema5 = ema5;
	}

	public void setEma6(int ema6) {
		this.ema6 = ema6;
	}

	public void setEma7(int ema7) {
		this.ema7 = ema7;
	}

	public void setEma8(int ema8) {
		this.ema8 = ema8;
	}
}
