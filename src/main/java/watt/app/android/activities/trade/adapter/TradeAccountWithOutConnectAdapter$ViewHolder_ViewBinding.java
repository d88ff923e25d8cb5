/*
 * Fills the ten view fields of the account row holder from an inflated row, and clears them again
 * in unbind. Each lookup is cast to the field's declared widget type, so a layout that lacks an
 * id, or maps it to another widget class, fails at construction. Unbind nulls every field so the
 * holder keeps no view references, and it may run only once.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TradeAccountWithOutConnectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private TradeAccountWithOutConnectAdapter.ViewHolder holder;

  public TradeAccountWithOutConnectAdapter$ViewHolder_ViewBinding(TradeAccountWithOutConnectAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    // Each call both finds the view and checks its class. The quoted string names the field in the
    // error raised if either check fails.
    holder.ivBrokerLogo = Utils.findRequiredViewAsType(view, R.id.iv_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
    holder.tvAccountIndex = Utils.findRequiredViewAsType(view, R.id.tv_account_index, "field 'tvAccountIndex'", TextView.class);
    holder.tvMt4Id = Utils.findRequiredViewAsType(view, R.id.tv_mt4_id, "", TextView.class);
    holder.ivVip = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    holder.tvServerName = Utils.findRequiredViewAsType(view, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    holder.llItem = Utils.findRequiredViewAsType(view, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    holder.tvStateConnected = Utils.findRequiredViewAsType(view, R.id.tv_state_connected, "field 'tvStateConnected'", TextView.class);
    holder.tvPocketDemo = Utils.findRequiredViewAsType(view, R.id.tv_pocket_demo, "field 'tvPocketDemo'", TextView.class);
    holder.llAccountInfo = Utils.findRequiredViewAsType(view, R.id.ll_account_info, "field 'llAccountInfo'", LinearLayout.class);
    holder.ivTrader = Utils.findRequiredViewAsType(view, R.id.iv_trader, "field 'ivTrader'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the holder's fields can still be cleared after the member is
    // nulled.
    TradeAccountWithOutConnectAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivBrokerLogo = null;
    holder.tvAccountIndex = null;
    holder.tvMt4Id = null;
    holder.ivVip = null;
    holder.tvServerName = null;
    holder.llItem = null;
    holder.tvStateConnected = null;
    holder.tvPocketDemo = null;
    holder.llAccountInfo = null;
    holder.ivTrader = null;
  }
}
