/*
 * Binds the views of the activity_msg_alert_trade layout: a LinearLayout root with a ListView and
 * a PullToRefreshLayout. inflate creates the tree and passes it to bind, which resolves the list
 * first and then the refresh layout before building the instance. The same two IDs, amq_lv_list
 * and refresh_layout, are used by the privileges and quote bindings, and each binding searches
 * only its own root.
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

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityMsgAlertTradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  private ActivityMsgAlertTradeBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull PullToRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgAlertTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgAlertTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the root, and a given parent only shapes its
    // layout params. A true attach flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_msg_alert_trade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgAlertTradeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one leaves its ID for the error.
    int id;
    missingId: {
      id = R.id.amq_lv_list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      // A missing list exits before the refresh layout is checked, so only this ID is reported.
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // findChildViewById's generic return is inferred as PullToRefreshLayout here. A view of
      // another class under this ID would fail the implicit cast.
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityMsgAlertTradeBinding((LinearLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
