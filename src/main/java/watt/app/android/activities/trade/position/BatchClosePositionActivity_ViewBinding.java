/*
 * Attaches BatchClosePositionActivity's profit label and list view from the layout and detaches
 * them on unbind; no click handling is bound here.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BatchClosePositionActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private BatchClosePositionActivity target;

  public BatchClosePositionActivity_ViewBinding(BatchClosePositionActivity target, View source) {
    super(target, source);
    this.target = target;

    // A missing id or a view of another type throws at this point, with the quoted field name in
    // the message.
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.abcp_tv_profit, "field 'tvProfit'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.abcp_lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    BatchClosePositionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvProfit = null;
    target.lvList = null;

    super.unbind();
  }
}
