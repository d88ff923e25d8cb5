/*
 * Holds a period and an offset for each of jaw, theeth and lips, defaulting to 13 and 8, 8 and 5,
 * and 5 and 3. The getters return exactly what the setters stored.
 */
package watt.app.android.indicator.config;

public class WAConfig extends IndicatorConfig {

	/**
	 * The accessors are named after these fields, so getTheeth_period reads theeth_period.
	 * Renaming a field means renaming its matching getter and setter as well.
	 */
	int jaw_period = 13;
	int jaw_offset = 8;
	int theeth_period = 8;
	int theeth_offset = 5;
	int lips_period = 5;
	int lips_offset = 3;

	public int getJaw_offset() {
		return jaw_offset;
	}

	public int getJaw_period() {
		return jaw_period;
	}

	public int getLips_offset() {
		return lips_offset;
	}

	public int getLips_period() {
		return lips_period;
	}

	public int getTheeth_offset() {
		return theeth_offset;
	}

	public int getTheeth_period() {
		return theeth_period;
	}

	/**
	 * Each setter stores its value as given, and nothing checks that a period or offset is
	 * positive.
	 */
	public void setJaw_offset(int jaw_offset) {
		this.jaw_offset = jaw_offset;
	}

	public void setJaw_period(int jaw_period) {
		this.jaw_period = jaw_period;
	}

	public void setLips_offset(int lips_offset) {
		this.lips_offset = lips_offset;
	}

	public void setLips_period(int lips_period) {
		this.lips_period = lips_period;
	}

	public void setTheeth_offset(int theeth_offset) {
		this.theeth_offset = theeth_offset;
	}

	public void setTheeth_period(int theeth_period) {
		this.theeth_period = theeth_period;
	}

}
