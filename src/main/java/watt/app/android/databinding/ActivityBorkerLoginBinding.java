/*
 * Binds the activity_borker_login layout, exposing its sixteen id-bound views as typed fields: two
 * EditTexts, five ImageViews, six TextViews, two LinearLayout rows and a Button. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up every child by id and
 * throws a NullPointerException naming the first missing id. The root is stored twice, as rootView
 * for getRoot and as brokerLoginLayout.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityBorkerLoginBinding implements ViewBinding {
  /**
   * Top-level LinearLayout from bind's cast; brokerLoginLayout refers to the same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTips;

  @NonNull
  public final EditText accountInput;

  @NonNull
  public final ImageView accountClearButton;

  @NonNull
  public final TextView brokerCnName;

  @NonNull
  public final TextView brokerEnName;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView mtTypeText;

  @NonNull
  public final ImageView mtTypeIcon;

  @NonNull
  public final LinearLayout mtTypeLayout;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView serverIcon;

  @NonNull
  public final LinearLayout serverLayout;

  @NonNull
  public final TextView serverText;

  @NonNull
  public final TextView tutorialsLink;

  /**
   * Filled from the root view rather than an id lookup, so it can never be missing once the cast
   * in bind succeeds.
   */
  @NonNull
  public final LinearLayout brokerLoginLayout;

  /**
   * Several parameters share a type (six TextViews, five ImageViews, two EditTexts), so bind's
   * positional constructor call must keep the same order, or views would be swapped without any
   * compile error.
   */
  private ActivityBorkerLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTips,
      @NonNull EditText accountInput, @NonNull ImageView accountClearButton,
      @NonNull TextView brokerCnName, @NonNull TextView brokerEnName, @NonNull Button loginButton,
      @NonNull TextView mtTypeText, @NonNull ImageView mtTypeIcon,
      @NonNull LinearLayout mtTypeLayout, @NonNull EditText passwordInput,
      @NonNull ImageView passwordToggle, @NonNull ImageView icon, @NonNull ImageView serverIcon,
      @NonNull LinearLayout serverLayout, @NonNull TextView serverText,
      @NonNull TextView tutorialsLink, @NonNull LinearLayout brokerLoginLayout) {
    this.rootView = rootView;
    this.accountTips = accountTips;
    this.accountInput = accountInput;
    this.accountClearButton = accountClearButton;
    this.brokerCnName = brokerCnName;
    this.brokerEnName = brokerEnName;
    this.loginButton = loginButton;
    this.mtTypeText = mtTypeText;
    this.mtTypeIcon = mtTypeIcon;
    this.mtTypeLayout = mtTypeLayout;
    this.passwordInput = passwordInput;
    this.passwordToggle = passwordToggle;
    this.icon = icon;
    this.serverIcon = serverIcon;
    this.serverLayout = serverLayout;
    this.serverText = serverText;
    this.tutorialsLink = tutorialsLink;
    this.brokerLoginLayout = brokerLoginLayout;
  }

  /**
   * Returns the same object as brokerLoginLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, which leaves the root detached for the
   * caller to place.
   */
  @NonNull
  public static ActivityBorkerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBorkerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root, not parent, so bind
    // gets the view it expects; parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_borker_login, parent, false);
    // Requires a non-null parent, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in order of the id names rather than field order; the labeled block's break jumps
   * to the throw with id still set to the id of the failed lookup.
   */
  @NonNull
  public static ActivityBorkerLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abl_b_login;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.abl_et_account;
      EditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.abl_et_account_clear;
      ImageView accountClearButton = ViewBindings.findChildViewById(rootView, id);
      if (accountClearButton == null) {
        break missingId;
      }

      id = R.id.abl_et_psw;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.abl_et_psw_eye;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.abl_iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.abl_iv_mt_type;
      ImageView mtTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mtTypeIcon == null) {
        break missingId;
      }

      id = R.id.abl_iv_server;
      ImageView serverIcon = ViewBindings.findChildViewById(rootView, id);
      if (serverIcon == null) {
        break missingId;
      }

      id = R.id.abl_ll_mt_type;
      LinearLayout mtTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mtTypeLayout == null) {
        break missingId;
      }

      id = R.id.abl_ll_server;
      LinearLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.abl_tv_broker_cn_name;
      TextView brokerCnName = ViewBindings.findChildViewById(rootView, id);
      if (brokerCnName == null) {
        break missingId;
      }

      id = R.id.abl_tv_broker_en_name;
      TextView brokerEnName = ViewBindings.findChildViewById(rootView, id);
      if (brokerEnName == null) {
        break missingId;
      }

      id = R.id.abl_tv_go_to_tutorials;
      TextView tutorialsLink = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsLink == null) {
        break missingId;
      }

      id = R.id.abl_tv_mt_type;
      TextView mtTypeText = ViewBindings.findChildViewById(rootView, id);
      if (mtTypeText == null) {
        break missingId;
      }

      id = R.id.abl_tv_server;
      TextView serverText = ViewBindings.findChildViewById(rootView, id);
      if (serverText == null) {
        break missingId;
      }

      // This is the last lookup: if only bind_account_tips is absent, all fifteen earlier views
      // are found and then discarded, and the message names bind_account_tips.
      id = R.id.bind_account_tips;
      TextView accountTips = ViewBindings.findChildViewById(rootView, id);
      if (accountTips == null) {
        break missingId;
      }

      // Both the first and last arguments are the cast root, filling rootView and
      // brokerLoginLayout; the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new ActivityBorkerLoginBinding((LinearLayout) rootView, accountTips, accountInput,
          accountClearButton, brokerCnName, brokerEnName, loginButton, mtTypeText, mtTypeIcon,
          mtTypeLayout, passwordInput, passwordToggle, icon, serverIcon, serverLayout, serverText,
          tutorialsLink, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, for example one ending in
    // id/abl_b_login when the Button is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
