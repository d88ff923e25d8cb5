/*
 * Binds a header layout with a LinearLayout root and exposes eighteen child references: a button,
 * images, text views, linear and constraint layouts, and one nested binding. inflate builds the
 * tree and passes it to bind. bind resolves each child once, in the sorted order of the id names
 * rather than the order of the fields. It either returns an instance with every field set or
 * throws, naming the first id it could not find. The nested binding is built from the view found
 * at ftm_ll_empty, before the remaining lookups run.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsTradeMainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout account;

  @NonNull
  public final LinearLayout allFeatures;

  @NonNull
  public final TextView asset;

  @NonNull
  public final TextView assetNoButter;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout batch;

  @NonNull
  public final Button deposit;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final LinearLayout grid;

  /**
   * Typed as a binding rather than a View, so callers reach that part's children through the
   * nested binding's own fields.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding ftmLlEmpty;

  @NonNull
  public final LinearLayout open;

  @NonNull
  public final ConstraintLayout ftmClPositionHeader;

  @NonNull
  public final TextView marginRate;

  @NonNull
  public final TextView profit;

  @NonNull
  public final TextView profitLabel;

  @NonNull
  public final ImageView profitTip;

  @NonNull
  public final TextView usableMargin;

  @NonNull
  public final TextView usedMargin;

  private PartsTradeMainHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout account, @NonNull LinearLayout allFeatures, @NonNull TextView asset,
      @NonNull TextView assetNoButter, @NonNull TextView balance, @NonNull LinearLayout batch,
      @NonNull Button deposit, @NonNull ImageView eye, @NonNull LinearLayout grid,
      @NonNull PartsFragmentTradeMainEmptyviewBinding ftmLlEmpty, @NonNull LinearLayout open,
      @NonNull ConstraintLayout ftmClPositionHeader, @NonNull TextView marginRate,
      @NonNull TextView profit, @NonNull TextView profitLabel, @NonNull ImageView profitTip,
      @NonNull TextView usableMargin, @NonNull TextView usedMargin) {
    this.rootView = rootView;
    this.account = account;
    this.allFeatures = allFeatures;
    this.asset = asset;
    this.assetNoButter = assetNoButter;
    this.balance = balance;
    this.batch = batch;
    this.deposit = deposit;
    this.eye = eye;
    this.grid = grid;
    this.ftmLlEmpty = ftmLlEmpty;
    this.open = open;
    this.ftmClPositionHeader = ftmClPositionHeader;
    this.marginRate = marginRate;
    this.profit = profit;
    this.profitLabel = profitLabel;
    this.profitTip = profitTip;
    this.usableMargin = usableMargin;
    this.usedMargin = usedMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsTradeMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsTradeMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand, so parent supplies layout params either way.
    // With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.parts_trade_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsTradeMainHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported.
    int id;
    // A break skips the constructor and reaches the throw with id holding the failed lookup. For
    // example, if pftm_ll_batch is absent, the first seven lookups succeed and the message names
    // pftm_ll_batch, not any later missing id.
    missingId: {
      id = R.id.ftm_cl_position_header;
      ConstraintLayout ftmClPositionHeader = ViewBindings.findChildViewById(rootView, id);
      if (ftmClPositionHeader == null) {
        break missingId;
      }

      id = R.id.ftm_ll_empty;
      // Found as a plain View because it is only passed to the nested binding's bind; the raw View
      // is not stored.
      View ftmLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ftmLlEmpty == null) {
        break missingId;
      }
      // Built before the later lookups, so it already exists if one of them fails; in that case it
      // is dropped when the exception is thrown.
      PartsFragmentTradeMainEmptyviewBinding binding_ftmLlEmpty = PartsFragmentTradeMainEmptyviewBinding.bind(ftmLlEmpty);

      id = R.id.pftm_btn_deposit;
      Button deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.pftm_iv_eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.pftm_iv_profit_tip;
      ImageView profitTip = ViewBindings.findChildViewById(rootView, id);
      if (profitTip == null) {
        break missingId;
      }

      id = R.id.pftm_ll_account;
      LinearLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.pftm_ll_all_features;
      LinearLayout allFeatures = ViewBindings.findChildViewById(rootView, id);
      if (allFeatures == null) {
        break missingId;
      }

      id = R.id.pftm_ll_batch;
      LinearLayout batch = ViewBindings.findChildViewById(rootView, id);
      if (batch == null) {
        break missingId;
      }

      id = R.id.pftm_ll_grid;
      LinearLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.pftm_ll_open;
      LinearLayout open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.pftm_tv_asset;
      TextView asset = ViewBindings.findChildViewById(rootView, id);
      if (asset == null) {
        break missingId;
      }

      id = R.id.pftm_tv_asset_nobutter;
      TextView assetNoButter = ViewBindings.findChildViewById(rootView, id);
      if (assetNoButter == null) {
        break missingId;
      }

      id = R.id.pftm_tv_balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.pftm_tv_margin_rate;
      TextView marginRate = ViewBindings.findChildViewById(rootView, id);
      if (marginRate == null) {
        break missingId;
      }

      id = R.id.pftm_tv_profit;
      TextView profit = ViewBindings.findChildViewById(rootView, id);
      if (profit == null) {
        break missingId;
      }

      id = R.id.pftm_tv_usable_margin;
      TextView usableMargin = ViewBindings.findChildViewById(rootView, id);
      if (usableMargin == null) {
        break missingId;
      }

      id = R.id.pftm_tv_used_margin;
      TextView usedMargin = ViewBindings.findChildViewById(rootView, id);
      if (usedMargin == null) {
        break missingId;
      }

      // This id sorts last, so it is checked after all the others even though its field sits among
      // the profit fields.
      id = R.id.pftm_tvl_profit;
      TextView profitLabel = ViewBindings.findChildViewById(rootView, id);
      if (profitLabel == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order above. Many arguments share a
      // type (TextView, LinearLayout), so a swap would compile and bind the wrong views.
      return new PartsTradeMainHeaderBinding((LinearLayout) rootView, account, allFeatures, asset,
          assetNoButter, balance, batch, deposit, eye, grid, binding_ftmLlEmpty, open,
          ftmClPositionHeader, marginRate, profit, profitLabel, profitTip, usableMargin,
          usedMargin);
    }
    // getResourceName converts the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
