/*
 * Binds the strategy list layout. inflate builds R.layout.activity_strategy_list, optionally
 * attaches it to a parent, and passes the root to bind. bind resolves seven child views by id: two
 * guidelines, the pull-to-refresh container, the list and three text views. The ids are checked in
 * field order, and the first absent one raises NullPointerException with its name, so any returned
 * instance has every field non-null. The root must be a LinearLayout for the cast in bind to
 * succeed.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.PullToRefreshLayout;

public final class ActivityStrategyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guidelines are required here like any other view, so removing one from the layout file makes
   * bind throw.
   */
  @NonNull
  public final Guideline activityStrategyGuideline1;

  @NonNull
  public final Guideline activityStrategyGuideline2;

  @NonNull
  public final PullToRefreshLayout pullRefreshLayout;

  @NonNull
  public final RecyclerView ryStrategy;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvSymbolEn;

  @NonNull
  public final TextView tvTurningPoint;

  /**
   * Private; bind is the only caller, and it supplies each view only after that view's null check.
   */
  private ActivityStrategyListBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline activityStrategyGuideline1, @NonNull Guideline activityStrategyGuideline2,
      @NonNull PullToRefreshLayout pullRefreshLayout, @NonNull RecyclerView ryStrategy,
      @NonNull TextView tvDirection, @NonNull TextView tvSymbolEn, @NonNull TextView tvTurningPoint) {
    this.rootView = rootView;
    this.activityStrategyGuideline1 = activityStrategyGuideline1;
    this.activityStrategyGuideline2 = activityStrategyGuideline2;
    this.pullRefreshLayout = pullRefreshLayout;
    this.ryStrategy = ryStrategy;
    this.tvDirection = tvDirection;
    this.tvSymbolEn = tvSymbolEn;
    this.tvTurningPoint = tvTurningPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrategyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called directly. The
   * parent is also given to the inflater so that the root's layout params come from it.
   */
  @NonNull
  public static ActivityStrategyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_strategy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // After a break, id still holds the id whose lookup returned null. For example, a layout that
    // lacks ry_strategy reports that name, and tv_direction and the ids after it are never
    // checked.
    missingId: {
      id = R.id.activity_strategy_guideline1;
      Guideline activityStrategyGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (activityStrategyGuideline1 == null) {
        break missingId;
      }

      id = R.id.activity_strategy_guideline2;
      Guideline activityStrategyGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (activityStrategyGuideline2 == null) {
        break missingId;
      }

      id = R.id.pull_refresh_layout;
      PullToRefreshLayout pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ry_strategy;
      RecyclerView ryStrategy = ViewBindings.findChildViewById(rootView, id);
      if (ryStrategy == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_symbol_en;
      TextView tvSymbolEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolEn == null) {
        break missingId;
      }

      id = R.id.tv_turning_point;
      TextView tvTurningPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTurningPoint == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout throws ClassCastException if the layout's top-level
      // element is of another type.
      return new ActivityStrategyListBinding((LinearLayout) rootView, activityStrategyGuideline1,
          activityStrategyGuideline2, pullRefreshLayout, ryStrategy, tvDirection, tvSymbolEn,
          tvTurningPoint);
    }
    // Reached only through a break; getResourceName turns the id into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
