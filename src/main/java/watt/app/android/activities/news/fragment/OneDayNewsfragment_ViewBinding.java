/*
 * Binds a OneDayNewsfragment to its layout by storing its list view and pull-to-refresh container
 * in the fragment, and clears them in unbind, which can succeed only once.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class OneDayNewsfragment_ViewBinding implements Unbinder {
    private OneDayNewsfragment target;

    public OneDayNewsfragment_ViewBinding(OneDayNewsfragment oneDayNewsfragment, View view) {
        this.target = oneDayNewsfragment;
        // The list is found under the fst_lv_listview id, the same id StrategyFragment's binding
        // uses, so the layout this fragment inflates must hold a ListView with that id.
        oneDayNewsfragment.fonLvListview = Utils.findRequiredViewAsType(view, R.id.fst_lv_listview, "field 'fonLvListview'", ListView.class);
        oneDayNewsfragment.pullToRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pull_refresh_layout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OneDayNewsfragment oneDayNewsfragment = this.target;
        if (oneDayNewsfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        oneDayNewsfragment.fonLvListview = null;
        oneDayNewsfragment.pullToRefreshLayout = null;
    }
}
