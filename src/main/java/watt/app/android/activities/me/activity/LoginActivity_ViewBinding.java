/*
 * Binds LoginActivity's view pager field by ID on top of the base binding and clears it on unbind.
 * Unbinding twice throws because target is nulled the first time.
 */
package watt.app.android.activities.me.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.activities.common.WrapContentHeightViewPager;

public class LoginActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);
    this.target = target;

    // Fails immediately if the layout lacks this ID or the view is not a
    // WrapContentHeightViewPager.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.act_login_vp_content, "field 'vpContent'", WrapContentHeightViewPager.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;

    super.unbind();
  }
}
