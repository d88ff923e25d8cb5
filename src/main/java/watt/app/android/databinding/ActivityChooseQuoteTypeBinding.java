/*
 * Binds the activity_choose_quote_type layout: two ImageViews, two LinearLayouts and two TextViews
 * under a LinearLayout root. Inflation passes the root to bind, which checks the six ids one after
 * another and builds the binding only when none of them is absent. A missing view stops the
 * lookups and raises a NullPointerException that names its id.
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
 * Instances come only from bind, so all six view fields, plus the root, are non-null.
 */
public final class ActivityChooseQuoteTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView acqtIvSelector1;

  @NonNull
  public final ImageView acqtIvSelector2;

  @NonNull
  public final LinearLayout acqtLlPeriod1;

  @NonNull
  public final LinearLayout acqtLlPeriod2;

  @NonNull
  public final TextView acqtTvPeriod1;

  @NonNull
  public final TextView acqtTvPeriod2;

  private ActivityChooseQuoteTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acqtIvSelector1, @NonNull ImageView acqtIvSelector2,
      @NonNull LinearLayout acqtLlPeriod1, @NonNull LinearLayout acqtLlPeriod2,
      @NonNull TextView acqtTvPeriod1, @NonNull TextView acqtTvPeriod2) {
    this.rootView = rootView;
    this.acqtIvSelector1 = acqtIvSelector1;
    this.acqtIvSelector2 = acqtIvSelector2;
    this.acqtLlPeriod1 = acqtLlPeriod1;
    this.acqtLlPeriod2 = acqtLlPeriod2;
    this.acqtTvPeriod1 = acqtTvPeriod1;
    this.acqtTvPeriod2 = acqtTvPeriod2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseQuoteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseQuoteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so that the parent only supplies LayoutParams; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.activity_choose_quote_type, parent, false);
    // With attachToParent true, a null parent fails at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseQuoteTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // A break from any check below skips the return and falls through to the exception, with id
    // holding that check's resource id; for example, a missing acqt_tv_period_1 leaves
    // acqt_tv_period_2 unsearched.
    missingId: {
      id = R.id.acqt_iv_selector_1;
      ImageView acqtIvSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (acqtIvSelector1 == null) {
        break missingId;
      }

      id = R.id.acqt_iv_selector_2;
      ImageView acqtIvSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (acqtIvSelector2 == null) {
        break missingId;
      }

      id = R.id.acqt_ll_period_1;
      LinearLayout acqtLlPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (acqtLlPeriod1 == null) {
        break missingId;
      }

      id = R.id.acqt_ll_period_2;
      LinearLayout acqtLlPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (acqtLlPeriod2 == null) {
        break missingId;
      }

      id = R.id.acqt_tv_period_1;
      TextView acqtTvPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (acqtTvPeriod1 == null) {
        break missingId;
      }

      id = R.id.acqt_tv_period_2;
      TextView acqtTvPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (acqtTvPeriod2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root other than a LinearLayout,
      // even when all six child views exist.
      return new ActivityChooseQuoteTypeBinding((LinearLayout) rootView, acqtIvSelector1,
          acqtIvSelector2, acqtLlPeriod1, acqtLlPeriod2, acqtTvPeriod1, acqtTvPeriod2);
    }
    // getResourceName yields the readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
