/*
 * Binds the activity_strategy_product_favorites layout, whose FrameLayout root is the one exposed
 * view. That root is returned by getRoot and also stored as content. Inflation flows through bind,
 * which performs no id lookups, so a missing child view cannot make it fail.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

public final class ActivityStrategyProductFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityStrategyProductFavoritesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrategyProductFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyProductFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; with attachToParent true, the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_strategy_product_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyProductFavoritesBinding bind(@NonNull View rootView) {
    // Gives a null root a clear error naming the argument, rather than failing inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content aliases the root; a root of any type other than FrameLayout throws
    // ClassCastException here.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityStrategyProductFavoritesBinding((FrameLayout) rootView, content);
  }
}
