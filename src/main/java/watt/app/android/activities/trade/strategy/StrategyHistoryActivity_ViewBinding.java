/*
 * Binds the two views StrategyHistoryActivity uses, the pull-to-refresh container and the list, by
 * looking them up by id in the source view and writing them into the activity's fields. unbind()
 * reverses this and then lets the base binding release its own views.
 */
package watt.app.android.activities.trade.strategy;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class StrategyHistoryActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private StrategyHistoryActivity target;

  public StrategyHistoryActivity_ViewBinding(StrategyHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.amq_lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    StrategyHistoryActivity target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lvList = null;

    super.unbind();
  }
}
