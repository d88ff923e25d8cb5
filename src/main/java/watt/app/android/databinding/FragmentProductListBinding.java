/*
 * Binds the product-list fragment layout. `inflate` builds the view tree from the layout resource
 * and hands its root to `bind`, which looks up four child views by id and stores them with the
 * root in an immutable holder. All four views are required, so a caller either gets every field
 * non-null or no binding at all. `bind` casts the root to `FrameLayout`.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentProductListBinding implements ViewBinding {
  /**
   * Kept private and returned through `getRoot`, whose covariant return type gives callers the
   * `FrameLayout` without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout floatingHeaderContainer;

  @NonNull
  public final View floatingHeaderDivider;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentProductListBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout floatingHeaderContainer, @NonNull View floatingHeaderDivider,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.floatingHeaderContainer = floatingHeaderContainer;
    this.floatingHeaderDivider = floatingHeaderDivider;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with `attachToParent` false even when the caller asks to attach, so parent only
    // supplies layout parameters here. Attaching is done by `addView` below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ffp_v_bottom_line;
      // Returns null rather than throwing when no view below `rootView` carries the id, which lets
      // the chain stop at the first gap.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fpl_floating_header_container;
      FrameLayout floatingHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeaderContainer == null) {
        break missingId;
      }

      id = R.id.fpl_floating_header_divider;
      View floatingHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeaderDivider == null) {
        break missingId;
      }

      id = R.id.fpl_Rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws `ClassCastException` if the
      // layout root is not a `FrameLayout`.
      return new FragmentProductListBinding((FrameLayout) rootView, bottomLine,
          floatingHeaderContainer, floatingHeaderDivider, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
