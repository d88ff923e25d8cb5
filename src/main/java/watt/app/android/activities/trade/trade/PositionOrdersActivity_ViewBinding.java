/*
 * Wires PositionOrdersActivity's three views by id after the base binding has run, and clears them
 * again in unbind. Each lookup uses ButterKnife's required-view check, so a missing view or one of
 * the wrong type fails while the binding is being built.
 */
package watt.app.android.activities.trade.trade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class PositionOrdersActivity_ViewBinding extends MyBaseActivity_ViewBinding {

    private PositionOrdersActivity target;

    public PositionOrdersActivity_ViewBinding(PositionOrdersActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.tvTipEmpty = Utils.findRequiredViewAsType(source, R.id.include_tv_tip_empty, "field 'tvTipEmpty'", TextView.class);
        target.ryPositionOrders = Utils.findRequiredViewAsType(source, R.id.ry_position_orders, "field 'ryPositionOrders'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PositionOrdersActivity target = this.target;
        if (target == null) {
            // The first unbind nulls target, so a second call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before its fields are, and the base unbind runs last.
        this.target = null;

        target.mLlEmpty = null;
        target.tvTipEmpty = null;
        target.ryPositionOrders = null;

        super.unbind();
    }
}
