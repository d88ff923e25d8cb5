/*
 * Binds the parts_fxcopy_ad_banner_home layout, which exposes only its LinearLayout root. With no
 * child views to bind, bind checks only that the root is non-null and casts it.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

public final class PartsFxcopyAdBannerHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PartsFxcopyAdBannerHomeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsFxcopyAdBannerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsFxcopyAdBannerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.parts_fxcopy_ad_banner_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsFxcopyAdBannerHomeBinding bind(@NonNull View rootView) {
    // Explicit null check in place of ID lookups, so a null root fails with the message rootView
    // instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PartsFxcopyAdBannerHomeBinding((LinearLayout) rootView);
  }
}
