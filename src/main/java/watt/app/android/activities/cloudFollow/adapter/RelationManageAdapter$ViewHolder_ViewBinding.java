/*
 * Binds the row views of a RelationManageAdapter.ViewHolder and later releases them. The
 * constructor looks up eight child views of the row by resource id and stores each one in the
 * matching holder field. unbind sets those fields to null again, and it may succeed only once per
 * binding.
 */
package watt.app.android.activities.cloudFollow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

/**
 * Keeps the holder it filled so that unbind can clear the same fields later; this reference is the
 * only state it holds.
 */
public class RelationManageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RelationManageAdapter.ViewHolder target;

    /**
     * With ButterKnife's findRequiredViewAsType, a missing id or a view of the wrong type fails
     * with an exception that names the field in quotes, so a layout change shows up on the first
     * bind.
     */
    public RelationManageAdapter$ViewHolder_ViewBinding(RelationManageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemIfmaBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_ifma_broker_logo, "field 'ivItemIfmaBrokerLogo'", ImageView.class);
        target.tvItemIfmaMt4id = Utils.findRequiredViewAsType(source, R.id.tv_item_ifma_mt4id, "field 'tvItemIfmaMt4id'", TextView.class);
        target.tvItemIfmaServerName = Utils.findRequiredViewAsType(source, R.id.tv_item_ifma_server_name, "field 'tvItemIfmaServerName'", TextView.class);
        target.tbtnItemIfmaCancelFollow = Utils.findRequiredViewAsType(source, R.id.tbtn_item_ifma_cancel_follow, "field 'tbtnItemIfmaCancelFollow'", TextView.class);
        target.tvItemIfmaFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_ifma_follow_status, "field 'tvItemIfmaFollowStatus'", TextView.class);
        target.tvItemIfmaFollowType = Utils.findRequiredViewAsType(source, R.id.tv_item_ifma_follow_type, "field 'tvItemIfmaFollowType'", TextView.class);
        target.ivItemIfmaSet = Utils.findRequiredViewAsType(source, R.id.iv_item_ifma_set, "field 'ivItemIfmaSet'", ImageView.class);
        target.tvItemIfmaFollowTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_item_ifma_follow_type_tip, "field 'tvItemIfmaFollowTypeTip'", TextView.class);
    }

    @Override
    public void unbind() {
        RelationManageAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields ensures that any later call reaches the throw
        // above.
        this.target = null;

        target.ivItemIfmaBrokerLogo = null;
        target.tvItemIfmaMt4id = null;
        target.tvItemIfmaServerName = null;
        target.tbtnItemIfmaCancelFollow = null;
        target.tvItemIfmaFollowStatus = null;
        target.tvItemIfmaFollowType = null;
        target.ivItemIfmaSet = null;
        target.tvItemIfmaFollowTypeTip = null;
    }
}
