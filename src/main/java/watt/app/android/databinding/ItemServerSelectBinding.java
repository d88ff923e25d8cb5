/*
 * Binds the server-selection row to a logo image, a selection icon, a name text and a separator
 * view under a LinearLayout root. inflate produces the tree and calls bind. bind resolves the four
 * ids in declaration order and throws on the first missing one, so a returned binding has every
 * field filled.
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

/**
 * Instances hold final references into one inflated row and are made only by bind.
 */
public final class ItemServerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView brokerLogo;

  /**
   * Bound from R.id.ibs_iv_selected_server; it is an ImageView separate from brokerLogo.
   */
  @NonNull
  public final ImageView selectedServerIcon;

  @NonNull
  public final TextView serverNameText;

  /**
   * Typed as a plain View, so bind accepts any view class under R.id.ibs_v_separate.
   */
  @NonNull
  public final View separatorView;

  private ItemServerSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView brokerLogo,
      @NonNull ImageView selectedServerIcon, @NonNull TextView serverNameText,
      @NonNull View separatorView) {
    this.rootView = rootView;
    this.brokerLogo = brokerLogo;
    this.selectedServerIcon = selectedServerIcon;
    this.serverNameText = serverNameText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent is used for layout parameters, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_server_select, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // If ibs_iv_broker_logo resolves but ibs_iv_selected_server does not, the block exits on the
    // second lookup with id set to ibs_iv_selected_server. The remaining two ids are then never
    // looked up.
    missingId: {
      id = R.id.ibs_iv_broker_logo;
      ImageView brokerLogo = ViewBindings.findChildViewById(rootView, id);
      if (brokerLogo == null) {
        break missingId;
      }

      id = R.id.ibs_iv_selected_server;
      ImageView selectedServerIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedServerIcon == null) {
        break missingId;
      }

      id = R.id.ibs_tv_server_name;
      TextView serverNameText = ViewBindings.findChildViewById(rootView, id);
      if (serverNameText == null) {
        break missingId;
      }

      id = R.id.ibs_v_separate;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new ItemServerSelectBinding((LinearLayout) rootView, brokerLogo, selectedServerIcon,
          serverNameText, separatorView);
    }
    // Reports the resource name of the id that failed, not a generic error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
