/*
 * Wires the chart-period picker: seven icon fields on the activity and seven tappable rows, one
 * pair per id suffix from 5_m to 1_w, with every row routed to onViewClicked. The icons get fields
 * but no listener, and the rows get listeners but no fields. So unbind clears the icon fields
 * through the activity, detaches the row listeners through the views kept here, and then calls the
 * base unbind.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseKLinePeriodActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private ChooseKLinePeriodActivity chooseKLinePeriodActivity;
    /**
     * Rows are kept only to detach their listeners, and they are not assigned to the activity.
     */
    private View kLine5MView;
    private View kLine15MView;
    private View kLine30MView;
    private View kLine1HView;
    private View kLine4HView;
    private View kLine1DView;
    private View kLine1WView;

    /**
     * The header and content are bound by the base constructor before the icons and rows below.
     */
    public ChooseKLinePeriodActivity_ViewBinding(ChooseKLinePeriodActivity kLinePeriodActivty, View view) {
        super(kLinePeriodActivty, view);
        this.chooseKLinePeriodActivity = kLinePeriodActivty;

        // Each icon lookup throws if its id is missing or the view is not an ImageView.
        kLinePeriodActivty.ivKLine5M = Utils.findRequiredViewAsType(view, R.id.iv_k_line_5_m, "field 'ivKLine5M'", ImageView.class);
        kLinePeriodActivty.ivKLine15M = Utils.findRequiredViewAsType(view, R.id.iv_k_line_15_m, "field 'ivKLine15M'", ImageView.class);
        kLinePeriodActivty.ivKLine30M = Utils.findRequiredViewAsType(view, R.id.iv_k_line_30_m, "field 'ivKLine30M'", ImageView.class);
        kLinePeriodActivty.ivKLine1H = Utils.findRequiredViewAsType(view, R.id.iv_k_line_1_h, "field 'ivKLine1H'", ImageView.class);
        kLinePeriodActivty.ivKLine4H = Utils.findRequiredViewAsType(view, R.id.iv_k_line_4_h, "field 'ivKLine4H'", ImageView.class);
        kLinePeriodActivty.ivKLine1D = Utils.findRequiredViewAsType(view, R.id.iv_k_line_1_d, "field 'ivKLine1D'", ImageView.class);
        kLinePeriodActivty.ivKLine1W = Utils.findRequiredViewAsType(view, R.id.iv_k_line_1_w, "field 'ivKLine1W'", ImageView.class);

        // Row lookups use only the method description, since no field receives the row.
        View view2 = Utils.findRequiredView(view, R.id.ll_k_line_period_5_m, "method 'onViewClicked'");
        this.kLine5MView = view2;
        // Debounced through the shared flag: after one tap, any debounced tap before the posted
        // re-enable is dropped, so quickly tapping two period rows delivers only the first.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All seven rows call this one handler with the tapped row, so the chosen period
                // is read from that view.
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ll_k_line_period_15_m, "method 'onViewClicked'");
        this.kLine15MView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ll_k_line_period_30_m, "method 'onViewClicked'");
        this.kLine30MView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ll_k_line_period_1_h, "method 'onViewClicked'");
        this.kLine1HView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ll_k_line_period_4_h, "method 'onViewClicked'");
        this.kLine4HView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.ll_k_line_period_1_d, "method 'onViewClicked'");
        this.kLine1DView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.ll_k_line_period_1_w, "method 'onViewClicked'");
        this.kLine1WView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                kLinePeriodActivty.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseKLinePeriodActivity k = this.chooseKLinePeriodActivity;
        // A second unbind throws here, before any field or listener is touched.
        if (k == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.chooseKLinePeriodActivity = null;

        // Clears the seven icon fields, which are the only activity fields this class sets.
        k.ivKLine5M = null;
        k.ivKLine15M = null;
        k.ivKLine30M = null;
        k.ivKLine1H = null;
        k.ivKLine4H = null;
        k.ivKLine1D = null;
        k.ivKLine1W = null;

        // Detaching removes each row's listener, which holds the activity, so the rows no longer
        // keep the activity reachable.
        this.kLine5MView.setOnClickListener(null);
        this.kLine5MView = null;
        this.kLine15MView.setOnClickListener(null);
        this.kLine15MView = null;
        this.kLine30MView.setOnClickListener(null);
        this.kLine30MView = null;
        this.kLine1HView.setOnClickListener(null);
        this.kLine1HView = null;
        this.kLine4HView.setOnClickListener(null);
        this.kLine4HView = null;
        this.kLine1DView.setOnClickListener(null);
        this.kLine1DView = null;
        this.kLine1WView.setOnClickListener(null);
        this.kLine1WView = null;

        // The base unbind clears the header and content last, and it would throw on its own if its
        // reference had already been cleared.
        super.unbind();
    }
}
