/*
 * Holds typed references to the list view and the pull-to-refresh layout of the fragment_news
 * layout, whose root is a LinearLayout. inflate builds the view tree and passes its root to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first absent id;
 * otherwise it builds the binding through the private constructor.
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

public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final PullToRefreshLayout pullRefreshLayout;

  private FragmentNewsBinding(@NonNull LinearLayout rootView, @NonNull ListView listView,
      @NonNull PullToRefreshLayout pullRefreshLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.pullRefreshLayout = pullRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, parent must be non-null,
    // because addView is then called on it here.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // fst_lv_listview is checked before pull_refresh_layout, so if both are absent the message
      // names fst_lv_listview.
      id = R.id.fst_lv_listview;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      PullToRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      return new FragmentNewsBinding((LinearLayout) rootView, listView, pullRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
