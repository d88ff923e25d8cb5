/*
 * Binds the activity_strategy_tc_detail layout, exposing its FrameLayout root through getRoot and
 * also as content. Both inflate overloads finish in bind. Because bind looks up no children, it
 * cannot fail on a missing id, only on a null or wrongly typed root.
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

public final class ActivityStrategyTcDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityStrategyTcDetailBinding(@NonNull FrameLayout rootView,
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
  public static ActivityStrategyTcDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyTcDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, while attachment is a separate addView step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_strategy_tc_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyTcDetailBinding bind(@NonNull View rootView) {
    // Stops a null root early with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root itself; a root that is not a FrameLayout throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new ActivityStrategyTcDetailBinding((FrameLayout) rootView, content);
  }
}
