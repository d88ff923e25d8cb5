/*
 * Butterknife view binding for WelcomeActivity. It assigns a ViewPager, a linear layout, five
 * plain views and a start button to the activity, and nulls them all on unbind. Only field lookups
 * happen; no listeners are set.
 */
package watt.app.android.activities.loading;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class WelcomeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mAwVpViewpager = Utils.findRequiredViewAsType(source, R.id.aw_vp_viewpager, "field 'mAwVpViewpager'", ViewPager.class);
    target.llDirect = Utils.findRequiredViewAsType(source, R.id.launch_ll_direct, "field 'llDirect'", LinearLayout.class);
    // findRequiredView returns an untyped View, so v01 to v05 need no cast. It still throws if the
    // id is missing.
    target.v01 = Utils.findRequiredView(source, R.id.launch_v_1, "field 'v01'");
    target.v02 = Utils.findRequiredView(source, R.id.launch_v_2, "field 'v02'");
    target.v03 = Utils.findRequiredView(source, R.id.launch_v_3, "field 'v03'");
    target.v04 = Utils.findRequiredView(source, R.id.launch_v_4, "field 'v04'");
    target.v05 = Utils.findRequiredView(source, R.id.launch_v_5, "field 'v05'");
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.launch_btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Guards against a second unbind: target is nulled before the fields, so a repeated call
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAwVpViewpager = null;
    target.llDirect = null;
    target.v01 = null;
    target.v02 = null;
    target.v03 = null;
    target.v04 = null;
    target.v05 = null;
    target.btnStart = null;

    super.unbind();
  }
}
