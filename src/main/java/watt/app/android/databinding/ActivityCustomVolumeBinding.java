/*
 * Binds the custom_volume layout: a LinearLayout root, four EditText fields, and three mode rows
 * (balance, currency, lot), each a LinearLayout with its own ImageView. inflate builds the tree
 * from the resource and passes it to bind. bind resolves all ten children by id, in declaration
 * order, before the private constructor runs. A missing child stops the lookups there with a
 * NullPointerException naming the id, so every returned instance has all ten fields non-null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityCustomVolumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText customVolumeEt1;

  @NonNull
  public final EditText customVolumeEt2;

  @NonNull
  public final EditText customVolumeEt3;

  @NonNull
  public final EditText customVolumeEt4;

  /**
   * Each mode container is paired with the ImageView declared just after it; they are separate
   * lookups, so either one missing makes bind fail.
   */
  @NonNull
  public final LinearLayout customVolumeModeBalance;

  @NonNull
  public final ImageView customVolumeModeBalanceIv;

  @NonNull
  public final LinearLayout customVolumeModeCurrency;

  @NonNull
  public final ImageView customVolumeModeCurrencyIv;

  @NonNull
  public final LinearLayout customVolumeModeLot;

  @NonNull
  public final ImageView customVolumeModeLotIv;

  /**
   * Private; reached only from bind once all ten arguments are known to be non-null.
   */
  private ActivityCustomVolumeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customVolumeEt1, @NonNull EditText customVolumeEt2,
      @NonNull EditText customVolumeEt3, @NonNull EditText customVolumeEt4,
      @NonNull LinearLayout customVolumeModeBalance, @NonNull ImageView customVolumeModeBalanceIv,
      @NonNull LinearLayout customVolumeModeCurrency,
      @NonNull ImageView customVolumeModeCurrencyIv, @NonNull LinearLayout customVolumeModeLot,
      @NonNull ImageView customVolumeModeLotIv) {
    this.rootView = rootView;
    this.customVolumeEt1 = customVolumeEt1;
    this.customVolumeEt2 = customVolumeEt2;
    this.customVolumeEt3 = customVolumeEt3;
    this.customVolumeEt4 = customVolumeEt4;
    this.customVolumeModeBalance = customVolumeModeBalance;
    this.customVolumeModeBalanceIv = customVolumeModeBalanceIv;
    this.customVolumeModeCurrency = customVolumeModeCurrency;
    this.customVolumeModeCurrencyIv = customVolumeModeCurrencyIv;
    this.customVolumeModeLot = customVolumeModeLot;
    this.customVolumeModeLotIv = customVolumeModeLotIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds explicitly, so the returned root is the inflated view;
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_custom_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with every view present except custom_volume_mode_currency, lookups one to six
   * succeed, the seventh breaks out with id set to R.id.custom_volume_mode_currency, and lot and
   * lot_iv are never searched.
   */
  @NonNull
  public static ActivityCustomVolumeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.custom_volume_et1;
      // The assignment makes an unchecked cast, so a view with this id that is not an EditText
      // throws ClassCastException rather than taking the missing-id path.
      EditText customVolumeEt1 = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeEt1 == null) {
        break missingId;
      }

      id = R.id.custom_volume_et2;
      EditText customVolumeEt2 = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeEt2 == null) {
        break missingId;
      }

      id = R.id.custom_volume_et3;
      EditText customVolumeEt3 = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeEt3 == null) {
        break missingId;
      }

      id = R.id.custom_volume_et4;
      EditText customVolumeEt4 = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeEt4 == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_balance;
      LinearLayout customVolumeModeBalance = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeBalance == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_balance_iv;
      ImageView customVolumeModeBalanceIv = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeBalanceIv == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_currency;
      LinearLayout customVolumeModeCurrency = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeCurrency == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_currency_iv;
      ImageView customVolumeModeCurrencyIv = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeCurrencyIv == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_lot;
      LinearLayout customVolumeModeLot = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeLot == null) {
        break missingId;
      }

      id = R.id.custom_volume_mode_lot_iv;
      ImageView customVolumeModeLotIv = ViewBindings.findChildViewById(rootView, id);
      if (customVolumeModeLotIv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all ten lookups
      // have succeeded.
      return new ActivityCustomVolumeBinding((LinearLayout) rootView, customVolumeEt1,
          customVolumeEt2, customVolumeEt3, customVolumeEt4, customVolumeModeBalance,
          customVolumeModeBalanceIv, customVolumeModeCurrency, customVolumeModeCurrencyIv,
          customVolumeModeLot, customVolumeModeLotIv);
    }
    // Only reached by a break; id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
