/*
 * Binds the fragment_home_native layout, whose LinearLayout root is also exposed as the container
 * field. bind looks up four descendants by their home_native_ IDs, storing them under shorter
 * field names, and returns a holder only when all four are present; otherwise it throws naming the
 * first ID that was missing.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class FragmentHomeNativeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Same object as rootView; it is taken from the root itself, not found by ID, so it can never be
   * the reported missing view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout sections;

  private FragmentHomeNativeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull SwipeRefreshLayout refresh, @NonNull LinearLayout container,
      @NonNull NestedScrollView scroll, @NonNull LinearLayout sections) {
    this.rootView = rootView;
    this.header = header;
    this.refresh = refresh;
    this.container = container;
    this.scroll = scroll;
    this.sections = sections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNativeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      // Field names differ from the IDs: home_native_header fills header, and likewise refresh,
      // scroll and sections, so renaming an ID needs a matching change here.
      id = R.id.home_native_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.home_native_refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Placed between lookups but runs no search; if the root is not a LinearLayout this cast
      // throws ClassCastException before home_native_scroll is even checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.home_native_scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.home_native_sections;
      LinearLayout sections = ViewBindings.findChildViewById(rootView, id);
      if (sections == null) {
        break missingId;
      }

      return new FragmentHomeNativeBinding((LinearLayout) rootView, header, refresh, container,
          scroll, sections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
