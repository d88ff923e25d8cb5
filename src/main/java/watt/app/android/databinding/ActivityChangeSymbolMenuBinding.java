/*
 * Binds the activity_change_symbol_menu layout's LinearLayout root to one EditText and two
 * ListViews, found by id under the root. inflate inflates without attaching, optionally adds the
 * root to a parent, then defers to bind, which builds the instance only when all three views
 * exist.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChangeSymbolMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ListView symbolsList;

  @NonNull
  public final ListView typesList;

  private ActivityChangeSymbolMenuBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchEdit, @NonNull ListView symbolsList, @NonNull ListView typesList) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.symbolsList = symbolsList;
    this.typesList = typesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeSymbolMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeSymbolMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the return value for bind; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_change_symbol_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeSymbolMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked in the order search field, symbols list, types list, matching field order; the
      // first absent one is named in the exception and the rest are not searched.
      id = R.id.activity_change_symbol_et_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.activity_change_symbol_lv_symbols;
      // Both lists are ListViews under different ids, so swapping the ids in the layout would bind
      // each field to the other list without any error.
      ListView symbolsList = ViewBindings.findChildViewById(rootView, id);
      if (symbolsList == null) {
        break missingId;
      }

      id = R.id.activity_change_symbol_lv_types;
      ListView typesList = ViewBindings.findChildViewById(rootView, id);
      if (typesList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityChangeSymbolMenuBinding((LinearLayout) rootView, searchEdit, symbolsList,
          typesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
