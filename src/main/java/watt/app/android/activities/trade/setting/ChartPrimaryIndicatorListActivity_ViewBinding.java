/*
 * Fills the listView field of a ChartPrimaryIndicatorListActivity from the lv_selectList view in
 * its layout and nulls it again on unbind, with the base binding's constructor and unbind
 * bracketing this work.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChartPrimaryIndicatorListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChartPrimaryIndicatorListActivity target;

  public ChartPrimaryIndicatorListActivity_ViewBinding(
      ChartPrimaryIndicatorListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_selectList, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChartPrimaryIndicatorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference before the fields makes a repeated unbind trip the check above.
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
