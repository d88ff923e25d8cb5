/*
 * Binds a notify-banner dialog layout whose root is a FrameLayout, exposing a LinearLayout banner
 * and two text views for title and detail. The container field is not found by id but is the root
 * itself, so container and getRoot() return the same object. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent, and then delegate to bind, which looks
 * up the identified views in order and throws naming the first missing one.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * A view binding class for the layout file dialog_close_notify_banner.xml.
 */
public final class DialogCloseNotifyBannerBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's outermost element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout closeNotifyBanner;

  /**
   * Same object as rootView; it is filled from the root rather than by a child lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView closeNotifyDetail;

  @NonNull
  public final TextView closeNotifyTitle;

  private DialogCloseNotifyBannerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout closeNotifyBanner, @NonNull FrameLayout container,
      @NonNull TextView closeNotifyDetail, @NonNull TextView closeNotifyTitle) {
    this.rootView = rootView;
    this.closeNotifyBanner = closeNotifyBanner;
    this.container = container;
    this.closeNotifyDetail = closeNotifyDetail;
    this.closeNotifyTitle = closeNotifyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseNotifyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseNotifyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated root, not the parent, comes back and reaches bind.
    View root = inflater.inflate(R.layout.dialog_close_notify_banner, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseNotifyBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is banner, detail, title; if detail and title are both missing, only
    // close_notify_detail is named in the exception.
    missingId: {
      id = R.id.close_notify_banner;
      LinearLayout closeNotifyBanner = ViewBindings.findChildViewById(rootView, id);
      if (closeNotifyBanner == null) {
        break missingId;
      }

      // No lookup happens here: the root is reused, so this step can never trigger the missing-id
      // exit and container always equals the root.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.close_notify_detail;
      TextView closeNotifyDetail = ViewBindings.findChildViewById(rootView, id);
      if (closeNotifyDetail == null) {
        break missingId;
      }

      id = R.id.close_notify_title;
      TextView closeNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (closeNotifyTitle == null) {
        break missingId;
      }

      // The root is cast a second time and passed alongside container, giving the constructor the
      // same object twice.
      return new DialogCloseNotifyBannerBinding((FrameLayout) rootView, closeNotifyBanner,
          container, closeNotifyDetail, closeNotifyTitle);
    }
    // Converts the id recorded before the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
