/*
 * Binds the open-position detail screen's views to fields on the activity: text rows for prices,
 * profit, volume, fees, margin, tax, swap, points and comment, plus a warning container, a scroll
 * view and a marker image. It attaches no click listeners, so the constructor only looks views up
 * by id and stores them, and unbind only nulls them. The base binding is set up first and torn
 * down last, which wraps this class's work inside its own.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtLockableScrollView;

public class PositionOrderDetailsActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    /**
     * A null target marks the bindings as cleared, and unbind relies on this to reject a second
     * call.
     */
    private PositionOrderDetailsActivity target;

    public PositionOrderDetailsActivity_ViewBinding(PositionOrderDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup throws if its id is missing or the view has the wrong type, so a layout
        // change that drops any of these ids fails when the screen is bound, not later.
        target.apdLlWarnContainer = Utils.findRequiredViewAsType(source, R.id.apd_ll_warn_container, "field 'apdLlWarnContainer'", LinearLayout.class);
        // Two separate ids feed direction fields: tv_trade_direction goes to tradeDirection and
        // apd_tv_trade_direction to apdTvTradeDirection, so both views must exist in the layout.
        target.tradeDirection = Utils.findRequiredViewAsType(source, R.id.tv_trade_direction, "field 'tradeDirection'", TextView.class);
        target.apdTvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_current_price, "field 'apdTvCurrentPrice'", TextView.class);
        target.apdTvProfit = Utils.findRequiredViewAsType(source, R.id.apd_tv_profit, "field 'apdTvProfit'", TextView.class);
        target.apdTvOrderNo = Utils.findRequiredViewAsType(source, R.id.apd_tv_order_no, "field 'apdTvOrderNo'", TextView.class);
        target.apdTvSPPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_sp_price, "field 'apdTvSPPrice'", TextView.class);
        target.apdTvTradeDirection = Utils.findRequiredViewAsType(source, R.id.apd_tv_trade_direction, "field 'apdTvTradeDirection'", TextView.class);
        target.apdTvTPPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_tp_price, "field 'apdTvTPPrice'", TextView.class);
        target.apdTvVolume = Utils.findRequiredViewAsType(source, R.id.apd_tv_volume, "field 'apdTvVolume'", TextView.class);
        target.apdTvFee = Utils.findRequiredViewAsType(source, R.id.apd_tv_fee, "field 'apdTvFee'", TextView.class);
        target.apdTvMargin = Utils.findRequiredViewAsType(source, R.id.apd_tv_margin, "field 'apdTvMargin'", TextView.class);
        target.apdTvTax = Utils.findRequiredViewAsType(source, R.id.apd_tv_tax, "field 'apdTvTax'", TextView.class);
        // The fields spelled adpTvPoint and adpTvPointValue bind to the apd_tv_point ids; renaming
        // them means changing the assignment here and the nulling in unbind together.
        target.adpTvPoint = Utils.findRequiredViewAsType(source, R.id.apd_tv_point, "field 'adpTvPoint'", TextView.class);
        target.adpTvPointValue = Utils.findRequiredViewAsType(source, R.id.apd_tv_point_value, "field 'adpTvPointValue'", TextView.class);
        target.apdTvOpenPrice = Utils.findRequiredViewAsType(source, R.id.apd_tv_open_price, "field 'apdTvOpenPrice'", TextView.class);
        target.apdTvSwap = Utils.findRequiredViewAsType(source, R.id.apd_tv_swap, "field 'apdTvSwap'", TextView.class);
        target.apdTvOpenTime = Utils.findRequiredViewAsType(source, R.id.apd_tv_open_time, "field 'apdTvOpenTime'", TextView.class);
        target.apdTvClose = Utils.findRequiredViewAsType(source, R.id.apd_tv_close, "field 'apdTvClose'", TextView.class);
        target.apdTvReverse = Utils.findRequiredViewAsType(source, R.id.apd_tv_reverse, "field 'apdTvReverse'", TextView.class);
        target.apdTvSet = Utils.findRequiredViewAsType(source, R.id.apd_tv_set, "field 'apdTvSet'", TextView.class);
        target.apdTvMore = Utils.findRequiredViewAsType(source, R.id.apd_tv_more, "field 'apdTvMore'", TextView.class);
        target.apdTvComment = Utils.findRequiredViewAsType(source, R.id.apd_tv_comment, "field 'apdTvComment'", TextView.class);
        // The type check is against the custom WtLockableScrollView, so the layout must declare
        // that class at this id and not a plain ScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.aftp_sv_scrlview, "field 'scrollView'", WtLockableScrollView.class);
        target.apdIvTslMark = Utils.findRequiredViewAsType(source, R.id.apd_iv_tsl_mark, "field 'apdIvTslMark'", ImageView.class);
    }

    @Override
    public void unbind() {
        PositionOrderDetailsActivity target = this.target;
        // Calling unbind twice throws here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Each field set in the constructor is nulled in the same order, so adding a binding means
        // adding a matching line here.
        target.apdLlWarnContainer = null;
        target.tradeDirection = null;
        target.apdTvCurrentPrice = null;
        target.apdTvProfit = null;
        target.apdTvOrderNo = null;
        target.apdTvSPPrice = null;
        target.apdTvTradeDirection = null;
        target.apdTvTPPrice = null;
        target.apdTvVolume = null;
        target.apdTvFee = null;
        target.apdTvMargin = null;
        target.apdTvTax = null;
        target.adpTvPoint = null;
        target.adpTvPointValue = null;
        target.apdTvOpenPrice = null;
        target.apdTvSwap = null;
        target.apdTvOpenTime = null;
        target.apdTvClose = null;
        target.apdTvReverse = null;
        target.apdTvSet = null;
        target.apdTvMore = null;
        target.apdTvComment = null;
        target.scrollView = null;
        target.apdIvTslMark = null;

        // Runs after this class's fields are cleared, mirroring the constructor, where the base
        // binding ran first.
        super.unbind();
    }
}
