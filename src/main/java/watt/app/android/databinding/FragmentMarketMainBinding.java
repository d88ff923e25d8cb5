/*
 * Binds the market main screen layout: a FrameLayout root holding a custom tab layout, a
 * ViewPager2 and a search icon. inflate builds the tree and hands it to bind. bind looks up the
 * three children by id and returns a binding only when all are present, otherwise it throws with
 * the missing view's resource name.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelrivio.R;

import watt.app.android.view.WtBigTabLayout;

public final class FragmentMarketMainBinding implements ViewBinding {
  @NonNull private final FrameLayout rootLayout;

  @NonNull public final WtBigTabLayout tabLayout;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final ImageView searchIcon;

  private FragmentMarketMainBinding(@NonNull FrameLayout rootLayout,
      @NonNull WtBigTabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull ImageView searchIcon) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMarketMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, and the parent only shapes the root's layout params. The
    // addView below attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_market_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first absent view, so if both the tab layout and the pager are missing,
    // only the tab layout's id is reported.
    missingId: {
      id = R.id.market_tab_layout;
      WtBigTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.market_view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree whose root is another view type fails
      // with ClassCastException.
      return new FragmentMarketMainBinding((FrameLayout) rootView, tabLayout, viewPager,
          searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
