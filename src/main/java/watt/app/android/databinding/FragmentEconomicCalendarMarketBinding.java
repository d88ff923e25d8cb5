/*
 * Gives typed access to the fragment_economic_calendar_market layout using the same three fec_ ids
 * as the plain calendar binding. Here the tab strip must be a WtSmallTabLayout. inflate reads the
 * layout and passes its root to bind, which looks up filter, tabs and pager in that order and
 * throws a NullPointerException naming the first id not found.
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

import watt.app.android.view.WtSmallTabLayout;

public final class FragmentEconomicCalendarMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterImage;

  /**
   * This field shares the id fec_tl_tablayout with FragmentEconomicCalendarBinding's tabLayout but
   * is typed WtSmallTabLayout. Binding this layout's root with the other class, or the reverse,
   * would throw a ClassCastException.
   */
  @NonNull
  public final WtSmallTabLayout marketTabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEconomicCalendarMarketBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filterImage, @NonNull WtSmallTabLayout marketTabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.marketTabLayout = marketTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEconomicCalendarMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEconomicCalendarMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attachToRoot is false so the root itself is returned.
    // A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_economic_calendar_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEconomicCalendarMarketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fec_iv_filter;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      // Because the id is shared, the cast on this assignment is what tells the two layouts apart.
      // Its result must be a WtSmallTabLayout.
      id = R.id.fec_tl_tablayout;
      WtSmallTabLayout marketTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketTabLayout == null) {
        break missingId;
      }

      id = R.id.fec_vp_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Views are passed in the constructor's order of filter,
      // tabs, pager.
      return new FragmentEconomicCalendarMarketBinding((LinearLayout) rootView, filterImage,
          marketTabLayout, viewPager);
    }
    // This is reached only through a break. The message names the first of the three ids that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
