/*
 * Wraps a layout whose root is the only view it exposes, so binding reduces to a null check and a
 * cast of that root to LinearLayout.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelrivio.R;

/**
 * A view binding class for the layout file bind_broker_recycle_foot.xml.
 */
public final class BindBrokerRecycleFootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BindBrokerRecycleFootBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindBrokerRecycleFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindBrokerRecycleFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.bind_broker_recycle_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindBrokerRecycleFootBinding bind(@NonNull View rootView) {
    // Without this check the cast below would accept null and getRoot could return null; the
    // exception message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new BindBrokerRecycleFootBinding((LinearLayout) rootView);
  }
}
