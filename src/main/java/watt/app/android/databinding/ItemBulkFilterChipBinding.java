/*
 * Wraps the item_bulk_filter_chip layout, whose root is itself a TextView with no child views to
 * look up, so bind only checks for null and casts.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

public final class ItemBulkFilterChipBinding implements ViewBinding {
  /**
   * This single TextView is the whole layout; getRoot returns it typed as TextView.
   */
  @NonNull
  private final TextView rootView;

  private ItemBulkFilterChipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkFilterChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkFilterChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bulk_filter_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkFilterChipBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there are no child lookups that would fail on a null
    // root; the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView throws ClassCastException here.
    return new ItemBulkFilterChipBinding((TextView) rootView);
  }
}
