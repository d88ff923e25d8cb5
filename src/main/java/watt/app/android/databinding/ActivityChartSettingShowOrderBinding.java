/*
 * Holds typed references to the root LinearLayout and four child views of the chart show-order
 * settings layout. Both inflate overloads end in bind, which can also be called on a root inflated
 * elsewhere. bind finds every child first, so an instance exists only when all four views were
 * found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityChartSettingShowOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView acssoIvPendingCheck;

  @NonNull
  public final ImageView acssoIvPositionCheck;

  @NonNull
  public final TextView acssoTvPending;

  @NonNull
  public final TextView acssoTvPosition;

  /**
   * Private, so instances come only from bind, after each argument has passed its null check.
   */
  private ActivityChartSettingShowOrderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView acssoIvPendingCheck, @NonNull ImageView acssoIvPositionCheck,
      @NonNull TextView acssoTvPending, @NonNull TextView acssoTvPosition) {
    this.rootView = rootView;
    this.acssoIvPendingCheck = acssoIvPendingCheck;
    this.acssoIvPositionCheck = acssoIvPositionCheck;
    this.acssoTvPending = acssoTvPending;
    this.acssoTvPosition = acssoTvPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChartSettingShowOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChartSettingShowOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching. When attachToParent is true, parent must be non-null, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.activity_chart_setting_show_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChartSettingShowOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and throw.
    int id;
    // Lookups run in field order, so if both check ImageViews are absent the message names
    // acsso_iv_pending_check.
    missingId: {
      id = R.id.acsso_iv_pending_check;
      ImageView acssoIvPendingCheck = ViewBindings.findChildViewById(rootView, id);
      if (acssoIvPendingCheck == null) {
        break missingId;
      }

      id = R.id.acsso_iv_position_check;
      ImageView acssoIvPositionCheck = ViewBindings.findChildViewById(rootView, id);
      if (acssoIvPositionCheck == null) {
        break missingId;
      }

      id = R.id.acsso_tv_pending;
      TextView acssoTvPending = ViewBindings.findChildViewById(rootView, id);
      if (acssoTvPending == null) {
        break missingId;
      }

      id = R.id.acsso_tv_position;
      TextView acssoTvPosition = ViewBindings.findChildViewById(rootView, id);
      if (acssoTvPosition == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type throws ClassCastException here, after all
      // lookups have succeeded.
      return new ActivityChartSettingShowOrderBinding((LinearLayout) rootView, acssoIvPendingCheck,
          acssoIvPositionCheck, acssoTvPending, acssoTvPosition);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
