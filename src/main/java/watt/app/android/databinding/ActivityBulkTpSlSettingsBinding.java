/*
 * Gives typed access to the views of the activity_bulk_tp_sl_settings layout, whose root is a
 * ScrollView. The inflate overloads inflate the layout and call bind, which finds each child by ID
 * in order and throws a NullPointerException naming the first one missing. The two number tickers
 * are found as plain Views and each is wrapped in its own nested binding before the next lookup
 * runs.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityBulkTpSlSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Both tickers share one nested binding type, so callers reach each ticker's inner views through
   * its own binding.
   */
  @NonNull
  public final LayoutWtNumberTickerBinding numberTickerSl;

  @NonNull
  public final LayoutWtNumberTickerBinding numberTickerTp;

  @NonNull
  public final RadioGroup rgTpslMode;

  @NonNull
  public final RadioButton tpslModePoints;

  @NonNull
  public final RadioButton tpslModePrice;

  @NonNull
  public final TextView tvConfirm;

  private ActivityBulkTpSlSettingsBinding(@NonNull ScrollView rootView,
      @NonNull LayoutWtNumberTickerBinding numberTickerSl,
      @NonNull LayoutWtNumberTickerBinding numberTickerTp, @NonNull RadioGroup rgTpslMode,
      @NonNull RadioButton tpslModePoints, @NonNull RadioButton tpslModePrice,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.numberTickerSl = numberTickerSl;
    this.numberTickerTp = numberTickerTp;
    this.rgTpslMode = rgTpslMode;
    this.tpslModePoints = tpslModePoints;
    this.tpslModePrice = tpslModePrice;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulkTpSlSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkTpSlSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here, so attachToParent being true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bulk_tp_sl_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkTpSlSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // A break jumps to the throw with id holding the failed ID. Reaching the return means all six
    // lookups succeeded.
    missingId: {
      id = R.id.abo_nt_sl;
      View numberTickerSl = ViewBindings.findChildViewById(rootView, id);
      if (numberTickerSl == null) {
        break missingId;
      }
      // The nested bind runs before the TP ticker is looked up. A fault inside the SL ticker
      // therefore surfaces first, and any exception from it passes through unchanged.
      LayoutWtNumberTickerBinding binding_numberTickerSl = LayoutWtNumberTickerBinding.bind(numberTickerSl);

      id = R.id.abo_nt_tp;
      View numberTickerTp = ViewBindings.findChildViewById(rootView, id);
      if (numberTickerTp == null) {
        break missingId;
      }
      LayoutWtNumberTickerBinding binding_numberTickerTp = LayoutWtNumberTickerBinding.bind(numberTickerTp);

      id = R.id.abo_rg_tpsl_mode;
      // The mode group and its two buttons are separate lookups; bind does not check that the
      // buttons belong to the group.
      RadioGroup rgTpslMode = ViewBindings.findChildViewById(rootView, id);
      if (rgTpslMode == null) {
        break missingId;
      }

      id = R.id.abo_tpsl_mode_points;
      RadioButton tpslModePoints = ViewBindings.findChildViewById(rootView, id);
      if (tpslModePoints == null) {
        break missingId;
      }

      id = R.id.abo_tpsl_mode_price;
      RadioButton tpslModePrice = ViewBindings.findChildViewById(rootView, id);
      if (tpslModePrice == null) {
        break missingId;
      }

      // This ID is also used in the bulk operation layout, but the lookup searches only this root.
      id = R.id.abo_tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup passes, so a root of another type
      // throws a ClassCastException here.
      return new ActivityBulkTpSlSettingsBinding((ScrollView) rootView, binding_numberTickerSl,
          binding_numberTickerTp, rgTpslMode, tpslModePoints, tpslModePrice, tvConfirm);
    }
    // The int ID is turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
