/*
 * Butterknife binding that assigns the server ListView of BrokerServerSelectActivity and clears it
 * again on unbind.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class BrokerServerSelectActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private BrokerServerSelectActivity target;

  public BrokerServerSelectActivity_ViewBinding(BrokerServerSelectActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a ListView.
    target.serverListView = Utils.findRequiredViewAsType(source, R.id.abss_lv_servers, "field 'serverListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BrokerServerSelectActivity target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serverListView = null;

    super.unbind();
  }
}
