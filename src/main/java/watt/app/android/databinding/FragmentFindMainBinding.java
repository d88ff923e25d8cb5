/*
 * Binds a layout with a LinearLayout root to eight typed children: a Banner, a CommonHeader, a
 * TextView, an ImageView, a nested IncludeFindTopBinding, a NestedScrollView, a
 * PullToRefreshLayout and a RecyclerView. Inflation always goes through bind, which does one id
 * lookup per child in a fixed order and stops at the first miss. On a miss it throws a
 * NullPointerException carrying that id's resource name; on success it passes every reference to
 * the private constructor. After that the fields are final, so each binding keeps the same views
 * for its whole life.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;
import com.youth.banner.Banner;

import watt.app.android.activities.common.CommonHeader;
import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class FragmentFindMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner discoverMainBanner;

  @NonNull
  public final CommonHeader ffmChHeader;

  @NonNull
  public final TextView ffmTvMoreBroker;

  @NonNull
  public final ImageView findFxCopyAd;

  /**
   * The one field that is not a view: it holds a binding for the included sub-layout, and the
   * include's own root view is not kept here.
   */
  @NonNull
  public final IncludeFindTopBinding findIncludeTop;

  @NonNull
  public final NestedScrollView findSvContainer;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryBroker;

  private FragmentFindMainBinding(@NonNull LinearLayout rootView,
      @NonNull Banner discoverMainBanner, @NonNull CommonHeader ffmChHeader,
      @NonNull TextView ffmTvMoreBroker, @NonNull ImageView findFxCopyAd,
      @NonNull IncludeFindTopBinding findIncludeTop, @NonNull NestedScrollView findSvContainer,
      @NonNull PullToRefreshLayout refreshLayout, @NonNull RecyclerView ryBroker) {
    this.rootView = rootView;
    this.discoverMainBanner = discoverMainBanner;
    this.ffmChHeader = ffmChHeader;
    this.ffmTvMoreBroker = ffmTvMoreBroker;
    this.findFxCopyAd = findFxCopyAd;
    this.findIncludeTop = findIncludeTop;
    this.findSvContainer = findSvContainer;
    this.refreshLayout = refreshLayout;
    this.ryBroker = ryBroker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params on the root while
    // still returning the root and not parent; attachToParent true then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.fragment_find_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run banner, header, text view, image, include, scroll container, refresh layout,
    // then recycler view. For example, if everything up to the scroll container exists but
    // refresh_layout is absent, id holds R.id.refresh_layout when the break happens, and ry_broker
    // is never looked up.
    missingId: {
      id = R.id.discover_main_banner;
      Banner discoverMainBanner = ViewBindings.findChildViewById(rootView, id);
      if (discoverMainBanner == null) {
        break missingId;
      }

      id = R.id.ffm_ch_header;
      CommonHeader ffmChHeader = ViewBindings.findChildViewById(rootView, id);
      if (ffmChHeader == null) {
        break missingId;
      }

      id = R.id.ffm_tv_more_broker;
      TextView ffmTvMoreBroker = ViewBindings.findChildViewById(rootView, id);
      if (ffmTvMoreBroker == null) {
        break missingId;
      }

      id = R.id.find_fx_copy_ad;
      ImageView findFxCopyAd = ViewBindings.findChildViewById(rootView, id);
      if (findFxCopyAd == null) {
        break missingId;
      }

      id = R.id.find_include_top;
      // The include is fetched as a plain View because only its id is needed here; typing comes
      // from the nested binding built next.
      View findIncludeTop = ViewBindings.findChildViewById(rootView, id);
      if (findIncludeTop == null) {
        break missingId;
      }
      // The nested binding is made as soon as the include is found, before the remaining lookups,
      // and the constructor receives it in place of the view.
      IncludeFindTopBinding binding_findIncludeTop = IncludeFindTopBinding.bind(findIncludeTop);

      id = R.id.find_sv_container;
      NestedScrollView findSvContainer = ViewBindings.findChildViewById(rootView, id);
      if (findSvContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ry_broker;
      RecyclerView ryBroker = ViewBindings.findChildViewById(rootView, id);
      if (ryBroker == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; the arguments must stay in the constructor's
      // parameter order.
      return new FragmentFindMainBinding((LinearLayout) rootView, discoverMainBanner, ffmChHeader,
          ffmTvMoreBroker, findFxCopyAd, binding_findIncludeTop, findSvContainer, refreshLayout,
          ryBroker);
    }
    // getResourceName gives the id in package:type/entry form, so the message identifies the
    // missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
