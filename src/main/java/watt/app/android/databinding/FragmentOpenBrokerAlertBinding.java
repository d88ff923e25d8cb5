/*
 * Gives typed access to the ConstraintLayout root of the fragment_open_broker_alert layout and six
 * child views in it: a close ImageView and five TextViews. Both inflate overloads build the view
 * tree detached and pass it to bind, which looks up each child by id in a fixed order. The binding
 * is only constructed when all six lookups succeed; the first missing view stops the search and
 * raises a NullPointerException naming its resource. The fields are final and set once by the
 * private constructor.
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

public final class FragmentOpenBrokerAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView openGuide;

  @NonNull
  public final TextView openWithPc;

  @NonNull
  public final TextView openWithPhone;

  @NonNull
  public final TextView planTips1;

  @NonNull
  public final TextView title;

  private FragmentOpenBrokerAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView openGuide, @NonNull TextView openWithPc,
      @NonNull TextView openWithPhone, @NonNull TextView planTips1, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.openGuide = openGuide;
    this.openWithPc = openWithPc;
    this.openWithPhone = openWithPhone;
    this.planTips1 = planTips1;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenBrokerAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a tree attached to nothing, and the root's XML layout
    // parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBrokerAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view this layout's root, not the parent, so bind
    // searches the right tree; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_open_broker_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBrokerAlertBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id always holds the id last tried, so after a break it names the first view not found; e.g.
    // with iv_close present and tv_open_guide absent, the block exits at the second check and the
    // message names tv_open_guide.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_open_guide;
      TextView openGuide = ViewBindings.findChildViewById(rootView, id);
      if (openGuide == null) {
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

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six views were found; throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new FragmentOpenBrokerAlertBinding((ConstraintLayout) rootView, closeIcon, openGuide,
          openWithPc, openWithPhone, planTips1, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
