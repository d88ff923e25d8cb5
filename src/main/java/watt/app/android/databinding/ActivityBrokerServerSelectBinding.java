/*
 * Binds the activity_broker_server_select layout, whose LinearLayout root holds a server ListView.
 * bind needs only that one lookup and throws a NullPointerException naming abss_lv_servers if it
 * is absent. The root is exposed both through getRoot and as serverSelectLayout.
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

public final class ActivityBrokerServerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView serverList;

  /**
   * Set from the root view rather than from an id, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout serverSelectLayout;

  private ActivityBrokerServerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ListView serverList, @NonNull LinearLayout serverSelectLayout) {
    this.rootView = rootView;
    this.serverList = serverList;
    this.serverSelectLayout = serverSelectLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrokerServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrokerServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself for bind; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_broker_server_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrokerServerSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.abss_lv_servers;
      ListView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      // The root is cast twice, to fill both rootView and serverSelectLayout.
      return new ActivityBrokerServerSelectBinding((LinearLayout) rootView, serverList,
          (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
