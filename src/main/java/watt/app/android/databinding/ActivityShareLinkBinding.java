/*
 * Wraps the activity_share_link layout in a holder for its three LinearLayout rows. Both inflate
 * overloads inflate the layout and delegate to bind, which resolves each row by id. bind either
 * returns a complete instance or throws naming the first row it could not find.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityShareLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAndroidApkDown;

  @NonNull
  public final LinearLayout llAppStoreDown;

  @NonNull
  public final LinearLayout llGoogleStoreDown;

  private ActivityShareLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAndroidApkDown, @NonNull LinearLayout llAppStoreDown,
      @NonNull LinearLayout llGoogleStoreDown) {
    // Nothing is checked here; bind has already confirmed that every argument was found.
    this.rootView = rootView;
    this.llAndroidApkDown = llAndroidApkDown;
    this.llAppStoreDown = llAppStoreDown;
    this.llGoogleStoreDown = llGoogleStoreDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is a separate addView call, so passing true with a null parent fails there with a
   * NullPointerException.
   */
  @NonNull
  public static ActivityShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rows are looked up in field order. If ll_app_store_down is missing, ll_android_apk_down has
   * already been found, and the error names ll_app_store_down; ll_google_store_down is never
   * searched.
   */
  @NonNull
  public static ActivityShareLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_android_apk_down;
      LinearLayout llAndroidApkDown = ViewBindings.findChildViewById(rootView, id);
      if (llAndroidApkDown == null) {
        break missingId;
      }

      id = R.id.ll_app_store_down;
      LinearLayout llAppStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (llAppStoreDown == null) {
        break missingId;
      }

      id = R.id.ll_google_store_down;
      LinearLayout llGoogleStoreDown = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleStoreDown == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new ActivityShareLinkBinding((LinearLayout) rootView, llAndroidApkDown, llAppStoreDown,
          llGoogleStoreDown);
    }
    // Reached only by a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
