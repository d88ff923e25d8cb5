package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * View binding for the layout resource (parts_pwd_widget.xml)
 */
public final class PartsPwdWidgetBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
  * Backing view for property pwdInput.
  */
  public final EditText pwdInput;

  /**
  * Backing view for property showIcon.
  */
  public final ImageView showIcon;

  private PartsPwdWidgetBinding(LinearLayout rootLayout, EditText pwdInput, ImageView showIcon) {
    this.rootLayout = rootLayout;
    this.pwdInput = pwdInput;
    this.showIcon = showIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartsPwdWidgetBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsPwdWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
      boolean shouldAttach) {
    // Detached inflation keeps the returned view as the layout root. Attaching with a null parent
    // throws NullPointerException.
    View view = layoutInflater.inflate(R.layout.parts_pwd_widget, parent, false);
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
  public static PartsPwdWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception below names the view that was missing.
    // Only the first missing one is ever reported.
    missingId: {
      id = R.id.user_reg_et_pwd;
      // A view with this ID but a different widget type throws ClassCastException here.
      EditText pwdInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (pwdInput == null) {
        break missingId;
      }

      id = R.id.user_reg_iv_show;
      ImageView showIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showIcon == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new PartsPwdWidgetBinding((LinearLayout) rootView, pwdInput, showIcon);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
