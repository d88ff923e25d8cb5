/*
 * Binds the symbol alert layout. inflate builds R.layout.activity_symbol_alert, optionally adds it
 * to a parent, and passes the root to bind. bind resolves two buttons, a container, a RecyclerView
 * and a PullToRefreshLayout by id. The lookups run in field order, and the first missing view
 * raises NullPointerException with its resource name, so a returned binding always has all five
 * views set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivitySymbolAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button asaBtnAdd;

  @NonNull
  public final Button asaBtnMyAlert;

  @NonNull
  public final LinearLayout asaLlAddAccount;

  @NonNull
  public final RecyclerView asaRecyAlertList;

  @NonNull
  public final PullToRefreshLayout asaRefreshLayout;

  /**
   * Only bind calls this constructor, after each view has passed its null check.
   */
  private ActivitySymbolAlertBinding(@NonNull LinearLayout rootView, @NonNull Button asaBtnAdd,
      @NonNull Button asaBtnMyAlert, @NonNull LinearLayout asaLlAddAccount,
      @NonNull RecyclerView asaRecyAlertList, @NonNull PullToRefreshLayout asaRefreshLayout) {
    this.rootView = rootView;
    this.asaBtnAdd = asaBtnAdd;
    this.asaBtnMyAlert = asaBtnMyAlert;
    this.asaLlAddAccount = asaLlAddAccount;
    this.asaRecyAlertList = asaRecyAlertList;
    this.asaRefreshLayout = asaRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySymbolAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, since addView is invoked on it without a
   * check. Otherwise parent is used only to give the root its layout params.
   */
  @NonNull
  public static ActivitySymbolAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_symbol_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySymbolAlertBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was absent. For
    // example, if asa_recy_alert_list is missing, the message names it and asa_refresh_layout is
    // never looked up.
    missingId: {
      id = R.id.asa_btn_add;
      Button asaBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (asaBtnAdd == null) {
        break missingId;
      }

      id = R.id.asa_btn_my_alert;
      Button asaBtnMyAlert = ViewBindings.findChildViewById(rootView, id);
      if (asaBtnMyAlert == null) {
        break missingId;
      }

      id = R.id.asa_ll_add_account;
      LinearLayout asaLlAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (asaLlAddAccount == null) {
        break missingId;
      }

      id = R.id.asa_recy_alert_list;
      RecyclerView asaRecyAlertList = ViewBindings.findChildViewById(rootView, id);
      if (asaRecyAlertList == null) {
        break missingId;
      }

      id = R.id.asa_refresh_layout;
      PullToRefreshLayout asaRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (asaRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check; a layout with a different top-level
      // element throws ClassCastException here.
      return new ActivitySymbolAlertBinding((LinearLayout) rootView, asaBtnAdd, asaBtnMyAlert,
          asaLlAddAccount, asaRecyAlertList, asaRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
