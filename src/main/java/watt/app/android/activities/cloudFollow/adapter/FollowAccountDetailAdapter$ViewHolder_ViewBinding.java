/*
 * Connects a FollowAccountDetailAdapter.ViewHolder to the eight views of one inflated row, and
 * detaches them again. The constructor writes each view found by id into the holder's field.
 * unbind nulls them and throws if run a second time.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class FollowAccountDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks a repeated call.
   */
  private FollowAccountDetailAdapter.ViewHolder target;

  public FollowAccountDetailAdapter$ViewHolder_ViewBinding(
      FollowAccountDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every id must be present in source with the stated type, or the lookup throws with the
    // quoted field name in the message. The ViewHolder constructor reads the follow-type views'
    // colors and size right after this runs, so they must be bound here first.
    target.itemIvIfadBrokerLogo = Utils.findRequiredViewAsType(source, R.id.item_iv_ifad_broker_logo, "field 'itemIvIfadBrokerLogo'", ImageView.class);
    target.itemTvIfadMt4id = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_mt4id, "field 'itemTvIfadMt4id'", TextView.class);
    target.itemTvIfadServerName = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_server_name, "field 'itemTvIfadServerName'", TextView.class);
    target.itemTvIfadFollowType = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_follow_type, "field 'itemTvIfadFollowType'", TextView.class);
    target.itemTvIfadFollowTypeValue = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_follow_type_value, "field 'itemTvIfadFollowTypeValue'", TextView.class);
    target.itemTvIfadProfit = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_profit, "field 'itemTvIfadProfit'", TextView.class);
    target.itemTvIfadWarn = Utils.findRequiredViewAsType(source, R.id.item_tv_ifad_warn, "field 'itemTvIfadWarn'", TextView.class);
    target.itemLlIfadWarn = Utils.findRequiredViewAsType(source, R.id.item_ll_ifad_warn, "field 'itemLlIfadWarn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowAccountDetailAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references releases the row's views from the holder.
    target.itemIvIfadBrokerLogo = null;
    target.itemTvIfadMt4id = null;
    target.itemTvIfadServerName = null;
    target.itemTvIfadFollowType = null;
    target.itemTvIfadFollowTypeValue = null;
    target.itemTvIfadProfit = null;
    target.itemTvIfadWarn = null;
    target.itemLlIfadWarn = null;
  }
}
