/*
 * Binds the child views of the activity_calendar_filter layout to typed final fields. A caller can
 * use an inflate overload, which inflates without attaching, optionally adds the root to a parent
 * and then calls bind. A caller can also pass an already inflated root straight to bind. bind
 * looks up each required child by id in a fixed order and builds an instance only when all
 * twenty-one are found, so every public field is non-null for the instance's life. The first
 * missing view ends the lookup with a NullPointerException naming its resource, and a root that is
 * not a LinearLayout fails a cast.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.WtRatingBar;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class ActivityCalendarFilterBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * The RelativeLayout, ImageView and TextView fields come in six matching sets named by the
   * suffixes All, Custom, Default, High, Low and Middle, so one suffix picks out a layout, an
   * image and a text view.
   */
  @NonNull public final RelativeLayout acfRlAll;

  @NonNull public final RelativeLayout acfRlCustom;

  @NonNull public final RelativeLayout acfRlDefault;

  @NonNull public final RelativeLayout acfRlHigh;

  @NonNull public final RelativeLayout acfRlLow;

  @NonNull public final RelativeLayout acfRlMiddle;

  @NonNull public final ImageView acfIvSelectAll;

  @NonNull public final ImageView acfIvSelectCustom;

  @NonNull public final ImageView acfIvSelectDefault;

  @NonNull public final ImageView acfIvSelectHigh;

  @NonNull public final ImageView acfIvSelectLow;

  @NonNull public final ImageView acfIvSelectMiddle;

  /**
   * Only the High, Low and Middle suffixes have a rating bar; All, Custom and Default have none.
   */
  @NonNull public final WtRatingBar ratingBarHigh;

  @NonNull public final WtRatingBar ratingBarLow;

  @NonNull public final WtRatingBar ratingBarMiddle;

  @NonNull public final TextView tvAll;

  @NonNull public final TextView tvCustom;

  @NonNull public final TextView tvDefault;

  @NonNull public final TextView tvHigh;

  @NonNull public final TextView tvLow;

  @NonNull public final TextView tvMiddle;

  /**
   * Only stores references; its parameters follow field order, which differs from the id order
   * bind uses for lookups.
   */
  private ActivityCalendarFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout acfRlAll, @NonNull RelativeLayout acfRlCustom,
      @NonNull RelativeLayout acfRlDefault, @NonNull RelativeLayout acfRlHigh,
      @NonNull RelativeLayout acfRlLow, @NonNull RelativeLayout acfRlMiddle,
      @NonNull ImageView acfIvSelectAll, @NonNull ImageView acfIvSelectCustom,
      @NonNull ImageView acfIvSelectDefault, @NonNull ImageView acfIvSelectHigh,
      @NonNull ImageView acfIvSelectLow, @NonNull ImageView acfIvSelectMiddle,
      @NonNull WtRatingBar ratingBarHigh, @NonNull WtRatingBar ratingBarLow,
      @NonNull WtRatingBar ratingBarMiddle, @NonNull TextView tvAll, @NonNull TextView tvCustom,
      @NonNull TextView tvDefault, @NonNull TextView tvHigh, @NonNull TextView tvLow,
      @NonNull TextView tvMiddle) {
    this.rootView = rootView;
    this.acfRlAll = acfRlAll;
    this.acfRlCustom = acfRlCustom;
    this.acfRlDefault = acfRlDefault;
    this.acfRlHigh = acfRlHigh;
    this.acfRlLow = acfRlLow;
    this.acfRlMiddle = acfRlMiddle;
    this.acfIvSelectAll = acfIvSelectAll;
    this.acfIvSelectCustom = acfIvSelectCustom;
    this.acfIvSelectDefault = acfIvSelectDefault;
    this.acfIvSelectHigh = acfIvSelectHigh;
    this.acfIvSelectLow = acfIvSelectLow;
    this.acfIvSelectMiddle = acfIvSelectMiddle;
    this.ratingBarHigh = ratingBarHigh;
    this.ratingBarLow = ratingBarLow;
    this.ratingBarMiddle = ratingBarMiddle;
    this.tvAll = tvAll;
    this.tvCustom = tvCustom;
    this.tvDefault = tvDefault;
    this.tvHigh = tvHigh;
    this.tvLow = tvLow;
    this.tvMiddle = tvMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, not a copy and not a parent.
    return rootView;
  }

  @NonNull
  public static ActivityCalendarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root is inflated without layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view; the parent
    // here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_calendar_filter, parent, false);
    // Calling with attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in id name order (select images, then row layouts, rating bars and text
      // views), not field order; if the six images are found but acf_rl_all is absent, id holds
      // R.id.acf_rl_all at the break and that name is reported even if later views are also
      // missing.
      id = R.id.acf_iv_select_all;
      // findChildViewById searches below the root and returns null when nothing matches; the
      // result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      ImageView acfIvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectAll == null) {
        break missingId;
      }

      id = R.id.acf_iv_select_custom;
      ImageView acfIvSelectCustom = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectCustom == null) {
        break missingId;
      }

      id = R.id.acf_iv_select_default;
      ImageView acfIvSelectDefault = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectDefault == null) {
        break missingId;
      }

      id = R.id.acf_iv_select_high;
      ImageView acfIvSelectHigh = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectHigh == null) {
        break missingId;
      }

      id = R.id.acf_iv_select_low;
      ImageView acfIvSelectLow = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectLow == null) {
        break missingId;
      }

      id = R.id.acf_iv_select_middle;
      ImageView acfIvSelectMiddle = ViewBindings.findChildViewById(rootView, id);
      if (acfIvSelectMiddle == null) {
        break missingId;
      }

      id = R.id.acf_rl_all;
      RelativeLayout acfRlAll = ViewBindings.findChildViewById(rootView, id);
      if (acfRlAll == null) {
        break missingId;
      }

      id = R.id.acf_rl_custom;
      RelativeLayout acfRlCustom = ViewBindings.findChildViewById(rootView, id);
      if (acfRlCustom == null) {
        break missingId;
      }

      id = R.id.acf_rl_default;
      RelativeLayout acfRlDefault = ViewBindings.findChildViewById(rootView, id);
      if (acfRlDefault == null) {
        break missingId;
      }

      id = R.id.acf_rl_high;
      RelativeLayout acfRlHigh = ViewBindings.findChildViewById(rootView, id);
      if (acfRlHigh == null) {
        break missingId;
      }

      id = R.id.acf_rl_low;
      RelativeLayout acfRlLow = ViewBindings.findChildViewById(rootView, id);
      if (acfRlLow == null) {
        break missingId;
      }

      id = R.id.acf_rl_middle;
      RelativeLayout acfRlMiddle = ViewBindings.findChildViewById(rootView, id);
      if (acfRlMiddle == null) {
        break missingId;
      }

      id = R.id.ratingBar_high;
      WtRatingBar ratingBarHigh = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarHigh == null) {
        break missingId;
      }

      id = R.id.ratingBar_low;
      WtRatingBar ratingBarLow = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarLow == null) {
        break missingId;
      }

      id = R.id.ratingBar_middle;
      WtRatingBar ratingBarMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarMiddle == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_custom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCalendarFilterBinding((LinearLayout) rootView, acfRlAll, acfRlCustom,
          acfRlDefault, acfRlHigh, acfRlLow, acfRlMiddle, acfIvSelectAll, acfIvSelectCustom,
          acfIvSelectDefault, acfIvSelectHigh, acfIvSelectLow, acfIvSelectMiddle, ratingBarHigh,
          ratingBarLow, ratingBarMiddle, tvAll, tvCustom, tvDefault, tvHigh, tvLow, tvMiddle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message ends
    // in a readable id such as id/tv_middle rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
