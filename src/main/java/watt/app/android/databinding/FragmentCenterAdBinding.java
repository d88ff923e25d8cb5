/*
 * Turns the fragment_center_ad layout into a typed holder: inflate builds the view tree, then bind
 * looks up the two image children by ID and stores them with the root in final fields. Callers use
 * getRoot for the tree and adImage and close for the children, so a layout that lacks either ID
 * fails once, inside bind, instead of at each later use.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentCenterAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView close;

  private FragmentCenterAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView adImage,
      @NonNull ImageView close) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.close = close;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater makes no LayoutParams for the root, so its layout_ attributes
    // from XML are dropped until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_center_ad, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterAdBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.iv_ad_image;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast expects a ConstraintLayout root and
      // throws ClassCastException for any other root type.
      return new FragmentCenterAdBinding((ConstraintLayout) rootView, adImage, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
