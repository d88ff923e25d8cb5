/*
 * Binds a chooser dialog layout with three text views for camera, gallery and cancel, giving
 * callers typed fields instead of lookups by id. Inflation goes through inflate, which never
 * attaches inside LayoutInflater, optionally adds the root to the parent, and then calls bind.
 * bind resolves the views in a fixed order and throws on the first one absent.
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

/**
 * A view binding class for the layout file dialog_choose_resource_layout.xml.
 */
public final class DialogChooseResourceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChooseCamera;

  @NonNull
  public final TextView tvChooseCancel;

  @NonNull
  public final TextView tvChooseGallery;

  /**
   * Only bind reaches this constructor, and only after all three lookups returned a view.
   */
  private DialogChooseResourceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChooseCamera, @NonNull TextView tvChooseCancel,
      @NonNull TextView tvChooseGallery) {
    this.rootView = rootView;
    this.tvChooseCamera = tvChooseCamera;
    this.tvChooseCancel = tvChooseCancel;
    this.tvChooseGallery = tvChooseGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseResourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy; the caller attaches getRoot() wherever the dialog content
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseResourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value instead of the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_choose_resource_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseResourceLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order is camera, cancel, gallery; with cancel and gallery both missing, id holds the cancel
    // id when the block exits, so only that one is reported.
    missingId: {
      id = R.id.tv_choose_camera;
      TextView tvChooseCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCamera == null) {
        break missingId;
      }

      id = R.id.tv_choose_cancel;
      TextView tvChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_gallery;
      TextView tvChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseGallery == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is some other
      // type.
      return new DialogChooseResourceLayoutBinding((LinearLayout) rootView, tvChooseCamera,
          tvChooseCancel, tvChooseGallery);
    }
    // The resource name makes the exception readable instead of showing a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
