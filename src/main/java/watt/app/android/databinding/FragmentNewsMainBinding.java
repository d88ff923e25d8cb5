/*
 * Holds typed references to the tab layout and the view pager of the fragment_news_main layout,
 * rooted at a LinearLayout. Both inflate overloads end in bind. bind finds each child by id in a
 * fixed order and builds the binding only when both exist. Otherwise it turns the first absent id
 * into its resource name and reports it in a NullPointerException.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

import watt.app.android.view.WtTabLayout;

public final class FragmentNewsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WtTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private FragmentNewsMainBinding(@NonNull LinearLayout rootView,
      @NonNull WtTabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsMainBinding bind(@NonNull View rootView) {
    int id;
    // The tab layout is looked up first. If fnm_tl_tablayout is absent, the viewpager lookup never
    // runs and only that id is reported.
    missingId: {
      id = R.id.fnm_tl_tablayout;
      WtTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fnm_vp_viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The two views are stored without being connected to each other. The cast assumes the
      // layout root is a LinearLayout, and any other root type raises ClassCastException here.
      return new FragmentNewsMainBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
