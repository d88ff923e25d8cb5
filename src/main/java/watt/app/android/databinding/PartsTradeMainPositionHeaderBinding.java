/*
 * Wraps a layout whose LinearLayout root holds one required ConstraintLayout and gives typed
 * access to both. inflate builds the tree and passes it to bind, which finds the child by id or
 * throws naming that id's resource.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsTradeMainPositionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout positionHeader;

  private PartsTradeMainPositionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout positionHeader) {
    this.rootView = rootView;
    this.positionHeader = positionHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsTradeMainPositionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsTradeMainPositionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand, so parent supplies layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.parts_trade_main_position_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsTradeMainPositionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always reports parts_cl_position_header.
    missingId: {
      id = R.id.parts_cl_position_header;
      ConstraintLayout positionHeader = ViewBindings.findChildViewById(rootView, id);
      if (positionHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when the child lookup
      // succeeded.
      return new PartsTradeMainPositionHeaderBinding((LinearLayout) rootView, positionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
