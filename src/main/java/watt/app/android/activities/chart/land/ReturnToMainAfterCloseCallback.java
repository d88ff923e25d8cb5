/*
 * Dialog click action that, on press, hands control back to the chart activity's goToMainPage to
 * return to the main page.
 */
package watt.app.android.activities.chart.land;

import watt.app.android.activities.common.CommonDialog;

class ReturnToMainAfterCloseCallback implements CommonDialog.ClickAction {
    final ChartLandActivity activity;

    ReturnToMainAfterCloseCallback(ChartLandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.goToMainPage();
    }
}
