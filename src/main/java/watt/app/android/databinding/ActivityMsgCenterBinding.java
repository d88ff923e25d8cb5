/*
 * Binds the views of the activity_msg_center layout: a LinearLayout root holding a nested
 * LinearLayout, a ListView and a TextView. inflate builds the tree and passes it to bind. bind
 * resolves the nested layout, the list and the text view in that order, and builds the instance
 * only when all three are present. Otherwise it throws with the first missing ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityMsgCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout inside the root, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout notificationWarning;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView warningButton;

  private ActivityMsgCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationWarning, @NonNull ListView list,
      @NonNull TextView warningButton) {
    this.rootView = rootView;
    this.notificationWarning = notificationWarning;
    this.list = list;
    this.warningButton = warningButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is returned directly. The optional addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgCenterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      id = R.id.amc_Ll_notification_warning;
      LinearLayout notificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (notificationWarning == null) {
        break missingId;
      }

      // Reached only after notificationWarning was found. If this lookup fails, id holds
      // R.id.amc_lv_list when the block exits.
      id = R.id.amc_lv_list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Example: with the first two views present and this one absent, the exception message names
      // amc_tv_notification_warning_button.
      id = R.id.amc_tv_notification_warning_button;
      TextView warningButton = ViewBindings.findChildViewById(rootView, id);
      if (warningButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException.
      return new ActivityMsgCenterBinding((LinearLayout) rootView, notificationWarning, list,
          warningButton);
    }
    // getResourceName returns the full package:type/entry form, not just the bare entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
