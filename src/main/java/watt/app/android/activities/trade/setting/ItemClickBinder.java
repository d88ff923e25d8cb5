/*
 * Makes each trailing stop-loss row open the detail screen for its own record when tapped, started
 * for a result with request code 1.
 */
package watt.app.android.activities.trade.setting;

import app.ui.adapter.TrailSlAdapter;

import watt.app.android.bean.WtTradeRecord;

class ItemClickBinder implements TrailSlAdapter.TrailActionListener {
    final SetTailSLListActivity listActivity;

    ItemClickBinder(SetTailSLListActivity activity) {
        this.listActivity = activity;
    }

    @Override
    public void onTrailAction(WtTradeRecord currentRecord, TrailSlAdapter.TrailSlHolder holder) {
        // Setting the listener again whenever a row is bound replaces the old one, so a recycled
        // holder opens the record it now shows.
        holder.itemView.setOnClickListener((v) -> {
            listActivity.launchForResult(SetTailSLDetailActivity.class,
                    SetTailSLDetailActivity.createArguments(currentRecord, currentRecord.getCoid()),
                    1);
        });
    }
}
