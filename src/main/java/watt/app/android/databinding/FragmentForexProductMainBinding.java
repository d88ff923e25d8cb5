/*
 * Binds the fragment_forex_product_main layout: a FrameLayout root with an ADBanner, a
 * LoginStateCommonHeader, a WtTabLayout and a WtLockableScrollViewPager. inflate creates the tree
 * and calls bind, which looks the four children up in that order and returns a holder of final
 * fields only when all are found; the first absent ID ends the lookup and is reported in a
 * NullPointerException.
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

import watt.app.android.activities.advertising.ADBanner;
import watt.app.android.activities.common.LoginStateCommonHeader;
import watt.app.android.view.WtLockableScrollViewPager;
import watt.app.android.view.WtTabLayout;

public final class FragmentForexProductMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each child field is cast to an app view class, so the layout must use these exact classes or
   * subclasses under its IDs or bind throws ClassCastException.
   */
  @NonNull
  public final ADBanner ffpmAdBanner;

  @NonNull
  public final LoginStateCommonHeader ffpmChHeader;

  @NonNull
  public final WtTabLayout tlForexType;

  @NonNull
  public final WtLockableScrollViewPager vpForexProduct;

  private FragmentForexProductMainBinding(@NonNull FrameLayout rootView,
      @NonNull ADBanner ffpmAdBanner, @NonNull LoginStateCommonHeader ffpmChHeader,
      @NonNull WtTabLayout tlForexType, @NonNull WtLockableScrollViewPager vpForexProduct) {
    this.rootView = rootView;
    this.ffpmAdBanner = ffpmAdBanner;
    this.ffpmChHeader = ffpmChHeader;
    this.tlForexType = tlForexType;
    this.vpForexProduct = vpForexProduct;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForexProductMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root, so its layout_
    // attributes from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForexProductMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forex_product_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForexProductMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.ffpm_ad_banner;
      ADBanner ffpmAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (ffpmAdBanner == null) {
        break missingId;
      }

      id = R.id.ffpm_ch_header;
      LoginStateCommonHeader ffpmChHeader = ViewBindings.findChildViewById(rootView, id);
      if (ffpmChHeader == null) {
        break missingId;
      }

      // Reached only when ffpm_ad_banner and ffpm_ch_header were both found; a missing
      // tl_forex_type stops here and vp_forex_product is never looked up.
      id = R.id.tl_forex_type;
      WtTabLayout tlForexType = ViewBindings.findChildViewById(rootView, id);
      if (tlForexType == null) {
        break missingId;
      }

      id = R.id.vp_forex_product;
      WtLockableScrollViewPager vpForexProduct = ViewBindings.findChildViewById(rootView, id);
      if (vpForexProduct == null) {
        break missingId;
      }

      // The root cast happens after all four lookups, so a wrong root type surfaces only when
      // every child exists.
      return new FragmentForexProductMainBinding((FrameLayout) rootView, ffpmAdBanner,
          ffpmChHeader, tlForexType, vpForexProduct);
    }
    // The message carries the full resource name, e.g. "com.pelrivio:id/vp_forex_product".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
