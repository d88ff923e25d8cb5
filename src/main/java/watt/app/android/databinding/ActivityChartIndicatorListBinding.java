/*
 * Binds the activity_chart_indicator_list layout, exposing its two LinearLayout containers under
 * the LinearLayout root. inflate creates the tree and calls bind, which finds both containers by
 * id or throws with the name of the first one missing.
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

public final class ActivityChartIndicatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This container and slaveIndicatorContainer are both required; bind checks this one first.
   */
  @NonNull
  public final LinearLayout masterIndicatorContainer;

  @NonNull
  public final LinearLayout slaveIndicatorContainer;

  private ActivityChartIndicatorListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout masterIndicatorContainer,
      @NonNull LinearLayout slaveIndicatorContainer) {
    this.rootView = rootView;
    this.masterIndicatorContainer = masterIndicatorContainer;
    this.slaveIndicatorContainer = slaveIndicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartIndicatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartIndicatorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself and lets parent supply only
    // LayoutParams; addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chart_indicator_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartIndicatorListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.master_indicator_container;
      LinearLayout masterIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (masterIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.slave_indicator_container;
      LinearLayout slaveIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (slaveIndicatorContainer == null) {
        break missingId;
      }

      // Built only after both lookups succeed; a root that is not a LinearLayout fails at this
      // cast with ClassCastException.
      return new ActivityChartIndicatorListBinding((LinearLayout) rootView,
          masterIndicatorContainer, slaveIndicatorContainer);
    }
    // getResourceName turns the id left by the break into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
