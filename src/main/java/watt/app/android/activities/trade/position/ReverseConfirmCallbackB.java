package watt.app.android.activities.trade.position;

import watt.app.android.activities.common.CommonDialogs;

/**
 * Confirm action for the main reverse button: closes, then reverses on success.
 */
class ReverseConfirmCallbackB implements CommonDialogs.ActionCallback {
    final PositionOrderDetailsActivity activity;

    ReverseConfirmCallbackB(PositionOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.closePosition(true);
    }
}
