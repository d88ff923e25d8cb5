/*
 * Binds the activity_choose_alert_type layout, exposing eleven LinearLayout rows under a
 * LinearLayout root. The inflate overloads build the tree and hand it to bind, which looks up the
 * eleven ids in a fixed order and either returns a binding holding all of them or throws, naming
 * the first missing id. Each field is final and non-null, set once by the private constructor.
 * Calling code reaches the rows only through these fields, with no lookups of its own.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Implements ViewBinding; one instance wraps one tree, and getRoot returns its LinearLayout root.
 */
public final class ActivityChooseAlertTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eleven rows are separate LinearLayout fields with no shared list, so any code that treats
   * them as a group must name each field.
   */
  @NonNull
  public final LinearLayout llAlertTypeBuysellPrice;

  @NonNull
  public final LinearLayout llAlertTypeFiveMinPoint;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorAdx;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorBoll;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorEma;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorKd;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorMa;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorMacd;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorRsi;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorSar;

  @NonNull
  public final LinearLayout llAlertTypeIndicatorWr;

  /**
   * Private, so only bind creates instances, after checking every argument for null. All eleven
   * row parameters share one type, so a swapped argument in bind would compile unnoticed; the
   * argument order there must follow this list.
   */
  private ActivityChooseAlertTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlertTypeBuysellPrice, @NonNull LinearLayout llAlertTypeFiveMinPoint,
      @NonNull LinearLayout llAlertTypeIndicatorAdx, @NonNull LinearLayout llAlertTypeIndicatorBoll,
      @NonNull LinearLayout llAlertTypeIndicatorEma, @NonNull LinearLayout llAlertTypeIndicatorKd,
      @NonNull LinearLayout llAlertTypeIndicatorMa, @NonNull LinearLayout llAlertTypeIndicatorMacd,
      @NonNull LinearLayout llAlertTypeIndicatorRsi, @NonNull LinearLayout llAlertTypeIndicatorSar,
      @NonNull LinearLayout llAlertTypeIndicatorWr) {
    this.rootView = rootView;
    this.llAlertTypeBuysellPrice = llAlertTypeBuysellPrice;
    this.llAlertTypeFiveMinPoint = llAlertTypeFiveMinPoint;
    this.llAlertTypeIndicatorAdx = llAlertTypeIndicatorAdx;
    this.llAlertTypeIndicatorBoll = llAlertTypeIndicatorBoll;
    this.llAlertTypeIndicatorEma = llAlertTypeIndicatorEma;
    this.llAlertTypeIndicatorKd = llAlertTypeIndicatorKd;
    this.llAlertTypeIndicatorMa = llAlertTypeIndicatorMa;
    this.llAlertTypeIndicatorMacd = llAlertTypeIndicatorMacd;
    this.llAlertTypeIndicatorRsi = llAlertTypeIndicatorRsi;
    this.llAlertTypeIndicatorSar = llAlertTypeIndicatorSar;
    this.llAlertTypeIndicatorWr = llAlertTypeIndicatorWr;
  }

  /**
   * Returns the root passed to bind, the same view that inflate attached to parent when asked.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseAlertTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot resolve the root's layout_ attributes into
    // LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseAlertTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the root itself rather
    // than parent, and parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_choose_alert_type, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws with the tree already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityChooseAlertTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView and returns null on no match. The cast to
      // LinearLayout happens at this assignment, so a view of another type under the id throws
      // ClassCastException instead of being reported as missing.
      id = R.id.ll_alert_type_buysell_price;
      LinearLayout llAlertTypeBuysellPrice = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeBuysellPrice == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_five_min_point;
      LinearLayout llAlertTypeFiveMinPoint = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeFiveMinPoint == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_adx;
      LinearLayout llAlertTypeIndicatorAdx = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorAdx == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_boll;
      LinearLayout llAlertTypeIndicatorBoll = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorBoll == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_ema;
      LinearLayout llAlertTypeIndicatorEma = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorEma == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_kd;
      LinearLayout llAlertTypeIndicatorKd = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorKd == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_ma;
      LinearLayout llAlertTypeIndicatorMa = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorMa == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_macd;
      LinearLayout llAlertTypeIndicatorMacd = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorMacd == null) {
        // Example: if ll_alert_type_indicator_macd is missing, the break leaves id on that
        // resource, the RSI, SAR and WR lookups never run, and the message names the MACD id.
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_rsi;
      LinearLayout llAlertTypeIndicatorRsi = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorRsi == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_sar;
      LinearLayout llAlertTypeIndicatorSar = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorSar == null) {
        break missingId;
      }

      id = R.id.ll_alert_type_indicator_wr;
      LinearLayout llAlertTypeIndicatorWr = ViewBindings.findChildViewById(rootView, id);
      if (llAlertTypeIndicatorWr == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. The root cast to LinearLayout can still
      // throw if the tree has a root of another type.
      return new ActivityChooseAlertTypeBinding((LinearLayout) rootView, llAlertTypeBuysellPrice,
          llAlertTypeFiveMinPoint, llAlertTypeIndicatorAdx, llAlertTypeIndicatorBoll,
          llAlertTypeIndicatorEma, llAlertTypeIndicatorKd, llAlertTypeIndicatorMa,
          llAlertTypeIndicatorMacd, llAlertTypeIndicatorRsi, llAlertTypeIndicatorSar,
          llAlertTypeIndicatorWr);
    }
    // getResourceName gives the id in package:id/entry form, so the NullPointerException message
    // names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
