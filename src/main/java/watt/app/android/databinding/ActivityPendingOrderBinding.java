/*
 * Binds the pending order layout: a list view, two Guideline views, and an empty-state subtree
 * wrapped in its own nested binding instead of being exposed as a raw view. bind looks up the
 * list, then the empty-state root, which it passes to PartsFragmentTradeMainEmptyviewBinding.bind,
 * then both guidelines. The first absent id stops the process and is named in the thrown
 * exception.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityPendingOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a nested binding, so callers reach the empty-state children through it. Its root is
   * the view found under ll_empty.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding emptyView;

  @NonNull
  public final Guideline pendingOrderGuideline1;

  @NonNull
  public final Guideline pendingOrderGuideline2;

  /**
   * Looked up under aw_lv_listview, not under an id that matches this field name.
   */
  @NonNull
  public final ListView pendingOrderList;

  /**
   * The parameters put the list before emptyView, which differs from the field order. bind must
   * pass its arguments in the parameter order.
   */
  private ActivityPendingOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ListView pendingOrderList,
      @NonNull PartsFragmentTradeMainEmptyviewBinding emptyView,
      @NonNull Guideline pendingOrderGuideline1, @NonNull Guideline pendingOrderGuideline2) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.pendingOrderGuideline1 = pendingOrderGuideline1;
    this.pendingOrderGuideline2 = pendingOrderGuideline2;
    this.pendingOrderList = pendingOrderList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pending_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aw_lv_listview;
      ListView pendingOrderList = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderList == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      // Fetched as a plain View because it only serves as the root handed to the nested bind on
      // the next step.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the guideline lookups, so any exception it raises surfaces ahead of a
      // missing-guideline error.
      PartsFragmentTradeMainEmptyviewBinding binding_emptyView = PartsFragmentTradeMainEmptyviewBinding.bind(emptyView);

      id = R.id.pending_order_guideline1;
      Guideline pendingOrderGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderGuideline1 == null) {
        break missingId;
      }

      id = R.id.pending_order_guideline2;
      Guideline pendingOrderGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderGuideline2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Otherwise ClassCastException is
      // thrown after every lookup has succeeded.
      return new ActivityPendingOrderBinding((LinearLayout) rootView, pendingOrderList,
          binding_emptyView, pendingOrderGuideline1, pendingOrderGuideline2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
