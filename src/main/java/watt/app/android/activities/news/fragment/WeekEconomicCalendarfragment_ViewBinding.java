/*
 * Binds a WeekEconomicCalendarfragment to its layout by storing a pull-to-refresh container and a
 * pinned-header list view in the fragment. unbind clears both and can run only once.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

public class WeekEconomicCalendarfragment_ViewBinding implements Unbinder {
    private WeekEconomicCalendarfragment target;

    public WeekEconomicCalendarfragment_ViewBinding(WeekEconomicCalendarfragment weekEconomicCalendarfragment, View view) {
        this.target = weekEconomicCalendarfragment;
        weekEconomicCalendarfragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
        // Requested as PinnedHeaderListView rather than a plain ListView, so the view with this id
        // must be that class or a subclass, or the lookup throws before the fragment ever sees it.
        weekEconomicCalendarfragment.fwec_lv_listview = Utils.findRequiredViewAsType(view, R.id.fwec_lv_listview, "field 'fwec_lv_listview'", PinnedHeaderListView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        WeekEconomicCalendarfragment weekEconomicCalendarfragment = this.target;
        if (weekEconomicCalendarfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        weekEconomicCalendarfragment.refreshLayout = null;
        weekEconomicCalendarfragment.fwec_lv_listview = null;
    }
}
