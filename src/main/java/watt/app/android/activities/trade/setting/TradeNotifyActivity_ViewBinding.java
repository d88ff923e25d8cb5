/*
 * Stores a TradeNotifyActivity's ConstraintLayout and Switch, found by the tn_trade_notify and
 * tn_sw_notice ids, into contentLayout and notifySwitch. It releases them on unbind after a guard
 * against a second call.
 */
package watt.app.android.activities.trade.setting;

import android.view.View;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class TradeNotifyActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private TradeNotifyActivity target;

  public TradeNotifyActivity_ViewBinding(TradeNotifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.tn_trade_notify, "field 'contentLayout'", ConstraintLayout.class);
    // This binding only stores the Switch and adds no listener to it.
    target.notifySwitch = Utils.findRequiredViewAsType(source, R.id.tn_sw_notice, "field 'notifySwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    TradeNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.notifySwitch = null;

    super.unbind();
  }
}
