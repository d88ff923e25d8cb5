/*
 * Binds a TextView and a plain View from the item_change_symbol_type layout beneath a LinearLayout
 * root. Inflate creates the layout and passes the root to bind, which looks up the name view and
 * then the select view. If either is absent, bind throws NullPointerException naming the first
 * missing id. Otherwise it returns a binding with both fields set.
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

public final class ItemChangeSymbolTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChangeSymbolTypeName;

  /**
   * Typed as View, so any view class at item_change_symbol_type_select is accepted. The name
   * field, by contrast, must be a TextView or bind throws ClassCastException.
   */
  @NonNull
  public final View itemChangeSymbolTypeSelect;

  private ItemChangeSymbolTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemChangeSymbolTypeName, @NonNull View itemChangeSymbolTypeSelect) {
    this.rootView = rootView;
    this.itemChangeSymbolTypeName = itemChangeSymbolTypeName;
    this.itemChangeSymbolTypeSelect = itemChangeSymbolTypeSelect;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeSymbolTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeSymbolTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for the root's layout params. Attaching happens after
    // inflation and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_change_symbol_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeSymbolTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.item_change_symbol_type_name;
      TextView itemChangeSymbolTypeName = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSymbolTypeName == null) {
        break missingId;
      }

      id = R.id.item_change_symbol_type_select;
      View itemChangeSymbolTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSymbolTypeSelect == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast needs a LinearLayout root.
      return new ItemChangeSymbolTypeBinding((LinearLayout) rootView, itemChangeSymbolTypeName,
          itemChangeSymbolTypeSelect);
    }
    // For example, if only the select view is missing, id was last set to
    // R.id.item_change_symbol_type_select before the break, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
