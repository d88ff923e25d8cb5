package watt.app.android.activities.trade.setting;

import java.util.TimerTask;

/**
 * 数据变化时定时刷新列表中可见的条目
 */
class RefreshTask extends TimerTask {
    final SetTailSLListActivity listActivity;

    RefreshTask(SetTailSLListActivity listActivity) {
        this.listActivity = listActivity;
    }

    /**
     * Runs on the Timer thread; the visible range is read and the adapter called in a post to the
     * view. Visible rows 3 to 7 give start 3 and count 5.
     */
    @Override
    public void run() {
        if (listActivity.needsRefresh) {
            if (listActivity.recyclerView != null && listActivity.layoutManager != null) {
                listActivity.recyclerView.post(()-> {
                    int firstVisible = listActivity.layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = listActivity.layoutManager.findLastVisibleItemPosition();
                    listActivity.adapter.notifyItemRangeChanged(
                            firstVisible,
                            lastVisible - firstVisible + 1,
                            0
                    );
                });
                listActivity.needsRefresh = false;
            }
        }
    }
}
