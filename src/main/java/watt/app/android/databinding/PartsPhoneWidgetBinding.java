package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * View binding for the layout resource (parts_phone_widget.xml)
 */
public final class PartsPhoneWidgetBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
  * Backing view for property phoneInput.
  */
  public final EditText phoneInput;

  /**
  * Backing view for property clearIcon.
  */
  public final ImageView clearIcon;

  /**
  * Backing view for property ituLayout.
  */
  public final LinearLayout ituLayout;

  /**
  * Backing view for property ituText.
  */
  public final TextView ituText;

  private PartsPhoneWidgetBinding(LinearLayout rootLayout, EditText phoneInput,
      ImageView clearIcon, LinearLayout ituLayout, TextView ituText) {
    this.rootLayout = rootLayout;
    this.phoneInput = phoneInput;
    this.clearIcon = clearIcon;
    this.ituLayout = ituLayout;
    this.ituText = ituText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartsPhoneWidgetBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Passes no parent, so nothing is attached and the root's layout params are not resolved
    // against a container.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsPhoneWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
      boolean shouldAttach) {
    // attachToRoot is false so the inflated root, not parent, is bound. A true shouldAttach needs
    // a non-null parent.
    View view = layoutInflater.inflate(R.layout.parts_phone_widget, parent, false);
    if (shouldAttach) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Statically bind the layout hierarchy and properties.
   * Required views missing from the layout cause a {@link NullPointerException} naming the missing resource.
   */
  @NonNull
  public static PartsPhoneWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in this order, and id is set before each one. A break therefore reports
    // exactly the first ID that could not be found below rootView.
    missingId: {
      id = R.id.user_reg_et_phone;
      // Each cast assumes the layout declares that ID with the matching widget type. A mismatch
      // throws ClassCastException, not the missing-view exception.
      EditText phoneInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.user_reg_iv_clear;
      ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.user_reg_ll_itu;
      LinearLayout ituLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ituLayout == null) {
        break missingId;
      }

      id = R.id.user_reg_tv_itu;
      TextView ituText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ituText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PartsPhoneWidgetBinding((LinearLayout) rootView, phoneInput, clearIcon, ituLayout, ituText);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
