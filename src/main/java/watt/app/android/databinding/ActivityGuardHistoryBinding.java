/*
 * Binds R.layout.activity_guard_history, exposing its ConstraintLayout root, a PullToRefreshLayout
 * and a RecyclerView. Both inflate overloads delegate to bind. bind looks up prl_guard_history and
 * then ry_guard_history and constructs the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityGuardHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PullToRefreshLayout prlGuardHistory;

  @NonNull
  public final RecyclerView ryGuardHistory;

  private ActivityGuardHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PullToRefreshLayout prlGuardHistory, @NonNull RecyclerView ryGuardHistory) {
    this.rootView = rootView;
    this.prlGuardHistory = prlGuardHistory;
    this.ryGuardHistory = ryGuardHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root bind expects; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_guard_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuardHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.prl_guard_history;
      PullToRefreshLayout prlGuardHistory = ViewBindings.findChildViewById(rootView, id);
      if (prlGuardHistory == null) {
        break missingId;
      }

      // Checked second, so if both views are missing only prl_guard_history appears in the
      // message.
      id = R.id.ry_guard_history;
      RecyclerView ryGuardHistory = ViewBindings.findChildViewById(rootView, id);
      if (ryGuardHistory == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other type throws ClassCastException here after
      // both lookups succeed.
      return new ActivityGuardHistoryBinding((ConstraintLayout) rootView, prlGuardHistory,
          ryGuardHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
