/*
 * Gives typed access to a layout that holds a RecyclerView and two TextViews under a LinearLayout
 * root. inflate builds the view tree and hands it to bind. bind resolves the three children by id
 * and, if any is absent, throws with that id's resource name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsSheetSymbolSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView symbols;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView sheetTitle;

  private PartsSheetSymbolSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView symbols, @NonNull TextView cancel, @NonNull TextView sheetTitle) {
    this.rootView = rootView;
    this.symbols = symbols;
    this.cancel = cancel;
    this.sheetTitle = sheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsSheetSymbolSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsSheetSymbolSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout params, then attaches manually;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.parts_sheet_symbol_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsSheetSymbolSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported.
    int id;
    // Lookups run in the order list, cancel, title, and the first null exits to the throw with id
    // still set. For example, a missing psss_tv_cancel is reported even if the title is also
    // missing.
    missingId: {
      id = R.id.psss_rv_symbols;
      RecyclerView symbols = ViewBindings.findChildViewById(rootView, id);
      if (symbols == null) {
        break missingId;
      }

      id = R.id.psss_tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.psss_tv_sheet_title;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      // cancel and sheetTitle are both TextViews, so they must keep the constructor's order or
      // they will be bound to the wrong fields without a compile error.
      return new PartsSheetSymbolSelectBinding((LinearLayout) rootView, symbols, cancel,
          sheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
