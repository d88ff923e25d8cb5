/*
 * Generated view binding that finds the notice page's views by id in the given root view and
 * stores them in the activity's fields, then clears those fields again on unbind.
 */
package watt.app.android.activities.product.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class StrategyNoticeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private StrategyNoticeActivity target;

    /**
     * Each lookup uses Butter Knife's required variant, which throws when the id is missing or the
     * view has another type. The quoted text names the field in that error.
     */
    public StrategyNoticeActivity_ViewBinding(StrategyNoticeActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvStrategyTitle = Utils.findRequiredViewAsType(source, R.id.asn_tv_strategy_title, "field 'tvStrategyTitle'", TextView.class);
        target.tvStrategySource = Utils.findRequiredViewAsType(source, R.id.asn_tv_strategy_source, "field 'tvStrategySource'", TextView.class);
        target.tvStrategyTime = Utils.findRequiredViewAsType(source, R.id.asn_tv_strategy_time, "field 'tvStrategyTime'", TextView.class);
        target.tvPivot = Utils.findRequiredViewAsType(source, R.id.asn_tv_pivot, "field 'tvPivot'", TextView.class);
        target.tvTradeStrategy = Utils.findRequiredViewAsType(source, R.id.asn_tv_trade_strategy, "field 'tvTradeStrategy'", TextView.class);
        target.tvBackupStrategy = Utils.findRequiredViewAsType(source, R.id.asn_tv_backup_strategy, "field 'tvBackupStrategy'", TextView.class);
        target.tvExpertRemark = Utils.findRequiredViewAsType(source, R.id.asn_tv_expert_remark, "field 'tvExpertRemark'", TextView.class);
        target.btnGoTrade = Utils.findRequiredViewAsType(source, R.id.asn_btn_go_trade, "field 'btnGoTrade'", Button.class);
    }

    @Override
    public void unbind() {
        StrategyNoticeActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStrategyTitle = null;
        target.tvStrategySource = null;
        target.tvStrategyTime = null;
        target.tvPivot = null;
        target.tvTradeStrategy = null;
        target.tvBackupStrategy = null;
        target.tvExpertRemark = null;
        target.btnGoTrade = null;

        // The base binding is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
