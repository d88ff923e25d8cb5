/*
 * Connects a FollowAccountAdapter.ViewHolder to the views of one inflated row, and later detaches
 * them. The constructor looks up eleven views in the given source by resource id and writes each
 * one into the holder's matching field. unbind clears those fields again and may run only once per
 * binding.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class FollowAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private FollowAccountAdapter.ViewHolder target;

  public FollowAccountAdapter$ViewHolder_ViewBinding(FollowAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist in source and to be of the given class, or it throws
    // with the quoted field name in the message. So the row layout must contain every one of these
    // ids.
    target.ivItemIfaBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_ifa_broker_logo, "field 'ivItemIfaBrokerLogo'", ImageView.class);
    target.tvItemIfaMt4id = Utils.findRequiredViewAsType(source, R.id.tv_item_ifa_mt4id, "field 'tvItemIfaMt4id'", TextView.class);
    target.tvItemIfaServerName = Utils.findRequiredViewAsType(source, R.id.tv_item_ifa_server_name, "field 'tvItemIfaServerName'", TextView.class);
    target.ivItemIfaTraderAccountDetail = Utils.findRequiredViewAsType(source, R.id.iv_item_ifa_trader_account_detail, "field 'ivItemIfaTraderAccountDetail'", ImageView.class);
    target.tvItemIfaProfit = Utils.findRequiredViewAsType(source, R.id.tv_item_ifa_profit, "field 'tvItemIfaProfit'", TextView.class);
    target.tvItemIfaStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_ifa_status, "field 'tvItemIfaStatus'", TextView.class);
    // The id fl_item_ifa_setting is stored in tvItemIfaSetting as a FrameLayout, so the field's
    // prefix does not match the id's.
    target.tvItemIfaSetting = Utils.findRequiredViewAsType(source, R.id.fl_item_ifa_setting, "field 'tvItemIfaSetting'", FrameLayout.class);
    target.tvItemIfaErrorinfo = Utils.findRequiredViewAsType(source, R.id.tv_item_ifa_errorinfo, "field 'tvItemIfaErrorinfo'", TextView.class);
    target.tvItemIfaAddRelation = Utils.findRequiredViewAsType(source, R.id.fl_item_ifa_add_relation, "field 'tvItemIfaAddRelation'", FrameLayout.class);
    target.llErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_error_info, "field 'llErrorInfo'", LinearLayout.class);
    target.itemFaCl = Utils.findRequiredViewAsType(source, R.id.item_fa_cl, "field 'itemFaCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FollowAccountAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.ivItemIfaBrokerLogo = null;
    target.tvItemIfaMt4id = null;
    target.tvItemIfaServerName = null;
    target.ivItemIfaTraderAccountDetail = null;
    target.tvItemIfaProfit = null;
    target.tvItemIfaStatus = null;
    target.tvItemIfaSetting = null;
    target.tvItemIfaErrorinfo = null;
    target.tvItemIfaAddRelation = null;
    target.llErrorInfo = null;
    target.itemFaCl = null;
  }
}
