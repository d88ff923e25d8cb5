/*
 * Turns the fragment_mp_chart_v2 layout into one object that holds typed references to its root
 * LinearLayout and 21 of its descendant views. A caller either inflates the layout through one of
 * the inflate overloads, which then passes the new view to bind, or calls bind directly on a view
 * that already exists. bind looks up each id in a fixed order and stops at the first one it cannot
 * find, throwing an exception that names that resource. Every reference is final and is set once
 * in the private constructor, so the object can only be built through bind.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.chart.ChartInfoView;
import watt.app.android.view.chart.LoadingIndicatorView;
import watt.app.android.view.chart.presentation.MpChartIndicatorSelectorView;
import watt.app.android.view.chart.presentation.MpChartPeriodSelectorView;

/**
 * Holds the located views for one inflated layout instance; each field points into that instance's
 * hierarchy and stays valid only as long as that hierarchy is kept.
 */
public final class FragmentMpChartV2Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; its LinearLayout type depends on the cast made in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBar;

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
  public final TextView actionTradeCloseText;

  @NonNull
  public final LinearLayout chartColumn;

  @NonNull
  public final FrameLayout chartFrame;

  @NonNull
  public final ChartInfoView chartInfoView;

  /**
   * Declared as a TextView rather than a button class, so only TextView and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView chartRetryButton;

  @NonNull
  public final LinearLayout chartStatusContainer;

  @NonNull
  public final TextView chartStatusText;

  @NonNull
  public final LinearLayout chartTopBar;

  @NonNull
  public final ImageButton drawButton;

  @NonNull
  public final FrameLayout drawButtonContainer;

  /**
   * Typed as a plain View, so code using it gets only View methods such as visibility changes
   * unless it casts.
   */
  @NonNull
  public final View drawRedDot;

  @NonNull
  public final MpChartIndicatorSelectorView indicatorPanel;

  @NonNull
  public final LoadingIndicatorView loadingIndicatorView;

  @NonNull
  public final MpChartPeriodSelectorView periodSelector;

  @NonNull
  public final ImageButton settingButton;

  private FragmentMpChartV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionBar,
      @NonNull LinearLayout actionChange, @NonNull LinearLayout actionCheck,
      @NonNull LinearLayout actionClose, @NonNull LinearLayout actionDelete,
      @NonNull LinearLayout actionTradeClose, @NonNull TextView actionTradeCloseText,
      @NonNull LinearLayout chartColumn, @NonNull FrameLayout chartFrame,
      @NonNull ChartInfoView chartInfoView, @NonNull TextView chartRetryButton,
      @NonNull LinearLayout chartStatusContainer, @NonNull TextView chartStatusText,
      @NonNull LinearLayout chartTopBar, @NonNull ImageButton drawButton,
      @NonNull FrameLayout drawButtonContainer, @NonNull View drawRedDot,
      @NonNull MpChartIndicatorSelectorView indicatorPanel,
      @NonNull LoadingIndicatorView loadingIndicatorView,
      @NonNull MpChartPeriodSelectorView periodSelector, @NonNull ImageButton settingButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionChange = actionChange;
    this.actionCheck = actionCheck;
    this.actionClose = actionClose;
    this.actionDelete = actionDelete;
    this.actionTradeClose = actionTradeClose;
    this.actionTradeCloseText = actionTradeCloseText;
    this.chartColumn = chartColumn;
    this.chartFrame = chartFrame;
    this.chartInfoView = chartInfoView;
    this.chartRetryButton = chartRetryButton;
    this.chartStatusContainer = chartStatusContainer;
    this.chartStatusText = chartStatusText;
    this.chartTopBar = chartTopBar;
    this.drawButton = drawButton;
    this.drawButtonContainer = drawButtonContainer;
    this.drawRedDot = drawRedDot;
    this.indicatorPanel = indicatorPanel;
    this.loadingIndicatorView = loadingIndicatorView;
    this.periodSelector = periodSelector;
    this.settingButton = settingButton;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout and returns the same object that was
   * passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMpChartV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMpChartV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating always with false means the returned view is the layout root and not the parent,
    // so bind receives the right view. When attachToParent is true the root is added by hand, and
    // parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_mp_chart_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMpChartV2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below still knows which
    // lookup failed.
    int id;
    // Each break jumps past the return to the throw at the end, so construction is reached only
    // when every lookup has succeeded.
    missingId: {
      id = R.id.action_bar;
      // The search runs over rootView's descendants in the order written. For example, if the
      // layout lacked chart_frame, the eight lookups before it would succeed and the block would
      // exit with id set to R.id.chart_frame.
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_change;
      LinearLayout actionChange = ViewBindings.findChildViewById(rootView, id);
      if (actionChange == null) {
        break missingId;
      }

      id = R.id.action_check;
      LinearLayout actionCheck = ViewBindings.findChildViewById(rootView, id);
      if (actionCheck == null) {
        break missingId;
      }

      id = R.id.action_close;
      LinearLayout actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.action_delete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_trade_close;
      LinearLayout actionTradeClose = ViewBindings.findChildViewById(rootView, id);
      if (actionTradeClose == null) {
        break missingId;
      }

      id = R.id.action_trade_close_text;
      TextView actionTradeCloseText = ViewBindings.findChildViewById(rootView, id);
      if (actionTradeCloseText == null) {
        break missingId;
      }

      id = R.id.chart_column;
      LinearLayout chartColumn = ViewBindings.findChildViewById(rootView, id);
      if (chartColumn == null) {
        break missingId;
      }

      id = R.id.chart_frame;
      FrameLayout chartFrame = ViewBindings.findChildViewById(rootView, id);
      if (chartFrame == null) {
        break missingId;
      }

      id = R.id.chart_info_view;
      ChartInfoView chartInfoView = ViewBindings.findChildViewById(rootView, id);
      if (chartInfoView == null) {
        break missingId;
      }

      id = R.id.chart_retry_button;
      TextView chartRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (chartRetryButton == null) {
        break missingId;
      }

      id = R.id.chart_status_container;
      LinearLayout chartStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartStatusContainer == null) {
        break missingId;
      }

      id = R.id.chart_status_text;
      TextView chartStatusText = ViewBindings.findChildViewById(rootView, id);
      if (chartStatusText == null) {
        break missingId;
      }

      id = R.id.chart_top_bar;
      LinearLayout chartTopBar = ViewBindings.findChildViewById(rootView, id);
      if (chartTopBar == null) {
        break missingId;
      }

      id = R.id.draw_button;
      ImageButton drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.draw_button_container;
      FrameLayout drawButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawButtonContainer == null) {
        break missingId;
      }

      id = R.id.draw_red_dot;
      View drawRedDot = ViewBindings.findChildViewById(rootView, id);
      if (drawRedDot == null) {
        break missingId;
      }

      id = R.id.indicator_panel;
      // The custom view types are checked only by assignment. A view found under this id that has
      // a different class fails with a ClassCastException here, not with the missing-view
      // exception.
      MpChartIndicatorSelectorView indicatorPanel = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPanel == null) {
        break missingId;
      }

      id = R.id.loading_indicator_view;
      LoadingIndicatorView loadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.period_selector;
      MpChartPeriodSelectorView periodSelector = ViewBindings.findChildViewById(rootView, id);
      if (periodSelector == null) {
        break missingId;
      }

      id = R.id.setting_button;
      ImageButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Binding a view whose root is some
      // other type throws a ClassCastException here, even though every child lookup succeeded.
      return new FragmentMpChartV2Binding((LinearLayout) rootView, actionBar, actionChange,
          actionCheck, actionClose, actionDelete, actionTradeClose, actionTradeCloseText,
          chartColumn, chartFrame, chartInfoView, chartRetryButton, chartStatusContainer,
          chartStatusText, chartTopBar, drawButton, drawButtonContainer, drawRedDot, indicatorPanel,
          loadingIndicatorView, periodSelector, settingButton);
    }
    // Converts the numeric id into its full resource name, package, type and entry, so the message
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a layout missing several views shows them one at a
    // time as each is added back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
