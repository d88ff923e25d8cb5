/*
 * Binds the close layout: a root LinearLayout with a ConstraintLayout, a nested LinearLayout, two
 * WtNumberTicker views and eight TextViews, all held as public final fields. Callers get an
 * instance through inflate or bind, and inflate always ends in bind. bind looks up the twelve ids
 * in a fixed order, returning the binding only when every view was found and otherwise throwing
 * for the first absent one.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtNumberTicker;

public final class ActivityCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout tpofClDeviation;

  /**
   * Typed as WtNumberTicker, so the view under tpof_nt_deviation must be that class or a subclass
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final WtNumberTicker tpofNtDeviation;

  /**
   * Held as a LinearLayout; bind requires the tpof_nt_deviation_tips view to be one.
   */
  @NonNull
  public final LinearLayout tpofNtDeviationTips;

  @NonNull
  public final WtNumberTicker tpofNtVolume;

  @NonNull
  public final TextView tpofTvDeviationPrice;

  @NonNull
  public final TextView tpofTvDeviationTitle;

  @NonNull
  public final TextView tradeCaTvAll;

  @NonNull
  public final TextView tradeCaTvClose;

  @NonNull
  public final TextView tradeCaTvPrice;

  @NonNull
  public final TextView tradeCaTvProfit;

  @NonNull
  public final TextView tradeCaTvThree;

  @NonNull
  public final TextView tradeCaTvTwo;

  /**
   * Assigns the root and the twelve found views, in an order that matches both the field order and
   * the call at the end of bind.
   */
  private ActivityCloseBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout tpofClDeviation, @NonNull WtNumberTicker tpofNtDeviation,
      @NonNull LinearLayout tpofNtDeviationTips, @NonNull WtNumberTicker tpofNtVolume,
      @NonNull TextView tpofTvDeviationPrice, @NonNull TextView tpofTvDeviationTitle,
      @NonNull TextView tradeCaTvAll, @NonNull TextView tradeCaTvClose,
      @NonNull TextView tradeCaTvPrice, @NonNull TextView tradeCaTvProfit,
      @NonNull TextView tradeCaTvThree, @NonNull TextView tradeCaTvTwo) {
    this.rootView = rootView;
    this.tpofClDeviation = tpofClDeviation;
    this.tpofNtDeviation = tpofNtDeviation;
    this.tpofNtDeviationTips = tpofNtDeviationTips;
    this.tpofNtVolume = tpofNtVolume;
    this.tpofTvDeviationPrice = tpofTvDeviationPrice;
    this.tpofTvDeviationTitle = tpofTvDeviationTitle;
    this.tradeCaTvAll = tradeCaTvAll;
    this.tradeCaTvClose = tradeCaTvClose;
    this.tradeCaTvPrice = tradeCaTvPrice;
    this.tradeCaTvProfit = tradeCaTvProfit;
    this.tradeCaTvThree = tradeCaTvThree;
    this.tradeCaTvTwo = tradeCaTvTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false so the inflater returns the layout root rather than
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    missingId: {
      id = R.id.tpof_cl_deviation;
      ConstraintLayout tpofClDeviation = ViewBindings.findChildViewById(rootView, id);
      if (tpofClDeviation == null) {
        break missingId;
      }

      // Reached only when tpof_cl_deviation exists; a missing ConstraintLayout stops bind before
      // either WtNumberTicker is looked up.
      id = R.id.tpof_nt_deviation;
      WtNumberTicker tpofNtDeviation = ViewBindings.findChildViewById(rootView, id);
      if (tpofNtDeviation == null) {
        break missingId;
      }

      id = R.id.tpof_nt_deviation_tips;
      LinearLayout tpofNtDeviationTips = ViewBindings.findChildViewById(rootView, id);
      if (tpofNtDeviationTips == null) {
        break missingId;
      }

      id = R.id.tpof_nt_volume;
      WtNumberTicker tpofNtVolume = ViewBindings.findChildViewById(rootView, id);
      if (tpofNtVolume == null) {
        break missingId;
      }

      id = R.id.tpof_tv_deviation_price;
      TextView tpofTvDeviationPrice = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvDeviationPrice == null) {
        break missingId;
      }

      id = R.id.tpof_tv_deviation_title;
      TextView tpofTvDeviationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tpofTvDeviationTitle == null) {
        break missingId;
      }

      // Every tpof-prefixed id is checked before any trade_ca id, so with one missing from each
      // group the message names the tpof one.
      id = R.id.trade_ca_tv_all;
      TextView tradeCaTvAll = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvAll == null) {
        break missingId;
      }

      id = R.id.trade_ca_tv_close;
      TextView tradeCaTvClose = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvClose == null) {
        break missingId;
      }

      id = R.id.trade_ca_tv_price;
      TextView tradeCaTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvPrice == null) {
        break missingId;
      }

      id = R.id.trade_ca_tv_profit;
      TextView tradeCaTvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvProfit == null) {
        break missingId;
      }

      id = R.id.trade_ca_tv_three;
      TextView tradeCaTvThree = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvThree == null) {
        break missingId;
      }

      id = R.id.trade_ca_tv_two;
      TextView tradeCaTvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tradeCaTvTwo == null) {
        break missingId;
      }

      // All twelve lookups succeeded. A rootView that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new ActivityCloseBinding((LinearLayout) rootView, tpofClDeviation, tpofNtDeviation,
          tpofNtDeviationTips, tpofNtVolume, tpofTvDeviationPrice, tpofTvDeviationTitle,
          tradeCaTvAll, tradeCaTvClose, tradeCaTvPrice, tradeCaTvProfit, tradeCaTvThree,
          tradeCaTvTwo);
    }
    // Example: if only trade_ca_tv_two is absent, the first eleven checks pass and id is
    // R.id.trade_ca_tv_two at the break, so its full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
