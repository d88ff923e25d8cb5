/*
 * Binds the item_fragment_symbols_index layout: a LinearLayout root with one required TextView,
 * found by the ID ifsi_tv_index. inflate builds the tree and passes the root to bind. bind returns
 * a holder of both views, or throws a NullPointerException naming the ID if the text view is
 * absent.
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

public final class ItemFragmentSymbolsIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView indexText;

  private ItemFragmentSymbolsIndexBinding(@NonNull LinearLayout rootView,
      @NonNull TextView indexText) {
    this.rootView = rootView;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentSymbolsIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentSymbolsIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and is never allowed to attach.
    // attachToParent set to true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_fragment_symbols_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentSymbolsIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ifsi_tv_index;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other view type throws a ClassCastException.
      return new ItemFragmentSymbolsIndexBinding((LinearLayout) rootView, indexText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
