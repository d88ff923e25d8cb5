/*
 * Gives typed access to the ConstraintLayout root of the fragment_open_vip_package layout and
 * eight child views: a close ImageView and seven TextViews, four of them plan tip texts. The
 * inflate overloads produce an unattached tree, optionally add it to a parent, and pass it to
 * bind. bind searches for each child by id in the same order as the constructor parameters and
 * only creates the binding when every lookup succeeds. Any absent view makes bind throw a
 * NullPointerException naming that view's resource instead of returning a partial binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentOpenVipPackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView openWithPc;

  @NonNull
  public final TextView openWithPhone;

  @NonNull
  public final TextView planTips1;

  @NonNull
  public final TextView planTips11;

  @NonNull
  public final TextView planTips2;

  @NonNull
  public final TextView planTips22;

  @NonNull
  public final TextView title;

  private FragmentOpenVipPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView openWithPc, @NonNull TextView openWithPhone,
      @NonNull TextView planTips1, @NonNull TextView planTips11, @NonNull TextView planTips2,
      @NonNull TextView planTips22, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.openWithPc = openWithPc;
    this.openWithPhone = openWithPhone;
    this.planTips1 = planTips1;
    this.planTips11 = planTips11;
    this.planTips2 = planTips2;
    this.planTips22 = planTips22;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenVipPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached, and the root's XML layout parameters are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenVipPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_open_vip_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenVipPackageBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run in order and stop at the first miss, leaving id on that view; e.g. if only
    // tv_plan_tips2 is absent, five views are found, the sixth check breaks out, and the error
    // names tv_plan_tips2.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_open_with_pc;
      TextView openWithPc = ViewBindings.findChildViewById(rootView, id);
      if (openWithPc == null) {
        break missingId;
      }

      id = R.id.tv_open_with_phone;
      TextView openWithPhone = ViewBindings.findChildViewById(rootView, id);
      if (openWithPhone == null) {
        break missingId;
      }

      id = R.id.tv_plan_tips1;
      TextView planTips1 = ViewBindings.findChildViewById(rootView, id);
      if (planTips1 == null) {
        break missingId;
      }

      id = R.id.tv_plan_tips11;
      TextView planTips11 = ViewBindings.findChildViewById(rootView, id);
      if (planTips11 == null) {
        break missingId;
      }

      id = R.id.tv_plan_tips2;
      TextView planTips2 = ViewBindings.findChildViewById(rootView, id);
      if (planTips2 == null) {
        break missingId;
      }

      id = R.id.tv_plan_tips22;
      TextView planTips22 = ViewBindings.findChildViewById(rootView, id);
      if (planTips22 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root itself must be a ConstraintLayout
      // for this cast to succeed.
      return new FragmentOpenVipPackageBinding((ConstraintLayout) rootView, closeIcon, openWithPc,
          openWithPhone, planTips1, planTips11, planTips2, planTips22, title);
    }
    // Resolves the numeric id to its resource name so the error shows the layout's id name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
