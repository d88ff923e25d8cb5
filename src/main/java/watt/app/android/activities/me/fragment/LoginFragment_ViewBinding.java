/*
 * Attaches each view that LoginFragment declares with @BindView, looking each one up by id in the
 * inflated layout, and detaches them all in unbind. No click handlers are set here, because
 * LoginFragment wires its own listeners after binding.
 */
package watt.app.android.activities.me.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.PhoneWidget;
import watt.app.android.activities.common.PwdWidget;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message. A layout mismatch therefore fails at bind time, not at first use.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.fl_tv_title, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.user_login_tv_email, "field 'tvEmail'", TextView.class);
    target.pwPhone = Utils.findRequiredViewAsType(source, R.id.user_reg_login_ps, "field 'pwPhone'", PhoneWidget.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.user_login_ll_email, "field 'llEmail'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.user_login_et_email, "field 'etEmail'", EditText.class);
    target.ivEmailClear = Utils.findRequiredViewAsType(source, R.id.user_login_iv_email_clear, "field 'ivEmailClear'", ImageView.class);
    target.pwPwd = Utils.findRequiredViewAsType(source, R.id.user_reg_login_pw, "field 'pwPwd'", PwdWidget.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.user_login_btn_log, "field 'btnLogin'", Button.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.user_login_tv_register, "field 'tvRegister'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.user_login_tv_forget, "field 'tvForget'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without holding on to the
    // old views.
    target.tvPhone = null;
    target.tvEmail = null;
    target.pwPhone = null;
    target.llEmail = null;
    target.etEmail = null;
    target.ivEmailClear = null;
    target.pwPwd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
  }

  private LoginFragment target;
}
