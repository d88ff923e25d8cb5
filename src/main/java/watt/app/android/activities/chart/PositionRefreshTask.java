/*
 * Timer task that, each time the timer fires, posts ChartPositionActivity.refreshVisibleRows onto
 * the activity's main-thread handler.
 */
package watt.app.android.activities.chart;

import java.util.TimerTask;

class PositionRefreshTask extends TimerTask {

    final ChartPositionActivity chartActivity;

    PositionRefreshTask(ChartPositionActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public void run() {
        chartActivity.uiHandler.post(() -> chartActivity.refreshVisibleRows());
    }
}
