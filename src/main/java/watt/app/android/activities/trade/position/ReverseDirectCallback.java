/*
 * Click action for a CommonDialog that calls closePosition on its stored activity with the flag
 * set to true.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialog;

class ReverseDirectCallback implements CommonDialog.ClickAction {
    final PositionOrderDetailsActivity activity;

    ReverseDirectCallback(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // This is the only one of these callbacks that passes true; both close callbacks pass
        // false.
        this.activity.closePosition(true);
    }
}
