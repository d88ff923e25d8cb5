/*
 * Connects a list row to the stop-loss and take-profit editor for that row's position.
 */
package watt.app.android.activities.trade.position;

import watt.app.android.activities.trade.adapter.TPSLAdapter;

import watt.app.android.bean.WtTradeRecord;

class ItemClickListener implements TPSLAdapter.OnRecordActionListener {
    final TpSlListActivity listActivity;

    ItemClickListener(TpSlListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onRecordAction(WtTradeRecord record, TPSLAdapter.ViewHolder viewHolder) {
        // The adapter's callback installs the row's click handler, which opens SetTpSlActivity
        // with request code 1.
        viewHolder.itemView.setOnClickListener(v -> listActivity.startForResult(SetTpSlActivity.createIntent(listActivity.activityContext, record), 1));
    }
}
