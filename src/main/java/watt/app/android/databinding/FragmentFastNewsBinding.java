/*
 * Wraps a layout whose root is a LinearLayout in an object that holds typed references to a
 * ListView and a LockablePullToRefreshLayout inside it. Both inflate overloads end in bind, which
 * looks up each child by id and then either builds the binding or throws, naming the first id it
 * could not find. The constructor is private, so bind is the only path to an instance.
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

import watt.app.android.view.pulltorefresh.LockablePullToRefreshLayout;

public final class FragmentFastNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fstLvListview;

  @NonNull
  public final LockablePullToRefreshLayout pullRefreshLayout;

  private FragmentFastNewsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fstLvListview, @NonNull LockablePullToRefreshLayout pullRefreshLayout) {
    this.rootView = rootView;
    this.fstLvListview = fstLvListview;
    this.pullRefreshLayout = pullRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFastNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching, so the inflated root itself, not parent, is what reaches bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_fast_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if the list view is found but the refresh layout is not, id still holds
    // R.id.pull_refresh_layout at the break, so the message names that resource.
    missingId: {
      id = R.id.fst_lv_listview;
      ListView fstLvListview = ViewBindings.findChildViewById(rootView, id);
      if (fstLvListview == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      LockablePullToRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentFastNewsBinding((LinearLayout) rootView, fstLvListview,
          pullRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
