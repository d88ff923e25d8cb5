/*
 * Wraps the fragment_market_price_trade layout in a typed holder for a LinearLayout root and
 * thirty-six views found by id. inflate creates the tree and calls bind. bind looks up every view
 * by id in a fixed order, throws at the first one that is absent, and otherwise passes them all to
 * the private constructor. The result exposes a LinkedTpSlInputView, four NumberTicker widgets,
 * three RadioGroups, fifteen RadioButtons, a Switch and nine TextViews as public final fields, and
 * getRoot gives back the whole tree.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.trade.trade.v2.LinkedTpSlInputView;
import watt.app.android.view.NumberTicker;

public final class FragmentMarketPriceTradeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the incoming root to that type; it is returned only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom view bound like any other child; this class does nothing beyond storing the
   * reference.
   */
  @NonNull
  public final LinkedTpSlInputView fmptLinkedTpSl;

  @NonNull
  public final LinearLayout fmptLlDeviation;

  @NonNull
  public final LinearLayout fmptLlSlTp;

  @NonNull
  public final LinearLayout fmptLlSlTpQuick;

  /**
   * Four NumberTicker fields, each bound from its own id; this class reads or sets none of their
   * values.
   */
  @NonNull
  public final NumberTicker fmptNtDeviation;

  @NonNull
  public final NumberTicker fmptNtSl;

  @NonNull
  public final NumberTicker fmptNtTp;

  @NonNull
  public final NumberTicker fmptNtVolume;

  /**
   * fmptRbSetSl, fmptRbSetTp and fmptRbSetVolume sit beside the twelve numbered buttons as plain
   * RadioButton fields. This class keeps no link between a button and any of the RadioGroup
   * fields, so which group a button belongs to comes only from the view tree.
   */
  @NonNull
  public final RadioButton fmptRbSetSl;

  @NonNull
  public final RadioButton fmptRbSetTp;

  @NonNull
  public final RadioButton fmptRbSetVolume;

  @NonNull
  public final RadioButton fmptRbSl1;

  @NonNull
  public final RadioButton fmptRbSl2;

  @NonNull
  public final RadioButton fmptRbSl3;

  @NonNull
  public final RadioButton fmptRbSl4;

  @NonNull
  public final RadioButton fmptRbTp1;

  @NonNull
  public final RadioButton fmptRbTp2;

  @NonNull
  public final RadioButton fmptRbTp3;

  @NonNull
  public final RadioButton fmptRbTp4;

  @NonNull
  public final RadioButton fmptRbVolume1;

  @NonNull
  public final RadioButton fmptRbVolume2;

  @NonNull
  public final RadioButton fmptRbVolume3;

  @NonNull
  public final RadioButton fmptRbVolume4;

  /**
   * The three RadioGroups are bound as separate fields from the buttons, each from its own id.
   */
  @NonNull
  public final RadioGroup fmptRgSl;

  @NonNull
  public final RadioGroup fmptRgTp;

  @NonNull
  public final RadioGroup fmptRgVolume;

  /**
   * Typed as the framework android.widget.Switch, so code using this field works with that class's
   * API and not with any other switch widget.
   */
  @NonNull
  public final Switch fmptSwitchTpSl;

  /**
   * Nine TextView fields; this class only holds them and never sets their text.
   */
  @NonNull
  public final TextView fmptTvSlPrice;

  @NonNull
  public final TextView fmptTvSlProfit;

  @NonNull
  public final TextView fmptTvTickerLot;

  @NonNull
  public final TextView fmptTvTickerMargin;

  @NonNull
  public final TextView fmptTvTickerSl;

  @NonNull
  public final TextView fmptTvTickerTp;

  @NonNull
  public final TextView fmptTvTickerVolume;

  @NonNull
  public final TextView fmptTvTpPrice;

  @NonNull
  public final TextView fmptTvTpProfit;

  /**
   * Takes thirty-seven parameters in the same order as the fields. Many share a type (fifteen
   * RadioButtons, nine TextViews, four NumberTickers), so swapping two arguments would still
   * compile and quietly wire one view into another view's field; the call in bind must match this
   * order exactly.
   */
  private FragmentMarketPriceTradeBinding(@NonNull LinearLayout rootView,
      @NonNull LinkedTpSlInputView fmptLinkedTpSl, @NonNull LinearLayout fmptLlDeviation,
      @NonNull LinearLayout fmptLlSlTp, @NonNull LinearLayout fmptLlSlTpQuick,
      @NonNull NumberTicker fmptNtDeviation, @NonNull NumberTicker fmptNtSl,
      @NonNull NumberTicker fmptNtTp, @NonNull NumberTicker fmptNtVolume,
      @NonNull RadioButton fmptRbSetSl, @NonNull RadioButton fmptRbSetTp,
      @NonNull RadioButton fmptRbSetVolume, @NonNull RadioButton fmptRbSl1,
      @NonNull RadioButton fmptRbSl2, @NonNull RadioButton fmptRbSl3,
      @NonNull RadioButton fmptRbSl4, @NonNull RadioButton fmptRbTp1,
      @NonNull RadioButton fmptRbTp2, @NonNull RadioButton fmptRbTp3,
      @NonNull RadioButton fmptRbTp4, @NonNull RadioButton fmptRbVolume1,
      @NonNull RadioButton fmptRbVolume2, @NonNull RadioButton fmptRbVolume3,
      @NonNull RadioButton fmptRbVolume4, @NonNull RadioGroup fmptRgSl,
      @NonNull RadioGroup fmptRgTp, @NonNull RadioGroup fmptRgVolume,
      @NonNull Switch fmptSwitchTpSl, @NonNull TextView fmptTvSlPrice,
      @NonNull TextView fmptTvSlProfit, @NonNull TextView fmptTvTickerLot,
      @NonNull TextView fmptTvTickerMargin, @NonNull TextView fmptTvTickerSl,
      @NonNull TextView fmptTvTickerTp, @NonNull TextView fmptTvTickerVolume,
      @NonNull TextView fmptTvTpPrice, @NonNull TextView fmptTvTpProfit) {
    // Plain one-to-one assignments; every reference is final and set only here.
    this.rootView = rootView;
    this.fmptLinkedTpSl = fmptLinkedTpSl;
    this.fmptLlDeviation = fmptLlDeviation;
    this.fmptLlSlTp = fmptLlSlTp;
    this.fmptLlSlTpQuick = fmptLlSlTpQuick;
    this.fmptNtDeviation = fmptNtDeviation;
    this.fmptNtSl = fmptNtSl;
    this.fmptNtTp = fmptNtTp;
    this.fmptNtVolume = fmptNtVolume;
    this.fmptRbSetSl = fmptRbSetSl;
    this.fmptRbSetTp = fmptRbSetTp;
    this.fmptRbSetVolume = fmptRbSetVolume;
    this.fmptRbSl1 = fmptRbSl1;
    this.fmptRbSl2 = fmptRbSl2;
    this.fmptRbSl3 = fmptRbSl3;
    this.fmptRbSl4 = fmptRbSl4;
    this.fmptRbTp1 = fmptRbTp1;
    this.fmptRbTp2 = fmptRbTp2;
    this.fmptRbTp3 = fmptRbTp3;
    this.fmptRbTp4 = fmptRbTp4;
    this.fmptRbVolume1 = fmptRbVolume1;
    this.fmptRbVolume2 = fmptRbVolume2;
    this.fmptRbVolume3 = fmptRbVolume3;
    this.fmptRbVolume4 = fmptRbVolume4;
    this.fmptRgSl = fmptRgSl;
    this.fmptRgTp = fmptRgTp;
    this.fmptRgVolume = fmptRgVolume;
    this.fmptSwitchTpSl = fmptSwitchTpSl;
    this.fmptTvSlPrice = fmptTvSlPrice;
    this.fmptTvSlProfit = fmptTvSlProfit;
    this.fmptTvTickerLot = fmptTvTickerLot;
    this.fmptTvTickerMargin = fmptTvTickerMargin;
    this.fmptTvTickerSl = fmptTvTickerSl;
    this.fmptTvTickerTp = fmptTvTickerTp;
    this.fmptTvTickerVolume = fmptTvTickerVolume;
    this.fmptTvTpPrice = fmptTvTpPrice;
    this.fmptTvTpProfit = fmptTvTpProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the root gets no layout params taken from a parent.
   */
  @NonNull
  public static FragmentMarketPriceTradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketPriceTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; the parent is passed only so LayoutInflater can build the
    // root's layout params from it, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_market_price_trade, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException; the view is attached before bind runs, so a failed bind leaves it
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflating means a layout missing any of the thirty-six ids fails inside
    // inflate rather than later at first use.
    return bind(root);
  }

  /**
   * Can also be called directly on a tree inflated elsewhere, provided its root is a LinearLayout;
   * otherwise the cast at the return throws ClassCastException only after all lookups have passed.
   */
  @NonNull
  public static FragmentMarketPriceTradeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its id.
    int id;
    // A break jumps out of this labeled block with id still holding the id that failed, skipping
    // the return and falling through to the throw below; lookups after it never run.
    missingId: {
      // The lookup order sets which id is reported when several are missing. If fmpt_nt_sl and
      // fmpt_tv_tp_profit were both absent, only fmpt_nt_sl would be named.
      id = R.id.fmpt_linked_tp_sl;
      LinkedTpSlInputView fmptLinkedTpSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptLinkedTpSl == null) {
        break missingId;
      }

      id = R.id.fmpt_ll_deviation;
      LinearLayout fmptLlDeviation = ViewBindings.findChildViewById(rootView, id);
      if (fmptLlDeviation == null) {
        break missingId;
      }

      id = R.id.fmpt_ll_sl_tp;
      LinearLayout fmptLlSlTp = ViewBindings.findChildViewById(rootView, id);
      if (fmptLlSlTp == null) {
        break missingId;
      }

      id = R.id.fmpt_ll_sl_tp_quick;
      LinearLayout fmptLlSlTpQuick = ViewBindings.findChildViewById(rootView, id);
      if (fmptLlSlTpQuick == null) {
        break missingId;
      }

      id = R.id.fmpt_nt_deviation;
      NumberTicker fmptNtDeviation = ViewBindings.findChildViewById(rootView, id);
      if (fmptNtDeviation == null) {
        break missingId;
      }

      id = R.id.fmpt_nt_sl;
      NumberTicker fmptNtSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptNtSl == null) {
        break missingId;
      }

      id = R.id.fmpt_nt_tp;
      NumberTicker fmptNtTp = ViewBindings.findChildViewById(rootView, id);
      if (fmptNtTp == null) {
        break missingId;
      }

      id = R.id.fmpt_nt_volume;
      NumberTicker fmptNtVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmptNtVolume == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_set_sl;
      RadioButton fmptRbSetSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSetSl == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_set_tp;
      RadioButton fmptRbSetTp = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSetTp == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_set_volume;
      RadioButton fmptRbSetVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSetVolume == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_sl1;
      RadioButton fmptRbSl1 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSl1 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_sl2;
      RadioButton fmptRbSl2 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSl2 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_sl3;
      RadioButton fmptRbSl3 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSl3 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_sl4;
      RadioButton fmptRbSl4 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbSl4 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_tp1;
      RadioButton fmptRbTp1 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbTp1 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_tp2;
      RadioButton fmptRbTp2 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbTp2 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_tp3;
      RadioButton fmptRbTp3 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbTp3 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_tp4;
      RadioButton fmptRbTp4 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbTp4 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_volume1;
      RadioButton fmptRbVolume1 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbVolume1 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_volume2;
      RadioButton fmptRbVolume2 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbVolume2 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_volume3;
      RadioButton fmptRbVolume3 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbVolume3 == null) {
        break missingId;
      }

      id = R.id.fmpt_rb_volume4;
      RadioButton fmptRbVolume4 = ViewBindings.findChildViewById(rootView, id);
      if (fmptRbVolume4 == null) {
        break missingId;
      }

      id = R.id.fmpt_rg_sl;
      RadioGroup fmptRgSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptRgSl == null) {
        break missingId;
      }

      id = R.id.fmpt_rg_tp;
      RadioGroup fmptRgTp = ViewBindings.findChildViewById(rootView, id);
      if (fmptRgTp == null) {
        break missingId;
      }

      id = R.id.fmpt_rg_volume;
      RadioGroup fmptRgVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmptRgVolume == null) {
        break missingId;
      }

      id = R.id.fmpt_switch_tp_sl;
      Switch fmptSwitchTpSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptSwitchTpSl == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_sl_price;
      TextView fmptTvSlPrice = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvSlPrice == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_sl_profit;
      TextView fmptTvSlProfit = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvSlProfit == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_ticker_lot;
      TextView fmptTvTickerLot = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTickerLot == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_ticker_margin;
      TextView fmptTvTickerMargin = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTickerMargin == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_ticker_sl;
      TextView fmptTvTickerSl = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTickerSl == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_ticker_tp;
      TextView fmptTvTickerTp = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTickerTp == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_ticker_volume;
      TextView fmptTvTickerVolume = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTickerVolume == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_tp_price;
      TextView fmptTvTpPrice = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTpPrice == null) {
        break missingId;
      }

      id = R.id.fmpt_tv_tp_profit;
      TextView fmptTvTpProfit = ViewBindings.findChildViewById(rootView, id);
      if (fmptTvTpProfit == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups returned non-null, so every @NonNull field
      // really holds a view; argument order must match the constructor exactly.
      return new FragmentMarketPriceTradeBinding((LinearLayout) rootView, fmptLinkedTpSl,
          fmptLlDeviation, fmptLlSlTp, fmptLlSlTpQuick, fmptNtDeviation, fmptNtSl, fmptNtTp,
          fmptNtVolume, fmptRbSetSl, fmptRbSetTp, fmptRbSetVolume, fmptRbSl1, fmptRbSl2, fmptRbSl3,
          fmptRbSl4, fmptRbTp1, fmptRbTp2, fmptRbTp3, fmptRbTp4, fmptRbVolume1, fmptRbVolume2,
          fmptRbVolume3, fmptRbVolume4, fmptRgSl, fmptRgTp, fmptRgVolume, fmptSwitchTpSl,
          fmptTvSlPrice, fmptTvSlProfit, fmptTvTickerLot, fmptTvTickerMargin, fmptTvTickerSl,
          fmptTvTickerTp, fmptTvTickerVolume, fmptTvTpPrice, fmptTvTpProfit);
    }
    // getResourceName returns the full package:id/name form for the last id tried, which is the
    // one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
