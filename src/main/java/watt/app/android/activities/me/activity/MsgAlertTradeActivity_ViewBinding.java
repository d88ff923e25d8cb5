/*
 * Butterknife binding that assigns a pull-to-refresh container and a ListView to
 * MsgAlertTradeActivity and clears them on unbind. No listeners are set.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class MsgAlertTradeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private MsgAlertTradeActivity target;

  public MsgAlertTradeActivity_ViewBinding(MsgAlertTradeActivity target, View source) {
    super(target, source);
    this.target = target;

    // The lookup throws if the view with this id is not a PullToRefreshLayout or is missing from
    // the layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.amq_lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    MsgAlertTradeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lvList = null;

    super.unbind();
  }
}
