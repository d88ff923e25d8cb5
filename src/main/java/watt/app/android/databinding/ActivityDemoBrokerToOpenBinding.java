/*
 * Binds the demo_broker_to_open layout: a LinearLayout root holding a ListView and a LinearLayout,
 * both found by id. inflate creates the tree and passes it to bind. bind throws a
 * NullPointerException naming the first missing id, so a returned binding always has both
 * children.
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

public final class ActivityDemoBrokerToOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView adbtoLvBrokers;

  /**
   * Typed LinearLayout, matching the lookup of adbto_tv_tutorial in bind; a different view type
   * under that id throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout adbtoTvTutorial;

  private ActivityDemoBrokerToOpenBinding(@NonNull LinearLayout rootView,
      @NonNull ListView adbtoLvBrokers, @NonNull LinearLayout adbtoTvTutorial) {
    this.rootView = rootView;
    this.adbtoLvBrokers = adbtoLvBrokers;
    this.adbtoTvTutorial = adbtoTvTutorial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the returned view; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_demo_broker_to_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBrokerToOpenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // If the list is absent, the second lookup is skipped and the message names
      // adbto_lv_brokers.
      id = R.id.adbto_lv_brokers;
      ListView adbtoLvBrokers = ViewBindings.findChildViewById(rootView, id);
      if (adbtoLvBrokers == null) {
        break missingId;
      }

      id = R.id.adbto_tv_tutorial;
      LinearLayout adbtoTvTutorial = ViewBindings.findChildViewById(rootView, id);
      if (adbtoTvTutorial == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDemoBrokerToOpenBinding((LinearLayout) rootView, adbtoLvBrokers,
          adbtoTvTutorial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
