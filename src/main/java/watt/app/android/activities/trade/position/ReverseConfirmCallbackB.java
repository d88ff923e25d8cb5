/*
 * On confirm from the header reverse button, calls closePosition(true), which closes the position
 * and then places the opposite order.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialog;

class ReverseConfirmCallbackB implements CommonDialog.ClickAction {
    final PositionOrderDetailsActivity activity;

    ReverseConfirmCallbackB(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.closePosition(true);
    }
}
