/*
 * Gives typed access to the views of R.layout.activity_forex_trade_setting2: a LinearLayout root
 * plus sixteen descendants (ten LinearLayouts, three Switches, one TextView and two ImageViews)
 * held in public final fields. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing tree to bind. Both paths end in bind, which resolves every ID and
 * either returns a complete binding or throws. No field is ever null on a constructed instance,
 * and the class holds no other state.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Final and without public constructors; each instance belongs to one inflated tree and its fields
 * never change after bind.
 */
public final class ActivityForexTradeSetting2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aftsLlChartHeightSetting;

  @NonNull
  public final LinearLayout aftsLlChartStyleCandle;

  @NonNull
  public final LinearLayout aftsLlChartStyleLine;

  @NonNull
  public final LinearLayout aftsLlIndicatorSettings;

  @NonNull
  public final LinearLayout aftsLlLayout;

  @NonNull
  public final LinearLayout aftsLlPeriodChart;

  @NonNull
  public final LinearLayout aftsLlShowBid;

  @NonNull
  public final LinearLayout aftsLlShowHighest;

  @NonNull
  public final LinearLayout aftsLlShowOrder;

  @NonNull
  public final LinearLayout aftsLlShowOrderType;

  @NonNull
  public final Switch aftsSwitchShowAsk;

  @NonNull
  public final Switch aftsSwitchShowHighest;

  @NonNull
  public final Switch aftsSwitchShowOrder;

  @NonNull
  public final TextView aftsTvHeightChartSetting;

  @NonNull
  public final ImageView ivCheckCandle;

  @NonNull
  public final ImageView ivCheckLine;

  /**
   * Called only from bind; arguments are positional and ten of them are LinearLayouts, so their
   * order in the call in bind must match this list exactly.
   */
  private ActivityForexTradeSetting2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aftsLlChartHeightSetting, @NonNull LinearLayout aftsLlChartStyleCandle,
      @NonNull LinearLayout aftsLlChartStyleLine, @NonNull LinearLayout aftsLlIndicatorSettings,
      @NonNull LinearLayout aftsLlLayout, @NonNull LinearLayout aftsLlPeriodChart,
      @NonNull LinearLayout aftsLlShowBid, @NonNull LinearLayout aftsLlShowHighest,
      @NonNull LinearLayout aftsLlShowOrder, @NonNull LinearLayout aftsLlShowOrderType,
      @NonNull Switch aftsSwitchShowAsk, @NonNull Switch aftsSwitchShowHighest,
      @NonNull Switch aftsSwitchShowOrder, @NonNull TextView aftsTvHeightChartSetting,
      @NonNull ImageView ivCheckCandle, @NonNull ImageView ivCheckLine) {
    this.rootView = rootView;
    this.aftsLlChartHeightSetting = aftsLlChartHeightSetting;
    this.aftsLlChartStyleCandle = aftsLlChartStyleCandle;
    this.aftsLlChartStyleLine = aftsLlChartStyleLine;
    this.aftsLlIndicatorSettings = aftsLlIndicatorSettings;
    this.aftsLlLayout = aftsLlLayout;
    this.aftsLlPeriodChart = aftsLlPeriodChart;
    this.aftsLlShowBid = aftsLlShowBid;
    this.aftsLlShowHighest = aftsLlShowHighest;
    this.aftsLlShowOrder = aftsLlShowOrder;
    this.aftsLlShowOrderType = aftsLlShowOrderType;
    this.aftsSwitchShowAsk = aftsSwitchShowAsk;
    this.aftsSwitchShowHighest = aftsSwitchShowHighest;
    this.aftsSwitchShowOrder = aftsSwitchShowOrder;
    this.aftsTvHeightChartSetting = aftsTvHeightChartSetting;
    this.ivCheckCandle = ivCheckCandle;
    this.ivCheckLine = ivCheckLine;
  }

  /**
   * Returns the root passed to bind, the outermost view of the bound tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForexTradeSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it is dereferenced without a check.
   */
  @NonNull
  public static ActivityForexTradeSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root, not parent;
    // parent only contributes layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_forex_trade_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails unless rootView is a LinearLayout whose descendants include all sixteen IDs; a wrong
   * root type passes the lookups and then throws ClassCastException at the cast.
   */
  @NonNull
  public static ActivityForexTradeSetting2Binding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress out of the labeled block, so the error path knows
    // which view was missing.
    int id;
    // Every null lookup breaks out of this block, skipping the return; the code after the block is
    // therefore the single failure path.
    missingId: {
      id = R.id.afts_ll_chart_height_setting;
      LinearLayout aftsLlChartHeightSetting = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlChartHeightSetting == null) {
        break missingId;
      }

      id = R.id.afts_ll_chart_style_candle;
      LinearLayout aftsLlChartStyleCandle = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlChartStyleCandle == null) {
        break missingId;
      }

      id = R.id.afts_ll_chart_style_line;
      LinearLayout aftsLlChartStyleLine = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlChartStyleLine == null) {
        break missingId;
      }

      id = R.id.afts_ll_indicator_settings;
      LinearLayout aftsLlIndicatorSettings = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlIndicatorSettings == null) {
        break missingId;
      }

      // Lookups stop at the first null in this order, so if afts_ll_layout and
      // afts_switch_show_order are both absent, only afts_ll_layout is reported.
      id = R.id.afts_ll_layout;
      LinearLayout aftsLlLayout = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlLayout == null) {
        break missingId;
      }

      id = R.id.afts_ll_period_chart;
      LinearLayout aftsLlPeriodChart = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlPeriodChart == null) {
        break missingId;
      }

      id = R.id.afts_ll_show_bid;
      LinearLayout aftsLlShowBid = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlShowBid == null) {
        break missingId;
      }

      id = R.id.afts_ll_show_highest;
      LinearLayout aftsLlShowHighest = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlShowHighest == null) {
        break missingId;
      }

      id = R.id.afts_ll_show_order;
      LinearLayout aftsLlShowOrder = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlShowOrder == null) {
        break missingId;
      }

      id = R.id.afts_ll_show_order_type;
      LinearLayout aftsLlShowOrderType = ViewBindings.findChildViewById(rootView, id);
      if (aftsLlShowOrderType == null) {
        break missingId;
      }

      id = R.id.afts_switch_show_ask;
      // The assignment casts the found view to Switch, so a different widget class under this ID
      // throws ClassCastException rather than reaching the null check.
      Switch aftsSwitchShowAsk = ViewBindings.findChildViewById(rootView, id);
      if (aftsSwitchShowAsk == null) {
        break missingId;
      }

      id = R.id.afts_switch_show_highest;
      Switch aftsSwitchShowHighest = ViewBindings.findChildViewById(rootView, id);
      if (aftsSwitchShowHighest == null) {
        break missingId;
      }

      id = R.id.afts_switch_show_order;
      Switch aftsSwitchShowOrder = ViewBindings.findChildViewById(rootView, id);
      if (aftsSwitchShowOrder == null) {
        break missingId;
      }

      id = R.id.afts_tv_height_chart_setting;
      TextView aftsTvHeightChartSetting = ViewBindings.findChildViewById(rootView, id);
      if (aftsTvHeightChartSetting == null) {
        break missingId;
      }

      id = R.id.iv_check_candle;
      ImageView ivCheckCandle = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCandle == null) {
        break missingId;
      }

      id = R.id.iv_check_line;
      ImageView ivCheckLine = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckLine == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the root cast happens last.
      return new ActivityForexTradeSetting2Binding((LinearLayout) rootView,
          aftsLlChartHeightSetting, aftsLlChartStyleCandle, aftsLlChartStyleLine,
          aftsLlIndicatorSettings, aftsLlLayout, aftsLlPeriodChart, aftsLlShowBid,
          aftsLlShowHighest, aftsLlShowOrder, aftsLlShowOrderType, aftsSwitchShowAsk,
          aftsSwitchShowHighest, aftsSwitchShowOrder, aftsTvHeightChartSetting, ivCheckCandle,
          ivCheckLine);
    }
    // getResourceName yields the ID's package:id/name form for the message, which names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
