/*
 * Each time the timer fires, posts a refresh of the activity's visible quotes onto the activity's
 * UI handler.
 */
package watt.app.android.activities.chart;

import java.util.TimerTask;

class ChartPositionRefreshTask extends TimerTask {

	final ChartPositionActivity activity;

	ChartPositionRefreshTask(ChartPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The timer runs this on its own thread, so the refresh is handed to the handler's thread.
		this.activity.uiHandler.post(
				new Runnable() {
					@Override
					public void run() {
						ChartPositionRefreshTask.this.activity.refreshVisibleQuotes();
					}
				});
	}
}
