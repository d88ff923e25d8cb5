/*
 * Fills in and later clears the three view fields of WelcomOpenAccountFragment. The constructor
 * looks up each id in the inflated source view and casts it. ButterKnife's findRequiredViewAsType
 * throws if the id is absent or the view has another type, and its message names the field.
 */
package watt.app.android.activities.advertising;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public class WelcomOpenAccountFragment_ViewBinding implements Unbinder {
  private WelcomOpenAccountFragment target;

  public WelcomOpenAccountFragment_ViewBinding(WelcomOpenAccountFragment target, View source) {
    this.target = target;

    target.commonHeader = Utils.findRequiredViewAsType(source, R.id.loa_ch_header, "field 'commonHeader'", CommonHeader.class);
    target.btnOpenAccount = Utils.findRequiredViewAsType(source, R.id.fmf_ad_btn_open_account, "field 'btnOpenAccount'", Button.class);
    target.btnAccount = Utils.findRequiredViewAsType(source, R.id.fmf_ad_tv_account, "field 'btnAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomOpenAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.commonHeader = null;
    target.btnOpenAccount = null;
    target.btnAccount = null;
  }
}
