/*
 * Binds the symbol-change row to its single symbol TextView and LinearLayout root. inflate creates
 * the row and passes it to bind. bind looks up the one id and either returns the binding or throws
 * with that id's resource name.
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
 * Holds the row root and the one text view that bind resolved.
 */
public final class ItemSimpleChangeSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView symbolText;

  private ItemSimpleChangeSymbolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView symbolText) {
    this.rootView = rootView;
    this.symbolText = symbolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleChangeSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleChangeSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row is returned; a true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_simple_change_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleChangeSymbolBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the missing view.
    int id;
    // With only one lookup, a failure can only report R.id.tv_symbol_en.
    missingId: {
      id = R.id.tv_symbol_en;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      // Reached only when tv_symbol_en was found under the root; the root must be a LinearLayout
      // for this cast.
      return new ItemSimpleChangeSymbolBinding((LinearLayout) rootView, symbolText);
    }
    // Builds the message from the resource name of tv_symbol_en and throws instead of returning a
    // binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
