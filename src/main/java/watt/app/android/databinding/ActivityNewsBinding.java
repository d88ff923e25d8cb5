/*
 * Binds the news layout, whose root is a LinearLayout, to its list view and its
 * PullToRefreshLayout. inflate builds the layout and hands it to bind. bind checks the list first,
 * then the refresh layout, and throws naming the first id it cannot find.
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

public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fstLvListview;

  @NonNull
  public final PullToRefreshLayout pullRefreshLayout;

  /**
   * Stores the two resolved children. Only bind calls it, after both lookups have succeeded.
   */
  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull ListView fstLvListview,
      @NonNull PullToRefreshLayout pullRefreshLayout) {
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
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params during inflation, then attaches by hand when asked. A true
   * attachToParent with a null parent makes addView fail on null.
   */
  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    int id;
    // If both ids are absent, only fst_lv_listview is reported, because the list is checked first
    // and the block exits on the first miss.
    missingId: {
      id = R.id.fst_lv_listview;
      ListView fstLvListview = ViewBindings.findChildViewById(rootView, id);
      if (fstLvListview == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      // A view under this id that is not a PullToRefreshLayout fails with ClassCastException at
      // this assignment, not with the missing-id error.
      PullToRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityNewsBinding((LinearLayout) rootView, fstLvListview, pullRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
