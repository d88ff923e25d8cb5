/*
 * Binds the two text views of the item_change_symbol layout beneath a RelativeLayout root. Inflate
 * creates the layout and passes its root to bind, which looks up the code view and then the name
 * view. If one is not found, bind throws NullPointerException naming the first missing id;
 * otherwise both fields are set and non-null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ItemChangeSymbolBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; a root of another class
   * throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemChangeSymbolCode;

  @NonNull
  public final TextView itemChangeSymbolName;

  private ItemChangeSymbolBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemChangeSymbolCode, @NonNull TextView itemChangeSymbolName) {
    this.rootView = rootView;
    this.itemChangeSymbolCode = itemChangeSymbolCode;
    this.itemChangeSymbolName = itemChangeSymbolName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the root itself, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.item_change_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeSymbolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The code view is checked first, so when both views are missing, only
      // item_change_symbol_code appears in the error.
      id = R.id.item_change_symbol_code;
      TextView itemChangeSymbolCode = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSymbolCode == null) {
        break missingId;
      }

      id = R.id.item_change_symbol_name;
      TextView itemChangeSymbolName = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSymbolName == null) {
        break missingId;
      }

      return new ItemChangeSymbolBinding((RelativeLayout) rootView, itemChangeSymbolCode,
          itemChangeSymbolName);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
