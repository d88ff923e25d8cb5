/*
 * Wraps the route-list layout, whose LinearLayout root holds one required ListView. inflate builds
 * the view tree and hands it to bind, which checks that the list exists before creating the
 * binding.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySwitchLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView routeListView;

  private ActivitySwitchLineBinding(@NonNull LinearLayout rootView,
      @NonNull ListView routeListView) {
    this.rootView = rootView;
    this.routeListView = routeListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens only below; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_switch_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If the list is absent, id still holds this value, so the message after the block names it.
      id = R.id.dc_route_list_view;
      ListView routeListView = ViewBindings.findChildViewById(rootView, id);
      if (routeListView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySwitchLineBinding((LinearLayout) rootView, routeListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
