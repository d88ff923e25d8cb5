/*
 * Binds a ForexProductMainFragment to its layout by filling four fields: the common header, the
 * tab layout, a lockable-scroll view pager and an ad banner. Each lookup throws if its id is
 * missing or the view has another type, so the layout must contain all four. unbind nulls the same
 * four fields after clearing target, and a second call throws.
 */
package watt.app.android.activities.product.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.advertising.ADBanner;
import watt.app.android.activities.common.CommonHeader;
import watt.app.android.view.WtLockableScrollViewPager;
import watt.app.android.view.WtTabLayout;

public class ForexProductMainFragment_ViewBinding implements Unbinder {
    private ForexProductMainFragment target;

    public ForexProductMainFragment_ViewBinding(ForexProductMainFragment forexProductMainFragment, View view) {
        // target is kept only so unbind can reach the fragment to clear it and can detect a
        // repeated call.
        this.target = forexProductMainFragment;
        forexProductMainFragment.commonHeader = Utils.findRequiredViewAsType(view, R.id.ffpm_ch_header, "field 'commonHeader'", CommonHeader.class);
        forexProductMainFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tl_forex_type, "field 'tabLayout'", WtTabLayout.class);
        forexProductMainFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.vp_forex_product, "field 'viewPager'", WtLockableScrollViewPager.class);
        forexProductMainFragment.adBanner = Utils.findRequiredViewAsType(view, R.id.ffpm_ad_banner, "field 'adBanner'", ADBanner.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        ForexProductMainFragment forexProductMainFragment = this.target;
        if (forexProductMainFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        forexProductMainFragment.commonHeader = null;
        forexProductMainFragment.tabLayout = null;
        forexProductMainFragment.viewPager = null;
        forexProductMainFragment.adBanner = null;
    }
}
