/*
 * Butterknife binding for CustomTimezoneActivity. It assigns a linear layout and a text view to
 * the activity and nulls both on unbind; no listeners are attached.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class CustomTimezoneActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private CustomTimezoneActivity target;

  public CustomTimezoneActivity_ViewBinding(CustomTimezoneActivity target, View source) {
    super(target, source);
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type throws while binding.
    target.timezoneLayout = Utils.findRequiredViewAsType(source, R.id.act_custom_timezone_ll_at, "field 'timezoneLayout'", LinearLayout.class);
    target.timezoneText = Utils.findRequiredViewAsType(source, R.id.act_custom_timezone_tv_tz, "field 'timezoneText'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomTimezoneActivity target = this.target;
    // target is nulled first, so calling unbind twice throws on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timezoneLayout = null;
    target.timezoneText = null;

    super.unbind();
  }
}
