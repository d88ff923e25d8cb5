/*
 * Binds the views of the activity_msg_quote layout: a LinearLayout root containing a ListView and
 * a PullToRefreshLayout. Both inflate overloads end in bind, which looks up the list, then the
 * refresh layout, and passes them with the root to the private constructor. The lookup order
 * decides which ID the exception names when several views are missing.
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

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityMsgQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  private ActivityMsgQuoteBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull PullToRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root is returned. Attaching happens by hand and needs parent to be
    // non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_msg_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgQuoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      // This ID is shared with the alert-trade and privileges layouts, and the lookup searches
      // only this root.
      id = R.id.amq_lv_list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // Example: if amq_lv_list was found but this is absent, the block exits and the error names
      // refresh_layout.
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise ClassCastException.
      return new ActivityMsgQuoteBinding((LinearLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
