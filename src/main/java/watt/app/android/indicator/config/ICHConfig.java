/*
 * Holds three periods and an offset, which default to 9, 26, 52 and 26. The setters store any int,
 * and the getters adjust the stored value when it is read.
 */
package watt.app.android.indicator.config;

public class ICHConfig extends IndicatorConfig {

	int shortPeriod = 9;
	int mediumPeriod = 26;
	int longPeriod = 52;
	int offset = 26;

	public int getLongPeriod() {
		// A stored 0 reads as 1: setLongPeriod(0) followed by getLongPeriod() returns 1. Negative
		// values are returned unchanged, and the medium and short getters follow the same rule.
		return longPeriod == 0 ? 1 : longPeriod;
	}

	public int getMediumPeriod() {
		return mediumPeriod == 0 ? 1 : mediumPeriod;
	}

	public int getOffset() {
		// A negative offset reads as 0, so a stored -3 returns 0. Zero and positive values are
		// returned as stored.
		return Math.max(0, offset);
	}

	public int getShortPeriod() {
		return shortPeriod == 0 ? 1 : shortPeriod;
	}

	public void setLongPeriod(int longPeriod) {
		this.longPeriod = longPeriod;
	}

	public void setMediumPeriod(int mediumPeriod) {
		this.mediumPeriod = mediumPeriod;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setShortPeriod(int shortPeriod) {
		this.shortPeriod = shortPeriod;
	}

}
