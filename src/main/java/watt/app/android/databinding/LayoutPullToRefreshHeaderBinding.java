/*
 * Holds the views of the pull-to-refresh header: an arrow image, a progress bar and a text label
 * inside a LinearLayout root. inflate builds the header and hands it to bind, which finds the
 * three children in order and constructs the binding only when all are present. getRoot returns
 * that LinearLayout.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutPullToRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textLabel;

  /**
   * Private; bind is the only caller and passes three views it has already found.
   */
  private LayoutPullToRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ProgressBar progressBar,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.progressBar = progressBar;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached header with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params. The header is attached only through addView below, so
    // attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pull_to_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPullToRefreshHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in the exception below.
    int id;
    // id carries the failing lookup out of this block. If header_arrow is found and
    // header_progress is not, the exception names header_progress and header_tv is never checked.
    missingId: {
      id = R.id.header_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.header_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Requires the header root to be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutPullToRefreshHeaderBinding((LinearLayout) rootView, arrowImage, progressBar,
          textLabel);
    }
    // The resource name of the missing ID goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
