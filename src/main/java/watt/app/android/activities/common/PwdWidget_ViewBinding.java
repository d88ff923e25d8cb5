/*
 * Looks up the password input and the user_reg_iv_show icon by id in the source view and stores
 * them on the PwdWidget. unbind nulls both fields and throws if called a second time. No click
 * handling is attached here.
 */
package watt.app.android.activities.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class PwdWidget_ViewBinding implements Unbinder {
  private PwdWidget target;

  public PwdWidget_ViewBinding(PwdWidget target, View source) {
    this.target = target;

    target.pwdInput = Utils.findRequiredViewAsType(source, R.id.user_reg_et_pwd, "field 'pwdInput'", EditText.class);
    target.toggleIcon = Utils.findRequiredViewAsType(source, R.id.user_reg_iv_show, "field 'toggleIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PwdWidget target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.pwdInput = null;
    target.toggleIcon = null;
  }
}
