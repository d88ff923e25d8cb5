/*
 * Binds two Switch widgets from TradeSettingActivity's layout, amts_switch_open_confirm and
 * amts_switch_close_confirm, into their matching fields after the base binding has run. This
 * binding attaches no listeners to them. unbind clears both fields before the base class releases
 * its own views, and a second call throws IllegalStateException.
 */
package watt.app.android.activities.me.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TradeSettingActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private TradeSettingActivity target;
  
  public TradeSettingActivity_ViewBinding(TradeSettingActivity target, View source) {
    super(target, source);
    
    this.target = target;
    
    target.amtsSwitchOpenConfirm = Utils.findRequiredViewAsType(source, R.id.amts_switch_open_confirm, "field 'amtsSwitchOpenConfirm'", Switch.class);
    target.amtsSwitchCloseConfirm = Utils.findRequiredViewAsType(source, R.id.amts_switch_close_confirm, "field 'amtsSwitchCloseConfirm'", Switch.class);
  }
  
  @Override
  public void unbind() {
    TradeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.amtsSwitchOpenConfirm = null;
    target.amtsSwitchCloseConfirm = null;
    
    super.unbind();
  }
}
