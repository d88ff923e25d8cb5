/*
 * Connects MPChartFragment's view fields to the views under a layout root, sends clicks on four
 * action views to its onViewClicked method, and undoes both in unbind. The constructor looks up
 * each id under source, casts the view and writes it straight into the fragment's fields, so the
 * fields are usable as soon as construction returns. The four clickable views are also kept in
 * this object's own fields, because two of them have no field on the fragment and unbind needs
 * every one to detach its listener. unbind works once per instance; a second call throws.
 */
package watt.app.android.activities.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.WtChartPeriodSelector;
import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.mpCustom.MyCombinedChart;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelHorizontal;

public class MPChartFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; unbind sets this to null, and that null is what marks the binding
     * as cleared.
     */
    private MPChartFragment target;

    /**
     * These four views are held only so unbind can remove their click listeners; the fragment's
     * own typed references are stored separately.
     */
    private View actionTradeCloseView;
    private View actionDeleteView;
    private View actionCheckView;
    private View actionCloseView;

    public MPChartFragment_ViewBinding(final MPChartFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent under source or the view is
        // not of the given class, and the quoted text names the field in that message, so a layout
        // missing any id fails here rather than later with a null field.
        target.chartInfoView = Utils.findRequiredViewAsType(source, R.id.fmtc_chart_info_view, "field 'chartInfoView'", ChartInfoView.class);
        target.chartPeriodSelector = Utils.findRequiredViewAsType(source, R.id.fmtc_chart_period_selector, "field 'chartPeriodSelector'", WtChartPeriodSelector.class);
        // Four separate chart views of the same class, told apart only by their ids.
        target.myCombinedChart = Utils.findRequiredViewAsType(source, R.id.fmtc_combined_chart, "field 'myCombinedChart'", MyCombinedChart.class);
        target.myCombinedChart1 = Utils.findRequiredViewAsType(source, R.id.fmtc_combined_chart1, "field 'myCombinedChart1'", MyCombinedChart.class);
        target.myCombinedChart2 = Utils.findRequiredViewAsType(source, R.id.fmtc_combined_chart2, "field 'myCombinedChart2'", MyCombinedChart.class);
        target.myCombinedChart3 = Utils.findRequiredViewAsType(source, R.id.fmtc_combined_chart3, "field 'myCombinedChart3'", MyCombinedChart.class);
        target.llIndicatorBar = Utils.findRequiredViewAsType(source, R.id.fmtc_ll_indicator_bar, "field 'llIndicatorBar'", LinearLayout.class);
        target.indicatorSelectPanelHorizontal = Utils.findRequiredViewAsType(source, R.id.fmtc_indicator_selector_h, "field 'indicatorSelectPanelHorizontal'", IndicatorSelectPanelHorizontal.class);
        target.settingIcon = Utils.findRequiredViewAsType(source, R.id.fmtc_iv_chart_setting, "field 'settingIcon'", ImageView.class);
        target.loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.fmtc_loading_indicator, "field 'loadingIndicatorView'", LoadingIndicatorView.class);
        target.llActionButton = Utils.findRequiredViewAsType(source, R.id.fmtc_ll_action_button, "field 'llActionButton'", LinearLayout.class);

        View view;
        // findRequiredView followed by castView is used instead of a typed lookup because the
        // untyped View is needed for the listener and for the field unbind uses.
        view = Utils.findRequiredView(source, R.id.fmtc_iv_action_trade_close, "field 'actionTradeClose' and method 'onViewClicked'");
        target.actionTradeClose = Utils.castView(view, R.id.fmtc_iv_action_trade_close, "field 'actionTradeClose'", ImageView.class);
        actionTradeCloseView = view;
        // The debouncing listener ignores a click that arrives before the main thread has
        // re-enabled debounced listeners after the previous one, so a quick double tap reaches the
        // fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four action views call this same method, so onViewClicked has to branch on
                // v's id to tell them apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fmtc_iv_action_delete, "field 'actionDelete' and method 'onViewClicked'");
        target.actionDelete = Utils.castView(view, R.id.fmtc_iv_action_delete, "field 'actionDelete'", ImageView.class);
        actionDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment has no field for this view; only the click is bound, and actionCheckView is
        // the only reference this object keeps.
        view = Utils.findRequiredView(source, R.id.fmtc_iv_action_check, "method 'onViewClicked'");
        actionCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fmtc_iv_action_close, "method 'onViewClicked'");
        actionCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read once into a local so the cleared check and the field clearing work on the same
        // reference.
        MPChartFragment target = this.target;
        // A second unbind finds target already null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chartInfoView = null;
        target.chartPeriodSelector = null;
        target.myCombinedChart = null;
        target.myCombinedChart1 = null;
        target.myCombinedChart2 = null;
        target.myCombinedChart3 = null;
        target.llIndicatorBar = null;
        target.indicatorSelectPanelHorizontal = null;
        target.settingIcon = null;
        target.loadingIndicatorView = null;
        target.llActionButton = null;
        target.actionTradeClose = null;
        target.actionDelete = null;

        // Removing each listener drops the anonymous class that captures the fragment, so a view
        // that outlives this binding no longer keeps the fragment reachable.
        actionTradeCloseView.setOnClickListener(null);
        actionTradeCloseView = null;
        actionDeleteView.setOnClickListener(null);
        actionDeleteView = null;
        actionCheckView.setOnClickListener(null);
        actionCheckView = null;
        actionCloseView.setOnClickListener(null);
        actionCloseView = null;
    }
}
