/*
 * Binds the item_chart_indicator layout to a holder that exposes its LinearLayout root and one
 * TextView, chartName. inflate builds the views and passes the root to bind. bind finds the text
 * view by ID, and if it is absent, fails with a NullPointerException naming that ID.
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

public final class ItemChartIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chartName;

  private ItemChartIndicatorBinding(@NonNull LinearLayout rootView, @NonNull TextView chartName) {
    this.rootView = rootView;
    this.chartName = chartName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get its layout params. It is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_chart_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_name;
      TextView chartName = ViewBindings.findChildViewById(rootView, id);
      if (chartName == null) {
        break missingId;
      }

      return new ItemChartIndicatorBinding((LinearLayout) rootView, chartName);
    }
    // Reached only by the break above. getResourceName turns the ID into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
