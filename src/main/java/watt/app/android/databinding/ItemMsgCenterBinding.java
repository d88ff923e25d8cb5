/*
 * Binds the item_msg_center layout, a LinearLayout root holding an ImageView, a nested
 * LinearLayout and four TextViews. inflate builds the tree and passes the root to bind. bind looks
 * up the six children by ID in a fixed order and wraps them with the root in a holder whose fields
 * never change. The first lookup that finds nothing ends the search, and a NullPointerException
 * names that view's resource ID.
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

public final class ItemMsgCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  /**
   * Private, so instances come only from bind, after all six lookups have succeeded.
   */
  private ItemMsgCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView typeIcon,
      @NonNull LinearLayout messageLayout, @NonNull TextView countText, @NonNull TextView timeText,
      @NonNull TextView titleText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.typeIcon = typeIcon;
    this.messageLayout = messageLayout;
    this.countText = countText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. addView below does it when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_msg_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported. For example, with both
      // imc_iv_msgType and imc_tv_msgType missing, the image ID is named because it is checked
      // first.
      id = R.id.imc_iv_msgType;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.imc_ll_msg;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.imc_tv_msgCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.imc_tv_msgTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.imc_tv_msgTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imc_tv_msgType;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws a ClassCastException even
      // though every child was found.
      return new ItemMsgCenterBinding((LinearLayout) rootView, typeIcon, messageLayout, countText,
          timeText, titleText, typeText);
    }
    // getResourceName turns the stored ID of the failed lookup into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
