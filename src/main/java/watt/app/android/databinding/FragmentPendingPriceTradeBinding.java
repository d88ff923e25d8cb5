/*
 * Binds the views of the fragment_pending_price_trade layout to typed, final fields, so callers
 * can reach them without their own id lookups. Control runs from either inflate overload into
 * bind. inflate builds the layout and can add it to a parent. bind finds each child by its
 * pending_ id in a fixed order and hands all the views to the private constructor. If any lookup
 * comes back null, bind stops at that view and throws a NullPointerException naming its resource,
 * so a returned binding never holds a null field. The root of the tree must be a LinearLayout,
 * since bind casts it.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.trade.trade.v2.LinkedTpSlInputView;
import watt.app.android.view.NumberTicker;
import watt.app.android.view.WtTimePickerPanel;

/**
 * Every field is assigned once in the constructor, so a binding stays tied to the view tree it was
 * created from; a new tree needs a fresh inflate or bind.
 */
public final class FragmentPendingPriceTradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clExpiredDate;

  @NonNull
  public final WtTimePickerPanel datePicker;

  @NonNull
  public final EditText etTargetPoints;

  @NonNull
  public final EditText etTargetPrice;

  @NonNull
  public final LinkedTpSlInputView linkedTpSl;

  @NonNull
  public final LinearLayout llDatePicker;

  @NonNull
  public final LinearLayout llDeviation;

  @NonNull
  public final LinearLayout llSlTp;

  @NonNull
  public final LinearLayout llSlTpQuick;

  /**
   * The NumberTicker fields use the app's own view class. bind's null check catches only an absent
   * id. A view with the right id but another class fails instead with ClassCastException, when the
   * lookup result is assigned to its typed local.
   */
  @NonNull
  public final NumberTicker ntDeviation;

  @NonNull
  public final NumberTicker ntSl;

  @NonNull
  public final NumberTicker ntTp;

  @NonNull
  public final NumberTicker ntVolume;

  @NonNull
  public final RadioButton rbSetSl;

  @NonNull
  public final RadioButton rbSetTp;

  @NonNull
  public final RadioButton rbSetVolume;

  /**
   * rbSl1 to rbSl4, like the Tp and Volume sets below, are four separately looked-up buttons.
   * Adding a fifth needs a new field, a new constructor parameter, a new lookup in bind and a
   * matching layout id.
   */
  @NonNull
  public final RadioButton rbSl1;

  @NonNull
  public final RadioButton rbSl2;

  @NonNull
  public final RadioButton rbSl3;

  @NonNull
  public final RadioButton rbSl4;

  @NonNull
  public final RadioButton rbTp1;

  @NonNull
  public final RadioButton rbTp2;

  @NonNull
  public final RadioButton rbTp3;

  @NonNull
  public final RadioButton rbTp4;

  @NonNull
  public final RadioButton rbVolume1;

  @NonNull
  public final RadioButton rbVolume2;

  @NonNull
  public final RadioButton rbVolume3;

  @NonNull
  public final RadioButton rbVolume4;

  /**
   * The RadioGroup fields are found separately from the RadioButton fields, so this binding does
   * not itself tie any button to a group; that relation lives only in the layout.
   */
  @NonNull
  public final RadioGroup rgSl;

  @NonNull
  public final RadioGroup rgTp;

  @NonNull
  public final RadioGroup rgVolume;

  @NonNull
  public final Switch switchTpSl;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvExpiredDateNever;

  @NonNull
  public final TextView tvSlPrice;

  @NonNull
  public final TextView tvSlProfit;

  @NonNull
  public final TextView tvTickerLot;

  @NonNull
  public final TextView tvTickerMargin;

  @NonNull
  public final TextView tvTickerSl;

  @NonNull
  public final TextView tvTickerTp;

  @NonNull
  public final TextView tvTickerVolume;

  @NonNull
  public final TextView tvTpPrice;

  @NonNull
  public final TextView tvTpProfit;

  /**
   * Private, so bind is the only way in. It checks nothing itself and relies on bind having
   * already rejected every null view.
   */
  private FragmentPendingPriceTradeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clExpiredDate, @NonNull WtTimePickerPanel datePicker,
      @NonNull EditText etTargetPoints, @NonNull EditText etTargetPrice,
      @NonNull LinkedTpSlInputView linkedTpSl, @NonNull LinearLayout llDatePicker,
      @NonNull LinearLayout llDeviation, @NonNull LinearLayout llSlTp,
      @NonNull LinearLayout llSlTpQuick, @NonNull NumberTicker ntDeviation,
      @NonNull NumberTicker ntSl, @NonNull NumberTicker ntTp, @NonNull NumberTicker ntVolume,
      @NonNull RadioButton rbSetSl, @NonNull RadioButton rbSetTp,
      @NonNull RadioButton rbSetVolume, @NonNull RadioButton rbSl1, @NonNull RadioButton rbSl2,
      @NonNull RadioButton rbSl3, @NonNull RadioButton rbSl4, @NonNull RadioButton rbTp1,
      @NonNull RadioButton rbTp2, @NonNull RadioButton rbTp3, @NonNull RadioButton rbTp4,
      @NonNull RadioButton rbVolume1, @NonNull RadioButton rbVolume2,
      @NonNull RadioButton rbVolume3, @NonNull RadioButton rbVolume4, @NonNull RadioGroup rgSl,
      @NonNull RadioGroup rgTp, @NonNull RadioGroup rgVolume, @NonNull Switch switchTpSl,
      @NonNull TextView tvExpiredDate, @NonNull TextView tvExpiredDateNever,
      @NonNull TextView tvSlPrice, @NonNull TextView tvSlProfit, @NonNull TextView tvTickerLot,
      @NonNull TextView tvTickerMargin, @NonNull TextView tvTickerSl,
      @NonNull TextView tvTickerTp, @NonNull TextView tvTickerVolume,
      @NonNull TextView tvTpPrice, @NonNull TextView tvTpProfit) {
    // Parameters are positional and many share a type. Swapping two same-typed arguments in bind
    // would still compile but would bind fields to the wrong views, so keep bind's argument list
    // in exactly this order.
    this.rootView = rootView;
    this.clExpiredDate = clExpiredDate;
    this.datePicker = datePicker;
    this.etTargetPoints = etTargetPoints;
    this.etTargetPrice = etTargetPrice;
    this.linkedTpSl = linkedTpSl;
    this.llDatePicker = llDatePicker;
    this.llDeviation = llDeviation;
    this.llSlTp = llSlTp;
    this.llSlTpQuick = llSlTpQuick;
    this.ntDeviation = ntDeviation;
    this.ntSl = ntSl;
    this.ntTp = ntTp;
    this.ntVolume = ntVolume;
    this.rbSetSl = rbSetSl;
    this.rbSetTp = rbSetTp;
    this.rbSetVolume = rbSetVolume;
    this.rbSl1 = rbSl1;
    this.rbSl2 = rbSl2;
    this.rbSl3 = rbSl3;
    this.rbSl4 = rbSl4;
    this.rbTp1 = rbTp1;
    this.rbTp2 = rbTp2;
    this.rbTp3 = rbTp3;
    this.rbTp4 = rbTp4;
    this.rbVolume1 = rbVolume1;
    this.rbVolume2 = rbVolume2;
    this.rbVolume3 = rbVolume3;
    this.rbVolume4 = rbVolume4;
    this.rgSl = rgSl;
    this.rgTp = rgTp;
    this.rgVolume = rgVolume;
    this.switchTpSl = switchTpSl;
    this.tvExpiredDate = tvExpiredDate;
    this.tvExpiredDateNever = tvExpiredDateNever;
    this.tvSlPrice = tvSlPrice;
    this.tvSlProfit = tvSlProfit;
    this.tvTickerLot = tvTickerLot;
    this.tvTickerMargin = tvTickerMargin;
    this.tvTickerSl = tvTickerSl;
    this.tvTickerTp = tvTickerTp;
    this.tvTickerVolume = tvTickerVolume;
    this.tvTpPrice = tvTpPrice;
    this.tvTpProfit = tvTpProfit;
  }

  /**
   * Returns the same LinearLayout that bind received and cast: the root of the inflated tree, not
   * a child found by id.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingPriceTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout params for the root, so its layout_
    // attributes from the XML are ignored until some container assigns new params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingPriceTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root itself
    // rather than the parent; parent, when given, only supplies layout params. Passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pending_price_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after any attach. Since bind searches beneath root, the result is the same
    // whether or not the tree was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPendingPriceTradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block stands in for a chain of nested ifs. Each failed lookup breaks out of the
    // block and skips the return. Control then falls through to the throw below, with id still
    // holding the failed lookup.
    missingId: {
      // Lookups run in field order and stop at the first failure. For example, if
      // pending_cl_expired_date is absent, the message names it and none of the later ids are
      // checked, so a layout missing several views reports only the earliest.
      id = R.id.pending_cl_expired_date;
      // findChildViewById searches the root's descendants, not the root view itself, so none of
      // these ids may sit on the root.
      ConstraintLayout clExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (clExpiredDate == null) {
        break missingId;
      }

      id = R.id.pending_date_picker;
      WtTimePickerPanel datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.pending_et_target_points;
      EditText etTargetPoints = ViewBindings.findChildViewById(rootView, id);
      if (etTargetPoints == null) {
        break missingId;
      }

      id = R.id.pending_et_target_price;
      EditText etTargetPrice = ViewBindings.findChildViewById(rootView, id);
      if (etTargetPrice == null) {
        break missingId;
      }

      id = R.id.pending_linked_tp_sl;
      LinkedTpSlInputView linkedTpSl = ViewBindings.findChildViewById(rootView, id);
      if (linkedTpSl == null) {
        break missingId;
      }

      id = R.id.pending_ll_date_picker;
      LinearLayout llDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (llDatePicker == null) {
        break missingId;
      }

      id = R.id.pending_ll_deviation;
      LinearLayout llDeviation = ViewBindings.findChildViewById(rootView, id);
      if (llDeviation == null) {
        break missingId;
      }

      id = R.id.pending_ll_sl_tp;
      LinearLayout llSlTp = ViewBindings.findChildViewById(rootView, id);
      if (llSlTp == null) {
        break missingId;
      }

      id = R.id.pending_ll_sl_tp_quick;
      LinearLayout llSlTpQuick = ViewBindings.findChildViewById(rootView, id);
      if (llSlTpQuick == null) {
        break missingId;
      }

      id = R.id.pending_nt_deviation;
      NumberTicker ntDeviation = ViewBindings.findChildViewById(rootView, id);
      if (ntDeviation == null) {
        break missingId;
      }

      id = R.id.pending_nt_sl;
      NumberTicker ntSl = ViewBindings.findChildViewById(rootView, id);
      if (ntSl == null) {
        break missingId;
      }

      id = R.id.pending_nt_tp;
      NumberTicker ntTp = ViewBindings.findChildViewById(rootView, id);
      if (ntTp == null) {
        break missingId;
      }

      id = R.id.pending_nt_volume;
      NumberTicker ntVolume = ViewBindings.findChildViewById(rootView, id);
      if (ntVolume == null) {
        break missingId;
      }

      id = R.id.pending_rb_set_sl;
      RadioButton rbSetSl = ViewBindings.findChildViewById(rootView, id);
      if (rbSetSl == null) {
        break missingId;
      }

      id = R.id.pending_rb_set_tp;
      RadioButton rbSetTp = ViewBindings.findChildViewById(rootView, id);
      if (rbSetTp == null) {
        break missingId;
      }

      id = R.id.pending_rb_set_volume;
      RadioButton rbSetVolume = ViewBindings.findChildViewById(rootView, id);
      if (rbSetVolume == null) {
        break missingId;
      }

      id = R.id.pending_rb_sl1;
      RadioButton rbSl1 = ViewBindings.findChildViewById(rootView, id);
      if (rbSl1 == null) {
        break missingId;
      }

      id = R.id.pending_rb_sl2;
      RadioButton rbSl2 = ViewBindings.findChildViewById(rootView, id);
      if (rbSl2 == null) {
        break missingId;
      }

      id = R.id.pending_rb_sl3;
      RadioButton rbSl3 = ViewBindings.findChildViewById(rootView, id);
      if (rbSl3 == null) {
        break missingId;
      }

      id = R.id.pending_rb_sl4;
      RadioButton rbSl4 = ViewBindings.findChildViewById(rootView, id);
      if (rbSl4 == null) {
        break missingId;
      }

      id = R.id.pending_rb_tp1;
      RadioButton rbTp1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTp1 == null) {
        break missingId;
      }

      id = R.id.pending_rb_tp2;
      RadioButton rbTp2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTp2 == null) {
        break missingId;
      }

      id = R.id.pending_rb_tp3;
      RadioButton rbTp3 = ViewBindings.findChildViewById(rootView, id);
      if (rbTp3 == null) {
        break missingId;
      }

      id = R.id.pending_rb_tp4;
      RadioButton rbTp4 = ViewBindings.findChildViewById(rootView, id);
      if (rbTp4 == null) {
        break missingId;
      }

      id = R.id.pending_rb_volume1;
      RadioButton rbVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (rbVolume1 == null) {
        break missingId;
      }

      id = R.id.pending_rb_volume2;
      RadioButton rbVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (rbVolume2 == null) {
        break missingId;
      }

      id = R.id.pending_rb_volume3;
      RadioButton rbVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (rbVolume3 == null) {
        break missingId;
      }

      id = R.id.pending_rb_volume4;
      RadioButton rbVolume4 = ViewBindings.findChildViewById(rootView, id);
      if (rbVolume4 == null) {
        break missingId;
      }

      id = R.id.pending_rg_sl;
      RadioGroup rgSl = ViewBindings.findChildViewById(rootView, id);
      if (rgSl == null) {
        break missingId;
      }

      id = R.id.pending_rg_tp;
      RadioGroup rgTp = ViewBindings.findChildViewById(rootView, id);
      if (rgTp == null) {
        break missingId;
      }

      id = R.id.pending_rg_volume;
      RadioGroup rgVolume = ViewBindings.findChildViewById(rootView, id);
      if (rgVolume == null) {
        break missingId;
      }

      id = R.id.pending_switch_tp_sl;
      Switch switchTpSl = ViewBindings.findChildViewById(rootView, id);
      if (switchTpSl == null) {
        break missingId;
      }

      id = R.id.pending_tv_expired_date;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.pending_tv_expired_date_never;
      TextView tvExpiredDateNever = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDateNever == null) {
        break missingId;
      }

      id = R.id.pending_tv_sl_price;
      TextView tvSlPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSlPrice == null) {
        break missingId;
      }

      id = R.id.pending_tv_sl_profit;
      TextView tvSlProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvSlProfit == null) {
        break missingId;
      }

      id = R.id.pending_tv_ticker_lot;
      TextView tvTickerLot = ViewBindings.findChildViewById(rootView, id);
      if (tvTickerLot == null) {
        break missingId;
      }

      id = R.id.pending_tv_ticker_margin;
      TextView tvTickerMargin = ViewBindings.findChildViewById(rootView, id);
      if (tvTickerMargin == null) {
        break missingId;
      }

      id = R.id.pending_tv_ticker_sl;
      TextView tvTickerSl = ViewBindings.findChildViewById(rootView, id);
      if (tvTickerSl == null) {
        break missingId;
      }

      id = R.id.pending_tv_ticker_tp;
      TextView tvTickerTp = ViewBindings.findChildViewById(rootView, id);
      if (tvTickerTp == null) {
        break missingId;
      }

      id = R.id.pending_tv_ticker_volume;
      TextView tvTickerVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvTickerVolume == null) {
        break missingId;
      }

      id = R.id.pending_tv_tp_price;
      TextView tvTpPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTpPrice == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all forty-three child views were
      // found.
      id = R.id.pending_tv_tp_profit;
      TextView tvTpProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvTpProfit == null) {
        break missingId;
      }

      // Binding a tree whose root is not a LinearLayout fails here with ClassCastException, only
      // after every lookup has succeeded.
      return new FragmentPendingPriceTradeBinding((LinearLayout) rootView, clExpiredDate,
          datePicker, etTargetPoints, etTargetPrice, linkedTpSl, llDatePicker, llDeviation,
          llSlTp, llSlTpQuick, ntDeviation, ntSl, ntTp, ntVolume, rbSetSl, rbSetTp, rbSetVolume,
          rbSl1, rbSl2, rbSl3, rbSl4, rbTp1, rbTp2, rbTp3, rbTp4, rbVolume1, rbVolume2, rbVolume3,
          rbVolume4, rgSl, rgTp, rgVolume, switchTpSl, tvExpiredDate, tvExpiredDateNever,
          tvSlPrice, tvSlProfit, tvTickerLot, tvTickerMargin, tvTickerSl, tvTickerTp,
          tvTickerVolume, tvTpPrice, tvTpProfit);
    }
    // Turns the numeric id into its full resource name, in the form package:type/entry, so the
    // message names the layout id rather than a number. An id unknown to these resources would
    // make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception signals that a required view was absent, and callers get no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
