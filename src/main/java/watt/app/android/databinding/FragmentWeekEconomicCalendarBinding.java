/*
 * Gives typed access to the views of the fragment_week_economic_calendar layout. inflate builds
 * the view tree and hands it to bind, which finds a PinnedHeaderListView and a PullToRefreshLayout
 * under the root and wraps all three views in one object. The constructor is private, so every
 * instance comes from bind and all its fields are non-null.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

public final class FragmentWeekEconomicCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PinnedHeaderListView fwecLvListview;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  private FragmentWeekEconomicCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull PinnedHeaderListView fwecLvListview, @NonNull PullToRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.fwecLvListview = fwecLvListview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeekEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies the root's layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeekEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's LayoutParams still shape the root, but attaching is done by hand below. When
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_week_economic_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeekEconomicCalendarBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fwec_lv_listview;
      PinnedHeaderListView fwecLvListview = ViewBindings.findChildViewById(rootView, id);
      if (fwecLvListview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentWeekEconomicCalendarBinding((FrameLayout) rootView, fwecLvListview,
          refreshLayout);
    }
    // This is reached only after a break. Then id holds the lookup that failed. For example, if
    // the list view is found but refresh_layout is not, the message names refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
