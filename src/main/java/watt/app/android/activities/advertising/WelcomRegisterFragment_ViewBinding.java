/*
 * Fills in and clears the header, register button and login text fields of WelcomRegisterFragment.
 * Each lookup uses findRequiredViewAsType, which throws if the id is missing from the inflated
 * layout or the view is of another type.
 */
package watt.app.android.activities.advertising;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public class WelcomRegisterFragment_ViewBinding implements Unbinder {
  private WelcomRegisterFragment target;

  public WelcomRegisterFragment_ViewBinding(WelcomRegisterFragment target, View source) {
    this.target = target;

    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.par_ch_header, "field 'commonHeader'", CommonHeader.class);
    target.ftmBtnAdRegister = Utils.findRequiredViewAsType(source, R.id.ftm_btn_ad_register, "field 'ftmBtnAdRegister'", Button.class);
    target.ftmTvAdLogin = Utils.findRequiredViewAsType(source, R.id.ftm_tv_ad_login, "field 'ftmTvAdLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind finds it empty and throws instead of touching
    // the fields again.
    this.target = null;

    target.commonHeader = null;
    target.ftmBtnAdRegister = null;
    target.ftmTvAdLogin = null;
  }
}
