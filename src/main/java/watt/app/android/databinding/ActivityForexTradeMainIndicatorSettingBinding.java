/*
 * Binds the views of the activity_forex_trade_main_indicator_setting layout, a LinearLayout root
 * that holds one ListView. Callers either call inflate, which builds the tree and passes it to
 * bind, or call bind on a tree they already have. Both paths end in the private constructor, so
 * every instance holds two non-null view references.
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

public final class ActivityForexTradeMainIndicatorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectList;

  private ActivityForexTradeMainIndicatorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView selectList) {
    this.rootView = rootView;
    this.selectList = selectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForexTradeMainIndicatorSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForexTradeMainIndicatorSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root itself. Attaching
    // is done by hand below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forex_trade_main_indicator_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForexTradeMainIndicatorSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      id = R.id.lv_selectList;
      ListView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        // Jumps past the return with id still holding R.id.lv_selectList, so the error message
        // names this list.
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityForexTradeMainIndicatorSettingBinding((LinearLayout) rootView, selectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
