/*
 * Connects GuardHistoryActivity's history list and pull-to-refresh container to views from the
 * inflated layout, then releases those references on unbind. Construct this binding once after the
 * layout is set, and unbind it once when the screen goes away.
 */
package watt.app.android.activities.trade.networth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class GuardHistoryActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private GuardHistoryActivity target;

  public GuardHistoryActivity_ViewBinding(GuardHistoryActivity target, View source) {
    super(target, source);
    this.target = target;

    // The lookup throws if the id is absent or the view is not a RecyclerView, so a broken layout
    // fails here instead of as a null later.
    target.historyList = Utils.findRequiredViewAsType(source, R.id.ry_guard_history, "field 'historyList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.prl_guard_history, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GuardHistoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.historyList = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
