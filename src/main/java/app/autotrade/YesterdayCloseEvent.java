/*
 * Carries one BarData to receivers, stored as passed with no null check.
 */
package app.autotrade;

import watt.app.android.bean.BarData;

public class YesterdayCloseEvent extends BaseEvent {
    private BarData barData;

    public YesterdayCloseEvent(BarData barData) {
        this.barData = barData;
    }

    public BarData getBarData() {
        return barData;
    }
}
