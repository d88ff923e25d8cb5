/*
 * Gives typed access to the views of R.layout.activity_forex_trade_setting: a LinearLayout root
 * plus fourteen descendants (eight LinearLayouts, three Switches, one TextView and two ImageViews)
 * as public final fields. Inflation and binding are split: inflate creates the tree and optionally
 * adds it to a parent, then bind resolves each ID in turn. bind returns only a fully populated
 * instance; the first ID it cannot find ends it with a NullPointerException.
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
 * Holds references only; it does not inflate, observe or update any view once constructed.
 */
public final class ActivityForexTradeSettingBinding implements ViewBinding {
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
   * Positional parameters in the same order as the fields; the call at the end of bind must keep
   * this order, since same-typed arguments swapped there would still compile.
   */
  private ActivityForexTradeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aftsLlChartHeightSetting, @NonNull LinearLayout aftsLlChartStyleCandle,
      @NonNull LinearLayout aftsLlChartStyleLine, @NonNull LinearLayout aftsLlIndicatorSettings,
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
   * Returns the root handed to bind; it is the ancestor of every field above.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_* XML attributes do
   * not become layout params.
   */
  @NonNull
  public static ActivityForexTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityForexTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root itself, which bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_forex_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; bind checks only descendants by ID and casts the root last,
   * so a wrong root type fails with ClassCastException after all fourteen lookups pass.
   */
  @NonNull
  public static ActivityForexTradeSettingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so it still names the failing lookup when control breaks out of
    // the block.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null wins: if afts_ll_chart_height_setting and
      // iv_check_line are both missing, only afts_ll_chart_height_setting is named.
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
      // The assignment casts the found view to Switch, so a different widget under
      // afts_switch_show_ask throws ClassCastException instead of failing the null check.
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

      // Only reachable after all fourteen lookups returned non-null views.
      return new ActivityForexTradeSettingBinding((LinearLayout) rootView, aftsLlChartHeightSetting,
          aftsLlChartStyleCandle, aftsLlChartStyleLine, aftsLlIndicatorSettings, aftsLlShowBid,
          aftsLlShowHighest, aftsLlShowOrder, aftsLlShowOrderType, aftsSwitchShowAsk,
          aftsSwitchShowHighest, aftsSwitchShowOrder, aftsTvHeightChartSetting, ivCheckCandle,
          ivCheckLine);
    }
    // getResourceName expands the int ID to package:id/name for the message; throwing instead of
    // returning null means callers get either a complete binding or an exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
