/*
 * Gives typed access to the views of the trade chart layout. inflate builds the view tree from the
 * layout resource and passes its root to bind. bind finds eleven required child views by id and
 * hands them, with the root, to the private constructor. A caller either inflates the layout here
 * or binds a tree that already exists, then adds getRoot to the screen and uses the public fields
 * to reach each view. The fields are final and set once, so a binding always refers to the tree it
 * was built from.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtChartPeriodSelector;
import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.ChartView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.graffiti.ChartDrawPanel;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelHorizontal;
import watt.app.android.view.indicatorselect.IndicatorSelectPanelVertical;

/**
 * Only bind creates instances, so each one holds all eleven views non-null.
 */
public final class FragmentTradeChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChartDrawPanel chartDrawPanel;

  @NonNull
  public final LinearLayout hIndicatorBar;

  @NonNull
  public final IndicatorSelectPanelHorizontal horizontalIndicatorSelector;

  @NonNull
  public final IndicatorSelectPanelVertical verticalIndicatorSelector;

  @NonNull
  public final ChartInfoView chartInfoView;

  @NonNull
  public final WtChartPeriodSelector chartPeriodSelector;

  @NonNull
  public final ImageView chartSetting1;

  @NonNull
  public final ImageView chartSetting2;

  @NonNull
  public final LinearLayout vIndicatorBar;

  @NonNull
  public final ChartView chartView;

  @NonNull
  public final LoadingIndicatorView loadingIndicator;

  /**
   * Arguments are matched by position, so their order must stay the same as in the call at the end
   * of bind.
   */
  private FragmentTradeChartBinding(@NonNull FrameLayout rootView,
      @NonNull ChartDrawPanel chartDrawPanel, @NonNull LinearLayout hIndicatorBar,
      @NonNull IndicatorSelectPanelHorizontal horizontalIndicatorSelector,
      @NonNull IndicatorSelectPanelVertical verticalIndicatorSelector,
      @NonNull ChartInfoView chartInfoView, @NonNull WtChartPeriodSelector chartPeriodSelector,
      @NonNull ImageView chartSetting1, @NonNull ImageView chartSetting2,
      @NonNull LinearLayout vIndicatorBar, @NonNull ChartView chartView,
      @NonNull LoadingIndicatorView loadingIndicator) {
    this.rootView = rootView;
    this.chartDrawPanel = chartDrawPanel;
    this.hIndicatorBar = hIndicatorBar;
    this.horizontalIndicatorSelector = horizontalIndicatorSelector;
    this.verticalIndicatorSelector = verticalIndicatorSelector;
    this.chartInfoView = chartInfoView;
    this.chartPeriodSelector = chartPeriodSelector;
    this.chartSetting1 = chartSetting1;
    this.chartSetting2 = chartSetting2;
    this.vIndicatorBar = vIndicatorBar;
    this.chartView = chartView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one and stays detached; the caller
   * attaches getRoot itself.
   */
  @NonNull
  public static FragmentTradeChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting layout params. Attaching here
    // would make inflate return the parent instead of the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_trade_chart, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every step stores its id before searching, so a break leaves id naming the view that failed.
    // For example, if chart_info_view is absent, the four views before it are found, id holds
    // R.id.chart_info_view, and the six after it are never searched.
    missingId: {
      id = R.id.chart_draw_panel;
      // findChildViewById returns null when no view below the root has the id. Its result is cast
      // to the local's type, so a view of another class at this id throws ClassCastException
      // instead.
      ChartDrawPanel chartDrawPanel = ViewBindings.findChildViewById(rootView, id);
      if (chartDrawPanel == null) {
        break missingId;
      }

      id = R.id.chart_h_indicator_bar;
      LinearLayout hIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (hIndicatorBar == null) {
        break missingId;
      }

      id = R.id.chart_indicator_selector_p;
      IndicatorSelectPanelHorizontal horizontalIndicatorSelector = ViewBindings.findChildViewById(rootView, id);
      if (horizontalIndicatorSelector == null) {
        break missingId;
      }

      id = R.id.chart_indicator_selector_v;
      IndicatorSelectPanelVertical verticalIndicatorSelector = ViewBindings.findChildViewById(rootView, id);
      if (verticalIndicatorSelector == null) {
        break missingId;
      }

      id = R.id.chart_info_view;
      ChartInfoView chartInfoView = ViewBindings.findChildViewById(rootView, id);
      if (chartInfoView == null) {
        break missingId;
      }

      id = R.id.chart_period_selector;
      WtChartPeriodSelector chartPeriodSelector = ViewBindings.findChildViewById(rootView, id);
      if (chartPeriodSelector == null) {
        break missingId;
      }

      id = R.id.chart_setting1;
      ImageView chartSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (chartSetting1 == null) {
        break missingId;
      }

      id = R.id.chart_setting2;
      ImageView chartSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (chartSetting2 == null) {
        break missingId;
      }

      id = R.id.chart_v_indicator_bar;
      LinearLayout vIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (vIndicatorBar == null) {
        break missingId;
      }

      id = R.id.chart_view;
      ChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      LoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast requires the layout's top view to
      // be a FrameLayout.
      return new FragmentTradeChartBinding((FrameLayout) rootView, chartDrawPanel, hIndicatorBar,
          horizontalIndicatorSelector, verticalIndicatorSelector, chartInfoView, chartPeriodSelector,
          chartSetting1, chartSetting2, vIndicatorBar, chartView, loadingIndicator);
    }
    // getResourceName yields the full name of the id, in package:type/entry form, so the message
    // points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
