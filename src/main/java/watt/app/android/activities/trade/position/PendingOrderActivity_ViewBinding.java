/*
 * Attaches PendingOrderActivity's order list and empty-state layout to the inflated view and
 * clears them on unbind; no taps are handled here.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

/**
 * Binds the pending-order list and the emptyView layout. Both are required views and must exist
 * with the expected types.
 */
public class PendingOrderActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private PendingOrderActivity target;

  public PendingOrderActivity_ViewBinding(PendingOrderActivity target, View source) {
    super(target, source);
    this.target = target;

    target.orderListView = Utils.findRequiredViewAsType(source, R.id.aw_lv_listview, "field 'orderListView'", ListView.class);
    // The returned views are stored directly on the activity's fields; this binding keeps no copy
    // of them besides target.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, since target becomes null on the first call.
    PendingOrderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.orderListView = null;
    target.emptyView = null;

    super.unbind();
  }
}
