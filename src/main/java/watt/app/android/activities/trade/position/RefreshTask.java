/*
 * Timer task that turns the list activity's dirty flag into at most one redraw of the visible rows
 * per tick.
 */
package watt.app.android.activities.trade.position;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final TpSlListActivity listActivity;

    RefreshTask(TpSlListActivity listActivity) {
        this.listActivity = listActivity;
    }

    // redraws the visible rows on the UI thread when the data has changed
    @Override
    public void run() {
        if (listActivity.dirty && listActivity.recyclerView != null && listActivity.layoutManager != null) {
            listActivity.recyclerView.post(() -> {
                final int first = listActivity.layoutManager.findFirstVisibleItemPosition();

                final int last = listActivity.layoutManager.findLastVisibleItemPosition();

                // The range runs from first to last inclusive, e.g. rows 2 to 6 give a count of 5, and
                // the adapter receives 0 as the payload.
                listActivity.adapter.notifyItemRangeChanged(first, last - first + 1, 0);
            });

            listActivity.dirty = false;
        }
    }
}
