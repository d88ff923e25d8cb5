/*
 * Holds the single refresh image of the error-state layout, whose root is a ScrollView. inflate
 * creates the layout and passes it to bind, which finds the image under R.id.error_refresh, the
 * same ID the empty-state binding uses, or throws.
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

public final class LayoutPullToRefreshErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView refreshImage;

  private LayoutPullToRefreshErrorBinding(@NonNull ScrollView rootView,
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
  public static LayoutPullToRefreshErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullToRefreshErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params. Attaching it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_pull_to_refresh_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullToRefreshErrorBinding bind(@NonNull View rootView) {
    // One required child, so a single null check is enough. A missing image raises the exception
    // with its resource name.
    ImageView refreshImage = ViewBindings.findChildViewById(rootView, R.id.error_refresh);
    if (refreshImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.error_refresh);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a ScrollView.
    return new LayoutPullToRefreshErrorBinding((ScrollView) rootView, refreshImage);
  }
}
