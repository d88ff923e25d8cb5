/*
 * Attaches a click handler to each trailing-stop row that opens the detail screen for that trade
 * with request code 1, passing the trade and its coid. The detail screen sets result 1 after a
 * successful save.
 */
package watt.app.android.activities.trade.setting;

import app.ui.adapter.TrailSlAdapter;

import watt.app.android.bean.WtTradeRecord;

class TradeItemClickBinder implements TrailSlAdapter.TrailActionListener {

    final SetTailSLListActivity activity;


    TradeItemClickBinder(SetTailSLListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onTrailAction(WtTradeRecord wtTradeRecord, TrailSlAdapter.TrailSlHolder itemViewHolder) {


        itemViewHolder.itemView.setOnClickListener(view -> {
            activity.launchForResult(SetTailSLDetailActivity.class,
                    SetTailSLDetailActivity.createArguments(wtTradeRecord, wtTradeRecord.getCoid()), 1);
        });

    }
}
