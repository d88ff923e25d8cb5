/*
 * Timer task that, once quotes have changed, redraws the visible rows of the activity's TP/SL list
 * on the UI thread.
 */
package watt.app.android.activities.trade.position;

import java.util.TimerTask;

class RefreshVisibleItemsTask extends TimerTask {
    final BulkOperationActivity host;

    RefreshVisibleItemsTask(BulkOperationActivity activity) {
        this.host = activity;
    }

    @Override
    public void run() {
        if (host.quotesUpdated) {
            if (host.layoutManager != null) {
                // The visible range is read inside the post so the layout manager is used on the
                // UI thread, while the flag is cleared right away on the timer thread.
                host.binding.rvTpSl.post(() -> {
                    int firstVisiblePosition = host.layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = host.layoutManager.findLastVisibleItemPosition();
                    int count = lastVisiblePosition - firstVisiblePosition + 1;
                    host.binding.rvTpSl.post(() -> host.combinedAdapter.notifyItemRangeChanged(firstVisiblePosition, count));
                });
                host.quotesUpdated = false;
            }
        }
    }
}
