/*
 * Binds the parts_fragment_trade_main_emptyview layout, whose LinearLayout root must contain one
 * required TextView. Both inflate methods inflate that layout and pass the root to bind. bind
 * throws, naming the ID, if the text view is missing.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsFragmentTradeMainEmptyviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView includeTvTipEmpty;

  private PartsFragmentTradeMainEmptyviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView includeTvTipEmpty) {
    this.rootView = rootView;
    this.includeTvTipEmpty = includeTvTipEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsFragmentTradeMainEmptyviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsFragmentTradeMainEmptyviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives parent to the inflater only for layout params; attaching is done separately below, so
    // the result is the inflated root.
    View root = inflater.inflate(R.layout.parts_fragment_trade_main_emptyview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsFragmentTradeMainEmptyviewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id keeps the ID of the failed lookup when the break jumps out, so the message after the
    // block can name it.
    missingId: {
      id = R.id.include_tv_tip_empty;
      TextView includeTvTipEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeTvTipEmpty == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise; there is no
      // missing-view message for that case.
      return new PartsFragmentTradeMainEmptyviewBinding((LinearLayout) rootView, includeTvTipEmpty);
    }
    // getResourceName gives the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
