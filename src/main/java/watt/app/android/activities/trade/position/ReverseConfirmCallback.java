/*
 * On confirm from the more-menu reverse item, calls closePosition(true), which closes the position
 * and then places the opposite order.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialog;

class ReverseConfirmCallback implements CommonDialog.ClickAction {
    final PositionOrderDetailsActivity activity;

    ReverseConfirmCallback(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.closePosition(true);
    }
}
