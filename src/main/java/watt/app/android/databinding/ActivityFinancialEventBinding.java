/*
 * Inflates or adopts the activity_financial_event view tree and keeps direct references to three
 * of its descendants. Both inflate overloads end in bind, which looks up each view by ID under the
 * root. bind then either returns a fully populated binding or throws, so a caller never receives a
 * binding with a null field.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;
import watt.framework.ui.view.pinedlistview.PinnedHeaderListView;

/**
 * Typed references to the event list, its pull-to-refresh wrapper and the empty view of
 * activity_financial_event, under the names FinancialEventActivity uses.
 */
public final class ActivityFinancialEventBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PinnedHeaderListView eventList;

  @NonNull
  public final PullToRefreshLayout refreshLayout;

  @NonNull
  public final View emptyView;

  /**
   * Private: the only caller is bind, and it calls this only after all three lookups have returned
   * non-null views.
   */
  private ActivityFinancialEventBinding(@NonNull View rootView,
      @NonNull PinnedHeaderListView eventList, @NonNull PullToRefreshLayout refreshLayout,
      @NonNull View emptyView) {
    this.rootView = rootView;
    this.eventList = eventList;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinancialEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinancialEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so bind receives the inflated root
    // itself and not the parent. A non-null parent still lets the inflater build the root's layout
    // params. When attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_financial_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinancialEventBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up. When a lookup returns null and the break
    // leaves this block, id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.ry_financial;
      // The result is assigned to a PinnedHeaderListView local, so a view of another class under
      // ry_financial throws ClassCastException here instead of taking the missing-view path.
      PinnedHeaderListView eventList = ViewBindings.findChildViewById(rootView, id);
      if (eventList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      PullToRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ActivityFinancialEventBinding(rootView, eventList, refreshLayout, emptyView);
    }
    // Reached only through a break. The message carries the resource name of the first missing
    // view in lookup order, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
