/*
 * Binds a layout with a LinearLayout root to 22 typed children, among them four MyCombinedChart
 * instances, a draw panel, an indicator selector, several LinearLayout groups and a plain View.
 * Callers either inflate, which routes through bind, or call bind on a root they already hold.
 * bind looks up each id in alphabetical order of id name and breaks out at the first one that is
 * absent. That id's resource name goes into a NullPointerException, so a binding exists only when
 * every child was found. The private constructor then stores all references in public final
 * fields.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.ChartGradientFadeView;
import watt.app.android.view.WtChartPeriodSelector;
import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.mpCustom.MyCombinedChart;
import watt.app.android.view.chart.mpDraw.MyCombinedChartDrawPanel;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelHorizontal;

public final class FragmentMpTradeChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fmtcChartDrawButton;

  @NonNull
  public final MyCombinedChartDrawPanel fmtcChartDrawPanel;

  /**
   * Typed as plain View because the lookup below asks for nothing more specific, so only View
   * methods are available on it.
   */
  @NonNull
  public final View fmtcChartDrawRedDot;

  @NonNull
  public final ChartInfoView fmtcChartInfoView;

  @NonNull
  public final WtChartPeriodSelector fmtcChartPeriodSelector;

  @NonNull
  public final ImageView fmtcChartSettingButton;

  @NonNull
  public final LinearLayout fmtcChartTopBar;

  /**
   * Together with the next three fields this is one of four MyCombinedChart fields, each found by
   * its own distinct id, so they are separate chart instances.
   */
  @NonNull
  public final MyCombinedChart fmtcCombinedChart;

  @NonNull
  public final MyCombinedChart fmtcCombinedChart1;

  @NonNull
  public final MyCombinedChart fmtcCombinedChart2;

  @NonNull
  public final MyCombinedChart fmtcCombinedChart3;

  @NonNull
  public final IndicatorSelectPanelHorizontal fmtcIndicatorSelectorH;

  @NonNull
  public final LinearLayout fmtcIvActionChange;

  @NonNull
  public final LinearLayout fmtcIvActionCheck;

  @NonNull
  public final LinearLayout fmtcIvActionClose;

  @NonNull
  public final LinearLayout fmtcIvActionDelete;

  @NonNull
  public final LinearLayout fmtcIvActionTradeClose;

  @NonNull
  public final ImageView fmtcIvChartSetting;

  @NonNull
  public final LinearLayout fmtcLlActionButton;

  @NonNull
  public final LinearLayout fmtcLlIndicatorBar;

  @NonNull
  public final LoadingIndicatorView fmtcLoadingIndicator;

  @NonNull
  public final ChartGradientFadeView gradientFadeView;

  /**
   * Many parameters share a type: nine LinearLayouts, counting the root, four MyCombinedCharts and
   * three ImageViews. Swapping two of the same type would still compile and silently store views
   * under the wrong fields, so the order must match the call in bind.
   */
  private FragmentMpTradeChartBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fmtcChartDrawButton,
      @NonNull MyCombinedChartDrawPanel fmtcChartDrawPanel, @NonNull View fmtcChartDrawRedDot,
      @NonNull ChartInfoView fmtcChartInfoView,
      @NonNull WtChartPeriodSelector fmtcChartPeriodSelector,
      @NonNull ImageView fmtcChartSettingButton, @NonNull LinearLayout fmtcChartTopBar,
      @NonNull MyCombinedChart fmtcCombinedChart, @NonNull MyCombinedChart fmtcCombinedChart1,
      @NonNull MyCombinedChart fmtcCombinedChart2, @NonNull MyCombinedChart fmtcCombinedChart3,
      @NonNull IndicatorSelectPanelHorizontal fmtcIndicatorSelectorH,
      @NonNull LinearLayout fmtcIvActionChange, @NonNull LinearLayout fmtcIvActionCheck,
      @NonNull LinearLayout fmtcIvActionClose, @NonNull LinearLayout fmtcIvActionDelete,
      @NonNull LinearLayout fmtcIvActionTradeClose, @NonNull ImageView fmtcIvChartSetting,
      @NonNull LinearLayout fmtcLlActionButton, @NonNull LinearLayout fmtcLlIndicatorBar,
      @NonNull LoadingIndicatorView fmtcLoadingIndicator,
      @NonNull ChartGradientFadeView gradientFadeView) {
    this.rootView = rootView;
    this.fmtcChartDrawButton = fmtcChartDrawButton;
    this.fmtcChartDrawPanel = fmtcChartDrawPanel;
    this.fmtcChartDrawRedDot = fmtcChartDrawRedDot;
    this.fmtcChartInfoView = fmtcChartInfoView;
    this.fmtcChartPeriodSelector = fmtcChartPeriodSelector;
    this.fmtcChartSettingButton = fmtcChartSettingButton;
    this.fmtcChartTopBar = fmtcChartTopBar;
    this.fmtcCombinedChart = fmtcCombinedChart;
    this.fmtcCombinedChart1 = fmtcCombinedChart1;
    this.fmtcCombinedChart2 = fmtcCombinedChart2;
    this.fmtcCombinedChart3 = fmtcCombinedChart3;
    this.fmtcIndicatorSelectorH = fmtcIndicatorSelectorH;
    this.fmtcIvActionChange = fmtcIvActionChange;
    this.fmtcIvActionCheck = fmtcIvActionCheck;
    this.fmtcIvActionClose = fmtcIvActionClose;
    this.fmtcIvActionDelete = fmtcIvActionDelete;
    this.fmtcIvActionTradeClose = fmtcIvActionTradeClose;
    this.fmtcIvChartSetting = fmtcIvChartSetting;
    this.fmtcLlActionButton = fmtcLlActionButton;
    this.fmtcLlIndicatorBar = fmtcLlIndicatorBar;
    this.fmtcLoadingIndicator = fmtcLoadingIndicator;
    this.gradientFadeView = gradientFadeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's own root, not any parent it may have been attached to.
    return rootView;
  }

  @NonNull
  public static FragmentMpTradeChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpTradeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the inflater builds params from
    // parent and still returns the layout root for bind. attachToParent true then requires a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mp_trade_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMpTradeChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step overwrites id before its lookup, so the value left at a break always names the
    // view that failed. For example, if fmtc_combined_chart2 and gradient_fade_view are both
    // missing, the loop breaks at chart2 with id equal to R.id.fmtc_combined_chart2, and
    // gradient_fade_view is never searched. Adding a view means adding a step here, a field and a
    // constructor argument together.
    missingId: {
      id = R.id.fmtc_chart_draw_button;
      ImageView fmtcChartDrawButton = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartDrawButton == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_draw_panel;
      MyCombinedChartDrawPanel fmtcChartDrawPanel = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartDrawPanel == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_draw_red_dot;
      // findChildViewById returns null when no view under rootView has this id, which routes to
      // the throw below the block.
      View fmtcChartDrawRedDot = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartDrawRedDot == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_info_view;
      ChartInfoView fmtcChartInfoView = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartInfoView == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_period_selector;
      WtChartPeriodSelector fmtcChartPeriodSelector = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartPeriodSelector == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_setting_button;
      ImageView fmtcChartSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartSettingButton == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_top_bar;
      LinearLayout fmtcChartTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fmtcChartTopBar == null) {
        break missingId;
      }

      // The four chart lookups differ only in their ids; copying a step without changing the id
      // would bind the same chart twice.
      id = R.id.fmtc_combined_chart;
      MyCombinedChart fmtcCombinedChart = ViewBindings.findChildViewById(rootView, id);
      if (fmtcCombinedChart == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart1;
      MyCombinedChart fmtcCombinedChart1 = ViewBindings.findChildViewById(rootView, id);
      if (fmtcCombinedChart1 == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart2;
      MyCombinedChart fmtcCombinedChart2 = ViewBindings.findChildViewById(rootView, id);
      if (fmtcCombinedChart2 == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart3;
      MyCombinedChart fmtcCombinedChart3 = ViewBindings.findChildViewById(rootView, id);
      if (fmtcCombinedChart3 == null) {
        break missingId;
      }

      // The horizontal indicator panel is searched only after all four charts were found, so a
      // missing chart is reported before a missing panel.
      id = R.id.fmtc_indicator_selector_h;
      IndicatorSelectPanelHorizontal fmtcIndicatorSelectorH = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIndicatorSelectorH == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_change;
      LinearLayout fmtcIvActionChange = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvActionChange == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_check;
      LinearLayout fmtcIvActionCheck = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvActionCheck == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_close;
      LinearLayout fmtcIvActionClose = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvActionClose == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_delete;
      LinearLayout fmtcIvActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvActionDelete == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_trade_close;
      LinearLayout fmtcIvActionTradeClose = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvActionTradeClose == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_chart_setting;
      ImageView fmtcIvChartSetting = ViewBindings.findChildViewById(rootView, id);
      if (fmtcIvChartSetting == null) {
        break missingId;
      }

      id = R.id.fmtc_ll_action_button;
      LinearLayout fmtcLlActionButton = ViewBindings.findChildViewById(rootView, id);
      if (fmtcLlActionButton == null) {
        break missingId;
      }

      id = R.id.fmtc_ll_indicator_bar;
      LinearLayout fmtcLlIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (fmtcLlIndicatorBar == null) {
        break missingId;
      }

      id = R.id.fmtc_loading_indicator;
      LoadingIndicatorView fmtcLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fmtcLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.gradient_fade_view;
      ChartGradientFadeView gradientFadeView = ViewBindings.findChildViewById(rootView, id);
      if (gradientFadeView == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast needs the layout root to be a
      // LinearLayout, and the arguments must follow the constructor's parameter order.
      return new FragmentMpTradeChartBinding((LinearLayout) rootView, fmtcChartDrawButton,
          fmtcChartDrawPanel, fmtcChartDrawRedDot, fmtcChartInfoView, fmtcChartPeriodSelector,
          fmtcChartSettingButton, fmtcChartTopBar, fmtcCombinedChart, fmtcCombinedChart1,
          fmtcCombinedChart2, fmtcCombinedChart3, fmtcIndicatorSelectorH, fmtcIvActionChange,
          fmtcIvActionCheck, fmtcIvActionClose, fmtcIvActionDelete, fmtcIvActionTradeClose,
          fmtcIvChartSetting, fmtcLlActionButton, fmtcLlIndicatorBar, fmtcLoadingIndicator,
          gradientFadeView);
    }
    // The resource name has the form package:type/entry, which identifies the first missing view
    // by name and not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
