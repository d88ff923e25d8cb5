/*
 * Binds the activity_choose_k_line_period layout to typed fields, so callers reach its views
 * without looking them up one by one. Control runs from inflate(inflater) to inflate(inflater,
 * parent, attach), which inflates the layout and passes the root to bind. bind looks up all
 * fourteen required views by id and only then calls the private constructor, so an instance never
 * holds a null view. The root must be a LinearLayout because bind casts it. A missing id ends in a
 * NullPointerException that names that id, rather than in a partly filled binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Holds seven ImageView and seven LinearLayout references taken from one inflated layout; every
 * field is final and set once in the constructor.
 */
public final class ActivityChooseKLinePeriodBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; it is the same object that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelector1;

  @NonNull
  public final ImageView ivSelector2;

  @NonNull
  public final ImageView ivSelector3;

  @NonNull
  public final ImageView ivSelector4;

  @NonNull
  public final ImageView ivSelector4h;

  @NonNull
  public final ImageView ivSelector5;

  @NonNull
  public final ImageView ivSelector6;

  @NonNull
  public final LinearLayout llKLinePeriod15M;

  @NonNull
  public final LinearLayout llKLinePeriod1D;

  @NonNull
  public final LinearLayout llKLinePeriod1H;

  @NonNull
  public final LinearLayout llKLinePeriod1M;

  @NonNull
  public final LinearLayout llKLinePeriod30M;

  @NonNull
  public final LinearLayout llKLinePeriod4H;

  @NonNull
  public final LinearLayout llKLinePeriod5M;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument
   * against null.
   */
  private ActivityChooseKLinePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSelector1, @NonNull ImageView ivSelector2, @NonNull ImageView ivSelector3,
      @NonNull ImageView ivSelector4, @NonNull ImageView ivSelector4h,
      @NonNull ImageView ivSelector5, @NonNull ImageView ivSelector6,
      @NonNull LinearLayout llKLinePeriod15M, @NonNull LinearLayout llKLinePeriod1D,
      @NonNull LinearLayout llKLinePeriod1H, @NonNull LinearLayout llKLinePeriod1M,
      @NonNull LinearLayout llKLinePeriod30M, @NonNull LinearLayout llKLinePeriod4H,
      @NonNull LinearLayout llKLinePeriod5M) {
    this.rootView = rootView;
    this.ivSelector1 = ivSelector1;
    this.ivSelector2 = ivSelector2;
    this.ivSelector3 = ivSelector3;
    this.ivSelector4 = ivSelector4;
    this.ivSelector4h = ivSelector4h;
    this.ivSelector5 = ivSelector5;
    this.ivSelector6 = ivSelector6;
    this.llKLinePeriod15M = llKLinePeriod15M;
    this.llKLinePeriod1D = llKLinePeriod1D;
    this.llKLinePeriod1H = llKLinePeriod1H;
    this.llKLinePeriod1M = llKLinePeriod1M;
    this.llKLinePeriod30M = llKLinePeriod30M;
    this.llKLinePeriod4H = llKLinePeriod4H;
    this.llKLinePeriod5M = llKLinePeriod5M;
  }

  /**
   * Fulfils ViewBinding by exposing the exact root view given to bind, with no wrapping.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_* attributes get no LayoutParams from a
   * container and nothing is attached; the caller places the returned root itself.
   */
  @NonNull
  public static ActivityChooseKLinePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater.inflate with attachToRoot false, so the parent builds the
   * root's LayoutParams while attaching is left to the explicit addView below.
   */
  @NonNull
  public static ActivityChooseKLinePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_k_line_period, parent, false);
    // A true attachToParent requires a non-null parent, since the root is added with
    // parent.addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, as long as it is a LinearLayout and every required
   * id sits somewhere below it.
   */
  @NonNull
  public static ActivityChooseKLinePeriodBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; reaching
    // the return inside means all fourteen views were found. For example, if iv_selector_3 is
    // absent, id equals R.id.iv_selector_3 at the break and the eleven later lookups never run.
    missingId: {
      id = R.id.iv_selector_1;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when no
      // view matches or when rootView is not a ViewGroup.
      ImageView ivSelector1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector1 == null) {
        break missingId;
      }

      id = R.id.iv_selector_2;
      ImageView ivSelector2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector2 == null) {
        break missingId;
      }

      id = R.id.iv_selector_3;
      ImageView ivSelector3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector3 == null) {
        break missingId;
      }

      id = R.id.iv_selector_4;
      ImageView ivSelector4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector4 == null) {
        break missingId;
      }

      id = R.id.iv_selector_4h;
      ImageView ivSelector4h = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector4h == null) {
        break missingId;
      }

      id = R.id.iv_selector_5;
      ImageView ivSelector5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector5 == null) {
        break missingId;
      }

      id = R.id.iv_selector_6;
      ImageView ivSelector6 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector6 == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_15_m;
      LinearLayout llKLinePeriod15M = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod15M == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_1_d;
      LinearLayout llKLinePeriod1D = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod1D == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_1_h;
      LinearLayout llKLinePeriod1H = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod1H == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_1_m;
      LinearLayout llKLinePeriod1M = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod1M == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_30_m;
      LinearLayout llKLinePeriod30M = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod30M == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_4_h;
      LinearLayout llKLinePeriod4H = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod4H == null) {
        break missingId;
      }

      id = R.id.ll_k_line_period_5_m;
      LinearLayout llKLinePeriod5M = ViewBindings.findChildViewById(rootView, id);
      if (llKLinePeriod5M == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityChooseKLinePeriodBinding((LinearLayout) rootView, ivSelector1,
          ivSelector2, ivSelector3, ivSelector4, ivSelector4h, ivSelector5, ivSelector6,
          llKLinePeriod15M, llKLinePeriod1D, llKLinePeriod1H, llKLinePeriod1M, llKLinePeriod30M,
          llKLinePeriod4H, llKLinePeriod5M);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
