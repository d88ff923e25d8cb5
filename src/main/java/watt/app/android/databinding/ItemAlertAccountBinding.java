/*
 * Binds the item_alert_account layout, whose LinearLayout root must contain a TextView with id
 * iaa_tv_account_info. inflate builds the view and hands it to bind, which resolves that child and
 * wraps both in an immutable holder, or throws if the child is missing.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemAlertAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView accountInfo;

  private ItemAlertAccountBinding(@NonNull LinearLayout root, @NonNull TextView accountInfo) {
    this.root = root;
    this.accountInfo = accountInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlertAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, is returned. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.item_alert_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iaa_tv_account_info;
      TextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found, so a missing child is
      // reported before a wrong root type.
      return new ItemAlertAccountBinding((LinearLayout) rootView, accountInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
