/*
 * Binds the take-profit and stop-loss editing screen: range labels, tip texts, containers and two
 * number tickers for the stop-loss and take-profit values. It also routes clicks on the modify
 * control to the activity's onViewClicked. The constructor attaches the base binding first, stores
 * each looked-up view on the activity, and keeps the modify view locally. unbind nulls those
 * fields, detaches the listener from the stored view, and then unbinds the base.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtNumberTicker;

public class SetTpSlActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private SetTpSlActivity target;

    /**
     * Holds the modify control only so unbind can remove its listener; the activity has no field
     * for this view.
     */
    private View modifyTpSlView;

    public SetTpSlActivity_ViewBinding(SetTpSlActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not the expected type, so every id
        // below must exist in the layout.
        target.mAstsTvNo5 = Utils.findRequiredViewAsType(source, R.id.asts_tv_no5, "field 'mAstsTvNo5'", TextView.class);
        target.mAstsTvNo6 = Utils.findRequiredViewAsType(source, R.id.asts_tv_no6, "field 'mAstsTvNo6'", TextView.class);
        target.mAstsLlSlContainer = Utils.findRequiredViewAsType(source, R.id.asts_ll_sl_container, "field 'mAstsLlSlContainer'", LinearLayout.class);
        target.mAstsTvSlRange = Utils.findRequiredViewAsType(source, R.id.asts_tv_sl_range, "field 'mAstsTvSlRange'", TextView.class);
        target.mAstsLlSlTipsContainer = Utils.findRequiredViewAsType(source, R.id.asts_ll_sl_tips_container, "field 'mAstsLlSlTipsContainer'", LinearLayout.class);
        target.mAstsLlTpContainer = Utils.findRequiredViewAsType(source, R.id.asts_ll_tp_container, "field 'mAstsLlTpContainer'", LinearLayout.class);
        target.mAstsTvTpRange = Utils.findRequiredViewAsType(source, R.id.asts_tv_tp_range, "field 'mAstsTvTpRange'", TextView.class);
        target.mAstsLlTpTipsContainer = Utils.findRequiredViewAsType(source, R.id.asts_ll_tp_tips_container, "field 'mAstsLlTpTipsContainer'", LinearLayout.class);
        target.tpofTvSlTip01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip01, "field 'tpofTvSlTip01'", TextView.class);
        target.tpofTvSlTip02 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_sl_tip02, "field 'tpofTvSlTip02'", TextView.class);
        // The field spelled tpovTvTpTip01 binds to the tpof_tv_tp_tip01 id; its name must match in
        // both the assignment and the nulling in unbind.
        target.tpovTvTpTip01 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip01, "field 'tpovTvTpTip01'", TextView.class);
        target.tpofTvTpTip02 = Utils.findRequiredViewAsType(source, R.id.tpof_tv_tp_tip02, "field 'tpofTvTpTip02'", TextView.class);
        // Both tickers are checked against the custom WtNumberTicker type, so the layout must
        // declare that class at these ids.
        target.wtNumberTickerStopLoss = Utils.findRequiredViewAsType(source, R.id.tpof_nt_sl, "field 'wtNumberTickerStopLoss'", WtNumberTicker.class);
        target.wtNumberTickerTakeProfit = Utils.findRequiredViewAsType(source, R.id.tpof_nt_tp, "field 'wtNumberTickerTakeProfit'", WtNumberTicker.class);
        // Looked up only as a click source: the description names the method and no field, because
        // nothing on the activity stores this view.
        view = Utils.findRequiredView(source, R.id.trade_modify_tpsl, "method 'onViewClicked'");

        modifyTpSlView = view;

        // The debouncing listener ignores repeat taps until the main thread has processed the
        // first, so one quick double tap sends a single modify request to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        SetTpSlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mAstsTvNo5 = null;
        target.mAstsTvNo6 = null;
        target.mAstsLlSlContainer = null;
        target.mAstsTvSlRange = null;
        target.mAstsLlSlTipsContainer = null;
        target.mAstsLlTpContainer = null;
        target.mAstsTvTpRange = null;
        target.mAstsLlTpTipsContainer = null;
        target.tpofTvSlTip01 = null;
        target.tpofTvSlTip02 = null;
        target.tpovTvTpTip01 = null;
        target.tpofTvTpTip02 = null;
        target.wtNumberTickerStopLoss = null;
        target.wtNumberTickerTakeProfit = null;

        // Detached before the reference is dropped so the view holds no callback into the activity
        // after unbind.
        modifyTpSlView.setOnClickListener(null);
        modifyTpSlView = null;

        super.unbind();
    }
}
