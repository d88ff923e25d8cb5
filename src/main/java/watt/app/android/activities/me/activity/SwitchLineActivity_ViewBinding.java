/*
 * Binds the ListView with id dc_route_list_view into SwitchLineActivity.dcRouteListView once the
 * base binding has run, with no listeners attached. unbind nulls that field and then hands off to
 * the base class. The null check on target makes a second unbind throw IllegalStateException.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class SwitchLineActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private SwitchLineActivity target;

  public SwitchLineActivity_ViewBinding(SwitchLineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dcRouteListView = Utils.findRequiredViewAsType(source, R.id.dc_route_list_view, "field 'dcRouteListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SwitchLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dcRouteListView = null;

    super.unbind();
  }
}
