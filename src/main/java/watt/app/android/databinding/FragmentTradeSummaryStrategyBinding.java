/*
 * Gives typed access to a trade summary layout holding an empty-state view, a progress bar and a
 * list. inflate builds the tree and passes its root to bind, which finds the three views by id in
 * that order and throws on the first one absent.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

/**
 * Built only by bind, so all three views and the FrameLayout root are non-null.
 */
public final class FragmentTradeSummaryStrategyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView strategyRecyclerView;

  private FragmentTradeSummaryStrategyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView strategyRecyclerView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loadingBar = loadingBar;
    this.strategyRecyclerView = strategyRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeSummaryStrategyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeSummaryStrategyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching here would make inflate return the
    // parent, not the FrameLayout that bind needs.
    View root = inflater.inflate(R.layout.fragment_trade_summary_strategy, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeSummaryStrategyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, if pb_loading is absent, layout_empty was found, id holds R.id.pb_loading and
      // the list is never searched.
      id = R.id.layout_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.ry_trade_summary_strategy;
      RecyclerView strategyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (strategyRecyclerView == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout.
      return new FragmentTradeSummaryStrategyBinding((FrameLayout) rootView, emptyLayout,
          loadingBar, strategyRecyclerView);
    }
    // The numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
