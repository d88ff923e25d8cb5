/*
 * Attaches a click handler to each trailing-stop row that opens the detail screen for that trade
 * with request code 1, passing the trade and its coid. The detail screen sets result 1 after a
 * successful save.
 */
package watt.app.android.activities.trade.setting;

import ui.adapters.TradeRecordAdapter2;

import watt.app.android.bean.WtTradeRecord;

class TradeItemClickBinder implements TradeRecordAdapter2.ItemBinder {

    final SetTailSLListActivity activity;


    TradeItemClickBinder(SetTailSLListActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void bind(WtTradeRecord wtTradeRecord, TradeRecordAdapter2.ItemViewHolder itemViewHolder) {


        itemViewHolder.itemView.setOnClickListener(view -> {
            activity.launchForResult(SetTailSLDetailActivity.class,
                    SetTailSLDetailActivity.createArguments(wtTradeRecord, wtTradeRecord.getCoid()), 1);
        });

    }
}
