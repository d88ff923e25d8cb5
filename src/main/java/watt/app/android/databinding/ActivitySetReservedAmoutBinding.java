/*
 * Binds the activity_set_reserved_amout layout, exposing its Button btn_set_reserved_amout and
 * EditText et_amout under a LinearLayout root. The views come from inflate or from an existing
 * root passed to bind. bind checks the button first and then the text field, so when both are
 * absent the error names the button's ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySetReservedAmoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetReservedAmout;

  @NonNull
  public final EditText etAmout;

  private ActivitySetReservedAmoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSetReservedAmout, @NonNull EditText etAmout) {
    this.rootView = rootView;
    this.btnSetReservedAmout = btnSetReservedAmout;
    this.etAmout = etAmout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetReservedAmoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetReservedAmoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the root gets parent's
    // layout parameters either way.
    View root = inflater.inflate(R.layout.activity_set_reserved_amout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetReservedAmoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_set_reserved_amout;
      Button btnSetReservedAmout = ViewBindings.findChildViewById(rootView, id);
      if (btnSetReservedAmout == null) {
        break missingId;
      }

      id = R.id.et_amout;
      EditText etAmout = ViewBindings.findChildViewById(rootView, id);
      if (etAmout == null) {
        break missingId;
      }

      return new ActivitySetReservedAmoutBinding((LinearLayout) rootView, btnSetReservedAmout, etAmout);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message.
    // id still holds the failed lookup because every break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
