/*
 * Wires a DayEconomicCalendarfragment to its inflated layout: the constructor finds the list view
 * and pull-to-refresh container under the given root and stores them in the fragment's fields, and
 * unbind clears them again. unbind works only once, and a second call throws
 * IllegalStateException.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public class DayEconomicCalendarfragment_ViewBinding implements Unbinder {
    private DayEconomicCalendarfragment target;

    public DayEconomicCalendarfragment_ViewBinding(DayEconomicCalendarfragment dayEconomicCalendarfragment, View view) {
        this.target = dayEconomicCalendarfragment;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        dayEconomicCalendarfragment.fdecLvListview = Utils.findRequiredViewAsType(view, R.id.fdec_lv_listview, "field 'fdecLvListview'", ListView.class);
        dayEconomicCalendarfragment.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DayEconomicCalendarfragment dayEconomicCalendarfragment = this.target;
        if (dayEconomicCalendarfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        dayEconomicCalendarfragment.fdecLvListview = null;
        dayEconomicCalendarfragment.refreshLayout = null;
    }
}
