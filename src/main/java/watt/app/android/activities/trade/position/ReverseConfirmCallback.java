package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialogs;

/**
 * Confirm action from the "more" menu: closes the position, then opens the reverse on success.
 */
class ReverseConfirmCallback implements CommonDialogs.ActionCallback {
    final PositionOrderDetailsActivity activity;

    ReverseConfirmCallback(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.closePosition(true);
    }
}
