/*
 * Binds the activity_choose_period layout: three ImageViews, three LinearLayouts and three
 * TextViews, held in fields beside the root. Inflation passes the inflated root to bind. bind
 * finds each of the nine ids in a fixed order and builds the binding only when all nine exist. If
 * one is missing, it throws a NullPointerException that names the first id not found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Every field is final and non-null once built, so callers can use the views without null checks.
 */
public final class ActivityChoosePeriodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView acpIvSelector1;

  @NonNull
  public final ImageView acpIvSelector2;

  @NonNull
  public final ImageView acpIvSelector3;

  @NonNull
  public final LinearLayout acpLlPeriod1;

  @NonNull
  public final LinearLayout acpLlPeriod2;

  @NonNull
  public final LinearLayout acpLlPeriod3;

  @NonNull
  public final TextView acpTvPeriod1;

  @NonNull
  public final TextView acpTvPeriod2;

  @NonNull
  public final TextView acpTvPeriod3;

  /**
   * Reached only from bind, after all nine lookups have returned non-null views.
   */
  private ActivityChoosePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acpIvSelector1, @NonNull ImageView acpIvSelector2,
      @NonNull ImageView acpIvSelector3, @NonNull LinearLayout acpLlPeriod1,
      @NonNull LinearLayout acpLlPeriod2, @NonNull LinearLayout acpLlPeriod3,
      @NonNull TextView acpTvPeriod1, @NonNull TextView acpTvPeriod2,
      @NonNull TextView acpTvPeriod3) {
    this.rootView = rootView;
    this.acpIvSelector1 = acpIvSelector1;
    this.acpIvSelector2 = acpIvSelector2;
    this.acpIvSelector3 = acpIvSelector3;
    this.acpLlPeriod1 = acpLlPeriod1;
    this.acpLlPeriod2 = acpLlPeriod2;
    this.acpLlPeriod3 = acpLlPeriod3;
    this.acpTvPeriod1 = acpTvPeriod1;
    this.acpTvPeriod2 = acpTvPeriod2;
    this.acpTvPeriod3 = acpTvPeriod3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while attachToRoot is false makes LayoutInflater build LayoutParams from
   * it; addView below then attaches only on request.
   */
  @NonNull
  public static ActivityChoosePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_period, parent, false);
    // The parent may be null only while attachToParent is false, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are looked up in the order their fields are declared, and the first failure decides
   * which id the error reports.
   */
  @NonNull
  public static ActivityChoosePeriodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each break leaves id pointing at the view that could not be found; if acp_ll_period_2 is
    // absent, for instance, the message names it and the three TextView lookups are skipped.
    missingId: {
      id = R.id.acp_iv_selector_1;
      // The generic return type of findChildViewById is inferred from the variable, so a view that
      // has this id but another class fails with a ClassCastException here rather than returning
      // null.
      ImageView acpIvSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (acpIvSelector1 == null) {
        break missingId;
      }

      id = R.id.acp_iv_selector_2;
      ImageView acpIvSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (acpIvSelector2 == null) {
        break missingId;
      }

      id = R.id.acp_iv_selector_3;
      ImageView acpIvSelector3 = ViewBindings.findChildViewById(rootView, id);
      if (acpIvSelector3 == null) {
        break missingId;
      }

      id = R.id.acp_ll_period_1;
      LinearLayout acpLlPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (acpLlPeriod1 == null) {
        break missingId;
      }

      id = R.id.acp_ll_period_2;
      LinearLayout acpLlPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (acpLlPeriod2 == null) {
        break missingId;
      }

      id = R.id.acp_ll_period_3;
      LinearLayout acpLlPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (acpLlPeriod3 == null) {
        break missingId;
      }

      id = R.id.acp_tv_period_1;
      TextView acpTvPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvPeriod1 == null) {
        break missingId;
      }

      id = R.id.acp_tv_period_2;
      TextView acpTvPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvPeriod2 == null) {
        break missingId;
      }

      id = R.id.acp_tv_period_3;
      TextView acpTvPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (acpTvPeriod3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all nine lookups have
      // succeeded.
      return new ActivityChoosePeriodBinding((LinearLayout) rootView, acpIvSelector1, acpIvSelector2,
          acpIvSelector3, acpLlPeriod1, acpLlPeriod2, acpLlPeriod3, acpTvPeriod1, acpTvPeriod2,
          acpTvPeriod3);
    }
    // The message is built only on failure, from the id left by the last lookup that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
