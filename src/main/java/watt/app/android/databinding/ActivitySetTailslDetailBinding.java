/*
 * Binds the activity_set_tailsl_detail layout, whose root is a ScrollView, to fourteen child
 * references plus the root: eleven TextViews, one plain View named view, and two WtNumberTicker
 * widgets. inflate creates the tree and forwards it to bind. bind looks up each ID below the root
 * in a fixed order and builds the holder only when all fourteen are found. The fields are final
 * and public, so a caller keeps one instance per inflated tree and reads the views straight from
 * it; getRoot returns the ScrollView for display.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtNumberTicker;

public final class ActivitySetTailslDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvAstadCurrentPrice;

  @NonNull
  public final TextView tvAstadCurrentPriceHint;

  @NonNull
  public final TextView tvAstadCurrentProfit;

  @NonNull
  public final TextView tvAstadCurrentProfitHint;

  @NonNull
  public final TextView tvAstadSave;

  @NonNull
  public final TextView tvAstadTrackingPointsHint;

  @NonNull
  public final TextView tvAstadTrackingPointsLimitHint;

  @NonNull
  public final TextView tvAstadTrackingPointsLimitWarn;

  @NonNull
  public final TextView tvAstadTrackingStepsHint;

  @NonNull
  public final TextView tvAstadTrackingStepsLimitHint;

  @NonNull
  public final TextView tvAstadTrackingStepsLimitWarn;

  /**
   * Bound from the ID view and typed as plain View, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The two WtNumberTicker fields are found and cast like the TextViews. findChildViewById has a
   * generic return type, which makes the assignment compile, so a layout element of another class
   * under that ID fails at runtime with ClassCastException.
   */
  @NonNull
  public final WtNumberTicker wntAstadTrackingPoints;

  @NonNull
  public final WtNumberTicker wntAstadTrackingSteps;

  private ActivitySetTailslDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView tvAstadCurrentPrice, @NonNull TextView tvAstadCurrentPriceHint,
      @NonNull TextView tvAstadCurrentProfit, @NonNull TextView tvAstadCurrentProfitHint,
      @NonNull TextView tvAstadSave, @NonNull TextView tvAstadTrackingPointsHint,
      @NonNull TextView tvAstadTrackingPointsLimitHint,
      @NonNull TextView tvAstadTrackingPointsLimitWarn, @NonNull TextView tvAstadTrackingStepsHint,
      @NonNull TextView tvAstadTrackingStepsLimitHint,
      @NonNull TextView tvAstadTrackingStepsLimitWarn, @NonNull View view,
      @NonNull WtNumberTicker wntAstadTrackingPoints, @NonNull WtNumberTicker wntAstadTrackingSteps) {
    this.rootView = rootView;
    this.tvAstadCurrentPrice = tvAstadCurrentPrice;
    this.tvAstadCurrentPriceHint = tvAstadCurrentPriceHint;
    this.tvAstadCurrentProfit = tvAstadCurrentProfit;
    this.tvAstadCurrentProfitHint = tvAstadCurrentProfitHint;
    this.tvAstadSave = tvAstadSave;
    this.tvAstadTrackingPointsHint = tvAstadTrackingPointsHint;
    this.tvAstadTrackingPointsLimitHint = tvAstadTrackingPointsLimitHint;
    this.tvAstadTrackingPointsLimitWarn = tvAstadTrackingPointsLimitWarn;
    this.tvAstadTrackingStepsHint = tvAstadTrackingStepsHint;
    this.tvAstadTrackingStepsLimitHint = tvAstadTrackingStepsLimitHint;
    this.tvAstadTrackingStepsLimitWarn = tvAstadTrackingStepsLimitWarn;
    this.view = view;
    this.wntAstadTrackingPoints = wntAstadTrackingPoints;
    this.wntAstadTrackingSteps = wntAstadTrackingSteps;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTailslDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTailslDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. With a parent present, the inflater still builds
    // matching layout parameters, and addView below attaches once, only when requested, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_tailsl_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTailslDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break leaves id on the first absent view. The
    // lookups run top to bottom in this fixed order, which decides which ID the error reports when
    // several are missing.
    missingId: {
      id = R.id.tv_astad_current_price;
      TextView tvAstadCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_astad_current_price_hint;
      TextView tvAstadCurrentPriceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadCurrentPriceHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_current_profit;
      TextView tvAstadCurrentProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadCurrentProfit == null) {
        break missingId;
      }

      id = R.id.tv_astad_current_profit_hint;
      TextView tvAstadCurrentProfitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadCurrentProfitHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_save;
      TextView tvAstadSave = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadSave == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_points_hint;
      TextView tvAstadTrackingPointsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingPointsHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_points_limit_hint;
      TextView tvAstadTrackingPointsLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingPointsLimitHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_points_limit_warn;
      TextView tvAstadTrackingPointsLimitWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingPointsLimitWarn == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_steps_hint;
      TextView tvAstadTrackingStepsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingStepsHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_steps_limit_hint;
      TextView tvAstadTrackingStepsLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingStepsLimitHint == null) {
        break missingId;
      }

      id = R.id.tv_astad_tracking_steps_limit_warn;
      TextView tvAstadTrackingStepsLimitWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvAstadTrackingStepsLimitWarn == null) {
        break missingId;
      }

      // The element with ID view is only checked for presence; any View subclass passes.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wnt_astad_tracking_points;
      WtNumberTicker wntAstadTrackingPoints = ViewBindings.findChildViewById(rootView, id);
      if (wntAstadTrackingPoints == null) {
        break missingId;
      }

      id = R.id.wnt_astad_tracking_steps;
      WtNumberTicker wntAstadTrackingSteps = ViewBindings.findChildViewById(rootView, id);
      if (wntAstadTrackingSteps == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the layout root to be
      // a ScrollView.
      return new ActivitySetTailslDetailBinding((ScrollView) rootView, tvAstadCurrentPrice,
          tvAstadCurrentPriceHint, tvAstadCurrentProfit, tvAstadCurrentProfitHint, tvAstadSave,
          tvAstadTrackingPointsHint, tvAstadTrackingPointsLimitHint, tvAstadTrackingPointsLimitWarn,
          tvAstadTrackingStepsHint, tvAstadTrackingStepsLimitHint, tvAstadTrackingStepsLimitWarn,
          view, wntAstadTrackingPoints, wntAstadTrackingSteps);
    }
    // On the error path, the resource name replaces the bare integer in the message, for example
    // package:id/tv_astad_save when that TextView is absent. The exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
