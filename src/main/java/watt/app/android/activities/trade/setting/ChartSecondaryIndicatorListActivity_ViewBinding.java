/*
 * Stores the lv_selectList ListView of a ChartSecondaryIndicatorListActivity's layout in its
 * listView field and releases it on unbind. This follows the same constructor-then-unbind order as
 * the primary list binding.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChartSecondaryIndicatorListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChartSecondaryIndicatorListActivity target;

  public ChartSecondaryIndicatorListActivity_ViewBinding(
      ChartSecondaryIndicatorListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_selectList, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChartSecondaryIndicatorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this is null, the activity no longer holds the ListView through this field.
    target.listView = null;

    super.unbind();
  }
}
