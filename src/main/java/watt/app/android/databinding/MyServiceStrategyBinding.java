/*
 * Binds a layout with a LinearLayout root and six required children: a ConstraintLayout header, an
 * ImageView, an inner LinearLayout and three TextViews. inflate builds the views from the layout
 * resource and hands the root to bind. bind looks the ids up in a fixed order and constructs the
 * binding only when all six are found; otherwise it throws NullPointerException naming the first
 * absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class MyServiceStrategyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Found among the root's descendants by the id ll, so it is a different view from the
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView expiredDate;

  @NonNull
  public final TextView planTips1;

  @NonNull
  public final TextView titleLabel;

  private MyServiceStrategyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull TextView expiredDate,
      @NonNull TextView planTips1, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.expiredDate = expiredDate;
    this.planTips1 = planTips1;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyServiceStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyServiceStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attachment happens in the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.my_service_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyServiceStrategyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookup order matters only for reporting: when several ids are missing, the first one in
      // this sequence is named.
      id = R.id.cl_header;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tv_expired_date;
      TextView expiredDate = ViewBindings.findChildViewById(rootView, id);
      if (expiredDate == null) {
        break missingId;
      }

      id = R.id.tv_plan_tips1;
      TextView planTips1 = ViewBindings.findChildViewById(rootView, id);
      if (planTips1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new MyServiceStrategyBinding((LinearLayout) rootView, headerLayout, icon, linearLayout,
          expiredDate, planTips1, titleLabel);
    }
    // Example: if cl_header, iv_icon and ll are found but tv_expired_date is not, id holds
    // R.id.tv_expired_date, and tv_plan_tips1 and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
