/*
 * Binds RegisterNicknameActivity's nickname field and next button, failing at bind time if either
 * id is missing or has the wrong type, and clears both in unbind. No click listener is set here;
 * the activity attaches its own in onCreate.
 */
package watt.app.android.activities.me.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class RegisterNicknameActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private RegisterNicknameActivity target;

  public RegisterNicknameActivity_ViewBinding(RegisterNicknameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickname'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.user_reg_pwd_btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterNicknameActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.btnNext = null;

    super.unbind();
  }
}
