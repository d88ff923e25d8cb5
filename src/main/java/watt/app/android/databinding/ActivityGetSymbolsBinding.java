/*
 * Binds R.layout.activity_get_symbols, whose LinearLayout root must contain a ListView with ID
 * fcs_lv_symbols, exposed as fcsLvSymbols. inflate creates the tree and hands it to bind, which
 * throws a NullPointerException naming fcs_lv_symbols if that view is absent.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityGetSymbolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fcsLvSymbols;

  private ActivityGetSymbolsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fcsLvSymbols) {
    this.rootView = rootView;
    this.fcsLvSymbols = fcsLvSymbols;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetSymbolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetSymbolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than parent; passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_get_symbols, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetSymbolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fcs_lv_symbols;
      ListView fcsLvSymbols = ViewBindings.findChildViewById(rootView, id);
      if (fcsLvSymbols == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after the lookup succeeds, so a wrong root type
      // throws ClassCastException here.
      return new ActivityGetSymbolsBinding((LinearLayout) rootView, fcsLvSymbols);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
