/*
 * Gives typed access to the three views of the activity_calendar layout: a filter icon, a
 * WtTabLayout and a ViewPager. The inflate overloads inflate the layout and call bind, which
 * checks the IDs in that order and throws a NullPointerException naming the first missing one.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

import watt.app.android.view.WtTabLayout;

public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final WtTabLayout tabLayout;

  /**
   * This class sets no adapter on the pager and does not connect it to tabLayout.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFilter,
      @NonNull WtTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, so attachToParent being true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the exception.
    int id;
    // If both fec_tl_tablayout and fec_vp_viewpager were missing, only fec_tl_tablayout would be
    // reported, because the break happens before the pager is checked.
    missingId: {
      id = R.id.fec_iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.fec_tl_tablayout;
      // The cast to WtTabLayout happens at this assignment, so a view of another class under this
      // ID throws a ClassCastException.
      WtTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fec_vp_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups pass.
      return new ActivityCalendarBinding((LinearLayout) rootView, ivFilter, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
