/*
 * Binds the pending-order detail screen's views to fields on the activity and sends clicks on its
 * withdraw and modify buttons to the activity's onViewClicked. The constructor lets the base
 * binding attach its views first, then looks up each view in the source layout by id. It keeps
 * both button views locally so their listeners can be removed later. unbind undoes this in
 * reverse: it nulls every field it set, detaches both listeners, and hands off to the base binding
 * last.
 */
package watt.app.android.activities.trade.position;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class PendingOrderDetailActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, so a null here means the bindings are already
     * cleared and a second unbind throws.
     */
    private PendingOrderDetailActivity target;

    /**
     * Kept only so unbind can detach the click listener, because the target's button fields are
     * nulled before the listeners are removed.
     */
    private View withdrawView;
    private View modifyView;

    public PendingOrderDetailActivity_ViewBinding(PendingOrderDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is absent from the layout or the view is not a TextView, so
        // the layout must hold all ten rows.
        target.awdTvR1 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r1, "field 'awdTvR1'", TextView.class);
        target.awdTvR2 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r2, "field 'awdTvR2'", TextView.class);
        target.awdTvR3 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r3, "field 'awdTvR3'", TextView.class);
        target.awdTvR4 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r4, "field 'awdTvR4'", TextView.class);
        target.awdTvR5 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r5, "field 'awdTvR5'", TextView.class);
        target.awdTvR6 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r6, "field 'awdTvR6'", TextView.class);
        target.awdTvR7 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r7, "field 'awdTvR7'", TextView.class);
        target.awdTvR8 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r8, "field 'awdTvR8'", TextView.class);
        target.awdTvR9 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r9, "field 'awdTvR9'", TextView.class);
        target.awdTvR10 = Utils.findRequiredViewAsType(source, R.id.awd_tv_r10, "field 'awdTvR10'", TextView.class);
        // Fetched as a plain View first so one reference serves as the typed button field, the
        // click source and the stored withdrawView; the description names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.awd_b_withdraw, "field 'awdBWithdraw' and method 'onViewClicked'");
        target.awdBWithdraw = Utils.castView(view, R.id.awd_b_withdraw, "field 'awdBWithdraw'", Button.class);

        withdrawView = view;

        // The debouncing listener ignores further taps until the main thread has handled the first
        // one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Withdraw and modify share this handler and pass their own view, so the view's id
                // is what tells them apart.
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.awd_b_modify, "field 'awdBModify' and method 'onViewClicked'");
        target.awdBModify = Utils.castView(view, R.id.awd_b_modify, "field 'awdBModify'", Button.class);

        modifyView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        PendingOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.awdTvR1 = null;
        target.awdTvR2 = null;
        target.awdTvR3 = null;
        target.awdTvR4 = null;
        target.awdTvR5 = null;
        target.awdTvR6 = null;
        target.awdTvR7 = null;
        target.awdTvR8 = null;
        target.awdTvR9 = null;
        target.awdTvR10 = null;
        target.awdBWithdraw = null;
        target.awdBModify = null;

        // Listeners are detached before the references are dropped, so the buttons keep no
        // callback into the activity.
        withdrawView.setOnClickListener(null);
        withdrawView = null;

        modifyView.setOnClickListener(null);
        modifyView = null;

        super.unbind();
    }
}
