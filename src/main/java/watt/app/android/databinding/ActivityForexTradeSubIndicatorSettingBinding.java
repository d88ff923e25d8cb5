/*
 * Binds the views of the activity_forex_trade_sub_indicator_setting layout, a LinearLayout root
 * with one ListView. The inflate overloads build the tree and hand it to bind, which finds the
 * list and passes both views to the private constructor. The list ID is the same
 * R.id.lv_selectList used by the main-indicator binding, but each lookup searches only the root it
 * is given.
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

public final class ActivityForexTradeSubIndicatorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView selectList;

  private ActivityForexTradeSubIndicatorSettingBinding(@NonNull LinearLayout rootView,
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
  public static ActivityForexTradeSubIndicatorSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForexTradeSubIndicatorSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. addView below attaches the root,
    // and it fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_forex_trade_sub_indicator_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForexTradeSubIndicatorSettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      id = R.id.lv_selectList;
      // If the layout lacks this ID, the lookup returns null and the block exits with id set for
      // the error.
      ListView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityForexTradeSubIndicatorSettingBinding((LinearLayout) rootView, selectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
