/*
 * Holds up to eight MA periods, each read and written through its own getter and setter. The first
 * three default to 5, 10 and 20.
 */
package watt.app.android.indicator.config;

public class MAConfig extends IndicatorConfig {

	int ma1 = 5;
	int ma2 = 10;
	int ma3 = 20;
	/**
	 * Slots four to eight start at 0, unlike the first three. Every setter accepts any int, so 0
	 * or a negative value can be stored in any slot.
	 */
	int ma4 = 0;
	int ma5 = 0;
	int ma6 = 0;
	int ma7 = 0;
	int ma8 = 0;

	public int getMa1() {
		return ma1;
	}

	public int getMa2() {
		return ma2;
	}

	public int getMa3() {
		return ma3;
	}

	public int getMa4() {
		return ma4;
	}

	public int getMa5() {
		return ma5;
	}

	public int getMa6() {
		return ma6;
	}

	public int getMa7() {
		return ma7;
	}

	public int getMa8() {
		return ma8;
	}

	public void setMa1(int ma1) {
		this.ma1 = ma1;
	}

	public void setMa2(int ma2) {
		this.ma2 = ma2;
	}

	public void setMa3(int ma3) {
		this.ma3 = ma3;
	}

	public void setMa4(int ma4) {
		this.ma4 = ma4;
	}

	public void setMa5(int ma5) {
		this.ma5 = ma5;
	}

	public void setMa6(int ma6) {
		this.ma6 = ma6;
	}

	public void setMa7(int ma7) {
		this.ma7 = ma7;
	}

	public void setMa8(int ma8) {
		this.ma8 = ma8;
	}
}
