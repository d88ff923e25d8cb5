package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

/**
 * View binding for the layout resource (parts_launch.xml)
 */
public final class PartsLaunchBinding implements ViewBinding {
  private final ImageView rootImage;

  /**
  * Backing view for property image.
  */
  public final ImageView image;

  private PartsLaunchBinding(ImageView rootImage, ImageView image) {
    this.rootImage = rootImage;
    this.image = image;
  }

  @Override
  public ImageView getRoot() {
    return rootImage;
  }

  @NonNull
  public static PartsLaunchBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsLaunchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
      boolean shouldAttach) {
    // Inflates detached so that bind receives the image itself rather than parent.
    View view = layoutInflater.inflate(R.layout.parts_launch, parent, false);
    if (shouldAttach) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Statically bind the layout hierarchy and properties.
   * The root view itself is the image.
   */
  @NonNull
  public static PartsLaunchBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, so a null root fails here with a short
    // message rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Cast properties from matching views in the hierarchy.
    ImageView rootImageView = (ImageView)rootView;


    // The root and image are the same view. There are no child lookups, so this bind never reports
    // a missing ID.
    return new PartsLaunchBinding(rootImageView, rootImageView /* image */);
  }

}
