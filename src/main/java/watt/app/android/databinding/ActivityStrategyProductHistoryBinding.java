/*
 * Binds the activity_strategy_product_history layout by exposing its FrameLayout root as both
 * getRoot and content. The inflate overloads end in bind. With no children to resolve, bind fails
 * only on a null root or a root that is not a FrameLayout.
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

public final class ActivityStrategyProductHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityStrategyProductHistoryBinding(@NonNull FrameLayout rootView,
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
  public static ActivityStrategyProductHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyProductHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the layout params only; addView does the attaching, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_strategy_product_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyProductHistoryBinding bind(@NonNull View rootView) {
    // A null root is rejected here, with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because this cast depends on the root's type, a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityStrategyProductHistoryBinding((FrameLayout) rootView, content);
  }
}
