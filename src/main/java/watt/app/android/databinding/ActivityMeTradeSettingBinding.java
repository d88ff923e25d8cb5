/*
 * Binds the activity_me_trade_setting layout and exposes its two Switch views for close and open
 * confirmation. inflate creates the tree and passes its root to bind. bind checks the close switch
 * first and then the open switch, and throws with the resource name of the first one that is
 * absent.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivityMeTradeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both switches are final and non-null once bind returns, so callers can read or set their
   * checked state without null checks.
   */
  @NonNull
  public final Switch amtsSwitchCloseConfirm;

  @NonNull
  public final Switch amtsSwitchOpenConfirm;

  private ActivityMeTradeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Switch amtsSwitchCloseConfirm, @NonNull Switch amtsSwitchOpenConfirm) {
    this.rootView = rootView;
    this.amtsSwitchCloseConfirm = amtsSwitchCloseConfirm;
    this.amtsSwitchOpenConfirm = amtsSwitchOpenConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeTradeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeTradeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, not by the inflater, so attaching requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_me_trade_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeTradeSettingBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The close switch is checked before the open one; if both are absent, only
      // amts_switch_close_confirm appears in the message.
      id = R.id.amts_switch_close_confirm;
      Switch amtsSwitchCloseConfirm = ViewBindings.findChildViewById(rootView, id);
      if (amtsSwitchCloseConfirm == null) {
        break missingId;
      }

      id = R.id.amts_switch_open_confirm;
      Switch amtsSwitchOpenConfirm = ViewBindings.findChildViewById(rootView, id);
      if (amtsSwitchOpenConfirm == null) {
        break missingId;
      }

      return new ActivityMeTradeSettingBinding((LinearLayout) rootView, amtsSwitchCloseConfirm,
          amtsSwitchOpenConfirm);
    }
    // getResourceName turns the int id into its full name of the form package:type/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
