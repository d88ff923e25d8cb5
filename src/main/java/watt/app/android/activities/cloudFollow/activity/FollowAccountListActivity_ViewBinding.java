/*
 * Connects FollowAccountListActivity to its layout by looking up the RecyclerView and the
 * PullToRefreshLayout by id and storing them in the activity; each lookup throws when the id is
 * absent or the type differs, and unbind nulls both fields.
 */
package watt.app.android.activities.cloudFollow.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class FollowAccountListActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private FollowAccountListActivity target;

  public FollowAccountListActivity_ViewBinding(FollowAccountListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ryAfal = Utils.findRequiredViewAsType(source, R.id.ry_afal, "field 'ryAfal'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pl_afal, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FollowAccountListActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryAfal = null;
    target.refreshLayout = null;

    super.unbind();
  }
}
