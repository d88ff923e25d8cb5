/*
 * Holds typed references to the views of the activity_all_features layout, so callers can reach
 * each feature entry without doing their own id lookups. Callers get an instance either through an
 * inflate overload, which inflates the layout and passes its root to bind, or by calling bind
 * directly on a root that is already inflated. bind resolves eighteen LinearLayout children by id
 * in a fixed order. It throws a NullPointerException naming the first id it cannot find, so a
 * returned binding never holds a null view. The root itself is exposed twice, as getRoot() and as
 * allFeaturesLayout.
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

public final class ActivityAllFeaturesBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind; the same object is also published
   * as allFeaturesLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAnalysis;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout copyTrade;

  @NonNull
  public final LinearLayout copyTradePublish;

  @NonNull
  public final LinearLayout copyTradeRisk;

  @NonNull
  public final LinearLayout copyTradeSignals;

  @NonNull
  public final LinearLayout deposit;

  @NonNull
  public final LinearLayout grid;

  @NonNull
  public final LinearLayout history;

  @NonNull
  public final LinearLayout networthGuardian;

  @NonNull
  public final LinearLayout open;

  @NonNull
  public final LinearLayout timezone;

  @NonNull
  public final LinearLayout tpSl;

  @NonNull
  public final LinearLayout tradeDiagnosis;

  @NonNull
  public final LinearLayout tradeNotify;

  @NonNull
  public final LinearLayout trailingStop;

  @NonNull
  public final LinearLayout withdraw;

  /**
   * Not looked up by id: bind passes the root view here, so this is always the same instance that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout allFeaturesLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ActivityAllFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAnalysis, @NonNull LinearLayout cancel,
      @NonNull LinearLayout close, @NonNull LinearLayout copyTrade,
      @NonNull LinearLayout copyTradePublish, @NonNull LinearLayout copyTradeRisk,
      @NonNull LinearLayout copyTradeSignals, @NonNull LinearLayout deposit,
      @NonNull LinearLayout grid, @NonNull LinearLayout history,
      @NonNull LinearLayout networthGuardian, @NonNull LinearLayout open,
      @NonNull LinearLayout timezone, @NonNull LinearLayout tpSl,
      @NonNull LinearLayout tradeDiagnosis, @NonNull LinearLayout tradeNotify,
      @NonNull LinearLayout trailingStop, @NonNull LinearLayout withdraw,
      @NonNull LinearLayout allFeaturesLayout) {
    this.rootView = rootView;
    this.accountAnalysis = accountAnalysis;
    this.cancel = cancel;
    this.close = close;
    this.copyTrade = copyTrade;
    this.copyTradePublish = copyTradePublish;
    this.copyTradeRisk = copyTradeRisk;
    this.copyTradeSignals = copyTradeSignals;
    this.deposit = deposit;
    this.grid = grid;
    this.history = history;
    this.networthGuardian = networthGuardian;
    this.open = open;
    this.timezone = timezone;
    this.tpSl = tpSl;
    this.tradeDiagnosis = tradeDiagnosis;
    this.tradeNotify = tradeNotify;
    this.trailingStop = trailingStop;
    this.withdraw = withdraw;
    this.allFeaturesLayout = allFeaturesLayout;
  }

  /**
   * Returns the root that was handed to bind; under the ViewBinding contract this is the top of
   * the bound hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no parent-derived layout params and stays
   * detached.
   */
  @NonNull
  public static ActivityAllFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityAllFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and that
    // root is what bind must receive; parent is still passed so that its LayoutParams type shapes
    // the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_all_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by id; the labeled block lets any failed lookup jump straight to
   * the error path, with id still holding the id that was not found.
   */
  @NonNull
  public static ActivityAllFeaturesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: if both
      // feature_ll_cancel and feature_ll_grid are absent, id stops at feature_ll_cancel and only
      // that name appears in the message.
      id = R.id.feature_ll_account_analysis;
      LinearLayout accountAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (accountAnalysis == null) {
        break missingId;
      }

      id = R.id.feature_ll_cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.feature_ll_close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.feature_ll_copy_trade;
      LinearLayout copyTrade = ViewBindings.findChildViewById(rootView, id);
      if (copyTrade == null) {
        break missingId;
      }

      id = R.id.feature_ll_copy_trade_publish;
      LinearLayout copyTradePublish = ViewBindings.findChildViewById(rootView, id);
      if (copyTradePublish == null) {
        break missingId;
      }

      id = R.id.feature_ll_copy_trade_risk;
      LinearLayout copyTradeRisk = ViewBindings.findChildViewById(rootView, id);
      if (copyTradeRisk == null) {
        break missingId;
      }

      id = R.id.feature_ll_copy_trade_signals;
      LinearLayout copyTradeSignals = ViewBindings.findChildViewById(rootView, id);
      if (copyTradeSignals == null) {
        break missingId;
      }

      id = R.id.feature_ll_deposit;
      LinearLayout deposit = ViewBindings.findChildViewById(rootView, id);
      if (deposit == null) {
        break missingId;
      }

      id = R.id.feature_ll_grid;
      LinearLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.feature_ll_history;
      LinearLayout history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.feature_ll_networth_guardian;
      LinearLayout networthGuardian = ViewBindings.findChildViewById(rootView, id);
      if (networthGuardian == null) {
        break missingId;
      }

      id = R.id.feature_ll_open;
      LinearLayout open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.feature_ll_timezone;
      LinearLayout timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      id = R.id.feature_ll_tp_sl;
      LinearLayout tpSl = ViewBindings.findChildViewById(rootView, id);
      if (tpSl == null) {
        break missingId;
      }

      id = R.id.feature_ll_trade_diagnosis;
      LinearLayout tradeDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (tradeDiagnosis == null) {
        break missingId;
      }

      id = R.id.feature_ll_trade_notify;
      LinearLayout tradeNotify = ViewBindings.findChildViewById(rootView, id);
      if (tradeNotify == null) {
        break missingId;
      }

      id = R.id.feature_ll_trailing_stop;
      LinearLayout trailingStop = ViewBindings.findChildViewById(rootView, id);
      if (trailingStop == null) {
        break missingId;
      }

      id = R.id.feature_ll_withdraw;
      LinearLayout withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new ActivityAllFeaturesBinding((LinearLayout) rootView, accountAnalysis, cancel, close,
          copyTrade, copyTradePublish, copyTradeRisk, copyTradeSignals, deposit, grid, history,
          networthGuardian, open, timezone, tpSl, tradeDiagnosis, tradeNotify, trailingStop,
          withdraw, (LinearLayout) rootView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // name such as one ending in id/feature_ll_cancel instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
