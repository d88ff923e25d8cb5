/*
 * Gives typed access to a list header layout whose root is a LinearLayout and which exposes no
 * child views. The inflate methods inflate the layout, optionally attach it to the given parent,
 * and end in bind, which only checks for null and casts.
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

public final class ListviewHeaderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListviewHeaderviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewHeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewHeaderviewBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below, since casting null succeeds in
    // Java, and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListviewHeaderviewBinding((LinearLayout) rootView);
  }
}
