/*
 * Click action for a CommonDialog that calls closePosition(false) on the activity it was built
 * with.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialog;

class CloseDirectCallback implements CommonDialog.ClickAction {
    final PositionOrderDetailsActivity activity;

    CloseDirectCallback(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // Passes false, while ReverseDirectCallback passes true.
        this.activity.closePosition(false);
    }
}
