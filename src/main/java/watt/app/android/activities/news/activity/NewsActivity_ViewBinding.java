/*
 * Binds NewsActivity's ListView and PullToRefreshLayout after the base activity bindings, clears
 * both in unbind(), and then releases the parent bindings.
 */
package watt.app.android.activities.news.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class NewsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field is filled from id fst_lv_listview; if the layout lacks that id, the lookup throws
    // IllegalStateException.
    target.fonLvListview = Utils.findRequiredViewAsType(source, R.id.fst_lv_listview, "field 'fonLvListview'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // Guards against a second unbind(), which would otherwise reach super.unbind() again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fonLvListview = null;
    target.pullToRefreshLayout = null;

    super.unbind();
  }
}
