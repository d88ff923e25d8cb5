/*
 * Binds the activity_my_base layout: a content area, a CommonHeader, a header placeholder and two
 * FrameLayouts for a background and an inner root. inflate creates the tree and passes the root to
 * bind, which resolves five children in order and constructs the binding only if all exist.
 * getRoot returns the inflated LinearLayout, while baseRootView is a FrameLayout found by id
 * beneath it, so the two are different views.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.common.CommonHeader;

public final class ActivityMyBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as CommonHeader, so the assignment in the lookup below throws ClassCastException if the
   * view with my_base_header has another class.
   */
  @NonNull
  public final CommonHeader header;

  @NonNull
  public final LinearLayout headerPlaceHolder;

  @NonNull
  public final FrameLayout rootBackground;

  /**
   * Filled from the constructor parameter rootView2, so field and parameter names differ; it is
   * not the object getRoot returns.
   */
  @NonNull
  public final FrameLayout baseRootView;

  private ActivityMyBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull CommonHeader header,
      @NonNull LinearLayout headerPlaceHolder, @NonNull FrameLayout rootBackground,
      @NonNull FrameLayout rootView2) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.header = header;
    this.headerPlaceHolder = headerPlaceHolder;
    this.rootBackground = rootBackground;
    this.baseRootView = rootView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyBaseBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The content field comes from the id my_base_content, not from an id named after the field,
      // so the link between them lives only in this line.
      id = R.id.my_base_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.my_base_header;
      CommonHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.my_base_header_place_holder;
      LinearLayout headerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (headerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.my_base_root_background;
      FrameLayout rootBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootBackground == null) {
        break missingId;
      }

      // Looked up last; if only this view is absent, the four earlier ones are found and the error
      // names my_base_root_view.
      id = R.id.my_base_root_view;
      FrameLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      return new ActivityMyBaseBinding((LinearLayout) rootView, contentLayout, header,
          headerPlaceHolder, rootBackground, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
