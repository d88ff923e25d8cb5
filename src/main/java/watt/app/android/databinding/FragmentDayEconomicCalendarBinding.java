/*
 * Binds the fragment_day_economic_calendar layout, whose root is a FrameLayout holding a ListView
 * and a PullToRefreshLayout. inflate builds the tree and calls bind, which looks up both children
 * in order and returns a holder only if both exist, otherwise throws naming the first missing ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class FragmentDayEconomicCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView fdecLvListview;

  /**
   * PullToRefreshLayout comes from the app's pulltorefresh package; the layout must use that class
   * or a subclass under refresh_layout for the cast in bind to pass.
   */
  @NonNull
  public final PullToRefreshLayout refreshLayout;

  private FragmentDayEconomicCalendarBinding(@NonNull FrameLayout rootView,
      @NonNull ListView fdecLvListview, @NonNull PullToRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.fdecLvListview = fdecLvListview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_day_economic_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayEconomicCalendarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.fdec_lv_listview;
      ListView fdecLvListview = ViewBindings.findChildViewById(rootView, id);
      if (fdecLvListview == null) {
        break missingId;
      }

      // Checked after fdec_lv_listview, so if both IDs are missing the message names
      // fdec_lv_listview.
      id = R.id.refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a FrameLayout.
      return new FragmentDayEconomicCalendarBinding((FrameLayout) rootView, fdecLvListview,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
