/*
 * Binds the item_countrys layout: a LinearLayout root holding one text view and one image view.
 * Both inflate methods create the view tree and hand its root to bind. bind finds the two children
 * by id and either returns a binding with every field set or throws an exception that names the
 * first absent view.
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

public final class ItemCountrysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCountryName;

  @NonNull
  public final ImageView itemCountrysCheck;

  private ItemCountrysBinding(@NonNull LinearLayout rootView, @NonNull TextView itemCountryName,
      @NonNull ImageView itemCountrysCheck) {
    this.rootView = rootView;
    this.itemCountryName = itemCountryName;
    this.itemCountrysCheck = itemCountrysCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountrysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountrysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true the parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_countrys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountrysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each search, so the code after the block reports the right view. If
    // item_country_name is absent, the first lookup breaks out and item_countrys_check is never
    // searched.
    missingId: {
      id = R.id.item_country_name;
      TextView itemCountryName = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryName == null) {
        break missingId;
      }

      id = R.id.item_countrys_check;
      ImageView itemCountrysCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCountrysCheck == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeeded.
      return new ItemCountrysBinding((LinearLayout) rootView, itemCountryName, itemCountrysCheck);
    }
    // getResourceName gives the package:type/name text of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
