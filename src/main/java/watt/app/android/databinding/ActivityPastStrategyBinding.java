/*
 * Binds the views of the activity_past_strategy layout: a LinearLayout root holding a
 * PullToRefreshLayout and a ListView. inflate builds the tree and calls bind, which finds the
 * refresh layout and then the list and constructs the instance only when both are present. It
 * shares the pull_refresh_layout ID with the my-service binding, but its list uses
 * strategy_past_list_view instead of a RecyclerView.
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

public final class ActivityPastStrategyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final ListView list;

  private ActivityPastStrategyBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshLayout refreshLayout, @NonNull ListView list) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPastStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPastStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching yields the root itself. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_past_strategy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPastStrategyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      // Checked before the list, so a layout lacking both reports pull_refresh_layout.
      id = R.id.pull_refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Example: refresh layout present, list absent, so id stays R.id.strategy_past_list_view and
      // the message names it.
      id = R.id.strategy_past_list_view;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPastStrategyBinding((LinearLayout) rootView, refreshLayout, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
