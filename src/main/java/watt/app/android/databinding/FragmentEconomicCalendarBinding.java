/*
 * Gives typed access to the fragment_economic_calendar layout. inflate reads the layout and passes
 * its root to bind. bind requires three children, a filter ImageView, a WtTabLayout and a
 * ViewPager, and throws a NullPointerException naming the first id not found.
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

public final class FragmentEconomicCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterImage;

  /**
   * The field is typed WtTabLayout, so the view under fec_tl_tablayout in this layout must be that
   * class or a subclass.
   */
  @NonNull
  public final WtTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentEconomicCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filterImage, @NonNull WtTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEconomicCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but attachToRoot is false so the layout root comes back. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_economic_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEconomicCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order filter, tab layout, then pager, and stop at the first absence. If
    // only the pager is missing, id is R.id.fec_vp_viewpager when the block breaks.
    missingId: {
      id = R.id.fec_iv_filter;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.fec_tl_tablayout;
      WtTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fec_vp_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentEconomicCalendarBinding((LinearLayout) rootView, filterImage, tabLayout,
          viewPager);
    }
    // This runs only after a break, and the message carries the resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
