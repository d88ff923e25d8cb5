/*
 * Holds direct references to the views of the advanced product header layout: two images, two
 * linear containers and two text labels under a ConstraintLayout root. Both inflate overloads end
 * in bind, and bind can also take a tree the caller already has. bind builds an instance only
 * after it has found every child, so no field of a constructed binding is ever null.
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

public final class LayoutProductHeaderAdvanceBinding implements ViewBinding {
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
   * Private, so every instance comes from bind, which has already found each argument.
   */
  private LayoutProductHeaderAdvanceBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutProductHeaderAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductHeaderAdvanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attaching is left to the addView below, so a caller that sets attachToParent must also pass
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_header_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductHeaderAdvanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found. For example, if pha_iv_change is found and pha_iv_edit is not, the exception names
    // pha_iv_edit.
    missingId: {
      id = R.id.pha_iv_change;
      ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.pha_iv_edit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.pha_ll_edit_container;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.pha_ll_type_container;
      LinearLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = R.id.pha_tv_text;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.pha_tv_type;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutProductHeaderAdvanceBinding((ConstraintLayout) rootView, changeImage,
          editImage, editContainer, typeContainer, textLabel, typeLabel);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
