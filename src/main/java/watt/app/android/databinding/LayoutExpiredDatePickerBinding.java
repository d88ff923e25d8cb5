/*
 * Binds the layout_expired_date_picker layout: three WheelView wheels from the pickerview library
 * plus a LinearLayout with id optionspicker, all under a LinearLayout root. inflate creates the
 * tree and passes it to bind, which resolves the views in order and either builds the holder or
 * throws naming the first missing id.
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

import com.bigkoo.pickerview.lib.WheelView;
import com.pelrivio.R;

public final class LayoutExpiredDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The wheels are typed as the library's WheelView, so the layout elements with ids options1 to
   * options3 must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  /**
   * A separate child found by id below the root, not the root itself, since findChildViewById does
   * not match rootView.
   */
  @NonNull
  public final LinearLayout optionspicker;

  private LayoutExpiredDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpiredDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpiredDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding is done manually below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_expired_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpiredDatePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if options1 and options2 are found but options3 is not, the block exits with id
    // equal to R.id.options3.
    missingId: {
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with
      // ClassCastException.
      return new LayoutExpiredDatePickerBinding((LinearLayout) rootView, options1, options2,
          options3, optionspicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
