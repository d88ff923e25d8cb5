/*
 * Binds the listview_headerview_select_server layout and keeps only its LinearLayout root. The
 * one-argument inflate delegates with no parent. The three-argument form inflates against the
 * parent, adds the root to it on request, then calls bind, which checks for null and casts.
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

public final class ListviewHeaderviewSelectServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListviewHeaderviewSelectServerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderviewSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderviewSelectServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_headerview_select_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderviewSelectServerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a LinearLayout, including one from another layout, raises
    // ClassCastException at this cast.
    return new ListviewHeaderviewSelectServerBinding((LinearLayout) rootView);
  }
}
