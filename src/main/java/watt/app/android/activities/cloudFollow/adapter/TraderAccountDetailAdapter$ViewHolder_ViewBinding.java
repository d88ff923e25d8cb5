/*
 * Binds each view field of the adapter's row holder to its child view in an inflated row, and
 * clears those fields again on unbind. The constructor looks up every id with
 * findRequiredViewAsType, which fails at once if a view is missing or of the wrong class. unbind
 * uses the stored holder as its marker, so it can run once per binding.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class TraderAccountDetailAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    private TraderAccountDetailAdapter.ViewHolder holder;

    /**
     * Call after the row layout is inflated, since every lookup below searches itemView for its
     * id.
     */
    public TraderAccountDetailAdapter$ViewHolder_ViewBinding(TraderAccountDetailAdapter.ViewHolder holder, View itemView) {
        this.holder = holder;
        holder.itemIvIfadBrokerLogo = Utils.findRequiredViewAsType(itemView, R.id.item_iv_ifad_broker_logo, "field 'itemIvIfadBrokerLogo'", ImageView.class);
        holder.itemTvIfadMt4id = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_mt4id, "field 'itemTvIfadMt4id'", TextView.class);
        holder.itemTvIfadServerName = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_server_name, "field 'itemTvIfadServerName'", TextView.class);
        holder.itemTvIfadFollowType = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_follow_type, "field 'itemTvIfadFollowType'", TextView.class);
        holder.itemTvIfadFollowTypeValue = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_follow_type_value, "field 'itemTvIfadFollowTypeValue'", TextView.class);
        holder.itemTvIfadProfit = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_profit, "field 'itemTvIfadProfit'", TextView.class);
        holder.itemTvIfadWarn = Utils.findRequiredViewAsType(itemView, R.id.item_tv_ifad_warn, "field 'itemTvIfadWarn'", TextView.class);
        holder.itemLlIfadWarn = Utils.findRequiredViewAsType(itemView, R.id.item_ll_ifad_warn, "field 'itemLlIfadWarn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TraderAccountDetailAdapter.ViewHolder target = this.holder;
        // A second unbind finds the holder already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the stored reference is gone even though the
        // local copy still reaches the holder.
        this.holder = null;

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
