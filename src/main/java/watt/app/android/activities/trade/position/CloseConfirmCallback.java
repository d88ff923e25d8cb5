/*
 * Click action for a CommonDialog that forwards the click to the stored activity's closePosition
 * method, passing false.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialog;

class CloseConfirmCallback implements CommonDialog.ClickAction {
    final PositionOrderDetailsActivity activity;

    CloseConfirmCallback(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // Uses the same false flag as CloseDirectCallback.
        this.activity.closePosition(false);
    }
}
