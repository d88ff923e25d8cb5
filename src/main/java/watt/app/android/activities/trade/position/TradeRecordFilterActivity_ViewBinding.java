/*
 * Binds the trade record filter screen's symbol ListView to a field on the activity and nulls it
 * on unbind, with the base binding attached first and cleared last.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TradeRecordFilterActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private TradeRecordFilterActivity target;

    public TradeRecordFilterActivity_ViewBinding(TradeRecordFilterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if trf_symbol_lv is missing or is not a ListView.
        target.symbolLv = Utils.findRequiredViewAsType(source, R.id.trf_symbol_lv, "field 'symbolLv'", ListView.class);
    }

    @Override
    public void unbind() {
        TradeRecordFilterActivity target = this.target;
        // Rejects a second unbind, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.symbolLv = null;

        super.unbind();
    }
}
