/*
 * Looks up each child view of a TradeAccountAdapter.ViewHolder account row by resource id, casts
 * it to the declared widget type and assigns it to the holder's field, then sets those fields back
 * to null in unbind. Every lookup uses ButterKnife's required-view helper, so a row layout missing
 * any of the twelve ids fails when the holder is created instead of later in onBindViewHolder. The
 * binding keeps only its target, and unbind works once: the first call drops the target, and a
 * repeat call throws because the target is already gone.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TradeAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; nulled in unbind, which is how a repeated unbind is
   * detected.
   */
  private TradeAccountAdapter.ViewHolder target;

  public TradeAccountAdapter$ViewHolder_ViewBinding(TradeAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_broker_logo, "field 'ivBrokerLogo'", ImageView.class);
    target.tvAccountIndex = Utils.findRequiredViewAsType(source, R.id.tv_account_index, "field 'tvAccountIndex'", TextView.class);
    target.tvMt4Id = Utils.findRequiredViewAsType(source, R.id.tv_mt4_id, "field 'tvMt4Id'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.llConnect = Utils.findRequiredViewAsType(source, R.id.ll_connect, "field 'llConnect'", LinearLayout.class);
    // llItem and llConnect are the views that receive the row-tap and connect-tap listeners in
    // onBindViewHolder.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvStateConnecting = Utils.findRequiredViewAsType(source, R.id.tv_state_connecting, "field 'tvStateConnecting'", TextView.class);
    target.tvStateConnected = Utils.findRequiredViewAsType(source, R.id.tv_state_connected, "field 'tvStateConnected'", TextView.class);
    target.tvPocketDemo = Utils.findRequiredViewAsType(source, R.id.tv_pocket_demo, "field 'tvPocketDemo'", TextView.class);
    target.llAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_account_info, "field 'llAccountInfo'", LinearLayout.class);
    target.ivTrader = Utils.findRequiredViewAsType(source, R.id.iv_trader, "field 'ivTrader'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above instead of
    // repeating the work.
    this.target = null;

    target.ivBrokerLogo = null;
    target.tvAccountIndex = null;
    target.tvMt4Id = null;
    target.ivVip = null;
    target.tvServerName = null;
    target.llConnect = null;
    target.llItem = null;
    target.tvStateConnecting = null;
    target.tvStateConnected = null;
    target.tvPocketDemo = null;
    target.llAccountInfo = null;
    target.ivTrader = null;
  }
}
