/*
 * Binds the custom_tp_sl layout: a LinearLayout root, four EditText fields, two TextViews, and
 * three LinearLayout containers, each paired with an ImageView. inflate builds the view tree from
 * the resource and passes it to bind. bind looks up all twelve children by id in field order
 * before calling the private constructor. If any lookup returns null, it stops at that view and
 * throws a NullPointerException carrying its resource name, so no partly filled instance exists.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityCustomTpSlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customTpSlEt1;

  @NonNull
  public final EditText customTpSlEt2;

  @NonNull
  public final EditText customTpSlEt3;

  @NonNull
  public final EditText customTpSlEt4;

  @NonNull
  public final TextView customTpSlHotKey;

  @NonNull
  public final TextView customTpSlMode;

  /**
   * Each of the containers points, price and profit has a matching ImageView field declared right
   * after it, found separately by its own _iv id.
   */
  @NonNull
  public final LinearLayout customTpSlPoints;

  @NonNull
  public final ImageView customTpSlPointsIv;

  @NonNull
  public final LinearLayout customTpSlPrice;

  @NonNull
  public final ImageView customTpSlPriceIv;

  @NonNull
  public final LinearLayout customTpSlProfit;

  @NonNull
  public final ImageView customTpSlProfitIv;

  /**
   * Private; only bind calls it, with every argument already checked for null.
   */
  private ActivityCustomTpSlBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customTpSlEt1, @NonNull EditText customTpSlEt2,
      @NonNull EditText customTpSlEt3, @NonNull EditText customTpSlEt4,
      @NonNull TextView customTpSlHotKey, @NonNull TextView customTpSlMode,
      @NonNull LinearLayout customTpSlPoints, @NonNull ImageView customTpSlPointsIv,
      @NonNull LinearLayout customTpSlPrice, @NonNull ImageView customTpSlPriceIv,
      @NonNull LinearLayout customTpSlProfit, @NonNull ImageView customTpSlProfitIv) {
    this.rootView = rootView;
    this.customTpSlEt1 = customTpSlEt1;
    this.customTpSlEt2 = customTpSlEt2;
    this.customTpSlEt3 = customTpSlEt3;
    this.customTpSlEt4 = customTpSlEt4;
    this.customTpSlHotKey = customTpSlHotKey;
    this.customTpSlMode = customTpSlMode;
    this.customTpSlPoints = customTpSlPoints;
    this.customTpSlPointsIv = customTpSlPointsIv;
    this.customTpSlPrice = customTpSlPrice;
    this.customTpSlPriceIv = customTpSlPriceIv;
    this.customTpSlProfit = customTpSlProfit;
    this.customTpSlProfitIv = customTpSlProfitIv;
  }

  /**
   * Returns the root LinearLayout that holds all twelve bound children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomTpSlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomTpSlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the inflated root; when
    // attachToParent is true the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_tp_sl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups in order: et1 to et4, hot_key, mode, then points, price and profit, each
   * followed by its _iv image. For instance, if custom_tp_sl_price_iv is missing, the first nine
   * succeed, id ends as R.id.custom_tp_sl_price_iv, and profit and profit_iv are never searched.
   */
  @NonNull
  public static ActivityCustomTpSlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.custom_tp_sl_et1;
      // The declared type fixes an unchecked cast at this assignment, so a view with this id that
      // is not an EditText throws ClassCastException here instead of taking the missing-id path.
      EditText customTpSlEt1 = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlEt1 == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_et2;
      EditText customTpSlEt2 = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlEt2 == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_et3;
      EditText customTpSlEt3 = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlEt3 == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_et4;
      EditText customTpSlEt4 = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlEt4 == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_hot_key;
      TextView customTpSlHotKey = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlHotKey == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_mode;
      TextView customTpSlMode = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlMode == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_points;
      LinearLayout customTpSlPoints = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlPoints == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_points_iv;
      ImageView customTpSlPointsIv = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlPointsIv == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_price;
      LinearLayout customTpSlPrice = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlPrice == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_price_iv;
      ImageView customTpSlPriceIv = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlPriceIv == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_profit;
      LinearLayout customTpSlProfit = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlProfit == null) {
        break missingId;
      }

      id = R.id.custom_tp_sl_profit_iv;
      ImageView customTpSlProfitIv = ViewBindings.findChildViewById(rootView, id);
      if (customTpSlProfitIv == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new ActivityCustomTpSlBinding((LinearLayout) rootView, customTpSlEt1, customTpSlEt2,
          customTpSlEt3, customTpSlEt4, customTpSlHotKey, customTpSlMode, customTpSlPoints,
          customTpSlPointsIv, customTpSlPrice, customTpSlPriceIv, customTpSlProfit,
          customTpSlProfitIv);
    }
    // Reached only through a break; id still holds the id that failed, and getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
