/*
 * Binds a layout whose RelativeLayout root holds six required children: an ImageView, two
 * TextViews and three plain Views. The root itself also serves as a seventh field. Both inflate
 * overloads end in bind, which checks the IDs in order. bind returns a binding only if all were
 * found, and otherwise throws a NullPointerException naming the first missing one.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutCustomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so any view class with this ID is accepted without a cast failure.
   */
  @NonNull
  public final View rectView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView indexText;

  /**
   * This is the same object as the root. bind casts the root to fill it and does no lookup.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final View maskView;

  @NonNull
  public final View selectView;

  /**
   * Reached only from bind once every lookup succeeded. The arguments are positional, so their
   * order must match the call in bind.
   */
  private LayoutCustomItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull View rectView, @NonNull TextView durationText, @NonNull TextView indexText,
      @NonNull RelativeLayout layout, @NonNull View maskView, @NonNull View selectView) {
    this.rootView = rootView;
    this.image = image;
    this.rectView = rectView;
    this.durationText = durationText;
    this.indexText = indexText;
    this.layout = layout;
    this.maskView = maskView;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_item, parent, false);
    // Attaching is done here rather than by the inflater, so a true attachToParent with a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the block with id at that view's ID. For example, if v_mask is
    // missing, id is R.id.v_mask and v_select is never looked up.
    missingId: {
      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mRectView;
      View rectView = ViewBindings.findChildViewById(rootView, id);
      if (rectView == null) {
        break missingId;
      }

      id = R.id.mTvDuration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.mTvIndex;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // No ID is assigned here, so if the cast throws ClassCastException, id plays no part. A
      // missing v_mask or v_select is still reported by its own ID.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.v_mask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.v_select;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new LayoutCustomItemBinding((RelativeLayout) rootView, image, rectView, durationText,
          indexText, layout, maskView, selectView);
    }
    // id names the lookup that returned null, and getResourceName gives its package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
