/*
 * Binds the item_demo_broker layout: a LinearLayout root with an image view and two text views
 * looked up by id. The root is also exposed as viewContainer. Both inflate methods end in bind,
 * which returns an instance only after all three lookups succeed; otherwise it throws with the
 * name of the first absent view.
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

public final class ItemDemoBrokerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idbIvBrokerLogo;

  @NonNull
  public final TextView idbTvBrokerName;

  @NonNull
  public final TextView idbTvOpenAccount;

  /**
   * Refers to the same LinearLayout object as rootView, not to a separate child view.
   */
  @NonNull
  public final LinearLayout viewContainer;

  private ItemDemoBrokerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idbIvBrokerLogo, @NonNull TextView idbTvBrokerName,
      @NonNull TextView idbTvOpenAccount, @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.idbIvBrokerLogo = idbIvBrokerLogo;
    this.idbTvBrokerName = idbTvBrokerName;
    this.idbTvOpenAccount = idbTvOpenAccount;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemoBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemoBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attachToParent true requires a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.item_demo_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemoBrokerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that failed. For
    // example, if idb_tv_broker_name is absent, the logo lookup succeeds and idb_tv_open_account
    // is never searched.
    missingId: {
      id = R.id.idb_iv_broker_logo;
      ImageView idbIvBrokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (idbIvBrokerLogo == null) {
        break missingId;
      }

      id = R.id.idb_tv_broker_name;
      TextView idbTvBrokerName = ViewBindings.findChildViewById(rootView, id);
      if (idbTvBrokerName == null) {
        break missingId;
      }

      id = R.id.idb_tv_open_account;
      TextView idbTvOpenAccount = ViewBindings.findChildViewById(rootView, id);
      if (idbTvOpenAccount == null) {
        break missingId;
      }

      // viewContainer is the root itself, cast rather than looked up, so no id is set for it. A
      // root of another type throws ClassCastException here, after the three lookups succeeded.
      LinearLayout viewContainer = (LinearLayout) rootView;

      // The same root object fills both the rootView and viewContainer parameters.
      return new ItemDemoBrokerBinding((LinearLayout) rootView, idbIvBrokerLogo, idbTvBrokerName,
          idbTvOpenAccount, viewContainer);
    }
    // getResourceName gives the package:type/name text of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
