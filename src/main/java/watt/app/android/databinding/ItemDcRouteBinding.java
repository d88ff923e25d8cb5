/*
 * Binds the item_dc_route layout: a LinearLayout root with two text views and one image view. The
 * inflate methods build the view tree and forward its root to bind, which resolves the three
 * children by id in a fixed order. A binding is returned only when all three are present;
 * otherwise bind throws with the name of the first absent view.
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

public final class ItemDcRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView routeElapsedTime;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final ImageView routeRadio;

  private ItemDcRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView routeElapsedTime,
      @NonNull TextView routeName, @NonNull ImageView routeRadio) {
    this.rootView = rootView;
    this.routeElapsedTime = routeElapsedTime;
    this.routeName = routeName;
    this.routeRadio = routeRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDcRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDcRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is never attached to by the inflater; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_dc_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDcRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and each sets id first. For example, if route_name is absent,
    // route_elapsed_time is found, id is left at route_name and route_radio is never searched.
    missingId: {
      id = R.id.route_elapsed_time;
      TextView routeElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (routeElapsedTime == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_radio;
      ImageView routeRadio = ViewBindings.findChildViewById(rootView, id);
      if (routeRadio == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here once
      // all three children were found.
      return new ItemDcRouteBinding((LinearLayout) rootView, routeElapsedTime, routeName,
          routeRadio);
    }
    // getResourceName turns the failing id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
