/*
 * Binds the trade history details layout, a LinearLayout root with seventeen TextViews for detail
 * values. bind looks each one up by id and builds the binding only when all seventeen exist, so
 * callers can fill every field without null checks. Fields, constructor parameters and lookups
 * follow the same name-sorted order, in which 10 through 17 come right after 1 and before 2.
 * Keeping the three in step matters because the constructor matches arguments by position and
 * every parameter has the same type.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityTradeHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each detailValueN is the view with id apd_tv_valuesN, so the number in the field name matches
   * the number in the id.
   */
  @NonNull
  public final TextView detailValue1;

  @NonNull
  public final TextView detailValue10;

  @NonNull
  public final TextView detailValue11;

  @NonNull
  public final TextView detailValue12;

  @NonNull
  public final TextView detailValue13;

  @NonNull
  public final TextView detailValue14;

  @NonNull
  public final TextView detailValue15;

  @NonNull
  public final TextView detailValue16;

  @NonNull
  public final TextView detailValue17;

  @NonNull
  public final TextView detailValue2;

  @NonNull
  public final TextView detailValue3;

  @NonNull
  public final TextView detailValue4;

  @NonNull
  public final TextView detailValue5;

  @NonNull
  public final TextView detailValue6;

  @NonNull
  public final TextView detailValue7;

  @NonNull
  public final TextView detailValue8;

  @NonNull
  public final TextView detailValue9;

  /**
   * All seventeen value parameters are TextViews, so the compiler cannot catch two arguments given
   * in the wrong order; a swap would silently attach a field to the wrong view.
   */
  private ActivityTradeHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailValue1, @NonNull TextView detailValue10,
      @NonNull TextView detailValue11, @NonNull TextView detailValue12,
      @NonNull TextView detailValue13, @NonNull TextView detailValue14,
      @NonNull TextView detailValue15, @NonNull TextView detailValue16,
      @NonNull TextView detailValue17, @NonNull TextView detailValue2,
      @NonNull TextView detailValue3, @NonNull TextView detailValue4,
      @NonNull TextView detailValue5, @NonNull TextView detailValue6,
      @NonNull TextView detailValue7, @NonNull TextView detailValue8,
      @NonNull TextView detailValue9) {
    this.rootView = rootView;
    this.detailValue1 = detailValue1;
    this.detailValue10 = detailValue10;
    this.detailValue11 = detailValue11;
    this.detailValue12 = detailValue12;
    this.detailValue13 = detailValue13;
    this.detailValue14 = detailValue14;
    this.detailValue15 = detailValue15;
    this.detailValue16 = detailValue16;
    this.detailValue17 = detailValue17;
    this.detailValue2 = detailValue2;
    this.detailValue3 = detailValue3;
    this.detailValue4 = detailValue4;
    this.detailValue5 = detailValue5;
    this.detailValue6 = detailValue6;
    this.detailValue7 = detailValue7;
    this.detailValue8 = detailValue8;
    this.detailValue9 = detailValue9;
  }

  /**
   * Returns the same LinearLayout that bind received as its root or that inflate produced.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout parameters are not resolved against a container, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradeHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true the parent must be non-null because addView
    // is called on it below.
    View root = inflater.inflate(R.layout.activity_trade_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeHistoryDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checks run in name order, so if apd_tv_values2 and apd_tv_values10 are both missing, the
      // error names values10, which is checked second, while values2 is only reached tenth.
      id = R.id.apd_tv_values1;
      TextView detailValue1 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue1 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values10;
      TextView detailValue10 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue10 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values11;
      TextView detailValue11 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue11 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values12;
      TextView detailValue12 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue12 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values13;
      TextView detailValue13 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue13 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values14;
      TextView detailValue14 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue14 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values15;
      TextView detailValue15 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue15 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values16;
      TextView detailValue16 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue16 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values17;
      TextView detailValue17 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue17 == null) {
        break missingId;
      }

      // From here the lookups return to the single-digit values, checked 2 through 9 after all the
      // two-digit ones.
      id = R.id.apd_tv_values2;
      TextView detailValue2 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue2 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values3;
      TextView detailValue3 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue3 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values4;
      TextView detailValue4 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue4 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values5;
      TextView detailValue5 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue5 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values6;
      TextView detailValue6 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue6 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values7;
      TextView detailValue7 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue7 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values8;
      TextView detailValue8 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue8 == null) {
        break missingId;
      }

      id = R.id.apd_tv_values9;
      TextView detailValue9 = ViewBindings.findChildViewById(rootView, id);
      if (detailValue9 == null) {
        break missingId;
      }

      // Arguments repeat the lookup order 1, 10 to 17, then 2 to 9, matching the parameter list
      // one for one; the root cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTradeHistoryDetailsBinding((LinearLayout) rootView, detailValue1,
          detailValue10, detailValue11, detailValue12, detailValue13, detailValue14, detailValue15,
          detailValue16, detailValue17, detailValue2, detailValue3, detailValue4, detailValue5,
          detailValue6, detailValue7, detailValue8, detailValue9);
    }
    // Only reached through a break; id holds the first value in the order above whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
