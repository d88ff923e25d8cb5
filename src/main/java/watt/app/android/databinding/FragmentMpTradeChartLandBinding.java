/*
 * Holds typed references to the views of the fragment_mp_trade_chart_land layout, whose root is a
 * LinearLayout: the chart views, the draw panel and its button, the action and indicator bars, the
 * loading indicator and the gradient fade view. A caller gets an instance from inflate, which
 * builds the view tree from the layout resource and passes its root on, or from bind, when the
 * tree already exists. bind looks up every required child by id. Only when all are found does it
 * call the private constructor, which stores them in final fields. getRoot hands back the root so
 * a fragment can use it as its view.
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
import watt.app.android.view.indicatorselect.IndicatorSelectPanelVertical;

/**
 * 横屏
 */
public final class FragmentMpTradeChartLandBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; it is the view bind was given, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView drawButton;

  @NonNull
  public final MyCombinedChartDrawPanel drawPanel;

  @NonNull
  public final View drawRedDot;

  @NonNull
  public final ChartInfoView chartInfoView;

  @NonNull
  public final WtChartPeriodSelector chartPeriodSelector;

  @NonNull
  public final ImageView chartSettingButton;

  @NonNull
  public final LinearLayout chartTopBar;

  /**
   * The four MyCombinedChart fields come from four separate ids, fmtc_combined_chart and
   * fmtc_combined_chart1 to fmtc_combined_chart3, so each one refers to its own chart view.
   */
  @NonNull
  public final MyCombinedChart combinedChart;

  @NonNull
  public final MyCombinedChart combinedChart1;

  @NonNull
  public final MyCombinedChart combinedChart2;

  @NonNull
  public final MyCombinedChart combinedChart3;

  /**
   * Filled from the view with id fmtc_indicator_selector_h, so search the layout for that id, not
   * for the field's name.
   */
  @NonNull
  public final IndicatorSelectPanelVertical indicatorSelectorVertical;

  @NonNull
  public final LinearLayout actionChange;

  @NonNull
  public final LinearLayout actionCheck;

  @NonNull
  public final LinearLayout actionClose;

  @NonNull
  public final LinearLayout actionDelete;

  @NonNull
  public final LinearLayout actionTradeClose;

  @NonNull
  public final ImageView chartSettingIcon;

  @NonNull
  public final LinearLayout actionButtons;

  @NonNull
  public final LinearLayout indicatorBar;

  @NonNull
  public final LoadingIndicatorView loadingIndicator;

  @NonNull
  public final ChartGradientFadeView gradientFadeView;

  /**
   * Within this class only bind calls this constructor, and only after every lookup has returned a
   * non-null view, so none of these final fields is ever null once set here.
   */
  private FragmentMpTradeChartLandBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView drawButton, @NonNull MyCombinedChartDrawPanel drawPanel,
      @NonNull View drawRedDot, @NonNull ChartInfoView chartInfoView,
      @NonNull WtChartPeriodSelector chartPeriodSelector, @NonNull ImageView chartSettingButton,
      @NonNull LinearLayout chartTopBar, @NonNull MyCombinedChart combinedChart,
      @NonNull MyCombinedChart combinedChart1, @NonNull MyCombinedChart combinedChart2,
      @NonNull MyCombinedChart combinedChart3,
      @NonNull IndicatorSelectPanelVertical indicatorSelectorVertical,
      @NonNull LinearLayout actionChange, @NonNull LinearLayout actionCheck,
      @NonNull LinearLayout actionClose, @NonNull LinearLayout actionDelete,
      @NonNull LinearLayout actionTradeClose, @NonNull ImageView chartSettingIcon,
      @NonNull LinearLayout actionButtons, @NonNull LinearLayout indicatorBar,
      @NonNull LoadingIndicatorView loadingIndicator,
      @NonNull ChartGradientFadeView gradientFadeView) {
    this.rootView = rootView;
    this.drawButton = drawButton;
    this.drawPanel = drawPanel;
    this.drawRedDot = drawRedDot;
    this.chartInfoView = chartInfoView;
    this.chartPeriodSelector = chartPeriodSelector;
    this.chartSettingButton = chartSettingButton;
    this.chartTopBar = chartTopBar;
    this.combinedChart = combinedChart;
    this.combinedChart1 = combinedChart1;
    this.combinedChart2 = combinedChart2;
    this.combinedChart3 = combinedChart3;
    this.indicatorSelectorVertical = indicatorSelectorVertical;
    this.actionChange = actionChange;
    this.actionCheck = actionCheck;
    this.actionClose = actionClose;
    this.actionDelete = actionDelete;
    this.actionTradeClose = actionTradeClose;
    this.chartSettingIcon = chartSettingIcon;
    this.actionButtons = actionButtons;
    this.indicatorBar = indicatorBar;
    this.loadingIndicator = loadingIndicator;
    this.gradientFadeView = gradientFadeView;
  }

  /**
   * Returns the same root instance for the whole life of the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMpTradeChartLandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpTradeChartLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a given parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.fragment_mp_trade_chart_land, parent, false);
    // Attaching is done here by hand after inflation; with attachToParent true the parent must not
    // be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMpTradeChartLandBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed.
    int id;
    // Each step sets id first and then searches the root's descendants for it, and the first null
    // result breaks out and skips the constructor. For example, if fmtc_chart_draw_button is found
    // but fmtc_chart_draw_panel is not, id equals R.id.fmtc_chart_draw_panel at the break and the
    // later lookups never run.
    missingId: {
      id = R.id.fmtc_chart_draw_button;
      ImageView drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_draw_panel;
      MyCombinedChartDrawPanel drawPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawPanel == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_draw_red_dot;
      View drawRedDot = ViewBindings.findChildViewById(rootView, id);
      if (drawRedDot == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_info_view;
      ChartInfoView chartInfoView = ViewBindings.findChildViewById(rootView, id);
      if (chartInfoView == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_period_selector;
      WtChartPeriodSelector chartPeriodSelector = ViewBindings.findChildViewById(rootView, id);
      if (chartPeriodSelector == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_setting_button;
      ImageView chartSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (chartSettingButton == null) {
        break missingId;
      }

      id = R.id.fmtc_chart_top_bar;
      LinearLayout chartTopBar = ViewBindings.findChildViewById(rootView, id);
      if (chartTopBar == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart;
      MyCombinedChart combinedChart = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart1;
      MyCombinedChart combinedChart1 = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart1 == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart2;
      MyCombinedChart combinedChart2 = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart2 == null) {
        break missingId;
      }

      id = R.id.fmtc_combined_chart3;
      MyCombinedChart combinedChart3 = ViewBindings.findChildViewById(rootView, id);
      if (combinedChart3 == null) {
        break missingId;
      }

      id = R.id.fmtc_indicator_selector_h;
      IndicatorSelectPanelVertical indicatorSelectorVertical = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSelectorVertical == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_change;
      LinearLayout actionChange = ViewBindings.findChildViewById(rootView, id);
      if (actionChange == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_check;
      LinearLayout actionCheck = ViewBindings.findChildViewById(rootView, id);
      if (actionCheck == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_close;
      LinearLayout actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_delete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_action_trade_close;
      LinearLayout actionTradeClose = ViewBindings.findChildViewById(rootView, id);
      if (actionTradeClose == null) {
        break missingId;
      }

      id = R.id.fmtc_iv_chart_setting;
      ImageView chartSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartSettingIcon == null) {
        break missingId;
      }

      id = R.id.fmtc_ll_action_button;
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.fmtc_ll_indicator_bar;
      LinearLayout indicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar == null) {
        break missingId;
      }

      id = R.id.fmtc_loading_indicator;
      LoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.gradient_fade_view;
      ChartGradientFadeView gradientFadeView = ViewBindings.findChildViewById(rootView, id);
      if (gradientFadeView == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, even when every child was found.
      return new FragmentMpTradeChartLandBinding((LinearLayout) rootView, drawButton, drawPanel,
          drawRedDot, chartInfoView, chartPeriodSelector, chartSettingButton, chartTopBar,
          combinedChart, combinedChart1, combinedChart2, combinedChart3, indicatorSelectorVertical,
          actionChange, actionCheck, actionClose, actionDelete, actionTradeClose, chartSettingIcon,
          actionButtons, indicatorBar, loadingIndicator, gradientFadeView);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, and no partial binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
