/*
 * Butter Knife binding for RegisterActivity. The constructor finds each required view in the
 * source layout and assigns it to the activity's fields, and unbind clears them again.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, naming the quoted
 * field in its message. The base binding runs first in the constructor and last in unbind, so the
 * two methods mirror each other.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.activities.common.PhoneWidget;

public class RegisterActivity_ViewBinding
    extends MyBaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; null means the bindings have already been cleared.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(final RegisterActivity target, final View source) {
    super(target, source);

    this.target = target;

    target.tvRegPhone = Utils.findRequiredViewAsType(source, R.id.tv_reg_phone, "field 'tvRegPhone'", TextView.class);
    target.tvRegEmail = Utils.findRequiredViewAsType(source, R.id.tv_reg_email, "field 'tvRegEmail'", TextView.class);
    target.btnRegNext = Utils.findRequiredViewAsType(source, R.id.btn_reg_next, "field 'btnRegNext'", Button.class);
    target.llRegPhone = Utils.findRequiredViewAsType(source, R.id.ll_reg_phone, "field 'llRegPhone'", LinearLayout.class);
    target.llRegEmail = Utils.findRequiredViewAsType(source, R.id.ll_reg_email, "field 'llRegEmail'", LinearLayout.class);
    target.tvRegProtocol = Utils.findRequiredViewAsType(source, R.id.user_reg_tv_protocol, "field 'tvRegProtocol'", TextView.class);
    target.etRegEmail = Utils.findRequiredViewAsType(source, R.id.user_reg_et_email, "field 'etRegEmail'", EditText.class);
    target.psItu = Utils.findRequiredViewAsType(source, R.id.user_reg_ps_itu, "field 'psItu'", PhoneWidget.class);
  }

  /**
   * A second call throws IllegalStateException because the first call set target to null. The
   * activity's own fields are nulled before super.unbind releases the base class views.
   */
  @Override public void unbind() {
    final RegisterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvRegPhone = null;
    target.tvRegEmail = null;
    target.btnRegNext = null;
    target.llRegPhone = null;
    target.llRegEmail = null;
    target.tvRegProtocol = null;
    target.etRegEmail = null;
    target.psItu = null;

    super.unbind();
  }
}
