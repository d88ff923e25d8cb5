/*
 * Binds a layout whose RelativeLayout root must contain two ImageViews, either by inflating it or
 * by wrapping an existing root. bind checks both IDs in order and throws a NullPointerException
 * naming the first one not found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutCustomCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView okImage;

  /**
   * Called only from bind after both lookups succeeded, so neither field is ever null.
   */
  private LayoutCustomCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView okImage) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.okImage = okImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCropBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // If mCloseImg is missing, id stays R.id.mCloseImg, the mOkImg lookup is skipped, and that
    // name is reported.
    missingId: {
      id = R.id.mCloseImg;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.mOkImg;
      ImageView okImage = ViewBindings.findChildViewById(rootView, id);
      if (okImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutCustomCropBinding((RelativeLayout) rootView, closeImage, okImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
