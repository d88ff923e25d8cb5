/*
 * Holds direct references to the views of the simple product header layout: change and edit
 * images, edit and type containers, and text and type labels under a ConstraintLayout root. It has
 * the same six children as the advanced header but reads the psh IDs. Both inflate overloads pass
 * the new tree to bind, which fills every field or throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutProductHeaderSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final LinearLayout typeContainer;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView typeLabel;

  /**
   * Reached only from bind, after all six views have been found.
   */
  private LayoutProductHeaderSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeImage, @NonNull ImageView editImage,
      @NonNull LinearLayout editContainer, @NonNull LinearLayout typeContainer,
      @NonNull TextView textLabel, @NonNull TextView typeLabel) {
    this.rootView = rootView;
    this.changeImage = changeImage;
    this.editImage = editImage;
    this.editContainer = editContainer;
    this.typeContainer = typeContainer;
    this.textLabel = textLabel;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductHeaderSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductHeaderSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater pick layout params. Attachment happens separately below,
    // and addView on a null parent fails, so attachToParent=true needs a real parent.
    View root = inflater.inflate(R.layout.layout_product_header_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductHeaderSimpleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // Lookups run in a fixed order, from psh_iv_change to psh_tv_type. When two views are missing,
    // only the earlier one is reported, because the first break leaves id set to that view's ID.
    missingId: {
      id = R.id.psh_iv_change;
      ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.psh_iv_edit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.psh_ll_edit_container;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.psh_ll_type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.psh_tv_text;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.psh_tv_type;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutProductHeaderSimpleBinding((ConstraintLayout) rootView, changeImage,
          editImage, editContainer, typeContainer, textLabel, typeLabel);
    }
    // The message carries the resource name, not the raw integer, so the missing view can be read
    // from the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
