/*
 * Binds an EconomicCalendarMainFragment to its layout. The tab strip and view pager are found by
 * id and stored in the fragment, and the filter icon gets a click listener that calls the
 * fragment's onViewClicked. The binding keeps its own reference to the filter view, so unbind can
 * detach that listener as well as null the fragment fields.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.WtTabLayout;

public class EconomicCalendarMainFragment_ViewBinding implements Unbinder {
    private View filterView;
    private EconomicCalendarMainFragment target;

    public EconomicCalendarMainFragment_ViewBinding(final EconomicCalendarMainFragment economicCalendarMainFragment, View view) {
        this.target = economicCalendarMainFragment;
        economicCalendarMainFragment.fecTlTablayout = Utils.findRequiredViewAsType(view, R.id.fec_tl_tablayout, "field 'fecTlTablayout'", WtTabLayout.class);
        economicCalendarMainFragment.fecVpViewpager = Utils.findRequiredViewAsType(view, R.id.fec_vp_viewpager, "field 'fecVpViewpager'", ViewPager.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.fec_iv_filter, "method 'onViewClicked'");
        // Held by the binding rather than the fragment because only unbind needs it, to remove the
        // listener again.
        this.filterView = findRequiredView;
        // The debouncing listener drops rapid repeat taps that arrive before clicks are re-enabled
        // on the main thread, so a quick double tap reaches onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                economicCalendarMainFragment.onViewClicked();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        EconomicCalendarMainFragment economicCalendarMainFragment = this.target;
        if (economicCalendarMainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        economicCalendarMainFragment.fecTlTablayout = null;
        economicCalendarMainFragment.fecVpViewpager = null;
        // Clearing the listener releases the anonymous class's hold on the fragment, so the view
        // stops referencing it after unbind.
        this.filterView.setOnClickListener(null);
        this.filterView = null;
    }
}
