/*
 * Binds ForgetSetPwdActivity's seven view fields by ID after the base binding runs: the two
 * password fields with their eye icons, the code field, the send-code text and the complete
 * button. unbind nulls all of them so the activity no longer holds the views. A second unbind
 * throws because target is cleared on the first.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ForgetSetPwdActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ForgetSetPwdActivity target;

  public ForgetSetPwdActivity_ViewBinding(ForgetSetPwdActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws at once if the ID is missing or the view has another type, and the
    // message names the field.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.act_fsp_et_pwd, "field 'etPwd'", EditText.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.act_fsp_iv_show, "field 'ivShow'", ImageView.class);
    target.etcPwd = Utils.findRequiredViewAsType(source, R.id.act_fsp_et_cpwd, "field 'etcPwd'", EditText.class);
    target.ivcShow = Utils.findRequiredViewAsType(source, R.id.act_fsp_iv_cshow, "field 'ivcShow'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.act_fsp_et_code, "field 'etCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.act_fsp_tv_code, "field 'tvCode'", TextView.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.act_fsp_btn_complete, "field 'btnComplete'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetSetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd = null;
    target.ivShow = null;
    target.etcPwd = null;
    target.ivcShow = null;
    target.etCode = null;
    target.tvCode = null;
    target.btnComplete = null;

    // This class clears its own fields before the base binding unbinds its views.
    super.unbind();
  }
}
