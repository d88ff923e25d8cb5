/*
 * Binds the item_order_filter_symbol layout, a LinearLayout root holding a nested LinearLayout, an
 * ImageView and a TextView. inflate builds the tree and hands the root to bind. bind finds the
 * three children by ID, in that order, and wraps them with the root in a holder. It throws a
 * NullPointerException naming the first ID that cannot be found.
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

public final class ItemOrderFilterSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by the ID item_order_filter. It is a separate view from the root held in
   * rootView.
   */
  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TextView symbolNameText;

  private ItemOrderFilterSymbolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterLayout, @NonNull ImageView filterIcon,
      @NonNull TextView symbolNameText) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.filterIcon = filterIcon;
    this.symbolNameText = symbolNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFilterSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderFilterSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. attachToParent set to true adds the root with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_filter_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFilterSymbolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is assigned before its lookup, so a break always leaves id naming the view that
      // was not found.
      id = R.id.item_order_filter;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.item_order_filter_iv;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.item_order_filter_symbol_name;
      TextView symbolNameText = ViewBindings.findChildViewById(rootView, id);
      if (symbolNameText == null) {
        break missingId;
      }

      // Reached only when all three views exist. A root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ItemOrderFilterSymbolBinding((LinearLayout) rootView, filterLayout, filterIcon,
          symbolNameText);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
