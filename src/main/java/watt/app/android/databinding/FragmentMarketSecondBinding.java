/*
 * Binds a layout with a FrameLayout root to two children, a WtTabLayout and a ViewPager2. Both
 * inflate overloads hand the inflated root to bind. bind finds the tab layout first, then the
 * pager, and throws a NullPointerException naming the first id it cannot find. Only a complete
 * lookup reaches the private constructor, so neither field is ever left null.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelrivio.R;

import watt.app.android.view.WtTabLayout;

public final class FragmentMarketSecondBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WtTabLayout marketTabLayout;

  @NonNull
  public final ViewPager2 marketViewPager;

  private FragmentMarketSecondBinding(@NonNull FrameLayout rootView,
      @NonNull WtTabLayout marketTabLayout, @NonNull ViewPager2 marketViewPager) {
    this.rootView = rootView;
    this.marketTabLayout = marketTabLayout;
    this.marketViewPager = marketViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params and returns the
    // layout's own root. If attachToParent is true, the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_market_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketSecondBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the tab layout is missing, id is R.id.market_tab_layout at the break and the pager is
    // never searched; if only the pager is missing, the message names market_view_pager.
    missingId: {
      id = R.id.market_tab_layout;
      WtTabLayout marketTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketTabLayout == null) {
        break missingId;
      }

      id = R.id.market_view_pager;
      ViewPager2 marketViewPager = ViewBindings.findChildViewById(rootView, id);
      if (marketViewPager == null) {
        break missingId;
      }

      // The cast makes a FrameLayout root a requirement of the layout; another root type fails
      // here with ClassCastException.
      return new FragmentMarketSecondBinding((FrameLayout) rootView, marketTabLayout,
          marketViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
