/*
 * Wires the alert-type picker: eleven tappable rows, each routed to the activity's onViewClicked.
 * No activity view fields are set here apart from the base header and content. The binding only
 * holds the row views so that unbind can detach their listeners before handing off to the base
 * unbind.
 */
package watt.app.android.activities.cloudAlert.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChooseAlertTypeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private ChooseAlertTypeActivity chooseAlertTypeActivity;
    /**
     * Row views are held only so unbind can remove their listeners, and the activity itself has no
     * fields for them.
     */
    private View buySellPriceView;
    private View fiveMinPointView;
    private View indicatorMaView;
    private View indicatorEmaView;
    private View indicatorRsiView;
    private View indicatorKdView;
    private View indicatorWrView;
    private View indicatorBollView;
    private View indicatorAdxView;
    private View indicatorMacdView;
    private View indicatorSarView;

    /**
     * The parameter shadows the field of the same name. The listeners capture the parameter, which
     * is the same object the field stores.
     */
    public ChooseAlertTypeActivity_ViewBinding(ChooseAlertTypeActivity chooseAlertTypeActivity, View view) {
        super(chooseAlertTypeActivity, view);
        this.chooseAlertTypeActivity = chooseAlertTypeActivity;

        // Each row is looked up by id only, and a missing id throws with the method name in the
        // message because no field is involved.
        View view2 = Utils.findRequiredView(view, R.id.ll_alert_type_buysell_price, "method 'onViewClicked'");
        this.buySellPriceView = view2;
        // Debounced: a tap that arrives before the posted re-enable runs is dropped. The flag is
        // shared by every debounced listener, so a quick tap on a second row is ignored as well.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every row calls the same handler with the tapped row, so the handler tells alert
                // types apart from the view passed in.
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.ll_alert_type_five_min_point, "method 'onViewClicked'");
        this.fiveMinPointView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_ma, "method 'onViewClicked'");
        this.indicatorMaView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_ema, "method 'onViewClicked'");
        this.indicatorEmaView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_rsi, "method 'onViewClicked'");
        this.indicatorRsiView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_kd, "method 'onViewClicked'");
        this.indicatorKdView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_wr, "method 'onViewClicked'");
        this.indicatorWrView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_boll, "method 'onViewClicked'");
        this.indicatorBollView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view10 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_adx, "method 'onViewClicked'");
        this.indicatorAdxView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        View view11 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_macd, "method 'onViewClicked'");
        this.indicatorMacdView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
        // This is the last row. Adding a row means a new field, a lookup and a listener here, plus
        // a matching detach in unbind.
        View view12 = Utils.findRequiredView(view, R.id.ll_alert_type_indicator_sar, "method 'onViewClicked'");
        this.indicatorSarView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chooseAlertTypeActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Same single-use rule as the other bindings, written the other way round: the non-null
        // branch does all the work and returns, and falling through means a repeat call, which
        // throws.
        if (this.chooseAlertTypeActivity != null) {
            this.chooseAlertTypeActivity = null;
            // Detaching each listener drops its captured activity reference from the row, so the
            // row no longer holds the activity.
            this.buySellPriceView.setOnClickListener(null);
            this.buySellPriceView = null;
            this.fiveMinPointView.setOnClickListener(null);
            this.fiveMinPointView = null;
            this.indicatorMaView.setOnClickListener(null);
            this.indicatorMaView = null;
            this.indicatorEmaView.setOnClickListener(null);
            this.indicatorEmaView = null;
            this.indicatorRsiView.setOnClickListener(null);
            this.indicatorRsiView = null;
            this.indicatorKdView.setOnClickListener(null);
            this.indicatorKdView = null;
            this.indicatorWrView.setOnClickListener(null);
            this.indicatorWrView = null;
            this.indicatorBollView.setOnClickListener(null);
            this.indicatorBollView = null;
            this.indicatorAdxView.setOnClickListener(null);
            this.indicatorAdxView = null;
            this.indicatorMacdView.setOnClickListener(null);
            this.indicatorMacdView = null;
            this.indicatorSarView.setOnClickListener(null);
            this.indicatorSarView = null;
            // The base unbind runs last and clears the header and content fields on the activity.
            super.unbind();
            return;
        }
        // Reached only when the reference was already null, which means unbind was called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
