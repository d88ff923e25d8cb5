/*
 * Binds the item_itu_code layout, a LinearLayout root holding two required TextViews, to a holder
 * with one field for each. inflate builds the tree and hands the root to bind. bind finds
 * my_itu_code and then my_itu_country. The first one that is absent stops the search, and a
 * NullPointerException names its ID.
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

public final class ItemItuCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ituCodeText;

  @NonNull
  public final TextView ituCountryText;

  private ItemItuCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView ituCodeText,
      @NonNull TextView ituCountryText) {
    this.rootView = rootView;
    this.ituCodeText = ituCodeText;
    this.ituCountryText = ituCountryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemItuCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemItuCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_itu_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemItuCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_itu_code;
      TextView ituCodeText = ViewBindings.findChildViewById(rootView, id);
      if (ituCodeText == null) {
        break missingId;
      }

      // Checked after my_itu_code, so if both views are missing, the message names my_itu_code.
      id = R.id.my_itu_country;
      TextView ituCountryText = ViewBindings.findChildViewById(rootView, id);
      if (ituCountryText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast throws a ClassCastException if the root
      // is not a LinearLayout.
      return new ItemItuCodeBinding((LinearLayout) rootView, ituCodeText, ituCountryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
