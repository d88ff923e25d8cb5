/*
 * Binds a StrategyFragment to its layout: the constructor fills the fragment's list view and
 * pull-to-refresh fields from the inflated root, and unbind nulls them along with its own target.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class StrategyFragment_ViewBinding implements Unbinder {
    private StrategyFragment target;

    public StrategyFragment_ViewBinding(StrategyFragment strategyFragment, View view) {
        this.target = strategyFragment;
        strategyFragment.fstLvListView = Utils.findRequiredViewAsType(view, R.id.fst_lv_listview, "field 'fstLvListView'", ListView.class);
        strategyFragment.pullToRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pull_refresh_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        StrategyFragment strategyFragment = this.target;
        if (strategyFragment == null) {
            // target is nulled by the first unbind, so this guard turns a repeated unbind into an
            // IllegalStateException instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        strategyFragment.fstLvListView = null;
        strategyFragment.pullToRefreshLayout = null;
    }
}
