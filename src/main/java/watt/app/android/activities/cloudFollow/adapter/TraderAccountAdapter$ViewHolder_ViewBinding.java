/*
 * Binds the thirteen views of a TraderAccountAdapter.ViewHolder row and later releases them. The
 * constructor looks up each child view by resource id with ButterKnife's findRequiredViewAsType
 * and stores it in the holder field of the same quoted name. If the id is missing or the view has
 * another type, the call throws and names that field. unbind nulls all of the same fields again
 * and refuses a second call, because it clears its own target reference first.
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

public class TraderAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind; while it is null, unbind throws.
     */
    private TraderAccountAdapter.ViewHolder target;

    public TraderAccountAdapter$ViewHolder_ViewBinding(TraderAccountAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvItemItaFollowCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_follow_code_tip, "field 'tvItemItaFollowCodeTip'", TextView.class);
        target.tvItemItaFollowCode = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_follow_code, "field 'tvItemItaFollowCode'", TextView.class);
        target.ivItemItaBrokerLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_ita_broker_logo, "field 'ivItemItaBrokerLogo'", ImageView.class);
        target.tvItemItaMt4id = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_mt4id, "field 'tvItemItaMt4id'", TextView.class);
        target.tvItemItaServerName = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_server_name, "field 'tvItemItaServerName'", TextView.class);
        target.ivItemItaTraderAccountDetail = Utils.findRequiredViewAsType(source, R.id.iv_item_ita_trader_account_detail, "field 'ivItemItaTraderAccountDetail'", ImageView.class);
        target.tvItemItaNum = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_num, "field 'tvItemItaNum'", TextView.class);
        target.tvItemItaStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_status, "field 'tvItemItaStatus'", TextView.class);
        // Looked up from fl_item_ita_setting as a FrameLayout, which matches the holder field's
        // declared type despite the field's name.
        target.tvItemItaSetting = Utils.findRequiredViewAsType(source, R.id.fl_item_ita_setting, "field 'tvItemItaSetting'", FrameLayout.class);
        target.llItemIfadFollowCode = Utils.findRequiredViewAsType(source, R.id.ll_item_ifad_follow_code, "field 'llItemIfadFollowCode'", LinearLayout.class);
        target.tvItemItaErrorinfo = Utils.findRequiredViewAsType(source, R.id.tv_item_ita_errorinfo, "field 'tvItemItaErrorinfo'", TextView.class);
        // The error row that TraderAccountAdapter shows or hides on every bind according to the
        // login code.
        target.lErrorInfo = Utils.findRequiredViewAsType(source, R.id.ll_error_info, "field 'lErrorInfo'", LinearLayout.class);
        // The row's ConstraintLayout with id item_ta_cl; the adapter itself never touches it.
        target.itemTaCl = Utils.findRequiredViewAsType(source, R.id.item_ta_cl, "field 'itemTaCl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TraderAccountAdapter.ViewHolder target = this.target;
        // Reached on a repeated unbind, after target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the thirteen fields the constructor set, so the holder no longer refers to
        // the row's views.
        target.tvItemItaFollowCodeTip = null;
        target.tvItemItaFollowCode = null;
        target.ivItemItaBrokerLogo = null;
        target.tvItemItaMt4id = null;
        target.tvItemItaServerName = null;
        target.ivItemItaTraderAccountDetail = null;
        target.tvItemItaNum = null;
        target.tvItemItaStatus = null;
        target.tvItemItaSetting = null;
        target.llItemIfadFollowCode = null;
        target.tvItemItaErrorinfo = null;
        target.lErrorInfo = null;
        target.itemTaCl = null;
    }
}
