/*
 * Holds direct references to the views of the editable product row: delete, drag and spread
 * images, and quote time, spread and symbol labels under a ConstraintLayout root. Callers get an
 * instance from inflate, which passes the new row to bind, or from bind on an existing row. bind
 * fills all six fields or throws, so a returned binding has none null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutProductItemModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final ImageView spreadImage;

  @NonNull
  public final TextView quoteTimeLabel;

  @NonNull
  public final TextView spreadLabel;

  @NonNull
  public final TextView symbolLabel;

  /**
   * Only bind calls this, after checking each of the six views.
   */
  private LayoutProductItemModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull ImageView dragImage,
      @NonNull ImageView spreadImage, @NonNull TextView quoteTimeLabel,
      @NonNull TextView spreadLabel, @NonNull TextView symbolLabel) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.dragImage = dragImage;
    this.spreadImage = spreadImage;
    this.quoteTimeLabel = quoteTimeLabel;
    this.spreadLabel = spreadLabel;
    this.symbolLabel = symbolLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The addView below attaches the row, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_product_item_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemModifyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // Each break exits with id holding the most recent ID looked up. If the delete and drag images
    // exist but pim_iv_spread does not, the message names pim_iv_spread.
    missingId: {
      id = R.id.pim_iv_delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.pim_iv_drag;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.pim_iv_spread;
      ImageView spreadImage = ViewBindings.findChildViewById(rootView, id);
      if (spreadImage == null) {
        break missingId;
      }

      id = R.id.pim_tv_quote_time;
      TextView quoteTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (quoteTimeLabel == null) {
        break missingId;
      }

      id = R.id.pim_tv_spread;
      TextView spreadLabel = ViewBindings.findChildViewById(rootView, id);
      if (spreadLabel == null) {
        break missingId;
      }

      id = R.id.pim_tv_symbol;
      TextView symbolLabel = ViewBindings.findChildViewById(rootView, id);
      if (symbolLabel == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new LayoutProductItemModifyBinding((ConstraintLayout) rootView, deleteImage, dragImage,
          spreadImage, quoteTimeLabel, spreadLabel, symbolLabel);
    }
    // The resource name makes the missing view identifiable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
