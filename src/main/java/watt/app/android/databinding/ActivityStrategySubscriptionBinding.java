/*
 * Wraps the activity_strategy_subscription layout, whose FrameLayout root is exposed through
 * getRoot and as content. Every inflate path ends in bind. bind resolves no child ids, so its only
 * failures are a null root and a root of the wrong type.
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

public final class ActivityStrategySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityStrategySubscriptionBinding(@NonNull FrameLayout rootView,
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
  public static ActivityStrategySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params, without attaching; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_strategy_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategySubscriptionBinding bind(@NonNull View rootView) {
    // Throws with the argument's name when no root is supplied.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root object becomes content; the cast throws ClassCastException unless the root is
    // a FrameLayout.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityStrategySubscriptionBinding((FrameLayout) rootView, content);
  }
}
