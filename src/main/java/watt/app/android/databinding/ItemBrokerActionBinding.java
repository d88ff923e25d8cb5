/*
 * Binds the item_broker_action layout, a LinearLayout root holding one required ImageView. inflate
 * builds the view tree, and bind finds the image by ID and wraps it with the root in a holder. If
 * the image is absent, bind throws a NullPointerException that names the missing ID.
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

public final class ItemBrokerActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adIcon;

  private ItemBrokerActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView adIcon) {
    this.rootView = rootView;
    this.adIcon = adIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBrokerActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBrokerActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the root. That happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_broker_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBrokerActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iba_iv_ad;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other view type throws a
      // ClassCastException.
      return new ItemBrokerActionBinding((LinearLayout) rootView, adIcon);
    }
    // Reached only through the break, with id still set to R.id.iba_iv_ad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
