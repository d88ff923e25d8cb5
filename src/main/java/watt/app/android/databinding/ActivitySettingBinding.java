/*
 * Builds a typed holder for the settings screen by inflating the activity_setting layout and
 * resolving its seventeen child views by id. The path always runs through bind: both inflate
 * overloads inflate the layout first and then pass the root to bind. bind looks up every view, and
 * it either returns a fully populated instance or throws before any instance exists. Every field
 * is therefore final and non-null once construction succeeds, and the root doubles as the
 * container field.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Callers get instances only through inflate or bind, because the constructor is private; the
 * public fields are then read directly instead of calling findViewById again.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out by getRoot; it is the same object as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button asBUnlogin;

  @NonNull
  public final LinearLayout asLlAbout;

  @NonNull
  public final LinearLayout asLlAccountsecurity;

  @NonNull
  public final LinearLayout asLlCacheClear;

  @NonNull
  public final LinearLayout asLlChageupdown;

  @NonNull
  public final LinearLayout asLlChangeLanguage;

  @NonNull
  public final LinearLayout asLlChooseCountry;

  @NonNull
  public final LinearLayout asLlFivestar;

  @NonNull
  public final LinearLayout asLlRestorePurchase;

  @NonNull
  public final LinearLayout asLlSwitchLine;

  @NonNull
  public final LinearLayout asLlTheme;

  @NonNull
  public final LinearLayout asLlTradeSetting;

  @NonNull
  public final TextView asTvCacheSize;

  @NonNull
  public final TextView asTvChangeupdown;

  @NonNull
  public final TextView asTvCountry;

  @NonNull
  public final TextView asTvLanguage;

  @NonNull
  public final TextView asTvTheme;

  /**
   * Not looked up by id: bind casts the root itself, so container and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Only stores references; every null check has already happened in bind before this is reached.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button asBUnlogin,
      @NonNull LinearLayout asLlAbout, @NonNull LinearLayout asLlAccountsecurity,
      @NonNull LinearLayout asLlCacheClear, @NonNull LinearLayout asLlChageupdown,
      @NonNull LinearLayout asLlChangeLanguage, @NonNull LinearLayout asLlChooseCountry,
      @NonNull LinearLayout asLlFivestar, @NonNull LinearLayout asLlRestorePurchase,
      @NonNull LinearLayout asLlSwitchLine, @NonNull LinearLayout asLlTheme,
      @NonNull LinearLayout asLlTradeSetting, @NonNull TextView asTvCacheSize,
      @NonNull TextView asTvChangeupdown, @NonNull TextView asTvCountry,
      @NonNull TextView asTvLanguage, @NonNull TextView asTvTheme, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.asBUnlogin = asBUnlogin;
    this.asLlAbout = asLlAbout;
    this.asLlAccountsecurity = asLlAccountsecurity;
    this.asLlCacheClear = asLlCacheClear;
    this.asLlChageupdown = asLlChageupdown;
    this.asLlChangeLanguage = asLlChangeLanguage;
    this.asLlChooseCountry = asLlChooseCountry;
    this.asLlFivestar = asLlFivestar;
    this.asLlRestorePurchase = asLlRestorePurchase;
    this.asLlSwitchLine = asLlSwitchLine;
    this.asLlTheme = asLlTheme;
    this.asLlTradeSetting = asLlTradeSetting;
    this.asTvCacheSize = asTvCacheSize;
    this.asTvChangeupdown = asTvChangeupdown;
    this.asTvCountry = asTvCountry;
    this.asTvLanguage = asTvLanguage;
    this.asTvTheme = asTvTheme;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater only so that the root's layout params are
   * built for that parent type. Attaching is done separately with addView. If attachToParent is
   * true, parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation succeeds even if a view is absent from the layout; bind is where that is detected.
    return bind(root);
  }

  /**
   * Searches below rootView for each view in field order and stops at the first one it cannot
   * find. For example, if as_ll_about is absent, id still holds R.id.as_ll_about when the block is
   * left, the exception names that entry, and the remaining views are never searched.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every successful path returns inside this block, so control reaches the code after it only
    // through a break for a missing view.
    missingId: {
      id = R.id.as_b_unlogin;
      Button asBUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (asBUnlogin == null) {
        break missingId;
      }

      id = R.id.as_ll_about;
      LinearLayout asLlAbout = ViewBindings.findChildViewById(rootView, id);
      if (asLlAbout == null) {
        break missingId;
      }

      id = R.id.as_ll_accountsecurity;
      LinearLayout asLlAccountsecurity = ViewBindings.findChildViewById(rootView, id);
      if (asLlAccountsecurity == null) {
        break missingId;
      }

      id = R.id.as_ll_cache_clear;
      LinearLayout asLlCacheClear = ViewBindings.findChildViewById(rootView, id);
      if (asLlCacheClear == null) {
        break missingId;
      }

      id = R.id.as_ll_chageupdown;
      LinearLayout asLlChageupdown = ViewBindings.findChildViewById(rootView, id);
      if (asLlChageupdown == null) {
        break missingId;
      }

      id = R.id.as_ll_changeLanguage;
      LinearLayout asLlChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (asLlChangeLanguage == null) {
        break missingId;
      }

      id = R.id.as_ll_choose_country;
      LinearLayout asLlChooseCountry = ViewBindings.findChildViewById(rootView, id);
      if (asLlChooseCountry == null) {
        break missingId;
      }

      id = R.id.as_ll_fivestar;
      LinearLayout asLlFivestar = ViewBindings.findChildViewById(rootView, id);
      if (asLlFivestar == null) {
        break missingId;
      }

      id = R.id.as_ll_restore_purchase;
      LinearLayout asLlRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (asLlRestorePurchase == null) {
        break missingId;
      }

      id = R.id.as_ll_switch_line;
      LinearLayout asLlSwitchLine = ViewBindings.findChildViewById(rootView, id);
      if (asLlSwitchLine == null) {
        break missingId;
      }

      id = R.id.as_ll_theme;
      LinearLayout asLlTheme = ViewBindings.findChildViewById(rootView, id);
      if (asLlTheme == null) {
        break missingId;
      }

      id = R.id.as_ll_tradeSetting;
      LinearLayout asLlTradeSetting = ViewBindings.findChildViewById(rootView, id);
      if (asLlTradeSetting == null) {
        break missingId;
      }

      id = R.id.as_tv_cache_size;
      TextView asTvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (asTvCacheSize == null) {
        break missingId;
      }

      id = R.id.as_tv_changeupdown;
      TextView asTvChangeupdown = ViewBindings.findChildViewById(rootView, id);
      if (asTvChangeupdown == null) {
        break missingId;
      }

      id = R.id.as_tv_country;
      TextView asTvCountry = ViewBindings.findChildViewById(rootView, id);
      if (asTvCountry == null) {
        break missingId;
      }

      id = R.id.as_tv_language;
      TextView asTvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (asTvLanguage == null) {
        break missingId;
      }

      id = R.id.as_tv_theme;
      TextView asTvTheme = ViewBindings.findChildViewById(rootView, id);
      if (asTvTheme == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException even
      // when all children were found.
      LinearLayout container = (LinearLayout) rootView;

      return new ActivitySettingBinding((LinearLayout) rootView, asBUnlogin, asLlAbout,
          asLlAccountsecurity, asLlCacheClear, asLlChageupdown, asLlChangeLanguage,
          asLlChooseCountry, asLlFivestar, asLlRestorePurchase, asLlSwitchLine, asLlTheme,
          asLlTradeSetting, asTvCacheSize, asTvChangeupdown, asTvCountry, asTvLanguage, asTvTheme,
          container);
    }
    // Turns the numeric id into its resource name (package, type and entry) so that the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
