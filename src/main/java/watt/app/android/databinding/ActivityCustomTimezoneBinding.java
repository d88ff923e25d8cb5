/*
 * Binds the custom-timezone layout, keeping its LinearLayout root and two children that bind finds
 * by id. inflate builds the tree and hands it to bind. bind throws a NullPointerException naming
 * the first absent id, so a returned object always has both fields set.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityCustomTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the resource ids, for example actLlAt comes from
   * R.id.act_custom_timezone_ll_at, so match by id, not by field name, when editing the layout.
   */
  @NonNull
  public final LinearLayout actLlAt;

  @NonNull
  public final TextView actTvTz;

  private ActivityCustomTimezoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actLlAt, @NonNull TextView actTvTz) {
    this.rootView = rootView;
    this.actLlAt = actLlAt;
    this.actTvTz = actTvTz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for the
    // explicit addView.
    View root = inflater.inflate(R.layout.activity_custom_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomTimezoneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // If this view is absent, the second lookup is never tried and the message names this id.
      id = R.id.act_custom_timezone_ll_at;
      LinearLayout actLlAt = ViewBindings.findChildViewById(rootView, id);
      if (actLlAt == null) {
        break missingId;
      }

      id = R.id.act_custom_timezone_tv_tz;
      TextView actTvTz = ViewBindings.findChildViewById(rootView, id);
      if (actTvTz == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityCustomTimezoneBinding((LinearLayout) rootView, actLlAt, actTvTz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
