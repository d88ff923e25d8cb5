/*
 * Wraps the activity_strategy_ai_detail layout, whose only bound view is its FrameLayout root.
 * That root is exposed both by getRoot and as content. Inflation always goes through bind, which
 * does no child lookups and so cannot fail on a missing id.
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

public final class ActivityStrategyAiDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityStrategyAiDetailBinding(@NonNull FrameLayout rootView,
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
  public static ActivityStrategyAiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyAiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_strategy_ai_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyAiDetailBinding bind(@NonNull View rootView) {
    // Rejects a null root with a message naming the argument, before the cast below is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityStrategyAiDetailBinding((FrameLayout) rootView, content);
  }
}
