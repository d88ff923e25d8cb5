/*
 * Binds a NewsMainfragment to its layout by finding its tab layout and view pager by id and
 * assigning them to the fragment's fields. A missing view or a wrong type fails at once with an
 * exception naming the field. unbind nulls those fields and the target, so a second call throws
 * IllegalStateException.
 */
package watt.app.android.activities.news.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.WtTabLayout;

public class NewsMainfragment_ViewBinding implements Unbinder {
    private NewsMainfragment target;

    public NewsMainfragment_ViewBinding(NewsMainfragment newsMainfragment, View view) {
        this.target = newsMainfragment;
        newsMainfragment.fnmTlTablayout = Utils.findRequiredViewAsType(view, R.id.fnm_tl_tablayout, "field 'fnmTlTablayout'", WtTabLayout.class);
        newsMainfragment.fnmVpViewpager = Utils.findRequiredViewAsType(view, R.id.fnm_vp_viewpager, "field 'fnmVpViewpager'", ViewPager.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NewsMainfragment newsMainfragment = this.target;
        if (newsMainfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        newsMainfragment.fnmTlTablayout = null;
        newsMainfragment.fnmVpViewpager = null;
    }
}
