/*
 * Holds the single refresh image of the empty-state layout, whose root is a ScrollView. inflate
 * creates the layout and passes it to bind, which finds the image under R.id.error_refresh or
 * throws. That ID is shared with the error-state layout's binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutPullToRefreshEmptyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView refreshImage;

  private LayoutPullToRefreshEmptyBinding(@NonNull ScrollView rootView,
      @NonNull ImageView refreshImage) {
    this.rootView = rootView;
    this.refreshImage = refreshImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPullToRefreshEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullToRefreshEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_pull_to_refresh_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullToRefreshEmptyBinding bind(@NonNull View rootView) {
    // With only one child to find, a direct check replaces the labeled block the other bindings
    // use.
    ImageView refreshImage = ViewBindings.findChildViewById(rootView, R.id.error_refresh);
    if (refreshImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.error_refresh);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ScrollView, or this cast throws ClassCastException.
    return new LayoutPullToRefreshEmptyBinding((ScrollView) rootView, refreshImage);
  }
}
