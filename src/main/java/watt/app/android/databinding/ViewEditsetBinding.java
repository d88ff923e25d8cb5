package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * View binding for the layout resource (view_editset.xml)
 */
public final class ViewEditsetBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
  * Backing view for property setValue.
  */
  public final EditText setValue;

  /**
  * Backing view for property setTitle.
  */
  public final TextView setTitle;

  private ViewEditsetBinding(LinearLayout rootLayout, EditText setValue, TextView setTitle) {
    this.rootLayout = rootLayout;
    this.setValue = setValue;
    this.setTitle = setTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewEditsetBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static ViewEditsetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
      boolean shouldAttach) {
    // attachToRoot stays false so bind receives this layout's root. A true shouldAttach with a
    // null parent throws NullPointerException.
    View view = layoutInflater.inflate(R.layout.view_editset, parent, false);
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
  public static ViewEditsetBinding bind(@NonNull View rootView) {
    int id;
    // setValue is looked up before setTitle. If both are missing, only the value field's ID is
    // reported, because id is set before each lookup.
    missingId: {
      id = R.id.et_set_value;
      // A view with this ID that is not an EditText throws ClassCastException here.
      EditText setValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (setValue == null) {
        break missingId;
      }

      id = R.id.tv_set_title;
      TextView setTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new ViewEditsetBinding((LinearLayout) rootView, setValue, setTitle);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
