/*
 * Binds the trade record filter layout, whose only required child is a ListView. inflate builds
 * R.layout.activity_trade_record_filter, optionally attaches it to a parent, and calls bind. bind
 * looks up that list and wraps it together with the LinearLayout root.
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

public final class ActivityTradeRecordFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView trfSymbolLv;

  private ActivityTradeRecordFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ListView trfSymbolLv) {
    this.rootView = rootView;
    this.trfSymbolLv = trfSymbolLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradeRecordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView runs with no
   * check.
   */
  @NonNull
  public static ActivityTradeRecordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trade_record_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradeRecordFilterBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block; a missing list throws NullPointerException
    // naming trf_symbol_lv straight away.
    int id = R.id.trf_symbol_lv;
    ListView trfSymbolLv = ViewBindings.findChildViewById(rootView, id);
    if (trfSymbolLv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root view is not a LinearLayout.
    return new ActivityTradeRecordFilterBinding((LinearLayout) rootView, trfSymbolLv);
  }
}
