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
 * View binding for the layout resource (parts_chart_param_edit.xml)
 */
public final class PartsChartParamEditBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  /**
  * Backing view for property paramName.
  */
  public final TextView paramName;

  /**
  * Backing view for property paramValue.
  */
  public final EditText paramValue;

  private PartsChartParamEditBinding(LinearLayout rootLayout, TextView paramName, EditText paramValue) {
    this.rootLayout = rootLayout;
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PartsChartParamEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Statically create and configure a new instance backed by a newly created layout hierarchy.
   */
  @NonNull
  public static PartsChartParamEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
      boolean shouldAttach) {
    // The layout is always inflated with attachToRoot false, so the returned view is the layout's
    // own root rather than parent. Parent is still passed so the root gets layout params suited to
    // it. Attaching is then done by hand below.
    View view = layoutInflater.inflate(R.layout.parts_chart_param_edit, parent, false);
    // If shouldAttach is true and parent is null, addView throws a NullPointerException.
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
  public static PartsChartParamEditBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so after a break it names the first missing view.
    // Views after it are not checked.
    missingId: {
      id = R.id.param_name;
      TextView paramName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      id = R.id.param_value;
      EditText paramValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new PartsChartParamEditBinding((LinearLayout) rootView, paramName, paramValue);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
