/*
 * Inflates activity_feed_back_nav and binds its two entries, found by the ids ll_feedback_bug and
 * ll_feedback_suggestion but exposed under other field names. inflate passes the new root to bind.
 * Bind returns a binding only when both views are present and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Typed references to the two entries of activity_feed_back_nav (bug report and suggestion),
 * under the names FeedBackNavActivity uses.
 */
public final class ActivityFeedBackNavBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this entry.
   */
  @NonNull
  public final View bugFeedBackButton;

  @NonNull
  public final View suggestFeedBackButton;

  private ActivityFeedBackNavBinding(@NonNull View rootView, @NonNull View bugFeedBackButton,
      @NonNull View suggestFeedBackButton) {
    this.rootView = rootView;
    this.bugFeedBackButton = bugFeedBackButton;
    this.suggestFeedBackButton = suggestFeedBackButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackNavBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_feed_back_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackNavBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return and reaches the throw with id set to the missing view.
    missingId: {
      id = R.id.ll_feedback_bug;
      View bugFeedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bugFeedBackButton == null) {
        break missingId;
      }

      id = R.id.ll_feedback_suggestion;
      View suggestFeedBackButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestFeedBackButton == null) {
        break missingId;
      }

      return new ActivityFeedBackNavBinding(rootView, bugFeedBackButton, suggestFeedBackButton);
    }
    // The full resource name, with package, type and entry, goes into the message instead of the
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
