/*
 * Fills the twelve view fields of a TradeAccountWithNextAdapter.ViewHolder from its item view, and
 * clears them again on unbind. ButterKnife.bind, called in the holder's constructor, finds this
 * class by name and builds it. The constructor keeps the holder so that unbind knows which fields
 * to null, and unbind may run only once.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TradeAccountWithNextAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private TradeAccountWithNextAdapter.ViewHolder target;

  @UiThread
  public TradeAccountWithNextAdapter$ViewHolder_ViewBinding(TradeAccountWithNextAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the item view for the id and casts the result to the given class.
    // ButterKnife's Utils throws an IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change fails when the holder is built, not when a row
    // is bound.
    target.ivBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
    target.tvAccountIndex = Utils.findRequiredViewAsType(source, R.id.tv_account_index, "field 'tvAccountIndex'", TextView.class);
    target.tvMt4Id = Utils.findRequiredViewAsType(source, R.id.tv_mt4_id, "field 'tvMt4Id'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvStateConnected = Utils.findRequiredViewAsType(source, R.id.tv_state_connected, "field 'tvStateConnected'", TextView.class);
    target.tvStateConnecting = Utils.findRequiredViewAsType(source, R.id.tv_state_connecting, "field 'tvStateConnecting'", TextView.class);
    target.tvPocketDemo = Utils.findRequiredViewAsType(source, R.id.tv_pocket_demo, "field 'tvPocketDemo'", TextView.class);
    target.llAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_account_info, "field 'llAccountInfo'", LinearLayout.class);
    target.ivTrader = Utils.findRequiredViewAsType(source, R.id.iv_trader, "field 'ivTrader'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeAccountWithNextAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above instead of nulling
    // the fields a second time.
    this.target = null;

    target.ivBrokerLogo = null;
    target.tvAccountIndex = null;
    target.tvMt4Id = null;
    target.ivVip = null;
    target.tvServerName = null;
    target.llItem = null;
    target.tvStateConnected = null;
    target.tvStateConnecting = null;
    target.tvPocketDemo = null;
    target.llAccountInfo = null;
    target.ivTrader = null;
    target.ivNext = null;
  }
}
