/*
 * Binds a layout whose RelativeLayout root holds five required children, among them a RecyclerView
 * and a nested RelativeLayout. Both inflate overloads funnel into bind, which checks each ID in a
 * fixed order. bind builds the binding only when all are present, and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class LayoutCustomPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView previewRecyclerView;

  /**
   * This is a child RelativeLayout found by ID, separate from the root held in rootView.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView nextText;

  /**
   * Only bind calls this, after all five lookups succeeded. Its positional parameters must keep
   * the same order as the call there.
   */
  private LayoutCustomPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImage, @NonNull RecyclerView previewRecyclerView,
      @NonNull RelativeLayout titleBar, @NonNull TextView indexText, @NonNull TextView nextText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.previewRecyclerView = previewRecyclerView;
    this.titleBar = titleBar;
    this.indexText = indexText;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_custom_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The first failed lookup exits the block with id set to its ID. If mTvIndex is missing, the
    // back image, recycler view and title bar are found, id is R.id.mTvIndex, and mTvNext is
    // skipped.
    missingId: {
      id = R.id.mBackImg;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.mPreviewRecyclerView;
      RecyclerView previewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (previewRecyclerView == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.mTvIndex;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.mTvNext;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout, even after all
      // children were found.
      return new LayoutCustomPreviewBinding((RelativeLayout) rootView, backImage,
          previewRecyclerView, titleBar, indexText, nextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
