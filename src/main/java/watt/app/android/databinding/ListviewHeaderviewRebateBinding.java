/*
 * Wraps the layout inflated from listview_headerview_rebate, whose LinearLayout root is the only
 * view it holds. Inflation goes through inflate, which leaves attaching to the caller's flag, and
 * then through bind, which rejects a null root and casts any other.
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

public final class ListviewHeaderviewRebateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListviewHeaderviewRebateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderviewRebateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderviewRebateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_headerview_rebate, parent, false);
    // Attaching here, instead of through the inflater's own attach flag, means the view passed to
    // bind is always the inflated layout and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderviewRebateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewHeaderviewRebateBinding((LinearLayout) rootView);
  }
}
