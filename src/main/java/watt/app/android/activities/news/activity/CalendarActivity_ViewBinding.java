/*
 * Binds CalendarActivity's tab layout, view pager and filter icon on top of the base activity
 * bindings, and sends taps on the icon to the activity's no-argument onViewClicked().
 */
package watt.app.android.activities.news.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtTabLayout;

public class CalendarActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CalendarActivity target;

  private View viewFilter;

  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    // The parent binding runs first with the same target and source, so its lookups happen before
    // these.
    super(target, source);

    this.target = target;

    View view;
    target.fecTlTablayout = Utils.findRequiredViewAsType(source, R.id.fec_tl_tablayout, "field 'fecTlTablayout'", WtTabLayout.class);
    target.fecVpViewpager = Utils.findRequiredViewAsType(source, R.id.fec_vp_viewpager, "field 'fecVpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fec_iv_filter, "method 'onViewClicked'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only one view uses this handler, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind() throws here, before super.unbind() is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fecTlTablayout = null;
    target.fecVpViewpager = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;

    // The parent cleanup runs last, after this class has released its own fields and listener.
    super.unbind();
  }
}
