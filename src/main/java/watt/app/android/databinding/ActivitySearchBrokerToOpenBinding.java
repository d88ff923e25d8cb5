/*
 * Binds the activity_search_broker_to_open layout. It either inflates the layout or takes an
 * existing root, then looks up the RecyclerView abs_lv_brokers and the included asb_header1 view.
 * It holds both as final fields next to the LinearLayout root. Both inflate overloads end in bind,
 * so every instance passes the same lookups, and a missing ID stops construction with a
 * NullPointerException naming that ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySearchBrokerToOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView absLvBrokers;

  @NonNull
  public final ListviewHeaderviewBinding asbHeader1;

  private ActivitySearchBrokerToOpenBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView absLvBrokers, @NonNull ListviewHeaderviewBinding asbHeader1) {
    this.rootView = rootView;
    this.absLvBrokers = absLvBrokers;
    this.asbHeader1 = asbHeader1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBrokerToOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still handing over parent lets the inflater use parent's layout
    // parameters without attaching the root. The explicit addView below does the attaching, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_broker_to_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBrokerToOpenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block keeps id set to the lookup that failed; break jumps to the error path with
    // that value.
    missingId: {
      id = R.id.abs_lv_brokers;
      RecyclerView absLvBrokers = ViewBindings.findChildViewById(rootView, id);
      if (absLvBrokers == null) {
        break missingId;
      }

      id = R.id.asb_header1;
      View asbHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (asbHeader1 == null) {
        break missingId;
      }
      // The included header is wrapped in its own binding type, so callers reach its children
      // through asbHeader1 rather than through rootView.
      ListviewHeaderviewBinding binding_asbHeader1 = ListviewHeaderviewBinding.bind(asbHeader1);

      return new ActivitySearchBrokerToOpenBinding((LinearLayout) rootView, absLvBrokers,
          binding_asbHeader1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
