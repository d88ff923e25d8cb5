/*
 * Binds the master and slave indicator LinearLayouts of a ChartIndicatorSettingListActivity into
 * its fields once the base binding's constructor has run. unbind clears both fields before the
 * base unbind runs.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChartIndicatorSettingListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChartIndicatorSettingListActivity target;

  public ChartIndicatorSettingListActivity_ViewBinding(
      ChartIndicatorSettingListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not a LinearLayout.
    target.masterContainer = Utils.findRequiredViewAsType(source, R.id.master_indicator_container, "field 'masterContainer'", LinearLayout.class);
    target.slaveContainer = Utils.findRequiredViewAsType(source, R.id.slave_indicator_container, "field 'slaveContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChartIndicatorSettingListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterContainer = null;
    target.slaveContainer = null;

    super.unbind();
  }
}
