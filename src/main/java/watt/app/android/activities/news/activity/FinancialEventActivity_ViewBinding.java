/*
 * Binds the PinnedHeaderListView, the PullToRefreshLayout and the layout_empty LinearLayout into
 * FinancialEventActivity after the base bindings. unbind() clears those three fields before
 * handing over to the parent.
 */
package watt.app.android.activities.news.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

public class FinancialEventActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FinancialEventActivity target;

  public FinancialEventActivity_ViewBinding(FinancialEventActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each view is cast to its exact class, so changing an element's type in the layout without
    // changing the matching field makes binding fail with IllegalStateException.
    target.listFinancial = Utils.findRequiredViewAsType(source, R.id.ry_financial, "field 'listFinancial'", PinnedHeaderListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialEventActivity target = this.target;
    // A repeated call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listFinancial = null;
    target.refreshLayout = null;
    target.layoutEmpty = null;

    super.unbind();
  }
}
