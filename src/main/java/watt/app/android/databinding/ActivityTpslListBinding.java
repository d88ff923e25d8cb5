/*
 * Binds a layout with a LinearLayout root: an included empty-state section, a RecyclerView and two
 * Guidelines. bind checks the children in order and, for the included section, wraps the found
 * view in its own binding class so callers reach its children through emptyView. The constructor
 * runs only after all four lookups succeed; the first missing id aborts with a
 * NullPointerException that names it.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityTpslListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object for the included section rather than a bare view; its root is the view found
   * under ll_empty.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding emptyView;

  @NonNull
  public final RecyclerView tailingStopList;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  private ActivityTpslListBinding(@NonNull LinearLayout rootView,
      @NonNull PartsFragmentTradeMainEmptyviewBinding emptyView,
      @NonNull RecyclerView tailingStopList, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.tailingStopList = tailingStopList;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTpslListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTpslListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_tpsl_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTpslListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ll_empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it has already run even when a later
      // child is missing and this bind then throws.
      PartsFragmentTradeMainEmptyviewBinding binding_emptyView = PartsFragmentTradeMainEmptyviewBinding.bind(emptyView);

      id = R.id.ry_tailing_stop;
      RecyclerView tailingStopList = ViewBindings.findChildViewById(rootView, id);
      if (tailingStopList == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child, so the layout must keep these ids on them
      // even though they only position other views.
      id = R.id.tpsl_list_guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.tpsl_list_guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException at
      // this point.
      return new ActivityTpslListBinding((LinearLayout) rootView, binding_emptyView,
          tailingStopList, guideline1, guideline2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
