/*
 * Butter Knife binding for PastStrategyActivity. The constructor first lets
 * MyBaseActivity_ViewBinding bind the base fields, then fills the activity's list view and
 * pull-to-refresh layout from the source view. unbind clears those two fields before handing over
 * to the base class.
 */
package watt.app.android.activities.product.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class PastStrategyActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private PastStrategyActivity activity;

  public PastStrategyActivity_ViewBinding(PastStrategyActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.StrategyListView = Utils.findRequiredViewAsType(source, R.id.strategy_past_list_view, "field 'StrategyListView'", ListView.class);
    activity.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PastStrategyActivity activity = this.activity;
    // A second unbind finds the reference already cleared and throws here instead of touching the
    // activity again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.StrategyListView = null;
    activity.mPullToRefreshLayout = null;

    super.unbind();
  }
}
