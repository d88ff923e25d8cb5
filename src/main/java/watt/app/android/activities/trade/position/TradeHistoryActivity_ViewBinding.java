/*
 * Binds the trade history screen's ListView and its empty-state container to fields on the
 * activity, and clears both on unbind. The base binding wraps this work: it runs first in the
 * constructor and last in unbind.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TradeHistoryActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private TradeHistoryActivity target;

    public TradeHistoryActivity_ViewBinding(TradeHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        target.athLvListview = Utils.findRequiredViewAsType(source, R.id.ath_lv_listview, "field 'athLvListview'", ListView.class);
        // The empty view is found at ath_i_empty, and the lookup fails unless that id is a
        // LinearLayout.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.ath_i_empty, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TradeHistoryActivity target = this.target;
        // A cleared target makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.athLvListview = null;
        target.emptyView = null;

        super.unbind();
    }
}
